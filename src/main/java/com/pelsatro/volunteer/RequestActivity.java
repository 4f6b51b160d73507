/*
 * Shows an organization's invite page in a WebView and lets the user share it through a
 * ShareDialog. loadContentView starts ShareSDK, reads the saved organization info, builds the page
 * URL and the share content, and registers a ShareReceiver for the "shareaction" broadcast. If no
 * organization info is saved, it uses the saved organization name with an empty face. initData
 * then loads that URL, so it depends on loadContentView having set url first. onDestroy stops
 * ShareSDK and unregisters the receiver.
 */
package com.pelsatro.volunteer;

import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.promo.ShareReceiver;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;

/**
 * 邀请义工页面
 */
public class RequestActivity extends BaseActivity implements View.OnClickListener {

    private GetUserInfoBean userInfo;
    private ShareReceiver shareReceiver;
    // 邀请按钮
    TextView inviteButton;
    private WebView webView;

    private String url;
    private ShareDialog shareDialog;

    ProgressBar progressBar;

    @Override
    protected void initData() {
        webView = (WebView) findViewById(R.id.invite_webview);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setFocusable(false);
        webView.setClickable(false);
        // The flags are joined with '&' because url already has a query string; if url were still
        // null, Java concatenation would load "null&hidecopyright=1&hidedownloadmenu=1".
        webView.loadUrl(url + "&hidecopyright=1&hidedownloadmenu=1");
        webView.setWebViewClient(new WebPageClient(this));
    }

    @Override
    protected void loadContentView() {
        ShareSDK.initSDK(AppUtils.getContext());
        setContentView(R.layout.activity_invite_webview);
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        ((TextView) findViewById(R.id.title_textView)).setText("邀请义工");

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        Button shareBtn = (Button) findViewById(R.id.refresh_btn);
        shareBtn.setOnClickListener(this);

        TextView moneyBtn = (TextView) findViewById(R.id.share_textview);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.root_layout);

        String message = PrefsUtils.getString(AppUtils.getContext(),
                "assmessage", "");
        // An empty stored string skips parsing; a parse that returns null also falls through to
        // the fallback below.
        if (!TextUtils.isEmpty(message)) {
            userInfo = JsonUtil.fromJson(message, GetUserInfoBean.class);
        }
        if (userInfo == null) {
            // 未取到组织信息时，以保存的组织名分享，不带头像
            userInfo = new GetUserInfoBean();
            userInfo.orgname = PrefsUtils.getAssName(this);
            userInfo.face = "";
        }
        // The package name is rewritten before it is sent: com.pelsatro.volunteer becomes
        // com.pelsatro.association, and replace changes every occurrence of "volunteer".
        url = "http://www.charity-site.example/user/org/id/" + PrefsUtils.getAssUserId(this)
                + ".html?packagename=" + getPackageName().replace("volunteer", "association");

        // The title is the organization name, the text is the name plus a fixed sentence and a
        // string resource, and the image path is the face value appended to the site root.
        ShareContent shareContent = new ShareContent(userInfo.orgname, userInfo.orgname
                + "向您推荐了一款非常棒的app" + AppUtils.getStringRes(R.string.share_content),
                "http://www.charity-site.example" + userInfo.face, url);
        shareDialog = new ShareDialog(this, layout, shareContent);
        inviteButton = (TextView) findViewById(R.id.controller_textView);
        inviteButton.setText("邀请");
        inviteButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.request_progress);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shareaction");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired;
        // Android throws IllegalArgumentException when a receiver that was never registered is
        // unregistered.
        shareReceiver = new ShareReceiver("2");
        registerReceiver(shareReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // 邀请按钮
            case R.id.controller_textView:
                shareDialog.toggle();
                break;
            default:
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
        // Closes the share dialog whenever the activity comes back to the foreground and the
        // dialog is still open.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }
}
