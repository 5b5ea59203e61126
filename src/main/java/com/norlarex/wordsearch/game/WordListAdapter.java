/*
 * Lists placed words as rows that are not clickable, drawing words not yet found in bold and found
 * ones in normal weight with a strike-through. markFound adds a word to the adapter's own found
 * set and redraws. A row whose text is not yet struck through plays a scale animation when it
 * first shows as found. Found-set lookups go through PlacedWord.equals.
 */
package com.norlarex.wordsearch.game;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.view.FontTextViewBangla;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WordListAdapter extends BaseAdapter implements ListAdapter {

    private Context context;
    private List<PlacedWord> words;
    private Set<PlacedWord> foundWords;
    ScaleAnimation highlightAnimation;

    public WordListAdapter(Context c, List<PlacedWord> words) {
        this.context = c;
        this.words = words;
        this.foundWords = new HashSet<PlacedWord>();
        // Shrinks from 1.7 times size to normal around the view's center over 701 ms.
        highlightAnimation = new ScaleAnimation(1.7f, 1f, 1.7f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        highlightAnimation.setDuration(701);
    }

    public int getCount() {
        return words.size();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Copies the entries, so later changes to the caller's set are not seen here.
     */
    public void addFoundWords(Set<PlacedWord> foundWords) {
        this.foundWords.addAll(foundWords);
    }

    public void markFound(PlacedWord wordItem) {
        foundWords.add(wordItem);
        notifyDataSetChanged();
    }

    public Object getItem(int pos) {
        return words.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Reuses convertView when given. The animation starts only when the text lacks the strike
     * flag, so a view already struck through does not replay it on later redraws.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater li = LayoutInflater.from(context);
            v = li.inflate(R.layout.word_item, null);
        }

        PlacedWord pWord = (PlacedWord) getItem(position);
        FontTextViewBangla text = v.findViewById(R.id.txt_word);
        v.setFocusable(false);
        text.setFocusable(false);
        text.setText(pWord.getWord());
        if (!foundWords.contains(pWord)) {
            text.setTypeface(Typeface.BOLD);
            text.setPaintFlags(text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            if ((text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) < 1) {
                text.startAnimation(highlightAnimation);
            }
            text.setTypeface(Typeface.NORMAL);
            text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return v;
    }

}
