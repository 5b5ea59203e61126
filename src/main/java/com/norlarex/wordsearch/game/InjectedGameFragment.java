/*
 * Finds the views, restores saved round state and moves work onto the right threads for
 * GameFragment. a(Bundle) installs viewNotifier, registers this fragment as its listener and
 * restores the Bundle before calling super; a(View, Bundle) later fires the notifier, so
 * onViewChanged looks up the four views and calls initGame with any restored words already set.
 * showBoard and showProgress are posted to the UI thread and saveScore runs on BackgroundExecutor,
 * which lets initGame's build thread call them.
 */
package com.norlarex.wordsearch.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.wordsearch.R;

import java.util.HashSet;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This class contains injections
 */
public final class InjectedGameFragment extends GameFragment implements HasViews, OnViewChangedListener {

    /**
     * Set in a(LayoutInflater, ViewGroup, Bundle) and cleared in f(); internalFindViewById returns
     * null while it is null.
     */
    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void a(Bundle savedInstanceState) {
        // The notifier is installed only for this call, and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);

        // Runs before super.a so that restored words are in place when initGame decides whether to
        // build a new round.
        injectViews(savedInstanceState);
        super.a(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void f() {
        super.f();
        // The view fields stay null until onViewChanged runs again.
        rootView = null;
        labelGroup = null;
        board = null;
        wordGrid = null;
        timeText = null;
    }

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        //restore variables
        restoreState(savedInstanceState);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Calls onViewChanged on this fragment now that the view exists.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelGroup = hasViews.internalFindViewById(R.id.word_list_label_group);
        board = hasViews.internalFindViewById(R.id.game_board);
        wordGrid = hasViews.internalFindViewById(R.id.grd_word_list);
        timeText = hasViews.internalFindViewById(R.id.time);
        initGame();
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        outState.putLong("timeInMillies", elapsedMillis);
        outState.putStringArray("wordList", words);
        outState.putSerializable("board", letterGrid);
        outState.putSerializable("solution", solution);
        outState.putSerializable("lock", locked);
        outState.putIntArray("randIndices", randomIndices);
        outState.putSerializable("foundWords", foundWords);
    }

    private void restoreState(Bundle savedInstanceState) {
        // A null Bundle leaves words null, so initGame builds a new round; the casts rely on the
        // types written by e(Bundle).
        if (savedInstanceState != null) {
            elapsedMillis = savedInstanceState.getLong("timeInMillies");
            words = savedInstanceState.getStringArray("wordList");
            letterGrid = (String[][]) savedInstanceState.getSerializable("board");
            solution = (HashSet<PlacedWord>) savedInstanceState.getSerializable("solution");
            locked = (boolean[][]) savedInstanceState.getSerializable("lock");
            randomIndices = savedInstanceState.getIntArray("randIndices");
            foundWords = (HashSet<PlacedWord>) savedInstanceState.getSerializable("foundWords");
        }
    }

    @Override
    void showBoard() {
        // Posted to the UI thread with no delay, since initGame's build thread calls showBoard.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InjectedGameFragment.super.showBoard();
            }
        }, 0L);
    }

    @Override
    public void showProgress(final int progress) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InjectedGameFragment.super.showProgress(progress);
            }
        }, 0L);
    }

    @Override
    void saveScore(final int score, final int difficulty) {
        // Runs the database write off the calling thread; any Throwable goes to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    InjectedGameFragment.super.saveScore(score, difficulty);
                } catch (Throwable throwable) {
                    Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    exceptionHandler.uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }
}
