/*
 * Subclass of MainMenuFragment that finds its views by id and wires their click handlers through
 * the androidannotations view-change mechanism. In a(Bundle) it registers itself on its own
 * OnViewChangedNotifier, and a(LayoutInflater, ...) supplies or inflates the root view. a(View,
 * Bundle) fires the notifier, whose onViewChanged callback binds the fields, attaches listeners
 * and runs setupAds. f() drops the view references again, and builder() produces instances.
 */
package com.norlarex.wordsearch.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.wordsearch.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneratedMainMenuFragment
    extends MainMenuFragment
    implements HasViews, OnViewChangedListener
{
    private View rootView;
    /**
     * This fragment's own notifier, so registrations made during a(Bundle) land here and not in
     * another fragment's.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public GeneratedMainMenuFragment() {
    }

    public static GeneratedMainMenuFragment.Builder builder() {
        return new GeneratedMainMenuFragment.Builder();
    }

    @Override
    public void a(final Bundle savedInstanceState) {
        // The swap must bracket both registration and super.a, because the static registration
        // goes to whichever notifier is current. Restoring the previous notifier afterwards leaves
        // outer code unaffected.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.a(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before a root view exists or after f(), so lookups made then leave the fields null.
        if (rootView == null) {
            return null;
        }
        // A view of the wrong type fails with ClassCastException at the caller's assignment, not
        // here.
        return rootView.findViewById(id);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the intro layout is inflated against container
        // without being attached to it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_intro, container, false);
        }
        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Runs after the superclass has the view, so onViewChanged finds the children of rootView.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void f() {
        super.f();
        // Dropping every view reference lets internalFindViewById() return null afterwards;
        // gameHost and interstitialAd are kept.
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
    public void onViewChanged(final HasViews hasViews) {
        // Any id missing from the layout leaves its field null, and the matching listener below is
        // skipped.
        scoreButton = hasViews.internalFindViewById(R.id.btn_score);
        startGameButton = hasViews.internalFindViewById(R.id.btn_start_game);
        settingsButton = hasViews.internalFindViewById(R.id.btn_settings);
        achievementButton = hasViews.internalFindViewById(R.id.btn_achievement);
        signOutButton = hasViews.internalFindViewById(R.id.sign_out_button);
        signInButton = hasViews.internalFindViewById(R.id.sign_in_button);
        scoreText = hasViews.internalFindViewById(R.id.score);
        googleMessageText = hasViews.internalFindViewById(R.id.googleMessage);
        // Each listener forwards to a MainMenuFragment method through the outer instance.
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
        // setupAds runs last because it fills scoreText and toggles the sign-in views bound just
        // above.
        setupAds();
    }

    public static class Builder
        extends FragmentBuilder<GeneratedMainMenuFragment.Builder, MainMenuFragment>
    {

        /**
         * Returns the wired subclass, typed as MainMenuFragment, after calling g with the
         * builder's args.
         */
        public MainMenuFragment build() {
            GeneratedMainMenuFragment fragment_ = new GeneratedMainMenuFragment();
            fragment_.g(args);
            return fragment_;
        }

    }

}
