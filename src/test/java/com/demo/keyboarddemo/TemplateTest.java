/*
 * Drives the keyboard's template panel through ImeHost: each test stores the "templates" string
 * set in the default shared preferences, starts a keyboard and opens the panel with its button,
 * then types and taps while reading the rows the panel's list shows. The filter answers off the
 * main thread, so every check that follows typing first polls with await, which sleeps and runs
 * the main looper between tries until the list or the add button reaches the expected state.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The template list over the keyboard: saved templates, filtered by typing, added by a button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
public class TemplateTest {

	private static ImeHost open(String... saved) {
		// The set is committed before the ImeHost is built, so it is stored before the keyboard
		// starts; turning the arguments into a HashSet drops duplicates and any order, which is
		// why the first test compares sets.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putStringSet("templates", new HashSet<String>(Arrays.asList(saved))).commit();
		ImeHost h = new ImeHost();
		h.inputView().findViewById(R.id.btn_template).performClick();
		ImeHost.idle();
		return h;
	}

	private static ListView list(ImeHost h) {
		return (ListView) h.inputView().findViewById(R.id.list_view);
	}

	private static List<String> shown(ImeHost h) {
		List<String> shown = new ArrayList<String>();
		// The isShown test in the loop condition yields an empty list while the panel is hidden
		// rather than its leftover rows; each child is cast to TextView, so a row must be a
		// TextView itself.
		for (int i = 0; list(h).isShown() && i < list(h).getChildCount(); i++)
			shown.add(((TextView) list(h).getChildAt(i)).getText().toString());
		return shown;
	}

	// the filter answers on its own thread
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 100 tries 20 ms apart, about 2 s; running out throws nothing, so the assertion
		// after each call is what reports a timeout.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			ImeHost.idle();
		}
	}

	// Job 4: the saved templates listed, typing filters them, a tap inserts one for the typed text
	@Test
	public void typingFiltersTheTemplatesAndATapInsertsOne() throws InterruptedException {
		ImeHost h = open("On my way.", "Good night!");
		assertEquals(new HashSet<String>(Arrays.asList("On my way.", "Good night!")), new HashSet<String>(shown(h)));
		h.type("waya");
		// "waya" is in neither template, so the list empties; the delete leaves "way", which only
		// "On my way." holds.
		await(() -> shown(h).isEmpty());
		h.tap(Keyboard.KEYCODE_DELETE); // the filter takes "way" again
		await(() -> shown(h).size() == 1);
		assertEquals(Arrays.asList("On my way."), shown(h));
		list(h).getChildAt(0).performClick();
		assertEquals("On my way. ", h.text());
		assertEquals(h.text().length(), h.field.getSelectionStart());
		assertEquals(View.GONE, h.inputView().findViewById(R.id.fl_template).getVisibility());
	}

	// Job 4: text no template holds offers the add button, which saves it as a template
	@Test
	public void addButtonSavesTheTypedTextAsTemplate() throws InterruptedException {
		ImeHost h = open("On my way.");
		h.type("see you");
		View add = h.inputView().findViewById(R.id.addTemplate);
		// The add button is shown only once the filter has found no template for "see you", so the
		// wait is on the button itself.
		await(add::isShown);
		assertEquals(Arrays.asList(), shown(h));
		assertTrue(add.isShown());
		add.performClick();
		Set<String> saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getStringSet("templates", null);
		// The text is saved as "See you" with its first letter raised, added next to the template
		// already stored, and the same capitalised text plus a space goes into the field.
		assertEquals(new HashSet<String>(Arrays.asList("On my way.", "See you")), saved);
		assertEquals("See you ", h.text());
	}
}
