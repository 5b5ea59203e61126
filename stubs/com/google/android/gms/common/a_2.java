// Stand-in for Google Play services' connection result (not rebuilt): its resolution, when
// started, clears earlier sign-outs and starts the sign-in intent for a result.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.f;

public class a_2 {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final String SIGN_IN_ACTION = "com.google.android.gms.SIGN_IN";

    private final int errorCode;
    private final Intent resolution;

    /** resolution is null when the error has none. */
    public a_2(int errorCode, Intent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean a() {
        return resolution != null;
    }

    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        f.signedOutAccounts.clear();
        activity.startActivityForResult(resolution, requestCode);
    }

    public int c() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + ", resolution=" + resolution + "}";
    }
}
