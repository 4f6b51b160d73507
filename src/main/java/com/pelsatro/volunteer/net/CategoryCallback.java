/*
 * Receives CategoryLoadTask's result on the UI thread; the list may be null.
 */
package com.pelsatro.volunteer.net;

import com.pelsatro.volunteer.bean.CategoryListItemBean;

import java.util.List;

public interface CategoryCallback {

    public  void onCategoriesLoaded(int classtype, List<CategoryListItemBean> categories);

}
