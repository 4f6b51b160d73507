/*
 * Shows the user's spending entries in a pull-to-refresh list and opens the matching welfare
 * detail screen when a row is tapped. initData sets the endpoint and the user id before starting
 * the first load thread, because loadPage reads both. Refresh and load-more run as AsyncTasks that
 * are given this activity, so page, hasMore, items and adapter are left package-visible for them.
 * loadPage makes one network request and parse, so it belongs off the UI thread.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.appcenter.WelfareDetailActivity;
import com.pelsatro.volunteer.bean.MyCostWelfareListBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TimeBankConsumeDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshListener {
    /**
     * Page counter starting at 1, shared with the load workers given this activity.
     */
    int page = 1;
    ConsumeDetailAdapter adapter;
    /**
     * onLoadMore starts a load-more task only while this is true.
     */
    boolean hasMore = true;
    private String url;
    private String userId;
    RefreshListView listView;
    /**
     * Entries in list order; onItemClick indexes into it, so it has to match the rows the list
     * view shows.
     */
    List<MyCostWelfareListBean> items = new ArrayList<MyCostWelfareListBean>();
    private Handler handler = new Handler();


    /**
     * Posts the user id, the page number and a psize of 20, then parses the reply as a list of
     * MyCostWelfareListBean through ConsumeListTypeToken. What comes back for an empty or invalid
     * reply depends on JsonUtil.fromJsonList.
     */
    protected List<MyCostWelfareListBean> loadPage(int page) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", this.userId));
        params.add(new BasicNameValuePair("pnum", page + ""));
        params.add(new BasicNameValuePair("psize", "20"));
        String result = HttpUtils.post(this.url, params);
        return JsonUtil.fromJsonList(result, new ConsumeListTypeToken(this).getType());
    }

    @Override
    protected void initViews() {
        super.initViews();
        final TextView textView = (TextView) findViewById(R.id.tv_titlebar);
        final ImageButton backButton = (ImageButton) findViewById(R.id.ibtn_back);
        textView.setText("支出明细");
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        this.url = "http://www.volunteer-app.example/m.php/user/getoneselfconsumelist/";
        this.userId = PrefsUtils.getUserId(this);

        // Started only after url and userId are set above, since loading reads both.
        new LoadConsumeDetailThread(this).start();
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_timebank_consume_log);

        this.listView = ((RefreshListView) findViewById(R.id.lv_payout_logs));
        this.listView.setOnRefreshListener(this);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        new RefreshConsumeTask(this).execute(new Void[0]);
    }

    @Override
    public void onLoadMore() {
        if (this.hasMore)
            new LoadMoreConsumeTask(this).execute(new Void[0]);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Intent intent = new Intent(AppUtils.getContext(), WelfareDetailActivity.class);
        // position - 1 skips the list header
        intent.putExtra("welfareid", this.items.get(position - 1).infoid);
        this.startActivity(intent);
    }


}
