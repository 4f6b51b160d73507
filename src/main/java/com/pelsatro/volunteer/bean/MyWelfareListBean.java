/*
 * Public-field list item for a claimed coupon; the empty constructor leaves every field null.
 */
package com.pelsatro.volunteer.bean;

/**
 * 已领取的优惠券列表项,item
 *
 */
public class MyWelfareListBean {
	public String couponid;
	public String pic;
	public String price;
	public String title;
	public String gettime;	
	public String counts;	
	public String mycounts;	
	public MyWelfareListBean() {
		super();
	}	
	
}
