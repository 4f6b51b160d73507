/*
 * Plain public-field record for an activity's view statistics, latest message, and one person's
 * name, phone, avatar and organization.
 */
package com.pelsatro.volunteer.bean;

public class ActLastInviterBean {
	public String viewtimes;//活动被浏览数
	public String lastviewtime;
	public String invitemsg;//最新留言
	public String lastviewaddr;//最近被浏览地址
	public String orgname;//组织名称
	public String phone;
	public String truename;
	public String face;//头像
}
