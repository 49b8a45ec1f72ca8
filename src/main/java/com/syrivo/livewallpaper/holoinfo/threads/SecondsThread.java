/*
 * Sends a new SecondsInfo snapshot every 200 ms, blocking while paused; an interrupt during the
 * sleep or the wait ends the thread. The volatile flag lets pauseAction work without the lock,
 * taking effect on the next loop pass.
 */
package com.syrivo.livewallpaper.holoinfo.threads;

import com.syrivo.livewallpaper.holoinfo.data.SecondsInfo;

public class SecondsThread extends Thread {
	private volatile boolean isPaused = false;
	
	@Override
	public void run() {
		
		while(true)
		{
			try {
			
				waitUntilResumed();
				secondsTask();
			
			} catch (InterruptedException e) {
				return;
			}
		}
	}
	
	private void secondsTask() throws InterruptedException {
		
		SecondsInfo seconds = new SecondsInfo();
		seconds.send();
		Thread.sleep(200);	
	}
	
	public void pauseAction() {
		isPaused = true;		
	}
	
	/**
	 * Holds the monitor so notifyAll can wake the loop blocked in waitUntilResumed.
	 */
	public synchronized void resumeAction() {
		isPaused = false;
		notifyAll();
	}
	
	private synchronized void waitUntilResumed() throws InterruptedException {
		while (isPaused) {
			wait(); // wait until the condition is matched
		}
	}
}
