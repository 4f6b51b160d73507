/*
 * Main-thread handler for NewsActivity whose only handled message, 3, closes the wait dialog and
 * shows a failure toast when the share fetch has not answered in time.
 */
package com.pelsatro.volunteer.plugins.news;

import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.util.AppUtils;

class NewsHandler extends Handler {
    final NewsActivity activity;

    NewsHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // the share request timed out
            case 3:
                activity.closeWaitDailog();
                AppUtils.showToast("获得新闻信息失败，请重试！");
                break;
            default:
                break;
        }
    }
}
