/*
 * Drives ChooseImageActivity through its gallery, camera, landscape, theme, settings-popup and
 * back paths, checking which activity each one starts and what the preview shows. Each test opens
 * the activity through open, with the NotificationFlg extra set as the case needs. A result is fed
 * back with receiveResult on the intent the activity started, so that intent must first be taken
 * with getNextStartedActivityForResult. The picture helper writes files that are half red and half
 * blue, and the assertions read back their sizes. AppState's screen size is static state shared
 * with the activity: setUp sets it before each test, and one test sets it to zero.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.myphotokeybord.androidmobilekeybord.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics make compress, decode and setPixel work on real pixels, so the sizes decoded
 * from the written files are the true ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseImageActivityTest {

    /**
     * The application context supplies the cache and files folders and the default shared
     * preferences that the activity also reads.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // as MainActivity leaves them before opening the chooser
        AppState.screenWidth = 320;
        // The fields are static, so a test that zeroes them changes nothing for later tests once
        // this runs again.
        AppState.screenHeight = 470;
    }

    // a picture with a red left half and a blue right half, written as PNG or JPEG
    static File picture(File file, int w, int h) throws Exception {
        // The bitmap starts all red, and then the loop paints columns w/2 to w-1 blue: for w =
        // 200, columns 100 to 199 are blue.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = w / 2; x < w; x++)
            for (int y = 0; y < h; y++)
                bitmap.setPixel(x, y, Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        // A name ending in ".png" gives a lossless PNG and any other name a JPEG at quality 100,
        // so the camera test's format follows the output path the activity chooses.
        bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // The same file is returned so that a caller can pass it straight to Uri.fromFile or new
        // ExifInterface.
        return file;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views can be clicked at
     * once.
     */
    private ChooseImageActivity open(boolean fromNotification) {
        Intent intent = new Intent(context, ChooseImageActivity.class).putExtra("NotificationFlg", fromNotification);
        return Robolectric.buildActivity(ChooseImageActivity.class, intent).setup().get();
    }

    /**
     * This assumes the ImageView holds a BitmapDrawable and throws ClassCastException otherwise;
     * the tests compare the width of the returned bitmap with the width of the file they wrote.
     */
    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void galleryPicturePassesToCrop() throws Exception {
        ChooseImageActivity activity = open(false);
        activity.findViewById(R.id.btnGalleryForImageChooseAct).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = picture(new File(context.getCacheDir(), "gallery.png"), 200, 100);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The default is true, so a false here shows that the activity put the flg extra as false
        // for the portrait crop.
        assertFalse(crop.intent.getBooleanExtra("flg", true));
        // (Robolectric's MediaStore hands back a blank 100x100 picture for any Uri)
        assertTrue(BitmapFactory.decodeFile(ChooseImageActivity.outputFile.getPath()).getWidth() > 0);
    }

    // opened from the notification after a boot (no screen size known yet); the camera writes
    // a JPEG turned a quarter (EXIF orientation 6): it is turned upright
    @Test
    public void cameraPictureIsTurnedUprightAndPassedToCrop() throws Exception {
        // Zero width and height match a launch from the notification before any screen size is
        // known.
        AppState.screenWidth = 0;
        AppState.screenHeight = 0;
        ChooseImageActivity activity = open(true);
        activity.findViewById(R.id.btnCameraForImageChooseAct).performClick();
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The activity names the file the camera must write, and the test writes the picture to
        // that path itself.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        File photo = picture(new File(output.getPath()), 200, 100);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // ORIENTATION_ROTATE_90 marks the stored 200x100 picture as turned a quarter.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The data intent is null because a camera writes to EXTRA_OUTPUT and returns no Uri.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Bitmap upright = BitmapFactory.decodeFile(photo.getPath());
        // The activity rewrote the file upright, so 200 wide by 100 high becomes 100 wide by 200
        // high.
        assertEquals(100, upright.getWidth());
        assertEquals(200, upright.getHeight());

        // a camera that hands back no picture: nothing is cropped and the screen stays
        photo.delete();
        // The same RESULT_OK is sent again, but with the file gone, so no crop activity may start.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
    }

    // landscape: the preview takes the landscape height and picture, the crop is told so,
    // and the cropped landscape picture is previewed on return
    @Test
    public void landscapeButtonSwitchesPreviewAndCrop() throws Exception {
        // The portrait file is written before the activity opens and the 60-wide landscape file
        // only after, so the width of 60 shows that the landscape button reads its file when it is
        // pressed.
        picture(new File(context.getFilesDir(), "keyboard_image.png"), 40, 20);
        ChooseImageActivity activity = open(false);
        picture(new File(context.getFilesDir(), "keyboard_image_land.png"), 60, 20);
        activity.findViewById(R.id.btnLandscapeForImgChoose).performClick();
        // The dimension is cast to int, which drops any fraction of a pixel from the height
        // expected of the preview layout.
        assertEquals((int) activity.getResources().getDimension(R.dimen.land_keyboard_height),
                activity.findViewById(R.id.rlKeyboardPreviewForImgChoose).getLayoutParams().height);
        assertEquals(60, shown(activity, R.id.ivSelImageForImgChoose).getWidth());

        activity.findViewById(R.id.btnGalleryForImageChooseAct).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File photo = picture(new File(context.getCacheDir(), "gallery.png"), 200, 100);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The default here is false, so true shows that landscape mode reached the crop intent.
        assertTrue(crop.intent.getBooleanExtra("flg", false));

        // A new 80-wide landscape file is written before the crop result arrives, so the preview
        // must reload the file after the crop returns.
        picture(new File(context.getFilesDir(), "keyboard_image_land.png"), 80, 20);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(80, shown(activity, R.id.ivSelImageForImgChoose).getWidth());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnPotraitForImgChoose).performClick();
        // The portrait button shows keyboard_image.png again, which is 40 wide.
        assertEquals(40, shown(activity, R.id.ivSelImageForImgChoose).getWidth());
    }

    @Test
    public void currentThemesKeyboardIsShownOverThePicture() {
        // commit() stores the value at once, before the activity reads theme_no when it is
        // created.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("theme_no", 3).commit();
        ChooseImageActivity activity = open(false);
        ImageView keys = activity.findViewById(R.id.ivSelKeyboardForImgChoose);
        assertEquals(R.drawable.kbd_trans3, shadowOf(keys.getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsPopupOpensSettingsSharesAndRates() {
        ChooseImageActivity activity = open(false);
        activity.findViewById(R.id.ivKeyboardSettingForImgChoose).performClick();
        // The popup is taken from the application's shadow; the test reopens it and looks up its
        // list again before each item.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lvPopup);

        list.performItemClick(null, 0, 0);
        assertEquals(KeypadSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ivKeyboardSettingForImgChoose).performClick();
        list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvPopup);
        list.performItemClick(null, 1, 1);
        // Item 1 starts a chooser, and the share intent it wraps sits in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.ivKeyboardSettingForImgChoose).performClick();
        list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvPopup);
        list.performItemClick(null, 2, 2);
        // Item 2 opens the app's own store page, built from the package name.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // back from the notification: the daily reminder is set again and the home screen opens
    @Test
    public void backFromNotificationReschedulesReminderAndGoesHome() {
        ChooseImageActivity activity = open(true);
        activity.findViewById(R.id.ivBackForImgChoose).performClick();
        // Started from the notification, back goes to MainActivity and not just to the previous
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
        // The default read here is true, so false shows that the activity stored fiveMinNoti as
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fiveMinNoti", true));
    }
}
