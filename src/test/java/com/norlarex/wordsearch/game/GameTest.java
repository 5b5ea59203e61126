/*
 * Drives a whole game through MainActivity: a click on the menu's start button opens a game
 * fragment whose board is built off the main thread, so the tests poll until it shows. Drags go in
 * as raw touch events at cell centres, and results are read back from the fragment's fields, the
 * word list's adapter, the board's saved state, the created media players, the score dialog and
 * the database. Each test gets a fresh activity from the @Before method.
 */
package com.norlarex.wordsearch.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.gameActivity.MainActivity;
import com.norlarex.wordsearch.intro.MainMenuFragment;
import com.norlarex.wordsearch.prefs.WordSearchDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.Collator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Every MediaPlayer the app creates, in order, collected by the create listener set in
     * startMenu.
     */
    private final List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();
    private ActivityController<MainActivity> controller;

    @Before
    public void startMenu() {
        // With no player account set the app starts signed out, which the score dialog's message
        // check depends on.
        System.clearProperty("play.games.player");
        String prefix = "android.resource://com.norlarex.wordsearch/";
        // Each sound resource is registered under its android.resource URI as a 100 ms clip with
        // no preparation delay, so the shadow player can load and play it.
        for (int sound : new int[]{R.raw.word_found, R.raw.board_finished}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(prefix + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // The listener fires for each new player, so the list also counts sounds started later in
        // a test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object shown() {
        return controller.get().getFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** Waits for the board that loads off the main thread. */
    private InjectedGameFragment board() throws InterruptedException {
        // Up to 500 tries 10 ms apart, about five seconds; each round first runs main-thread posts
        // so a finished board can be attached.
        for (int i = 0; i < 500; i++) {
            idle();
            InjectedGameFragment game = (InjectedGameFragment) shown();
            // Waits until the board exists and is visible, not merely created.
            if (game.board != null && game.board.getVisibility() == View.VISIBLE) {
                return game;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the board never showed");
    }

    private InjectedGameFragment startGame() throws InterruptedException {
        controller.get().findViewById(R.id.btn_start_game).performClick();
        return board();
    }

    /** The cell steps cells from (row, col) towards dir. */
    private static int[] cell(int row, int col, Direction dir, int steps) {
        // Rows grow southwards and columns eastwards; for example NORTH_WEST with 2 steps from (3,
        // 3) gives (1, 1).
        return new int[]{row + (dir.isSouth() ? steps : dir.isNorth() ? -steps : 0),
                col + (dir.isEast() ? steps : dir.isWest() ? -steps : 0)};
    }

    /** The first and last cells of a placed word. */
    private static int[][] ends(PlacedWord word) {
        // One syllable per cell, so a three-syllable word such as আকাশ ends two steps from its
        // start.
        int steps = new SyllableSplitter(word.getWord()).splitSyllables().size() - 1;
        return new int[][]{{word.getRow(), word.getColumn()},
                cell(word.getRow(), word.getColumn(), word.getDirection(), steps)};
    }

    /** Drags on the board from one cell {row, col} to another. */
    private static void drag(WSLayout board, int[] from, int[] to) {
        // One cell's side in pixels; the same size is used on both axes, treating cells as square.
        float size = board.getWidth() / (float) board.getNumColumns();
        // Points are {row, col}; x comes from the column and y from the row, each at the cell's
        // centre.
        int[][] points = {from, to, to};
        // No ACTION_DOWN is sent: the stroke is a move onto the first cell, a move onto the last,
        // then a lift there.
        int[] actions = {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i],
                    (points[i][1] + 0.5f) * size, (points[i][0] + 0.5f) * size, 0));
        }
    }

    private static Set<PlacedWord> highlighted(WSLayout board) {
        // The words the board highlights as found, read from its saved instance state.
        return new HashSet<PlacedWord>(((WSLayout.SavedState) board.onSaveInstanceState()).placedWords);
    }

    private static boolean struck(InjectedGameFragment game, PlacedWord word) {
        ListAdapter list = game.wordGrid.getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            // Matched by identity, so the word must be the very object the adapter holds.
            if (list.getItem(i) == word) {
                TextView text = (TextView) list.getView(i, null, game.wordGrid);
                // A found word is shown struck through in the list.
                return (text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
            }
        }
        throw new AssertionError(word.getWord() + " is not listed");
    }

    @Test
    public void startGameShowsBoardOfSyllablesSortedWordListAndBengaliClock() throws Exception {
        InjectedGameFragment game = startGame();

        // With no settings changed the board is 5×5.
        assertEquals(5, game.board.getNumColumns());
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                TextView cell = (TextView) ((ViewGroup) game.board.getChildAt(row)).getChildAt(col);
                assertEquals(game.letterGrid[row][col], cell.getText().toString());
                // Each cell holds exactly one syllable.
                assertEquals(1, new SyllableSplitter(cell.getText().toString()).splitSyllables().size());
            }
        }
        for (PlacedWord word : game.solution) {
            List<String> syllables = new SyllableSplitter(word.getWord()).splitSyllables();
            for (int i = 0; i < syllables.size(); i++) {
                // Syllable i of a placed word sits i steps along its direction from the start
                // cell.
                int[] at = cell(word.getRow(), word.getColumn(), word.getDirection(), i);
                assertEquals(syllables.get(i), game.letterGrid[at[0]][at[1]]);
            }
        }
        ListAdapter list = game.wordGrid.getAdapter();
        assertEquals(game.solution.size(), list.getCount());
        // The list is in Bengali collation order, so no adjacent pair compares above zero.
        Collator bengali = Collator.getInstance(new Locale("bn"));
        for (int i = 1; i < list.getCount(); i++) {
            assertTrue(bengali.compare(((PlacedWord) list.getItem(i - 1)).getWord(),
                    ((PlacedWord) list.getItem(i)).getWord()) <= 0);
        }
        // 65.5 s on the clock reads one minute five seconds, zero-padded in Bengali digits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        assertEquals("০১:০৫", game.timeText.getText().toString());
    }

    @Test
    public void dragAcrossPlacedWordMarksItFoundAndPlaysSound() throws Exception {
        InjectedGameFragment game = startGame();
        Set<String> words = new HashSet<String>();
        for (PlacedWord word : game.solution) {
            words.add(word.getWord());
        }
        search:
        for (int pos = 0; pos < 25; pos++) {
            for (Direction dir : Direction.values()) {
                int[] from = {pos / 5, pos % 5}, to = cell(pos / 5, pos % 5, dir, 1);
                // Skips steps that leave the 5×5 grid.
                if (to[0] < 0 || to[0] > 4 || to[1] < 0 || to[1] > 4) {
                    continue;
                }
                String a = game.letterGrid[from[0]][from[1]], b = game.letterGrid[to[0]][to[1]];
                // Both orders are checked because a drag may run either way along a word.
                if (!words.contains(a + b) && !words.contains(b + a)) {
                    drag(game.board, from, to);
                    break search;
                }
            }
        }
        assertTrue(game.foundWords.isEmpty());
        assertTrue(highlighted(game.board).isEmpty());
        assertTrue(sounds.isEmpty());

        // Any placed word will do; dragging from its first to its last cell must mark it.
        PlacedWord word = game.solution.iterator().next();
        drag(game.board, ends(word)[0], ends(word)[1]);

        assertEquals(Set.of(word), game.foundWords);
        assertTrue(struck(game, word));
        assertEquals(Set.of(word), highlighted(game.board));
        // Exactly one sound for the one found word.
        assertEquals(1, sounds.size());
        assertTrue(sounds.get(0).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The 100 ms clip has had 200 ms to finish, and its player has by then been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.get(0)).getState());
    }

    @Test
    public void findingLastWordShowsScoreRecordsItAndAddsToTotal() throws Exception {
        InjectedGameFragment game = startGame();
        // Letting 65 s pass keeps the elapsed time well above zero, so the score is a finite
        // number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        boolean backwards = false;
        // Every other word is dragged from its end back to its start, so reversed drags must count
        // too.
        for (PlacedWord word : new ArrayList<PlacedWord>(game.solution)) {
            int[][] ends = ends(word);
            drag(game.board, ends[backwards ? 1 : 0], ends[backwards ? 0 : 1]);
            backwards = !backwards;
        }
        assertEquals(game.solution, game.foundWords);
        // The expected score is computed the game's own way for a 5×5 board.
        int score = game.computeScore(game.elapsedMillis, 5);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the score in Bengali digits and, since the player is signed out, the
        // sign-in prompt.
        assertEquals(controller.get().toBengaliNumber(score),
                ((TextView) dialog.findViewById(R.id.score)).getText().toString());
        assertEquals(controller.get().getString(R.string.google_plus_sign_in_message),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        WordSearchDatabase database = new WordSearchDatabase(controller.get());
        database.open();
        // The score row is written off the main thread, so this waits up to about five seconds for
        // it.
        for (int i = 0; i < 500 && database.getScores(1).getCount() == 0; i++) {
            Thread.sleep(10);
        }
        Cursor scores = database.getScores(1);
        assertTrue(scores.moveToFirst());
        // Column 1 of the score row holds the score, and its time column keeps the clock text as
        // shown.
        assertEquals(score, scores.getInt(1));
        assertEquals(game.timeText.getText().toString(), scores.getString(scores.getColumnIndex("time")));
        Cursor high = database.getHighScore(1);
        high.moveToFirst();
        assertEquals(score, high.getInt(0));

        // Closing the dialog returns to the menu, which then shows the new total.
        dialog.findViewById(R.id.done).performClick();
        idle();
        assertTrue(shown() instanceof MainMenuFragment);
        assertEquals(score, PreferenceManager.getDefaultSharedPreferences(controller.get())
                .getLong(controller.get().getString(R.string.preference_score), 0));
        assertEquals(controller.get().toBengaliNumber(score),
                ((TextView) controller.get().findViewById(R.id.score)).getText().toString());
        // One sound per found word plus one more when the board is finished.
        assertEquals(game.solution.size() + 1, sounds.size());
    }

    @Test
    public void backOnlyWarnsFirstAndLeavesOnSecondPressWithinTwoSeconds() throws Exception {
        startGame();
        // The first press only shows the warning toast and keeps the game.
        controller.get().onBackPressed();
        assertEquals(controller.get().getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof InjectedGameFragment);

        // 2.1 s later the two-second window has passed, so this press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        controller.get().onBackPressed();
        assertTrue(shown() instanceof InjectedGameFragment);

        // A press right after a warning leaves the game for the menu.
        controller.get().onBackPressed();
        idle();
        assertTrue(shown() instanceof MainMenuFragment);
    }

    @Test
    public void turningScreenKeepsBoardWordsFoundWordsAndHighlights() throws Exception {
        InjectedGameFragment game = startGame();
        PlacedWord word = game.solution.iterator().next();
        drag(game.board, ends(word)[0], ends(word)[1]);

        // Recreating the activity, as a screen turn does, builds a new fragment that board() waits
        // for.
        controller.recreate();
        InjectedGameFragment turned = board();

        // A different fragment object, yet the grid, words, found words, strike-through and
        // highlights all carry over.
        assertNotEquals(game, turned);
        assertTrue(Arrays.deepEquals(game.letterGrid, turned.letterGrid));
        TextView firstCell = (TextView) ((ViewGroup) turned.board.getChildAt(0)).getChildAt(0);
        assertEquals(game.letterGrid[0][0], firstCell.getText().toString());
        assertEquals(game.solution, turned.solution);
        assertEquals(game.solution.size(), turned.wordGrid.getAdapter().getCount());
        assertEquals(Set.of(word), turned.foundWords);
        assertTrue(struck(turned, turned.foundWords.iterator().next()));
        assertEquals(Set.of(word), highlighted(turned.board));
    }
}
