/*
 * On a category row tap, stores the row index in the page's categoryIndex, sets the all-categories
 * tab back to normalColor and asks categoryAdapter to redraw its rows.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
  final ActivityListPage owner;

  CategoryItemClickListener(ActivityListPage activityListPage) {
    owner = activityListPage;
  }

  @Override public void onItemClick(AdapterView<?> adapter, View view, int index, long l) {
    owner.categoryIndex = index;
    owner.allCategoriesTab.setTextColor(owner.normalColor);
    owner.categoryAdapter.notifyDataSetChanged();
  }
}
