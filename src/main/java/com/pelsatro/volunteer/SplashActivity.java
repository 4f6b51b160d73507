/*
 * Splash screen that fades in its layout over two seconds and then decides where to go next. While
 * loading, it resets the remote_login flag, stores a package name and calls
 * BaseApplication.checkBacktrace. When the animation ends, it reads the channel resource and
 * branches on the stored remenber and is_first flags.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppInfoHelper;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

/**
 * 开机画面（闪屏）页面
 *
 */
public class SplashActivity extends BaseActivity implements Animation.AnimationListener {
    String channel;

    private void loadChannel() {
        /**
         * 读取渠道字符串，仍为占位符时在后台另行处理
         */
        channel = AppUtils.getStringRes(R.string.channel);
        // Compared exactly with the unformatted "%1$s" pattern; any other channel value skips the
        // background task.
        if ("%1$s".equals(channel)) {
            TaskExecutor.getInstance().execute(new SdkKeyFetcher(this));
        }
    }

    private void autoLogin() {
        // 开始异步登陆
        new QuickLoginTask(this).execute(new Void[0]);
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.splash_activity);
        PrefsUtils.putBoolean(AppUtils.getContext(), "remote_login", false);
        LinearLayout container = (LinearLayout) findViewById(R.id.Linearlayout1);
        // Alpha goes from 0 to 1 over 2000 ms; setFillAfter keeps the layout fully opaque once the
        // animation ends.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        container.startAnimation(animation);
        // Attaching the listener after startAnimation still works, because the animation only runs
        // on later frames.
        animation.setAnimationListener(this);
        // 保存应用包名到prefs
        AppInfoHelper appInfo = new AppInfoHelper(this);
        String packageName = appInfo.getPackageName();
        // Uses the app's own package name when the helper returns null or an empty string.
        PrefsUtils.putString(this, "package_name", TextUtils.isEmpty(packageName) ? getPackageName()
                : packageName);
        BaseApplication.checkBacktrace();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束后跳转，并结束这个SplashActivity（自动登录时除外）
        loadChannel();
        boolean is_first = PrefsUtils.getBoolean(this, "is_first", false);
        boolean remember = PrefsUtils.getBoolean(this, "remenber", false);
        // With remenber true, QuickLoginTask starts; otherwise is_first picks NewMainActivity when
        // true, or GuideActivity when false, which is also the default when the flag is unset.
        if (remember) {
            autoLogin();
        } else {
            if (is_first) {
                startActivity(new Intent(this, NewMainActivity.class));
            } else {
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
