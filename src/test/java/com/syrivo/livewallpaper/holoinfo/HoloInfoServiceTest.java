/*
 * Creates the HoloInfo wallpaper service under Robolectric, attaches engines through WallpaperHost
 * and checks what the engines send. The messages are read as "Object.Method(argument)" strings,
 * filtered by prefix. setUp gives each test the same device figures and a 100 ms refresh, and
 * tearDown destroys any service that a test built. Messages pile up in the log, so tests clear it
 * before the step they check. Tests on threads wait with await or settle instead of idle, because
 * those threads run outside the main looper.
 */
package com.syrivo.livewallpaper.holoinfo;

import static com.syrivo.livewallpaper.holoinfo.WallpaperHost.await;
import static com.syrivo.livewallpaper.holoinfo.WallpaperHost.idle;
import static com.syrivo.livewallpaper.holoinfo.WallpaperHost.prefs;
import static com.syrivo.livewallpaper.holoinfo.WallpaperHost.sent;
import static com.syrivo.livewallpaper.holoinfo.WallpaperHost.touch;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperEngine;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;
import com.syrivo.livewallpaper.holoinfo.reciver.BatteryReceiver;
import com.syrivo.livewallpaper.holoinfo.reciver.ConnectionReceiver;
import com.syrivo.livewallpaper.holoinfo.reciver.TimeReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.hitlabnz.sensor_fusion_demo.orientationProvider.AccelerometerCompassProvider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.GravityCompassProvider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.ImprovedOrientationSensor2Provider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.RotationVectorProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper's jobs, with the service created and its engines attached as Android does. */
@RunWith(RobolectricTestRunner.class)
public class HoloInfoServiceTest {

	/**
	 * 2^30 bytes.
	 */
	private static final long GB = 1L << 30;

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Built lazily by service() and destroyed in tearDown. A test that destroys the service itself
	 * sets this field to null, so that tearDown does not destroy it a second time.
	 */
	private ServiceController<HoloInfo> controller;

	@Before
	public void setUp() {
		// 16 GB total storage with 4 GB free gives the 75% usage that later tests expect: (16 − 4)
		// / 16.
		WallpaperHost.giveDevice(16 * GB, 4 * GB, 4 * GB, GB);
		// A short refresh keeps the CPU and RAM threads quick to answer.
		prefs().edit().putString("pref_refresh_cpu", "100").commit();
	}

	@After
	public void tearDown() throws InterruptedException {
		if (controller != null) {
			WallpaperHost.destroy(controller);
		}
	}

	private HoloInfo service() {
		if (controller == null) {
			// Only onCreate runs here; engines come from WallpaperHost.attach. Later calls return
			// the same service, so a home engine and a preview engine share it.
			controller = Robolectric.buildService(HoloInfo.class).create();
		}
		return controller.get();
	}

	private IWallpaperEngine shown() throws Exception {
		// False attaches a home engine, not a preview: only a preview attach shows the loading
		// toast.
		IWallpaperEngine engine = WallpaperHost.attach(service(), false);
		engine.setVisibility(true);
		idle();
		return engine;
	}

	/**
	 * Collects the classes of the receivers registered on the application, so tests can check
	 * which receivers are present without holding the instances.
	 */
	private List<Class<?>> registeredReceivers() {
		List<Class<?>> receivers = new ArrayList<Class<?>>();
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			receivers.add(wrapper.broadcastReceiver.getClass());
		}
		return receivers;
	}

	private List<SensorEventListener> sensorListeners() {
		return shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getListeners();
	}

	/** Waits for the threads to finish their current cycle, then forgets what they sent. */
	private static void settle() throws InterruptedException {
		// One second outlasts a CPU or RAM cycle at the 100 ms refresh set in setUp.
		Thread.sleep(1000);
		// Dropping what was sent during the wait means that a later empty check proves nothing was
		// sent afterwards.
		ShadowLog.clear();
	}

	/** Sets the device's clock to a time of the UTC zone; month counts from 0. */
	private static void setClock(int year, int month, int day, int hour, int minute) {
		// The default zone is set to UTC, so the Calendar here and the wallpaper's formatting read
		// the same wall time. clear() zeroes the seconds and milliseconds.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day, hour, minute);
		SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
	}

	private static float offset(String message) {
		// Takes the text between the first "(" and the final character; for example,
		// "DummyCam.SetCameraOffset(0.625)" gives 0.625.
		return Float.parseFloat(message.substring(message.indexOf('(') + 1, message.length() - 1));
	}

	@Test
	public void startSendsEverySettingAndTheDeviceInfo() throws Exception {
		shown();

		List<String> sent = sent();
		// The SDK is the API level of the Robolectric runtime in use. The core count comes from
		// the host JVM, and the total storage comes from setUp.
		for (String message : new String[] { "Load Scene.ChangeScene(HoloBlue)",
				"DummyCam.SetCurrentScreenMode(1)", "Scanlines Plane.SetScanlinesFx(true)",
				"Scanlines Plane.SetScanlineType(1)", "Background.SetBgVisibility(true)",
				"Background.SetBgType(1)", "Gyro Info.SetOrientationState(true)",
				"compass.SetCompassVisibility(true)", "Date Time Info.SetAmPmVisibility(false)",
				"Date Time Info.SetTimeDateVisibility(true)",
				"Date Time Info.SetSecondsVisibility(false)", "Anim Obj.SetAnimationState(true)",
				"Anim Obj.SetSpeed(1)", "Info Object.SetSdk(35)",
				"Info Object.SetNumOfCores(" + Runtime.getRuntime().availableProcessors() + ")",
				"Info Object.SetTotalIs(16 GB)" }) {
			assertTrue(message, sent.contains(message));
		}
		// Only the presence of the time and date is checked, since the clock is not fixed in this
		// test.
		assertFalse(sent("Date Time Info.SetTime(").isEmpty());
		assertFalse(sent("Date Time Info.SetDate(").isEmpty());
		assertTrue(registeredReceivers().containsAll(asList(BatteryReceiver.class,
				TimeReceiver.class, ConnectionReceiver.class)));
		assertTrue(service().cpuThread.isAlive());
		assertTrue(service().ramThread.isAlive());
		assertTrue(service().secondsThread.isAlive());
		// Showing an engine does not on its own make it the current wallpaper.
		assertFalse(PreferenceInfo.isWallpaperSet());
	}

	@Test
	public void wallpaperStateComesFromTheWallpaperManager() throws Exception {
		// The returned controller is kept so that tearDown destroys it.
		controller = WallpaperHost.setAsWallpaper();

		assertTrue(PreferenceInfo.isWallpaperSet());
	}

	@Test
	public void settingEditReloadsThatKeyAlone() throws Exception {
		WallpaperHost.attach(service(), false);
		ShadowLog.clear();

		prefs().edit().putString("bgType", "2").commit();
		assertTrue(sent().contains("Background.SetBgType(2)"));
		// An edit sends only the command for its own key; the scene is not reloaded.
		assertTrue(sent("Load Scene.ChangeScene(").isEmpty());

		prefs().edit().putInt("pref_color_1", 0xFF00AB0C).commit();
		// Colour edits send nothing while the scene is not the custom one. Once HoloCustom is set,
		// 0x0A0B0C0D is sent as "0B0C0D": the alpha byte is dropped and red, green and blue are
		// written as six hex digits.
		assertTrue(sent("ColorManager.").isEmpty());
		prefs().edit().putString("pref_scene", "HoloCustom").commit();
		assertTrue(sent().contains("Load Scene.ChangeScene(HoloCustom)"));
		prefs().edit().putInt("pref_color_1", 0x0A0B0C0D).commit();
		assertEquals(asList("ColorManager.SetMainColor(0B0C0D)"), sent("ColorManager."));
	}

	@Test
	public void nonNumericListValueThrows() throws Exception {
		WallpaperHost.attach(service(), false);

		// The exception comes out of commit(), so the change listener runs within the commit call.
		assertThrows(NumberFormatException.class,
				() -> prefs().edit().putString("bgType", "two").commit());
	}

	@Test
	public void batteryBroadcastSendsItsFigures() throws Exception {
		shown();
		ShadowLog.clear();

		// Level 45 of 50 gives 90, 312 tenths gives 31.2°C, and the voltage is passed through with
		// " MV".
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
		idle();

		assertEquals(asList("Info Object.SetBatteryLevel(90)", "Info Object.SetBatteryTemp(31.2°C)",
				"Info Object.SetBatteryVoltage(4100 MV)", "Info Object.SetBatteryTech(Li-ion)",
				"Info Object.SetBatteryHealth(Good)"), sent("Info Object.SetBattery"));
	}

	@Test
	public void clockBroadcastSendsTimeAndDate() throws Exception {
		// Month 2 counts from 0, so this is 7 March 2026 at 15:04. The date is expected day first,
		// as 07.03.2026.
		setClock(2026, 2, 7, 15, 4);
		shown();
		ShadowLog.clear();

		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();

		assertEquals(asList("Date Time Info.SetTime(15:04)", "Date Time Info.SetDate(07.03.2026)"),
				sent("Date Time Info."));
	}

	@Test
	public void twelveHourClockShowsAmPmAndTheDateCanPutTheMonthFirst() throws Exception {
		setClock(2026, 2, 7, 15, 4);
		WallpaperHost.attach(service(), false);
		ShadowLog.clear();

		// Both settings are turned off in one commit: 15:04 shows as 03:04 with PM, and the date
		// puts the month first, as 03.07.2026. last() reads the newest message of each kind.
		prefs().edit().putBoolean("timeFormat", false).putBoolean("pref_date_format", false).commit();

		assertEquals("Date Time Info.SetTime(03:04)", last(sent("Date Time Info.SetTime(")));
		assertEquals("Date Time Info.SetDate(03.07.2026)", last(sent("Date Time Info.SetDate(")));
		assertEquals("Date Time Info.SetAmPm(PM)", last(sent("Date Time Info.SetAmPm(")));
	}

	@Test
	public void secondsTickWhileOnAndStopWhenOff() throws Exception {
		shown();
		prefs().edit().putBoolean("secondsVisibility", true).commit();
		// Waits, with a 3000 ms limit, for at least three SetSeconds messages from the seconds
		// thread.
		assertTrue(await("Date Time Info.SetSeconds(", 3, 3000).size() >= 3);

		prefs().edit().putBoolean("secondsVisibility", false).commit();
		// settle lets the current cycle end and clears the log; a further 500 ms must then pass
		// with no seconds message at all.
		settle();
		Thread.sleep(500);
		assertTrue(sent("Date Time Info.SetSeconds(").isEmpty());
	}

	@Test
	public void cpuRateIsSentEveryInterval() throws Exception {
		shown();

		// The second reading is parsed; it must be a percentage from 0 to 100.
		List<String> rates = await("Info Object.SetCpuRate(", 2, 5000);
		int rate = Integer.parseInt(rates.get(1).replaceAll("\\D", ""));
		assertTrue(rates.get(1), rate >= 0 && rate <= 100);
	}

	@Test
	public void ramRateIsThePercentUsed() throws Exception {
		shown();

		// 75 is (4 − 1) / 4 as a percentage, from the 4 GB and 1 GB figures given in setUp.
		assertEquals("Info Object.SetRamRate(75)", await("Info Object.SetRamRate(", 2, 5000).get(1));
	}

	@Test
	public void storageIsSentFromTheDataFolder() throws Exception {
		WallpaperHost.attach(service(), false);

		// When no external storage is set up, its usage is sent as null.
		assertTrue(sent().containsAll(asList("Info Object.SetTotalIs(16 GB)",
				"Info Object.SetFreeIs(4 GB)", "Info Object.SetUsageIs(75%)",
				"Info Object.SetUsageExS(null)")));
	}

	@Test
	public void mountedExternalStorageSendsItsUsage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100 blocks with 40 free and 40 available means 60 of 100 are used, which gives 60%.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 40, 40);

		WallpaperHost.attach(service(), false);

		assertTrue(sent().contains("Info Object.SetUsageExS(60%)"));
		assertFalse(sent().contains("Info Object.SetUsageExS(null)"));
	}

	/**
	 * Sets the active network, clears the log, broadcasts the change and runs the looper, so that
	 * only that broadcast's messages remain.
	 */
	private void connectivityChanges(NetworkInfo network) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(network);
		ShadowLog.clear();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	@Test
	public void connectivityBroadcastSendsTheNetwork() throws Exception {
		shown();

		// On Wi-Fi the network type is shown and the technology is hidden, reading UNKNOWN.
		connectivityChanges(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		assertEquals(asList("Info Object.SetNetTypeVisibility(true)",
				"Info Object.SetNetTechVisibility(false)", "Info Object.SetNetworkState(connected)",
				"Info Object.SetNetworkType(wifi)", "Info Object.SetNetworkTech(UNKNOWN)"),
				sent("Info Object.SetNet"));
	}

	@Test
	public void mobileNetworkShowsItsTechnologyAndNoNetworkHidesBoth() throws Exception {
		shown();
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true,
				NetworkInfo.State.CONNECTED);
		// The subtype name "LTE" is what the wallpaper sends as the technology.
		mobile.setSubtype(TelephonyManager.NETWORK_TYPE_LTE, "LTE");

		connectivityChanges(mobile);
		assertEquals(asList("Info Object.SetNetTypeVisibility(true)",
				"Info Object.SetNetTechVisibility(true)", "Info Object.SetNetworkState(connected)",
				"Info Object.SetNetworkType(mobile)", "Info Object.SetNetworkTech(LTE)"),
				sent("Info Object.SetNet"));

		// With no active network the state is disconnected, the type is empty and both lines are
		// hidden.
		connectivityChanges(null);
		assertEquals(asList("Info Object.SetNetTypeVisibility(false)",
				"Info Object.SetNetTechVisibility(false)", "Info Object.SetNetworkState(disconnected)",
				"Info Object.SetNetworkType()", "Info Object.SetNetworkTech(UNKNOWN)"),
				sent("Info Object.SetNet"));
	}

	@Test
	public void hidingPausesAndShowingResumes() throws Exception {
		// Seconds are turned on before the engine is shown, so that the seconds thread has work
		// for hiding to pause.
		prefs().edit().putBoolean("secondsVisibility", true).commit();
		IWallpaperEngine engine = shown();

		// While the engine is hidden, no receivers or sensor listeners stay registered. After
		// settle and a further 500 ms, nothing at all is sent, not even by the threads.
		engine.setVisibility(false);
		idle();
		assertTrue(registeredReceivers().isEmpty());
		assertTrue(sensorListeners().isEmpty());
		settle();
		Thread.sleep(500);
		assertEquals(new ArrayList<String>(), sent());

		// Showing the engine again registers everything anew, resends the figures and restarts the
		// three periodic messages.
		engine.setVisibility(true);
		idle();
		assertTrue(registeredReceivers().containsAll(asList(BatteryReceiver.class,
				TimeReceiver.class, ConnectionReceiver.class)));
		assertEquals(1, sensorListeners().size());
		assertTrue(sent().containsAll(asList("Gyro Info.SetOrientation(0)",
				"Info Object.SetUsageIs(75%)", "Info Object.SetNetworkState(connected)")));
		assertFalse(await("Date Time Info.SetSeconds(", 1, 3000).isEmpty());
		assertFalse(await("Info Object.SetCpuRate(", 1, 3000).isEmpty());
		assertFalse(await("Info Object.SetRamRate(", 1, 3000).isEmpty());
	}

	@Test
	public void destroyUnregistersAndEndsTheThreads() throws Exception {
		shown();
		HoloInfo service = service();

		// The controller is set to null so that tearDown skips the service that is already
		// destroyed.
		WallpaperHost.destroy(controller);
		controller = null;

		assertTrue(registeredReceivers().isEmpty());
		assertFalse(service.cpuThread.isAlive());
		assertFalse(service.ramThread.isAlive());
		assertFalse(service.secondsThread.isAlive());
	}

	/**
	 * The display width serves as the span of a drag.
	 */
	private static float screenWidth() {
		return ((WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	private static String last(List<String> messages) {
		return messages.get(messages.size() - 1);
	}

	/** Drags from x to toX and lets go; returns the offsets sent on the way and at the end. */
	private static float[] drag(IWallpaperEngine engine, float x, float toX) throws Exception {
		ShadowLog.clear();
		touch(engine, MotionEvent.ACTION_DOWN, x, 0);
		touch(engine, MotionEvent.ACTION_MOVE, toX, 20);
		float moved = offset(sent("DummyCam.SetCameraOffset(").get(0));
		touch(engine, MotionEvent.ACTION_UP, toX, 40);
		assertEquals(last(sent("DummyCam.SetCameraOffset(")).replace("DummyCam.SetCameraOffset",
				"DummyTarget.SetTargetOffset"), last(sent("DummyTarget.SetTargetOffset(")));
		return new float[] { moved, offset(last(sent("DummyCam.SetCameraOffset("))) };
	}

	@Test
	public void dragMovesTheCameraAndReleaseSnaps() throws Exception {
		IWallpaperEngine engine = shown();
		float width = screenWidth();

		float[] offsets = drag(engine, width, width / 2);

		// Going by these numbers, the camera starts at 0.5, and a half-width drag to the left
		// moves it by 0.125, to 0.625. Release then lands on the quarter step 0.75.
		assertEquals(0.625f, offsets[0], 0.001f);
		assertEquals(0.75f, offsets[1], 0f);
	}

	@Test
	public void releaseSnapsNearbyAndDragsClampAtTheEnds() throws Exception {
		IWallpaperEngine engine = shown();
		float width = screenWidth();

		// A drag of 4% of the width moves the offset by only 0.01, and release snaps back to 0.5.
		// The next two drags overshoot and are clamped at 0 and at 1. A half-width drag to the
		// right from 1 reaches 0.875, and release lands on 0.75.
		assertEquals(0.5f, drag(engine, width, width * 0.96f)[1], 0f);
		assertArrayEquals(new float[] { 0f, 0f }, drag(engine, 0, 3 * width), 0f);
		assertArrayEquals(new float[] { 1f, 1f }, drag(engine, 5 * width, 0), 0f);
		assertEquals(0.75f, drag(engine, 0, width / 2)[1], 0f);
	}

	@Test
	public void homeScrollMovesTheCameraInModeTwo() throws Exception {
		// Screen animation type 2 makes home-screen scrolls drive the camera.
		prefs().edit().putString("screenAnimationType", "2").commit();
		IWallpaperEngine engine = shown();
		ShadowLog.clear();

		WallpaperHost.scroll(engine, 0.75f);

		assertEquals(asList("DummyCam.SetCameraOffset(0.75)"), sent("DummyCam.SetCameraOffset("));
	}

	@Test
	public void homeScrollIsIgnoredInPreviewAndInOtherModes() throws Exception {
		IWallpaperEngine engine = shown();
		WallpaperHost.scroll(engine, 0.75f);
		prefs().edit().putString("screenAnimationType", "2").commit();
		IWallpaperEngine preview = WallpaperHost.attach(service(), true);
		preview.setVisibility(true);
		idle();
		// The log is cleared after the first scroll and the mode change, so only the preview
		// engine's scroll is checked.
		ShadowLog.clear();

		WallpaperHost.scroll(preview, 0.25f);

		assertTrue(sent("DummyCam.SetCameraOffset(").isEmpty());
	}

	/**
	 * Two taps 150 ms apart, each with its own down and up events, form the double tap.
	 */
	private static void doubleTap(IWallpaperEngine engine, long time) throws Exception {
		touch(engine, MotionEvent.ACTION_DOWN, 100, time);
		touch(engine, MotionEvent.ACTION_UP, 100, time + 50);
		touch(engine, MotionEvent.ACTION_DOWN, 100, time + 150);
		touch(engine, MotionEvent.ACTION_UP, 100, time + 200);
	}

	@Test
	public void doubleTapOpensTheSettingsOnlyWhenOn() throws Exception {
		IWallpaperEngine engine = shown();
		// Double tap is off by default, so nothing is started. The second pair starts at 1000 ms,
		// so that it is not joined to the first pair.
		doubleTap(engine, 0);
		assertNull(shadowOf(app).getNextStartedActivity());

		prefs().edit().putBoolean("doubleTap", true).commit();
		doubleTap(engine, 1000);

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(HoloInfoSettings.class.getName(), started.getComponent().getClassName());
		// A service starts activities outside any task, which Android allows only with
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void orientationProviderListensWhileShown() throws Exception {
		IWallpaperEngine engine = shown();
		// The default sensor type uses the rotation-vector provider.
		assertTrue(sensorListeners().get(0) instanceof RotationVectorProvider);

		engine.setVisibility(false);
		idle();
		assertTrue(sensorListeners().isEmpty());
	}

	@Test
	public void sensorTypePicksTheProviderAndGyroStateGatesIt() throws Exception {
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		// These sensors are added so that the providers which need them can be built.
		for (int type : new int[] { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD,
				Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GRAVITY }) {
			sensors.addSensor(ShadowSensor.newInstance(type));
		}
		IWallpaperEngine engine = WallpaperHost.attach(service(), false);
		Class<?>[] providers = { AccelerometerCompassProvider.class,
				ImprovedOrientationSensor2Provider.class, GravityCompassProvider.class };
		// Types 2 to 4 map to providers[type - 2]. The engine is hidden between types, so that
		// each show builds the provider for the new type.
		for (int type = 2; type <= 4; type++) {
			prefs().edit().putString("sensorType", String.valueOf(type)).commit();
			engine.setVisibility(true);
			idle();
			assertEquals(providers[type - 2], sensorListeners().get(0).getClass());
			engine.setVisibility(false);
			idle();
		}

		// With the gyro state off, showing the engine registers no orientation listener.
		prefs().edit().putBoolean("gyroState", false).commit();
		engine.setVisibility(true);
		idle();
		assertTrue(sensorListeners().isEmpty());
	}

	@Test
	public void previewShowsTheLoadingToast() throws Exception {
		// A home engine shows no toast; only the preview engine shows the loading message.
		WallpaperHost.attach(service(), false);
		assertNull(ShadowToast.getLatestToast());

		WallpaperHost.attach(service(), true);

		assertEquals(app.getString(R.string.toast_loading_msg), ShadowToast.getTextOfLatestToast());
	}
}
