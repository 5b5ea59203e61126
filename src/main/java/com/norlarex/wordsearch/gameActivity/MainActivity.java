/*
 * Hosts the game's single fragment holder, starting with the main menu fragment, and serves as the
 * GameHost for its fragments. Scores live in default SharedPreferences: one overall total under
 * preference_score, plus one running total per leaderboard, keyed by the leaderboard id strings
 * from R.array.leader_boards. While isSignedIn() is true, those totals are also sent through
 * googleApiClient. The callback a(Bundle) compares the stored player id with the current one to
 * decide whether to merge, keep or replace local scores. The flags signInRequested, shouldResolve
 * and signInResolving tie a(a_2), onActivityResult and startSignIn together, so that a failure is
 * handed to the error handler at most once per attempt.
 */
package com.norlarex.wordsearch.gameActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.a.h;
import android.support.v7.app.c;
import android.util.Log;
import android.widget.Toast;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.game.InjectedGameFragment;
import com.norlarex.wordsearch.intro.MainMenuFragment;
import com.norlarex.wordsearch.intro.GeneratedMainMenuFragment;
import com.norlarex.wordsearch.playservices.PlayServicesErrorHandler;
import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.j;
import com.google.android.gms.games.c.e;
import com.google.android.gms.games.c_2;

/**
 * The instance is passed to the client builder as both f.b and f.c, and the overrides a(Bundle),
 * b(int) and a(a_2) below fill those roles.
 */
public class MainActivity extends c implements GameHost,
        f.b, f.c {
    private static final String TAG = "MainActivity";

    /**
     * The sign-in paths call showSignedInState and showSignedOutState on this field, so it must be
     * set in onCreate before any of them can run.
     */
    private MainMenuFragment introFragment;
    private SharedPreferences preferences;
    /**
     * Indexed by a single decimal digit in toBengaliNumber, so the array needs entries for 0
     * through 9.
     */
    private String[] bengaliNumbers;
    /**
     * Position gameType-1 holds the leaderboard for that game type, and each id doubles as the
     * SharedPreferences key of that leaderboard's running total.
     */
    private String[] leaderboardIds;
    /**
     * Stays true for two seconds after a first back press inside the game fragment; a second press
     * in that window leaves.
     */
    boolean exitPending = false;

    /**
     * Client used to interact with Google APIs.
     */
    private f googleApiClient;

    // Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 9001;

    // We're currently resolving a connection failure, so we shouldn't attempt signin
    private boolean signInResolving = false;

    // Are we requesting a signin?
    private boolean signInRequested = false;

    // Should we try to resolve error if OnConnectionFailed is called?
    private boolean shouldResolve = true;

    /**
     * Running sum across the per-leaderboard callbacks in a(Bundle); it starts again from 0 when
     * another account is adopted.
     */
    private long totalScore=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences and both string arrays are loaded before the client is built, because the
        // callbacks read them.
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_one_fragment);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Resources res = getResources();
        bengaliNumbers = res.getStringArray(R.array.BengaliNumbers);
        leaderboardIds = res.getStringArray(R.array.leader_boards);


        // Create a multi-api client
        googleApiClient = new f.a(this)
                .a((f.b)this)
                .a((f.c)this)
                .a(com.google.android.gms.plus.c.b)
                .a(com.google.android.gms.plus.c.c)
                .a(c_2.d)
                .a(c_2.b)
                .b();

        // A new menu fragment is built and added under the tag "IntroFragment" only when the
        // lookup by that tag returns null, so a recreated activity does not stack a second menu.
        introFragment = (MainMenuFragment) f().a("IntroFragment");
        if (null == introFragment) {
            introFragment = GeneratedMainMenuFragment.builder().build();
            f().a().a(R.id.fragmentHolder, introFragment, "IntroFragment").b();
        }
    }

    @Override
    protected void onStart() {
        // Each start calls googleApiClient.b(), and onStop calls c() only when d() is true, which
        // is the same check isSignedIn uses.
        Log.d(TAG, "onStart()");
        super.onStart();
        googleApiClient.b();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop()");
        super.onStop();
        if (googleApiClient.d()) {
            googleApiClient.c();
        }
    }

    ///////////////////////////////////////////////////////////
    //
    // GAME HOST IMPLEMENTATION
    //
    ///////////////////////////////////////////////////////////

    @Override
    public boolean isSignedIn() {
        return (googleApiClient != null && googleApiClient.d());
    }

    @Override
    public void showAchievements() {
        if (isSignedIn()) {
            // Achievements and leaderboards share request code 5001, which onActivityResult
            // ignores because it only handles RC_SIGN_IN.
            startActivityForResult(c_2.g.a(googleApiClient), 5001);
        }
    }

    @Override
    public void showLeaderboards() {
        if (isSignedIn()) {
            startActivityForResult(c_2.i.a(googleApiClient), 5001);
        }
    }


    ///////////////////////////////////////////////////////////
    //
    // GOOGLE PLAY SERVICES API CALLBACKS
    //
    //////////////////////////////////////////////////////////

    @Override
    public void a(Bundle bundle) {
        // Three branches follow, keyed on the player id stored in preferences: none stored, the
        // same id, or a different id.
        Log.d(TAG, "onConnected() called. Sign in successful!");

        final String playerId = c_2.m.a(googleApiClient).b();


        // An empty default stands for no account ever seen on this device.
        final String previousPlayerId = preferences.getString(getString(R.string.preference_player_id), "");

        if (previousPlayerId.equals("")) {
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getString(R.string.preference_player_id), playerId);
            editor.apply();

            // Each leaderboard's result arrives in its own callback, so totalScore and the
            // displayed score grow as results come in, in whatever order they arrive.
            for (final String leaderboardId : leaderboardIds) {
                c_2.i.a(googleApiClient, leaderboardId, 2, 0).a(new j<com.google.android.gms.games.c.j.b>() {
                    @Override
                    public void a(com.google.android.gms.games.c.j.b scoreResult) {
                        e scoreFromService = scoreResult.c();
                        long localScore = preferences.getLong(leaderboardId, 0);


                        // Local points count toward totalScore even when the service has no score,
                        // but preference_score is written only in the branch where the service has
                        // one.
                        totalScore += localScore;
                        if (scoreFromService != null) {
                            // Local and service totals are merged. For example, local 30 and
                            // service 100 store and submit 130, and 130 is added to totalScore;
                            // with no service score and local 0, nothing is submitted.
                            long total =  scoreFromService.e() + localScore;
                            totalScore += scoreFromService.e();
                            editor.putLong(leaderboardId, total).apply();
                            submitScoreByName(total, leaderboardId);
                            editor.putLong(getString(R.string.preference_score), totalScore).apply();
                        } else if (localScore != 0) {
                            submitScoreByName(localScore, leaderboardId);
                        }

                        // The score is refreshed only when the menu is the fragment on top;
                        // otherwise the stored total is shown later.
                        final h topFragment = f().a(R.id.fragmentHolder);

                        if(topFragment!=null && topFragment instanceof MainMenuFragment){
                            ((MainMenuFragment)topFragment).displayScore(totalScore);
                        }

                        // Achievements are checked against the running total after every callback,
                        // so early callbacks may unlock only lower thresholds.
                        if(totalScore!=0) unlockAchievements(totalScore);
                    }
                });

            }

            // The signed-in state is shown at once, before the score callbacks have returned.
            introFragment.showSignedInState();

        } else if (previousPlayerId.equals(playerId)) {
            introFragment.showSignedInState();
        } else {
            // A different account signed in. "Yes" adopts it and overwrites each local leaderboard
            // total and the overall score with the service values, 0 where the service has none,
            // without adding local points. "No" signs out.
            new android.support.v7.app.b.a(this)
                    .b(getString(R.string.google_account_change) )
                    .a("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final SharedPreferences.Editor editor = preferences.edit();
                            editor.putString(getString(R.string.preference_player_id), playerId);
                            // The sum restarts from zero so that it reflects only the newly
                            // adopted account's service scores.
                            totalScore = 0;
                            editor.putLong(getString(R.string.preference_score), 0);
                            editor.apply();
                            for (final String leaderboardId : leaderboardIds) {
                                c_2.i.a(googleApiClient, leaderboardId, 2, 0).a(new j<com.google.android.gms.games.c.j.b>() {
                                    @Override
                                    public void a(com.google.android.gms.games.c.j.b scoreResult) {
                                        e scoreFromService = scoreResult.c();

                                        if (scoreFromService != null) {
                                            long total =  scoreFromService.e();
                                            totalScore += scoreFromService.e();
                                            editor.putLong(leaderboardId, total).apply();


                                            editor.putLong(getString(R.string.preference_score), totalScore).apply();

                                            final h topFragment = f().a(R.id.fragmentHolder);

                                            if(topFragment!=null && topFragment instanceof MainMenuFragment){
                                                ((MainMenuFragment)topFragment).displayScore(totalScore);
                                            }
                                        } else {
                                            editor.putLong(leaderboardId, 0).apply();
                                        }

                                    }
                                });

                            }
                            introFragment.showSignedInState();
                        }
                    })
                    .b("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            signOut();
                        }
                    }).c();
        }
    }



    @Override
    public void b(int i) {
        // A reconnect is requested straight away, with no delay or retry limit.
        Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");
        googleApiClient.b();
    }

    @Override
    public void a(a_2 connectionResult) {
        Log.d(TAG, "onConnectionFailed() called, result: " + connectionResult);

        // While a resolution started by the error handler is pending, further failures only log.
        if (signInResolving) {
            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
            return;
        }

        // shouldResolve starts true, so the first failure after launch is resolved; after that,
        // only a failure following startSignIn is. Both flags are cleared before the attempt, and
        // signInResolving takes the handler's return value.
        if (signInRequested || shouldResolve) {
            shouldResolve = false;
            signInRequested = false;
            signInResolving = PlayServicesErrorHandler.resolveError(this,
                googleApiClient, connectionResult, RC_SIGN_IN,
                getString(R.string.signin_other_error));
        }

        // The menu falls back to signed-out on every failure that was not ignored above, whether
        // or not a resolution started.
        introFragment.showSignedOutState();
    }

    // Called when we get an activity result, after startActivityForResult was called.
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        if (request == RC_SIGN_IN) {
            Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
                + response + ", intent=" + data);
            // Both flags are cleared whatever the outcome, so the next failure can be resolved
            // again; only RESULT_OK retries at once.
            signInRequested = false;
            signInResolving = false;
            if (response == RESULT_OK) {
                googleApiClient.b();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Double-press protection applies only while the game fragment is on top. For example,
        // presses at 0 s and 1.5 s exit, but a second press at 2.5 s only shows the toast again.
        if(f().a(R.id.fragmentHolder) instanceof InjectedGameFragment){
            if(exitPending){
                super.onBackPressed();
            }
            else{
                exitPending = true;

                Toast.makeText(this,getString(R.string.double_back_exit),Toast.LENGTH_SHORT).show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        exitPending = false;
                    }
                }, 2*1000);
            }
        }
        else super.onBackPressed();
    }
    /**
     * The overall total is updated first, then the per-leaderboard total through saveScore, and
     * then achievements are checked against the new overall total. For example, a stored 90 plus
     * 15 gives 105.
     */
    @Override
    public void addScore(int score, int gameType) {
        long currentScore = preferences.getLong(getString(R.string.preference_score), 0);
        final SharedPreferences.Editor editor = preferences.edit();
        currentScore += score;
        editor.putLong(getString(R.string.preference_score), currentScore);
        editor.apply();
        saveScore(score, gameType);
        unlockAchievements(currentScore);


    }

    /**
     * achievement_scores must run in ascending order, parallel to achievement_key, because the
     * loop stops at the first threshold not reached. With thresholds 50, 100 and 200 and a score
     * of 120, only the first two keys are passed on.
     */
    private void unlockAchievements(long score) {
        Resources res = getResources();

        final String[] achievementKey = res.getStringArray(R.array.achievement_key);
        int[] achievementScores = res.getIntArray(R.array.achievement_scores);

        if (isSignedIn()) {
            for (int i = 0; i < achievementKey.length; i++) {
                if (score >= achievementScores[i]) {
                    c_2.g.a(googleApiClient, achievementKey[i]);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Stores and submits the cumulative total for the leaderboard, not the single game's points.
     */
    private void saveScore(int score, int gameType) {
        final SharedPreferences.Editor editor = preferences.edit();
        long currentScore = preferences.getLong(leaderboardId(gameType), 0);
        editor.putLong(leaderboardId(gameType), score + currentScore);
        editor.apply();

        submitScore(score + currentScore, gameType);
    }

    /**
     * Does nothing while signed out, but the points stay in preferences, and a(Bundle) submits
     * them when it first adopts an account.
     */
    public void submitScore(long score, int gameType) {
        if (isSignedIn()) {
            c_2.i.a(googleApiClient, leaderboardId(gameType), score);
        }
    }
    public void submitScoreByName(long score, String leaderboardId) {
        if (isSignedIn()) {
            c_2.i.a(googleApiClient, leaderboardId, score);
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * The stored player id and local scores are left in place, and the menu shows signed-out
     * whether or not the client was connected.
     */
    @Override
    public void signOut() {
        signInRequested = false;
        if (googleApiClient != null) {
            c_2.b(googleApiClient);
            if (googleApiClient.d()) {
                googleApiClient.c();
            }
        }
        introFragment.showSignedOutState();
    }

    @Override
    public void startSignIn() {
        // Setting this flag makes the next failure in a(a_2) go to the error handler even after
        // shouldResolve has been cleared.
        signInRequested = true;
        googleApiClient.b();
    }

    /**
     * gameType is 1-based, so 0 or a value above the number of leaderboards throws an index
     * exception.
     */
    private String leaderboardId(int gameType){
        return  leaderboardIds[gameType-1];
    }

    /**
     * The do-while runs at least once, so 0 yields one digit. 305 yields the digits 5, 0 and 3,
     * each prepended, giving the entries for 3, 0 and 5. The input must not be negative, because a
     * negative remainder would be used as an index.
     */
    @Override
    public String toBengaliNumber(int number) {
        String result = "";
        do{
            int digit = number % 10;
            number/=10;
            result = bengaliNumbers[digit]+result;
        }while(number != 0);
        return result;
    }
}
