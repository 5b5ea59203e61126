/*
 * An AndroidAnnotations subclass of SettingsActivity. It routes view-change notifications through
 * its own notifier and provides a builder for starting the screen from a support fragment. During
 * onCreate its notifier is installed, super.onCreate runs, and the previous notifier is restored;
 * the content is set only after that. Every setContentView variant then reports to viewNotifier.
 */
package com.norlarex.wordsearch.prefs;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.a.h;
import android.view.View;

import com.norlarex.wordsearch.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsActivity_ extends SettingsActivity
        implements HasViews {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active, so it can be restored once
        // super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, and the override below still notifies viewNotifier
        // directly.
        setContentView(R.layout.activity_with_one_fragment);
    }

    /**
     * Each setContentView variant calls viewNotifier.notifyViewChanged(this) only after super has
     * set the content, so the new views already exist.
     */
    @Override
    public void setContentView(int resID) {
        super.setContentView(resID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Holds no injections, so it does nothing.
     */
    private void init(Bundle savedInstanceState) {
    }

    /**
     * Lets the annotations API look up views through the activity's own findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The entry point for building a launch intent from a support fragment.
     */
    public static SettingsActivity_.SettingsActivityBuilder intent(h supportFragment) {
        return (new SettingsActivity_.SettingsActivityBuilder(supportFragment));
    }

    public static class SettingsActivityBuilder
            extends ActivityIntentBuilder<SettingsActivity_.SettingsActivityBuilder> {

        private Fragment fragment;
        private h supportFragment;

        public SettingsActivityBuilder(h supportFragment) {
            super(supportFragment.j(), SettingsActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Targets are tried in order: support fragment, then framework fragment, then the
            // context, either as an Activity or as a plain Context. lastOptions is passed only on
            // Jelly Bean and later, where the options overloads exist.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.a.a.a(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned whichever branch launched the activity.
            return new PostActivityStarter(context);
        }

    }

}
