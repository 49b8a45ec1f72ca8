/*
 * On each battery broadcast, parses the intent into level, temperature, voltage, technology and
 * health. Each value is stored through PreferenceInfo and read back into a field, and all but the
 * level are logged. Finally it asks PreferenceInfo to send the stored battery values. The fields
 * keep only the most recent values.
 */
package com.syrivo.livewallpaper.holoinfo.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syrivo.livewallpaper.holoinfo.data.BatteryInfo;
import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;

public class BatteryReceiver extends BroadcastReceiver {
	
	private BatteryInfo batteryInfo;

	private String level;
	private String temperature;
	private String voltage;
	private String technology;
	private String health;
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{					
		batteryInfo = new BatteryInfo(intent);
				
		// Each value is read back from PreferenceInfo right after being set, so the logged text is
		// what PreferenceInfo holds rather than the raw intent value.
		PreferenceInfo.setBatteryLevel(batteryInfo.getLevel());
		level = PreferenceInfo.getBatteryLevel();
		PreferenceInfo.setBatteryTemp(batteryInfo.getTemp());
		temperature = PreferenceInfo.getBatteryTemp();
		PreferenceInfo.setBatteryVoltage(batteryInfo.getVoltage());
		voltage = PreferenceInfo.getBatteryVoltage();
		PreferenceInfo.setBatteryTech(batteryInfo.getTechnology());
		technology = PreferenceInfo.getBatteryTech();
		PreferenceInfo.setBatteryHealth(batteryInfo.getHealth());
		health = PreferenceInfo.getBatteryHealth();
		
		Log.d("Battery Temperature", temperature);
		Log.d("Battery Voltage", voltage);
		Log.d("Battery Tech", technology);
		Log.d("Battery Health", health);		
		
		// Runs after every setter so the send sees this broadcast's values.
		PreferenceInfo.sendBatteryInfo();										
	}
}
