/*
 * Public-field record for one team; allowid holds ids as comma-separated text, possibly with a
 * trailing comma.
 */
package com.pelsatro.volunteer.bean;

public class CropsBean {
	//{"corpsid":"79","corpsname":"￥","corpsuid":"26","corpsstate":"3","createusername":"admin","allowid":"60,70,","count":"0"}]]
	public String corpsid;
	public String corpsname;
	public String corpsuid;
	public String corpsstate;
	public String createusername;
	public String allowid;
	
}
