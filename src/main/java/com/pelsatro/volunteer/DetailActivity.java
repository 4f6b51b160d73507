/*
 * Drives a two-tab volunteer profile screen. The first tab edits basic identity fields (nick name,
 * sex, card number, address) and the avatar; the second fills in an application to join an
 * organization. At startup it fills the basic tab from a cached user-info JSON preference,
 * requests three category lists whose callbacks replace the job, service-target and education
 * lists behind the grids and spinner, and loads the user's relation to an organization in the
 * background. The header submit button saves changed basic info when its label is "完成" and
 * otherwise validates and posts the join application. Avatar changes pass from the in-app photo
 * picker through the crop intent to worker threads, whose upload result returns through the
 * handler.
 */
package com.pelsatro.volunteer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import cn.imageselected.photo.SelectPhotoActivity;

import com.pelsatro.volunteer.bean.ApplyOrgInfo;
import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.bean.MyAndOrgRelationBean;
import com.pelsatro.volunteer.bean.OrgBean;
import com.pelsatro.volunteer.city.CityPicker;
import com.pelsatro.volunteer.net.CategoryApi;
import com.pelsatro.volunteer.net.CategoryCallback;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.EncryptUtil;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.StorageUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;
import com.pelsatro.volunteer.view.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Acts as its own click listener, as the callback for the asynchronous category loads, and as the
 * refresh/load-more listener for the organization list in the join dialog.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener, CategoryCallback, RefreshListener {

	TabHost tabHost;

	TextView titleView;
	TextView submitView;
	TextView noticeText;

	private LinearLayout sexLayout;
	private TextView genderText;
	private TextView maleView;
	private TextView femaleView;
	private TextView joinOrgButton;
	TextView joiningText;
	private TextView phoneText;
	// 基本资料
	private TextView addressText;
	TextView orgNameText;
	EditText nickNameInput;
	private EditText cardNumberInput;
	// 申请加入组织
	private Spinner educationSpinner;
	private EditText industryInput;
	private EditText messageInput;
	private GridView targetGrid;
	private GridView jobGrid;

	List<CategoryListItemBean> jobList = new ArrayList<>();
	List<CategoryListItemBean> educationList = new ArrayList<>();
	List<CategoryListItemBean> serviceTargetList = new ArrayList<>();
	/**
	 * Holds the chosen service-target beans in order; applyRelationInfo refills it from stored
	 * ids, and buildApplyInfo turns it into a comma-separated id string.
	 */
	ArrayList<CategoryListItemBean> selectedTargets = new ArrayList<>();

	RadioButtonAdapter jobAdapter = new RadioButtonAdapter(this);
	private TitleTextAdapter educationAdapter = new TitleTextAdapter(this);
	private CheckBoxAdapter targetAdapter = new CheckBoxAdapter(this);
	ImageView avatarView;
	Button nextButton;

	/**
	 * Request code for the in-app photo picker; its result carries an "image_path" extra.
	 */
	private static final int SELECT_IMAGE_IN_APP = 4;
	/**
	 * Request code used by cropImage; its result goes to processPickedImage.
	 */
	private static final int CROP_IMAGE = 3;
	private static final int CROP_IMAGE_NEW = 6;

	private final int selectPhotoRequest = 4, cropRequest = 6;
	private int selectedColor;
	private int unselectedColor;
	/**
	 * Fixed file under the image directory, set in initViews; uploadAvatar sends whatever is
	 * stored at this path.
	 */
	String avatarFilePath;
	String userId;
	CityPicker cityPicker;
	/**
	 * Receives the city picker's result; onClick sets it before every showCityPicker call, so one
	 * dialog can fill either the address or the organization text.
	 */
	TextView pendingPickTarget;
	AlertDialog cityDialog;
	Bitmap pendingBitmap;
	int defaultTabColor;
	GetUserInfoBean userInfo;
	MyAndOrgRelationBean relationInfo;
	/**
	 * -1 means no organization is chosen; it is reset each time the join dialog opens.
	 */
	int selectedOrgIndex = -1;
	List<OrgBean> orgList = new ArrayList<OrgBean>();
	OrgAdapter orgAdapter = new OrgAdapter(this, orgList);
	/**
	 * Page counter for the organization list, reset to 1 before the dialog's first load.
	 */
	int pageIndex = 1;
	LinearLayout dialogLayout;
	RefreshListView orgListView;
	/**
	 * Stays -1 until a job is matched or chosen; buildApplyInfo rejects the application while it
	 * is -1.
	 */
	int selectedJobIndex = -1;
	/**
	 * Set when a save thread starts; while it is true, saveBasicInfo starts no second thread.
	 */
	boolean saving;
	String selectedProvince;
	String selectedCity;
	String selectedArea;
	Bitmap cachedBitmap;
	// receives the avatar upload result (what 1 = success with body, 2 = failure)
	Handler handler = new DetailHandler(this);
	/**
	 * These snapshots start empty, so before loadUserInfo fills them any non-empty field counts as
	 * a change in isUnchanged.
	 */
	String originalNickName = "";
	String originalSex = "";
	String originalCardNumber = "";
	String originalAddress = "";
	/**
	 * When false, onLoadMore starts no further page load.
	 */
	boolean hasMoreOrgs = true;
	static String TAG = DetailActivity.class.getSimpleName();


	@Override
	protected void loadContentView() {
		setContentView(R.layout.detail_activity);
		TextView photoView = (TextView) findViewById(R.id.tv_detail_completeness);
		avatarView = (ImageView) findViewById(R.id.iv_detail_avatar);
		nickNameInput = (EditText) findViewById(R.id.et_detail_nick_name);
		genderText = (TextView) findViewById(R.id.tv_detail_gender);
		addressText = (TextView) findViewById(R.id.tv_detail_address);
		orgNameText = (TextView) findViewById(R.id.tv_detail_org_name);
		cardNumberInput = (EditText) findViewById(R.id.et_detail_ident_unm);
		maleView = (TextView) findViewById(R.id.tv_detail_male);
		femaleView = (TextView) findViewById(R.id.tv_detail_female);
		sexLayout = (LinearLayout) findViewById(R.id.ll_detail_sex_layout);
		phoneText = (TextView) findViewById(R.id.tv_detail_phone_no);
		noticeText = (TextView) findViewById(R.id.tv_detail_notice);
		nextButton = (Button) findViewById(R.id.btn_detail_next_step);
		nextButton.setOnClickListener(this);
		genderText.setOnClickListener(this);
		addressText.setOnClickListener(this);
		orgNameText.setOnClickListener(this);
		photoView.setOnClickListener(this);
		maleView.setOnClickListener(this);
		femaleView.setOnClickListener(this);
		selectedColor = this.getResources().getColor(R.color.sex_selected_bg);
		unselectedColor = this.getResources().getColor(
				R.color.activated_text_color);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// TabHost needs setup() before addTab when it is not hosted by a TabActivity, because
		// setup() is what finds the tab widget and content frame.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("basic")
				.setIndicator("个人基本信息")
				.setContent(R.id.ll_detail_basic_layout));
		tabHost.addTab(tabHost.newTabSpec("apply")
				.setIndicator("申请加入组织")
				.setContent(R.id.ll_detail_apply_layout));

		// Indicators are fetched by index, so 0 is "basic" and 1 is "apply", matching the order of
		// the addTab calls above.
		LinearLayout tabLayout1 = (LinearLayout) tabHost.getTabWidget()
				.getChildAt(0);
		LinearLayout tabLayout2 = (LinearLayout) tabHost.getTabWidget()
				.getChildAt(1);
		tabLayout1.setBackgroundResource(R.drawable.detail_tab_bg);
		tabLayout2.setBackgroundResource(R.drawable.detail_tab_bg);
		TextView textView1 = (TextView) tabLayout1
				.findViewById(android.R.id.title);
		TextView textView2 = (TextView) tabLayout2
				.findViewById(android.R.id.title);
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int textColor = getResources().getColor(R.color.activated_text_color);
		textView1.setTextColor(textColor);
		int textColor2 = getResources().getColor(R.color.entered_text_color);
		// Only the first tab starts in the activated color, since "basic" is the tab shown first;
		// TabChangeListener receives both title views so it can swap the colors.
		textView2.setTextColor(textColor2);
		Typeface defaultFont = Typeface.DEFAULT;
		textView1.setTypeface(defaultFont);
		textView2.setTypeface(defaultFont);
		defaultTabColor = getResources().getColor(R.color.entered_text_color);
		tabHost.setOnTabChangedListener(new TabChangeListener(this, textView1, textView2));
		// Form views are bound after the tabs exist, because their layouts are the tab contents.
		bindFormViews();
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.tv_header_name);
		submitView = (TextView) findViewById(R.id.tv_header_submit);
		titleView.setText("个人资料");
		submitView.setText("完成");
		submitView.setOnClickListener(this);
		submitView.setVisibility(View.VISIBLE);
		ImageButton backButton = (ImageButton) findViewById(R.id.iv_header_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		// The avatar path is fixed here, so every crop-and-upload overwrites the same file.
		avatarFilePath = StorageUtils.getImageDir() + "icony.jpg";
	}

	@Override
	protected void initListeners() {
		// The user id is read first because uploadAvatar uses it both in the form parts and in the
		// signature.
		userId = PrefsUtils.getUserId(AppUtils.getContext());
		// 加载服务范围
		CategoryApi.loadCategoriesAsync(this, 4);
		CategoryApi
				.loadCategoriesAsync(this, 5);
		CategoryApi.loadCategoriesAsync(this, 3);
		// This is synchronous, reading the cached JSON from preferences, so the basic tab is
		// filled before any network reply.
		loadUserInfo();
		new Thread(new FetchMemberInfoRunnable(this)).start();
		// Until this task delivers relation info, canEditInfo refuses with a "please wait" toast.
		loadRelationInfo();
	}

	/**
	 * Adapters are attached while their lists are still empty; the category callbacks later notify
	 * them of the replaced lists.
	 */
	private void bindFormViews() {
		industryInput = (EditText) findViewById(R.id.et_detail_industry);
		educationSpinner = (Spinner) findViewById(R.id.sp_detail_educational_degree);
		messageInput = (EditText) findViewById(R.id.et_detail_message_to_org);
		joinOrgButton = (TextView) findViewById(R.id.tv_detail_join_org);
		joiningText = (TextView) findViewById(R.id.tv_detail_join_org_info);
		jobGrid = (GridView) findViewById(R.id.gv_detail_jobs);
		targetGrid = (GridView) findViewById(R.id.gv_detail_service_target);
		jobGrid.setAdapter(jobAdapter);
		targetGrid.setAdapter(targetAdapter);
		educationSpinner.setAdapter(educationAdapter);
		joinOrgButton.setText(R.string.change_cur_org);
		joinOrgButton.setOnClickListener(this);
		String orgname = PrefsUtils.getAssName(this);
		joiningText.setText("您现在正要加入" + orgname +",");
	}

	private void loadRelationInfo() {
		new OrgRelationTask(this).execute();
	}

	/**
	 * Fills each basic field only when the cached value is non-empty and records the displayed
	 * text as the original, so isUnchanged compares like with like. For example, province "A",
	 * city "B", area "C" shows "A,B,C". Sex "1" selects male and "0" female; any other non-empty
	 * value leaves the gender text as it was but still snapshots it. If the JSON yields no object,
	 * nothing is filled.
	 */
	final void loadUserInfo() {
		String jsonInfo = PrefsUtils.getString(this, "usermessage", null);
		userInfo = JsonUtil.fromJson(jsonInfo, GetUserInfoBean.class);
		if (userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.truename)) {
				nickNameInput.setText(userInfo.truename);
				originalNickName = userInfo.truename;
			}
			if (!TextUtils.isEmpty(userInfo.province)) {
				String fullAddress = userInfo.province + "," + userInfo.city + "," + userInfo.area;
				addressText.setText(fullAddress);
				originalAddress = addressText.getText().toString();
			}
			if (!TextUtils.isEmpty(userInfo.cardnumber)) {
				cardNumberInput.setText(userInfo.cardnumber);
				originalCardNumber = cardNumberInput.getText().toString();
			}
			if (!TextUtils.isEmpty(userInfo.phone)) {
				phoneText.setText("手机号码: " + userInfo.phone);
			}
			if (!TextUtils.isEmpty(userInfo.sex)) {
				if (userInfo.sex.equals("1")) {
					genderText.setText("男");
					updateSexColors(true);
				} else if (userInfo.sex.equals("0")) {
					genderText.setText("女");
					updateSexColors(false);
				}
				originalSex = genderText.getText().toString();
			}
			String picAddr = userInfo.face;
			AppUtils.loadBackgroundImage(avatarView, picAddr);
		}
	}

	/**
	 * Allows editing only when relation info has arrived and its status1 is neither 1 nor 2. When
	 * the info is still missing, or the status is 1 or 2, it shows a toast explaining why and
	 * returns false.
	 */
	private boolean canEditInfo() {
		boolean suc = true;
		if (relationInfo != null && relationInfo.status1 != 1 && relationInfo.status1 != 2) {
			suc = true;
		} else {
			if (relationInfo == null) {
				AppUtils.showToast("正在获取信息，请稍后");
			} else {
				AppUtils.showToast("审核中或审核通过，不允许更改信息");
			}
			suc = false;
		}
		return suc;
	}

	/**
	 * Each opening starts from an empty list at page 1 and triggers the first load via onRefresh
	 * before the dialog is shown. The list height is a third of the screen, for example 1920 px
	 * gives 640. The cast assumes the list's layout parameters are FrameLayout ones, and the
	 * height is applied only when positive. The buttons are attached after create() so their
	 * listeners can receive the dialog instance.
	 */
	private void showJoinOrgDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.all_org_infos, null);
		orgList.clear();
		selectedOrgIndex = -1;
		orgListView = (RefreshListView) view.findViewById(R.id.rfv_choose_org_list);
		dialogLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_layout);
		orgListView.setAdapter(orgAdapter);
		orgListView.setOnRefreshListener(this);
		pageIndex = 1;
		onRefresh();
		builder.setView(view);
		builder.setTitle("请选择要加入的组织");
		android.view.ViewGroup.LayoutParams params = orgListView.getLayoutParams();
		FrameLayout.LayoutParams params2 = (android.widget.FrameLayout.LayoutParams) params;
		int screenHeight = ScreenUtils.getScreenHeight(this);
		int updateHeight = screenHeight / 3;
		if (params2 == null) {
			params2 = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, updateHeight);
		} else {
			params2.height = updateHeight;
		}
		if (updateHeight > 0) {
			orgListView.setLayoutParams(params2);
		}
		final AlertDialog dialog = builder.create();
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new OrgConfirmListener(this, dialog));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Validates in a fixed order (job, service targets, industry, education), and the first
	 * failure shows its toast and returns null. The target ids are joined with a trailing comma,
	 * which is trimmed only after every check passes: ids "2" and "5" give "2,5," and then "2,5".
	 */
	private ApplyOrgInfo buildApplyInfo() {
		ApplyOrgInfo applyOrgInfo = new ApplyOrgInfo();
		if (selectedJobIndex == -1) {
			AppUtils.showToast("请选择工作状况！");
			applyOrgInfo = null;
		} else {
			applyOrgInfo.userid = PrefsUtils.getUserId(this);
			applyOrgInfo.msgtoorg = messageInput.getText().toString();
			applyOrgInfo.job = jobList.get(selectedJobIndex).id;
			applyOrgInfo.industry = industryInput.getText().toString();
			if (selectedTargets.size() == 0) {
				AppUtils.showToast("请选择服务意向");
				applyOrgInfo = null;
			} else {
				StringBuffer idString = new StringBuffer();
				for (CategoryListItemBean itemBean : selectedTargets) {
					idString.append(itemBean.id + ",");
				}
				applyOrgInfo.servicetarget = idString.toString();
				if (TextUtils.isEmpty(applyOrgInfo.industry)) {
					AppUtils.showToast("请填写所在行业！");
					applyOrgInfo = null;
				} else {
					int educationPosition = educationSpinner.getSelectedItemPosition();
					if (educationPosition == -1) {
						AppUtils.showToast("请选择文化程度！");
						applyOrgInfo = null;
					} else {
						applyOrgInfo.education = educationList.get(educationPosition).id;
						// Safe to cut one character because selectedTargets was non-empty, so the
						// string ends with a comma.
						applyOrgInfo.servicetarget = applyOrgInfo.servicetarget.substring(0, applyOrgInfo.servicetarget.length() - 1);
					}
				}
			}
		}
		return applyOrgInfo;
	}

	/**
	 * onClick disabled the submit button, so it must be re-enabled here when validation fails;
	 * otherwise the user could never retry.
	 */
	private void submitApply() {
		ApplyOrgInfo applyOrgInfo = buildApplyInfo();
		if (applyOrgInfo != null) {
			new JoinOrgTask(this, applyOrgInfo).execute();
		} else {
			submitView.setEnabled(true);
		}
	}

	/**
	 * A new dialog is shown only when none is currently showing, so a double tap does not stack
	 * two pickers. The cancel and confirm listeners get the activity and apply the choice to
	 * pendingPickTarget.
	 */
	private void showCityPicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_city, null);
		cityPicker = (CityPicker) view.findViewById(R.id.city_picker);
		Button cancelButton = (Button) view
				.findViewById(R.id.btn_city_dialog_cancel);
		Button confirmButton = (Button) view
				.findViewById(R.id.btn_city_dialog_confirm);
		cancelButton.setOnClickListener(new CityCancelListener(this));
		confirmButton.setOnClickListener(new CityConfirmListener(this));
		builder.setView(view);
		if (cityDialog == null || !cityDialog.isShowing()) {
			cityDialog = builder.show();
		}
	}

	/**
	 * The crop result's extras are handed to a worker thread; a result without extras is ignored.
	 */
	private void processPickedImage(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			new Thread(new SaveBitmapRunnable(this, extras)).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case SELECT_IMAGE_IN_APP:
				// 从自定义相册获取
				String imgPath = data.getStringExtra("image_path");
				if (!TextUtils.isEmpty(imgPath)) {
					// The picker returns a plain file path, which is turned into a file URI so the
					// crop intent can read it.
					Uri tmpUri = Uri.parse("file:///"
							+ imgPath);
					cropImage(tmpUri);
				} else {
					AppUtils.showToast("选择图片失败， 请重试！");
				}
				break;
			case CROP_IMAGE:
				// 从系统裁剪返回
				if (data != null) {
					processPickedImage(data);
				}
				break;
			case CROP_IMAGE_NEW:
				if (data != null) {
					final Bitmap bmp = data.getParcelableExtra("data");
					// Stored in a field before the thread starts, because SaveAvatarRunnable
					// receives only the activity and reads the bitmap from it.
					pendingBitmap = bmp;
					new Thread(new SaveAvatarRunnable(this)).start();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Submit is disabled at once to block double taps, and every path that starts no work
		// re-enables it.
		switch (v.getId()) {
		case R.id.iv_header_back:
			this.onBackPressed();
			finish();
			break;
		case R.id.tv_header_submit:
			submitView.setEnabled(false);
			String submitText = submitView.getText().toString();
			// The label decides the action: "完成" saves basic info; any other label submits the
			// join application.
			if (submitText.equals("完成")) {
				if (isUnchanged()) {
					AppUtils.showToast("无修改内容");
					submitView.setEnabled(true);
				} else {
					boolean updateSuc = saveBasicInfo();
					if (!updateSuc) {
						submitView.setEnabled(true);
					}
				}
			} else {
				if (canEditInfo()) {
					submitApply();
				} else {
					submitView.setEnabled(true);
				}
			}
			break;
		case R.id.tv_detail_completeness:
			openPhotoPicker();
			break;
		case R.id.tv_detail_gender:
			// Toggles the inline male/female chooser open or closed.
			sexLayout
					.setVisibility(sexLayout.getVisibility() != View.GONE ? View.GONE
							: View.VISIBLE);
			break;
		case R.id.tv_detail_male:
			genderText.setText("男");
			sexLayout.setVisibility(View.GONE);
			updateSexColors(true);
			break;
		case R.id.tv_detail_female:
			genderText.setText("女");
			sexLayout.setVisibility(View.GONE);
			updateSexColors(false);
			break;
		case R.id.tv_detail_address:
			// The target must be set before the picker opens, since the confirm listener writes to
			// whichever view is stored here.
			pendingPickTarget = addressText;
			showCityPicker();
			break;
		case R.id.tv_detail_org_name:
			pendingPickTarget = orgNameText;
			showCityPicker();
			break;
		case R.id.btn_detail_next_step:
			if (isBasicInfoComplete()) {
				// 无修改或已开始保存才进入申请表单，昵称过长时留在基本资料
				if (isUnchanged() || saveBasicInfo()) {
					tabHost.setCurrentTabByTag("apply");
				}
			} else {
				AppUtils.showToast("请填先完善基本资料");
			}
			break;
		case R.id.tv_detail_join_org:
			// The relation check runs before the dialog, so no organization list loads while
			// editing is refused.
			if (canEditInfo()) {
				showJoinOrgDialog();
			}
			break;
		}
	}

	/**
	 * Highlights the chosen sex and resets the other option to the unselected color.
	 */
	private void updateSexColors(boolean isMale) {
		int maleColor = isMale ? selectedColor : unselectedColor;
		int femalColor = isMale ? unselectedColor : selectedColor;
		maleView.setBackgroundColor(maleColor);
		femaleView.setBackgroundColor(femalColor);
	}

	/**
	 * Performs a blocking multipart POST, so it must run off the main thread; uploadAvatarAsync
	 * does that. The signature is the MD5 of the endpoint string, then userId, packageName and
	 * userId again, in that order. Any exception, including a missing avatar file, ends in the
	 * same failure message as a non-200 status.
	 */
	public void uploadAvatar() {
		try {
			String packageName = PrefsUtils.getOrCachePackageName(this);
			HttpPost httPost = new HttpPost("http://www.upload-host.example/m.php/user/saveface/");
			File avatarFile = new File(avatarFilePath);
			MultipartEntity entity = new MultipartEntity();
			StringBody body = new StringBody(userId);
			entity.addPart("userid", body);

			StringBody packageNameBody = new StringBody(packageName);
			entity.addPart("packagename", packageNameBody);

			StringBody curUserIdBody = new StringBody(userId);
			entity.addPart("currentuserid", curUserIdBody);
			FileBody fileBody = new FileBody(avatarFile);
			entity.addPart("file", fileBody);

			String signContent = "http://www.upload-host.example/m.php/user/saveface/" + userId
					+ packageName + userId;
			String sign = EncryptUtil.md5(signContent);
			StringBody signBody = new StringBody(sign);
			entity.addPart("sign", signBody);

			httPost.setEntity(entity);
			HttpResponse response = new DefaultHttpClient().execute(httPost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				String responseStr = EntityUtils.toString(response.getEntity());
				Message message = handler.obtainMessage();
				message.what = 1;
				message.obj = responseStr;
				handler.sendMessage(message);
			} else {
				Message message = handler.obtainMessage();
				message.what = 2;
				handler.sendMessage(message);
			}

		} catch (Exception e2) {
			e2.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Replaces the field reference, not the adapter's own data; the adapters were built with only
	 * the activity, and notifyDataSetChanged prompts them to redraw. A null list or an unknown
	 * type changes nothing.
	 */
	@Override
	public void onCategoriesLoaded(int type, List<CategoryListItemBean> list) {
		if (list != null) {
			switch (type) {
			case 4:
				serviceTargetList = list;
				targetAdapter.notifyDataSetChanged();
				break;
			case 5:
				educationList = list;
				educationAdapter.notifyDataSetChanged();
				break;
			case 3:
				jobList = list;
				jobAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Matches stored ids against the category lists as they are now, so a list that has not loaded
	 * yet gets no selection from this call.
	 */
	void applyRelationInfo(MyAndOrgRelationBean relationBean) {
		if (relationBean != null) {
			if (!TextUtils.isEmpty(relationBean.job)) { // 工作状况
				int position = 0;
				String jobId = relationBean.job;
				// The loop does not stop at a match, so if an id appears twice, the last position
				// wins.
				for (CategoryListItemBean bean : jobList) {
					String beanId = bean.id;
					if (beanId.equals(jobId)) {
						selectedJobIndex = position;
					}
					position++;
				}
			}
			if (!TextUtils.isEmpty(relationBean.industry)) { // 行业
				industryInput.setText(relationBean.industry);
			}

			if (!TextUtils.isEmpty(relationBean.servicetarget)) {
				String targetIds = relationBean.servicetarget;
				// For "2,5", each id is looked up in the service-target list; ids with no matching
				// bean are dropped.
				String[] ids = targetIds.split(",");
				selectedTargets.clear();
				for (String id : ids) {
					for (CategoryListItemBean bean : serviceTargetList) {
						String beanId = bean.id;
						if (beanId.equals(id)) {
							selectedTargets.add(bean);
						}
					}
				}
			}
			if (!TextUtils.isEmpty(relationBean.education)) { // 文化程度
				getResources().getStringArray(R.array.education_levels);
				int position = 0;
				String educationId = relationBean.education;
				for (CategoryListItemBean bean : educationList) {
					String beanId = bean.id;
					if (beanId.equals(educationId)) {
						educationSpinner.setSelection(position);
						break;
					}
					position++;
				}
			}
			if (!TextUtils.isEmpty(relationBean.msgtoorg)) { // 给组织留言
				// The text is split at the first '#': "Org#hello" gives name "Org" and message
				// "hello". Because pos must be greater than 0, both "#hello" and text without '#'
				// go whole into the message field.
				int pos = relationBean.msgtoorg.indexOf("#");
				String name = "";
				String message = "";
				if (pos > 0) {
					name = relationBean.msgtoorg.substring(0, pos);
					message = relationBean.msgtoorg.substring(pos + 1,
							relationBean.msgtoorg.length());
				} else {
					message = relationBean.msgtoorg;
				}
				if (!TextUtils.isEmpty(name)) {
					orgNameText.setText(name);
				}
				if (!TextUtils.isEmpty(message)) {
					messageInput.setText(message);
				}
			}
		}
	}

	protected void uploadAvatarAsync() {
		new Thread(new UploadAvatarRunnable(this)).start();
	}

	/**
	 * The chosen path comes back in onActivityResult under SELECT_IMAGE_IN_APP, which then starts
	 * cropping.
	 */
	public void openPhotoPicker() {
		Intent intent = new Intent(this, SelectPhotoActivity.class);
		startActivityForResult(intent, SELECT_IMAGE_IN_APP);
	}

	@Override
	public void onRefresh() {
		new LoadOrgTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		if (hasMoreOrgs)
			new LoadMoreOrgTask(this).execute();
	}

	/**
	 * The placeholder texts "性别" and "户籍所在地:" count as unfilled, just like empty fields.
	 */
	final boolean isBasicInfoComplete() {
		String nickName = nickNameInput.getText().toString().trim();
		String sex = genderText.getText().toString().trim();
		String cardNumber = cardNumberInput.getText().toString().trim();
		String address = addressText.getText().toString().trim();
		return !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(sex)
				&& !sex.equals("性别") && !TextUtils.isEmpty(cardNumber)
				&& !TextUtils.isEmpty(address) && !address.equals("户籍所在地:");
	}

	/**
	 * Compares the trimmed current values with the snapshots taken in loadUserInfo; all four must
	 * match.
	 */
	private boolean isUnchanged() {
		String nickName = nickNameInput.getText().toString().trim();
		String sex = genderText.getText().toString().trim();
		String cardNumber = cardNumberInput.getText().toString().trim();
		String address = addressText.getText().toString().trim();
		return originalNickName.equals(nickName) && originalSex.equals(sex)
				&& originalCardNumber.equals(cardNumber)
				&& originalAddress.equals(address);
	}
	
	/**
	 * Returns true only when a save thread was started. It returns false for a nick name longer
	 * than 8 characters after trimming (for example, 9 characters shows the "too long" toast), for
	 * unchanged data, and while an earlier save is still in flight. Callers use false to re-enable
	 * submit or to stay on the basic tab.
	 */
	final boolean saveBasicInfo() {
		boolean suc = false;
		String nickName = nickNameInput.getText().toString().trim();
		String sex = genderText.getText().toString().trim();
		String cardNumber = cardNumberInput.getText().toString().trim();
		String address = addressText.getText().toString().trim();
		if (nickNameInput.getText().toString().trim().length() > 8) {
			AppUtils.showToast("昵称过长,请重新输入");
		} else {
			boolean hasChanged = !isUnchanged(); // 有修改
			if (hasChanged && !saving) { // 上次保存未返回时不重复提交
				suc = true;
				saving = true;
				new Thread(new SaveUserInfoTask(this, nickName, sex, address, cardNumber)).start();
			} 
		}
		return suc;
	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 150×150 and returned as a bitmap in
	 * the "data" extra. The result arrives under CROP_IMAGE.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, CROP_IMAGE);
	}

}
