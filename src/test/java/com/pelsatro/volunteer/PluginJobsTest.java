/*
 * Opens the app's plugin screens by tapping their tiles on NewMainActivity and checks what each
 * screen shows and what it changes on Backend. open() starts the main screen, signed in or signed
 * out, and records it in home; tapTile finds a tile by comparing each item's activity class with
 * the one ActivityLoader loads for a plugin name, then returns the next started activity. Tests
 * set up data with Backend.post and Backend.add before opening a screen. They then check toasts,
 * started intents, preferences and the Backend tables that result. pull and share simulate a drag
 * gesture and the share panel.
 */
package com.pelsatro.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;
import com.pelsatro.volunteer.appcenter.AppCenterItem;
import com.pelsatro.volunteer.bean.FinanceBean;
import com.pelsatro.volunteer.bean.UserInfo;
import com.pelsatro.volunteer.concurrent.ActivityLoader;
import com.pelsatro.volunteer.util.PrefsUtils;

import cn.handmark.pulltorefresh.library.PullToRefreshGridView;
import stubserver.Backend;

/** The volunteer-home, finance, news and organisation-page plugins, opened from the home screen's tiles. */
public class PluginJobsTest extends AppTestCase {

	/**
	 * Plugin names are passed to ActivityLoader.loadActivityClass and never used as class names
	 * directly.
	 */
	private static final String VHOME = "vhome.VolunteerHomeActivity";
	private static final String FINANCE = "finance.FinanceActivity";
	private static final String NEWS = "news.NewsActivity";

	/** The main screen the plugins are opened from. */
	private Activity home;

	/** Signs in (no phone: stays signed out), lets the main screen load and taps the plugin's tile. */
	private Activity open(String phone, String password, String plugin) {
		// With a null phone, the main screen starts without any login. Otherwise login's returned
		// intent is used.
		Intent main = phone == null ? new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
				: login(phone, password);
		home = AppHost.start(main);
		// Waits until appgrid exists, then runs 3000 ms more so its tiles are loaded before
		// tapTile reads them.
		AppHost.runUntil(() -> home.findViewById(R.id.appgrid) != null, 15000);
		AppHost.run(3000);
		return tapTile(plugin);
	}

	private Activity tapTile(String plugin) {
		GridView grid = (GridView) home.findViewById(R.id.appgrid);
		for (int i = 0; i < grid.getCount(); i++) {
			// Compares Class objects by identity, so a tile matches only if it holds exactly the
			// class ActivityLoader returns.
			if (((AppCenterItem) grid.getItemAtPosition(i)).activityClass == ActivityLoader.loadActivityClass(plugin)) {
				// Passes null as the view; only the position and id reach the click listener.
				grid.performItemClick(null, i, i);
				// Waits up to 5000 ms for the started screen, then 2000 ms more for its content to
				// load.
				Activity screen = AppHost.next(5000);
				AppHost.run(2000);
				return screen;
			}
		}
		throw new AssertionError(plugin + " has no tile");
	}

	private static String toastAfter(long millis) {
		AppHost.run(millis);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void pull(View view, float dy) {
		// All three events share timestamp t. The drag starts at y = 400 and ends at 400 + dy, so
		// a negative dy drags upward and a positive one downward.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
	}

	/** The grid cell that shows the name. */
	private static View member(Activity vhome, String name) {
		// Searches only the laid-out children of the inner GridView, so the member must be on
		// screen.
		GridView grid = ((PullToRefreshGridView) vhome.findViewById(R.id.member_legion)).getRefreshableView();
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView nameView = (TextView) grid.getChildAt(i).findViewById(R.id.volunteer_name);
			if (nameView.getText().toString().equals(name)) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not shown");
	}

	private static boolean shown(Activity activity, int id) {
		// Checks only the view's own visibility, not its parents'.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void volunteerHomeShowsTheMembersAndCongratulatesOnce() {
		Activity vhome = open("13800000001", "123456", VHOME);
		TextView notice = (TextView) vhome.findViewById(R.id.joined_layout);
		// The failure message is the notice's text. The notice must end with the congratulation
		// sentence on the first visit.
		assertTrue(notice.getText().toString(), notice.getText().toString().endsWith("正式成为阳光志愿者协会的义工。"));
		assertTrue(shown(vhome, R.id.joined_layout) && shown(vhome, android.R.id.tabhost));
		String screen = AppHost.describe(vhome);
		assertTrue(screen, screen.contains("[张小明] [6时0分] [服务意向：老人,儿童]"));
		assertTrue(screen, screen.contains("[李晓红] [4时0分] [服务意向：儿童]"));
		// The preference vindcount reads 2 after this visit.
		assertEquals(2, PrefsUtils.getInt(vhome, "vindcount", 0));

		// back to the main screen (singleTask: the one below), and in again
		vhome.findViewById(R.id.back_button).performClick();
		// The back button finishes the screen and starts NewMainActivity. tapTile then uses the
		// same home field again.
		assertTrue(vhome.isFinishing());
		assertEquals(NewMainActivity.class.getName(), started().getComponent().getClassName());
		Activity again = tapTile(VHOME);
		assertTrue(shown(again, android.R.id.tabhost));
		// On the second entry the tabs show but the notice stays hidden, so it appears only once.
		assertEquals(View.GONE, again.findViewById(R.id.joined_layout).getVisibility());
	}

	@Test
	public void volunteerHomePullsPagesWithoutDuplicates() {
		Activity vhome = open("13800000001", "123456", VHOME);
		PullToRefreshGridView grid = (PullToRefreshGridView) vhome.findViewById(R.id.member_legion);
		// Dragging up 300 px gives the "无更多数据" toast. Dragging down refreshes, and the count stays
		// at 2, so nothing is appended twice.
		pull(grid, -300);
		assertEquals("无更多数据", toastAfter(2000));
		pull(grid, 300);
		AppHost.run(2000);
		assertEquals(2, grid.getRefreshableView().getAdapter().getCount());
	}

	@Test
	public void volunteerHomeShowsTheReview() {
		// For this user the review layout shows and the tabs are hidden.
		Activity vhome = open("13800000003", "abc123", VHOME);
		assertTrue(AppHost.describe(vhome), shown(vhome, R.id.verify_layout));
		assertEquals(View.GONE, vhome.findViewById(android.R.id.tabhost).getVisibility());
	}

	@Test
	public void volunteerHomeShowsTheRefusalWithItsReason() {
		// Changes user 103's org to 1 on Backend before the screen loads. The screen then shows
		// the refusal layout with the org's reason.
		Backend.post("user/changemyorg/", "userid", "103", "orgid", "1");
		Activity vhome = open("13800000003", "abc123", VHOME);
		assertTrue(AppHost.describe(vhome), shown(vhome, R.id.verifyfail_layout));
		assertEquals("您未成为组织的正式义工，组织提示：请补充服务经历后再申请",
				((TextView) vhome.findViewById(R.id.fail_reason)).getText().toString());
	}

	@Test
	public void volunteerHomeAsksToJoinAndLinksToTheProfile() {
		// A user with no org sees the join layout. Both links start DetailActivity, and the screen
		// stays open.
		Activity vhome = open("13800000004", "111111", VHOME);
		assertTrue(AppHost.describe(vhome), shown(vhome, R.id.join_container));
		vhome.findViewById(R.id.see_org_detail).performClick();
		assertEquals(DetailActivity.class.getName(), started().getComponent().getClassName());
		vhome.findViewById(R.id.see_org_home).performClick();
		assertEquals(DetailActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(!vhome.isFinishing());
	}

	@Test
	public void signedOutVolunteerHomeSendsToTheLogin() {
		// Signed out, the same join layout shows, but see_org_home starts LoginActivity and
		// finishes this screen.
		Activity vhome = open(null, null, VHOME);
		assertTrue(AppHost.describe(vhome), shown(vhome, R.id.join_container));
		vhome.findViewById(R.id.see_org_home).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(vhome.isFinishing());
	}

	@Test
	public void memberDetailAddsAFriend() {
		Activity vhome = open("13800000001", "123456", VHOME);
		member(vhome, "李晓红").findViewById(R.id.item_container).performClick();
		Activity detail = AppHost.next(2000);
		assertTrue(AppHost.describe(detail), AppHost.describe(detail).contains("[李晓红] [广东省 广州市 越秀区]"));
		detail.findViewById(R.id.add_friend).performClick();
		assertEquals("添加朋友成功", toastAfter(2000));
		// Counts rows by splitting the table's text on "touserid": one occurrence gives 2 parts,
		// and 2 - 1 = 1.
		assertEquals(1, Backend.table("friends").split("touserid").length - 1);

		// 张小明 is the signed-in user, so tapping his footer gives the "cannot add yourself" toast.
		member(vhome, "张小明").findViewById(R.id.item_footer).performClick();
		assertEquals("不能添加自己为好友", toastAfter(2000));
	}

	@Test
	public void myFriendsTabListsTheFriends() {
		Activity vhome = open("13800000002", "654321", VHOME);
		((TabHost) vhome.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		AppHost.run(2000);
		ListView friends = (ListView) vhome.findViewById(R.id.friend_list);
		// The adapter holds 3 items, and position 1 is 张小明.
		assertEquals(3, friends.getAdapter().getCount());
		assertEquals("张小明", ((UserInfo) friends.getItemAtPosition(1)).getTruename());
	}

	@Test
	public void friendsLoadMoreFetchesThePageAfterTheFirst() {
		// Registers 20 users with phones 13900000010 to 13900000029 and makes each a friend of
		// user 102.
		for (int i = 10; i < 30; i++) {
			String id = JsonParser.parseString(Backend.post("user/reg/", "phone", "139000000" + i, "pwd", "123456"))
					.getAsJsonObject().get("userid").getAsString();
			Backend.post("user/makefriends/", "userid", "102", "touserid", id);
		}
		Activity vhome = open("13800000002", "654321", VHOME);
		((TabHost) vhome.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		AppHost.run(2000);
		ListView friends = (ListView) vhome.findViewById(R.id.friend_list);
		// The previous test shows 3 items for user 102. With 20 more friends, the first page shows
		// 20 rows plus the 2 further rows, giving 22.
		assertEquals(20 + 2, friends.getCount());
		// Builds the last row's view from the adapter and clicks it. The fetched page adds one
		// row, giving 23.
		friends.getAdapter().getView(friends.getCount() - 1, null, friends).performClick();
		AppHost.run(2000);
		assertEquals(21 + 2, friends.getCount());
	}

	@Test
	public void financeShowsTheDisclosurePageByPage() {
		Activity finance = open("13800000001", "123456", FINANCE);
		String screen = AppHost.describe(finance);
		assertTrue(screen, screen.contains("[阳光志愿者协会] [发布人：阳光志愿者协会] [账户信息：户名：阳光志愿者协会"));
		// The regex matches a row's fields in order: two numbers, a year-and-month, the content,
		// three amounts, then the editor and the approver.
		assertTrue(screen, screen.matches(".*\\[12\\] \\[\\d\\d\\] \\[\\d{4}年\\d\\d月\\] \\[敬老院活动物资\\] \\[0\\] \\[1200\\] \\[3800\\] "
				+ "\\[编制员：陈会计\\] \\[审核员：刘会长\\]"));
		ListView list = (ListView) finance.findViewById(R.id.rlv_finance);
		assertEquals("社会捐赠", ((FinanceBean) list.getItemAtPosition(2)).contents);
		// The seeded data gives 4 rows, with 社会捐赠 at position 2.
		assertEquals(4, list.getCount());
		// Clicking the last row asks for the next page, and the toast shows there is none.
		list.getAdapter().getView(3, null, list).performClick();
		assertEquals("无更多数据", toastAfter(2000));
		// a newer entry without editor or approver, pulled in on top: its row shows neither
		Backend.add("finance", "1", "fid", "9", "fdate", String.valueOf(System.currentTimeMillis() / 1000), "contents", "志愿者保险",
				"editor", "", "approval", "");
		pull(list, 300);
		// Waits for the pull-down refresh to bring the count to 5. Child 1 then holds the new
		// entry, on top.
		AppHost.runUntil(() -> list.getCount() == 5, 10000);
		AppHost.run(300);
		View row = list.getChildAt(1);
		assertEquals("志愿者保险", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		// Both fields show empty text, so the joined string is "".
		assertEquals("", ((TextView) row.findViewById(R.id.tv_editor)).getText() + "" + ((TextView) row.findViewById(R.id.tv_approval)).getText());
	}

	@Test
	public void financeOfAnOrgWithoutAccountInfo() {
		Activity finance = open("13800000003", "abc123", FINANCE);
		String screen = AppHost.describe(finance);
		// With no account info, the header shows the placeholder text and [3].
		assertTrue(screen, screen.contains("[绿色家园公益社] [发布人：绿色家园公益社] [该组织未填写账户信息] [3]"));
		assertTrue(screen, screen.contains("[树苗采购]"));
	}

	@Test
	public void financeIsLikedOnce() {
		Activity finance = open("13800000001", "123456", FINANCE);
		finance.findViewById(R.id.iv_like).performClick();
		assertEquals("点赞成功", toastAfter(2000));
		// The like count shows 13 after one tap.
		assertEquals("13", ((TextView) finance.findViewById(R.id.tv_dynamic_like_count)).getText().toString());
		finance.findViewById(R.id.iv_like).performClick();
		assertEquals("已经赞过了", toastAfter(1000));
		// Exactly one users row for userid 1 has applaud 13, so the second tap added nothing.
		assertEquals(1, stored("users", "userid", "1", "applaud", "13").size());
	}

	@Test
	public void financeCallsOrTextsTheOrg() {
		Activity finance = open("13800000001", "123456", FINANCE);
		finance.findViewById(R.id.iv_call).performClick();
		Intent call = started();
		// The call uses ACTION_CALL with a tel: URI, and the text message uses ACTION_SENDTO with
		// smsto: and the same number.
		assertEquals(Intent.ACTION_CALL + " tel:02088880001", call.getAction() + " " + call.getData());
		finance.findViewById(R.id.iv_message).performClick();
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO + " smsto:02088880001", sms.getAction() + " " + sms.getData());
	}

	@Test
	public void financeOfAVolunteerWithoutOrgHasNoContact() {
		Activity finance = open("13800000004", "111111", FINANCE);
		finance.findViewById(R.id.iv_message).performClick();
		assertEquals("该组织联系方式未公开", toastAfter(100));
		// Only the toast appears; started() returns null because no intent was started.
		assertEquals(null, started());
	}

	/** Taps the share button, then a platform in the share panel. */
	private static String share(Activity activity, int shareButton, int platform) {
		// Waits 1000 ms for the panel, asserts it is showing, then taps the platform and returns
		// the toast 100 ms later.
		activity.findViewById(shareButton).performClick();
		AppHost.run(1000);
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		panel.getContentView().findViewById(platform).performClick();
		return toastAfter(100);
	}

	@Test
	public void financeShareEarnsAYibei() {
		Activity finance = open("13800000001", "123456", FINANCE);
		share(finance, R.id.tv_share, R.id.btn_wechat);
		// The reward toast comes 2000 ms after the share toast. Backend holds one yibei row of
		// trantype 4 for user 101.
		assertEquals("恭喜你获得1个益贝", toastAfter(2000));
		assertEquals(1, stored("yibei", "userid", "101", "trantype", "4").size());
	}

	@Test
	public void newsShowsTheListAndKeepsLinksInside() throws Exception {
		Activity news = open("13800000001", "123456", NEWS);
		WebView web = (WebView) news.findViewById(R.id.news_content_view);
		// The list URL carries the package name and currentuserid=101. The preference newsindcount
		// reads 3.
		assertEquals("http://www.app-server.example/news/index?packagename=com.pelsatro.volunteer&currentuserid=101",
				shadowOf(web).getLastLoadedUrl());
		assertEquals(3, PrefsUtils.getInt(news, "newsindcount", 0));
		loaded(web);
		// Once the page has loaded, both the share button and the loading layout are hidden.
		assertTrue(!shown(news, R.id.rightBtn) && !shown(news, R.id.loading_layout));
		tapLink(web, "敬老院陪伴活动招募");
		// Tapping an article link loads it in the same web view and shows the share button.
		assertEquals("http://www.app-server.example/news/detail/id/2.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(shown(news, R.id.rightBtn));
	}

	@Test
	public void newsArticleIsShared() throws Exception {
		Activity news = open("13800000001", "123456", NEWS);
		WebView web = (WebView) news.findViewById(R.id.news_content_view);
		tapLink(web, "敬老院陪伴活动招募");
		assertEquals("分享成功", share(news, R.id.rightBtn, R.id.btn_qq));
		// a page with no news id: nothing to share, the wait ends after 10 s
		tapLink(web, "协会微博");
		news.findViewById(R.id.rightBtn).performClick();
		// Runs 11000 ms, past the 10 s wait, for the failure toast.
		assertEquals("获得新闻信息失败，请重试！", toastAfter(11000));
		// a link that ends right after "id/" (as the web view reports its tap): no id, and no crash
		List<Throwable> crashes = new ArrayList<Throwable>();
		// Collects anything thrown on any thread, so the test can assert that nothing was thrown.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// Calls the web view client directly with a URL that ends in "id/".
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app-server.example/news/detail/id/");
		news.findViewById(R.id.rightBtn).performClick();
		AppHost.run(1000);
		assertTrue(crashes.toString(), crashes.isEmpty());
	}

	@Test
	public void orgPageShowsTheOrgAndItsShareEarnsAYibei() {
		Activity org = open("13800000001", "123456", "assdetail.AssDetailActivity");
		WebView web = (WebView) org.findViewById(R.id.wv_detail);
		String url = shadowOf(web).getLastLoadedUrl();
		// The org page URL names org 1 and carries the package name and hidedownloadmenu=1.
		assertEquals("http://www.orgsite.example/user/org/id/1/t/2.html?packagename=com.pelsatro.association&hidedownloadmenu=1", url);
		loaded(web);
		assertEquals(View.GONE, org.findViewById(R.id.ll_loading).getVisibility());

		// Counts rows before sharing, so the check is one more than this count, whatever rows
		// already exist.
		int rewards = stored("yibei", "userid", "101", "trantype", "1").size();
		share(org, R.id.tv_share, R.id.btn_qzone);
		assertEquals("恭喜你获得1个益贝", toastAfter(2000));
		assertEquals(rewards + 1, stored("yibei", "userid", "101", "trantype", "1").size());
	}

	@Test
	public void pluginsSupplyTheirAppCentreEntries() {
		login("13800000001", "123456");
		// the screen that lists the plugins' own entries; the manifest declares it, no screen starts it
		Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		AppHost.run(2000);
		String screen = AppHost.describe(main);
		assertTrue(screen, screen.contains("[组织名片] [活动通知] [公益新闻] [义工家园]"));
		GridView grid = (GridView) main.findViewById(R.id.gv_main_bottom);
		// Item 2, the news entry, uses the plugin_news icon.
		assertEquals(R.drawable.plugin_news, ((AppCenterItem) grid.getItemAtPosition(2)).iconResId);
		// Position 3 is the fourth entry, 义工家园, and tapping it starts the volunteer-home class.
		grid.performItemClick(null, 3, 3);
		assertEquals(ActivityLoader.loadActivityClass(VHOME).getName(), started().getComponent().getClassName());
	}
}
