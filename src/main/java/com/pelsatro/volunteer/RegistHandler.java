/*
 * Drives the registration screen from messages posted to it. What 1 handles the result of a code
 * request, what 2 the registration reply, what 123 a code delivered while smsReceiver is
 * registered, and what 3 a countdown tick for the get-code view. It reads and writes
 * RegistActivity's fields and views, so it has to be bound to the UI thread's looper.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.concurrent.DebugConfig;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

class RegistHandler extends Handler {
    final RegistActivity activity;

    RegistHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Only arg1 equal to 5 stores msg.obj as expectedCode. Any other arg1 shows a
                // different toast and leaves expectedCode unchanged.
                if (msg.arg1 == 5) {
                    activity.expectedCode = (String) msg.obj;

                    // in debug mode the received code is filled in directly
                    if (DebugConfig.isDebug()) {
                        activity.codeInput.setText(activity.expectedCode);
                        AppUtils.showToast("\u9a8c\u8bc1\u7801\u83b7\u53d6\u6210\u529f\uff0c\u8bf7\u8bbe\u7f6e\u5bc6\u7801");
                    } else {
                        AppUtils.showToast("\u9a8c\u8bc1\u7801\u5df2\u7ecf\u53d1\u9001\u5230\u624b\u673a\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
                    }
                } else {
                    AppUtils.showToast("\u9a8c\u8bc1\u7801\u83b7\u53d6\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
                break;
            case 2:
                GetCodeBean temp = JsonUtil.fromJson((String) msg.obj,
                        GetCodeBean.class);
                // Status 1 opens LoginActivity and closes this screen. Status -1, any other
                // status, or a reply that fails to parse only shows a toast, and the user stays on
                // this screen.
                if (temp != null && temp.status == 1) {
                    AppUtils.showToast("\u6ce8\u518c\u6210\u529f\uff0c\u8bf7\u91cd\u65b0\u767b\u9646");
                    activity.startActivity(new Intent(AppUtils.getContext(),
                            LoginActivity.class));
                    // The flag is set after startActivity but before finish; FetchUserInfoRunnable
                    // clears it once user info has been cached.
                    PrefsUtils.putBoolean(AppUtils.getContext(),
                            "is_message", true);
                    activity.finish();
                } else if(temp != null && temp.status == -1){
                    AppUtils.showToast("\u60a8\u586b\u5199\u7684\u624b\u673a\u53f7\u5df2\u88ab\u4eba\u6ce8\u518c\u4e86\uff0c\u8bf7\u76f4\u63a5\u767b\u5f55\uff0c\u6216\u6362\u4e00\u4e2a\u53f7\u7801");
                }else {
                    AppUtils.showToast("\u5bf9\u4e0d\u8d77\uff0c\u6ce8\u518c\u5931\u8d25");
                }
                break;
            case 123:
                String code = (String) msg.obj;
                activity.codeInput.setText(code);
                // After the first code is filled in, the receiver is unregistered and the field is
                // set to null, so no further codes arrive through it.
                activity.unregisterReceiver(activity.smsReceiver);
                activity.smsReceiver = null;
                break;
            case 3:
                // msg.obj must be a boxed Integer. For example, 5 shows the waiting text with 5 in
                // it and keeps the view unclickable, while 1 or less restores its text, background
                // and clickability.
                int arg1 = (Integer) msg.obj;
                if (arg1 > 1) {
                    activity.getCodeView.setText("\u91cd\u53d1\u7b49\u5f85" + arg1 + "\u79d2");
                    activity.getCodeView
                            .setBackgroundResource(R.drawable.regist_unsubmit_bg);
                    activity.getCodeView.setClickable(false);
                } else {
                    activity.getCodeView.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                    activity.getCodeView
                            .setBackgroundResource(R.drawable.regist_popup);
                    activity.getCodeView.setClickable(true);
                }
                break;
        }
    }
}
