/*
 * Hosts the score screens: sets a layout with an ad banner, shows the banner from the ad listener,
 * requests an ad, loads the Bengali digit strings and, when there is no saved state, puts a
 * BoardListFragment_ into fragmentHolder. Both adapters cast their context to this class to call
 * toBengaliNumber.
 */
package com.norlarex.wordsearch.score;

import android.os.Bundle;
import android.support.v7.app.c;
import android.view.MenuItem;
import android.view.View;

import com.norlarex.wordsearch.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;

public class BaseScoreActivity extends c {

    AdView adView;
    private String[] bengaliNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_one_fragment_with_ad);
        g().a(true);

        // adView is assigned only by ScoreActivity_.onViewChanged, which runs inside the
        // setContentView call above.
        adView.setAdListener(new a_2() {
            @Override
            public void a() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        c_2 request = new c_2.a().a();
        adView.a(request);
        bengaliNumbers = getResources().getStringArray(R.array.BengaliNumbers);

        if (savedInstanceState == null)
            f().a().a(R.id.fragmentHolder, new BoardListFragment_()).b();
    }

    // Replaces each decimal digit with its Bengali numeral
    public String toBengaliNumber(int number) {
        String result = "";
        // Digits are taken lowest first and prepended, so 305 gives the strings for 3, 0, 5, and 0
        // still gives one digit; a negative number yields a negative remainder, which is no valid
        // array index.
        do {
            int digit = number % 10;
            number = number / 10;
            result = bengaliNumbers[digit] + result;
        } while (number != 0);

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return false;
    }

}
