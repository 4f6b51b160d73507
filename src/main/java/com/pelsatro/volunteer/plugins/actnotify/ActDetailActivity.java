/*
 * Shows one volunteer activity and lets the user enroll, sign in by scanning a code, leave a
 * message, invite others and share. The layout and top bar are wired in loadContentView, views in
 * initData, and initListeners starts the background detail fetch, so initListeners must run after
 * initData has assigned contentWebView. showActivityInfo fills the views from activityInfo, then
 * enables messaging, requests the message count and reveals the share button. Enrollment and
 * sign-in can leave for other screens and continue in onActivityResult: request code 1 returns
 * from verification, and request code 2 returns from the scanner. Fields are package-private so
 * the helper tasks, listeners and handler in this package can read and update them.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 公益活动详情页面
 */
public class ActDetailActivity extends BaseActivity implements View.OnClickListener {
	int activityId;
	/**
	 * "0" marks a user who is not logged in; leaving messages, inviting and direct enrollment all
	 * branch on it.
	 */
	String userId;
	TextView messageCountText;
	private TextView typeText,publisherText;
	TextView signInButton,enrollButton;
	ImageView signedIcon;
	AlertDialog dialog;
	private TextView activityNameText,publishDateText,timeRangeText,
		addressText,joinedText,enrollDeadlineText,publicBenefitText,
		needMembersText,joinCountText;
	private WebView contentWebView;
	private LinearLayout loadingLayout,contentLayout;
	/**
	 * Set from the verification screen's "with_ind" extra before enroll() is retried.
	 */
	boolean withIndividual = false;
	private String orgName;
	private TextView shareButton;
	private ShareDialog shareDialog;
	private RelativeLayout shareLayout;
	/**
	 * 活动数据
	 */
	GetActivityInfoBean activityInfo;
	/**
	 * Read by showActivityInfo to turn activityInfo.classid into a type title; if it is still
	 * empty when the detail arrives, the type line is left unchanged.
	 */
	List<CategoryListItemBean> categories = new ArrayList<CategoryListItemBean>();
	int messageCount = 0;
	
	Handler handler = new ActDetailHandler(this);
	
	/**
	 * 提交签到信息。
	 * @param actId 活动ID号
	 */
	private void submitSignIn(String actId) {
		String[] messages = new String[]{"已签过到","活动未上线","不在签到时间内（默认活动开始前15分钟到活动结束之间）","活动不存在","","用户ID或活动ID为空或0","未报名","签到失败（未知错误）","签到成功"};
		// The activity ID passed here is the text cut from the scanned URL, not the activityId
		// extra, so it is whatever the code carried.
		new SignInTask(this,actId,messages).execute();
	}
	
	void showResultDialog(boolean success) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_in, null);
		// Exactly one of the success and error sections is visible, chosen by the flag.
		view.findViewById(R.id.dialog_sign_in_success).setVisibility(success ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.dialog_sign_in_error).setVisibility(!success ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.dialog_sign_in_ok).setOnClickListener(new ActDetailLeaveListener(this));
		builder.setView(view);
		// Kept in a field so code outside this method can reach and close the shown dialog.
		dialog = builder.show();
	}
	
	final void showActivityInfo() {
		// Loading is hidden even when activityInfo is null, which leaves an empty content area.
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		if (activityInfo != null) {
			activityNameText.setText("活动名称： "+activityInfo.title);
			publishDateText.setText("发布日期： "+DateUtils.formatTimestampDate(activityInfo.adddate));
			timeRangeText.setText(DateUtils.formatTimestampDate(activityInfo.starttime) + " 至  "+DateUtils.formatTimestampDate(activityInfo.endtime));
			addressText.setText(ActivityStatusHelper.getAddress(activityInfo));
			joinedText.setText(activityInfo.joincount);
			needMembersText.setText("/"+activityInfo.needmembers);
			enrollDeadlineText.setText("报名截止："+DateUtils.formatTimestampDate(activityInfo.joinendtime));
			publicBenefitText.setText("公益时间：" + activityInfo.gtime + "小时");
			contentWebView.loadDataWithBaseURL(null,activityInfo.content, "text/html", "utf-8", null);
			//根据数据设置一次签到和报名视图
			joinCountText.setText("("+activityInfo.joincount+")");
			// Only status 2 keeps enrollment possible; any other status disables the button below
			// regardless of signdate.
			int status = DateUtils.getActivityStatus(activityInfo.joinendtime,activityInfo.starttime,activityInfo.endtime);
			// signdate 1 means already enrolled; values above 1 also show the finished icon. With
			// signdate 0 and status 2 the button stays enabled.
			if (activityInfo.signdate == 1) {
				enrollButton.setText("我已报名");
				enrollButton.setEnabled(false);
			} else if (activityInfo.signdate > 1) {
				enrollButton.setText("我已报名");
				signedIcon.setImageResource(R.drawable.ic_finished_user_activity);
				signedIcon.setVisibility(View.VISIBLE);
				enrollButton.setEnabled(false);
			}
			if (status != 2) {
				enrollButton.setEnabled(false);
			}
			//设置活动类型
			if (!TextUtils.isEmpty(activityInfo.classid)) {
				if (categories.size() > 0) {
					// There is no break, so if several categories share the ID, the last one wins.
					for (CategoryListItemBean bean : categories) {
						if (bean.id.equals(activityInfo.classid)) {
							typeText.setText("类型："+bean.title);
						}
					}
				}
			}
			//发布者
			if (!TextUtils.isEmpty(orgName)) {
				publisherText.setText("发布者："+orgName);
			}
			//当活动信息获得之后，允许用户留言
			findViewById(R.id.act_detail_leavemsg).setEnabled(true);
			loadMessageCount();
			//活动数据获取之后，显示分享按钮
			shareButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 组织分享内容
	 */
	private void prepareShare() {
		// The dialog is built once; later calls reuse it, so changes to activityInfo after the
		// first share are not reflected.
		if (shareDialog == null && activityInfo != null) {
			String summary;
			if (activityInfo.content.length() <= 10) {
				summary = activityInfo.content.substring(0,activityInfo.content.length());
			} else {
				summary = activityInfo.content.substring(0, 10);
			}
			
			// The invite page is addressed by actid plus this app's package name.
			String inviteUrl = "http://www.volunteer.example/act/invite/id/"+activityInfo.actid+"/packagename/"+PrefsUtils.getOrCachePackageName(AppUtils.getContext())+".html";
			ShareContent sc = new ShareContent(activityInfo.title, "好活动一起参与，好伙伴一起公益！", "http://www.volunteer.example"+activityInfo.pic, inviteUrl);

			shareDialog = new ShareDialog(this,shareLayout,sc);
		}
		
	}

	private void startSignIn() {
		if (!ActivityStatusHelper.isSignInTime(activityInfo.starttime)) {
			AppUtils.showToast("未到签到时间");
		} else { //在开始签到时间后，允许使用相机启动
			// Disabled while the scanner is open so a second tap cannot start another scan; it is
			// re-enabled in onActivityResult only when the scan does not return RESULT_OK.
			signInButton.setEnabled(false);
			Intent intent = new Intent(this,CaptureActivity.class);
			// Request code 2 routes the scan result to the sign-in branch of onActivityResult.
			startActivityForResult(intent, 2);
		}
	}

	private void openLeaveMessage() {
		if (userId.equals("0")) {
			AppUtils.showToast("只有登录用户才能留言");
		} else {
			Intent i = new Intent(this, LeaveMsgActivity.class);
			i.putExtra("actid", ""+activityId);
			i.putExtra("mcount", messageCount);
			startActivity(i);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.public_left_btn:
				// finish() follows onBackPressed so the screen closes even if the back handling is
				// overridden.
				onBackPressed();
				finish();
				break;
			case R.id.act_detail_signin: //签到
				startSignIn();
				break;
			case R.id.act_detail_enroll://检查用户是否已登录
				enroll();
				break;
			case R.id.act_detail_leavemsg://留言
				openLeaveMessage();
				break;
			case R.id.act_detail_invite: //邀请
				if (userId.equals("0")) {
					AppUtils.showToast("只有登录用户才能邀请");
				} else {
					if (activityInfo != null) {
						Intent intent = new Intent(this,RequestJoinActActivity.class);
						intent.putExtra("actid", activityInfo.actid);
						intent.putExtra("acticon", activityInfo.pic);
						intent.putExtra("actname", activityInfo.title);
						String actdetail;
						// Takes at most the first 10 characters: "abc" stays "abc", and a
						// 25-character text keeps its first 10.
						if (activityInfo.content.length() <= 10) {
							actdetail =  activityInfo.content.substring(0,activityInfo.content.length());
						} else {
							actdetail = activityInfo.content.substring(0, 10);
						}
						intent.putExtra("actdetail", actdetail);
						startActivity(intent);
					} else {
						AppUtils.showToast("未获取到活动数据");
					}
				}
				break;
			case R.id.public_main_share:
				prepareShare();
				shareDialog.toggle();
				break;
		}
	}
	
	private void enroll() {
		if (activityInfo != null) {
			// Both counts arrive as strings. For example, joincount "12" with needmembers "20"
			// proceeds, while "20" with "20" shows the full-enrollment toast.
			int joincount = Integer.parseInt(activityInfo.joincount);
			int needcount = Integer.parseInt(activityInfo.needmembers);
			if (joincount < needcount) {
				if (userId.equals("0")) { //启动验证活动
					// Anonymous users go through verification (request code 1), and
					// onActivityResult calls enroll() again on success.
					startVerifyEnroll();
				} else { //用户名登录了，启动报名
					// The join runs off the main thread; withIndividual may already have been set
					// by a verification round trip.
					TaskExecutor.getInstance().execute(new JoinActivityRunnable(this));
				}
			} else {
				AppUtils.showToast("报名人数已满");
			}
		}
	}

	private void startVerifyEnroll() {
		Intent intent = new Intent(this, VerifyAndEnrollActivity.class);
		intent.putExtra("actid", this.activityInfo.actid);
		startActivityForResult(intent, 1);
	}

	/**
	 * 加载活动分类
	 */
	private void loadCategories() {
		CategoryApi.loadCategoriesAsync(new CategoryLoadCallback(this),20);
	}
	
	private void loadMessageCount() {
		new BookCountTask(this).execute();
	}

	@Override
	protected void initListeners() {
		//加载活动详情
		TaskExecutor.getInstance().submit(new FetchDetailRunnable(this));
		
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.setWebChromeClient(new WebChromeClient());
		int density = getResources().getDisplayMetrics().densityDpi;
		// High density gets the far zoom and medium gets the medium zoom; every other density,
		// including low and extra-high, falls through to close.
		if (density == DisplayMetrics.DENSITY_HIGH) {
			contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
			contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}

	}

	@Override
	protected void initData() {
		contentLayout = (LinearLayout) findViewById(R.id.act_detail_content);
		activityNameText = (TextView) findViewById(R.id.act_detail_name);
		publishDateText = (TextView) findViewById(R.id.act_detail_publish_date);
		timeRangeText = (TextView) findViewById(R.id.act_detail_time_range);
		addressText = (TextView) findViewById(R.id.act_detail_address);
		joinedText = (TextView) findViewById(R.id.act_detail_current_join);
		needMembersText = (TextView) findViewById(R.id.act_detail_total);
		enrollDeadlineText = (TextView) findViewById(R.id.act_detail_end_time);
		publicBenefitText = (TextView) findViewById(R.id.act_detail_public_day);
		contentWebView = (WebView) findViewById(R.id.act_detail_webview);
		publisherText = (TextView) findViewById(R.id.act_detail_publisher);
		typeText = (TextView) findViewById(R.id.act_detail_type);
		enrollButton = (TextView) findViewById(R.id.act_detail_enroll_text);
		signedIcon = (ImageView) findViewById(R.id.act_detail_signed);
		signInButton = (TextView) findViewById(R.id.act_detail_signin);
		signInButton.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.act_detail_loading);
		messageCountText = (TextView) findViewById(R.id.act_detail_tip);
		joinCountText = (TextView) findViewById(R.id.act_detail_join_count);
		findViewById(R.id.act_detail_leavemsg).setOnClickListener(this);
		findViewById(R.id.act_detail_enroll).setOnClickListener(this);
	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.act_detail);
		//设置顶栏
		TextView titleTextView = (TextView) findViewById(R.id.public_top_bar_title_textview);
		titleTextView.setText("活动详情");
		ImageButton backBtn = (ImageButton) findViewById(R.id.public_left_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		//设置顶栏分享按钮
		shareButton = (TextView) findViewById(R.id.public_main_share);
		shareButton.setText("分享");
		shareButton.setOnClickListener(this);
		//获取用户ID
		userId = PrefsUtils.getUserId(AppUtils.getContext());
		Intent intent = getIntent();
		// Defaults to -1 when the caller passes no ID.
		activityId = intent.getIntExtra("activity_id", -1);
		orgName = intent.getStringExtra("orgname");
		//加载分类和活动
		loadCategories();
		findViewById(R.id.act_detail_invite).setOnClickListener(this);
		shareLayout = (RelativeLayout) findViewById(R.id.act_detail_share_layout);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Reloaded because enroll() branches on userId; if it is still "0", enroll() opens
			// verification again.
			userId = PrefsUtils.getUserId(this);
			if (data != null) {
				withIndividual = data.getBooleanExtra("with_ind", false);
			}
			enroll();
		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			//获得扫描结果
			String[] captureResult = data.getStringArrayExtra("rstr");
			com.lidroid.xutils.util.LogUtils.d("QR:" + captureResult[0] + "-" + captureResult[1]);
			//取URL中最后一个'/'之后的部分作为活动ID
			String actId = captureResult[1].substring(captureResult[1].lastIndexOf('/')+1, captureResult[1].length());
			com.lidroid.xutils.util.LogUtils.d("got actId:"+actId);
			//自动提交到签到服务API
			submitSignIn(actId);
		} else if (requestCode == 2) {
			// Covers cancellation and any result other than RESULT_OK, so the button disabled in
			// startSignIn becomes usable again.
			signInButton.setEnabled(true); //取消扫描后恢复签到按钮
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//停止分享
		ShareSDK.stopSDK(AppUtils.getContext());
	}
}
