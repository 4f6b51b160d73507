/*
 * Lists the user's welfare coupons page by page with a total, and opens the detail screen for a
 * tapped coupon. initData reads the stored user from the "usermessage" preference, shows a loading
 * dialog and runs WelfareInitRunnable on the shared TaskExecutor. Refresh starts
 * RefreshWelfareTask, and load-more starts LoadMoreWelfareTask only while hasMore is true.
 * loadCoupons is the blocking fetch, keyed by the user's relation id.
 */
package com.pelsatro.volunteer.appcenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.bean.MyWelfareListBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.BaseDialog;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyWelfareActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, RefreshListener {

	RefreshListView listView;
	WelfareAdapter adapter;
	private GetUserInfoBean userInfo;
	private TextView totalText;
	Dialog loadingDialog;
	/**
	 * Paging state shared with the loader tasks; page starts at 1 and hasMore gates onLoadMore.
	 */
	List<MyWelfareListBean> coupons = new ArrayList<MyWelfareListBean>();
	int page = 1;
	private int totalCount = 0;
	boolean hasMore = true;

	/**
	 * The total is the mycounts field of the first coupon, not the list size. For example, a first
	 * row with mycounts "7" shows 7 even when only 3 rows are loaded.
	 */
	final void showTotal() {
		try {
			if (coupons != null) {
				totalText.setText("我的福利券总计：" + coupons.get(0).mycounts);
			}
		} catch (Exception e) {
			// empty list: the total stays as it is
		}
	}

	/**
	 * Sends the page number, a page size of 20 and the user's relation id, so userInfo must be set
	 * first. It returns null for an empty response and otherwise the parsed page.
	 */
	protected List<MyWelfareListBean> loadCoupons(int pnum) {
		List<MyWelfareListBean> list = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("pnum", String.valueOf(pnum)));
		pairs.add(new BasicNameValuePair("psize", "20"));
		pairs.add(new BasicNameValuePair("relationid", userInfo.userrelationid));
		String response = HttpUtils.post(
				"http://www.volunteer-site.example/m.php/coupon/getmycouponslist/", pairs);
		if (!TextUtils.isEmpty(response)) {
			list = JsonUtil.fromJsonList(response, new MyWelfareListTypeToken(this)
					.getType());
		}
		return list;
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.list_title)).setText("我的福利");
		ImageButton title_button_left = (ImageButton) findViewById(R.id.title_button_left);
		title_button_left.setVisibility(View.VISIBLE);
		title_button_left.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		listView = (RefreshListView) findViewById(R.id.welfare_list);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		totalText = (TextView) findViewById(R.id.total_text);
		String userInfoString = PrefsUtils.getString(
				AppUtils.getContext(), "usermessage",
				null);
		// userInfo stays null when nothing is stored under "usermessage".
		if (!TextUtils.isEmpty(userInfoString)) {
			userInfo = JsonUtil.fromJson(userInfoString,
					GetUserInfoBean.class);
		}
		loadingDialog = BaseDialog.showMessageDialog(this, "加载中");
		TaskExecutor.getInstance().execute(
				new WelfareInitRunnable(this));
	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_my_welfare);
	}

	@Override
	public void onRefresh() {
		new RefreshWelfareTask(this).execute(new Void[0]);
	}

	@Override
	public void onLoadMore() {
		// Once hasMore has been cleared, no further page requests are made.
		if (hasMore) {
			new LoadMoreWelfareTask(this).execute(new Void[0]);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(MyWelfareActivity.this,
				MyWelfareDetailActivity.class);
		// List positions are offset by one from coupons, so position 1 opens coupons.get(0). The
		// couponid and counts become the "welfareid" and "allcount" extras that
		// MyWelfareDetailActivity reads.
		intent.putExtra("welfareid", coupons.get(position - 1).couponid);
		intent.putExtra("allcount", coupons.get(position - 1).counts);
		startActivity(intent);
	}
	
}
