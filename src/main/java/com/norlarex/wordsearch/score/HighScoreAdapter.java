/*
 * Fills each row_highscore row from a game-types cursor, showing the board size from column 1 and
 * the high score from column 2 in Bengali digits.
 */
package com.norlarex.wordsearch.score;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.view.FontTextViewBangla;

public class HighScoreAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private Context context;

    public HighScoreAdapter(Context context, Cursor c) {
        // Flags 0 set neither auto-requery nor a content observer, so the rows change only through
        // changeCursor.
        super(context, c, 0);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.row_highscore, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FontTextViewBangla size = view.findViewById(R.id.boradSize);
        FontTextViewBangla score = view.findViewById(R.id.score);
        size.setText(this.context.getString(R.string.board_size) + " " + cursor.getString(1));
        // The context must be a BaseScoreActivity; any other context makes this cast throw
        // ClassCastException.
        score.setText(this.context.getString(R.string.high_score) + ": " + ((BaseScoreActivity) this.context).toBengaliNumber(cursor.getInt(2)));
    }
}
