/*
 * Splits text into groups: each character outside post_consonent_diacritics starts a new group,
 * and each character in that array is appended to the group before it. GameFragment uses the
 * groups as board cells and calls setText before each split.
 */
package com.norlarex.wordsearch.game;

import java.util.ArrayList;

public class SyllableSplitter{

    char[] post_consonent_diacritics = {'া', 'ি', 'ী', 'ু', 'ূ', 'ৃ', 'ৄ', 'ে', 'ৈ', 'ো', 'ৌ', 'ৗ'};
    char[] chars;
    /**
     * Counts groups across every call; nothing resets it.
     */
    int syllableCount = 0;

    public SyllableSplitter() {

    }

    public SyllableSplitter(String text) {
        chars = text.toCharArray();
    }

    public void setText(String text) {
        chars = text.toCharArray();
    }

    /**
     * Characters X, a listed mark m, then Y give ["Xm", "Y"]. setText or the String constructor
     * must run first, and text must not begin with a listed character, since set would then get
     * index -1 and throw.
     */
    public ArrayList<String> splitSyllables() {
        ArrayList<String> syllables = new ArrayList<String>();
        String syllable = "";
        for(char ch : chars) {
            boolean is_vawel_sign = false;
            for(char vawel_sign : post_consonent_diacritics) {
                if(ch == vawel_sign) {
                    is_vawel_sign = true;
                    break;
                }
            }
            if(is_vawel_sign) {
                syllable += ch;
                syllables.set(syllables.size()-1,syllable);
            }
            else {
                syllable = ch+"";
                syllables.add(ch+"");
                syllableCount++;
            }
        }
        return syllables;
    }
}
