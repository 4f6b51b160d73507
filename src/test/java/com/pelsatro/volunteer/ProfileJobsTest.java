/*
 * Drives DetailActivity, the profile screen, under Robolectric against the Backend store. Each
 * test signs in through openProfile, works the screen by clicks and typed text, and pumps AppHost
 * until a toast or field shows the outcome. It then checks the widgets, the backend rows that
 * stored() reads back, and the values PrefsUtils kept. openOrgDialog, pickFirstCity and find are
 * the shared steps. find walks a view tree for a TextView by its exact text, which is how dialog
 * entries and grid cells are clicked without knowing their ids.
 */
package com.pelsatro.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.imageselected.photo.SelectPhotoActivity;

import com.google.gson.JsonObject;
import com.pelsatro.volunteer.util.PrefsUtils;

import stubserver.Backend;

/** The profile screen (DetailActivity): basic info, avatar, organisation and the application to join. */
public class ProfileJobsTest extends AppTestCase {

	/**
	 * Runs before each test and reports external storage as mounted, so any code that checks the
	 * storage state before reading or writing files takes its mounted path.
	 */
	@Before
	public void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * User 101 starts with the seeded name and address. The test renames, switches gender to
	 * female, takes the first city and submits, then expects the backend row to read
	 * name/0/province/city/area, so choosing female is stored as sex "0".
	 */
	@Test
	public void editsBasicProfile() {
		DetailActivity a = openProfile("13800000001", "123456");
		assertEquals("张小明", text(a, R.id.et_detail_nick_name));
		assertEquals("广东省,广州市,天河区", text(a, R.id.tv_detail_address));
		assertEquals("手机号码: 13800000001", text(a, R.id.tv_detail_phone_no));
		type(a, R.id.et_detail_nick_name, "小明");
		a.findViewById(R.id.tv_detail_gender).performClick();
		a.findViewById(R.id.tv_detail_female).performClick();
		// The city dialog opens on its first province, city and district, so confirming it at once
		// gives that first entry.
		pickFirstCity(a);
		assertEquals("北京市,市辖区,东城区", text(a, R.id.tv_detail_address));
		a.findViewById(R.id.tv_header_submit).performClick();
		// The submit is answered asynchronously; runUntil pumps the looper for up to 10 s until
		// the success toast shows, and only then is the backend row read.
		AppHost.runUntil(() -> "提交基本资料成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		JsonObject u = stored("users", "userid", "101").get(0);
		// The five fields are joined with slashes so that one assertion reports every mismatch
		// together.
		assertEquals("小明/0/北京市/市辖区/东城区", u.get("truename").getAsString() + "/" + u.get("sex").getAsString() + "/"
				+ u.get("province").getAsString() + "/" + u.get("city").getAsString() + "/" + u.get("area").getAsString());
		// The saved name is mirrored into preferences under user_truename as well as sent to the
		// backend.
		assertEquals("小明", PrefsUtils.getString(a, "user_truename", null));
	}

	/**
	 * Submitting unchanged data is refused locally, and so is a nine-character name. Neither the
	 * submit button nor next step sends the form, which the unchanged backend name confirms after
	 * half a second of looper time.
	 */
	@Test
	public void basicFormRefusesLongNickAndNoChange() {
		DetailActivity a = openProfile("13800000001", "123456");
		a.findViewById(R.id.tv_header_submit).performClick();
		assertEquals("无修改内容", ShadowToast.getTextOfLatestToast());
		// Nine Chinese characters, which the form rejects as too long.
		type(a, R.id.et_detail_nick_name, "一二三四五六七八九");
		a.findViewById(R.id.tv_header_submit).performClick();
		assertEquals("昵称过长,请重新输入", ShadowToast.getTextOfLatestToast());
		// next step refuses it too, and stays on the basic form
		a.findViewById(R.id.btn_detail_next_step).performClick();
		assertEquals("昵称过长,请重新输入", ShadowToast.getTextOfLatestToast());
		// Next step would otherwise move the tab host on; the tag stays on the basic form.
		assertEquals("basic", a.tabHost.getCurrentTabTag());
		// Gives any stray request 500 ms to land before checking that the backend still holds the
		// original name.
		AppHost.run(500);
		assertEquals("张小明", stored("users", "userid", "101").get(0).get("truename").getAsString());
	}

	/**
	 * Tapping the completeness view starts the photo picker for a result. The test writes a 40×40
	 * red JPEG to the cache directory and lets the real SelectPhotoActivity return it. It checks
	 * that the app then asks the system crop for that file, and feeds a bitmap back as the crop
	 * result.
	 */
	@Test
	public void changesAvatarFromGallery() throws Exception {
		DetailActivity a = openProfile("13800000001", "123456");
		a.findViewById(R.id.tv_detail_completeness).performClick();
		// The picker intent is captured so its result can be routed back with receiveResult.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// A real file is needed: the picker is built with its path, and the crop intent is
		// expected to point at it.
		File file = new File(a.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// the gallery hands back the picked file; the system crop hands back the cropped bitmap
		Activity gallery = Robolectric.buildActivity(SelectPhotoActivity.class,
				new Intent(pick).putExtra("image_path", file.getPath())).setup().get();
		// Hands SelectPhotoActivity's own result code and intent back to the profile screen, as
		// the framework would once the picker finishes.
		shadowOf(a).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		// The app follows the pick with the platform crop action on the same file.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertTrue(crop.getData().getPath().endsWith("photo.jpg"));
		// The crop result carries the bitmap in the data extra; from here the app uploads it.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		AppHost.runUntil(() -> "图片设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		String face = stored("users", "userid", "101").get(0).get("face").getAsString();
		// The stored face path begins with /upload/face/ followed by the user id and an
		// underscore, so user 101's path starts /upload/face/101_; the path itself is the failure
		// message.
		assertTrue(face, face.startsWith("/upload/face/101_"));
		// The cached usermessage JSON must carry the same face path the backend stored.
		assertTrue(PrefsUtils.getString(a, "usermessage", "").contains("\"face\":\"" + face + "\""));
		// The avatar is also written to avatarFilePath, and that file must not be empty.
		assertTrue(new File(a.avatarFilePath).length() > 0);
	}

	/**
	 * User 104 picks an organisation in three rounds. Confirming with nothing selected shows a
	 * prompt. Selecting then cancelling leaves the cached org id at 0. Selecting then confirming
	 * saves org 2 to preferences, the join banner and the backend row.
	 */
	@Test
	public void choosesOrganisation() {
		DetailActivity a = openProfile("13800000004", "111111");
		AlertDialog dialog = openOrgDialog(a);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// 200 ms of looper time lets the dialog's toast be posted before it is read.
		AppHost.run(200);
		assertEquals("请选择组织", ShadowToast.getTextOfLatestToast());
		dialog = openOrgDialog(a);
		find(dialog.getWindow().getDecorView(), "绿色家园公益社").performClick();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.run(200);
		// Cancel keeps the earlier org id, which is 0 for this user.
		assertEquals("0", PrefsUtils.getAssUserId(a));
		dialog = openOrgDialog(a);
		find(dialog.getWindow().getDecorView(), "绿色家园公益社").performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("您现在正要加入绿色家园公益社,", text(a, R.id.tv_detail_join_org_info));
		assertEquals("绿色家园公益社/2", PrefsUtils.getAssName(a) + "/" + PrefsUtils.getAssUserId(a));
		assertEquals("2", stored("users", "userid", "104").get(0).get("orgid").getAsString());
	}

	/**
	 * Next step is refused while the basic form is incomplete. After org 2 is chosen and the name,
	 * gender, city and ID number are filled in, next step saves the basic form once and moves on
	 * to the application form, whose header button now reads 提交. That form still needs a work
	 * status. With one job, two service targets, an industry and a message it is sent, the screen
	 * finishes and the main screen starts.
	 */
	@Test
	public void appliesToJoinOrganisation() {
		DetailActivity a = openProfile("13800000004", "111111");
		a.findViewById(R.id.btn_detail_next_step).performClick();
		assertEquals("请填先完善基本资料", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = openOrgDialog(a);
		find(dialog.getWindow().getDecorView(), "阳光志愿者协会").performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		type(a, R.id.et_detail_nick_name, "赵刚");
		a.findViewById(R.id.tv_detail_gender).performClick();
		a.findViewById(R.id.tv_detail_male).performClick();
		pickFirstCity(a);
		type(a, R.id.et_detail_ident_unm, "110101199202020022");
		a.findViewById(R.id.btn_detail_next_step).performClick();
		AppHost.runUntil(() -> "提交基本资料成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// One more second lets a second save request finish if one was sent, which would have
		// replaced the latest toast.
		AppHost.run(1000);
		// saved once: no second request for the tab change, which the backend would answer with "no change"
		assertEquals("提交基本资料成功", ShadowToast.getTextOfLatestToast());
		// isupdate is set true once the basic data has been saved.
		assertTrue(PrefsUtils.getBoolean(a, "isupdate", false));
		assertEquals("提交", text(a, R.id.tv_header_submit));
		a.findViewById(R.id.tv_header_submit).performClick();
		assertEquals("请选择工作状况！", ShadowToast.getTextOfLatestToast());
		// Grid cells are clicked by their label text through find.
		find(a.findViewById(R.id.gv_detail_jobs), "学生").performClick();
		find(a.findViewById(R.id.gv_detail_service_target), "儿童").performClick();
		find(a.findViewById(R.id.gv_detail_service_target), "老人").performClick();
		type(a, R.id.et_detail_industry, "教育");
		type(a, R.id.et_detail_message_to_org, "周末有空");
		a.findViewById(R.id.tv_header_submit).performClick();
		// The screen finishing is the sign that the application was accepted.
		AppHost.runUntil(a::isFinishing, 10000);
		assertEquals("你好，欢迎你申请加入阳光志愿者协会, 请留意审核通知短信", ShadowToast.getTextOfLatestToast());
		// The main screen is started through the application context, so the next started activity
		// is read from the application's shadow.
		assertEquals(NewMainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		JsonObject rel = stored("relations", "userid", "104").get(0);
		// Expected reading: orguserid 1, status1 2, job 1, the two chosen service targets as 2,1
		// joined by a comma, the typed industry, education 1, and the message stored with a
		// leading #.
		assertEquals("1/2/1/2,1/教育/1/#周末有空", rel.get("orguserid").getAsString() + "/" + rel.get("status1").getAsString()
				+ "/" + rel.get("job").getAsString() + "/" + rel.get("servicetarget").getAsString() + "/"
				+ rel.get("industry").getAsString() + "/" + rel.get("education").getAsString() + "/"
				+ rel.get("msgtoorg").getAsString());
		// The name typed on the basic form reached the backend too.
		assertEquals("赵刚", stored("users", "userid", "104").get(0).get("truename").getAsString());
	}

	/**
	 * User 103 has an application under review: the banner says so, and the organisation row
	 * refuses changes. After the backend moves the user to org 1, a reopened screen shows that
	 * organisation's refusal with its reason. Next step then becomes a button to edit the data,
	 * and the application fields are filled from the stored relation.
	 */
	@Test
	public void relationBannerFollowsTheApplication() {
		DetailActivity a = openProfile("13800000003", "abc123");
		assertEquals("你的申请正在审核中，请耐心等待！", text(a, R.id.tv_detail_notice));
		a.findViewById(R.id.tv_detail_join_org).performClick();
		assertEquals("审核中或审核通过，不允许更改信息", ShadowToast.getTextOfLatestToast());
		// Finished before the backend change, so that the next openProfile builds a fresh screen
		// that loads the new relation.
		a.finish();
		// the org that turned the application down, with its reason
		Backend.post("user/changemyorg", "userid", "103", "orgid", "1");
		a = openProfile("13800000003", "abc123");
		// The whitespace between the parts is matched loosely with \s+, and the banner text is the
		// failure message.
		assertTrue(text(a, R.id.tv_detail_notice), text(a, R.id.tv_detail_notice).matches("您的申请未通过，\\s+原因：\\s*请补充服务经历后再申请.*"));
		assertEquals("立即修改资料", text(a, R.id.btn_detail_next_step));
		assertEquals("制造/申请加入", text(a, R.id.et_detail_industry) + "/" + text(a, R.id.et_detail_message_to_org));
	}

	/**
	 * Signs in, starts DetailActivity, and pumps the looper until both the relation info and the
	 * job list have arrived, since every test reads them. It then runs 300 ms more so the views
	 * bound from them are filled.
	 */
	private static DetailActivity openProfile(String phone, String password) {
		login(phone, password);
		DetailActivity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class));
		AppHost.runUntil(() -> a.relationInfo != null && a.jobList.size() > 0, 10000);
		AppHost.run(300);
		return a;
	}

	/**
	 * Clicks the organisation row and waits until the latest dialog lists 阳光志愿者协会, which shows the
	 * organisation list has loaded and its entries can be clicked.
	 */
	private static AlertDialog openOrgDialog(DetailActivity a) {
		a.findViewById(R.id.tv_detail_join_org).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		AppHost.runUntil(() -> find(dialog.getWindow().getDecorView(), "阳光志愿者协会") != null, 10000);
		return dialog;
	}

	/**
	 * Confirms the city dialog as it opens, which selects its initial province, city and district.
	 */
	private static void pickFirstCity(DetailActivity a) {
		a.findViewById(R.id.tv_detail_address).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_city_dialog_confirm).performClick();
	}

	/** The first view under root that shows the text. */
	static View find(View root, String text) {
		// Pre-order depth-first: a view is tested before its children, and children are searched
		// in index order, so the first match in layout order is returned.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// A view that is not a ViewGroup fails the instanceof test and skips the loop.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		// Null when nothing under root shows the text; a caller that clicks the result would then
		// throw.
		return null;
	}
}
