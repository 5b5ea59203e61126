// Stand-in for the support library's loader: a platform AsyncTaskLoader.
package android.support.v4.b;

import android.content.AsyncTaskLoader;
import android.content.Context;

public abstract class e<D> extends AsyncTaskLoader<D> {
    public e(Context context) {
        super(context);
    }
}
