package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/** Voice typing: the mic toggle on the keyboard starts speech recognition. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ImeHost.PHONE)
public class VoiceTest {

	// Job 5: the toggle starts free-form recognition; the words heard are committed, an error shown
	@Test
	public void micToggleCommitsWhatIsHeardAndShowsErrors() {
		ImeHost h = new ImeHost();
		ToggleButton mic = (ToggleButton) h.inputView().findViewById(R.id.micButton);
		TextView status = (TextView) h.inputView().findViewById(R.id.statusText);
		mic.performClick();
		ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
				recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
				new ArrayList<String>(Arrays.asList("see you soon", "sea you soon")));
		recognizer.triggerOnEndOfSpeech();
		recognizer.triggerOnResults(results);
		assertEquals("see you soon", h.text());
		assertFalse(mic.isChecked());

		mic.performClick();
		recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertEquals("No match", status.getText().toString());
		assertFalse(mic.isChecked());
	}
}
