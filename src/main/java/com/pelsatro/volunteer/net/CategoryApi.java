/*
 * Reads the categories of one classtype from the local CategoryDao store. It does this either
 * synchronously on the caller's thread or through CategoryLoadTask, which also fetches from the
 * server when nothing is cached and reports to a CategoryCallback.
 */
package com.pelsatro.volunteer.net;

import com.base.lib.log.Logger;
import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.db.CategoryDao;

import java.util.List;

public class CategoryApi {


    /**
     * Uses the local store only: it logs each title and id and returns what the DAO gives, with no
     * network fallback.
     */
    public static  List<CategoryListItemBean> loadCategories(int classtype ) {
        CategoryDao dao = new CategoryDao(BaseApplication.getInstance() );
        List<CategoryListItemBean> categories = dao.queryCategories(classtype);
        for(CategoryListItemBean item : categories ){
            Logger.debug("get:" + item.title +" id:" + item.id );

        }

        return  categories;
    }

    public static  void loadCategoriesAsync(CategoryCallback listener, int classtype ){
        new CategoryLoadTask(listener, classtype).execute();
    }




}
