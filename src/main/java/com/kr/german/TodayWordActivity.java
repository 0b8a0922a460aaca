/*
 * Shows one word read from the database as today's word, with its phonetic form and meaning, plus
 * buttons to copy it, play its sound and toggle it as a favourite. The word is read on the main
 * thread in onCreate and kept in wordsBean. The click listeners read wordsBean, and the favourite
 * toggle also updates it so that the next tap matches the database. Up and back both start
 * CatsActivity and finish this one, after an interstitial ad when one is loaded.
 */
package com.kr.german;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kr.german.custom.SQLite;
import com.kr.german.custom.Utils;
import com.kr.german.custom.beans.WordsBean;

public class TodayWordActivity extends AppCompatActivity {

    TextView word;
    TextView phonetic;
    TextView meaning;
    TextView copy;
    TextView sound;
    TextView fav;

    /**
     * Holds the loaded word. A null isfav means it is not a favourite; any other value means it
     * is.
     */
    private WordsBean wordsBean;

    /**
     * Static, so one instance is shared by every instance of this activity, and each onCreate
     * replaces it with a new one.
     */
    private static InterstitialAd mInterstitialAd;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_word);
        // Binds the six TextViews and adView; everything after this line uses them.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getString(R.string.today_word));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.app_id));
        // Devices listed with addTestDevice receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2F09B0E577B412460964F24EDB75A3B7")
                .addTestDevice("B2296AFCC299B14FBFC3820AA8A752DB")
                .addTestDevice("9ECF36EE1FA6057764F86599543E8D2D")
                .addTestDevice("83C0A35AFA635574590B9F3AD3C915FB")
                .addTestDevice("619EAEA8F35130CF84C55EE50A3F4511")
                .build();
        adView.loadAd(adRequest);

        // The database is opened, read and closed on the main thread before any view is filled.
        SQLite sqlite = new SQLite(this);
        sqlite.openDataBase();

        wordsBean = sqlite.getTodayWord();

        sqlite.close();

        // Expects getTodayWord to have returned a word; every listener below also reads wordsBean.
        word.setText(wordsBean.getWord());
        phonetic.setText(wordsBean.getHowto());
        meaning.setText(wordsBean.getMeaning());

        // With no sound name, the button is disabled and its icon removed. Otherwise the name is
        // stored as the view's tag, the sound icon is set and the button is enabled.
        if (wordsBean.getSound() == null) {
            sound.setEnabled(false);
            sound.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            sound.setTag(wordsBean.getSound());
            sound.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sound, 0);
            sound.setEnabled(true);
        }

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only the word itself, not its phonetic form or meaning.
                Utils.copyToClipboard(TodayWordActivity.this,wordsBean.getWord());
                Utils.makeToast(R.string.copied_successfully,TodayWordActivity.this);
            }
        });
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound name is looked up as a raw resource of this package at play time;
                // getIdentifier returns 0 when no such resource exists, and then nothing plays.
                int id = getResources().getIdentifier(wordsBean.getSound(), "raw", getPackageName());
                Utils.playRaw(TodayWordActivity.this, id);
                // Shows the phonetic text as a toast while the sound plays.
                Utils.makeStringToast(phonetic.getText().toString().trim(),TodayWordActivity.this);
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database and the in-memory isfav flag change together, so each tap takes the
                // opposite branch from the one before.
                if (wordsBean.getIsfav() == null) {
                    //add to fav
                    SQLite db = new SQLite(TodayWordActivity.this);
                    db.openDataBase();
                    db.addToFav(wordsBean.getId());
                    db.close();
                    //change button title and icon
                    fav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove, 0);
                    fav.setText(getString(R.string.remove_from_fav));
                    //update the bean to make it fav
                    wordsBean.setIsfav("1");
                    //popup
                    Utils.makeToast(R.string.added_to_fav,TodayWordActivity.this);
                } else {
                    //remove from fav
                    SQLite db = new SQLite(TodayWordActivity.this);
                    db.openDataBase();
                    db.removeFromFav(wordsBean.getId());
                    db.close();
                    //change button title and icon
                    fav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add, 0);
                    fav.setText(getString(R.string.add_to_fav));
                    //update the bean to make it not fav
                    wordsBean.setIsfav(null);
                    //popup
                    Utils.makeToast(R.string.remove_from_fav_done,TodayWordActivity.this);
                }
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml
        mInterstitialAd.setAdUnitId(getString(R.string.big_ads));

        requestInterstitial();
    }

    /**
     * Returns early while a load is running or an ad is already loaded, so repeated calls start at
     * most one load.
     */
    private void requestInterstitial() {
        if(mInterstitialAd.isLoading() || mInterstitialAd.isLoaded())
            return;
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2F09B0E577B412460964F24EDB75A3B7")
                .addTestDevice("B2296AFCC299B14FBFC3820AA8A752DB")
                .addTestDevice("1ECE58BEF619EF7743EC996BA3853B0D")
                .addTestDevice("83C0A35AFA635574590B9F3AD3C915FB")
                .addTestDevice("619EAEA8F35130CF84C55EE50A3F4511")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up behaves like back: it may show the interstitial, then opens CatsActivity.
        if (id == android.R.id.home) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(TodayWordActivity.this, CatsActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
            } else {
                // Starts CatsActivity explicitly instead of only finishing, so the category screen
                // opens even if it is not below this activity in the back stack.
                startActivity(new Intent(this, CatsActivity.class));
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same flow as the Up action: with an ad ready, navigation waits until the ad closes.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(TodayWordActivity.this, CatsActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        } else {
            startActivity(new Intent(this, CatsActivity.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
