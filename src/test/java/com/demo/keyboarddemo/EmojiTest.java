/*
 * Taps the keyboard's emoji key through ImeHost and checks that the panel shows one grid per tab
 * and that a tapped cell commits its emoji. It also checks that delete removes the last emoji and
 * that ABC or the menu button brings the letters back. The tab and cell pictures are compared by
 * the drawable resource id they were created from. The panel's state lives in the contents1
 * container: it has no children while the letters show and one grid while the panel is open.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.demo.keyboarddemo.adapter.SymbolAdapter;
import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The emoji panel: the emoji key, its five tabs, a cell's emoji, its delete and the way back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
public class EmojiTest {

	private static ViewGroup cells(ImeHost h) {
		// contents1 holds the open tab's grid, so its child count shows whether the panel is open.
		return (ViewGroup) h.inputView().findViewById(R.id.contents1);
	}

	private static int picture(View v) {
		// Robolectric records the resource id each drawable came from, so the pictures are
		// compared by id rather than by pixels.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static void click(ImeHost h, int id) {
		h.inputView().findViewById(id).performClick();
		// Running queued main-thread tasks after the click lets any work the handler posted finish
		// before the asserts.
		ImeHost.idle();
	}

	// Job 1: people, flower, bell, car and symbol grids, the tab in the theme's pressed picture,
	// a tapped cell's emoji, delete taking one emoji, ABC back to the letters
	@Test
	public void emojiKeyOpensTabsWhoseCellsCommitTheirEmoji() {
		// Theme 2 selects the drawables ending in 2 for the pressed and unpressed tabs.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("theme_no", 2).commit();
		ImeHost h = new ImeHost();
		// Code -5000 is the emoji key, and the keyboard view hides while the panel shows.
		h.tap(-5000);
		assertEquals(View.GONE, h.keyboardView().getVisibility());
		int[] tabs = { R.id.emojis_tab_1_people, R.id.emojis_tab_1_flower, R.id.emojis_tab_1_bell,
				R.id.emojis_tab_1_car, R.id.emojis_tab_1_symbol };
		int[] pressed = { R.drawable.emoji_presedtheme2, R.drawable.flower_presed2, R.drawable.bell_presed2,
				R.drawable.car_presed2, R.drawable.sign_presed2 };
		// These are the expected cell counts for the people, flower, bell, car and symbol grids,
		// in that order.
		int[] sizes = { 133, 110, 120, 70, 72 };
		int[] thirdCell = { R.drawable.emoji3, R.drawable.fl3, R.drawable.fg3, R.drawable.tr3, R.drawable.sy3 };
		String[][] texts = { SymbolData.peopleSymbols, SymbolData.flowerSymbols, SymbolData.bellSymbols,
				SymbolData.carSymbols, SymbolData.signSymbols };
		String typed = "";
		for (int t = 0; t < 5; t++) {
			// The people tab is already open when the panel appears, so only the later tabs need a
			// click.
			if (t > 0)
				click(h, tabs[t]);
			assertEquals(pressed[t], picture(h.inputView().findViewById(tabs[t])));
			assertEquals(1, cells(h).getChildCount());
			GridView grid = (GridView) cells(h).getChildAt(0);
			assertEquals(sizes[t], grid.getAdapter().getCount());
			View cell = grid.getChildAt(2);
			assertEquals(thirdCell[t], picture(cell.findViewById(R.id.ivItemForEmoji)));
			long now = SystemClock.uptimeMillis();
			// A DOWN and then an UP at (5,5) inside the third cell commits texts[t][2], and typed
			// keeps the expected text across all five tabs.
			cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
			cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
			typed += texts[t][2];
			assertEquals(typed, h.text());
		}
		assertEquals(R.drawable.emoji_unpresedtheme2, picture(h.inputView().findViewById(tabs[0])));
		click(h, tabs[0]);
		assertEquals(1, cells(h).getChildCount());
		assertEquals(133, ((GridView) cells(h).getChildAt(0)).getAdapter().getCount());
		assertEquals(R.drawable.sign_unpresed2, picture(h.inputView().findViewById(tabs[4])));

		click(h, R.id.emojis_tab_1_delete);
		// After one delete, the assert expects the text without its last two chars.
		assertEquals(typed.substring(0, typed.length() - 2), h.text());

		click(h, R.id.btn_emoji);
		assertEquals(View.VISIBLE, h.keyboardView().getVisibility());
		// ABC brings the letters back and empties contents1.
		assertEquals(0, cells(h).getChildCount());
		h.draw();
		h.type("a");
		assertEquals(typed.substring(0, typed.length() - 2) + "A", h.text());

		// a cell of the text symbols' grid commits its symbol
		View symbol = new SymbolAdapter(h.ime, new ArrayList<String>(Arrays.asList("sy1", "sy2")), 0).getView(1, null, cells(h));
		long now = SystemClock.uptimeMillis();
		symbol.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(typed.substring(0, typed.length() - 2) + "A" + SymbolData.textSymbols[1], h.text());
	}

	// The menu button closes the panel too; the emoji key opens it again at the first tap
	@Test
	public void menuButtonClosesPanelAndEmojiKeyReopensIt() {
		ImeHost h = new ImeHost();
		h.tap(-5000);
		click(h, R.id.btnTheme);
		assertEquals(View.VISIBLE, h.keyboardView().getVisibility());
		// The menu button also closes the panel and empties contents1.
		assertEquals(0, cells(h).getChildCount());
		h.draw();
		h.tap(-5000);
		assertEquals(View.GONE, h.keyboardView().getVisibility());
		// One tap on -5000 reopens the panel with its grid; no second tap is needed.
		assertEquals(1, cells(h).getChildCount());
	}
}
