/*
 * Checks under Robolectric how WordSearchDatabase keeps scores for each game type. It tracks each
 * type's high score and which recorded scores stay listed as more arrive, and a type keeps its
 * rows when another type records.
 */
package com.norlarex.wordsearch.prefs;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordSearchDatabaseTest {

    /**
     * Reads column 1 of every getScores row in the order the cursor gives, and the list assertions
     * below depend on that order.
     */
    private static List<Integer> scores(WordSearchDatabase database, int gameType) {
        List<Integer> scores = new ArrayList<Integer>();
        Cursor cursor = database.getScores(gameType);
        while (cursor.moveToNext()) {
            scores.add(cursor.getInt(1));
        }
        return scores;
    }

    private static int highScore(WordSearchDatabase database, int gameType) {
        Cursor cursor = database.getHighScore(gameType);
        // moveToFirst must come before getInt, so this assumes getHighScore returns at least one
        // row for the type.
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    @Test
    public void recordScoreKeepsHighScoreAndTopTen() {
        WordSearchDatabase database = new WordSearchDatabase(RuntimeEnvironment.getApplication());
        database.open();
        database.recordScore(3, 1, "০3:০0");
        for (int score = 10; score <= 100; score += 10) {
            database.recordScore(score, 2, "০1:০0");
        }
        assertEquals(100, highScore(database, 2));
        assertEquals(3, highScore(database, 1));
        assertEquals(10, scores(database, 2).size());

        // 5 is below all ten stored type-2 scores, and the count stays ten.
        database.recordScore(5, 2, "০2:০0");
        assertEquals(10, scores(database, 2).size());

        database.recordScore(55, 2, "০0:৫0");
        // 55 raises the count to eleven and is listed after 100, in insertion order rather than by
        // value.
        assertEquals(List.of(10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 55), scores(database, 2));
        database.recordScore(120, 2, "০0:৩0");
        assertEquals(120, highScore(database, 2));
        // Recording 120 removes 10, the oldest and lowest, and keeps eleven rows, while type 1
        // still holds only its 3.
        assertEquals(List.of(20, 30, 40, 50, 60, 70, 80, 90, 100, 55, 120), scores(database, 2));
        assertEquals(List.of(3), scores(database, 1));
    }
}
