/*
 * Handles a row's join button in RunListAdapter. A virtual campaign with at least one team opens
 * ChoiceCropActivity with the campaign id. Every other case shows a loading dialog and runs
 * JoinMarketRunnable on TaskExecutor; that runnable posts the join and then dismisses the dialog.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.util.BaseDialog;
import com.pelsatro.volunteer.concurrent.TaskExecutor;

class JoinClickListener implements View.OnClickListener {

    final RunListAdapter adapter;
    final RunListBean bean;

    JoinClickListener(RunListAdapter adapter, RunListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // corpscount is parsed only when isvirtual is "1", so a null or non-numeric corpscount
        // throws only for virtual campaigns.
        if (!TextUtils.isEmpty(bean.isvirtual) && "1".equals(bean.isvirtual) && Integer.parseInt(bean.corpscount) > 0) {
            Intent i = new Intent(adapter.activity, ChoiceCropActivity.class);
            i.putExtra("marketid", bean.marketID);
            adapter.activity.startActivity(i);
        } else {
            adapter.activity.loadingDialog = BaseDialog.showMessageDialog(adapter.activity, "加载中");
            TaskExecutor.getInstance().execute(new JoinMarketRunnable(this));
        }

    }
}
