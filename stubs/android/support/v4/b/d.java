// Stand-in for the support library's background loader: d() loads off the main thread once the
// loader is forced to load.
package android.support.v4.b;

import android.content.Context;

public abstract class d<D> extends e<D> {
    public d(Context context) {
        super(context);
    }

    public abstract D d();

    @Override
    public D loadInBackground() {
        return d();
    }
}
