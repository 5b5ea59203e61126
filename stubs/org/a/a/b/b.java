// Stand-in for the view-injection library's view-change listener (shrunk name org.a.a.b.b).
package org.a.a.b;

public interface b {
    void a(a hasViews);
}
