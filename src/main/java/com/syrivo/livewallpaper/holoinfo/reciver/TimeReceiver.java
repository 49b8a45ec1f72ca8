/*
 * For every matching time broadcast, takes a new TimeInfo snapshot and sends it, since one
 * instance never updates its time.
 */
package com.syrivo.livewallpaper.holoinfo.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivo.livewallpaper.holoinfo.data.TimeInfo;

public class TimeReceiver extends BroadcastReceiver {

	TimeInfo timeInfo;
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
		timeInfo = new TimeInfo();
		timeInfo.send();			
	}
}
