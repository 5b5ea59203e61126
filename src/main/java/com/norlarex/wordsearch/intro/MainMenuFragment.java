/*
 * Main menu screen with a score display, sign-in controls, settings, achievements, scores, game
 * start, and an ad object held in interstitialAd. GeneratedMainMenuFragment fills the view fields
 * and then calls setupAds. setupAds builds the ad, shows the stored score and picks the signed-in
 * or signed-out layout, so it needs both the fields and gameHost set. Clicks route to gameHost or
 * start other screens, and t() shows the ad once its callbacks have marked it ready.
 */
package com.norlarex.wordsearch.intro;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.a.h;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.game.InjectedGameFragment;
import com.norlarex.wordsearch.gameActivity.GameHost;
import com.norlarex.wordsearch.gameActivity.MainActivity;
import com.norlarex.wordsearch.prefs.SettingsActivity_;
import com.norlarex.wordsearch.score.ScoreActivity_;
import com.norlarex.wordsearch.view.FontTextViewBangla;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.common.SignInButton;

public class MainMenuFragment extends h {
    ImageButton scoreButton;

    ImageButton startGameButton;

    ImageButton settingsButton;

    ImageButton achievementButton;

    Button signOutButton;

    SignInButton signInButton;

    FontTextViewBangla scoreText;

    FontTextViewBangla googleMessageText;

    /**
     * Null unless the attached context is a MainActivity; setupAds and the click handlers call it
     * directly.
     */
    GameHost gameHost;

    /**
     * Static, so every instance in the process shares the flag.
     */
    static boolean interstitialReady = false;
    private g interstitialAd = null;

    @Override
    public void a(Context context) {
        super.a(context);
        if(context instanceof MainActivity) {
            gameHost = (MainActivity) context;
        }
    }

    void setupAds() {
        if(o()) {
            interstitialAd = new g(j());
            // The ad id comes from R.string.AD_INS_ID, and the first request is issued right away.
            interstitialAd.a(k().getString(R.string.AD_INS_ID));
            interstitialAd.a(new c_2.a().a());
            interstitialAd.a(new a_2() {
                // b clears the ready flag and issues a fresh request built the same way, a(int)
                // does nothing, and a() sets the flag.
                @Override
                public void b() {
                    // Reload the ad
                    interstitialReady = false;
                    interstitialAd.a(new c_2.a().a());
                }

                @Override
                public void a(int i) {
                }

                @Override
                public void a() {
                    interstitialReady = true;
                }
            });

            updateScore();

            if (gameHost.isSignedIn()) {
                showSignedInState();
            }
            else {
                showSignedOutState();
            }
        }
    }

    public void updateScore() {
        long score;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(j());
        // The key comes from a string resource and the value defaults to 0. The cast to int wraps
        // values beyond int range before the conversion to Bengali digits.
        score = settings.getLong(a(R.string.preference_score), 0L);
        scoreText.setText(gameHost.toBengaliNumber((int) score));
    }

    public void displayScore(long score) {
        scoreText.setText(gameHost.toBengaliNumber((int) score));
    }

    public void showSignedInState() {
        if(o()) {
            signInButton.setVisibility(View.INVISIBLE);
            signOutButton.setVisibility(View.VISIBLE);
            googleMessageText.setText(a(R.string.google_plus_sign_out_message));
            achievementButton.setVisibility(View.VISIBLE);
        }
    }

    public void showSignedOutState() {
        if(o()) {
            signInButton.setVisibility(View.VISIBLE);
            signOutButton.setVisibility(View.INVISIBLE);
            googleMessageText.setText(a(R.string.google_plus_sign_in_message));
            // Achievements stay visible only while signed in. GONE removes them from the layout,
            // while the two sign buttons use INVISIBLE and keep their space.
            achievementButton.setVisibility(View.GONE);
        }
    }

    void onSignOutClicked() {
        gameHost.signOut();
    }

    void onSignInClicked() {
        gameHost.startSignIn();
    }

    void openSettings() {
        SettingsActivity_.intent(this).start();
    }

    void openAchievements() {
        gameHost.showAchievements();
    }

    void onScoreClicked() {
        // Online leaderboards need both a network and a sign-in; otherwise the local
        // ScoreActivity_ opens.
        if(gameHost.isNetworkAvailable() && gameHost.isSignedIn()) {
            gameHost.showLeaderboards();
        }
        else {
            ScoreActivity_.intentBuilder(this).start();
        }
    }

    void startGame() {
        // Passes a new InjectedGameFragment and the fragmentHolder container id through the call
        // chain on l().
        l().a()
                .a(R.id.fragmentHolder, new InjectedGameFragment())
                .a(null)
                .b();
    }

    @Override
    public void t() {
        super.t();
        showInterstitialIfReady();
    }

    //To show ads
    public void showInterstitialIfReady() {
        // All three checks must pass: the flag set by the load callback, a built ad object, and
        // a() on that object returning true.
        if(interstitialReady && interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
        }
    }
}
