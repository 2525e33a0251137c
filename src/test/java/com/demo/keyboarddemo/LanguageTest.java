/*
 * Drives the language screen (LangActivity) and the keyboard's own language list under
 * Robolectric, checking the shared static AppState.selectedLanguages list and the saved
 * preferences. Some tests click rows built by the screen's list adapter; others start the keyboard
 * through ImeHost, open its menu and type on it.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.myphotokeybord.androidmobilekeybord.R;
import com.rey.material.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The language screen (LangActivity) and the keyboard's own language list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
public class LanguageTest {

	@Before
	public void noLanguagesChosenYet() {
		AppState.selectedLanguages.clear(); // statics outlive a test
	}

	/**
	 * Builds a new row through the adapter instead of taking a child of the list, so a view found
	 * here carries the listeners the adapter set on it even if the list never laid that row out.
	 */
	private static View row(ListView list, int position, int id) {
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private static boolean checked(ListView list, int position) {
		return ((CheckBox) row(list, position, R.id.cbSelLangForLanInflater)).isChecked();
	}

	// the chosen languages are checked; checking one adds it and makes it the keyboard's
	// language, unchecking takes it off (never the last one)
	@Test
	public void languageScreenChoosesTheKeyboardsLanguages() {
		LangActivity a = Robolectric.buildActivity(LangActivity.class).setup().get();
		ListView list = a.findViewById(R.id.lvLangForActivityLang);
		assertEquals(46, list.getAdapter().getCount());
		// Clicking a row's name and clicking its checkbox both toggle that language.
		row(list, 15, R.id.tvNameForLangItem).performClick(); // Greek
		row(list, 31, R.id.cbSelLangForLanInflater).performClick(); // Russian
		// Entries are "name.position". The three English entries were added by the screen itself,
		// since the list was emptied before the test. The two clicks append Greek and Russian in
		// click order.
		assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2", "Greek.15", "Russian.31"),
				AppState.selectedLanguages);
		assertTrue(checked(list, 0) && checked(list, 2) && checked(list, 15) && checked(list, 31));
		assertFalse(checked(list, 3));
		for (int i : new int[] { 0, 1, 2, 31 })
			row(list, i, R.id.tvNameForLangItem).performClick();
		// Greek is the only language left after the four clicks above, so this click is refused
		// and Greek stays checked.
		row(list, 15, R.id.tvNameForLangItem).performClick(); // the last one stays
		assertEquals(Arrays.asList("Greek.15"), AppState.selectedLanguages);
		assertTrue(checked(list, 15));

		// Russian is checked again and becomes the keyboard's language. The new ImeHost therefore
		// shows Cyrillic keys, and the first letter typed comes out capitalised.
		row(list, 31, R.id.tvNameForLangItem).performClick();
		ImeHost h = new ImeHost();
		h.type("привет");
		assertEquals("Привет", h.text());
	}

	// the keyboard lists the chosen languages (Menu, Language) and switches to the one tapped
	@Test
	public void keyboardListsTheChosenLanguagesAndSwitches() {
		// The saved list is written as a JSON array before the keyboard starts, so the keyboard
		// reads these three languages.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("SelectedLanguages", "[\"English.0\",\"Arabic.3\",\"Greek.15\"]").commit();
		ImeHost h = new ImeHost();
		h.inputView().findViewById(R.id.btnTheme).performClick();
		h.inputView().findViewById(R.id.languageButton).performClick();
		ListView list = h.inputView().findViewById(R.id.keyboardlang);
		assertEquals(View.VISIBLE, h.inputView().findViewById(R.id.keyboardly).getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Arabic", ((TextView) row(list, 1, R.id.tvLangForKeypadLangItem)).getText().toString());
		// Row 2 is Greek.15. Tapping it switches the keyboard and stores 15 as CurrLang.
		row(list, 2, R.id.tvLangForKeypadLangItem).performClick();
		h.draw();
		assertEquals(View.VISIBLE, h.keyboardView().getVisibility());
		h.type("γεια");
		assertEquals("Γεια", h.text());
		assertEquals(15, PreferenceManager.getDefaultSharedPreferences(h.ime).getInt("CurrLang", 0));
	}

	// the screen's menu opens the keyboard settings, shares the app or opens its store page
	@Test
	public void languageScreenMenuOpensSettingsSharesOrRates() {
		LangActivity a = Robolectric.buildActivity(LangActivity.class).setup().get();
		for (int item = 0; item < 3; item++) {
			// Picking an item closes the popup, so each pass opens it again.
			a.findViewById(R.id.ivKeyboardSettingForActivityLang).performClick();
			PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
			ListView menu = popup.getContentView().findViewById(R.id.lvPopup);
			menu.performItemClick(null, item, item);
			assertFalse(popup.isShowing());
		}
		// getNextStartedActivity gives back the newest intent first, so the intents come out as
		// the store page, then the share chooser, then settings.
		assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
		Intent share = shadowOf(a).getNextStartedActivity();
		Intent settings = shadowOf(a).getNextStartedActivity();
		assertEquals(KeypadSettingActivity.class.getName(), settings.getComponent().getClassName());
		assertFalse(settings.getBooleanExtra("backflg", true));
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
	}
}
