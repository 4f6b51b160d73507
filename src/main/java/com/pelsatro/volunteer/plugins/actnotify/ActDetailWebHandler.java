/*
 * Plays the same role as the detail handler, but for the web-view detail screen. What 1 parses
 * activity JSON into activityInfo and calls showActivityInfo. What 2 turns a join reply's status
 * into a dialog whose buttons are WebActDetailOkListener and WebActDetailCancelListener. In both
 * cases obj is cast to String, so senders must put the raw reply text there.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.bean.GetActivityInfoBean;
import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.util.JsonUtil;

class ActDetailWebHandler extends Handler {
    final ActDetailActivityWebView activity;

    /**
     * The no-argument super constructor binds to the creating thread's looper, so this handler
     * must be built on the UI thread.
     */
    ActDetailWebHandler(ActDetailActivityWebView webActivity) {
        super();
        activity = webActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String actInfoJson = (String)msg.obj;
                this.activity.activityInfo = JsonUtil.fromJson(actInfoJson, GetActivityInfoBean.class);
                this.activity.showActivityInfo();
                break;
            case 2:
                String json = (String)msg.obj;
                GetCodeBean codeBean = JsonUtil.fromJson(json, GetCodeBean.class);
                AlertDialog.Builder confirm = new AlertDialog.Builder(activity);
                // A null bean means the reply did not parse and is shown as a network problem.
                // Statuses -1 through -7 map to fixed messages, and zero or other negatives map to
                // a generic failure.
                if (codeBean != null) {
                    if (codeBean.status == -1) {
                        confirm.setMessage("您已经报过名了");
                    } else if (codeBean.status == -2) {
                        confirm.setMessage("用户ID或活动ID为空或0");
                    } else if (codeBean.status == -3) {
                        confirm.setMessage("非义工用户，不能报名");
                    } else if (codeBean.status == -4) {
                        confirm.setMessage("活动不存在");
                    } else if (codeBean.status == -5) {
                        confirm.setMessage("已经过了报名日期，不能报名了");
                    } else if (codeBean.status == -6) {
                        confirm.setMessage("活动未上线");
                    } else if (codeBean.status == -7) {
                        confirm.setMessage("已签过到");
                    } else if (codeBean.status > 0) {
                        // Only a positive status counts as a successful join, and it opens the
                        // result dialog chosen by withIndividual.
                        activity.showResultDialog(activity.withIndividual);
                    } else {
                        confirm.setMessage("对不起，报名失败");
                    }
                } else {
                    confirm.setMessage("请检查您的网络");
                }


                confirm.setPositiveButton("确定", new WebActDetailOkListener(this));
                confirm.setNegativeButton("取消", new WebActDetailCancelListener(this));
                // A dialog that is still visible blocks a new one, so only one dialog at a time is
                // held in the activity's dialog field.
                if (activity.dialog == null || !activity.dialog.isShowing()) {
                    activity.dialog = confirm.show();
                    break;
                }
        }

    }
}
