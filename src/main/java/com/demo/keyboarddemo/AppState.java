/*
 * The app's static state: chosen languages, templates, word lists, screen size and the photo
 * reminder, with the loading and saving of all settings (AppState and KeyboardState) from and to
 * the default SharedPreferences.
 */
package com.demo.keyboarddemo;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.demo.keyboarddemo.adapter.LanguageAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

public class AppState {

	// "Name.languageIndex" entries (pref "SelectedLanguages", a JSON array)
	public static ArrayList<String> selectedLanguages = new ArrayList<String>();
	// position of the current language in selectedLanguages (pref "SelectLang")
	public static int selectedLangIndex = 0;
	public static String languageName = "English";
	// the keyboard's own language list, made by attach
	public static LanguageAdapter languageAdapter;

	// pref "templates"
	public static ArrayList<String> templates = new ArrayList<String>();
	public static ArrayList<String> words = new ArrayList<String>();
	public static ArrayList<String> userWords = new ArrayList<String>();
	public static boolean wordsLoaded = false;
	public static boolean wordBoundaryReached = false;

	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public static boolean keyboardReady = false;
	public static boolean panelToggled = false;
	public static int panelMode = 0;
	public static int themeChangeFlag = 0;

	// a photo was set as keyboard picture (pref "isPhotoSet")
	public static boolean photoEnabled = false;
	public static boolean portraitImageSaved = false;

	// the photo reminder: a day later at reminderHour:reminderMinute, then daily
	public static int notificationId = 1;
	public static long notificationInterval = AlarmManager.INTERVAL_DAY;
	public static long reminderDelayMillis = AlarmManager.INTERVAL_DAY;
	public static int reminderHour = 10;
	public static int reminderMinute = 0;
	// prefs "fiveMinNoti" and "CurrentMiliSeconds"
	public static boolean notifyByInterval = false;
	public static long notifyStartTime = 0;

	public static void loadSettings(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		KeyboardState.languageIndex = prefs.getInt("CurrLang", 0);
		selectedLangIndex = prefs.getInt("SelectLang", 0);
		KeyboardState.layoutMode = prefs.getInt("layout", 0);
		KeyboardState.fontIndex = prefs.getInt("CurrFontStyle", 0);
		KeyboardState.suggestionEnabled = prefs.getBoolean("suggestionEnable", true);
		KeyboardState.soundEnabled = prefs.getBoolean("soundEnable", true);
		KeyboardState.vibrateEnabled = prefs.getBoolean("vibEnable", false);
		KeyboardState.previewEnabled = prefs.getBoolean("prevEnable", true);
		KeyboardState.smartCaps = prefs.getBoolean("capsEnable", true);
		KeyboardState.soundProgress = prefs.getInt("progress", 50);
		KeyboardState.soundLevel = prefs.getFloat("soundLevel", KeyboardState.soundProgress / 100.0f);
		KeyboardState.portraitKeyboardHeight = prefs.getInt("keyboardHeight", -1);
		KeyboardState.landscapeKeyboardHeight = prefs.getInt("keyboardHeightLand", -1);
		KeyboardState.portraitHeightProgress = prefs.getInt("progressDefault", 1);
		KeyboardState.landscapeHeightProgress = prefs.getInt("progressDefaultLand", 2);
		photoEnabled = prefs.getBoolean("isPhotoSet", false);
		notifyByInterval = prefs.getBoolean("fiveMinNoti", false);
		notifyStartTime = prefs.getLong("CurrentMiliSeconds", System.currentTimeMillis());

		String langs = prefs.getString("SelectedLanguages", null);
		if (langs != null) {
			try {
				JSONArray array = new JSONArray(langs);
				selectedLanguages.clear();
				for (int i = 0; i < array.length(); i++)
					selectedLanguages.add(array.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Set<String> saved = prefs.getStringSet("templates", null);
		if (saved != null) {
			templates.clear();
			templates.addAll(saved);
		}
		loadThemes(context);
	}

	// The theme and the key and preview text colours chosen for each theme
	public static void loadThemes(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		KeyboardState.themeIndex = prefs.getInt("theme_no", 0);
		readColors(prefs.getString("textcolor", ""), KeyboardState.textColors);
		readColors(prefs.getString("previewtextcolor", ""), KeyboardState.previewTextColors);
	}

	// KeypadSettingActivity saves the colours as "#rrggbb,#rrggbb,...,"
	private static void readColors(String saved, String[] colors) {
		String[] parts = saved.split(",");
		for (int i = 0; i < parts.length && i < colors.length; i++) {
			if (parts[i].length() > 0)
				colors[i] = parts[i];
		}
	}

	public static void loadTemplates() {
		templates.add("I am busy right now, I will call you later.");
		templates.add("On my way.");
		templates.add("I am in a meeting.");
		templates.add("Good morning!");
		templates.add("Good night!");
		templates.add("Happy birthday!");
		templates.add("Thank you.");
		templates.add("See you soon.");
	}

	public static void saveLanguages(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("SelectedLanguages", new JSONArray(selectedLanguages).toString()).commit();
	}

	// The keyboard service starts: load the settings it shows and make its language list
	public static void attach(SimpleIME ime) {
		loadSettings(ime);
		languageAdapter = new LanguageAdapter(ime, selectedLanguages);
	}

	// Puts theme n's background (assets/background) in place as the keyboard picture
	public static void applyTheme(Context context, int theme) {
		try {
			String background = "background/" + context.getAssets().list("background")[theme];
			String dir = context.getFilesDir().getAbsolutePath();
			copyAsset(context, background, dir + "/keyboard_image.png");
			copyAsset(context, background, dir + "/keyboard_image_land.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void copyAsset(Context context, String asset, String file) throws IOException {
		InputStream in = context.getAssets().open(asset);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		out.close();
		in.close();
	}

	// Rate Us: the app's store page; a device with no store app leaves it unopened
	public static void openStorePage(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// no screen size yet (opened from the notification): keep the full size
		if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
