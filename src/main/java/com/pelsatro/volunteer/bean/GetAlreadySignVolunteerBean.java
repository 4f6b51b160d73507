/*
 * Record of one volunteer's sign-up for an activity: the ids involved, dates, two type codes,
 * coordinates, and the volunteer's phone, name and avatar. Fields are public and also wrapped in
 * getter/setter pairs, so code may touch them either way with the same effect. The only
 * constructor takes every value except status. An instance therefore starts with status null until
 * something assigns it directly.
 */
package com.pelsatro.volunteer.bean;

public class GetAlreadySignVolunteerBean {

	public String actid;
	public String userid;
	public String adddate;
	public String signdate;
	public String atype;
	public String stype;
	public String suserid;
	public String coordinatex;
	public String coordinatey;
	public String phone;//志愿者手机
	public String truename;//志愿者名字
	public String face;//志愿者头像
	/**
	 * No accessor exists for this field, so it is reachable only by direct field access.
	 */
	public String status;
	/**
	 * There is no no-argument constructor, so every instance is created with all twelve values,
	 * any of which may be null. Order matters, since every argument is a String and a swap still
	 * compiles.
	 */
	public GetAlreadySignVolunteerBean(String actid, String userid,
			String adddate, String signdate, String atype, String stype,
			String suserid, String coordinatex, String coordinatey,
			String phone, String truename, String face) {
		super();
		this.actid = actid;
		this.userid = userid;
		this.adddate = adddate;
		this.signdate = signdate;
		this.atype = atype;
		this.stype = stype;
		this.suserid = suserid;
		this.coordinatex = coordinatex;
		this.coordinatey = coordinatey;
		this.phone = phone;
		this.truename = truename;
		this.face = face;
	}
	public String getActid() {
		return actid;
	}
	public String getAdddate() {
		return adddate;
	}
	public String getAtype() {
		return atype;
	}
	public String getCoordinatex() {
		return coordinatex;
	}
	public String getCoordinatey() {
		return coordinatey;
	}
	public String getFace() {
		return face;
	}
	public String getPhone() {
		return phone;
	}
	public String getSigndate() {
		return signdate;
	}
	public String getStype() {
		return stype;
	}
	public String getSuserid() {
		return suserid;
	}
	public String getTruename() {
		return truename;
	}
	public String getUserid() {
		return userid;
	}
	public void setActid(String actid) {
		this.actid = actid;
	}
	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}
	public void setAtype(String atype) {
		this.atype = atype;
	}
	public void setCoordinatex(String coordinatex) {
		this.coordinatex = coordinatex;
	}
	public void setCoordinatey(String coordinatey) {
		this.coordinatey = coordinatey;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSigndate(String signdate) {
		this.signdate = signdate;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public void setSuserid(String suserid) {
		this.suserid = suserid;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
	
}
