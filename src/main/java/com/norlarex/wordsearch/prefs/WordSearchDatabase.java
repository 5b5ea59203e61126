/*
 * Opens the prepackaged SQLite asset wordsearch.db for random words from table "bn", per-game-type
 * high scores in game_type, and a top-ten list per game type in score. open() must run before any
 * query, because database and tableName stay null until then. Cursor-returning methods leave
 * closing to the caller.
 */
package com.norlarex.wordsearch.prefs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class WordSearchDatabase extends SQLiteAssetHelper {

    private SQLiteDatabase database;
    private String  tableName;

    public WordSearchDatabase(Context context) {
        super(context, "wordsearch.db", null, 1);
        // With forced upgrade, raising the version number makes the helper overwrite the database
        // with the asset copy, discarding recorded high scores and scores.
        setForcedUpgrade();
    }

    public void open() {
        database = getReadableDatabase();
        tableName = "bn";
    }



    public String[] getRandomWords(int numberOfRandomWordsToReturn){

        // ORDER BY and LIMIT travel inside the table argument, and the word is read from column 0.
        // A table with fewer rows than requested gives a shorter array.
        Cursor wordCursor = database.query((tableName + " Order BY RANDOM() LIMIT " +numberOfRandomWordsToReturn),  new String[]{"*"},
                null, null, null, null, null);

        // On an empty result isAfterLast is already true, so the loop is skipped and an empty
        // array comes back.
        wordCursor.moveToFirst();

        String[] databaseWordList = new String[wordCursor.getCount()];
        int i = 0;
        while (!wordCursor.isAfterLast()) {
            databaseWordList[i] = wordCursor.getString(0);
            wordCursor.moveToNext();
            i++;
        }
        wordCursor.close();
        return databaseWordList;
    }


    public Cursor getGameTypes(){
        return database.query("game_type", null, null, null, null, null, null);
    }

    public Cursor getHighScore(int gameType){
        return database.query("game_type", new String[]{"high_score"}, "_id = ?", new String[]{Integer.toString(gameType)}, null, null, null);
    }

    public Cursor getScores(int gameType){
        return database.query("score", null, "game_type_id = ?", new String[]{Integer.toString(gameType)}, null, null, null);
    }

    /**
     * Returns the tenth-best score for the game type, or -1 when fewer than ten rows exist.
     */
    private int getTenthScore(int gameType){
        Cursor c = database.query("score", null, "game_type_id = ?", new String[]{Integer.toString(gameType)}, null, null, "score DESC", "10");

        try {
            if(c.moveToPosition(9)){

                return c.getInt(c.getColumnIndex("score"));
            }
            else return -1;
        } finally {
            c.close();
        }
    }
    private void deleteScoresBelow(int score, int gameType){
        database.execSQL("delete from score where score < ? and game_type_id = ?", new Object[]{score, gameType});
    }
    /**
     * The high score changes only when strictly beaten. The score is inserted when fewer than ten
     * exist or it beats the tenth. With a tenth of 50 and a score of 60, this game type's rows below
     * 50 are deleted and 60 is inserted.
     */
    public void recordScore(int score, int gameType, String date){
        int highScore = 0;

        Cursor highScoreCursor = getHighScore(gameType);
        // Only the first row's first column is read; if the cursor is null the high score stays 0.
        if(highScoreCursor != null) {
            highScoreCursor.moveToFirst();
            highScore = highScoreCursor.getInt(0);
            highScoreCursor.close();
        }
        if(highScore< score) database.execSQL("update game_type set high_score = " + score + " where  _id = " + gameType);

        int tenthScore = getTenthScore(gameType);
        // Rows equal to the tenth score are kept, so ties can leave more than ten rows.
        if(tenthScore !=-1 && tenthScore < score) deleteScoresBelow(tenthScore, gameType);

        // A tenth score of -1 is below any non-negative score, so while fewer than ten rows exist
        // every such score is inserted.
        if(tenthScore < score) database.execSQL("Insert into score (score, game_type_id, time) values (?, ?, ?)", new Object[]{score, gameType, date});

    }
}
