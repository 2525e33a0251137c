/*
 * Prepares the keyboard's word collection and the notification alarms, then closes without setting
 * a layout. onCreate loads settings and, when photo mode is on, arms either an interval alarm or a
 * daily alarm for ShowNotification. It then starts a thread that adds contact names and
 * user-dictionary words to AppState.words. When that thread ends, the UI thread starts
 * WordLoadTask, which appends each line of the wordlist asset in the background and then, back on
 * the UI thread, removes duplicates and marks the words loaded. The activity finishes right after
 * starting the task.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.UserDictionary;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("DefaultLocale")
public class StartBootActivity extends Activity {
	public static StartBootActivity instance;

	/**
	 * Background loader whose string argument and result are only the label load; it reports no
	 * progress.
	 */
	private class WordLoadTask extends AsyncTask<String, String, String> {
		private String taskName = "load";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			loadWordList(params);
			return taskName;
		}

		protected void onProgress(String... params) {
		}

		/**
		 * Runs on the UI thread after the asset has been read. It rebuilds AppState.words through
		 * a HashSet, which drops duplicates across contact, dictionary and asset words but does
		 * not keep their order.
		 */
		protected void finishLoading(String result) {
			Log.d("tag", "StartBootActivity Call");
			AppState.wordsLoaded = true;
			Set<String> hashSet = new HashSet<String>();
			hashSet.addAll(AppState.words);
			Log.d("tag", "No Error");
			AppState.words.clear();
			AppState.words.addAll(hashSet);
		}

		@Override
		protected void onPostExecute(String result) {
			finishLoading(result);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			onProgress(values);
		}

		protected String loadWordList(String... params) {
			loadWordlist();
			return taskName;
		}
	}

	/**
	 * Appends each line of the wordlist asset unchanged, blank lines included, with no duplicate
	 * check. An IOException stops reading and keeps the lines already added.
	 */
	public void loadWordlist() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				AppState.words.add(line);
			}
			reader.close();
		} catch (IOException ex) {
			return;
		}
	}

	/**
	 * Adds lowercase words from contact display names and from the user dictionary, splitting
	 * entries on single spaces and skipping any word already present. Example: a dictionary entry
	 * New York adds new and york.
	 */
	public void loadContactWords() {
		String[] split;
		ContentResolver cr = getContentResolver();
		Cursor cur = cr.query(Contacts.CONTENT_URI, null, null, null, null);
		if (cur.getCount() > 0)
			while (cur.moveToNext()) {
				String name = cur.getString(cur.getColumnIndex(PhoneLookup.DISPLAY_NAME));
				// Contacts without a display name are skipped.
				if (name == null)
					continue;
				if (name.contains(" ")) {
					split = name.split(" ");
					if (split.length > 0)
						for (int i = 0; i < split.length; i++) {
							if (!AppState.words.contains(split[i].toLowerCase())) {
								AppState.words.add(split[i].toLowerCase());
							}
						}
				} else {
					if (!AppState.words.contains(name.toLowerCase())) {
						AppState.words.add(name.toLowerCase());
					}
				}
			}
		cur.close();
		// User dictionary rows get the same split and duplicate check as contact names.
		cur = cr.query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
		while (cur.moveToNext()) {
			String word = cur.getString(cur.getColumnIndex(UserDictionary.Words.WORD));
			if (word.contains(" ")) {
				split = word.split(" ");
				if (split.length > 0) {
					for (int i = 0; i < split.length; i++) {
						if (!AppState.words.contains(split[i].toLowerCase())) {
							AppState.words.add(split[i].toLowerCase());
						}
					}
				}
			} else if (!AppState.words.contains(word.toLowerCase())) {
				AppState.words.add(word.toLowerCase());
			}
		}
		cur.close();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared here and set again only when WordLoadTask finishes.
		AppState.wordsLoaded = false;
		// Settings must be loaded before the photo and notification flags below are read.
		AppState.loadSettings(getApplicationContext());
		if (AppState.photoEnabled) {
			if (AppState.notifyByInterval) {
				// FLAG_CANCEL_CURRENT replaces any earlier pending intent for ShowNotification,
				// and cancel clears a matching alarm before the new one is set.
				PendingIntent pintent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				alarmManager.cancel(pintent);
				// Each time ShowNotification runs, it replaces this alarm with one counted from
				// the current time.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, AppState.notificationInterval, AppState.notificationInterval, pintent);
				// Stops any running ShowNotification instance; the alarm starts it again when due.
				stopService(new Intent(getApplicationContext(), ShowNotification.class));
			} else {
				PendingIntent pintent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				alarmManager.cancel(pintent);
				Calendar cal = Calendar.getInstance();
				// The day comes from notifyStartTime plus reminderDelayMillis and the clock time
				// from reminderHour and reminderMinute, then the alarm repeats daily. Example: if
				// the sum falls on some day at 08:15 and the reminder is 20:00, the first alarm
				// fires at 20:00 that day.
				cal.setTimeInMillis(AppState.notifyStartTime + AppState.reminderDelayMillis);
				cal.set(Calendar.HOUR_OF_DAY, AppState.reminderHour);
				cal.set(Calendar.MINUTE, AppState.reminderMinute);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintent);
			}
		}
		// Static reference to this activity, set before the loading thread starts.
		instance = this;
		try {
			// Contact and dictionary queries run off the UI thread. WordLoadTask is then created
			// and executed on the UI thread, as AsyncTask expects.
			new Thread(new Runnable() {
				public void run() {
					loadContactWords();
					runOnUiThread(new Runnable() {
						public void run() {
							new WordLoadTask().execute(new String[] { "load" });
							// Finishing here does not cancel the task; it keeps filling
							// AppState.words after the activity closes.
							finish();
						}
					});
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onPause() {
		super.onPause();
		overridePendingTransition(0, 0);
	}

	protected void onResume() {
		super.onResume();
		overridePendingTransition(0, 0);
	}
}
