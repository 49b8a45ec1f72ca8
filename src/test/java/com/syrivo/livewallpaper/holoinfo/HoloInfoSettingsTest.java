/*
 * Drives the settings activity's PrefsFragment under Robolectric: it clicks preferences, picks
 * list entries and colours through the dialogs they open, and checks the started intents, the
 * enabled states and the stored values. Where an edit must reach the wallpaper, runWallpaper
 * creates the service and attaches an engine, and the test then reads the commands sent. setUp
 * clears the process-wide wallpaper state, and tearDown destroys the service if a test started
 * one.
 */
package com.syrivo.livewallpaper.holoinfo;

import static com.syrivo.livewallpaper.holoinfo.WallpaperHost.idle;
import static com.syrivo.livewallpaper.holoinfo.WallpaperHost.prefs;
import static com.syrivo.livewallpaper.holoinfo.WallpaperHost.sent;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The settings screen's jobs, with the wallpaper running beside it where an edit must reach it. */
@RunWith(RobolectricTestRunner.class)
public class HoloInfoSettingsTest {

	/**
	 * The five colour keys, which are enabled only while the custom scene is chosen.
	 */
	private static final String[] COLOURS = { "pref_color_1", "pref_color_2", "pref_color_3",
			"pref_color_title", "pref_color_info" };

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<HoloInfoSettings> controller;
	private HoloInfoSettings.PrefsFragment fragment;
	private ServiceController<HoloInfo> wallpaper;

	@Before
	public void setUp() {
		// The wallpaper state is a static of the process, which other tests may have set.
		PreferenceInfo.setWallpaperState(false);
		controller = Robolectric.buildActivity(HoloInfoSettings.class).setup();
		// The fragment is hosted in android.R.id.content.
		fragment = (HoloInfoSettings.PrefsFragment) controller.get().getFragmentManager()
				.findFragmentById(android.R.id.content);
	}

	@After
	public void tearDown() throws InterruptedException {
		if (wallpaper != null) {
			WallpaperHost.destroy(wallpaper);
		}
	}

	private void runWallpaper() throws Exception {
		// The device figures are the same as in the other suites. The log is cleared after the
		// attach, so only the messages caused by the edit remain.
		WallpaperHost.giveDevice(1L << 34, 1L << 32, 1L << 32, 1L << 30);
		wallpaper = Robolectric.buildService(HoloInfo.class).create();
		WallpaperHost.attach(wallpaper.get(), false);
		ShadowLog.clear();
	}

	private Preference find(String key) {
		return fragment.findPreference(key);
	}

	/**
	 * idle() runs the posted work, so that dialogs and listeners have acted before the test
	 * asserts.
	 */
	private void click(String key) {
		find(key).performClick(fragment.getPreferenceScreen());
		idle();
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void chooseEntry(String key, int index) {
		click(key);
		// Picks entry number index in the latest list dialog. For pref_scene, index 4 is the
		// custom scene and index 3 is not.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	/** Sets the open colour dialog's red, green and blue sliders to colour and presses OK. */
	private static void pickColour(int colour) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup sliders = (ViewGroup) shadowOf(dialog).getView();
		// Children 1 to 3 are the red, green and blue sliders, with shifts of 16, 8 and 0:
		// 0xFF123456 sets them to 0x12, 0x34 and 0x56. No slider sets alpha, yet the stored value
		// is expected to keep FF.
		for (int i = 1; i <= 3; i++) {
			((SeekBar) sliders.getChildAt(i)).setProgress((colour >> (24 - 8 * i)) & 0xFF);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void screenHoldsEveryPreferenceAndItsEditsReachTheWallpaper() throws Exception {
		for (String key : new String[] { "pref_set_wallpaper", "pref_scene", "screenAnimationType",
				"staticPosition", "doubleTap", "gyroState", "sensorType", "compassVisibility",
				"scanLineFx", "scanlineType", "bgVisibility", "bgType", "animState", "animSpeed",
				"timeDateVisibility", "timeFormat", "pref_date_format", "secondsVisibility",
				"temperature", "pref_refresh_cpu", "fbLike", "ratePlayStore", "twitterPage",
				"gPlus", "shareApp", "sfKey", "cpKey" }) {
			assertNotNull(key, find(key));
		}
		for (String key : COLOURS) {
			assertNotNull(key, find(key));
		}
		runWallpaper();

		// The click turns the background off, and the wallpaper receives exactly one Background
		// command.
		click("bgVisibility");

		assertEquals(asList("Background.SetBgVisibility(false)"), sent("Background."));
	}

	@Test
	public void setWallpaperOpensTheChooserAndIsDisabledOnceSet() throws Exception {
		click("pref_set_wallpaper");
		Intent chooser = started();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(app, HoloInfo.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// Backing out of the chooser leaves the preference as it was.
		controller.pause().resume();
		assertTrue(find("pref_set_wallpaper").isEnabled());

		WallpaperHost.giveDevice(1L << 34, 1L << 32, 1L << 32, 1L << 30);
		// The controller is kept so that tearDown destroys the service.
		wallpaper = WallpaperHost.setAsWallpaper();
		controller.pause().resume();

		assertFalse(find("pref_set_wallpaper").isEnabled());
		assertEquals(app.getString(R.string.setWlpBtn_label_s2),
				find("pref_set_wallpaper").getTitle());
	}

	@Test
	public void linksOpenTheirPages() {
		click("fbLike");
		// Without the apps installed, the links open as web pages. Google+ is started by component
		// instead, and "shareApp" starts a chooser that carries the SEND intent in EXTRA_INTENT.
		assertEquals("https://www.facebook.com/profile.php?id=1000000000000001", started().getDataString());
		click("ratePlayStore");
		assertEquals("https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holoinfo",
				started().getDataString());
		click("twitterPage");
		assertEquals("https://twitter.com/SampleDevApps", started().getDataString());
		click("gPlus");
		assertEquals("com.google.android.apps.plus.phone.UrlGatewayActivity",
				started().getComponent().getClassName());
		click("shareApp");
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holoinfo",
				share.getStringExtra(Intent.EXTRA_TEXT));
		click("sfKey");
		assertEquals("https://bitbucket.org/apacha/sensor-fusion-demo", started().getDataString());
		click("cpKey");
		assertEquals("https://github.com/danielnilsson9/color-picker-view", started().getDataString());
	}

	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void linksOpenInstalledAppsAndGooglePlusFallsBackToTheWeb() {
		install("com.facebook.katana", 3002850);
		click("fbLike");
		assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/profile.php?id=1000000000000001",
				started().getDataString());
		install("com.twitter.android", 1);
		click("twitterPage");
		assertEquals("twitter://user?user_id=1000000001", started().getDataString());

		String page = "https://plus.google.com/100000000000000000001";
		WallpaperHost.browserOpens(page);
		click("gPlus");
		assertEquals(page, started().getDataString());
	}

	@Test
	public void staticPositionIsEnabledOnlyForTheThirdAnimationType() {
		// Index 2 is the third animation type.
		chooseEntry("screenAnimationType", 2);
		assertTrue(find("staticPosition").isEnabled());

		chooseEntry("screenAnimationType", 1);
		assertFalse(find("staticPosition").isEnabled());
	}

	@Test
	public void customSceneEnablesTheColourPickersAndIsStored() {
		chooseEntry("pref_scene", 4);
		for (String key : COLOURS) {
			assertTrue(key, find(key).isEnabled());
		}
		// The custom-scene flag is read from the activity's own private preferences, not from the
		// default shared preferences.
		assertTrue(PreferenceInfo.isCustomTheme(controller.get().getPreferences(Context.MODE_PRIVATE)));

		chooseEntry("pref_scene", 3);
		for (String key : COLOURS) {
			assertFalse(key, find(key).isEnabled());
		}
		assertFalse(PreferenceInfo.isCustomTheme(controller.get().getPreferences(Context.MODE_PRIVATE)));
	}

	@Test
	public void chosenColourIsSavedUnderItsKeyAndReachesTheWallpaper() throws Exception {
		runWallpaper();
		chooseEntry("pref_scene", 4);

		click("pref_color_1");
		pickColour(0xFF123456);

		assertEquals(0xFF123456, prefs().getInt("pref_color_1", 0));
		assertEquals(asList("ColorManager.SetMainColor(123456)"), sent("ColorManager."));
	}

	@Test
	public void eachColourPreferenceOpensTheDialogOfItsOwnKey() {
		chooseEntry("pref_scene", 4);
		for (int i = 0; i < COLOURS.length; i++) {
			click(COLOURS[i]);
			// Each key gets a different colour, so a dialog that writes under the wrong key would
			// fail the check.
			pickColour(0xFF000010 + i);
			assertEquals(COLOURS[i], 0xFF000010 + i, prefs().getInt(COLOURS[i], 0));
		}
	}

	@Test
	public void linkedBoxesFollowTimeDateAndAnimationState() {
		CheckBoxPreference seconds = (CheckBoxPreference) find("secondsVisibility");
		CheckBoxPreference timeFormat = (CheckBoxPreference) find("timeFormat");
		// Seconds are turned on and the 12-hour format is chosen first; clicking
		// timeDateVisibility is then expected to turn seconds off and restore the 24-hour format.
		seconds.setChecked(true);
		timeFormat.setChecked(false);

		click("timeDateVisibility");
		assertFalse(seconds.isChecked());
		assertTrue(timeFormat.isChecked());

		// Each click toggles the animation state and switches its summary between the stop text
		// and the active text.
		click("animState");
		assertEquals(app.getString(R.string.anim_state_summary_stop), find("animState").getSummary());
		click("animState");
		assertEquals(app.getString(R.string.anim_state_summary_active), find("animState").getSummary());
	}
}
