/*
 * Rebuilds a HorizontalListView's row whenever its adapter reports changed or invalidated data.
 */
package com.pelsatro.volunteer.view;

import android.database.DataSetObserver;

/**
 * 适配器数据变化时重新生成横向列表的条目
 */
class HorizontalListObserver extends DataSetObserver {
	private final HorizontalListView view;

	HorizontalListObserver(HorizontalListView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		// Both callbacks run the same full rebuild.
		view.fillRow();
	}

	@Override
	public void onInvalidated() {
		view.fillRow();
	}
}
