/*
 * Starts MainActivity and checks what its menu shows: the stored total in Bengali digits and the
 * signed-out controls, plus the digit conversion on its own.
 */
package com.norlarex.wordsearch.gameActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.norlarex.wordsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuShowsTotalScoreInBengaliDigitsAndSignedOutState() {
        // No player account is set, so the activity starts signed out.
        System.clearProperty("play.games.player");
        Application app = RuntimeEnvironment.getApplication();
        // A total of 1205 is stored before launch, and the menu must read it on start.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(app.getString(R.string.preference_score), 1205).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("১২০৫", ((TextView) activity.findViewById(R.id.score)).getText().toString());
        assertEquals(app.getString(R.string.google_plus_sign_in_message),
                ((TextView) activity.findViewById(R.id.googleMessage)).getText().toString());
        // Signed out: sign-in shows, sign-out is hidden but keeps its space, and achievements take
        // no space at all.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sign_out_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_achievement).getVisibility());
    }

    @Test
    public void toBengaliNumberWritesEachDigit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Zero gives one digit rather than an empty string, and each digit of 907, the inner zero
        // too, is mapped on its own.
        assertEquals("০", activity.toBengaliNumber(0));
        assertEquals("৯০৭", activity.toBengaliNumber(907));
    }
}
