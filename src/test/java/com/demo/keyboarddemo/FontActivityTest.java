/*
 * Opens FontActivity as the home screen and the keyboard open it, and checks its font list,
 * choosing a font and the settings popup. It also checks that the keyboard then draws its labels
 * and key preview in the chosen face. Choosing a row sets KeyboardState.fontIndex and the
 * CurrFontStyle preference, which a new ImeHost reads when it draws. Each test reloads AppState
 * from preferences first, because the settings are static and a test may have changed them. The
 * row helper turns an adapter position into the list child that shows it.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** FontActivity as the home screen's font button opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp")
public class FontActivityTest {

	@Before
	public void reset() {
		// loadSettings refills the static AppState from the default preferences.
		AppState.loadSettings(RuntimeEnvironment.getApplication());
	}

	static FontActivity open(boolean fromKeyboard) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontActivity.class).putExtra("fontflg", fromKeyboard);
		// visible() attaches the window so the ListView lays out its rows, and the idle call then
		// runs the tasks it posted.
		FontActivity a = Robolectric.buildActivity(FontActivity.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static View row(ListView list, int i) {
		// Only rows on screen exist as children, so the position is taken relative to the first
		// visible one; the tall screen qualifier keeps the rows the tests use on screen.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	@Test
	public void listsFontsEachInItsFace() {
		ListView list = open(false).findViewById(R.id.lvFontForActivityFont);
		// The list holds 33 fonts, the first of which is the plain default.
		assertEquals(33, list.getAdapter().getCount());
		Paint plain = new Paint();
		plain.setTextSize(40);
		// The same sample measured at size 40 in the default face gives the width that every other
		// row must differ from.
		float plainWidth = plain.measureText("Handgloves 0123");
		Set<Float> widths = new HashSet<Float>();
		for (int i = 0; i < 33; i++) {
			TextView label = list.getAdapter().getView(i, null, list).findViewById(R.id.tvNameForLangItem);
			assertEquals(list.getAdapter().getItem(i), label.getText().toString());
			Paint p = new Paint(label.getPaint());
			p.setTextSize(40);
			if (i == 0) {
				assertEquals(Typeface.DEFAULT, label.getTypeface());
			} else {
				assertNotEquals(label.getText().toString(), plainWidth, p.measureText("Handgloves 0123"), 0.01f);
				widths.add(p.measureText("Handgloves 0123"));
			}
		}
		// More than 25 different widths among the 32 non-default rows show that most rows use
		// their own face, not one shared one.
		assertTrue(widths.size() > 25);
	}

	@Test
	public void choosingTicksAndSaves() {
		ListView list = open(false).findViewById(R.id.lvFontForActivityFont);
		// A tap on the name of row 3 stores font 3 in KeyboardState and in the preferences.
		SettingsTest.tap(row(list, 3).findViewById(R.id.tvNameForLangItem));
		assertEquals(3, KeyboardState.fontIndex);
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(list.getContext()).getInt("CurrFontStyle", -1));
		// The list redraws its check boxes on a later main-thread pass, so queued tasks run before
		// the ticks are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBox) row(list, 3).findViewById(R.id.cbSelLangForLanInflater)).isChecked());
		assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cbSelLangForLanInflater)).isChecked());
		// a tap on another row's box moves the tick there
		SettingsTest.tap(row(list, 5).findViewById(R.id.cbSelLangForLanInflater));
		assertEquals(5, PreferenceManager.getDefaultSharedPreferences(list.getContext()).getInt("CurrFontStyle", -1));
		assertTrue(((CheckBox) row(list, 5).findViewById(R.id.cbSelLangForLanInflater)).isChecked());
		assertFalse(((CheckBox) row(list, 3).findViewById(R.id.cbSelLangForLanInflater)).isChecked());
	}

	@Test
	public void keyboardDrawsLabelsInTheChosenFont() throws Exception {
		ListView list = open(false).findViewById(R.id.lvFontForActivityFont);
		SettingsTest.tap(row(list, 3).findViewById(R.id.tvNameForLangItem));
		// The keyboard is created after the choice, so it reads font 3 when it starts.
		ImeHost h = new ImeHost();
		Paint chosen = new Paint();
		chosen.setTypeface(Typeface.createFromAsset(list.getContext().getAssets(), "fonts/Serif-Italic.ttf"));
		chosen.setTextSize(40);
		Paint drawn = SettingsTest.labels(h).get("Q");
		drawn.setTextSize(40);
		// Equal widths for the same text at the same size show that the Q label is drawn with the
		// Serif-Italic face from the assets.
		assertEquals(chosen.measureText("Handgloves"), drawn.measureText("Handgloves"), 0.01f);
		h.press(h.key("Q"));
		TextView preview = (TextView) h.keyboardView().previewPopup.getContentView();
		// Pressing Q shows a key preview that uses the same face as the label.
		assertEquals(drawn.getTypeface(), preview.getTypeface());
	}

	@Test
	public void backArrowAndSettingsPopup() {
		// Opened with fontflg true, as the keyboard opens it; the popup lists three items.
		FontActivity activity = open(true);
		activity.findViewById(R.id.ivKeyboardSettingForActivityFont).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = popup.getContentView().findViewById(R.id.lvPopup);
		assertEquals(3, items.getAdapter().getCount());
		shadowOf(items).performItemClick(0);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(KeypadSettingActivity.class.getName(), settings.getComponent().getClassName());
		// Choosing a popup item also dismisses the popup, so it is clicked open again before each
		// item.
		assertFalse(popup.isShowing());
		activity.findViewById(R.id.ivKeyboardSettingForActivityFont).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) popup.getContentView().findViewById(R.id.lvPopup)).performItemClick(1);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		activity.findViewById(R.id.ivKeyboardSettingForActivityFont).performClick();
		shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvPopup)).performItemClick(2);
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.ivBackForActivityFont).performClick();
		// Back finishes the screen and also starts MainActivity, even when it was opened from the
		// keyboard.
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
