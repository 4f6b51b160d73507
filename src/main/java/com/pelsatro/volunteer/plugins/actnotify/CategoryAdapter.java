/*
 * Feeds a dropdown on ActivityListPage with either area names or CategoryListItemBean items. It
 * tells the two apart by whether items is the very same list object as the page's areaNames, and
 * colors the selected row with the page's selectedColor.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatro.volunteer.bean.CategoryListItemBean;

import java.util.List;

class CategoryAdapter extends BaseAdapter {
    private List<?> items;
    final ActivityListPage outer;

    public CategoryAdapter(ActivityListPage page, List<?> items) {
        super();
        this.outer = page;
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(this.outer.context);
        }

        // The color is reset first because a recycled TextView may still carry the selected color
        // from another row.
        textView.setTextColor(this.outer.normalColor);
        // This is an identity check, so only the exact areaNames list is read as strings. Any
        // other list must hold CategoryListItemBean items or the cast fails.
        if (items == this.outer.areaNames) {
            textView.setText((String) items.get(position));
            // An index of -1 means nothing is selected, so no row is highlighted.
            if (this.outer.areaIndex != -1 && position == this.outer.areaIndex) {
                textView.setTextColor(this.outer.selectedColor);
            }
        } else {
            CategoryListItemBean bean = (CategoryListItemBean) items.get(position);
            if (this.outer.categoryIndex != -1 && position == this.outer.categoryIndex)
                textView.setTextColor(this.outer.selectedColor);
            textView.setText(bean.title);
        }
        return textView;
    }
}
