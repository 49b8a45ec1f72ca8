/*
 * Checks the rules of the data classes under Robolectric: battery figures read from a battery
 * intent, the Fahrenheit temperature shown when the unit setting is off, total RAM read from
 * /proc/meminfo under a faked older SDK, and CPU load while every core is kept busy. The
 * temperature unit and SDK_INT are statics of the process, so each test that changes one puts it
 * back in a finally block, and later tests see the defaults.
 */
package com.syrivo.livewallpaper.holoinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import com.syrivo.livewallpaper.holoinfo.data.BatteryInfo;
import com.syrivo.livewallpaper.holoinfo.data.CpuInfo;
import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;
import com.syrivo.livewallpaper.holoinfo.data.RamInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The rules of the data classes that the wallpaper's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

	/**
	 * Level 45 of scale 50 means an expected level of 45 * 100 / 50 = 90. The temperature is in
	 * tenths of a degree Celsius.
	 */
	private static Intent battery(int temperature, int health) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 50)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_HEALTH, health);
	}

	@Test
	public void batteryLevelIsPercentOfScaleAndHealthIsNamed() {
		BatteryInfo hot = new BatteryInfo(battery(312, BatteryManager.BATTERY_HEALTH_OVERHEAT));
		assertEquals(90, hot.getLevel());
		assertEquals("Over Heat", hot.getHealth());
		// A cold battery is expected to read "Unknown", so only some health codes are given a
		// name.
		assertEquals("Unknown",
				new BatteryInfo(battery(312, BatteryManager.BATTERY_HEALTH_COLD)).getHealth());
	}

	@Test
	public void batteryWithoutLevelOrScaleGivesMinusOne() {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");

		// Without level and scale extras, the level comes out as -1.
		assertEquals(-1, new BatteryInfo(intent).getLevel());
	}

	@Test
	public void temperatureIsInFahrenheitOfTheCelsiusWithItsTenthsWhenTheSettingIsOff() {
		// False selects Fahrenheit.
		PreferenceInfo.setUnitTemp(false);
		try {
			// 317 tenths is 31.7 °C, and 31.7 * 9 / 5 + 32 = 89.06 °F.
			assertEquals("89.06°F",
					new BatteryInfo(battery(317, BatteryManager.BATTERY_HEALTH_GOOD)).getTemp());
		} finally {
			PreferenceInfo.setUnitTemp(true);
		}
	}

	@Test
	public void totalRamBeforeApi16IsReadWholeFromProcMeminfo() throws Exception {
		// The host's own file is read. Its first line is "MemTotal: N kB", so field 1 is in kB and
		// times 1024 gives the bytes that the method is expected to return.
		String[] memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+");
		int sdk = Build.VERSION.SDK_INT;
		// Faking API 15 sends RamInfo down its branch for versions before 16.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try {
			assertEquals(Long.parseLong(memTotal[1]) * 1024, RamInfo.getTotalRamSize());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void cpuLoadFollowsTheMachine() throws Exception {
		// The flag is held in an array so that the lambdas can read it; a local variable must be
		// effectively final to be used there.
		final boolean[] busy = { true };
		List<Thread> spinners = new ArrayList<Thread>();
		for (String line : Files.readAllLines(Paths.get("/proc/stat"))) {
			// One spinner is started for each "cpuN" line of /proc/stat, so each listed core gets
			// its own busy thread.
			if (line.matches("cpu\\d+ .*")) {
				Thread spinner = new Thread(() -> {
					while (busy[0]) {
						Thread.onSpinWait();
					}
				});
				spinner.start();
				spinners.add(spinner);
			}
		}
		try {
			int load = Integer.parseInt(CpuInfo.getCpuRate());
			// The bound is 80 rather than 100, which leaves room for ticks that other work on the
			// host spends idle during the 300 ms sample.
			assertTrue("load " + load, load >= 80);
		} finally {
			// Clearing the flag ends every spin loop, and the joins make sure that no spinner
			// outlives the test.
			busy[0] = false;
			for (Thread spinner : spinners) {
				spinner.join();
			}
		}
	}
}
