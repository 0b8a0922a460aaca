/*
 * Checks the word-of-the-day screen: shown fields, copy, favourite toggle, sound, and Up and Back
 * returning home. It also checks how a word is chosen once most words are favourites, and the
 * boot-time alarm whose notification opens the screen. Host.install runs first, so AsyncTasks wait
 * for settle(). The alarm test shifts the default time zone and restores it in a finally block.
 */
package com.kr.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.kr.german.custom.SQLite;
import com.kr.german.custom.beans.WordsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TodayWordActivityTest {

    @Before
    public void setUp() {
        Host.install();
    }

    private static TodayWordActivity open() {
        // Built directly, with no launcher intent.
        return Robolectric.buildActivity(TodayWordActivity.class).setup().get();
    }

    private static String word(TodayWordActivity today) {
        return Host.text(today.getWindow().getDecorView(), R.id.todayTvWord);
    }

    @Test
    public void wordOfTheDayCopiesAndKeepsAFavouriteAndUpGoesHome() throws Exception {
        TodayWordActivity today = open();
        View screen = today.getWindow().getDecorView();
        String word = word(today);
        assertFalse(Host.text(screen, R.id.todayTvMeaning).isEmpty());
        assertFalse(Host.text(screen, R.id.todayTvPhonetic).isEmpty());
        // A second open must show a different word, so the choice is made anew on each open.
        assertNotEquals(word, word(open()));

        Host.tap(screen, R.id.todayTvCopy);
        ClipboardManager clipboard = (ClipboardManager) today.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(word, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Host.tap(screen, R.id.todayTvFav);
        assertEquals("Remove from favourites", Host.text(screen, R.id.todayTvFav));
        // Launching home and opening favourites shows the favourite stored by the first screen.
        CatsActivity home = Host.launch();
        Host.menu(home, R.id.menu_fav);
        assertEquals(List.of(word), Host.words(Host.follow(home)));
        // The first screen is still usable after other activities started.
        Host.tap(screen, R.id.todayTvFav);
        assertEquals("Add to favourites", Host.text(screen, R.id.todayTvFav));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());

        Host.menu(today, android.R.id.home);
        assertTrue(today.isFinishing());
        // Up both finishes the screen and starts home.
        assertEquals(CatsActivity.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
        TodayWordActivity other = open();
        // Back behaves like Up.
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(CatsActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picksUnshownNonFavouritesThenStillShowsOne() {
        // Installed before any activity exists, so every player created later is recorded.
        List<Object> played = Host.recordPlayback();
        List<String> left = List.of("Hallo", "Bitte", "Tschüss");
        SQLite db = new SQLite(Host.context());
        db.openDataBase();
        // Every word except the three in left becomes a favourite, leaving three candidates for a
        // picker that skips favourites.
        for (String category : new String[] {"1", "2", "3"}) {
            for (WordsBean bean : db.getWords(category)) {
                if (!left.contains(bean.getWord())) {
                    db.addToFav(bean.getId());
                }
            }
        }
        db.close();
        // Tschüss names a recording that the app does not hold.
        SQLiteDatabase words = Host.database();
        words.execSQL("UPDATE words SET sound = ? WHERE gr_word = ?", new Object[] {"tschuess", "Tschüss"});
        words.close();

        List<String> shown = new ArrayList<>();
        // Three opens showing all three candidates means none repeats before each has been shown.
        // The fourth open at the end must still return one of them.
        for (int i = 0; i < 3; i++) {
            TodayWordActivity today = open();
            View screen = today.getWindow().getDecorView();
            shown.add(word(today));
            boolean hasSound = !word(today).equals("Bitte");
            // The expected data gives Bitte no sound control, while Hallo and Tschüss have one.
            assertEquals(hasSound, screen.findViewById(R.id.todayTvSound).isEnabled());
            if (hasSound) {
                int before = played.size();
                Host.tap(screen, R.id.todayTvSound);
                // Only Hallo has a recording that plays. Both words show their phonetic form in a
                // toast.
                assertEquals(word(today).equals("Hallo") ? before + 1 : before, played.size());
                assertEquals(Host.text(screen, R.id.todayTvPhonetic), ShadowToast.getTextOfLatestToast());
            }
        }
        assertTrue(shown.containsAll(left));
        assertTrue(left.contains(word(open())));
    }

    @Test
    public void bootSchedulesTheDailyReminderWhichOpensTheWordOfTheDay() throws Exception {
        Context context = Host.context();
        // A boot at 23:00 local time, when today's 20:01 has passed.
        TimeZone zone = TimeZone.getDefault();
        // Picks a raw offset that makes the current local time 23:00. For example, at 10:00 UTC
        // the offset is 13 h, which is above half a day, so it becomes 13 − 24 = −11 h and the
        // local time is 23:00 of the day before.
        long now = System.currentTimeMillis();
        long day = AlarmManager.INTERVAL_DAY;
        long offset = Math.floorMod(23 * AlarmManager.INTERVAL_HOUR - now, day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "late"));
        // Created while the shifted zone is the default, so it keeps that zone after the default
        // is restored.
        Calendar at = Calendar.getInstance();
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // Lets the boot receiver's background work and main-looper messages finish before the
            // alarm is read.
            Host.settle();
        } finally {
            TimeZone.setDefault(zone);
        }

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Since 20:01 has already passed at 23:00, the next trigger must fall within the coming
        // day.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() < now + day);
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, at.get(Calendar.MINUTE));

        // Firing the alarm's PendingIntent must post exactly one notification.
        alarm.operation.send();
        Host.settle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("German Words", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your German word of the day is waiting", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        posted.get(0).contentIntent.send();
        // The content intent is started from the application, so the started activity is read from
        // its shadow.
        Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TodayWordActivity.class.getName(), opened.getComponent().getClassName());
    }
}
