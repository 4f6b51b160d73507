/*
 * Drives the organisation home screen: an organisation card with name, picture and volunteer
 * count, the signed-in user's name, service time and avatar, a side menu of app-center items and a
 * bottom grid of optional items. Each resume reloads the cached user from preferences. When the
 * stored org user id changed, or more than 10 s passed since the last org sync, it reruns
 * initListeners. That resolves an organisation id from the signed-in user, a stored org id, or a
 * server lookup by WebView user agent, and applyUserId then starts the count, org-info and
 * category loads. Background tasks and MainHandler receive this activity, and results come back
 * through preference keys read by loadAssInfo and the show*Count methods.
 */
package com.pelsatro.volunteer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.appcenter.AppCenterItem;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.net.CategoryApi;
import com.pelsatro.volunteer.net.CreatorIdCallback;
import com.pelsatro.volunteer.net.OrgApi;
import com.pelsatro.volunteer.util.AppInfoHelper;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.BaseDialog;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

// 主页（我的积分，活动，咨询）

public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CreatorIdCallback {

    // 组织信息卡片容器
    private FrameLayout cardContainer;
    // 侧边栏
    private RelativeLayout sideMenu;
    private RelativeLayout userInfoLayout;
    private ImageButton settingsButton;
    // 登录
    private TextView loginText;

    // 应用中心元素
    List<AppCenterItem> appList;
    /**
     * Adapter for the side-menu grid built in initGridMenu; onResume re-notifies it so item state
     * is redrawn each time the screen returns.
     */
    private AppCenterAdapter menuAdapter;

    private GridView gridView;
    AppCenterAdapter gridAdapter;
    /**
     * Items of the bottom grid; onItemClick indexes this list by position, so it must stay the
     * same list that was handed to gridAdapter.
     */
    private List<AppCenterItem> gridItems = new ArrayList<AppCenterItem>();

    /**
     * Organisation profile parsed from the "assmessage" preference in loadAssInfo.
     */
    private GetUserInfoBean assInfo;

    /**
     * Created in loadContentView; showSideMenu and hideSideMenu recolour the status bar through
     * it, so it must exist before the menu can be toggled.
     */
    private SystemBarTintManager statusBarHelper;


    /**
     * Matched in onActivityResult; the user-info click starts DetailActivity with the literal 1,
     * which equals this code.
     */
    private final int loginRequestCode = 1;
    static boolean sReloading = false;


    /**
     * Set by refreshAss when an org info fetch starts; 0 means no fetch yet in this instance, and
     * loadAssInfo ignores cached org JSON until it is non-zero.
     */
    private long lastSyncTime = 0;

    TextView orgNameView;
    TextView volunteersView;
    private ImageView orgAvatarView;

    ImageView avatarView;
    TextView nameView;
    TextView pointsView;

    /**
     * MainHandler holds this activity; refreshLoginState posts what 124 with a 20 s delay, onPause
     * removes it, and loadContentView posts what 125 once after 30 s.
     */
    Handler handler = new MainHandler(this);

    /**
     * "0" is the sentinel for no organisation and, in userToken, for not signed in; both are
     * checked with equals throughout.
     */
    String assUserId = "0";
    String userToken = "0";


    /**
     * Shows unread = total - read only when 0 < read < total, e.g. total 12, read 5 gives "7", and
     * 1000 or more shows "...". Otherwise the view is left as it was rather than hidden, so an
     * earlier badge stays visible.
     */
    private void updateBadge(TextView badgeView, int total, int read) {
        if (read > 0 && read < total) {
            int unread = total - read;
            if (unread >= 1000) {
                badgeView.setText("...");
            } else {
                badgeView.setText("" + unread);
            }
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    void openPage(Class target) {
        // When signed out, the login screen opens instead of the requested page.
        if (userToken.equals("0")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent openIntent = new Intent(this, target);
            startActivity(openIntent);
        }
    }

    // 显示未读消息
    void showUnreadCount(TextView badgeView) {
        // Unread count comes straight from the message DAO; the badge is only ever made visible
        // here, never hidden when the count is 0.
        int unread = BaseApplication.getMessageDao().countUnread();
        if (unread > 0) {
            badgeView.setText("" + unread);
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the id under "ass_userid", then starts three independent loads: volunteer count
     * thread, org info thread (which also stamps lastSyncTime) and category preload.
     */
    private void applyUserId(String uid) {
        assUserId = uid;
        PrefsUtils.putString(AppUtils.getContext(), "ass_userid", assUserId);
        fetchVolunteerCount();
        refreshAss();
        preloadCategories();
    }

    /**
     * Builds a throwaway WebView only to read its default user-agent string, then destroys it;
     * this has to run on the UI thread, where WebViews are created.
     */
    private String getUserAgent() {
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        webView.destroy();
        return userAgent;
    }

    private void refreshLoginState() {

        // Keep the previous org id so a change can be detected after it is overwritten below.
        String lastUserId = assUserId;
        userToken = PrefsUtils.getUserId(AppUtils.getContext());

        assUserId = PrefsUtils.getAssUserId(AppUtils.getContext());

        long timespan = System.currentTimeMillis() - lastSyncTime;

        // Example: on the first resume lastSyncTime is 0, so timespan is the whole epoch time and
        // initListeners always runs; after that it reruns only on an id change or after 10 000 ms.
        if (!PrefsUtils.getAssUserId(this).equals(lastUserId) || timespan > 10000) {
            initListeners();
        }
        // Posted on every resume; onPause removes any pending 124, so it only fires while the
        // screen stays in front.
        handler.sendEmptyMessageDelayed(124, 20000);
        // A null or "0" token is treated as signed out and hides name and points in favour of the
        // login prompt.
        if (userToken == null || userToken.equals("0")) {  // 未登录状态
            nameView.setVisibility(View.GONE);
            pointsView.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            avatarView.setImageResource(R.drawable.ic_head_default);
        } else {  // 已登录状态
            nameView.setVisibility(View.VISIBLE);
            pointsView.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
        }
    }

    final void fetchVolunteerCount() {
        // A new thread per call with no de-duplication, so repeated calls can run concurrently.
        Thread getAssUserInfoThread = new Thread(new MemberCountTask(this));
        getAssUserInfoThread.start();
    }


    private void loadCachedUser() {
        // Profile JSON cached under "usermessage"; when absent, the header keeps whatever it
        // showed before.
        String userInfoStr = PrefsUtils.getString(AppUtils.getContext(), "usermessage", null);
        if (!TextUtils.isEmpty(userInfoStr)) {
            GetUserInfoBean selfInfo = JsonUtil.fromJson(userInfoStr, GetUserInfoBean.class);
            if (!TextUtils.isEmpty(selfInfo.truename)) {
                nameView.setText(selfInfo.truename);
            } else {
                nameView.setText(selfInfo.phone); // 名字为空时，显示电话
            }

            // The separately stored "user_truename" is applied last, so it overrides both the
            // profile name and the phone fallback.
            String localName = PrefsUtils.getString(AppUtils.getContext(), "user_truename", null);
            if (!TextUtils.isEmpty(localName)) {
                nameView.setText(localName);
            }

            if (!TextUtils.isEmpty(selfInfo.timebank)) {
                // The raw timebank value is formatted by DateUtils.formatDuration before display.
                pointsView.setText("公益时间：" + DateUtils.formatDuration(selfInfo.timebank));
            }
            AppUtils.loadImageDefault(avatarView, selfInfo.face); // 设置头像
        }
    }

    final void loadAssInfo() {

        if (!TextUtils.isEmpty(assUserId)) {
            String assInfoStr = PrefsUtils.getString(AppUtils.getContext(), "assmessage", "");
            // Cached org JSON is used only after a fetch has started in this instance; the literal
            // string "null" counts as no cache.
            if (!TextUtils.isEmpty(assInfoStr) && !assInfoStr.equals("null") && lastSyncTime != 0) {
                assInfo = JsonUtil.fromJson(assInfoStr, GetUserInfoBean.class);
                if (assInfo != null) {

                    if (!TextUtils.isEmpty(assInfo.orgname)) {
                        orgNameView.setText(assInfo.orgname);
                    } else {
                        orgNameView.setText(assInfo.phone);
                    }

                    // Saves the name actually shown, so "ass_name" holds the phone number when the
                    // org name is empty.
                    PrefsUtils.putString(this, "ass_name", orgNameView.getText().toString());
                    // 设置背景图
                    orgAvatarView.setBackgroundResource(R.drawable.bg_image_border);
                    AppUtils.loadBackgroundImage(orgAvatarView, assInfo.face);

                    // 显示志愿者个数
                    String volunteers = PrefsUtils.getString(AppUtils.getContext(), "volunteers", null);
                    // A cached volunteer count is shown as is; only when none is stored is a fetch
                    // started.
                    if (!TextUtils.isEmpty(volunteers)) {
                        volunteersView.setText("志愿者：" + volunteers);
                    } else {
                        fetchVolunteerCount();
                    }
                }
            } else if (!assUserId.equals("0")) {
                if (lastSyncTime == 0) {
                    fetchVolunteerCount();
                }
                refreshAss();
            }
        }
    }


    final void refreshAss() {
        // Stamped before the thread starts, so the 10 s throttle in refreshLoginState counts from
        // the request, not from its completion.
        lastSyncTime = System.currentTimeMillis();
        Thread getAssInfoThread = new Thread(new MemberInfoTask(MainActivity.this));
        getAssInfoThread.start();
    }


    private void fetchTimebank() {
        // Only signed-in users load their time bank; the task goes to the shared executor rather
        // than a new thread.
        if (!userToken.equals("0")) {
            TaskExecutor.getInstance().submit(new TimebankFetchTask(this));
        }
    }

    private void showSideMenu() {
        // The tint is changed only on a real visibility change, so repeated calls leave the status
        // bar alone.
        if (sideMenu.getVisibility() != View.VISIBLE) {
            sideMenu.setVisibility(View.VISIBLE);
            statusBarHelper.setTintResource(R.color.feedback_bg);   // 侧边栏显示背景颜色
        }
    }

    private void hideSideMenu() {
        if (sideMenu.getVisibility() != View.GONE) {
            sideMenu.setVisibility(View.GONE);          // 侧边栏消失，状态栏背景恢复黑色
            statusBarHelper.setTintColor(Color.BLACK);
        }
    }


    // 按后退键只是返回到桌面
    private void handleBack() {
        // First back press closes an open side menu; otherwise the launcher is brought up and this
        // activity stays in its task instead of finishing.
        if (sideMenu.getVisibility() == View.VISIBLE) {
            hideSideMenu();
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN, null);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
    }


    final void preloadCategories() {
        // Results go to a MainCategoryListener that holds this activity.
        CategoryApi.loadCategoriesAsync(
                new MainCategoryListener(this),
                20);
    }


    private void fetchActCount() {
        // Skipped while the org id is empty or "0"; since id lookups are asynchronous,
        // initListeners may call this before the id is known.
        if (!TextUtils.isEmpty(assUserId) && !assUserId.equals("0")) {
            Thread getActCountThread = new ActivityCountTask(this);
            getActCountThread.start();
        }
    }

    private void fetchNewsCount() {
        Thread checkNewsThread = new NewsCountThread(this);
        checkNewsThread.start();
    }


    private void initGridMenu() {
        // The side menu has its own grid, items and click listener, separate from the bottom grid
        // that onItemClick serves.
        GridView menuGrid = (GridView) findViewById(R.id.rl_gridmenu_gridView);

        appList = AppCenterItem.getMyItems();
        menuAdapter = new AppCenterAdapter(MainActivity.this, appList);
        menuGrid.setAdapter(menuAdapter);

        menuGrid.setOnItemClickListener(new MainMenuClickListener(this));
    }


    public void showActivityCount(TextView badgeView) {
        // Total and already-read counts come from preferences, written elsewhere, and go through
        // updateBadge's rules.
        int total = PrefsUtils.getInt(this, "actcount", 0);
        int read = PrefsUtils.getInt(this, "actindcount", 0);
        updateBadge(badgeView, total, read);
    }

    public void showVolunteerCount(TextView badgeView) {
        // The volunteer total is stored as a string and parsed here; the default "0" gives total
        // 0, so no badge is shown.
        int total = Integer.parseInt(PrefsUtils.getString(this, "volunteers", "0"));
        int read = PrefsUtils.getInt(this, "vindcount", 0);
        updateBadge(badgeView, total, read);
    }


    @Override
    public void onLocalId(String id) {
        // Callback of the user-agent lookup. A valid id is saved as the origin id and applied;
        // otherwise the server lookup runs with this activity as callback, which answers in
        // onServerId.
        if (!TextUtils.isEmpty(id) && !id.equals("0")) {

            AppInfoHelper.setOrginId(id);
            applyUserId(id);
        } else {
            OrgApi.fetchCreatorId(this);
        }
    }

    @Override
    protected void initListeners() {
        // The creator id is always requested through MainAssociationListener, independently of the
        // branch below.
        OrgApi.fetchCreatorId(new MainAssociationListener(this));

        String ori = AppInfoHelper.getOrgId();
        // A signed-in user takes precedence over any stored org id.
        if (!userToken.equals("0")) {
            fetchUserInfo();
            fetchOrgId();
        } else if (!TextUtils.isEmpty(ori) && !ori.equals("0")) {
            applyUserId(ori);
        } else {
            // No user and no stored org: look the id up by the WebView user agent, answered in
            // onLocalId.
            OrgApi.fetchCreatorIdLocal(this, getUserAgent());
        }
        fetchActCount();
        fetchNewsCount();
    }

    public void showNewsCount(TextView badgeView) {
        int total = PrefsUtils.getInt(this, "newscount", 0);
        int read = PrefsUtils.getInt(this, "newsindcount", 0);
        updateBadge(badgeView, total, read);
    }

    @Override
    public void onServerId(String id) {
        // Without a server id, falls back to fetchOrgId.
        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
            // A valid server id is saved as the creator id, whereas onLocalId saves it as the
            // origin id, before the same applyUserId path.
            AppInfoHelper.setCreatorId(id);
            applyUserId(id);
        } else {
            fetchOrgId();
        }
    }


    @Override
    protected void initViews() {
        TextView titleView = (TextView) findViewById(R.id.text_title);
        // The header button opens the side menu through onClick.
        ImageButton bt = (ImageButton) findViewById(R.id.btn_head);
        titleView.setText("组织主页");
        bt.setVisibility(View.VISIBLE);
        bt.setImageResource(R.drawable.ic_grid);
        bt.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        sideMenu = (RelativeLayout) findViewById(R.id.rl_side_menu);
        cardContainer = (FrameLayout) findViewById(R.id.container_card);

        // The organisation card is inflated into cardContainer; orgAvatarView, orgNameView and
        // volunteersView come from it and are set only after initData.
        View myView = View.inflate(MainActivity.this, R.layout.view_card_association, null);
        orgAvatarView = (ImageView) myView.findViewById(R.id.iv_header_association);
        orgNameView = (TextView) myView.findViewById(R.id.tv_name_association);
        volunteersView = (TextView) myView.findViewById(R.id.tv_volunteers_association);
        cardContainer.addView(myView);

        gridItems = AppCenterItem.getOptionalItems();
        gridAdapter = new AppCenterAdapter(this, gridItems);
        gridView = (GridView) findViewById(R.id.gv_main_bottom);
        // A single optional item gets one column so it spans the grid's width.
        if (gridItems.size() == 1) {
            gridView.setNumColumns(1);
        }
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        initGridMenu();

        // 服务器地址为正式地址时将该视图标红
        if ("http://test.volunteer-service.example".equals("http://www.volunteer-service.example")) {
            View statusBar = findViewById(R.id.status_bar_stub);
            statusBar.setBackgroundColor(Color.RED);
        }
    }

    @Override
    protected void loadContentView() {

        // 4.4以上透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent bars let the content draw under them; the SystemBarTintManager created below
            // paints their colour.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // The window flags are added before the layout is set.
        setContentView(R.layout.activity_main);

        loginText = (TextView) findViewById(R.id.btn_login);
        avatarView = (ImageView) findViewById(R.id.iv_head);
        nameView = (TextView) findViewById(R.id.tv_name);
        pointsView = (TextView) findViewById(R.id.tv_points);
        settingsButton = (ImageButton) findViewById(R.id.btn_navigation);
        settingsButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        userInfoLayout = (RelativeLayout) findViewById(R.id.rl_user_info);
        userInfoLayout.setOnClickListener(this);
        // Network type 0 is treated as offline: a toast replaces the sync dialog, and
        // loadingDialog stays unset.
        if (SystemUtils.getNetworkType(this) != 0) {
            loadingDialog = BaseDialog.showMessageDialog(this, "同步信息中");
        } else {
            AppUtils.showToast("没有网络， 无法获得最新信息！");
        }

        // Created after setContentView; the menu methods need it for tinting.
        statusBarHelper = new SystemBarTintManager(this);

        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setNavigationBarTintEnabled(true);
        // Posted once per content load and not removed in onPause, unlike 124.
        handler.sendEmptyMessageDelayed(125, 30000);
    }

    Dialog loadingDialog;

    protected void fetchUserInfo() {

        // Offline, the user profile is not requested at all.
        if (SystemUtils.getNetworkType(this) != 0) {
            Thread getUserInfoThread = new Thread(new UserInfoFetchTask(this));

            getUserInfoThread.start();
        }
    }

    protected void fetchOrgId() {
        // The org id lookup runs on the shared executor, unlike the raw threads above.
        TaskExecutor.getInstance().execute(new OrgIdFetchTask(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for code 1 react; the cached header is reloaded when the "isupdate" flag is
        // set.
        if (requestCode == loginRequestCode) {
            boolean updated = PrefsUtils.getBoolean(AppUtils.getContext(), "isupdate", false);
            if (updated) {
                loadCachedUser();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head:
                // 打开侧边栏
                fetchTimebank();
                showSideMenu();
                break;
            case R.id.btn_login:
                // A plain start without a result, so onActivityResult does not see this login.
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                break;
            case R.id.rl_user_info:
                if (userToken != null && !userToken.equals("0")) {
                    Intent intent = new Intent(AppUtils.getContext(), DetailActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.btn_navigation: // 取消侧边栏
                hideSideMenu();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service given by the base class's getStepService when this screen is
        // destroyed.
        stopService(getStepService());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //跳转界面
        AppCenterItem item = gridItems.get(position);
        // Items without an activity class are ignored.
        if (item.activityClass != null) {
            startActivity(new Intent(MainActivity.this, item.activityClass));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back never reaches super.onKeyDown; handleBack decides what happens instead.
                handleBack();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying "main_page" true closes the side menu when this activity is brought
        // back to the front.
        boolean isMainPage = intent.getBooleanExtra("main_page", false);
        if (isMainPage) {
            hideSideMenu();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending 20 s message so it doesn't fire while paused; onResume posts it
        // again.
        handler.removeMessages(124);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached profile is drawn first; refreshLoginState may then hide the name and points
        // if signed out.
        loadCachedUser();
        refreshLoginState();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        boolean remoteLogin = PrefsUtils.getBoolean(this, "remote_login", false);
        // The flag is read and cleared before the check, so the forced-logout toast appears once
        // per flag.
        PrefsUtils.putBoolean(AppUtils.getContext(), "remote_login", false);
        if (remoteLogin) {
            AppUtils.showToast("您已在别处登录，被迫下线");
        }
    }
}
