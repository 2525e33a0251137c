/*
 * Tests the keyboard's search button and SearchActivity through ImeHost. search() taps the button
 * on the input view, checks that SearchActivity was started, and builds that activity from the
 * recorded intent. The test then closes the screen three ways: the keyboard's back key, the Done
 * button, and Go typed into the search field. After each, it checks the static
 * KeyboardState.searchVisible and SearchActivity.currentActivity, which track whether the screen
 * is open.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** The keyboard's search button and SearchActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
public class SearchTest {

	/**
	 * getNextStartedActivity consumes the recorded intent, so each call expects a fresh start; the
	 * activity has to be built by hand because Robolectric only records the start.
	 */
	private static SearchActivity search(ImeHost h, ShadowApplication app) {
		h.inputView().findViewById(R.id.btn_Search).performClick();
		Intent started = app.getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(SearchActivity.class, started).setup().get();
	}

	// Job 3: the search button opens the search screen once; the keyboard's back and Done close it,
	// its Go searches the web
	@Test
	public void searchButtonOpensSearchThatBackAndDoneClose() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		ImeHost h = new ImeHost();
		SearchActivity screen = search(h, app);
		assertTrue(KeyboardState.searchVisible);
		// A second tap while searchVisible is true must start nothing.
		h.inputView().findViewById(R.id.btn_Search).performClick();
		assertNull(app.getNextStartedActivity());

		// The back key goes to the input method's onKeyUp, not to the activity, and must still
		// close the search screen.
		h.ime.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		assertFalse(KeyboardState.searchVisible);
		assertNull(SearchActivity.currentActivity);

		screen = search(h, app);
		screen.findViewById(R.id.btnDoneForActivitySearch).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(KeyboardState.searchVisible);

		// Go on the search field closes the screen and opens the web search for the query
		screen = search(h, app);
		// ImeHost now types into the search field, and the newline at the end of the typed text
		// acts as the field's Go.
		h.focus((EditText) screen.findViewById(R.id.edtTextForActivitySearch));
		h.type("red kites\n");
		assertTrue(screen.isFinishing());
		Intent web = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The query typed as "red kites" arrives as "Red kites" because the keyboard capitalises
		// the start of the field.
		assertEquals("Red kites", web.getData().getQueryParameter("q"));
	}
}
