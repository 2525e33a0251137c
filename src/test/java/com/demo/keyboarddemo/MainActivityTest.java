/*
 * Tests the home screen (MainActivity) and the app's start-up work under Robolectric, with native
 * graphics on a tall phone screen. Start's helpers open the home screen, run a catalog for the
 * whole class and wait for background loading. Tests change the device through shadows: the
 * enabled and default input method, network state and installed packages. They then read back
 * started intents, dialogs, toasts, notifications and the static AppState. Tests that depend on
 * AppState reset its fields first, because static values outlive a single test.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.myphotokeybord.androidmobilekeybord.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class MainActivityTest {
	/**
	 * Application context shared by the helpers and by every test.
	 */
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Started once before any test and stopped after the last one.
	 */
	@BeforeClass
	public static void startCatalog() throws IOException {
		Start.startCatalog();
	}

	@AfterClass
	public static void stopCatalog() {
		Start.stopCatalog();
	}

	/** This keyboard among the enabled input methods; selected also makes it the default one. */
	void enableKeyboard(boolean selected) {
		// Describes SimpleIME as an input method. Its getId() is the value written to
		// DEFAULT_INPUT_METHOD when the keyboard should count as selected.
		InputMethodInfo ime = new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "Photo Keyboard", null);
		shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
				.setEnabledInputMethodInfoList(Arrays.asList(ime));
		// When selected is false, the stock keyboard stays the default, leaving this keyboard
		// enabled but not chosen.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				selected ? ime.getId() : Start.STOCK_KEYBOARD);
	}

	void noNetwork() {
		// A null active network is how these tests model having no connection. The screen checks
		// it for the ad grid and for the back behaviour.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Removes and returns the newest intent the screen started, or null if it started none.
	 */
	static Intent next(MainActivity home) {
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void buttonsFollowTheKeyboardStateAndOpenTheirScreens() throws Exception {
		// On a fresh device the keyboard is not enabled: only the enable button is clickable.
		MainActivity home = Start.openHome().get();
		assertTrue(home.enableKeyboardButton.isClickable());
		assertFalse(home.setInputButton.isClickable());
		home.enableKeyboardButton.performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(home).getAction());

		enableKeyboard(false);
		// The screen reads the keyboard state again when its window gains focus, so the test calls
		// this after each settings change.
		home.onWindowFocusChanged(true);
		assertFalse(home.enableKeyboardButton.isClickable());
		assertTrue(home.setInputButton.isClickable());
		// The picker is a system dialog, not an activity, so no intent is started and no toast
		// appears.
		home.setInputButton.performClick(); // the system's input method picker
		assertNull(next(home));
		assertNull(ShadowToast.getLatestToast());

		enableKeyboard(true);
		home.onWindowFocusChanged(true);
		assertFalse(home.setInputButton.isClickable());

		int[] buttons = { R.id.btnChooseImageForStartActivity, R.id.btnChangeStyleForStartActivity,
				R.id.btnLangForStartActivity, R.id.btnFontForStartActivity };
		Class<?>[] screens = { ChooseImageActivity.class, ThemeActivity.class, LangActivity.class, FontActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent screen = next(home);
			assertEquals(new ComponentName(app, screens[i]), screen.getComponent());
			// Each target screen must build from the intent it was given without finishing at
			// once.
			assertFalse(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), screen).setup().get().isFinishing());
		}
	}

	@Test
	public void startKeepsTheSavedLanguagesAndTemplates() throws Exception {
		AppState.selectedLanguages.clear();
		AppState.templates.clear();
		// Written before start-up so Start.openHome loads them into AppState.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SelectedLanguages", "[\"Deutsch.7\"]")
				.putStringSet("templates", new HashSet<String>(Arrays.asList("Back at six."))).commit();
		Start.openHome();
		assertEquals(Arrays.asList("Deutsch.7"), AppState.selectedLanguages);
		assertEquals(Arrays.asList("Back at six."), AppState.templates);
		// The saved languages string is left exactly as written.
		assertEquals("[\"Deutsch.7\"]",
				PreferenceManager.getDefaultSharedPreferences(app).getString("SelectedLanguages", null));
	}

	@Test
	public void settingsPopupOpensSettingsStoreAndShare() throws Exception {
		MainActivity home = Start.openHome().get();
		Intent[] started = new Intent[3];
		for (int item = 0; item < 3; item++) {
			home.keyboardSettingImage.performClick();
			assertTrue(home.popupWindow.isShowing());
			ListView menu = home.popupWindow.getContentView().findViewById(R.id.lvPopup);
			menu.performItemClick(null, item, item);
			started[item] = next(home);
		}
		assertEquals(new ComponentName(app, KeypadSettingActivity.class), started[0].getComponent());
		assertEquals("market://details?id=" + app.getPackageName(), started[1].getDataString());
		assertEquals(Intent.ACTION_CHOOSER, started[2].getAction());
		// The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
		Intent share = started[2].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
		assertFalse(home.popupWindow.isShowing());
	}

	@Test
	public void wordListLoadsFromTheAssetContactsAndUserDictionary() throws Exception {
		// Clearing words and wordsLoaded forces loading to run again. The second round checks that
		// the boot screen loads the same list and then finishes.
		AppState.words.clear();
		AppState.wordsLoaded = false;
		Start.openHome();
		checkWords();

		AppState.words.clear();
		AppState.wordsLoaded = false;
		ActivityController<StartBootActivity> boot = Robolectric.buildActivity(StartBootActivity.class).setup();
		Start.settle(() -> AppState.wordsLoaded);
		checkWords();
		assertTrue(boot.get().isFinishing());
	}

	static void checkWords() {
		assertTrue(AppState.words.containsAll(Arrays.asList("aback", "zoo", "anna", "lindqvist", "olusegun", "robolectric")));
		// The size check fails if any word appears twice. Words come from the asset, contacts and
		// the user dictionary, so they could overlap.
		assertEquals(AppState.words.size(), new HashSet<String>(AppState.words).size());
	}

	@Test
	public void gridShowsTheCatalogsOtherAppsAndOpensTheirPages() throws Exception {
		// Installed before the screen opens, so the grid is built with this package already on the
		// device.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.sampleapps.torchlight";
		shadowOf(app.getPackageManager()).installPackage(installed);
		// The first home screen runs its catalog loading and is destroyed. The second start must
		// not list any app twice.
		Start.openHome().pause().stop().destroy();
		MainActivity home = Start.openHome().get(); // a second start lists each app once
		RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
		List<String> names = Arrays.asList("Sky Clock", "Pocket Notes", "Color Quiz");
		assertEquals(names.size(), grid.getChildCount());
		for (int i = 0; i < names.size(); i++)
			assertTrue(names.contains(((TextView) grid.getChildAt(i).findViewById(R.id.appname_gridview_ads)).getText()));
		grid.getChildAt(0).performClick();
		Intent page = next(home);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// A cell opens the store page held at the same index in MainActivity.appUrls.
		assertEquals(MainActivity.appUrls.get(0), page.getDataString());
		assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.sampleapps."));

		noNetwork();
		home = Start.openHome().get();
		// Without a network the whole ad grid card is hidden.
		assertEquals(View.GONE, home.findViewById(R.id.card_view_adsgrid).getVisibility());
	}

	@Test
	public void backOpensTheExitScreenOrWithoutNetworkTheExitDialog() throws Exception {
		MainActivity home = Start.openHome().get();
		home.onBackPressed();
		// With a network, back opens AdScreen instead of a dialog.
		assertEquals(new ComponentName(app, AdScreen.class), next(home).getComponent());

		noNetwork();
		home = Start.openHome().get();
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses the dialog; the screen stays open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		// The positive button finishes the screen and kills the process without starting anything.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(next(home));
	}

	@Test
	public void leavingWithTheKeyboardEnabledButNotSelectedPostsTheReminder() throws Exception {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Enabled and selected: leaving the screen posts no notification.
		enableKeyboard(true);
		Start.openHome().pause().stop().destroy();
		assertEquals(0, shadowOf(notifications).size());

		enableKeyboard(false);
		Start.openHome().pause().stop().destroy();
		// Enabled but not selected: the reminder is posted under AppState.notificationId and its
		// tap intent opens MainActivity.
		Notification reminder = shadowOf(notifications).getNotification(AppState.notificationId);
		assertEquals("Set Input Method", reminder.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(new ComponentName(app, MainActivity.class),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent());
	}

	@Test
	public void interstitialIsRequestedAndNothingShowsWhenItDoesNotFill() throws Exception {
		// Cleared first, so a non-null ad afterwards shows the home screen requested one. It never
		// loads here, so nothing is shown and no screen is started.
		InterstitialAdLoader.interstitialAd = null;
		MainActivity home = Start.openHome().get();
		assertNotNull(InterstitialAdLoader.interstitialAd);
		assertFalse(InterstitialAdLoader.interstitialAd.isLoaded());
		assertNull(next(home));
		assertFalse(home.isFinishing());
	}
}
