/*
 * Runs the launcher screen of a custom keyboard app. It steers the user through enabling and then
 * selecting the input method, opens the image, theme, language and font screens, and loads
 * dictionary words off the UI thread. When a network is up it fetches a product catalog into
 * shared static lists that feed a three-column grid of other apps. It also shows interstitial ads.
 * onCreate must finish wiring the buttons before onWindowFocusChanged refreshes their state. The
 * flags read on focus changes decide whether pausing, stopping or destroying the screen posts a
 * reminder notification.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.demo.keyboarddemo.network.JsonParser;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.myphotokeybord.androidmobilekeybord.R;
import com.rey.material.widget.Button;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every tappable view on the start layout is registered with this activity as its listener, so a
 * single onClick switch routes all button taps.
 */
@SuppressLint({ "NewApi", "DefaultLocale" })
public class MainActivity extends Activity implements OnClickListener {
	// Their clickability, color and animation are rewritten on every window focus change to
	// reflect the keyboard's enabled and selected state.
	Button setInputButton, enableKeyboardButton;
	// Built from the app's internal files directory in setClickListeners; WordLoadTask only tests
	// whether it exists.
	File keyboardImageFile;
	ImageView keyboardSettingImage;
	// Holds the view id of the last button in onClick that opened another screen or the input
	// settings.
	private int pendingActionId;
	// Kept as a field so the popup list's item listener can dismiss the window it was shown in.
	PopupWindow popupWindow;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	// Static so that code outside this activity can post to it; a message whose what is 111
	// finishes this activity, as set up in createHandler.
	public static Handler exitHandler;
	// Assigned in initEnvironment and cleared in onDestroy, so it is null whenever no instance of
	// this screen is alive.
	public static Activity currentActivity;
	// Placed on external storage when it is mounted, otherwise in internal files; chosen in
	// initEnvironment.
	public static File tempPhotoFile;
	// Order matters: popup positions 0, 1 and 2 map to the switch cases in showSettingsPopup.
	String menuItems[] = { "Setting", "Rate Us", "Tell Your Friend" };
	// Both start false and are first set on a window focus change, so until then no reminder
	// notification is posted on pause, stop or destroy.
	boolean keyboardEnabled, keyboardSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake for as long as this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.start_activity);

		// Created first so exitHandler exists on the main thread before any other screen can
		// message it.
		createHandler();
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(MainActivity.this));
		
		// The app icon stands in for missing, loading and failed images, and loaded images are
		// cached both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.appicon).showImageOnFail(R.drawable.appicon).showImageOnLoading(R.drawable.appicon)
		.cacheInMemory(true).cacheOnDisk(true).build();
		
		adCardView = (CardView)findViewById(R.id.card_view_adsgrid);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		AdCounters.screenHeight = displaymetrics.heightPixels;
		AdCounters.screenWidth = displaymetrics.widthPixels;
		
		// The catalog is fetched only when a network is connected; otherwise the ad card is hidden
		// and the grid is never filled.
		if (isNetworkConnected()) {
			adCardView.setVisibility(View.VISIBLE);
			new ProductsTask().execute();
		}
		else
			adCardView.setVisibility(View.GONE);
		
		// Must run before the grid is bound, because AdViewHolder sizes its views from
		// InterstitialAdLoader.screenWidth; the grid is only filled after ProductsTask completes,
		// which is later than this.
		storeScreenMetrics();
		initEnvironment();
		// Must precede setClickListeners and onWindowFocusChanged, which both dereference these
		// buttons.
		findButtons();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		AppState.loadSettings(this);
		// First-run defaults: three languages stored as name-dot-index strings, saved as a JSON
		// array string with both current and selected language index 0.
		if (AppState.selectedLanguages.size() <= 0) {
			AppState.selectedLanguages.add("English.0");
			AppState.selectedLanguages.add("English(AZERTY).1");
			AppState.selectedLanguages.add("English(QWERTZ).2");
			JSONArray langs = new JSONArray(AppState.selectedLanguages);
			prefsEditor.putString("SelectedLanguages", langs.toString());
			prefsEditor.putInt("CurrLang", 0);
			prefsEditor.putInt("SelectLang", 0);
			// commit writes synchronously, so the defaults are on disk before anything below reads
			// preferences.
			prefsEditor.commit();
		}
		if(AppState.templates.size() <= 0)
		{
			AppState.loadTemplates();
			// A fresh editor is taken before writing the templates.
			prefsEditor = prefs.edit();
			// putStringSet needs a Set, so the templates are copied into one; any duplicates
			// collapse and order is not kept.
			Set<String> temp=new HashSet<String>();
			temp.addAll(AppState.templates);
			prefsEditor.putStringSet("templates",temp);
			prefsEditor.commit();
		}
		// Also starts the background word load the first time this runs in the process.
		setClickListeners();
		InterstitialAdLoader.loadInterstitial(getResources().getString(R.string.inter_ad), MainActivity.this);
		// Shows the interstitial that InterstitialAdLoader has already loaded, or else loads its
		// own ad with the same unit id and shows it once it arrives.
		showInterstitialAd();
	}
	
	// Returns true only when an active network exists and reports itself connected; no active
	// network gives false.
	private boolean isNetworkConnected() {
		ConnectivityManager cm  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if  (ni == null) {
			// There are no active networks.
			return false;
		} else
			return ni.isConnected();
	}
	
	// Copies three fields of each gridItems entry into parallel lists so that one index describes
	// the same app in imageNames, appLabels and appUrls; the adapter and view holder read them by
	// position. Any exception is printed and the grid is left as it was.
	private void populateGrid(String urlString) {
		try {
			// Cleared first so repeated refreshes replace the lists rather than append duplicates.
			appLabels.clear();
			imageNames.clear();
			appUrls.clear();
			for (int i = 0; i < gridItems.size(); i++) {
				appLabels.add(gridItems.get(i).get("appname"));
				imageNames.add(gridItems.get(i).get("name"));
				appUrls.add(gridItems.get(i).get("url"));
			}
			GridLayoutManager glm = new GridLayoutManager(MainActivity.this, 3);
			
			RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyler_grid_ads);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(glm);
			
			// The adapter takes imageNames as its item list, so the item count equals the number
			// of grid entries; the label and URL lists have the same length because one loop fills
			// all three.
			AdGridAdapter mAdapter = new AdGridAdapter(this, imageNames);
			recyclerView.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Stores the screen size that the ad grid's view holder and adapter use to size cells.
	private void storeScreenMetrics(){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		InterstitialAdLoader.screenWidth = displayMetrics.widthPixels;
		InterstitialAdLoader.screenHeight = displayMetrics.heightPixels;
	}
	
	// Returns true if the package manager can find the package and false when it throws
	// NameNotFoundException.
	private boolean isPackageInstalled(String packagename) {
	    PackageManager pm = getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	// Configures the image loader with thread priority 3, one cached size per image in memory,
	// MD5-based disk cache file names and LIFO task order, so the most recent display requests are
	// served first.
	public void initImageLoader(Context context) {

		com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator fileNameGenerator = new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(fileNameGenerator).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.build();

		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	// Opens the system screen where the user enables keyboards; onActivityResult does not forward
	// an OK result for request code 99.
	private void openInputSettings() {
		Intent settings = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
		startActivityForResult(settings, 99);
	}

	private void openImageChooser() {
		Intent intent = new Intent(getApplicationContext(),
				ChooseImageActivity.class);
		intent.putExtra("NotificationFlg", false);
		startActivity(intent);
	}
	
	// Request code 6 is forwarded to the superclass in onActivityResult whatever the result code.
	private void openThemeActivity(){
		Intent intent = new Intent(getApplicationContext(),
				ThemeActivity.class);
		intent.putExtra("flgbool", false);
		startActivityForResult(intent, 6);
	}
	
	private void openLangActivity(){
		Intent intent = new Intent(this, LangActivity.class);
		startActivity(intent);
	
	}
	private void openAdScreen()
	{
		Intent intent = new Intent(this, AdScreen.class);
		startActivity(intent);
	}
	
	// Forwards to the superclass only when the result is not OK or the request was the theme
	// screen. Example: request 99 with RESULT_OK is not forwarded, while request 6 with RESULT_OK
	// is.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || requestCode == 6) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	private void openFontActivity(){
		Intent intent=new Intent(getApplicationContext(),FontActivity.class);
		intent.putExtra("fontflg",false);
		startActivity(intent);
	}
	// Prepares shared state: the image loader configuration, the temp photo location, the static
	// activity reference and the screen size in AppState.
	private void initEnvironment() {
		initImageLoader(getApplicationContext());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
		else
			tempPhotoFile = new File(getFilesDir(),	"temp_photo.jpeg");
		
		currentActivity = this;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		AppState.screenHeight = metrics.heightPixels;
		AppState.screenWidth = metrics.widthPixels;
	}

	// The buttons are the material-library Button type, and these casts require the layout views
	// to be of that type.
	private void findButtons() {
		enableKeyboardButton = (Button) findViewById(R.id.btnEnableKeyboardForStartActivity);
		setInputButton = (Button) findViewById(R.id.btnSetInputForStartActivity);
	}

	// Every view registered here reports to this activity's onClick.
	private void setClickListeners() {
		enableKeyboardButton.setOnClickListener(this);
		setInputButton.setOnClickListener(this);
		findViewById(R.id.btnChooseImageForStartActivity).setOnClickListener(
				this);
		findViewById(R.id.btnLangForStartActivity).setOnClickListener(this);
		findViewById(R.id.btnChangeStyleForStartActivity).setOnClickListener(this);
		keyboardSettingImage = (ImageView) findViewById(R.id.ivKeyboardSettingForStartActivity);
		keyboardSettingImage.setOnClickListener(this);
		findViewById(R.id.btnFontForStartActivity).setOnClickListener(this);
		keyboardImageFile = new File(getFilesDir().getAbsolutePath()
				+ "/keyboard_image.png");
		
		// After WordLoadTask's onPostExecute sets AppState.wordsLoaded, later launches skip the
		// word load.
		if (!AppState.wordsLoaded)
			new WordLoadTask().execute("load");
	}

	// Buttons that open another screen record their id in pendingActionId first.
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivKeyboardSettingForStartActivity:
			showSettingsPopup(getApplicationContext(), keyboardSettingImage);
			break;
		case R.id.btnSetInputForStartActivity:
			// The picker lets the user choose the default keyboard; if the service is unavailable,
			// a toast is shown instead.
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null)
				inputMethodManager.showInputMethodPicker();
			else
				Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
			break;

		case R.id.btnChooseImageForStartActivity:
			pendingActionId = v.getId();
			openImageChooser();
			break;
		case R.id.btnChangeStyleForStartActivity:
			pendingActionId = v.getId();
			openThemeActivity();
			break;
		case R.id.btnLangForStartActivity:
			pendingActionId=v.getId();
			openLangActivity();
			break;
		case R.id.btnFontForStartActivity:
			pendingActionId=v.getId();
			openFontActivity();
			break;
		// Among the views registered in setClickListeners, only enableKeyboardButton has no case
		// of its own, so tapping it ends up here and opens the input method settings.
		default:
			pendingActionId = v.getId();
			openInputSettings();
			break;
		}
	}

	
	// With a network, back opens AdScreen and this screen stays open; offline, a dialog asks for
	// confirmation first.
	@Override
	public void onBackPressed() {
		if (isNetworkConnected())
			openAdScreen();
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setMessage("Do you wan to Exit?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							MainActivity.this.finish();
							// Killing the process after finish ends the whole app, discarding all
							// static state such as the word list and the ad lists.
							Process.killProcess(Process.myPid());
						}

					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int id) {
							dialog.cancel();
						}
					});

			final AlertDialog alert = builder.create();
			alert.show();
		}
	}
	// Returns true when the string form of the enabled input method list contains this app's
	// package name anywhere.
	private boolean isKeyboardEnabled(){
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    List<InputMethodInfo> installedIMList = imm.getEnabledInputMethodList();
    String imes = installedIMList.toString();
    return imes.contains(getApplicationContext().getPackageName());


	}
	
	// The secure setting holds the default keyboard as a flattened component name of the form
	// package slash class; it is unflattened and compared with this app's SimpleIME component.
	private boolean isKeyboardSelected(){
	    ComponentName cn= new ComponentName(getApplicationContext(), SimpleIME.class);
	    String defaultInputMethodStr = Settings.Secure.getString(getApplicationContext()
	    		.getContentResolver(),
	    Settings.Secure.DEFAULT_INPUT_METHOD);
	    ComponentName defaultInputMethod = ComponentName.unflattenFromString(defaultInputMethodStr);
	    return cn.equals(defaultInputMethod);
	}

	// Lowercases each line of the bundled word list and appends it without checking for
	// duplicates; WordLoadTask removes duplicates afterwards.
	public void loadWordList() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(getAssets()
					.open("wordlist.txt")));
			String mLine;
			while ((mLine = reader.readLine()) != null) {
				AppState.words.add(mLine.toLowerCase());
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Adds contact display names, then user dictionary entries, to AppState.words. Text containing
	// spaces is split into words, each word is lowercased, and a word is added only if it is not
	// already present. Example: contact "Anna Maria" adds "anna" and "maria". With no contacts,
	// only the user dictionary is read.
	public void loadUserWords() {
		Cursor contacts = getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		Cursor cursor = null;
		if (contacts.getCount() <= 0)
			cursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI,
					null, null, null, null);
		else {
			while (contacts.moveToNext()) {
				String name = contacts
						.getString(contacts
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				if (name == null)
					continue;
				if (name.contains(" ")) {
					String[] temp = name.split(" ");
					if (temp.length > 0)
						for (int i = 0; i < temp.length; i++) {
							if (!AppState.words.contains(temp[i].toLowerCase()))
								AppState.words.add(temp[i].toLowerCase());
						}
				} else {
					if (!AppState.words.contains(name.toLowerCase()))
						AppState.words.add(name.toLowerCase());
				}
			}

			cursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI,
					null, null, null, null);
		}
		// Closed here so the contacts cursor is released in both branches.
		contacts.close();
		while (cursor.moveToNext()) {
			String word = cursor.getString(cursor
					.getColumnIndex(UserDictionary.Words.WORD));

			if (word.contains(" ")) {
				String[] temp = word.split(" ");
				if (temp.length > 0)
					for (int i = 0; i < temp.length; i++) {
						if (!AppState.words.contains(temp[i].toLowerCase()))
							AppState.words.add(temp[i].toLowerCase());
					}
			} else {
				if (!AppState.words.contains(word.toLowerCase()))
					AppState.words.add(word.toLowerCase());
			}
		}
		cursor.close();

	}

	// Runs loadUserWords and then loadWordList on a background thread; onPostExecute runs on the
	// UI thread, sets the loaded flag and removes duplicates by passing the words through a
	// HashSet, whose iteration order means the list no longer follows file order.
	private class WordLoadTask extends AsyncTask<String, String, String> {

		/**
		 * Returned by doInBackground and handed to onPostExecute; the string passed to execute is
		 * not read.
		 */
		private String action = "load";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			if (!keyboardImageFile.exists()) {
			}
			loadUserWords();
			loadWordList();
			return action;
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected void onPostExecute(String action) {
			AppState.wordsLoaded = true;
			Set<String> set = new HashSet<String>();
			set.addAll(AppState.words);
			AppState.words.clear();
			AppState.words.addAll(set);
		}
	}
	// Created in onCreate on the main thread, so the handler is bound to the main looper. The
	// callback returns false, which lets the Handler's own handleMessage also run.
	private void createHandler(){
		exitHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 111) {
					MainActivity.this.finish();
				}
				
				return false;
			}
		});
		
	}
	
	// Handles three cases: a preloaded ad that is ready is shown at once; a preloaded ad that is
	// not ready yet, or no preloaded ad at all, leads to a new ad with the same unit id that is
	// shown as soon as it loads.
	private void showInterstitialAd(){
		if(InterstitialAdLoader.interstitialAd!=null){
			if(InterstitialAdLoader.interstitialAd.isLoaded()){
				InterstitialAdLoader.interstitialAd.show();
			}
			else{
				final InterstitialAd  interstitial = new InterstitialAd(MainActivity.this);
				interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);              
				interstitial.setAdListener(new AdListener() 
				{
					// Shows the ad the moment it finishes loading, even if the user has left this
					// screen in the meantime.
					public void onAdLoaded()
					{   
						super.onAdLoaded();
						interstitial.show();
					}
					public void onAdFailedToLoad (int errorCode)
					{
						super.onAdFailedToLoad(errorCode);  
					}
					public void onAdClosed()
					{
						super.onAdClosed();
					}
				});
			}

		}
		else{
			final InterstitialAd  interstitial = new InterstitialAd(MainActivity.this);
			interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);              
			interstitial.setAdListener(new AdListener() 
			{
				public void onAdLoaded()
				{   
					super.onAdLoaded();
					interstitial.show();
				}
				public void onAdFailedToLoad (int errorCode)
				{
					super.onAdFailedToLoad(errorCode);  
				}
				public void onAdClosed()
				{
					super.onAdClosed();
				}
			});
		}

	}

	// Posts the reminder when the keyboard is enabled but not selected as the default.
	protected void onDestroy() {
		currentActivity = null;
		if(keyboardEnabled)
			if(!keyboardSelected)
			showKeyboardNotification();
		super.onDestroy();
	};
	
	// Finds the app in front: above API 20 (KITKAT_WATCH) it takes the first running process name,
	// otherwise the package of the top task. If that is not this app and the keyboard is enabled
	// but not selected, it posts the reminder.
	protected void onPause() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		String currentApp="";
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) 
		{
			currentApp = am.getRunningAppProcesses().get(0).processName;
		}
		else{
			currentApp=am.getRunningTasks(1).get(0).topActivity.getPackageName();
		}
		if(!(currentApp.equals(getApplicationContext().getPackageName()))){
			if(keyboardEnabled){
				if(!keyboardSelected)
					showKeyboardNotification();
			}
		}
		super.onPause();
	};
	
	public void onStart()
	{
	    super.onStart();
	    
	};
	
	@Override
	protected void onResume() {

	super.onResume();
	};

	// Repeats the onPause check so the reminder is also posted when the screen stops while another
	// app is in front.
	@Override
	protected void onStop() 
	{
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		String currentApp="";
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) 
		{
			currentApp = am.getRunningAppProcesses().get(0).processName;
		}
		else{
			currentApp=am.getRunningTasks(1).get(0).topActivity.getPackageName();
		}
		if(!(currentApp.equals(getApplicationContext().getPackageName()))){
			if(keyboardEnabled){
				if(!keyboardSelected)
					showKeyboardNotification();
			}
		}
		super.onStop();

	}

    
    /**
     * Updates the state of the enable and select buttons from whether
     * this keyboard is enabled and set as the default input method.
     */
	@Override
    public void onWindowFocusChanged(final boolean hasFocus) 
	{
		 // Recomputed on each focus change, so returning from the system settings or the picker
		 // refreshes the buttons.
		 keyboardEnabled = isKeyboardEnabled();
		 keyboardSelected = isKeyboardSelected();
		 Animation anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.buttonanimation);
		// Three states: enabled and selected makes both buttons unclickable and ripple colored;
		// enabled but not selected animates the clickable set-input button; not enabled makes the
		// enable button red and animated and the set-input button unclickable.
		if (keyboardEnabled) {
			 enableKeyboardButton.setClickable(false);
			 enableKeyboardButton.setBackgroundColor(getResources().getColor(R.color.ripple_color));
			 setInputButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_color));
			if(keyboardSelected){
				 setInputButton.setClickable(false);
				 setInputButton.clearAnimation();
				 setInputButton.setBackgroundColor(getResources().getColor(R.color.ripple_color));
			}
			else{
				 setInputButton.setClickable(true);
				 enableKeyboardButton.clearAnimation();
				 setInputButton.startAnimation(anim);
			}
		}
		else{
			enableKeyboardButton.setClickable(true);
			enableKeyboardButton.startAnimation(anim);
			setInputButton.setClickable(false);
			setInputButton.setBackgroundColor(getResources().getColor(R.color.ripple_color));
			enableKeyboardButton.setBackgroundColor(getResources().getColor(R.color.red_primary));
		}
        super.onWindowFocusChanged(hasFocus);
    }

	// Shows the menu list in a focusable popup below the anchor, offset by the popup_x and popup_y
	// dimensions. The context parameter is used only to build the share text from its package
	// name.
	@SuppressLint("NewApi")
	public void showSettingsPopup(final Context context, ImageView anchorImage) {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popup = inflater.inflate(R.layout.popup, null);
		final ListView lv_popup_member = (ListView) popup.findViewById(R.id.lvPopup);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.menu_list_items,
				R.id.textdata, menuItems);
		lv_popup_member.setAdapter(adapter);

		popupWindow = new PopupWindow(popup,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		// A background drawable is set so that touches outside the popup and the back key dismiss
		// it on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
		
		popupWindow.showAsDropDown(anchorImage, (int) getResources().getDimension(R.dimen.popup_x),
				(int) getResources().getDimension(R.dimen.popup_y));

		lv_popup_member.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow menuItems: 0 opens keyboard settings, 1 opens the store page,
				// and any other position shares the app.
				switch (position) {
				case 0:
					Intent keypadIntent = new Intent(getApplicationContext(),
							KeypadSettingActivity.class);
					keypadIntent.putExtra("backflg", false);
					startActivity(keypadIntent);
					popupWindow.dismiss();
					break;
				case 1:
					AppState.openStorePage(MainActivity.this);
					popupWindow.dismiss();
					break;
				// On an exception the stack trace is printed and the popup stays open.
				default:
					try {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("text/plain");
						share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
						share.putExtra(
								Intent.EXTRA_TEXT,
								"\n" + "Let me recommend you this application\n\n"
										+ "https://play.google.com/store/apps/details?id="
										+ context.getPackageName() + " \n\n");
						startActivity(Intent.createChooser(share, "Choose one"));

						popupWindow.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				}

			}
		});
	}
	
	// Tapping the notification reopens this activity with fromNotifClick set to true, and
	// auto-cancel removes the notification on tap. Reusing AppState.notificationId means a repeat
	// post replaces the earlier notification instead of adding another. The device also vibrates
	// for 600 ms.
	public void showKeyboardNotification() {
		android.support.v4.app.NotificationCompat.Builder mBuilder = new android.support.v4.app.NotificationCompat.Builder(
				this);
		mBuilder.setSmallIcon(R.drawable.icon);
		Intent intent =new Intent(getApplicationContext(),MainActivity.class);
		intent.putExtra("fromNotifClick", true);

		PendingIntent contentIntent= PendingIntent.getActivity(this, 0,intent, 0);
		
		mBuilder.setContentIntent(contentIntent);	
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.icon));
		mBuilder.setContentTitle("Set Input Method");
		mBuilder.setContentText("you did not set input method of this keyboard");
		mBuilder.setSubText("Tap to set it now.");
		mBuilder.setAutoCancel(true);
		NotificationManager mNotificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(AppState.notificationId,mBuilder.build());
		Vibrator v = (Vibrator) this
				.getSystemService(Context.VIBRATOR_SERVICE);

		v.vibrate(600);

	}
	
	// Filled on ProductsTask's background thread and read by populateGrid on the UI thread;
	// featured entries come first.
	public static ArrayList<HashMap<String, String>> gridItems = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> featuredItems = new ArrayList<HashMap<String, String>>();
	// Built in onCreate and used by the adapter for every grid image.
	public static DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	// The grid image file name from the catalog is appended to this base to form each image URL.
	public static String imageBaseUrl = "http://catalog.example/apps/image/";
	public static String productsUrl = "http://catalog.example/apps/get_all_products.php";
	// Holds catalog products whose icon field is not 1.
	public static ArrayList<HashMap<String, String>> textItems = new ArrayList<HashMap<String, String>>();
	// This list and the two below are parallel and are indexed by grid position.
	public static ArrayList<String> imageNames = new ArrayList<String>();
	public static ArrayList<String> appLabels = new ArrayList<String>();
	public static ArrayList<String> appUrls = new ArrayList<String>();
	CardView adCardView;

	JsonParser jsonParser = new JsonParser();

	JSONArray productsArray = null;
	// Incremented once for each featured product ProductsTask finds.
	int featuredCount = 0;

	// Fetches the catalog with a GET request off the UI thread, drops this app and apps already
	// installed, sorts the rest into featured, grid and text lists, shuffles them, and then
	// rebuilds the grid.
	class ProductsTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... args) {

			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

			JSONObject json = jsonParser.makeHttpRequest(productsUrl, "GET", params);

			System.out.println("All Products: " + json.toString());
			try {
				// Only a success value of 1 clears and refills the lists; any other value leaves
				// them as they were.
				int success = json.getInt("success");
				if (success == 1) {
					productsArray = json.getJSONArray("products");
					featuredItems.clear();
					gridItems.clear();
					textItems.clear();
					for (int i = 0; i < productsArray.length(); i++) {
						JSONObject product = productsArray.getJSONObject(i);

						// Skips the catalog entry for this app, then reads the id query parameter
						// of the store URL as a package name so that apps already installed can be
						// skipped.
						if (!product.getString("url").contains(
								getPackageName())) {
							String packageName=Uri.parse(product.getString("url")).getQueryParameter("id");
							boolean installed=isPackageInstalled(packageName);
							if(!installed){
							String uid = product.getString("uid");
							String name = product.getString("name");
							String url = product.getString("url");
							String appname = product.getString("appname");
							String icontype = product.getString("icon");

							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();

							// adding each child node to HashMap key => value
							map.put("uid", uid);
							map.put("name", name);
							map.put("url", url);
							map.put("appname", appname);
							map.put("icontype", icontype);

							// Icon type 1 goes to the grid, and uid 1, 2 or 3 marks an entry as
							// featured; every other icon type goes to textItems.
							if (Integer.parseInt(icontype) == 1) {
								if (Integer.parseInt(uid) == 1
										|| Integer.parseInt(uid) == 2
										|| Integer.parseInt(uid) == 3) {
									featuredCount++;
									featuredItems.add(map);
								} else {
									gridItems.add(map);
								}

							} else {
								textItems.add(map);
							}
						}
						}
					}

					// Shuffling happens before the featured entries are inserted, so only
					// non-featured items change order.
					Collections.shuffle(gridItems);
					Collections.shuffle(textItems);

					// Each insert goes to index 0, which reverses the featured order: featured A,
					// B, C give a grid that starts C, B, A.
					for (int k = 0; k < featuredItems.size(); k++) {
						gridItems.add(0, featuredItems.get(k));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * onPostExecute already runs on the UI thread, so runOnUiThread in refreshGrid runs
		 * populateGrid immediately.
		 */
		protected void onPostExecute(String result) {

			refreshGrid(result);
		}

		protected void refreshGrid(String result) {
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					populateGrid("");
				}

			});
		}

	}

	// Binds each cell by position, taking the label from appLabels and the image from imageBaseUrl
	// plus the matching imageNames entry; the item count comes from the list passed in.
	public class AdGridAdapter extends RecyclerView.Adapter<AdViewHolder> {
		private Context context;

	    ArrayList<String> items = new ArrayList<String>();

	    public AdGridAdapter(Context context2, ArrayList<String> items2) {
			this.context = context2;
			items = items2;
		}

	    @Override
	    public AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
	        View v = LayoutInflater.from(viewGroup.getContext())
	                .inflate(R.layout.gridview_item_ads, null);
	        return new AdViewHolder(v);
	    }

	    @Override
	    public void onBindViewHolder(AdViewHolder d, int i) {

	    	d.appNameView.setText(appLabels.get(i));

	    	int width=InterstitialAdLoader.screenWidth/5;
	    	int height=InterstitialAdLoader.screenWidth/5;

	    	try {
				// displayOptions shows the app icon while the image loads and when it fails.
				final String imageUrl=imageBaseUrl + imageNames.get(i);
				
				ImageLoader.getInstance().displayImage(imageUrl, d.thumbnail, displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							com.nostra13.universalimageloader.core.assist.FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);

					}

				});
			} catch (Exception e) {
				
				e.printStackTrace();
			}
	    }

	    @Override
	    public int getItemCount() {
	        return items.size();
	    }
	}

	// Sizes each cell from the stored screen width. Example: a width of 1080 px gives a card of
	// 308 by 322 px and a 180 px square thumbnail.
	public class AdViewHolder extends RecyclerView.ViewHolder implements OnClickListener{
		ImageView thumbnail;
	    TextView appNameView;
	    CardView cardView;
		public AdViewHolder(View itemView) {
			super(itemView);

			itemView.setOnClickListener(this);
	        thumbnail= (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
	        appNameView = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
	        cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);
	        
	        // The casts require the card to sit in a FrameLayout and the thumbnail in a
	        // LinearLayout in gridview_item_ads.
	        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
	        params.width = (int) (InterstitialAdLoader.screenWidth/3.5);
	        params.height = (int) (InterstitialAdLoader.screenWidth/3.35);
	        
	        LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
	        imageViewParams.width = InterstitialAdLoader.screenWidth/6;
	        imageViewParams.height = InterstitialAdLoader.screenWidth/6;
	        
		}

		@Override
		public void onClick(View v) {
			// The adapter position indexes appUrls, which runs parallel to the imageNames list
			// that the adapter counts.
			int i = getAdapterPosition();
			openUrl(appUrls.get(i));
		}
		
	}
	
	// Opens the URL in its own document task without keeping it in history; on
	// ActivityNotFoundException it tries again with a plain view intent that has no flags.
	private void openUrl(String urlString) {
		Uri uri = Uri.parse(urlString);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
		}
	}

}
