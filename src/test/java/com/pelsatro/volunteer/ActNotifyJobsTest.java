/*
 * Runs the activity-notices plugin end to end: the list and its filters, detail, enrolment, QR
 * sign-in, messages, invitations, participants and the user's own activities. Each test checks
 * what the screens show, through AppHost.describe or a view's bracketed texts, and what the
 * Backend's tables hold afterwards. Screens are reached by tapping rows and buttons. Activities
 * started for a result are found with forResult and get their result back through scan or
 * returnResult, so the calling screen receives onActivityResult as it would on a device. Paged
 * lists are checked by their counts, which include header and footer views.
 */
package com.pelsatro.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Instant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.pelsatro.volunteer.appcenter.AppCenterItem;
import com.pelsatro.volunteer.bean.ActLastInviterBean;
import com.pelsatro.volunteer.concurrent.ActivityLoader;
import com.pelsatro.volunteer.plugins.actnotify.ActDetailActivityWebView;
import com.pelsatro.volunteer.plugins.actnotify.LeaveMsgBean;
import com.pelsatro.volunteer.plugins.actnotify.RequestJoinActActivity;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.zxing.main.CaptureActivity;

import stubserver.Backend;

/**
 * The activity-notices plugin's jobs, each started as the app starts it: the notices screen through the
 * plugin loader, the rest from its rows and buttons. A tall screen lays out every row.
 */
@Config(qualifiers = "h1600dp")
public class ActNotifyJobsTest extends AppTestCase {

	/**
	 * The notices activity class is loaded by name through the plugin loader, once for the whole
	 * test class.
	 */
	private static final Class<?> NOTICES = ActivityLoader.loadActivityClass("actnotify.ActNotifyActivity");

	@Before
	public void wallClock() {
		// the device's clock is the backend's wall clock (the paused looper's clock starts near 1970)
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
	}

	@Test
	public void browseNoticesFromHomeGridPaged() {
		// The copies of seeded notice 2 are numbered 100 to 120 in actid.
		copies("acts", 2, "actid", 21); // 25 notices: two pages
		PrefsUtils.setInt(RuntimeEnvironment.getApplication(), "actcount", 24); // the home badge's count, as fetched
		Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
		Activity list = tap(main, R.id.appgrid, NOTICES);
		AppHost.runUntil(() -> AppHost.describe(list).contains("周末助学辅导"), 10000);
		String shown = AppHost.describe(list);
		// The first notice's dates are built as the seed sets them: a start half an hour ago and
		// an end two and a half hours ahead, each shown as a date, followed by 2 joined of 10.
		assertTrue(shown, shown.contains("[社区敬老院陪伴] [" + day(-1800) + "-" + day(9000) + "] [进行中] [2] [/10]"));
		assertTrue(shown, shown.contains("[江边环保清洁行动]") && shown.contains("[周末助学辅导]") && shown.contains("[已结束]"));
		View row = row(list, R.id.lv_activities, "社区敬老院陪伴"); // own org's, recommended
		assertTrue(row.findViewById(R.id.owner_badge).isShown() && row.findViewById(R.id.recommend_badge).isShown());
		assertFalse(row(list, R.id.lv_activities, "绿色植树日").findViewById(R.id.owner_badge).isShown());
		assertEquals(24, PrefsUtils.getInt(list, "actindcount", 0)); // the badge read
		// load more: page 2; pull down: page 1 again, nothing doubled; load more: no page 3
		ListView rows = (ListView) list.findViewById(R.id.lv_activities);
		// ListView counts include header and footer views, so a first page of 20 rows gives 22.
		assertEquals(20 + 2, rows.getCount());
		footer(list, R.id.lv_activities).performClick();
		AppHost.runUntil(() -> rows.getCount() == 25 + 2, 10000);
		pullDown(rows);
		// The fixed run gives the refresh time to finish; a count still at 27 shows that no row
		// was added twice.
		AppHost.run(1500);
		assertEquals(25 + 2, rows.getCount());
		footer(list, R.id.lv_activities).performClick();
		AppHost.runUntil(() -> "无更多活动".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void filterByCategoryAndAreaFromWelfareHub() {
		// The intent returned by login is started directly, to get a signed-in main screen.
		Activity main = AppHost.start(login("13800000001", "123456"));
		Activity hub = tap(main, R.id.appgrid, ToDayWelfareActivity.class);
		hub.findViewById(R.id.fragment4_layout).performClick();
		Activity list = AppHost.next(5000);
		AppHost.runUntil(() -> AppHost.describe(list).contains("周末助学辅导"), 10000);
		list.findViewById(R.id.tv_filter).performClick();
		AdapterView<?> categories = (AdapterView<?>) list.findViewById(R.id.gv_categories);
		// Waits until the category grid holds its four entries, then picks the second one, at
		// position 1.
		AppHost.runUntil(() -> categories.getCount() == 4, 10000);
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		list.findViewById(R.id.btn_filter_ok).performClick();
		// The filter panel going GONE marks the filter as applied.
		AppHost.runUntil(() -> list.findViewById(R.id.layout_filter).getVisibility() == View.GONE, 10000);
		String shown = AppHost.describe(list);
		assertTrue(shown, shown.contains("[绿色植树日]") && shown.contains("[江边环保清洁行动]"));
		assertFalse(shown, shown.contains("[社区敬老院陪伴]"));
		// an area of the user's city, all categories again
		list.findViewById(R.id.tv_filter).performClick();
		list.findViewById(R.id.tv_all_categories).performClick();
		AdapterView<?> areas = (AdapterView<?>) list.findViewById(R.id.gv_areas);
		// The area is found by name, so the grid's order does not matter.
		int tianhe = position(areas, "天河区");
		areas.performItemClick(areas.getChildAt(tianhe), tianhe, tianhe);
		list.findViewById(R.id.btn_filter_ok).performClick();
		AppHost.runUntil(() -> list.findViewById(R.id.layout_filter).getVisibility() == View.GONE, 10000);
		shown = AppHost.describe(list);
		assertTrue(shown, shown.contains("[社区敬老院陪伴]") && !shown.contains("[江边环保清洁行动]"));
	}

	@Test
	public void detailShowsCountsEnrolmentAndPage() {
		login("13800000001", "123456");
		ActDetailActivityWebView detail = openDetail(openNotices(), "社区敬老院陪伴");
		assertEquals("(2)", text(detail, R.id.tv_join_count));
		assertEquals("我已报名", text(detail, R.id.signbutton_website));
		assertFalse(detail.findViewById(R.id.signbutton_website).isEnabled());
		AppHost.runUntil(() -> text(detail, R.id.wv_act_notice).equals("(1)"), 10000);
		WebView page = (WebView) detail.findViewById(R.id.wv_detail);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/act/invite/id/1/packagename/com.pelsatro.volunteer/hidemenu/1.html"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.toolbar_right).getVisibility());
	}

	@Test
	public void enrolSignedInOpensMyActivities() {
		login("13800000004", "111111");
		ActDetailActivityWebView detail = openDetail(openNotices(), "江边环保清洁行动");
		// The join button asks for confirmation first, and confirm() taps its positive button.
		detail.findViewById(R.id.wv_act_join).performClick();
		confirm();
		AppHost.runUntil(() -> latestDialogShows("报名成功！"), 10000);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sign_in_ok).performClick();
		Activity mine = AppHost.next(5000);
		AppHost.runUntil(() -> AppHost.describe(mine).contains("江边环保清洁行动"), 10000);
		assertEquals(1, stored("joins", "actid", "2", "userid", "104").size());
	}

	@Test
	public void enrolSignedOutVerifiesPhoneAndRegisters() {
		ActDetailActivityWebView detail = openDetail(openNotices(), "江边环保清洁行动");
		detail.findViewById(R.id.wv_act_join).performClick();
		confirm();
		// Signed out, joining starts the phone-verification screen for a result, and that screen
		// is made live from its intent.
		Activity verify = startedForResult(detail);
		((EditText) verify.findViewById(R.id.enroll_phone)).setText("13900000009");
		verify.findViewById(R.id.getcode).performClick();
		AppHost.runUntil(() -> "验证码已经发送到你手机，请查收".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Every digit in the backend's text is taken as the code, so the message must contain no
		// other digit.
		String code = Backend.lastSms("13900000009").replaceAll("\\D", "");
		((EditText) verify.findViewById(R.id.enroll_name)).setText("陈新");
		((EditText) verify.findViewById(R.id.enroll_code)).setText(code + "1");
		verify.findViewById(R.id.signup).performClick();
		assertEquals("输入的验证码不对，请重试", ShadowToast.getTextOfLatestToast());
		((EditText) verify.findViewById(R.id.enroll_code)).setText(code);
		// the phone changed to one already registered: the registration is refused, and the user told
		((EditText) verify.findViewById(R.id.enroll_phone)).setText("13800000002");
		verify.findViewById(R.id.signup).performClick();
		expectToast("报名失败，请重试");
		assertFalse(verify.isFinishing());
		((EditText) verify.findViewById(R.id.enroll_phone)).setText("13900000009");
		verify.findViewById(R.id.signup).performClick();
		AppHost.runUntil(verify::isFinishing, 10000);
		// The finished screen's result is handed to the detail screen, which then enrols the new
		// account.
		returnResult(detail, verify);
		AppHost.runUntil(() -> latestDialogShows("已用您的手机号注册"), 10000);
		// The new account's id is read back from the users table by phone.
		String id = stored("users", "phone", "13900000009").get(0).get("userid").getAsString();
		assertEquals("陈新", stored("users", "userid", id).get(0).get("truename").getAsString());
		assertEquals(1, stored("joins", "actid", "2", "userid", id).size());
	}

	@Test
	public void enrolRefusals() {
		// Four copies of join row 3, for user ids 100 to 103.
		copies("joins", 3, "userid", 4); // 周末助学辅导 now has its 5 of 5
		login("13800000001", "123456");
		Activity list = openNotices();
		ActDetailActivityWebView detail = openDetail(list, "社区敬老院陪伴");
		detail.findViewById(R.id.wv_act_join).performClick();
		confirm();
		AppHost.runUntil(() -> latestDialogShows("您已经报过名了"), 10000);
		detail = openDetail(list, "周末助学辅导");
		detail.findViewById(R.id.wv_act_join).performClick();
		confirm();
		assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
		// The full activity keeps exactly its five joins.
		assertEquals(5, stored("joins", "actid", "3").size());
	}

	@Test
	public void verifyAndEnrolChecksThePhone() {
		ActDetailActivityWebView detail = openDetail(openNotices(), "绿色植树日");
		detail.findViewById(R.id.wv_act_join).performClick();
		confirm();
		Activity verify = startedForResult(detail);
		verify.findViewById(R.id.getcode).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		EditText phone = (EditText) verify.findViewById(R.id.enroll_phone);
		phone.setText("02088880001"); // an organisation's account
		verify.findViewById(R.id.getcode).performClick();
		AppHost.runUntil(() -> "此手机号已在管理注册， 请换号，重试".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// The refused number is cleared from the field.
		assertEquals("", phone.getText().toString());
		// a volunteer already registered: the name comes from the account, the enrolment is theirs
		phone.setText("13800000002");
		verify.findViewById(R.id.getcode).performClick();
		AppHost.runUntil(() -> "验证码已经发送到你手机，请查收".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// For a registered number, the name field is filled in from the account.
		assertEquals("李晓红", text(verify, R.id.enroll_name));
		((EditText) verify.findViewById(R.id.enroll_code)).setText(Backend.lastSms("13800000002").replaceAll("\\D", ""));
		verify.findViewById(R.id.signup).performClick();
		// A correct code finishes the verification screen at once.
		assertTrue(verify.isFinishing());
		returnResult(detail, verify);
		AppHost.runUntil(() -> latestDialogShows("报名成功！"), 10000);
		// An existing account is enrolled without the registration message.
		assertFalse(latestDialogShows("已用您的手机号注册"));
		assertEquals(1, stored("joins", "actid", "4", "userid", "102").size());
	}

	@Test
	public void signInRefusals() {
		login("13800000004", "111111");
		Activity list = openNotices();
		ActDetailActivityWebView detail = openDetail(list, "社区敬老院陪伴");
		View signIn = detail.findViewById(R.id.signinbutton_website);
		// This user is not enrolled in activity 1, so the sign-in is refused after the scan and
		// the button is enabled again.
		signIn.performClick();
		scan(detail, "http://www.service.example/act/sign/1");
		AppHost.runUntil(() -> "未报名".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertTrue(signIn.isEnabled());
		signIn.performClick();
		// A null code builds the scanner without the rstr extra.
		scan(detail, null); // the scan is cancelled
		assertTrue(signIn.isEnabled());
		// before 15 minutes ahead of the start, no scanner
		detail = openDetail(list, "江边环保清洁行动");
		detail.findViewById(R.id.signinbutton_website).performClick();
		// Before sign-in time, the scanner is not started at all.
		assertEquals("未到签到时间", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void qrSignInOnDetail() {
		login("13800000001", "123456");
		ActDetailActivityWebView detail = openDetail(openNotices(), "社区敬老院陪伴");
		detail.findViewById(R.id.signinbutton_website).performClick();
		scan(detail, "http://www.service.example/act/sign/1");
		AppHost.runUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_signed_icon).getVisibility());
		assertTrue(detail.findViewById(R.id.signinbutton_website).isEnabled());
		assertFalse(stored("joins", "actid", "1", "userid", "101").get(0).get("signdate").getAsString().equals("1"));
		// A second scan of the same code is refused as already signed.
		detail.findViewById(R.id.signinbutton_website).performClick();
		scan(detail, "http://www.service.example/act/sign/1");
		AppHost.runUntil(() -> "已签过到".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void leaveMessagesPaged() {
		for (int i = 1; i <= 20; i++) { // 21 messages: two pages
			Backend.post("act/addactbook/", "actid", "1", "content", "留言" + i, "currentuserid", "102");
		}
		login("13800000001", "123456");
		ActDetailActivityWebView detail = openDetail(openNotices(), "社区敬老院陪伴");
		AppHost.runUntil(() -> text(detail, R.id.wv_act_notice).equals("(21)"), 10000);
		detail.findViewById(R.id.wv_act_detail_message).performClick();
		Activity msgs = AppHost.next(5000);
		ListView rows = (ListView) msgs.findViewById(R.id.msg_listview);
		// The first page holds 20 messages, plus the header and footer.
		AppHost.runUntil(() -> rows.getCount() == 20 + 2, 10000);
		footer(msgs, R.id.msg_listview).performClick();
		AppHost.runUntil(() -> rows.getCount() == 21 + 2, 10000);
		// The seeded message is older than the 20 added ones, so it ends the list at position 21,
		// the last data row after the header.
		assertEquals("期待和大家一起参加！", ((LeaveMsgBean) rows.getItemAtPosition(21)).content);
		msgs.findViewById(R.id.write_leave).performClick();
		msgs.findViewById(R.id.msg_send).performClick();
		AppHost.runUntil(() -> "留言不能为空".equals(ShadowToast.getTextOfLatestToast()), 10000);
		((EditText) msgs.findViewById(R.id.msg_edit)).setText("我会准时到");
		msgs.findViewById(R.id.msg_send).performClick();
		AppHost.runUntil(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		AppHost.runUntil(() -> rows.getCount() == 22 + 2, 10000);
		// The new message appears at position 1, the first row after the header, and the count
		// label moves to 22.
		assertEquals("我会准时到", ((LeaveMsgBean) rows.getItemAtPosition(1)).content);
		assertEquals("22条留言", text(msgs, R.id.msg_count));
		assertEquals(1, stored("actbooks", "actid", "1", "userid", "101", "content", "我会准时到").size());
	}

	@Test
	public void inviteAndShareWithReward() {
		login("13800000001", "123456");
		ActDetailActivityWebView detail = openDetail(openNotices(), "社区敬老院陪伴");
		detail.findViewById(R.id.wv_act_detail_invite_more).performClick();
		// The invite screen is built from the next started intent, and its controller is kept so
		// the test can pause and resume it later.
		ActivityController<RequestJoinActActivity> invited = Robolectric.buildActivity(RequestJoinActActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		Activity invite = invited.get();
		AppHost.runUntil(() -> text(invite, R.id.invite_subtitle).equals("感谢1位活动爱心传播者"), 10000);
		assertEquals("社区敬老院陪伴", text(invite, R.id.invite_act_name));
		((EditText) invite.findViewById(R.id.invite_input)).setText("周六一起去吧");
		// Copying stores the typed message with the user's invite and shows the invite page.
		invite.findViewById(R.id.invite_copy).performClick();
		WebView page = (WebView) invite.findViewById(R.id.invite_act);
		AppHost.runUntil(() -> page.getVisibility() == View.VISIBLE, 10000);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/act/invite/id/1/uid/101/packagename/com.pelsatro.volunteer/hidemenu/1.html"));
		assertEquals("周六一起去吧", stored("invites", "actid", "1", "userid", "101").get(0).get("invitemsg").getAsString());
		// the page has loaded (as the WebView reports it), then share it to WeChat
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		invite.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)); // the share button stays
		assertEquals(View.VISIBLE, invite.findViewById(R.id.act_share).getVisibility());
		invite.findViewById(R.id.act_share).performClick();
		shareTo(invite, R.id.btn_wechat);
		AppHost.runUntil(() -> "恭喜你获得1个益贝".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(2, stored("yibei", "userid", "101", "trantype", "3").size());
		invited.pause().resume(); // back from the sharing app

		// The invite row's shared flag is waited for only after the screen has resumed.
		AppHost.runUntil(() -> !stored("invites", "actid", "1", "userid", "101", "shared", "1").isEmpty(), 10000);
	}

	@Test
	public void shareActivityFromDetail() {
		ActDetailActivityWebView detail = openDetail(openNotices(), "社区敬老院陪伴");
		// The toolbar's right button opens the share popup, and shareTo taps a button in the
		// latest popup window.
		detail.findViewById(R.id.toolbar_right).performClick();
		shareTo(detail, R.id.btn_qq);
		AppHost.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void participantsListFromPageBridgePaged() {
		copies("joins", 0, "userid", 19); // 21 enrolled, the added ones without a name
		ActDetailActivityWebView detail = openDetail(openNotices(), "社区敬老院陪伴");
		// Calls the page bridge's method directly, as the page would.
		detail.joinActivities();
		Activity joined = AppHost.next(5000);
		AppHost.runUntil(() -> AppHost.describe(joined).contains("[李晓红]"), 10000);
		String shown = AppHost.describe(joined);
		// The enrolled count may run past the limit, and the copies added without a name show the
		// default name.
		assertTrue(shown, shown.contains("报名人数：21/10") && shown.contains("[张小明]") && shown.contains("[游客]"));
		ListView rows = (ListView) joined.findViewById(R.id.lv_already_sign);
		assertEquals(20 + 2, rows.getCount());
		footer(joined, R.id.lv_already_sign).performClick();
		AppHost.runUntil(() -> rows.getCount() == 21 + 2, 10000);
		footer(joined, R.id.lv_already_sign).performClick();
		AppHost.runUntil(() -> "无更多参与者".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void invitersListFromPageBridgePaged() {
		copies("invites", 0, "userid", 20); // 21 inviters
		ActDetailActivityWebView detail = openDetail(openNotices(), "社区敬老院陪伴");
		detail.showAllInvitors();
		Activity inviters = AppHost.next(5000);
		AppHost.runUntil(() -> AppHost.describe(inviters).contains("[一起来陪伴老人吧]"), 10000);
		String shown = AppHost.describe(inviters);
		assertTrue(shown, shown.contains("感谢21位活动爱心传播者"));
		ListView rows = (ListView) inviters.findViewById(R.id.lv_inviters);
		assertEquals(20 + 2, rows.getCount());
		footer(inviters, R.id.lv_inviters).performClick();
		AppHost.runUntil(() -> rows.getCount() == 21 + 2, 10000);
		// The 21st inviter, on the second page, sits at position 21 after the header.
		assertEquals("李晓红", ((ActLastInviterBean) rows.getItemAtPosition(21)).truename);
		footer(inviters, R.id.lv_inviters).performClick();
		AppHost.runUntil(() -> "无更多爱心传播者".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void myActivitiesPagedWithSignIn() {
		// Both sets of copies number actid from 100, so each copied join points at a copied
		// activity.
		copies("acts", 2, "actid", 21); // 23 past activities, signed: two pages
		copies("joins", 3, "actid", 21);
		Activity main = AppHost.start(login("13800000001", "123456"));
		Activity mine = tap(main, R.id.rl_gridmenu_gridView, ActivityLoader.loadActivityClass("actnotify.MyActivities"));
		ListView rows = (ListView) mine.findViewById(R.id.myactivities_lv);
		AppHost.runUntil(() -> rows.getCount() == 20 + 2, 10000);
		footer(mine, R.id.myactivities_lv).performClick();
		AppHost.runUntil(() -> rows.getCount() == 23 + 2, 10000);
		// a pull down shows page 1, and the next page after it is page 2
		pullDown(rows);
		// The reload keeps only page 1, and the next load fetches page 2 again rather than page 3.
		AppHost.runUntil(() -> rows.getCount() == 20 + 2, 10000);
		footer(mine, R.id.myactivities_lv).performClick();
		AppHost.runUntil(() -> rows.getCount() == 23 + 2, 10000);
		// Scrolls back up so that the activity's row is laid out and can be found.
		top(rows);
		View signIn = row(mine, R.id.myactivities_lv, "社区敬老院陪伴").findViewById(R.id.sign_button);
		assertTrue(signIn.getVisibility() == View.VISIBLE && signIn.isEnabled());
		// the code of an activity already signed, then the right one
		signIn.performClick();
		scan(mine, "http://www.service.example/act/sign/3");
		AppHost.runUntil(() -> "已签过到".equals(ShadowToast.getTextOfLatestToast()), 10000);
		signIn.performClick();
		scan(mine, "http://www.service.example/act/sign/1");
		AppHost.runUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// the list reloads from page 1, the activity now signed
		AppHost.runUntil(() -> rows.getCount() == 20 + 2, 10000);
		assertFalse(row(mine, R.id.myactivities_lv, "社区敬老院陪伴").findViewById(R.id.sign_button).isEnabled());
	}

	@Test
	public void cancelEnrolmentInMyActivities() {
		Backend.post("act/actsign", "actid", "1", "userid", "102"); // signed in to 社区敬老院陪伴: its button shows, greyed
		Activity main = AppHost.start(login("13800000002", "654321"));
		Activity mine = tap(main, R.id.rl_gridmenu_gridView, ActivityLoader.loadActivityClass("actnotify.MyActivities"));
		AppHost.runUntil(() -> AppHost.describe(mine).contains("江边环保清洁行动"), 10000);
		// sign_layout holds this row's cancel action.
		View cancel = row(mine, R.id.myactivities_lv, "江边环保清洁行动").findViewById(R.id.sign_layout);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
		confirm();
		AppHost.runUntil(() -> "取消报名成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		AppHost.runUntil(() -> !AppHost.describe(mine).contains("江边环保清洁行动"), 10000);
		assertTrue(stored("joins", "actid", "2", "userid", "102").isEmpty());
		// the row that showed the cancelled one now shows the signed one, its sign-in button as on a new row
		View signIn = row(mine, R.id.myactivities_lv, "社区敬老院陪伴").findViewById(R.id.sign_button);
		assertTrue(signIn.getVisibility() == View.VISIBLE && !signIn.isEnabled());
		// a row opens the activity's detail
		row(mine, R.id.myactivities_lv, "社区敬老院陪伴").findViewById(R.id.item_layout).performClick();
		// The detail screen receives the activity id as the activity_id extra.
		assertEquals(1, ((ActDetailActivityWebView) AppHost.next(5000)).getIntent().getIntExtra("activity_id", 0));
	}

	@Test
	public void nativeDetailShowsFields() {
		login("13800000001", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				ActivityLoader.loadActivityClass("actnotify.ActDetailActivity"));
		// This detail screen takes the activity id and the organisation name as extras.
		Activity detail = AppHost.start(intent.putExtra("activity_id", 1).putExtra("orgname", "阳光志愿者协会"));
		AppHost.runUntil(() -> detail.findViewById(R.id.act_detail_content).getVisibility() == View.VISIBLE, 10000);
		String shown = AppHost.describe(detail);
		assertTrue(shown, shown.contains("[活动名称： 社区敬老院陪伴]") && shown.contains("天河区幸福敬老院") && shown.contains("[我已报名]")
				&& shown.contains("[公益时间：3小时]"));
	}

	// ---- the app's screens as a person uses them

	/** Adds n copies of the table's row, numbered from 100 in the key column. */
	private static void copies(String table, int row, String key, int n, String... kv) {
		// Each copy's values are kv followed by the key and 100 + i. With n = 3 and key actid, the
		// copies get actid 100, 101 and 102.
		for (int i = 0; i < n; i++) {
			String[] values = java.util.Arrays.copyOf(kv, kv.length + 2);
			values[kv.length] = key;
			values[kv.length + 1] = String.valueOf(100 + i);
			Backend.add(table, String.valueOf(row), values);
		}
	}

	/** The day, in the app's zone, of the seed's time that far from now (an offset in seconds, as the seed writes it). */
	private static String day(long seconds) {
		// Example: day(-1800) is the date in UTC+8 half an hour ago, which just after midnight
		// differs from today's.
		return java.time.LocalDate.ofInstant(Instant.now().plusSeconds(seconds), java.time.ZoneId.of("GMT+8")).toString();
	}

	/** The notices screen, opened by the intent the home grid sends for the loaded plugin class. */
	private static Activity openNotices() {
		Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NOTICES));
		// A seeded notice appearing shows that the first page has loaded.
		AppHost.runUntil(() -> AppHost.describe(list).contains("周末助学辅导"), 10000);
		return list;
	}

	/** Taps a notice's row and waits for its detail to load. */
	private static ActDetailActivityWebView openDetail(Activity list, String title) {
		// act_list_item is the part of the row that opens the detail.
		row(list, R.id.lv_activities, title).findViewById(R.id.act_list_item).performClick();
		ActDetailActivityWebView detail = (ActDetailActivityWebView) AppHost.next(5000);
		// The content layout becoming visible marks the detail as loaded.
		AppHost.runUntil(() -> detail.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE, 10000);
		return detail;
	}

	/** The row that shows the text, or null. */
	private static View row(Activity host, int listId, String title) {
		ViewGroup list = (ViewGroup) host.findViewById(listId);
		// Only laid-out children are searched, so the row must be on screen; the tall screen and
		// the top() and footer() scrolling keep it there.
		for (int i = 0; i < list.getChildCount(); i++) {
			// Brackets make the match whole-text, so a title does not match a longer title that
			// contains it.
			if (text(list.getChildAt(i)).contains("[" + title + "]")) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static String text(View view) {
		StringBuilder texts = new StringBuilder();
		// A view that is not VISIBLE hides its whole subtree, so none of its texts count.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			// Example: a row with text views "A" and "B" gives "[A][B]".
			texts.append('[').append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}

	/** Taps the grid item that opens the class, and starts the activity it opens. */
	private static Activity tap(Activity host, int gridId, Class<?> target) {
		AdapterView<?> grid = (AdapterView<?>) host.findViewById(gridId);
		for (int i = 0; i < grid.getCount(); i++) {
			// Items are matched by their target class. Child i is taken to show item i, which
			// holds while the grid is laid out from its first item.
			if (((AppCenterItem) grid.getItemAtPosition(i)).activityClass == target) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return AppHost.next(5000);
			}
		}
		throw new AssertionError("no item for " + target);
	}

	private static int position(AdapterView<?> grid, String name) {
		for (int i = 0; i < grid.getCount(); i++) {
			// Items are compared with equals against the name, so only String items can match.
			if (name.equals(grid.getItemAtPosition(i))) {
				return i;
			}
		}
		throw new AssertionError("no " + name);
	}

	/** Drags the list down from its top, as a pull to refresh. */
	private static void pullDown(ListView list) {
		top(list);
		long t = SystemClock.uptimeMillis();
		// Press at y 10, move to 150, release at 200: 190 pixels down, more than the 60 a
		// RefreshListView needs to refresh.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 150, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 200, 0));
	}

	private static void top(ListView list) {
		// Up to 10 half-height scrolls, stopping once the first entry is visible.
		for (int i = 0; i < 10 && list.getFirstVisiblePosition() > 0; i++) {
			list.scrollListBy(-list.getHeight() / 2);
		}
	}

	/** The list's "load more" footer. */
	private static View footer(Activity host, int listId) {
		ListView list = (ListView) host.findViewById(listId);
		// Scrolls down up to 10 half-heights until the last entry shows, so the last child is the
		// footer.
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2); // scrolled to the bottom
		}
		return list.getChildAt(list.getChildCount() - 1);
	}

	private static void confirm() {
		// The short runs let the dialog appear before its button is tapped, and let the tap's work
		// start.
		AppHost.run(100);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.run(100);
	}

	private static boolean latestDialogShows(String words) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's whole window is searched for visible text.
		return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(words);
	}

	private static void shareTo(Activity host, int button) {
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(button).performClick();
	}

	/** The last start for a result, skipping plain starts; the app's list of started activities follows. */
	private static IntentForResult forResult(Activity caller) {
		IntentForResult started;
		// Plain starts are recorded with a negative request code and skipped.
		do {
			started = shadowOf(caller).getNextStartedActivityForResult();
		} while (started.requestCode < 0);
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return started;
	}

	/** The activity the caller started for a result, started with the intent it was given. */
	private static Activity startedForResult(Activity caller) {
		return AppHost.start(forResult(caller).intent);
	}

	/** The scanner stand-in, started as the caller started it, reads the code and hands its result back. */
	private static void scan(Activity caller, String code) {
		IntentForResult started = forResult(caller);
		// A copy, so that the extra is not added to the recorded intent.
		Intent intent = new Intent(started.intent);
		if (code != null) {
			intent.putExtra("rstr", new String[] {"QR_CODE", code});
		}
		// The scanner runs its full setup with that intent, and its result code and data reach the
		// caller as onActivityResult.
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		shadowOf(caller).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	private static void returnResult(Activity caller, Activity finished) {
		// The result is delivered against the finished screen's own intent.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}
}
