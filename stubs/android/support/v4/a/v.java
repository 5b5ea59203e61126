// Stand-in for the support library's loader manager: hands on to the platform LoaderManager.
package android.support.v4.a;

import android.content.Loader;
import android.app.LoaderManager;
import android.os.Bundle;
import android.support.v4.b.e;

public class v {
    private final LoaderManager manager;

    public v(LoaderManager manager) {
        this.manager = manager;
    }

    public <D> void a(int id, Bundle args, final a<D> callbacks) {
        // This returns nothing, unlike the support initLoader, which returns the loader.
        manager.initLoader(id, args, new LoaderManager.LoaderCallbacks<D>() {
            @Override
            public Loader<D> onCreateLoader(int loaderId, Bundle loaderArgs) {
                return callbacks.a(loaderId, loaderArgs);
            }

            @Override
            public void onLoadFinished(Loader<D> loader, D data) {
                callbacks.a((e<D>) loader, data);
            }

            @Override
            public void onLoaderReset(Loader<D> loader) {
                callbacks.a((e<D>) loader);
            }
        });
    }

    /** Loader callbacks. */
    public interface a<D> {
        e<D> a(int id, Bundle args);

        void a(e<D> loader, D data);

        void a(e<D> loader);
    }
}
