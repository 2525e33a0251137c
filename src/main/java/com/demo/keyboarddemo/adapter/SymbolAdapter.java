/*
 * Fills a grid of symbol images named by the item strings, turning each name into a drawable id
 * with getDrawableId and drawing it as the image background. A finger lift on a cell commits the
 * symbol at that position through commitTextSymbol on the shared SimpleIME input service, but only
 * when mode is 0. Cells shown in any other mode commit nothing. It reuses the emoji_item layout
 * and keeps the background view in a holder stored as the view's tag.
 */
package com.demo.keyboarddemo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.demo.keyboarddemo.SimpleIME;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;

public class SymbolAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	Context context=null;
	ArrayList<String> items=null;
	ImageView imageView;
	int mode=0;

	public SymbolAdapter(Context context, ArrayList<String> items,int mode) {
		this.context=context;
		this.items =items;
		this.mode=mode;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int position)
	{
		return getEntry(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public String getEntry(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * getIdentifier returns 0 when no drawable has the given name in this package, and the image
	 * then gets no background.
	 */
	public int getDrawableId(String strValue, Class<?> res) {
		
		return this.context.getResources().getIdentifier(strValue, "drawable", this.context.getPackageName());
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		SymbolViewHolder viewHolder;
		if(convertView==null)
		{
			viewHolder = new SymbolViewHolder();
			convertView=inflater.inflate(R.layout.emoji_item, null);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (SymbolViewHolder) convertView.getTag();
		}
		
		// Only the background layout is held in the holder, so the image view is found again on
		// each bind.
		imageView=(ImageView) convertView.findViewById(R.id.ivItemForEmoji);
		viewHolder.background = (RelativeLayout)convertView.findViewById(R.id.rlBgForEmoji);
		viewHolder.background.setBackgroundColor(Color.TRANSPARENT);
		
		Log.d("position", position+"");
		imageView.setBackgroundResource(getDrawableId(items.get(position),Drawable.class));
		// The listener is replaced on every bind so a recycled cell commits the position it now
		// shows.
		convertView.setOnTouchListener(
		new View.OnTouchListener() {

	      @SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// The empty ACTION_DOWN branch still returns true, and that return is what makes
				// the view receive the later ACTION_UP.
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(mode==0) 
						((SimpleIME)SimpleIME.inputService).commitTextSymbol(position);
				}
				else if(event.getAction() == MotionEvent.ACTION_DOWN){
				}
				return true;
			}
			
		});
		return convertView;
	}

	class SymbolViewHolder
	{
		RelativeLayout background;
	}
	
}
