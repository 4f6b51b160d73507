/*
 * Main-thread handler for the join screen. Message 1, sent by FetchInvitersTask once codeList is
 * filled, shows the inviter count and the avatar list. Message 3 closes the wait dialog and shows
 * a share-timeout toast.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.util.AppUtils;

class RequestJoinHandler extends Handler {
  final RequestJoinActActivity activity;

  RequestJoinHandler(RequestJoinActActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.subtitleView.setText("感谢" + activity.codeList.size() + "位活动爱心传播者");
        activity.avatarList.setAdapter(new InviterAvatarAdapter(activity));
        break;

      case 3:
        activity.closeWaitDailog();
        AppUtils.showToast("分享超时，请重试！");
        break;
    }
  }
}
