package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The menu button's menu and its edit pad (R.xml.editor). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, so the arrow keys move by one character
public class EditPadTest {

	private static void menu(ImeHost h, int button) {
		h.inputView().findViewById(R.id.btnTheme).performClick();
		ImeHost.idle();
		h.inputView().findViewById(button).performClick();
		ImeHost.idle();
		h.draw();
	}

	// Job 2: Theme, Font and Settings open their screens, Layout the layout grid, Edit the edit
	// pad, whose ABC brings back the letters (and the emoji key works at the first tap)
	@Test
	public void menuOpensScreensLayoutGridAndEditPad() {
		ImeHost h = new ImeHost();
		int[] buttons = { R.id.themeButton, R.id.fontButton, R.id.settingButton };
		Class<?>[] screens = { ThemeActivity.class, FontActivity.class, KeypadSettingActivity.class };
		for (int i = 0; i < 3; i++) {
			menu(h, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedActivity().getComponent().getClassName());
			h.start();
		}
		menu(h, R.id.layoutButton);
		ViewGroup overlay = (ViewGroup) h.inputView().findViewById(R.id.customMenulay);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(5, ((GridView) ((ViewGroup) overlay.getChildAt(0)).getChildAt(0)).getAdapter().getCount());
		h.start();

		menu(h, R.id.editButton);
		assertNotNull(h.key(-2250));
		h.tap(-2256);
		assertNotNull(h.key("q"));
		h.tap(-5000);
		assertEquals(View.GONE, h.keyboardView().getVisibility());
	}

	// Arrows, Home and End; Select makes them select; Copy, Cut and Paste through the clipboard;
	// All, Tab, delete and Clear
	@Test
	public void editPadMovesSelectsCutsCopiesAndPastes() {
		ImeHost h = new ImeHost();
		menu(h, R.id.editButton);
		h.field.setText("ab cd\nef gh");
		h.field.setSelection(4);
		int[] codes = { -2253, -2255, -2258, -2251, -2257, -2259, -2254, -2253, -2253, -2260, -2257, -2262, -2254,
				-2259, -2261, -2257, -2262, -2250, -2263, -2264, -2252 };
		List<String> seen = new ArrayList<String>();
		for (int c : codes) {
			h.tap(c);
			seen.add(h.text().replace('\n', '|') + " " + h.field.getSelectionStart() + "," + h.field.getSelectionEnd());
		}
		assertEquals(Arrays.asList("ab cd|ef gh 3,3", "ab cd|ef gh 4,4", "ab cd|ef gh 10,10", "ab cd|ef gh 4,4",
				"ab cd|ef gh 0,0", "ab cd|ef gh 11,11", "ab cd|ef gh 11,11", "ab cd|ef gh 11,10",
				"ab cd|ef gh 11,9", "ab cd|ef gh 11,9", "ab cd|ef gh 0,0", "ghab cd|ef gh 2,2", "ghab cd|ef gh 2,2",
				"ghab cd|ef gh 2,13", "gh 2,2", "gh 0,0", "ab cd|ef ghgh 11,11", "ab cd|ef ghgh 0,13",
				"      5,5", "     4,4", " 0,0"), seen);
	}
}
