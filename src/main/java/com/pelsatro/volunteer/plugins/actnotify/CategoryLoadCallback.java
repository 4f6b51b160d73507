/*
 * Receives the loaded category list for the detail screen and stores it in the activity's
 * categories field. A null list leaves any earlier value in place, and the int argument is
 * ignored.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.net.CategoryCallback;

import java.util.List;

class CategoryLoadCallback implements CategoryCallback {
    final ActDetailActivity activity;

    CategoryLoadCallback(ActDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onCategoriesLoaded(int i, List<CategoryListItemBean> beanList) {
        if (beanList != null)
            activity.categories = beanList;
    }
}
