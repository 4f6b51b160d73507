/*
 * Applies background results to AssDetailActivity on the thread that created it, which is the main
 * thread because the activity builds it as a field initializer. Message 0x01 means member JSON
 * arrived, and message 0x03 closes the wait dialog with a share-timeout toast.
 */
package com.pelsatro.volunteer.plugins.assdetail;

import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

class ActivityHandler extends Handler {
    final AssDetailActivity activity;

    ActivityHandler(AssDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                // 保存成员信息，并展示
                String json = (String) msg.obj;
                // The JSON is cached before parsing, so the next initListeners call finds it and
                // skips the network.
                PrefsUtils.putString(AppUtils.getContext(), "assmessage", json);
                activity.userInfo = JsonUtil.fromJson(json, GetUserInfoBean.class);
                activity.onUserInfoReady();
                break;
            case 0x03: // 关闭等待框
                activity.closeWaitDailog();
                AppUtils.showToast("分享超时，请重试！");
                break;
        }
    }
}
