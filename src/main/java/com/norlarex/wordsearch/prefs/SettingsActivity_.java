package com.norlarex.wordsearch.prefs;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.a.h;
import android.view.View;

import com.norlarex.wordsearch.R;

import org.a.a.a.e;

public final class SettingsActivity_ extends SettingsActivity
        implements org.a.a.b.a {

    private final org.a.a.b.c helper = new org.a.a.b.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous value returned here is handed back after super.onCreate, so both init and
        // super.onCreate run inside that bracket.
        org.a.a.b.c previousValue = org.a.a.b.c.a(helper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(previousValue);
        setContentView(R.layout.activity_with_one_fragment);
    }

    /**
     * Each setContentView variant calls helper.a(this) only after super has set the content, so
     * the new views already exist.
     */
    @Override
    public void setContentView(int resID) {
        super.setContentView(resID);
        helper.a(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.a(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        helper.a(this);
    }

    private void init(Bundle savedInstanceState) {
    }

    @Override
    public <T extends View> T e(int id) {
        return findViewById(id);
    }

    public static SettingsActivity_.SettingsActivityBuilder intent(h supportFragment) {
        return (new SettingsActivity_.SettingsActivityBuilder(supportFragment));
    }

    public static class SettingsActivityBuilder
            extends org.a.a.a.a<SettingsActivity_.SettingsActivityBuilder> {

        private Fragment fragment;
        private h supportFragment;

        /**
         * supportFragment must be non-null, since it is dereferenced before any null check.
         */
        public SettingsActivityBuilder(h supportFragment) {
            super(supportFragment.j(), SettingsActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Launches from the support fragment first, then a platform fragment, then an Activity,
         * then a plain context. The options argument is passed only on JELLY_BEAN and later, where
         * that startActivity overload exists.
         */
        @Override
        public e a(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(c, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(c, requestCode, a_4);
                    } else {
                        fragment.startActivityForResult(c, requestCode);
                    }
                } else {
                    if (b instanceof Activity) {
                        android.support.v4.a.a.a(((Activity) b), c, requestCode, a_4);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            b.startActivity(c, a_4);
                        } else {
                            b.startActivity(c);
                        }
                    }
                }
            }
            return new e(b);
        }

    }

}
