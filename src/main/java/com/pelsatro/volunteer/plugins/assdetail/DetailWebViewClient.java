/*
 * Hides the activity's loading view once a page finishes. Every clicked link loads in the same
 * WebView instead of being handed to another app.
 */
package com.pelsatro.volunteer.plugins.assdetail;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
    final AssDetailActivity activity;

    DetailWebViewClient(AssDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The check lets later page loads leave an already hidden view alone.
        if (activity.loadingView.isShown()) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
