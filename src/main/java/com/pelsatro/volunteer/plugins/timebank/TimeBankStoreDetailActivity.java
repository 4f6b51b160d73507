/*
 * Shows the time-bank storage history as a pull-to-refresh list. The activity holds the state its
 * helpers share: items backs TimeBankInfoAdapter, page is the last page appended by
 * NextPageLoadTask, and canLoadMore gates load-more. FirstPageLoadTask reloads page 1 on refresh
 * and also at start-up, because initListeners calls onRefresh.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.TimeBankInfo;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TimeBankStoreDetailActivity extends BaseActivity implements
		View.OnClickListener, RefreshListener {

	TimeBankInfoAdapter adapter;
	boolean canLoadMore = true;
	List<TimeBankInfo> items = new ArrayList<TimeBankInfo>();
	int page = 1;
	RefreshListView listView;
	LinearLayout emptyView;

	/**
	 * Returns null for an empty or null reply, and both load tasks check for that before touching
	 * the adapter.
	 */
	final List<TimeBankInfo> parseItems(String json) {
		List<TimeBankInfo> list = null;
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			TypeToken<List<TimeBankInfo>> token = new TimeBankInfoListToken(
					this);
			list = gson.fromJson(json, token.getType());
		}
		return list;
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// Loads page 1 as soon as the listeners are set up.
		onRefresh();
	}

	@Override
	protected void initViews() {
		super.initViews();
		final TextView textView = (TextView) this
				.findViewById(R.id.tv_titlebar);
		final ImageButton backButton = (ImageButton) this
				.findViewById(R.id.ibtn_back);
		textView.setText("存储明细");
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		super.initData();
		emptyView = (LinearLayout) this.findViewById(R.id.ctn_empty_content);
		listView = (RefreshListView) this
				.findViewById(R.id.lv_timebank_store_details);
		// The load tasks skip merging while adapter is null, so rows appear only once this has
		// run.
		adapter = new TimeBankInfoAdapter(this);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);

	}

	@Override
	protected void loadContentView() {
		super.loadContentView();
		setContentView(R.layout.activity_timebank_store_details);
	}

	@Override
	public void onRefresh() {
		new FirstPageLoadTask(this).execute(new Void[0]);
	}

	@Override
	public void onLoadMore() {
		// Skipped while a NextPageLoadTask has cleared canLoadMore.
		if (canLoadMore)
			new NextPageLoadTask(this).execute(new Void[0]);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.ibtn_back:
			onBackPressed();
			break;
		}
	}
}
