/*
 * Runs sign-in, sign-out, score merging and the score screens from MainActivity. The account the
 * app signs in with comes from the system property named by ACCOUNT, which start sets or clears
 * before each launch and clearAccount removes after each test. Totals live in default shared
 * preferences under the leaderboard keys and the total-score key; the tests set them up, launch,
 * answer any dialog or pending result, then compare preferences, the menu's text and the sign-in
 * controls.
 */
package com.norlarex.wordsearch.gameActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.f;
import com.google.android.gms.games.c_2;
import com.norlarex.wordsearch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** Play Games sign-in, scores and achievements through the stand-ins, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * The system property naming the account to sign in as; unset means there is none.
     */
    private static final String ACCOUNT = "play.games.player";
    /**
     * Preference keys for the per-board totals, also the extra names read from the leaderboards
     * intent.
     */
    private static final String BOARD = "leaderboard_5x5", BOARD2 = "leaderboard_6x6";

    @After
    public void clearAccount() {
        System.clearProperty(ACCOUNT);
    }

    @Test
    public void signInButtonSignsInOnceAnAccountAnswersTheResolution() {
        MainActivity activity = start(null);
        // With no account, launching already starts a sign-in resolution for a result, with
        // request code 9001.
        IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(a_2.SIGN_IN_ACTION, resolution.intent.getAction());
        assertEquals(9001, resolution.requestCode);
        assertSignedIn(activity, false);
        // A cancelled resolution leaves the player signed out.
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);

        click(activity, R.id.sign_in_button);
        // The account is set before the answer, so the returned result finds one and signs in.
        System.setProperty(ACCOUNT, "sign-in");
        answerResolution(activity);
        assertSignedIn(activity, true);
    }

    @Test
    public void firstSignInAddsLocalTotalsToTheService() {
        // The service side already holds 100 and 20 for this player.
        f service = client("first");
        c_2.i.a(service, BOARD, 100L);
        c_2.i.a(service, BOARD2, 20L);
        // Local totals of 40 and 5 with no player id stored, so this counts as a first sign-in.
        prefs().edit().putLong(BOARD, 40).putLong(BOARD2, 5).commit();
        MainActivity activity = start("first");

        assertEquals("first", prefs().getString(string(R.string.preference_player_id), ""));
        // Local and service totals are added: 100 + 40 = 140 and 20 + 5 = 25, so the total is 165,
        // shown as ১৬৫.
        assertEquals(140, prefs().getLong(BOARD, 0));
        assertEquals(25, prefs().getLong(BOARD2, 0));
        assertEquals(165, prefs().getLong(string(R.string.preference_score), 0));
        // The merged 140 also reaches the service for BOARD.
        assertEquals(140, c_2.i.a(service).getLongExtra(BOARD, 0));
        assertEquals("১৬৫", text(activity, R.id.score));
        assertSignedIn(activity, true);
    }

    @Test
    public void anotherAccountIsAskedNoSignsOutYesTakesItsTotals() {
        f service = client("other");
        c_2.i.a(service, BOARD, 30L);
        // Local data belongs to "earlier", so signing in as "other" asks first.
        prefs().edit().putString(string(R.string.preference_player_id), "earlier").putLong(BOARD, 99)
                .putLong(BOARD2, 7).putLong(string(R.string.preference_score), 106).commit();
        MainActivity activity = start("other");

        // No signs out and leaves the local totals as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertSignedIn(activity, false);
        assertEquals(99, prefs().getLong(BOARD, 0));

        click(activity, R.id.sign_in_button);
        answerResolution(activity);
        // Yes replaces local data with the other account's: BOARD becomes 30, BOARD2, which the
        // service lacks, becomes 0, and the total becomes 30.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("other", prefs().getString(string(R.string.preference_player_id), ""));
        assertEquals(30, prefs().getLong(BOARD, 0));
        // The default of -1 shows that 0 was written, not left missing.
        assertEquals(0, prefs().getLong(BOARD2, -1));
        assertEquals(30, prefs().getLong(string(R.string.preference_score), 0));
        assertEquals("৩০", text(activity, R.id.score));
        assertSignedIn(activity, true);
    }

    @Test
    public void signOutButtonSignsOut() {
        MainActivity activity = start("sign-out");
        assertSignedIn(activity, true);
        click(activity, R.id.sign_out_button);
        assertSignedIn(activity, false);
        // A fresh launch with the same account stays signed out, so the sign-out is kept.
        assertSignedIn(start("sign-out"), false);
    }

    @Test
    public void signedInScoresGoToLeaderboardsAndAchievements() {
        prefs().edit().putLong(BOARD, 70).putLong(string(R.string.preference_score), 70).commit();
        MainActivity activity = start("player");
        // 70 + 30 = 100 on board 1, the board BOARD counts, which the achievement list and the
        // leaderboard extra are then expected to reflect.
        activity.addScore(30, 1);

        click(activity, R.id.btn_achievement);
        Intent achievements = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(c_2.SHOW_ACHIEVEMENTS, achievements.getAction());
        assertArrayEquals(new String[] {"achievement_100"}, achievements.getStringArrayExtra("unlocked"));

        click(activity, R.id.btn_score);
        Intent leaderboards = shadowOf(activity).getNextStartedActivity();
        assertEquals(c_2.SHOW_LEADERBOARDS, leaderboards.getAction());
        assertEquals(100, leaderboards.getLongExtra(BOARD, 0));
    }

    @Test
    public void aFailureBeingResolvedIgnoresAnotherAndOneWithoutResolutionIsReported() {
        MainActivity activity = start(null);
        // The resolution opened at launch is still pending, so another click must start nothing.
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.id.sign_in_button);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A failure whose second argument is null is expected to bring up the generic sign-in
        // error dialog.
        start("failure").a(new a_2(2, null));
        assertEquals(string(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static MainActivity start(String player) {
        // Null means no account, so the launch has none to sign in with.
        if (player == null) {
            System.clearProperty(ACCOUNT);
        } else {
            System.setProperty(ACCOUNT, player);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** A client of the test's own, signed in as the player: its scores on the service. */
    private static f client(String player) {
        // The account is set first so this client signs in as the given player; its connection
        // callbacks do nothing.
        System.setProperty(ACCOUNT, player);
        f client = new f.a(RuntimeEnvironment.getApplication()).a(new f.b() {
            public void a(Bundle hint) {
            }

            public void b(int cause) {
            }
        }).a(result -> {
        }).b();
        // Idling lets the connection finish before the client is used.
        client.b();
        idle();
        return client;
    }

    private static void answerResolution(Activity activity) {
        // Answers the latest request for a result with OK, then runs what that posts.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        idle();
    }

    /**
     * The latest alert dialog is either the account-change question or an error.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    private static void assertSignedIn(MainActivity activity, boolean in) {
        assertEquals(in, activity.isSignedIn());
        // Signed in hides sign-in but keeps its space and shows sign-out and achievements; signed
        // out is the reverse, with achievements taking no space.
        assertEquals(in ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(in ? View.VISIBLE : View.INVISIBLE, activity.findViewById(R.id.sign_out_button).getVisibility());
        assertEquals(in ? View.VISIBLE : View.GONE, activity.findViewById(R.id.btn_achievement).getVisibility());
        assertEquals(string(in ? R.string.google_plus_sign_out_message : R.string.google_plus_sign_in_message),
                text(activity, R.id.googleMessage));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
