package com.pelsatro.volunteer.appcenter;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {

    final RunActDetailActivity activity;

    DismissDialogListener2(RunActDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.donateDialog.dismiss();
    }
}
