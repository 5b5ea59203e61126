/*
 * Builds and runs one word-search round. initGame loads words from WordSearchDatabase on a
 * background thread, fills letterGrid with a filler syllable, and places each word where it fits
 * with the most crossings, recording it in solution and locking its cells. showBoard then fills
 * the word list, fades the board in and starts a clock that ticks once a second from startTime.
 * Each board selection arrives in onWordHighlighted, which matches it forwards or backwards
 * against solution, and when foundWords reaches the size of solution it scores the time and shows
 * the score dialog. The paused flag is shared by the timer, the pause and resume paths and the
 * dialog.
 */
package com.norlarex.wordsearch.game;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.a.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.gameActivity.GameHost;
import com.norlarex.wordsearch.gameActivity.MainActivity;
import com.norlarex.wordsearch.prefs.WordSearchDatabase;
import com.norlarex.wordsearch.view.FontTextViewBangla;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Receives board selections as the WSLayout.OnWordHighlightedListener; the grid size is read from
 * the board in initGame, so the 10x10 defaults hold only until then.
 */
public class GameFragment extends h implements WSLayout.OnWordHighlightedListener {
    /**
     * Set in a(Context) only when the context is a MainActivity; formatElapsed and the score
     * dialog use it without a null check.
     */
    GameHost activity;

    /**
     * Shared copy of the Direction values that placeWord reshuffles in place on every call.
     */
    private final Direction[] directions = Direction.values();

    RelativeLayout labelGroup;
    GridView wordGrid;
    WSLayout board;
    String[] words;
    /**
     * Each cell index from 0 to rowCount*columnCount-1 in shuffled order; placeWord tries start
     * cells in this order.
     */
    int randomIndices[];
    private int rowCount = 10;
    private int columnCount = 10;
    /**
     * True where a placed word wrote a syllable; countOverlap allows a crossing there only if the
     * cell already holds the same syllable.
     */
    boolean[][] locked;
    String[][] letterGrid;
    private SyllableSplitter syllableSplitter = new SyllableSplitter();

    FontTextViewBangla timeText;
    long elapsedMillis = 0;

    /**
     * PlacedWord hashes every instance to 0, so membership in these sets goes by
     * PlacedWord.equals.
     */
    HashSet<PlacedWord> solution = new HashSet<PlacedWord>();
    HashSet<PlacedWord> foundWords = new HashSet<PlacedWord>();

    private long startTime = 0;
    private boolean paused = false;

    private WordListAdapter wordListAdapter;

    private ProgressDialog progressDialog;
    private boolean soundEnabled;

    private Handler handler = new Handler();
    /** Releases each sound's player once it has played. */
    private final MediaPlayer.OnCompletionListener releasePlayer = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    /**
     * Recomputes elapsedMillis from startTime on each tick instead of adding a second, so the
     * shown time follows uptime even when a tick runs late. It reposts itself every 1000 ms until
     * paused is set, and stops without reposting when o() returns false.
     */
    private Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            if (!o()) {
                return;
            }
            elapsedMillis = SystemClock.uptimeMillis() - startTime;
            timeText.setText(formatElapsed(elapsedMillis));

            if (!paused) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    /**
     * Splits millis into whole minutes and leftover seconds; for example, 125000 ms gives 2 and 5.
     */
    public String formatElapsed(long millis) {
        int secs = (int) (millis / 1000);
        int minutes = secs / 60;
        secs %= 60;

        // %2s right-aligns each converted number to at least two characters, and the padding space
        // becomes '০', so a one-character number gets that character in front.
        return String.format("%2s", activity.toBengaliNumber(minutes)).replace(' ', '০')
                + ":" + String.format("%2s", activity.toBengaliNumber(secs)).replace(' ', '০');
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_game, container, false);
    }

    /**
     * board must already be set, since the grid size comes from it. A null words means a fresh
     * round: the grids are sized and the round is built on a new thread; a non-null words, as
     * after the subclass restores state, reuses the restored grids and only shows them.
     */
    void initGame() {
        columnCount = board.getNumColumns();
        rowCount = board.getNumRows();
        board.setOnWordHighlightedListener(this);

        soundEnabled = PreferenceManager.getDefaultSharedPreferences(j()).getBoolean("SOUND", true);

        if (words == null) {
            letterGrid = new String[rowCount][columnCount];
            locked = new boolean[rowCount][columnCount];

            showProgress(0);
            Runnable showGame = new Runnable() {
                public void run() {
                    // Order matters: resetBoard reads words[0] for its filler, and placeWords
                    // needs the cleared grid and locks.
                    loadWords();
                    //Place words onto the board
                    resetBoard();
                    placeWords();
                    showBoard();
                }
            };
            Thread thread = new Thread(showGame);
            thread.start();
        } else {
            showBoard();
        }

    }

    /**
     * Does nothing unless o() returns true. startTime is set to now, so the clock counts from 0.
     */
    void showBoard() {
        if (o()) {
            setupWordList();
            showProgress(100);
            if (labelGroup != null) {
                labelGroup.setVisibility(View.VISIBLE);
            }

            board.setVisibility(View.VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);
            board.startAnimation(fadeIn);

            startTime = SystemClock.uptimeMillis();
            handler.postDelayed(timerTask, 0);
        }
    }

    @Override
    public void d() {
        super.d();
        if (paused) {
            paused = false;
            startTime = SystemClock.uptimeMillis() - elapsedMillis;
            handler.postDelayed(timerTask, 0);
        }
        if (j() != null) {
            j().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onWordHighlighted(List<Integer> position) {
        // position holds cell indices row*columnCount+column in selection order; only its first
        // and last entries are compared with word starts.
        int start = position.get(0);
        int end = position.get(position.size() - 1);

        // sb joins the cell syllables in selection order and revsb in reverse, so a word selected
        // from its end still matches. With 10 columns, cells 12, 13 and 14 are row 1, columns 2 to
        // 4.
        StringBuilder sb = new StringBuilder();
        StringBuilder revsb = new StringBuilder();
        for (Integer pos : position) {
            int row = pos / columnCount;
            int col = pos % columnCount;
            String word = letterGrid[row][col];
            sb.append(word);
            revsb.insert(0, word);
        }

        for (PlacedWord placedWord : solution) {
            int pos = placedWord.getRow() * columnCount + placedWord.getColumn();
            // A placed word can match only if its start cell is at one end of the selection, which
            // covers selecting in either direction.
            if (pos != start && pos != end) {
                continue;
            }

            PlacedWord wordItem = null;
            String word = sb.toString();
            if (placedWord.getWord().equals(word)) {
                wordItem = placedWord;
            }
            if (wordItem == null) {
                word = revsb.toString();
                if (placedWord.getWord().equals(word)) {
                    wordItem = placedWord;
                }
            }

            if (wordItem != null) {
                // add returns false for a word already found, so the highlight and list mark are
                // redone but the sound plays only the first time.
                boolean added = foundWords.add(placedWord);

                board.highlightWord(placedWord);

                wordListAdapter.markFound(placedWord);

                if (added && soundEnabled) {
                    MediaPlayer mp = MediaPlayer.create(j(), R.raw.word_found);
                    mp.setOnCompletionListener(releasePlayer);
                    mp.start();
                }
                break;
            }
        }

        //Check complete condition
        if (foundWords.size() == solution.size()) {
            onPuzzleSolved();
        }
    }

    /**
     * Shows the score of the finished board and saves it.
     */
    private void showScoreDialog(final int score) {
        final Dialog dialog = new Dialog(j());
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_score);
        // set transparent background
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // set dialog animation
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        FontTextViewBangla messageText = dialog.findViewById(R.id.message);

        if (activity.isSignedIn()) {
            messageText.setText(this.a(R.string.google_plus_score_message));
        } else {
            messageText.setText(this.a(R.string.google_plus_sign_in_message));
        }

        Button ok = dialog.getWindow().findViewById(R.id.done);
        FontTextViewBangla scoreText = dialog.findViewById(R.id.score);
        scoreText.setText(activity.toBengaliNumber(score));

        paused = true;
        // Difficulty is the column count minus 4, so a 10-column board is saved as 6. The score is
        // saved when the dialog opens and passed to activity.addScore only when Done is pressed.
        saveScore(score, columnCount - 4);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.addScore(score, columnCount - 4);
                l().b();
            }
        });
        dialog.show();
    }

    private void onPuzzleSolved() {
        board.setEnabled(false);
        wordGrid.setEnabled(false);

        if (soundEnabled) {
            MediaPlayer mp = MediaPlayer.create(j(), R.raw.board_finished);
            mp.setOnCompletionListener(releasePlayer);
            mp.start();
        }

        // elapsedMillis holds the value from the last timer tick, not the exact finish time.
        int score = computeScore(elapsedMillis, columnCount);
        showScoreDialog(score);
    }

    int computeScore(long durationMillis, int dimension) {
        // Score rises with the board area and the placed word count, and falls with time. For
        // example, 60000 ms on a 10x10 board with 20 placed words gives 1/60000 * 100 * 20 * 10000,
        // which is 333.
        // A duration of 0 makes the division infinite, and the int cast then clamps it to
        // Integer.MAX_VALUE.
        return (int) (1.0 / durationMillis * dimension * dimension * solution.size() * 10000.0);
    }

    private void loadWords() {
        WordSearchDatabase database = new WordSearchDatabase(j());
        database.open();
        words = database.getRandomWords(1000);
        database.close();
    }

    /**
     * Records the clock text on screen as the time; the subclass runs this on a background
     * executor.
     */
    void saveScore(int score, int difficulty) {
        WordSearchDatabase database = new WordSearchDatabase(j());
        database.open();
        database.recordScore(score, difficulty, timeText.getText().toString());
        database.close();
    }

    /**
     * Any showing dialog is cancelled first; a progress below 100 then shows one non-cancellable
     * spinner, reusing the same ProgressDialog, while 100 or more only closes it.
     */
    public void showProgress(int progress) {
        if (o()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (progress < 100) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(j(), R.style.OSSProgressBarTheme);
                } else {
                    progressDialog.cancel();
                }
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

    }

    @Override
    public void e() {
        paused = true;
        super.e();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Lists solution sorted by PlacedWord.compareTo, with words already in foundWords marked, as
     * after a restore.
     */
    private void setupWordList() {
        board.setLetters(letterGrid);
        ArrayList<PlacedWord> wordItems = new ArrayList<PlacedWord>(solution);
        Collections.sort(wordItems);
        wordListAdapter = new WordListAdapter(j(), wordItems);
        wordListAdapter.addFoundWords(foundWords);
        wordGrid.setAdapter(wordListAdapter);
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        outState.putParcelableArrayList("solution", new ArrayList<PlacedWord>(solution));
        outState.putParcelableArrayList("found", new ArrayList<PlacedWord>(foundWords));
        outState.putStringArray("words", words);
    }

    /**
     * Shuffles every cell index and the word list with one Random, then tries to place each word
     * in that order, so earlier words shape the crossings of later ones.
     */
    private void placeWords() {
        randomIndices = new int[rowCount * columnCount];
        Random rnd = new Random(System.currentTimeMillis());
        //generate randomIndices
        for (int i = 0; i < randomIndices.length; i++) {
            randomIndices[i] = i;
        }
        //shuffle randomIndices
        for (int i = randomIndices.length - 1; i >= 1; i--) {
            int j = rnd.nextInt(i);
            int tmp = randomIndices[i];
            randomIndices[i] = randomIndices[j];
            randomIndices[j] = tmp;
        }

        for (int i = words.length - 1; i >= 1; i--) {
            int j = rnd.nextInt(i);
            String tmp = words[i];
            words[i] = words[j];
            words[j] = tmp;
        }

        for (String word : words) {
            placeWord(word);
        }
    }

    /**
     * Returns early only when the word is longer than both dimensions. Otherwise every cell is
     * tried with every direction, and the first candidate with the highest countOverlap wins
     * because the comparison is strict, so the shuffles choose among ties. A crossing with two
     * matching cells (2) beats an empty fit (0); if every candidate gives -1 the word is skipped.
     */
    private void placeWord(String word) {
        if (word.length() > columnCount && word.length() > rowCount) {
            return;
        }

        Random rnd = new Random();
        for (int i = directions.length - 1; i >= 1; i--) {
            int j = rnd.nextInt(i);
            Direction dir = directions[i];
            directions[i] = directions[j];
            directions[j] = dir;
        }

        Direction selectedDir = null;
        int selectedRow = -1, selectedCol = -1;
        int selectedOverlap = -1;

        for (int pos : randomIndices) {
            int row = pos / columnCount;
            int col = pos % columnCount;
            for (Direction dir : directions) {
                int overlap = countOverlap(word, dir, row, col);
                if (overlap > selectedOverlap) {
                    selectedDir = dir;
                    selectedRow = row;
                    selectedCol = col;
                    selectedOverlap = overlap;
                }
            }
        }

        if (selectedOverlap >= 0) {
            PlacedWord pw = new PlacedWord(word, selectedRow, selectedCol, selectedDir, j());
            writeWordToBoard(pw);
        }
    }

    /**
     * Writes one syllable per cell from the start cell, stepping by the direction's north/south
     * and west/east parts and locking each cell; it relies on countOverlap having checked the
     * path.
     */
    private void writeWordToBoard(PlacedWord placedWord) {
        int row = placedWord.getRow();
        int col = placedWord.getColumn();
        String word = placedWord.getWord();
        Direction dir = placedWord.getDirection();

        syllableSplitter.setText(word);
        ArrayList<String> syllables = syllableSplitter.splitSyllables();

        for (int i = 0; i < syllables.size(); i++) {
            String letter = syllables.get(i);

            letterGrid[row][col] = letter;
            locked[row][col] = true;

            if (dir.isNorth()) {
                row--;
            } else if (dir.isSouth()) {
                row++;
            }

            if (dir.isWest()) {
                col--;
            } else if (dir.isEast()) {
                col++;
            }
        }
        // A word that PlacedWord.equals treats as equal to one already present, such as a
        // substring or reversal, is not added again.
        solution.add(placedWord);
    }

    /**
     * Returns -1 when spaceInDirection is below the word's char count or a locked cell on the path
     * holds a different syllable; otherwise the number of locked cells reused. A three-syllable
     * word whose middle cell already holds its middle syllable gives 1.
     */
    private int countOverlap(String word, Direction dir, int row, int col) {
        int n = spaceInDirection(dir, row, col);
        if (n < word.length()) {
            return -1;
        }
        int overlap = 0;

        syllableSplitter.setText(word);
        ArrayList<String> syllables = syllableSplitter.splitSyllables();

        for (int i = 0; i < syllables.size(); i++) {
            String letter = syllables.get(i);
            if (locked[row][col]) {
                if (!letterGrid[row][col].equals(letter)) {
                    return -1;
                }
            }
            if (locked[row][col]) {
                overlap++;
            }

            if (dir.isNorth()) {
                row--;
            } else if (dir.isSouth()) {
                row++;
            }

            if (dir.isWest()) {
                col--;
            } else if (dir.isEast()) {
                col++;
            }
        }
        return overlap;
    }

    /**
     * Counts cells from (row, col) toward the edge; diagonals take the smaller limit. On a 10x10
     * board, SOUTH_EAST from (7, 2) gives min(3, 8) = 3.
     */
    private int spaceInDirection(Direction dir, int row, int col) {
        int n = 0;
        switch (dir) {

            case NORTH:
                n = row;
                break;
            case SOUTH:
                n = rowCount - row;
                break;
            case EAST:
                n = columnCount - col;
                break;
            case WEST:
                n = col;
                break;
            case NORTH_EAST:
                n = Math.min(row, columnCount - col);
                break;
            case SOUTH_EAST:
                n = Math.min(rowCount - row, columnCount - col);
                break;
            case SOUTH_WEST:
                n = Math.min(rowCount - row, col);
                break;
            case NORTH_WEST:
                n = Math.min(row, col);
                break;
        }
        return n;
    }

    /**
     * Clears found and placed words, the board and every lock, then fills each cell with the first
     * syllable of words[0], or "A" without words, as filler around placed words. Nothing happens
     * unless o() returns true.
     */
    private void resetBoard() {
        if (!o()) {
            return;
        }
        foundWords.clear();
        solution.clear();
        board.reset();
        // Reset all locks
        for (int i = 0; i < locked.length; i++) {
            for (int j = 0; j < locked[i].length; j++) {
                locked[i][j] = false;
            }
        }
        String letter = "A";
        if (words != null && words.length > 0) {
            syllableSplitter.setText(words[0]);
            letter = syllableSplitter.splitSyllables().get(0);
        }
        for (int i = 0; i < letterGrid.length; i++) {
            for (int j = 0; j < letterGrid[i].length; j++) {
                letterGrid[i][j] = letter;
            }
        }
    }

    @Override
    public void v() {
        super.v();
        Runtime.getRuntime().gc();
    }
}
