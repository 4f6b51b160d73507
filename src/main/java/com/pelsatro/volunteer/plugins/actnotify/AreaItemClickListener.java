/*
 * On an area row tap, stores the row position in the page's areaIndex, sets the all-areas tab back
 * to normalColor and asks areaAdapter to redraw its rows.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
  final ActivityListPage owner;

  AreaItemClickListener(ActivityListPage activityListPage) {
    owner = activityListPage;
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    owner.areaIndex = position;
    owner.allAreasTab.setTextColor(owner.normalColor);
    owner.areaAdapter.notifyDataSetChanged();
  }
}
