/*
 * Lists the activities the user has joined, with pull-to-refresh, paging and QR-code sign-in.
 * loadContentView builds the list, the adapter and the empty activities list. initViews reads the
 * stored user id into myUserId, and requestActivities puts it in the query. initListeners fetches
 * the creator id and then reloads page one on TaskExecutor. requestActivities builds the query
 * from myUserId, statusFilter, pageSize and pageNum and returns the raw reply text of a blocking
 * HTTP post.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.lib.log.Logger;
import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.NewMainActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.net.OrgApi;
import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyActivities extends BaseActivity implements OnClickListener,
		com.pelsatro.volunteer.view.RefreshListener
{
	RefreshListView listView;
	List<ActivitiesInfo> activities;

	MyActivitiesAdapter adapter;

	/**
	 * 底部加载更多控件
	 */
	LinearLayout footerLayout;

	private String userToken;

	String myUserId;

	/**
	 * 获取到的数据页数
	 */
	int pageNum = 1;
	private String statusFilter = "1";
	private String pageSize = "20";

	String creatorUserId = "";

	/**
	 * 取消报名url
	 */
	String cancelJoinUrl = "http://www.service.example/m.php/act/actcanceljoin";

	/**
	 * Bound to this activity when the activity is created, before any view exists.
	 */
	Handler handler = new MyActivitiesHandler(this);

	/**
	 * While false, onLoadMore starts no task.
	 */
	boolean canLoadMore = true;

	/*
	 * 数组常量，记录从服务器返回的状态信息
	 */
	static final String[] statusMessages = new String[] { "未报名",
			"用户ID或活动ID为空或0", "未知返回项", "活动不存在", "不在签到时间内", "活动未上线", "已签过到" };

	/**
	 * 获取活动列表请求
	 * 
	 * @param pageNum
	 *            页码
	 * @return
	 */

	String requestActivities(int pageNum)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Besides the paging fields, every call fixes userid=0, classid=0, isjoin=1 and isdel=2.
		// For example, pageNum 3 sends pnum=3 with psize=20.
		params.add(new BasicNameValuePair("userid", "0"));
		params.add(new BasicNameValuePair("myuserid", myUserId));
		params.add(new BasicNameValuePair("status", statusFilter));
		params.add(new BasicNameValuePair("pnum", "" + pageNum));
		params.add(new BasicNameValuePair("psize", pageSize));
		params.add(new BasicNameValuePair("classid", "0"));
		params.add(new BasicNameValuePair("isjoin", "1"));
		params.add(new BasicNameValuePair("isdel", "2"));
		return HttpUtils.post(
				"http://www.service.example/m.php/act/getactlist/", params);
	}

	/**
	 * 重新加载第一页的活动列表
	 */
	void reloadActivities(final int errorCode, final int errorContent)
	{
		// pageNum is reset before the fetch is submitted, so a reload starts from page 1 whatever
		// page had been reached.
		pageNum = 1;
		TaskExecutor.getInstance().submit(new FetchActivitiesRunnable(this));
	}

	/**
	 * 扫码签到功能，即签到
	 * 
	 * @param actId
	 */
	private void signIn(final String actId)
	{
		// Sign-in runs on the shared executor, and nothing here waits for its result.
		TaskExecutor.getInstance().execute(new SignInRunnable(this, actId));
	}

	@Override
	public void initListeners()
	{
		/*
		 * 访问网络的准备初始化
		 */
		OrgApi.fetchCreatorId(new CreatorIdListener(this));

		/*
		 * 开始联网，拉取数据
		 */
		reloadActivities(1, 1);
	}

	@Override
	protected void initViews()
	{
		TextView topTitle = (TextView) findViewById(R.id.mainpage_middle);
		topTitle.setText("我的活动");
		ImageButton back = (ImageButton) findViewById(R.id.mainpage_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		// This id is sent as myuserid by requestActivities.
		myUserId = PrefsUtils.getUserId(AppUtils.getContext());
	}

	@Override
	protected void loadContentView()
	{
		/*
		 * 初始化布局和其他变量
		 */
		setContentView(R.layout.myactivites_activity);
		activities = new ArrayList<ActivitiesInfo>();
		adapter = new MyActivitiesAdapter(this);
		listView = (RefreshListView) findViewById(R.id.myactivities_lv);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		footerLayout = (LinearLayout) findViewById(R.id.load_layout);
	}

	@Override
	public void onRefresh()
	{
		new LoadActivitiesTask(this).execute();
	}

	@Override
	public void onLoadMore()
	{
		if (canLoadMore)
		{
			new LoadMoreActivitiesTask(this).execute();
		}

	}

	/**
	 * 处理结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		/*
		 * 报名回调，二维码内容的最后一段为活动id
		 */
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			// The act id is the text after the last slash of the second array entry. For example,
			// .../id/42 gives 42. With no slash, lastIndexOf returns -1 and the whole entry is
			// used.
			final String[] content = data.getStringArrayExtra("rstr");
			Logger.log("QR:" + content[0] + "-" + content[1]);
			int actIdIdx = content[1].lastIndexOf('/');
			String actId = content[1].substring(actIdIdx + 1, content[1]
					.length());
			Logger.log("got actId:" + actId);
			signIn(actId);

		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mainpage_left:
			// Back opens the main screen directly and finishes this one instead of returning to
			// the previous screen.
			Intent intent = new Intent(this, NewMainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

}
