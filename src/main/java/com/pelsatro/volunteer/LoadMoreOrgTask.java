/*
 * Paging task for the organization list that fetches the next page of 20 after the activity's
 * pageIndex and appends it to the adapter. hasMoreOrgs is cleared while the fetch runs and set
 * back to true when the main-thread step ends.
 */
package com.pelsatro.volunteer;

import android.os.AsyncTask;
import android.view.View;

import com.pelsatro.volunteer.bean.OrgBean;
import com.pelsatro.volunteer.net.OrgApi;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class LoadMoreOrgTask extends AsyncTask<Void, Void, List<OrgBean>> {

    final DetailActivity activity;

    LoadMoreOrgTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<OrgBean> doInBackground(Void... params) {
        this.activity.hasMoreOrgs = false;

        // pageIndex is only read here and advances in onPostExecute only after a non-empty page
        // arrives. With pageIndex 2 this requests page 3, and if that fetch comes back empty the
        // next attempt requests page 3 again.
        return OrgApi.fetchOrgs("20", this.activity.pageIndex + 1);
    }

    @Override
    protected void onPostExecute(List<OrgBean> orgs) {
        // Null and empty results are treated alike and reported as no more organizations.
        if (orgs != null && orgs.size() > 0) {
            this.activity.orgAdapter.appendOrgs(orgs);
            this.activity.orgAdapter.notifyDataSetChanged();
            this.activity.pageIndex++;
        } else {
            AppUtils.showToast("无更多组织");
        }
        if (this.activity.dialogLayout != null && this.activity.dialogLayout.isShown()) {
            this.activity.dialogLayout.setVisibility(View.GONE);
        }
        // Load-more is stopped and the loading layout hidden in every outcome.
        this.activity.orgListView.stopLoadMore();
        this.activity.hasMoreOrgs = true;
    }
}
