package com.syrivo.livewallpaper.holoinfo.data;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Static helpers that read RAM figures through the context stored in PreferenceInfo.
 */
public class RamInfo {
	//get total ram size
	public static long getTotalRamSize()
	{
		long totalI = 0;

		// API level 16 added MemoryInfo.totalMem; older levels read /proc/meminfo instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
				ActivityManager activityManager = (ActivityManager) PreferenceInfo.getCurrentContext()
				   .getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				activityManager.getMemoryInfo(memoryInfo);
				totalI = memoryInfo.totalMem;
		}
		else
		{
			String path = "/proc/meminfo";
			try {
				FileReader fr = new FileReader(path);
				BufferedReader br = new BufferedReader(fr, 8192);
				//get first line of the file containing mem info then parse the mem size
				totalI = Long.valueOf(br.readLine().split("\\s+")[1]) * 1024;
				br.close();
				} catch (IOException e) {
					// -1 tells callers the read failed.
					totalI = -1;
					}
		}
		
		return totalI;
	}
	
	//get free ram size
    public static long getFreeRamSize() {
    	
    	ActivityManager activityManager = (ActivityManager) PreferenceInfo.getCurrentContext()
        .getSystemService(Context.ACTIVITY_SERVICE);
    	ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    	activityManager.getMemoryInfo(memoryInfo);
    	return memoryInfo.availMem;
 	}
    
    //get usage ram size in bytes
    public static long getRamUsageSize() {
    	
    	long totalI = getTotalRamSize();
    	long freeI = getFreeRamSize();
    	
    	return totalI - freeI;
    }
    
    //get usage ram size in percentage
    public static int getRamUsage() {
    	
    	long totalI = getTotalRamSize();
    	long freeI = getFreeRamSize();
    	long usageI = totalI - freeI;
    	
    	// The percentage is truncated toward zero; e.g. total 4000 and free 1000 give 75. A total
    	// of 0 throws an ArithmeticException here.
    	return (int) (100 * usageI / totalI);
    }
    
    //get formatted data to tx format (bytes to gb, mb)
    public static String getFormattedSize(long size)
    {
    	DecimalFormat formatter = new DecimalFormat("@##");
    	// Bytes are converted to MB using 1024 squared.
    	double s = size/(1024.0*1024.0);
    	String u = (s <= 1024) ? " MB" : " GB";

    	// GB is reached by dividing by 1024, so 2048 MB shows as "2 GB"; "@##" keeps one to three
    	// significant digits.
    	s = (s > 1024) ?  s/1024 : s;

    	return formatter.format(s) + u;
    }
        
    public static String getTotalRamTx()
    {
    	return getFormattedSize(getTotalRamSize());
    }
    
    
    public static String getFreeRamTx()
    {
    	return getFormattedSize(getFreeRamSize());
    }
    
    public static String getRamUsageTx()
    {	
    	return String.valueOf(getRamUsage());
    }
    
}
