/*
 * Tabbed main screen: a ViewPager with the home and user-center fragments, switched by a
 * RadioGroup. initListeners resolves the organisation id from the signed-in user, a stored org id,
 * or a lookup by WebView user agent answered in onLocalId and onServerId. applyUserId then saves
 * the id and starts the volunteer-count, org-message and category loads. onResume reruns
 * initListeners when the id changed or after 10 s, checkHotActivities sets the "runacthot" flag
 * from the market endpoint, and activity results go to both fragments.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.pelsatro.volunteer.base.BaseInflateFragment;
import com.pelsatro.volunteer.base.FragmentFactory;
import com.pelsatro.volunteer.bean.RunListBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.home.HomeFragment;
import com.pelsatro.volunteer.home.UserCenterFragment;
import com.pelsatro.volunteer.net.CategoryApi;
import com.pelsatro.volunteer.net.CreatorIdCallback;
import com.pelsatro.volunteer.net.OrgApi;
import com.pelsatro.volunteer.util.AppInfoHelper;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewMainActivity extends BaseActivity implements CreatorIdCallback {

    private HomeFragment homeFragment;
    private UserCenterFragment userCenterFragment;
    /**
     * checkHotActivities posts an empty parameter list to this address.
     */
    private String marketUrl = "http://www.volunteer-service.example/m.php/marketingtask/effectivemarket";
    private RadioGroup tabGroup;
    CustomViewPager viewPager;

    /**
     * "0" means no organisation yet; cachedUserId holds the signed-in user id from preferences.
     */
    String userId = "0";
    String cachedUserId;

    /**
     * Stamped by fetchOrgMessage; 0 until the first org fetch, which forces initListeners on the
     * first resume.
     */
    private long lastSyncTime = 0;

    public static SparseArray<BaseInflateFragment> fragmentRegistry = new SparseArray<>();


    /**
     * Filled in loadContentView with the home fragment class first and the user-center class
     * second.
     */
    List<Class> fragmentClasses = new ArrayList<>();


    private void applyUserId(String id) {
        // Saves the id under "ass_userid", then starts three independent loads: volunteer count,
        // org message and category preload.
        userId = id;
        PrefsUtils.putString(AppUtils.getContext(), "ass_userid", userId);
        fetchVolunteerCount();
        fetchOrgMessage();
        preloadCategories();
    }

    private void goHome() {
        // Back brings up the launcher; this activity stays in its task instead of finishing.
        Intent home = new Intent(Intent.ACTION_MAIN, null);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }


    final void preloadCategories() {
        // Results go to a MainCategoryCallback that holds this activity.
        CategoryApi.loadCategoriesAsync(
                new MainCategoryCallback(this),
                20);
    }

    final void fetchOrgMessage() {
        // Stamped before the thread starts, so the throttle in onResume counts from the request.
        lastSyncTime = System.currentTimeMillis();
        Thread getAssInfoThread = new Thread(new FetchOrgMessageRunnable(this));
        getAssInfoThread.start();
    }


    private String getUserAgent() {
        // A throwaway WebView is created only to read its default user agent and is destroyed at
        // once; it must be created on the UI thread.
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        webView.destroy();
        return userAgent;
    }


    private void fetchActCount() {
        // Skipped while the org id is empty or "0"; the async lookups may not have set it yet.
        if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {

            Thread getActCountThread = new FetchActCountThread(this);
            getActCountThread.start();
        }
    }

    private void fetchNewsCount() {
        Thread checkNewsThread = new FetchNewsCountThread(this);
        checkNewsThread.start();
    }

    final void fetchVolunteerCount() {
        // A new thread per call, so overlapping calls run side by side.
        Thread getVoluntCountThread = new Thread(new FetchVolunteerCountRunnable(this));
        getVoluntCountThread.start();
    }

    @Override
    public void onLocalId(String id) {
        // A valid local id is saved as the origin id and applied; otherwise the server lookup runs
        // with this activity as callback.
        if (!TextUtils.isEmpty(id) && !id.equals("0")) {

            AppInfoHelper.setOrginId(id);
            applyUserId(id);
        } else {
            OrgApi.fetchCreatorId(this);
        }
    }

    @Override
    protected void initListeners() {
        // Re-read on every run, so a sign-in since the last run changes the branch below.
        cachedUserId = PrefsUtils.getUserId(this);

        // The creator id is always requested through NewMainCallback, besides the branch below.
        OrgApi.fetchCreatorId(new NewMainCallback(this));

        String ori = AppInfoHelper.getOrgId();
        // A signed-in user wins over a stored org id; with neither, the id is looked up by user
        // agent.
        if (!cachedUserId.equals("0")) {
            fetchUserInfo();
            fetchAssUserId();
        } else if (!TextUtils.isEmpty(ori) && !ori.equals("0")) {
            applyUserId(ori);
        } else {
            OrgApi.fetchCreatorIdLocal(this, getUserAgent());
        }
        fetchActCount();
        fetchNewsCount();
    }


    @Override
    public void onServerId(String id) {
        // Without a server id, the org id of the signed-in user is looked up instead.
        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
            // A valid server id is saved as the creator id, not the origin id, before the same
            // applyUserId path.
            AppInfoHelper.setCreatorId(id);
            applyUserId(id);
        } else {
            fetchAssUserId();
        }
    }

    @Override
    protected void initData() {
        // Tint colour 0 is fully transparent ARGB, so the status bar shows the content behind it.
        mTintManager.setTintColor(0);
        viewPager = (CustomViewPager) findViewById(R.id.vp_fragment);
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        //设置ViewPager的数据源适配器
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));

        // Tab changes are handled by MainTabCheckListener; the pager starts on page 0.
        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
        viewPager.setCurrentItem(0);

        // onActivityResult calls both without a null check; the factory creates them here and the
        // adapter later hands out the same instances.
        homeFragment = (HomeFragment) FragmentFactory.getFragment(0);
        userCenterFragment = (UserCenterFragment) FragmentFactory.getFragment(1);

    }

    @Override
    protected void loadContentView() {
        // The fragment classes are registered in page order right after the layout is set.
        setContentView(R.layout.activity_new_main);
        fragmentClasses.add(HomeFragment.class);
        fragmentClasses.add(UserCenterFragment.class);
    }

    protected void fetchUserInfo() {
        // Offline, the user profile is not requested.
        if (SystemUtils.getNetworkType(this) != 0) {
            TaskExecutor.getInstance().execute(new FetchUserInfoRunnable(this));
        }
    }

    protected void fetchAssUserId() {
        // Runs on the shared executor; onServerId also falls back to it.
        TaskExecutor.getInstance().execute(new FetchAssUserIdRunnable(this));
    }

    public void checkHotActivities() {
        // HttpUtils.post returns the response body directly, so this method blocks its caller.
        String hotActivities = HttpUtils.post(marketUrl, new ArrayList());

        // An empty response clears "runacthot"; a non-empty response that parses to no entries
        // leaves the flag as it was.
        if (!TextUtils.isEmpty(hotActivities)) {
            List<RunListBean> list = JsonUtil.fromJsonList(hotActivities, new RunListTypeToken(NewMainActivity.this).getType());

            if (list != null && list.size() > 0) {
                // Only the first entry decides. When compareDateStrings returns anything but -1 the flag
                // is set; otherwise it keeps its previous value.
                String enddate = list.get(0).enddate;
                int result = DateUtils.compareDateStrings(DateUtils.getCurrentDateTime(), DateUtils.formatTimestampDateTime(enddate));
                if (result != -1) {
                    PrefsUtils.putBoolean(AppUtils.getContext(), "runacthot", true);

                }
            }
        } else {
            PrefsUtils.putBoolean(AppUtils.getContext(), "runacthot", false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are not forwarded; otherwise both fragments get every result and
        // filter by request code themselves.
        if (data != null) {
            homeFragment.handleActivityResult(requestCode, resultCode, data);
            userCenterFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(getStepService());
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back never reaches super.onKeyDown; it always goes to the launcher.
                goHome();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The old org id is kept so a change can be detected after it is reloaded from
        // preferences.
        String old = userId;
        cachedUserId = PrefsUtils.getUserId(AppUtils.getContext());
        userId = PrefsUtils.getAssUserId(AppUtils.getContext());

        long diff = System.currentTimeMillis() - lastSyncTime;
        // Reinitializes when the stored org id changed or more than 10 s passed since fetchOrgMessage;
        // lastSyncTime starts at 0, so the first resume always does.
        if (!PrefsUtils.getAssUserId(this).equals(old) || diff > 10000) {
            initListeners();
        }
        // 被迫下线的提示只显示一次
        boolean remoteLogin = PrefsUtils.getBoolean(this, "remote_login", false);
        // The flag is cleared before the check, so the toast is shown once per flag.
        PrefsUtils.putBoolean(AppUtils.getContext(), "remote_login", false);
        if (remoteLogin) {
            AppUtils.showToast("您已在别处登录，被迫下线");
        }
    }

}
