package com.syrivo.livewallpaper.holoinfo;

import android.os.SystemClock;
import android.service.wallpaper.IWallpaperEngine;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The start, run by the README's start command and left out of the test run. Robolectric is the
 * host, so this does the phone's part when the user opens the app and sets the wallpaper: it gives
 * the device this machine's clock, storage and memory figures and a rotation-vector sensor, opens the
 * launcher, creates the HoloInfo service, attaches one engine, shows it for a few seconds and
 * prints every message that the app sends to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class HoloInfoStart {

	@Test
	public void start() throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		File disk = new File(".");
		long[] memory = memoryFigures();
		WallpaperHost.giveDevice(disk.getTotalSpace(), disk.getUsableSpace(), memory[0], memory[1]);

		HoloInfoLauncher launcher = Robolectric.setupActivity(HoloInfoLauncher.class);
		Button setWallpaper = (Button) launcher.findViewById(R.id.set_wlp_btn);
		System.out.println("Launcher: " + setWallpaper.getText());
		setWallpaper.performClick();
		// The chooser that the button opens sets the component, as the phone's picker does.
		WallpaperHost.chooseAsWallpaper();

		ServiceController<HoloInfo> controller = Robolectric.buildService(HoloInfo.class).create();
		IWallpaperEngine engine = WallpaperHost.attach(controller.get(), false);
		engine.setVisibility(true);
		int printed = 0;
		for (int i = 0; i < 8; i++) {
			WallpaperHost.idle();
			Thread.sleep(500);
			List<String> sent = WallpaperHost.sent();
			for (; printed < sent.size(); printed++) {
				System.out.println("Unity <- " + sent.get(printed));
			}
		}
		controller.destroy();
	}

	/** Total and available memory of this machine, in bytes, from /proc/meminfo. */
	private static long[] memoryFigures() throws Exception {
		long total = 0, available = 0;
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			String[] fields = line.split("\\s+");
			if (fields[0].equals("MemTotal:")) {
				total = Long.parseLong(fields[1]) * 1024;
			} else if (fields[0].equals("MemAvailable:")) {
				available = Long.parseLong(fields[1]) * 1024;
			}
		}
		return new long[] { total, available };
	}
}
