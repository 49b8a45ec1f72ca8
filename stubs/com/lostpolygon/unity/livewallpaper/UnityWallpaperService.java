/*
 * Stand-in for the layer that runs a Unity player inside an Android WallpaperService; the player
 * itself is not rebuilt here. The Unity facade exists from the service's onCreate to its
 * onDestroy, and the engine adds nothing to WallpaperService.Engine.
 */
package com.lostpolygon.unity.livewallpaper;

import android.service.wallpaper.WallpaperService;

public abstract class UnityWallpaperService extends WallpaperService {

	@Override
	public void onCreate() {
		super.onCreate();
		LiveWallpaperUnityFacade.instance = new LiveWallpaperUnityFacade();
	}

	@Override
	public void onDestroy() {
		LiveWallpaperUnityFacade.instance = null;
		super.onDestroy();
	}

	public class UnityWallpaperEngine extends Engine {
	}
}
