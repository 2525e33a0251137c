/*
 * Tests KeypadSettingActivity. Its rows and check boxes write booleans to the default
 * SharedPreferences and the KeyboardState flags, its sliders save the volume and keyboard heights,
 * its colour dialogs fill the per-theme colour arrays, and its popup and back arrow start other
 * activities. Keyboards built with ImeHost afterwards are then checked against those settings.
 * Before each test, open() loads the saved settings into AppState and builds a visible activity;
 * afterwards, restoreColours copies the default colours back into the static arrays. tap sends
 * real touch events, pick drives the colour dialog's seek bars, and labels records the paint of
 * each drawn key label.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.myphotokeybord.androidmobilekeybord.R;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** KeypadSettingActivity as the home screen's settings popup opens it; the keyboard after it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
public class SettingsTest {

	KeypadSettingActivity activity;
	SharedPreferences prefs;

	@Before
	public void open() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Settings are loaded before the activity is built, so it shows the stored or default
		// values that rowsToggleAndSave checks first.
		AppState.loadSettings(RuntimeEnvironment.getApplication());
		activity = open(false);
	}

	// the picked colours stay in KeyboardState's arrays: put the defaults back for later tests
	static final String[] TEXT = KeyboardState.textColors.clone(), PREVIEW = KeyboardState.previewTextColors.clone();

	@After
	public void restoreColours() {
		System.arraycopy(TEXT, 0, KeyboardState.textColors, 0, TEXT.length);
		System.arraycopy(PREVIEW, 0, KeyboardState.previewTextColors, 0, PREVIEW.length);
	}

	/**
	 * fromKeyboard is passed as the "backflg" extra; with true, the back arrow starts MainActivity
	 * instead of only finishing. Idling the looper runs work the activity posted during setup.
	 */
	static KeypadSettingActivity open(boolean fromKeyboard) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeypadSettingActivity.class)
				.putExtra("backflg", fromKeyboard);
		KeypadSettingActivity a = Robolectric.buildActivity(KeypadSettingActivity.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** A tap on the screen at the middle of view v, as a finger gives it. */
	static void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The point is the view's centre in window coordinates: a 40 by 20 view at (100, 200) is
		// tapped at (120, 210).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		// The events go to the root view, so normal hit testing delivers them to whatever lies
		// under the point; a tap on a row's label therefore reaches that row's click handling.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down, well under the long-press timeout, so it counts
		// as a click.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rowsToggleAndSave() {
		// Each pair is a row label and its check box, matched by index to the preference key in
		// keys and to the default in before: vibration is off and the other four are on.
		int[][] rows = { { R.id.tvSuggetionKeyPressForSetting, R.id.cbSuggetionKeyPressForSetting },
				{ R.id.tvSoundKeyPressForSetting, R.id.cbSoundKeyPressForSetting },
				{ R.id.tvVibrateKeyPressForSetting, R.id.cbVibrateKeyPressForSetting },
				{ R.id.tvPopupKeyPressForSetting, R.id.cbPopupKeyPressForSetting },
				{ R.id.tvAutoCapitalizationForSetting, R.id.cbAutoCapitalizationForSetting } };
		String[] keys = { "suggestionEnable", "soundEnable", "vibEnable", "prevEnable", "capsEnable" };
		boolean[] before = { true, true, false, true, true };
		for (int i = 0; i < rows.length; i++) {
			CheckBox box = activity.findViewById(rows[i][1]);
			assertEquals(before[i], box.isChecked());
			tap(activity.findViewById(rows[i][0]));
			assertEquals(!before[i], box.isChecked());
			// The default given to getBoolean is the old value, so the check fails if nothing was
			// saved.
			assertEquals(!before[i], prefs.getBoolean(keys[i], before[i]));
		}
		// After every row is toggled once, four flags are off and vibration is on.
		assertFalse(KeyboardState.suggestionEnabled || KeyboardState.soundEnabled || KeyboardState.previewEnabled
				|| KeyboardState.smartCaps);
		assertTrue(KeyboardState.vibrateEnabled);
		// a tap on the box itself toggles and saves the same way
		CheckBox box = activity.findViewById(R.id.cbSoundKeyPressForSetting);
		tap(box);
		assertTrue(box.isChecked());
		assertTrue(prefs.getBoolean("soundEnable", false));
		assertTrue(KeyboardState.soundEnabled);
	}

	@Test
	public void slidersSetVolumeAndHeights() {
		((Slider) activity.findViewById(R.id.sbSoundVolumeForSetting)).setValue(80, false);
		// Slider value 80 is saved as level 0.8 and as raw progress 80, so the level is the value
		// divided by 100.
		assertEquals(0.8f, prefs.getFloat("soundLevel", 0), 0.001f);
		assertEquals(80, prefs.getInt("progress", 0));
		((Slider) activity.findViewById(R.id.sbPortraitHeightForSetting)).setValue(3, false);
		// Portrait position 3 saves the screen height minus 280 dp; position 2 gives the height
		// minus 350 dp, as the keyboard test below expects.
		int h = activity.getResources().getDisplayMetrics().heightPixels - KeyboardState.dpToPx(activity, 280);
		assertEquals(h, prefs.getInt("keyboardHeight", -1));
		assertEquals(3, prefs.getInt("progressDefault", -1));
		((Slider) activity.findViewById(R.id.sbLanscapeHeightForSetting)).setValue(0, false);
		// Landscape position 0 saves half the screen width minus 20 dp.
		int w = activity.getResources().getDisplayMetrics().widthPixels / 2 - KeyboardState.dpToPx(activity, 20);
		assertEquals(w, prefs.getInt("keyboardHeightLand", -1));
		assertEquals(0, prefs.getInt("progressDefaultLand", -1));
	}

	/** Picks r, g, b in the open colour dialog and presses OK. */
	static void pick(int r, int g, int b) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's custom view holds a container whose children 1 to 3 are the red, green and
		// blue seek bars; child 0 is skipped.
		ViewGroup sliders = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		int[] rgb = { r, g, b };
		for (int i = 0; i < 3; i++)
			((SeekBar) sliders.getChildAt(i + 1)).setProgress(rgb[i]);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void colourPickerSavesKeyAndPreviewColours() {
		// The theme index is set before reopening so the dialogs edit slot 2 of the colour arrays;
		// the preferences keep one comma-separated colour per theme.
		KeyboardState.themeIndex = 2;
		activity = open(false);
		activity.findViewById(R.id.tvChooseKeyColorForSetting).performClick();
		pick(0x12, 0x34, 0x56);
		assertEquals("#123456", KeyboardState.textColors[2]);
		// The third entry of the saved list, "#123456", is the colour for theme 2.
		assertEquals("#123456", prefs.getString("textcolor", "").split(",")[2]);
		View swatch = activity.findViewById(R.id.textColorview);
		assertEquals(Color.parseColor("#123456"), ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor());

		activity.findViewById(R.id.tvChoosePreviewKeyColorForSetting).performClick();
		pick(0xAB, 0, 0xEF);
		// Channels 0xAB, 0 and 0xEF give "#ab00ef", so each channel is written as two lower-case
		// hex digits.
		assertEquals("#ab00ef", KeyboardState.previewTextColors[2]);
		assertEquals("#ab00ef", prefs.getString("previewtextcolor", "").split(",")[2]);
	}

	@Test
	public void sharePopupAndBackArrow() {
		activity.findViewById(R.id.ivKeyboardSettingForSetting).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = popup.getContentView().findViewById(R.id.lvPopup);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Tell Your Friend", lv.getAdapter().getItem(0));
		assertEquals("Rate Us", lv.getAdapter().getItem(1));
		shadowOf(lv).performItemClick(0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text must hold "id=" followed by the app's package name.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));
		// Choosing an item dismisses the popup.
		assertFalse(popup.isShowing());
		activity.findViewById(R.id.ivKeyboardSettingForSetting).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) popup.getContentView().findViewById(R.id.lvPopup)).performItemClick(1);
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.ivBackForSetting).performClick();
		assertTrue(activity.isFinishing());
		// Opened from the home screen, back only finishes and starts nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// opened from the keyboard, back leads to the home screen
		activity = open(true);
		activity.findViewById(R.id.ivBackForSetting).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// no store app on the device: Rate Us closes the popup and the screen stays
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity = open(false);
		activity.findViewById(R.id.ivKeyboardSettingForSetting).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) popup.getContentView().findViewById(R.id.lvPopup)).performItemClick(1);
		assertFalse(popup.isShowing());
	}

	/** The paint each label of the keyboard is drawn with. */
	static Map<String, Paint> labels(ImeHost h) {
		// The overridden drawText stores a copy of each Paint keyed by its text, so later changes
		// to a reused Paint do not alter what was recorded. A label drawn twice keeps its last
		// paint.
		final Map<String, Paint> drawn = new HashMap<String, Paint>();
		h.keyboardView().draw(new Canvas(Bitmap.createBitmap(720, 600, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.put(text, new Paint(paint));
			}
		});
		return drawn;
	}

	@Test
	public void keyboardFollowsTheSwitchesAndSliders() {
		List<String> feedback = ImeHost.recordFeedback();
		// Turns suggestions off, vibration on, preview off and auto caps off; sound stays on with
		// volume 30, so its level is 0.3.
		for (int row : new int[] { R.id.tvSuggetionKeyPressForSetting, R.id.tvVibrateKeyPressForSetting,
				R.id.tvPopupKeyPressForSetting, R.id.tvAutoCapitalizationForSetting })
			tap(activity.findViewById(row));
		((Slider) activity.findViewById(R.id.sbSoundVolumeForSetting)).setValue(30, false);
		((Slider) activity.findViewById(R.id.sbPortraitHeightForSetting)).setValue(2, false);
		ImeHost h = new ImeHost();
		h.press(h.key("q"));
		// With preview off, pressing a key opens no preview popup.
		assertEquals(null, h.keyboardView().previewPopup);
		h.release(h.key("q"));
		h.type("i. yo");
		// Nothing is capitalised, neither at the start nor after the full stop, because auto caps
		// is off.
		assertEquals("qi. yo", h.text());
		// With suggestions off, the hint row stays hidden.
		assertEquals(View.GONE, h.inputView().findViewById(R.id.hintword).getVisibility());
		// The first number in the sound entry comes from the keyboard's code; 0.3 is the saved
		// volume, and the haptic entry appears because vibration was switched on.
		assertEquals("sound 5 0.3", feedback.get(0));
		assertEquals("haptic 3", feedback.get(1));
		// Slider position 2 makes the keyboard 1280 px minus 350 dp tall under the PHONE
		// qualifier.
		assertEquals(1280 - KeyboardState.dpToPx(activity, 350), h.keyboardView().getHeight());
	}

	@Test
	public void keyboardDrawsLabelsPreviewAndHintsInThePickedColours() throws Exception {
		activity.findViewById(R.id.tvChooseKeyColorForSetting).performClick();
		pick(0x12, 0x34, 0x56);
		activity.findViewById(R.id.tvChoosePreviewKeyColorForSetting).performClick();
		pick(0xAB, 0, 0xEF);
		ImeHost h = new ImeHost();
		// The saved colour is drawn opaque, so "#123456" is read back as 0xFF123456.
		assertEquals(0xFF123456, labels(h).get("Q").getColor());
		h.press(h.key("Q"));
		assertEquals(0xFFAB00EF, ((TextView) h.keyboardView().previewPopup.getContentView()).getCurrentTextColor());
		h.release(h.key("Q"));
		h.type("u");
		HorizontalListView hints = h.inputView().findViewById(R.id.horizontalListView1);
		// settle runs the main looper, for at most 20 s, until the hint list has items, since
		// suggestions come from background work.
		Start.settle(() -> hints.getAdapter() != null && hints.getAdapter().getCount() > 0);
		assertEquals(View.VISIBLE, h.inputView().findViewById(R.id.hintword).getVisibility());
		TextView word = hints.getAdapter().getView(0, null, hints).findViewById(R.id.tvItemForHint);
		// Hint words are drawn in the key text colour, not the preview colour.
		assertEquals(0xFF123456, word.getCurrentTextColor());
	}
}
