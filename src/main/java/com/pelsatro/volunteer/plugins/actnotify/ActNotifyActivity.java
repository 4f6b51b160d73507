/*
 * Plugin home screen with three tabs over a ViewPager; getPluginInfo describes it to the plugin
 * system by class, name resource and icon. Each tab is tagged with its index. selectTab highlights
 * the tab, moves the pager to that index and calls loadData on the page at the same index.
 * loadContentView adds an ActivityListPage built with 1 to pages and selects the first tab by
 * hand, since no tab has been clicked yet.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.concurrent.PluginEntry;
import com.pelsatro.volunteer.concurrent.PluginInfo;
import com.pelsatro.volunteer.base.BaseItemView;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class ActNotifyActivity extends BaseActivity implements View.OnClickListener,
		PluginEntry {

	private LinearLayout tabLayout = null;

	ViewPager viewPager = null;

	private TextView selectedTab;

	FrameLayout frameLayout;

	private LinearLayout loadingLayout;

	List<TextView> tabViews = new ArrayList<TextView>();
	ArrayList<BaseItemView> pages = new ArrayList<BaseItemView>();

	/**
	 * Built with this activity as the field initializer, before any view exists.
	 */
	private ActNotifyPagerAdapter pagerAdapter = new ActNotifyPagerAdapter(this);
	private List<CategoryListItemBean> categories = new ArrayList<CategoryListItemBean>();

	@Override
	public PluginInfo getPluginInfo() {
		return new PluginInfo(ActNotifyActivity.class, R.string.plugin_name,
				R.drawable.plugin_icon_home);
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.toolbar_header))
				.setText(R.string.plugin_name);

		ImageButton backButton = (ImageButton) findViewById(R.id.toolbar_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_actnotify);
		loadingLayout = (LinearLayout) findViewById(R.id.layout_defaultpage_loading);
		tabLayout = (LinearLayout) findViewById(R.id.layout_homepage_tabs);
		// Must run before selectTab, which reads tabViews.get(0).
		initTabs();

		viewPager = (ViewPager) findViewById(R.id.vp_homepage_mainpage);
		pages.add(new ActivityListPage(this, 1));

		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ActNotifyPageChangeListener(this));

		// 手动加载第一页
		selectTab(tabViews.get(0));

		// Copies actcount into actindcount only when it is positive; a missing value reads as 0
		// and leaves actindcount untouched.
		int activityCount = PrefsUtils.getInt(AppUtils.getContext(),
				"actcount", 0);
		if (activityCount > 0) {
			PrefsUtils.putInt(AppUtils.getContext(),
					"actindcount", activityCount);
		}

	}

	/**
	 * 切换到某一个标签
	 * 
	 * @param view
	 */
	void selectTab(View view) {
		// Null on the first call, so there is no previous tab to reset.
		if (selectedTab != null) {
			selectedTab.setTextColor(Color.BLACK);
			selectedTab.setSelected(false);
		}
		selectedTab = (TextView) view;
		selectedTab.setTextColor(Color.RED);
		selectedTab.setSelected(true);
		// The tag is the index stored by initTabs; it serves both as the pager position and as the
		// index into pages.
		viewPager.setCurrentItem((Integer) selectedTab.getTag(), true);
		((ActivityListPage) pages.get((Integer) selectedTab.getTag())).loadData();

	}

	private void initTabs() {
		TextView tabAll = (TextView) findViewById(R.id.tab_actnotify_all);
		TextView tabFri = (TextView) findViewById(R.id.tab_actnotify_friends);
		TextView tabOrg = (TextView) findViewById(R.id.tab_actnotify_people);

		tabViews.add(tabAll);
		tabViews.add(tabFri);
		tabViews.add(tabOrg);

		// 切换选项卡
		ActNotifyTabClickListener onClickListener = new ActNotifyTabClickListener(
				this);
		for (int i = 0; i < tabViews.size(); i++) {
			// Tags 0, 1 and 2 follow the order the tabs were added: all, friends, people.
			tabViews.get(i).setTag(i);
			tabViews.get(i).setOnClickListener(onClickListener);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_left:
			finish();
			break;

		default:
			break;
		}
	}

}
