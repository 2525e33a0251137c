/*
 * Drives the exit screen under Robolectric at a fixed 360 by 780 dp size with native graphics,
 * checking its app grid, its link handling, its yes and no buttons and its double-back exit. Each
 * test opens the home activity through Start, then the exit screen on top of it, and inspects
 * views, started intents, toasts and finishing state. The catalog is started once before all tests
 * and stopped after them, so every test shares it.
 */
package com.demo.keyboarddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.myphotokeybord.androidmobilekeybord.R;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class AdScreenTest {
	/**
	 * Application context whose package manager shadow the tests change to add installed packages
	 * and resolvable intents.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startCatalog() throws IOException {
		Start.startCatalog();
	}

	@AfterClass
	public static void stopCatalog() {
		Start.stopCatalog();
	}

	@Test
	public void gridShowsTheOtherAppsOfSlot30WithTheirPictures() throws Exception {
		// Marks a package as installed before the exit screen opens; the three expected names
		// below leave it out of the grid.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.sampleapps.skyclock";
		shadowOf(app.getPackageManager()).installPackage(installed);
		RecyclerView grid = Start.openExit(Start.openHome().get()).get().findViewById(R.id.recyler_grid_ads);
		List<String> names = Arrays.asList("Pocket Notes", "Tiny Torch", "Step Count");
		assertEquals(names.size(), grid.getChildCount());
		for (int i = 0; i < names.size(); i++)
			assertEquals(names.get(i), ((TextView) grid.getChildAt(i).findViewById(R.id.appname_gridview_ads)).getText());
		assertTrue(Start.picturesShown(grid));
	}

	@Test
	public void tappingAnAppOpensItsStorePageElseItsWebAddress() throws Exception {
		AdScreen exit = Start.openExit(Start.openHome().get()).get();
		RecyclerView grid = exit.findViewById(R.id.recyler_grid_ads);
		grid.getChildAt(0).performClick();
		// Activity checking is still off here, so the store intent is recorded even though nothing
		// resolves it.
		assertEquals("market://details?id=com.sampleapps.pocketnotes", shadowOf(exit).getNextStartedActivity().getDataString());

		// no store app: only a browser opens the page
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.sampleapps.pocketnotes"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		// From here Robolectric throws ActivityNotFoundException for a started intent that no
		// registered activity resolves, so only the http link registered for the browser can
		// start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		grid.getChildAt(0).performClick();
		assertEquals(web.getData(), shadowOf(exit).getNextStartedActivity().getData());
	}

	@Test
	public void yesEndsTheHomeScreenAndNoOnlyTheExitScreen() throws Exception {
		MainActivity home = Start.openHome().get();
		AdScreen exit = Start.openExit(home).get();
		exit.noButton.performClick();
		// Runs work posted to the main looper so anything the click queued has happened before
		// finishing state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		assertFalse(home.isFinishing());

		// A fresh exit screen is needed because the first one is finishing, while home stays open
		// for the yes case.
		exit = Start.openExit(home).get();
		exit.yesButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity home = Start.openHome().get();
		AdScreen exit = Start.openExit(home).get();
		exit.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		// Presses fall at 0, 2100 and 3600 ms: the 2100 ms gap exceeds the two-second window, so a
		// second toast appears, while the 1500 ms gap falls inside it and ends both screens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		exit.onBackPressed(); // too late: asks again
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(exit.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		exit.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exit.isFinishing());
		assertTrue(home.isFinishing());
	}
}
