/*
 * Shows one coupon's details and the pages of its codes that the user holds. initListeners reads
 * the "welfareid" and "allcount" extras and the stored user. Only when a coupon id is present does
 * it show a loading dialog and run MyWelfareRefreshRunnable on the shared TaskExecutor. Refresh
 * and load-more use RefreshMyWelfareTask and LoadMoreMyWelfareTask. loadNumbers keeps the whole
 * parsed response in detail, and showCoupon renders from it, so showCoupon only works after a
 * successful load.
 */
package com.pelsatro.volunteer.appcenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.bean.MyWelfareDetailBean;
import com.pelsatro.volunteer.bean.MyWelfareDetailBean.Coupon_data;
import com.pelsatro.volunteer.bean.MyWelfareDetailBean.Numbers_data;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.BaseDialog;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyWelfareDetailActivity extends BaseActivity implements
		OnClickListener, RefreshListener {

	NumbersAdapter adapter;
	Dialog loadingDialog;
	private ImageView couponImage;
	private TextView titleText;
	private String allCount;
	private TextView denominationText;
	private TextView priceText;
	private TextView codeText;
	private TextView validText;
	private TextView costText;
	RefreshListView listView;
	private String welfareId;
	private GetUserInfoBean userInfo;
	/**
	 * The last parsed response. It is replaced on every loadNumbers call with a non-empty
	 * response, including load-more pages, and showCoupon reads it.
	 */
	private MyWelfareDetailBean detail;
	int page = 1;
	List<Numbers_data> numbers = new ArrayList<Numbers_data>();
	boolean hasMore = true;

	/**
	 * Needs detail and its coupon_data to be non-null, and initData must already have bound the
	 * views.
	 */
	final void showCoupon() {
		Coupon_data coupon = detail.coupon_data;
		AppUtils.loadBackgroundImage(couponImage, coupon.pic);
		titleText.setText(coupon.title);
		
		denominationText.setText(coupon.denomination);
		// The split result is indexed as [hours, minutes], so the string must contain a comma. For
		// example, "2,30" renders as 2 work hours 30 minutes.
		String[] prices = DateUtils.splitHoursMinutes(coupon.price).split(",");
		priceText.setText("兑换需：" + prices[0] + "工时" + prices[1] + "分");
		codeText.setText("福利编码(" + allCount + ")");
		validText.setText("有效日期：" + DateUtils.formatTimestampDateTime(coupon.limittime));
		String[] costs = DateUtils.splitHoursMinutes(detail.cost).split(",");
		costText.setText(costs[0] + "小时" + costs[1] + "分");
	}

	/**
	 * Blocking POST with the page number, a page size of 20, the coupon id and the user's relation
	 * id. It returns the code list of the parsed response, or null when the response is empty or
	 * parses to null.
	 */
	protected List<Numbers_data> loadNumbers(int pnum) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("pnum", String.valueOf(pnum)));
		pairs.add(new BasicNameValuePair("psize", "20"));
		pairs.add(new BasicNameValuePair("couponid", welfareId));
		pairs.add(new BasicNameValuePair("relationid", userInfo.userrelationid));
		String response = HttpUtils.post(
				"http://www.volunteer-site.example/m.php/coupon/getmycouponnumbers/", pairs);
		if (!TextUtils.isEmpty(response)) {
			detail = JsonUtil.fromJson(response, MyWelfareDetailBean.class);
			if (detail != null) {
				return detail.numbers_data;
			}
		}
		return null;
	}

	@Override
	protected void initListeners() {
		Intent intent = getIntent();
		if (intent != null) {
			welfareId = intent.getStringExtra("welfareid");
			allCount = intent.getStringExtra("allcount");
		}

		String userInfoString = PrefsUtils.getString(
				AppUtils.getContext(), "usermessage",
				null);
		if (!TextUtils.isEmpty(userInfoString)) {
			userInfo = JsonUtil.fromJson(userInfoString,
					GetUserInfoBean.class);
		}

		// Without a coupon id nothing is requested and no loading dialog is shown.
		if (!TextUtils.isEmpty(welfareId)) {
			loadingDialog = BaseDialog.showMessageDialog(this, "加载中");
			TaskExecutor.getInstance().execute(
					new MyWelfareRefreshRunnable(MyWelfareDetailActivity.this));
		}
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.list_title)).setText("兑换明细");
		ImageButton title_button_left = (ImageButton) findViewById(R.id.title_button_left);
		title_button_left.setVisibility(View.VISIBLE);
		title_button_left.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		couponImage = (ImageView) findViewById(R.id.coupon_image);
		titleText = (TextView) findViewById(R.id.coupon_title);
		denominationText = (TextView) findViewById(R.id.denomination);
		priceText = (TextView) findViewById(R.id.price);
		codeText = (TextView) findViewById(R.id.code);
		validText = (TextView) findViewById(R.id.valid);
		costText = (TextView) findViewById(R.id.cost_time);
		listView = (RefreshListView) findViewById(R.id.number_list);
		listView.setOnRefreshListener(this);
	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_my_welfare_detail);
	}

	@Override
	public void onRefresh() {
		new RefreshMyWelfareTask(this).execute(new Void[0]);
	}

	@Override
	public void onLoadMore() {
		// Stops further page requests once hasMore has been cleared.
		if (hasMore) {
			new LoadMoreMyWelfareTask(this).execute(new Void[0]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			finish();
			break;
		default:
			break;
		}
	}
}
