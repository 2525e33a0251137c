/*
 * Runs each time its alarm starts it. It posts a notification that opens ChooseImageActivity with
 * the NotificationFlg extra and vibrates for 400 ms. It then re-arms the repeating alarm that
 * starts this same service, records the next due time and stops itself. It offers no binding
 * interface, as onBind returns null.
 */
package com.demo.keyboarddemo;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.myphotokeybord.androidmobilekeybord.R;

public class ShowNotification extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Intent intent = new Intent(this, ChooseImageActivity.class);
		intent.putExtra("NotificationFlg", true);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(AppState.notificationId, new android.support.v4.app.NotificationCompat.Builder(this).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)).setContentTitle(getResources().getString(R.string.app_name)).setContentText(getResources().getString(R.string.photosetNotificationText)).setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.drawable.icon).setTicker(getResources().getString(R.string.app_name))
				.setWhen(System.currentTimeMillis()).build());
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(400);
		// Uses the same intent as the alarm set in StartBootActivity; cancelling with it first
		// leaves a single repeating schedule.
		PendingIntent pintent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
		SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pintent);
		// The next run is one notificationInterval from now, then one every interval; for example,
		// an interval of 86,400,000 ms fires about a day later.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AppState.notificationInterval, AppState.notificationInterval, pintent);
		// Stores the same first-trigger time under tomorrowMili; commit writes it synchronously
		// before the service stops.
		pref.putLong("tomorrowMili", System.currentTimeMillis() + AppState.notificationInterval);
		pref.commit();
		// Stops the service once onCreate's work is done, so the next alarm creates it again and
		// reruns onCreate.
		stopService(new Intent(getApplicationContext(), ShowNotification.class));
		Log.i("ShowNotification", "Notification created");
	}
}
