package com.syrivo.livewallpaper.holoinfo.threads;

import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;
import com.syrivo.livewallpaper.holoinfo.data.RamInfo;
import com.unity3d.player.UnityPlayer;

/**
 * Sends the RAM usage text to Unity in a loop that an interrupt ends, waiting each refresh
 * interval, and blocks while paused.
 */
public class RamThread extends Thread {

	private volatile boolean isPaused = false;
	
	@Override
	public void run() {
		while(true)
		{
			try {
				
				waitUntilResumed();				
				ramTask();			
							
			} catch (InterruptedException e) {
				return;
			}
		}
	}
	
	private void ramTask() throws InterruptedException{
		
		String ramRate = RamInfo.getRamUsageTx();
						
		UnityPlayer.UnitySendMessage("Info Object", 
			"SetRamRate", ramRate);	
		Thread.sleep(PreferenceInfo.getRefreshInterval());
	}
	
	/**
	 * Takes effect only at the top of the next cycle.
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
	
	private synchronized void waitUntilResumed() throws InterruptedException {
		while (isPaused) {
			// wait until the condition is matched
			wait();
		}
	}		
}
