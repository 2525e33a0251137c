/*
 * Lets the user drag, pinch-zoom and rotate a chosen photo under a fixed band the size of the
 * keyboard, then saves what lies under that band as the keyboard image. initViews decodes the
 * photo from ChooseImageActivity.outputFile, and drawOverlay paints a header background with a
 * transparent band whose bounds it keeps in cropRect. The touch listener rebuilds the shared
 * matrix from the savedMatrix snapshot taken when each gesture starts. The save button captures
 * the ImageView as drawn, cuts the cropRect region out of it and hands that region to
 * SaveImageTask. The task writes PNG files in the background, then on the UI thread stores
 * preference flags, schedules a daily alarm for ShowNotification and finishes with RESULT_OK.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.myphotokeybord.androidmobilekeybord.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class CropActivity extends Activity implements View.OnClickListener {
	LinearLayout headerLayout;
	ImageView mainImage, backButton, settingButton;
	/**
	 * The three values only need to differ from one another; they are compared against mode and
	 * never used as numbers.
	 */
	int modeDrag = 6, modeIdle = 5, modeZoom = 7;

	/**
	 * The order matters: showPopupMenu maps list position 0, 1 and 2 to settings, share and rate.
	 */
	String[] menuItems = { "Setting", "Tell Your Friend", "Rate Us" };

	/**
	 * lastRotation is the pointer angle in degrees when the second finger lands, and startDistance
	 * is the finger spacing at that moment, which divides the current spacing to give the zoom
	 * factor.
	 */
	float lastRotation = 0, startDistance = 1;

	/**
	 * Set from the "flg" extra in initViews; SaveImageTask reads it to choose the output files and
	 * to decide whether to set AppState.portraitImageSaved.
	 */
	boolean isPortrait = true;
	/**
	 * Non-null only from a second pointer going down until any pointer lifts; the move handler
	 * rotates only while it is set.
	 */
	float[] pointerStart = null;
	/**
	 * Snapshot of matrix at the start of a gesture; each move rebuilds matrix from it, so a move
	 * applies the total change since the gesture began rather than adding to the previous move's
	 * result.
	 */
	Matrix savedMatrix = new Matrix();
	Matrix matrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	int mode = modeDrag;
	float rotation = 0;
	

	/**
	 * A pinch scales about the finger midpoint by current spacing divided by starting spacing, so
	 * fingers going from 200 px to 300 px apart give 1.5x. It rotates about the view centre by the
	 * change in finger angle. With one finger the image is translated by the offset from where the
	 * finger went down.
	 */
	public View.OnTouchListener imageTouchListener = new View.OnTouchListener() {
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			ImageView view = (ImageView) v;
			// Masking removes the pointer-index bits, so a second or later finger going down or up
			// matches the POINTER cases whatever its index.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				// start zooming and rotating
				startDistance = calcSpacing(event);
				savedMatrix.set(matrix);
				computeMidPoint(midPoint, event);
				mode = modeZoom;
				pointerStart = new float[4];
				pointerStart[0] = event.getX(0);
				pointerStart[1] = event.getX(1);
				pointerStart[2] = event.getY(0);
				pointerStart[3] = event.getY(1);
				lastRotation = calcAngle(event);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = modeIdle;
				pointerStart = null;
				break;

			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				mode = modeDrag;
				pointerStart = null;
				break;
			case MotionEvent.ACTION_MOVE:
				// Pinch handling needs exactly two pointers; with any other count the event falls
				// through to the drag code below.
				if (mode == modeZoom && event.getPointerCount() == 2) {
					float currDistance = calcSpacing(event);
					
					matrix.set(savedMatrix);
					// Spacing of 10 px or less skips scaling. Without this check, fingers that
					// were 200 px apart and are now 5 px apart would shrink the image to 0.025x.
					if (currDistance > 10f) {
						//set the scale
						float scale = currDistance / startDistance;
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
					if (pointerStart != null) {
						// Set rotation
						rotation = calcAngle(event);

						// For example, a 30° baseline and a current angle of 45° rotate the scaled
						// snapshot by 15°; the break then skips the drag code.
						float r = rotation - lastRotation;
				        matrix.postRotate(r, view.getMeasuredWidth() / 2,view.getMeasuredHeight()/2);
						break;
                    }
				}
				// otherwise the image is dragged
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
				break;
			}
			// The matrix is applied on every event, including lifts; returning true consumes
			// ACTION_DOWN so later events of the same gesture keep reaching this listener.
			view.setImageMatrix(matrix);
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_crop);
		initViews();
		setListeners();
	}

	private void initViews() {
		// getExtras() must be non-null and carry "flg"; true selects the landscape keyboard height
		// and false selects the portrait one.
		Bitmap bitmap = BitmapFactory.decodeFile(ChooseImageActivity.outputFile.getAbsolutePath());
		mainImage = (ImageView) findViewById(R.id.ivMainForActivityCrop);
		backButton = (ImageView) findViewById(R.id.ivBackForActivityCrop);

		if (getIntent().getExtras().getBoolean("flg")) {
			isPortrait = false;
			drawOverlay(3);
		} else {
			isPortrait = true;
			drawOverlay(2);

		}
		settingButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityCrop);
		mainImage.setImageBitmap(bitmap);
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
		mainImage.setOnTouchListener(imageTouchListener);
		findViewById(R.id.btnSaveForActivityCrop)
				.setOnClickListener(this);

	}

	/**
	 * Euclidean distance between pointers 0 and 1, so the event needs at least two pointers; (0,0)
	 * and (300,400) give 500.
	 */
	public static float calcSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Averages the two pointer positions into point; (100,200) and (300,400) give (200,300), the
	 * pivot for scaling.
	 */
	public static void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Angle of the vector from pointer 1 to pointer 0, in degrees within -180..180 from atan2;
	 * dx=100 and dy=100 give 45.
	 */
	public static float calcAngle(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		double rad = Math.atan2(y, x);
		double degree = Math.toDegrees(rad);

		return (float) degree ;
	}

	// Draws the header background with a transparent band marking the keyboard area to crop.
	private void drawOverlay(int orientation) {
		int kbheight = 0;
		// 2 selects the portrait keyboard height; any other value selects the landscape height.
		if (orientation == 2) {
			kbheight = (int) getResources().getDimension(R.dimen.keyboard_height);
		} else {
			kbheight = (int) getResources().getDimension(R.dimen.land_keyboard_height);
		}

		Bitmap mybitmap = null;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int heightPixels = metrics.heightPixels;
		int widthPixels = metrics.widthPixels;
		cropRect = null;
		// AppState's screen size is used when both sides are positive, and display metrics are
		// used otherwise or if creating the bitmap throws. Integer halves centre a full-width band
		// vertically: height 1920 with keyboard 600 gives top 660 and bottom 1260.
		if (AppState.screenWidth > 0 && AppState.screenHeight > 0) {
			try {
				mybitmap = Bitmap.createBitmap(AppState.screenWidth, AppState.screenHeight,
						Bitmap.Config.ARGB_8888);
				float top = AppState.screenHeight / 2 - kbheight / 2;
				float right = AppState.screenWidth;
				float bottom = AppState.screenHeight / 2 + kbheight / 2;
				float left = 0;
				cropRect = new RectF(left, top, right, bottom);
			} catch (Exception e) {
				mybitmap = Bitmap.createBitmap(widthPixels,
						heightPixels, Bitmap.Config.ARGB_8888);
				float top = heightPixels / 2 - kbheight / 2;
				float right = widthPixels;
				float bottom = heightPixels / 2 + kbheight / 2;
				float left = 0;
				cropRect = new RectF(left, top, right, bottom);
			}
		} else {
			mybitmap = Bitmap.createBitmap(widthPixels,
					heightPixels, Bitmap.Config.ARGB_8888);
			float top = heightPixels / 2 - kbheight / 2;
			float right = widthPixels;
			float bottom = heightPixels / 2 + kbheight / 2;
			float left = 0;
			cropRect = new RectF(left, top, right, bottom);

		}

		Canvas canvas = new Canvas(mybitmap);

		// The background is scaled to the display-metrics size whatever size the overlay bitmap
		// has, and is drawn from the origin.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.main_bg);
		bmp = Bitmap.createScaledBitmap(bmp, widthPixels,
				heightPixels, false);
		canvas.drawBitmap(bmp, 0, 0, null);

		Paint transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		transparentPaint.setStyle(Paint.Style.FILL);
		// CLEAR mode makes the band's pixels fully transparent; the paint then switches to a 2 px
		// white stroke to outline the band.
		transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(cropRect, transparentPaint);
		canvas.drawRoundRect(cropRect, 3, 3, transparentPaint);
		transparentPaint.setXfermode(null);
		transparentPaint.setStyle(Paint.Style.STROKE);
		transparentPaint.setColor(Color.WHITE);
		transparentPaint.setStrokeWidth(2);

		canvas.drawRect(cropRect, transparentPaint);

		headerLayout = (LinearLayout) findViewById(R.id.rlHeaderForActivityCrop);
		headerLayout.setBackgroundDrawable(new BitmapDrawable(mybitmap));
	}

	/**
	 * Filled by drawOverlay during onCreate, and read by onClick as the crop bounds, so it must be
	 * set before Save is pressed.
	 */
	private RectF cropRect;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSaveForActivityCrop:
			// The drawing cache holds the ImageView as displayed, with the matrix applied, so the
			// crop reflects the user's drag, zoom and rotation; the copy is made before the cache
			// is disabled, because disabling discards it.
			mainImage.setDrawingCacheEnabled(true);
			Bitmap tempBmp = Bitmap.createBitmap(mainImage.getDrawingCache());
			mainImage.setDrawingCacheEnabled(false);

			// The band must lie inside the captured bitmap or createBitmap throws; a band from 660
			// to 1260 yields a 600 px tall strip starting at y 660.
			new SaveImageTask(Bitmap.createBitmap(tempBmp, (int) cropRect.left, (int) cropRect.top, (int) (cropRect.right - cropRect.left), (int) (cropRect.bottom - cropRect.top))).execute();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a drop-down list of menuItems under the button; context is used only for the package
	 * name in the share text.
	 */
	@SuppressLint("NewApi")
	public void showPopupMenu(Context context, ImageView button) {

		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View fpopupView = layoutInflater.inflate(R.layout.popup, null);

		final ListView lv = (ListView) fpopupView.findViewById(R.id.lvPopup);
		ArrayAdapter<String> adapterData = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.menu_list_items,
				R.id.textdata, menuItems);
		lv.setAdapter(adapterData);

		final PopupWindow popupWindow = new PopupWindow(fpopupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);

		int popup_x = (int) getResources().getDimension(R.dimen.popup_x);

		int popup_y = (int) getResources().getDimension(R.dimen.popup_y);
		popupWindow.showAsDropDown(button, popup_x, popup_y);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {

				// Position 0 opens KeypadSettingActivity with backflg false, 1 shares a store link
				// through a chooser, and 2 opens the store page; in case 1 the popup is dismissed
				// only if the chooser starts without an exception.
				switch (pos) {
				case 0:

					Intent intent = new Intent(getApplicationContext(),
							KeypadSettingActivity.class);
					intent.putExtra("backflg", false);
					startActivity(intent);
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
					AppState.openStorePage(CropActivity.this);
					popupWindow.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Runs in this order: onPreExecute shows a non-cancelable dialog, saveBitmap runs off the UI
	 * thread, and onSaveComplete runs on the UI thread and dismisses that same dialog.
	 */
	class SaveImageTask extends AsyncTask<Void, Void, Void> {

		Bitmap bitmap;

		ProgressDialog progressDialog;

		@Override
		protected Void doInBackground(Void... params) {
			return saveBitmap(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			onSaveComplete(result);
		}

		public SaveImageTask(Bitmap bitmap) {
			super();
			this.bitmap = bitmap;
		}

		/**
		 * In portrait the crop goes to keyboard_image.png, and until a portrait image has been
		 * saved it is also copied to keyboard_image_land.png. An IOException is printed, and the
		 * method returns null either way.
		 */
		protected Void saveBitmap(Void... params) {
			try {
				File portraitKeyboardImage = new File(getFilesDir().getAbsolutePath()
						+ "/keyboard_image.png");
				File landscapeKeyboardImage = new File(getFilesDir().getAbsolutePath()
						+ "/keyboard_image_land.png");
				if (isPortrait) {
					FileOutputStream out = new FileOutputStream(portraitKeyboardImage);
					bitmap.compress(CompressFormat.PNG, 100, out);
					out.close();
					// Once a portrait save has been recorded, the landscape file is not
					// overwritten.
					if (AppState.portraitImageSaved) {
						try {
							if (AppState.screenHeight != 0)
								bitmap = Bitmap.createScaledBitmap(bitmap,
										AppState.screenHeight, bitmap.getHeight(),
										false);
						} catch (Exception e) {
						}
					} else {
						out = new FileOutputStream(landscapeKeyboardImage);
						bitmap.compress(CompressFormat.PNG, 100, out);
						out.close();
					}
				} else {
					// In landscape the width is stretched to AppState.screenHeight and the height
					// is kept, so a 1080x600 crop with screenHeight 1920 becomes 1920x600; a
					// failed scale keeps the unscaled crop.
					try {
						if (AppState.screenHeight != 0)
							bitmap = Bitmap.createScaledBitmap(
									bitmap, AppState.screenHeight,
									bitmap.getHeight(), false);
					} catch (Exception e) {
					}
					FileOutputStream out = new FileOutputStream(landscapeKeyboardImage);
					bitmap.compress(CompressFormat.PNG, 100, out);
					out.close();
				}

			
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Deletes the source photo, marks a portrait save, resets the reminder alarm, stores the
		 * flags, then closes the dialog and finishes with RESULT_OK.
		 */
		protected void onSaveComplete(Void result) {
			if (ChooseImageActivity.outputFile.exists()) {
				ChooseImageActivity.outputFile.delete();
			}
			if (isPortrait) {
				AppState.portraitImageSaved = true;
			}

			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			Intent intent = new Intent(getApplicationContext(),ShowNotification.class);
			PendingIntent pendingIntent = PendingIntent.getService(
					getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// The cancel matches the PendingIntent built with the same service intent and request
			// code 0, which clears any earlier reminder before the new one is set.
			alarmManager.cancel(pendingIntent);
			Calendar cal = Calendar.getInstance();
			long timeInMillis = AppState.reminderDelayMillis + System.currentTimeMillis();
			cal.setTimeInMillis(timeInMillis);
			editor.putLong("CurrentMiliSeconds",System.currentTimeMillis());
			// The hour and minute are overwritten on the day reached after adding
			// reminderDelayMillis; with a delay that lands at 14:30 and reminderHour 9, the first
			// trigger becomes 09:00 that day, which can be earlier than now.
			cal.set(Calendar.HOUR_OF_DAY, AppState.reminderHour);
			cal.set(Calendar.MINUTE, AppState.reminderMinute);

			alarmManager.setRepeating(
					AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, pendingIntent);
			editor.putBoolean("isPhotoSet", true);
			AppState.photoEnabled = true;
			editor.putBoolean("fiveMinNoti", true);
			// commit writes synchronously, before the activity finishes.
			editor.commit();

			progressDialog.dismiss();
			setResult(RESULT_OK);

			finish();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(CropActivity.this);
			progressDialog.setMessage("Saving...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

	}

}
