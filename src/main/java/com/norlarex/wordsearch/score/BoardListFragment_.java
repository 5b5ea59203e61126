package com.norlarex.wordsearch.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlarex.wordsearch.R;

public final class BoardListFragment_
    extends BoardListFragment
    implements org.a.a.b.a, org.a.a.b.b
{

    private View rootView;
    private final org.a.a.b.c onViewChangedNotifier_ = new org.a.a.b.c();

    @Override
    public void a(Bundle savedInstanceState) {
        // The value returned here is handed back after the base call, so init_ runs before the
        // base creation code.
        org.a.a.b.c previousNotifier = org.a.a.b.c.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.a(savedInstanceState);
        org.a.a.b.c.a(previousNotifier);
    }

    @Override
    public <T extends View> T e(int id) {
        // Null before the view exists or after it is dropped, so lookups then return null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout from the base class wins. Otherwise fragment_high_score is inflated unattached,
        // and the container attaches the returned view.
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_high_score, container, false);
        }
        return rootView;
    }

    @Override
    public void f() {
        super.f();
        // Drops the view references once the base call returns, so the old view hierarchy is not
        // kept.
        rootView = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b) this);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        onViewChangedNotifier_.a((org.a.a.b.a) this);
    }

    @Override
    public void a(org.a.a.b.a hasViews) {
        listView = ((ListView) hasViews.e(R.id.listView));
        // setupList dereferences listView, so it runs only after the lookup above.
        setupList();
    }

}
