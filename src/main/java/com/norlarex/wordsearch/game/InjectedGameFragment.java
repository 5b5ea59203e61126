package com.norlarex.wordsearch.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.view.FontTextViewBangla;

import java.util.HashSet;

import org.a.a.a_2;
import org.a.a.b_2;

/**
 * This class contains injections
 */
public final class InjectedGameFragment extends GameFragment implements org.a.a.b.a, org.a.a.b.b {

    private View rootView;
    private final org.a.a.b.c viewInjector = new org.a.a.b.c();

    @Override
    public void a(Bundle savedInstanceState) {
        // The injector is installed only for this call, and the previous one is put back
        // afterwards.
        org.a.a.b.c prevViewInjector = org.a.a.b.c.a(this.viewInjector);

        injectViews(savedInstanceState);
        // State is restored before super, so the fields are set before any view callback uses
        // them.
        super.a(savedInstanceState);
        org.a.a.b.c.a(prevViewInjector);
    }

    @Override
    public <T extends View> T e(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void f() {
        super.f();
        // Views are cleared when the view is destroyed, while the game fields stay for the next
        // view.
        rootView = null;
        labelGroup = null;
        board = null;
        wordGrid = null;
        timeText = null;
    }

    private void injectViews(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b) this);
        //restore variables
        restoreState(savedInstanceState);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        viewInjector.a((org.a.a.b.a) this);
    }

    @Override
    public void a(org.a.a.b.a places) {
        labelGroup = (RelativeLayout) places.e(R.id.word_list_label_group);
        board = (WSLayout) places.e(R.id.game_board);
        wordGrid = (GridView) places.e(R.id.grd_word_list);
        timeText = (FontTextViewBangla) places.e(R.id.time);
        // initGame needs the board views, so it runs only after they are bound.
        initGame();
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        outState.putLong("timeInMillies", elapsedMillis);
        outState.putStringArray("wordList", words);
        outState.putSerializable("board", letterGrid);
        // Also saved under "solution" by the parent as a parcelable list. This later put on the
        // same key replaces it, and restoreState reads it back as a serializable HashSet.
        outState.putSerializable("solution", solution);
        outState.putSerializable("lock", locked);
        outState.putIntArray("randIndices", randomIndices);
        outState.putSerializable("foundWords", foundWords);
    }

    private void restoreState(Bundle savedInstanceState) {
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
        // Posts the call to the UI thread, because initGame may reach here from a worker thread.
        b_2.a("", new Runnable() {
            @Override
            public void run() {
                InjectedGameFragment.super.showBoard();
            }
        }, 0L);
    }

    @Override
    public void showProgress(final int progress) {
        b_2.a("", new Runnable() {
            @Override
            public void run() {
                InjectedGameFragment.super.showProgress(progress);
            }
        }, 0L);
    }

    @Override
    void saveScore(final int score, final int difficulty) {
        // The database write runs in the background. Any error is passed to the default
        // uncaught-exception handler.
        a_2.a(new a_2.a("", 0L, "") {
            @Override
            public void a() {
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
