// Stand-in for the outside swipe library's adapter base: makes a row once, closes its swipe when reused, then fills it.
package com.daimajia.swipe.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class a_2 extends BaseAdapter {

	/** Id of the row's SwipeLayout. */
	public abstract int a(int position);

	/** Makes a new row. */
	public abstract View a(int position, ViewGroup parent);

	/** Fills the row with the item at position. */
	public abstract void a(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = a(position, parent);
		} else {
			SwipeLayout swipe = (SwipeLayout) convertView.findViewById(a(position));
			if (swipe != null) {
				swipe.a(false);
			}
		}
		a(position, convertView);
		return convertView;
	}
}
