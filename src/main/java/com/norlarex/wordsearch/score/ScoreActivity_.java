/*
 * Concrete BaseScoreActivity that ties view lookup to setContentView: every overload calls the
 * superclass and then fires this activity's notifier, whose onViewChanged assigns adView. onCreate
 * registers the activity with that notifier before the superclass onCreate runs, so the layout set
 * there fills adView before the banner listener is attached. IntentBuilder_ starts this activity
 * for a result from a support fragment, then a platform fragment, then a plain context, in that
 * order of preference.
 */
package com.norlarex.wordsearch.score;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.a.h;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.wordsearch.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScoreActivity_
    extends BaseScoreActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload passes this activity to this notifier after the layout is set,
     * so the view lookup in onViewChanged(hasViews) sees the inflated layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only for the span of onCreate; putting the previous one back
        // keeps later registrations off this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ScoreActivity_.IntentBuilder_ intentBuilder(h fragment) {
        return new ScoreActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This runs on every setContentView, so adView follows the latest layout and is null if
        // that layout has no adView.
        adView = hasViews.internalFindViewById(R.id.adView);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScoreActivity_.IntentBuilder_>
    {

        private h supportFragment;
        private Fragment fragment;

        public IntentBuilder_(h fragment) {
            super(fragment.j(), ScoreActivity_.class);
            // Only supportFragment is ever set, so fragment stays null and startForResult takes
            // the first branch for any builder made here.
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            }
            else if (fragment != null) {
                // Starting with options needs API 16 (JELLY_BEAN); older devices start without
                // lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                }
                else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            }
            else if (context instanceof Activity) {
                android.support.v4.a.a.a((Activity) context, intent, requestCode, lastOptions);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            }
            else {
                // Below API 16 the options in lastOptions are dropped.
                context.startActivity(intent);
            }
            // The returned starter wraps only the context, whichever branch started the intent.
            return new PostActivityStarter(context);
        }

    }

}
