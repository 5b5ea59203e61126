package com.norlarex.wordsearch.score;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.a.h;
import android.support.v4.a.v;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.prefs.WordSearchDatabase;

/**
 * First score screen. It lists the boards and opens a ScoreListFragment_ for the tapped row.
 */
public class BoardListFragment extends h
    implements v.a<Cursor>, AdapterView.OnItemClickListener
{

    ListView listView;
    private HighScoreAdapter adapter;
    private WordSearchDatabase database;

    void setupList() {
        d(true);
        // One database serves the fragment's views, from the first until onDestroy closes it.
        if (database == null) {
            database = new WordSearchDatabase(j());
            database.open();
        }
        // Starts with no cursor. Rows appear once the loader delivers one.
        adapter = new HighScoreAdapter(j(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        r().a(0, null, this);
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
                // Reads through the database opened in setupList, so that database has to stay
                // open while loading.
                return database.getGameTypes();
            }
        };
    }

    @Override
    public void v() {
        super.v();
        // Closes the database that setupList opened.
        database.close();
    }

    @Override
    public void a(android.support.v4.b.e<Cursor> loader, Cursor data) {
        // changeCursor closes the previous cursor, which no loader closes.
        adapter.changeCursor(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(android.support.v4.b.e<Cursor> loader) {
        adapter.changeCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        h fragment = new ScoreListFragment_();
        Bundle bundle = new Bundle();
        // Board ids start at 1, list positions at 0
        bundle.putInt(a(R.string.bundle_board_id), position + 1);
        fragment.g(bundle);
        l().a().a(R.id.fragmentHolder, fragment).a(null).b();
    }
}
