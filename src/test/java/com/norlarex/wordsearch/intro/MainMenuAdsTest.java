/*
 * Checks that an interstitial ad, once loaded, is shown each time the menu comes back to the
 * foreground, counting the activity starts that carry the ad-showing action.
 */
package com.norlarex.wordsearch.intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.g;
import com.norlarex.wordsearch.gameActivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuAdsTest {

    @Test
    public void loadedInterstitialShowsWhenTheMenuComesBackAndReloadsWhenClosed() {
        System.clearProperty("play.games.player");
        // The readiness flag is static and outlives one activity, so it is reset to begin with no
        // ad loaded.
        MainMenuFragment.interstitialReady = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No ad shows on first launch.
        assertEquals(0, adsShown(controller.get()));

        for (int comeBack = 0; comeBack < 2; comeBack++) {
            // A full trip to the background and back; a second pass showing one more ad means a
            // new one was loaded after the first closed.
            controller.pause().stop().restart().start().resume();
            assertEquals(1, adsShown(controller.get()));
        }
    }

    private static int adsShown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        // Drains all started intents, so each call counts only those since the previous call.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            shown += g.SHOW_AD.equals(started.getAction()) ? 1 : 0;
        }
        return shown;
    }
}
