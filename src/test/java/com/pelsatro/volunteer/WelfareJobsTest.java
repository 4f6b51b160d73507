/*
 * Each test signs in as a seeded user where the screen needs one and starts its screen through
 * AppHost. It works the screen by clicks, WebView calls or raw touch events, then checks toasts,
 * view visibility, the described screen and backend rows from stored(). openHub waits until the
 * hub's first share count has loaded, and counts joins all four counts so that one assertion
 * covers the hub.
 */
package com.pelsatro.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import stubserver.Backend;

/** Honours, the daily-welfare hub, inviting volunteers with the share reward, the yibei ledger, the volunteer card. */
public class WelfareJobsTest extends AppTestCase {

	/**
	 * The honour page loads a URL built from the package name and user 101. The share button stays
	 * hidden on the list and appears once a certificate link is followed, with that certificate's
	 * page as shareUrl. The menu's first entry opens the share dialog, and its WeChat button ends
	 * in the success toast.
	 */
	@Test
	public void sharesHonourCertificate() throws Exception {
		login("13800000001", "123456");
		HonorActivity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HonorActivity.class));
		WebView web = (WebView) a.findViewById(R.id.wv_honors);
		assertEquals("http://www.honors.example/user/certificatelist/packagename/com.pelsatro.volunteer/currentuserid/101.html",
				shadowOf(web).getLastLoadedUrl());
		loaded(web);
		// On the list page there is nothing to share yet.
		assertEquals(View.GONE, a.findViewById(R.id.ibtn_right).getVisibility());
		// a certificate, followed from the list, is what the menu shares
		tapLink(web, "周末助学辅导");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ibtn_right).getVisibility());
		assertEquals("http://www.honors.example/user/certificate/id/1.html", a.shareUrl);
		a.findViewById(R.id.ibtn_right).performClick();
		ListView menu = (ListView) a.menuPopup.getContentView().findViewById(R.id.lv_menu);
		// Item 0 of the popup menu is the share entry; the click passes no view.
		menu.performItemClick(null, 0, 0);
		assertTrue(a.shareDialog.isShowing());
		a.shareDialog.getContentView().findViewById(R.id.btn_wechat).performClick();
		AppHost.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/**
	 * User 101 sees the help image and share counts 1/0/0/1. The help button hides the image, each
	 * of the four tiles starts its own screen, and a reopened hub still has the image hidden, so
	 * the dismissal is kept.
	 */
	@Test
	public void dailyWelfareHubShowsShareCountsAndOpensTiles() {
		login("13800000001", "123456");
		ToDayWelfareActivity hub = openHub();
		assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_what).getVisibility());
		assertEquals("已分享：1次/已分享：0次/已分享：0次/已分享：1次", counts(hub));
		hub.findViewById(R.id.btn_what).performClick();
		assertEquals(View.GONE, hub.findViewById(R.id.iv_what).getVisibility());
		int[] tiles = {R.id.fragment1_layout, R.id.fragment2_layout, R.id.fragment3_layout, R.id.fragment4_layout};
		StringBuilder opened = new StringBuilder();
		for (int tile : tiles) {
			hub.findViewById(tile).performClick();
			// Short class names are relative to the app package, hence the leading dot.
			opened.append(shadowOf(hub).getNextStartedActivity().getComponent().getShortClassName()).append(' ');
		}
		assertEquals(".plugins.assdetail.AssDetailActivity .plugins.finance.FinanceActivity .RequestActivity "
				+ ".plugins.actnotify.ActNotifyActivity ", opened.toString());
		hub.finish();
		assertEquals(View.GONE, openHub().findViewById(R.id.iv_what).getVisibility());
	}

	/**
	 * Tile three opens the invite page for org 1. Sharing to QQ from its popup earns one yibei,
	 * stored for user 101 with trantype 2 and intype 1, and the hub's third count goes from 0 to
	 * 1.
	 */
	@Test
	public void invitesVolunteersAndEarnsShareReward() {
		login("13800000001", "123456");
		openHub().findViewById(R.id.fragment3_layout).performClick();
		RequestActivity invite = (RequestActivity) AppHost.next(5000);
		assertTrue(shadowOf((WebView) invite.findViewById(R.id.invite_webview)).getLastLoadedUrl()
				.startsWith("http://www.charity-site.example/user/org/id/1.html?"));
		invite.findViewById(R.id.controller_textView).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_qq).performClick();
		AppHost.runUntil(() -> "恭喜你获得1个益贝".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// trantype 2 picks out the share reward among the yibei rows.
		JsonObject reward = stored("yibei", "trantype", "2").get(0);
		assertEquals("101/1/1", reward.get("userid").getAsString() + "/" + reward.get("yibei").getAsString() + "/"
				+ reward.get("intype").getAsString());
		invite.finish();
		assertEquals("已分享：1次/已分享：0次/已分享：1次/已分享：1次", counts(openHub()));
	}

	/**
	 * User 104 has no organisation info, and the invite page must still open its share popup.
	 */
	@Test
	public void invitePageOpensForAVolunteerWithoutOrgInfo() {
		login("13800000004", "111111");
		RequestActivity invite = AppHost.start(new Intent(app(), RequestActivity.class));
		invite.findViewById(R.id.controller_textView).performClick();
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
	}

	/**
	 * The ledger first shows 0 spent and 5 earned. After a backend grant of 1 yibei, a downward
	 * drag refreshes it to four items and 6 earned. The footer row then reports no more data, and
	 * the page number stays at 1.
	 */
	@Test
	public void yibeiLedgerPagesAndRefreshes() {
		login("13800000001", "123456");
		YiBeiCostDetailActivity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), YiBeiCostDetailActivity.class));
		AppHost.runUntil(() -> a.adapter != null, 10000);
		AppHost.run(300);
		String screen = AppHost.describe(a);
		assertTrue(screen, screen.contains("[共支出：0] [共收入：5] [活动邀朋友一起]"));
		assertTrue(screen, screen.contains("[组织名片分享]") && screen.contains("[时间领取]") && screen.contains("[+3]"));
		Backend.post("Yibei/addyibei", "userid", "101", "yibei", "1", "trantype", "4");
		long t = SystemClock.uptimeMillis();
		// Down, move 190 px lower, then up, dispatched straight to the list so that its own touch
		// handling sees a downward drag.
		a.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		a.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		a.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200, 0));
		AppHost.runUntil(() -> a.items.size() == 4, 10000);
		AppHost.run(300);
		screen = AppHost.describe(a);
		assertTrue(screen, screen.contains("[共收入：6] [分享财务公开]"));
		// the footer row, below the screen's edge
		a.listView.getAdapter().getView(a.listView.getCount() - 1, null, a.listView).performClick();
		AppHost.runUntil(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// No further page came back, so the page number is unchanged.
		assertEquals(1, a.pageNumber);
	}

	/**
	 * The card needs no sign-in: it is filled from the intent extras, the portrait appears once
	 * the face image has loaded, and the back control finishes the screen.
	 */
	@Test
	public void volunteerCardShowsTheVolunteer() {
		UserDetailActivity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
				.putExtra("name", "李晓红").putExtra("addr", "广东省 广州市 越秀区").putExtra("userid", "102")
				.putExtra("phone", "13800000002").putExtra("timebank", "0").putExtra("face", "/upload/face/102.png"));
		AppHost.runUntil(() -> ((ImageView) a.findViewById(R.id.userdetail_portrait)).getDrawable() != null, 10000);
		assertEquals("李晓红/广东省 广州市 越秀区", text(a, R.id.userdetail_name) + "/" + text(a, R.id.userdetail_addr));
		a.findViewById(R.id.userdetail_back).performClick();
		assertTrue(a.isFinishing());
	}

	/**
	 * Waits until the first count no longer reads zero shares, which for user 101 means the counts
	 * have arrived.
	 */
	private static ToDayWelfareActivity openHub() {
		ToDayWelfareActivity hub = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ToDayWelfareActivity.class));
		AppHost.runUntil(() -> !text(hub, R.id.more_value1).equals("已分享：0次"), 10000);
		return hub;
	}

	/**
	 * The four share counts, in tile order, joined by slashes.
	 */
	private static String counts(ToDayWelfareActivity hub) {
		return text(hub, R.id.more_value1) + "/" + text(hub, R.id.more_value2) + "/" + text(hub, R.id.more_value3) + "/"
				+ text(hub, R.id.more_value4);
	}
}
