/*
 * Profile holder for a user's avatar, phone, time-bank value, name, id, sex and region, with
 * private fields behind getter/setter pairs. Instances come only from the nine-argument
 * constructor, whose positional String arguments must follow the declared order. servicetarget is
 * the exception: it is public, has no accessor, is not set by the constructor and is left out of
 * toString.
 */
package com.pelsatro.volunteer.bean;

public class UserInfo {

	private String face;
	private String phone;
	private String timebank;
	private String truename;
	private String userid;
	private String sex;
	private String province;
	private String city;
	private String area;
	/**
	 * Starts null on every instance until assigned directly.
	 */
	public String servicetarget;
	
	public UserInfo(String face, String phone, String timebank,
			String truename, String userid, String sex, String province,
			String city, String area) {
		super();
		this.face = face;
		this.phone = phone;
		this.timebank = timebank;
		this.truename = truename;
		this.userid = userid;
		this.sex = sex;
		this.province = province;
		this.city = city;
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public String getFace() {
		return face;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getSex() {
		return sex;
	}

	public String getTimebank() {
		return timebank;
	}

	public String getTruename() {
		return truename;
	}

	public String getUserid() {
		return userid;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTimebank(String timebank) {
		this.timebank = timebank;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * A null field prints as the text null; servicetarget never appears in the output.
	 */
	@Override
	public String toString() {
		return "UserInfo [face=" + face + ", phone=" + phone + ", timebank="
				+ timebank + ", truename=" + truename + ", userid=" + userid
				+ ", sex=" + sex + ", province=" + province + ", city=" + city
				+ ", area=" + area + "]";
	}
	
	
}
