package com.syrivo.livewallpaper.holoinfo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.internal.view.BaseIWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Does the host's part for the wallpaper, as a phone does: gives Robolectric's device the storage
 * sizes, memory figures and rotation-vector sensor that it lacks, attaches engines to the HoloInfo
 * service through its binder, and reads what reached the Unity stand-in's log.
 */
class WallpaperHost {

	static void giveDevice(long storageTotal, long storageFree, long memoryTotal, long memoryFree) {
		Application app = RuntimeEnvironment.getApplication();
		ShadowStatFs.registerStats(Environment.getDataDirectory(),
				(int) (storageTotal / ShadowStatFs.BLOCK_SIZE),
				(int) (storageFree / ShadowStatFs.BLOCK_SIZE),
				(int) (storageFree / ShadowStatFs.BLOCK_SIZE));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = memoryTotal;
		memory.availMem = memoryFree;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setMemoryInfo(memory);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
	}

	/** Attaches an engine as the wallpaper manager does and returns it once it is created. */
	static IWallpaperEngine attach(HoloInfo service, boolean preview) throws RemoteException {
		final IWallpaperEngine[] engine = new IWallpaperEngine[1];
		IWallpaperConnection connection = new IWallpaperConnection.Default() {
			@Override
			public void attachEngine(IWallpaperEngine attached, int displayId) {
				engine[0] = attached;
			}
		};
		IWallpaperService.Stub.asInterface(
				service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
				.attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER,
						preview, 1080, 1920, new Rect(), Display.DEFAULT_DISPLAY,
						WallpaperManager.FLAG_SYSTEM, null);
		idle();
		return engine[0];
	}

	/** Makes HoloInfo the wallpaper component, as the chooser does when the user applies it. */
	static void chooseAsWallpaper() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, HoloInfo.class));
	}

	/** Sets HoloInfo as the wallpaper and attaches its engine, as the phone does once it is chosen. */
	static ServiceController<HoloInfo> setAsWallpaper() throws RemoteException {
		chooseAsWallpaper();
		ServiceController<HoloInfo> controller = Robolectric.buildService(HoloInfo.class).create();
		attach(controller.get(), false);
		return controller;
	}

	/** Installs a browser for page and makes starting an activity that nothing handles throw. */
	static void browserOpens(String page) {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		shadowOf(app).checkActivities(true);
	}

	/** Runs what is due on the main looper, as the phone's main thread would. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The engine behind the binder of an attached one. */
	static WallpaperService.Engine engineOf(IWallpaperEngine attached) throws Exception {
		Field engine = attached.getClass().getDeclaredField("mEngine");
		engine.setAccessible(true);
		return (WallpaperService.Engine) engine.get(attached);
	}

	/** Touches the screen through the engine's binder, as the window manager does. */
	static void touch(IWallpaperEngine engine, int action, float x, long time) throws RemoteException {
		MotionEvent event = MotionEvent.obtain(0, time, action, x, 100, 0);
		event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		engine.dispatchPointer(event);
		idle();
	}

	/** Scrolls the home screen to xOffset through the engine's window, as the launcher does. */
	static void scroll(IWallpaperEngine attached, float xOffset) throws Exception {
		Field window = WallpaperService.Engine.class.getDeclaredField("mWindow");
		window.setAccessible(true);
		((BaseIWindow) window.get(engineOf(attached)))
				.dispatchWallpaperOffsets(xOffset, 0.5f, 0.25f, 0, 1, false);
		idle();
	}

	/** Ends the service as Android does and waits for its threads to end. */
	static void destroy(ServiceController<HoloInfo> controller) throws InterruptedException {
		HoloInfo service = controller.get();
		controller.destroy();
		for (Thread thread : new Thread[] { service.cpuThread, service.ramThread, service.secondsThread }) {
			if (thread != null) {
				thread.join(3000);
			}
		}
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(HoloInfo.SHARED_PREFS_NAME, 0);
	}

	/** The messages sent to Unity so far, as object.method(text). */
	static List<String> sent() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The messages sent so far that start with prefix. */
	static List<String> sent(String prefix) {
		List<String> messages = new ArrayList<String>();
		for (String message : sent()) {
			if (message.startsWith(prefix)) {
				messages.add(message);
			}
		}
		return messages;
	}

	/** Waits up to timeout ms until count messages that start with prefix were sent. */
	static List<String> await(String prefix, int count, long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (sent(prefix).size() < count && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		return sent(prefix);
	}
}
