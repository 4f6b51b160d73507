/*
 * Click handler that opens RunActActivity, using the RunActivity it was built with as the Intent's
 * context.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.view.View;

class OpenRunActListener implements View.OnClickListener {
    final RunActivity activity;

    OpenRunActListener(RunActivity runActivity) {
        activity = runActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RunActActivity.class));
    }

}
