/*
 * Draws and drives a KeyboardView whose look follows the static settings in KeyboardState.
 * languageIndex chooses which layouts get hint characters and which typeface, themeIndex chooses the
 * preview layout and colours, and fontIndex chooses the font. onDraw reloads the keys on every
 * draw and paints each label itself. keyList, keys, keyWidth and keyHeight are set only there, so
 * the preview, long-press and drag code rely on at least one draw having run.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.myphotokeybord.androidmobilekeybord.R;

import java.util.List;

public class MyKeyboardView extends KeyboardView {
	Context							context;
	/**
	 * These 26 hint characters are drawn, in order, onto the successive labelled ordinary keys of
	 * a 33-key numeric layout; onDraw's count guard stops once they run out.
	 */
	String[]						popupCharacters				= { "1", "2",
			"3", "4", "5", "6", "7", "8", "9", "0", "@", "#", "$", "&", "*",
			"-", "+", "(", ")", "!", "\"", "'", ":", ";", "/", "?" };
	String[]						previewColors				= {
			"#FCFCFC", "#FFFFFFFF", "#DDDDDD", "#FFFFFFFF", "#FFFFFFFF",
			"#FFFFFFFF", "#FFFFFF", "#FFFFFF", "#FCFCFC"				};
	/**
	 * Indexed by KeyboardState.themeIndex; with nine entries, a themeIndex outside 0 to 8 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	int[]							previewLayouts				= {
			R.layout.preview, R.layout.preview1, R.layout.preview2,
			R.layout.preview3, R.layout.preview4, R.layout.preview5,
			R.layout.preview6, R.layout.preview7, R.layout.preview8	};
	/**
	 * Both get the same list from getKeyboard().getKeys() on every onDraw, and both are null until
	 * the first draw.
	 */
	List<Keyboard.Key>				keys						= null;
	List<Keyboard.Key>				keyList						= null;
	/**
	 * Size of the last ordinary key onDraw handled; onTouchEvent uses it as the drag distance that
	 * closes the preview.
	 */
	int								keyWidth					= 0;
	int								keyHeight					= 0;
	Paint							textPaint					= new Paint();
	Typeface						keyTypeface					= null;
	Paint							labelPaint					= new Paint();
	/**
	 * At most one preview popup exists at a time; dismissPreview closes it and resets this field
	 * to null.
	 */
	PopupWindow						previewPopup				= null;
	int								lastKeyY;
	int								touchDownX					= 0;
	int								touchDownY					= 0;

	/**
	 * Fonts and colours are read from KeyboardState once, in initPaints, so later changes reach
	 * the paints only if initPaints runs again.
	 */
	public MyKeyboardView(final Context context) {
		super(context, null);
		this.context = context;
		initPaints();
	}

	public MyKeyboardView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	/**
	 * True for the listed languageIndex values; onDraw and onLongPress also require exactly 33 keys
	 * before using hint characters.
	 */
	private boolean isNumericLayout() {
		return KeyboardState.languageIndex == 0
				|| KeyboardState.languageIndex == 1
				|| KeyboardState.languageIndex == 2
				|| KeyboardState.languageIndex == 5
				|| KeyboardState.languageIndex == 6
				|| KeyboardState.languageIndex == 7
				|| KeyboardState.languageIndex == 9
				|| KeyboardState.languageIndex == 13
				|| KeyboardState.languageIndex == 15
				|| KeyboardState.languageIndex == 18
				|| KeyboardState.languageIndex == 19
				|| KeyboardState.languageIndex == 20
				|| KeyboardState.languageIndex == 22
				|| KeyboardState.languageIndex == 24
				|| KeyboardState.languageIndex == 25
				|| KeyboardState.languageIndex == 28
				|| KeyboardState.languageIndex == 29
				|| KeyboardState.languageIndex == 30
				|| KeyboardState.languageIndex == 34
				|| KeyboardState.languageIndex == 36
				|| KeyboardState.languageIndex == 41
				|| KeyboardState.languageIndex == 42
				|| KeyboardState.languageIndex == 43
				|| KeyboardState.languageIndex == 45;
	}

	/**
	 * True for the languages whose labels and previews (showLongPressPreview, showPreview) keep the
	 * chosen typeface; the others fall back to a bold default.
	 */
	private boolean isSymbolLayout() {
		return KeyboardState.languageIndex == 0
				|| KeyboardState.languageIndex == 1
				|| KeyboardState.languageIndex == 2
				|| KeyboardState.languageIndex == 5
				|| KeyboardState.languageIndex == 6
				|| KeyboardState.languageIndex == 7
				|| KeyboardState.languageIndex == 8
				|| KeyboardState.languageIndex == 9
				|| KeyboardState.languageIndex == 10
				|| KeyboardState.languageIndex == 11
				|| KeyboardState.languageIndex == 12
				|| KeyboardState.languageIndex == 18
				|| KeyboardState.languageIndex == 19
				|| KeyboardState.languageIndex == 20
				|| KeyboardState.languageIndex == 24
				|| KeyboardState.languageIndex == 25
				|| KeyboardState.languageIndex == 26
				|| KeyboardState.languageIndex == 28
				|| KeyboardState.languageIndex == 29
				|| KeyboardState.languageIndex == 30
				|| KeyboardState.languageIndex == 33
				|| KeyboardState.languageIndex == 34
				|| KeyboardState.languageIndex == 35
				|| KeyboardState.languageIndex == 36
				|| KeyboardState.languageIndex == 42;
	}

	/**
	 * The colour is textColors[themeIndex], the key text colour chosen in settings (the preview
	 * uses previewTextColors the same way). Color.parseColor throws IllegalArgumentException for a
	 * string it cannot parse.
	 */
	private void setKeyboardTextColor(final Paint paint) {
		if (KeyboardState.textColors[KeyboardState.themeIndex]
				.equalsIgnoreCase(KeyboardState.textColors[KeyboardState.themeIndex])) {
			paint.setColor(Color
					.parseColor(KeyboardState.textColors[KeyboardState.themeIndex]));
		} else {
			paint.setColor(Color
					.parseColor(KeyboardState.textColors[KeyboardState.themeIndex]));
		}
	}

	private void setPreviewTextColor(TextView preview) {
		if (KeyboardState.previewTextColors[KeyboardState.themeIndex]
				.equalsIgnoreCase(KeyboardState.previewTextColors[KeyboardState.themeIndex])) {
			preview.setTextColor(Color
					.parseColor(KeyboardState.previewTextColors[KeyboardState.themeIndex]));
		} else {
			preview.setTextColor(Color
					.parseColor(KeyboardState.previewTextColors[KeyboardState.themeIndex]));
		}
	}

	/**
	 * Shows the character a long press produces, in a popup key.width + 40 by key.height + 30
	 * pixels, positioned relative to KeyboardState.rootView.
	 */
	private void showLongPressPreview(Keyboard.Key key, char symbolChar) {
		Log.d("tag", "showLongPressPreviewPopup");
		dismissPreview();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView preview = (TextView) inflater.inflate(
				previewLayouts[KeyboardState.themeIndex], null, false);
		setPreviewTextColor(preview);
		preview.setText("" + symbolChar);
		if (isSymbolLayout()) {
			preview.setTypeface(keyTypeface);
		} else {
			preview.setTypeface(Typeface.DEFAULT_BOLD);
		}
		
		// dismissPreview above leaves previewPopup null, so a new popup holding the new text is
		// built on each call.
		if (previewPopup == null) {
			previewPopup = new PopupWindow(preview, key.width + 40, key.height+30);
			previewPopup.setTouchable(false);
		}
		int popupX = key.x - 10;
		int popupY;
		// In portrait the popup sits one key height above the key's top, so a key at y 300 with
		// height 100 gives 200. Landscape does the same on a release starting with 4.4 or on a
		// screen under 480 px high.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			popupY = key.y - key.height;
		} else if (Build.VERSION.RELEASE.startsWith("4.4")
				|| AppState.screenHeight < 480) {
			if (KeyboardState.landscapeKeyboardHeight == -1) {
				popupY = key.y - key.height;
			}else if (KeyboardState.landscapeKeyboardHeight < KeyboardState.defaultLandscapeHeight) {
				popupY = key.y - key.height;
			}else if (KeyboardState.landscapeKeyboardHeight > KeyboardState.defaultLandscapeHeight) {
				popupY = key.y - key.height;
			}else{
				popupY = key.y - key.height;
			}
		} else {
			// Other landscape screens place the popup lower. landscapeKeyboardHeight against
			// defaultLandscapeHeight picks 20 dp or 28 dp below the key, or, when the height is larger,
			// key.y + key.height / 2.5: for y 300 and height 100 that is 340. An open template list
			// then adds 100 dp.
			if (KeyboardState.landscapeKeyboardHeight == -1) {
				popupY = key.y + key.height + KeyboardState.dpToPx(context, 20);
			} else if (KeyboardState.landscapeKeyboardHeight < KeyboardState.defaultLandscapeHeight) {
				popupY = key.y + key.height + KeyboardState.dpToPx(context, 28);
			}else if (KeyboardState.landscapeKeyboardHeight > KeyboardState.defaultLandscapeHeight) {
				popupY = (int)(key.y + key.height / 2.5);
			}else{
				popupY = key.y + key.height + KeyboardState.dpToPx(context, 20);
			}
		}
		
		
		if(SimpleIME.templateListShown) {
			popupY+=KeyboardState.dpToPx(context, 100);
		}
		previewPopup.showAtLocation(KeyboardState.rootView, Gravity.NO_GRAVITY,
				popupX, popupY);
	}

	/**
	 * Shows a key's label with the same typeface and position rules as showLongPressPreview, but
	 * the popup is only 10 px wider than the key.
	 */
	private void showPreview(Keyboard.Key key, int primaryCode) {
		Log.d("tag", "showPreviewPopup");
		dismissPreview();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView preview = (TextView) inflater.inflate(
				previewLayouts[KeyboardState.themeIndex], null, false);
		setPreviewTextColor(preview);
		// key.label is used without a null check, so a key with no label throws here;
		// showPreviewForCode catches this and prints the trace.
		preview.setText(key.label.toString());
		if (isSymbolLayout()) {
			preview.setTypeface(keyTypeface);
		} else {
			preview.setTypeface(Typeface.DEFAULT_BOLD);
		}
		
		if (previewPopup == null) {
			previewPopup = new PopupWindow(preview, key.width + 10, key.height+30);
			previewPopup.setTouchable(false);
			int popupX = key.x - 10;
			int popupY;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				popupY = key.y - key.height;
			} else if (Build.VERSION.RELEASE.startsWith("4.4")
					|| AppState.screenHeight < 480) {
				
				if (KeyboardState.landscapeKeyboardHeight == -1) {
					popupY = key.y - key.height;
				}else if (KeyboardState.landscapeKeyboardHeight < KeyboardState.defaultLandscapeHeight) {
					popupY = key.y - key.height;
				}else if (KeyboardState.landscapeKeyboardHeight > KeyboardState.defaultLandscapeHeight) {
					popupY = key.y - key.height;
				}else{
					popupY = key.y - key.height;
				}
			} else {
				
				if (KeyboardState.landscapeKeyboardHeight == -1) {
					popupY = key.y + key.height + KeyboardState.dpToPx(context, 20);
				} else if (KeyboardState.landscapeKeyboardHeight < KeyboardState.defaultLandscapeHeight) {
					popupY = key.y + key.height + KeyboardState.dpToPx(context, 28);
				}else if (KeyboardState.landscapeKeyboardHeight > KeyboardState.defaultLandscapeHeight) {
					popupY = (int)(key.y + key.height / 2.5);
				}else{
					popupY = key.y + key.height + KeyboardState.dpToPx(context, 20);
				}
			}

			
			if(SimpleIME.templateListShown) {
				popupY+=KeyboardState.dpToPx(context, 100);
			}
			previewPopup.showAtLocation(KeyboardState.rootView,
					Gravity.NO_GRAVITY, popupX, popupY);
		} else {
			dismissPreview();
		}
	}

	public void dismissPreview() {
		if (previewPopup != null) {
			previewPopup.dismiss();
			previewPopup = null;
		} else {
			previewPopup = null;
		}
	}

	/**
	 * fontIndex 0 uses DEFAULT_BOLD and leaves keyTypeface null. Any other index loads
	 * fontPaths[fontIndex] from assets, and createFromAsset throws if that file is missing. Only
	 * textPaint gets a fixed size; onDraw sets labelPaint's size for each key.
	 */
	public void initPaints() {
		if (KeyboardState.fontIndex == 0) {
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			keyTypeface = Typeface.createFromAsset(getContext().getAssets(),
					KeyboardState.fontPaths[KeyboardState.fontIndex]);
			labelPaint.setTypeface(keyTypeface);
			textPaint.setTypeface(keyTypeface);
		}
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(getResources().getDimension(R.dimen.key_small_text_size));
		setKeyboardTextColor(textPaint);
		textPaint.setStrokeWidth(1);
		textPaint.setStyle(Paint.Style.FILL);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		setKeyboardTextColor(labelPaint);
		labelPaint.setStrokeWidth(1);
		labelPaint.setStyle(Paint.Style.FILL);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		keyList = getKeyboard().getKeys();
		keys = getKeyboard().getKeys();
		// Counts labelled keys that reach the default branch and picks each key's popupCharacters
		// entry: the first such key gets 1, the eleventh gets @.
		int count = 0;

		for (final Keyboard.Key key : keyList) {
			if (key.label != null) {
				// Keys whose first code matches one of these cases draw nothing here; a done key
				// only records its y in lastKeyY.
				switch (key.codes[0]) {
				case Keyboard.KEYCODE_SHIFT:
					break;
				case Keyboard.KEYCODE_DELETE:
					break;
				case Keyboard.KEYCODE_DONE:
					lastKeyY = key.y;
					break;
				case 32:
					break;
				case -978903:
					break;
				default:
					keyWidth = key.width;
					keyHeight = key.height;
					if (keyList.size() == 33 && isNumericLayout()) {
						if (count < popupCharacters.length) {
							// The hint sits near the key's top-right corner, key_small_text_x in
							// from the right edge and key_small_text_y below the top.
							canvas.drawText(popupCharacters[count], key.x
									+ key.width
									- (int) getResources().getDimension(R.dimen.key_small_text_x),
									key.y + (int) getResources().getDimension(R.dimen.key_small_text_y),
									textPaint);
						}
					}
					++count;
					if (isSymbolLayout()) {
						if (key.label.toString().equals("?123")) {
							labelPaint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
						} else if (key.label.toString().equals("sym")) {
							labelPaint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
						} else {
							labelPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
						}
						// drawText takes y as the baseline. A key at y 0 with height 60 and a
						// margin of 10 gets its baseline at 40, centred horizontally.
						canvas.drawText(key.label.toString(), key.x
								+ key.width / 2, key.y + key.height / 2
								+ (int) getResources().getDimension(R.dimen.text_top_margin),
								labelPaint);
					} else {
						if (key.label.toString().equals("?123")) {
							labelPaint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
						} else if (key.label.toString().equals("sym")) {
							labelPaint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
						} else {
							labelPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
						}
						// This replaces the initPaints font on the shared labelPaint, so later
						// draws keep DEFAULT_BOLD, symbol layouts included, until initPaints runs
						// again.
						labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
						canvas.drawText(key.label.toString(), key.x
								+ key.width / 2, key.y + key.height / 2
								+ (int) getResources().getDimension(R.dimen.text_top_margin),
								labelPaint);
					}
					break;
				}
			}
		}
	}

	@Override
	protected boolean onLongPress(final Keyboard.Key key) {
		boolean handled = false;
		dismissPreview();
		switch (key.codes[0]) {
		case -6003:
			break;
		case -6002:
			break;
		case -978903:
			break;
		case -2831:
			break;
		case -2830:
			break;
		case Keyboard.KEYCODE_DONE:
			break;
		case -2264:
			break;

		case Keyboard.KEYCODE_DELETE:
			break;
		case 32:
			break;
		case Keyboard.KEYCODE_SHIFT:
			break;
		default:
			if (keys.size() == 33 && isNumericLayout()) {
				try {
					// Null or empty popupCharacters throw here, and the empty catch makes the long
					// press type nothing, so the key acts on release.
					char c = key.popupCharacters.charAt(0);
					dismissPreview();
					if (KeyboardState.previewEnabled) {
						showLongPressPreview(key, c);
					}
					getOnKeyboardActionListener().onKey(c, null);
					handled = true;
				} catch (Exception e) {
				}
			} else {
				getOnKeyboardActionListener().onKey(key.codes[0], null);
				handled = true;
			}
			break;
		}

		return handled;
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) event.getX();
			touchDownY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			// A move more than a key's width or height away from the press, either way, dismisses
			// the preview.
			if (x > touchDownX + keyWidth || x < touchDownX - keyWidth
					|| y > touchDownY + keyHeight || y < touchDownY - keyHeight) {
				dismissPreview();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Excluded codes, and calls made before the first onDraw while keyList is null, do nothing.
	 */
	public void showPreviewForCode(int keyCode) {
		if (!(keyCode == Keyboard.KEYCODE_SHIFT || keyCode == Keyboard.KEYCODE_DELETE || keyCode == -978903
				|| keyCode == Keyboard.KEYCODE_DONE || keyCode == 32
				|| keyCode == -2830 || keyCode == -2831 || keyCode == -6002
				|| keyCode == -6003 || keyCode == -1762 || keyCode == -1763
				|| keyCode == -1764 || keyCode == -1765 || keyCode == -97890
				|| keyCode == -9789001 || keyCode == -972550
				|| keyCode == -978901 || keyCode == -978902
				|| keyCode == -9789020 || keyCode == -99255
				|| keyCode == -97255 || keyCode == -2250 || keyCode == -2251
				|| keyCode == -2252 || keyCode == -2264 || keyCode == -2253
				|| keyCode == -2254 || keyCode == -2255 || keyCode == -2256
				|| keyCode == -2257 || keyCode == -2258 || keyCode == -2259
				|| keyCode == -2260 || keyCode == -2261 || keyCode == -2262 || keyCode == -2263) && keyList != null) {

			try {
				Log.d("key", "pressEvent IF");
				// Each matching key calls showPreview, which dismisses the previous popup, so with
				// duplicate codes the last match stays shown.
				for (Keyboard.Key key : keyList) {

					if (key.codes[0] == keyCode) {
						showPreview(key, keyCode);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
