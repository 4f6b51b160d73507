/*
 * Shows the guest messages of one activity page by page and lets the user post a new one.
 * loadContentView binds the views and reads the act id and the message count from the intent.
 * initListeners copies the saved user profile into currentUser and then asks for the first page
 * through onLoadMore. Paging and posting are handed to LoadFirstPageTask, LoadNextPageTask and
 * PostLeaveMsgTask, each built with this activity. fetchMessages and submitMessage each do a
 * blocking HTTP post and return parsed results.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.UserInfo;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMsgActivity extends BaseActivity implements OnClickListener,
		RefreshListener
{

	RefreshListView listView;
	int pageIndex = 0;
	/**
	 * Starts with an empty list, so the list view can be bound in loadContentView before any page
	 * has arrived.
	 */
	LeaveMsgAdapter adapter = new LeaveMsgAdapter(this,
			new ArrayList<LeaveMsgBean>());
	protected String actId;
	/** 留言数量 **/
	TextView commentCountView;

	/** 输入框 **/
	EditText contentInput;

	/** 发送按钮 **/
	Button sendButton;

	/** 输入组件层 **/
	private LinearLayout inputLayout;

	/** 增加留言 **/
	private TextView writeButton;

	/**
	 * Filled from the saved profile in initListeners; if no profile is saved, every field stays
	 * null.
	 */
	private LeaveMsgBean currentUser = new LeaveMsgBean();
	int msgCount = 0;
	/**
	 * Gate for onLoadMore: while it is false, load-more requests start no task.
	 */
	boolean canLoad = true;
	LinearLayout footerLayout;

	/**
	 * Posts the act id, the page number and a fixed page size of 20, then parses the JSON reply
	 * into a list with Gson. For example, fetchMessages(3) sends pnum=3 and psize=20. It returns
	 * null when the reply is empty or is the literal text false.
	 */
	List<LeaveMsgBean> fetchMessages(int index)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("actid", actId));
		params.add(new BasicNameValuePair("pnum", index + ""));
		params.add(new BasicNameValuePair("psize", "20"));
		String result = HttpUtils.post(
				"http://www.service.example/m.php/act/getactbooklist/", params);
		if (!TextUtils.isEmpty(result) && !result.equals("false"))
		{
			Gson gson = new Gson();
			return gson.fromJson(result,
					new LeaveMsgListTypeToken(this).getType());
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns the integer status field of the JSON reply. It returns 0 when the reply is empty, is
	 * the text false, is not valid JSON, or has no status key, because getInt throws JSONException
	 * and that exception is caught.
	 */
	int submitMessage(String content)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("actid", actId));
		params.add(new BasicNameValuePair("content", content));
		String result = HttpUtils.post(
				"http://www.service.example/m.php/act/addactbook/", params);
		if (!TextUtils.isEmpty(result) && !result.equals("false"))
		{
			try
			{
				JSONObject json = new JSONObject(result);
				return json.getInt("status");

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Toggles the soft keyboard and shows the input row with focus on the text field. It hides the
	 * write button and enables send again, since sendContent disables it.
	 */
	private void showInputPanel()
	{
		InputMethodManager inputMgr = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		inputLayout.setVisibility(View.VISIBLE);
		contentInput.requestFocus();
		writeButton.setVisibility(View.GONE);
		sendButton.setEnabled(true);
	}

	/**
	 * Send is disabled before the post task starts, so taps made while the task runs cannot start
	 * a second post. The text is passed on as typed, with no check for empty input.
	 */
	private void sendContent()
	{
		String content = contentInput.getText().toString();
		sendButton.setEnabled(false);
		new PostLeaveMsgTask(this, content).execute();
	}

	@Override
	protected void initListeners()
	{
		super.initListeners();
		// The profile is stored as a JSON string under usermessage; an empty value skips the copy
		// and leaves currentUser blank.
		String join = PrefsUtils.getString(this, "usermessage", "");
		if (!TextUtils.isEmpty(join))
		{
			UserInfo info = JsonUtil.fromJson(join, UserInfo.class);
			currentUser.face = info.getFace();
			currentUser.phone = info.getPhone();
			currentUser.truename = info.getTruename();
			currentUser.userid = info.getUserid();
		}

		// The first page goes through the same path as scrolling, so it only loads while canLoad
		// is true.
		onLoadMore();
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		TextView title = (TextView) findViewById(R.id.mainpage_middle);
		title.setText(R.string.leave_msg);
		ImageButton back = (ImageButton) findViewById(R.id.mainpage_left);
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadContentView()
	{
		super.loadContentView();
		setContentView(R.layout.msg_list_panel);
		Intent intent = getIntent();
		actId = intent.getStringExtra("actid");
		listView = (RefreshListView) findViewById(R.id.msg_listview);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		commentCountView = (TextView) findViewById(R.id.msg_count);
		contentInput = (EditText) findViewById(R.id.msg_edit);
		sendButton = (Button) findViewById(R.id.msg_send);
		inputLayout = (LinearLayout) findViewById(R.id.msg_input_panel);
		footerLayout = (LinearLayout) findViewById(R.id.load_layout);
		sendButton.setOnClickListener(this);
		writeButton = (TextView) findViewById(R.id.write_leave);
		writeButton.setOnClickListener(this);
		// The count comes from the caller's intent, defaults to 0, and is shown with the 条留言
		// suffix.
		msgCount = intent.getIntExtra("mcount", 0);
		commentCountView.setText(msgCount + "条留言");
	}

	@Override
	public void onRefresh()
	{
		// Pull-to-refresh starts LoadFirstPageTask in the background.
		new LoadFirstPageTask(this).execute();
	}

	@Override
	public void onLoadMore()
	{
		if (canLoad)
		{
			new LoadNextPageTask(this).execute();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mainpage_left:
			/** 返回上一页 **/
			onBackPressed();

			break;
		case R.id.write_leave:

			showInputPanel();

			break;
		// No break follows, so control falls into default, which only breaks.
		case R.id.msg_send:

			/** 提交留言 **/
			sendContent();

		default:
			break;
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
