/*
 * Lists the volunteers who joined an activity, 20 per page, and shows joined/needed counts in the
 * header. The int actid and the strings vCount and allCount come from the launching Bundle.
 * initData submits LoadSignVolunteersRunnable, and refresh and load-more run tasks that share
 * items, pageNum and hasMore with this class. fetchSignedUsers makes a blocking HTTP post and
 * returns null on an empty response.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetAlreadySignVolunteerBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AlreadySignActivity extends BaseActivity implements
		RefreshListener {

	RefreshListView listView;
	private int actId;

	private int signedCount;
	private int totalCount;

	private TextView countView;

	AlreadySignAdapter adapter;
	List<GetAlreadySignVolunteerBean> items = new ArrayList<GetAlreadySignVolunteerBean>();
	int pageNum = 1;
	boolean hasMore = true;

	@Override
	protected void initData() {
		super.initData();
		listView = (RefreshListView) findViewById(R.id.lv_already_sign);
		listView.setOnRefreshListener(this);
		TaskExecutor.getInstance().submit(new LoadSignVolunteersRunnable(this));
	}

	List<GetAlreadySignVolunteerBean> fetchSignedUsers(int page) {
		List<GetAlreadySignVolunteerBean> users = null;

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("actid", actId + ""));
		params.add(new BasicNameValuePair("pnum", page + ""));
		params.add(new BasicNameValuePair("psize", 20 + ""));
		// jointype is always sent as "0".
		params.add(new BasicNameValuePair("jointype", "0"));

		String jsonStr = HttpUtils.post(
				"http://www.charity-portal.example/m.php/act/getjoinuserlist/",
				params);
		if (!TextUtils.isEmpty(jsonStr)) {
			users = JsonUtil.fromJsonList(jsonStr,
					new SignVolunteerListTypeToken(AlreadySignActivity.this)
							.getType());

		}

		return users;

	}

	@Override
	protected void loadContentView() {
		super.loadContentView();
		setContentView(R.layout.activity_already_sign);
		ImageButton backButton = (ImageButton) findViewById(R.id.toolbar_left);
		backButton.setVisibility(View.VISIBLE);
		TextView header = (TextView) findViewById(R.id.toolbar_header);
		header.setText("参与者列表");

		countView = (TextView) findViewById(R.id.wv_act_count);

		Bundle bundle = getIntent().getExtras();
		String allCount = bundle.getString("allCount");
		String actContent = bundle.getString("vCount");

		// An absent actid reads as 0 from the Bundle.
		actId = bundle.getInt("actid");

		// Only when vCount is non-empty; allCount is then parsed too and must also be numeric. For
		// example vCount "12" and allCount "30" show "报名人数：12/30".
		if (!TextUtils.isEmpty(actContent)) {
			signedCount = Integer.parseInt(actContent);
			totalCount = Integer.parseInt(allCount);
			countView.setText("报名人数：" + signedCount + "/" + totalCount);
		}

		backButton.setOnClickListener(new AlreadySignFinishListener(this));

	}

	@Override
	public void onRefresh() {
		new RefreshSignVolunteersTask(this).execute();

	}

	@Override
	public void onLoadMore() {
		// While hasMore is false, load-more requests are dropped.
		if (hasMore) {
			new LoadMoreSignVolunteersTask(this).execute();
		}
	}
}
