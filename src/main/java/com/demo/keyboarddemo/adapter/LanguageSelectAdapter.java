/*
 * Lists languages with check boxes to choose which ones the keyboard offers. A row counts as
 * selected when AppState.selectedLanguages holds its text joined to its row position by a dot,
 * such as "English.0". Tapping the label or the box adds or removes that key, but never removes
 * the last one left, and then saves through AppState.saveLanguages. The last key in the list then
 * becomes the current language, and that choice, layoutMode 0 and the list as JSON are committed
 * to default preferences before a redraw. Check box touches are forwarded to the label.
 */
package com.demo.keyboarddemo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.demo.keyboarddemo.AppState;
import com.demo.keyboarddemo.KeyboardState;
import com.myphotokeybord.androidmobilekeybord.R;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;

import org.json.JSONArray;

public class LanguageSelectAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context = null;
	ArrayList<String> items = null;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public LanguageSelectAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		editor = prefs.edit();
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Keys built by this adapter always contain the added dot, so one of the two cuts applies;
	 * "Hindi (IN).3" gives "Hindi " with its trailing space.
	 */
	private void setLanguageName(String languageEntry) {
		if (languageEntry.contains("(")) {
			AppState.languageName = languageEntry.substring(0, languageEntry.indexOf("(", 0));
		} else {
			AppState.languageName = languageEntry.substring(0, languageEntry.indexOf(".", 0));
		}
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
			LanguageSelectViewHolder newHolder = new LanguageSelectViewHolder();
			newHolder.label = (TextView) convertView.findViewById(R.id.tvNameForLangItem);
			newHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSelLangForLanInflater);
			convertView.setTag(newHolder);
		}
		final LanguageSelectViewHolder viewholder = (LanguageSelectViewHolder) convertView.getTag();
		viewholder.position = position;
		viewholder.label.setText(items.get(viewholder.position));
		// The key joins text and row position, so the same text at two positions gives two
		// distinct keys.
		if (AppState.selectedLanguages.contains(items.get(position) + "." + position)) {
			viewholder.checkBox.setChecked(true);
		} else {
			viewholder.checkBox.setChecked(false);
		}
		// Touches on the check box are handled by the label
		viewholder.checkBox.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				viewholder.label.onTouchEvent(event);
				return true;
			}
		});

		// Also receives touches on the check box, through the forwarding listener above.
		viewholder.label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The box is toggled first so that the branches below act on the new state.
				if (viewholder.checkBox.isChecked()) {
					viewholder.checkBox.setChecked(false);
				} else {
					viewholder.checkBox.setChecked(true);

				}
				Log.d("tag", "Call : " + viewholder.checkBox.isChecked());
				KeyboardState.layoutMode = 0;
				if (viewholder.checkBox.isChecked()) {
					// An added key goes at the end of the list, which makes it the current
					// language in the steps below.
					AppState.selectedLanguages.add(items.get(position) + "." + position);
				} else if (!viewholder.checkBox.isChecked()) {
					// At least one language stays selected
					if (AppState.selectedLanguages.size() > 1) {
						AppState.selectedLanguages.remove(items.get(position) + "." + position);
					} else {
						// Puts the tick back when the removal is refused, so the box matches the
						// unchanged list.
						viewholder.checkBox.setChecked(true);
					}
				}
				AppState.saveLanguages(context);
				if (AppState.selectedLanguages.size() == 1) {
					KeyboardState.layoutMode = 0;
				}
				// The current language is always the last key; with ["English.0", "Hindi.3"] this
				// yields "3", so languageIndex is 3 and selectedLangIndex is 1. Unchecking that
				// last entry falls back to the key before it.
				String langindex = AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1).substring(
						AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1).lastIndexOf(".") + 1,
						AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1).length());
				KeyboardState.languageIndex = Integer.parseInt(langindex);
				// This is an index into selectedLanguages, not a row of this list.
				AppState.selectedLangIndex = AppState.selectedLanguages.size() - 1;
				setLanguageName(AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1));
				KeyboardState.layoutMode = 0;
				editor.putInt("layout", KeyboardState.layoutMode);
				editor.putString("SelectedLanguages", new JSONArray(AppState.selectedLanguages).toString());
				editor.putInt("CurrLang", Integer.parseInt(langindex));
				editor.putInt("SelectLang", AppState.selectedLangIndex);
				editor.commit();
				notifyDataSetChanged();

			}
		});

		// Runs the same steps as the label handler but without toggling first, so it reads the
		// box's present state as the new one.
		viewholder.checkBox.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				Log.d("tag", "Call : " + viewholder.checkBox.isChecked());
				KeyboardState.layoutMode = 0;

				if (viewholder.checkBox.isChecked()) {
					AppState.selectedLanguages.add(items.get(position) + "." + position);

				} else if (!viewholder.checkBox.isChecked()) {
					if (AppState.selectedLanguages.size() > 1) {
						AppState.selectedLanguages.remove(items.get(position) + "." + position);

					} else {
						viewholder.checkBox.setChecked(true);
					}
				}

				AppState.saveLanguages(context);
				if (AppState.selectedLanguages.size() == 1) {
					KeyboardState.layoutMode = 0;
				}
				String langindex = AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1).substring(
						AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1).lastIndexOf(".") + 1,
						AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1).length());
				KeyboardState.languageIndex = Integer.parseInt(langindex);
				AppState.selectedLangIndex = AppState.selectedLanguages.size() - 1;
				setLanguageName(AppState.selectedLanguages.get(AppState.selectedLanguages.size() - 1));
				KeyboardState.layoutMode = 0;
				editor.putInt("layout", KeyboardState.layoutMode);
				editor.putString("SelectedLanguages", new JSONArray(AppState.selectedLanguages).toString());
				editor.putInt("CurrLang", Integer.parseInt(langindex));
				editor.putInt("SelectLang", AppState.selectedLangIndex);
				editor.commit();
				notifyDataSetChanged();
			}
		});
		return convertView;

	}

	static class LanguageSelectViewHolder {
		protected TextView label;
		protected CheckBox checkBox;
		/**
		 * Set on each bind to the row now shown; used here only to pick the label text.
		 */
		int position;
	}

}
