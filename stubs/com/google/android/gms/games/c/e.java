// Stand-in for a Play Games leaderboard score: e() is its raw value.
package com.google.android.gms.games.c;

public class e {
    private final long rawScore;

    public e(long rawScore) {
        this.rawScore = rawScore;
    }

    public long e() {
        return rawScore;
    }
}
