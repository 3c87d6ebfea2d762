/*
 * Robolectric tests of MainActivity, each run after TestSupport.resetApp. One checks that the
 * package's launch intent targets MainActivity and that its six entry buttons are shown with their
 * labels. The other reads ShadowAlarmManager to check three things: the first start schedules a
 * daily repeating alarm, it records IS_ALARMS_SET, and a second start does not schedule again.
 */
package com.sydatro.vtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.sydatro.vtranslator.mySampleapp.Constants;
import com.sydatro.vtranslator.mySampleapp.MainActivity;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The launcher opens the home screen, which sets the daily alarm once. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void launcherOpensHomeWithEveryEntry() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // ids and texts pair by index, so both arrays must keep the same length and order. Each
        // label is also the assertion message, so a failure names the button.
        int[] ids = {R.id.btn_voice, R.id.btn_text, R.id.btn_camera, R.id.btn_saved, R.id.btn_settings, R.id.btn_clipboard};
        String[] texts = {"Voice", "Text", "Camera", "Saved", "Settings", "Translate clipboard text"};
        for (int i = 0; i < ids.length; i++) {
            Button entry = home.findViewById(ids[i]);
            // isShown is true only when the button and all its ancestors are visible and it is
            // attached to a window.
            assertTrue(texts[i], entry.isShown());
            assertEquals(texts[i], entry.getText().toString());
        }
    }

    @Test
    public void firstStartSetsTheDailyAlarmOnce() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The earliest scheduled alarm, or null when none is set.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // A one-day repeat interval shows the alarm repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(mySharedPref.getInstance(app).getBooleanPref(mySharedPref.IS_ALARMS_SET, false));

        // IS_ALARMS_SET is recorded: a later start does not set it again.
        Constants.cancelAlarm(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first alarm was cancelled just before, so a null here proves the second start
        // scheduled nothing.
        assertNull(alarms.getNextScheduledAlarm());
    }
}
