/*
 * Settings screen leading to account security, cache clearing, update check, message settings and
 * contact pages, plus logout. A stored user id of "0" means the user is signed out: the logout
 * button is hidden and account security opens LoginActivity. Cache clearing shows a dialog whose
 * views are kept in fields, runs CacheClearRunnable on a new thread and uses CacheClearHandler as
 * the activity's handler. deleteFilesIn is a static helper that empties a directory tree. Logout
 * resets preferences so the next SplashActivity launch neither logs in automatically nor shows the
 * guide.
 */
package com.pelsatro.volunteer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.net.AppUpdater;
import com.pelsatro.volunteer.net.UpdateListener;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.io.File;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    Handler handler = new CacheClearHandler(this);
    private TextView cacheMessage;

    private ProgressBar cacheProgress;

    private LinearLayout cacheProgressLayout;

    private AppUpdater updater;
    AlertDialog dialog;

    /**
     * With user id "0", tapping account security opens LoginActivity instead of SafeActivity; any
     * other id opens the requested target.
     */
    private void openIfLoggedIn(Class target) {
        if (PrefsUtils.getUserId(this).equals("0")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, target));
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_settings);
        RelativeLayout accountSecurityLayout = (RelativeLayout) findViewById(R.id.item_layout1);
        RelativeLayout clearCacheLayout = (RelativeLayout) findViewById(R.id.item_layout2);
        RelativeLayout checkUpgradeLayout = (RelativeLayout) findViewById(R.id.item_layout3);
        RelativeLayout messageSettingsLayout = (RelativeLayout) findViewById(R.id.item_layout4);
        RelativeLayout contactUsLayout = (RelativeLayout) findViewById(R.id.item_layout5);
        ((TextView) findViewById(R.id.title_textView)).setText("设置");
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        Button logoutButton = (Button) findViewById(R.id.btlogout);
        // 设置点击事件
        accountSecurityLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        checkUpgradeLayout.setOnClickListener(this);
        messageSettingsLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        // 设置退出按钮的可视性，如果没有登录，按钮不显示
        if (PrefsUtils.getUserId(this).equals("0")) {
            logoutButton.setVisibility(View.GONE);
        }
        // A long press on the contact row is handled apart from the short click set above.
        contactUsLayout.setOnLongClickListener(new SettingsLongClickListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 安全中心按钮
            case R.id.item_layout1:
                openIfLoggedIn(SafeActivity.class);
                break;
            // 清除缓存
            case R.id.item_layout2:
                showClearCacheDialog();
                break;
            // 检查更新
            case R.id.item_layout3:
                checkUpdate();

                break;
            // 消息设置
            case R.id.item_layout4:
                intent = new Intent(AppUtils.getContext(), MessActivity.class);
                startActivity(intent);
                break;
            // 联系我们
            case R.id.item_layout5:
                intent = new Intent(AppUtils.getContext(), ContactActivity.class);
                startActivity(intent);
                break;
            // 退出按钮
            case R.id.btlogout:
                // Order matters: clear wipes every stored key, so the two flags must be written
                // after it or they would be lost. With remenber false, SplashActivity does not
                // auto-login, and with is_first true it opens NewMainActivity rather than
                // GuideActivity.
                PrefsUtils.clear(AppUtils.getContext());
                PrefsUtils.putBoolean(AppUtils.getContext(), "remenber", false);
                PrefsUtils.putBoolean(AppUtils.getContext(), "is_first",true);
                stopLocalSocketServer();
                intent = new Intent(AppUtils.getContext(), NewMainActivity.class);
                intent.putExtra("main_page",true);
                startActivity(intent);
                finish();
                break;
            // 返回按钮，跳转到首页
            case R.id.back_btn:
                intent = new Intent(AppUtils.getContext(), NewMainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    private void checkUpdate() {
        updater = new AppUpdater(this, true);
        // The cast fixes which checkUpdate overload the null argument binds to; no listener is
        // passed.
        updater.checkUpdate((UpdateListener) null);
    }

    private void showClearCacheDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // 删除缓存弹窗
        View view = View.inflate(this, R.layout.asseeriew_update, null);
        // These fields are set before the cleaning thread starts, so they already point at the new
        // dialog's views when that work runs.
        cacheMessage = (TextView) view.findViewById(R.id.item_layout3);
        cacheProgressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
        cacheProgress = (ProgressBar) view.findViewById(R.id.pBar);
        cacheMessage.setText("正在清理缓存，请稍后");
        // Cleaning starts before the dialog is shown and before dialog is assigned, so during that
        // short gap dialog still holds the previous value or null.
        clearCacheInBackground();
        dialogBuilder.setView(view);
        dialog = dialogBuilder.show();
    }

    /**
     * Empties a directory tree but keeps the directory itself; a null, missing or non-directory
     * argument does nothing. Example: calling it on cache holding a/b.txt recurses into a, deletes
     * b.txt, then deletes a, leaving cache empty. The result of delete is not checked, so a file
     * that cannot be deleted stays, and deleting its parent then fails too.
     */
    static void deleteFilesIn(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles can return null, for example on an I/O error, so this guard prevents a
            // NullPointerException.
            if (files != null) {
                for (File file : files) {
                    // 子目录先清空才能删除
                    deleteFilesIn(file);
                    // For a plain file the recursive call above returns at once and this delete
                    // removes the file.
                    file.delete();
                }
            }
        }
    }

    private void clearCacheInBackground() {
        CacheClearRunnable cacheRunnable = new CacheClearRunnable(this);
        new Thread(cacheRunnable).start();
    }
}
