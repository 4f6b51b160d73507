package com.pelsatro.volunteer.bean;

/**
 * 被赞新闻获得的金额
 */
public class YiBeiBean {

	//本期金额
	public String currentsumyibei;
//	用户时间银行
	public String timebank;
//	累计金额
	public String totaltimesum;
//	累计使用了的时间
	public String totalyibei;
//	用户id
	public String ybid;
}
