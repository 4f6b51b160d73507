/*
 * Category-load callback for NewMainActivity whose onCategoriesLoaded ignores both the result code
 * and the list, so loading categories through it changes nothing here.
 */
package com.pelsatro.volunteer;

import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.net.CategoryCallback;

import java.util.List;

class MainCategoryCallback implements CategoryCallback {
    final NewMainActivity activity;

    MainCategoryCallback(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoriesLoaded(int code, List<CategoryListItemBean> lists) {
    }
}
