/*
 * Matches broadcasts for connectivity changes and Wi-Fi state changes.
 */
package com.syrivo.livewallpaper.holoinfo.reciver;

import android.content.IntentFilter;

public class ConnectionFilter extends IntentFilter 
{
	public ConnectionFilter()
	{
		super();
		addAction("android.net.conn.CONNECTIVITY_CHANGE");
		addAction("android.net.wifi.WIFI_STATE_CHANGED");
	}
}
