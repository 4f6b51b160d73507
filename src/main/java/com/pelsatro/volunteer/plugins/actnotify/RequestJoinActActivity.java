/*
 * Invitation screen for one activity. It shows the activity's icon and name, loads the avatars of
 * people the user has invited, shows the invite page in a WebView, and lets the user send an
 * invite note or share a link. loadContentView binds the views, reads userId and registers a share
 * receiver, which onDestroy unregisters. initListeners reads the intent extras, fills actIcon and
 * actNameView and builds the URLs from userId, so it relies on loadContentView having run first.
 * Network work runs on TaskExecutor. onResume reports a finished share when the user comes back
 * while the share dialog is still open.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.promo.ShareReceiver;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;
import com.pelsatro.volunteer.view.HorizontalListView;

import java.util.List;

public class RequestJoinActActivity extends BaseActivity implements
		OnClickListener
{

	/**
	 * 活动id
	 */
	String actId;

	/**
	 * 活动图标url
	 */
	private String iconUrl;

	/**
	 * 活动名
	 */
	private String actName;

	/**
	 * 活动简介
	 */
	private String actDetail;

	/**
	 * 显示活动图标的 view
	 */
	private ImageView actIcon;

	/**
	 * 活动名view
	 */
	private TextView actNameView;

	/**
	 * 当前用户id
	 */
	String userId;

	List<GetCodeBean> codeList;

	private EditText inviteInput;

	/**
	 * webview ，执行邀请函页面
	 */
	WebView webView;

	private RelativeLayout shareLayout;

	private ShareContent shareContent;

	private ShareDialog shareDialog;

	/**
	 * 顶部 nav层的 分享按钮
	 */
	TextView shareButton;

	/**
	 * 分享标题
	 */
	private String shareText;

	private ShareReceiver shareReceiver;

	TextView subtitleView;

	HorizontalListView avatarList;

	/**
	 * 邀请链接
	 */
	String inviteUrl;

	/**
	 * 分享链接，无 menu
	 */
	private String shareUrl;

	/**
	 * Bound to this activity when the activity is created.
	 */
	Handler handler = new RequestJoinHandler(this);

	/**
	 * The note goes to InviteRunnable on the shared executor; onClick supplies a default note when
	 * the input is blank.
	 */
	private void sendInvite(String note)
	{
		TaskExecutor.getInstance().execute(new InviteRunnable(this, note));
	}

	/**
	 * 获取当前用户邀请过的所有用户头像
	 */
	private void loadShareCodes()
	{
		TaskExecutor.getInstance().execute(new FetchInvitersTask(this));
	}

	/**
	 * 用于处理分享后业务回调
	 */
	private void reportShare()
	{
		TaskExecutor.getInstance().execute(new ShareInviteRunnable(this));
	}

	@Override
	protected void initListeners()
	{
		Intent arg = getIntent();
		// Without an intent every extra stays null, so the icon and name steps below are skipped
		// and actId shows as the text null in the URLs.
		if (arg != null)
		{
			actId = arg.getStringExtra("actid");
			iconUrl = arg.getStringExtra("acticon");
			actName = arg.getStringExtra("actname");
			actDetail = arg.getStringExtra("actdetail");
		}
		if (!TextUtils.isEmpty(iconUrl))
		{
			AppUtils.loadImageDefault(actIcon, iconUrl);
		}
		if (!TextUtils.isEmpty(actName))
		{
			actNameView.setText(actName);
		}
		loadShareCodes();

		webView = (WebView) findViewById(R.id.invite_act);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is turned on so the invite page's scripts run, and the focus and touch
		// requests let the page take input.
		webSettings.setJavaScriptEnabled(true);
		webView.setFocusable(true);
		webView.setClickable(true);
		webView.requestFocusFromTouch();
		// Both URLs share the id, uid and packagename path. The invite URL ends in
		// /hidemenu/1.html and the share URL in plain .html. For example, actId 7 and userId 9
		// give .../id/7/uid/9/packagename/<pkg>/hidemenu/1.html.
		inviteUrl = "http://www.service.example/act/invite/id/" + actId + "/uid/" + userId
				+ "/packagename/" + PrefsUtils.getOrCachePackageName(AppUtils.getContext())
				+ "/hidemenu/1.html";
		shareUrl = "http://www.service.example/act/invite/id/" + actId + "/uid/" + userId
				+ "/packagename/" + PrefsUtils.getOrCachePackageName(AppUtils.getContext())
				+ ".html";
		webView.setWebViewClient(new RequestJoinWebViewClient(this));
		webView.setOnTouchListener(new WebViewFocusTouchListener(this));
		// A null actName becomes the text null inside the share title.
		shareText = "这里有一个精彩的活动" + actName + ",好活动不错过，做公益一起分享！";
	}

	@Override
	protected void initViews()
	{
		TextView title = (TextView) findViewById(R.id.mainpage_middle);
		title.setText("邀请公益小伙伴");
		ImageButton back = (ImageButton) findViewById(R.id.mainpage_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		shareButton = (TextView) findViewById(R.id.act_share);
		shareButton.setOnClickListener(this);
		shareButton.setText("分享");
	}

	@Override
	protected void loadContentView()
	{
		ShareSDK.initSDK(AppUtils.getContext());
		setContentView(R.layout.invite_layout);
		actIcon = (ImageView) findViewById(R.id.invite_act_icon);
		actNameView = (TextView) findViewById(R.id.invite_act_name);
		avatarList = (HorizontalListView) findViewById(R.id.invite_avatar_list);
		subtitleView = (TextView) findViewById(R.id.invite_subtitle);
		inviteInput = (EditText) findViewById(R.id.invite_input);
		findViewById(R.id.invite_copy).setOnClickListener(this);
		userId = PrefsUtils.getUserId(AppUtils.getContext());
		shareLayout = (RelativeLayout) findViewById(R.id.layout_share);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shareaction");
		shareReceiver = new ShareReceiver("3");
		registerReceiver(shareReceiver, intentFilter);

	}

	/**
	 * Puts the site host in front of iconUrl when iconUrl does not contain it, so /img/a.png
	 * becomes an absolute link. Because the test uses contains, a URL that already mentions the
	 * host is left as it is. The dialog is built once, and later share taps reuse it.
	 */
	public void createShareDialog()
	{
		if (!TextUtils.isEmpty(iconUrl))
		{
			if (!iconUrl.contains("http://www.service.example"))
			{
				iconUrl = "http://www.service.example" + iconUrl;
			}
		}
		shareContent = new ShareContent(shareText, actDetail, iconUrl,
				shareUrl);

		shareDialog = new ShareDialog(this, shareLayout, shareContent);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mainpage_left:
			// Back first walks the WebView history and hides the share button once none is left;
			// with no history the screen finishes.
			if (webView.canGoBack())
			{
				webView.goBack(); // goBack()表示返回WebView的上一页面
				if (!webView.canGoBack())
				{
					shareButton.setVisibility(View.GONE);
				}
			} else
			{
				finish();
			}
			break;
		case R.id.act_share:

			// The wait dialog only covers building the share dialog on first use and toggling it,
			// then closes.
			showWaitDailog("分享中...");

			if (shareDialog == null)
			{
				createShareDialog();
			}
			shareDialog.toggle();
			closeWaitDailog();
			break;
		case R.id.invite_copy:
			// The note is trimmed, and a blank note is replaced by a default invitation text.
			String note = inviteInput.getText().toString().trim();
			if (TextUtils.isEmpty(note))
			{
				note = "好活动，一起参加，小伙伴，做公益，约吗？";
			}
			sendInvite(note);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in loadContentView. Android throws if a receiver is
		// unregistered that is not registered.
		ShareSDK.stopSDK(AppUtils.getContext());
		unregisterReceiver(shareReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed while the WebView has history. Otherwise the share button is
		// hidden and the key goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack(); // goBack()表示返回WebView的上一页面
			if (!webView.canGoBack())
			{
				shareButton.setVisibility(View.GONE);
			}
			return true;
		} else
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				shareButton.setVisibility(View.GONE);
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On return with the dialog still showing, a completed share is reported through
		// ShareInviteRunnable, and the dialog is dismissed in either case.
		if (shareDialog != null && shareDialog.isShowing())
		{
			if (shareContent.isShared())
			{
				reportShare();
			}
			shareDialog.dismiss();
		}
	}
}
