/*
 * Lists the charity walking events in a pull-to-refresh list and opens a detail screen for the
 * tapped row. Events are fetched twenty per page with the current user id, which loadContentView
 * reads from preferences. The first load runs on TaskExecutor behind a loading dialog, and the
 * list is refreshed again on every onResume. Load-more requests start only while hasMore is true.
 * A donation dialog prefilled from StepSensor.stepCount hands the entered steps and the event id
 * to a click listener.
 */
package com.pelsatro.volunteer.appcenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RunActActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RefreshListener {
    RefreshListView refreshListView;
    List<RunListBean> runActList = new ArrayList<RunListBean>();
    RunListAdapter adapter;
    String userId;
    int pageNum = 1;
    String addOneUrl = "http://www.charity-steps.example/m.php/yrun/addone";
    int unfinishedCount = 0;
    boolean hasMore = true;
    Dialog loadingDialog;
    GetUserInfoBean userInfo;
    Dialog stepDialog;

    /**
     * Posts the page number, a fixed page size of 20 and the user id, then parses the reply into a
     * list. It returns null when the response is empty, so callers must check before replacing or
     * appending to runActList. The request runs on whatever thread calls this method.
     */
    List<RunListBean> fetchRunActs(int pageNum) {
        List<RunListBean> runActList = null;
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pnum", pageNum + ""));
        params.add(new BasicNameValuePair("psize", "20"));
        params.add(new BasicNameValuePair("uid", userId));
        String url = "http://www.charity-steps.example/m.php/marketingtask/getmarketinglist";
        String responseData = HttpUtils.post(url, params);
        if (!TextUtils.isEmpty(responseData)) {
            runActList = JsonUtil.fromJsonList(responseData, new RunListTypeToken(this)
                    .getType());
        }
        return runActList;
    }

    /**
     * The wait dialog is shown first so it is visible while DonateStepsRunnable works on the
     * TaskExecutor pool with the chosen step count and event id.
     */
    void donateSteps(final int donateSteps, final String runActId) {

        showWaitDailog("请稍候");
        TaskExecutor.getInstance().execute(
                new DonateStepsRunnable(this, donateSteps, runActId));

    }

    /**
     * Both the title and the input are filled with StepSensor.stepCount, so the default
     * donation is the whole remaining quota.
     */
    void showDonateDialog(final String runActId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View ll = AppUtils
                .inflateView(R.layout.dialog_donate_run_step);
        TextView tv_title = (TextView) ll.findViewById(R.id.title);
        final EditText edText = (EditText) ll.findViewById(R.id.editText);
        Button confirmDonate = (Button) ll
                .findViewById(R.id.btn_confirm_donate);
        Button cancelDonate = (Button) ll
                .findViewById(R.id.btn_cancel_donate);
        tv_title.setText("当前可捐赠步数：" + StepSensor.stepCount);
        edText.setText(StepSensor.stepCount + "");
        confirmDonate.setOnClickListener(new SubmitStepsListener(this,
                edText, runActId));
        cancelDonate.setOnClickListener(new DismissDialogListener(this));
        builder.setView(ll);
        // builder.show() creates and displays the dialog in one call, and keeping the returned
        // instance gives the activity a handle to it after this method returns.
        stepDialog = builder.show();

    }

    /**
     * Each pair of steps counts as 3 units and an odd leftover step as 1 unit, and each unit is
     * worth 50 × 0.01. For example, 4 steps gives 2 × 3 × 50 × 0.01 = 3.0, and 5 steps gives (2 ×
     * 3 + 1) × 50 × 0.01 = 3.5. Everything before the 0.01 is int arithmetic, so it overflows once
     * steps / 2 passes about 14.3 million.
     */
    Double calcStepAmount(final int steps) {

        if (steps % 2 == 0) {
            return (steps / 2) * 3 * 50 * 0.01;
        } else {
            return ((steps / 2) * 3 + 1) * 50 * 0.01;
        }

    }

    @Override
    protected void initListeners() {
        // The cached profile is JSON stored under "usermessage". When nothing is cached, userInfo
        // stays null.
        String usermessage = PrefsUtils.getString(AppUtils.getContext(),
                "usermessage", "");
        if (!TextUtils.isEmpty(usermessage)) {
            userInfo = JsonUtil.fromJson(usermessage,
                    GetUserInfoBean.class);
        }

    }

    @Override
    protected void initViews() {
        mTintManager.setStatusBarTintColor(0);
        LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // From KitKat on, the root is padded by the status bar height and given the title colour,
        // so the title bar sits below the status bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            ll_root.setPadding(0, SystemUtils.getStatusBarHeight(),0,0);
            ll_root.setBackgroundResource(R.color.blue_title);
        }

        RelativeLayout rl_title_root = (RelativeLayout) findViewById(R.id.rl_title_root);
        rl_title_root.setBackgroundResource(R.color.blue_title);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("益步活动");
        ImageButton ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ibtn_back.setVisibility(View.VISIBLE);
        ibtn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        refreshListView = (RefreshListView) findViewById(R.id.pullListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);

        showWaitDailog("加载中");
        TaskExecutor.getInstance().execute(new RunActLoadRunnable(this));
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_run_act);
        userId = PrefsUtils.getUserId(this);
    }

    @Override
    public void onRefresh() {
        new RefreshRunListTask(this).execute();
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            new LoadMoreRunListTask(this).execute();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(AppUtils.getContext(),
                RunActDetailActivity.class);
        // Row positions are one ahead of runActList indices, so tapping position 1 opens
        // runActList.get(0). The detail screen reads each extra back under the same key.
        intent.putExtra("runactid", runActList.get(position - 1).marketID);
        intent.putExtra("isjoin", runActList.get(position - 1).isjoin);
        intent.putExtra("countjoin", runActList.get(position - 1).countjoin);
        intent.putExtra("sumstep", runActList.get(position - 1).sumstep);
        intent.putExtra("valuedescription",
                runActList.get(position - 1).valuedescription);
        intent.putExtra("unitstep", runActList.get(position - 1).unitstep);
        intent.putExtra("isofficial", runActList.get(position - 1).isofficial);
        intent.putExtra("isvirtual", runActList.get(position - 1).isvirtual);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here reloads the list each time the screen returns to the front, for example
        // after coming back from the detail screen.
        onRefresh();
    }
}
