/*
 * Drives the saved-translations screen, the settings screen and the daily reminder through real
 * activities under Robolectric. Records are inserted straight into tbl_records through DBManager,
 * then FavouriteActivity is started and its RecyclerView is read back with notes(). Each move to
 * another screen goes through TranslateActivityTest.next. The settings and reminder tests check
 * the shadow AlarmManager, the mySharedPref singleton and the shadow NotificationManager, and one
 * test fires the scheduled alarm to follow the notification through to the home screen. resetApp
 * runs before each test so the DBManager and mySharedPref singletons are rebuilt for it.
 */
package com.sydatro.vtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.vtranslator.myHelper.AlarmReceiver;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myModel.FavouriteModel;
import com.sydatro.vtranslator.mySampleapp.Constants;
import com.sydatro.vtranslator.mySampleapp.FavouriteActivity;
import com.sydatro.vtranslator.mySampleapp.MainActivity;
import com.sydatro.vtranslator.mySampleapp.MyAlarmNotification;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Saved, Settings and the daily notification. */
@RunWith(RobolectricTestRunner.class)
public class SavedSettingsTest {

    /**
     * One application context serves the database, the preferences and every system service looked
     * up here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void savedRemovesOneRecordEditsCopiesSharesAndDeletesAll() throws Exception {
        // Rows are written with raw column names; from_text is what the saved list shows in
        // tv_note, and toText_text is what the edit screen shows as the translation.
        for (String note : new String[]{"one", "two", "three"}) {
            ContentValues cv = new ContentValues();
            cv.put("from_text", note);
            cv.put("toText_text", note + " text");
            cv.put("date_time", "2024-05-01 10:00:00");
            cv.put("lang_code", "en");
            cv.put("country_code", "ES");
            cv.put("from_country_name", "English (US)");
            cv.put("to_country_name", "Spanish");
            DBManager.getInstance(app).insert("tbl_records", null, cv);
        }
        Activity saved = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.rv_history);
        assertEquals(Arrays.asList("one", "two", "three"), notes(list));

        // The fav button on the second row, once confirmed, removes "two" from both the list and
        // the table, leaving "one" and "three" in order.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fav).performClick();
        yes();
        assertEquals(Arrays.asList("one", "three"), notes(list));
        List<String> stored = new ArrayList<>();
        for (FavouriteModel record : DBManager.getInstance(app).getAllRecords()) {
            stored.add(record.getSpeechNote());
        }
        assertEquals(Arrays.asList("one", "three"), stored);

        // After the removal, row 1 is "three"; confirming its more button opens the edit screen
        // with that record's source text and translation.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more).performClick();
        yes();
        Activity edit = TranslateActivityTest.next(saved);
        TextView text = edit.findViewById(R.id.et_to_text);
        assertEquals("three", ((TextView) edit.findViewById(R.id.et_from_text)).getText().toString());
        assertEquals("three text", text.getText().toString());
        text.setText("edited");
        // Copy and share both use the edited text now in the field, not the stored "three text";
        // share starts a chooser whose EXTRA_INTENT carries that text.
        edit.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
        assertEquals("edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        edit.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(edit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("edited", share.getStringExtra(Intent.EXTRA_TEXT));
        // Saving returns to the saved list, where row 1 now shows the edited translation in
        // tv_speech.
        edit.findViewById(R.id.btn_save).performClick();
        saved = TranslateActivityTest.next(edit);
        list = saved.findViewById(R.id.rv_history);
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_speech);
        assertEquals("edited", row.getText().toString());

        // The count is checked straight after the click, with no dialog pressed, so delete-all
        // empties the list and the table at once.
        saved.findViewById(R.id.deleteAllMessages).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(DBManager.getInstance(app).getAllRecords().isEmpty());
    }

    @Test
    public void settingsShowKeepHistoryAndSetOrCancelTheDailyAlarm() throws Exception {
        // Starting the home screen already schedules one alarm, since the daily setting is on by
        // default.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        home.findViewById(R.id.btn_settings).performClick();
        Activity settings = TranslateActivityTest.next(home);
        CompoundButton keepHistory = settings.findViewById(R.id.sw_keep_history);
        TextView daily = settings.findViewById(R.id.tv_daily);
        assertTrue(keepHistory.isChecked());
        assertEquals("ON", daily.getText().toString());

        keepHistory.performClick();
        mySharedPref sp = mySharedPref.getInstance(app);
        assertFalse(sp.checkSettings().get(mySharedPref.IS_KEEP_HISTORY));

        // Choosing OFF and then pressing Cancel changes nothing: the row still reads ON and the
        // alarm stays scheduled.
        daily(settings, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("ON", daily.getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // OFF with OK updates the label and the stored flag, and cancels the alarm.
        daily(settings, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("OFF", daily.getText().toString());
        assertFalse(sp.checkSettings().get(mySharedPref.IS_DAILY));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // ON with OK schedules the alarm again: it targets AlarmReceiver, repeats once a day and
        // fires at 20:00 local time.
        daily(settings, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("ON", daily.getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20 * 60, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The first trigger is always ahead of now and no more than one day away, so it is the
        // next 20:00 and not one already past.
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void dailyAlarmPostsTheNotificationThatOpensHome() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        // Firing the scheduled alarm and idling runs the receiver, which posts exactly one
        // notification on the stt_channel channel it creates.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("stt_channel", notification.getChannelId());
        assertEquals("stt_channel", manager.getNotificationChannel("stt_channel").getId());

        // Tapping the notification opens MyAlarmNotification, which starts MainActivity and
        // finishes itself.
        notification.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAlarmNotification.class.getName(), open.getComponent().getClassName());
        Activity tapped = Robolectric.buildActivity(MyAlarmNotification.class, open).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void alarmTimeIsTodayBefore20AndTomorrowAfter() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // The clock cannot be set, so a time zone puts local time at 10:xx, then 21:xx.
            for (int hour : new int[]{10, 21}) {
                // The current UTC hour is taken from epoch milliseconds, and the offset moves it
                // to the wanted local hour, kept in the range -12..11; for UTC 23:xx and a target
                // of 10, (10 - 23 + 12) mod 24 = 23, minus 12 gives +11, and 23 + 11 wraps to 10.
                int utcHour = (int) (System.currentTimeMillis() / AlarmManager.INTERVAL_HOUR % 24);
                int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
                // "%+03d" always writes a sign and two digits, so offsets of 11 and -6 become
                // "GMT+11:00" and "GMT-06:00".
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
                Calendar expected = Calendar.getInstance();
                expected.set(Calendar.HOUR_OF_DAY, 20);
                expected.set(Calendar.MINUTE, 0);
                expected.set(Calendar.SECOND, 0);
                expected.set(Calendar.MILLISECOND, 0);
                // At 21:xx local time, 20:00 today has passed, so the expected trigger moves to
                // the next day.
                if (hour > 20) {
                    expected.add(Calendar.DATE, 1);
                }
                assertEquals(hour + ":00", expected.getTimeInMillis(), Constants.setAlarmTime().getTimeInMillis());
            }
        } finally {
            // The default time zone is process-wide, so it is restored even when an assertion
            // fails, keeping other tests on the real zone.
            TimeZone.setDefault(zone);
        }
    }

    private static List<String> notes(RecyclerView list) {
        // Idling first lets pending adapter updates reach the list before each row's note text is
        // read by position.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView note = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_note);
            notes.add(note.getText().toString());
        }
        return notes;
    }

    private static void yes() {
        // Confirms the latest alert dialog, the one the previous click opened, and idles so its
        // result is applied before the next check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings' daily row: picks ON (0) or OFF (1) in the option dialog and presses a button. */
    private static void daily(Activity settings, int option, int button) {
        settings.findViewById(R.id.layout_daily).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item click only selects the option; the button pressed next decides whether it is
        // applied.
        shadowOf(dialog.getListView()).performItemClick(option);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
