/*
 * On each connection broadcast, ignores the intent's contents and builds a fresh ConnectionInfo.
 * It stores that object's state, type and technology in PreferenceInfo, and only then asks
 * PreferenceInfo to send the connection info.
 */
package com.syrivo.livewallpaper.holoinfo.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivo.livewallpaper.holoinfo.data.ConnectionInfo;
import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;

public class ConnectionReceiver extends BroadcastReceiver {	
	ConnectionInfo connectionInfo;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		connectionInfo = new ConnectionInfo();
		
		PreferenceInfo.setConnectionState(connectionInfo.getConnectionState());
		PreferenceInfo.setConnectionType(connectionInfo.getConnectionType());
		PreferenceInfo.setConnectionTech(connectionInfo.getConnectionTech());
		PreferenceInfo.sendConnectionInfo();
	}
}
