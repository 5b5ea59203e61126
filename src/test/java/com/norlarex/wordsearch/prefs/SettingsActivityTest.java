/*
 * Opens the settings screen twice from the menu, first changing the grid size to 7 and turning
 * sound off, then checking both were kept, leaving once by Back and once by the home item. It then
 * starts a game and checks the board has 7 columns, letters in the matching font size and sound
 * disabled, so the settings reach the next game.
 */
package com.norlarex.wordsearch.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.g;
import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.game.GameFragment;
import com.norlarex.wordsearch.game.WSLayout;
import com.norlarex.wordsearch.gameActivity.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsFromMenuShapeTheNextGame() throws Exception {
        System.clearProperty("play.games.player");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);

        // Pass false edits and leaves by Back; pass true checks the saved values and leaves
        // through the action bar's home item.
        for (boolean up : new boolean[] {false, true}) {
            main.findViewById(R.id.btn_settings).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The menu may start an ad before settings, so those intents are skipped to reach the
            // settings one.
            while (g.SHOW_AD.equals(intent.getAction())) {
                intent = shadowOf(main).getNextStartedActivity();
            }
            SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            SettingsFragment fragment =
                    (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
            assertTrue(fragment.getView().isShown());
            // Exactly two preferences: grid size and sound.
            assertEquals(2, fragment.getPreferenceScreen().getPreferenceCount());
            ListPreference gridSize = (ListPreference) fragment.findPreference(main.getString(R.string.pref_key_grid_size));
            CheckBoxPreference sound = (CheckBoxPreference) fragment.findPreference("SOUND");
            if (up) {
                // The summary shows the chosen size as 7×7.
                assertEquals("7×7", gridSize.getSummary().toString());
                assertFalse(sound.isChecked());
                shadowOf(settings).clickMenuItem(android.R.id.home);
            } else {
                gridSize.setValue("7");
                sound.setChecked(false);
                settings.onBackPressed();
            }
            assertTrue(settings.isFinishing());
            // Either way of leaving finishes the screen and sets madeSettings; the flag is removed
            // so the next pass must set it again.
            assertTrue(preferences.getBoolean("madeSettings", false));
            preferences.edit().remove("madeSettings").commit();
        }

        main.findViewById(R.id.btn_start_game).performClick();
        WSLayout board = null;
        // Waits up to 1000 × 5 ms for the board, built off the main thread, to become visible.
        for (int i = 0; i < 1000 && (board == null || board.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            board = main.findViewById(R.id.game_board);
            Thread.sleep(5);
        }
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(7, board.getNumColumns());
        TextView letter = board.findViewById(R.id.letter);
        // The font size array starts at a 5-column board, so 7 columns reads index 2; the text
        // size is turned back into sp by dividing by scaledDensity.
        assertEquals(main.getResources().getIntArray(R.array.font_size)[7 - 5],
                letter.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // soundEnabled is private, so it is read by reflection from the game fragment now shown.
        Field soundEnabled = GameFragment.class.getDeclaredField("soundEnabled");
        soundEnabled.setAccessible(true);
        assertFalse(soundEnabled.getBoolean(main.getFragmentManager().findFragmentById(R.id.fragmentHolder)));
    }
}
