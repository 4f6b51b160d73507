/*
 * Mutable holder for one activity's listing data, kept behind getter/setter pairs. Every value is
 * a String, including times, counts and flags. No method converts or checks a value: each getter
 * returns exactly what its setter last stored, or null if it was never set. The join-end time is
 * reached only through the Stoptime accessor pair, so code that looks for getJoinendtime will not
 * find one.
 */
package com.pelsatro.volunteer.bean;

public class ActivitiesInfo {
	
	
	private String title ;		
	private String userid ;		
	private String starttime ;		
	private String endtime ;		
	private String city ;		
	private String gtime ;	
	private String address ;	
	private String pic ;	
	/**
	 * Counts are kept as text, so callers must parse them before comparing; an empty or
	 * non-numeric string is stored unchanged.
	 */
	private String needmembers ;	
	private String joincount ;	
	private String isdel ;	
	private String orgname ;	
	private String signdate ;	
	private String recommend ;	
	/**
	 * Read and written only through getStoptime/setStoptime, not through accessors named after the
	 * field.
	 */
	private String joinendtime ;	
	private String actid ;	
	private String province ;
	private String area ;
	
	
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
	public String getGtime() {
		return gtime;
	}
	public String getIsdel() {
		return isdel;
	}
	public String getJoincount() {
		return joincount;
	}
	public String getNeedmembers() {
		return needmembers;
	}
	public String getOrgname() {
		return orgname;
	}
	public String getPic() {
		return pic;
	}
	public String getProvince() {
		return province;
	}
	public String getRecommend() {
		return recommend;
	}
	public String getSigndate() {
		return signdate;
	}
	public String getStarttime() {
		return starttime;
	}
	/**
	 * Returns joinendtime; under JavaBeans naming this getter defines a property called stoptime,
	 * not joinendtime.
	 */
	public String getStoptime() {
		return joinendtime;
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
	public void setGtime(String gtime) {
		this.gtime = gtime;
	}
	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}
	public void setJoincount(String joincount) {
		this.joincount = joincount;
	}
	public void setNeedmembers(String needmembers) {
		this.needmembers = needmembers;
	}
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public void setSigndate(String signdate) {
		this.signdate = signdate;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	/**
	 * The parameter is named joinendtime, but the value lands under the stoptime accessor pair and
	 * overwrites any earlier value.
	 */
	public void setStoptime(String joinendtime) {
		this.joinendtime = joinendtime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
