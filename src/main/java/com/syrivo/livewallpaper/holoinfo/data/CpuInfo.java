package com.syrivo.livewallpaper.holoinfo.data;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Static helpers that read CPU figures from the device.
 */
public class CpuInfo {
	//get cpu load in percentage, as text
	public static String getCpuRate() throws InterruptedException
	{
		try {
			long[] first = readCpuTimes();
			// The load is the busy share of the time that passes between two readings.
			Thread.sleep(300);
			long[] second = readCpuTimes();
			long total = second[0] - first[0];
			long idle = second[1] - first[1];
			return String.valueOf((int) (100 * (total - idle) / total));
		} catch (IOException e) {
			// -1 tells callers the read failed.
			return "-1";
		}
	}

	//get cpu cores amount
	public static String getNumOfCores()
	{
		return String.valueOf(Runtime.getRuntime().availableProcessors());
	}

	/**
	 * Reads the first line of /proc/stat, "cpu user nice system idle iowait irq softirq steal
	 * ...", in clock ticks; returns the total of the first eight and the idle and iowait ticks.
	 */
	private static long[] readCpuTimes() throws IOException
	{
		BufferedReader br = new BufferedReader(new FileReader("/proc/stat"), 8192);
		String[] fields = br.readLine().trim().split("\\s+");
		br.close();
		long total = 0;
		for (int i = 1; i <= 8; i++) {
			total += Long.parseLong(fields[i]);
		}
		long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
		return new long[] { total, idle };
	}
}
