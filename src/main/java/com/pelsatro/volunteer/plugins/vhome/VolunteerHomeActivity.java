/*
 * Runs the home screen of the organisation volunteer plugin, with a pull-to-refresh grid of
 * organisation members and a refreshable list of the user's friends on two tabs. loadContentView
 * builds the views and shows the join panel or nothing at all. OrgStatusTask, started from
 * initListeners, later reports the join state and chooses the visible panel. Both tabs fetch their
 * data through requestUserList, which posts a paged query for 20 users and parses the reply with
 * Gson. The helper tasks read and write this activity's package-private fields directly, including
 * the adapters, pageIndex and joinState.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.handmark.pulltorefresh.library.Mode;
import cn.handmark.pulltorefresh.library.PullToRefreshGridView;

import com.google.gson.Gson;
import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.DetailActivity;
import com.pelsatro.volunteer.LoginActivity;
import com.pelsatro.volunteer.NewMainActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.UserInfo;
import com.pelsatro.volunteer.concurrent.PluginEntry;
import com.pelsatro.volunteer.concurrent.PluginInfo;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 组织义工卡主页
 * 
 */
public class VolunteerHomeActivity extends BaseActivity implements
		View.OnClickListener, TabHost.OnTabChangeListener, PluginEntry {

	static final String logTag = VolunteerHomeActivity.class.getSimpleName();
	/**
	 * Filled in by OrgStatusTask with the rejection reason and the joined notice.
	 */
	TextView failReasonText, joinedNoticeText;
	private LinearLayout verifyFailedPanel;
	String myUserId, orgUserId;
	/**
	 * Created at field initialisation with empty lists, so tasks can merge into them before
	 * anything is shown; each tab has its own adapter.
	 */
	MemberAdapter memberAdapter = new MemberAdapter(this,
			new ArrayList<UserInfo>());
	PullRefreshListener memberRefreshListener = new PullRefreshListener(this);
	PullToRefreshGridView memberGrid;
	int currentPage = 0;
	RefreshListView friendList;
	private TabHost tabHost;
	MemberAdapter friendAdapter = new MemberAdapter(this,
			new ArrayList<UserInfo>());
	private ListLoadController listController = new ListLoadController(this);
	/**
	 * Last friend page loaded: RefreshFriendsTask sets it to 1 and LoadMoreFriendsTask increments
	 * it after each non-empty page.
	 */
	int pageIndex = 0;
	/**
	 * Starts at 1, the join-needed code, and is overwritten by OrgStatusTask; an unrecognised
	 * server sub-status leaves the previous value in place.
	 */
	int joinState = 1;
	private AdapterView.OnItemClickListener openDetailListener = new OpenDetailClickListener(this);
	private AdapterView.OnItemClickListener openFullDetailListener = new OpenFullDetailClickListener(this);

	List<UserInfo> fetchOrgMembers(int pageIndex) {
		return requestUserList("http://www.vhome.example/m.php/user/getmembers/",
				orgUserId, pageIndex);
	}

	/**
	 * Posts the queried user id, a fixed status of "1", the page number and a page size of 20. It
	 * returns null when the reply is empty or is the literal text "false", and otherwise returns
	 * the parsed list. It blocks on the caller's thread, which is why the tasks call it from
	 * doInBackground.
	 */
	private List<UserInfo> requestUserList(String url, String queryUserId,
			int pageIndex) {
		List<UserInfo> result = null;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userid", queryUserId));
		params.add(new BasicNameValuePair("status", "1"));
		// For the second page of friends this sends pnum "2" with psize "20".
		params.add(new BasicNameValuePair("pnum", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("psize", "20"));
		String json = HttpUtils.post(url, params);
		if (!TextUtils.isEmpty(json) && !json.equals("false")) {
			result = new Gson().fromJson(json, new MemberListToken(this)
					.getType());
		}
		return result;
	}

	/**
	 * 每次打开都需要请求服务器确定用户角色和认证状态，从而切换到不同的视图。
	 */
	void updateViewState(HomeState state) {
		// Exactly one of the four views is shown for NEED_JOIN, VERIFYING, VERIFY_FAILED or
		// MAIN_HOME; any other state, such as NONE_VIEW, hides all four. loadContentView must
		// already have assigned the panels and the tab host.
		needJoinPanel
				.setVisibility(state.equals(HomeState.NEED_JOIN) ? View.VISIBLE
						: View.GONE);
		verifyingPanel
				.setVisibility(state.equals(HomeState.VERIFYING) ? View.VISIBLE
						: View.GONE);
		verifyFailedPanel
				.setVisibility(state.equals(HomeState.VERIFY_FAILED) ? View.VISIBLE
						: View.GONE);
		tabHost.setVisibility(state.equals(HomeState.MAIN_HOME) ? View.VISIBLE
				: View.GONE);
	}

	final List<UserInfo> fetchFriends(int pageIndex) {
		return requestUserList("http://www.vhome.example/m.php/user/getmyfriends/", myUserId,
				pageIndex);
	}

	private void loadOrgStatus() {
		new OrgStatusTask(this).execute();
	}

	@Override
	public PluginInfo getPluginInfo() {
		return new PluginInfo(VolunteerHomeActivity.class,
				R.string.org_volunteer_name, R.drawable.ghome_icon_94);
	}

	private RelativeLayout needJoinPanel;

	private RelativeLayout verifyingPanel;

	@Override
	protected void initListeners() {
		super.initListeners();
		// The status request is started before the volunteer count is copied; its result arrives
		// later on the UI thread.
		loadOrgStatus();
		// Copies the stored volunteer count to vindcount only when it is positive, so a count of 0
		// or a missing count leaves any earlier value in place.
		int vcount = Integer.parseInt(PrefsUtils.getString(this,
				"volunteers", "0"));
		if (vcount > 0) {
			PrefsUtils.putInt(this, "vindcount", vcount);
		}
	}

	@Override
	protected void loadContentView() {
		this.setContentView(R.layout.activity_vhome);
		TextView textView = (TextView) findViewById(R.id.main_top_title_name);
		ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
		textView.setText(R.string.org_volunteer_name);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// Every later request takes these two ids from here.
		myUserId = PrefsUtils.getUserId(this);
		orgUserId = PrefsUtils.getAssUserId(this);
		
		needJoinPanel = (RelativeLayout) this.findViewById(R.id.join_container);
		verifyingPanel = (RelativeLayout) this.findViewById(R.id.verify_layout);
		verifyFailedPanel = (LinearLayout) this
				.findViewById(R.id.verifyfail_layout);
		failReasonText = (TextView) this.findViewById(R.id.fail_reason);
		joinedNoticeText = (TextView) this.findViewById(R.id.joined_layout);

		// tabhost start
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		String totalVolunteers = PrefsUtils.getVolunteers(this);
		// The member tab's label includes the stored total number of volunteers.
		tabHost.addTab(tabHost
				.newTabSpec("OrgVolunteer")
				.setContent(R.id.org_member_layout)
				.setIndicator(
						"组织义工(总数：" + totalVolunteers + ")"));
		tabHost.addTab(tabHost.newTabSpec("MyFriends")
				.setContent(R.id.my_friend_layout).setIndicator("我的朋友"));
		friendList = (RefreshListView) findViewById(R.id.friend_list);
		friendList.setAdapter(friendAdapter);
		// listController handles the friend list's pull-down and load-more events.
		friendList.setOnRefreshListener(listController);
		tabHost.setOnTabChangedListener(this);
		// onTabChanged acts only on MyFriends, so selecting the member tab here loads nothing.
		tabHost.setCurrentTabByTag("OrgVolunteer");
		memberGrid = (PullToRefreshGridView) this
				.findViewById(R.id.member_legion);

		// BOTH enables pull-down and pull-up, which PullRefreshListener maps to reloading and
		// loading more.
		memberGrid.setMode(Mode.BOTH);
		memberGrid.getRefreshableView().setAdapter(memberAdapter);
		memberGrid.setOnRefreshListener(memberRefreshListener);
		TextView linkToOrgHome = (TextView) this.findViewById(R.id.see_org_home);
		linkToOrgHome.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		linkToOrgHome.setOnClickListener(this);
		TextView linkToOrgDetail = (TextView) this
				.findViewById(R.id.see_org_detail);
		linkToOrgDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		linkToOrgDetail.setOnClickListener(this);

		// A stored user id of "0" means no logged-in user, so the join panel is shown at once;
		// otherwise all panels stay hidden until OrgStatusTask answers.
		if (myUserId.equals("0")) {
			updateViewState(HomeState.NEED_JOIN);
		} else {
			updateViewState(HomeState.NONE_VIEW);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// Back opens the main screen explicitly and finishes this one, rather than only
			// returning to the previous screen.
			Intent intent = new Intent(this, NewMainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.see_org_detail:
			Intent detailIntent = new Intent(this, DetailActivity.class);
			startActivity(detailIntent);
			break;
		case R.id.see_org_home:
			// A user who is not logged in is sent to the login screen, and this screen closes.
			if (this.myUserId.equals("0")) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
				finish();
				return;
			}
			Intent homeIntent = new Intent(this, DetailActivity.class);
			startActivity(homeIntent);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onTabChanged(String tabId) {
		Log.d(logTag, "switch to " + tabId);
		// The friend list reloads page 1 every time the friends tab is selected.
		if ("MyFriends".equals(tabId)) {
			listController.onRefresh();
		}
	}
}
