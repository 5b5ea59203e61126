/*
 * Fills each row_score row from a scores cursor, showing the score from column 1 in Bengali digits
 * and the time from the column named time.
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

public class ScoreAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private Context context;

    public ScoreAdapter(Context context, Cursor c) {
        super(context, c, 0);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.row_score, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FontTextViewBangla text = view.findViewById(R.id.text);
        FontTextViewBangla score = view.findViewById(R.id.score);
        // The cast requires the context to be a BaseScoreActivity, which supplies the digit
        // strings.
        text.setText(this.context.getString(R.string.score) + ": " + ((BaseScoreActivity) this.context).toBengaliNumber(cursor.getInt(1)));
        // Time is found by name while score uses a fixed position, so a query must keep score as
        // its second column but may place time anywhere.
        score.setText(this.context.getString(R.string.time) + ": " + cursor.getString(cursor.getColumnIndex("time")));
    }
}
