/*
 * Follows a signed-out player from the main screen's score button to ScoreActivity_. A score saved
 * straight into WordSearchDatabase must show on the first board row and in its list, and another
 * board must show the empty view. Loaders fill the lists off the main thread, so the lists are
 * read through a polling helper.
 */
package com.norlarex.wordsearch.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.g;
import com.norlarex.wordsearch.R;
import com.norlarex.wordsearch.gameActivity.MainActivity;
import com.norlarex.wordsearch.prefs.WordSearchDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    @Test
    public void signedOutMenuScoresShowBoardsAndARecordedScore() throws Exception {
        // With play.games.player cleared, the Play services client stub has no account, so
        // connecting fails and the player stays signed out.
        System.clearProperty("play.games.player");
        WordSearchDatabase db = new WordSearchDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.recordScore(1205, 1, "০1:০5");
        db.close();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_score).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Intents with the ads stub's SHOW_AD action are interstitial screens, not the score
        // screen, so they are skipped.
        while (g.SHOW_AD.equals(intent.getAction())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        ScoreActivity_ activity = Robolectric.buildActivity(ScoreActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        ListView boards = loaded(activity);
        // There are six board rows, and their numbers are drawn in Bengali digits. Only row 0
        // carries the recorded 1205, and row 5 shows zero.
        assertEquals(6, boards.getCount());
        assertEquals("Board ৫×৫", text(boards, 0, R.id.boradSize));
        assertEquals("High score: ১২০৫", text(boards, 0, R.id.score));
        assertEquals("Board ১০×১০", text(boards, 5, R.id.boradSize));
        assertEquals("High score: ০", text(boards, 5, R.id.score));

        // Row 0 is clicked with id 1, the same number as the game type the score was recorded
        // under.
        boards.performItemClick(boards.getAdapter().getView(0, null, boards), 0, 1);
        ListView scores = loaded(activity);
        assertEquals(1, scores.getCount());
        assertEquals("Score: ১২০৫", text(scores, 0, R.id.text));
        // The time text is the stored string, unchanged.
        assertEquals("Time: ০1:০5", text(scores, 0, R.id.score));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());

        // Back must return to the six-row board list rather than close the activity.
        activity.onBackPressed();
        boards = loaded(activity);
        assertEquals(6, boards.getCount());
        boards.performItemClick(boards.getAdapter().getView(1, null, boards), 1, 2);
        // Row 1, clicked with id 2, has no scores, so the empty view shows its text with ic_score
        // as its top drawable.
        assertEquals(0, loaded(activity).getCount());
        TextView empty = activity.findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No scores yet", empty.getText().toString());
        assertEquals(R.drawable.ic_score, shadowOf(empty.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    private static ListView loaded(Activity activity) throws InterruptedException {
        // Polls up to 1000 times, idling the main looper and sleeping 5 ms each time, which gives
        // a background loader about five seconds to deliver its cursor. A missing list or a null
        // cursor counts as not loaded yet.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = activity.findViewById(R.id.listView);
            if (list != null && ((CursorAdapter) list.getAdapter()).getCursor() != null) {
                return list;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no cursor");
    }

    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
