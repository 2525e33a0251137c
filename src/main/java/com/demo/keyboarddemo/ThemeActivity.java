/*
 * Shows the keyboard themes as a list of previews and saves the one the user taps. onCreate sizes
 * the rows from the screen width, binds the views, lists the theme and background image assets
 * into URI lists and decodes the user's own keyboard image if one is stored. It then shows an
 * interstitial ad about half the time. ThemeAdapter draws each row as a theme image over either
 * the matching background asset or, in photo mode, the user's image, and marks the current
 * KeyboardState.themeIndex. A tap saves the position, applies it off the UI thread and returns it
 * to the caller before finishing; the settings button opens a small menu.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.myphotokeybord.androidmobilekeybord.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class ThemeActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Padding inside each row's frame; the selected row adds 5 pixels to it.
	 */
	int borderWidth;
	DisplayImageOptions imageOptions;
	/**
	 * Holds file names listed from the background asset folder; backgroundUris holds them as image
	 * loader URIs in the same order.
	 */
	String[] backgroundFiles;
	ImageView backButton, settingsButton;
	ListView themeList;
	SharedPreferences prefs;
	SharedPreferences.Editor prefEditor;
	/**
	 * Holds the user image decoded from the files directory, or null when none is stored; in photo
	 * mode it is shown behind every theme.
	 */
	Bitmap customImage = null;
	int itemPadding;
	/**
	 * Holds image loader URIs of the theme assets, one per list row, so a row's position equals
	 * its theme index.
	 */
	ArrayList<String> themeUris = new ArrayList<String>();
	String customImagePath = null;
	ArrayList<String> backgroundUris = new ArrayList<String>();
	/**
	 * Set from the launching intent's flgbool extra; when true, back reopens MainActivity.
	 */
	boolean fromMain;

	/**
	 * Sets up the shared image loader with LIFO task order, so the most recently requested rows
	 * load first. It also uses MD5-based disk cache names and keeps one cached size per image in
	 * memory. It must run before any displayImage call.
	 */
	public static void initImageLoader(Context context) {

		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).build());
	}

	@Override
	public void onBackPressed() {

		if (fromMain) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}
		super.onBackPressed();
	}

	String[] themeFiles;

	/**
	 * Returns the file names in an asset folder; the folder is listed twice, once for the log line
	 * and once for the result.
	 */
	private String[] listAssets(String folder) throws IOException {
		Log.d("tag", "Asset : " + getAssets().list(folder).length);
		return getAssets().list(folder);
	}

	/**
	 * Popup entries; their positions are matched by the switch in showPopupMenu.
	 */
	String[] menuItems = { "Setting", "Tell Your Friend", "Rate Us" };

	int itemHeight;

	/**
	 * Picks padding, border and row height from AppState.screenWidth. Example: a width of 720
	 * falls in the last branch, giving padding 20, border 1 and rows 430 pixels high, while 600
	 * gives 10, 2 and 290.
	 */
	private void configureSizes() {
		if (AppState.screenWidth < 480) {
			this.itemPadding = 5;
			this.borderWidth = 1;
			itemHeight = 197;
		} else if (AppState.screenWidth < 700) {
			this.itemPadding = 10;
			this.borderWidth = 2;
			itemHeight = 290;
		} else {
			this.itemPadding = 20;
			this.borderWidth = 1;
			itemHeight = 430;
		}

		// The launching intent must carry extras, since getExtras is dereferenced directly; a
		// missing flgbool key reads as false.
		fromMain = getIntent().getExtras().getBoolean("flgbool");
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.ivBackForActivityTheme);
		settingsButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityTheme);

		themeList = (ListView) findViewById(R.id.lvThemeForActivityTheme);
	}

	private void setClickListeners() {

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupMenu(getApplicationContext(), settingsButton);
			}
		});
	}

	/**
	 * Must run after bindViews, because it sets the adapter on themeList; the URI lists are filled
	 * before the adapter is attached.
	 */
	private void loadThemeData() {
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefEditor = prefs.edit();
		initImageLoader(getApplicationContext());
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(Color.GREEN).showImageOnFail(Color.BLACK).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		try {
			themeFiles = listAssets("themes");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String path : themeFiles) {
			themeUris.add("assets://themes/" + path);
		}
		try {
			backgroundFiles = listAssets("background");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Background URIs are read at the same position as themes, so outside photo mode there
		// must be at least as many backgrounds as themes.
		for (String uri : backgroundFiles) {
			backgroundUris.add("assets://background/" + uri);
		}
		themeList.setAdapter(new ThemeAdapter());
		themeList.setOnItemClickListener(this);
		// A keyboard_image.png in the app's files directory is the user's own picture; it is
		// decoded once here as ARGB_8888.
		File imageFile = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
		if (imageFile.exists()) {
			customImagePath = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			customImage = BitmapFactory.decodeFile(customImagePath, options);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		configureSizes();
		bindViews();
		setClickListeners();
		loadThemeData();

		Random r = new Random();

		// nextInt(2) returns 0 or 1, so the ad path runs on about half of the openings.
		int tnp = r.nextInt(2);

		if (tnp == 0) {
			showInterstitialAd();
			System.out.print("tnp===>" + tnp);
		}
	}

	/**
	 * Shows the ad preloaded by InterstitialAdLoader when it is ready. Otherwise, whether there is
	 * no shared ad or it is still loading, it loads a separate ad for this screen and shows it as
	 * soon as it arrives. A failed load shows nothing.
	 */
	private void showInterstitialAd() {
		if (InterstitialAdLoader.interstitialAd != null) {
			if (InterstitialAdLoader.interstitialAd.isLoaded()) {
				InterstitialAdLoader.interstitialAd.show();
			} else {
				final InterstitialAd ad = new InterstitialAd(this);
				ad.setAdUnitId(getResources().getString(R.string.inter_ad));
				AdRequest adRequest = new AdRequest.Builder().build();
				ad.loadAd(adRequest);
				ad.setAdListener(new AdListener() {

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
			AdRequest adRequest = new AdRequest.Builder().build();
			ad.loadAd(adRequest);
			ad.setAdListener(new AdListener() {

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
	 * Adapter with one row per theme URI; each row's id is its position.
	 */
	class ThemeAdapter extends BaseAdapter {
		public int getCount() {
			return themeUris.size();
		}

		public Object getItem(int position) {
			return themeUris.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a fresh row on every call without reusing convertView. The row is a padded
		 * LinearLayout holding a RelativeLayout, with the background image below the theme image,
		 * both stretched to full width and itemHeight.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout mainLayout = new LinearLayout(getApplicationContext());
			mainLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
			RelativeLayout parentLayout = new RelativeLayout(getApplicationContext());
			parentLayout.setGravity(Gravity.CENTER);
			ImageView themeImage = new ImageView(getApplicationContext());
			ImageView backgroundImage = new ImageView(getApplicationContext());
			themeImage.setScaleType(ImageView.ScaleType.FIT_XY);
			backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
			themeImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
			backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
			// Each image fades in once the loader delivers it.
			ImageLoader.getInstance().displayImage(themeUris.get(position), themeImage, imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					Animation anim = AnimationUtils.loadAnimation(ThemeActivity.this, android.R.anim.fade_in);
					view.setAnimation(anim);
					anim.start();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			// In photo mode every row shows the same user image; when none was stored, customImage
			// is null and the background stays empty.
			if (AppState.photoEnabled) {
				backgroundImage.setImageBitmap(customImage);
			} else {
				ImageLoader.getInstance().displayImage(backgroundUris.get(position), backgroundImage, imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						Animation anim = AnimationUtils.loadAnimation(ThemeActivity.this, android.R.anim.fade_in);
						view.setAnimation(anim);
						anim.start();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}
			// Added before the theme image so the theme is drawn on top of it.
			parentLayout.addView(backgroundImage);
			parentLayout.addView(themeImage);
			ImageView selectedImage = new ImageView(getApplicationContext());
			selectedImage.setBackgroundResource(R.drawable.selectedthemeimage);
			RelativeLayout.LayoutParams imParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			imParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The current theme gets the check mark in the top-right corner, the other border
			// drawable and 5 extra pixels of padding; with borderWidth 2 that makes 7 pixels on
			// each side.
			if (position == KeyboardState.themeIndex) {
				selectedImage.setLayoutParams(imParams);
				parentLayout.addView(selectedImage);
				parentLayout.setBackgroundResource(R.drawable.white_border1);
				parentLayout.setPadding(borderWidth + 5, borderWidth + 5, borderWidth + 5, borderWidth + 5);
			} else {
				parentLayout.setBackgroundResource(R.drawable.white_border);
				parentLayout.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
			}
			mainLayout.addView(parentLayout);
			return mainLayout;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// The wait dialog stays up while the theme is saved and applied.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("wait please!");
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// commit writes synchronously; here it runs on this worker thread, off the UI
				// thread.
				prefEditor.putInt("theme_no", position);
				prefEditor.commit();
				// The comparison must use the old themeIndex, so it comes before the assignment
				// below. Photo mode and picking the current theme again both skip applyTheme.
				if (!AppState.photoEnabled && KeyboardState.themeIndex != position) {
					AppState.applyTheme(getApplicationContext(), position);
				}
				KeyboardState.themeIndex = position;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						Intent returnIntent = new Intent();
						// Resets themeChangeFlag and hands the chosen position back to the caller
						// under the selected extra before closing.
						AppState.themeChangeFlag = 0;
						returnIntent.putExtra("selected", position);
						setResult(Activity.RESULT_OK, returnIntent);
						finish();
					}
				});
			}
		}).start();
	}

	protected void onPause() {
		super.onPause();
	}

	public void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	@SuppressLint("NewApi")
	public void showPopupMenu(Context mContext, ImageView settingsButton) {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		final View popupView = layoutInflater.inflate(R.layout.popup, null);
		ListView lvPopup = (ListView) popupView.findViewById(R.id.lvPopup);
		lvPopup.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.menu_list_items, R.id.textdata, menuItems));
		final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
		popupWindow.showAsDropDown(settingsButton, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));
		lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 1 shares a store link for this package and 2 opens the store page
				// through AppState. Any other position, which here can only be 0, opens
				// KeypadSettingActivity with backflg false.
				switch (position) {
				case 1:
					try {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
						sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName() + " " + "\n\n");
						startActivity(Intent.createChooser(sharingIntent, "Choose one"));
						// If starting the share chooser throws, the exception is swallowed and the
						// popup stays open.
						popupWindow.dismiss();
					} catch (Exception e) {
					}
					break;
				case 2:
					AppState.openStorePage(ThemeActivity.this);
					popupWindow.dismiss();
					break;
				default:
					Intent setingIntent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
					setingIntent.putExtra("backflg", false);
					startActivity(setingIntent);
					popupWindow.dismiss();
					break;
				}
			}
		});
	}
}
