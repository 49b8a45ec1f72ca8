/*
 * Stand-in for the facade of the Unity player that draws the live wallpaper. getInstance is
 * non-null while the player runs: from UnityWallpaperService's onCreate to its onDestroy.
 */
package com.lostpolygon.unity.livewallpaper;

public class LiveWallpaperUnityFacade {

	static LiveWallpaperUnityFacade instance;

	public static LiveWallpaperUnityFacade getInstance() {
		return instance;
	}
}
