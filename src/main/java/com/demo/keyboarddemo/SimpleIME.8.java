package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.demo.keyboarddemo.adapter.EmojiAdapter;
import com.demo.keyboarddemo.adapter.SuggestionAdapter;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener {
	ListView wordList;
	ListView languageList;
	View inputView;

	ListView dropdownList = null;
	EmojiAdapter dictionary = null;
	boolean flagS = false;
	boolean inputViewCreated;
	public static InputMethodService inputService;
	public static boolean dictionaryLoaded = false;
	static boolean isFirstInput = true;
	static boolean clearWordPending = false;
	static String composingText = "";
	SuggestionAdapter searchSession;
	HorizontalListView suggestionList;

	private ToggleButton micButton;
	private ProgressBar speechProgress;
	private TextView statusText;
	private MyKeyboardView keyboardView;
	private ThemeManager keyHelper;
	private long pendingKeyCode = -1L;
	ArrayList<String> suggestionWords = null;
	int listStyle = 0;
	String lastInput = "";
	boolean hasPendingText = false;
	String currentWord = "";
	boolean hasSavedText = false;
	private RelativeLayout bottomBar;

	static FrameLayout candidateFrame;

	@Override
	public void onPress(int keyCode) {
		if (KeyboardState.keySoundEnabled) {
			playKeyFeedback(keyCode);
		}
		if (KeyboardState.vibrateEnabled) {
			performPressFeedback();
		}
	}

	public void performPressFeedback() {
		if (pendingKeyCode >= 0L) {
			if (keyHelper != null) {
				keyHelper.vibrate(pendingKeyCode);
			}
		} else if (keyboardView != null) {
			keyboardView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
	}

	@Override
	public void onRelease(int keyCode) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				keyboardView.resetKeyStates();
				keyboardView.invalidate();
			}
		}, 22L);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (SearchActivity.instance != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) && event.getAction() == KeyEvent.ACTION_UP && KeyboardState.searchShown) {
			SearchActivity.instance.onBackPressed();
		}
		if (ShakeDetector.isActive()) {
			ShakeDetector.stop();
		}

		lastInput = "";
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onReadyForSpeech(Bundle params) {

	}

	@Override
	public void onPartialResults(Bundle partialResults) {

	}

	@Override
	public void onResults(Bundle results) {
		Iterator<String> it = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).iterator();
		String voiceText;
		if (it.hasNext()) {
			voiceText = it.next().toString();
		} else {
			voiceText = "";
		}
		statusText.setText("Speak Now");
		micButton.setBackgroundResource(R.drawable.speakpressxml);

		InputConnection inputConnection = getCurrentInputConnection();
		inputConnection.commitText(voiceText, 1);
	}

	@Override
	public void onRmsChanged(float rmsdB) {
		speechProgress.setProgress((int) rmsdB);

	}

	@Override
	public void onShake(float force) {
		if (!lastInput.equals("")) {
			try {
				String originalText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
				if (originalText.contains(" ")) {
					CharSequence str = getCurrentInputConnection().getTextBeforeCursor(2147483647, 0);
					getCurrentInputConnection().deleteSurroundingText(originalText.length(), 0);

					if(hasSavedText) {
						getCurrentInputConnection().commitText(lastInput, 0);
						hasSavedText = false;
					} else if (str.toString().contains(" ")) {
						String temp = str.toString().substring(0, str.toString().lastIndexOf(" "));
						String writeText = temp + " " + lastInput;

						getCurrentInputConnection().commitText(writeText, 0);
					} else {
						getCurrentInputConnection().commitText(lastInput, 0);
					}
					lastInput = "";
					hasPendingText = false;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		if (ShakeDetector.checkSensorAvailable((Context) this)) {
			ShakeDetector.start(this);
		}
		if (!inputViewCreated) {
			setInputView(onCreateInputView());
			inputViewCreated = false;
		}
	}

	public void commitSuggestion(String word) {
		isFirstInput = true;
		inputService.getCurrentInputConnection().deleteSurroundingText(KeyboardState.typedWord.length(), 0);
		inputService.getCurrentInputConnection().commitText(word + " ", 0);
		KeyboardState.typedWord = "";
		composingText = "";
		candidateFrame.setVisibility(View.GONE);
		dictionaryLoaded = false;
		clearWordPending = false;
	}

	@Override
	public void onText(CharSequence text) {

	}

	public void updateLayoutButton() {

		if (KeyboardState.selectedKeyboard == 3 || KeyboardState.selectedKeyboard == 13 || KeyboardState.selectedKeyboard == 17 || KeyboardState.selectedKeyboard == 21 || KeyboardState.selectedKeyboard == 22 || KeyboardState.selectedKeyboard == 23 || KeyboardState.selectedKeyboard == 27 || KeyboardState.selectedKeyboard == 32
				|| KeyboardState.selectedKeyboard == 37 || KeyboardState.selectedKeyboard == 41 || KeyboardState.selectedKeyboard == 42 || KeyboardState.selectedKeyboard == 43 || KeyboardState.selectedKeyboard == 44 || KeyboardState.selectedKeyboard == 45) {
			inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
		} else {
			if (inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {
				inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

	public void showSpeakPanel() {
		if (searchSession != null && candidateFrame.getVisibility() == View.VISIBLE && bottomBar.getVisibility() == View.GONE) {
			bottomBar.setVisibility(View.VISIBLE);
			wordList.setVisibility(View.GONE);
		}
	}

	class WordLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (!currentWord.equals("")) {
					suggestionWords = KeyboardState.getWordSuggestions(currentWord);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void dictionary) {

			if (currentWord.equals("")) {
				ArrayList<String> emptyList = new ArrayList<String>();
				emptyList.add("");
				suggestionList.setAdapter(KeyboardState.createWordAdapter(getApplicationContext(), emptyList, listStyle, suggestionList.getWidth()));
			} else if (suggestionWords.size() >= 1) {
				Collections.sort(suggestionWords, new Comparator() {
					@Override
					public int compare(final Object o1, final Object o2) {
						return compareWords((String) o1, (String) o2);
					}

					public int compareWords(final String s1, final String s2) {
						return s1.compareToIgnoreCase(s2);
					}
				});
				suggestionList.setAdapter(KeyboardState.createWordAdapter(getApplicationContext(), suggestionWords, listStyle, suggestionList.getWidth()));
			} else if (suggestionWords.size() <= 0) {
				suggestionWords = null;
				suggestionWords = new ArrayList<String>();
				suggestionWords.add(currentWord);
				suggestionWords.add("Touch to add");
				suggestionList.setAdapter(KeyboardState.createWordAdapter(getApplicationContext(), suggestionWords, listStyle, suggestionList.getWidth()));
			}
			super.onPostExecute(dictionary);
		}

	}

}
