/*
 * Shows SettingsFragment as the screen's content and records that settings were visited when the
 * user leaves by Back or by the action bar's Up button.
 */
package com.norlarex.wordsearch.prefs;

import android.os.Bundle;
import android.view.MenuItem;

public class SettingsActivity extends android.support.v7.app.c {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Display the fragment as the main content.
        g().a(true);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }
    @Override
    public void onBackPressed() {
        // Both Back and Up pass through here, so the flag is set on either exit.
        PreferenceUtils.setBooleanPreference(this, "madeSettings", true);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns false even after handling Up.
        return false;
    }
}
