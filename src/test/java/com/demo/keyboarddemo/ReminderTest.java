/*
 * Tests the boot and daily-reminder path. A boot broadcast sent to MyReceiver is expected to start
 * StartBootActivity. Once set up, that activity reads the saved language and photo time, schedules
 * a daily alarm, loads words from the contacts and user dictionary cursors into AppState.words,
 * and then finishes. The second test creates the ShowNotification service and checks that it posts
 * a notification, vibrates and sets the next alarm. setUp clears the shared static word list
 * before each test, and rows builds the cursors that the shadow content resolver hands out.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Application app;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // AppState.words is static and outlives a test, so it is cleared here; otherwise the
        // containment and no-duplicates checks would also see words from earlier runs.
        AppState.words.clear();
    }

    /**
     * Builds a cursor with one column and one row per value: rows(WORD, "Qwix") gives a single row
     * holding "Qwix", and with no values the cursor has no rows.
     */
    private static RoboCursor rows(String column, Object... values) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(column));
        Object[][] results = new Object[values.length][];
        for (int i = 0; i < values.length; i++)
            results[i] = new Object[] {values[i]};
        cursor.setResults(results);
        return cursor;
    }

    @Test
    public void bootLoadsSettingsSchedulesReminderAndLoadsWords() throws Exception {
        Calendar photoSet = Calendar.getInstance();
        // The saved photo time is 18:30 on 5 March, and the test expects the first alarm on the
        // following day, the 6th, at AppState.reminderHour.
        photoSet.set(2024, Calendar.MARCH, 5, 18, 30);
        // CurrLang 5 is the value that must reach KeyboardState.languageIndex once the boot
        // activity is set up.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPhotoSet", true)
                .putLong("CurrentMiliSeconds", photoSet.getTimeInMillis()).putInt("CurrLang", 5).commit();
        // The expected words show how contacts are read: "Ann Lee" becomes "ann" and "lee", so
        // display names are split into lower-case words. "abbey" comes from neither cursor, so the
        // list also holds words from another source.
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI,
                rows(ContactsContract.PhoneLookup.DISPLAY_NAME, "Ann Lee", "Zed"));
        shadowOf(app.getContentResolver()).setCursor(UserDictionary.Words.CONTENT_URI,
                rows(UserDictionary.Words.WORD, "Qwix"));

        // onReceive is called directly with the boot action; Robolectric only records the activity
        // it starts, which is why the activity is then built by hand from that intent.
        new MyReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StartBootActivity.class.getName(), started.getComponent().getClassName());

        StartBootActivity boot = Robolectric.buildActivity(StartBootActivity.class, started).setup().get();
        assertEquals(5, KeyboardState.languageIndex);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(6, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(AppState.reminderHour, at.get(Calendar.HOUR_OF_DAY));

        // Polls up to 200 times with 20 ms sleeps, about 4 s in all, and idles the main looper
        // each time so that results posted by the background word loading and the finish() call
        // can run. It stops as soon as both conditions hold.
        for (int i = 0; i < 200 && !(boot.isFinishing() && AppState.wordsLoaded); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(boot.isFinishing());
        assertTrue(AppState.wordsLoaded);
        assertTrue(AppState.words.containsAll(Arrays.asList("ann", "lee", "zed", "qwix", "abbey")));
        // A distinct count equal to the size means no word was added twice.
        assertEquals(AppState.words.size(), AppState.words.stream().distinct().count());
    }

    @Test
    public void alarmPostsPhotoNotificationVibratesAndSetsNextAlarm() throws Exception {
        // setupService creates the service and runs onCreate; every check below relies on effects
        // of that call alone.
        Robolectric.setupService(ShowNotification.class);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(AppState.notificationId);
        assertEquals(app.getString(com.myphotokeybord.androidmobilekeybord.R.string.photosetNotificationText),
                shadowOf(posted).getContentText());
        // Firing the notification's PendingIntent records the activity it would open, which
        // getNextStartedActivity then returns.
        posted.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseImageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("NotificationFlg", false));

        // The vibration must last 400 ms.
        assertEquals(400, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The next alarm's PendingIntent targets ShowNotification again, so the reminder keeps
        // repeating, and it must fire at a time still in the future.
        assertEquals(ShowNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
    }
}
