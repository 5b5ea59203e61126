// Stand-in for the support library's activity (shrunk name android.support.v7.app.c): a platform
// android.app.Activity.
package android.support.v7.app;

import android.support.v4.a.m;

public class c extends android.app.Activity {
    public m f() {
        return new m(getFragmentManager());
    }

    public a g() {
        return new a(getActionBar());
    }
}
