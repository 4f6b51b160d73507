/*
 * Lists the people who spread an activity, together with their total count. The activity id
 * arrives as the string extra actid. initData submits LoadInvitersRunnable, and pull-to-refresh
 * and load-more run their own tasks. Those helpers share inviters, pageNum and hasMore with this
 * class. fetchInviters and fetchInviterCount make blocking HTTP posts, and fetchInviterCount hands
 * its view update to AppUtils.runOnMainThread.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.ActLastInviterBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActLoveShareActivity extends BaseActivity implements
		RefreshListener {

	RefreshListView listView;
	private String actId;
	/**
	 * Set only by fetchInviterCount, when the server returns a non-empty count.
	 */
	int inviterCount;

	TextView countView;
	InviterAdapter inviterAdapter;
	List<ActLastInviterBean> inviters = new ArrayList<ActLastInviterBean>();
	/**
	 * Page numbers start at 1.
	 */
	int pageNum = 1;
	/**
	 * While false, onLoadMore starts no request.
	 */
	boolean hasMore = true;

	@Override
	protected void initData() {
		super.initData();
		listView = (RefreshListView) findViewById(R.id.lv_inviters);
		listView.setOnRefreshListener(this);
		TaskExecutor.getInstance().submit(new LoadInvitersRunnable(this));
	}

	/**
	 * Returns null when the response is empty, otherwise the parsed list for the given page.
	 */
	List<ActLastInviterBean> fetchInviters(int page) {
		List<ActLastInviterBean> inviters = null;

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("actid", actId));
		params.add(new BasicNameValuePair("pnum", page + ""));
		// Fixed page size of 20 per request.
		params.add(new BasicNameValuePair("psize", 20 + ""));

		String jsonStr = HttpUtils.post(
				"http://www.charity-portal.example/m.php/act/getlastinviter/",
				params);
		if (!TextUtils.isEmpty(jsonStr)) {
			inviters = JsonUtil.fromJsonList(jsonStr,
					new InviterListTypeToken(ActLoveShareActivity.this)
							.getType());

		}

		return inviters;

	}

	@Override
	protected void loadContentView() {
		super.loadContentView();
		setContentView(R.layout.activity_love_share);
		ImageButton backButton = (ImageButton) findViewById(R.id.toolbar_left);
		backButton.setVisibility(View.VISIBLE);
		TextView header = (TextView) findViewById(R.id.toolbar_header);
		header.setText("爱心传播者");

		countView = (TextView) findViewById(R.id.wv_counts);
		actId = getIntent().getStringExtra("actid");

		backButton.setOnClickListener(new LoveShareFinishListener(this));

	}

	/**
	 * The count arrives as a string and is parsed. A missing key, bad JSON or non-numeric value is
	 * caught and printed, leaving inviterCount unchanged and the text not updated.
	 */
	public void fetchInviterCount() {
		// 获取邀请人数
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("actid", actId));

		String jsonStr = HttpUtils.post(
				"http://www.charity-portal.example/m.php/act/getinvitercount/",
				params);
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonStr);
				String count = jsonObject.getString("count");
				if (!TextUtils.isEmpty(count)) {
					inviterCount = Integer.parseInt(count);
					AppUtils.runOnMainThread(new ThanksTextRunnable(this));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onRefresh() {
		new RefreshInvitersTask(this).execute();

	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			new LoadMoreInvitersTask(this).execute();
		}
	}
}
