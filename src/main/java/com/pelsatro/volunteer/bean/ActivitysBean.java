/*
 * Mutable String-only record of an activity's core listing fields: ids, title, time span, address,
 * member counts, picture and region. It can be built empty and filled through setters, or built in
 * one step with the twelve-argument constructor. Getters hand back the stored references
 * unchanged. Unlike ActivitiesInfo, it carries no organization, recommendation or join-deadline
 * data.
 */
package com.pelsatro.volunteer.bean;

public class ActivitysBean {
	
	private String actid ;
	private String userid ;
	private String title ;
	private String starttime ;
	private String endtime ;
	private String address ;
	private String needmembers ;
	private String joincount ;
	private String pic ;
	private String province ;
	private String city ;
	private String area ;
	
	/**
	 * Leaves every field null until the matching setter is called.
	 */
	public ActivitysBean() {
		super();
	}

	/**
	 * Arguments are positional and all Strings. Swapping two, such as starttime and endtime or
	 * needmembers and joincount, still compiles and silently stores values under the wrong field.
	 */
	public ActivitysBean(String actid, String userid, String title,
			String starttime, String endtime, String address,
			String needmembers, String joincount, String pic, String province,
			String city, String area) {
		super();
		this.actid = actid;
		this.userid = userid;
		this.title = title;
		this.starttime = starttime;
		this.endtime = endtime;
		this.address = address;
		this.needmembers = needmembers;
		this.joincount = joincount;
		this.pic = pic;
		this.province = province;
		this.city = city;
		this.area = area;
	}

	public String getActid() {
		return actid;
	}

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getJoincount() {
		return joincount;
	}

	public String getNeedmembers() {
		return needmembers;
	}

	public String getPic() {
		return pic;
	}

	public String getProvince() {
		return province;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getTitle() {
		return title;
	}

	public String getUserid() {
		return userid;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setJoincount(String joincount) {
		this.joincount = joincount;
	}

	public void setNeedmembers(String needmembers) {
		this.needmembers = needmembers;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	

}
