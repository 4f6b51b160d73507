/*
 * Tests that sign a user in, have Backend push or kick over the user's socket connection, and then
 * check what the app did: the MessageDao store, the posted notification, the message centre
 * screens, preferences and toasts. Each test gets a fresh SocketService in setup, and that
 * instance is registered as the result of any bindService to SocketService, so the app's
 * activities talk to it. Teardown stops its connection and destroys it. A test has to log in
 * before it pushes, because push keeps retrying until Backend reports that the user's connection
 * took the message.
 */
package com.pelsatro.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.pelsatro.volunteer.bean.SocketMessageBean;
import com.pelsatro.volunteer.db.MessageDao;
import com.pelsatro.volunteer.service.MessageListener;
import com.pelsatro.volunteer.service.ServiceBinder;
import com.pelsatro.volunteer.service.SocketService;
import com.pelsatro.volunteer.util.PrefsUtils;

import stubserver.Backend;

/**
 * Message jobs: the socket push connection, the remote-login kick, the message centre and the
 * outgoing frames, against the stand-in's push server.
 */
public class MessageJobsTest extends AppTestCase {

	/**
	 * Replaced in serviceConnectsByItselfOnlyForARememberedUser to act as a new start of the app.
	 * Teardown then stops and destroys whichever instance is current.
	 */
	private SocketService service;

	/**
	 * As Android does, the SocketService that every BaseActivity binds is created for the binding.
	 * The app's database helper is a static that outlives a test's Application, so its messages go.
	 */
	@Before
	public void socketService() {
		// Clearing runs before any push, so counts such as countUnread() == 2 start from an empty
		// table.
		store().clearMessages();
		service = Robolectric.setupService(SocketService.class);
		// The binder from onBind(null) is what every later bindService for this ComponentName
		// receives.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), SocketService.class), service.onBind(null));
	}

	@After
	public void stopSocket() {
		((ServiceBinder) service.onBind(null)).stopConnection();
		service.onDestroy();
	}

	private static MessageDao store() {
		return BaseApplication.getMessageDao();
	}

	/** Pushes once the user's connection is up. */
	private static void push(String userId, String title, String body) {
		// Backend.push returns false while the user has no connection, as
		// serviceConnectsByItselfOnlyForARememberedUser asserts. runUntil repeats the call until
		// it returns true or 15000 ms pass. The "9" becomes the stored message's fromId, as the
		// first test shows.
		AppHost.runUntil(() -> Backend.push(userId, "9", title, body), 15000);
	}

	/** The new-message notification, once the app has raised it. */
	private static Notification notification() {
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// Waits for any notification, then reads the one posted under id 2.
		AppHost.runUntil(() -> shadowOf(nm).size() > 0, 10000);
		return shadowOf(nm).getNotification(2);
	}

	@Test
	public void pushedMessageIsStoredNotifiedAndOpensMessageCentre() {
		login("13800000001", "123456");
		push("101", "活动通知", "周六九点集合");
		Intent open = shadowOf(notification().contentIntent).getSavedIntent();
		SocketMessageBean m = store().queryMessages().get(0);
		// The expected string joins title, msg, fromId, toId and the unread count. A push to user
		// "101" is therefore stored with fromId 9, toId 8101, and one unread message.
		assertEquals("活动通知 周六九点集合 9 8101 1", m.title + " " + m.msg + " " + m.fromId + " " + m.toId + " " + store().countUnread());
		MessageIndActivity centre = AppHost.start(open);
		// The centre must show the title followed by a bracketed field that begins with "20".
		AppHost.runUntil(() -> AppHost.describe(centre).contains("[活动通知] [20"), 10000);
	}

	@Test
	public void longPushedMessageIsStoredWhole() {
		login("13800000001", "123456");
		StringBuilder body = new StringBuilder();
		for (int i = 1; i <= 60; i++) {
			body.append("第#" + i + "组周六九点在公园东门集合。");
		}
		push("101", "活动安排", body.toString());
		AppHost.runUntil(() -> store().countUnread() == 1, 10000);
		assertEquals(body.toString(), store().queryMessages().get(0).msg);
	}

	@Test
	public void messageCentreFromBadgedItemListsNewestFirstAndAddsLiveOnTop() {
		Intent main = login("13800000001", "123456");
		push("101", "第一条", "早上好");
		push("101", "第二条", "晚上好");
		// Both messages must be stored before the home screen starts, so its badge can read 2.
		AppHost.runUntil(() -> store().countUnread() == 2, 10000);
		NewMainActivity home = AppHost.start(main);
		// Switches to the user-centre tab. The 300 ms run lets the grid lay out its children
		// before they are read.
		home.findViewById(R.id.bar_item_user_center).performClick();
		AppHost.run(300);
		GridView grid = (GridView) home.findViewById(R.id.rl_gridmenu_gridView);
		int i = 0;
		// Scans the laid-out tiles in order until one has the message_ind title.
		while (!home.getString(R.string.message_ind).equals(text(grid.getChildAt(i), R.id.app_title))) {
			i++;
		}
		// The badge shows the unread count.
		assertEquals("2", text(grid.getChildAt(i), R.id.badge));
		grid.performItemClick(grid.getChildAt(i), i, i);
		Activity centre = AppHost.next(5000);
		AppHost.runUntil(() -> AppHost.describe(centre).contains("晚上好"), 10000);
		// The regex requires the second push to be listed above the first, so the list is newest
		// first.
		assertTrue(AppHost.describe(centre).matches(".*第二条.*第一条.*"));

		push("101", "第三条", "明天见");
		// A push that arrives while the centre is open must appear on top without the screen being
		// reopened.
		AppHost.runUntil(() -> AppHost.describe(centre).matches(".*第三条.*第二条.*第一条.*"), 10000);
	}

	/**
	 * Assumes the view with that id is a TextView.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void tapMarksReadSwipeDeletesOneAndDeleteAllClears() {
		login("13800000001", "123456");
		push("101", "第一条", "早上好");
		push("101", "第二条", "晚上好");
		AppHost.runUntil(() -> store().countUnread() == 2, 10000);
		MessageIndActivity centre = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MessageIndActivity.class));
		AppHost.runUntil(() -> AppHost.describe(centre).contains("晚上好"), 10000);
		ListView list = (ListView) centre.findViewById(R.id.lv_message);

		View top = list.getChildAt(1);
		list.performItemClick(top, 1, 0);
		AppHost.run(200);
		// Tapping marks only that message read, so the unread count goes from 2 to 1 and only row
		// 1 switches to the msg_read icon.
		assertEquals(1, store().countUnread());
		assertEquals(R.drawable.msg_read, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.msg_item_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.msg_unread, shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.msg_item_icon)).getDrawable()).getCreatedFromResId());

		list.getChildAt(1).findViewById(R.id.msg_item_delete_btn).performClick();
		AppHost.run(200);
		// The concatenation "第一条1" means one message is left, and it is the older one.
		assertEquals("第一条1", store().queryMessages().get(0).title + store().queryMessages().size());
		assertTrue(!AppHost.describe(centre).contains("第二条") && AppHost.describe(centre).contains("第一条"));

		// btn_delete removes every message, from both the store and the list.
		centre.findViewById(R.id.btn_delete).performClick();
		AppHost.run(200);
		assertEquals(0, store().queryMessages().size());
		assertTrue(!AppHost.describe(centre).contains("第一条"));
	}

	@Test
	public void remoteLoginKickSignsOutAndOpensMainScreenWithNotice() {
		login("13800000001", "123456");
		// Retries until Backend reports that the kick reached user 101's connection.
		AppHost.runUntil(() -> Backend.kick("101"), 15000);
		Activity main = AppHost.next(5000);
		assertTrue(main instanceof NewMainActivity && main.getIntent().getBooleanExtra("remote_login", false));
		// The stored user id reads "0" after the kick.
		assertEquals("0", PrefsUtils.getUserId(main));
		assertEquals("您已在别处登录，被迫下线", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sentFrameIsRelayedToTargetAndReplyReachesSender() {
		login("13800000001", "123456");
		// This push succeeds only once the connection is up, so sendMsg has a live socket.
		push("101", "上线", "欢迎");
		MessageIndActivity centre = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MessageIndActivity.class));
		List<String> replies = new ArrayList<String>();
		// Sends to 8101, the signed-in user's own target. The stored result shows the text before
		// "#" as the title and the text after it as msg, and the listener's onReply receives "0".
		centre.sendMsg(new MessageListener() {
			public void onMessageReceived(SocketMessageBean message) {
			}

			public void onReply(String reply) {
				replies.add(reply);
			}
		}, "chat", "8101", "自己#你好");
		AppHost.runUntil(() -> replies.size() == 1, 10000);
		assertEquals("0", replies.get(0));
		SocketMessageBean m = store().queryMessages().get(0);
		assertEquals("8101 自己 你好", m.fromId + " " + m.title + " " + m.msg);
		AppHost.runUntil(() -> AppHost.describe(centre).contains("你好"), 10000);
	}

	@Test
	public void serviceConnectsByItselfOnlyForARememberedUser() {
		// Nobody is signed in yet, so no connection exists and Backend.push returns false.
		AppHost.run(1000);
		assertFalse(Backend.push("101", "9", "未登录", "不应送达"));
		login("13800000001", "123456");
		((ServiceBinder) service.onBind(null)).stopConnection();
		// the next start of the app, with the user remembered
		service = Robolectric.setupService(SocketService.class);
		AppHost.runUntil(() -> Backend.push("101", "9", "重连", "又上线了") && store().countUnread() > 0, 15000);
	}

	@Test
	public void messagesAndConnectionFollowTheSignedInUser() {
		login("13800000001", "123456");
		push("101", "给小明", "只有小明能看");
		// Waits until the first user's message is stored before switching users.
		AppHost.runUntil(() -> store().countUnread() == 1, 10000);
		login("13800000002", "654321");
		push("102", "给晓红", "晓红的消息");
		MessageIndActivity centre = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MessageIndActivity.class));
		AppHost.runUntil(() -> AppHost.describe(centre).contains("晓红的消息"), 10000);
		// After the second login, the centre shows only the second user's message, and the unread
		// count is 1.
		assertFalse(AppHost.describe(centre).contains("小明"));
		assertEquals(1, store().countUnread());
	}
}
