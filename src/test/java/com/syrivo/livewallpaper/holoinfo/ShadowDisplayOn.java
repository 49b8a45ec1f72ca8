package com.syrivo.livewallpaper.holoinfo;

import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;

/**
 * Mends the host, not the app: Robolectric's displays commit no state, so the screen counts as
 * off and no wallpaper engine is ever reported visible. This reports the display's own state (on)
 * as committed, as a phone's lit screen does.
 */
@Implements(Display.class)
public class ShadowDisplayOn extends ShadowDisplay {

	@RealObject
	private Display display;

	@Implementation
	protected int getCommittedState() {
		return display.getState();
	}
}
