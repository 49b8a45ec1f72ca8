/*
 * Copies battery readings out of a battery-status Intent once, at construction, and turns them
 * into display strings on demand. The level becomes a percentage and the temperature is shown in
 * Celsius or Fahrenheit according to PreferenceInfo. Health codes become labels.
 */
package com.syrivo.livewallpaper.holoinfo.data;

import android.content.Intent;
import android.os.BatteryManager;

public class BatteryInfo 
{
	private int currentLevel;
	private int  scale;
	private int level;
	private float tempC;
	private double tempF;
	private int voltage;
	private String technology;
	private int health;

	public BatteryInfo(Intent i) 
	{
		// The -1 defaults mark a missing level or scale so that getLevel can skip the division.
		this.currentLevel = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		this.scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		this.level = -1;
		// EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 317 becomes 31.7.
		this.tempC = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
		this.voltage = i.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		this.technology =  i.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
		this.health = i.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
	}

	public int getLevel() 
	{
		if(currentLevel >= 0 && scale > 0)
		{
			// Integer division truncates: a level of 45 on a scale of 50 gives 90. If the guard
			// fails, level stays -1.
			this.level = (currentLevel * 100) / scale;
		}
		return this.level;
	}

	public String getTemp() 
	{
		String temp;
		// Rounding the float back to whole tenths keeps the Fahrenheit formula exact: 1600/50 is
		// 32, and tenths*9/50 equals C*9/5.
		int tenths = Math.round(this.tempC * 10);
		if (PreferenceInfo.isCelsius() == true) 
		{
			temp =  String.valueOf(tempC) + "°C";
		} 
		else 
		{
			// Converts from tenths of a degree, so 31.7 gives 89.06.
			this.tempF = (1600 + (double) tenths * 9) / 50;
			temp =  String.valueOf(tempF) + "°F";
		}
		return temp;
	}

	public String getVoltage() 
	{
		// The voltage is the raw millivolt value from the extra.
		return String.valueOf(this.voltage) + " MV";

	}

	public String getTechnology() 
	{
		return this.technology;
	}

	private int getIntHealth() 
	{
		return this.health;
	}

	public String getHealth() 
	{
		String health = "Unknown";
		// Any other health code reports "Unknown".
		switch (getIntHealth()) 
		{
		case BatteryManager.BATTERY_HEALTH_GOOD:
			health = "Good";
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			health = "Over Heat";
			break;
		case BatteryManager.BATTERY_HEALTH_DEAD:
			health = "Dead";
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			health = "Over Voltage";
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			health = "Failure";
			break;
		default:
			break;
		}
		return health;
	}

}
