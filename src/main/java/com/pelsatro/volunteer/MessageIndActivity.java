/*
 * Message reminder list. Stored messages are loaded on the shared executor, and pull-to-refresh
 * and load-more run their own tasks. Incoming socket messages arrive in onMessageReceived and are
 * passed to MessageIndHandler as what 6 with the bean as obj. The screen registers itself as
 * callback in initData and on each service connection, and unregisters on disconnect and destroy.
 * The delete button clears the store, the in-memory list and the adapter view.
 */
package com.pelsatro.volunteer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.pelsatro.volunteer.bean.SocketMessageBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.db.MessageDao;
import com.pelsatro.volunteer.service.MessageListener;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 消息提醒页面
 */
public class MessageIndActivity extends BaseActivity implements View.OnClickListener,ServiceConnectListener ,MessageListener,RefreshListener {

    /**
     * In-memory message list that the delete button clears together with the store.
     */
    List<SocketMessageBean> messages = new ArrayList<>();
    SwipeMessageAdapter messageAdapter = new SwipeMessageAdapter(this);
    MessageDao        messageStore;
    RefreshListView   messageListView;

    /**
     * Created with the activity, so incoming messages are handed on to this handler's thread
     * before the list is touched.
     */
    Handler handler = new MessageIndHandler(this);

    private void loadMessages() {
        TaskExecutor.getInstance().execute(new LoadMessagesRunnable(this));
    }

    @Override
    public void onServiceConnected() {
        // Re-registers this screen for incoming messages; onServiceDisconnected removes it again.
        setCallback(this);
    }

    @Override
    public void onMessageReceived(SocketMessageBean message) {
        LogUtils.i("onReceive...");
        // The bean rides as obj on a message with what 6, so the list is updated by the handler,
        // not by the caller's thread.
        Message msg = handler.obtainMessage(6);
        msg.obj = message;
        handler.sendMessage(msg);
    }


    @Override
    public void onServiceDisconnected() {
        removeCallback(this);
    }

    /**
     * Replies are ignored on this screen.
     */
    @Override
    public void onReply(String result) {

    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Must be set before loadMessages; the delete button also relies on it.
        messageStore = BaseApplication.getMessageDao();
        loadMessages();
    }

    @Override
    protected void initViews() {
        super.initViews();

        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText("消息提醒");
        ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        btnBack.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        super.initData();

        messageListView = (RefreshListView) findViewById(R.id.lv_message);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnRefreshListener(this);

        messageListView.setOnItemClickListener(new MessageItemClickListener(this));

        findViewById(R.id.btn_delete).setOnClickListener(this);

        // Registered here as well as in onServiceConnected, so messages can arrive before any
        // reconnect.
        setCallback(this);
    }

    @Override
    protected void loadContentView() {
        super.loadContentView();
        setContentView(R.layout.fragment_message);

        // The connect listener is set right after the content view, so onServiceConnected can
        // re-register this screen.
        setOnServiceConnectListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs as a separate task holding this activity.
        new RefreshMessagesTask(this).execute();
    }

    @Override
    public void onLoadMore() {
        new ReloadMessagesTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // The persisted messages are cleared first, then the in-memory list, then the
                // adapter is notified so the view matches both.
                messageStore.clearMessages();
                messages.clear();
                messageAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_back:
                onBackPressed();
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no message is delivered to a destroyed screen.
        removeCallback(this);
        super.onDestroy();

    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
