// Stand-in for Google Play Games services (not rebuilt): leaderboards keep each player's best
// score for each leaderboard id in memory, achievements record the ids each player unlocked, and
// the achievements and leaderboards screens are plain intents that name them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.e;
import com.google.android.gms.common.api.f;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class c_2 {
    public static final String d = "games";
    public static final String b = "games.scope";
    public static final String SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    public static final Achievements g = new Achievements();
    public static final Leaderboards i = new Leaderboards();
    public static final Players m = new Players();

    /** Signs the client's player out: the next connect fails until a sign-in resolution starts. */
    public static void b(f client) {
        f.signedOutAccounts.add(client.player());
    }

    public static final class Achievements {
        private final Map<String, Set<String>> unlocked = new HashMap<String, Set<String>>();

        /** The achievements screen, with the ids the player unlocked. */
        public Intent a(f client) {
            Set<String> ids = unlocked.getOrDefault(client.player(), new TreeSet<String>());
            return new Intent(SHOW_ACHIEVEMENTS).putExtra("unlocked", ids.toArray(new String[0]));
        }

        public void a(f client, String id) {
            unlocked.computeIfAbsent(client.player(), player -> new TreeSet<String>()).add(id);
        }
    }

    public static final class Leaderboards {
        private final Map<String, Map<String, Long>> best = new HashMap<String, Map<String, Long>>();

        /** The leaderboards screen, with the player's best score under each leaderboard id. */
        public Intent a(f client) {
            Intent intent = new Intent(SHOW_LEADERBOARDS);
            for (Map.Entry<String, Long> score : scores(client).entrySet()) {
                intent.putExtra(score.getKey(), score.getValue());
            }
            return intent;
        }

        public e<com.google.android.gms.games.c.j.b> a(f client, String id, int span, int collection) {
            Long score = scores(client).get(id);
            return new e<com.google.android.gms.games.c.j.b>(new com.google.android.gms.games.c.j.b(
                    score == null ? null : new com.google.android.gms.games.c.e(score)));
        }

        public void a(f client, String id, long score) {
            scores(client).merge(id, score, Math::max);
        }

        private Map<String, Long> scores(f client) {
            return best.computeIfAbsent(client.player(), player -> new HashMap<String, Long>());
        }
    }

    public static final class Players {
        public Player a(f client) {
            return new Player(client.player());
        }
    }

    public static final class Player {
        private final String id;

        Player(String id) {
            this.id = id;
        }

        public String b() {
            return id;
        }
    }
}
