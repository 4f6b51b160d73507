/*
 * Robolectric tests cover the step counter service, the walking screen, the step campaign list and
 * detail, team choice and creation, donations and the rankings, against Backend. Before each test
 * a fake accelerometer is registered; walk() feeds it one swing per step on a shared sensor clock,
 * the service is built from the start intent the app queued, and idle() advances the main looper
 * so the service's timed saves and uploads fire. campaigns() builds on these: it walks 100 steps
 * if no service runs yet, so the walking screen's donation banner appears, then opens the campaign
 * list from it. After each test the walking screen's running flag is cleared and the service
 * destroyed.
 */
package com.pelsatro.volunteer.appcenter;

import static com.pelsatro.volunteer.appcenter.AppCenterJobsTest.intent;
import static com.pelsatro.volunteer.appcenter.AppCenterJobsTest.pull;
import static com.pelsatro.volunteer.appcenter.AppCenterJobsTest.tapRow;
import static com.pelsatro.volunteer.appcenter.AppCenterJobsTest.toastAfter;
import static com.pelsatro.volunteer.appcenter.AppCenterJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.pelsatro.volunteer.AppHost;
import com.pelsatro.volunteer.AppTestCase;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.service.StepCountService;
import com.pelsatro.volunteer.util.PrefsUtils;

import stubserver.Backend;

/** The step counter, the walking screen, the step campaigns, their teams and rankings. */
public class StepJobsTest extends AppTestCase {

	/**
	 * Kept so stopThreads can destroy the service; null until startStepService runs, and set back
	 * to null by a test that destroys it itself.
	 */
	private ServiceController<StepCountService> stepService;
	private RunActivity runScreen;
	/**
	 * Static and never reset, so each sensor event's timestamp is later than every one sent before
	 * it.
	 */
	private static long sensorClock;

	/** A new process: nothing counted yet, the phone has an accelerometer. */
	@Before
	public void newProcess() {
		// The step count and the service's running flag are static, so they are reset before each
		// test instead of carrying over.
		StepSensor.setStepCount(0);
		StepCountService.running = false;
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Registers an accelerometer so getDefaultSensor in walk() finds one.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void stopThreads() {
		// Clearing running and destroying the service stop work that would otherwise go on after
		// the test.
		if (runScreen != null) {
			runScreen.running = false;
		}
		if (stepService != null) {
			stepService.destroy();
		}
	}

	/** Android starts the step service that the app's screens ask for. */
	private void startStepService() {
		Intent asked;
		// Other services the app asked for are skipped until the StepCountService intent; the
		// request must already have been made, by the login or a screen the caller opened.
		do {
			asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!asked.getComponent().getClassName().equals(StepCountService.class.getName()));
		// The service is built from that very intent, running onCreate and then onStartCommand
		// with flags 0 and start id 1.
		stepService = Robolectric.buildService(StepCountService.class, asked).create().startCommand(0, 1);
	}

	/** The phone swings up and down once a step, 300 ms apart. */
	private static void walk(int steps) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < steps; i++) {
			// Steps start 300 ms apart in nanoseconds; t is a copy, so the 100 ms added inside
			// does not move sensorClock. From a clock at 0, step one sends 14 at 300,000,000 and
			// 9.8 at 400,000,000, and step two sends them at 600,000,000 and 700,000,000.
			long t = sensorClock += 300_000_000L;
			// Each step is a rise of the z axis to 14 followed by a return to 9.8, about gravity.
			for (float g : new float[] {14f, 9.8f}) {
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(accelerometer).setValues(new float[] {0, 0, g}).setTimestamp(t).build());
				t += 100_000_000L;
			}
		}
	}

	private static void idle(Duration time) {
		// The paused main looper's clock moves forward by the duration and every task that falls
		// due runs, which is how the service's minute and ten-minute timers fire.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** The step campaign list, opened from the walking screen's banner once the volunteer has walked. */
	private RunActActivity campaigns() {
		// Only when no service runs yet does it start one and walk 100 steps, so the banner has
		// steps to offer; callers that started the service and walked keep their own count, as
		// 3000 in the donation test.
		if (stepService == null) {
			startStepService();
			walk(100);
		}
		runScreen = AppHost.start(intent(RunActivity.class));
		waitFor(runScreen, "步可以捐赠！点击进入即可捐赠！");
		assertTrue(runScreen.bottomLayout.isShown());
		runScreen.bottomLayout.performClick();
		RunActActivity list = AppHost.start(started());
		// Waits until the adapter is set and the list reports five positions, then runs a little
		// longer so the rows are drawn before tests read them.
		AppHost.runUntil(() -> list.refreshListView.getAdapter() != null && list.refreshListView.getCount() == 5, 15000);
		AppHost.run(100);
		return list;
	}

	/** The row's button, as the list draws it. */
	private static View rowButton(ListView list, int item) {
		// item + 1 skips the header; getView builds a fresh row for that item, so the click runs
		// the listener the adapter sets on its button.
		return list.getAdapter().getView(item + 1, null, list).findViewById(R.id.run_item_button);
	}

	private static AlertDialog donateDialog(String steps) {
		// Fills the step field of the most recent dialog, so callers first tap the button that
		// opens it.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText(steps);
		return dialog;
	}

	private static PopupWindow shareMenu() {
		// Null when no popup window has been shown, which detailThatFailedToLoadSharesNothing
		// relies on.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private RunActDetailActivity detail(RunActActivity list, int item) {
		tapRow(list.refreshListView, item);
		RunActDetailActivity detail = AppHost.start(started());
		// The progress bar leaving the visible state marks the end of loading, whether it
		// succeeded or not.
		AppHost.runUntil(() -> detail.progressBar.getVisibility() != View.VISIBLE, 15000);
		AppHost.run(100);
		return detail;
	}

	@Test
	public void stepServiceCountsSavesEveryMinuteAndUploadsEveryTenMinutes() {
		login("13800000001", "123456");
		startStepService();
		walk(30);
		// Thirty swings count as thirty steps, and one idle minute saves that count under "steps".
		assertEquals(30, StepSensor.stepCount);
		idle(Duration.ofMinutes(1));
		assertEquals(30, PrefsUtils.getInt(RuntimeEnvironment.getApplication(), "steps", 0));
		walk(12);
		// Ten minutes after the start the upload sends 42, all steps so far; the next ten minutes
		// upload 8, only those since the previous upload.
		idle(Duration.ofMinutes(9));
		AppHost.runUntil(() -> Backend.table("steps").contains("\"uname\":\"13800000001\",\"stepnumber\":\"42\""), 10000);
		walk(8);
		idle(Duration.ofMinutes(10));
		AppHost.runUntil(() -> Backend.table("steps").contains("\"stepnumber\":\"8\""), 10000);
		// ten minutes without a step: nothing new to count
		idle(Duration.ofMinutes(10));
		// Exactly one stored row with stepnumber 0 is expected for the quiet interval.
		AppHost.runUntil(() -> stored("steps", "stepnumber", "0").size() == 1, 10000);

		stepService.destroy();
		stepService = null;
		// With the service gone and the static count zeroed, a new StepSensor reads back 50, the
		// 30 + 12 + 8 steps saved before.
		StepSensor.setStepCount(0);
		new StepSensor(RuntimeEnvironment.getApplication());
		assertEquals(50, StepSensor.stepCount);
	}

	@Test
	public void walkingScreenShowsStepsAirAndJoinedCampaigns() {
		login("13800000001", "123456");
		startStepService();
		walk(1200);
		runScreen = AppHost.start(intent(RunActivity.class));
		// 1200 steps show 0.9 beside them and 1600 show 1.2, both steps × 0.00075; the donation
		// banner repeats the 1200.
		waitFor(runScreen, "[1200] [0.9]");
		waitFor(runScreen, "你当前有1200步可以捐赠！点击进入即可捐赠！");
		waitFor(runScreen, "一起走500步相当于1颗爱心");
		assertTrue(AppHost.describe(runScreen), AppHost.describe(runScreen).contains("一起走1000步相当于1元"));
		assertTrue(AppHost.describe(runScreen), AppHost.describe(runScreen).contains("[56] [空气质量]"));
		assertEquals(View.VISIBLE, runScreen.ringView.getVisibility());
		// The step image changes while walking; the test waits until it shows the step2 drawable.
		AppHost.runUntil(() -> shadowOf(runScreen.stepAnimView.getDrawable()).getCreatedFromResId() == R.drawable.step2, 5000);
		walk(400);
		waitFor(runScreen, "[1600] [1.2]");
		runScreen.findViewById(R.id.ll_run_banner).performClick();
		assertEquals(RunActActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void campaignListJoinsPlainCampaignsAndSendsTeamCampaignsToTheTeams() {
		login("13800000004", "111111");
		RunActActivity list = campaigns();
		// User 104's list starts with 健康走一走, with 5000 steps already donated; row 2's button is
		// disabled.
		assertTrue(AppHost.describe(list), AppHost.describe(list).contains("[健康走一走] [|示例健康] [目标步数：500000] [已捐步数：5000] [万步公益行]"));
		assertEquals("健康走一走 万步公益行 春季健步走", list.runActList.get(0).marketname + " "
				+ list.runActList.get(1).marketname + " " + list.runActList.get(2).marketname);
		assertFalse(rowButton(list.refreshListView, 2).isEnabled());

		// Row 0's button joins campaign 2 directly, and the list reloads until row 0 reads as
		// joined.
		assertEquals("参加成功", toastAfter(() -> rowButton(list.refreshListView, 0).performClick(), "参加成功"));
		assertTrue(Backend.table("marketjoins"), Backend.table("marketjoins").contains("\"marketid\":\"2\",\"uid\":\"104\""));
		AppHost.runUntil(() -> "1".equals(list.runActList.get(0).isjoin), 15000);
		// the refreshed rows, drawn again, count their campaign once: two are going on
		assertEquals(2, list.unfinishedCount);

		// Row 1, campaign 1, is joined through a team, so its button opens the team choice with
		// marketid 1 instead of joining.
		rowButton(list.refreshListView, 1).performClick();
		Intent teams = started();
		assertEquals(ChoiceCropActivity.class.getName(), teams.getComponent().getClassName());
		assertEquals("1", teams.getStringExtra("marketid"));

		// A tap on row 1 itself opens the campaign detail, carrying the campaign id, the isvirtual
		// flag and its 35000 donated steps as extras.
		tapRow(list.refreshListView, 1);
		Intent detail = started();
		assertEquals("1", detail.getStringExtra("runactid"));
		assertEquals("1", detail.getStringExtra("isvirtual"));
		assertEquals("35000", detail.getStringExtra("sumstep"));
	}

	@Test
	public void choosingATeamJoinsItAndCloses() {
		login("13800000004", "111111");
		rowButton(campaigns().refreshListView, 1).performClick();
		ChoiceCropActivity teams = AppHost.start(started());
		waitFor(teams, "[1 阳光战队] [张小明发起] [加入] [2 绿野战队] [王志强发起] [加入]");
		ListView rows = teams.findViewById(R.id.info_list);
		// Position 2 of the team list is 绿野战队, as the stored corpsid 2 shows; joining it closes
		// the screen.
		assertEquals("参加成功", toastAfter(() -> rows.getAdapter().getView(2, null, rows)
				.findViewById(R.id.team_join_join).performClick(), "参加成功"));
		AppHost.runUntil(teams::isFinishing, 5000);
		assertTrue(Backend.table("marketjoins").contains("\"marketid\":\"1\",\"uid\":\"104\",\"corpsid\":\"2\""));
	}

	@Test
	public void donatingFromTheListPostsStepsAndShowsTheResult() {
		login("13800000001", "123456");
		startStepService();
		walk(3000);
		RunActActivity list = campaigns();
		rowButton(list.refreshListView, 0).performClick();
		AlertDialog dialog = donateDialog("1000");
		// The dialog offers the 3000 steps walked; donating 1000 leaves 2000 and stores a donation
		// to campaign 2 with corpsid 0, that is, no team.
		assertEquals("当前可捐赠步数：3000", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("捐赠成功,继续走路可再次捐赠", toastAfter(() -> dialog.findViewById(R.id.btn_confirm_donate).performClick(),
				"捐赠成功,继续走路可再次捐赠"));
		assertEquals(2000, StepSensor.stepCount);
		assertTrue(Backend.table("donations"), Backend.table("donations").contains("\"marketid\":\"2\",\"uid\":\"101\",\"corpsid\":\"0\",\"stepnumber\":\"1000\""));

		// The result screen follows; its 6000 is the campaign's earlier 5000 plus these 1000.
		Activity result = AppHost.next(10000);
		assertEquals(RunResultsActivity.class, result.getClass());
		waitFor(result, "贡献了6000个爱心行走");
	}

	@Test
	public void donationRefusesEmptyOrTooManySteps() {
		login("13800000001", "123456");
		startStepService();
		walk(300);
		RunActActivity list = campaigns();
		rowButton(list.refreshListView, 0).performClick();
		// Each attempt taps the row button again before donateDialog fills the newest dialog. An
		// empty field is refused; 99999999999, beyond the int range, gets the same refusal as 301,
		// one over the 300 walked; 300 is allowed but cancelled, so the count stays and no
		// donation is stored.
		assertEquals("请输入捐赠步数", toastAfter(() -> donateDialog("").findViewById(R.id.btn_confirm_donate).performClick(), "请输入捐赠步数"));
		rowButton(list.refreshListView, 0).performClick();
		assertEquals("步数不够,请重新输入", toastAfter(() -> donateDialog("99999999999").findViewById(R.id.btn_confirm_donate).performClick(),
				"步数不够,请重新输入"));
		rowButton(list.refreshListView, 0).performClick();
		assertEquals("步数不够,请重新输入", toastAfter(() -> donateDialog("301").findViewById(R.id.btn_confirm_donate).performClick(),
				"步数不够,请重新输入"));
		rowButton(list.refreshListView, 0).performClick();
		donateDialog("300").findViewById(R.id.btn_cancel_donate).performClick();
		AppHost.run(500);
		assertEquals(300, StepSensor.stepCount);
		assertFalse(Backend.table("donations").contains("\"stepnumber\":\"300\""));
	}

	@Test
	public void campaignDetailShowsTeamsPeopleSharesAndDonates() {
		login("13800000001", "123456");
		startStepService();
		walk(500);
		// Walking 500 makes today's allowance 500; row 1, 万步公益行, opens with its team and people
		// rankings.
		RunActDetailActivity detail = detail(campaigns(), 1);
		String shown = AppHost.describe(detail);
		assertTrue(shown, shown.contains("[万步公益行]"));
		assertTrue(shown, shown.contains("[1000步=1元] [目标步数：1000000] [已捐赠步数：35000] [感谢3位志愿者参加]"));
		assertTrue(shown, shown.contains("[第1名] [战队排行] [共2支战队，共捐赠35000步]"));
		assertTrue(shown, shown.contains("[张小明] [已捐14000步] [(今日可捐500步)]"));
		assertTrue(shown, shown.contains("[创建战队]"));
		// The first row of people holds three entries, one per volunteer.
		assertEquals(3, ((ViewGroup) detail.peopleListView.getChildAt(0)).getChildCount());

		detail.findViewById(R.id.tv_share).performClick();
		assertTrue(shareMenu().isShowing());

		detail.findViewById(R.id.tv_donate).performClick();
		assertEquals("步数不够,请重新输入", toastAfter(() -> donateDialog("99999999999").findViewById(R.id.btn_confirm_donate).performClick(),
				"步数不够,请重新输入"));
		detail.findViewById(R.id.tv_donate).performClick();
		// Donating all 500 brings the count to 0; 14500 is the user's 14000 shown above plus these
		// 500.
		donateDialog("500").findViewById(R.id.btn_confirm_donate).performClick();
		Activity result = AppHost.next(10000);
		waitFor(result, "贡献了14500个爱心行走");
		assertEquals(0, StepSensor.stepCount);
	}

	@Test
	public void detailThatFailedToLoadSharesNothing() {
		login("13800000001", "123456");
		// runactid 9 matches no campaign, so loading fails with 数据获取失败 and the later share tap
		// opens no popup.
		RunActDetailActivity detail = AppHost.start(intent(RunActDetailActivity.class).putExtra("runactid", "9"));
		AppHost.runUntil(() -> detail.progressBar.getVisibility() != View.VISIBLE, 15000);
		assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.tv_share).performClick();
		assertNull(shareMenu());
	}

	@Test
	public void teamRankingListsTeamsByStepsAndRefreshes() {
		login("13800000001", "123456");
		RunActDetailActivity detail = detail(campaigns(), 1);
		detail.findViewById(R.id.tv_team_list).performClick();
		RunActZhanDuiActivity teams = AppHost.start(started());
		waitFor(teams, "[2] [支战队] [35000] [总步数] [3] [位志愿者] [阳光战队] [26000步] [2人] [绿野战队] [9000步] [1人]");
		// User 103 donates 20000 to campaign 1, lifting 绿野战队 from 9000 to 29000, past 阳光战队's
		// 26000, so after the pull the order flips.
		Backend.post("yrun/addone", "uname", "13800000003", "uid", "103", "marketid", "1", "stepnumber", "20000", "energy", "1");
		pull(teams.listView);
		waitFor(teams, "[绿野战队] [29000步] [1人] [阳光战队] [26000步] [2人]");
	}

	@Test
	public void participantRankingShowsStepsAndUnits() {
		login("13800000002", "654321");
		RunActDetailActivity detail = detail(campaigns(), 1);
		assertTrue(AppHost.describe(detail), AppHost.describe(detail).contains("[李晓红] [已捐12000步]"));
		detail.findViewById(R.id.tv_give_detail).performClick();
		RunActGiveDetailActivity people = AppHost.start(started());
		// Each row shows rank, name, steps and those steps in thousands, as 14000 gives 14.
		waitFor(people, "[1] [张小明] [14000步] [14(1元)] [2] [李晓红] [12000步] [12(1元)] [3] [王志强] [9000步] [9(1元)]");
		assertTrue(AppHost.describe(people), AppHost.describe(people).contains("[3人参与]"));
	}

	@Test
	public void creatingATeamShowsItAndInvites() {
		login("13800000002", "654321");
		RunActDetailActivity detail = detail(campaigns(), 1);
		detail.findViewById(R.id.tv_create_team).performClick();
		SetCropsActivity create = AppHost.start(started());
		create.findViewById(R.id.btn_create_crops).performClick();
		assertTrue(create.inputDialog.isShowing());
		// The first confirm with an empty name is refused; once a name is typed, the team is
		// created for user 102 in campaign 1.
		assertEquals("战队名称不能为空", toastAfter(() -> create.inputDialog.findViewById(R.id.btn_crops_confirm).performClick(),
				"战队名称不能为空"));
		create.nameEdit.setText("晨跑战队");
		assertEquals("创建成功", toastAfter(() -> create.inputDialog.findViewById(R.id.btn_crops_confirm).performClick(), "创建成功"));
		assertTrue(AppHost.describe(create), AppHost.describe(create).contains("[晨跑战队] [队长：李晓红]"));
		assertTrue(Backend.table("corps"), Backend.table("corps").contains("\"corpsname\":\"晨跑战队\",\"marketid\":\"1\",\"corpsuid\":\"102\""));
		create.findViewById(R.id.tv_crops_invite).performClick();
		assertTrue(shareMenu().isShowing());

		// Confirming again, with the name still typed, is refused because this user has already
		// created a team.
		create.findViewById(R.id.btn_create_crops).performClick();
		assertEquals("已经创建过战队", toastAfter(() -> create.inputDialog.findViewById(R.id.btn_crops_confirm).performClick(),
				"已经创建过战队"));
	}

	@Test
	public void myStepRecordShowsTotalsAndRewardsAShare() {
		login("13800000001", "123456");
		MyRunActActivity mine = AppHost.start(intent(MyRunActActivity.class));
		waitFor(mine, "[2天] [19000步] [783.75卡]");
		assertTrue(AppHost.describe(mine), AppHost.describe(mine).contains("[健康走一走] [捐赠5000步(组织共捐赠5000步)]"));
		mine.findViewById(R.id.share_button_right).performClick();
		assertTrue(shareMenu().isShowing());
		// Sharing through the QQ button of the share menu earns one 益贝, stored with trantype 5 for
		// user 101.
		assertEquals("恭喜你获得1个益贝", toastAfter(() -> shareMenu().getContentView().findViewById(R.id.btn_qq).performClick(),
				"恭喜你获得1个益贝"));
		assertTrue(Backend.table("yibei"), Backend.table("yibei").contains("\"userid\":\"101\",\"adddate\"") && Backend.table("yibei").contains("\"trantype\":\"5\""));
	}
}
