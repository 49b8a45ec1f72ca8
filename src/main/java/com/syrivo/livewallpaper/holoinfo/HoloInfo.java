/*
 * Runs a Unity-rendered live wallpaper and keeps it supplied with device data and user settings.
 * The service builds shared receivers, filters and a display handle in onCreate. Each
 * LiveWallpaperEngine then registers the receivers, marks a starting pass and calls
 * getPreferences, which reads every setting once, hands the values to PreferenceInfo and starts
 * the seconds thread; the CPU and RAM threads start after that. Later setting edits arrive through
 * onSharedPreferenceChanged, which records the key so that getPreferences reloads only that
 * setting. Visibility changes pause and resume the threads, sensors and receivers, and touch or
 * launcher offset events move the camera through UnityPlayer.UnitySendMessage; threads, receivers
 * and their flags are service fields shared by every engine.
 */
package com.syrivo.livewallpaper.holoinfo;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import com.lostpolygon.unity.livewallpaper.LiveWallpaperUnityFacade;
import com.lostpolygon.unity.livewallpaper.UnityWallpaperService;
import com.syrivo.livewallpaper.holoinfo.data.ConnectionInfo;
import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;
import com.syrivo.livewallpaper.holoinfo.data.StorageInfo;
import com.syrivo.livewallpaper.holoinfo.data.TimeInfo;
import com.syrivo.livewallpaper.holoinfo.reciver.BatteryReceiver;
import com.syrivo.livewallpaper.holoinfo.reciver.ConnectionFilter;
import com.syrivo.livewallpaper.holoinfo.reciver.ConnectionReceiver;
import com.syrivo.livewallpaper.holoinfo.reciver.TimeFilter;
import com.syrivo.livewallpaper.holoinfo.reciver.TimeReceiver;
import com.syrivo.livewallpaper.holoinfo.threads.CpuThread;
import com.syrivo.livewallpaper.holoinfo.threads.RamThread;
import com.syrivo.livewallpaper.holoinfo.threads.SecondsThread;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.hitlabnz.sensor_fusion_demo.orientationProvider.AccelerometerCompassProvider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.GravityCompassProvider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.ImprovedOrientationSensor2Provider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.OrientationProvider;
import org.hitlabnz.sensor_fusion_demo.orientationProvider.RotationVectorProvider;
import org.hitlabnz.sensor_fusion_demo.representation.Quaternion;

public class HoloInfo extends UnityWallpaperService implements
		OnSharedPreferenceChangeListener {

	public static final String SHARED_PREFS_NAME = "HoloDeviceInfoLWSettings";

	/**
	 * Opened in onCreate in private mode; getPreferences reads every setting from it, and the
	 * service listens to it for edits.
	 */
	private SharedPreferences pPrefs;

	private ApplicationInfo appInfo;

	private PackageManager packageManager;

	private long installTime;

	private long currentTime;

	private final long ONE_HOUR = 3600000;

	private int glesVersion = 2;

	/**
	 * True only during the first getPreferences pass after an engine is built; while it is true
	 * every branch in getPreferences runs, and that pass clears it at the end.
	 */
	private boolean isStartingPrefs = false;

	/**
	 * Mirrors the doubleTap setting; the double-tap listener opens the settings screen only while
	 * this is true.
	 */
	private boolean enableDoubleTap = false;

	private GestureDetector gd;

	private GestureLstr gestureListener;

	private SensorManager mSensorManager;

	private float rotationVectors[];

	/**
	 * Key of the last changed setting, null until the first edit; the first pass is only safe
	 * because getPreferences tests isStartingPrefs before calling equals on this.
	 */
	private String currentKey = null;

	private BatteryReceiver batteryReceiver;

	/**
	 * Registration flags for the battery, time and connection receivers; they let onDestroy and
	 * visibility changes unregister only what is registered, since unregistering an unregistered
	 * receiver throws IllegalArgumentException.
	 */
	private boolean bRegistReceiver = false;

	private boolean tRegistReceiver = false;

	private boolean cRegistReceiver = false;

	public TimeInfo timeInfo;

	private TimeFilter timeFilter;

	private TimeReceiver timeReceiver;

	private ConnectionReceiver connectionReceiver;

	private ConnectionFilter connectionFilter;

	private WindowManager mWindowManager;

	private Display mDisplay;

	/**
	 * SecondsThread variables
	 */
	public SecondsThread secondsThread = null;
	/**
	 * Tracks whether the seconds thread has been resumed; visibility handling and getPreferences
	 * check it before pausing or resuming.
	 */
	private boolean isSecondsThreadRun;

	/**
	 * CpuThread & RamThread
	 */
	public CpuThread cpuThread = null;

	public RamThread ramThread = null;

	/**
	 * Running flags for the RAM and CPU threads, set when each thread starts and changed by
	 * getRamRate and getCpuRate.
	 */
	private boolean isRamThreadRun;

	private boolean isCpuThreadRun;

	/**
	 * Name of the active scene; colour edits are forwarded only while it equals HoloCustom.
	 */
	private String currentScene = "1";

	/**
	 * Screen switcher
	 * 
	 */
	private boolean sceneChanged = false;

	/**
	 * Orientation Providers
	 */
	private OrientationProvider orientationProvider = null;
	private Quaternion quaternion = new Quaternion();

	/**
	 * Takes the last-modified time of the installed package file as the install time.
	 */
	private void setInstallationTime() {
		try {
			appInfo = packageManager.getApplicationInfo(
					"com.syrivo.livewallpaper.holoinfo", 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		installTime = new File(appInfo.sourceDir).lastModified();
	}

	/**
	 * Everything built here must exist before the engine constructor runs, because that
	 * constructor registers these receivers and filters and reads pPrefs and mDisplay.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		/** Get the defined preferences Object */
		pPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// Registering the service itself routes every later edit of this preference file into
		// onSharedPreferenceChanged.
		pPrefs.registerOnSharedPreferenceChangeListener(this);

		/** Senser managet */
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		rotationVectors = new float[4];

		/** Gesture detector init. for double tap */
		gestureListener = new GestureLstr();

		/** Battery Reciever */
		batteryReceiver = new BatteryReceiver();
		/** Time Data */
		timeInfo = new TimeInfo();
		timeFilter = new TimeFilter();
		timeReceiver = new TimeReceiver();
		/** Network receiver */
		connectionReceiver = new ConnectionReceiver();
		connectionFilter = new ConnectionFilter();

		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The default display is kept for rotation queries on scene changes and when the wallpaper
		// becomes visible.
		mDisplay = mWindowManager.getDefaultDisplay();
		/**
		 * Get application context for general preferences
		 */
		PreferenceInfo.setCurrentContext(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		// Each receiver is unregistered only if its flag says it is registered, and the flag is
		// then cleared, so a repeated call does nothing.
		if (bRegistReceiver) {
			unregisterReceiver(batteryReceiver);
			bRegistReceiver = false;
		}
		if (tRegistReceiver) {
			unregisterReceiver(timeReceiver);
			tRegistReceiver = false;
		}
		if (cRegistReceiver) {
			unregisterReceiver(connectionReceiver);
			cRegistReceiver = false;
		}
		/** Kill Threads */
		if (cpuThread != null) {
			// The shared worker threads are interrupted only if they were ever created.
			cpuThread.interrupt();
		}
		if (ramThread != null) {
			ramThread.interrupt();
		}
		if (secondsThread != null) {
			secondsThread.interrupt();
		}
	}

	@Override
	public Engine onCreateEngine() {
		// Touch events are enabled so that onTouchEvent receives drags for camera movement and
		// taps for the double-tap gesture.
		Engine myEngine = new LiveWallpaperEngine();
		myEngine.setTouchEventsEnabled(true);

		WallpaperInfo wallpaperInfo = ((WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE))
				.getWallpaperInfo();

		// The engine counts as the live wallpaper when the system's current wallpaper component is
		// this service; otherwise, for example in the picker preview, the state is recorded as
		// false.
		if (wallpaperInfo != null
				&& wallpaperInfo.getComponent().equals(
						new ComponentName(this, getClass()))) {
			Log.d("Wallpaper Status", "We're already running");
			PreferenceInfo.setWallpaperState(true);
		} else {
			Log.d("Wallpaper Status",
					"We're not running, this should be a preview");
			PreferenceInfo.setWallpaperState(false);
		}
		return myEngine;
	}

	/** Setting changes */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The key is stored before the reload because getPreferences picks its branch by comparing
		// against currentKey.
		currentKey = key;
		getPreferences();
	}

	public void setOrientationProvider(int sensorType) {
		// Maps the sensorType setting to a provider: 1 is rotation vector, 2 accelerometer and
		// compass, 3 improved orientation sensor, 4 gravity and compass, and any other value falls
		// back to rotation vector. The provider is only built here; onVisibilityChanged starts and
		// stops it.
		switch (sensorType) {
		case 1:
			orientationProvider = new RotationVectorProvider(
					(SensorManager) getSystemService(SENSOR_SERVICE));
			break;
		case 2:
			orientationProvider = new AccelerometerCompassProvider(
					(SensorManager) getSystemService(SENSOR_SERVICE));
			break;
		case 3:
			orientationProvider = new ImprovedOrientationSensor2Provider(
					(SensorManager) getSystemService(SENSOR_SERVICE));
			break;
		case 4:
			orientationProvider = new GravityCompassProvider(
					(SensorManager) getSystemService(SENSOR_SERVICE));
			break;
		default:
			orientationProvider = new RotationVectorProvider(
					(SensorManager) getSystemService(SENSOR_SERVICE));
		}
	}

	/**
	 * Every block follows one pattern: on the starting pass all blocks run, and later only the
	 * block whose key matches currentKey runs, so one edit reloads one setting. Numeric settings
	 * are stored as strings and parsed, so a non-numeric value throws NumberFormatException. The
	 * closing part that resends time and storage info runs on every call.
	 */
	private void getPreferences() {
		/** Scene */
		if (isStartingPrefs || currentKey.equals("pref_scene")) {
			currentScene = pPrefs.getString("pref_scene", "HoloBlue");
			// The scene name goes directly to the object named Load Scene; the rotation is then
			// resent, and sceneChanged is set so the next touch drag restarts at the centre
			// offset.
			UnityPlayer.UnitySendMessage("Load Scene", "ChangeScene",
					currentScene);
			/** Specific for chage camera orientation on scene toggle */
			ScreenOrientationChange(mDisplay.getOrientation());
			sceneChanged = true;
		}
		/** Sensors */
		if (isStartingPrefs || currentKey.equals("sensorType")) {
			PreferenceInfo.setSensorType(Integer.parseInt(pPrefs.getString(
					"sensorType", "1")));
			setOrientationProvider(PreferenceInfo.getSensorType());
		}
		/** Main Color */
		if (isStartingPrefs || currentKey.equals("pref_color_1")) {
			PreferenceInfo.setMainColor("pref_color_1", pPrefs);
			// Custom colours are always stored, but they are sent only while the custom scene is
			// active.
			if (currentScene.equals("HoloCustom")) {
				PreferenceInfo.sendMainColor();
			}
		}
		/** Second color */
		if (isStartingPrefs || currentKey.equals("pref_color_2")) {
			PreferenceInfo.setSecondColor("pref_color_2", pPrefs);
			if (currentScene.equals("HoloCustom")) {
				PreferenceInfo.sendSecondColor();
			}
		}
		/** Third color */
		if (isStartingPrefs || currentKey.equals("pref_color_3")) {
			PreferenceInfo.setThirdColor("pref_color_3", pPrefs);
			if (currentScene.equals("HoloCustom")) {
				PreferenceInfo.sendThirdColor();
			}
		}
		/** Tilte color */
		if (isStartingPrefs || currentKey.equals("pref_color_title")) {
			PreferenceInfo.setTitleColor("pref_color_title", pPrefs);
			if (currentScene.equals("HoloCustom")) {
				PreferenceInfo.sendTitleColor();
			}
		}
		/** Info color */
		if (isStartingPrefs || currentKey.equals("pref_color_info")) {
			PreferenceInfo.setInfoColor("pref_color_info", pPrefs);
			if (currentScene.equals("HoloCustom")) {
				PreferenceInfo.sendInfoColor();
			}
		}
		/** Double tap */
		if (isStartingPrefs || currentKey.equals("doubleTap")) {
			enableDoubleTap = pPrefs.getBoolean("doubleTap", false);
		}
		/** Screen Type */
		if (isStartingPrefs || currentKey.equals("screenAnimationType")) {
			PreferenceInfo.setCurrentScreenMode(Integer.parseInt(pPrefs
					.getString("screenAnimationType", "1")));

			// Mode 3 is the only mode that also reads and sends staticPosition here, so switching
			// to it applies the stored position at once.
			PreferenceInfo.sendCurrentScreenMode();
			/** Only if static screen */
			if (PreferenceInfo.getCurrentScreenMode() == 3) {
				PreferenceInfo.setScreenPosition(pPrefs.getString(
						"staticPosition", "2"));
				PreferenceInfo.sendScreenPosition();
			}
		}
		/** Screen position */
		if (isStartingPrefs || currentKey.equals("staticPosition")) {
			PreferenceInfo.setScreenPosition(pPrefs.getString("staticPosition",
					"2"));
			PreferenceInfo.sendScreenPosition();
		}
		/** Scanlines FX */
		if (isStartingPrefs || currentKey.equals("scanLineFx")) {
			PreferenceInfo.setScanlineFx(pPrefs
					.getBoolean("scanLineFx", true));
			PreferenceInfo.sendScanlinesFx();
		}
		/** Scanlines Type */
		if (isStartingPrefs || currentKey.equals("scanlineType")) {
			PreferenceInfo.setScanlineType(Integer.parseInt(pPrefs.getString(
					"scanlineType", "1")));
			PreferenceInfo.sendScanlineType();
		}
		/** Background visibility */
		if (isStartingPrefs || currentKey.equals("bgVisibility")) {
			PreferenceInfo.setBgVisibility(pPrefs.getBoolean("bgVisibility",
					true));
			PreferenceInfo.sendBgVisibility();
		}
		/** Background Type */
		if (isStartingPrefs || currentKey.equals("bgType")) {
			PreferenceInfo.setBgType(Integer.parseInt(pPrefs.getString("bgType",
					"1")));
			PreferenceInfo.sendBgType();
		}
		/** Compass and grid */
		if (isStartingPrefs || currentKey.equals("gyroState")) {
			PreferenceInfo.setOrientationState(pPrefs.getBoolean("gyroState",
					true));
			PreferenceInfo.sendOrientationState();
		}
		if (isStartingPrefs || currentKey.equals("compassVisibility")) {
			PreferenceInfo.setCompassVisibility(pPrefs.getBoolean(
					"compassVisibility", true));
			PreferenceInfo.sendCompassVisibility();
		}
		/** Time date format */
		if (isStartingPrefs || currentKey.equals("timeFormat")) {
			boolean hformat = pPrefs.getBoolean("timeFormat", true);
			PreferenceInfo.setHformat(hformat);
			/** Am - pm visibility based on time format */
			PreferenceInfo.setAmPmVisibility(!hformat);
			PreferenceInfo.sendAmPmVibility();
		}
		if (isStartingPrefs || currentKey.equals("pref_date_format")) {
			PreferenceInfo.setDateFormat(pPrefs.getBoolean("pref_date_format",
					true));
		}
		if (isStartingPrefs || currentKey.equals("timeDateVisibility")) {
			PreferenceInfo.setTimeDateVisible(pPrefs.getBoolean(
					"timeDateVisibility", true));
			PreferenceInfo.sendTimeDateVisibility();
		}
		/** Seconds pref */
		if (isStartingPrefs || currentKey.equals("secondsVisibility")) {
			PreferenceInfo.setSecondsVisibility(pPrefs.getBoolean(
					"secondsVisibility", false));
			/** Updating the seconds */
			PreferenceInfo.sendSecondsVibility();
			/** Start Stop the seconds thread */
			newSecondsThread(); // check to have an instance
			// Resuming needs both conditions: seconds visible and the thread not already marked
			// running. In every other case the else branch pauses the thread and clears
			// isSecondsThreadRun.
			if (PreferenceInfo.getSecondsVisibility() == true
					&& !isSecondsThreadRun) {
				isSecondsThreadRun = true;
				secondsThread.resumeAction();
			} else {
				isSecondsThreadRun = false;
				secondsThread.pauseAction();
			}
		}
		/** Animation setting */
		if (isStartingPrefs || currentKey.equals("animState")) {
			PreferenceInfo.setAnimated(pPrefs.getBoolean("animState", true));
			PreferenceInfo.sendAnimationState();
		}
		if (isStartingPrefs || currentKey.equals("animSpeed")) {
			PreferenceInfo.setAnimationsSpeed(Integer.parseInt(pPrefs
					.getString("animSpeed", "1")));
			PreferenceInfo.sendAnimationsSpeed();
		}
		/** TempUnit and CPU refresh rate */
		if (isStartingPrefs || currentKey.equals("temperature")) {
			PreferenceInfo.setUnitTemp(pPrefs.getBoolean("temperature", true));
		}
		if (isStartingPrefs || currentKey.equals("pref_refresh_cpu")) {
			// The CPU refresh interval comes from a string setting, defaults to 1000, and is
			// parsed as a long.
			PreferenceInfo.setRefrefreshInterval(Long.parseLong(pPrefs
					.getString("pref_refresh_cpu", "1000")));
		}
		/** Initial preferences sending logics */
		if (isStartingPrefs) {
			// General info is gathered and sent only once, on the starting pass.
			PreferenceInfo.setGeneralInfo();
			PreferenceInfo.sendGeneralInfo();
		}
		/** Time Info */
		timeInfo = new TimeInfo(); // Reset timeDate animation on every save
		// A fresh TimeInfo replaces the old one and is sent after every reload.
		timeInfo.send();
		/** Send Storage info */
		sendStorageInfo();
		/** Change the isStartingPrefs back to false */
		if (isStartingPrefs) {
			// Clearing the flag both here and in PreferenceInfo ends the starting pass, so later
			// calls handle only currentKey.
			isStartingPrefs = false;
			PreferenceInfo.setIsStartingPrefs(isStartingPrefs);
			Log.d("StartingPrefs", "Finished");
		}
	}

	/**
	 * Creates and starts the seconds thread at most once; later calls return the same shared
	 * instance.
	 */
	private SecondsThread newSecondsThread() {
		if (secondsThread == null) {
			secondsThread = new SecondsThread();
			secondsThread.start();
		}
		return secondsThread;
	}

	/**
	 * Collects internal storage totals, free and used sizes and their text forms, then sends them.
	 * External figures are sent only when external storage can be used; otherwise a null marker is
	 * sent in their place.
	 */
	private void sendStorageInfo() {
		PreferenceInfo.setTotalIS(StorageInfo.getInternalMemorySize());
		PreferenceInfo.setFreeIS(StorageInfo.getInternalMemoryAvailableSize());
		PreferenceInfo.setUsageIS(StorageInfo.getInternalUsegeSize());
		PreferenceInfo.setTotalIStx(StorageInfo.getInternalMemoryTx());
		PreferenceInfo
				.setFreeIStx(StorageInfo.getInternalMemoryAvailableTx());
		PreferenceInfo.setUsageIStx(StorageInfo.getInternalUsegeTx());

		PreferenceInfo.sendInternalStorageInfo();
		/** External storage can be available or not */
		if (StorageInfo.canUseExternalMemory()) {
			PreferenceInfo.setTotalExS(StorageInfo.getExteranlMemorySize());
			PreferenceInfo.setFreeExS(StorageInfo
					.getExteranlMemoryAvailableSize());
			PreferenceInfo.setUsageExS(StorageInfo.getExternalUsageSize());
			PreferenceInfo.setUsageExStx(StorageInfo.getExternalUsageTx());
			PreferenceInfo.sendExternalStorageInfo();
		} else {
			PreferenceInfo.sendExternalStorageNull();
		}
	}

	private void sendConnectionInfo() {
		// A new ConnectionInfo snapshot is taken on each call, so the values sent reflect the
		// moment the wallpaper became visible.
		ConnectionInfo con = new ConnectionInfo();
		PreferenceInfo.setConnectionState(con.getConnectionState());
		PreferenceInfo.setConnectionType(con.getConnectionType());
		PreferenceInfo.setConnectionTech(con.getConnectionTech());
		PreferenceInfo.sendConnectionInfo();
	}

	public void StartActivity() {

		Intent setting = new Intent(HoloInfo.this, HoloInfoSettings.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
		// context rather than from an activity.
		setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(setting);

	}

	/***
	 * Screen orientation change event
	 * 
	 * @param orientation
	 *            Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180,
	 *            Surface.ROTATION_270
	 */
	public void ScreenOrientationChange(int orientation) {
		// Stores the Surface rotation constant and sends it on; getPreferences passes
		// getOrientation and visibility changes pass getRotation, and both report the same
		// rotation.
		PreferenceInfo.setOrientatio(orientation);
		PreferenceInfo.sendOrientationInfo();
	}

	/**
	 * The class responsible for running the live wallpaper engine.
	 */
	public class LiveWallpaperEngine extends UnityWallpaperEngine {

		/**
		 * Parallax effect & Touch animation
		 */
		private Display display;
		/**
		 * Five camera slots across the offset range 0 to 1; currentCamIndex points into this
		 * array, and each touch release snaps xOffset to one of these values.
		 */
		private float offsetPositions[] = { 0.0f, 0.25f, 0.50f, 0.75f, 1.0f };
		/**
		 * Drag directions recorded on each move; the value 2 of LEFT also serves as the starting
		 * camera index, which is the centre slot 0.5.
		 */
		private final static int RIGHT = 1;
		private final static int LEFT = 2;
		private final static int START = 0;

		private float xMove;
		private int direction;
		private float sliding;
		private float delta;
		private float xStartPos;
		private int screenwidth;
		private float lastXmove;
		private int currentCamIndex = LEFT;
		private float xOffset = offsetPositions[currentCamIndex];
		private WindowManager window = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		/**
		 * Pixels-to-offset scale, recomputed on each move from the current screen width.
		 */
		private float oFactor = 0.0f;

		public LiveWallpaperEngine() {
			// Order matters here. The receivers are registered first. The starting flag is set
			// before getPreferences so that every setting loads, which builds the orientation
			// provider and seconds thread. The CPU and RAM threads start last; getCpuRate,
			// getRamRate and getSeconds later assume all three threads are non-null.
			super();
			/** Enable Battery Reiver */
			regBatteryReceiver(true);
			/** Enable Time Receiver */
			regTimeReceiver(true);
			/** Enable Network receiver */
			regConnectionReceiver(true);
			/** Sensors on start & Seconds thread start */
			PreferenceInfo.setIsStartingPrefs(true);
			isStartingPrefs = PreferenceInfo.isStartingPrefs();
			/** For Double tap */
			gd = new GestureDetector(getBaseContext(), gestureListener);
			// The listener opens the settings activity only when enableDoubleTap is true; all of
			// its callbacks return false.
			gd.setOnDoubleTapListener(new OnDoubleTapListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					return false;
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (enableDoubleTap) {
						StartActivity();
					}
					return false;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent e) {
					return false;
				}
			});
			/** GetPereferences */
			getPreferences();
			/** Start CPU and RAM threads */
			newCpuThread();
			newRamThread();
		}

		/**
		 * Battery Receiver
		 * 
		 * @param enable
		 */
		private void regBatteryReceiver(boolean enable) {
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
			// battery state immediately.
			bRegistReceiver = enable;
			if (enable) {
				registerReceiver(batteryReceiver, new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED));
			} else {
				unregisterReceiver(batteryReceiver);
			}
		}

		private void regConnectionReceiver(boolean enable) {
			cRegistReceiver = enable;
			if (enable) {
				registerReceiver(connectionReceiver, connectionFilter);
			} else {
				unregisterReceiver(connectionReceiver);
			}
		}

		/**
		 * Time Receiver
		 * 
		 * @param enable
		 */
		private void regTimeReceiver(boolean enable) {
			// Registering also sends a fresh TimeInfo, so the time shown after a resume is
			// current.
			tRegistReceiver = enable;
			if (tRegistReceiver) {
				registerReceiver(timeReceiver, timeFilter);
				timeInfo = new TimeInfo();
				timeInfo.send();
			} else {
				unregisterReceiver(timeReceiver);
			}
		}

		/**
		 * Creates and starts the CPU thread once per service and marks it running; any later
		 * engine reuses the same thread.
		 */
		public CpuThread newCpuThread() {
			if (cpuThread == null) {
				cpuThread = new CpuThread();
				cpuThread.start();
				isCpuThreadRun = true;
			}
			return cpuThread;
		}

		public RamThread newRamThread() {
			if (ramThread == null) {
				ramThread = new RamThread();
				ramThread.start();
				isRamThreadRun = true;
			}
			return ramThread;
		}

		/**
		 * Records the requested state, then pauses or resumes; cpuThread must already exist, which
		 * the constructor ensures.
		 */
		public void getCpuRate(boolean enable) {
			isCpuThreadRun = enable;
			if (enable) {
				cpuThread.resumeAction();
			} else {
				cpuThread.pauseAction();
			}
		}

		/**
		 * Same pattern for the RAM thread, which the constructor also creates.
		 */
		public void getRamRate(boolean enable) {
			isRamThreadRun = enable;
			if (enable) {
				ramThread.resumeAction();
			} else {
				ramThread.pauseAction();
			}
		}

		/**
		 * secondsThread exists once getPreferences has completed its starting pass.
		 */
		public void getSeconds(boolean enable) {
			isSecondsThreadRun = enable;
			if (enable) {
				secondsThread.resumeAction();
			} else {
				secondsThread.pauseAction();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);

			// Only the preview shows the loading toast.
			if (isPreview()) {
				Toast.makeText(getApplicationContext(),
						R.string.toast_loading_msg, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// Nothing happens until the Unity facade exists. Becoming visible restarts whatever is
			// marked stopped, re-registers receivers, and then resends rotation, storage and
			// connection info. Becoming hidden reverses each step that is marked active, so the
			// flags keep every start paired with a stop.
			if (LiveWallpaperUnityFacade.getInstance() != null) {
				if (visible) {
					/** Sensors on resume */
					if (PreferenceInfo.isOrientationOn()) {
						// Started only when orientation is on; setOrientationProvider built it
						// during the starting pass.
						orientationProvider.start();
					}
					/** CPu rate on resume */
					if (!isCpuThreadRun) {
						getCpuRate(true);
					}
					/** RAM rate on resume */
					if (!isRamThreadRun) {
						getRamRate(true);
					}
					/** Seconds on resume */
					if (!isSecondsThreadRun
							&& PreferenceInfo.getSecondsVisibility() == true) {
						// Seconds resume only if the setting also shows them, so a hidden seconds
						// display keeps its thread paused.
						getSeconds(true);
					}
					/** Battery receiver register */
					if (batteryReceiver != null && !bRegistReceiver) {
						regBatteryReceiver(true);
					}
					/** Time Receiver register */
					if (timeReceiver != null && !tRegistReceiver) {
						regTimeReceiver(true);
					}
					/** Connection Receiver register */
					if (connectionReceiver != null && !cRegistReceiver) {
						regConnectionReceiver(true);
					}
					/** Screen Orientation update */
					ScreenOrientationChange(mDisplay.getRotation());
					/** Update Storage Info */
					sendStorageInfo();
					/** Update Connection Info */
					sendConnectionInfo();
				} else {
					/** Sensors on pause */
					if (PreferenceInfo.isOrientationOn()) {
						orientationProvider.stop();
					}
					/** CPu rate on pause */
					if (isCpuThreadRun) {
						getCpuRate(false);
					}
					/** RAM rate on pause */
					if (isRamThreadRun) {
						getRamRate(false);
					}
					/** Seconds on pause */
					if (isSecondsThreadRun
							&& PreferenceInfo.getSecondsVisibility() == true) {
						getSeconds(false);
					}
					/** Battery receiver unregister */
					if (batteryReceiver != null && bRegistReceiver) {
						regBatteryReceiver(false);
					}
					/** Time Receiver unregister */
					if (timeReceiver != null && tRegistReceiver) {
						regTimeReceiver(false);
					}
					/** Connection Receiver unregister */
					if (connectionReceiver != null && cRegistReceiver) {
						regConnectionReceiver(false);
					}
				}
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			if (LiveWallpaperUnityFacade.getInstance() != null) {
				// Launcher scroll offsets move the camera only outside the preview and only in
				// screen mode 2, where the x offset is sent as text.
				if (!isPreview()) {
					if (PreferenceInfo.getCurrentScreenMode() == 2) {
						UnityPlayer.UnitySendMessage("DummyCam",
								"SetCameraOffset", String.valueOf(xOffset));
					}

				}
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {

			// Whatever the mode, the gesture detector receives every event last, so double-tap
			// works in all modes.
			super.onTouchEvent(event);
			if (LiveWallpaperUnityFacade.getInstance() != null) {
				// Touch dragging applies only in screen mode 1; the display width is read on each
				// event, so rotation changes are picked up.
				if (PreferenceInfo.getCurrentScreenMode() == 1) {
					display = window.getDefaultDisplay();
					screenwidth = display.getWidth();
					// Touch start
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						xStartPos = event.getX();
						direction = START;
						lastXmove = xStartPos;
						UnityPlayer.UnitySendMessage("DummyCam",
								"SetSpeedType", "true");
					}
					// Drag the camera with the finger
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						xMove = event.getX();
						// The scale makes a drag across the full screen width move 0.25, which is
						// one slot. Example: at width 1080, a 540-pixel drag to the left gives
						// delta -540 and sliding +0.125.
						oFactor = 0.25f / screenwidth;
						delta = xMove - lastXmove;
						sliding = (delta * oFactor) * -1;
						// After a scene change, the first drag restarts from the centre slot,
						// index 2 and offset 0.5.
						if (sceneChanged) {
							xOffset = 0.5f;
							currentCamIndex = LEFT;
							sceneChanged = false;
						}
						xOffset = xOffset + sliding;

						// The offset is clamped to the ends of the range, 0 and 1.
						if (xOffset > 1.0f) {
							xOffset = offsetPositions[4];
						} else if (xOffset < 0.0f) {
							xOffset = offsetPositions[0];
						}
						UnityPlayer.UnitySendMessage("DummyCam",
								"SetCameraOffset", String.valueOf(xOffset));
						UnityPlayer.UnitySendMessage("DummyTarget",
								"SetTargetOffset", String.valueOf(xOffset));

						// The direction
						if (xMove > lastXmove) {
							direction = RIGHT;
						} else if (xMove < lastXmove) {
							direction = LEFT;
						} else if (xMove == lastXmove) {
							direction = START;
						}
						// Save the last pos.
						lastXmove = xMove;
					}

					if (event.getAction() == MotionEvent.ACTION_UP) {
						/** Snap to a nearby position */
						if (xOffset <= 0.04f && xOffset >= 0.0f) {
							currentCamIndex = 0;
						} else if (xOffset <= 0.27f && xOffset >= 0.23f) {
							currentCamIndex = 1;
						} else if (xOffset <= 0.52f && xOffset >= 0.48f) {
							currentCamIndex = 2;
						} else if (xOffset <= 0.77f && xOffset >= 0.73f) {
							currentCamIndex = 3;
						} else if (xOffset <= 1.0f && xOffset >= 0.96f) {
							currentCamIndex = 4;
						} else {
							/** Apply the offset values after last movment */
							if (direction == LEFT) {
								if (currentCamIndex != 4) {
									currentCamIndex++;
								}
							} else if (direction == RIGHT) {
								if (currentCamIndex != 0) {
									currentCamIndex--;
								}
							}
						}
						xOffset = offsetPositions[currentCamIndex];
						// SetSpeedType is sent as true when a touch goes down and false here on
						// release, just before the final snapped offset is sent.
						UnityPlayer.UnitySendMessage("DummyCam",
								"SetSpeedType", "false");
						UnityPlayer.UnitySendMessage("DummyCam",
								"SetCameraOffset", String.valueOf(xOffset));
						UnityPlayer.UnitySendMessage("DummyTarget",
								"SetTargetOffset", String.valueOf(xOffset));

					}

					try {
						// Each mode-1 touch event blocks the calling thread for 15 ms, and any
						// interruption of the sleep is ignored.
						Thread.sleep(15);
					} catch (Exception e) {
					}
				}
			}
			/** Double tap */
			gd.onTouchEvent(event);
		}
	}
}
