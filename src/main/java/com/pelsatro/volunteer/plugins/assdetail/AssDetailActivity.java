/*
 * Shows an organization's page in a WebView for the stored association user id. loadContentView
 * starts the share SDK, binds views and registers a share receiver, which onDestroy unregisters.
 * initListeners takes member info from the "assmessage" cache. If the cache is empty and the id is
 * not "0", it fetches the info on a worker thread and the result comes back through
 * ActivityHandler. Both paths end in onUserInfoReady, which loads the page, while the share button
 * builds a ShareDialog from the cached info.
 */
package com.pelsatro.volunteer.plugins.assdetail;

import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.base.lib.log.Logger;
import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.concurrent.PluginEntry;
import com.pelsatro.volunteer.concurrent.PluginInfo;
import com.pelsatro.volunteer.promo.ShareReceiver;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;
import com.pelsatro.volunteer.util.StorageUtils;

/**
 * 组织主页
 *
 */
public class AssDetailActivity extends BaseActivity implements View.OnClickListener, PluginEntry {

	/**
	 * It is created with the activity on the main thread, so MemberInfoRunnable's messages are
	 * handled there.
	 */
	Handler handler = new ActivityHandler(this);
	String userId;
	private String userInfoJson;
	/**
	 * Set from the cache in initListeners, or by ActivityHandler after a fetch.
	 */
	GetUserInfoBean userInfo;

    private String iconPath;

	private RelativeLayout anchorView;

	private ShareDialog sharePopup;
	private ShareReceiver shareReceiver;

    private WebView webView;
    LinearLayout loadingView;

	@Override
	protected void loadContentView() {
		ShareSDK.initSDK(AppUtils.getContext());
		setContentView(R.layout.activity_ass_detail);

        webView = (WebView) findViewById(R.id.wv_detail);
        loadingView = (LinearLayout) findViewById(R.id.ll_loading);
		anchorView = (RelativeLayout) findViewById(R.id.rl_parent);

		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shareaction");
        this.shareReceiver = new ShareReceiver("1");
        // It must stay paired with unregisterReceiver in onDestroy, or the registration leaks.
        registerReceiver(shareReceiver, intentFilter);
	}

	@Override
	protected void initViews() {
		((TextView)findViewById(R.id.tv_title)).setText(R.string.ass_detail);
		ImageButton btnBack = (ImageButton) findViewById(R.id.ibtn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);

		TextView btnShare = (TextView) findViewById(R.id.tv_share);
		btnShare.setText("分享");
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);

        iconPath = StorageUtils.getStoragePath() + "assicon.jpg";
	}

	@Override
	protected void initListeners() {
		userId = PrefsUtils.getAssUserId(AppUtils.getContext());
		userInfoJson = PrefsUtils.getString(AppUtils.getContext(), "assmessage", null);
		if (!TextUtils.isEmpty(userInfoJson)) {
			userInfo = JsonUtil.fromJson(userInfoJson, GetUserInfoBean.class);
			onUserInfoReady();
		} else {
			// With no cache and an id of "0", nothing is fetched and the page is never loaded.
			if (!userId.equals("0"))
				new Thread(new MemberInfoRunnable(this)).start();
		}
	}

	/**
	 * Package-visible so ActivityHandler can call it once the fetched info is stored.
	 */
	final void onUserInfoReady() {
        loadOrgPage();
	}

    private void loadOrgPage() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, wide viewport and overview mode together let the page fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The client hides loadingView when the page finishes and keeps clicked links inside this
		// WebView.
		webView.setWebViewClient(new DetailWebViewClient(this));
        // The URL carries the user id and the rewritten package name, and only this URL adds
        // hidedownloadmenu=1; the shared link does not.
        String url = "http://www.orgsite.example/user/org/id/"+userId+"/t/2.html?packagename=" + getPackageParam() + "&hidedownloadmenu=1";
        Logger.i("loading..." + url);
        webView.loadUrl(url);
        webView.requestFocus();
    }

    private String getPackageParam() {
        // Every occurrence is replaced, so com.a.volunteer becomes com.a.association.
        return PrefsUtils.getOrCachePackageName(AssDetailActivity.this).replace("volunteer", "association");
    }

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtn_back: // 返回
			finish();
			break;
		case R.id.tv_share: // 分享
            // The dialog opens and closes within this same call, because the share data is read
            // from the cache synchronously.
            showWaitDailog("分享中...");
			String url = "http://www.orgsite.example/user/org/id/"+userId+"/t/2.html?packagename=" + getPackageParam();
			// This re-reads the cache rather than using userInfo. The "" default means an unset
			// key skips parsing and ends in the toast.
			String userInfoJson = PrefsUtils.getString(AppUtils.getContext(), "assmessage", "");
			GetUserInfoBean user = null;
			if (!TextUtils.isEmpty(userInfoJson)) {
				user = JsonUtil.fromJson(userInfoJson, GetUserInfoBean.class);
			}
			if (user != null) {
				// The image URL is the site root joined to user.face.
				ShareContent data = new ShareContent("组织名片", user.orgname, "http://www.orgsite.example" + user.face, url);

				// A new dialog is built on every tap and replaces any earlier one.
				sharePopup = new ShareDialog(this, anchorView, data);
				sharePopup.toggle();
			} else {
				AppUtils.showToast("没有组织信息");
			}
			closeWaitDailog();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ShareSDK.stopSDK(AppUtils.getContext());
		unregisterReceiver(shareReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Closes a share dialog that is still open when the activity comes back to the front.
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
	}

	@Override
	public PluginInfo getPluginInfo() {
		return new PluginInfo(AssDetailActivity.class, R.string.ass_detail,
				R.drawable.ic_home_detail);
	}

}
