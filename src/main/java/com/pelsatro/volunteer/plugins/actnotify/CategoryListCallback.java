/*
 * Category callback that stores a loaded list in the activity's categoryItems. A null list keeps
 * the previous value, and classtype is not read.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.net.CategoryCallback;

import java.util.List;

class CategoryListCallback implements CategoryCallback {
	final ActDetailActivityWebView activity;

	CategoryListCallback(ActDetailActivityWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onCategoriesLoaded(int classtype, List<CategoryListItemBean> list) {
		if (list != null) {
			activity.categoryItems = list;
		}
	}
}
