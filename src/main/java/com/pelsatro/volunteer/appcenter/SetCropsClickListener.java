package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.view.View;

/**
 * Click handler on the detail screen that opens SetCropsActivity with the current campaign's
 * marketID under the "marketid" extra, the same key JoinClickListener uses for ChoiceCropActivity.
 */
class SetCropsClickListener implements View.OnClickListener {
    final RunActDetailActivity activity;

    SetCropsClickListener(RunActDetailActivity runActDetailActivity) {
        this.activity = runActDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SetCropsActivity.class);
        intent.putExtra("marketid", activity.runAct.marketID);
        activity.startActivity(intent);
    }
}
