// Stand-in for the support library's activity helper: starts an activity for a result.
package android.support.v4.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class a {
    public static void a(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
