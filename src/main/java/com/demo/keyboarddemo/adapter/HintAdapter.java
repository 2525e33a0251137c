/*
 * Shows suggestion strings as text cells, each one third of the width passed at construction, in
 * the colour that textStyle selects from KeyboardState.textColors. It only binds text, width and
 * colour and sets no listeners, so taps are left to whatever view contains the list.
 */
package com.demo.keyboarddemo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.demo.keyboarddemo.KeyboardState;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;

public class HintAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	Context context=null;
	private ArrayList<String> placeholders = new ArrayList<String>();
	ArrayList<String> items=null;
	int textStyle=0;
	int columnWidth=0;
  
  
	@Override
	public Object getItem(int position)
	{
		return getEntry(position);
	}
	
	public HintAdapter(Context context, ArrayList<String> items,int textStyle, int width) {
		this.context=context;
		this.items =items;
		this.textStyle=textStyle;
		// Integer division drops the remainder: a width of 1080 gives 360 per column, and 1000
		// gives 333.
		columnWidth=width/3;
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

	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HintViewHolder viewHolder;
		if(convertView==null)
		{
			viewHolder = new HintViewHolder();
			convertView=inflater.inflate(R.layout.hint_item, null);
			viewHolder.label = (TextView)convertView.findViewById(R.id.tvItemForHint);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (HintViewHolder) convertView.getTag();
		}
		// Fresh params on each bind make every cell exactly columnWidth wide and as tall as its
		// parent, including recycled cells.
		viewHolder.label.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		viewHolder.label.setText(items.get(position));
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, and
		// textStyle must be a valid index into textColors.
		viewHolder.label.setTextColor(Color.parseColor(KeyboardState.textColors[textStyle]));
		convertView.setBackgroundColor(Color.TRANSPARENT);
		
		
		return convertView;
	}

	static class HintViewHolder
	{
		protected TextView label;
	}

	
}
