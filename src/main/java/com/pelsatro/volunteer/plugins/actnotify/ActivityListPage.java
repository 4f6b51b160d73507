/*
 * Implements the activity-notice list page: a refreshable list with load-more, and a filter panel
 * of district and category grids. createView, called from the base constructor, sets up the views
 * and the default state. loadData then starts the first network work once: the creator id lookup,
 * category loading and a refresh task. fetchActivities builds the query from the chosen filters
 * and serves the refresh and load-more tasks in the background, while the merge helpers add only
 * activities whose id is not yet listed. Confirming the filter clears the list and reloads from
 * page 1.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.base.BaseItemView;
import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.net.CategoryApi;
import com.pelsatro.volunteer.net.CategoryCallback;
import com.pelsatro.volunteer.net.OrgApi;
import com.pelsatro.volunteer.util.CityHelper;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 活动通知列表页：下拉刷新、加载更多，按地区和分类筛选。
 * BaseItemView 的构造函数先调用 createView，所以在 createView 中赋值的字段不能带初始值。
 */
class ActivityListPage extends BaseItemView implements RefreshListener,
		CategoryCallback, View.OnClickListener {

	/**
	 * Backing list for listAdapter; it is created in createView and cleared when a filter is
	 * confirmed.
	 */
	List<ActivitiesInfo> activities;
	/** 应用创建者的用户id，用于标记本组织发布的活动 */
	String creatorUserId;
	/** 普通项的颜色和选中项的颜色 */
	int normalColor, selectedColor;
	/**
	 * District names for the user's saved province and city; it is an empty list when none are
	 * found.
	 */
	List<String> areaNames;
	List<CategoryListItemBean> categories;
	/** 选中的地区、分类，-1 表示全部 */
	int areaIndex, categoryIndex;
	TextView allAreasTab, allCategoriesTab;
	CategoryAdapter areaAdapter, categoryAdapter;
	ActivityListAdapter listAdapter;
	View filterLayout;
	RefreshListView activityListView;
	/**
	 * False while a load-more task runs, which keeps onLoadMore from starting another one.
	 */
	boolean hasMore;
	/**
	 * The last page already merged, starting at 1; load-more fetches the page after it.
	 */
	int pageNumber;
	private boolean loaded;

	ActivityListPage(Context context, int type) {
		super(context);
	}

	@Override
	public View createView() {
		View view = View.inflate(context, R.layout.actnotify_common_paper, null);
		activities = new ArrayList<ActivitiesInfo>();
		categories = new ArrayList<CategoryListItemBean>();
		normalColor = Color.BLACK;
		selectedColor = Color.RED;
		// Both indexes start at -1, meaning all districts and all categories, to match the
		// highlighted "all" tabs.
		areaIndex = -1;
		categoryIndex = -1;
		hasMore = true;
		pageNumber = 1;

		// 地区取当前用户所在省市下的区县
		GetUserInfoBean user = PrefsUtils.getUserInfo(context);
		// Without a saved user, districts are looked up with a null province and city. A null
		// result becomes an empty list, so the area grid still gets a list.
		areaNames = user == null ? CityHelper.getDistricts(null, null)
				: CityHelper.getDistricts(user.province, user.city);
		if (areaNames == null) {
			areaNames = new ArrayList<String>();
		}

		activityListView = (RefreshListView) view.findViewById(R.id.lv_activities);
		listAdapter = new ActivityListAdapter(this);
		activityListView.setAdapter(listAdapter);
		activityListView.setOnRefreshListener(this);

		filterLayout = view.findViewById(R.id.layout_filter);
		allAreasTab = (TextView) view.findViewById(R.id.tv_all_areas);
		allCategoriesTab = (TextView) view.findViewById(R.id.tv_all_categories);
		allAreasTab.setTextColor(selectedColor);
		allCategoriesTab.setTextColor(selectedColor);
		allAreasTab.setOnClickListener(this);
		allCategoriesTab.setOnClickListener(this);

		GridView areaGrid = (GridView) view.findViewById(R.id.gv_areas);
		areaAdapter = new CategoryAdapter(this, areaNames);
		areaGrid.setAdapter(areaAdapter);
		areaGrid.setOnItemClickListener(new AreaItemClickListener(this));

		GridView categoryGrid = (GridView) view.findViewById(R.id.gv_categories);
		categoryAdapter = new CategoryAdapter(this, categories);
		categoryGrid.setAdapter(categoryAdapter);
		categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));

		view.findViewById(R.id.tv_filter).setOnClickListener(this);
		view.findViewById(R.id.btn_filter_ok).setOnClickListener(this);
		return view;
	}

	/**
	 * 首次显示时加载数据，之后再次调用不重复加载
	 */
	void loadData() {
		// Later calls, for example each time the page is shown again, start nothing after the
		// first.
		if (loaded) {
			return;
		}
		loaded = true;
		OrgApi.fetchCreatorId(new UserIdListener(this));
		CategoryApi.loadCategoriesAsync(this, 20);
		new ActivityListRefreshTask(this).execute();
	}

	/**
	 * 按筛选条件获取一页活动，在后台线程调用
	 */
	List<ActivitiesInfo> fetchActivities(int type, int page) {
		// For example, page 2 with no filters sends userid 0, the stored user id, the status, pnum
		// 2, psize 20, classid 0 and isdel 2, and no area field.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userid", "0"));
		params.add(new BasicNameValuePair("myuserid", PrefsUtils.getUserId(context)));
		params.add(new BasicNameValuePair("status", "" + type));
		params.add(new BasicNameValuePair("pnum", "" + page));
		params.add(new BasicNameValuePair("psize", "20"));
		// classid is the chosen category's id, or 0 when categoryIndex is -1.
		params.add(new BasicNameValuePair("classid", categoryIndex == -1 ? "0"
				: categories.get(categoryIndex).id));
		params.add(new BasicNameValuePair("isdel", "2"));
		// The area filter sends the district name, not a code, and is left out when all areas are
		// chosen.
		if (areaIndex != -1) {
			params.add(new BasicNameValuePair("area", areaNames.get(areaIndex)));
		}
		String result = HttpUtils.post(
				"http://www.service.example/m.php/act/getactlist/", params);
		// An empty or null response gives null, which the load-more task treats as no more
		// activities.
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		return JsonUtil.fromJsonList(result, new ActivitiesTypeToken(this).getType());
	}

	/** 合并到列表前面，已有的活动不重复添加 */
	void insertActivities(List<ActivitiesInfo> list) {
		mergeActivities(list, true);
	}

	/** 合并到列表后面，已有的活动不重复添加 */
	void addActivities(List<ActivitiesInfo> list) {
		mergeActivities(list, false);
	}

	/**
	 * Duplicates are judged by actid against the list as it was before this call, so two copies
	 * inside the incoming list are both added, and the incoming order is kept. Example: with
	 * existing ids 1,2 and incoming 2,3, before=true gives 3,1,2 and before=false gives 1,2,3.
	 */
	private void mergeActivities(List<ActivitiesInfo> list, boolean before) {
		List<ActivitiesInfo> missing = new ArrayList<ActivitiesInfo>();
		for (ActivitiesInfo activity : list) {
			boolean present = false;
			for (ActivitiesInfo exist : activities) {
				if (activity.getActid().equals(exist.getActid())) {
					present = true;
				}
			}
			if (!present) {
				missing.add(activity);
			}
		}
		if (before) {
			activities.addAll(0, missing);
		} else {
			activities.addAll(missing);
		}
	}

	/**
	 * 按活动状态显示图标：2 报名中，1 进行中，3 已结束，4 时间无效
	 */
	void setLevelIcon(ImageView imageView, int level) {
		if (level == 2) {
			imageView.setImageResource(R.drawable.apply);
		} else if (level == 1) {
			imageView.setImageResource(R.drawable.signing);
		} else if (level == 3) {
			imageView.setImageResource(R.drawable.signend);
		} else {
			// Any other value, including 4 and unknown codes, shows the inactive icon.
			imageView.setImageResource(R.drawable.noactive);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always starts a task; only load-more is guarded by hasMore.
		new ActivityListRefreshTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		// Skipped while a load-more task is running, because that task clears hasMore until it
		// finishes.
		if (hasMore) {
			new ActivityListLoadMoreTask(this).execute();
		}
	}

	@Override
	public void onCategoriesLoaded(int classtype, List<CategoryListItemBean> list) {
		// A null list keeps the current categories. Otherwise the same list object is cleared and
		// refilled, not replaced, before the grid is notified.
		if (list != null) {
			categories.clear();
			categories.addAll(list);
			categoryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_filter:
			filterLayout.setVisibility(filterLayout.getVisibility() == View.VISIBLE
					? View.GONE : View.VISIBLE);
			break;
		case R.id.tv_all_areas:
			// Choosing "all" only resets the index and the highlight; the list reloads only when
			// the confirm button is pressed.
			areaIndex = -1;
			allAreasTab.setTextColor(selectedColor);
			areaAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_all_categories:
			categoryIndex = -1;
			allCategoriesTab.setTextColor(selectedColor);
			categoryAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_filter_ok:
			// 按新的条件从第一页重新加载
			activities.clear();
			listAdapter.notifyDataSetChanged();
			// Going back to 1 makes the next load-more ask for page 2 under the new filter.
			pageNumber = 1;
			new ActivityListRefreshTask(this).execute();
			break;
		default:
			break;
		}
	}
}
