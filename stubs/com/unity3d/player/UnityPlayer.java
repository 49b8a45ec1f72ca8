/*
 * Stand-in for Unity's player, which draws the wallpaper's scene and is not rebuilt here. Each
 * message that the app sends to a scene object is written to android.util.Log under the tag
 * "Unity" as object.method(text), so that a run shows what the scene would be told.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
	}
}
