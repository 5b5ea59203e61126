package com.norlarex.wordsearch.gameActivity;

/**
 * Callbacks that fragments use to reach their host Activity for Google Play
 * Services functionality, scoring and number formatting. Implemented by
 * MainActivity.
 */
public interface GameHost {
    /**
     * Adds the specified number of points to the player's current score.
     *
     * @param score the number of points to add.
     */
    void addScore(int score, int gameType);

    /**
     * Returns number with each decimal digit replaced by the matching BengaliNumbers entry.
     */
    String toBengaliNumber(int number);

    // Are we currently signed in?
    boolean isSignedIn();

    // Show the achievements UI
    void showAchievements();

    // Show the leaderboards UI
    void showLeaderboards();

    // is the network available?
    boolean isNetworkAvailable();

    void signOut();

    void startSignIn();
}
