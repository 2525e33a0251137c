/*
 * Settings screen for the keyboard. It copies the static KeyboardState values into checkboxes,
 * sliders and color swatches, and every user change is committed at once to default
 * SharedPreferences and written back into KeyboardState. onCreate runs initScreenMetrics,
 * bindViews, initColorSettings and setupListeners in that order, because later steps use the
 * screen sizes, the preferences editor and the views found by earlier ones. Height sliders map
 * five steps to pixel heights derived from the screen size. Key and preview text colors come from
 * a color picker dialog, and a toolbar icon opens a share/rate popup; on about half of creations
 * an interstitial ad is shown.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.demo.keyboarddemo.colorPicker.ColorPickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.myphotokeybord.androidmobilekeybord.R;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

import java.util.Random;

public class KeypadSettingActivity extends Activity{

	ImageView backImage,keyboardSettingImage;
	Slider portraitHeightSlider, landscapeHeightSlider, soundVolumeSlider;
	CheckBox suggestionCheckBox,soundCheckBox, vibrateCheckBox, popupCheckBox, autoCapitalizeCheckBox;
	SharedPreferences preferences;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Order matters: the popup's click handler treats position 1 as rating and every other
	 * position as sharing.
	 */
	String[] shareOptions = { "Tell Your Friend", "Rate Us" };

	View textColorView;
	View previewColorView;
	/**
	 * Starting value handed to the picker; each color row overwrites it from the current theme
	 * before opening the dialog, and onOk replaces it with the picked color.
	 */
	int selectedColor = Color.YELLOW;
	/**
	 * Pixel sizes filled once by initScreenMetrics from the display as measured in the orientation
	 * at creation time; they stay zero until that runs.
	 */
	int thirdScreenHeight = 0;
	int halfScreenWidth = 0;
	/**
	 * True only when the launching intent carried a "backflg" extra set to true; it makes back
	 * navigation reopen MainActivity.
	 */
	boolean launchedFromMain = false;
	int screenWidth = 0;
	int screenHeight = 0;
	
	/**
	 * Restores both height sliders on a 0–4 scale, colors the two swatches for the current theme,
	 * and wires the two rows that open the color picker.
	 */
	private void initColorSettings(){
		portraitHeightSlider = (Slider)findViewById(R.id.sbPortraitHeightForSetting);
		portraitHeightSlider.setValueRange(0, 4, true);	
		// -1 means no portrait height is stored yet; the default becomes the dpToPx value for 20
		// plus a third of the screen height, and the slider shows step 1.
		if (KeyboardState.portraitKeyboardHeight == -1) {			
			KeyboardState.portraitKeyboardHeight = 1	* KeyboardState.dpToPx(getApplicationContext(), 20);
			KeyboardState.portraitKeyboardHeight += thirdScreenHeight;
			
			portraitHeightSlider.setValue(1.0f, true);
		} else {
			portraitHeightSlider.setValue(KeyboardState.portraitHeightProgress, true);
		}
		
		landscapeHeightSlider = (Slider)findViewById(R.id.sbLanscapeHeightForSetting);
		landscapeHeightSlider.setValueRange(0,4, true);
		int defHeight=1	* KeyboardState.dpToPx(getApplicationContext(), 20);
		
		// Landscape also resets when the stored height equals the default, so the slider shows
		// step 2 rather than the saved progress; e.g. halfScreenWidth 540 and dpToPx(20) returning
		// 60 make 600 count as default.
		if (KeyboardState.landscapeKeyboardHeight == -1 || KeyboardState.landscapeKeyboardHeight == defHeight+halfScreenWidth) {			
			KeyboardState.landscapeKeyboardHeight = 1	* KeyboardState.dpToPx(getApplicationContext(), 20);
			KeyboardState.landscapeKeyboardHeight += halfScreenWidth;
			landscapeHeightSlider.setValue(2.0f, true);
		} else {
			landscapeHeightSlider.setValue(KeyboardState.landscapeHeightProgress, true);	
		}
		
		textColorView = findViewById(R.id.textColorview);
		previewColorView = findViewById(R.id.previewColorview);
		textColorView.setBackgroundResource(R.drawable.roundrect);
		// The roundrect background is cast to GradientDrawable so its fill can be recolored; each
		// theme has its own entry in textColors and previewTextColors, chosen by themeIndex.
		GradientDrawable gd = (GradientDrawable)textColorView.getBackground();
		gd.setColor(Color.parseColor(KeyboardState.textColors[KeyboardState.themeIndex]));
		previewColorView.setBackgroundResource(R.drawable.roundrect);
		GradientDrawable previewgd = (GradientDrawable)previewColorView.getBackground();
		previewgd.setColor(Color.parseColor(KeyboardState.previewTextColors[KeyboardState.themeIndex]));
		
		findViewById(R.id.tvChooseKeyColorForSetting).setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// Seeds the picker with the theme's current key text color; the arguments mean no
				// alpha channel and save into textColors.
				selectedColor = Color.parseColor(KeyboardState.textColors[KeyboardState.themeIndex]);
				openColorPicker(false,true);
			}
		});
		
		findViewById(R.id.tvChoosePreviewKeyColorForSetting).setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Seeds the picker with the preview text color; isTextColor false routes the save
				// to previewTextColors.
				selectedColor = Color.parseColor(KeyboardState.previewTextColors[KeyboardState.themeIndex]);
				openColorPicker(false,false);				
			}
		});
	}
	
	/**
	 * Finds the option views and copies each KeyboardState flag into its checkbox; the volume
	 * slider uses 0–100, the same range soundProgress is stored in.
	 */
	private void bindViews(){
		backImage = (ImageView) findViewById(R.id.ivBackForSetting);
		keyboardSettingImage = (ImageView) findViewById(R.id.ivKeyboardSettingForSetting);
		autoCapitalizeCheckBox = (CheckBox) findViewById(R.id.cbAutoCapitalizationForSetting);
		popupCheckBox = (CheckBox) findViewById(R.id.cbPopupKeyPressForSetting);
		vibrateCheckBox = (CheckBox) findViewById(R.id.cbVibrateKeyPressForSetting);
		soundCheckBox = (CheckBox) findViewById(R.id.cbSoundKeyPressForSetting);
		suggestionCheckBox = (CheckBox) findViewById(R.id.cbSuggetionKeyPressForSetting);
		soundVolumeSlider = (Slider) findViewById(R.id.sbSoundVolumeForSetting);
		
		if (KeyboardState.suggestionEnabled)
			suggestionCheckBox.setChecked(true);
		else
			suggestionCheckBox.setChecked(false);
		
		if (KeyboardState.soundEnabled)
			soundCheckBox.setChecked(true);
		else
			soundCheckBox.setChecked(false);
		
		if (KeyboardState.vibrateEnabled)
			vibrateCheckBox.setChecked(true);
		else
			vibrateCheckBox.setChecked(false);
		
		if (KeyboardState.previewEnabled)
			popupCheckBox.setChecked(true);
		else
			popupCheckBox.setChecked(false);
		
		if (KeyboardState.smartCaps)
			autoCapitalizeCheckBox.setChecked(true);
		else
			autoCapitalizeCheckBox.setChecked(false);  
		
		soundVolumeSlider.setValueRange(0, 100, true);
		soundVolumeSlider.setValue(KeyboardState.soundProgress, true);  		
	}
	
	/**
	 * Writes selectedColor as "#rrggbb" into the current theme's slot of one of two arrays, saves
	 * the whole array, and recolors the matching swatch.
	 */
	void saveColor(boolean isText) {
		if (isText) {
			// Keep only the RGB hex digits of the chosen color
			String formatted = String.format("Current color: %08x", selectedColor);
			String sub = formatted.substring(formatted.length() - 6, formatted.length());
			sub = "#" + sub;		
			KeyboardState.textColors[KeyboardState.themeIndex] = sub;
			
			// The array is saved as one comma-joined string with a trailing comma, e.g.
			// "#ffffff,#00ff00," for two themes, in theme-index order.
			StringBuilder stringBuilder = new StringBuilder();
			for (String s : KeyboardState.textColors)
				stringBuilder.append(s).append(",");		
			
			prefsEditor.putString("textcolor", stringBuilder.toString());
			// commit writes synchronously, so the preference is stored before the swatch is
			// recolored.
			prefsEditor.commit();
			
			GradientDrawable gd = (GradientDrawable)textColorView.getBackground();	
			gd.setColor(Color.parseColor(KeyboardState.textColors[KeyboardState.themeIndex]));
		} else {
			// Preview branch: same conversion, stored in previewTextColors under the
			// "previewtextcolor" key.
			String formatted = String.format("Current color: %08x", selectedColor);
			String sub = formatted.substring(formatted.length() - 6, formatted.length());
			sub = "#" + sub;		
			KeyboardState.previewTextColors[KeyboardState.themeIndex] = sub;
			
			StringBuilder stringBuilder = new StringBuilder();
			for (String s : KeyboardState.previewTextColors)
				stringBuilder.append(s).append(",");		
	
			prefsEditor.putString("previewtextcolor", stringBuilder.toString());
			prefsEditor.commit();
			
			GradientDrawable gd = (GradientDrawable)previewColorView.getBackground();	
			gd.setColor(Color.parseColor(KeyboardState.previewTextColors[KeyboardState.themeIndex]));
		}
	}
	
	@Override
	public void onBackPressed() {
		// When opened from MainActivity, that screen is started in a new task before the normal
		// back handling finishes this activity.
		if(launchedFromMain){
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		super.onBackPressed();
	}
	
	/**
	 * Must run first, since later setup and listeners use these sizes and prefsEditor; a 1080x1920
	 * display gives thirdScreenHeight 640 and halfScreenWidth 540.
	 */
	private void initScreenMetrics(){
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		thirdScreenHeight = outMetrics.heightPixels / 3;
		halfScreenWidth = outMetrics.widthPixels / 2;
		
		screenWidth = outMetrics.widthPixels ;
		screenHeight =		outMetrics.heightPixels ;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = preferences.edit();
		// getExtras returns null when the intent has no extras; the resulting exception is caught
		// and the flag falls back to false.
		try {
			launchedFromMain = getIntent().getExtras().getBoolean("backflg");
		} catch (Exception e) {
			launchedFromMain = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * Each text row toggles its checkbox instead of the user tapping the checkbox, then commits
	 * the new state under its preference key and mirrors it into the matching KeyboardState field.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setupListeners(){
		
		findViewById(R.id.tvSuggetionKeyPressForSetting)
		.setOnClickListener(new View.OnClickListener( ) {			
			@Override
			public void onClick(View v) {
				if (suggestionCheckBox.isChecked())
					suggestionCheckBox.setChecked(false);
				else
					suggestionCheckBox.setChecked(true);
				
				// Read after toggling, so the preference records the new state, not the old one.
				prefsEditor.putBoolean("suggestionEnable", suggestionCheckBox.isChecked());
				prefsEditor.commit();
				KeyboardState.suggestionEnabled = suggestionCheckBox.isChecked();
			}
		});
		
		findViewById(R.id.tvSoundKeyPressForSetting).setOnClickListener(new View.OnClickListener( ) {			
			@Override
			public void onClick(View v) {
				if (soundCheckBox.isChecked())
					soundCheckBox.setChecked(false);
				else
					soundCheckBox.setChecked(true);
				
				prefsEditor.putBoolean("soundEnable", soundCheckBox.isChecked());
				prefsEditor.commit();
				KeyboardState.soundEnabled = soundCheckBox.isChecked();
			}
		});
				
		findViewById(R.id.tvVibrateKeyPressForSetting).setOnClickListener(new View.OnClickListener( ) {			
			@Override
			public void onClick(View v) {
				if (vibrateCheckBox.isChecked()) 
					vibrateCheckBox.setChecked(false);
				else
					vibrateCheckBox.setChecked(true);
				
				prefsEditor.putBoolean("vibEnable", vibrateCheckBox.isChecked());
				prefsEditor.commit();
				KeyboardState.vibrateEnabled = vibrateCheckBox.isChecked();
			}
		});		
		findViewById(R.id.tvPopupKeyPressForSetting)
		.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				if (popupCheckBox.isChecked()) 
					popupCheckBox.setChecked(false);
				else
					popupCheckBox.setChecked(true);
				
				prefsEditor.putBoolean("prevEnable", popupCheckBox.isChecked());
				prefsEditor.commit();
				KeyboardState.previewEnabled = popupCheckBox.isChecked();
			}
		});
		findViewById(R.id.tvAutoCapitalizationForSetting)
		.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (autoCapitalizeCheckBox.isChecked())
					autoCapitalizeCheckBox.setChecked(false);
				else
					autoCapitalizeCheckBox.setChecked(true);
				
				prefsEditor.putBoolean("capsEnable", autoCapitalizeCheckBox.isChecked());
				prefsEditor.commit();
				KeyboardState.smartCaps = autoCapitalizeCheckBox.isChecked();
			}
		});  
		  
		soundVolumeSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {		
			@Override
			public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
				// The 0–100 slider value is stored as-is and scaled to a 0–1 level: 40 gives 0.4f.
				KeyboardState.soundProgress = newValue;
				
				KeyboardState.soundLevel = KeyboardState.soundProgress/100.0f;
				
				prefsEditor.putInt("progress", KeyboardState.soundProgress);
				prefsEditor.putFloat("soundLevel", KeyboardState.soundLevel);
				prefsEditor.commit();
			}
		});
		 // Routes through onBackPressed so the MainActivity relaunch rule applies here too.
		 backImage.setOnClickListener(new View.OnClickListener() {
			 @Override
			public void onClick(View v) {				
				 onBackPressed();
			}
		});
		 
		 keyboardSettingImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the share/rate popup anchored under the settings icon.
				showSharePopup(getApplicationContext(), keyboardSettingImage);
			}
		});
		
		
		portraitHeightSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {			
			@Override
			public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
				// Map the slider step to a keyboard height in pixels
				switch (newValue) {
				// Step 0 example: with screenHeight 1920 and dpToPx(140) returning 420, the height
				// is (1920 - 420) / 2.5 = 600.
				case 0:
					KeyboardState.portraitKeyboardHeight = (int) ((screenHeight-KeyboardState.dpToPx(getApplicationContext(), 140))/2.5);
					break;
				case 1:
					// Step 1 is a plain third of the screen height, 640 on a 1920-pixel screen;
					// steps 2 to 4 subtract a shrinking dp margin from the full height, so each is
					// taller.
					KeyboardState.portraitKeyboardHeight = (thirdScreenHeight);					
					break;
				case 2:
					KeyboardState.portraitKeyboardHeight = (screenHeight - KeyboardState.dpToPx(getApplicationContext(), 350));
					break;
				case 3:
					KeyboardState.portraitKeyboardHeight = (screenHeight - KeyboardState.dpToPx(getApplicationContext(), 280));
					break;
				case 4:
					KeyboardState.portraitKeyboardHeight = (screenHeight - KeyboardState.dpToPx(getApplicationContext(), 240));
					break;				
				default:
					KeyboardState.portraitKeyboardHeight = (thirdScreenHeight);
					break;
				}
				
				// Both values are saved: the step is what initColorSettings later restores the
				// slider from through portraitHeightProgress.
				KeyboardState.portraitHeightProgress = newValue;
				prefsEditor.putInt("keyboardHeight", KeyboardState.portraitKeyboardHeight);				
				prefsEditor.putInt("progressDefault", newValue);				
				prefsEditor.commit();
				
			}
		});
		
		 findViewById(R.id.ivBackForSetting).setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		landscapeHeightSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {			
			@Override
			public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
				// Landscape steps use widths measured at creation. In step 1 newValue is always 1,
				// so 15 dp is subtracted once: halfScreenWidth 540 and dpToPx(15) returning 45
				// give 495.
				switch (newValue) {
				case 0:
					KeyboardState.landscapeKeyboardHeight = (halfScreenWidth - KeyboardState.dpToPx(getApplicationContext(), 20));
					break;
				case 1:
					KeyboardState.landscapeKeyboardHeight = (halfScreenWidth - KeyboardState.dpToPx(getApplicationContext(), 15) * newValue);
					break;
				case 2:
					KeyboardState.landscapeKeyboardHeight = (halfScreenWidth);
					break;
				case 3:
					KeyboardState.landscapeKeyboardHeight = (screenWidth - KeyboardState.dpToPx(getApplicationContext(), 135));					
					break;
				case 4:
					KeyboardState.landscapeKeyboardHeight = (screenWidth - KeyboardState.dpToPx(getApplicationContext(), 115));					
					break;				
				default:
					KeyboardState.landscapeKeyboardHeight = (halfScreenWidth);					
					break;
				}
				// Separate landscape keys let the two orientations keep independent heights and
				// slider steps.
				KeyboardState.landscapeHeightProgress = newValue;
				prefsEditor.putInt("keyboardHeightLand", KeyboardState.landscapeKeyboardHeight);
				prefsEditor.putInt("progressDefaultLand", newValue);				
				prefsEditor.commit();
			}
		});		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypad_setting);
		
		initScreenMetrics();
		
		bindViews();
		
		initColorSettings();
		
		setupListeners();
		
		// nextInt(2) returns 0 or 1 with equal odds, so the ad path runs on about half of
		// creations.
		Random r = new Random();
		int i1 = r.nextInt(2);		
		if (i1 == 0) {
			showInterstitialAd();			
			System.out.print("tnp===>" + i1);
		}
		
		
	}
	
	/**
	 * Uses the shared preloaded ad when it is ready. If it is missing or not loaded yet, a new ad
	 * is requested with the inter_ad unit id and shown from onAdLoaded. The failure and close
	 * callbacks only call super, so a failed load shows nothing.
	 */
	private void showInterstitialAd() {
		if (InterstitialAdLoader.interstitialAd != null) {
			if (InterstitialAdLoader.interstitialAd.isLoaded()) {
				InterstitialAdLoader.interstitialAd.show();
			}else{
				// This fresh ad is separate from InterstitialAdLoader.interstitialAd and is not
				// stored there.
				final InterstitialAd ad = new InterstitialAd(this);
				ad.setAdUnitId(getResources().getString(R.string.inter_ad));
				ad.loadAd(new AdRequest.Builder().build());
				ad.setAdListener(new AdListener(){
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						ad.show();
					}
					
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}
					@Override
					public void onAdClosed() {
						super.onAdClosed();
					}
				});
			}
		} else {
			final InterstitialAd ad = new InterstitialAd(this);
			ad.setAdUnitId(getResources().getString(R.string.inter_ad));
			ad.loadAd(new AdRequest.Builder().build());
			ad.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					ad.show();
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}
			});
		}
		
	}
	
	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
	}

	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Both callers pass supportsAlpha false. isTextColor is final so the listener can read it, and
	 * it picks which array saveColor updates; cancel saves nothing and leaves selectedColor at its
	 * seeded value.
	 */
	void openColorPicker(boolean supportsAlpha,final boolean isTextColor) 
	{
		ColorPickerDialog dialog = new ColorPickerDialog(this, selectedColor, supportsAlpha, new ColorPickerDialog.ColorPickerListener()
		{	@Override
			public void onOk(ColorPickerDialog dialog, int color)
			{
				Toast.makeText(getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
				KeypadSettingActivity.this.selectedColor = color;	
				KeypadSettingActivity.this.saveColor(isTextColor);
			}
			@Override
			public void onCancel(ColorPickerDialog dialog){}
		});
		
		dialog.open();	
	}
	
	/**
	 * Shows a focusable popup list of shareOptions under the anchor, offset by the popup_x and
	 * popup_y dimensions; context only supplies the package name for the share text.
	 */
	@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
	@SuppressLint("NewApi")
	public void showSharePopup(final Context context, ImageView anchor) {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		View popupView = layoutInflater.inflate(R.layout.popup, null);

		final ListView lv = (ListView) popupView.findViewById(R.id.lvPopup);
		lv.setAdapter(new ArrayAdapter(getApplicationContext(),R.layout.menu_list_items, R.id.textdata, shareOptions));
		final PopupWindow popup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.PauseDialogAnimation);		
		popup.showAsDropDown(anchor, (int) getResources().getDimension(R.dimen.popup_x),(int) getResources().getDimension(R.dimen.popup_y));
		lv.setOnItemClickListener(new OnItemClickListener() {
						
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// default is listed first but still covers every position except 1, i.e. "Tell
				// Your Friend": a plain-text ACTION_SEND goes through a chooser with the app name
				// as subject and a store link built from the package name.
				switch(position) {
					default:	
						try {
							Intent sendIntent = new Intent(Intent.ACTION_SEND);				
							sendIntent.setType("text/plain");
							sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
							String sAux = "\nLet me recommend you this application\n\n";
							sAux = sAux + "https://play.google.com/store/apps/details?id=" + context.getPackageName()+" \n\n";
							sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
			               startActivity(Intent.createChooser(sendIntent, "Choose one"));
			               popup.dismiss();

						} catch (Exception e) {
							// If starting the chooser fails, the error is printed and the popup
							// stays open, since dismiss comes after startActivity.
							e.printStackTrace();
						}
						
						break;
					case 1:
						// "Rate Us" hands off to AppState.openStorePage, then closes the popup.
						AppState.openStorePage(KeypadSettingActivity.this);
	                    popup.dismiss();	                    
						break;
					}
				
			}
		});
	}
}
