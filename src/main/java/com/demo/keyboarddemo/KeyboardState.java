/*
 * The keyboard's static settings and state: the language and layout shown, theme, font, key
 * colours, heights and the switches set in KeypadSettingActivity. AppState.loadSettings fills
 * them from the default SharedPreferences; the screens write both the field and the pref.
 */
package com.demo.keyboarddemo;

import android.content.Context;
import android.view.View;

import com.demo.keyboarddemo.adapter.HintAdapter;

import java.util.ArrayList;

public class KeyboardState {

	// language index into the per-language layout arrays (pref "CurrLang")
	public static int languageIndex = 0;
	// 0 default, 1 3key, 2 gap, 3 left, 4 right (pref "layout")
	public static int layoutMode = 0;
	// pref "theme_no"
	public static int themeIndex = 0;
	// pref "CurrFontStyle"; 0 is the default typeface
	public static int fontIndex = 0;

	// entry i belongs to FontActivity's font i; entry 0 ("Default") has no file
	public static String[] fontPaths = { "", "fonts/Serif-Regular.ttf", "fonts/Serif-Bold.ttf",
			"fonts/Serif-Italic.ttf", "fonts/Serif-Bolditalic.ttf", "fonts/Pinyon.otf",
			"fonts/Riesling.ttf", "fonts/Charming.otf", "fonts/GentleTouch.ttf", "fonts/Typewritter.otf",
			"fonts/AYearWithoutRain.ttf", "fonts/AATypeWritter.ttf", "fonts/Abricos.otf",
			"fonts/Caesar.otf", "fonts/KingRichard.ttf", "fonts/AlienoidFlux.ttf",
			"fonts/ConcreteShoes.otf", "fonts/MaidenOrange.ttf", "fonts/MarketingScript.otf",
			"fonts/RechtmanScript.ttf", "fonts/Podkova.otf", "fonts/Play.ttf", "fonts/KGOnly.otf",
			"fonts/Monitorica-Rg.otf", "fonts/JohannaItalic.otf", "fonts/London.otf",
			"fonts/Calligraphia.ttf", "fonts/SloppyJoes.ttf", "fonts/MyHandwriting.ttf",
			"fonts/rousseau.ttf", "fonts/Twilight.ttf", "fonts/Kenny.otf", "fonts/Redressed.ttf" };

	// key text and key preview text colour per theme (prefs "textcolor", "previewtextcolor")
	public static String[] textColors = { "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF",
			"#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF" };
	public static String[] previewTextColors = { "#FCFCFC", "#FFFFFF", "#DDDDDD", "#FFFFFF",
			"#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FCFCFC" };

	// keyboard heights in px, -1 until chosen (prefs "keyboardHeight", "keyboardHeightLand")
	public static int portraitKeyboardHeight = -1;
	public static int landscapeKeyboardHeight = -1;
	// slider steps (prefs "progressDefault", "progressDefaultLand")
	public static int portraitHeightProgress = 1;
	public static int landscapeHeightProgress = 2;
	// the default landscape height SimpleIME computed
	public static int defaultLandscapeHeight = 0;

	public static boolean suggestionEnabled = true;
	public static boolean soundEnabled = true;
	public static boolean vibrateEnabled = false;
	public static boolean previewEnabled = true;
	public static boolean smartCaps = true;
	// pref "progress" (0..100) and "soundLevel" (progress / 100)
	public static int soundProgress = 50;
	public static float soundLevel = 0.5f;

	public static boolean searchVisible = false;

	public static View rootView;
	public static boolean keyHandled = false;
	public static boolean needsRedraw = false;
	public static boolean layoutPopupShown = false;
	public static int pageIndex = 0;

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// Words of the word list and the user's added words that start with the typed word
	public static ArrayList<String> getWordSuggestions(String typed) {
		String prefix = typed.toLowerCase();
		ArrayList<String> result = new ArrayList<String>();
		for (String w : AppState.words) {
			if (w.startsWith(prefix) && !result.contains(w))
				result.add(w);
		}
		for (String w : AppState.userWords) {
			if (w.startsWith(prefix) && !result.contains(w))
				result.add(w);
		}
		return result;
	}

	public static HintAdapter createWordAdapter(Context context, ArrayList<String> words, int style, int width) {
		return new HintAdapter(context, words, style, width);
	}
}
