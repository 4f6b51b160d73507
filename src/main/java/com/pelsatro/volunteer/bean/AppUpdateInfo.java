/*
 * Public-field record describing an app release: download location, package, numeric version code
 * and name, level and creation time.
 */
package com.pelsatro.volunteer.bean;

public class AppUpdateInfo {
	
	public int id;
	public String downloadurl;
	public String packagename;
	public int userid;
	public int versioncode;
	public String versionname;
	public int level;
	public String createtime;
	public String others;

}
