package com.pelsatro.volunteer.bean;

/**
 * 活动每个用户API返回数据： [truename,curruserstepnumber,sumstep ,
 * summarketstep,face]
 * 
 */
public class RunActPeopleBean {

	public String truename;// 用户名字
	public String curruserstepnumber;// curruserstepnumber 当前这个人的资料中的步数
										// 步每天提交都累计更新清零
	public String sumstep;// 累计总步数 这个总数的计算就是 截止到昨天为止，所有此此活动下的人相加的步数
	public String summarketstep;// 累计总折合步数
	public String face;// 用户头像
}
