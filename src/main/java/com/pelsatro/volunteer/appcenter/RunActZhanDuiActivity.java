/*
 * Shows the team ranking of one step campaign, identified by the marketid extra. initData finds
 * the summary and list views, opens a wait dialog and runs TeamListLoader on the task executor.
 * Pull-to-refresh and load-more each start a new task, and fetchTeams is the page request they
 * share: page number, page size 20 and campaign id.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.ZhanDuiListBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 战队排行：一个益步活动的战队总数、总步数、志愿者人数和战队列表
 */
public class RunActZhanDuiActivity extends BaseActivity implements View.OnClickListener,
        RefreshListener {
    /**
     * Null until something assigns it; nothing in this class creates the list.
     */
    List<ZhanDuiListBean> teamList;
    TeamListAdapter adapter;
    int pageNum = 1;
    boolean hasMore = true;
    RefreshListView listView;
    String marketId;
    String teamListUrl = "http://www.charity-steps.example/m.php/marketingtask/getteamlisttopthreeact";
    TextView teamCountView;
    TextView teamStepsView;
    TextView volunteersView;

    /**
     * Returns null for a null or empty reply, otherwise the JSON parsed as a list of
     * ZhanDuiListBean; pages count from 1 through pageNum.
     */
    List<ZhanDuiListBean> fetchTeams(int pnum) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pnum", pnum + ""));
        params.add(new BasicNameValuePair("psize", "20"));
        params.add(new BasicNameValuePair("marketid", marketId));
        String json = HttpUtils.post("http://www.charity-steps.example/m.php/marketingtask/getteamlist", params);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.fromJsonList(json, new ZhanDuiListTypeToken(this).getType());
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_runzhandui);
        Intent intent = getIntent();
        if (intent != null) {
            marketId = intent.getStringExtra("marketid");
        }
    }

    @Override
    protected void initData() {
        // These views are found before TeamListLoader is submitted, which is the last step of this
        // method.
        listView = (RefreshListView) findViewById(R.id.team_list);
        teamCountView = (TextView) findViewById(R.id.tv_team_count);
        teamStepsView = (TextView) findViewById(R.id.tv_team_steps);
        volunteersView = (TextView) findViewById(R.id.tv_team_volunteers);
        listView.setOnRefreshListener(this);
        showWaitDailog("加载中");
        TaskExecutor.getInstance().execute(new TeamListLoader(this));
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("战队排行");
        ImageButton ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ibtn_back.setVisibility(View.VISIBLE);
        ibtn_back.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Refresh always starts a task, whatever hasMore holds.
        new TeamListInitTask(this).execute();
    }

    @Override
    public void onLoadMore() {
        // hasMore gates only load-more; once it is false, reaching the list end starts nothing.
        if (hasMore) {
            new TeamListMoreTask(this).execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
        }
    }
}
