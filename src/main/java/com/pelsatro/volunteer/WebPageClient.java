/*
 * Ties the request page's progress bar to the WebView. The bar is shown when a page starts and
 * hidden when it finishes or fails, with a toast on failure.
 */
package com.pelsatro.volunteer;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 邀请义工页面的网页客户端：加载时显示进度条，链接在本页面内打开
 */
class WebPageClient extends WebViewClient {

    final RequestActivity activity;

    WebPageClient(RequestActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this same view and returning true keeps every navigation inside this
        // WebView instead of handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.activity.progressBar.setVisibility(View.GONE);
        AppUtils.showToast("加载失败");
    }
}
