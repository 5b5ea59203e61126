// Stand-in for the view-injection library's background executor (shrunk name org.a.a.a_2): runs
// each task off the main thread after its delay.
package org.a.a;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class a_2 {
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            runnable -> {
                Thread thread = new Thread(runnable, "background");
                thread.setDaemon(true);
                return thread;
            });

    public static void a(final a task) {
        executor.schedule(task::a, task.delay, TimeUnit.MILLISECONDS);
    }

    public abstract static class a {
        final long delay;

        public a(String id, long delay, String serial) {
            this.delay = delay;
        }

        public abstract void a();
    }
}
