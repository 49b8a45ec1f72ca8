package com.syrivo.livewallpaper.holoinfo.threads;

import com.syrivo.livewallpaper.holoinfo.data.CpuInfo;
import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;
import com.unity3d.player.UnityPlayer;

/**
 * Sends the CPU rate to Unity in a loop that an interrupt ends, waiting each refresh interval, and
 * blocks while paused.
 */
public class CpuThread extends Thread {

	private volatile boolean isPaused = false;
	
	@Override
	public void run() {
		while(true)
		{
			try {
							
				waitUntilResumed();
				cpuTask();
							
			} catch (InterruptedException e) {
				return;
			}
		}
	}
	
	private void cpuTask() throws InterruptedException{
		
		String cpuRate = CpuInfo.getCpuRate();
		
		UnityPlayer.UnitySendMessage("Info Object", 
        		"SetCpuRate", cpuRate);
		Thread.sleep(PreferenceInfo.getRefreshInterval());
	}
	
	/**
	 * Takes effect only at the top of the next cycle, after the current sleep ends.
	 */
	public void pauseAction() {
		isPaused = true;	
	}
	
	/**
	 * Must hold the monitor so that notifyAll can wake the waiting loop.
	 */
	public synchronized void resumeAction()
	{
		isPaused = false;
		notifyAll();
	}	
	
	//Executed at the beginning
	private synchronized void waitUntilResumed() throws InterruptedException {
		while (isPaused) {
			// wait until the condition is matched
			wait();
		}
	}
}
