/*
 * Shows one walking event. It reads the fields passed by the list screen from the intent, then
 * fetches the full event, an optional team ranking and the first twelve participants, and binds
 * them to views. loadDetail and loadTeamRank make blocking HTTP calls and store runAct and
 * joinPeople on the calling thread. View updates are handed to runnables posted with
 * AppUtils.runOnMainThread. initListeners writes to views that initData looks up, so initData must
 * run first. Donating is enabled only for a joined user inside the event's date window who still
 * has steps in StepSensor.stepCount.
 */
package com.pelsatro.volunteer.appcenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meg7.widget.CircleImageView;
import cn.sharesdk.framework.ShareSDK;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.bean.RunActPeopleBean;
import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.bean.ZhanDuiListBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RunActDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Event id from the "runactid" extra. It is sent as marketid in every request and passed on to
	 * the team and give-detail screens.
	 */
	String runActId = null;
	private ImageView statusIcon;
	private CircleImageView userAvatar;
	private TextView userName;
	TextView joinStatusText,donateButton,todayStepText;
	private String isJoin;
	/**
	 * Null until loadDetail parses a detail reply. The share case in onClick checks it for that
	 * reason.
	 */
	RunListBean runAct;
	GetUserInfoBean userInfo;
	private String userId;
	/**
	 * First participant page, up to 12 entries, set by loadDetail. The give-detail screen opens
	 * only when this list holds at least one entry.
	 */
	List<RunActPeopleBean> joinPeople;
	private TextView targetStepText;
	private TextView donatedStepText;
	private ImageView officialBadge;
	private TextView dateText;
	private TextView titleText;
	private TextView thanksText;
	HorizontalListView peopleListView;
	private TextView stepText;
	private WebView descWebView;
	private CircleImageView orgLogo;
	private CircleImageView enterpriseLogo;
	private TextView orgText;
	String addOneUrlDefault = "http://www.charity-steps.example/m.php/yrun/addone";
	private String countJoin = "";
	private ShareDialog shareHelper;
	private String teamListUrl = "http://www.charity-steps.example/m.php/marketingtask/getteamlisttopthreeact";
	String donatedSteps;
	Dialog donateDialog;
	private TextView createTeamButton;
	RelativeLayout teamLayout;
	RelativeLayout infoLayout;
	TextView sponsorText;
	TextView enterpriseText;
	private TextView teamListButton;
	ProgressBar progressBar;
	LinearLayout contentLayout;
	private TextView giveDetailButton;
	private String sumStep;
	private String valueDescription;
	private String unitStep;
	private String isOfficial;
	private String isVirtual;
	private RelativeLayout rootLayout;
	/**
	 * Only the step count is passed; the runnable receives the activity itself, and the wait
	 * dialog is shown before it is queued.
	 */
	void donateSteps(final int steps) {

		showWaitDailog("请稍候");
		TaskExecutor.getInstance().execute(
				new DetailDonateStepsRunnable(this, steps));

	}

	/**
	 * Uses the same rule as the list screen. For example, 7 steps gives (3 × 3 + 1) × 50 × 0.01 =
	 * 5.0, and 0 steps gives 0.0.
	 */
	final Double calcStepAmount(final int steps) {

		if (steps % 2 == 0) {
			return (steps / 2) * 3 * 50 * 0.01;
		} else {
			return ((steps / 2) * 3 + 1) * 50 * 0.01;
		}

	}

	/**
	 * The input is prefilled with the full remaining StepSensor.stepCount.
	 */
	private void showDonateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View ll = AppUtils
				.inflateView(R.layout.dialog_donate_run_step);
		TextView tv_title = (TextView) ll.findViewById(R.id.title);
		final EditText edText = (EditText) ll.findViewById(R.id.editText);
		Button confirmDonate = (Button) ll.findViewById(R.id.btn_confirm_donate);
		Button cancelDonate = (Button) ll
				.findViewById(R.id.btn_cancel_donate);
		tv_title.setText("当前可捐赠步数：" + StepSensor.stepCount);
		edText.setText(StepSensor.stepCount + "");
		confirmDonate.setOnClickListener(new ConfirmDonateListener(this,edText));
		cancelDonate.setOnClickListener(new DismissDonateDialogListener(this));
		builder.setView(ll);
		donateDialog = builder.show();
	}



	@Override
	protected void initListeners() {
		// A null intent leaves every extra-backed field at its initial value.
		Intent i = getIntent();
		if (i != null) {
			runActId = i.getStringExtra("runactid");
			isJoin = i.getStringExtra("isjoin");
			countJoin = i.getStringExtra("countjoin");
			sumStep = i.getStringExtra("sumstep");
			valueDescription = i.getStringExtra("valuedescription");
			unitStep = i.getStringExtra("unitstep");
			isOfficial = i.getStringExtra("isofficial");
			isVirtual = i.getStringExtra("isvirtual");

		}
		String usermessage = PrefsUtils.getString(AppUtils.getContext(),
				"usermessage", "");
		// When no profile JSON is cached, userInfo stays null. bindData reads its face and
		// truename fields.
		if (!TextUtils.isEmpty(usermessage)) {
			userInfo = JsonUtil.fromJson(usermessage,
					GetUserInfoBean.class);
		}
		TaskExecutor.getInstance().execute(new ProgressAnimRunnable(this));
		thanksText.setText("感谢" + countJoin + "位志愿者参加");
		donatedStepText.setText("已捐赠步数：" + sumStep);
		// The constant-first equals tolerates a null countJoin. Only the exact value "0" hides and
		// disables the give-detail button.
		if ("0".equals(countJoin)) {
			giveDetailButton.setVisibility(View.GONE);
			giveDetailButton.setEnabled(false);
		}

	}

	@Override
	protected void initData() {
		mTintManager.setStatusBarTintColor(0);
		LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			ll_root.setPadding(0, SystemUtils.getStatusBarHeight(),0,0);
			ll_root.setBackgroundResource(R.color.blue_title);
		}
		orgLogo = (CircleImageView) findViewById(R.id.civ_org_logo);
		enterpriseLogo = (CircleImageView) findViewById(R.id.civ_enterprise_logo);
		orgText = (TextView) findViewById(R.id.tv_org_name);
		dateText = (TextView) findViewById(R.id.tv_date);
		titleText = (TextView) findViewById(R.id.textView1);
		descWebView = (WebView) findViewById(R.id.webView1);
		stepText = (TextView) findViewById(R.id.textView3);
		thanksText = (TextView) findViewById(R.id.tv_donate_num);
		peopleListView = (HorizontalListView) findViewById(R.id.horizontallistview);
		statusIcon = (ImageView) findViewById(R.id.imageView1);
		userAvatar = (CircleImageView) findViewById(R.id.civ_icon);
		userName = (TextView) findViewById(R.id.tv_name);
		joinStatusText = (TextView) findViewById(R.id.textView4);
		donateButton = (TextView) findViewById(R.id.tv_donate);
		donateButton.setOnClickListener(this);
		todayStepText = (TextView) findViewById(R.id.textView5);
		targetStepText = (TextView) findViewById(R.id.tv_target_step);
		donatedStepText = (TextView) findViewById(R.id.tv_donated_step);
		officialBadge = (ImageView) findViewById(R.id.imageView2);
		rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);

		giveDetailButton = (TextView) findViewById(R.id.tv_give_detail);
		giveDetailButton.setOnClickListener(this);
		// JavaScript stays off for the server-supplied description HTML that bindData loads into
		// this view.
		descWebView.getSettings().setJavaScriptEnabled(false);
		descWebView.setWebChromeClient(new WebChromeClient());

		// Default zoom is chosen by exact density: 240 dpi uses FAR, 160 dpi uses MEDIUM, and
		// every other value, such as 320 or 480, uses CLOSE.
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		if (densityDpi == 240) {
			descWebView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == 160) {
			descWebView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.MEDIUM);
		} else {
			descWebView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.CLOSE);
		}
		createTeamButton = (TextView) findViewById(R.id.tv_create_team);
		teamLayout = (RelativeLayout) findViewById(R.id.relativeLayout_team);
		infoLayout = (RelativeLayout) findViewById(R.id.relativeLayout_info);
		sponsorText = (TextView) findViewById(R.id.tv_sponsor);
		enterpriseText = (TextView) findViewById(R.id.tv_enerprise);
		teamListButton = (TextView) findViewById(R.id.tv_team_list);
		teamListButton.setOnClickListener(this);

	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_run_act_detail);
		TextView tv_Title = (TextView) findViewById(R.id.tv_title);
		ImageButton ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
		ibtn_back.setVisibility(View.VISIBLE);
		ibtn_back.setOnClickListener(this);
		tv_Title.setText("活动详情");
		TextView tv_Share = (TextView) findViewById(R.id.tv_share);
		tv_Share.setText("分享");
		tv_Share.setVisibility(View.VISIBLE);
		tv_Share.setOnClickListener(this);
		contentLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.VISIBLE);
		userId = PrefsUtils.getUserId(this);

		RelativeLayout rl_title_root = (RelativeLayout) findViewById(R.id.rl_title_root);
		rl_title_root.setBackgroundResource(R.color.blue_title);
		PrefsUtils.getInt(AppUtils.getContext(), "runactstep", 0);
	}


	/**
	 * Posts the event id and user id. Only a reply that parses to a non-null ZhanDuiListBean
	 * reaches TeamRankRunnable on the main thread; an empty reply or a failed parse leaves the
	 * views untouched. The call blocks its thread, and loadDetail runs it inline.
	 */
	protected void loadTeamRank() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("marketid", runActId));
		params.add(new BasicNameValuePair("uid", userId));
		String teamListData = HttpUtils.post(teamListUrl, params);
		// Appending "" turns a null reply into the text "null", because Log rejects a null
		// message.
		Log.e("战队URL", teamListData + "");
		if (!TextUtils.isEmpty(teamListData)) {
			ZhanDuiListBean zhanDuiList = JsonUtil.fromJson(teamListData, ZhanDuiListBean.class);
			if (zhanDuiList != null) {
				AppUtils.runOnMainThread(new TeamRankRunnable(this,zhanDuiList));
			}
		}

	}

	/**
	 * Makes up to three blocking requests in sequence: the detail, the team ranking for events
	 * with a cooperationway other than empty or "0", and participant page 1 of size 12. A failed
	 * detail reply shows a toast but does not stop the participant request. The final runnable is
	 * posted on every path.
	 */
	protected void loadDetail() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("marketid", runActId));
		String detailData = HttpUtils.post(
				"http://www.charity-steps.example/m.php/marketingtask/getmarketingdetail",
				params);
		if (!TextUtils.isEmpty(detailData)) {
			runAct = JsonUtil.fromJson(detailData, RunListBean.class);
			if (runAct != null) {
				// Because loadTeamRank runs inline, its runnable is requested before
				// ShowPeopleRunnable.
				if (!TextUtils.isEmpty(runAct.cooperationway) && !"0".equals(runAct.cooperationway)) {
					loadTeamRank();
				}
				AppUtils.runOnMainThread(new ShowPeopleRunnable(this));
			}else{
				AppUtils.showToast("数据获取失败");
			}
		} else {
			AppUtils.showToast("网络异常");
		}

		// params is rebuilt because the participant endpoint also needs the user id and paging
		// values.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("marketid", runActId));
		params.add(new BasicNameValuePair("uid", userId));
		params.add(new BasicNameValuePair("pnum", "1"));
		params.add(new BasicNameValuePair("psize", "12"));
		String joinData = HttpUtils
				.post("http://www.charity-steps.example/m.php/marketingtask/marketjoinlset",
						params);
		if (!TextUtils.isEmpty(joinData)) {
			joinPeople = JsonUtil.fromJsonList(joinData,
					new PeopleListType(this).getType());
			// joinPeople is assigned on this thread before the runnable that reads it is posted.
			if (joinPeople != null) {
				AppUtils.runOnMainThread(new SetPeopleAdapterRunnable(this));
			}
		}
		AppUtils.runOnMainThread(new HideProgressRunnable(this));
	}

	/**
	 * Dereferences runAct and userInfo without checks, so both must be set before this runs. The
	 * two date comparisons computed here decide the status icon, whether donating is possible and
	 * whether the create-team button shows.
	 */
	protected void bindData() {
		//活动LOGO
		AppUtils.loadImageDefault(orgLogo, runAct.orglogo);
		//赞助LOGO
		AppUtils.loadImageDefault(enterpriseLogo, runAct.enterpriselogo);
		PrefsUtils.getString(AppUtils.getContext(),
				"usermessage", "");
		//获取组织信息
		String usergrantid = PrefsUtils.getAssName(this);
		// The organiser name comes from the current user's preferences, while the sponsor name
		// comes from runAct.
		orgText.setText("组织方：" + usergrantid + "|赞助方："
				+ runAct.enterprisename);
		dateText.setText(DateUtils.formatTimestampDateTime(runAct.startdate) + "-"
				+ DateUtils.formatTimestampDateTime(runAct.enddate));
		titleText.setText(runAct.marketname);
		String descriptions = runAct.descriptions;
		// With a null base URL, the HTML is loaded as a string and has no site to resolve relative
		// links against.
		descWebView.loadDataWithBaseURL(null, descriptions, "text/html",
				"utf-8", null);
		stepText.setText(runAct.unitstep+"步="+runAct.valuedescription);
		String today = DateUtils.getCurrentDateTime();
		int startCompare = DateUtils.compareDateStrings(today, DateUtils.formatTimestampDateTime(runAct.startdate));
		int endCompare = DateUtils.compareDateStrings(today, DateUtils.formatTimestampDateTime(runAct.enddate));
		// startCompare -1 with endCompare 1 is also the only case below that can enable donating.
		// endCompare -1 is the only case that keeps the create-team button from being shown.
		if (startCompare == -1 && endCompare == 1) {
			statusIcon.setImageResource(R.drawable.run_act_item_start_bg);
			statusIcon.setVisibility(View.VISIBLE);
		} else if (endCompare == -1) {
			statusIcon.setImageResource(R.drawable.run_act_item_end_bg);
			statusIcon.setVisibility(View.VISIBLE);
		} else {
			statusIcon.setImageResource(R.drawable.run_act_going_bg);
			statusIcon.setVisibility(View.VISIBLE);
		}

		AppUtils.loadImageDefault(userAvatar, userInfo.face);
		userName.setText(userInfo.truename);
		// parseInt throws on a null or non-numeric isJoin. The catch then skips the join text and
		// button setup, leaving them as laid out. For example, "2" counts as joined and "0" as not
		// joined.
		try {
			if (Integer.parseInt(isJoin) > 0) {
				joinStatusText.setText("已经参与");
				if (startCompare == -1 && endCompare == 1) {
					// The today's-steps hint is set only when donating is enabled.
					if (StepSensor.stepCount > 0) {
						donateButton.setBackgroundResource(R.drawable.bg_btn_orange_radius);
						donateButton.setEnabled(true);
						todayStepText.setText("(今日可捐" + StepSensor.stepCount + "步)");
					} else {
						donateButton.setBackgroundResource(R.drawable.bg_orange_dark);
						donateButton.setEnabled(false);
					}
				} else {
					donateButton.setBackgroundResource(R.drawable.bg_orange_dark);
					donateButton.setEnabled(false);
				}

			} else {
				joinStatusText.setText("未参与");
				donateButton.setBackgroundResource(R.drawable.bg_orange_dark);
				donateButton.setEnabled(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		targetStepText.setText("目标步数：" + runAct.targetstep);
		// Only the exact string "1" shows the badge; null, empty and every other value hide it.
		if (!TextUtils.isEmpty(runAct.isofficial)
				&& "1".equals(runAct.isofficial)) {
			officialBadge.setVisibility(View.VISIBLE);
		} else {
			officialBadge.setVisibility(View.GONE);
		}

		// For virtual events, the create-team listener is attached even when the button stays
		// hidden.
		if (!TextUtils.isEmpty(runAct.isvirtual)
				&& "1".equals(runAct.isvirtual)) {
			createTeamButton.setText("创建战队");
			if (endCompare != -1) {
				createTeamButton.setVisibility(View.VISIBLE);
			}
			createTeamButton.setOnClickListener(new SetCropsClickListener(this));
		}


	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_donate:
			showDonateDialog();
			break;

		case R.id.ibtn_back:
			finish();
			break;

		case R.id.tv_share:
			// runAct is only set after loadDetail succeeds; until then there is nothing to share.
			if (runAct == null) {
				break;
			}
			// The image URL prefixes the site host to enterpriselogo, so that field is used as a
			// path on the host.
			String shareUrl = "http://www.charity-steps.example/marketing/getmarketingdetail/marketid/"+runAct.marketID+"/userid/"+userId+"/packagename/"+getPackageName()+".html";
			ShareContent shareContent = new ShareContent("我正在爱心步行上举办走步筹款的行动，走得越多，筹款越多，小伙伴们加油哦~！",runAct.marketname, "http://www.charity-steps.example"+runAct.enterpriselogo, shareUrl);
			shareHelper = new ShareDialog(RunActDetailActivity.this, rootLayout, shareContent);
			shareHelper.toggle();
			break;

		case R.id.tv_team_list:
			Intent intent = new Intent(this,RunActZhanDuiActivity.class);
			intent.putExtra("marketid", runActId);
			startActivity(intent);
			break;

		case R.id.tv_give_detail:
			// Handles both a failed participant fetch (null) and an empty first page.
			if (joinPeople != null && joinPeople.size() > 0) {
				Intent giveDetailIntent = new Intent(this,
						RunActGiveDetailActivity.class);
				giveDetailIntent.putExtra("marketid", runActId);
				giveDetailIntent.putExtra("countjoin", countJoin);
                giveDetailIntent.putExtra("sumstep", sumStep);
				giveDetailIntent.putExtra("valuedescription", valueDescription);
				giveDetailIntent.putExtra("unitstep", unitStep);
				startActivity(giveDetailIntent);
			} else {
				AppUtils.showToast("暂无参加人员");
			}
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(AppUtils.getContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A share panel still open when the activity resumes, such as after returning from a share
		// target, is closed here.
		if (shareHelper != null && shareHelper.isShowing()) {
			shareHelper.dismiss();
		}
	}

}
