/*
 * Exercises the time bank plugin end to end. gate() signs in and starts MyTimeBankActivity by the
 * class that ActivityLoader resolves. overview() goes on to unlock it and waits for
 * TimeBankActivity to show its figures, and many tests start from there. Tests follow buttons into
 * the history, spending, settings, password and reset screens, catch each new screen with
 * AppHost.next, and check toasts, lists and the md5 password hash the backend keeps, read through
 * timebankPwd. Some tests first change the backend with Backend.post or Backend.add so that a
 * screen loads prepared data.
 */
package com.pelsatro.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.pelsatro.volunteer.appcenter.WelfareCenterActivity;
import com.pelsatro.volunteer.appcenter.WelfareDetailActivity;
import com.pelsatro.volunteer.concurrent.ActivityLoader;
import com.pelsatro.volunteer.plugins.timebank.MyTimeBankActivity;
import com.pelsatro.volunteer.plugins.timebank.TimeBankActivity;
import com.pelsatro.volunteer.plugins.timebank.TimeBankChangePwdActivity;
import com.pelsatro.volunteer.plugins.timebank.TimeBankConsumeDetailActivity;
import com.pelsatro.volunteer.plugins.timebank.TimeBankFindPwdActivity;
import com.pelsatro.volunteer.plugins.timebank.TimeBankSettingsActivity;
import com.pelsatro.volunteer.plugins.timebank.TimeBankStoreDetailActivity;
import com.pelsatro.volunteer.util.EncryptUtil;

import stubserver.Backend;

/** The time bank plugin: gate, passwords, overview, yibei claim, history, spending, reset by SMS. */
public class TimeBankJobsTest extends AppTestCase {

	/** Lets the requests still under way land while their screens live, not in the next test's set-up. */
	@After
	public void settle() {
		// One second of looper time for pending responses before the base class does its own
		// settling.
		AppHost.run(1000);
		super.settle();
	}

	/** Signs in and opens the plugin as the app loads it by name. */
	private static MyTimeBankActivity gate(String phone, String password) {
		// The class comes from ActivityLoader by its plugin name rather than a direct reference,
		// so the loading path the app uses is part of every test that calls this.
		login(phone, password);
		return AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
				ActivityLoader.loadActivityClass("timebank.MyTimeBankActivity")));
	}

	/** 李晓红 (time-bank password 888888) unlocks the time bank. */
	private static TimeBankActivity overview() {
		return overview("13800000002", "654321", "888888");
	}

	/**
	 * Types the time-bank password, ticks the agreement and submits. The gate hands over to
	 * TimeBankActivity, and the wait ends only when the scroll view is visible and the point line
	 * has text, meaning the overview request has been answered.
	 */
	private static TimeBankActivity overview(String phone, String password, String timebankPassword) {
		MyTimeBankActivity gate = gate(phone, password);
		type(gate, R.id.password, timebankPassword);
		((CheckBox) gate.findViewById(R.id.agreement)).setChecked(true);
		gate.findViewById(R.id.submit).performClick();
		// The cast fails the test if the gate opens anything else.
		TimeBankActivity bank = (TimeBankActivity) AppHost.next(5000);
		AppHost.runUntil(() -> bank.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE
				&& text(bank, R.id.currentPoint).length() > 0, 15000);
		return bank;
	}

	/**
	 * The stored time-bank password hash for the user, an empty string while none has been set.
	 */
	private static String timebankPwd(String userId) {
		return stored("users", "userid", userId).get(0).get("pwdtimebank").getAsString();
	}

	/**
	 * User 101 has no time-bank password, so the gate opens in setup mode with a confirm field and
	 * no agreement box. User 102 has one, so the gate opens in unlock mode, with those two views
	 * the other way round. The first half reaches the gate from the main screen's grid, so that
	 * path is covered as well.
	 */
	@Test
	public void gateShowsSetupOrPasswordByCachedPassword() {
		Activity main = AppHost.start(login("13800000001", "123456"));
		GridView grid = (GridView) main.findViewById(R.id.rl_gridmenu_gridView);
		// Lets the grid lay out its children before they are searched.
		AppHost.run(500);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if ("时间银行".equals(((TextView) grid.getChildAt(i).findViewById(R.id.app_title)).getText().toString())) {
				// Clicks every tile titled 时间银行 through the grid, so the grid's item listener
				// starts the plugin.
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
		}
		Activity setup = AppHost.next(5000);
		assertTrue(setup instanceof MyTimeBankActivity);
		assertNotNull(setup.findViewById(R.id.confirm));
		assertNull(setup.findViewById(R.id.agreement));

		MyTimeBankActivity unlock = gate("13800000002", "654321");
		assertNull(unlock.findViewById(R.id.confirm));
		assertNotNull(unlock.findViewById(R.id.agreement));
	}

	/**
	 * Setting 135790 on the setup form stores its md5 and reopens the gate in unlock mode.
	 * Unlocking with cb_switch ticked remembers the password, so a later start of the gate
	 * finishes at once and starts TimeBankActivity.
	 */
	@Test
	public void setFirstPasswordThenUnlockAndRemember() {
		MyTimeBankActivity setup = gate("13800000001", "123456");
		type(setup, R.id.password, "135790");
		type(setup, R.id.confirm, "135790");
		setup.findViewById(R.id.submit).performClick();
		MyTimeBankActivity unlock = (MyTimeBankActivity) AppHost.next(10000);
		assertEquals(EncryptUtil.md5("135790"), timebankPwd("101"));
		assertNotNull(unlock.findViewById(R.id.agreement));

		type(unlock, R.id.password, "135790");
		((CheckBox) unlock.findViewById(R.id.agreement)).setChecked(true);
		((CheckBox) unlock.findViewById(R.id.cb_switch)).setChecked(true);
		unlock.findViewById(R.id.submit).performClick();
		TimeBankActivity bank = (TimeBankActivity) AppHost.next(5000);
		AppHost.runUntil(() -> text(bank, R.id.currentPoint).length() > 0 && text(bank, R.id.total_balance).length() > 0, 15000);
		// User 101's seeded figures: a total of 6, with 3 yibei waiting to be claimed.
		assertEquals("6", text(bank, R.id.total_balance));
		assertEquals("你还有3益贝未领取", text(bank, R.id.currentPoint));

		// remembered: the gate goes straight through
		MyTimeBankActivity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyTimeBankActivity.class));
		// The gate is finishing right after start, without any input.
		assertTrue(again.isFinishing());
		assertEquals(TimeBankActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Setup refuses a mismatched confirmation and then a four-digit one, leaving the stored hash
	 * empty. Unlock refuses a wrong password, and then the right one with the agreement unticked,
	 * and the gate stays open.
	 */
	@Test
	public void gateRejectsBadInput() {
		MyTimeBankActivity setup = gate("13800000001", "123456");
		type(setup, R.id.password, "135790");
		type(setup, R.id.confirm, "135791");
		setup.findViewById(R.id.submit).performClick();
		expectToast("两次输入的密码不一致！");
		type(setup, R.id.confirm, "1357");
		setup.findViewById(R.id.submit).performClick();
		// Confirm 1357 also differs from 135790, yet the length message is the one shown, so the
		// six-digit check comes before the match check.
		expectToast("请输入6位安全密码！");
		// Nothing was saved: user 101 still has no time-bank password.
		assertEquals("", timebankPwd("101"));

		MyTimeBankActivity unlock = gate("13800000002", "654321");
		type(unlock, R.id.password, "888889");
		((CheckBox) unlock.findViewById(R.id.agreement)).setChecked(true);
		unlock.findViewById(R.id.submit).performClick();
		expectToast("时间银行密码不正确，请重试！");
		type(unlock, R.id.password, "888888");
		((CheckBox) unlock.findViewById(R.id.agreement)).setChecked(false);
		unlock.findViewById(R.id.submit).performClick();
		expectToast("请选择银行须知！");
		assertFalse(unlock.isFinishing());
	}

	/**
	 * User 102's overview shows the total, used and expired counts, the yibei balance and the
	 * unclaimed line, then a coupon strip that fills later and must reach four entries. The total
	 * is shown in hours, so 300 minutes earned less 60 spent is 240 minutes, which reads as 4.
	 */
	@Test
	public void overviewShowsTimesYibeiAndCoupons() {
		TimeBankActivity bank = overview();
		// 300 earned less 60 spent
		assertEquals("4", text(bank, R.id.total_balance));
		assertEquals("5", text(bank, R.id.used_balance));
		assertEquals("1", text(bank, R.id.expired_balance));
		assertEquals("2益贝", text(bank, R.id.currentBalance));
		assertEquals("你还有2益贝未领取", text(bank, R.id.currentPoint));
		// The strip's first child is the row holding the coupon views; four of them appear once
		// the coupon request returns.
		AppHost.runUntil(() -> ((ViewGroup) ((ViewGroup) bank.findViewById(R.id.horizontal_list)).getChildAt(0))
				.getChildCount() == 4, 10000);
	}

	/**
	 * Claiming moves the 2 unclaimed yibei into the balance, taking it from 2 to 4. It clears the
	 * unclaimed line and hides the claim button. The backend gets a further yibei row for user 102
	 * with 2 yibei for a timesum of 120.
	 */
	@Test
	public void claimYibeiAddsToBalance() {
		TimeBankActivity bank = overview();
		assertEquals(View.VISIBLE, bank.findViewById(R.id.exchangeHistory).getVisibility());
		bank.findViewById(R.id.exchangeHistory).performClick();
		expectToast("领取成功");
		AppHost.runUntil(() -> "4益贝".equals(text(bank, R.id.currentBalance)), 10000);
		assertEquals("你还有0益贝未领取", text(bank, R.id.currentPoint));
		assertEquals(View.GONE, bank.findViewById(R.id.exchangeHistory).getVisibility());
		// Index 1 is the row after the one user 102 already had.
		JsonObject claimed = stored("yibei", "userid", "102").get(1);
		assertEquals("2", claimed.get("yibei").getAsString());
		assertEquals("120", claimed.get("timesum").getAsString());
	}

	/**
	 * First gives user 101 the password 135790 through the backend so that overview can unlock.
	 * The deposit history then shows four seeded entries, with no duplicates after a refresh.
	 * After twenty newer entries are added, a refresh shows 24. Scrolling to the end and clicking
	 * the last row keeps the list at its end.
	 */
	@Test
	public void depositHistoryListsEarnedTime() {
		Backend.post("user/saveuserinfo1", "userid", "101", "pwdtimebank", EncryptUtil.md5("135790"));
		TimeBankActivity bank = overview("13800000001", "123456", "135790");
		bank.findViewById(R.id.canUseStoresBtn).performClick();
		TimeBankStoreDetailActivity history = (TimeBankStoreDetailActivity) AppHost.next(5000);
		ListView list = (ListView) history.findViewById(R.id.lv_timebank_store_details);
		// Waits for the four entries, then runs 300 ms more so describe sees the laid-out rows.
		AppHost.runUntil(() -> list.getAdapter().getCount() == 4, 10000);
		AppHost.run(300);
		String shown = AppHost.describe(history);
		assertTrue(shown, shown.contains("[周末助学辅导]") && shown.contains("[4]") && shown.contains("[社区义诊协助]")
				&& shown.contains("[3]"));
		// a refresh brings no duplicates
		history.onRefresh();
		AppHost.run(1000);
		assertEquals(4, list.getAdapter().getCount());
		// twenty newer entries come with the next refresh; loading more at the list's end keeps the place
		for (int i = 1; i <= 20; i++) {
			// Ids 101 to 120, each dated one second further back than the one before, all close to
			// now.
			Backend.add("timehistory", "0", "timehistoryid", String.valueOf(100 + i), "adddate",
					String.valueOf(System.currentTimeMillis() / 1000 - i));
		}
		history.onRefresh();
		AppHost.runUntil(() -> list.getAdapter().getCount() == 24, 10000);
		AppHost.run(300); // laid out
		// At most ten half-height scrolls, stopping once the last position is visible, so the loop
		// is bounded even if the list never reaches its end.
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		// Clicks the last child on screen, which after the scrolling is the end of the list.
		list.getChildAt(list.getChildCount() - 1).performClick();
		AppHost.run(1500);
		// After loading, the last position is still the one visible, so the list did not jump back
		// to the top.
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
	}

	/**
	 * Adds a spend on coupon 2 and a password through the backend, then opens the spending list
	 * with the button whose id is changePwdBtn. The list must hold four rows, including one shown
	 * as 2时0分 and one as 1时0分. The row at position 2 opens WelfareDetailActivity for welfare 1.
	 * Load more then brings nothing and leaves four rows.
	 */
	@Test
	public void spendingDetailOpensCoupon() {
		// 120 minutes spent on coupon 2, after the seed's 60 on coupon 1
		Backend.post("coupon/getcoupon", "id", "2", "userrelationid", "8101");
		Backend.post("user/saveuserinfo1", "userid", "101", "pwdtimebank", EncryptUtil.md5("135790"));
		TimeBankActivity bank = overview("13800000001", "123456", "135790");
		bank.findViewById(R.id.changePwdBtn).performClick();
		TimeBankConsumeDetailActivity spent = (TimeBankConsumeDetailActivity) AppHost.next(5000);
		ListView list = (ListView) spent.findViewById(R.id.lv_payout_logs);
		AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 10000);
		AppHost.run(300);
		String shown = AppHost.describe(spent);
		// Minutes are shown as hours and minutes, so 120 reads as 2时0分 and 60 as 1时0分.
		assertTrue(shown, shown.contains("[社区体检优惠券] [2时0分]") && shown.contains("[爱心书店20元代金券] [1时0分]"));
		// The click goes through the list, so the app's own item listener starts the detail
		// screen, which is read back from the application's shadow.
		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WelfareDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("welfareid"));
		// the next page is page 2: nothing more, and the first page is not added again
		spent.onLoadMore();
		expectToast("无更多数据");
		assertEquals(4, list.getAdapter().getCount());
	}

	/**
	 * Settings leads to the change screen. A wrong old password is refused by toast; the right one
	 * stores md5 of 246810 for user 102 and sends the user back to the gate.
	 */
	@Test
	public void changePasswordFromSettings() {
		TimeBankActivity bank = overview();
		bank.findViewById(R.id.rightSettingsBtn).performClick();
		TimeBankSettingsActivity settings = (TimeBankSettingsActivity) AppHost.next(5000);
		settings.findViewById(R.id.tv_timebank_modify_pwd).performClick();
		TimeBankChangePwdActivity change = (TimeBankChangePwdActivity) AppHost.next(5000);
		type(change, R.id.old, "888889");
		type(change, R.id.newPwd, "246810");
		type(change, R.id.confirmNewPwd, "246810");
		change.findViewById(R.id.changePwdSubmit).performClick();
		expectToast("输入旧密码不对，请重新输入！");
		type(change, R.id.old, "888888");
		change.findViewById(R.id.changePwdSubmit).performClick();
		assertTrue(AppHost.next(10000) instanceof MyTimeBankActivity);
		assertEquals(EncryptUtil.md5("246810"), timebankPwd("102"));
	}

	/**
	 * Opened straight after sign-in. A new password equal to the old one is refused, and the
	 * submit button stays enabled for another try.
	 */
	@Test
	public void changePasswordToTheSameOneIsRefused() {
		login("13800000002", "654321");
		TimeBankChangePwdActivity change = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
				TimeBankChangePwdActivity.class));
		type(change, R.id.old, "888888");
		type(change, R.id.newPwd, "888888");
		type(change, R.id.confirmNewPwd, "888888");
		change.findViewById(R.id.changePwdSubmit).performClick();
		expectToast("新旧密码一致！");
		assertTrue(change.findViewById(R.id.changePwdSubmit).isEnabled());
	}

	/**
	 * The reset screen checks the phone format, then that the number is registered, and resets
	 * nothing when confirm is pressed without a code. After a code is requested, the six digits
	 * are taken from the last SMS to that number, 112233 is set, and the user is returned to the
	 * gate.
	 */
	@Test
	public void resetPasswordBySmsCode() {
		login("13800000002", "654321");
		TimeBankSettingsActivity settings = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
				TimeBankSettingsActivity.class));
		settings.findViewById(R.id.tv_timebank_reset_pwd).performClick();
		// its own controller: the 60 s countdown outlives the test, so the screen is destroyed at the end
		ActivityController<TimeBankFindPwdActivity> screen = Robolectric.buildActivity(TimeBankFindPwdActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		TimeBankFindPwdActivity reset = screen.get();
		// Ten digits, refused by the format check.
		type(reset, R.id.et_tb_resetpwd_phone, "1380000000");
		reset.findViewById(R.id.tv_verify_code).performClick();
		expectToast("请输入正确的手机号码");
		type(reset, R.id.et_tb_resetpwd_phone, "13800000009");
		reset.findViewById(R.id.tv_verify_code).performClick();
		// A well-formed number that the backend has no user for.
		expectToast("手机号：13800000009 没有注册！");

		type(reset, R.id.et_tb_resetpwd_phone, "13800000002");
		type(reset, R.id.et_tb_resetpwd_pwd, "445566");
		type(reset, R.id.et_tb_resetpwd_confirm_pwd, "445566");
		reset.findViewById(R.id.btn_confirm).performClick(); // no code asked for, none typed: nothing is reset
		AppHost.run(2000);
		// Still the old hash: confirming without a code changed nothing.
		assertEquals(EncryptUtil.md5("888888"), timebankPwd("102"));
		reset.findViewById(R.id.tv_verify_code).performClick();
		expectToast("验证码已经发送到你手机，请查收");
		// Keeps the first run of six digits in the SMS text, so the code has to be the first
		// digits in the message.
		String code = Backend.lastSms("13800000002").replaceAll("\\D*(\\d{6}).*", "$1");
		type(reset, R.id.et_verify_code, code);
		type(reset, R.id.et_tb_resetpwd_pwd, "112233");
		type(reset, R.id.et_tb_resetpwd_confirm_pwd, "112233");
		reset.findViewById(R.id.btn_confirm).performClick();
		assertTrue(AppHost.next(10000) instanceof MyTimeBankActivity);
		assertEquals(EncryptUtil.md5("112233"), timebankPwd("102"));
		// Destroying the screen here ends it with this test rather than leaving its countdown
		// running.
		screen.pause().stop().destroy();
	}

	/**
	 * Both buttons are pressed on the same overview, and each new screen is caught in turn with
	 * AppHost.next.
	 */
	@Test
	public void overviewHandsOnToWelfareCentreAndYibeiLedger() {
		TimeBankActivity bank = overview();
		bank.findViewById(R.id.serviceBtn).performClick();
		assertTrue(AppHost.next(5000) instanceof WelfareCenterActivity);
		bank.findViewById(R.id.exchangeDetail).performClick();
		assertTrue(AppHost.next(5000) instanceof YiBeiCostDetailActivity);
	}
}
