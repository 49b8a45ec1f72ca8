/*
 * Reports total, free and used space of the external storage and of the data partition. Results
 * come as raw byte counts, whole percentages and "GB" strings. Each size method asks StatFs for
 * block size times block count (total) or times available blocks (free). It returns -1 when
 * storage isn't mounted or StatFs rejects every path tried. The usage methods call the total and
 * free methods again, so each result reads the filesystem afresh, and the Tx methods wrap these
 * numbers as display text.
 */
package com.syrivo.livewallpaper.holoinfo.data;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

@SuppressLint({"DefaultLocale", "SdCardPath"})
public class StorageInfo {
	// True only while the external storage state is MEDIA_MOUNTED; the external size methods check
	// this before touching any path.
	public static boolean canUseExternalMemory() {
		return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
	}
	
	// Free external bytes. The path starts from the external storage directory but is replaced by
	// a fixed mount path when the lower-cased device or manufacturer name contains a fixed vendor
	// string. If StatFs throws on that path, a second fixed path is tried; if that also throws,
	// the result stays -1.
	public static long getExteranlMemoryAvailableSize()
	{
		long size = -1;
		if(canUseExternalMemory())
		{
			File file = getExternalMemoryMoutedPath();
			
			String path = file.getPath();
			if (Build.DEVICE.toLowerCase().contains("samsung")
			        || Build.MANUFACTURER.toLowerCase().contains("samsung")) {
			    path = "/mnt/extSdCard/";							
			}			
			try {
	        	StatFs statfs = new StatFs(path);	        	
	        	long blockSize = statfs.getBlockSize();
	        	long availableBlock = statfs.getAvailableBlocks();
	        	// Example: 4096-byte blocks with 250000 available give 1024000000 bytes.
	        	size = blockSize * availableBlock;
	        } catch (IllegalArgumentException e) {
	        	try {
		        	StatFs statfs = new StatFs("/sdcard/external_sd");		        	
		        	long blockSize = statfs.getBlockSize();
		        	long availableBlock = statfs.getAvailableBlocks();
		        	size = blockSize * availableBlock;		        	
		        } catch (IllegalArgumentException ex) {

		        }
	        }
			
		}		
		return size;
	}
	
	// Uses the same path choice and fallback as the free-space method, but multiplies by the total
	// block count instead of the available one.
	public static long getExteranlMemorySize()
	{		
		long size = -1;
		
		if(canUseExternalMemory())
		{
			File file = getExternalMemoryMoutedPath();						
			String path = file.getPath();
			if (Build.DEVICE.toLowerCase().contains("samsung")
			        || Build.MANUFACTURER.toLowerCase().contains("samsung")) {
			    path = "/mnt/extSdCard/";							
			}
			try {
	        	StatFs statfs = new StatFs(path);	        	
	        	long blockSize = statfs.getBlockSize();
	        	long blockCounts = statfs.getBlockCount();
	        	size = blockSize * blockCounts;		        	
	        } catch (IllegalArgumentException e) {
	        	try {
	        		StatFs statfs = new StatFs("/sdcard/external_sd");	        	
	        		long blockSize = statfs.getBlockSize();
	        		long blockCounts = statfs.getBlockCount();
	        		size = blockSize * blockCounts;
	        	} catch (IllegalArgumentException ex) {

	        	}
	        }											
		}		
		return size;
	}	
	
	// Returns null when external storage isn't mounted.
	public static File getExternalMemoryMoutedPath()
	{	
		File file = null;
		if(canUseExternalMemory())
		{
			file = Environment.getExternalStorageDirectory();
		}	
		return file;
	}
	
	// Free bytes on the data partition; stays -1 if StatFs throws.
	public static long getInternalMemoryAvailableSize()
	{		
		long size = -1;
		File file = Environment.getDataDirectory();
				
		if(file != null)
		{
			try {
				StatFs statfs = new StatFs(file.getPath());				
				long blockSize = statfs.getBlockSize();
				long availableBlocks = statfs.getAvailableBlocks();
	            size =  blockSize * availableBlocks;
	            				
			} catch (IllegalArgumentException e) {
	        	
	        }
		}		
		return size;
	}

	public static long getInternalMemorySize()
	{				
		long size = -1;
		File file = Environment.getDataDirectory();			
		if(file != null)
		{
			try {
				StatFs statfs = new StatFs(file.getPath());				
				long blockSize = statfs.getBlockSize();
				long blockCounts = statfs.getBlockCount();
	            size =  blockSize * blockCounts;	            				
			} catch (IllegalArgumentException e) {
	        
	        }
		}		
		return size;
	}
	
	// Used bytes; when both reads fail, -1 minus -1 gives 0.
	public static long getInternalUsegeSize()
	{
		return getInternalMemorySize() - getInternalMemoryAvailableSize();
	}
	
	public static int getInternalUsage()
	{
		long size = getInternalMemorySize();
		long availableSize = getInternalMemoryAvailableSize();		
		// Integer math truncates: a total of 1000 with 255 free gives 745*100/1000 = 74.
		long usage = (size - availableSize) * 100 / size;		
		return (int)usage;
	}
	
	public static int getExternalUsage()
	{
		long size = getExteranlMemorySize();
		long availableSize = getExteranlMemoryAvailableSize();
		
		// Only the case where both reads are exactly zero is short-circuited to 0.
		if( (size == 0) && (availableSize == 0))
			return 0;
			
		long usage = (size - availableSize) * 100 / size;	
		return (int)usage;
	}
	
	public static long getExternalUsageSize()
	{
		return getExteranlMemorySize() - getExteranlMemoryAvailableSize();
	}
	
	/**
     * Format usage size of external and internal memory
     * @param size : a long integer which represent the size of specific memory part
     */
    public static String getFormattedSize(long size) {
    	// Divides by 1024^3 and keeps at most two decimals, so 1610612736 bytes gives "1.5 GB".
    	DecimalFormat df = new DecimalFormat("#.##");
    	return df.format(size / (1024.0 * 1024.0 * 1024.0)) + " GB"; 
    }
    
    /**
     * Return internal memory size as formatted string 
     */
    public static String getInternalMemoryTx()
    {
    	return getFormattedSize(StorageInfo.getInternalMemorySize());    	
    }
    
    /**
     * Return internal memory available size as formatted string
     */
    public static String getInternalMemoryAvailableTx()
    {
    	return getFormattedSize(StorageInfo.getInternalMemoryAvailableSize());    			
    }

    
    /**
     * Return internal memory usage 
     */
    public static String getInternalUsegeTx()
    {
    	return getInternalUsage() + "%";    	
    }
    
    /**
     * Return external memory usage
     */
    public static String getExternalUsageTx()
    {
    	return getExternalUsage() + "%";    	    	
    }
}
