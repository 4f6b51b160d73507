/*
 * Opens the activity detail web view for the clicked row. It passes the activity id, parsed as an
 * int, and the organisation name as extras, and starts the intent from the adapter's host screen.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.Intent;
import android.view.View;

import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.util.AppUtils;

class OpenDetailClickListener implements View.OnClickListener {
  final MyActivitiesAdapter adapter;
  final ActivitiesInfo info;

  OpenDetailClickListener(MyActivitiesAdapter adapter, ActivitiesInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override public void onClick(View view) {
    Intent intent = new Intent(AppUtils.getContext(), ActDetailActivityWebView.class);
    // A non-numeric actid throws NumberFormatException here, inside the click handler.
    intent.putExtra("activity_id", Integer.parseInt(info.getActid()));
    intent.putExtra("orgname", info.getOrgname());
    adapter.outer.startActivity(intent);
  }
}
