package com.norlarex.wordsearch.score;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.a.h;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.wordsearch.R;
import com.google.android.gms.ads.AdView;

public final class ScoreActivity_
    extends BaseScoreActivity
    implements org.a.a.b.a, org.a.a.b.b
{

    /**
     * Each setContentView overload passes this activity to this notifier after the layout is set,
     * so the view lookup in a(hasViews) sees the inflated layout.
     */
    private final org.a.a.b.c onViewChangedNotifier_ = new org.a.a.b.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back after super.onCreate, so init_ and the base
        // onCreate both run between the two calls. Keep that order.
        org.a.a.b.c previousNotifier = org.a.a.b.c.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        // BaseScoreActivity.onCreate uses adView right after setContentView, so adView has to be
        // assigned during that call.
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(previousNotifier);
    }

    @Override
    public <T extends View> T e(int id) {
        // Searches this activity's window and returns null when the id is not in the current
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a((org.a.a.b.a) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((org.a.a.b.a) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((org.a.a.b.a) this);
    }

    public static ScoreActivity_.IntentBuilder_ intentBuilder(h fragment) {
        return new ScoreActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void a(org.a.a.b.a hasViews) {
        // Null if the layout has no R.id.adView. BaseScoreActivity.onCreate would then fail on
        // setAdListener.
        adView = ((AdView) hasViews.e(R.id.adView));
    }

    public static class IntentBuilder_
        extends org.a.a.a.a<ScoreActivity_.IntentBuilder_>
    {

        private h fragment_;
        private Fragment fragment1_;

        public IntentBuilder_(h fragment) {
            super(fragment.j(), ScoreActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public org.a.a.a.e a(int requestCode) {
            // Starting through a fragment sends the result back to that fragment rather than to
            // the hosting activity.
            if (fragment_!= null) {
                fragment_.startActivityForResult(c, requestCode);
            }
            else if (fragment1_ != null) {
                // The overload that takes an options bundle exists only from API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment1_.startActivityForResult(c, requestCode, a_4);
                }
                else {
                    fragment1_.startActivityForResult(c, requestCode);
                }
            }
            else if (b instanceof Activity) {
                android.support.v4.a.a.a((Activity) b, c, requestCode, a_4);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                b.startActivity(c, a_4);
            }
            else {
                // Below API 16 the options in a_4 are dropped.
                b.startActivity(c);
            }
            return new org.a.a.a.e(b);
        }

    }

}
