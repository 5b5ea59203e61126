// Stand-in for Google Mobile Ads' ad request and its builder (ads are not rebuilt).
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
