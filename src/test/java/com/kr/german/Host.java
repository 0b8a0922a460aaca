package com.kr.german;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.kr.german.custom.SQLite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Runs the app under Robolectric as the launcher would: AsyncTasks run when settle() is called. */
public final class Host {

    private static PausedExecutorService background;

    private Host() {
    }

    /** Call before starting any activity: AsyncTasks then wait for settle(). */
    public static void install() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs pending background tasks and main-looper messages until both are empty. */
    public static void settle() {
        do {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.hasQueuedTasks());
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's copy of db.db (made on first use), opened for a test to change its words. */
    public static SQLiteDatabase database() {
        new SQLite(context()).close();
        return SQLiteDatabase.openDatabase(context().getDatabasePath("db.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, resolved through the PackageManager. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws ClassNotFoundException {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that {@code from} last started, with the intent it used. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static String title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    /** The category titles that the home grid shows, in grid order. */
    public static List<String> gridTitles(CatsActivity home) {
        GridView grid = home.findViewById(R.id.catGrdView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView title = grid.getAdapter().getView(i, null, grid).findViewById(R.id.title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Taps the home grid's category with this title and returns the screen it opens. */
    public static WordsActivity openCategory(CatsActivity home, String title) throws ClassNotFoundException {
        GridView grid = home.findViewById(R.id.catGrdView);
        int position = gridTitles(home).indexOf(title);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return follow(home);
    }

    /** The laid-out row at this position of the activity's RecyclerView. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Text of a view inside a row or screen. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets what it started finish. */
    public static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    /** Chooses a menu item as the user does from the action bar. */
    public static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        settle();
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The German words that a word list shows, in order. */
    public static List<String> words(WordsActivity list) {
        RecyclerView rv = list.findViewById(R.id.wordsRV);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            words.add(text(row(list, R.id.wordsRV, i), R.id.wordsTvWord));
        }
        return words;
    }

    /** Host setup for MediaPlayer: every sound the app creates plays, and its source is recorded. */
    public static List<Object> recordPlayback() {
        List<Object> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        return played;
    }
}
