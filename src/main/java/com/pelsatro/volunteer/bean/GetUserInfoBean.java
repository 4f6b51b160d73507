/*
 * Public-field record mirroring a full user profile: identity, contact and social handles, region,
 * session id, login and registration times, relation and code fields, profile text and time-bank
 * values. Every field is text except status, which is an int as in the sample payload.
 */
package com.pelsatro.volunteer.bean;

public class GetUserInfoBean {
	/**
	 * {"userid":"2","truename":"...","usertype":"0","sex":"\u7537",
	 * "orgname":"","phone":"","tel":"","qq":"","wechat":"","weibo":"",
	 * "address":"","area":"","city":"","province":"","face":"",
	 * "sessionid":"","last_login_time":"1464237870","reg_time":"1464236647",
	 * "top_userid":"0","fieldsid":"0","status":0,"userrelationid":"denglu",
	 * "cardnumber":"","user_code":"0000","pwd":"YOUR_PASSWORD",
	 * "profile":"...","timebank":"0","pwdtimebank":"0"}
	 **/
	public String userid;
	public String truename;
	public String usertype;
	public String sex;
	public String orgname;
	public String phone;
	public String tel;
	public String qq;
	public String wechat;
	public String weibo;
	public String address;
	public String area;
	public String city;
	public String province;
	public String face;
	public String sessionid;
	/**
	 * Kept as the raw string from the payload; no conversion happens here.
	 */
	public String last_login_time;
	public String reg_time;
	public String top_userid;
	public String fieldsid;
	/**
	 * Defaults to 0 when absent, so an unset value cannot be told apart from a real 0.
	 */
	public int status;
	public String userrelationid;//登陆方式
	public String cardnumber;
	public String user_code;
	public String pwd;
	public String profile;
	public String timebank;
	public String pwdtimebank;
}
