/*
 * Replacement for the colour-picker library's dialog: a preview of the colour and one slider for
 * each of its red, green and blue parts (and alpha when asked), starting from the initial colour.
 * OK reports the colour to the activity's ColorPickerDialogListener with the dialog id; any
 * dismissal reports onDialogDismissed.
 */
package com.github.danielnilsson9.colorpickerview.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Builds the dialog from the arguments that newInstance stores. The chosen colour lives in one
 * field that each slider rewrites in its own eight bits and that OK reports; for example, the
 * slider at shift 16 moved to 0x80 turns 0xFF123456 into 0xFF803456. Without alpha the start
 * colour is made opaque and no alpha slider is added.
 */
public class ColorPickerDialogFragment extends DialogFragment {

	public interface ColorPickerDialogListener {
		void onColorSelected(int dialogId, int color);

		void onDialogDismissed(int dialogId);
	}

	private int dialogId;
	private int color;
	private View preview;

	public static ColorPickerDialogFragment newInstance(int dialogId, String title, String okText,
			int initialColor, boolean showAlpha) {
		Bundle args = new Bundle();
		args.putInt("id", dialogId);
		args.putString("title", title);
		args.putString("ok", okText);
		args.putInt("color", initialColor);
		args.putBoolean("alpha", showAlpha);
		ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		dialogId = args.getInt("id");
		boolean showAlpha = args.getBoolean("alpha");
		color = showAlpha ? args.getInt("color") : args.getInt("color") | 0xFF000000;

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(getActivity());
		preview.setBackgroundColor(color);
		int height = (int) (48 * getResources().getDisplayMetrics().density);
		layout.addView(preview, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));
		for (int shift = showAlpha ? 24 : 16; shift >= 0; shift -= 8) {
			layout.addView(newSlider(shift));
		}

		String okText = args.getString("ok");
		return new AlertDialog.Builder(getActivity(), getTheme())
				.setTitle(args.getString("title"))
				.setView(layout)
				.setPositiveButton(okText != null ? okText : getString(android.R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener().onColorSelected(dialogId, color);
							}
						})
				.create();
	}

	/** A slider for the eight bits of the colour that start at shift. */
	private SeekBar newSlider(final int shift) {
		SeekBar slider = new SeekBar(getActivity());
		slider.setMax(255);
		slider.setProgress((color >>> shift) & 0xFF);
		slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				color = (color & ~(0xFF << shift)) | (progress << shift);
				preview.setBackgroundColor(color);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		return slider;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		listener().onDialogDismissed(dialogId);
	}

	private ColorPickerDialogListener listener() {
		return (ColorPickerDialogListener) getActivity();
	}
}
