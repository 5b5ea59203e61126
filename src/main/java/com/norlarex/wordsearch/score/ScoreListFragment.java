/*
 * Lists the scores of one board. setupList, run by ScoreListFragment_ once the views are found,
 * opens the database once, attaches a cursorless ScoreAdapter and its empty view, reads boardId,
 * then passes itself to r().a with id 0; the loader from a(int, Bundle) queries getScores(boardId)
 * and its results swap into the adapter.
 */
package com.norlarex.wordsearch.score;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.a.h;
import android.support.v4.a.v;
import android.widget.ListView;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.prefs.WordSearchDatabase;
import com.norlarex.wordsearch.view.BDEmptyView;

public class ScoreListFragment extends h
    implements v.a<Cursor>
{

    ListView listView;
    BDEmptyView emptyView;
    int boardId;
    private ScoreAdapter adapter;

    private WordSearchDatabase database;

    void setupList() {
        d(true);
        emptyView.setIconAndText(R.drawable.ic_score, a(R.string.empty_score));
        // One database serves the fragment's views, from the first until onDestroy closes it.
        if (database == null) {
            database = new WordSearchDatabase(j());
            database.open();
        }
        adapter = new ScoreAdapter(j(), null);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        // When the bundle from h() exists, its value replaces boardId, even one restored from
        // saved state, and a missing key gives 0; BoardListFragment writes this key as list
        // position plus 1.
        if (h() != null) {
            boardId = h().getInt(a(R.string.bundle_board_id), 0);
        }
        r().a(0, null, this);
    }

    @Override
    public void v() {
        super.v();
        database.close();
    }


    @Override
    public android.support.v4.b.e<Cursor> a(int loaderId, Bundle args) {
        return new android.support.v4.b.d<Cursor>(j()) {
            @Override
            protected void onStartLoading() {
                // A plain async loader loads only when forced, so each start reads the rows anew.
                forceLoad();
            }

            @Override
            public Cursor d() {
                // boardId is read when the load runs, not when the loader is built.
                return database.getScores(boardId);
            }
        };
    }

    @Override
    public void a(android.support.v4.b.e<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(android.support.v4.b.e<Cursor> loader) {
        adapter.changeCursor(null);
    }
}
