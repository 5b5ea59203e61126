// Stand-in for the view-injection library's background executor (shrunk name org.a.a.a_2): runs
// each task off the main thread, after its delay, on the platform's AsyncTask thread pool.
package org.a.a;

import android.os.AsyncTask;
import android.os.SystemClock;

public class a_2 {
    public static void a(final a task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            SystemClock.sleep(task.delay);
            task.a();
        });
    }

    public abstract static class a {
        final long delay;

        public a(String id, long delay, String serial) {
            this.delay = delay;
        }

        public abstract void a();
    }
}
