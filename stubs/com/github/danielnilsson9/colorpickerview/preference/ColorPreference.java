/*
 * Replacement for the colour-picker library's colour preference: it keeps an int colour under its
 * key, shows that colour as a swatch beside its title, and on a click asks its
 * OnShowDialogListener to open a picker for it.
 */
package com.github.danielnilsson9.colorpickerview.preference;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ColorPreference extends Preference {

	public interface OnShowDialogListener {
		void onShowColorPickerDialog(String key, int color);
	}

	private OnShowDialogListener onShowDialogListener;

	/** White, all bits set, is also what the wallpaper reads for a colour never chosen. */
	private int color = Color.WHITE;

	public ColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnShowDialogListener(OnShowDialogListener listener) {
		onShowDialogListener = listener;
	}

	public void saveValue(int color) {
		this.color = color;
		persistInt(color);
		notifyChanged();
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		if (restorePersistedValue) {
			color = getPersistedInt(color);
		}
	}

	@Override
	protected void onClick() {
		if (onShowDialogListener != null) {
			onShowDialogListener.onShowColorPickerDialog(getKey(), color);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
		int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
		View swatch = new View(getContext());
		swatch.setBackgroundColor(color);
		frame.removeAllViews();
		frame.addView(swatch, new ViewGroup.LayoutParams(size, size));
		frame.setVisibility(View.VISIBLE);
	}
}
