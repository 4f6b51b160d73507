/*
 * Ties a WebView's page lifecycle to CommonWebViewActivity's wait dialog. The dialog opens when a
 * page starts and closes when it finishes or fails, and clicked links load in the same view.
 */
package com.pelsatro.volunteer;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsatro.volunteer.util.AppUtils;

class CommonWebViewClient extends WebViewClient {

    final CommonWebViewActivity activity;

    CommonWebViewClient(CommonWebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.closeWaitDailog();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.showWaitDailog("加载中");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation inside this WebView instead of
        // passing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On an error, loading is stopped and the view cleared before the dialog closes and a
        // load-failure toast appears.
        view.stopLoading();
        view.clearView();
        this.activity.closeWaitDailog();
        AppUtils.showToast("加载失败");
    }
}
