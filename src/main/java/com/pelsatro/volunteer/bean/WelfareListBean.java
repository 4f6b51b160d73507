package com.pelsatro.volunteer.bean;

/**
 * Carries the same keys as WelfareDetailBean except content and coupontype; money fields are
 * decimal strings.
 */
public class WelfareListBean {
	/*
	 * { "denomination": "211.00", "couponnumbertype": "0", "couponid": "38",
	 * "title": "...", "limittime": "", "price": "211.00", "counts": "100",
	 * "lasts": "...", "limits": "2" , "pic":
	 * "\/upload\/Images\/201409\/960FAB0A8079E5D7567B97DFFCB93834.jpg",
	 * "addtime": "1431977166" }
	 */
	public String pic;
	public String couponid;
	public String denomination;//面值
	public String limittime;
	public String counts;
	public String price;//金额 
	public String lasts;//商家名字
	public String title;//商品名
	
	public String addtime;//兑换时间
	
	public String couponnumbertype;//1代码码数量 其他表示不限
	public String limits;//每人每日限制兑换多少张
	
	public WelfareListBean() {
		super();
	}

}
