/*
 * Wraps ScoreListFragment with view binding and keeps boardId across saved state. a(Bundle)
 * registers this fragment with its own notifier and restores boardId from the saved bundle; the
 * view method inflates fragment_high_score when the superclass gives none; a(View, Bundle) fires
 * the notifier so onViewChanged finds listView and emptyView, then calls setupList. e(Bundle)
 * writes boardId under "board".
 */
package com.norlarex.wordsearch.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.wordsearch.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScoreListFragment_
    extends ScoreListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void a(Bundle savedInstanceState) {
        // Registration in init_ goes to the current notifier, so this one is swapped in for that
        // call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.a(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_high_score, container, false);
        }
        return rootView;
    }

    @Override
    public void f() {
        super.f();
        rootView = null;
        listView = null;
        // Clearing both views leaves internalFindViewById returning null until a new root is
        // inflated.
        emptyView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreBoardId(savedInstanceState);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = hasViews.internalFindViewById(R.id.listView);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        setupList();
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // The key "board" differs from bundle_board_id, which is used for the arguments.
        outState.putInt("board", boardId);
    }

    private void restoreBoardId(Bundle savedInstanceState) {
        // With no saved state, boardId keeps its current value, which is 0 unless already set.
        if (savedInstanceState == null)
            return;
        this.boardId = savedInstanceState.getInt("board");
    }

}
