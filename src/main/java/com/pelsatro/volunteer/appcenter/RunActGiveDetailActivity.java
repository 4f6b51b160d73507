/*
 * Shows the donor ranking for one step campaign. The campaign id, participant count, step total
 * and display texts arrive as intent extras. initData opens a wait dialog and runs
 * LoadPeopleRunnable on the task executor, and the refresh list's pull and load-more callbacks
 * each start a new task. fetchPeople is the page request, 20 rows per page, and peopleList,
 * pageNum and hasMore are package-private state next to it.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.RunActPeopleBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 捐步排行：一个益步活动的参与者按捐赠步数排列
 */
public class RunActGiveDetailActivity extends BaseActivity implements View.OnClickListener,
        RefreshListener {
    List<RunActPeopleBean> peopleList = new ArrayList<RunActPeopleBean>();
    RankingAdapter adapter;
    /**
     * Page numbers start at 1; fetchPeople takes the page as a parameter and never advances this
     * field itself.
     */
    int pageNum = 1;
    boolean hasMore = true;
    RefreshListView listView;
    String unitStep;
    String valueDescription;
    TextView sumView;
    private String marketId;
    private String countJoin;
    private String sumStep;
    private String userId;

    /**
     * Sends marketid, the signed-in user id and the page number with page size 20. It returns null
     * when the reply is null or empty, and otherwise the JSON parsed as a list of
     * RunActPeopleBean.
     */
    List<RunActPeopleBean> fetchPeople(int pnum) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("marketid", marketId));
        params.add(new BasicNameValuePair("uid", userId));
        params.add(new BasicNameValuePair("pnum", pnum + ""));
        params.add(new BasicNameValuePair("psize", "20"));
        String json = HttpUtils.post("http://www.charity-steps.example/m.php/marketingtask/marketjoinlset", params);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.fromJsonList(json, new PeopleListTypeToken(this).getType());
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_rungivedetail);
        Intent intent = getIntent();
        if (intent != null) {
            marketId = intent.getStringExtra("marketid");
            countJoin = intent.getStringExtra("countjoin");
            sumStep = intent.getStringExtra("sumstep");
            valueDescription = intent.getStringExtra("valuedescription");
            unitStep = intent.getStringExtra("unitstep");
        }
        // The user id comes from preferences rather than the intent, so it is always the signed-in
        // user, whichever screen launched this one.
        userId = PrefsUtils.getUserId(this);
    }

    @Override
    protected void initData() {
        listView = (RefreshListView) findViewById(R.id.give_list);
        sumView = (TextView) findViewById(R.id.tv_give_sum);
        listView.setOnRefreshListener(this);
        showWaitDailog("加载中");
        TaskExecutor.getInstance().execute(new LoadPeopleRunnable(this));
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("捐赠详情");
        ImageButton ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ibtn_back.setVisibility(View.VISIBLE);
        ibtn_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_give_count)).setText(countJoin + "人参与");
        // sumView is only assigned in initData, so this line needs initData to run before
        // initViews.
        sumView.setText(sumStep);
    }

    @Override
    public void onRefresh() {
        new InitialLoadTask(this).execute(new Void[0]);
    }

    @Override
    public void onLoadMore() {
        // Once hasMore is false, further load-more callbacks start no task.
        if (hasMore) {
            new LoadMoreTask(this).execute(new Void[0]);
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
