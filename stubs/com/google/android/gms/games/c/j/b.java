// Stand-in for a loaded Play Games player score: c() is the score, or null when there is none.
package com.google.android.gms.games.c.j;

import com.google.android.gms.games.c.e;

public class b {
    private final e score;

    public b(e score) {
        this.score = score;
    }

    public e c() {
        return score;
    }
}
