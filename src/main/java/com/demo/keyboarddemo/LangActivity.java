/*
 * Shows the language choice screen. onCreate binds the back arrow, settings icon and list, and
 * wires their clicks. It may show an interstitial ad, seeds the shared AppState.selectedLanguages
 * when that list is empty, then fills lang_list and hands it to LanguageSelectAdapter. The
 * settings icon opens a drop-down PopupWindow whose rows share a store link through a chooser,
 * open the store page or open KeypadSettingActivity.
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

import com.demo.keyboarddemo.adapter.LanguageSelectAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;
import java.util.Random;

public class LangActivity extends Activity {
	/**
	 * fillLangList only appends, so the list is filled once per instance from onCreate; a second
	 * fillLangList call would duplicate every entry.
	 */
	ArrayList<String>	lang_list = new ArrayList<String>();
	/**
	 * The positions of these rows are the index values tested in the popup's click switch, so
	 * reordering them changes what each row does.
	 */
	String[]	menu_items = {"Setting","Tell Your Friend","Rate Us"};
			
	ListView language_list;
	ImageView back_arrow;
	ImageView settings_button;
	
	
	/**
	 * Appends 46 names in a fixed order. The first three, at positions 0, 1 and 2, are the names
	 * onCreate seeds into AppState.selectedLanguages with the suffixes .0, .1 and .2.
	 */
	public void fillLangList() {
		lang_list.add("English");
		lang_list.add("English(AZERTY)");
		lang_list.add("English(QWERTZ)");
		lang_list.add("Arabic");
		lang_list.add("Bulgarian");
		lang_list.add("Catalan");
		lang_list.add("Croatian");
		lang_list.add("Czech");
		lang_list.add("Danish");
		lang_list.add("Dutch");
		lang_list.add("Dutch(België)");
		lang_list.add("French");
		lang_list.add("Finnish");
		lang_list.add("Georgian");
		lang_list.add("German");
		lang_list.add("Greek");
		lang_list.add("Hebrew");
		lang_list.add("Hindi");
		lang_list.add("Hungarian");
		lang_list.add("Indonesian");
		lang_list.add("Italian");
		lang_list.add("Japanese");
		lang_list.add("Korean");
		lang_list.add("Korean(한국어)");
		lang_list.add("Lithuanian");
		lang_list.add("Malay");
		lang_list.add("Norwegian");
		lang_list.add("Persian");
		lang_list.add("Polish");
		lang_list.add("Portuguese");
		lang_list.add("Romanian");
		lang_list.add("Russian");
		lang_list.add("Serbian");
		lang_list.add("Spanish");
		lang_list.add("Slovak");
		lang_list.add("Swedish");
		lang_list.add("Tagalog");
		lang_list.add("Thai");
		lang_list.add("Turkish");
		lang_list.add("Turkish(F key)");
		lang_list.add("Ukrainian");
		lang_list.add("Urdu");
		lang_list.add("Vietnamese");
		lang_list.add("倉頡");
		lang_list.add("注音");
		lang_list.add("速頡");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void bindViews()
	{
		back_arrow = (ImageView) findViewById(R.id.ivBackForActivityLang);
		settings_button = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityLang);
		language_list = (ListView) findViewById(R.id.lvLangForActivityLang);
	}
	
	/**
	 * Must run after bindViews, because both listeners are attached to the views it looks up.
	 */
	private void setListeners()
	{
		back_arrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			
			}
		});
		settings_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupMenu( getApplicationContext(), settings_button);
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_lang);
		
		bindViews();
		setListeners();
		
		// nextInt(2) returns 0 or 1 with equal chance, so the ad is attempted on about half the
		// creations of this screen.
		Random rn = new Random();
		int tnp = rn.nextInt(2);
		if(tnp == 0){
			showInterstitialAd();
			System.out.print("tnp===>"+tnp);
		}
		
		// Defaults are seeded only when the shared list is empty, so names already stored are
		// never overwritten; saveLanguages runs right away so the seeded names are saved.
		if(AppState.selectedLanguages.size()<=0){
			AppState.selectedLanguages.add("English.0");
			AppState.selectedLanguages.add("English(AZERTY).1");
			AppState.selectedLanguages.add("English(QWERTZ).2");
			AppState.saveLanguages(this);
		}
		
		fillLangList();
		
		language_list.setAdapter(new LanguageSelectAdapter(this, lang_list));
		
	}

	/**
	 * If the interstitial held by InterstitialAdLoader exists and has finished loading, it is
	 * shown at once. Otherwise, whether that ad is null or still loading, a new InterstitialAd is
	 * requested for this activity and shown from onAdLoaded, whenever loading completes. A failed
	 * load shows nothing.
	 */
	private void showInterstitialAd() {
		if (InterstitialAdLoader.interstitialAd != null) {
			if (InterstitialAdLoader.interstitialAd.isLoaded()) {
				InterstitialAdLoader.interstitialAd.show();
			} else {
				final InterstitialAd interstitial = new InterstitialAd(
						LangActivity.this);
				interstitial.setAdUnitId(getResources().getString(
						R.string.inter_ad));
				interstitial.loadAd(new AdRequest.Builder().build());
				interstitial.setAdListener(new AdListener() {
					public void onAdLoaded() {
						super.onAdLoaded();
						interstitial.show();
					}

					public void onAdFailedToLoad(int error) {
						super.onAdFailedToLoad(error);
					}

					public void onAdClosed() {
						super.onAdClosed();
					}
				});
			}
		} else {
			final InterstitialAd interstitial = new InterstitialAd(
					LangActivity.this);
			interstitial.setAdUnitId(getResources()
					.getString(R.string.inter_ad));
			interstitial.loadAd(new AdRequest.Builder().build());
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}

				public void onAdFailedToLoad(int error) {
					super.onAdFailedToLoad(error);
				}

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
	 * Builds the menu afresh on every call and anchors it below v, shifted by the popup_x and
	 * popup_y dimensions. The context argument only supplies the package name for the share link.
	 */
	@SuppressLint("NewApi")
	public void showPopupMenu(final Context context,  ImageView v) {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(
				R.layout.popup, null);

		final ListView	menu_list = (ListView) popupView.findViewById(R.id.lvPopup);
		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.menu_list_items,
				R.id.textdata, menu_items);
		menu_list.setAdapter(myAdapter);

		// Passing true for focusable lets the popup's list take clicks and lets the back key close
		// the popup.
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// The empty BitmapDrawable gives the window a non-null background, which older platform
		// versions need before a touch outside the popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
		int popup_x_value = (int) getResources().getDimension(R.dimen.popup_x);
		int popup_y_value = (int) getResources().getDimension(R.dimen.popup_y);
		popupWindow.showAsDropDown(v, popup_x_value, popup_y_value);

		menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int index, long id) {

				// index is the row's position in menu_items: 1 shares the app, 2 opens the store
				// page, and any other row opens the settings screen.
				switch (index) {
				case 1:
					try {
						// If anything in this share path throws, the stack trace is printed and
						// the popup stays open, because dismiss is skipped.
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						String sAux = "\nLet me recommend you this application\n\n";
						i.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								LangActivity.this.getResources()
										.getString(R.string.app_name));
						sAux = sAux
								+ "https://play.google.com/store/apps/details?id="
								+ context.getPackageName();
						sAux = sAux + " \n\n";
						i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
						startActivity(Intent.createChooser(i, "Choose one"));
						popupWindow.dismiss();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case 2:
					AppState.openStorePage(LangActivity.this);
					popupWindow.dismiss();
					break;
				default:
					// backflg is sent as false, and the popup is closed once startActivity
					// returns.
					Intent intent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
					intent.putExtra("backflg", false);
					startActivity(intent);
					popupWindow.dismiss();
					break;
				}
			}
		});

	}

	
	
}
