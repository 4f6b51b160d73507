/*
 * Loads the categories of one classtype. doInBackground queries the local CategoryDao, and only
 * when that returns nothing does it post to the server, parse the JSON list and insert each item
 * into the DAO under the classtype, so the next load is served locally. onPostExecute passes the
 * list, which may be empty or null, to the callback on the UI thread.
 */
package com.pelsatro.volunteer.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.db.CategoryDao;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CategoryLoadTask extends AsyncTask<Void, Integer, List<CategoryListItemBean>> {

    final  CategoryCallback listener;
    final  int classtype;

    CategoryLoadTask(CategoryCallback listener, int classtype)
    {
        this.listener = listener;
        this.classtype = classtype;
    }

    @Override
    protected List<CategoryListItemBean> doInBackground(Void... voids) {
        CategoryDao dao = new CategoryDao(BaseApplication.getInstance() );
        List<CategoryListItemBean> categories = dao.queryCategories(classtype);
        // nothing cached locally: fetch from the server and cache the result
        if( categories.size() <= 0 ){
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            String url;
            // Classtype 20 uses a separate endpoint with no parameters; every other type sends
            // classtype as a form field.
            if( classtype == 20 ){
                url = "http://www.server.example/m.php/act/getclass/";
            }
            else {
                params.add(new BasicNameValuePair("classtype", classtype + ""));
                url = "http://www.server.example/m.php/common/getformclass/";
            }
            String result = HttpUtils.post(url , params);
            // An empty reply yields null. A non-empty one returns whatever fromJsonList parsed,
            // and items are inserted only when that list is non-empty.
            if (!TextUtils.isEmpty(result)) {
                // A TypeToken subclass keeps the generic element type, which a plain List.class
                // would lose.
                categories = JsonUtil.fromJsonList(result, new CategoryListType(this).getType());
                if( categories != null && categories.size() > 0 ) {
                    for(CategoryListItemBean category : categories ) {
                        dao.insertCategory(category, classtype);
                    }
                }
            } else {
                categories = null;
            }
        }

        return categories;
    }

    @Override
    protected void onPostExecute(List<CategoryListItemBean> list)
    {
        super.onPostExecute(list);
        // The listener is optional, and with null the result is dropped.
        if( listener != null ) {
            listener.onCategoriesLoaded(classtype, list);
        }
    }


}
