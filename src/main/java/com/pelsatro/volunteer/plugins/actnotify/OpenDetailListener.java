/*
 * Opens the web-view detail screen for a clicked list row. It passes the activity id as an int
 * extra and the organisation name as a string extra.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.Intent;
import android.view.View;

import com.pelsatro.volunteer.bean.ActivitiesInfo;

class OpenDetailListener implements View.OnClickListener {
    final ActivitiesInfo info;
    final ActivityListAdapter adapter;

    OpenDetailListener(ActivityListAdapter listAdapter, ActivitiesInfo info) {
        adapter = listAdapter;
        this.info = info;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.outer.context, ActDetailActivityWebView.class);
        // The id string is parsed to an int, so an actid that is not numeric throws
        // NumberFormatException on click.
        intent.putExtra("activity_id", Integer.parseInt(info.getActid()));
        intent.putExtra("orgname", info.getOrgname());
        adapter.outer.context.startActivity(intent);
    }
}
