/*
 * Main-thread end of the password change flow. PasswordChangeRunnable posts code 1 with the
 * server's raw reply, or code 2 when the reply was empty. Under code 1, the reply is parsed into a
 * status: 1 sends the user to LoginActivity and finishes this activity, and -1 on the first
 * attempt triggers one retry. A null parse, a repeated -1, status 0 and any other status each show
 * a toast.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;

class PasswordChangeHandler extends Handler {

    final SafeActivity activity;

    PasswordChangeHandler(SafeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                GetCodeBean bean = JsonUtil.fromJson((String) message.obj, GetCodeBean.class);
                if (bean == null) {
                    AppUtils.showToast("\u5bf9\u4e0d\u8d77\uff0c\u66f4\u6539\u5931\u8d25");
                } else if (bean.status == 1) {
                    AppUtils.showToast("\u5bc6\u7801\u66f4\u6539\u6210\u529f\uff0c\u8bf7\u91cd\u65b0\u767b\u9646");
                    Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (activity.hashOldPassword && bean.status == -1) {
                    // retry once with the old password sent as entered
                    activity.hashOldPassword = false;
                    // hashOldPassword was just cleared, so if the retry also returns -1 it falls
                    // through to the plain -1 branch below instead of retrying again.
                    activity.changePassword();
                } else if (bean.status == -1) {
                    AppUtils.showToast("\u60a8\u7684\u65e7\u5bc6\u7801\u4e0d\u6b63\u786e");

                } else if (bean.status == 0) {
                    AppUtils.showToast("\u60a8\u7684\u65b0\u65e7\u5bc6\u7801\u4e00\u6837\u65e0\u9700\u4fee\u6539");

                } else {
                    AppUtils.showToast("\u5bf9\u4e0d\u8d77\uff0c\u66f4\u6539\u5931\u8d25");

                }
                break;
            // Code 2 means the request returned nothing, so it is reported as a network problem.
            case 2:
                AppUtils.showToast("\u7f51\u7edc\u95ee\u9898\uff0c\u8bf7\u91cd\u8bd5");
                break;
            default:
                break;
        }
    }
}
