/*
 * Robolectric tests drive the app centre grid, the welfare entries of the home grid, the coupon
 * list, coupon exchange and the user's own coupons against Backend, logging in through the
 * inherited login helper where a user is needed. The static helpers here are shared with
 * StepJobsTest: they build explicit intents, wait for text to appear on a screen, tap list rows
 * past the header, pull a list, tap its load-more footer and wait for a toast. Tests start screens
 * with AppHost.start, act on their views, and check the intent read back from started(), the
 * described screen text, toasts and Backend tables.
 */
package com.pelsatro.volunteer.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.pelsatro.volunteer.AppHost;
import com.pelsatro.volunteer.AppTestCase;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.view.RefreshListView;

import stubserver.Backend;

/** The app centre, the welfare coupons, their exchange and my coupons. */
public class AppCenterJobsTest extends AppTestCase {

	static Intent intent(Class<?> screen) {
		// The intent names the screen class explicitly, with the application as context, so
		// AppHost.start can launch it and tests can compare class names.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static void waitFor(Activity a, String text) {
		// Screens fill in only after their Backend requests answer, so checks wait until the
		// screen's described text contains the phrase, with a limit of 15000 given to
		// AppHost.runUntil.
		AppHost.runUntil(() -> AppHost.describe(a).contains(text), 15000);
	}

	/** A tap on the row that shows the list item (the list's own header comes first). */
	static void tapRow(AdapterView<?> list, int item) {
		// Pending main-thread work runs for 100 first, so the rows the click targets are in place.
		AppHost.run(100);
		// Position and id are item + 1 to step over the header: tapRow(rows, 1) clicks position 2,
		// the second coupon, whose detail intent carries welfareid "2".
		list.performItemClick(null, item + 1, item + 1);
	}

	/** The finger pulls the list down from its top and lets go. */
	static void pull(ListView list) {
		// Down at y 10, a move to y 300 and a lift at y 300 make a 290-pixel drag toward the
		// bottom at times 0, 10 and 20; the events go to onTouchEvent directly, not through
		// dispatch.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
	}

	/** A tap on the list's "加载更多" footer. */
	static void loadMore(ListView list) {
		// The cast relies on the list wrapping its adapter for header and footer views; the footer
		// is the last position, so getView returns that footer view and performClick runs its
		// click listener.
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	static String toastAfter(Runnable action, String expected) {
		// The latest toast text is returned rather than expected, so when the wait ends without a
		// match the caller's assertEquals shows the toast that actually appeared.
		action.run();
		AppHost.runUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 15000);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void appCenterTilesOpenTimeBankWelfareAndSteps() {
		login("13800000001", "123456");
		AppCenterActivity center = AppHost.start(intent(AppCenterActivity.class));
		assertTrue(AppHost.describe(center), AppHost.describe(center).contains("[应用中心] [时间银行] [公益福利] [益步]"));
		AdapterView<?> grid = center.findViewById(R.id.app_grid);
		// Tile positions 0, 1 and 2 open the time bank, the welfare centre and the walking screen;
		// each click's intent is read back with started().
		grid.performItemClick(null, 0, 0);
		assertEquals("com.pelsatro.volunteer.plugins.timebank.MyTimeBankActivity", started().getComponent().getClassName());
		grid.performItemClick(null, 1, 1);
		assertEquals(WelfareCenterActivity.class.getName(), started().getComponent().getClassName());
		grid.performItemClick(null, 2, 2);
		assertEquals(RunActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void homeGridShowsTheWelfareEntriesAndOpensThem() {
		// login returns the intent of the screen reached after logging in, which is started here;
		// the grid is then waited on until its items have loaded.
		Activity main = AppHost.start(login("13800000001", "123456"));
		AdapterView<?> grid = main.findViewById(R.id.appgrid);
		AppHost.runUntil(() -> grid.getCount() > 0, 10000);
		String titles = "";
		// Each welfare item's title is appended, with "(none)" after items without an activity
		// class; the expected string fixes both the order and that the last three open nothing.
		for (AppCenterItem item : AppCenterItem.getWelfareItems()) {
			titles += main.getString(item.titleResId) + (item.activityClass == null ? "(none) " : " ");
		}
		assertEquals("今日公益 组织名片 新闻资讯 活动通知 志愿之家 财务公开 益步 福利中心 抽奖 我的收藏(none) 我的订单(none) 公益达人(none) ", titles);
		// The item's index in getWelfareItems serves as its grid position, which holds while the
		// grid shows the items in that order.
		int run = AppCenterItem.getWelfareItems().indexOf(find(RunActivity.class));
		grid.performItemClick(null, run, run);
		assertEquals(RunActivity.class.getName(), started().getComponent().getClassName());
		// The last item, 公益达人, has no activity class, so its click starts nothing and started()
		// gives null.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		assertNull(started());
	}

	static AppCenterItem find(Class<?> screen) {
		// Classes are compared by identity and the first match is returned, or null when none has
		// that class, in which case indexOf gives -1.
		for (AppCenterItem item : AppCenterItem.getWelfareItems()) {
			if (item.activityClass == screen) {
				return item;
			}
		}
		return null;
	}

	@Test
	public void couponListRefreshesLoadsMoreAndOpensDetailAndMine() {
		login("13800000001", "123456");
		WelfareCenterActivity list = AppHost.start(intent(WelfareCenterActivity.class));
		waitFor(list, "社区体检优惠券");
		// Four coupons load; the second, 社区体检优惠券, shows a stock of 10.
		assertEquals(4, list.adapter.getCount());
		assertTrue(AppHost.describe(list), AppHost.describe(list).contains("[爱心书店20元代金券] [20] [库存：3] [1] [工时0分] [社区体检优惠券] [100] [库存：10] [2] [工时0分]"));
		RefreshListView rows = list.findViewById(R.id.listview_rlv);
		tapRow(rows, 1);
		Intent detail = started();
		assertEquals(WelfareDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("welfareid"));
		tapRow(rows, 3);
		assertEquals("4", started().getStringExtra("welfareid"));

		// Claiming coupon 2 straight through Backend lowers its stock from 10 to 9, which the
		// screen shows only after a reload.
		Backend.post("coupon/getcoupon", "id", "2", "userrelationid", "8102", "yibeitype", "0");
		pull(rows);
		waitFor(list, "[库存：9]");
		// The pull replaces the rows instead of appending to them, so the list stays at four.
		assertEquals(4, list.welfareList.size());
		// With no further page, the footer tap shows 无更多数据 and leaves the list unchanged.
		assertEquals("无更多数据", toastAfter(() -> loadMore(rows), "无更多数据"));
		assertEquals(4, list.welfareList.size());

		list.findViewById(R.id.btn_right).performClick();
		assertEquals(MyWelfareActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void guestSeesTheCouponsWithoutMine() {
		WelfareCenterActivity list = AppHost.start(intent(WelfareCenterActivity.class));
		waitFor(list, "社区体检优惠券");
		// Without a login the button that opens the user's own coupons is hidden.
		assertEquals(View.GONE, list.findViewById(R.id.btn_right).getVisibility());
	}

	@Test
	public void aCouponWithoutPriceShowsNoneInARecycledRow() {
		// A fifth coupon with an empty price is added before the screen opens, so the list waits
		// for five entries.
		Backend.add("coupons", "0", "couponid", "5", "title", "义卖纪念品", "price", "");
		WelfareCenterActivity list = AppHost.start(intent(WelfareCenterActivity.class));
		AppHost.runUntil(() -> list.welfareList.size() == 5, 15000);
		View row = list.adapter.getView(0, null, null);
		assertEquals("1", ((TextView) row.findViewById(R.id.welfare_card_price)).getText().toString());
		// Row 0's view, whose price reads 1, is passed back as the recycled view for item 4; its
		// price and suffix must be blanked, not kept from item 0.
		list.adapter.getView(4, row, null);
		assertEquals("义卖纪念品", ((TextView) row.findViewById(R.id.welfare_card_name)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.welfare_card_price)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.welfare_card_price_suffix)).getText().toString());
	}

	@Test
	public void exchangeTakesACouponOnceADay() {
		login("13800000001", "123456");
		WelfareCenterActivity list = AppHost.start(intent(WelfareCenterActivity.class));
		waitFor(list, "社区体检优惠券");
		tapRow(list.findViewById(R.id.listview_rlv), 1);
		WelfareDetailActivity detail = AppHost.start(started());
		waitFor(detail, "社区医院体检套餐优惠");
		// The detail reads 0/10 before any claim; the first tap stores a claim for user 101 and
		// drops the stock to 9, and a second tap on the same coupon is refused.
		assertTrue(AppHost.describe(detail), AppHost.describe(detail).contains("[社区体检优惠券] [100] [2] [工时0分] [0/10]"));
		assertEquals("领取成功", toastAfter(() -> detail.findViewById(R.id.activityapply_btn).performClick(), "领取成功"));
		assertTrue(Backend.table("claims").contains("\"couponid\":\"2\",\"userid\":\"101\""));
		assertTrue(Backend.table("coupons").contains("\"lasts\":\"9\""));
		assertEquals("已领取够了，不能再领",
				toastAfter(() -> detail.findViewById(R.id.activityapply_btn).performClick(), "已领取够了，不能再领"));
	}

	@Test
	public void exchangeRefusalsShowTheirMessages() {
		// Three refusals follow: a guest is told to log in, user 104 lacks the time needed for
		// coupon 2, and coupon 4 is expired; none of them stores a claim for user 104.
		WelfareDetailActivity guest = AppHost.start(intent(WelfareDetailActivity.class).putExtra("welfareid", "2"));
		waitFor(guest, "社区体检优惠券");
		assertEquals("请登录后兑换", toastAfter(() -> guest.findViewById(R.id.activityapply_btn).performClick(), "请登录后兑换"));

		login("13800000004", "111111");
		WelfareDetailActivity poor = AppHost.start(intent(WelfareDetailActivity.class).putExtra("welfareid", "2"));
		waitFor(poor, "社区体检优惠券");
		assertEquals("公益时间不够", toastAfter(() -> poor.findViewById(R.id.activityapply_btn).performClick(), "公益时间不够"));
		WelfareDetailActivity expired = AppHost.start(intent(WelfareDetailActivity.class).putExtra("welfareid", "4"));
		waitFor(expired, "咖啡买一送一");
		assertEquals("已过期", toastAfter(() -> expired.findViewById(R.id.activityapply_btn).performClick(), "已过期"));
		assertFalse(Backend.table("claims").contains("\"userid\":\"104\""));
	}

	@Test
	public void myCouponsShowTheTotalAndEachCouponsCodes() {
		login("13800000001", "123456");
		// One claim of coupon 2 is added through Backend, which together with the user's stored
		// coupon 1 makes the total of 2.
		Backend.post("coupon/getcoupon", "id", "2", "userrelationid", "8101", "yibeitype", "0");
		MyWelfareActivity mine = AppHost.start(intent(MyWelfareActivity.class));
		waitFor(mine, "爱心书店20元代金券");
		assertTrue(AppHost.describe(mine), AppHost.describe(mine).contains("[我的福利券总计：2] [社区体检优惠券] [数量：1]"));
		// The second row is coupon 1 with a count of 1, and both values travel as extras to the
		// codes screen.
		tapRow(mine.findViewById(R.id.welfare_list), 1);
		Intent codes = started();
		assertEquals("1", codes.getStringExtra("welfareid"));
		assertEquals("1", codes.getStringExtra("allcount"));
		MyWelfareDetailActivity detail = AppHost.start(codes);
		waitFor(detail, "BOOK0001");
		assertTrue(AppHost.describe(detail), AppHost.describe(detail).contains("[兑换需：1工时0分]"));
		assertTrue(AppHost.describe(detail), AppHost.describe(detail).contains("[福利编码(1)] [BOOK0001] [100001]"));
	}
}
