/*
 * Reads and writes app settings and the signed-in user's data in one SharedPreferences file named
 * config. The file handle is cached in the static prefs on first use, from whichever context is
 * passed. Every getter and setter initializes it the same way, so later context arguments are not
 * used once it is set. Setters commit synchronously, and the put methods only forward to the set
 * methods.
 */
package com.pelsatro.volunteer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetUserInfoBean;

import com.base.lib.log.Logger;

public class PrefsUtils {

    public static GetUserInfoBean getUserInfo(Context context) {
        GetUserInfoBean bean = null;
        // Reads through AppUtils.getContext() rather than the context argument; the stored value
        // is the user bean as JSON.
        String info = getString(AppUtils.getContext(), "usermessage", null);
        if (!TextUtils.isEmpty(info)) {
            bean = JsonUtil.fromJson(info, GetUserInfoBean.class);
        }

        // A missing key, an empty value or unparsable JSON all end up here with a null bean.
        if (bean == null) {
            Logger.debug("no user info, exit!");
        }
        return bean;
    }

    public static String getUserType(Context context) {
        GetUserInfoBean bean = getUserInfo(context);
        // Callers get 0 when no user info is stored.
        return bean != null ? bean.usertype : "0";
    }

    public static String getUserRelationId() {
        GetUserInfoBean bean = getUserInfo(AppUtils.getContext());
        return bean != null ? bean.userrelationid : "0";
    }

    public static String getUserId(Context context) {
        // Reads the user_id key directly, which is a different value from the one the no-argument
        // getUserId returns.
        return getString(context, "user_id", "0");
    }

    public static String getUserId() {
        // Returns the userrelationid from the stored bean, not the user_id key.
        return getUserRelationId();
    }

    public static void clear(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        // Removes every key in the config file, including the stored user info and the cached
        // package name.
        prefs.edit().clear().commit();
    }

    public static void setInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static void setString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        setInt(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        setString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    public static void put(Context context, String key, Object value) {
        // Booleans and Integers get their own typed setters. Anything else, including null, is
        // cast to String, so any other type throws ClassCastException.
        if (value instanceof Boolean) {
            setBoolean(context, key, (Boolean) value);
        } else if (value instanceof Integer) {
            setInt(context, key, (Integer) value);
        } else {
            setString(context, key, (String) value);
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defValue);
    }

    public static String getVolunteers(Context context) {
        return getString(context, "volunteers", "0");
    }

    public static String getString(Context context, String key, String defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defValue);
    }

    public static void setAssUserId(Context context, String userid) {
        setString(context, "ass_userid", userid);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defValue);
    }

    public static String getAssUserId(Context context) {
        return getString(context, "ass_userid", "0");
    }

    public static void setAssName(Context context, String name) {
        setString(context, "ass_name", name);
    }

    public static String getAssName(Context context) {
        return getString(context, "ass_name", "");
    }

    /**
     * Set lazily on first access and reused for the rest of the process.
     */
    private static SharedPreferences prefs;
    private static final String PREF_NAME = "config";

    public static String getOrCachePackageName(Context context) {
        // The package name is stored on the first call and read from the file afterwards. clear
        // removes it, so the next call stores it again.
        String packageName = PrefsUtils.getString(context, "package_name", "");
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
            PrefsUtils.setString(context, "package_name", packageName);
        }

        return packageName;
    }
}
