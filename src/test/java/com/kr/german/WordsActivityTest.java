/*
 * Opens category word lists from the home grid and checks each row's text, copy, sound and
 * favourite actions. It also checks the favourites screen, and share and more from the menus.
 * Sound has two paths: a recording played through MediaPlayer, or the shared static
 * WordsActivity.tts once it is set to German. Favourites stay in the database, so a list opened
 * later shows marks made in an earlier one. The last test makes the store intent unresolvable to
 * reach the web fallback.
 */
package com.kr.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.kr.german.custom.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WordsActivityTest {

    private CatsActivity home;

    @Before
    public void setUp() throws Exception {
        Host.install();
        home = Host.launch();
    }


    @Test
    public void tappingACategoryListsItsWordsAndUpClosesIt() throws Exception {
        WordsActivity list = Host.openCategory(home, "Animals");

        assertEquals("Animals", Host.title(list));
        // The expected order is the database's order for this category, not alphabetical order.
        assertEquals(List.of("der Hund", "die Katze", "das Pferd", "der Vogel", "die Maus", "der Fisch",
                "die Kuh", "das Schaf"), Host.words(list));
        View first = Host.row(list, R.id.wordsRV, 0);
        assertEquals("der Hund", Host.text(first, R.id.wordsTvWord));
        assertEquals("dair hoont", Host.text(first, R.id.wordsTvPhonetic));
        assertEquals("dog", Host.text(first, R.id.wordsTvMeaning));
        // A category list offers the quiz button.
        assertEquals(View.VISIBLE, list.findViewById(R.id.wordsFabQuiz).getVisibility());

        Host.menu(list, android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void copyPutsTheWordOnTheClipboard() throws Exception {
        WordsActivity list = Host.openCategory(home, "Food");

        // Row 1 of Food holds "der Käse".
        Host.tap(Host.row(list, R.id.wordsRV, 1), R.id.wordsTvCopy);

        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("der Käse", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundPlaysTheRecordingOrSpeaksTheWord() throws Exception {
        List<Object> played = Host.recordPlayback();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each created player's shadow so its state can be checked after playback.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Tschüss names a recording that the app does not hold.
        SQLiteDatabase db = Host.database();
        db.execSQL("UPDATE words SET sound = ? WHERE gr_word = ?", new Object[] {"tschuess", "Tschüss"});
        db.close();
        WordsActivity list = Host.openCategory(home, "Greetings");

        // Hallo has a recording: it plays once, no speech is produced, and the phonetic form
        // appears in a toast.
        Host.tap(Host.row(list, R.id.wordsRV, 0), R.id.wordsTvSound);
        assertEquals(1, played.size());
        assertNull(shadowOf(WordsActivity.tts).getLastSpokenText());
        assertEquals("HAH-loh", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // recordPlayback reports a duration of 100 ms, so after one second the player must have
        // ended.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // Tschüss names no held recording: nothing is played, and the expected toast text still
        // appears.
        Host.tap(Host.row(list, R.id.wordsRV, 3), R.id.wordsTvSound);
        assertEquals(1, played.size());
        assertEquals("chuess", ShadowToast.getTextOfLatestToast());

        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        // Text to speech is started by hand and reports German as available, after which the
        // engine's language must be Germany.
        shadowOf(WordsActivity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.GERMANY, shadowOf(WordsActivity.tts).getCurrentLanguage());
        Host.tap(Host.row(list, R.id.wordsRV, 2), R.id.wordsTvSound);
        assertEquals(1, played.size());
        // Bitte, row 2, is spoken by the engine instead of played from a recording.
        assertEquals("Bitte", shadowOf(WordsActivity.tts).getLastSpokenText());
        assertEquals("BIT-tuh", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesAreKeptListedAndRemoved() throws Exception {
        WordsActivity list = Host.openCategory(home, "Greetings");
        Host.tap(Host.row(list, R.id.wordsRV, 1), R.id.wordsTvFav);
        assertEquals("Remove from favourites", Host.text(Host.row(list, R.id.wordsRV, 1), R.id.wordsTvFav));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        Host.tap(Host.row(list, R.id.wordsRV, 3), R.id.wordsTvFav);
        // Two taps on one row undo each other, leaving the word unfavourited.
        Host.tap(Host.row(list, R.id.wordsRV, 3), R.id.wordsTvFav);
        assertEquals("Add to favourites", Host.text(Host.row(list, R.id.wordsRV, 3), R.id.wordsTvFav));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());

        WordsActivity again = Host.openCategory(home, "Greetings");
        // A newly opened list reads the mark back from the database.
        assertEquals("Remove from favourites", Host.text(Host.row(again, R.id.wordsRV, 1), R.id.wordsTvFav));

        // The favourites menu finishes the current list as it starts the new one.
        Host.menu(again, R.id.menu_fav);
        assertTrue(again.isFinishing());
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // The lifecycle is driven in the order of a real hand-over: pause the old screen, start
        // the new one, then stop and destroy the old one. After that, the shared engine must not
        // be shut down.
        instrumentation.callActivityOnPause(again);
        WordsActivity favourites = Host.follow(again);
        instrumentation.callActivityOnStop(again);
        instrumentation.callActivityOnDestroy(again);
        assertFalse(shadowOf(WordsActivity.tts).isShutdown());
        assertEquals("Favourites", Host.title(favourites));
        // The favourites screen hides the quiz button.
        assertEquals(View.GONE, favourites.findViewById(R.id.wordsFabQuiz).getVisibility());
        assertEquals(List.of("Danke"), Host.words(favourites));

        Host.tap(Host.row(favourites, R.id.wordsRV, 0), R.id.wordsTvFav);
        // Unfavouriting in the favourites screen removes the row at once.
        assertEquals(0, Host.words(favourites).size());

        Host.menu(home, R.id.menu_fav);
        // With no favourites left, opening them from home shows an empty list with a snackbar.
        WordsActivity none = Host.follow(home);
        assertEquals("You have no favourites yet", Host.snackbar(none));
    }

    @Test
    public void shareSendsTheStoreLinkAndMoreOpensTheDeveloperPage() throws Exception {
        WordsActivity list = Host.openCategory(home, "Food");
        for (android.app.Activity screen : List.of(home, list)) {
            Host.menu(screen, R.id.menu_share);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            // Share wraps a plain send intent in a chooser, with the app name and store link as
            // its text.
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("German Words https://play.google.com/store/apps/details?id=com.kr.german",
                    send.getStringExtra(Intent.EXTRA_TEXT));

            Host.menu(screen, R.id.menu_more);
            // More first tries the store app's scheme.
            assertEquals("market", shadowOf(screen).getNextStartedActivity().getData().getScheme());
        }

        // Without a store app the web page opens instead.
        shadowOf(home.getApplication()).checkActivities(true);
        // Once Robolectric checks that activities resolve, only this browser entry can handle the
        // developer link. So the "more" item must fall back to opening that link as a web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.DEV_LINK));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        Host.menu(list, R.id.menu_more);
        assertEquals(Constants.DEV_LINK, shadowOf(list).getNextStartedActivity().getDataString());
    }
}
