/*
 * Implements CategoryCallback for MainActivity, receiving a category type together with its list
 * of CategoryListItemBean entries once categories are loaded.
 */
package com.pelsatro.volunteer;

import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.net.CategoryCallback;

import java.util.List;

class MainCategoryListener implements CategoryCallback {

	private final MainActivity activity;

	MainCategoryListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategoriesLoaded(int categoryType, List<CategoryListItemBean> items) {
	}
}
