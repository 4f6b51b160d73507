/*
 * Pull-to-refresh task that fetches the first page of 20 organizations in the background and then
 * puts them at the head of the adapter on the main thread. Unlike LoadMoreOrgTask, it leaves
 * pageIndex unchanged.
 */
package com.pelsatro.volunteer;

import android.os.AsyncTask;
import android.view.View;

import com.pelsatro.volunteer.bean.OrgBean;
import com.pelsatro.volunteer.net.OrgApi;

import java.util.List;

class LoadOrgTask extends AsyncTask<Void, Void, List<OrgBean>> {

    final DetailActivity activity;

    LoadOrgTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<OrgBean> doInBackground(Void... params) {
        return OrgApi.fetchOrgs("20", 1);
    }

    @Override
    protected void onPostExecute(List<OrgBean> orgBeanList) {
        // A null or empty result leaves the adapter untouched, but the refresh indicator and
        // loading layout are still cleared below.
        if (orgBeanList != null) {
            if (orgBeanList.size() > 0) {
                this.activity.orgAdapter.prependOrgs(orgBeanList);
                this.activity.orgAdapter.notifyDataSetChanged();
            }
        }
        this.activity.orgListView.stopRefresh();
        if (this.activity.dialogLayout != null && this.activity.dialogLayout.isShown()) {
            this.activity.dialogLayout.setVisibility(View.GONE);
        }
    }
}
