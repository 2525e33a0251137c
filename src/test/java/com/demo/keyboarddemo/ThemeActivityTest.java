/*
 * Tests ThemeActivity started by intent from a bare Activity built before each test, whose context
 * and files directory the tests also use. Each test first reloads AppState's settings, and the
 * photo flag is cleared afterwards so a photo set in one test does not reach the next. The checks
 * cover the theme list rows, whose picture layers are compared pixel by pixel with the theme and
 * background assets (native graphics makes the pixels real), choosing a theme, which must reach
 * the result intent, the preferences, KeyboardState and two image files that a new ImeHost then
 * draws with, and the settings popup and back arrow, which start other screens.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

/** ThemeActivity as the home screen's style button opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {

	Activity home;

	@Before
	public void reset() {
		AppState.loadSettings(RuntimeEnvironment.getApplication());
		home = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void noPhoto() {
		AppState.photoEnabled = false;
	}

	/**
	 * The flag goes in extra "flgbool"; the last test shows that with true the back arrow starts
	 * MainActivity.
	 */
	ThemeActivity open(boolean fromKeyboard) {
		Intent intent = new Intent(home, ThemeActivity.class).putExtra("flgbool", fromKeyboard);
		return Robolectric.buildActivity(ThemeActivity.class, intent).setup().visible().get();
	}

	/** The picture shown in a list row: layers 0 (background) and 1 (theme) of the row. */
	static Bitmap layer(ViewGroup row, int i) throws InterruptedException {
		// A row's first child is a frame whose children are the picture layers by index; the
		// picture may arrive later, so settle waits up to 20 s for a BitmapDrawable before the
		// bitmap is read.
		ImageView image = (ImageView) ((ViewGroup) row.getChildAt(0)).getChildAt(i);
		Start.settle(() -> image.getDrawable() instanceof BitmapDrawable);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	static Bitmap asset(String path) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	@Test
	public void listsNineThemesAndMarksCurrent() throws Exception {
		// With theme 4 current, row 4's frame holds a third child beside the two layers while the
		// other eight rows hold two; row 7 alone is checked against its assets, at pixel (5, 5).
		KeyboardState.themeIndex = 4;
		ThemeActivity activity = open(false);
		ListView list = activity.findViewById(R.id.lvThemeForActivityTheme);
		assertEquals(9, list.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			ViewGroup frame = (ViewGroup) row.getChildAt(0);
			assertEquals(i == 4 ? 3 : 2, frame.getChildCount());
			if (i == 7) {
				assertEquals(asset("themes/7.png").getPixel(5, 5), layer(row, 1).getPixel(5, 5));
				assertEquals(asset("background/7.png").getPixel(5, 5), layer(row, 0).getPixel(5, 5));
			}
		}
	}

	/** With a photo set, each theme is shown over the saved photo. */
	@Test
	public void themesShownOverSavedPhoto() throws Exception {
		// A solid green 20 by 10 photo saved as keyboard_image.png must come back as row 3's
		// background layer at its own width of 20, not the asset background.
		Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF00FF00);
		try (FileOutputStream out = new FileOutputStream(new File(home.getFilesDir(), "keyboard_image.png"))) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AppState.photoEnabled = true;
		ThemeActivity activity = open(false);
		ListView list = activity.findViewById(R.id.lvThemeForActivityTheme);
		Bitmap shown = layer((ViewGroup) list.getAdapter().getView(3, null, list), 0);
		assertEquals(20, shown.getWidth());
		assertEquals(0xFF00FF00, shown.getPixel(1, 1));
	}

	@Test
	public void choosingSavesAppliesAndReturnsAndKeyboardOpensInIt() throws Exception {
		ThemeActivity activity = open(false);
		ListView list = activity.findViewById(R.id.lvThemeForActivityTheme);
		// Position 5 and id 5 choose the sixth theme; settle returns once the activity is
		// finishing, and the choice must then show in the result, in preference "theme_no", in
		// KeyboardState.themeIndex and in both portrait and landscape image files, each byte for
		// byte the background/5.png asset.
		list.performItemClick(null, 5, 5);
		Start.settle(activity::isFinishing);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("selected", -1));
		assertEquals(5, PreferenceManager.getDefaultSharedPreferences(home).getInt("theme_no", -1));
		assertEquals(5, KeyboardState.themeIndex);
		byte[] expected;
		try (InputStream in = home.getAssets().open("background/5.png")) {
			expected = in.readAllBytes();
		}
		assertArrayEquals(expected, Files.readAllBytes(new File(home.getFilesDir(), "keyboard_image.png").toPath()));
		assertArrayEquals(expected, Files.readAllBytes(new File(home.getFilesDir(), "keyboard_image_land.png").toPath()));

		// The ImeHost is built after the choice, so its space key (code 32) must take its icon
		// from btn_space5 and its contents view the chosen background.
		ImeHost h = new ImeHost();
		assertEquals(R.drawable.btn_space5, shadowOf(h.key(32).icon).getCreatedFromResId());
		Bitmap shown = ((BitmapDrawable) h.inputView().findViewById(R.id.contents).getBackground()).getBitmap();
		assertTrue(asset("background/5.png").sameAs(shown));
	}

	@Test
	public void backArrowAndSettingsPopup() {
		ThemeActivity activity = open(true);
		activity.findViewById(R.id.ivKeyboardSettingForActivityTheme).performClick();
		// The popup is fetched again after each click on the settings icon, and its three items
		// are tried in turn: 0 starts KeypadSettingActivity and closes the popup, 1 starts a
		// chooser, 2 opens the market page for the app's package.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = popup.getContentView().findViewById(R.id.lvPopup);
		assertEquals(3, items.getAdapter().getCount());
		assertEquals("Setting", items.getAdapter().getItem(0));
		shadowOf(items).performItemClick(0);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(KeypadSettingActivity.class.getName(), settings.getComponent().getClassName());
		assertFalse(popup.isShowing());
		activity.findViewById(R.id.ivKeyboardSettingForActivityTheme).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) popup.getContentView().findViewById(R.id.lvPopup)).performItemClick(1);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		activity.findViewById(R.id.ivKeyboardSettingForActivityTheme).performClick();
		shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvPopup)).performItemClick(2);
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

		// opened from the keyboard, back leads to the home screen
		activity.findViewById(R.id.ivBackForActivityTheme).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
