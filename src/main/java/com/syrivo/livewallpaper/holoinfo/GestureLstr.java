package com.syrivo.livewallpaper.holoinfo;

import android.view.GestureDetector;

/**
 * Gesture listener of the wallpaper's gesture detector; it handles no gesture itself, since the
 * double-tap listener that the engine sets on the detector opens the settings.
 */
public class GestureLstr extends GestureDetector.SimpleOnGestureListener {
}
