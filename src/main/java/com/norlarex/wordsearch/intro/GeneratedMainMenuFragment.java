package com.norlarex.wordsearch.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.view.FontTextViewBangla;
import com.google.android.gms.common.SignInButton;

public final class GeneratedMainMenuFragment
    extends MainMenuFragment
    implements org.a.a.b.a, org.a.a.b.b
{
    private View rootView;
    private final org.a.a.b.c viewNotifier = new org.a.a.b.c();

    public GeneratedMainMenuFragment() {
    }

    public static GeneratedMainMenuFragment.Builder builder() {
        return new GeneratedMainMenuFragment.Builder();
    }

    @Override
    public void a(final Bundle savedInstanceState) {
        // The value returned when viewNotifier is installed is passed back after super.a, so
        // registerViewListener and super.a both run between the two calls.
        final org.a.a.b.c previousNotifier = org.a.a.b.c.a(viewNotifier);
        registerViewListener(savedInstanceState);
        super.a(savedInstanceState);
        org.a.a.b.c.a(previousNotifier);
    }

    @Override
    public <T extends View> T e(int id) {
        // Returns null before a root view exists and again after f() clears it; callers must
        // null-check the result.
        if (rootView == null) {
            return null;
        }
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return ((T) rootView.findViewById(id));
    }

    private void registerViewListener(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b) this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            // The layout is inflated only when super.a returns no view; attachToRoot is false, so
            // the inflated view itself is returned and not yet added to the container.
            rootView = inflater.inflate(R.layout.activity_intro, container, false);
        }
        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        viewNotifier.a((org.a.a.b.a) this);
    }

    @Override
    public void f() {
        super.f();
        // Dropping every view reference lets e() return null afterwards; gameHost and
        // interstitialAd are kept.
        rootView = null;
        scoreButton = null;
        startGameButton = null;
        settingsButton = null;
        achievementButton = null;
        signOutButton = null;
        signInButton = null;
        scoreText = null;
        googleMessageText = null;
    }

    @Override
    public void a(final org.a.a.b.a viewFinder) {
        // An id missing from the layout leaves its field null, and the null checks below then skip
        // its click listener.
        scoreButton = ((ImageButton) viewFinder.e(R.id.btn_score));
        startGameButton = ((ImageButton) viewFinder.e(R.id.btn_start_game));
        settingsButton = ((ImageButton) viewFinder.e(R.id.btn_settings));
        achievementButton = ((ImageButton) viewFinder.e(R.id.btn_achievement));
        signOutButton = ((Button) viewFinder.e(R.id.sign_out_button));
        signInButton = ((SignInButton) viewFinder.e(R.id.sign_in_button));
        scoreText = ((FontTextViewBangla) viewFinder.e(R.id.score));
        googleMessageText = ((FontTextViewBangla) viewFinder.e(R.id.googleMessage));
        if (signOutButton != null) {
            signOutButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneratedMainMenuFragment.this.onSignOutClicked();
                }
            }
            );
        }
        if (signInButton != null) {
            signInButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneratedMainMenuFragment.this.onSignInClicked();
                }
            }
            );
        }
        if (settingsButton != null) {
            settingsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneratedMainMenuFragment.this.openSettings();
                }
            }
            );
        }
        if (achievementButton != null) {
            achievementButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneratedMainMenuFragment.this.openAchievements();
                }
            }
            );
        }
        if (scoreButton != null) {
            scoreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneratedMainMenuFragment.this.onScoreClicked();
                }
            }
            );
        }
        if (startGameButton != null) {
            startGameButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GeneratedMainMenuFragment.this.startGame();
                }
            }
            );
        }
        // Runs last because it writes to scoreText, the sign-in buttons and googleMessageText
        // bound above.
        setupAds();
    }

    public static class Builder
        extends org.a.a.a.c<GeneratedMainMenuFragment.Builder, MainMenuFragment>
    {

        public MainMenuFragment a() {
            GeneratedMainMenuFragment fragment_ = new GeneratedMainMenuFragment();
            // Always returns a GeneratedMainMenuFragment, typed as MainMenuFragment.
            fragment_.g(a);
            return fragment_;
        }

    }

}
