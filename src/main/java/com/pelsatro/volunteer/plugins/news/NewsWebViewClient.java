/*
 * WebViewClient for NewsActivity that keeps every link inside the same WebView and saves it as
 * currentUrl for NewsLoadTask. It hides the loading overlay when a page finishes and shows the
 * share button only while there is page history.
 */
package com.pelsatro.volunteer.plugins.news;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {
    final NewsActivity activity;

    NewsWebViewClient(NewsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The loading overlay covers only the first load; later pages find it already gone.
        if (activity.loadingView.isShown()) {
            activity.loadingView.setVisibility(View.GONE);
        }
        // Only the starting index page has no history, so share appears once the user has opened
        // another page and hides again after going back to the start.
        if (activity.webView.canGoBack()) {
            activity.shareButton.setVisibility(View.VISIBLE);
        } else {
            activity.shareButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        com.lidroid.xutils.util.LogUtils.d("loading... " + url);
        // Returning true marks the url as handled here, after it has been loaded in this WebView
        // and stored for parseNewsId.
        activity.currentUrl = url;
        return true;
    }
}
