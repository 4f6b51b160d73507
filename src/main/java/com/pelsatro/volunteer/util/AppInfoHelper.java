/*
 * Keeps three publisher-related ids in the "appinfo" shared preferences and inspects installed
 * packages through the PackageManager. The static setters write only non-empty values and commit
 * each one synchronously. The getters return "0" when nothing has been stored. The instance
 * methods list non-system packages and search that list for a Weibo client.
 */
package com.pelsatro.volunteer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelsatro.volunteer.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AppInfoHelper {
    /**
     * Created once when the class loads, from BaseApplication.getInstance(). Every static setter
     * shares the single editor below.
     */
    private static SharedPreferences appPrefs = BaseApplication.getInstance().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
    private static SharedPreferences.Editor appEditor = appPrefs.edit();
    
    private Context context;
    private PackageManager packageManager;

    public AppInfoHelper(Context ctx) {
    	context = ctx;
    	packageManager = ctx.getPackageManager();
    }
    
    /**
     * 设置发布人所属供应商的子账号id
     * @param orginId id
     */
    public static void setOrginId(String orginId) {
    	// Null or empty ids are ignored, so this setter can replace a stored id but never clear
    	// it.
    	if (!TextUtils.isEmpty(orginId)) {
            appEditor.putString("orginid", orginId).commit();

    	}
    }

    /**
     * 得到发布人所属供应商的子账号id
     * @return string id
     */
    public static String getOrginId() {
        return appPrefs.getString("orginid", "0");
    }
    
    /**
     * 设置发布人id
     * @param creatorId id
     */
    public static void setCreatorId(String creatorId) {
    	if (!TextUtils.isEmpty(creatorId)) {
            appEditor.putString("creatorid", creatorId).commit();

    	}
    }

    /**
     * 得到发布人id
     * @return string id
     */
    public static String getCreatorId() {
        return appPrefs.getString("creatorid", "0");
    }
    
    /**
     * 保存orgid
     * @param gorgId id
     */
    public static void setOrgId(String gorgId) {
    	if (!TextUtils.isEmpty(gorgId)) {
            appEditor.putString("orgid", gorgId).commit();

    	}
    }
    
    /**
     * 读取orgid
     * @return string id
     */
    public static String getOrgId() {
        return appPrefs.getString("orgid", "0");
    }
    
    public String getPackageName() {
    	String name = "";
    	try {
    		// Any failure in the lookup is caught and leaves the empty string as the result.
    		name = packageManager.getPackageInfo(context.getPackageName(), 0).packageName;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return name;
    }
    
    public List<String> getUserPackageNames() {
    	List<String> list = new ArrayList<String>();
    	List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
    	for (int i = 0; i < packageInfoList.size(); i++)
    	{
    	    PackageInfo pi = packageInfoList.get(i);
    	    // A package counts as user-installed when its FLAG_SYSTEM bit is clear; when that bit
    	    // is set the AND is non-zero and the package is skipped.
    	    if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
    	    {
    	    	list.add(pi.packageName);
    	    }
    	}
    	
    	return list;
    }
    
    public boolean hasWeiboInstalled() {
    	List<String> list = getUserPackageNames();
    	if (list != null) {
    		for (String s : list) {
    			if ("com.sina.weibo".equals(s) || "com.sina.weibog3".equals(s)) {
    				return true;
    			}
    		}
    	}
    	return false;
    }
}
