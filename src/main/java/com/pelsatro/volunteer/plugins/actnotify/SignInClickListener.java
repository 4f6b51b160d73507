/*
 * Sign-in button handler for a row. Before the activity's sign-in time it only shows a toast.
 * Otherwise it opens the QR scanner with request code 1, so the scan result comes back to the host
 * screen's onActivityResult.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.Intent;
import android.view.View;

import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.util.AppUtils;
import com.zxing.main.CaptureActivity;

class SignInClickListener implements View.OnClickListener {
  final MyActivitiesAdapter adapter;
  final ActivitiesInfo info;

  SignInClickListener(MyActivitiesAdapter adapter, ActivitiesInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override public void onClick(View view) {
    boolean hasStarted = ActivityStatusHelper.isSignInTime(info.getStarttime());
    if (!hasStarted) {
      AppUtils.showToast("未到签到时间");
      return;
    }
    Intent intent = new Intent(adapter.outer, CaptureActivity.class);
    // 通过startActivityForResult方法调起scan
    adapter.outer.startActivityForResult(intent, 1);
  }
}
