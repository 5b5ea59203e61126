// Stand-in for Google+ sign-in's API and scope names (not rebuilt).
package com.google.android.gms.plus;

public final class c {
    public static final String b = "plus";
    public static final String c = "plus.login";
}
