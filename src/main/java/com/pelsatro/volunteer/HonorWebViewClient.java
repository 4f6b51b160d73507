/*
 * Web client for HonorActivity that keeps every clicked link inside the WebView and remembers it
 * as shareUrl. After each page load it hides the title bar and shows the menu button only while
 * there is history to go back to.
 */
package com.pelsatro.volunteer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HonorWebViewClient extends WebViewClient {
	final HonorActivity activity;

	HonorWebViewClient(HonorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.titleBar.isShown()) {
			activity.titleBar.setVisibility(View.GONE);
		}
		if(activity.webView.canGoBack()){
			activity.menuButton.setVisibility(View.VISIBLE);
		}else{
			activity.menuButton.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		activity.shareUrl = url;
		// Returning true tells the WebView the URL was handled here, since it was already loaded
		// on the line above.
		return true;
	}
}
