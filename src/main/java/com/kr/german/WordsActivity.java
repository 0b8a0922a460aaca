/*
 * Shows a list of words for one category, for the favourites or for a search result, chosen by the
 * data location string of the CategoriesBean in the launching intent. onCreate reads that bean,
 * loads a banner ad, sets up the quiz button for the location and starts LoadWords. LoadWords
 * queries SQLite off the main thread and passes the rows to a WordsAdapter on the main thread. The
 * word list, the adapter, the speech engine and the text to speak are static, so they are shared
 * across instances and can be reached without one. A new TextToSpeech is made on each resume and
 * stopped on pause, and the menu opens favourites, search, sharing or the store.
 */
package com.kr.german;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.kr.german.custom.SQLite;
import com.kr.german.custom.Utils;
import com.kr.german.custom.adapters.WordsAdapter;
import com.kr.german.custom.beans.CategoriesBean;
import com.kr.german.custom.beans.WordsBean;
import com.kr.german.custom.dialogs.SearchDialog;

import java.util.ArrayList;
import java.util.Locale;

import static com.kr.german.custom.Constants.CATBEAN;
import static com.kr.german.custom.Constants.DEV_LINK;
import static com.kr.german.custom.Constants.MARKET;
import static com.kr.german.custom.Constants.quizCatID;

public class WordsActivity extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

    @BindView(R.id.wordsRV)
    RecyclerView recyclerView;

    @BindView(R.id.wordsFabQuiz)
    FloatingActionButton btnQuiz;

    /**
     * The bean this screen shows; its data location is "1" for a category's words, "2" for
     * favourites and "3" for a search, as the branches in LoadWords read it.
     */
    private CategoriesBean catBean;
    /**
     * Set to the category id only for location "1", both in LoadWords and before the search dialog
     * opens.
     */
    private String catId = "";

    /**
     * Static, so each new WordsActivity replaces the adapter and list left by any earlier
     * instance.
     */
    public static WordsAdapter adapter;
    public static ArrayList<WordsBean> wordsList;

    /**
     * speakOut reads both fields, so onResume must have created the engine and speech must hold
     * the text before it is called.
     */
    public static TextToSpeech tts;
    public static String speech ="";

    /**
     * The engine this instance made last; onDestroy shuts down this one, not the shared tts that a
     * newer instance may already have replaced.
     */
    private TextToSpeech ownTts;

    @BindView(R.id.ad_view)
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);

        ButterKnife.bind(this);

        // The launching intent must carry a CategoriesBean under CATBEAN, because every branch
        // below reads catBean.
        catBean = (CategoriesBean) getIntent().getExtras().getSerializable(CATBEAN);
        getSupportActionBar().setTitle(catBean.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2F09B0E577B412460964F24EDB75A3B7")
                .addTestDevice("B2296AFCC299B14FBFC3820AA8A752DB")
                .addTestDevice("9ECF36EE1FA6057764F86599543E8D2D")
                .addTestDevice("83C0A35AFA635574590B9F3AD3C915FB")
                .addTestDevice("619EAEA8F35130CF84C55EE50A3F4511")
                .build();
        adView.loadAd(adRequest);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Only a category list (location "1") offers the quiz, since QuizActivity receives a
        // category id. Other lists hide the button and clear the list's padding.
        if (!catBean.getDataLocation().equals("1")) {
            btnQuiz.hide();
            recyclerView.setPadding(0,0,0,0);
        }
        else {
            btnQuiz.show();
            btnQuiz.setOnClickListener(this);
        }

        // The adapter is attached only in onPostExecute, so the list stays empty until the query
        // returns.
        new LoadWords().execute();

    }

    /**
     * QUEUE_FLUSH drops anything already queued or playing, so each call starts the new text at
     * once.
     */
    public static void speakOut() {

        tts.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
    }



    /**
     * Runs the query that matches the bean's data location on a background thread, then builds the
     * adapter on the main thread.
     */
    private class LoadWords extends AsyncTask<Void, Void, ArrayList<WordsBean>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // A fresh list is made before each query, so a reload never adds to the previous
            // results.
            wordsList = new ArrayList<>();

        }

        @Override
        protected ArrayList<WordsBean> doInBackground(Void... params) {

            // The database is opened and closed inside this one background call, so no connection
            // outlives the task.
            SQLite sqLite = new SQLite(getApplicationContext());
            sqLite.openDataBase();

            // For a location other than "1", "2" or "3", this empty list is what gets returned.
            ArrayList<WordsBean> arrayList = new ArrayList<>();

            if (catBean.getDataLocation().equals("1")) {
                catId = catBean.getId();
                arrayList = sqLite.getWords(catId);
            }

            else if (catBean.getDataLocation().equals("2")) {
                arrayList = sqLite.getFav();
            }

            else if (catBean.getDataLocation().equals("3")) {
                // A search passes the keyword, the search type and the bean's id.
                arrayList = sqLite.getSearch(catBean.getSearchKeyword(), catBean.getSearchType(), catBean.getId());
            }

            sqLite.close();

            return arrayList;

        }

        @Override
        protected void onPostExecute(ArrayList<WordsBean> list) {
            super.onPostExecute(list);

            // The adapter keeps this same static list object, which onPreExecute created.
            wordsList.addAll(list);

            if (catBean.getDataLocation().equals("1")) {
                adapter = new WordsAdapter(wordsList, WordsActivity.this, catBean.getDataLocation());

            } else if (catBean.getDataLocation().equals("2")) {
                if (wordsList.size() == 0)
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_no_fav), Snackbar.LENGTH_LONG).show();
                adapter = new WordsAdapter(wordsList, WordsActivity.this, catBean.getDataLocation());

            } else if (catBean.getDataLocation().equals("3")) {

                if (wordsList.size() == 0)
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_no_search), Snackbar.LENGTH_LONG).show();

                // Search type 3 results are shown in adapter mode "2", the mode favourites use;
                // every other search type uses mode "1", the mode category lists use.
                if (catBean.getSearchType() == 3)
                    adapter = new WordsAdapter(wordsList, WordsActivity.this, "2");
                else
                    adapter = new WordsAdapter(wordsList, WordsActivity.this, "1");
            }

            recyclerView.setAdapter(adapter);


        }
    }

    @Override
    public void onClick(View view) {

        // The quiz button is the only view this activity registers as a click listener.
        if (view == btnQuiz) {

            Intent intent = new Intent(this, QuizActivity.class);
            intent.putExtra(quizCatID,catBean.getId());
            startActivity(intent);
        }

    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // German (Germany) is requested. Missing voice data or an unsupported language shows
            // the same toast as a failed start.
            int result = tts.setLanguage(Locale.GERMANY);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Utils.makeToast(R.string.speech_error, this);
            }

        } else {
           Utils.makeToast(R.string.speech_error, this);
        }
    }

    /*--------------------Handle Menu ---------------------------*/

   /*
    * ----------------------Menu Selection-----------------------
    * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int optionId = item.getItemId();
        if(optionId == R.id.menu_fav) {
            // A new local bean hides the field; favourites need only a title and location "2",
            // with no id.
            CategoriesBean catBean = new CategoriesBean();
            catBean.setTitle(getResources().getString(R.string.fav));
            catBean.setDataLocation("2");
            Intent intent = new Intent(WordsActivity.this, WordsActivity.class);
            intent.putExtra(CATBEAN,catBean);

            startActivity(intent);
            // The current screen finishes, so the favourites screen replaces it rather than
            // stacking on top.
            finish();
            return true;
        }
        else if(optionId == R.id.menu_search) {

            // A category list opens the dialog in mode 2 with its category id, and favourites open
            // it in mode 3 with an empty id. Search results (location "3") open no dialog, but the
            // item still counts as handled.
            if (catBean.getDataLocation().equals("1")) {
                catId = catBean.getId();
                new SearchDialog(WordsActivity.this,2,catBean.getTitle(), catBean.getId()).show();
            }
            else if (catBean.getDataLocation().equals("2")){

                new SearchDialog(WordsActivity.this,3,catBean.getTitle(), "").show();
            }

            return true;
        }
        else if(optionId == android.R.id.home) {

            finish();
            return true;
        }
        else if(optionId == R.id.menu_share) {

            // The shared text is the app name, a space, and the store URL with this package name
            // appended.
            Utils.share(WordsActivity.this,getResources().getString(R.string.app_name) + " " + MARKET +getPackageName());
        }
        else if(optionId == R.id.menu_more) {

            // The market scheme is tried first; if no app can handle it, DEV_LINK opens in a
            // browser instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://dev?id=1234567890123456789")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(DEV_LINK)));
            }


        }


        // Share and "more" fall through to here after they act.
        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onResume() {

        // A new engine goes into both the shared field and ownTts. onInit sets its language once
        // it is ready.
        tts = ownTts = new TextToSpeech(this, this);

        if (adView != null)
            adView.resume();

        super.onResume();

    }

    @Override
    public void onPause() {

        if (adView != null)
            adView.pause();

        // This stops whichever engine the shared field holds at pause time.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {

        if (adView != null)
            adView.destroy();

        if (ownTts != null) {
            ownTts.stop();
            ownTts.shutdown();
        }

        super.onDestroy();
    }

}
