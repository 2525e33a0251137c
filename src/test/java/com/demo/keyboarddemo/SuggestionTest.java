package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The hint bar over the keyboard: words of the word list, the user's words, shake to undo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
public class SuggestionTest {

	@Before
	public void words() {
		// the word list as MainActivity loads it; the hint bar's lookups run at once
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppState.words.clear();
		AppState.words.addAll(Arrays.asList("world", "help", "hello", "word"));
		AppState.userWords.clear();
	}

	static HorizontalListView bar(ImeHost h) {
		return (HorizontalListView) h.inputView().findViewById(R.id.horizontalListView1);
	}

	// the words the bar shows, none when it is hidden
	static List<String> shown(ImeHost h) {
		List<String> words = new ArrayList<String>();
		if (h.inputView().findViewById(R.id.hintword).getVisibility() != View.VISIBLE)
			return words;
		HorizontalListView bar = bar(h);
		for (int i = 0; i < bar.getChildCount(); i++)
			words.add(((TextView) bar.getChildAt(i).findViewById(R.id.tvItemForHint)).getText().toString());
		return words;
	}

	static void tapWord(ImeHost h, String word) {
		HorizontalListView bar = bar(h);
		for (int i = 0; i < bar.getChildCount(); i++) {
			View child = bar.getChildAt(i);
			if (((TextView) child.findViewById(R.id.tvItemForHint)).getText().toString().equals(word)) {
				float x = (child.getLeft() + child.getRight()) / 2f, y = child.getHeight() / 2f;
				long t = SystemClock.uptimeMillis();
				bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
				ImeHost.idle();
				return;
			}
		}
		throw new AssertionError(word + " not in " + shown(h));
	}

	// Job 3: words of the list starting with the typed word; a tap replaces it and adds a space
	@Test
	public void suggestsWordsOfTheListAndReplacesTheTypedWord() {
		ImeHost h = new ImeHost();
		h.type("Hello wor");
		assertEquals(Arrays.asList("word", "world"), shown(h));
		tapWord(h, "world");
		assertEquals("Hello world ", h.text());
		assertEquals(h.text().length(), h.field.getSelectionStart());
		assertEquals(Arrays.asList(), shown(h));
	}

	// an editor that gives no extracted text takes the chosen word all the same
	@Test
	public void suggestionReplacesTheWordInAnEditorWithoutExtractedText() {
		ImeHost h = new ImeHost();
		EditText plain = new EditText(h.activity) {
			@Override
			public InputConnection onCreateInputConnection(EditorInfo info) {
				return new InputConnectionWrapper(super.onCreateInputConnection(info), false) {
					@Override
					public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
						return null;
					}
				};
			}
		};
		h.activity.setContentView(plain);
		plain.requestFocus();
		h.focus(plain);
		h.type("Hello wor");
		tapWord(h, "world");
		assertEquals("Hello world ", h.text());
	}

	// Job 3: an unknown word shows itself and "Touch to add", which adds it to the user's words
	@Test
	public void touchToAddMakesAnUnknownWordASuggestion() {
		ImeHost h = new ImeHost();
		h.type("Zork");
		assertEquals(Arrays.asList("Zork", "Touch to add"), shown(h));
		tapWord(h, "Touch to add");
		assertEquals("Zork ", h.text());
		assertEquals(h.text().length(), h.field.getSelectionStart());
		h.type("zo");
		assertEquals(Arrays.asList("zork"), shown(h));
	}

	// Job 6: shaking the device after a suggestion replaced a word brings the typed word back
	@Test
	public void shakeUndoesTheReplacedWord() {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		ReflectionHelpers.setStaticField(ShakeDetector.class, "sensorAvailable", null);
		ImeHost h = new ImeHost();
		h.type("I am hel");
		tapWord(h, "hello");
		assertEquals("I am hello ", h.text());
		long t = System.nanoTime();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0, 9.8f, 0 }).setTimestamp(t).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 20, 9.8f, 5 }).setTimestamp(t + 50000000).build());
		assertEquals("I am hello ", h.text()); // a jolt within 200 ms of the last is no new shake
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0, 9.8f, 0 }).setTimestamp(t + 300000000).build());
		assertEquals("I am hel", h.text());
		assertEquals(h.text().length(), h.field.getSelectionStart());
	}
}
