/*
 * getInstance creates the single instance lazily, and vibrate forwards the duration to the system
 * Vibrator held from then on.
 */
package com.demo.keyboarddemo;

import android.content.Context;
import android.os.Vibrator;

// One per process: the keyboard's key press vibration.
public class ThemeManager {

	private static ThemeManager instance;
	private Vibrator vibrator;

	private ThemeManager(Context context) {
		// Taking the Vibrator from the application context keeps the instance from holding the
		// caller's context.
		vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static ThemeManager getInstance(Context context) {
		if (instance == null)
			instance = new ThemeManager(context);
		return instance;
	}

	public void vibrate(long milliseconds) {
		vibrator.vibrate(milliseconds);
	}
}
