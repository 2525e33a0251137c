/*
 * Lists languages whose entries end in a dot and a number, showing the text before the last dot
 * and highlighting the row at AppState.selectedLangIndex. Tapping a label records that row and
 * parses the trailing number into KeyboardState.languageIndex. It also sets AppState.languageName
 * and asks the SimpleIME input service to reset its keyboard layout. Finally it saves "CurrLang"
 * and "SelectLang" to default preferences and redraws the list.
 */
package com.demo.keyboarddemo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.demo.keyboarddemo.AppState;
import com.demo.keyboarddemo.KeyboardState;
import com.demo.keyboarddemo.SimpleIME;
import com.myphotokeybord.androidmobilekeybord.R;
import com.rey.material.widget.TextView;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context = null;
	ArrayList<String> items = null;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public LanguageAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		editor = prefs.edit();
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Cuts at the first "(" or, if there is none, at the first "."; "English.0" gives "English".
	 * An entry with neither makes indexOf return -1, and substring(0, -1) throws.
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LanguageViewHolder viewholder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.keypad_lang_item, null);
			viewholder = new LanguageViewHolder();
			viewholder.label = (TextView) convertView.findViewById(R.id.tvLangForKeypadLangItem);
			convertView.setTag(viewholder);
		}

		viewholder = (LanguageViewHolder) convertView.getTag();
		// Drops the dot and trailing number, so "English.2" is shown as "English"; an entry with
		// no dot makes this substring throw.
		viewholder.label.setText(items.get(position).substring(0, items.get(position).lastIndexOf(".")));
		if (AppState.selectedLangIndex == position) {
			convertView.setBackgroundResource(R.drawable.patti_bg_selected);
		} else {
			convertView.setBackgroundResource(R.drawable.patti_bg_unselected);
		}
		viewholder.label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Position and language index differ: for an entry "French.4" at row 1,
				// selectedLangIndex becomes 1 and languageIndex becomes 4.
				AppState.selectedLangIndex = position;
				// Entries end in ".<language index>"
				KeyboardState.languageIndex = Integer
						.parseInt(items.get(position).substring(items.get(position).lastIndexOf(".") + 1, items.get(position).length()));

				setLanguageName(items.get(position));
				((SimpleIME)SimpleIME.inputService).resetKeyboardLayout();
				// commit writes synchronously, so both values are stored before the list redraws
				// with the new highlight.
				editor.putInt("CurrLang", KeyboardState.languageIndex);
				editor.putInt("SelectLang", AppState.selectedLangIndex);
				editor.commit();
				notifyDataSetChanged();
			}
		});
		return convertView;

	}

	static class LanguageViewHolder {
		protected android.widget.TextView  label ;
	}

}
