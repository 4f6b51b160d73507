/*
 * Detail of a redeemed coupon: a cost flag, one coupon description and a list of number/password
 * pairs, all held as text.
 */
package com.pelsatro.volunteer.bean;

import java.util.List;

/**
 * 兑换的优惠券信息
 *
 */

public class MyWelfareDetailBean {
	public String cost;//0:已消费        1：已定制
    public Coupon_data coupon_data;
    public List<Numbers_data> numbers_data;

	public class Coupon_data {
	    public String title;
	    public String pic;
	    public String denomination;
	    public String price;
	    public String limittime;
	}

	public class Numbers_data {
	    public String number;
	    public String pwd;
	}
}
