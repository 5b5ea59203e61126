// Stand-in for the view-injection library's notifier (shrunk name org.a.a.b.c): one notifier is
// installed at a time; listeners register on it and hear when the views exist.
package org.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class c {
    private static c installed;
    private final List<b> listeners = new ArrayList<b>();

    public static c a(c notifier) {
        c previous = installed;
        installed = notifier;
        return previous;
    }

    public static void a(b listener) {
        if (installed != null) {
            installed.listeners.add(listener);
        }
    }

    public void a(a hasViews) {
        for (b listener : listeners) {
            listener.a(hasViews);
        }
    }
}
