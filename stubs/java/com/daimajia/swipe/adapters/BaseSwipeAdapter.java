// Stand-in for the outside swipe library's adapter base (BaseSwipeAdapter): makes a row once, closes its swipe when reused, then fills it.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** Id of the row's SwipeLayout. */
	public abstract int getSwipeLayoutResourceId(int position);

	/** Makes a new row. */
	public abstract View generateView(int position, ViewGroup parent);

	/** Fills the row with the item at position. */
	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = generateView(position, parent);
		} else {
			SwipeLayout swipe = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
			if (swipe != null) {
				swipe.close(false);
			}
		}
		fillValues(position, convertView);
		return convertView;
	}
}
