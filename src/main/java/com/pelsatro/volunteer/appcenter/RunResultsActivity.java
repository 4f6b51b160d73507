/*
 * Shows one campaign's donation result for the signed-in user. The campaign id comes from the
 * marketid extra and the user id from preferences. initData finds the three result views, opens a
 * wait dialog and runs CorpsResultLoader on the task executor, while orgName, dayCount and sumStep
 * are not assigned in this class.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.PrefsUtils;

/**
 * 捐步结果：所在组织、坚持天数和贡献的步数
 */
public class RunResultsActivity extends BaseActivity implements View.OnClickListener {
    String marketId;
    String userId;
    String orgName;
    String dayCount;
    String sumStep;
    TextView orgView;
    TextView daysView;
    TextView stepsView;

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_runresults);
        Intent intent = getIntent();
        if (intent != null) {
            marketId = intent.getStringExtra("marketid");
        }
        // The user id is taken from preferences, not from the intent, so the result is always for
        // the signed-in user.
        userId = PrefsUtils.getUserId(this);
    }

    @Override
    protected void initData() {
        orgView = (TextView) findViewById(R.id.tv_result_org);
        daysView = (TextView) findViewById(R.id.tv_result_days);
        stepsView = (TextView) findViewById(R.id.tv_result_steps);
        // The wait dialog opened here is not closed anywhere in this class.
        showWaitDailog("加载中");
        TaskExecutor.getInstance().execute(new CorpsResultLoader(this));
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("捐赠结果");
        ImageButton ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ibtn_back.setVisibility(View.VISIBLE);
        ibtn_back.setOnClickListener(this);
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
