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

    private final List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();
    private ActivityController<MainActivity> controller;

    @Before
    public void startMenu() {
        System.clearProperty("play.games.player");
        String prefix = "android.resource://com.norlarex.wordsearch/";
        for (int sound : new int[]{R.raw.word_found, R.raw.board_finished}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(prefix + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object shown() {
        return controller.get().getFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** Waits for the board that loads off the main thread. */
    private InjectedGameFragment board() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            InjectedGameFragment game = (InjectedGameFragment) shown();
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

    private static int length(PlacedWord word) {
        return new SyllableSplitter(word.getWord()).splitSyllables().size() - 1;
    }

    /** Drags on the board from cell (row, col), steps cells towards dir. */
    private static void drag(WSLayout board, int row, int col, Direction dir, int steps) {
        float cell = board.getWidth() / (float) board.getNumColumns();
        int endRow = row + (dir.isSouth() ? steps : dir.isNorth() ? -steps : 0);
        int endCol = col + (dir.isEast() ? steps : dir.isWest() ? -steps : 0);
        float[][] points = {{col, row}, {endCol, endRow}, {endCol, endRow}};
        int[] actions = {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i],
                    (points[i][0] + 0.5f) * cell, (points[i][1] + 0.5f) * cell, 0));
        }
    }

    private static void dragBackwards(WSLayout board, PlacedWord word) {
        int steps = length(word);
        Direction dir = word.getDirection();
        int row = word.getRow() + (dir.isSouth() ? steps : dir.isNorth() ? -steps : 0);
        int col = word.getColumn() + (dir.isEast() ? steps : dir.isWest() ? -steps : 0);
        drag(board, row, col, Direction.fromAngle((float) Math.toRadians(-dir.getAngle() + 180)), steps);
    }

    private static Set<PlacedWord> highlighted(WSLayout board) {
        return new HashSet<PlacedWord>(((WSLayout.SavedState) board.onSaveInstanceState()).placedWords);
    }

    private static boolean struck(InjectedGameFragment game, PlacedWord word) {
        ListAdapter list = game.wordGrid.getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i) == word) {
                TextView text = (TextView) list.getView(i, null, game.wordGrid);
                return (text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
            }
        }
        throw new AssertionError(word.getWord() + " is not listed");
    }

    @Test
    public void startGameShowsBoardOfSyllablesSortedWordListAndBengaliClock() throws Exception {
        InjectedGameFragment game = startGame();

        assertEquals(5, game.board.getNumColumns());
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                TextView cell = (TextView) ((ViewGroup) game.board.getChildAt(row)).getChildAt(col);
                assertEquals(game.letterGrid[row][col], cell.getText().toString());
                assertEquals(1, new SyllableSplitter(cell.getText().toString()).splitSyllables().size());
            }
        }
        for (PlacedWord word : game.solution) {
            SyllableSplitter splitter = new SyllableSplitter(word.getWord());
            int row = word.getRow(), col = word.getColumn();
            for (String syllable : splitter.splitSyllables()) {
                assertEquals(syllable, game.letterGrid[row][col]);
                row += word.getDirection().isSouth() ? 1 : word.getDirection().isNorth() ? -1 : 0;
                col += word.getDirection().isEast() ? 1 : word.getDirection().isWest() ? -1 : 0;
            }
        }
        ListAdapter list = game.wordGrid.getAdapter();
        assertEquals(game.solution.size(), list.getCount());
        Collator bengali = Collator.getInstance(new Locale("bn"));
        for (int i = 1; i < list.getCount(); i++) {
            assertTrue(bengali.compare(((PlacedWord) list.getItem(i - 1)).getWord(),
                    ((PlacedWord) list.getItem(i)).getWord()) <= 0);
        }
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
                int row = pos / 5 + (dir.isSouth() ? 1 : dir.isNorth() ? -1 : 0);
                int col = pos % 5 + (dir.isEast() ? 1 : dir.isWest() ? -1 : 0);
                if (row < 0 || row > 4 || col < 0 || col > 4) {
                    continue;
                }
                String a = game.letterGrid[pos / 5][pos % 5], b = game.letterGrid[row][col];
                if (!words.contains(a + b) && !words.contains(b + a)) {
                    drag(game.board, pos / 5, pos % 5, dir, 1);
                    break search;
                }
            }
        }
        assertTrue(game.foundWords.isEmpty());
        assertTrue(highlighted(game.board).isEmpty());
        assertTrue(sounds.isEmpty());

        PlacedWord word = game.solution.iterator().next();
        drag(game.board, word.getRow(), word.getColumn(), word.getDirection(), length(word));

        assertEquals(Set.of(word), game.foundWords);
        assertTrue(struck(game, word));
        assertEquals(Set.of(word), highlighted(game.board));
        assertEquals(1, sounds.size());
        assertTrue(sounds.get(0).isPlaying());
    }

    @Test
    public void findingLastWordShowsScoreRecordsItAndAddsToTotal() throws Exception {
        InjectedGameFragment game = startGame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        boolean backwards = false;
        for (PlacedWord word : new ArrayList<PlacedWord>(game.solution)) {
            if (backwards) {
                dragBackwards(game.board, word);
            } else {
                drag(game.board, word.getRow(), word.getColumn(), word.getDirection(), length(word));
            }
            backwards = !backwards;
        }
        assertEquals(game.solution, game.foundWords);
        int score = game.computeScore(game.elapsedMillis, 5);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(controller.get().toBengaliNumber(score),
                ((TextView) dialog.findViewById(R.id.score)).getText().toString());
        assertEquals(controller.get().getString(R.string.google_plus_sign_in_message),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        WordSearchDatabase database = new WordSearchDatabase(controller.get());
        database.open();
        for (int i = 0; i < 500 && database.getScores(1).getCount() == 0; i++) {
            Thread.sleep(10);
        }
        Cursor scores = database.getScores(1);
        assertTrue(scores.moveToFirst());
        assertEquals(score, scores.getInt(1));
        assertEquals(game.timeText.getText().toString(), scores.getString(scores.getColumnIndex("time")));
        Cursor high = database.getHighScore(1);
        high.moveToFirst();
        assertEquals(score, high.getInt(0));

        dialog.findViewById(R.id.done).performClick();
        idle();
        assertTrue(shown() instanceof MainMenuFragment);
        assertEquals(score, PreferenceManager.getDefaultSharedPreferences(controller.get())
                .getLong(controller.get().getString(R.string.preference_score), 0));
        assertEquals(controller.get().toBengaliNumber(score),
                ((TextView) controller.get().findViewById(R.id.score)).getText().toString());
        assertEquals(game.solution.size() + 1, sounds.size());
    }

    @Test
    public void backOnlyWarnsFirstAndLeavesOnSecondPressWithinTwoSeconds() throws Exception {
        startGame();
        controller.get().onBackPressed();
        assertEquals(controller.get().getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof InjectedGameFragment);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        controller.get().onBackPressed();
        assertTrue(shown() instanceof InjectedGameFragment);

        controller.get().onBackPressed();
        idle();
        assertTrue(shown() instanceof MainMenuFragment);
    }

    @Test
    public void turningScreenKeepsBoardWordsFoundWordsAndHighlights() throws Exception {
        InjectedGameFragment game = startGame();
        PlacedWord word = game.solution.iterator().next();
        drag(game.board, word.getRow(), word.getColumn(), word.getDirection(), length(word));

        controller.recreate();
        InjectedGameFragment turned = board();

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
