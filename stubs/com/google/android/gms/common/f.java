// Stand-in for Google Play services' error dialogs (not rebuilt): it has no dialog to offer.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public class f {
    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
