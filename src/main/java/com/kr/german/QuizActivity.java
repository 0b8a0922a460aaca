/*
 * Runs a quiz for one category. The category id comes from the quizCatID intent extra;
 * LoadQuestions reads that category's questions from SQLite in the background, and a QuizAdapter
 * shows them in a RecyclerView. The question list, adapter and answer map are static fields that
 * LoadQuestions resets before each load. The finish button scores only when every one of
 * noOfTotalQ questions has an entry in userAnswers, empties the map while scoring, and shows the
 * result in a FinishExamDialog, after an interstitial ad when one is loaded.
 */
package com.kr.german;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kr.german.custom.SQLite;
import com.kr.german.custom.adapters.QuizAdapter;
import com.kr.german.custom.beans.QuizBean;
import com.kr.german.custom.dialogs.FinishExamDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static com.kr.german.custom.Constants.noOfTotalQ;
import static com.kr.german.custom.Constants.quizCatID;

public class QuizActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    Button finish;

    /**
     * Holds the questions in display order; userAnswers keys are positions in this list.
     */
    public static ArrayList<QuizBean> quizList;
    public static QuizAdapter adapter;
    /**
     * Maps a question's position in quizList, written as a decimal string, to the answer given;
     * scoring parses each key back to an index.
     */
    public static HashMap<String, String> userAnswers = new HashMap<>();

    private String catId = "";

    /**
     * A field rather than a local, so the ad-close listener can read it after onClick has
     * returned.
     */
    private int finalScore = 0;
    private static InterstitialAd mInterstitialAd;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // Binds recyclerView, finish and adView; the calls below use all three.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getString(R.string.quiz));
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

        // The launching intent must carry extras. catId is set before LoadQuestions starts because
        // the background query reads it.
        catId = getIntent().getExtras().getString(quizCatID);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new LoadQuestions().execute();
        finish.setOnClickListener(this);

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
    public void onClick(View view) {
        if (view == finish) {
            // Scoring needs exactly noOfTotalQ entries. With fewer, a Snackbar reports the error
            // and nothing is scored.
            if (userAnswers.size() == noOfTotalQ) {
                // Each round is scored from zero.
                finalScore = 0;
                String rightAnswer;
                String answer;
                // An explicit iterator is used so that each entry can be removed safely while the
                // map is walked.
                Iterator<Map.Entry<String, String>> iterator = userAnswers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> mapElement = iterator.next();
                    // Writes each key and answer to standard output.
                    System.out.println(mapElement.getKey() + " = " + mapElement.getValue());
                    // The key is parsed as an index into quizList; a non-numeric key throws
                    // NumberFormatException.
                    rightAnswer = quizList.get(Integer.parseInt(mapElement.getKey())).getAnswer();
                    answer = mapElement.getValue();
                    // An answer scores when it equals the right answer of the question at its key,
                    // a list position. For example, 4 right entries out of 6 make the dialog show
                    // 4 of 6.
                    if (rightAnswer.equals(answer))
                        finalScore = finalScore + 1;
                    // The map is empty after scoring, so a later tap finds fewer than noOfTotalQ
                    // entries and shows the Snackbar unless answers are given again.
                    iterator.remove();
                }
                // With an ad ready, the result dialog waits until the ad is closed; otherwise it
                // is shown at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            new FinishExamDialog(QuizActivity.this, finalScore, noOfTotalQ).show();
                        }
                    });
                } else {
                    new FinishExamDialog(QuizActivity.this, finalScore, noOfTotalQ).show();
                }

            } else
                Snackbar.make(findViewById(android.R.id.content),getString(R.string.error_exam),Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes the quiz without showing the interstitial.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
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

    /**
     * Loads the chosen category's questions: onPreExecute and onPostExecute run on the main
     * thread, and doInBackground runs off it.
     */
    private class LoadQuestions extends AsyncTask<Void, Void, ArrayList<QuizBean>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared list and answers before each load, so questions and answers
            // from an earlier quiz are not kept.
            quizList = new ArrayList<>();
            userAnswers.clear();
        }

        @Override
        protected ArrayList<QuizBean> doInBackground(Void... voids) {
            SQLite sqLite = new SQLite(getApplicationContext());
            sqLite.openDataBase();

            // Queries by the catId read from the intent in onCreate.
            ArrayList<QuizBean> exam = sqLite.getExam(catId);

            sqLite.close();

            return exam;
        }

        @Override
        protected void onPostExecute(ArrayList<QuizBean> questions) {
            super.onPostExecute(questions);
            // Fills the fresh list made in onPreExecute, then attaches a new adapter over it.
            quizList.addAll(questions);
            adapter = new QuizAdapter(quizList, QuizActivity.this);
            recyclerView.setAdapter(adapter);
        }
    }

}
