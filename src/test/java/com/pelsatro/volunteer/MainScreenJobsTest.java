/*
 * Drives the app's main screens under Robolectric against the Backend server, whose data is reset
 * before each test. Each test signs in through the login screen or stays a guest, builds the
 * screen, then runs the main looper and background threads through AppHost until preferences or
 * views show what the background sync fetched. The helpers find grid items by the activity class
 * and title of their AppCenterItem, click them, and read the activity the app asked for from the
 * shadow application. Tests that call openMain keep its controller so that later steps can pause,
 * stop, restart or resume that same activity.
 */
package com.pelsatro.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.pelsatro.volunteer.appcenter.AppCenterItem;
import com.pelsatro.volunteer.appcenter.RunActivity;
import com.pelsatro.volunteer.bean.SocketMessageBean;
import com.pelsatro.volunteer.plugins.news.NewsActivity;
import com.pelsatro.volunteer.service.LocationSvc;
import com.pelsatro.volunteer.util.PrefsUtils;

import stubserver.Backend;

/** The main screen: the two-tab shell, the home tab, the user centre and the older main screen. */
public class MainScreenJobsTest extends AppTestCase {

	/**
	 * Set only by openMain and stays null in tests that start MainActivity through AppHost.start,
	 * so lifecycle steps on it need openMain first.
	 */
	private ActivityController<NewMainActivity> controller;

	/**
	 * Missing keys read as "", so an isEmpty check means the sync has not stored that value yet.
	 */
	private static String pref(String key) {
		return PrefsUtils.getString(app(), key, "");
	}

	/** The main screen as the login screen opens it, or as the guide opens it for a guest. */
	private NewMainActivity openMain(boolean signedIn) {
		// When signed in, the main screen gets the very intent the login screen started, extras
		// included, and login has already waited for the login screen to finish; a guest gets a
		// bare intent with no extras.
		Intent intent = signedIn ? login("13800000001", "123456") : new Intent(app(), NewMainActivity.class);
		// setup() takes the activity through create, start and resume, so its first loads have
		// been started but not yet answered.
		controller = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
		return controller.get();
	}

	private static AdapterView<?> grid(Activity activity, int id) {
		return (AdapterView<?>) activity.findViewById(id);
	}

	/**
	 * Linear scan with the first match winning; a title of 0 matches any title, so the class alone
	 * decides. A null target works too: with myFavorite as the title it finds the item that has no
	 * activity class.
	 */
	private static int position(AdapterView<?> grid, Class<?> target, int title) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			AppCenterItem item = (AppCenterItem) grid.getAdapter().getItem(i);
			if (item.activityClass == target && (title == 0 || item.titleResId == title)) {
				return i;
			}
		}
		// Failing here keeps a moved or renamed grid item from passing as "nothing started".
		throw new AssertionError("no item for " + target);
	}

	/** Taps the grid item of that target (and title, unless 0); the activity the app starts, or null. */
	private static Intent tap(AdapterView<?> grid, Class<?> target, int title) {
		int i = position(grid, target, title);
		// A fresh row comes from getView with no view to reuse, and the position doubles as the
		// row id.
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		// Reading the next started activity also takes it off the queue, so each tap sees only
		// what its own click started, or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String opened(Intent intent) {
		// The short class name is relative to the package, as in ".plugins.news.NewsActivity".
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	private static TextView badge(AdapterView<?> grid, Class<?> target, int id) {
		int i = position(grid, target, 0);
		// The row is built anew, so the badge shows the adapter's state at the moment of the call,
		// not a view from before.
		return (TextView) grid.getAdapter().getView(i, null, grid).findViewById(id);
	}

	private static ViewPager pager(NewMainActivity main, int id) {
		// The fragment in that container is expected to have a ViewPager as the first child of its
		// root view.
		View page = main.getSupportFragmentManager().findFragmentById(id).getView();
		return (ViewPager) ((android.view.ViewGroup) page).getChildAt(0);
	}

	@Test
	public void mainShellSyncsTheUserAndOrgAndSwitchesTabs() {
		// The changed true name is stored on the backend before the screen opens, so seeing it in
		// "usermessage" proves that the sync fetched the profile.
		Backend.post("user/saveuserinfo", "userid", "101", "truename", "张晓明", "sex", "1", "cardnumber", "");
		NewMainActivity main = openMain(true);
		// All four values are awaited together so the equality checks below cannot race the
		// background requests.
		AppHost.runUntil(() -> !pref("volunteers").isEmpty() && PrefsUtils.getInt(app(), "actcount", 0) > 0
				&& PrefsUtils.getInt(app(), "newscount", 0) > 0 && pref("usermessage").contains("张晓明"), 20000);
		assertEquals("1", PrefsUtils.getAssUserId(app()));
		assertEquals("阳光志愿者协会", PrefsUtils.getAssName(app()));
		assertEquals("2", pref("volunteers"));
		assertEquals(3, PrefsUtils.getInt(app(), "newscount", 0));
		assertEquals(3, PrefsUtils.getInt(app(), "actcount", 0));
		// The flag that marks the hot-activity run is set separately, so it gets its own wait.
		AppHost.runUntil(() -> PrefsUtils.getBoolean(app(), "runacthot", false), 10000);

		ViewPager pages = (ViewPager) main.findViewById(R.id.vp_fragment);
		main.findViewById(R.id.bar_item_user_center).performClick();
		assertEquals(1, pages.getCurrentItem());
		main.findViewById(R.id.bar_item_app_center).performClick();
		assertEquals(0, pages.getCurrentItem());

		// Back on the main screen starts a home-category intent instead of finishing, so the app
		// moves to the background and keeps its state.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(main).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(main.isFinishing());
	}

	@Test
	public void mainShellSyncsAgainWhenTheOrgChangedNotOnEveryResume() throws InterruptedException {
		openMain(true);
		AppHost.runUntil(() -> "2".equals(pref("volunteers")) && pref("usermessage").contains("张小明"), 20000);
		// The extra second lets any late answer of the first sync land before the backend data
		// changes.
		AppHost.run(1000);
		Backend.post("user/saveuserinfo", "userid", "101", "truename", "张晓明", "sex", "1", "cardnumber", "");
		// A resume with the same org must not sync again; the real-time sleep gives any background
		// request time to return before the check.
		controller.pause().resume();
		Thread.sleep(1500);
		assertFalse(pref("usermessage").contains("张晓明"));
		// the org change of the profile screen: the backend switches, the app stores the new id
		Backend.post("user/changemyorg", "userid", "101", "orgid", "2");
		// The stored org id now differs from the one synced last, which is what lets the next
		// resume sync again.
		PrefsUtils.setAssUserId(app(), "2");
		controller.pause().resume();
		// The second org's name and its volunteer count of "0" arrive together with the changed
		// true name.
		AppHost.runUntil(() -> pref("usermessage").contains("张晓明")
				&& "绿色家园公益社".equals(PrefsUtils.getAssName(app())) && "0".equals(pref("volunteers")), 10000);
	}

	@Test
	public void guestMainScreenFollowsThePublishingOrg() {
		openMain(false);
		// With no one signed in, the org data still loads and "usermessage" stays at its ""
		// default.
		AppHost.runUntil(() -> !pref("assmessage").isEmpty() && !pref("volunteers").isEmpty(), 20000);
		assertEquals("1", PrefsUtils.getAssUserId(app()));
		assertEquals("2", pref("volunteers"));
		assertTrue(pref("assmessage").contains("阳光志愿者协会"));
		assertEquals("", pref("usermessage"));
	}

	@Test
	public void homeAdsCycleThroughTheHomePictures() {
		NewMainActivity main = openMain(false);
		AppHost.runUntil(() -> pager(main, R.id.apptoppic).getAdapter() != null
				&& pager(main, R.id.appmidpic).getAdapter() != null, 15000);
		ViewPager top = pager(main, R.id.apptoppic);
		// two top pictures and one middle one, each with a wrap copy at both ends
		assertEquals(4, top.getAdapter().getCount());
		assertEquals(3, pager(main, R.id.appmidpic).getAdapter().getCount());
		// Item 1 is the first real picture, just after the leading wrap copy.
		assertEquals(1, top.getCurrentItem());
		// Only the main looper's clock moves ahead, by three seconds; both pagers step one page,
		// top from 1 to 2 and middle from 1 to 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(2, top.getCurrentItem());
		assertEquals(2, pager(main, R.id.appmidpic).getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(3, top.getCurrentItem());
	}

	@Test
	public void welfareGridShowsBadgesAndOpensItsTargets() {
		// Unread counts are seeded before the screen opens, and the volunteer-home badge must show
		// its count, "1", as text.
		PrefsUtils.setInt(app(), "newsindcount", 1);
		PrefsUtils.setInt(app(), "vindcount", 1);
		PrefsUtils.setInt(app(), "actindcount", 2);
		NewMainActivity main = openMain(true);
		// The runacthot flag is awaited too, so the run item's badge state is settled before the
		// checks.
		AppHost.runUntil(() -> !pref("volunteers").isEmpty() && PrefsUtils.getInt(app(), "actcount", 0) > 0
				&& PrefsUtils.getInt(app(), "newscount", 0) > 0 && PrefsUtils.getBoolean(app(), "runacthot", false), 20000);
		AdapterView<?> grid = grid(main, R.id.appgrid);
		assertEquals(View.VISIBLE, badge(grid, NewsActivity.class, R.id.badge).getVisibility());
		assertEquals("1", badge(grid, com.pelsatro.volunteer.plugins.vhome.VolunteerHomeActivity.class, R.id.badge).getText());
		assertEquals(View.VISIBLE, badge(grid, com.pelsatro.volunteer.plugins.actnotify.ActNotifyActivity.class, R.id.badge).getVisibility());
		assertEquals(View.VISIBLE, badge(grid, RunActivity.class, R.id.badge).getVisibility());

		// Signed in, the run item opens RunActivity directly, with no login in between.
		assertEquals(".appcenter.RunActivity", opened(tap(grid, RunActivity.class, 0)));
		assertEquals(".plugins.news.NewsActivity", opened(tap(grid, NewsActivity.class, 0)));
	}

	@Test
	public void welfareGridSendsAGuestToLoginButForOpenTargets() {
		NewMainActivity main = openMain(false);
		AdapterView<?> grid = grid(main, R.id.appgrid);
		// A guest sees no badge on the news item, seeded count or not.
		assertEquals(View.GONE, badge(grid, NewsActivity.class, R.id.badge).getVisibility());
		assertEquals(".LoginActivity", opened(tap(grid, RunActivity.class, 0)));
		assertEquals(".plugins.news.NewsActivity", opened(tap(grid, NewsActivity.class, 0)));
		assertEquals(".appcenter.WelfareCenterActivity",
				opened(tap(grid, com.pelsatro.volunteer.appcenter.WelfareCenterActivity.class, 0)));
		// The favourites item names no activity class, so a guest's tap on it starts nothing.
		assertNull(tap(grid, null, R.string.myFavorite));
	}

	/** Runs the location service the home tab started, as Android would. */
	private static void runLocationService() {
		Intent svc;
		do {
			// Each started service taken here is removed from the queue, so the services the home
			// tab started before LocationSvc are dropped on the way.
			svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!svc.getComponent().getClassName().equals(LocationSvc.class.getName()));
		// Flags 0 and start id 1 stand for the service's first start.
		Robolectric.buildService(LocationSvc.class, svc).create().startCommand(0, 1);
	}

	private static LocationManager locations() {
		return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void weatherStripShowsTheForecastOfTheCityFound() {
		NewMainActivity main = openMain(false);
		runLocationService();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(23.13);
		here.setLongitude(113.26);
		// The network provider reports the set coordinates, and the service's lookup of city and
		// forecast follows from them.
		shadowOf(locations()).simulateLocation(here);
		View strip = main.findViewById(R.id.weather_layout);
		// The strip stays hidden until a forecast has been shown, so its visibility marks that the
		// whole chain has finished.
		AppHost.runUntil(() -> strip.getVisibility() == View.VISIBLE, 15000);
		assertEquals("广州市", ((TextView) main.findViewById(R.id.weather_city)).getText());
		assertEquals("28℃~19℃", ((TextView) main.findViewById(R.id.weather_temp)).getText());
		// The icon is checked by the resource its drawable was created from.
		assertEquals(R.drawable.weather_cloudy,
				shadowOf(((android.widget.ImageView) main.findViewById(R.id.weather_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void locationWithoutAProviderOnlySaysSo() {
		NewMainActivity main = openMain(false);
		// Both providers go before the service runs, so it finds none at all.
		shadowOf(locations()).removeProvider(LocationManager.NETWORK_PROVIDER);
		shadowOf(locations()).removeProvider(LocationManager.GPS_PROVIDER);
		runLocationService();
		// The short run lets the service's toast be posted on the main looper.
		AppHost.run(300);
		assertEquals("无法定位", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, main.findViewById(R.id.weather_layout).getVisibility());
	}

	@Test
	public void toolPagesOpenTheirSitesInTheWebView() {
		NewMainActivity main = openMain(false);
		main.findViewById(R.id.courieryquery).performClick();
		// Each tool button starts the web-view screen with a subtitle and an address; next starts
		// it as Android would.
		CommonWebViewActivity web = (CommonWebViewActivity) AppHost.next(1000);
		assertEquals("快递查询", ((TextView) web.findViewById(R.id.subtitle)).getText());
		assertEquals("http://m.kuaidi100.com/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		main.findViewById(R.id.weizhangquery).performClick();
		web = (CommonWebViewActivity) AppHost.next(1000);
		assertEquals("车辆违章", ((TextView) web.findViewById(R.id.subtitle)).getText());
		assertEquals("http://m.weizhang8.cn/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		web.findViewById(R.id.back).performClick();
		// The back button of the web screen finishes it.
		assertTrue(web.isFinishing());
		main.findViewById(R.id.tithequery).performClick();
		// The tithe button starts no screen within 300 ms.
		assertNull(AppHost.next(300));
	}

	@Test
	public void userCentreShowsTheUserAndReloadsAfterTheProfile() {
		NewMainActivity main = openMain(true);
		// One unread message for user 101 goes into the local store before the tab opens, which
		// gives the message item its badge of "1".
		BaseApplication.getMessageDao().insertMessage(new SocketMessageBean("102", "101", "问候", "周末见", "1"));
		main.findViewById(R.id.bar_item_user_center).performClick();
		TextView name = (TextView) main.findViewById(R.id.tv_name);
		AppHost.runUntil(() -> "张小明".contentEquals(name.getText()), 10000);
		assertEquals("公益时间：6小时0分钟", ((TextView) main.findViewById(R.id.tv_points)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());

		main.findViewById(R.id.rl_user_info).performClick();
		// The profile screen is opened for a result; this record keeps the request code that
		// receiveResult matches below.
		Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// what the profile screen stores when its changes are saved (DetailHandler)
		controller.pause().stop();
		PrefsUtils.setBoolean(app(), "isupdate", true);
		PrefsUtils.setString(app(), "user_truename", "小明");
		// a result with data is handed on to both pages
		shadowOf(main).receiveResult(detail, Activity.RESULT_OK, new Intent());
		// The new name shows as soon as the result is handled, before the screen is restarted.
		assertEquals("小明", name.getText().toString());
		controller.restart().resume();

		AdapterView<?> items = grid(main, R.id.rl_gridmenu_gridView);
		assertEquals("1", badge(items, MessageIndActivity.class, R.id.badge).getText().toString());
		ImageView icon = (ImageView) items.getAdapter().getView(position(items, MessageIndActivity.class, 0), null, items).findViewById(R.id.app_icon);
		// The message item's icon is checked by the resource its drawable was created from.
		assertEquals(R.drawable.ic_message_ind, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(".HonorActivity", opened(tap(items, HonorActivity.class, 0)));
		assertEquals(".SettingsActivity", opened(tap(items, SettingsActivity.class, 0)));
	}

	@Test
	public void userCentreOfAGuestOffersLoginAndOpensOnlySettings() {
		NewMainActivity main = openMain(false);
		main.findViewById(R.id.bar_item_user_center).performClick();
		// A short run lets the guest's user centre settle before its views are checked.
		AppHost.run(300);
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_name).getVisibility());
		main.findViewById(R.id.rl_user_info).performClick();
		// A guest's tap on the profile row opens no screen for a result.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		AdapterView<?> items = grid(main, R.id.rl_gridmenu_gridView);
		assertEquals(".LoginActivity", opened(tap(items, HonorActivity.class, 0)));
		assertEquals(".SettingsActivity", opened(tap(items, SettingsActivity.class, 0)));
		main.findViewById(R.id.btn_login).performClick();
		assertEquals(".LoginActivity", opened(shadowOf(main).getNextStartedActivity()));
	}

	@Test
	public void olderMainScreenShowsTheOrgCardAndTheSideMenu() {
		// Signing in stores the session; the screen the login opens is left unused here.
		login("13800000001", "123456");
		// This flag makes the older main screen toast about a sign-in elsewhere as soon as it
		// starts.
		PrefsUtils.setBoolean(app(), "remote_login", true);
		MainActivity main = AppHost.start(new Intent(app(), MainActivity.class));
		assertEquals("您已在别处登录，被迫下线", ShadowToast.getTextOfLatestToast());
		TextView org = (TextView) main.findViewById(R.id.tv_name_association);
		TextView volunteers = (TextView) main.findViewById(R.id.tv_volunteers_association);
		AppHost.runUntil(() -> "阳光志愿者协会".contentEquals(org.getText())
				&& "志愿者：2".contentEquals(volunteers.getText()), 20000);

		main.findViewById(R.id.btn_head).performClick();
		// The head button opens the side menu, which loads the user's points and name.
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_side_menu).getVisibility());
		TextView points = (TextView) main.findViewById(R.id.tv_points);
		AppHost.runUntil(() -> "公益时间：6小时0分钟".contentEquals(points.getText()), 10000);
		TextView name = (TextView) main.findViewById(R.id.tv_name);
		assertEquals("张小明", name.getText().toString());
		// the timed re-sync picks up a change made elsewhere
		Backend.post("user/saveuserinfo", "userid", "101", "truename", "张晓明", "sex", "1", "cardnumber", "");
		// Moving the looper clock 20 s ahead lets the screen's timed re-sync come due; the
		// real-time wait after it gives that request room to answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		AppHost.runUntil(() -> "张晓明".contentEquals(name.getText()), 3000);
		assertEquals(".HonorActivity", opened(tap(grid(main, R.id.rl_gridmenu_gridView), HonorActivity.class, 0)));
		AdapterView<?> bottom = grid(main, R.id.gv_main_bottom);
		assertEquals(".plugins.news.NewsActivity", opened(tap(bottom, NewsActivity.class, 0)));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back first closes an open side menu.
		assertEquals(View.GONE, main.findViewById(R.id.rl_side_menu).getVisibility());
	}

	@Test
	public void olderMainScreenSendsAGuestToLoginButForSettings() {
		MainActivity main = AppHost.start(new Intent(app(), MainActivity.class));
		main.findViewById(R.id.btn_head).performClick();
		main.findViewById(R.id.rl_user_info).performClick();
		// As a guest, the profile row in the side menu opens nothing, and the points line stays
		// hidden while the login button shows.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_points).getVisibility());
		AdapterView<?> items = grid(main, R.id.rl_gridmenu_gridView);
		assertEquals(".LoginActivity", opened(tap(items, HonorActivity.class, 0)));
		assertEquals(".SettingsActivity", opened(tap(items, SettingsActivity.class, 0)));
	}
}
