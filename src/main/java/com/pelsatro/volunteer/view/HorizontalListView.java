/*
 * Lays every adapter view side by side in one horizontal LinearLayout inside a
 * HorizontalScrollView. setAdapter moves the observer registration from the old adapter to the new
 * one and fills the row at once. After that, each data change the adapter reports reaches fillRow
 * through HorizontalListObserver, which throws the old views away and builds the row again from
 * scratch.
 */
package com.pelsatro.volunteer.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：把适配器的条目从左到右排成一行，数据变化时重新生成
 */
public class HorizontalListView extends HorizontalScrollView {

	/**
	 * This is the scroll view's only child, because a HorizontalScrollView accepts no second
	 * direct child.
	 */
	private final LinearLayout row;
	private ListAdapter adapter;
	private final DataSetObserver observer = new HorizontalListObserver(this);

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillRow();
	}

	void fillRow() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convert view means the adapter creates every item's view anew on each
			// rebuild.
			row.addView(adapter.getView(i, null, row));
		}
	}
}
