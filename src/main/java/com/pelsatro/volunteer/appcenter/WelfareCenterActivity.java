/*
 * Lists welfare coupons page by page and opens a coupon's details on tap. The first page loads
 * through WelfareLoadRunnable on TaskExecutor behind a loading dialog; pull-to-refresh runs
 * WelfareFirstPageTask and load-more runs WelfareNextPageTask while hasMore is true.
 * fetchWelfareList posts a page number and size and parses the reply into WelfareListBean items.
 * userType decides whether the "mine" button shows and whether it opens MyWelfareActivity or asks
 * for login.
 */
package com.pelsatro.volunteer.appcenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.WelfareListBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.BaseDialog;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 福利
 */
public class WelfareCenterActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener, RefreshListener {

    /**
     * Starts empty, not null; onItemClick reads coupon ids from it.
     */
    List<WelfareListBean> welfareList = new ArrayList<WelfareListBean>();
    int pageNum = 1;
    /**
     * Gate for onLoadMore: while false, no next-page task starts.
     */
    boolean hasMore = true;
    RefreshListView listView;
    Dialog loadingDialog;
    WelfareListAdapter adapter;
    private String userType;

    /**
     * Requests one page of 20 coupons; pageNum 3 sends pnum=3 and psize=20. Returns null for an
     * empty or failed reply, otherwise what JsonUtil parses, so callers must handle null.
     */
    protected List<WelfareListBean> fetchWelfareList(int pageNum) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pnum", "" + pageNum));
        params.add(new BasicNameValuePair("psize", "20"));

        String result = HttpUtils
                .post(
                        "http://www.welfare-platform.example/m.php/coupon/getcouponslist/", params);

        if (!TextUtils.isEmpty(result)) {
            return JsonUtil.fromJsonList(result,
                    new WelfareListTypeToken(this).getType());
        }

        return null;
    }



    @Override
    protected void initViews() {
        TextView welfareText = (TextView) findViewById(R.id.tv_centertitle);
        welfareText.setText("福利中心");
        ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        TextView mylikesText = (TextView) findViewById(R.id.btn_right);
        mylikesText.setText("我的");
        // The "mine" button shows only when userType is not "0"; onClick checks the same value
        // again.
        if (!"0".equals(userType)) {
            mylikesText.setVisibility(View.VISIBLE);
        }
        mylikesText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        listView = (RefreshListView) findViewById(R.id.listview_rlv);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        loadingDialog = BaseDialog.showMessageDialog(this, "加载中");
        // The first page loads off the main thread; the dialog opened just before is not dismissed
        // here.
        TaskExecutor.getInstance().execute(new WelfareLoadRunnable(this));
    }



    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_welfarecenter);
        // userType is read here once; initViews and onClick both compare it with "0".
        userType = PrefsUtils.getUserType(this);
    }

    @Override
    public void onRefresh() {
        // Each pull starts a new first-page task; nothing here cancels an earlier one.
        new WelfareFirstPageTask(this).execute();
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            new WelfareNextPageTask(this).execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                // userType "0" gets a login prompt instead of MyWelfareActivity.
                if ("0".equals(userType)) {
                    AppUtils.showToast("请登录");
                } else {
                    startActivity(new Intent(this, MyWelfareActivity.class));
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(AppUtils.getContext(), WelfareDetailActivity.class);
        // The click position is one ahead of the list index: position 1 opens welfareList element
        // 0.
        intent.putExtra("welfareid", welfareList.get(position - 1).couponid);
        startActivity(intent);
    }
}
