/*
 * Builds the item views itself in onLayout, but only when the bar's bounds change or dataChanged
 * is set by setAdapter or by the adapter's observer. It lays the views left to right, each as tall
 * as the bar. All touches go to one GestureDetector, which scrolls the row within contentWidth and
 * maps a tap back to an adapter position.
 */
package com.demo.keyboarddemo;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// The hint bar: the adapter's views in one row, scrolled sideways when they are wider than
// the bar; a tap on an item goes to the OnItemClickListener with its position.
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Set by setAdapter and by dataObserver so that the next onLayout rebuilds the children even
	 * when the bar's size is unchanged.
	 */
	private boolean dataChanged = false;
	/**
	 * The summed width of the laid-out children, written by onLayout. onScroll uses it to stop
	 * scrolling at the last item.
	 */
	private int contentWidth = 0;
	private GestureDetector gestureDetector;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true for the down event lets the detector go on to report the scroll
				// or tap that follows it.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				int x = getScrollX() + (int) distanceX;
				// This clamps the scroll to the range 0 to contentWidth minus width: with
				// contentWidth 500 and width 300, x stays within 0..200. When the items are
				// narrower than the bar, min gives a negative value and max turns it into 0, so
				// the row does not move.
				x = Math.max(0, Math.min(x, contentWidth - getWidth()));
				scrollTo(x, 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// This moves the touch into content coordinates, since the children are laid out
				// from x 0 and the view is scrolled. Child index i equals adapter position i
				// because onLayout adds the children in order.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(dataObserver);
		adapter = newAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
		dataChanged = true;
		// A new list starts at its first item.
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// super.onLayout runs first. The rebuild is skipped when neither the bounds nor the data
		// changed.
		if (!changed && !dataChanged)
			return;
		dataChanged = false;
		removeAllViewsInLayout();
		int height = bottom - top;
		int x = 0;
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// No convertView is passed, so every rebuild inflates fresh views.
			View child = adapter.getView(i, null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null)
				params = generateDefaultLayoutParams();
			addViewInLayout(child, -1, params, true);
			// A positive width from the layout params is used exactly. Any other width is measured
			// unspecified, so the child takes its natural width.
			int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		contentWidth = x;
		// When the data shrinks and the old scroll offset is now past the new end, the row jumps
		// back to the start.
		if (getScrollX() > Math.max(0, contentWidth - getWidth()))
			scrollTo(0, 0);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch is intercepted, so children never receive touches. Items react only through
		// performItemClick in onSingleTapUp.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}
}
