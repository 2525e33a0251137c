/*
 * Runs CropActivity on a fixed 320x470 picture and checks the touch gestures on its image matrix,
 * the saved keyboard band, the reminder alarm and the popup menu. setUp writes the picture to
 * ChooseImageActivity.outputFile, the static file through which the chooser hands its picture to
 * the crop screen. The touch helper builds events with any number of pointers, and mapped reads
 * the matrix's scale and rotation without its translation. Save finishes on its own time, so the
 * save tests wait through waitUntilFinished before they read the files, preferences and alarms it
 * wrote.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.ImageView;
import android.widget.ListView;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Native graphics give real pixel colours, so exact RED and BLUE can be read back from the saved
 * band.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    private Context context;

    // the picture the chooser left: red above the middle row of the screen, blue below it
    @Before
    public void setUp() throws Exception {
        // The screen size is set to 320x470 to match the picture, so one picture pixel is one
        // screen pixel.
        context = RuntimeEnvironment.getApplication();
        AppState.screenWidth = 320;
        AppState.screenHeight = 470;
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Rows 235 to 469 are painted blue, so the colour changes at the middle row of a 470-high
        // screen.
        new Canvas(bitmap).drawRect(0, 235, 320, 470, blue);
        // outputFile is static and shared with CropActivity, which reads it when it is created.
        ChooseImageActivity.outputFile = new File(context.getFilesDir(), "temp_photo.jpeg");
        FileOutputStream out = new FileOutputStream(ChooseImageActivity.outputFile);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * flg chooses landscape in the crop, just as ChooseImageActivity sets it.
     */
    private CropActivity open(boolean landscape) {
        Intent intent = new Intent(context, CropActivity.class).putExtra("flg", landscape);
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    /**
     * The varargs list holds x,y pairs, one pair per finger, with pointer ids 0, 1 and so on; any
     * odd last value is dropped by the halving.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates come zeros for meta and button state, a precision of 1 on each
        // axis, and zeros for device, edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * mapVectors applies only scale, rotation and skew and leaves out translation, so mapping
     * (1,0) shows how far one x step is turned and stretched.
     */
    private static float[] mapped(ImageView view, float x, float y) {
        float[] v = {x, y};
        view.getImageMatrix().mapVectors(v);
        return v;
    }

    @Test
    public void dragPinchAndTurnMoveThePicture() {
        CropActivity activity = open(false);
        ImageView image = activity.findViewById(R.id.ivMainForActivityCrop);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 150));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 150));
        float[] origin = {0, 0};
        image.getImageMatrix().mapPoints(origin);
        assertEquals(30, origin[0], 0.01);
        // A drag from (100,100) to (130,150) moves the picture by (30,50), so the top-left corner,
        // which starts at (0,0), lands there.
        assertEquals(50, origin[1], 0.01);

        // two fingers 100 apart side by side move to 200 apart one above the other:
        // twice the size, turned a quarter
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // The second finger's pointer index 1 is put into the action's index bits, as
        // ACTION_POINTER_DOWN needs.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 100, 150, 300));
        float[] unit = mapped(image, 1, 0);
        assertEquals(0, unit[0], 0.01);
        // The fingers go from (100,200)-(200,200) to (150,100)-(150,300): the distance goes from
        // 100 to 200 and the line turns from horizontal to vertical, so (1,0) maps to (0,2).
        assertEquals(2, unit[1], 0.01);

        // the second finger lifts: the picture keeps its size and turn
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 100, 150, 300));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 100));
        // After the lift, (1,0) still maps to a y of 2, so lifting a finger does not reset the
        // scale or the turn.
        assertEquals(2, mapped(image, 1, 0)[1], 0.01);
    }

    /**
     * The loop waits at most 200 x 20 ms, about 4 s, and runs the queued main-looper tasks after
     * each sleep, so that work posted back to the main thread can finish the activity.
     */
    private static void waitUntilFinished(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheBandMarksThePhotoAndSchedulesTheReminder() throws Exception {
        CropActivity activity = open(false);
        // photoEnabled is cleared first, so true afterwards shows that save set it.
        AppState.photoEnabled = false;
        activity.findViewById(R.id.btnSaveForActivityCrop).performClick();
        waitUntilFinished(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AppState.photoEnabled);

        // the band is keyboard_height (220dp = 220px) high around the middle of the screen
        Bitmap band = BitmapFactory.decodeFile(new File(context.getFilesDir(), "keyboard_image.png").getPath());
        assertEquals(320, band.getWidth());
        assertEquals(220, band.getHeight());
        assertEquals(Color.RED, band.getPixel(10, 100));
        // The 220 band rows are centred on screen row 235 and so start at row 125: band row 100 is
        // screen row 225, which is red, and band row 120 is screen row 245, which is blue.
        assertEquals(Color.BLUE, band.getPixel(10, 120));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isPhotoSet", false));
        // the keyboard shows it as its background
        Bitmap shown = ((BitmapDrawable) new ImeHost().inputView().findViewById(R.id.contents).getBackground()).getBitmap();
        // A fresh ImeHost loads the saved band as the background of its keyboard content view.
        assertEquals(220, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(10, 120));

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The alarm's PendingIntent must target ShowNotification, and it repeats daily.
        assertEquals(ShowNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(AppState.reminderHour, at.get(Calendar.HOUR_OF_DAY));
        // The trigger is at AppState.reminderHour and always ahead of now, so an hour that has
        // already passed today moves to a later day.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void menuRateUsOpensTheStorePage() {
        CropActivity activity = open(false);
        activity.findViewById(R.id.ivKeyboardSettingForActivityCrop).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvPopup);
        // Position 2 of the crop screen's popup menu opens the store page, as it does on the
        // chooser.
        list.performItemClick(null, 2, 2);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void landscapeSaveWritesTheLandscapePicture() throws Exception {
        CropActivity activity = open(true);
        activity.findViewById(R.id.btnSaveForActivityCrop).performClick();
        waitUntilFinished(activity);
        // the landscape band (160px) stretched to the screen's long side
        Bitmap band = BitmapFactory.decodeFile(new File(context.getFilesDir(), "keyboard_image_land.png").getPath());
        // In landscape the band is as wide as the screen's long side, 470, and 160 high, against
        // 320 by 220 in portrait.
        assertEquals(470, band.getWidth());
        assertEquals(160, band.getHeight());
    }
}
