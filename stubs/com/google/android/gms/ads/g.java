// Stand-in for Google Mobile Ads' interstitial (ads are not rebuilt): it loads at once and its
// listener hears so on the main thread; showing it starts a plain ad screen intent and reports
// it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class g {
    public static final String SHOW_AD = "com.google.android.gms.ads.SHOW_INTERSTITIAL";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Context context;
    private String unitId;
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(c_2 request) {
        loaded = true;
        mainThread.post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            context.startActivity(new Intent(SHOW_AD).putExtra("unit", unitId));
            mainThread.post(() -> listener.b());
        }
    }
}
