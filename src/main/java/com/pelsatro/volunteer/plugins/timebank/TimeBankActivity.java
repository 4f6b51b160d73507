/*
 * Shows the user's time bank balances, a coupon strip, and buttons to the related screens. Each
 * onResume calls scheduleRefresh, which starts a LoadTimeBankThread and queues message 3 for
 * TimeBankHandler ten seconds later, and loadBalance, which hands LoadYiBeiInfoTask to the shared
 * TaskExecutor. onPause removes the queued message 3 so nothing is delivered while paused. The
 * claim button starts ClaimYiBeiTask only when unclaimedYiBei is positive. fetchCoupons makes its
 * HTTP call on the calling thread.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.YiBeiCostDetailActivity;
import com.pelsatro.volunteer.appcenter.WelfareCenterActivity;
import com.pelsatro.volunteer.bean.WelfareListBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TimeBankActivity extends BaseActivity implements View.OnClickListener {
    TextView totalBalance;
    TextView availableBalance;
    TextView usedBalance;
    TextView donatedBalance;
    TextView expiredBalance;
    TextView rewardBalance;
    LinearLayout loadingLayout;
    ScrollView scrollView;

    HorizontalListView couponList;
    TextView balanceView;
    TextView pointsView;
    TextView claimButton;
    WelfareImageAdapter couponAdapter;
    String userId;

    Thread costSummaryThread, timeBankThread;
    long timeBankSeconds;
    List<WelfareListBean> coupons = new ArrayList<WelfareListBean>();
    /**
     * Starts at 0, so claim taps do nothing until it is set positive.
     */
    int unclaimedYiBei = 0;

    /**
     * Created at field init on the main thread, so the no-argument Handler delivers message 3
     * there.
     */
    Handler handler = new TimeBankHandler(this);

    final void scheduleRefresh() {
        loadTimeBank();
        // 10 sec
        handler.sendEmptyMessageDelayed(3, 10 * 1000);
    }

    final void loadCostSummary() {
        // The previous worker is interrupted before a new one starts; Thread.interrupt only sets a
        // flag, so the old thread ends early only if it checks for it.
        if (costSummaryThread != null) {
            costSummaryThread.interrupt();
            costSummaryThread = null;
        }
        costSummaryThread = new LoadCostSummaryThread(this);
        costSummaryThread.start();
    }

    private void loadTimeBank() {
        if (timeBankThread != null) {
            timeBankThread.interrupt();
            timeBankThread = null;
        }
        timeBankThread = new LoadTimeBankThread(this);
        timeBankThread.start();
    }

    final void loadBalance() {
        // Unlike the two methods above, this queues a task on the shared executor and keeps no
        // reference to it.
        TaskExecutor.getInstance().execute(new LoadYiBeiInfoTask(this));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView title = (TextView) findViewById(R.id.title);
        ImageButton rightButton = (ImageButton) findViewById(R.id.rightSettingsBtn);
        ImageButton backButton = (ImageButton) findViewById(R.id.backBtn);
        title.setText("时间银行");
        rightButton.setImageResource(R.drawable.icon_setting);
        rightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        super.initData();
        totalBalance = (TextView) findViewById(R.id.total_balance);
        availableBalance = (TextView) findViewById(R.id.available_balance);
        usedBalance = (TextView) findViewById(R.id.used_balance);
        donatedBalance = (TextView) findViewById(R.id.donated_balance);
        expiredBalance = (TextView) findViewById(R.id.expired_balance);
        rewardBalance = (TextView) findViewById(R.id.rewarded_balance);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        // The inline loading layout is hidden from the start, and the wait dialog opened at the
        // end of initData signals loading instead.
        loadingLayout.setVisibility(View.GONE);
        findViewById(R.id.serviceBtn).setOnClickListener(this);
        findViewById(R.id.changePwdBtn).setOnClickListener(this);
        findViewById(R.id.canUseStoresBtn).setOnClickListener(this);
        balanceView = (TextView) findViewById(R.id.currentBalance);
        pointsView = (TextView) findViewById(R.id.currentPoint);
        claimButton = (TextView) findViewById(R.id.exchangeHistory);
        claimButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.exchangeDetail)).setOnClickListener(this);
        couponList = (HorizontalListView) findViewById(R.id.horizontal_list);
        userId = PrefsUtils.getUserId(this);

        showWaitDailog("加载中");
    }

    @Override
    protected void loadContentView() {
        super.loadContentView();
        setContentView(R.layout.layout_time_bank_main);
    }

    protected List<WelfareListBean> fetchCoupons() {
        List<WelfareListBean> rv = null;
        List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
        // Posts pnum=1 and psize=4; an empty reply returns null, otherwise whatever
        // JsonUtil.fromJsonList builds for the type supplied by WelfareListTypeToken.
        data.add(new BasicNameValuePair("pnum", "1"));
        data.add(new BasicNameValuePair("psize", "4"));
        String json = HttpUtils.post("http://www.app-server.example/m.php/coupon/getcouponslist/", data);
        if (!TextUtils.isEmpty(json)) {
            rv = JsonUtil.fromJsonList(json, new WelfareListTypeToken(this).getType());
        }
        return rv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.rightSettingsBtn:
                startActivity(new Intent(this, TimeBankSettingsActivity.class));
                break;
            case R.id.canUseStoresBtn:
                startActivity(new Intent(this, TimeBankStoreDetailActivity.class));
                break;
            case R.id.serviceBtn:
                startActivity(new Intent(this, WelfareCenterActivity.class));
                break;
            case R.id.changePwdBtn:
                startActivity(new Intent(this, TimeBankConsumeDetailActivity.class));
                break;
            case R.id.exchangeHistory: {
                // Taps with nothing to claim are ignored without opening the wait dialog.
                if (unclaimedYiBei > 0) {
                    showWaitDailog("加载中");
                    TaskExecutor.getInstance().execute(new ClaimYiBeiTask(this));
                }
                break;
            }
            case R.id.exchangeDetail: {
                startActivity(new Intent(this, YiBeiCostDetailActivity.class));
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this, the queued refresh message would still be delivered after the screen
        // leaves the foreground.
        handler.removeMessages(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so each return restarts the timer and
        // replaces the running LoadTimeBankThread.
        scheduleRefresh();
        loadBalance();
    }

}
