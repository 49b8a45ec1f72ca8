/*
 * Takes one snapshot of the current local time at construction and turns hours, minutes, day and
 * month into two-digit strings. It then orders the date parts according to a preference. send
 * pushes the time, the date and the AM/PM text to the Unity object "Date Time Info", each gated by
 * its visibility preference. A new instance is needed for each update because the snapshot is
 * never refreshed.
 */
package com.syrivo.livewallpaper.holoinfo.data;

import android.text.format.Time;

import com.unity3d.player.UnityPlayer;

public class TimeInfo {
	
	private Time mTime;

	private String mHours;
	private String mMinutes;
	private String mSeconds;
	private String mDay;
	private String mMonth;
	private String mYear;
	private String meridian;
	
	private String firstItem;
	private String secondItem;
	private String thirdItem;
	
	/**
	 * Copies the already-built day, month and year strings, so it must run after those fields are
	 * set. True gives day.month.year; false gives month.day.year.
	 */
	public void setDateFormat(boolean dateFormat)
	{
		if(dateFormat)
		{
			firstItem = mDay;
			secondItem = mMonth;
			thirdItem = mYear;		
		}
		else
		{
			firstItem = mMonth;
			secondItem = mDay;
			thirdItem = mYear;	
		}
	}
	
	/**
	 * In 12-hour mode only hours above 12 are reduced: 13 gives "01", 12 stays "12" and 0 stays
	 * "00".
	 */
	public String getHours()
	{		
		int hours = 0;
		
		if(PreferenceInfo.getHformat()) {
		    hours = mTime.hour;
		}
		else
		{
			hours = mTime.hour;
			if (hours > 12) {
		        hours = hours % 12;
		    }
		}
		
		if(hours < 10)
			return "0" + String.valueOf(hours);		
		else
			return String.valueOf(hours);	
	}
	
	public String getMinutes(){	
		
		mMinutes = (mTime.minute < 10) ? 
				"0" + String.valueOf(mTime.minute) :
					String.valueOf(mTime.minute);
		return mMinutes;
	}
	
	public String getSeconds()
	{
		int sec = mTime.second;
		if(sec < 10)
		{
			mSeconds = "0" + String.valueOf(sec);
		}
		else
		{
			mSeconds = String.valueOf(sec);
		}
		
		return mSeconds;
	}
	
	public String getDay()
	{
		mDay = (mTime.monthDay < 10) ? 
				"0" + String.valueOf(mTime.monthDay) :
					String.valueOf(mTime.monthDay); 		
	    return mDay;
	}
	
	public String getMonth(){		
						
		// Time.month counts from 0, so the test against 9 pads exactly the months shown as 1 to 9;
		// month 8 gives "09".
		mMonth = (mTime.month < 9) ? 
				"0" + String.valueOf(mTime.month + 1) :
					String.valueOf(mTime.month + 1); 		
		return mMonth;		
	}
	
	public String getAmPm(){
		
		String fase;
		// Uses the 24-hour value, so the meridian is set even when the hour format preference is
		// 24-hour.
		if(mTime.hour < 12)
		{
			fase = "AM";
		}
		else
		{
			fase = "PM";
		}
		
		return fase;		
	}
	
	public TimeInfo()
	{
		mTime = new Time(Time.getCurrentTimezone());	
		mTime.setToNow();
	
		mHours = getHours();
		mMinutes = getMinutes();
		mDay = getDay();
		mMonth = getMonth();
		mYear = String.valueOf(mTime.year);
		meridian = getAmPm();
		
		// Must come last because it reads mDay, mMonth and mYear set above.
		setDateFormat(PreferenceInfo.getDateFormat());
	}
	
	public void send()
	{			
		if(PreferenceInfo.isTimeDateVisible())
		{
			UnityPlayer.UnitySendMessage("Date Time Info", "SetTime", 
					mHours + ":" + mMinutes);
			UnityPlayer.UnitySendMessage("Date Time Info", "SetDate", 
					firstItem + "." + secondItem + "." + thirdItem);		
		}
		
		if(PreferenceInfo.getAmPmVisibility())
		{
			UnityPlayer.UnitySendMessage("Date Time Info", "SetAmPm", 
					meridian);		
		}			
	}
}
