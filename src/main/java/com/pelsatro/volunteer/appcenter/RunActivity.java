/*
 * Shows live steps, distance and calories from the shared StepSensor count, plus local air quality
 * and the user's current step campaigns. onResume sets running and starts a StepPollingThread, and
 * onPause clears running and saves elapsedTime. The polling thread and StepHandler both receive
 * this activity and its package-private fields. initData starts the air quality and campaign
 * loaders on the task executor.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 益步首页：实时步数、距离、消耗、空气质量和当前参加的益步活动
 */
public class RunActivity extends BaseActivity implements View.OnClickListener {
    // 每步 0.75 米，与 calcStepAmount 的换算相同
    private static final double STRIDE = 0.75;

    ImageView stepAnimView;
    // StepHandler 只处理 1、2、3、5，动画从帧 1 开始
    int frame = 1;
    Handler handler = new StepHandler(this);
    boolean running;
    /**
     * startTime is reset on every resume. elapsedTime is not written in this class, and
     * pausedElapsedTime keeps its value from the last pause.
     */
    long startTime, pausedElapsedTime, elapsedTime;
    // rate 为每公里消耗，与捐步时的 energy 换算（55 × 公里）相同
    double distance, rate = 55, averageSpeed;
    /**
     * Static, so the value outlives this activity and is shared by every instance.
     */
    static double calories;
    int steps;
    TextView stepView, distanceView, calorieView, linkView, aqiView;
    TextView firstMarketView, firstSponsorView, secondMarketView, secondSponsorView;
    View bottomLayout, iconView, ringView;
    Animation pulseAnimation;
    String aqiUrl = "http://www.charity-steps.example/apistore/aqiservice/aqi";
    String cityParam;
    String apiKey = "";
    String userId;
    String joinedMarketUrl = "http://www.charity-steps.example/m.php/marketingtask/marketjoinbymy";
    String marketUrl = "http://www.volunteer-service.example/m.php/marketingtask/effectivemarket";
    String assName;
    List<RunListBean> runList, historyList;

    /**
     * Distance comes from the shared count, so 4000 steps give 3000.0.
     */
    void computeDistance() {
        distance = StepSensor.stepCount * STRIDE;
    }

    /**
     * Reads the shared static count at call time; steps taken later show up only on the next call.
     */
    void computeSteps() {
        steps = StepSensor.stepCount;
    }

    /**
     * "####.##" rounds half-even to at most two decimals and drops trailing zeros: 3.456 gives
     * "3.46", 3.0 gives "3" and 0.004 gives "0". The result is then swapped for the zeroeest
     * string when it equals the zeroer string.
     */
    String formatNumber(Double number) {
        String ret = new DecimalFormat("####.##").format(number);
        if (ret.equals(getString(R.string.zeroer))) {
            ret = getString(R.string.zeroeest);
        }
        return ret;
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_run);
        userId = PrefsUtils.getUserId(this);
        assName = PrefsUtils.getAssName(this);
        GetUserInfoBean userInfo = PrefsUtils.getUserInfo(this);
        // A missing profile or city becomes an empty name, which gives "city=". A city named "New
        // York" becomes "city=New+York".
        String city = userInfo != null && userInfo.city != null ? userInfo.city : "";
        try {
            cityParam = "city=" + URLEncoder.encode(city, "UTF-8");
        } catch (Exception e) {
            cityParam = "city=";
        }
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("益步");
        ImageButton ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ibtn_back.setVisibility(View.VISIBLE);
        ibtn_back.setOnClickListener(this);
        stepAnimView = (ImageView) findViewById(R.id.iv_step_anim);
        stepView = (TextView) findViewById(R.id.tv_run_steps);
        distanceView = (TextView) findViewById(R.id.tv_run_distance);
        calorieView = (TextView) findViewById(R.id.tv_run_calorie);
        aqiView = (TextView) findViewById(R.id.tv_run_aqi);
        linkView = (TextView) findViewById(R.id.tv_run_link);
        firstMarketView = (TextView) findViewById(R.id.tv_run_market1);
        firstSponsorView = (TextView) findViewById(R.id.tv_run_sponsor1);
        secondMarketView = (TextView) findViewById(R.id.tv_run_market2);
        secondSponsorView = (TextView) findViewById(R.id.tv_run_sponsor2);
        bottomLayout = findViewById(R.id.ll_run_banner);
        iconView = findViewById(R.id.iv_run_market_icon);
        ringView = findViewById(R.id.iv_run_ring);
        // The banner and the link each get their own OpenRunActListener, and the close icon uses
        // HideBannerListener.
        bottomLayout.setOnClickListener(new OpenRunActListener(this));
        linkView.setOnClickListener(new OpenRunActListener(this));
        findViewById(R.id.iv_run_banner_close).setOnClickListener(new HideBannerListener(this));

        // The true argument makes both animations share one interpolator. Together they grow the
        // view 1.3 times about its centre while fading it from full to 0.2 alpha over one second.
        AnimationSet pulse = new AnimationSet(true);
        pulse.addAnimation(new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        pulse.addAnimation(new AlphaAnimation(1f, 0.2f));
        pulse.setDuration(1000);
        pulseAnimation = pulse;
        pulseAnimation.setAnimationListener(new BlinkAnimationListener(this));
    }

    @Override
    protected void initData() {
        TaskExecutor.getInstance().execute(new AirQualityLoader(this));
        TaskExecutor.getInstance().execute(new RunActivityLoader(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        startTime = System.currentTimeMillis();
        // A new polling thread starts on every resume and receives this activity, whose running
        // flag onPause clears.
        new StepPollingThread(this).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
        pausedElapsedTime = elapsedTime;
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
