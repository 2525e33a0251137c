/*
 * The constructor builds the whole dialog: a preview strip plus four 0..255 seek bars, whose every
 * move repaints the preview from getColor. OK reports the current colour. The Cancel button, back
 * key or an outside tap all report onCancel. Nothing is shown until open is called.
 */
package com.demo.keyboarddemo.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

// A dialog with a preview and a slider for each channel (alpha only when supportsAlpha);
// OK hands the chosen colour to the listener.
public class ColorPickerDialog {

	public interface ColorPickerListener {
		void onOk(ColorPickerDialog dialog, int color);

		void onCancel(ColorPickerDialog dialog);
	}

	private AlertDialog dialog;
	private View preview;
	/**
	 * Index 0 is alpha, 1 red, 2 green and 3 blue, the same order as values in the constructor.
	 */
	private SeekBar[] channels = new SeekBar[4];
	private boolean supportsAlpha;

	public ColorPickerDialog(Context context, int color, boolean supportsAlpha, final ColorPickerListener listener) {
		this.supportsAlpha = supportsAlpha;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (60 * context.getResources().getDisplayMetrics().density)));
		int[] values = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < 4; i++) {
			channels[i] = new SeekBar(context);
			channels[i].setMax(255);
			channels[i].setProgress(values[i]);
			channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					preview.setBackgroundColor(getColor());
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			// The alpha bar is always created and given its value, but it is added to the layout
			// only when supportsAlpha is true.
			if (i > 0 || supportsAlpha)
				layout.addView(channels[i]);
		}
		// The listeners are attached after each setProgress, so the starting colour has to be
		// painted here.
		preview.setBackgroundColor(getColor());

		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(ColorPickerDialog.this, getColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(ColorPickerDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						// A cancel by the back key or an outside touch reaches the listener the
						// same way as the Cancel button.
						listener.onCancel(ColorPickerDialog.this);
					}
				})
				.create();
	}

	private int getColor() {
		// Without alpha support the result is opaque: 0x80FF0000 passed in comes back as
		// 0xFFFF0000.
		int alpha = supportsAlpha ? channels[0].getProgress() : 255;
		return Color.argb(alpha, channels[1].getProgress(), channels[2].getProgress(), channels[3].getProgress());
	}

	public void open() {
		dialog.show();
	}
}
