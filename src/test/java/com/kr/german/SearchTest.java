/*
 * Tests the search dialog reached from a screen's menu. It types a keyword, taps Search, runs the
 * background work and follows the activity started, if any. The dialog title and the words found
 * depend on the screen searched from: all words from home, one category from a list, or the
 * favourites. Results replace the list they came from, and blank or unmatched keywords are
 * reported to the user.
 */
package com.kr.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private CatsActivity home;

    @Before
    public void setUp() throws Exception {
        Host.install();
        home = Host.launch();
    }

    /** Opens the search dialog from the screen's menu and returns its title. */
    private static String openSearch(Activity screen) {
        Host.menu(screen, R.id.menu_search);
        // The latest dialog is the one the menu item just opened.
        return Host.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.searchTvTitle);
    }

    /** Types the keyword into the open dialog, taps Search and returns the list it opens, or null. */
    private static WordsActivity search(Activity screen, String keyword) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.searchEdtKeyword)).setText(keyword);
        dialog.findViewById(R.id.searchBtnSearch).performClick();
        // The search runs as an AsyncTask, so it has to be settled before any started activity can
        // be seen.
        Host.settle();
        // peek leaves the intent in place for follow to consume. A refused search starts nothing,
        // so null is returned instead of following.
        return shadowOf(screen).peekNextStartedActivity() == null ? null : Host.follow(screen);
    }


    @Test
    public void searchFromHomeFindsMeaningsInAllWords() throws Exception {
        assertEquals("Search all words", openSearch(home));
        // The keyword is padded with spaces, and the expected results show the padding does not
        // stop matches.
        WordsActivity results = search(home, " good ");

        assertEquals("Search", Host.title(results));
        assertEquals(List.of("Guten Morgen", "Gute Nacht"), Host.words(results));
        Host.tap(Host.row(results, R.id.wordsRV, 1), R.id.wordsTvFav);
        // Favourite toggling works on result rows as on category rows.
        assertEquals("Remove from favourites", Host.text(Host.row(results, R.id.wordsRV, 1), R.id.wordsTvFav));
    }

    @Test
    public void searchFromAListStaysInItsScopeAndReplacesIt() throws Exception {
        WordsActivity animals = Host.openCategory(home, "Animals");
        assertEquals("Animals", openSearch(animals));
        // "der Hund" holds no "o" in German but is listed, and its meaning "dog" does hold one.
        WordsActivity results = search(animals, "o");
        // The results screen replaces the category list instead of stacking on it.
        assertTrue(animals.isFinishing());
        assertEquals(List.of("der Hund", "das Pferd", "die Maus", "die Kuh"), Host.words(results));

        Host.tap(Host.row(results, R.id.wordsRV, 0), R.id.wordsTvFav);
        WordsActivity food = Host.openCategory(home, "Food");
        Host.tap(Host.row(food, R.id.wordsRV, 1), R.id.wordsTvFav);
        Host.menu(food, R.id.menu_fav);
        WordsActivity favourites = Host.follow(food);
        assertEquals("Search in favourites", openSearch(favourites));
        // "der Hund", favourited above, is left out even though "der" holds an "e", while "der
        // Käse" is found. So the match does not go by the German word.
        WordsActivity inFavourites = search(favourites, "e");
        assertTrue(favourites.isFinishing());
        assertEquals(List.of("der Käse"), Host.words(inFavourites));

        Host.tap(Host.row(inFavourites, R.id.wordsRV, 0), R.id.wordsTvFav);
        // Unfavouriting a row of a favourites search removes it from the list at once.
        assertEquals(0, Host.words(inFavourites).size());
    }

    @Test
    public void blankKeywordIsRefusedAndNoMatchIsReported() throws Exception {
        openSearch(home);
        // A blank keyword starts nothing; a toast explains why and the dialog stays open.
        assertNull(search(home, "   "));
        assertEquals("Type a word to search for", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The same dialog is reused; an unmatched keyword still opens a list, which is empty and
        // shows a snackbar.
        WordsActivity results = search(home, "zebra");
        assertEquals(0, Host.words(results).size());
        assertEquals("No words found", Host.snackbar(results));
    }
}
