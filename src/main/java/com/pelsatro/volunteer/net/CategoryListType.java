/*
 * Gson TypeToken subclass whose getType supplies List<CategoryListItemBean> for parsing the
 * category JSON array; it keeps a reference to the task that created it.
 */
package com.pelsatro.volunteer.net;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.CategoryListItemBean;

import java.util.List;

class CategoryListType extends TypeToken<List<CategoryListItemBean>> {

    final CategoryLoadTask owner;

    CategoryListType(CategoryLoadTask task){
        owner = task;
    }


}
