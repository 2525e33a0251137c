/*
 * Lists font names with a check box and marks the row whose position equals
 * KeyboardState.fontIndex. Each label is drawn in its own font: row 0 uses the system default, and
 * other rows load the asset path at the same index of KeyboardState.fontPaths. Tapping the label
 * or the check box saves the position as "CurrFontStyle" in default preferences. It also sets
 * fontIndex and layoutMode to 0, then refreshes the list so the new choice becomes the checked
 * row.
 */
package com.demo.keyboarddemo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.demo.keyboarddemo.KeyboardState;
import com.myphotokeybord.androidmobilekeybord.R;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context = null;
	ArrayList<String> items = null;
	SharedPreferences prefs;
	/**
	 * Created once in the constructor and reused by every click, each of which ends with commit.
	 */
	SharedPreferences.Editor editor;
	Typeface tf;

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public FontAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		editor = prefs.edit();
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items.size();

	}

	public String getEntry(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.lang_inflater, null);
			FontViewHolder newHolder = new FontViewHolder();
			newHolder.label = (TextView) convertView.findViewById(R.id.tvNameForLangItem);

			newHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSelLangForLanInflater);
			convertView.setTag(newHolder);
		}
		// Both new and recycled rows carry a holder by this point, since the branch above tags
		// every row it inflates.
		final FontViewHolder viewholder = (FontViewHolder) convertView.getTag();
		if (position == 0) {
			viewholder.label.setTypeface(Typeface.DEFAULT);
		} else {
			// items and fontPaths are matched by index: a list of four names reads fontPaths[1] to
			// fontPaths[3], so fontPaths needs an entry for each such row.
			tf = Typeface.createFromAsset(context.getAssets(), KeyboardState.fontPaths[position]);
			viewholder.label.setTypeface(tf);
		}

		viewholder.label.setText(items.get(position));
		// Checked state is recomputed from fontIndex on every bind, so after a refresh only the
		// chosen row stays checked.
		if (KeyboardState.fontIndex == position) {
			viewholder.checkBox.setChecked(true);
		} else {
			viewholder.checkBox.setChecked(false);
		}

		// Touches on the check box are handled by the label
		viewholder.checkBox.setOnTouchListener(new View.OnTouchListener() {

			// Returning true stops the check box from handling the touch itself, so its own click
			// listener is not reached by touch.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				viewholder.label.onTouchEvent(event);
				return true;
			}
		});

		viewholder.label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This toggle only gives feedback before the refresh; the rebind then sets each
				// box from fontIndex, so the tapped row ends checked even if it already was.
				if (viewholder.checkBox.isChecked()) {
					viewholder.checkBox.setChecked(false);
				} else {
					viewholder.checkBox.setChecked(true);
				}
				KeyboardState.layoutMode = 0;

				// commit writes synchronously, so the choice is stored before the list redraws.
				editor.putInt("CurrFontStyle", position);
				editor.commit();
				KeyboardState.fontIndex = position;
				notifyDataSetChanged();

			}
		});

		// Does the same work as the label handler without toggling, because the rebind sets the
		// box from fontIndex.
		viewholder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				KeyboardState.layoutMode = 0;

				editor.putInt("CurrFontStyle", position);
				editor.commit();
				KeyboardState.fontIndex = position;
				notifyDataSetChanged();

			}
		});
		return convertView;

	}

	static class FontViewHolder {
		protected TextView label;
		protected CheckBox checkBox;
	}

}
