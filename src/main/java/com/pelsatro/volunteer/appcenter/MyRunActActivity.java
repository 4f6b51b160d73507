/*
 * Shows the current user's run history with totals and lets the user share an achievement page.
 * loadContentView sets the layout and registers a ShareReceiver for the "shareaction" broadcast.
 * initViews and initData bind the title bar, list and counters and read the stored user.
 * initListeners shows a wait dialog and starts RunListLoader on the shared TaskExecutor. The
 * receiver registered here is unregistered in onDestroy.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.promo.ShareReceiver;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyRunActActivity extends BaseActivity implements
		OnClickListener, RefreshListener {

	RefreshListView listView;
	MyRunListAdapter adapter;
	private String userId;
	TextView hoursText;
	TextView countText;
	TextView distanceText;
	String activityCount;
	private GetUserInfoBean userInfo;
	private RelativeLayout shareLayout;

	private ShareReceiver shareReceiver;
	private ShareDialog sharePopup;
	/**
	 * Formats with at most two decimal places and no grouping, e.g. 3.456 becomes "3.46" and 12.0
	 * becomes "12". A result equal to the zeroer string resource is replaced by the zeroeest
	 * resource.
	 */
	String formatNumber(Double number) {
		String ret = new DecimalFormat("####.##").format(number);
		if (ret.equals(getString(R.string.zeroer))) {
			ret = getString(R.string.zeroeest);
		}
		return ret;
	}
	


	int page = 1;
	/**
	 * Package-private paging state for the refresh and load-more tasks; page starts at 1.
	 */
	List<RunListBean> runs = new ArrayList<RunListBean>();
	boolean hasMore = true;

	/**
	 * Blocking POST for one page of the user's runs: uid, page number and a page size of 20. It
	 * returns null for an empty response and otherwise the list parsed with MyRunListTypeToken.
	 */
	List<RunListBean> loadRuns(int pnum) {
		List<RunListBean> list = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("uid", userId));
		pairs.add(new BasicNameValuePair("pnum", String.valueOf(pnum)));
		pairs.add(new BasicNameValuePair("psize", "20"));
		String response = HttpUtils.post(
				"http://www.volunteer-site.example/m.php/marketingtask/marketjoinbymy", pairs);
		com.lidroid.xutils.util.LogUtils.e("" + response);
		if (TextUtils.isEmpty(response)) {
			return list;
		} else {
			list = JsonUtil.fromJsonList(response, new MyRunListTypeToken(this)
					.getType());
			return list;
		}
	}

	// Same formula as RunActActivity.calcStepAmount
	final Double calcStepAmount(int count) {
		// The count is paired off: each full pair adds 3 units, an odd leftover adds 1, and each
		// unit is worth 50 × 0.01 = 0.5. For count 5: 5/2 = 2, 2×3+1 = 7, 7×0.5 ≈ 3.5. For count
		// 4: 6×0.5 ≈ 3.0.
		Double ret = .0;
		if (count%2 == 0) {
			ret = (count/2*3)*50*0.01;
		}else {
			ret = (count/2*3+1)*50*0.01;
		}
		return ret;
	}
	

	@Override
	protected void initListeners() {
		showWaitDailog("加载中");
		TaskExecutor.getInstance().execute(new RunListLoader(this));
	}

	@Override
	protected void initViews() {

		mTintManager.setStatusBarTintColor(0);
		LinearLayout title_layout = (LinearLayout) findViewById(R.id.top_layout);
		if (Build.VERSION.SDK_INT >= 19) {
			title_layout.setPadding(0, SystemUtils.getStatusBarHeight(), 0, 0);
			title_layout.setBackgroundResource(R.color.actionbar_red);
		}
		((RelativeLayout) findViewById(R.id.list_top_view)).setBackgroundResource(
				R.color.actionbar_red);
		((TextView) findViewById(R.id.list_title)).setText("我的益步");
		ImageButton title_button_left = (ImageButton) findViewById(R.id.title_button_left);
		title_button_left.setVisibility(View.VISIBLE);
		title_button_left.setOnClickListener(this);

		TextView share_button_right = (TextView) findViewById(R.id.share_button_right);
		share_button_right.setText("分享");
		share_button_right.setOnClickListener(this);
		share_button_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		listView = (RefreshListView) findViewById(R.id.run_list);
		listView.setOnRefreshListener(this);
		hoursText = (TextView) findViewById(R.id.hours);
		countText = (TextView) findViewById(R.id.count);
		distanceText = (TextView) findViewById(R.id.distance);
		shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		userId = PrefsUtils.getUserId(this);
		String userInfoString = PrefsUtils.getString(
				AppUtils.getContext(), "usermessage",
				"");
		userInfo = JsonUtil.fromJson(
				userInfoString, GetUserInfoBean.class);

	}

	@Override
	protected void loadContentView() {

		setContentView(R.layout.activity_run_myrunact);
		IntentFilter filter = new IntentFilter();
		filter.addAction("shareaction");
		shareReceiver = new ShareReceiver("5");
		// Must stay paired with the unregisterReceiver call in onDestroy, because unregistering a
		// receiver that was never registered throws.
		registerReceiver(shareReceiver, filter);
	}

	@Override
	public void onRefresh() {
		new RefreshRunTask(this).execute(new Void[0]);
	}

	@Override
	public void onLoadMore() {
		new LoadMoreRunTask(this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			finish();
			break;
		case R.id.share_button_right: {
			// The share link is built from the user id and this app's package name. The share
			// image uses userInfo.face, so userInfo must have been loaded in initData.
			StringBuilder sb = new StringBuilder();
			sb.append("http://www.volunteer-site.example");
			sb.append("/marketing/myachievement/userid/");
			sb.append(userId);
			sb.append("/");
			sb.append("packagename");
			sb.append("/");
			sb.append(getPackageName());
			sb.append(".html");
			ShareContent shareContent = new ShareContent("公益付出从点滴做起，小伙伴们也一起加入吧。",
					"我累计参加公益活动" + activityCount
							+ "次", "http://www.volunteer-site.example"
							+ userInfo.face, sb.toString());
			sharePopup = new ShareDialog(this, shareLayout,
					shareContent);
			sharePopup.toggle();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ShareSDK and removes the broadcast receiver after the superclass teardown.
		ShareSDK.stopSDK(AppUtils.getContext());
		unregisterReceiver(shareReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes a share dialog that is still open when the user comes back to this screen, e.g.
		// after returning from a share target.
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
	}
}
