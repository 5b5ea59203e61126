// Stand-in for the support library's activity (shrunk name android.support.v7.app.c): a platform
// android.app.Activity whose back press pops the fragment back stack first, as the support
// library's activity does.
package android.support.v7.app;

import android.support.v4.a.m;

public class c extends android.app.Activity {
    public m f() {
        return new m(getFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    public a g() {
        return new a(getActionBar());
    }
}
