/*
 * Click handler that RunListAdapter binds to a row's donate button; it opens the list activity's
 * donate dialog for that row's campaign id (marketID).
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

import com.pelsatro.volunteer.bean.RunListBean;

class DonateClickListener implements View.OnClickListener {

    final RunListAdapter adapter;
    final RunListBean bean;

    DonateClickListener(RunListAdapter adapter, RunListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showDonateDialog(bean.marketID);
    }
}
