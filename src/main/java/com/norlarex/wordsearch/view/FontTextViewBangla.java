package com.norlarex.wordsearch.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows its text in the app's Bengali font.
 */
public class FontTextViewBangla extends TextView {

    private static Typeface bengaliFont;

    public FontTextViewBangla(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.NORMAL);
    }

    /**
     * Applies the Bengali font in the given style (Typeface.BOLD, Typeface.NORMAL).
     */
    public void setTypeface(int style) {
        if (bengaliFont == null) {
            bengaliFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Lohit-Bengali.ttf");
        }
        setTypeface(bengaliFont, style);
    }
}
