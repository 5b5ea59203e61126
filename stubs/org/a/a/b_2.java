// Stand-in for the view-injection library's UI-thread runner (shrunk name org.a.a.b_2).
package org.a.a;

import android.os.Handler;
import android.os.Looper;

public class b_2 {
    public static void a(String id, Runnable task, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delay);
    }
}
