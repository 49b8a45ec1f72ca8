/*
 * Drives the launcher activity under Robolectric: each test clicks a button and reads the intent
 * of the next activity that it starts. The set-wallpaper test also checks the button's label,
 * colour and clickability after each resume, first before and then after the service has been made
 * the current wallpaper. setUp therefore clears the process-wide wallpaper state before it builds
 * the activity.
 */
package com.syrivo.livewallpaper.holoinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;

import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HoloInfoLauncherTest {

	private ActivityController<HoloInfoLauncher> controller;

	@Before
	public void setUp() {
		// The wallpaper state is a static of the process, which other tests may have set.
		PreferenceInfo.setWallpaperState(false);
		controller = Robolectric.buildActivity(HoloInfoLauncher.class).setup();
	}

	/**
	 * Returns null when the click starts no activity.
	 */
	private Intent click(int button) {
		controller.get().findViewById(button).performClick();
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	@Test
	public void setWallpaperOpensTheChooserOnHoloInfoThenShowsItIsSet() throws Exception {
		Intent chooser = click(R.id.set_wlp_btn);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(controller.get(), HoloInfo.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// Backing out of the chooser leaves the button as it was.
		controller.pause().resume();
		// After the pause and resume, the button still shows the first label and can still be
		// clicked.
		Button button = (Button) controller.get().findViewById(R.id.set_wlp_btn);
		assertEquals(controller.get().getString(R.string.setWlpBtn_label_s1), button.getText());
		assertTrue(button.isClickable());

		// The figures are 16 GB, 4 GB, 4 GB and 1 GB. The service is destroyed at once, but the
		// resume that follows must still see the wallpaper as set.
		WallpaperHost.giveDevice(1L << 34, 1L << 32, 1L << 32, 1L << 30);
		WallpaperHost.destroy(WallpaperHost.setAsWallpaper());
		controller.pause().resume();

		assertEquals(controller.get().getString(R.string.setWlpBtn_label_s2), button.getText());
		assertEquals(Color.GRAY, button.getCurrentTextColor());
		assertFalse(button.isClickable());
	}

	@Test
	public void settingsButtonOpensTheSettings() {
		assertEquals(HoloInfoSettings.class.getName(),
				click(R.id.settings_btn).getComponent().getClassName());
	}

	@Test
	public void otherAppsButtonOpensTheStoreSearch() {
		Intent search = click(R.id.other_apps_btn);

		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("market://search?q=pub:SampleStudio", search.getDataString());
	}

	@Test
	public void otherAppsFallsBackToTheWebStoreWithoutAStoreApp() {
		String page = "https://play.google.com/store/search?q=pub:SampleStudio";
		// With the browser made to answer this page, the click is expected to start the web page
		// instead of the market URI.
		WallpaperHost.browserOpens(page);

		assertEquals(page, click(R.id.other_apps_btn).getDataString());
	}
}
