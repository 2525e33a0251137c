package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The layouts (default, 3key, gap, left, right) of the 46 languages' keyboards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
public class LayoutTest {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	// Menu, Layout: the grid of the layouts the language has
	private static GridView layouts(ImeHost h) {
		h.inputView().findViewById(R.id.btnTheme).performClick();
		h.inputView().findViewById(R.id.layoutButton).performClick();
		return (GridView) ((ViewGroup) ((ViewGroup) h.inputView().findViewById(R.id.customMenulay)).getChildAt(0)).getChildAt(0);
	}

	// chooses a layout from the grid; returns how many the grid offers
	private static int choose(ImeHost h, int layout) {
		GridView grid = layouts(h);
		grid.getAdapter().getView(layout, null, grid).findViewById(R.id.btnItemForCustomGrid).performClick();
		h.draw();
		return grid.getAdapter().getCount();
	}

	// the key with this label in either case
	private static Keyboard.Key key(ImeHost h, String label) {
		Keyboard.Key k = h.key(label.toLowerCase());
		return k != null ? k : h.key(label.toUpperCase());
	}

	private static void tap(ImeHost h, String label, int times) {
		for (int i = 0; i < times; i++)
			h.tap(key(h, label), 0);
	}

	private static int right(Keyboard.Key k) {
		return k.x + k.width;
	}

	private static void openLanguagePanel(ImeHost h) {
		h.inputView().findViewById(R.id.btnTheme).performClick();
		h.inputView().findViewById(R.id.languageButton).performClick();
	}

	// English has five layouts: 3key types the next letter of a key tapped again, gap
	// splits the letter rows in the middle, left and right keep them to one side
	@Test
	public void englishSwitchesAmongFiveLayouts() {
		ImeHost h = new ImeHost();
		assertEquals(5, choose(h, 1));
		tap(h, "qwe", 2);
		ImeHost.idleFor(900);
		tap(h, "asd", 3);
		ImeHost.idleFor(900);
		assertEquals("Wd", h.text());
		assertEquals(1, prefs().getInt("layout", 0));

		int width = h.keyboardView().getWidth();
		choose(h, 2);
		assertTrue(key(h, "y").x - right(key(h, "t")) > width / 20);
		h.type("t");
		choose(h, 3);
		assertTrue(key(h, "q").x == 0 && right(key(h, "p")) < width * 0.9);
		h.type("q");
		choose(h, 4);
		assertTrue(key(h, "q").x > width * 0.1 && right(key(h, "p")) > width * 0.95);
		h.type("p");
		choose(h, 0);
		assertTrue(key(h, "q").x == 0 && right(key(h, "p")) == width);
		assertEquals("WdTQP", h.text());
	}

	// other languages have the default and 3key layouts, or the default alone; the language
	// panel's Default and 3 Keys buttons switch them, 3 Keys hidden where there is no 3key
	@Test
	public void otherLanguagesHaveDefaultAnd3KeyOrDefaultOnly() {
		prefs().edit().putInt("CurrLang", 31).commit(); // Russian
		ImeHost h = new ImeHost();
		assertEquals(2, choose(h, 1));
		tap(h, "йцу", 2);
		assertEquals("Ц", h.text());
		openLanguagePanel(h);
		h.inputView().findViewById(R.id.setKeyboardLay1Btn).performClick();
		assertEquals(0, key(h, "й").x);
		openLanguagePanel(h);
		h.inputView().findViewById(R.id.setKeyboardLay2Btn).performClick();
		assertNotNull(key(h, "йцу"));

		prefs().edit().putInt("CurrLang", 3).commit(); // Arabic
		h.start();
		assertEquals(1, choose(h, 0));
		openLanguagePanel(h);
		assertEquals(View.GONE, h.inputView().findViewById(R.id.setKeyboardLay2Btn).getVisibility());
	}

	// MyKeyboardView's rules per language: hint characters (English, Greek) and the chosen
	// font on the labels (English; Greek and Russian draw them bold)
	@Test
	public void hintsAndTypefaceFollowTheLanguageInUse() {
		prefs().edit().putInt("CurrFontStyle", 3).commit();
		ImeHost h = new ImeHost();
		for (int lang : new int[] { 0, 15, 31 }) {
			prefs().edit().putInt("CurrLang", lang).commit();
			h.start();
			final List<String> texts = new ArrayList<String>();
			final List<Typeface> faces = new ArrayList<Typeface>();
			h.keyboardView().initPaints();
			h.keyboardView().draw(new Canvas(Bitmap.createBitmap(720, 500, Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					texts.add(text);
					faces.add(paint.getTypeface());
				}
			});
			assertEquals("hint first for " + lang, lang != 31, texts.get(0).equals("1"));
			Typeface label = faces.get(lang != 31 ? 1 : 0);
			assertEquals("label face for " + lang, lang == 0, label != Typeface.DEFAULT_BOLD);
		}
	}

	// with auto caps off the layout and the language chosen show at once
	@Test
	public void layoutAndLanguageShowWithAutoCapsOff() {
		prefs().edit().putBoolean("capsEnable", false)
				.putString("SelectedLanguages", "[\"English.0\",\"Russian.31\"]").commit();
		ImeHost h = new ImeHost();
		choose(h, 1);
		assertNotNull(key(h, "qwe"));
		openLanguagePanel(h);
		ListView list = h.inputView().findViewById(R.id.keyboardlang);
		list.getAdapter().getView(1, null, list).findViewById(R.id.tvLangForKeypadLangItem).performClick();
		h.type("и");
		assertEquals("и", h.text());
	}

	// every keyboard of every layout array loads and types its first letter
	@Test
	public void everyKeyboardLoadsAndTypesItsFirstLetter() throws Exception {
		prefs().edit().putBoolean("capsEnable", false).putBoolean("suggestionEnable", false).commit();
		ImeHost h = new ImeHost();
		int n = 0;
		for (Field f : SimpleIME.class.getDeclaredFields()) {
			f.setAccessible(true);
			if (f.getType() != int[].class || ((int[]) f.get(h.ime)).length != 46)
				continue;
			for (int id : (int[]) f.get(h.ime)) {
				Keyboard.Key key = null;
				for (Keyboard.Key k : new ThemedKeyboard(h.ime, id, 500, 0).getKeys())
					if (key == null && k.label != null && Character.isLetter(k.codes[0]))
						key = k;
				h.field.setText("");
				h.ime.onKey(key.codes[0], key.codes);
				assertEquals(h.ime.getResources().getResourceEntryName(id), "" + (char) key.codes[0], h.text());
				n++;
			}
		}
		assertEquals(15 * 46, n);
	}
}
