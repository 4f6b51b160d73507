/*
 * Shows the user-center screen: a header with avatar, name and volunteer time or a login prompt,
 * plus a grid of "my" app shortcuts. The header is redrawn from saved preferences on every resume,
 * and again when the host activity forwards the profile screen's result. Taps on the header and
 * the grid check the login state first and send logged-out users to the login screen; only the
 * settings shortcut works without a login.
 */
package com.pelsatro.volunteer.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.DetailActivity;
import com.pelsatro.volunteer.LoginActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.SettingsActivity;
import com.pelsatro.volunteer.appcenter.AppCenterItem;
import com.pelsatro.volunteer.base.BaseInflateFragment;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.List;

/**
 * 个人中心：头像、名字、公益时间和“我的”应用
 */
public class UserCenterFragment extends BaseInflateFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 打开个人资料的请求码，结果由主页面转来
	private static final int DETAIL_REQUEST_CODE = 1;

	private ImageView avatarView;
	private TextView nameView;
	private TextView pointsView;
	private TextView loginText;
	/**
	 * Package-visible so UserCenterItemsAdapter reads the same list; it is set in setupViews
	 * before the adapter is created.
	 */
	List<AppCenterItem> myItems;
	private UserCenterItemsAdapter itemsAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_me;
	}

	@Override
	protected void setupViews(View view) {
		avatarView = (ImageView) view.findViewById(R.id.iv_head);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		pointsView = (TextView) view.findViewById(R.id.tv_points);
		loginText = (TextView) view.findViewById(R.id.btn_login);
		loginText.setOnClickListener(this);
		view.findViewById(R.id.rl_user_info).setOnClickListener(this);

		myItems = AppCenterItem.getMyItems();
		itemsAdapter = new UserCenterItemsAdapter(this);
		GridView grid = (GridView) view.findViewById(R.id.rl_gridmenu_gridView);
		grid.setAdapter(itemsAdapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser();
		// Redrawn on each resume so changes made in other screens, such as a login or new unread
		// messages counted by the adapter, show up.
		itemsAdapter.notifyDataSetChanged();
	}

	/**
	 * 主页面转来的activity结果：个人资料修改后重新显示
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Redraws only when the profile screen was the caller and the "isupdate" flag is set in
		// preferences; resultCode and data are not looked at.
		if (requestCode == DETAIL_REQUEST_CODE
				&& PrefsUtils.getBoolean(AppUtils.getContext(), "isupdate", false)) {
			showUser();
		}
	}

	private boolean isLoggedIn() {
		// A stored user id of "0" means logged out.
		return !PrefsUtils.getUserId(AppUtils.getContext()).equals("0");
	}

	private void showUser() {
		GetUserInfoBean user = PrefsUtils.getUserInfo(AppUtils.getContext());
		// A missing login or a missing saved profile both show the logged-out header.
		if (!isLoggedIn() || user == null) {  // 未登录状态
			nameView.setVisibility(View.GONE);
			pointsView.setVisibility(View.GONE);
			loginText.setVisibility(View.VISIBLE);
			avatarView.setImageResource(R.drawable.ic_head_default);
			return;
		}
		nameView.setVisibility(View.VISIBLE);
		pointsView.setVisibility(View.VISIBLE);
		loginText.setVisibility(View.GONE);
		// 名字为空时显示电话，本地保存的名字优先
		nameView.setText(TextUtils.isEmpty(user.truename) ? user.phone : user.truename);
		String localName = PrefsUtils.getString(AppUtils.getContext(), "user_truename", null);
		if (!TextUtils.isEmpty(localName)) {
			nameView.setText(localName);
		}
		// Volunteer time is set only when present; otherwise the view keeps its earlier text.
		if (!TextUtils.isEmpty(user.timebank)) {
			pointsView.setText("公益时间：" + DateUtils.formatDuration(user.timebank));
		}
		AppUtils.loadImageDefault(avatarView, user.face);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			startActivity(new Intent(AppUtils.getContext(), LoginActivity.class));
			break;
		case R.id.rl_user_info:
			if (isLoggedIn()) {
				// Started from the host activity so the result reaches it, and it forwards the
				// result to handleActivityResult. A header tap while logged out does nothing.
				getActivity().startActivityForResult(
						new Intent(AppUtils.getContext(), DetailActivity.class), DETAIL_REQUEST_CODE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions match myItems because the grid adapter reads that same list.
		Class<?> target = myItems.get(position).activityClass;
		// 除设置外，未登录时先去登录
		if (target != SettingsActivity.class && !isLoggedIn()) {
			target = LoginActivity.class;
		}
		startActivity(new Intent(AppUtils.getContext(), target));
	}
}
