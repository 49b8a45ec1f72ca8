/*
 * Captures the current second once, at construction, as two-digit text and sends it to Unity's
 * "Date Time Info" object.
 */
package com.syrivo.livewallpaper.holoinfo.data;

import android.text.format.Time;

import com.unity3d.player.UnityPlayer;

public class SecondsInfo {
	
	private Time mTime = new Time(Time.getCurrentTimezone());
	private String mSeconds;

    public String getSeconds()
    {
    	// mTime is set only in the constructor, so repeated calls return the same second.
    	int currentSecond = mTime.second;
    	
		// Pads 0 to 9, so 7 becomes "07".
		if(currentSecond < 10)
    	{
			mSeconds = "0"+String.valueOf(currentSecond);
    	}
		else
    	{
			mSeconds = String.valueOf(currentSecond);
    	}
		
		return mSeconds;
    }
    
    public int getIntSeconds()
    {
		return mTime.second;
    }
    
    public SecondsInfo()
    {
    	mTime.setToNow();

    	mSeconds = getSeconds();
    }
	
    public void send()
    {
    	UnityPlayer.UnitySendMessage("Date Time Info", "SetSeconds", mSeconds);
    }
}
