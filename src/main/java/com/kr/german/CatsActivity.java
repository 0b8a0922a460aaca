/*
 * Shows the app's categories in a grid and opens WordsActivity with the tapped CategoriesBean in
 * the CATBEAN extra. LoadCats reads the categories from SQLite on a background thread and fills
 * catsList and the adapter on the main thread. onCreate must bind the views through ButterKnife
 * before gridView or adView are used, because both fields are null until then. A banner ad loads
 * at once and an interstitial is requested. Back shows that interstitial when it is ready and
 * finishes the activity after the ad closes. The options menu opens favourites, search, sharing
 * and the developer's store page.
 */
package com.kr.german;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kr.german.custom.SQLite;
import com.kr.german.custom.Utils;
import com.kr.german.custom.adapters.CatsAdapter;
import com.kr.german.custom.beans.CategoriesBean;
import com.kr.german.custom.dialogs.SearchDialog;

import java.util.ArrayList;

import static com.kr.german.custom.Constants.CATBEAN;
import static com.kr.german.custom.Constants.MARKET;

public class CatsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Set by ButterKnife.bind in onCreate.
     */
    GridView gridView;
    private CatsAdapter adapter;
    /**
     * Backs the grid; onItemClick indexes it by position, so it must hold the same items in the
     * same order as the adapter. It stays empty until LoadCats finishes.
     */
    private ArrayList<CategoriesBean> catsList = new ArrayList<>();
    /**
     * Static, so one instance is shared by every instance of this activity, and each onCreate
     * replaces it with a new one.
     */
    private static InterstitialAd mInterstitialAd;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cats);
        // Fills gridView and adView from the layout set just above. Every use of those fields
        // below depends on this call coming after setContentView.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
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
        // Categories arrive asynchronously. Until onPostExecute runs, the grid has no adapter and
        // catsList is empty, so there are no items to click.
        new LoadCats().execute();
        gridView.setOnItemClickListener(this);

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // With an ad ready, the activity stays open until the ad is closed and the listener calls
        // finish; otherwise it finishes at once.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==R.id.menu_fav) {
            // The favourites entry is not read from the database. It is built here with a title,
            // data location "2" and an empty id, and passed to WordsActivity like any other
            // category.
            CategoriesBean fav = new CategoriesBean();
            fav.setTitle(getResources().getString(R.string.fav));
            fav.setDataLocation("2");
            fav.setId("");
            Intent intent = new Intent(CatsActivity.this, WordsActivity.class);
            intent.putExtra(CATBEAN, fav);
            startActivity(intent);
            return true;
        }

        if(id==R.id.menu_search) {
            new SearchDialog(this,1,"","").show();
            return true;
        }

        // Share and more fall through to the superclass result, whereas favourites and search
        // return true.
        if (id==R.id.menu_share) {
            // The shared text is the app name, a space, then MARKET followed by the package name.
            Utils.share(this,getResources().getString(R.string.app_name) + " " + MARKET + getPackageName());
        } else if (id==R.id.menu_more){
            // Tries the market: scheme first; if no installed activity handles it, the
            // ActivityNotFoundException branch opens the web page instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=DEVELOPER_ID"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                startActivity(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(CatsActivity.this, WordsActivity.class);
        // The position maps straight to catsList, which the adapter shows in the same order.
        intent.putExtra(CATBEAN, catsList.get(position));
        startActivity(intent);
    }

    /**
     * doInBackground runs off the main thread; onPostExecute runs on the main thread, where views
     * may be touched.
     */
    private class LoadCats extends AsyncTask<Void, Void, ArrayList<CategoriesBean>> {
        @Override
        protected ArrayList<CategoriesBean> doInBackground(Void... voids) {
            // The database is opened, read and closed within this single background call.
            SQLite db = new SQLite(getApplicationContext());
            db.openDataBase();
            ArrayList<CategoriesBean> list = db.getCategories();
            db.close();
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<CategoriesBean> categories) {
            super.onPostExecute(categories);
            // Items are added to the existing catsList, the same list the new adapter then shows
            // and onItemClick indexes.
            catsList.addAll(categories);
            adapter = new CatsAdapter(CatsActivity.this, catsList);
            gridView.setAdapter(adapter);
        }
    }

}
