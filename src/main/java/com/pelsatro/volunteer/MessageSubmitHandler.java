/*
 * Shows the outcome of a feedback submission as a toast. What 1 carries the server's JSON reply as
 * a string, and what 2 means the reply was empty.
 */
package com.pelsatro.volunteer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetPeopleInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;

class MessageSubmitHandler extends Handler {
    final MessActivity activity;

    MessageSubmitHandler(MessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        GetPeopleInfoBean info = null;
        switch (msg.what) {
            case 1:
                String jsonString = (String) msg.obj;
                info = JsonUtil.fromJson(jsonString, GetPeopleInfoBean.class);
                if (info != null) {
                    // Status "1" and status "0" each show their own toast. Any other status, or an
                    // empty one, shows nothing at all.
                    if (!TextUtils.isEmpty(info.status)) {
                        if (info.status.equals("1")) {
                            AppUtils.showToast("\u610f\u89c1\u53cd\u9988\u6210\u529f,\u8c22\u8c22\u60a8\u7684\u53c2\u4e0e");
                        } else if (info.status.equals("0")) {
                            AppUtils.showToast("\u4fdd\u5b58\u5931\u8d25");
                        }
                    }
                } else {
                    // A reply that does not parse into GetPeopleInfoBean shows the same toast as
                    // an empty reply under what 2.
                    AppUtils.showToast("\u64cd\u4f5c\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
                break;
            case 2:
                AppUtils.showToast("\u64cd\u4f5c\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                break;
        }
    }
}
