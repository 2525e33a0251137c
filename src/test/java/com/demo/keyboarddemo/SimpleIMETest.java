/*
 * Drives SimpleIME through ImeHost on a text field, with taps on the drawn keyboard. Each test
 * first writes settings through prefs() or saves a photo into the files folder, because the
 * keyboard reads both when it starts. Tests that change settings partway clear the field and call
 * h.start() again so the new values are read. The tests cover the theme and photo background,
 * typing with auto caps, shift, caps lock and delete, enter, the number and symbol pages, preview
 * with sound and vibration, and height and closing.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SimpleIME on a text field as the host drives it (ImeHost): taps on the drawn keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
public class SimpleIMETest {

	/**
	 * Returns only an editor; every caller must commit.
	 */
	private static android.content.SharedPreferences.Editor prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
	}

	// a keyboard photo as ChooseImageActivity saves it
	private static void photo(String name, int width, int height) throws IOException {
		try (FileOutputStream out = new FileOutputStream(
				RuntimeEnvironment.getApplication().getFilesDir() + "/" + name)) {
			// The photo is a blank bitmap of the given size, so its dimensions alone show which
			// saved file the keyboard used.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static Bitmap background(ImeHost h) {
		// The cast fails when the contents view has no photo as its background.
		return ((BitmapDrawable) h.inputView().findViewById(R.id.contents).getBackground()).getBitmap();
	}

	// Job 1: the saved theme's keyboard over the saved photo
	@Test
	public void opensInSavedThemeOverPhoto() throws IOException {
		prefs().putInt("theme_no", 3).commit();
		photo("keyboard_image.png", 40, 30);
		ImeHost h = new ImeHost();
		assertTrue(h.ime.isInputViewShown());
		assertEquals(0xFF2F1641, ((ColorDrawable) h.inputView().getBackground()).getColor());
		// Key 32 is the space key; under theme 3 its icon comes from btn_space3.
		assertEquals(R.drawable.btn_space3, shadowOf(h.key(32).icon).getCreatedFromResId());
		assertEquals(40, background(h).getWidth());
		assertEquals(30, background(h).getHeight());
	}

	@Test
	public void landscapeUsesLandscapePhotoAndHeight() throws IOException {
		// "+land" adds landscape to the PHONE qualifiers. With both photos saved, the background
		// width of 50 shows that the landscape file was picked, and the height comes from
		// keyboardHeightLand.
		RuntimeEnvironment.setQualifiers("+land");
		prefs().putInt("keyboardHeight", 500).putInt("keyboardHeightLand", 300).commit();
		photo("keyboard_image.png", 40, 30);
		photo("keyboard_image_land.png", 50, 20);
		ImeHost h = new ImeHost();
		assertEquals(50, background(h).getWidth());
		assertEquals(300, h.keyboardView().getHeight());
	}

	// Job 2: letters, auto caps at the start, shift for one capital, space, delete, enter
	@Test
	public void typesLettersShiftSpaceDeleteAndEnter() {
		ImeHost h = new ImeHost();
		// "hi " becomes "Hi " through auto caps. Shift then makes only the first letter of "bob" a
		// capital, delete takes the last "b", and the last tap adds the newline, giving "Hi Bo\n".
		h.type("hi ");
		h.tap(Keyboard.KEYCODE_SHIFT);
		h.type("bob");
		h.tap(Keyboard.KEYCODE_DELETE);
		h.tap(-4);
		assertEquals("Hi Bo\n", h.text());
	}

	@Test
	public void autoCapsAfterFullStopAndDeleteBackToSentenceStartWhenSet() {
		ImeHost h = new ImeHost();
		// A full stop followed by a space turns on a capital; three deletes remove "You" back to
		// "Hi. ", and the next letter is a capital again.
		h.type("hi. you");
		assertEquals("Hi. You", h.text());
		for (int i = 0; i < 3; i++)
			h.tap(Keyboard.KEYCODE_DELETE);
		h.type("x");
		assertEquals("Hi. X", h.text());

		prefs().putBoolean("capsEnable", false).commit();
		// Clearing the field and restarting makes the keyboard reread the settings with auto caps
		// now off.
		h.field.setText("");
		h.start();
		h.type("hi. you");
		assertEquals("hi. you", h.text());
	}

	@Test
	public void capsLockByCapsKeyboardKeyOrByShiftWhenAutoCapsOff() {
		ImeHost h = new ImeHost();
		// In caps lock "ab" becomes "AB", and one shift then turns it off for "c".
		h.tap(-978903);
		h.type("ab");
		h.tap(Keyboard.KEYCODE_SHIFT);
		h.type("c");
		assertEquals("ABc", h.text());

		prefs().putBoolean("capsEnable", false).commit();
		h.field.setText("");
		h.start();
		// With auto caps off, a single shift locks capitals until the next shift.
		h.tap(Keyboard.KEYCODE_SHIFT);
		h.type("ab");
		h.tap(Keyboard.KEYCODE_SHIFT);
		h.type("c");
		assertEquals("ABc", h.text());
	}

	@Test
	public void deleteTakesSurrogatePairAsOne() {
		ImeHost h = new ImeHost();
		// Commits "a" followed by a surrogate pair, two chars that make up one code point; a
		// single delete must remove both.
		h.connection.commitText("a\uD83D\uDE00", 1);
		h.tap(Keyboard.KEYCODE_DELETE);
		assertEquals("a", h.text());
		// at the start of the field delete takes nothing and the next key still types
		h.field.setSelection(0);
		h.tap(Keyboard.KEYCODE_DELETE);
		h.type("b");
		// toLowerCase lets the check ignore whether "b" is capitalised at the start of the field.
		assertEquals("ba", h.text().toLowerCase());
	}

	@Test
	public void enterDoesTheFieldsEditorAction() {
		final List<Integer> actions = new ArrayList<Integer>();
		// The callback sets up the field before the keyboard starts: a single line with the send
		// action, and a listener that records each action code.
		ImeHost h = new ImeHost(f -> {
			f.setSingleLine();
			f.setImeOptions(EditorInfo.IME_ACTION_SEND);
			f.setOnEditorActionListener((v, action, event) -> actions.add(action));
		});
		h.type("hi");
		h.tap(-4);
		assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEND), actions);
		// On this single-line field, enter runs the send action and adds no newline.
		assertEquals("Hi", h.text());
	}

	// Job 3: the number pad from its key, its second page, and back to the letters
	@Test
	public void numberPadOpensPagesAndReturnsToLetters() {
		ImeHost h = new ImeHost();
		h.tap(-6003);
		// "1" is typed on the first number page and "~" on the second. Tapping the number key
		// again returns to a page with "1", and the last tap brings back a letter page with "q".
		h.type("1");
		h.tap(-1763);
		h.type("~");
		h.tap(-6003);
		assertNotNull(h.key("1"));
		h.tap(-2830);
		assertNotNull(h.key("q"));
		assertEquals("1~", h.text());
	}

	@Test
	public void symbolPagesPageBothWaysAndReturnToTheLayoutsLetters() {
		// Layout 1 is the one whose letter page shows a "qwe" key.
		prefs().putInt("layout", 1).commit();
		ImeHost h = new ImeHost();
		h.tap(-6002);
		assertNotNull(h.key("+"));
		h.tap(-1762);
		// codes and shows are matched by index: after each tap, a key with the paired label must
		// be on the page, and that label is also the failure message.
		int[] codes = { -978902, -9789020, -972550, -978901, -97255, -9789001, -97890, -99255 };
		String[] shows = { "~", "\u2190", "\u2260", "!", "\u2260", "\u2190", "~", "!" };
		for (int i = 0; i < codes.length; i++) {
			h.tap(codes[i]);
			assertNotNull(shows[i], h.key(shows[i]));
		}
		h.type("!");
		h.tap(-2831);
		assertNotNull(h.key("qwe"));
		assertEquals("!", h.text());
	}

	// Job 4: hints drawn, key preview, key sound and vibration, long press types the hint
	@Test
	public void keyPreviewHintsLongPressSoundAndVibration() {
		List<String> feedback = ImeHost.recordFeedback();
		prefs().putBoolean("vibEnable", true).commit();
		ImeHost h = new ImeHost();
		final List<String> drawn = new ArrayList<String>();
		h.keyboardView().draw(new Canvas(Bitmap.createBitmap(720, 500, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		// Each letter key draws its hint before its letter, and the letters are capitals at the
		// start of the field.
		assertEquals(Arrays.asList("1", "Q", "2", "W"), drawn.subList(0, 4));

		h.press(h.key("Q"));
		PopupWindow preview = h.keyboardView().previewPopup;
		assertTrue(preview.isShowing());
		assertEquals("Q", ((TextView) preview.getContentView()).getText().toString());
		h.release(h.key("Q"));
		// One key press gives exactly one sound entry and one vibration entry.
		assertEquals(Arrays.asList("sound 5 0.5", "haptic 3"), feedback);

		// A 700 ms hold is a long press and types the key's hint, "2" for w, so after "Q" the
		// field reads "Q22".
		h.tap(h.key("w"), 700);
		h.tap(h.key("w"), 700);
		assertEquals("Q22", h.text());
	}

	@Test
	public void previewSoundAndVibrationFollowTheSettings() {
		List<String> feedback = ImeHost.recordFeedback();
		prefs().putBoolean("prevEnable", false).putFloat("soundLevel", 0.25f).commit();
		ImeHost h = new ImeHost();
		h.press(h.key("Q"));
		assertNull(h.keyboardView().previewPopup);
		h.release(h.key("Q"));
		h.tap(32);
		// Space reports a different first number than a letter, and both use the saved 0.25 level.
		assertEquals(Arrays.asList("sound 5 0.25", "sound 6 0.25"), feedback);

		prefs().putBoolean("soundEnable", false).putBoolean("prevEnable", true).commit();
		// start() makes the keyboard read the new settings: sound off and preview on.
		h.start();
		feedback.clear();
		h.press(h.key("q"));
		assertTrue(h.keyboardView().previewPopup.isShowing());
		h.release(h.key("q"));
		// Nothing is recorded, because sound is now off and vibration was never switched on in
		// this test.
		assertTrue(feedback.isEmpty());
	}

	// Job 5: the height saved for portrait; the close button hides the keyboard
	@Test
	public void heightFollowsSavedHeightAndCloseHides() {
		prefs().putInt("keyboardHeight", 500).commit();
		ImeHost h = new ImeHost();
		// The saved portrait height of 500 px is used as the keyboard view's height.
		assertEquals(500, h.keyboardView().getHeight());
		assertTrue(h.ime.isInputViewShown());
		h.inputView().findViewById(R.id.closeImeButton).performClick();
		// The hide is posted, so the looper has to run before the input view reads as hidden.
		ImeHost.idle();
		assertFalse(h.ime.isInputViewShown());
	}
}
