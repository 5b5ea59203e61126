package com.norlarex.wordsearch.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The view a list shows while it has no rows: an icon above a line of text.
 */
public class BDEmptyView extends FontTextViewBangla {

    public BDEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconAndText(int drawableId, String text) {
        setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        setText(text);
    }
}
