/*
 * Stores and reads category records in the category table, scoped to the organisation id from
 * PrefsUtils. cls separates category types. Inserts stamp the current orgid. Queries filter on
 * that orgid and a given type, and rebuild CategoryListItemBean objects from three of the columns.
 */
package com.pelsatro.volunteer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao
{
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public CategoryDao(Context ctx)
    {
        dbHelper = DatabaseHelper.getInstance(ctx);
        // Opens a writable database once per DAO. The helper is a shared singleton, so all DAOs
        // use the same database file.
        database = dbHelper.getWritableDatabase();
    }

    public long insertCategory(CategoryListItemBean item, int type)
    {
        ContentValues values = new ContentValues();
        // orgid comes from the stored association user id, which queryCategories uses to filter
        // later reads.
        values.put("orgid", PrefsUtils.getAssUserId(BaseApplication.getInstance()));
        values.put("cls", Integer.valueOf(type));
        values.put("id", item.id);
        values.put("title", item.title);
        values.put("description", item.description);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return database.insert("category", null, values);
    }

    public List<CategoryListItemBean> queryCategories(int type)
    {
        // type is an int concatenated straight into the SQL, while orgid is bound as a parameter.
        // A type of 2 gives "... WHERE orgid=? AND cls=2".
        String sql = (new StringBuilder()).append("SELECT * FROM category WHERE orgid=?")
                .append(" AND cls=").append(type).toString();
        Cursor cursor = database.rawQuery(sql, new String[]{
                String.valueOf(PrefsUtils.getAssUserId(AppUtils.getContext()))
        });
        List<CategoryListItemBean> records = new ArrayList<CategoryListItemBean>();

        // Only id, title and description are copied back; cls and orgid serve only as filters.
        // With no matching rows an empty list is returned.
        while (cursor.moveToNext())
        {
            CategoryListItemBean item = new CategoryListItemBean();
            item.id = cursor.getString(cursor.getColumnIndex("id"));
            item.title = cursor.getString(cursor.getColumnIndex("title"));
            item.description = cursor.getString(cursor.getColumnIndex("description"));
            records.add(item);
        }
        if (cursor != null)
            cursor.close();
        return records;
    }
}
