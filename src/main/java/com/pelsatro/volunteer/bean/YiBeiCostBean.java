/*
 * Public-field record of one transaction entry: date, in and out sums, types, totals and id.
 */
package com.pelsatro.volunteer.bean;

public class YiBeiCostBean {


	public String adddate;
	public String insum;
	public String intype;
	public String outsum;
	public String timesum;
	public String trantype;
	public String ybid;
	public String yibei;
}
