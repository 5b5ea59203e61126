// Stand-in for the view-injection library's activity intent builder (shrunk name org.a.a.a.a).
package org.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class a<I extends a<I>> {
    protected final Context b;
    protected final Intent c;
    protected Bundle a_4;

    public a(Context context, Class<?> activityClass) {
        b = context;
        c = new Intent(context, activityClass);
    }

    public e a() {
        return a(-1);
    }

    public abstract e a(int requestCode);
}
