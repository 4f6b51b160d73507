/*
 * Shows any web page inside the app. loadContentView reads a title and URL from the launching
 * intent. initViews puts the title in the header. initData enables JavaScript, attaches the
 * clients, picks a zoom level from screen density and loads the URL. Both the header back button
 * and the hardware back key step back through web history before leaving, and initViews depends on
 * loadContentView having already run.
 */
package com.pelsatro.volunteer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * getStringExtra returns null when an extra is missing, so these defaults are replaced by null
	 * in that case.
	 */
	private String title = "";
	private String url = "";
	private WebView webView;
	
	@Override
	protected void initViews() {
		TextView titleTV = (TextView) findViewById(R.id.subtitle);
		titleTV.setText(title);
		ImageButton ib = (ImageButton) findViewById(R.id.back);
		ib.setVisibility(android.view.View.VISIBLE);
		ib.setOnClickListener(this);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new CommonWebViewClient(this));
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int mDensity = metrics.densityDpi;
		// A density of 240 dpi gives FAR and 160 dpi gives MEDIUM. Any other value, for example
		// 320 or 120, falls to CLOSE.
		if(mDensity == 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if(mDensity == 160) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		webView.loadUrl(url);
		
	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.commonwebview);
		Intent intent = getIntent();
		if(intent != null) {
			title = intent.getStringExtra("title");
			url = intent.getStringExtra("url");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			if(webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key. Otherwise the default handling runs, which normally
		// finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
