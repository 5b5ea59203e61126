// Stand-in for what the view-injection library's intent builders return once started.
package org.a.a.a;

import android.content.Context;

public class e {
    public e(Context context) {
    }
}
