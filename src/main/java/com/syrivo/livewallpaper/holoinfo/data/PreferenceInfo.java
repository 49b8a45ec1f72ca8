/*
 * Keeps user settings and device, battery, network, memory, storage and clock figures in static
 * fields shared across the process, and forwards them to the Unity scene as strings through
 * UnityPlayer.UnitySendMessage. Data moves in two steps. First a setter, setGeneralInfo, or a
 * set*Color call reading SharedPreferences stores a value. Later a send method reads that field
 * and names the receiving Unity object and method. A send method delivers only what was stored
 * last, so calling it first sends the field's initial value, or null where the field has no
 * initializer. The Context kept here is read by RamInfo to reach the system memory service.
 */
package com.syrivo.livewallpaper.holoinfo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

//holder for user settings and device info sent to unity
public class PreferenceInfo {

	/**
	 * Screen mode and position start at 1 and "2" and reach Unity's "DummyCam" object through
	 * sendCurrentScreenMode and sendScreenPosition; the position is held as a string, so it is
	 * sent without conversion.
	 */
	private static int currentScreenMode = 1;
	private static String screenPosition = "2";
	private static boolean isWallpaperSet = false;
	
	//static variables for storing general device info
	private static String model;
	/**
	 * These device fields stay null until setGeneralInfo fills them from Build and CpuInfo.
	 */
	private static String manifacturer;
	private static String os;
	private static String sdk;
	private static String cpuType;
	private static String numOfCores;
	private static String brand;
	private static String hardware;

	//static variables for storing battery info
	private static String batteryLevel = "100";
	/**
	 * Temperature and voltage start as ready-made display strings; their setters store whatever
	 * string they receive, so unit formatting is up to the caller.
	 */
	private static String batteryTemp = "0° C";
	private static String batteryVoltage = "0° VM";
	private static String batteryTech;
	private static String batteryHealth;

	//static variables for storing network connection info
	private static String connectionState = "";
	/**
	 * Type and tech start null while state starts as an empty string, so sendConnectionInfo can
	 * pass null for the first two before their setters run.
	 */
	private static String connectionType;
	private static String connectionTech;
	
	//static variable for storing the temperature measurement scale
	private static boolean isCelsius = true;
	//static variable for storing the hour format
	private static boolean is12H = true;
	//static variables for storing animations
	private static boolean isAnimated = true;
	/**
	 * No initializer, so sendAnimationsSpeed sends 0 until setAnimationsSpeed is called.
	 */
	private static int animationsSpeed;
	//static variables for storing sensor data
	private static boolean isOrientationOn  = true;
	/**
	 * orientation goes to Unity as decimal text via sendOrientationInfo; time is the value stored
	 * by setRefrefreshInterval and returned by getRefreshInterval, starting at 1000.
	 */
	private static int orientation = 0;
	private static long time = 1000;
	private static boolean isCompassVisible = true;
	//static variable for storing scanlines data
	public static boolean isScanlinesFx = true;
	private static int scanlineType = 1;
	//static variable for storing background type
	public static boolean isBgVisible = true;
	private static int bgType = 1;
	//static variables for storing ram info
	private static long totalRAM;
	/**
	 * The RAM text fields are filled only by their setters and sent as given by sendRamInfo;
	 * totalRAM is stored but no send method here reads it.
	 */
	private static String totalRamTx;
	private static String freeRamTx;
	private static String ramUsageTx;
	//static variable for storing cpu thread update
	private static boolean isCpuThRunning = true;
	//static variables for storing internal storage info
	private static long totalIS;
	/**
	 * Raw byte counts sit beside display text, but only the text is sent to Unity; usageIS is
	 * recomputed from total and free on each getUsageIS call.
	 */
	private static String totalIStx;
	private static long freeIS;
	private static String freeIStx;
	private static long usageIS;
	private static String usageIStx;
	//static variables for storing external storage info
	private static long totalExS;
	/**
	 * External storage mirrors the internal fields, but nothing derives usageExS from total and
	 * free; it holds whatever setUsageExS stored.
	 */
	private static String totalExStx;
	private static long freeExS;
	private static String freeExStx;
	private static long usageExS;
	private static String usageExStx;
	/**
	 * Process-wide Context that RamInfo uses to reach the activity service; it has to be set
	 * through setCurrentContext before any memory query runs.
	 */
	private static Context context;
	private static boolean isStartingPrefs;
	/**
	 * Only stored and returned by setIntSeconds and getIntSeconds; nothing in this class sends it.
	 */
	private static int seconds;
	private static boolean isTimeDateVisible = true;
	private static boolean isAmPmVisible = false;
	private static boolean isSecondVisible = false;
	private static boolean dateFormat = true;
	
	//Sensor Type
    private static int sensorType = 1;
	//Theme Color strings to be set in unity objects
    private static String mainColor = "0xFFFF0000";
    /**
     * The defaults use "0x" plus eight hex digits, but the set*Color methods replace them with six
     * hex digits and no prefix, so Unity receives two string shapes depending on whether a color
     * was ever set.
     */
    private static String secondColor = "0xFF00FF00";
    private static String thirdColor = "0x00FFFF00";
    private static String titleColor = "0xFFFF0000";
    private static String infoColor = "0xFF00FF00";	
    
    /**
     * Fills all eight device fields; run it before sendGeneralInfo, or that method sends null
     * values.
     */
    public static void setGeneralInfo()
    {
    	setModel();
    	setManifacturer();
    	setOs();
    	setSdk();
    	setCpuType();
    	setNumOfCores();
    	setBrand();
    	setHardware();
    }
    
    //get sensor type to know which sensor we're using
    public static int getSensorType()
    {
    	// sensorType starts at 1 and is only stored and returned here; no send method reads it.
    	return sensorType;
    }
    
    //set sensor type to know which sensor we're using
    public static void setSensorType(int type)
    {
    	PreferenceInfo.sensorType = type;
    }
    
	public static boolean isCustomTheme(SharedPreferences prefs)
	{
		// Writes false under the key when it is missing, so the flag exists in storage after the
		// first check and later reads return the stored value.
		if(!prefs.contains("is_custom_theme"))
		{
			setThemeState(prefs, false);
		}
		
		return prefs.getBoolean("is_custom_theme", false);
	}
	
	public static void setThemeState(SharedPreferences prefs, boolean isCustomTheme)
	{
		SharedPreferences.Editor mEditor = prefs.edit();
		 
		mEditor.putBoolean("is_custom_theme", isCustomTheme);
		// commit writes synchronously; its boolean success result is not checked.
		mEditor.commit();
	}
	
	//set main color
	public static void setMainColor(String key, SharedPreferences prefs) 
	{
		// A missing key yields -1, whose low 24 bits format as "FFFFFF". For a stored ARGB int
		// 0xFF3366CC the mask keeps 0x3366CC, format gives "#3366CC", and removing "#" leaves
		// "3366CC"; the alpha byte is dropped.
		int color = prefs.getInt(key, -1);
		mainColor = String.format("#%06X",0xFFFFFF & color).replace("#", "");
	}
	
	//get main color
	public static String getMainColor() 
	{
		return mainColor;
	}
		
	//send main color
	public static void sendMainColor()
	{	
		// Sends whatever mainColor holds, so setMainColor has to run first for Unity to get the
		// user's choice rather than the default.
		UnityPlayer.UnitySendMessage("ColorManager", "SetMainColor", getMainColor());
	}
	
	//set second color
	public static void setSecondColor(String key, SharedPreferences prefs) 
	{
		// Same masking and formatting as setMainColor, with the six-digit result stored in
		// secondColor.
		int color = prefs.getInt(key, -1);
		secondColor = String.format("#%06X",0xFFFFFF & color).replace("#", "");
	}
	
	//get second color
	public static String getSecondColor() 
	{
		return secondColor;
	}
		
	//send second color
	public static void sendSecondColor()
	{	
		UnityPlayer.UnitySendMessage("ColorManager", "SetSecondColor", getSecondColor());
	}
	
	//set title color
	public static void setTitleColor(String key, SharedPreferences prefs) 
	{
		// Same conversion as setMainColor; the result goes to titleColor.
		int color = prefs.getInt(key, -1);
		titleColor = String.format("#%06X",0xFFFFFF & color).replace("#", "");
	}
	
	//get title color
	public static String getTitleColor() 
	{
		return titleColor;
	}
		
	//send title color
	public static void sendTitleColor()
	{	
		UnityPlayer.UnitySendMessage("ColorManager", "SetTitleColor", getTitleColor());
	}
	
	//set info color
	public static void setInfoColor(String key, SharedPreferences prefs) 
	{
		// Same conversion as setMainColor; the result goes to infoColor.
		int color = prefs.getInt(key, -1);
		infoColor = String.format("#%06X",0xFFFFFF & color).replace("#", "");
	}
	
	//get info color
	public static String getInfoColor() 
	{
		return infoColor;
	}
		
	//send info color
	public static void sendInfoColor()
	{	
		UnityPlayer.UnitySendMessage("ColorManager", "SetInfoColor", getInfoColor());
	}
	
	//set background color
	public static void setThirdColor(String key, SharedPreferences prefs) 
	{
		// Same conversion as setMainColor; the result goes to thirdColor.
		int color = prefs.getInt(key, -1);
		thirdColor = String.format("#%06X",0xFFFFFF & color).replace("#", "");
	}

	//get background color
	public static String getThirdColor() {
		return thirdColor;
	}
	
	//send background color
	public static void sendThirdColor()
	{
		// The third color is delivered to Unity as its background color.
		UnityPlayer.UnitySendMessage("ColorManager", "SetBackgroundColor", getThirdColor());
	}
    
	//set device sdk
	public static void setSdk()
	{
		// The API level in string form, sent unchanged by sendGeneralInfo.
		sdk = android.os.Build.VERSION.SDK;
	}
	
	//set model info
	public static void setModel()
	{
		model = Build.MODEL;
	}
	
	//set manifacturer info
	public static void setManifacturer()
	{
		manifacturer = android.os.Build.MANUFACTURER;
	}
	
	//set os info
	public static void setOs()
	{
		os = android.os.Build.VERSION.RELEASE;
	}
	
	//set processor info
	public static void setCpuType()
	{
		// The ABI name reported by Build, sent to Unity as the CPU type.
		cpuType = Build.CPU_ABI;
	}
	
	//set cpu cores amount info
	public static void setNumOfCores()
	{
		// The core count text comes from CpuInfo.
		numOfCores = CpuInfo.getNumOfCores();
	}
	
	//set brand info
	public static void setBrand()
	{
		brand = Build.BRAND;
	}
	
	//set hardware info
	public static void setHardware()
	{
		hardware = Build.HARDWARE;
	}
	
	//temperature scale boolean indicator
	public static void setUnitTemp(boolean cfScale)
	{
		// true means Celsius, as isCelsius reports; no send method here reads this flag.
		isCelsius = cfScale;
	}
	
	//temperature scale boolean indicator
	public static boolean isCelsius()
	{
		return isCelsius;
	}

	// visibility of background
	public static void setBgVisibility(boolean isVisible)
	{
		isBgVisible = isVisible;
	}
	
	// type of background
	public static void setBgType(int type)
	{
		bgType = type;
	}

	// type of background
	public static int getBgType()
	{
		return bgType;
	}
	
	// visibility of scanlines fx
	public static void setScanlineFx(boolean isVisible)
	{
		isScanlinesFx = isVisible;
	}
	
	// type of scanlines fx
	public static void setScanlineType(int type)
	{
		scanlineType = type;
	}
	
	// type of scanlines fx
	public static int getScanlineType()
	{
		return scanlineType;
	}
	
	/**
	 * RamInfo calls getSystemService on this Context without a null check, so memory queries throw
	 * if it was never set.
	 */
	public static void setCurrentContext(Context context)
	{
		PreferenceInfo.context = context;
	}
	
	public static Context getCurrentContext()
	{
		return context;
	}
	
	public static void setIsCpuThRunning(boolean isRunning)
	{
		// Only stored and read here; nothing in this class acts on the flag.
		PreferenceInfo.isCpuThRunning = isRunning;
	}
	
	public static boolean getIsCpuThRunning()
	{
		return PreferenceInfo.isCpuThRunning;
	}
	
	public static void setTotalRAM(long totalRam)
	{
		PreferenceInfo.totalRAM = totalRam;
	}
	
	public static long getTotalRAM()
	{
		return PreferenceInfo.totalRAM;
	}
	
	public static void setTotalRAMtx(String totalRam)
	{
		PreferenceInfo.totalRamTx = totalRam;
	}
	
	public static String getTotalRAMtx()
	{
		return PreferenceInfo.totalRamTx;
	}
	
	public static void setFreeRAMtx(String freeRam)
	{
		PreferenceInfo.freeRamTx = freeRam;
	}
	
	public static String getFreeRAMtx()
	{
		return PreferenceInfo.freeRamTx;
	}
	
	public static void setRamUsageTx(String ramUsage)
	{
		PreferenceInfo.ramUsageTx = ramUsage;
	}
	
	public static String getRamUsageTx()
	{
		return PreferenceInfo.ramUsageTx;
	}
	
	public static void setTotalIS(long totalIS)
	{
		PreferenceInfo.totalIS = totalIS;
	}
	
	public static long getTotalIS()
	{
		return PreferenceInfo.totalIS;
	}
	
	public static void setTotalIStx(String totalIS)
	{
		PreferenceInfo.totalIStx = totalIS;
	}
	
	public static String getTotalIStx()
	{
		return PreferenceInfo.totalIStx;
	}
	
	public static void setFreeIS(long freeIS)
	{
		PreferenceInfo.freeIS = freeIS;
	}
	
	public static long getFreeIS()
	{
		return PreferenceInfo.freeIS;
	}
	
	public static void setFreeIStx(String freeIS)
	{
		PreferenceInfo.freeIStx = freeIS;
	}
	
	public static String getFreeIStx()
	{
		return PreferenceInfo.freeIStx;
	}
	
	public static void setUsageIS(long usageIS)
	{
		PreferenceInfo.usageIS = usageIS;
	}
	
	public static long getUsageIS()
	{
		// Overwrites any value from setUsageIS: with total 32,000 and free 12,000 it stores and
		// returns 20,000. If free exceeds total, the result is negative.
		usageIS = totalIS-freeIS;
		return PreferenceInfo.usageIS;
	}
	
	public static void setUsageIStx(String usageIS)
	{
		PreferenceInfo.usageIStx = usageIS;
	}
	
	public static String getUsageIStx()
	{
		// Returns the stored text; it is not rebuilt from getUsageIS.
		return PreferenceInfo.usageIStx;
	}
	
	public static void setIsStartingPrefs(boolean isStarting)
	{
		PreferenceInfo.isStartingPrefs = isStarting;
	}
	
	public static boolean isStartingPrefs()
	{
		return PreferenceInfo.isStartingPrefs;
	}
	
	public void sendStartingPrefs()
	{
		// An instance method, unlike the rest, so it needs a PreferenceInfo object; it sends only
		// the battery level, which is the same first message sendBatteryInfo sends.
		UnityPlayer.UnitySendMessage("Info Object", "SetBatteryLevel", PreferenceInfo.batteryLevel);
	}
	
	public static void setIntSeconds(int currentSeconds)
	{
		// Kept for callers to read back; nothing here sends it to Unity.
		PreferenceInfo.seconds = currentSeconds;
	}
	
	public static int getIntSeconds()
	{
		return PreferenceInfo.seconds;
	}
	
	//visibility of time and date
	public static boolean isTimeDateVisible()
	{
		return isTimeDateVisible;
	}
	
	//visibility of time and date
	public static void setTimeDateVisible(boolean isVisible)
	{
		isTimeDateVisible = isVisible;
	}
	
	//visibility of seconds
	public static void setSecondsVisibility(boolean isVisible)
	{
		isSecondVisible = isVisible;
	}
	
	//visibility of seconds
	public static boolean getSecondsVisibility()
	{
		return isSecondVisible;
	}
	
    //visibility of am or pm
    public static void setAmPmVisibility(boolean tf)
    {
    	isAmPmVisible = tf;
    }
    
    //visibility of am or pm
    public static boolean getAmPmVisibility()
    {
    	return isAmPmVisible;
    }
    
    public static void setBatteryLevel(int batPercentage)
    {
    	// Stored as decimal text, so 57 becomes "57", the string form UnitySendMessage takes.
    	batteryLevel = String.valueOf(batPercentage);
    }
   
    public static String getBatteryLevel()
    {
    	return batteryLevel;
    }
    
    public static void setBatteryHealth(String batHealth)
    {
    	batteryHealth = batHealth;
    }
   
    public static String getBatteryHealth()
    {
    	return batteryHealth;
    }
    
    public static void setBatteryTemp(String temp)
    {
    	batteryTemp = temp;
    }
    
    public static void setBatteryTech(String tech)
    {
    	batteryTech = tech;
    }
    
    public static String getBatteryTech()
    {
    	return batteryTech;
    }
   
    public static String getBatteryTemp()
    {
    	return batteryTemp;
    }
    
    public static void setBatteryVoltage(String voltage)
    {
    	batteryVoltage = voltage;
    }
   
    public static String getBatteryVoltage()
    {
    	return batteryVoltage;
    }
   
	//12h hour format boolean indicator
	public static void setHformat(boolean format)
	{
		// Only stored and returned; no send method in this class reads it.
		PreferenceInfo.is12H = format;
	}
	
	//12h hour format boolean indicator
	public static boolean getHformat()
	{
		return PreferenceInfo.is12H;
	}
	
	//date format boolean indicator
	public static void setDateFormat(boolean format)
	{
		dateFormat = format;
	}
	
	//date format boolean indicator
	public static boolean getDateFormat()
	{
		return dateFormat;
	}
	
	//set orientation
	public static void setOrientatio(int o)
	{
		// Stores the value that sendOrientationInfo later sends.
		orientation = o;
	}
	
	public static int getOrientation()
	{
		return orientation;
	}
	
	public static void setRefrefreshInterval(long interval)
	{
		// Stores into time, the value getRefreshInterval returns.
		time = interval;
	}
	
	public static long getRefreshInterval()
	{
		return time;
	}
	
	//send orientation info to unity3d game engine
	public static void sendOrientationInfo()
	{
		// The int goes to Unity as decimal text, so 0 is sent as "0".
		UnityPlayer.UnitySendMessage("Gyro Info", "SetOrientation", String.valueOf(orientation));
	}
   
    /**
     * Sends five values in a fixed order to "Info Object"; tech and health have no defaults and go
     * as null if their setters never ran.
     */
    public static void sendBatteryInfo()
    {   	
    	UnityPlayer.UnitySendMessage("Info Object", "SetBatteryLevel", batteryLevel);
    	UnityPlayer.UnitySendMessage("Info Object", "SetBatteryTemp", batteryTemp);
    	UnityPlayer.UnitySendMessage("Info Object", "SetBatteryVoltage", batteryVoltage);
    	UnityPlayer.UnitySendMessage("Info Object", "SetBatteryTech", batteryTech);
    	UnityPlayer.UnitySendMessage("Info Object", "SetBatteryHealth", batteryHealth);
    }
    
    public static void sendSecondsVibility()
    {
    	// String.valueOf turns the flag into "true" or "false", which the Unity side receives as
    	// text.
    	UnityPlayer.UnitySendMessage("Date Time Info", "SetSecondsVisibility", String.valueOf(isSecondVisible));
    }
    
    public static void sendAmPmVibility()
    {
    	UnityPlayer.UnitySendMessage("Date Time Info", "SetAmPmVisibility", String.valueOf(isAmPmVisible));
    }
    
    public static void sendTimeDateVisibility()
    {
    	UnityPlayer.UnitySendMessage("Date Time Info", "SetTimeDateVisibility", String.valueOf(isTimeDateVisible));
    }
    
    public static void sendTimeInfo()
    {
    	// Builds a new TimeInfo on each call and lets it send itself, so this class keeps no time
    	// state of its own.
    	TimeInfo mTimeInfo = new TimeInfo();
    	mTimeInfo.send();
    }
    
    public static void sendIsStartingPrefs()
    {
    	// Tells Unity's "Load Scene" object the starting flag as "true" or "false".
    	UnityPlayer.UnitySendMessage("Load Scene", "SetIsStarting", String.valueOf(isStartingPrefs));
    }
    
    /**
     * Sends the three stored text values, not the byte counts; usageIStx is whatever setUsageIStx
     * stored last.
     */
    public static void sendInternalStorageInfo()
    {
    	//send internal storage info
    	UnityPlayer.UnitySendMessage("Info Object", "SetTotalIs", totalIStx);
    	UnityPlayer.UnitySendMessage("Info Object", "SetFreeIs", freeIStx);
    	UnityPlayer.UnitySendMessage("Info Object", "SetUsageIs", usageIStx);
    }
    
    /**
     * Only the usage text is sent; the total and free external text are stored but no method here
     * sends them.
     */
    public static void sendExternalStorageInfo()
    {
    	//send ext storage info
    	UnityPlayer.UnitySendMessage("Info Object", "SetUsageExS", usageExStx);    	
    }
    
    /**
     * The literal word "null" is sent, not a null reference, so the Unity side receives a string
     * it can match.
     */
    public static void sendExternalStorageNull()
    {
    	//send null ext storage info to unity part for making it invisible there
    	UnityPlayer.UnitySendMessage("Info Object", "SetUsageExS", "null");
    }
    
    /**
     * The text comes from setTotalRAMtx, setFreeRAMtx and setRamUsageTx, sent as total, free, then
     * usage; unset fields go as null.
     */
    public static void sendRamInfo()
    {
    	//send ram info
    	UnityPlayer.UnitySendMessage("Ram Info", "SetTotalRam", totalRamTx);
    	UnityPlayer.UnitySendMessage("Ram Info", "SetFreeRam", freeRamTx);
    	UnityPlayer.UnitySendMessage("Ram Info", "SetUsageRam", ramUsageTx);
    }
    
    public static void sendGeneralInfo()
    {	
    	// Maker and model are joined by one space, so "Maker" and "M1" give "Maker M1"; before
    	// setGeneralInfo runs, this becomes "null null".
    	UnityPlayer.UnitySendMessage("Info Object", "SetModel", manifacturer + " " + model);
    	UnityPlayer.UnitySendMessage("Info Object", "SetOs", os);
    	UnityPlayer.UnitySendMessage("Info Object", "SetSdk", sdk);
    	UnityPlayer.UnitySendMessage("Info Object", "SetCpuType", cpuType);
    	UnityPlayer.UnitySendMessage("Info Object", "SetNumOfCores", numOfCores);
    	UnityPlayer.UnitySendMessage("Info Object", "SetBrand", brand);
    	UnityPlayer.UnitySendMessage("Info Object", "SetHardware", hardware);
    }
    
    public static void sendScanlinesFx()
    {
    	// Both scanline messages go to "Scanlines Plane": the flag as "true" or "false", the type
    	// as decimal text.
    	UnityPlayer.UnitySendMessage("Scanlines Plane", "SetScanlinesFx", String.valueOf(isScanlinesFx));
    }
    
    public static void sendScanlineType()
    {
    	UnityPlayer.UnitySendMessage("Scanlines Plane", "SetScanlineType", String.valueOf(scanlineType));
    }
    
    public static void sendBgVisibility()
    {
    	UnityPlayer.UnitySendMessage("Background", "SetBgVisibility", String.valueOf(isBgVisible));
    }
    
    /**
     * Background visibility and type both go to Unity's "Background" object; the type is sent as
     * decimal text.
     */
    public static void sendBgType()
    {
    	UnityPlayer.UnitySendMessage("Background", "SetBgType", String.valueOf(bgType));
    }
    
	public static long getTotalExS() {
		return totalExS;
	}

	public static void setTotalExS(long totalExS) {
		PreferenceInfo.totalExS = totalExS;
	}

	public static long getFreeExS() {
		return freeExS;
	}

	public static void setFreeExS(long freeExS) {
		PreferenceInfo.freeExS = freeExS;
	}

	/**
	 * Returns the stored value; unlike getUsageIS, it is not derived from total and free.
	 */
	public static long getUsageExS() {
		return usageExS;
	}

	public static void setUsageExS(long usageExS) {
		PreferenceInfo.usageExS = usageExS;
	}
	
	public static String getTotalExStx() {
		return totalExStx;
	}

	public static void setTotalExStx(String totalExStx) {
		PreferenceInfo.totalExStx = totalExStx;
	}

	public static String getFreeExStx() {
		return freeExStx;
	}

	public static void setFreeExStx(String freeExStx) {
		PreferenceInfo.freeExStx = freeExStx;
	}

	public static String getUsageExStx() {
		return usageExStx;
	}

	public static void setUsageExStx(String usageExStx) {
		PreferenceInfo.usageExStx = usageExStx;
	}

	public static String getConnectionState() {
		return connectionState;
	}
	
	/**
	 * Stored as given; sendConnectionInfo forwards it as the network state.
	 */
	public static void setConnectionState(String networkState) {
			PreferenceInfo.connectionState = networkState;
	}
	
	/**
	 * The three connection messages go to "Info Object" in the order state, type, tech.
	 */
	public static void sendConnectionInfo() {	
				UnityPlayer.UnitySendMessage("Info Object", "SetNetworkState", connectionState);		
				UnityPlayer.UnitySendMessage("Info Object", "SetNetworkType", connectionType);
				UnityPlayer.UnitySendMessage("Info Object", "SetNetworkTech", connectionTech);	
	}

	public static String getConnectionType() {
		return connectionType;
	}

	public static void setConnectionType(String networkMtype) {
			PreferenceInfo.connectionType = networkMtype;
	}
	
	public static String getConnectionTech() {
		return connectionTech;
	}

	public static void setConnectionTech(String networkTtype) {
			PreferenceInfo.connectionTech = networkTtype;
	}

	/**
	 * @return the isAnimated
	 */
	public static boolean isAnimated() {
		return isAnimated;
	}

	/**
	 * @param isAnimated the isAnimated to set
	 */
	public static void setAnimated(boolean isAnimated) {
		PreferenceInfo.isAnimated = isAnimated;
	}
	
	public static void sendAnimationState() {	
		// Animation state and speed both go to "Anim Obj", as "true" or "false" and as decimal
		// text.
		UnityPlayer.UnitySendMessage("Anim Obj", "SetAnimationState", String.valueOf(isAnimated()));
	}

	/**
	 * @return the animationsSpeed
	 */
	public static int getAnimationsSpeed() {
		return animationsSpeed;
	}

	/**
	 * @param animationsSpeed the animationsSpeed to set
	 */
	public static void setAnimationsSpeed(int animationsSpeed) {
		PreferenceInfo.animationsSpeed = animationsSpeed;
	}
	
	public static void sendAnimationsSpeed() {	
		UnityPlayer.UnitySendMessage("Anim Obj", "SetSpeed", String.valueOf(getAnimationsSpeed()));	
	}

	/**
	 * @return the isOrientationOn
	 */
	public static boolean isOrientationOn() {
		return isOrientationOn;
	}

	/**
	 * @param isOrientationOn the isOrientationOn to set
	 */
	public static void setOrientationState(boolean isOrientationOn) {
		PreferenceInfo.isOrientationOn = isOrientationOn;
	}
	
	public static void sendOrientationState() {	
		// Sent to "Gyro Info", the same object that receives the orientation value.
		UnityPlayer.UnitySendMessage("Gyro Info", "SetOrientationState", String.valueOf(isOrientationOn()));
	}

	/**
	 * @return the isCompassVisible
	 */
	public static boolean isCompassVisible() {
		return isCompassVisible;
	}

	/**
	 * @param isCompassVisible the isCompassVisible to set
	 */
	public static void setCompassVisibility(boolean isCompassVisible) {
		PreferenceInfo.isCompassVisible = isCompassVisible;
	}
	
	public static void sendCompassVisibility() {	
		// Unity's "compass" object receives the visibility as "true" or "false".
		UnityPlayer.UnitySendMessage("compass", "SetCompassVisibility", String.valueOf(isCompassVisible));
	}

	/**
	 * @return the isWallpaperSet
	 */
	public static boolean isWallpaperSet() {
		// Only stored and read; no method in this class sends the wallpaper state.
		return isWallpaperSet;
	}

	/**
	 * @param isWallpaperSet the isWallpaperSet to set
	 */
	public static void setWallpaperState(boolean isWallpaperSet) {
		PreferenceInfo.isWallpaperSet = isWallpaperSet;
	}

	/**
	 * @return the currentScreenMode
	 */
	public static int getCurrentScreenMode() {
		return currentScreenMode;
	}

	/**
	 * @param currentScreenMode the currentScreenMode to set
	 */
	public static void setCurrentScreenMode(int currentScreenMode) {
		PreferenceInfo.currentScreenMode = currentScreenMode;
	}
	
	public static void sendCurrentScreenMode() {	
		// The screen mode int is sent as decimal text to "DummyCam".
		UnityPlayer.UnitySendMessage("DummyCam", "SetCurrentScreenMode", String.valueOf(getCurrentScreenMode()));
	}

	/**
	 * @return the screenPosition
	 */
	public static String getScreenPosition() {
		return screenPosition;
	}

	/**
	 * @param screenPosition the screenPosition to set
	 */
	public static void setScreenPosition(String screenPosition) {
		PreferenceInfo.screenPosition = screenPosition;
	}
	
	public static void sendScreenPosition() {	
		// The position string is sent exactly as stored.
		UnityPlayer.UnitySendMessage("DummyCam", "SetScreenPosition", getScreenPosition());
	}
    
}
