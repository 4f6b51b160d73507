/*
 * Builds and caches the app's menus. Each AppCenterItem pairs an Activity class to open with a
 * title string resource and an icon drawable resource. Each static getter fills its own static
 * list on the first call, mixing built-in activities with classes that ActivityLoader looks up by
 * name, and returns the same list on later calls. The getters are synchronized on the class, so
 * two first calls cannot fill one list twice. Callers receive the cached list itself, so any
 * change they make is seen by every later caller.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.HonorActivity;
import com.pelsatro.volunteer.MessageIndActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.SettingsActivity;
import com.pelsatro.volunteer.ToDayWelfareActivity;
import com.pelsatro.volunteer.concurrent.ActivityLoader;
import com.pelsatro.volunteer.concurrent.PluginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from the private constructor, so the four getters are the only places items
 * are made.
 */
public class AppCenterItem {
    /**
     * May be null: the last three welfare entries are built without a class.
     */
    public Class<?> activityClass;
    public int iconResId;
    public int titleResId;
    /**
     * A non-empty list counts as already built. The emptiness check, not a flag, decides whether a
     * getter fills it.
     */
    private static List<AppCenterItem> mainItems = new ArrayList<AppCenterItem>();
    private static List<AppCenterItem> myItems = new ArrayList<AppCenterItem>();
    private static List<AppCenterItem> welfareItems = new ArrayList<AppCenterItem>();
    private static List<AppCenterItem> optionalItems = new ArrayList<AppCenterItem>();

    private AppCenterItem(Class<?> activityClass, int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.activityClass = activityClass;
        this.iconResId = iconResId;
    }

    /**
     * Adds three items on every first call, so this list is filled once. The time bank class is
     * looked up by name rather than referenced directly.
     */
    public synchronized static List<AppCenterItem> getMainItems() {
        if (mainItems.size() > 0) {
            return mainItems;
        }
        Class<?> timeBankClass = ActivityLoader.loadActivityClass("timebank.MyTimeBankActivity");
        mainItems.add(new AppCenterItem(timeBankClass, R.string.time_bank, R.drawable.time_bank));
        mainItems.add(new AppCenterItem(WelfareCenterActivity.class, R.string.public_welfare, R.drawable.ic_love));
        mainItems.add(new AppCenterItem(RunActivity.class, R.string.birthday_run, R.drawable.birthday_run));

        return mainItems;
    }

    // Adds the item described by a plugin only if it supplies a class, a title and an icon
    private static void addOptionalItem(String name) {
        // A null PluginInfo adds nothing. Below, title and icon ids of 0 are treated as absent.
        PluginInfo plugin = ActivityLoader.loadPluginInfo(name);
        if (plugin == null)
            return;
        Class<?> cls = plugin.getActivityClass();
        int title = plugin.getTitleResId();
        int icon = plugin.getIconResId();
        if ((cls == null) || (title == 0) || (icon == 0))
            return;
        optionalItems.add(new AppCenterItem(cls, title, icon));
    }

    /**
     * The actnotify.MyActivities and timebank.MyTimeBankActivity entries appear only when their
     * classes load. The six built-in entries always follow in fixed order, so the list is never
     * empty and is built once. Example: with neither plugin found, the list starts with the honor
     * entry and holds six items; with both found it holds eight.
     */
    public synchronized static List<AppCenterItem> getMyItems() {
        if (myItems.size() > 0) {
            return myItems;
        }
        // The one variable is reused for each lookup, so each null check must directly follow its
        // own loadActivityClass call.
        Class<?> pluginClass;
        pluginClass = ActivityLoader.loadActivityClass("actnotify.MyActivities");
        if (pluginClass != null) {
            myItems.add(new AppCenterItem(pluginClass, R.string.app_no_reply, R.drawable.ic_run_act));
        }
        myItems.add(new AppCenterItem(HonorActivity.class, R.string.menu_name4, R.drawable.honar));
        pluginClass = ActivityLoader.loadActivityClass("timebank.MyTimeBankActivity");
        if (pluginClass != null)
            myItems.add(new AppCenterItem(pluginClass, R.string.time_bank,
                    R.drawable.time_bank));
        myItems.add(new AppCenterItem(MyWelfareActivity.class,
                R.string.public_welfare, R.drawable.ic_love));
        myItems.add(new AppCenterItem(MyRunActActivity.class,
                R.string.birthday_run, R.drawable.birthday_run));
        myItems.add(new AppCenterItem(AppCenterActivity.class,
                R.string.app_center, R.drawable.ic_app_center));
        myItems.add(new AppCenterItem(MessageIndActivity.class,
                R.string.message_ind, R.drawable.ic_message_ind));
        myItems.add(new AppCenterItem(SettingsActivity.class,
                R.string.settings, R.drawable.ic_setting));

        return myItems;
    }

    /**
     * Menu order is the add order. Fixed entries and plugin entries interleave, and a missing
     * plugin drops its slot, so later entries move up one place.
     */
    public synchronized static List<AppCenterItem> getWelfareItems() {
        if (welfareItems.size() > 0) {
            return welfareItems;
        }
        Class<?> pluginClass;
        welfareItems.add(new AppCenterItem(ToDayWelfareActivity.class, R.string.toDayWelfare, R.drawable.nav_win_none));

        pluginClass = ActivityLoader.loadActivityClass("assdetail.AssDetailActivity");
        if (pluginClass != null)
            welfareItems.add(new AppCenterItem(pluginClass, R.string.tip3, R.drawable.ic_service));
        pluginClass = ActivityLoader.loadActivityClass("news.NewsActivity");
        if (pluginClass != null)
            welfareItems.add(new AppCenterItem(pluginClass, R.string.news, R.drawable.ic_news));

        pluginClass = ActivityLoader.loadActivityClass("actnotify.ActNotifyActivity");
        if (pluginClass != null) {
            welfareItems.add(new AppCenterItem(pluginClass, R.string.act_notify, R.drawable.ic_act_notify));
        }
        pluginClass = ActivityLoader.loadActivityClass("vhome.VolunteerHomeActivity");
        if (pluginClass != null)
            welfareItems.add(new AppCenterItem(pluginClass, R.string.homeapp_vhome, R.drawable.nav_mes_none));
        pluginClass = ActivityLoader.loadActivityClass("finance.FinanceActivity");
        if (pluginClass != null)
            welfareItems.add(new AppCenterItem(pluginClass, R.string.finance, R.drawable.nav_gold_none));
        welfareItems.add(new AppCenterItem(RunActivity.class, R.string.birth_day_run, R.drawable.nav_run_none));
        welfareItems.add(new AppCenterItem(WelfareCenterActivity.class, R.string.function_welfare, R.drawable.main_logo_none));

        // The time bank class appears here a second time, under a different title and icon than in
        // the main and personal menus.
        pluginClass = ActivityLoader.loadActivityClass("timebank.MyTimeBankActivity");
        if (pluginClass != null)
            welfareItems.add(new AppCenterItem(pluginClass, R.string.lottery, R.drawable.nav_lottery_none));


        // These three entries have no activity class, so any code that opens activityClass must
        // handle null for them.
        welfareItems.add(new AppCenterItem(null, R.string.myFavorite, R.drawable.nav_love));

        welfareItems.add(new AppCenterItem(null, R.string.myOrder, R.drawable.nav_indent_none));

        welfareItems.add(new AppCenterItem(null, R.string.homeapp_gpeople, R.drawable.nav_ind_none));

        return welfareItems;
    }

    /**
     * Unlike the other getters, this one can stay empty. If no plugin passes addOptionalItem's
     * checks, every call repeats all four lookups.
     */
    public synchronized static List<AppCenterItem> getOptionalItems() {
        if (optionalItems.size() > 0) {
            return optionalItems;
        }
        // Names are tried in this order, and each adds at most one item.
        addOptionalItem("assdetail.AssDetailActivity");
        addOptionalItem("actnotify.ActNotifyActivity");
        addOptionalItem("news.NewsActivity");
        addOptionalItem("vhome.VolunteerHomeActivity");
        return optionalItems;
    }
}
