/*
 * Fills a grid of emoji images whose item strings are drawable resource names, and turns a finger
 * lift on a cell into a commit call on the shared SimpleIME input service. The mode given at
 * construction picks which commit method is used. Modes 0 to 4 each call a different method,
 * passing the cell position. Any other mode commits nothing. getDrawableId turns each name into a
 * resource id at bind time, and holders kept as view tags let recycled cells skip inflation.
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

public class EmojiAdapter  extends BaseAdapter {

	
	private LayoutInflater inflater;
	Context context=null;
	ArrayList<String> items=null;
	ImageView imageView;
	/**
	 * Read by the touch listener of every cell; only values 0 through 4 lead to a commit.
	 */
	int mode=0;
	
	public EmojiAdapter(Context context, ArrayList<String> items,int mode) {
		this.context=context;
		this.items =items;
		this.mode=mode;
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

	
	/**
	 * getIdentifier searches this package's drawables by name and returns 0 when none matches.
	 */
	public int getDrawableId(String strValue, Class<?> res) {
		
		return this.context.getResources().getIdentifier(strValue, "drawable", this.context.getPackageName());
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		EmojiViewHolder viewHolder;
		if(convertView==null)
		{
			viewHolder = new EmojiViewHolder();
			convertView=inflater.inflate(R.layout.emoji_item, null);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (EmojiViewHolder) convertView.getTag();
		}
		
		// The holder keeps only the background layout, so the image view is found again on each
		// bind.
		imageView=(ImageView) convertView.findViewById(R.id.ivItemForEmoji);
		viewHolder.background = (RelativeLayout)convertView.findViewById(R.id.rlBgForEmoji);
		// Set on every bind so that new and reused cells alike start with no background colour.
		viewHolder.background.setBackgroundColor(Color.TRANSPARENT);
		
		Log.d("position", position+"");
		// A name with no matching drawable gives id 0, and setBackgroundResource(0) removes the
		// background instead of failing.
		imageView.setBackgroundResource(getDrawableId(items.get(position),Drawable.class));
      // Returning true on ACTION_DOWN claims the gesture so the matching ACTION_UP is delivered
      // here, and the commit happens on that lift; the cell gets no separate click.
      convertView.setOnTouchListener(new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_UP) {
            if (EmojiAdapter.this.mode == 0) {
              ((SimpleIME)SimpleIME.inputService).commitPeopleSymbol(position);
            } else if (EmojiAdapter.this.mode == 1) {
              ((SimpleIME)SimpleIME.inputService).commitFlowerSymbol(position);
            } else if (EmojiAdapter.this.mode == 2) {
              ((SimpleIME)SimpleIME.inputService).commitBellSymbol(position);
            } else if (EmojiAdapter.this.mode == 3) {
              ((SimpleIME)SimpleIME.inputService).commitCarSymbol(position);
            } else if (EmojiAdapter.this.mode == 4) {
              ((SimpleIME)SimpleIME.inputService).commitSignSymbol(position);
            }
          } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
          }
          return true;
        }

      });
		return convertView;
	}

	/**
	 * Stored as each cell's tag; holds the layout whose colour is reset on bind.
	 */
	class EmojiViewHolder
	{
		RelativeLayout background;
	}

	@Override
	public Object getItem(int position)
	{
		return getEntry(position);
	}

	
}
