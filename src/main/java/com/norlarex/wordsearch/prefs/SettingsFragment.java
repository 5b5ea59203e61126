package com.norlarex.wordsearch.prefs;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.norlarex.wordsearch.R;

/**
 * The settings screen: the grid size and sound.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
