// Stand-in for the view-injection library's fragment builder (shrunk name org.a.a.a.c).
package org.a.a.a;

import android.os.Bundle;

public abstract class c<I extends c<I, F>, F> {
    protected Bundle a = new Bundle();

    public abstract F a();
}
