// Stand-in for Google Play services' API client (sign-in is not rebuilt). The device's Google
// account is the player id in the system property play.games.player (unset: no account).
// Connecting succeeds, telling the callbacks on the main thread, when there is an account that has
// not signed out; otherwise the failure listener hears of a result whose resolution starts a
// sign-in.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.a_2;

import java.util.HashSet;
import java.util.Set;

public class f {
    /** Accounts signed out on this device; starting a sign-in resolution clears them. */
    public static final Set<String> signedOutAccounts = new HashSet<String>();

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final b callbacks;
    private final c failureListener;
    private String player;

    f(b callbacks, c failureListener) {
        this.callbacks = callbacks;
        this.failureListener = failureListener;
    }

    /** The id of the player signed in through this client, or null. */
    public String player() {
        return player;
    }

    public void b() {
        if (player != null) {
            return;
        }
        final String account = System.getProperty("play.games.player");
        if (account != null && !signedOutAccounts.contains(account)) {
            mainThread.post(() -> {
                player = account;
                callbacks.a((Bundle) null);
            });
        } else {
            mainThread.post(() -> failureListener.a(
                    new a_2(a_2.SIGN_IN_REQUIRED, new Intent(a_2.SIGN_IN_ACTION))));
        }
    }

    public void c() {
        player = null;
    }

    public boolean d() {
        return player != null;
    }

    public static class a {
        private b callbacks;
        private c failureListener;

        public a(Context context) {
        }

        public a a(b connectionCallbacks) {
            callbacks = connectionCallbacks;
            return this;
        }

        public a a(c listener) {
            failureListener = listener;
            return this;
        }

        /** Adds an API or a scope; this stand-in serves them all. */
        public a a(String apiOrScope) {
            return this;
        }

        public f b() {
            return new f(callbacks, failureListener);
        }
    }

    /** Connection callbacks. */
    public interface b {
        void a(Bundle connectionHint);

        void b(int cause);
    }

    /** Connection failure listener. */
    public interface c {
        void a(a_2 result);
    }
}
