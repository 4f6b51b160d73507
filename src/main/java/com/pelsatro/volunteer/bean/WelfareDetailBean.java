package com.pelsatro.volunteer.bean;

public class WelfareDetailBean {

	/**
	 * "{ "denomination": "1.00", "couponid": "35", "title": "[店面消费]入住无需预约", "price":
	 * "0.10", "counts": "250", "lasts": "...", "content":
	 * "ids:: \/upload\/Images\/201409\/E7610A952BC34F8BB82E4428D27BE9EF.jpg:: 会员免预约高于市场价7折\/折扣",
	 * "couponnumbertype": "1", "addtime": "1433130335", "limittime": "",
	 * "coupontype": "0", "limits": "1", "pic":
	 * "\/upload\/Images\/201409\/960FAB0A8079E5D7567B97DFFCB93834.jpg" }
	 */
	public String pic;
	public String couponid;
	public String denomination;//面值
	public String limittime;
	public String counts;
	/**
	 * Money fields are decimal strings such as "0.10". Parse them before comparing, since "10.00"
	 * sorts before "9.00" as text.
	 */
	public String price;//金额 
	public String lasts;//商家名字
	public String title;//商品名
	public String content;//商品详情
	public String addtime;//兑换时间
	public String couponnumbertype;//1代码码数量 其他表示不限
	public String coupontype;
	public String limits;//每人每日限制兑换多少张
	
	public WelfareDetailBean() {
		super();
	}

}
