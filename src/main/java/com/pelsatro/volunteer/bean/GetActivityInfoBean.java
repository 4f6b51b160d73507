/*
 * Public-field record for full activity details, including coordinates, content and join deadline;
 * everything is text except signdate.
 */
package com.pelsatro.volunteer.bean;

public class GetActivityInfoBean {

	public String actid;
	public String userid;
	public String title;
	public String starttime;
	public String endtime;
	public String address;
	public String pic;
	public String isdel;//0 不管怎么样，都不显示； 1 报名结束后显示
	public String classid;
	public String needmembers;
	public String joincount;
	public String area;
	public String province;
	public String city;
	public String orgname;
	/**
	 * Unlike the other fields this is a long, so it defaults to 0 rather than null when unset.
	 */
	public long signdate;
	public String gtime;
	public String coordinateX;
	public String coordinateY;
	public String joinendtime;
	public String recommend;
	public String content;
	public String adddate;
	
	

}
