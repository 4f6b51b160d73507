/*
 * Shows the user's income and expense records in a RefreshListView with pull-to-refresh and
 * paging. loadContentView reads the user id, and initData opens a loading dialog and runs
 * CostDetailLoader. The refresh listener starts a CostLoadTask, or a CostLoadMoreTask when hasMore
 * allows it. The list data, adapter, page state and total TextViews are package-private fields, so
 * classes in this package that hold this activity can reach them. fetchPage makes a synchronous
 * HTTP post, so it belongs on a background thread.
 */
package com.pelsatro.volunteer;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.bean.YiBeiCostBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.BaseDialog;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.view.RefreshListener;
import com.pelsatro.volunteer.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 义贝开销明细页面
 *
 */
public class YiBeiCostDetailActivity extends BaseActivity implements View.OnClickListener,
        RefreshListener {

    CostListAdapter adapter;
    /**
     * Starts empty and is never null here.
     */
    List<YiBeiCostBean> items = new ArrayList<>();
    private String userId;
    TextView totalExpenseView;
    TextView totalIncomeView;
    RefreshListView listView;
    // 当前应该下载第几页的内容
    int pageNumber = 1;
    /**
     * Starts true; once it is false, onLoadMore makes no request.
     */
    boolean hasMore = true;

    Dialog loadingDialog;

    /**
     * Requests one page of 20 records for the stored user, sending the page number as text; for
     * example, page 3 sends pnum "3". It returns null when the response is empty, and otherwise
     * whatever JsonUtil parses using the list type from CostListTypeToken.
     */
    protected List<YiBeiCostBean> fetchPage(int page) {
        List<YiBeiCostBean> localList = null;
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userid", userId));
        params.add(new BasicNameValuePair("pnum", page + ""));
        params.add(new BasicNameValuePair("psize", "20"));
        String result = HttpUtils.post("http://www.charity-site.example/m.php/Yibei/getyibeidetail/", params);

        if (!TextUtils.isEmpty(result)) {
            localList = JsonUtil.fromJsonList(result, new CostListTypeToken(this).getType());
        }

        return localList;

    }

    @Override
    protected void initViews() {
        mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
        LinearLayout title = (LinearLayout) findViewById(R.id.title_linearLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            title.setPadding(0, SystemUtils.getStatusBarHeight(), 0, 0);
            title.setBackgroundColor(Color.RED);
        }
        ((TextView) findViewById(R.id.title_textView)).setText("收支明细");
        ImageButton btnTitle = (ImageButton) findViewById(R.id.back_btn);
        btnTitle.setVisibility(View.VISIBLE);
        btnTitle.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.title_layout)).setBackgroundColor(Color.RED);
    }

    @Override
    protected void initData() {
        totalExpenseView = (TextView) findViewById(R.id.textView2);
        totalIncomeView = (TextView) findViewById(R.id.textView3);
        listView = (RefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(this);

        loadingDialog = BaseDialog.showMessageDialog(this, "加载中");
        TaskExecutor.getInstance().execute(new CostDetailLoader(this));
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_consumer_detail);
        // userId is read here, so fetchPage depends on the content view having been loaded first.
        userId = PrefsUtils.getUserId(this);
    }

    @Override
    public void onRefresh() {
        // Refresh always runs and does not check hasMore.
        new CostLoadTask(this).execute(new Void[]{});
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            new CostLoadMoreTask(this).execute(new Void[]{});
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
