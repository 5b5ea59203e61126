/*
 * Holds one placed word: its text, start row and column, direction and a color value. It travels
 * in a Bundle either as Parcelable, where writeToParcel and the Parcel constructor must keep one
 * field order, or as Serializable. equals treats two words as the same when one contains the other
 * or the other's reverse, or when text, start and direction all match, and hashCode is 0 for every
 * instance so hash sets compare each entry by equals. Sorting uses compareWord, a "bn" locale
 * collation of lowercased text.
 */
package com.norlarex.wordsearch.game;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class PlacedWord implements Parcelable, Serializable, Comparable {

    private String word;
    private int row;
    private int column;
    private Direction direction;
    private int color;

    public PlacedWord(String word, int row, int column, Direction direction, Context context) {
        this.word = word;
        this.row = row;
        this.column = column;
        this.direction = direction;
    }

    /**
     * Reads fields in the order writeToParcel writes them; direction comes back from its name
     * through Direction.valueOf.
     */
    public PlacedWord(Parcel in) {
        this.word = in.readString();
        this.row = in.readInt();
        this.column = in.readInt();
        this.direction = Direction.valueOf(in.readString());
        this.color = in.readInt();
    }

    /**
     * Order follows the "bn" locale Collator rather than char codes.
     */
    public int compareWord(PlacedWord pl) {
        Locale locale;
        try {
            locale = new Locale("bn");
        } catch (Exception e) {
            locale = Locale.ENGLISH;
        }
        Collator collator = Collator.getInstance(locale);
        String word1 = this.word.toLowerCase(locale);
        String word2 = pl.getWord().toLowerCase(locale);
        return collator.compare(word1, word2);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeInt(row);
        dest.writeInt(column);
        dest.writeString(direction.name());
        dest.writeInt(color);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getWord() {
        return word;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public Direction getDirection() {
        return direction;
    }

    public static final Parcelable.Creator<PlacedWord> CREATOR = new Parcelable.Creator<PlacedWord>() {

        public PlacedWord createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public PlacedWord[] newArray(int size) {
            return createArray(size);
        }

        public PlacedWord readFromParcel(Parcel in) {
            return new PlacedWord(in);
        }

        public PlacedWord[] createArray(int size) {
            return new PlacedWord[size];
        }
    };

    /**
     * A constant hash keeps hash sets consistent with the containment-based equals below.
     */
    public int hashCode() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        PlacedWord other = (PlacedWord) obj;
        // For example, "abc" equals "cba", and also equals "ab" at any position, because these
        // containment checks return true before position is compared.
        String revOtherWord = new StringBuilder(other.word).reverse().toString();
        String revThisWord = new StringBuilder(word).reverse().toString();

        if (this.word.equals(revOtherWord)
                || this.word.indexOf(other.word) > -1
                || other.word.indexOf(this.word) > -1
                || this.word.indexOf(revOtherWord) > -1
                || other.word.indexOf(revThisWord) > -1) {
            return true;
        }

        if (this.column != other.column) {
            return false;
        }
        if (this.direction != other.direction) {
            return false;
        }
        if (this.row != other.row) {
            return false;
        }
        if (this.word == null) {
            if (other.word != null) {
                return false;
            }
        } else if (!this.word.equals(other.word)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(Object another) {
        return this.compareWord((PlacedWord) another);
    }
}
