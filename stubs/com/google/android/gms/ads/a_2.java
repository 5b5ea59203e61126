// Stand-in for Google Mobile Ads' ad listener (ads are not rebuilt): empty defaults.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The ad loaded. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad was closed. */
    public void b() {
    }
}
