// Stand-in for Google Play services' pending result: hands its result to the callback on the
// main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class e<R> {
    private final R result;

    public e(R result) {
        this.result = result;
    }

    public void a(final j<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }
}
