package com.syrivo.livewallpaper.holoinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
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
		shadowOf(Looper.getMainLooper()).idle();
		return engine[0];
	}

	/** The messages sent to Unity so far, as object.method(text). */
	static List<String> sent() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
