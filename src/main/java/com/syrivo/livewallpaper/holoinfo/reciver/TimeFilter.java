/*
 * Matches the per-minute tick, manual clock changes and time zone changes, so the displayed time
 * is refreshed on each.
 */
package com.syrivo.livewallpaper.holoinfo.reciver;

import android.content.IntentFilter;

public class TimeFilter extends IntentFilter {
		
	public TimeFilter()
	{
		super();
		addAction("android.intent.action.TIME_TICK");
		addAction("android.intent.action.TIME_SET");
		addAction("android.intent.action.TIMEZONE_CHANGED");
	}
}
