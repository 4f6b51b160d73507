/*
 * Ties the invite web view's loading to the wait dialog. A page start shows the dialog. A finished
 * page hides it and reveals the share button. A load error hides the dialog, the web view and the
 * share button, and shows a failure toast.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsatro.volunteer.util.AppUtils;

class RequestJoinWebViewClient extends WebViewClient {
  final RequestJoinActActivity activity;

  RequestJoinWebViewClient(RequestJoinActActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    activity.closeWaitDailog();
    activity.shareButton.setVisibility(View.VISIBLE);
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    activity.showWaitDailog("加载中...");
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    activity.closeWaitDailog();
    AppUtils.showToast("加载失败");
    // Hiding the web view undoes the VISIBLE set by ShowInviteWebViewRunnable, which sets it
    // visible again on each successful invite.
    activity.webView.setVisibility(View.GONE);
    activity.shareButton.setVisibility(View.GONE);
  }
}
