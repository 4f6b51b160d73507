/*
 * Drives the account screens as a user would. It opens activities through AppHost, clicks and
 * types into their views, and runs the main looper until a toast, dialog or started activity
 * appears; then it checks the saved preferences and the Backend's tables. started() takes intents
 * off the application's started-activity queue until one matches, AppHost.start turns that intent
 * into a live screen, and requestCode plays the SMS round trip that fills a screen's code field.
 * The update checker keeps its state in static fields across tests, so freshUpdateCheck resets
 * them by reflection before each test that checks for updates.
 */
package com.pelsatro.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import com.pelsatro.volunteer.net.AppUpdater;
import com.pelsatro.volunteer.util.EncryptUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.StorageUtils;

import stubserver.Backend;

/**
 * The account jobs: start-up with quick login, the guide, password and third-party login,
 * registration, password reset, account security, settings and crash capture.
 */
public class AccountJobsTest extends AppTestCase {

	@Test
	public void quickLoginOnTheNextStartKeepsTheUserSignedIn() {
		login("13800000001", "123456");
		// Launching again with the code the login saved goes straight to the main screen, and user
		// 101 stays signed in.
		AppHost.start(AppHost.launcherIntent());
		assertEquals("NewMainActivity", AppHost.next(15000).getClass().getSimpleName());
		assertEquals("101", PrefsUtils.getUserId(app()));
	}

	@Test
	public void staleQuickLoginCodeSignsTheUserOut() {
		login("13800000002", "654321");
		// Replaces the saved code with one the backend refuses, so the start-up login fails and
		// the user id falls back to 0.
		PrefsUtils.setString(app(), "quick_login_code", "quick-999");
		AppHost.start(AppHost.launcherIntent());
		started(NewMainActivity.class.getName());
		assertEquals("用户名或密码错误，请到登录界面手动登录", ShadowToast.getTextOfLatestToast());
		assertEquals("0", PrefsUtils.getUserId(app()));

		login("13800000001", "123456");
		// Registers an account with usertype 0 straight on the backend and plants its user_code as
		// the quick-login code. The start-up login is then refused with the organisation-side
		// message.
		String org = Backend.post("user/reg/", "phone", "13900000016", "pwd", EncryptUtil.md5("org003"), "usertype", "0");
		PrefsUtils.setString(app(), "quick_login_code",
				JsonParser.parseString(org).getAsJsonObject().get("user_code").getAsString());
		AppHost.start(AppHost.launcherIntent());
		started(NewMainActivity.class.getName());
		assertEquals("您无法登录义工端，请登陆组织端查看义工吧", ShadowToast.getTextOfLatestToast());
		assertEquals("0", PrefsUtils.getUserId(app()));
	}

	@Test
	public void guideCursorFollowsTheSwipeAndStartOpensTheMainScreen() {
		Activity guide = open(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// The cursor moves one third of viewGroup's width per page. With a width of 900, pageWidth
		// is 300, so the margin is 300 after the first drag and 600 after the second.
		int pageWidth = guide.findViewById(R.id.viewGroup).getWidth() / 3;
		for (int page = 1; page <= 2; page++) {
			pager.beginFakeDrag();
			// Dragging left by the pager's full width pulls the next page in while the drag is
			// held.
			pager.fakeDragBy(-pager.getWidth());
			assertEquals(page * pageWidth, ((RelativeLayout.LayoutParams) guide.findViewById(R.id.cursor_guide)
					.getLayoutParams()).leftMargin);
			pager.endFakeDrag();
		}
		// Guards the margin checks above, which would also pass with a zero width.
		assertTrue(pageWidth > 0);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_start).getVisibility());
		guide.findViewById(R.id.btn_start).performClick();
		assertNotNull(started(NewMainActivity.class.getName()));
		// After Start, is_first is saved as true, and the next launch opens the main screen
		// directly.
		assertTrue(PrefsUtils.getBoolean(app(), "is_first", false));
		AppHost.start(AppHost.launcherIntent());
		assertEquals("NewMainActivity", AppHost.next(15000).getClass().getSimpleName());
	}

	@Test
	public void passwordLoginSavesTheUserAndFetchesItsOrganisation() {
		// login, from the base class, returns the intent of the screen the login started.
		Intent main = login("13800000001", "123456");
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("main_page", false));
		assertEquals("欢迎进入", ShadowToast.getTextOfLatestToast());
		assertEquals("101", PrefsUtils.getUserId(app()));
		assertEquals("quick-101", PrefsUtils.getString(app(), "quick_login_code", ""));
		assertTrue(PrefsUtils.getBoolean(app(), "remenber", false));
		assertEquals("1", PrefsUtils.getAssUserId(app()));
		assertTrue(PrefsUtils.getString(app(), "assmessage", "").contains("阳光志愿者协会"));

		// A second user signing in replaces both the saved user id and the organisation message.
		login("13800000003", "abc123");
		assertEquals("103", PrefsUtils.getUserId(app()));
		assertTrue(PrefsUtils.getString(app(), "assmessage", "").contains("绿色家园公益社"));
	}

	@Test
	public void loginRefusesBadInputAndClosesTheWaitDialog() {
		LoginActivity login = open(LoginActivity.class);
		// The refusals come in this order: both fields empty, a number that is not a mobile
		// number, a wrong password, then an organisation account. The last two come from the
		// server, and the wait dialog must be closed after each.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_login_phone, "02088880001");
		type(login, R.id.et_login_password, "org001");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("您输入的不是有效的手机号码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_login_phone, "13800000001");
		type(login, R.id.et_login_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		expectToast("用户名或密码错误，请重新输入");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// An account with usertype 0 is registered on the backend first, so that the organisation
		// refusal can be reached.
		Backend.post("user/reg/", "phone", "13900000014", "pwd", EncryptUtil.md5("org003"), "usertype", "0");
		type(login, R.id.et_login_phone, "13900000014");
		type(login, R.id.et_login_password, "org003");
		login.findViewById(R.id.btn_login).performClick();
		expectToast("您无法登录义工端，请登陆组织端查看义工吧");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After a refused login, the login screen stays open and nobody is signed in.
		assertFalse(login.isFinishing());
		assertEquals("0", PrefsUtils.getUserId(app()));
	}

	@Test
	public void thirdPartyIconsRunAgainstTheStandIns() {
		LoginActivity login = open(LoginActivity.class);
		// The three third-party icons are tapped in order; only the last toast is checked, and the
		// login screen stays open.
		login.findViewById(R.id.iv_qq).performClick();
		login.findViewById(R.id.iv_wechat).performClick();
		login.findViewById(R.id.iv_weibo).performClick();
		expectToast("授权失败");
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerWithTheSmsCodeThenSignIn() {
		open(LoginActivity.class).findViewById(R.id.tv_register).performClick();
		// The register screen is made live from the intent the Register link started.
		RegistActivity regist = AppHost.start(started(RegistActivity.class.getName()));
		String code = requestCode(regist, R.id.username, "13900000011", R.id.btn_send, R.id.verify_code);
		// The send button's label starting with the wait text shows that its countdown is running.
		AppHost.runUntil(() -> text(regist, R.id.btn_send).startsWith("重发等待"), 5000);
		assertEquals(code, text(regist, R.id.verify_code));
		type(regist, R.id.pwd, "pass99");
		type(regist, R.id.pwdrepeat, "pass99");
		regist.findViewById(R.id.button1).performClick();
		expectToast("注册成功，请重新登陆");
		assertNotNull(started(LoginActivity.class.getName()));
		assertTrue(Backend.table("users").contains("13900000011"));

		// A newly registered user has no profile yet, so the first login opens the detail form
		// instead of the main screen.
		Intent next = login("13900000011", "pass99");
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("请填写您的信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerRefusesABadPhoneUnequalPasswordsAndATakenPhone() {
		RegistActivity regist = open(RegistActivity.class);
		// A seven-digit number is refused before any code is requested.
		type(regist, R.id.username, "1380000");
		regist.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		requestCode(regist, R.id.username, "13800000002", R.id.btn_send, R.id.verify_code);
		type(regist, R.id.pwd, "pass99");
		// Unequal passwords are refused on the screen itself. Equal ones reach the server, which
		// refuses a phone that is already registered.
		type(regist, R.id.pwdrepeat, "pass98");
		regist.findViewById(R.id.button1).performClick();
		assertEquals("两次输入的密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.pwdrepeat, "pass99");
		regist.findViewById(R.id.button1).performClick();
		expectToast("您填写的手机号已被人注册了，请直接登录，或换一个号码");
		// The refused registration must leave no row holding the typed password.
		assertFalse(Backend.table("users").contains("pass99"));
	}

	@Test
	public void anEmptySmsCodeChangesNothingWhenNoCodeWasSent() {
		// The code field is left empty and no code is ever sent. Registration, password reset and
		// phone change must each refuse and change no account.
		RegistActivity regist = open(RegistActivity.class);
		type(regist, R.id.username, "13900000011");
		type(regist, R.id.pwd, "pass99");
		type(regist, R.id.pwdrepeat, "pass99");
		regist.findViewById(R.id.button1).performClick();
		expectToast("验证码不对，请重试");
		FindpwdActivity find = open(FindpwdActivity.class);
		type(find, R.id.et_finpwd_phone, "13800000002");
		type(find, R.id.et_finpwd_password, "reset77");
		type(find, R.id.et_finpwd_cpassword, "reset77");
		find.findViewById(R.id.btn_ok).performClick();
		// Fixed waits let any server call settle, since no new screen appears to wait for.
		AppHost.run(2000);
		assertEquals("验证码不对，请重试", ShadowToast.getTextOfLatestToast());
		login("13800000001", "123456");
		ChangephoneActivity change = AppHost.start(started(openSafe(), R.id.item_layout1, ChangephoneActivity.class));
		type(change, R.id.phone_input, "13900000013");
		change.findViewById(R.id.change_phone).performClick();
		AppHost.run(3000);
		// Neither the number typed at registration nor the new number may appear in the users
		// table.
		assertFalse(Backend.table("users").contains("13900000011"));
		assertFalse(Backend.table("users").contains("13900000013"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		open(LoginActivity.class).findViewById(R.id.tv_forgetpwd).performClick();
		FindpwdActivity find = AppHost.start(started(FindpwdActivity.class.getName()));
		type(find, R.id.et_finpwd_phone, "13900000012");
		// Asking for a code for an unregistered number is refused, with a toast naming the number.
		find.findViewById(R.id.tv_getcode).performClick();
		expectToast("手机号：13900000012 没有注册！");
		requestCode(find, R.id.et_finpwd_phone, "13800000002", R.id.tv_getcode, R.id.et_finpwd_sms);
		type(find, R.id.et_finpwd_password, "reset77");
		type(find, R.id.et_finpwd_cpassword, "reset77");
		find.findViewById(R.id.btn_ok).performClick();
		expectToast("密码设置成功，请重新登陆");
		assertNotNull(started(LoginActivity.class.getName()));
		// The reset is checked by signing in with the new password.
		assertEquals(NewMainActivity.class.getName(), login("13800000002", "reset77").getComponent().getClassName());
	}

	@Test
	public void changePhoneFromAccountSecurity() {
		login("13800000001", "123456");
		// The first item on the account security screen opens the change-phone screen.
		ChangephoneActivity change = AppHost.start(started(openSafe(), R.id.item_layout1, ChangephoneActivity.class));
		requestCode(change, R.id.phone_input, "13900000013", R.id.send_code, R.id.code_input);
		change.findViewById(R.id.change_phone).performClick();
		expectToast("手机号更改成功，请重新登陆");
		assertNotNull(started(LoginActivity.class.getName()));
		// The number is replaced, not added: the old one is gone from the users table.
		assertTrue(Backend.table("users").contains("13900000013"));
		assertFalse(Backend.table("users").contains("13800000001"));
	}

	@Test
	public void changePasswordFromAccountSecurity() {
		login("13800000001", "123456");
		SafeActivity safe = openSafe();
		// changePassword types the new password into both the new and the repeat fields.
		changePassword(safe, "123456", "n3wpass");
		expectToast("密码更改成功，请重新登陆");
		assertNotNull(started(LoginActivity.class.getName()));
		assertEquals(NewMainActivity.class.getName(), login("13800000001", "n3wpass").getComponent().getClassName());
	}

	@Test
	public void accountSecurityRefusesATakenPhoneAWrongOldPasswordAndNoChange() {
		login("13800000001", "123456");
		SafeActivity safe = openSafe();
		// A wrong old password is refused first, then a new password equal to the old one.
		changePassword(safe, "654321", "n3wpass");
		expectToast("您的旧密码不正确");
		changePassword(safe, "123456", "123456");
		expectToast("您的新旧密码一样无需修改");
		// A phone already used by another account is refused by the server, and the user keeps the
		// old number.
		ChangephoneActivity change = AppHost.start(started(safe, R.id.item_layout1, ChangephoneActivity.class));
		requestCode(change, R.id.phone_input, "13800000002", R.id.send_code, R.id.code_input);
		change.findViewById(R.id.change_phone).performClick();
		expectToast("对不起，更改失败");
		assertTrue(Backend.table("users").contains("13800000001"));
	}

	@Test
	public void logOutThenAccountSecurityAsksForASignIn() {
		login("13800000001", "123456");
		SettingsActivity settings = open(SettingsActivity.class);
		// Logging out returns to the main page, sets the user id to 0, clears the remember flag
		// and keeps is_first set.
		settings.findViewById(R.id.btlogout).performClick();
		assertTrue(started(NewMainActivity.class.getName()).getBooleanExtra("main_page", false));
		assertEquals("0", PrefsUtils.getUserId(app()));
		assertFalse(PrefsUtils.getBoolean(app(), "remenber", true));
		assertTrue(PrefsUtils.getBoolean(app(), "is_first", false));
		settings = open(SettingsActivity.class);
		// Once signed out, the settings screen hides the log-out button, and its first item leads
		// to the login screen.
		assertEquals(View.GONE, settings.findViewById(R.id.btlogout).getVisibility());
		assertNotNull(started(settings, R.id.item_layout1, LoginActivity.class));
	}

	@Test
	public void clearCacheEmptiesTheImageAndFileCaches() throws Exception {
		SettingsActivity settings = open(SettingsActivity.class);
		// A file in the cache directory and a bitmap in the image loader's memory cache give both
		// caches something to empty.
		File cached = new File(settings.getCacheDir(), "page.tmp");
		assertTrue(cached.createNewFile());
		BaseApplication.getImageLoader().getMemoryCache().put("face", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		settings.findViewById(R.id.item_layout2).performClick();
		// The wait dialog shows while the caches are cleared and is closed by the time the
		// finished toast appears.
		assertTrue(settings.dialog.isShowing());
		expectToast("缓存已经清理完毕");
		assertFalse(settings.dialog.isShowing());
		assertFalse(cached.exists());
		assertTrue(BaseApplication.getImageLoader().getMemoryCache().keys().isEmpty());
	}

	@Test
	public void updateCheckByHandFindsNothingNew() throws Exception {
		freshUpdateCheck();
		SettingsActivity settings = open(SettingsActivity.class);
		// Waits until the static checking flag reads false, then the check started by hand reports
		// that nothing is newer.
		Field checking = updater("checking");
		AppHost.runUntil(() -> Boolean.FALSE.equals(get(checking)), 15000);
		settings.findViewById(R.id.item_layout3).performClick();
		expectToast("没有新版本更新");
	}

	@Test
	public void newerVersionIsOfferedOnResumeAndItsPackageDownloaded() throws Exception {
		// Mounted external storage lets the downloaded package be written to a file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The backend is given a release newer than the installed one.
		Backend.release("2", "2.0", "0");
		freshUpdateCheck();
		// Because the last check time was reset, opening a screen is enough for the update offer
		// to appear.
		open(MessActivity.class);
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本软件需要更新：", shadowOf(offer).getTitle().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting the offer downloads the package and asks the system to open it as an Android
		// package archive; the file must not be empty.
		Intent install = started(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void feedbackIsSentAndEmptyFieldsAreRefused() {
		MessActivity mess = AppHost.start(started(open(SettingsActivity.class), R.id.item_layout4, MessActivity.class));
		type(mess, R.id.et_feedback_title, "希望增加夜间模式");
		// The title alone is refused, and the content field then takes the e-mail text.
		mess.findViewById(R.id.btn_commit).performClick();
		assertEquals("请输入您的意见和邮箱", ShadowToast.getTextOfLatestToast());
		type(mess, R.id.et_feedback_content, "me@example.com");
		mess.findViewById(R.id.btn_commit).performClick();
		expectToast("意见反馈成功,谢谢您的参与");
		assertTrue(Backend.table("feedback").contains("希望增加夜间模式"));
	}

	@Test
	public void contactUsCallsSavesTheQrCodeAndOpensWeibo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContactActivity contact = AppHost.start(started(open(SettingsActivity.class), R.id.item_layout5,
				ContactActivity.class));
		// Each contact item opens a dialog whose button leads on. A confirmed call starts
		// ACTION_CALL, the QR dialog saves an image under the storage path, and the Weibo item
		// opens a web page.
		contact.findViewById(R.id.phone_service).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals("tel:4000000000", started(Intent.ACTION_CALL).getDataString());
		contact.findViewById(R.id.cust_qqclub).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_qr).performClick();
		assertEquals("保存成功，二维码地址：手机存储/actcode文件夹下", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(StorageUtils.getStoragePath() + "wecharCode.jpg").length() > 0);
		contact.findViewById(R.id.cust_weibo).performClick();
		assertEquals("http://weibo.com/u/1000000000", started(Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void crashIsSavedOfflineAndSentOnTheNextStart() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every network is marked disconnected, so the crash report cannot be sent and stays in a
		// file on external storage.
		NetworkInfo[] networks = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.getAllNetworkInfo();
		for (NetworkInfo n : networks) {
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		// The application's onCreate runs again while the networks are down.
		app().onCreate();
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("crash under test");
		});
		// This security manager allows everything except exiting. A System.exit after the crash
		// then throws in the crashing thread instead of stopping the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			crash.start();
			// join returns once the crashing thread has ended.
			crash.join();
		} finally {
			// Both JVM-wide hooks are cleared even if join throws, so later tests run without
			// them.
			System.setSecurityManager(null);
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		File backtrace = new File(StorageUtils.getStoragePath() + "/backtrace.txt");
		assertTrue(StorageUtils.readFile(backtrace.getPath()).contains("crash under test"));

		for (NetworkInfo n : networks) {
			shadowOf(n).setConnectionStatus(NetworkInfo.State.CONNECTED);
		}
		// Back online, the next launch sends the saved report to the errors table and deletes
		// backtrace.txt.
		AppHost.start(AppHost.launcherIntent());
		AppHost.runUntil(() -> Backend.table("errors").contains("crash under test"), 15000);
		assertFalse(backtrace.exists());
	}

	/**
	 * Starts the screen straight from its class, with no extras.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		return AppHost.start(new Intent(app(), cls));
	}

	/** The next activity the app starts that has this class name or action, once it comes. */
	private static Intent started(String nameOrAction) {
		// A one-element array lets the lambda hand back the match, because captured locals must be
		// effectively final.
		Intent[] found = new Intent[1];
		AppHost.runUntil(() -> {
			// Intents taken from the queue that do not match are dropped, so each call consumes
			// every earlier start.
			for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null;) {
				// && binds tighter than ||, so an intent matches by its action, or by its
				// component's class name when it has a component.
				if (nameOrAction.equals(i.getAction())
						|| i.getComponent() != null && nameOrAction.equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		}, 15000);
		return found[0];
	}

	/** Taps the view and returns the intent of the screen it opens. */
	private static Intent started(Activity from, int id, Class<?> screen) {
		from.findViewById(id).performClick();
		return started(screen.getName());
	}

	private static SafeActivity openSafe() {
		// The first item on the settings screen opens account security.
		return AppHost.start(started(open(SettingsActivity.class), R.id.item_layout1, SafeActivity.class));
	}

	private static void changePassword(SafeActivity safe, String old, String password) {
		// The second item opens the change-password dialog.
		safe.findViewById(R.id.item_layout2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText(old);
		((EditText) dialog.findViewById(R.id.editText2)).setText(password);
		((EditText) dialog.findViewById(R.id.editText3)).setText(password);
		dialog.findViewById(R.id.btn_submit).performClick();
	}

	/**
	 * Asks for an SMS code with the screen's own button, then plays the phone network: the text the
	 * backend sent reaches the phone from the SMS gateway's number, and the screen fills the code in.
	 */
	private static String requestCode(Activity screen, int phoneId, String phone, int sendId, int codeId) {
		type(screen, phoneId, phone);
		screen.findViewById(sendId).performClick();
		AppHost.runUntil(() -> Backend.lastSms(phone) != null, 15000);
		// The first run of six digits in the backend's last text to this phone is the code, and
		// find must succeed before group can be read.
		Matcher code = Pattern.compile("[0-9]{6}").matcher(Backend.lastSms(phone));
		assertTrue(code.find());
		// A broadcast with the SMS_RECEIVED action, carrying one PDU and the 3gpp format, as the
		// platform sends for an incoming text.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu("10690000000001", Backend.lastSms(phone)) });
		sms.putExtra("format", "3gpp");
		app().sendBroadcast(sms);
		// The wait ends once the screen's code field shows the same six digits.
		AppHost.runUntil(() -> code.group().equals(text(screen, codeId)), 5000);
		return code.group();
	}

	/** A GSM SMS-DELIVER PDU in UCS-2. */
	private static byte[] pdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// The text is written as UTF-16 big-endian bytes, two per character, so a 10-character
		// message has a length byte of 20.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(0);
		pdu.write(4);
		// The address length counts digits, not bytes.
		pdu.write(from.length());
		pdu.write(0x81);
		// Digits are packed two per byte, with the second digit in the high nibble: "1069" gives
		// 0x01 then 0x96. An odd last digit is paired with 0xF.
		for (int i = 0; i < from.length(); i += 2) {
			pdu.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4 | from.charAt(i) - '0');
		}
		pdu.write(0);
		pdu.write(8);
		pdu.write(new byte[] { 0x62, 0x21, 0x31, 0x21, 0x43, 0x50, 0x23 }, 0, 7);
		pdu.write(body.length);
		pdu.write(body, 0, body.length);
		return pdu.toByteArray();
	}

	/** The update check's state lives in statics, across tests: none running and none done yet. */
	private static void freshUpdateCheck() throws Exception {
		// The fields are static, so set takes null as the instance.
		updater("checking").set(null, false);
		updater("lastCheckTime").set(null, 0L);
	}

	private static Field updater(String name) throws Exception {
		// Opens a private static field of AppUpdater by its name.
		Field field = AppUpdater.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Object get(Field field) {
		try {
			return field.get(null);
		} catch (IllegalAccessException e) {
			// Wraps the checked exception so the getter can be used inside a lambda.
			throw new IllegalStateException(e);
		}
	}
}
