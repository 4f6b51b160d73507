/*
 * Shows one volunteer activity's details in a WebView and offers joining, QR-code sign-in,
 * messages, invitations and sharing. The activity id comes from the launching intent, and
 * initListeners submits FetchActInfoTask to load the details. showActivityInfo reveals the content
 * and, once activityInfo is set, loads the page and sets the button states. Page JavaScript calls
 * the @JavascriptInterface methods through the "YIBridge" object. Joining and sign-in launch other
 * screens with request codes 1 (enrollment verification) and 2 (QR scanner), and onActivityResult
 * continues each flow. activityInfo is shared state that most handlers read.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.bean.GetActivityInfoBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.net.CategoryApi;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;
import com.zxing.main.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class ActDetailActivityWebView extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout contentLayout;

	private WebView webView;// 活动详情

	private LinearLayout loadingLayout;
	TextView signButton;

	/**
	 * Set from the with_ind extra returned by the enrollment verification screen (request code 1);
	 * stays false when that result carries no data.
	 */
	boolean withIndividual = false;// 验证报名页返回的个人标志

	TextView signInButton;// 签到按钮

	List<CategoryListItemBean> categoryItems = new ArrayList<CategoryListItemBean>();// 分类列表

	/**
	 * "0" is treated as not logged in by joinAct, putMessage and the invite handler; it is re-read
	 * after enrollment verification succeeds.
	 */
	String userId;
	/**
	 * -1 when the intent has no activity_id extra; used for the page address and passed on to the
	 * message, participant and inviter screens.
	 */
	int activityId;// 获取要查看的活动的id
	private String orgName;
	/**
	 * Null until the details are loaded; joinAct, invite and sharing check for null, but
	 * openScanner and joinActivities read it directly.
	 */
	GetActivityInfoBean activityInfo;
	/**
	 * Shared by the join confirmation and the sign-in result dialogs; the join handler uses it to
	 * avoid stacking a second confirmation.
	 */
	AlertDialog dialog;
	private TextView joinCountView;

	private TextView shareButton;

	/**
	 * Passed as the mcount extra to LeaveMsgActivity; starts at 0.
	 */
	int messageCount = 0;// 留言数量

	/**
	 * Built lazily by prepareShare and reused for later toggles.
	 */
	private ShareDialog shareDialog;

	private RelativeLayout shareContainer;

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_detail_webview);

		((TextView) findViewById(R.id.toolbar_header)).setText("活动详情");
		ImageButton backButton = (ImageButton) findViewById(R.id.toolbar_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		shareButton = (TextView) findViewById(R.id.toolbar_right);
		shareButton.setText("分享");
		shareButton.setOnClickListener(this);

		userId = PrefsUtils.getUserId(AppUtils.getContext());
		Intent intent = getIntent();
		// Missing extra yields -1.
		activityId = intent.getIntExtra("activity_id", -1);
		orgName = intent.getStringExtra("orgname");

		loadCategories();// 加载活动分类

		// 邀请其他志愿者
		((TextView) findViewById(R.id.wv_act_detail_invite_more))
				.setOnClickListener(this);

		shareContainer = (RelativeLayout) findViewById(R.id.rl_container);

	}

	/**
	 * Uses webView, so initData must already have assigned it, or these calls throw
	 * NullPointerException.
	 */
	@Override
	protected void initListeners() {

		TaskExecutor.getInstance().execute(new FetchActInfoTask(this));

		// 启用javascript
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());

		// 按屏幕密度设置默认缩放
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Density maps to zoom: high gives FAR, medium gives MEDIUM, and every other density (low,
		// xhigh and above) gives CLOSE; for example a 480 dpi screen gets CLOSE.
		final int densityDpi = metrics.densityDpi;
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			webView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			webView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.MEDIUM);
		} else {
			webView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.CLOSE);
		}
	}

	@Override
	@SuppressLint("JavascriptInterface")
	protected void initData() {

		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		webView = (WebView) findViewById(R.id.wv_detail);
		webView.setOnLongClickListener(new ConsumeLongClickListener(this));
		// Exposes this activity to page JavaScript as YIBridge; only methods marked
		// @JavascriptInterface are callable from the page.
		webView.addJavascriptInterface(this, "YIBridge");
		signButton = (TextView) findViewById(R.id.signbutton_website);
		signedIcon = (ImageView) findViewById(R.id.iv_signed_icon);
		signInButton = (TextView) findViewById(R.id.signinbutton_website);
		signInButton.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.layout_defaultpage_loading);

		messageCountView = (TextView) findViewById(R.id.wv_act_notice);

		joinCountView = (TextView) findViewById(R.id.tv_join_count);
		findViewById(R.id.wv_act_detail_message).setOnClickListener(this);
		findViewById(R.id.wv_act_join).setOnClickListener(this);
	}

	/**
	 * Builds the share dialog once and keeps it; while activityInfo is null it returns without
	 * building one. The share content uses the title, a fixed slogan, the picture path prefixed
	 * with the site root, and an invite link built from actid and the app package name.
	 */
	private void prepareShare() {
		if (shareDialog == null) {
			if (activityInfo == null) {
				return;
			}
			String detailStr = activityInfo.content;
			if (detailStr.length() <= 10) {
				detailStr.length();
			}
			String detailUrl = "http://www.charity-portal.example/act/invite/id/"
					+ activityInfo.actid;
			detailUrl += "/packagename/"
					+ BaseApplication.getAppHelper().getPackageName() + ".html";

			ShareContent content = new ShareContent(activityInfo.title,
					"好活动一起参与，好伙伴一起公益！", "http://www.charity-portal.example"
							+ activityInfo.pic, detailUrl);
			shareDialog = new ShareDialog(ActDetailActivityWebView.this,
					shareContainer, content);
		}

	}

	/**
	 * Builds nine fixed result messages, one of them empty, and hands them with the scanned id to
	 * WebSignInTask.
	 */
	private void signIn(String actId) {
		String[] messages = new String[] { "已签过到", "活动未上线",
				"不在签到时间内（默认活动开始前15分钟到活动结束之间）", "活动不存在", "", "用户ID或活动ID为空抛0", "未报名",
				"签到失败（未知错误）", "签到成功" };
		new WebSignInTask(this, actId, messages).execute();

	}

	/**
	 * 显示签到结果对话框
	 */
	void showResultDialog(boolean success) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_sign_in_result, null);
		view.findViewById(R.id.layout_sign_in_success).setVisibility(
				success ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.layout_sign_in_failed).setVisibility(
				!success ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.btn_sign_in_ok).setOnClickListener(
				new ReturnToMyActivitiesListener(this));
		builder.setView(view);
		dialog = builder.show();
	}

	/**
	 * Refuses outside the sign-in window checked against starttime. The button is disabled so the
	 * scanner cannot be opened twice; onActivityResult re-enables it when the scan is cancelled.
	 */
	private void openScanner() {
		if (!ActivityStatusHelper.isSignInTime(activityInfo.starttime)) {
			AppUtils.showToast("未到签到时间");
			return;
		}
		signInButton.setEnabled(false);
		startActivityForResult(new Intent(this, CaptureActivity.class), 2);
	}

	private void openEnrollVerify() {
		Intent intent = new Intent(this, VerifyAndEnrollActivity.class);
		intent.putExtra("actid", activityInfo.actid);
		// Request code 1: a RESULT_OK result re-runs joinAct.
		startActivityForResult(intent, 1);
	}

	private void loadCategories() {
		CategoryApi.loadCategoriesAsync(new CategoryListCallback(this), 20);

	}

	TextView messageCountView;// 留言数量
	ImageView signedIcon;// 显示成功签到

	Handler handler = new ActDetailWebHandler(this);

	/**
	 * Hides the loading view and shows the content even when activityInfo is null. The page
	 * address uses activityId from the intent, not activityInfo.actid.
	 */
	final void showActivityInfo() {
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		if (activityInfo != null) {
			webView.loadUrl("http://www.charity-portal.example/act/invite/id/"
					+ activityId + "/packagename/"
					+ PrefsUtils.getOrCachePackageName(this) + "/hidemenu/1.html");

			joinCountView.setText("(" + activityInfo.joincount + ")");

			int status = DateUtils.getActivityStatus(activityInfo.joinendtime,
					activityInfo.starttime, activityInfo.endtime);

			// signdate 1 disables the button; above 1 also shows the signed icon; 0 or below
			// leaves it unchanged. The status check afterwards disables it for any status other
			// than 2, so signdate 0 with status 3 still ends up disabled.
			if (activityInfo.signdate == 1) {
				signButton.setText("我已报名");
				signButton.setEnabled(false);
			} else if (activityInfo.signdate > 1) {
				signButton.setText("我已报名");
				signedIcon.setImageResource(R.drawable.signed_icon);
				signedIcon.setVisibility(View.VISIBLE);
				signButton.setEnabled(false);
			}

			if (status != 2) {
				signButton.setEnabled(false);// 其他状态不允许报名
			}
			// 活动信息加载完成后才能点击留言按钮
			findViewById(R.id.wv_act_detail_message).setEnabled(true);

			loadMessageCount();// 获取留言数量

			// 展示分享按钮
			shareButton.setVisibility(View.VISIBLE);

		}
	}

	private void loadMessageCount() {
		new WebBookCountTask(this).execute();

	}

	/**
	 * 报名活动
	 */
	public void joinAct() {
		if (activityInfo != null) {
			if (Integer.parseInt(activityInfo.joincount) >= Integer
					.parseInt(activityInfo.needmembers)) {
				AppUtils.showToast("报名人数已满");
				return;
			}

			if (userId.equals("0")) {
				// 未登录用户先进入验证报名页面
				openEnrollVerify();

				return;
			}

			TaskExecutor.getInstance().submit(new JoinActTask(this));
			return;

		}

	}

	@JavascriptInterface
	public void joinActivities() {
		Intent intent = new Intent(AppUtils.getContext(),
				AlreadySignActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("actid", activityId);
		bundle.putString("vCount", activityInfo.joincount);
		bundle.putString("allCount", activityInfo.needmembers);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After verification succeeds the user is now logged in, so userId is re-read before
		// retrying the join.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 如果个人报名成功，开始完成活动的报名
			userId = PrefsUtils.getUserId(this);
			if (data != null) {
				withIndividual = data.getBooleanExtra("with_ind", false);
			}
			joinAct();
			return;
		}

		// 扫描二维码签到
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			String[] scanResult = data.getStringArrayExtra("rstr");
			com.lidroid.xutils.util.LogUtils.d("QR:" + scanResult[0] + "-" + scanResult[1]);
			// Element 1 of the scan result holds a path whose last segment is the activity id:
			// "x/act/123" gives "123".
			String schemaURL = scanResult[1];
			String actId = schemaURL.substring(schemaURL.lastIndexOf('/') + 1,
					schemaURL.length());
			com.lidroid.xutils.util.LogUtils.d("got actId:" + actId);
			// 调用签到接口
			signIn(actId);

		} else if (requestCode == 2) {
			// Any non-OK result for the scanner, such as a cancel.
			signInButton.setEnabled(true);// 取消扫描后恢复签到按钮
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signinbutton_website:
			openScanner();

			break;

		case R.id.wv_act_join:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您确定要报名该活动吗？");
			builder.setPositiveButton("确定", new JoinConfirmListener(this));
			builder.setNegativeButton("取消", new DismissDialogListener(this));
			// Only one confirmation at a time; a tap while one is showing is ignored.
			if (dialog == null || !dialog.isShowing()) {
				dialog = builder.show();
			}
			break;
		case R.id.toolbar_left:
			onBackPressed();
			finish();
			break;
		case R.id.wv_act_detail_message:
			// 给该活动留言
			putMessage();
			break;
		case R.id.wv_act_detail_invite_more:
			// 进入邀请其他志愿者列表
			if (userId.equals("0")) {
				AppUtils.showToast("只有登录用户才能邀请");
				return;
			}
			if (activityInfo == null) {
				AppUtils.showToast("未获取到活动数据");
				return;
			}

			Intent inviteIntent = new Intent(this, RequestJoinActActivity.class);
			inviteIntent.putExtra("actid", activityInfo.actid);
			inviteIntent.putExtra("acticon", activityInfo.pic);
			inviteIntent.putExtra("actname", activityInfo.title);
			String actDetail = activityInfo.content;
			// Keeps at most the first 10 characters: a 25-character text becomes its first 10, and
			// one of 10 or fewer is kept whole.
			if (actDetail.length() <= 10) {
				actDetail = actDetail.substring(0,
						actDetail.length());
			} else {
				actDetail = actDetail.substring(0, 10);
			}
			inviteIntent.putExtra("actdetail", actDetail);
			startActivity(inviteIntent);

			break;
		case R.id.toolbar_right:
			prepareShare();
			shareDialog.toggle();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ShareSDK when this screen is destroyed.
		ShareSDK.stopSDK(AppUtils.getContext());
	}

	@JavascriptInterface
	public void putMessage() {
		if (userId.equals("0")) {
			AppUtils.showToast("只有登录用户才能留言");
		} else {
			Intent intent = new Intent(this, LeaveMsgActivity.class);
			intent.putExtra("actid", activityId + "");
			intent.putExtra("mcount", messageCount);
			startActivity(intent);
		}
	}

	@JavascriptInterface
	public void showAllInvitors() {
		Intent intent = new Intent(this, ActLoveShareActivity.class);
		intent.putExtra("actid", activityId + "");
		startActivity(intent);

	}

}
