package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.myphotokeybord.androidmobilekeybord.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService
		implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ImeCallback {
	 
	LinearLayout bottomPanel;
	private boolean autoCaps = false;
	boolean hasCandidates = false;
	boolean capsEnabled = false;
	public static InputMethodService inputService;
	static FrameLayout candidateFrame;
	
	LinearLayout headerLayout;
	View inputView;

	boolean isLanguageMenuOpen = false;

	boolean editMode = false;
	boolean extraPanelVisible;
	boolean isNumberMode = false;
	boolean hasSavedText = false;
	boolean hasPendingText = false;
	String lastInput = "";
	SharedPreferences prefs;

	GridView emojiGrid = null;
	public static boolean dictionaryLoaded = false;
	static ArrayList<String> dictionaryWords;

	private RelativeLayout backgroundLayout;
	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View onCreateInputView() {
		loadEmojis();
		dictionaryWords = null;
		dictionaryWords = new ArrayList<>();
		isFirstInput = true;
		clearWordPending = false;
		computeKeyboardHeight();
		editMode = false;
		extraPanelVisible = false;
		isNumberMode = false;
		hasSavedText = false;
		hasPendingText = false;
		lastInput = "";
		AppState.keyboardReady = true;
		isEmojiMode = false;
		composingText = "";
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(SimpleIME.this);
		}
		createKeyboard();
		int j = prefs.getInt("theme_no", 0);
		AppState.loadThemes(getApplicationContext());
		listStyle = j;
		AppState.themeNo = j;
		shiftIcon = getResources().getDrawable(shiftIconResIds[j]);
		altIcon = getResources().getDrawable(shiftOffIcons[j]);
		actionIcon = getResources().getDrawable(shiftOnIcons[j]);
		spaceIcon = getResources().getDrawable(spaceIcons[j]);
		enterIcon = getResources().getDrawable(enterButtonIcons[j]);
		deleteIcon = getResources().getDrawable(backButtonIcons[j]);
		keyViewMap = new HashMap<>();
		hasCandidates = false;
		AppState.attach(this);
		isLanguageMenuOpen = false;
		switch (j) {
		case 0:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			initViews(inputView);
			bindEmojiTabs(0);
			break;

		case 1:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard1, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			initViews(inputView);
			bindEmojiTabs(1);
			break;

		case 2:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard2, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(2);
			break;

		case 3:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard3, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(3);
			break;

		case 4:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard4, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(4);
			break;
			
		case 5:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard5, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(5);
			break;
			
		case 6:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard6, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(6);
			break;
			
		case 7:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard7, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			initViews(inputView);
			bindEmojiTabs(7);
			break;
			
		case 8:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard8, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			initViews(inputView);
			bindEmojiTabs(8);
			break;
			
		default:
			break;
		}
		int orientaion = getResources().getConfiguration().orientation;
		Bitmap background = null;
		if (orientaion == Configuration.ORIENTATION_PORTRAIT) {
			background = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
			if (background != null) {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(background));
			}
		} else {
			background = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
			if (background != null) {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(background));
			}
		}

		for (Keyboard.Key k : currentKeyboard.getKeys()) {
			switch (Integer.parseInt(String.valueOf(k.codes[0]))) {
			case -5: // Delete
				k.icon = deleteIcon;
				break;
			case -1: // caps
				k.icon = shiftIcon;
				break;

			case -978903:
				k.icon = shiftIcon;
				break;
			case -4:
				k.icon = enterIcon;
				break;
			case -2264:
				k.icon = deleteIcon;
				break;

			case 32:
				k.icon = spaceIcon;
				break;
			}
		}

		keyboardView.setBackgroundDrawable(new BitmapDrawable());
		keyboardView.setKeyboard(currentKeyboard);
		keyboardView.setOnKeyboardActionListener(SimpleIME.this);
		keyboardView.invalidate();
		AppState.currentView = inputView;
		return inputView;
	}

	private RelativeLayout gridContainer;

	private Map<Keyboard.Key, View> keyViewMap;

	static boolean isFirstInput = true;
	static boolean clearWordPending = false;

	private LetterKeyboard currentKeyboard;
	private MyKeyboardView keyboardView;

	private RelativeLayout overlayLayout;

	boolean isCapsLocked = false;
	int listStyle = 0;
	boolean isEmojiMode = false;

	public void loadKeyboardLayout() {
		autoCaps = false;
		if (AppState.layoutIndex == 0) {
			currentKeyboard = new LetterKeyboard(this, layoutIds[AppState.layoutVariant], currentIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppState.layoutIndex == 1) {
			currentKeyboard = new LetterKeyboard(this, capsOnLayoutIds[AppState.layoutVariant], currentIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppState.layoutIndex == 2) {
			currentKeyboard = new LetterKeyboard(this, capsOnLayouts[AppState.layoutVariant], currentIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppState.layoutIndex == 3) {
			currentKeyboard = new LetterKeyboard(this, capsOnLeftLayouts[AppState.layoutVariant], currentIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppState.layoutIndex == 4) {
			currentKeyboard = new LetterKeyboard(this, capsOnRightLayouts[AppState.layoutVariant], currentIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		}

		for (Keyboard.Key k : currentKeyboard.getKeys()) {
			switch (Integer.parseInt(String.valueOf(k.codes[0]))) {
			case -5: // Delete
				k.icon = deleteIcon;
				break;
			case -1: // caps
				k.icon = actionIcon;
				break;

			case -978903:
				k.icon = actionIcon;
				break;
			case -4:
				k.icon = enterIcon;
				break;
			case -2264:
				k.icon = deleteIcon;
				break;
			case 32:
				k.icon = spaceIcon;
				break;
			}
		}
		keyboardView.invalidateAllKeys();
	}

	Drawable deleteIcon, shiftIcon, altIcon, actionIcon, enterIcon, spaceIcon;

	public void applyLayoutZero() {
		isEmojiMode = false;
		isCapsLocked = false;
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		AppState.layoutIndex = 0;
		prefsEditor.putInt("layout", AppState.layoutIndex);
		prefsEditor.commit();

		if (!isCapsLocked && AppState.autoReturn) {
			capsEnabled = false;
			autoCaps = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	public void applyLayoutOne() {
		isEmojiMode = false;
		isCapsLocked = false;
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		AppState.layoutIndex = 1;
		prefsEditor.putInt("layout", AppState.layoutIndex);
		prefsEditor.commit();
		if (!isCapsLocked && AppState.autoReturn) {
			capsEnabled = false;
			autoCaps = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	public void applyLayoutTwo() {
		isCapsLocked = false;
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		AppState.layoutIndex = 2;
		prefsEditor.putInt("layout", AppState.layoutIndex);
		prefsEditor.commit();

		if (!isCapsLocked && AppState.autoReturn) {
			capsEnabled = false;
			autoCaps = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	public void applyLayoutThree() {
		isCapsLocked = false;
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		AppState.layoutIndex = 3;
		prefsEditor.putInt("layout", AppState.layoutIndex);
		prefsEditor.commit();

		if (!isCapsLocked && AppState.autoReturn) {
			capsEnabled = false;
			autoCaps = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}
	
	public void applyLayoutFour() {
		isCapsLocked = false;
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		AppState.layoutIndex = 4;
		prefsEditor.putInt("layout", AppState.layoutIndex);
		prefsEditor.commit();

		if (!isCapsLocked && AppState.autoReturn) {
			capsEnabled = false;
			autoCaps = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}
	
	public void resetKeyboardLayout() {
		isEmojiMode = false;
		keyboardView.clearKeys();
		isCapsLocked = false;
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		AppState.layoutIndex = 0;
		prefsEditor.putInt("layout", AppState.layoutIndex);
		prefsEditor.commit();

		if (!isCapsLocked && AppState.autoReturn) {
			capsEnabled = false;
			autoCaps = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	public void commitSymbolE(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.symbolsE[index], 1);
	}

	public void commitSymbolD(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.symbolsD[index], 1);
	}

	public void commitSymbolB(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.symbolsB[index], 1);
	}

	public void commitSymbolA(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.symbolsA[index], 1);
	}

	public void commitSymbolC(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.symbolsC[index], 1);
	}

	public void commitSymbolF(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.symbolsF[index], 1);
	}

	public String getLabelByIndex(int errorCode) {
		switch (errorCode) {
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			return labelList.get(4);
		case SpeechRecognizer.ERROR_NETWORK:
			return labelList.get(3);

		case SpeechRecognizer.ERROR_AUDIO:
			return labelList.get(0);

		case SpeechRecognizer.ERROR_SERVER:
			return labelList.get(7);

		case SpeechRecognizer.ERROR_CLIENT:
			return labelList.get(1);

		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			return labelList.get(8);

		case SpeechRecognizer.ERROR_NO_MATCH:
			return labelList.get(5);

		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
			return labelList.get(6);

		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
			return labelList.get(2);

		default:
			return labelList.get(9);
		}
	}

	public ArrayList<String> labelList = null;
	int currentIndex = 0;

	public void switchLayoutAnimated(int layoutIndex) {
		switch (layoutIndex) {
		case 0:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutZero();
			overlayLayout.removeAllViews();
			break;
		case 1:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutOne();
			overlayLayout.removeAllViews();
			break;
		case 2:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutTwo();
			overlayLayout.removeAllViews();
			break;
		case 3:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutThree();
			overlayLayout.removeAllViews();
			break;	
		case 4:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutFour();
			overlayLayout.removeAllViews();
			break;
		}
	}

	static String composingText = "";

	public void initImageLoader(Context context) {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader.init(config);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (SessionHelper.isActive()) {
			SessionHelper.finish();
		}
		lastInput = "";
	}

	@Override
	public boolean onEvaluateInputViewShown() {
		if (inputView != null) {
			int orientaion = getResources().getConfiguration().orientation;
			if (orientaion == Configuration.ORIENTATION_PORTRAIT) {
				Bitmap background = BitmapFactory
						.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
				if (background != null) {
					backgroundLayout.setBackgroundDrawable(
							new BitmapDrawable(background));
				}
			} else {
				Bitmap background = BitmapFactory
						.decodeFile(
								getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
				if (background != null) {
					backgroundLayout.setBackgroundDrawable(
							new BitmapDrawable(background));
				}
			}
		}
		return super.onEvaluateInputViewShown();
	}

	@Override
	public void onBufferReceived(byte[] buffer) {

	}

	@Override
	public void onEndOfSpeech() {
		speechProgress.setIndeterminate(true);
		micButton.setChecked(false);
	}

	@Override
	public void onError(int error) {
		statusText.setText(getLabelByIndex(error));
		micButton.setChecked(false);
		micButton.setBackgroundResource(R.drawable.speakpressxml);
	}

	@Override
	public void onEvent(int eventType, Bundle params) {

	}

	@Override
	public void onFinishInput() {
		super.onFinishInput();
	}

	@Override
	public void onMotion(float arg0, float arg1, float arg2) {

	}

	@Override
	public void onBeginningOfSpeech() {
		speechProgress.setIndeterminate(false);
		speechProgress.setMax(10);
	}
	
	 
	SharedPreferences.Editor prefsEditor;
	ImageLoader imageLoader;
	private TextView statusText;
	private ToggleButton micButton;
	private ProgressBar speechProgress;
}
