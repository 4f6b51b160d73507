/*
 * Runs the news plugin: a WebView opens the server's news index page for the stored package name
 * and user id, and a share button turns the article being read into a share dialog.
 * NewsWebViewClient records each followed link in currentUrl and shows the share button once the
 * WebView has history. A share tap queues a 10 second timeout on NewsHandler, opens the wait
 * dialog and starts NewsLoadTask on a new thread. That task parses the id from currentUrl, fetches
 * the article and passes it to showShare, which runs ShareTask on the main thread. ShareSDK is
 * started in loadContentView and stopped in onDestroy.
 */
package com.pelsatro.volunteer.plugins.news;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.NewsDetailBean;
import com.pelsatro.volunteer.concurrent.PluginEntry;
import com.pelsatro.volunteer.concurrent.PluginInfo;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareDialog;

import java.util.regex.Pattern;

public class NewsActivity extends BaseActivity implements View.OnClickListener, PluginEntry {
    LinearLayout loadingView;
    WebView webView;
    TextView shareButton;
    RelativeLayout contentLayout;

    /**
     * Written only by NewsWebViewClient.shouldOverrideUrlLoading, so the first index page never
     * lands here; while it is still empty, parseNewsId returns -1 and a share tap only logs.
     */
    String currentUrl = "";
    ShareDialog shareDialog;

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so NewsHandler's dialog and toast work runs there.
     */
    Handler handler = new NewsHandler(this);

    private boolean isDigit(char c) {
        // Matches one ASCII digit 0-9 only; the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]");
        return pattern.matcher(String.valueOf(c)).matches();
    }

    // Reads the number after "id/" or "id=": -1 for an empty url, -2 when no id follows.
    final int parseNewsId(String url) {
        int rv = -1;
        StringBuffer digits = new StringBuffer();
        String idPart = "";
        if (!TextUtils.isEmpty(url)) {
            // "id/" wins over "id=" when both appear, and split with limit 2 keeps everything
            // after the first match, e.g. ".../detail/id/123.html" gives "123.html", then digits
            // "123" and 123.
            if (url.contains("id/")) {
                idPart = url.split("id/", 2)[1];
            } else if (url.contains("id=")) {
                idPart = url.split("id=", 2)[1];
            }
            if (!TextUtils.isEmpty(idPart)) {
                // Digits are collected only up to the first non-digit, so "45abc" yields 45, "abc"
                // yields -2, and a run too long for an int makes Integer.parseInt throw
                // NumberFormatException.
                for (int i = 0; i < idPart.length(); i++) {
                    if (isDigit(idPart.charAt(i))) {
                        digits.append(idPart.charAt(i));
                    } else {
                        break;
                    }
                }
                if (digits.length() > 0) {
                    rv = Integer.parseInt(digits.toString());
                } else {
                    rv = -2;
                }
            } else {
                // A url that ends right after the marker, or has neither marker, leaves idPart
                // empty and lands here.
                rv = -2;
            }
        }
        return rv;
    }

    /**
     * One Runnable is shared, and each share tap starts a new Thread running it.
     */
    Runnable shareTask = new NewsLoadTask(this);

    @Override
    public PluginInfo getPluginInfo() {
        return new PluginInfo(NewsActivity.class, R.string.plugin_news_name, R.drawable.plugin_news);
    }

    protected void showShare(NewsDetailBean bean) {
        // NewsLoadTask calls this from its worker thread, and ShareTask builds a dialog over the
        // activity's views, so it is posted to the main thread.
        AppUtils.runOnMainThread(new ShareTask(this, bean));
    }

    @Override
    protected void loadContentView() {
        ShareSDK.initSDK(AppUtils.getContext());
        setContentView(R.layout.layout_news);
        TextView title = (TextView) findViewById(R.id.title);
        ImageButton backButton = (ImageButton) findViewById(R.id.backBtn);
        title.setText(R.string.plugin_news_name);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        shareButton = (TextView) findViewById(R.id.rightBtn);
        shareButton.setText("分享");
        shareButton.setOnClickListener(this);

        loadingView = (LinearLayout) findViewById(R.id.loading_layout);
        webView = (WebView) findViewById(R.id.news_content_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays pages out at their own viewport width, zoomed out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new NewsWebViewClient(this));
        String loadingUrl = "http://www.app-server.example/news/index?packagename=" + PrefsUtils.getOrCachePackageName(this)
                + "&currentuserid=" + PrefsUtils.getUserId(this);
        com.lidroid.xutils.util.LogUtils.i("loading..." + loadingUrl);
        webView.loadUrl(loadingUrl);
        webView.requestFocus();
        // A positive "newscount" is copied into "newsindcount"; zero or a missing value leaves
        // "newsindcount" untouched.
        int count = PrefsUtils.getInt(this, "newscount", 0);
        if (count > 0) {
            PrefsUtils.putInt(this, "newsindcount", count);
        }
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // The back button walks the WebView history first and leaves the activity only
                // from the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.rightBtn:
                // The timeout is queued before the thread starts, so NewsLoadTask's
                // removeMessages(3) can cancel it. If the id is bad, the task neither cancels it
                // nor closes the dialog, so after 10 s NewsHandler closes the dialog and shows an
                // error toast.
                handler.sendEmptyMessageDelayed(3, 10 * 1000);
                showWaitDailog("分享中...");
                new Thread(shareTask).start();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(AppUtils.getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while there is history; otherwise the default handling
        // finishes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // shareDialog is null until the first share, and any share dialog still open is closed
        // when the activity resumes.
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
    }
}
