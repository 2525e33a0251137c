/*
 * Lists the app's font names through FontAdapter and offers back and settings-menu buttons like
 * the crop screen. onCreate must call initViews, loadFontNames and setListeners in that order,
 * because setListeners wires the views found by initViews and builds the adapter from the list
 * that loadFontNames fills. When opened with "fontflg" true, going back also starts MainActivity.
 * On about half of the launches it shows an interstitial ad, using InterstitialAdLoader's shared
 * ad if it is loaded and otherwise loading a new one and showing it once loaded.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.demo.keyboarddemo.adapter.FontAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;
import java.util.Random;

public class FontActivity extends Activity {
	ListView fontList;
	ImageView backButton, settingButton;

	/**
	 * List positions 0, 1 and 2 map to settings, share and rate in showPopupMenu.
	 */
	String[] popupItems = new String[] { "Setting", "Tell Your Friend",
			"Rate Us" };
	/**
	 * Read from the "fontflg" extra; when true, onBackPressed also starts MainActivity.
	 */
	boolean fromMain = false;
	/**
	 * Null until loadFontNames runs; the adapter built in setListeners receives this list.
	 */
	ArrayList<String> fontNames = null;

	/**
	 * Fills 33 names in display order, with "Default" at index 0.
	 */
	private void loadFontNames() {
		fontNames = new ArrayList<String>();
		fontNames.add("Default");
		fontNames.add("Serif-Regular");
		fontNames.add("Serif-Bold");
		fontNames.add("Serif-Italic");
		fontNames.add("Serif-Bolditalic");
		fontNames.add("Pinyon Font");
		fontNames.add("Riesling Font");
		fontNames.add("Charming Font");
		fontNames.add("Gentle Touch Font");
		fontNames.add("Typewritter Font");
		fontNames.add("AYearWithoutRain Font");
		fontNames.add("AA TypeWritter Font");
		fontNames.add("Abricos Font");
		fontNames.add("Caesar Font");
		fontNames.add("King Richard Font");
		fontNames.add("Alienoid Flux Font");
		fontNames.add("Concrete Shoes Font");
		fontNames.add("Maiden Orange Font");
		fontNames.add("Marketing Script Font");
		fontNames.add("Rechtman Script Font");
		fontNames.add("Podkova Font");
		fontNames.add("Play Font");
		fontNames.add("KG Only Font");
		fontNames.add("Monitorica-Rg Font");
		fontNames.add("Johanna Italic Font");
		fontNames.add("London Font");
		fontNames.add("Calligraphia Font");
		fontNames.add("SloppyJoes Font");
		fontNames.add("MyHandwriting Font");
		fontNames.add("rousseau Font");
		fontNames.add("Twilight Font");
		fontNames.add("Kenny Font");
		fontNames.add("Redressed Font");
	}

	@Override
	public void onBackPressed() {
		// MainActivity is started with FLAG_ACTIVITY_NEW_TASK, and super then finishes this
		// screen.
		if (fromMain) {
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		super.onBackPressed();
	}

	private void initViews() {
		// getExtras() must be non-null or this throws.
		fromMain = getIntent().getExtras().getBoolean("fontflg");
		fontList = (ListView) findViewById(R.id.lvFontForActivityFont);
		backButton = (ImageView) findViewById(R.id.ivBackForActivityFont);
		settingButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityFont);
	}

	private void setListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupMenu(getApplicationContext(), settingButton);
			}
		});
		// This must run after loadFontNames, because the adapter is given fontNames as it is at
		// this point.
		fontList.setAdapter(new FontAdapter(this, fontNames));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_font);
		initViews();
		loadFontNames();
		setListeners();
		
		// show an interstitial ad on roughly half of the launches
		Random rand = new Random();
        // nextInt(2) returns 0 or 1 with equal odds, so the ad is attempted on about half of the
        // launches.
        int tnp = rand.nextInt(2);
        if(tnp == 0){
        	showInterstitialAd();
        	System.out.print("tnp===>"+tnp);
        }
	}
	/**
	 * A loaded shared ad is shown at once. If the shared ad is missing or not yet loaded, a new ad
	 * is requested and shown from onAdLoaded; if loading fails, nothing is shown.
	 */
	private void showInterstitialAd(){
		if(InterstitialAdLoader.interstitialAd != null){
			if(InterstitialAdLoader.interstitialAd.isLoaded()) {
				InterstitialAdLoader.interstitialAd.show();
			}
			else{
				final InterstitialAd interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						interstitialAd.show();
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
		else {
			final InterstitialAd interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitialAd.show();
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
	 * Builds the same three-item popup as the crop screen; context supplies only the package name
	 * in the share text.
	 */
	@SuppressLint("NewApi")
	public void showPopupMenu(Context context, ImageView button) {

		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View fpopupView = layoutInflater.inflate(R.layout.popup, null);

		final ListView lv = (ListView) fpopupView.findViewById(R.id.lvPopup);
		ArrayAdapter<String> adapterData = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.menu_list_items,
				R.id.textdata, popupItems);
		lv.setAdapter(adapterData);

		final PopupWindow popupWindow = new PopupWindow(fpopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);

		int popup_x = (int) getResources().getDimension(R.dimen.popup_x);

		int popup_y = (int) getResources().getDimension(R.dimen.popup_y);
		popupWindow.showAsDropDown(button, popup_x, popup_y);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {

				// Position 1 dismisses the popup only if the chooser starts without an exception.
				switch (pos) {
				case 0:
					openSettings();
					popupWindow.dismiss();
					break;

				case 1:
					try {
						Intent telintent = new Intent(Intent.ACTION_SEND);
						telintent.setType("text/plain");
						telintent.putExtra(Intent.EXTRA_SUBJECT, getResources()
								.getString(R.string.app_name));
						telintent
								.putExtra(
										Intent.EXTRA_TEXT,
										"\nLet me recommend you this application\n\n"
												+ "https://play.google.com/store/apps/details?id="
												+ context.getPackageName()
												+ " \n\n");
						startActivity(Intent.createChooser(telintent,
								"Choose one"));
						popupWindow.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 2:
					AppState.openStorePage(FontActivity.this);
					popupWindow.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * backflg false is the same extra the crop screen passes when it opens KeypadSettingActivity.
	 */
	private void openSettings() {
		Intent intent = new Intent(getApplicationContext(),
				KeypadSettingActivity.class);
		intent.putExtra("backflg", false);
		startActivity(intent);
	}
}
