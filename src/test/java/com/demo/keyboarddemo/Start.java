package com.demo.keyboarddemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.myphotokeybord.androidmobilekeybord.R;
import com.sun.net.httpserver.HttpServer;

import catalog.CatalogServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: {@code mvn -B test -Dtest=Start}. Each method launches a part of the app as a
 * device would, with the catalog stand-in running, and writes a picture of the screen to the
 * folder in property start.out (default target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class Start {
	static HttpServer catalog;

	@BeforeClass
	public static void startCatalog() throws IOException {
		catalog = CatalogServer.start();
	}

	@AfterClass
	public static void stopCatalog() {
		catalog.stop(0);
	}

	/** The home screen from the launcher, once the word list and the catalog grid have loaded. */
	@Test
	public void home() throws Exception {
		picture(openHome().get(), "home.png");
	}

	/** The exit screen that back on the home screen opens, once its grid has loaded. */
	@Test
	public void exit() throws Exception {
		picture(openExit(openHome().get()).get(), "exit.png");
	}

	/**
	 * The keyboard started on a text field: taps on the drawn keyboard the keys of start.text
	 * (default "Hello world."), prints the field's text and writes keyboard.png.
	 */
	@Test
	@Config(qualifiers = ImeHost.PHONE)
	public void keyboard() throws IOException {
		ImeHost host = new ImeHost();
		host.type(System.getProperty("start.text", "Hello world."));
		System.out.println("Start: the field reads \"" + host.text() + "\"");
		save(host.draw(), "keyboard.png");
	}

	/**
	 * Launches the home screen as the launcher does on a device (see device()), gives it the window
	 * focus and waits for the word list and, with a network, the catalog grid and its pictures.
	 */
	static ActivityController<MainActivity> openHome() throws InterruptedException {
		device();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, launch).setup()
				.windowFocusChanged(true);
		View card = home.get().findViewById(R.id.card_view_adsgrid);
		RecyclerView grid = home.get().findViewById(R.id.recyler_grid_ads);
		settle(() -> AppState.wordsLoaded && (card.getVisibility() == View.GONE || picturesShown(grid)));
		return home;
	}

	/** Presses back on the home screen and opens the screen it starts, the exit screen with a network. */
	static ActivityController<AdScreen> openExit(MainActivity home) throws InterruptedException {
		home.onBackPressed();
		ActivityController<AdScreen> exit = Robolectric.buildActivity(AdScreen.class,
				shadowOf(home).getNextStartedActivity()).setup();
		RecyclerView grid = exit.get().findViewById(R.id.recyler_grid_ads);
		settle(() -> picturesShown(grid));
		return exit;
	}

	/** Whether the grid has items and each shows its catalog picture, not the placeholder icon. */
	static boolean picturesShown(RecyclerView grid) {
		Bitmap placeholder = BitmapFactory.decodeResource(grid.getResources(), R.drawable.appicon);
		for (int i = 0; i < grid.getChildCount(); i++) {
			Drawable image = ((ImageView) grid.getChildAt(i).findViewById(R.id.android_gridview_image_ads)).getDrawable();
			if (!(image instanceof BitmapDrawable) || ((BitmapDrawable) image).getBitmap().sameAs(placeholder))
				return false;
		}
		return grid.getChildCount() > 0;
	}

	/**
	 * What a device has beside the app: the stock input method selected, and the contacts and
	 * user dictionary providers answering with the rows in contacts and dictionary.
	 */
	static void device() {
		if (Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD) == null)
			Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
					Settings.Secure.DEFAULT_INPUT_METHOD, STOCK_KEYBOARD);
		Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Rows.class, UserDictionary.AUTHORITY);
	}

	static final String STOCK_KEYBOARD = "com.android.inputmethod.latin/.LatinIME";
	static final List<String> contacts = Arrays.asList("Anna Lindqvist", null, "Olusegun"); // one has no name
	static final List<String> dictionary = Arrays.asList("robolectric");

	/** A device's contacts (display names) or user dictionary (words), read only. */
	public static class Rows extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			boolean words = UserDictionary.AUTHORITY.equals(uri.getAuthority());
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id",
					words ? UserDictionary.Words.WORD : ContactsContract.Contacts.DISPLAY_NAME });
			for (String row : words ? dictionary : contacts)
				cursor.addRow(new Object[] { cursor.getCount() + 1, row });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Runs the main looper until done holds, at most 20 s: background tasks post to it, and the
	 * looper clock moves on with real time so that delayed messages (as Picasso's) come due.
	 */
	static void settle(BooleanSupplier done) throws InterruptedException {
		long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > end)
				throw new AssertionError("the screen did not settle in 20 s");
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Draws the activity's window into start.out/name. */
	static File picture(Activity activity, String name) throws IOException {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		return save(bitmap, name);
	}

	/** Writes the picture to start.out/name as PNG and prints the path. */
	static File save(Bitmap bitmap, String name) throws IOException {
		File file = new File(System.getProperty("start.out", "target/start"), name);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Start: " + file.getAbsolutePath());
		return file;
	}
}
