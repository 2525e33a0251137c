/*
 * Keeps the caller's templates list by reference and shows a separate items list. The filter
 * rebuilds items from templates by case-insensitive substring match and then publishes them. A tap
 * or an empty result calls into the running SimpleIME through its static inputService.
 */
package com.demo.keyboarddemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.demo.keyboarddemo.SimpleIME;

import java.util.ArrayList;

// The template list: shows the templates holding the typed text; a tap commits the template.
public class SuggestionAdapter extends BaseAdapter implements Filterable {

	private LayoutInflater inflater;
	Context context = null;
	ArrayList<String> templates = null;
	ArrayList<String> items = null;
	Filter filter;

	public SuggestionAdapter(Context context, ArrayList<String> templates) {
		this.context = context;
		this.templates = templates;
		// The copy lets filtering replace items without touching templates. Until the first filter
		// runs, every template is shown.
		this.items = new ArrayList<String>(templates);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
			((TextView) convertView).setTextColor(Color.WHITE);
			// The listener is attached only when a row is inflated. It reads the row's text at
			// click time, so a recycled row commits the text it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SimpleIME) SimpleIME.inputService).commitSuggestion(((TextView) v).getText().toString());
				}
			});
		}
		((TextView) convertView).setText(items.get(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
					ArrayList<String> found = new ArrayList<String>();
					// performFiltering runs off the main thread, and the loop walks a copy of
					// templates rather than the shared list.
					for (String template : new ArrayList<String>(templates)) {
						if (template.toLowerCase().contains(text))
							found.add(template);
					}
					FilterResults results = new FilterResults();
					results.values = found;
					results.count = found.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// publishResults runs on the main thread and replaces items wholesale before
					// the list is redrawn.
					items = (ArrayList<String>) results.values;
					notifyDataSetChanged();
					// no template holds the typed text: offer to add it as one
					if (items.isEmpty())
						((SimpleIME) SimpleIME.inputService).showAddTemplateBar();
				}
			};
		}
		return filter;
	}
}
