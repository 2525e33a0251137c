/*
 * Shows a grid of layout-choice buttons and forwards each tap to the keyboard's input service.
 * getView inflates a new row or reuses an old one, keeping the button in a holder stored as the
 * view's tag. It gives positions 0 to 4 a fixed background each. Each click calls
 * switchLayoutAnimated with that position on the shared SimpleIME.inputService. The items list
 * only sets the count and the getItem values; getView never reads its strings.
 */
package com.demo.keyboarddemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.demo.keyboarddemo.SimpleIME;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;

public class CustomGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context = null;
	ArrayList<String> items = null;

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public CustomGridAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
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

		CustomGridViewHolder viewHolder;
		// A new row builds its holder once and stores it as the tag, so a recycled row skips
		// findViewById and reads the same holder back.
		if (convertView == null) {
			viewHolder = new CustomGridViewHolder();
			convertView = inflater.inflate(R.layout.cutom_grid_item, null);
			viewHolder.button = (Button) convertView.findViewById(R.id.btnItemForCustomGrid);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (CustomGridViewHolder) convertView.getTag();
		}
		// No background is set for positions above 4, so such a row keeps whatever background its
		// reused view already had.
		switch (position) {
		case 0:
			viewHolder.button.setBackgroundResource(R.drawable.lay1);
			break;
		case 1:
			viewHolder.button.setBackgroundResource(R.drawable.lay2);
			break;
		case 2:
			viewHolder.button.setBackgroundResource(R.drawable.lay3);
			break;
		case 3:
			viewHolder.button.setBackgroundResource(R.drawable.lay4);
			break;
		case 4:
			viewHolder.button.setBackgroundResource(R.drawable.lay5);
			break;

		}

		// The listener is set again on every bind so that a recycled button passes the position it
		// now shows, not the one it was first built for.
		viewHolder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((SimpleIME) SimpleIME.inputService).switchLayoutAnimated(position);
			}
		});
		return convertView;
	}

	static class CustomGridViewHolder {
		protected Button button;
	}

}
