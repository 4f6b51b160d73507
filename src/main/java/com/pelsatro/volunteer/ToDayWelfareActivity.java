/*
 * Daily charity hub with four entries, four share counts and a guide overlay that is shown until
 * it is closed. initViews paints the title bar red under a transparent status bar, and initData
 * wires the entries, the guide and the four count TextViews. initListeners shows a wait dialog and
 * runs ShareCountLoader through TaskExecutor. Three entries look up their target activity by name
 * through ActivityLoader, while the invite entry opens RequestActivity directly.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.concurrent.ActivityLoader;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.SystemUtils;

/**
 * 每日公益页面
 */
public class ToDayWelfareActivity extends BaseActivity implements View.OnClickListener {

    /** 专属引导页的条目布局 */
    private RelativeLayout guideLayout;

    /**
     * Package-private, so classes in this package that hold this activity can write the counts
     * into these views.
     */
    TextView orgShareCountView;
    TextView financeShareCountView;
    TextView inviteShareCountView;
    TextView actShareCountView;

    @Override
    protected void initListeners() {
        // The wait dialog opens before the loader is submitted, so it is already showing when the
        // background work finishes.
        showWaitDailog("加载中");
        TaskExecutor.getInstance().execute(new ShareCountLoader(this));
    }

    @Override
    protected void initViews() {
        mTintManager.setStatusBarTintColor(Color.TRANSPARENT);

        LinearLayout title = (LinearLayout) findViewById(R.id.title_linearLayout);
        // From KitKat on, the title is padded by the status bar height and painted red, so the red
        // bar also fills the area behind the transparent status bar; older versions skip both
        // steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            title.setPadding(0, SystemUtils.getStatusBarHeight(), 0, 0);
            int color = Color.RED;
            title.setBackgroundColor(color);
        }
        ((TextView) findViewById(R.id.title_textView)).setText("每日公益");
        ((RelativeLayout) findViewById(R.id.title_layout)).setBackgroundColor(Color.RED);
        ImageButton btnTitle = (ImageButton) findViewById(R.id.back_btn);
        btnTitle.setVisibility(View.VISIBLE);
        btnTitle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 每日公益引导页面，点击关闭按钮后不再显示
        ImageView closeGuide = (ImageView) findViewById(R.id.btn_what);
        closeGuide.setOnClickListener(this);
        guideLayout = (RelativeLayout) findViewById(R.id.iv_what);

        // Defaults to false, so the guide is shown until btn_what stores true.
        boolean what_yibei_dialog = PrefsUtils.getBoolean(this, "what_yibei", false);
        if (!what_yibei_dialog) {
            guideLayout.setVisibility(View.VISIBLE);
        }

        RelativeLayout item1 = (RelativeLayout) findViewById(R.id.fragment1_layout);
        RelativeLayout item2 = (RelativeLayout) findViewById(R.id.fragment2_layout);
        RelativeLayout item3 = (RelativeLayout) findViewById(R.id.fragment3_layout);
        RelativeLayout item4 = (RelativeLayout) findViewById(R.id.fragment4_layout);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);

        orgShareCountView = (TextView) findViewById(R.id.more_value1);
        financeShareCountView = (TextView) findViewById(R.id.more_value2);
        inviteShareCountView = (TextView) findViewById(R.id.more_value3);
        actShareCountView = (TextView) findViewById(R.id.more_value4);
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_welfare);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A raw Class, because ActivityLoader returns the target class named by a string.
        Class activityClass;

        switch (v.getId()) {
            case R.id.fragment1_layout:
                activityClass = ActivityLoader.loadActivityClass("assdetail.AssDetailActivity");
                // A null result means the class could not be loaded; the tap then does nothing and
                // shows no message.
                if (activityClass != null) {
                    intent = new Intent(this, activityClass);
                    startActivity(intent);
                }
                break;
            case R.id.fragment2_layout:
                activityClass = ActivityLoader.loadActivityClass("finance.FinanceActivity");
                if (activityClass != null) {
                    intent = new Intent(this, activityClass);
                    startActivity(intent);
                }
                break;
            // 邀请义工
            case R.id.fragment3_layout:
                intent = new Intent(this, RequestActivity.class);
                startActivity(intent);
                break;
            // 活动通知
            case R.id.fragment4_layout:
                activityClass = ActivityLoader.loadActivityClass("actnotify.ActNotifyActivity");
                if (activityClass != null) {
                    intent = new Intent(this, activityClass);
                    startActivity(intent);
                }
                break;
            // 返回按钮，关闭这个页面
            case R.id.back_btn:
                finish();
                break;
            // 专属引导页面的按钮
            case R.id.btn_what:
                guideLayout.setVisibility(View.GONE);
                // Stored so that initData leaves the guide hidden on later visits.
                PrefsUtils.putBoolean(this, "what_yibei", true);
                break;
            default:
                break;
        }
    }
}
