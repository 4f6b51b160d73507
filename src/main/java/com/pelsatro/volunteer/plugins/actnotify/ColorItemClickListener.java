package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
  final ActivityListPage owner;

  ColorItemClickListener(ActivityListPage activityListPage) {
    owner = activityListPage;
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    owner.areaIndex = i;
    owner.allAreasTab.setTextColor(owner.normalColor);
    owner.areaAdapter.notifyDataSetChanged();
  }
}
