/*
 * Lets the user pick a keyboard background image, either from the camera or from the gallery. Both
 * paths re-encode the image as a JPEG into the shared static outputFile and then open
 * CropActivity, passing the current portrait or landscape choice. The preview area shows
 * keyboard_image.png or keyboard_image_land.png from the app's files directory and is resized to
 * the matching keyboard height. The launching intent's NotificationFlg decides whether leaving the
 * screen reschedules the daily ShowNotification alarm and opens MainActivity. A settings popup, a
 * theme background read from preferences, and an interstitial shown on about half of the launches
 * complete the screen.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.myphotokeybord.androidmobilekeybord.R;
import com.rey.material.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ChooseImageActivity extends Activity 
{
	ImageView previewImage, settingsButton, themeImage, backButton;
	/**
	 * The order of these entries must match the positions handled in showSettingsPopup's switch:
	 * 0, 1 and 2.
	 */
	String[] menuItems = {"Setting","Tell Your Friend","Rate Us"};
	ArrayList<String> menuList = new ArrayList<String>();
	RelativeLayout keyboardPreview;
	/**
	 * Static temp file shared by both pick paths: the camera writes into it, and both result paths
	 * overwrite it with a re-encoded JPEG before cropping. It is assigned in onCreate before any
	 * button can use it.
	 */
	public static File outputFile;
	public static final int REQ_GALLERY = 98;
	public static final int REQ_CAMERA = 99;
	/**
	 * REQ_CROP has no case of its own in onActivityResult, so a successful crop falls to the
	 * default case and refreshes the preview.
	 */
	public static final int REQ_CROP= 7;
	boolean fromNotification;
	SharedPreferences.Editor prefsEditor;
	LinearLayout.LayoutParams previewLayoutParams;
	
	View.OnClickListener cameraClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
			//Open camera
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full-size photo to outputFile through a file Uri rather than
			// returning it in the result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(outputFile));
			startActivityForResult(intent, REQ_CAMERA);
		}
	};
	
	View.OnClickListener galleryClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intentGallery.setType("image/*");
			
			startActivityForResult(intentGallery, REQ_GALLERY);
			
		}
	};
	
	/**
	 * Indexed by the "theme_no" preference, default 0; with nine entries, the stored value must be
	 * 0 to 8.
	 */
	int[] themeBackgrounds = 
		{
				R.drawable.kbd_trans,
				R.drawable.kbd_trans1,
				R.drawable.kbd_trans2,
				R.drawable.kbd_trans3,
				R.drawable.kbd_trans4,
				R.drawable.kbd_trans5,
				R.drawable.kbd_trans6,
				R.drawable.kbd_trans7,
				R.drawable.kbd_trans8
				
		};
	
	/**
	 * Reads the EXIF orientation of the file and rotates by 90, 180 or 270 degrees; any other
	 * value, including mirrored ones, means no rotation. For example, ROTATE_90 turns a 4000x3000
	 * bitmap into 3000x4000. The result is a mutable ARGB_8888 copy, except when reading EXIF
	 * fails, in which case the input bitmap is returned unchanged.
	 */
	public static Bitmap correctOrientation(File imageFile,Bitmap imageBitmap) 
	{
		Bitmap rotatedBitmap = null;
		try 
		{
		ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		int rotate = 0;
		switch (orientation) 
		   {
		     case ExifInterface.ORIENTATION_ROTATE_90:
		          rotate = 90;
		          break;
		     case ExifInterface.ORIENTATION_ROTATE_180:
		         rotate = 180;
		         break;
		     case ExifInterface.ORIENTATION_ROTATE_270:
		         rotate = 270;
		         break;
		   }
		if (rotate != 0) 
		{
	         int w = imageBitmap.getWidth();
	         int h = imageBitmap.getHeight();

	        // Setting pre rotate
	        Matrix mtx = new Matrix();
	        mtx.preRotate(rotate);

	       // Rotating Bitmap
	       imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, w, h, mtx, false);
		}
	    // Convert to ARGB_8888
	    rotatedBitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		catch(IOException e){ rotatedBitmap = imageBitmap; }
	    return rotatedBitmap;
	}
	
	/**
	 * Current preview orientation. It is passed to CropActivity as "flg" and selects which stored
	 * keyboard image is previewed.
	 */
	boolean landscape = false;
	
	private void updatePreview(boolean isLandscape)
	{
		if(isLandscape)
		{
			previewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.land_keyboard_height));
			keyboardPreview.setLayoutParams(previewLayoutParams);
			// decodeFile returns null when the file is missing or cannot be decoded, which leaves
			// the preview empty.
			previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image_land.png"));
		}
		else
		{
			previewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.keyboard_height));
			keyboardPreview.setLayoutParams(previewLayoutParams);
			previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image.png"));
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results other than RESULT_OK, such as a cancelled crop, are ignored completely.
		if (resultCode == Activity.RESULT_OK)
		{
			// Gallery results, and failed camera results that carry an image, continue with the picked image
			galleryResult:
			{
				switch(requestCode)
				{
					case REQ_GALLERY:
						break galleryResult;
						
					case REQ_CAMERA:
						
						try 
						{
							
							// Decode file dimensions first for memory efficient branch
							BitmapFactory.Options options = new BitmapFactory.Options();
							
							// Set inJustDecodeBounds to true to only find out
							// image's width and height
							options.inJustDecodeBounds = true;
							
							// Because inJustDecodeBounds is set, this call only fills outWidth and
							// outHeight. calculateInSampleSize uses them with a target of the
							// screen width by the screen height minus 100 px.
							BitmapFactory.decodeFile(outputFile.getAbsolutePath(), options);

							// Determine how much to scale down the image
							options.inSampleSize = 
							AppState.calculateInSampleSize(options,AppState.screenWidth, AppState.screenHeight-100);

							// Decode actual bitmap
							options.inJustDecodeBounds = false;
							Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath(),options);

							// Sets Correct Orientation
							bitmap = correctOrientation(outputFile,bitmap);
							
							// Overwrites the camera file with the upright, downsampled image at
							// JPEG quality 100 before cropping starts.
							FileOutputStream out = new FileOutputStream(outputFile);
							
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
							out.close();
							startCrop();
							break;
						}
						catch (Exception e) 
						{
							e.printStackTrace();
							// If processing the camera file fails but the result carries an
							// intent, its Uri is handled the same way as a gallery pick.
							if (data != null)
								break galleryResult;
						}
						break;
						
					default:
						break;
				}
				updatePreview(landscape);
				return;
			}
					
			Uri selImageUri = data.getData();
			
			try 
			{
				
				// Decode file dimensions first for memory efficient branch
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Set inJustDecodeBounds to true to only find out
				// image's width and height
				options.inJustDecodeBounds = true;
				
				Bitmap bitmap_loc = MediaStore.Images.Media.getBitmap(getContentResolver(), selImageUri);
				// Determine how much to scale down the image
				options.inSampleSize = AppState.calculateInSampleSize(options,AppState.screenWidth, AppState.screenHeight-100);
				// Decode actual bitmap
				options.inJustDecodeBounds = false;
				
				// The picked image is loaded at full size through the content resolver, then
				// re-encoded into outputFile for the crop step.
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selImageUri);
				
				FileOutputStream out = new FileOutputStream(outputFile);
				
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				
				startCrop();
			}
			catch (Exception e) 
			{
				e.printStackTrace();	
				// On any failure, the stored landscape keyboard image is shown, whatever the
				// current orientation.
				previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
				
			}
		}
		
		
	}

	private void startCrop() 
	{
		// The crop result comes back to onActivityResult with REQ_CROP.
		Intent i = new Intent(ChooseImageActivity.this,CropActivity.class);
		i.putExtra("flg", landscape);
		startActivityForResult(i, REQ_CROP);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Only when opened from a notification. It clears "fiveMinNoti", cancels the alarm
		// matching this ShowNotification PendingIntent, saves the current time, and sets a daily
		// RTC_WAKEUP alarm. The first trigger is at reminderHour:reminderMinute on the day reached
		// by now plus reminderDelayMillis; seconds keep their current value. For example, with a
		// 24-hour delay at 15:00 and a reminder at 9:00, the first trigger is 9:00 tomorrow.
		if(fromNotification){
			prefsEditor.putBoolean("fiveMinNoti", false); 
			Intent intent = new Intent(getApplicationContext(),ShowNotification.class);
			PendingIntent pintent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(pintent);
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis()+AppState.reminderDelayMillis);
			
			prefsEditor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			prefsEditor.commit();
			
			cal.set(Calendar.HOUR_OF_DAY, AppState.reminderHour);
			cal.set(Calendar.MINUTE, AppState.reminderMinute);
			alarm.setRepeating(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintent);
			
			// Opens the main screen, since this activity was started from the notification rather
			// than from inside the app.
			startActivity(new Intent(getApplicationContext(),MainActivity.class));
		}
		// Reports RESULT_OK to any caller in every case.
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.image_choose_activity);
		// tnp is 0 or 1, so showAd runs on about half of the launches.
		int tnp = new Random().nextInt(2);
		
		if(tnp==0){
			showAd();
			System.out.print("tnp===>"+tnp);
		}
		
		Bundle b  = getIntent().getExtras();
		// The launching intent must carry an extras bundle; NotificationFlg reads as false when
		// that key is absent.
		fromNotification = b.getBoolean("NotificationFlg");
		
		// Uses external storage when it is mounted, otherwise the app's internal files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
		{
			outputFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
		}
		else
		{
			outputFile = new File(getFilesDir(), "temp_photo.jpeg");
		}
		
		Button btnCamera = (Button)findViewById(R.id.btnCameraForImageChooseAct);
		Button btnGallery = (Button)findViewById(R.id.btnGalleryForImageChooseAct);
		
		keyboardPreview = (RelativeLayout)findViewById(R.id.rlKeyboardPreviewForImgChoose);
		
		previewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.keyboard_height));
		keyboardPreview.setLayoutParams(previewLayoutParams);
		backButton = (ImageView)findViewById(R.id.ivBackForImgChoose);
		settingsButton = (ImageView)findViewById(R.id.ivKeyboardSettingForImgChoose);
		
		backButton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
				
			}
		});
		
		settingsButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				showSettingsPopup(getApplicationContext(), settingsButton);
			}
		});
		
		btnCamera.setOnClickListener(cameraClickListener);
		btnGallery.setOnClickListener(galleryClickListener);
		
		previewImage = (ImageView)findViewById(R.id.ivSelImageForImgChoose);
		
		// landscape is false when the activity is created, so the portrait image is shown first.
		if(landscape){
			previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
		}
		else{
	
			previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
		}
		
		themeImage = (ImageView)findViewById(R.id.ivSelKeyboardForImgChoose);
		
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		// Kept as a field so onBackPressed and onDestroy can write the notification preferences.
		prefsEditor = sharedPreference.edit();
		
		themeImage.setBackgroundResource(themeBackgrounds[sharedPreference.getInt("theme_no", 0)]);
		
		final Button portraitButton = (Button)findViewById(R.id.btnPotraitForImgChoose);
		final Button landscapeButton = (Button)findViewById(R.id.btnLandscapeForImgChoose);
		portraitButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The selected orientation's button is made unclickable and the other enabled,
				// while the two indicator views swap black and white.
				ChooseImageActivity.this.landscape = false;
				updatePreview(ChooseImageActivity.this.landscape);
				
				ChooseImageActivity.this.findViewById(R.id.viewPortForImgChoose).setBackgroundColor(ChooseImageActivity.this.getResources().getColor(R.color.white));
				ChooseImageActivity.this.findViewById(R.id.viewLandForImgChoose).setBackgroundColor(ChooseImageActivity.this.getResources().getColor(R.color.Black));
				
				portraitButton.setClickable(false);
				landscapeButton.setClickable(true);
			
			}
		});
		landscapeButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				ChooseImageActivity.this.landscape = true;
				updatePreview(ChooseImageActivity.this.landscape);
				ChooseImageActivity.this.findViewById(R.id.viewPortForImgChoose).setBackgroundColor(ChooseImageActivity.this.getResources().getColor(R.color.Black));
				ChooseImageActivity.this.findViewById(R.id.viewLandForImgChoose).setBackgroundColor(ChooseImageActivity.this.getResources().getColor(R.color.White));
				
				portraitButton.setClickable(true);
				landscapeButton.setClickable(false);
				
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		
		// Repeats the rescheduling in onBackPressed. Because the same PendingIntent is cancelled
		// before being set again, a back press followed by destruction still leaves a single
		// alarm.
		if(fromNotification){
		prefsEditor.putBoolean("fiveMinNoti", false); 
		Intent intent = new Intent(getApplicationContext(),ShowNotification.class);
		PendingIntent pintent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pintent);
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis()+AppState.reminderDelayMillis);
		
		prefsEditor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
		prefsEditor.commit();
		
		cal.set(Calendar.HOUR_OF_DAY, AppState.reminderHour);
		cal.set(Calendar.MINUTE, AppState.reminderMinute);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintent);
		}
		super.onDestroy();
	}
	
	/**
	 * Shows the shared InterstitialAdLoader ad if it is loaded. Otherwise, whether that ad is null
	 * or still loading, it requests a new ad with the inter_ad unit id and shows it once
	 * onAdLoaded fires.
	 */
	private void showAd() {
	if(InterstitialAdLoader.interstitialAd!=null){
		if(InterstitialAdLoader.interstitialAd.isLoaded())
			InterstitialAdLoader.interstitialAd.show();
		else{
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
	else{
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
	
	@SuppressLint("NewApi")
	public void showSettingsPopup(final Context context,final ImageView settingsButton) {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		
		View popupView = layoutInflater.inflate(R.layout.popup, null);
		ListView listView = (ListView) popupView.findViewById(R.id.lvPopup);
		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.menu_list_items,R.id.textdata, menuItems);
		listView.setAdapter(arrayAdapter);
		
		final PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
		// The popup is anchored below the settings button, offset by popup_x and popup_y; the
		// final true makes it focusable.
		popupWindow.showAsDropDown(settingsButton,(int)getResources().getDimension(R.dimen.popup_x),(int)getResources().getDimension(R.dimen.popup_y));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3)
			{
				Intent intent;
				
				// Positions follow menuItems: settings opens KeypadSettingActivity with backflg
				// false, then share, then the store page.
				switch(position)
				{
				case 0:
					intent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
					intent.putExtra("backflg", false);
					startActivity(intent);
					popupWindow.dismiss();
					break;
					
				case 1:
					try {
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT,
								getResources().getString(R.string.app_name));
						String sAux = "\nLet me recommend you this application\n\n";
						// The shared text links to this app's own store page. If sending fails,
						// the exception is swallowed and the popup stays open.
						sAux = sAux + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n";
						i.putExtra(Intent.EXTRA_TEXT, sAux);
						startActivity(Intent.createChooser(i, "Choose one"));
						popupWindow.dismiss();
					} catch (Exception e) {
					}
					break;
				case 2:
					AppState.openStorePage(ChooseImageActivity.this);
					popupWindow.dismiss();
					break;
				}
			}
		});
	}
}
