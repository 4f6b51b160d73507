/*
 * Closes the detail screen's current dialog, opens MyActivities and finishes the detail screen, so
 * going back does not return to it. The activity's dialog field must already be set when the click
 * arrives.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.Intent;
import android.view.View;

class ActDetailLeaveListener implements View.OnClickListener {
    final ActDetailActivity activity;

    ActDetailLeaveListener(ActDetailActivity act) {
        this.activity = act;
    }

    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.startActivity(new Intent(this.activity, MyActivities.class));
        this.activity.finish();
    }
}
