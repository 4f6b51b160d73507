/*
 * Public-field record of a person's profile: avatar, phone numbers, time-bank value, name, id,
 * status and organization.
 */
package com.pelsatro.volunteer.bean;

public class GetPeopleInfoBean {

	public String face;
	public String phone;
	public String timebank;
	public String truename;
	public String userid;
	public String status;
	public String orgname;
	public String tel;
	/**
	 * Lists every field by name in declaration order; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "GetPeopleInfoBean [face=" + face + ", phone=" + phone
				+ ", timebank=" + timebank + ", truename=" + truename
				+ ", userid=" + userid + ", status=" + status + ", orgname="
				+ orgname + ", tel=" + tel + "]";
	}
	
	
}
