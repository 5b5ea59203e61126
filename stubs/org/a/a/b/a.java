// Stand-in for the view-injection library's "has views" interface (shrunk name org.a.a.b.a).
package org.a.a.b;

import android.view.View;

public interface a {
    <T extends View> T e(int id);
}
