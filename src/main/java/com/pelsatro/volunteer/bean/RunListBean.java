package com.pelsatro.volunteer.bean;

/**
 * Every field is a String, so the 0/1 flags such as isjoin and isofficial must be compared as
 * text.
 */
public class RunListBean {
	// [marketID,marketname,descriptions, joinendtime, startdate, enddate,
	// face,curruserstepnumber,isjoin,sumstep,summarketstep]
	public RunListBean() {
		super();
	}

	public String marketID;
	public String marketname;
	public String descriptions;
	public String enddate;
	public String startdate;
	public String orglogo;
	public String isjoin;// 是否加入 0 没加入 ， 1 加入
	public String sumstep;// String sumstep; 累计总步数 这个总数的计算就是
							// 截止到昨天为止，所有此此活动下的人相加的步数
	public String summarketstep;// summarketstep; 累计总折合步数
	public String isofficial;// isofficial; 是否是官方 0 非官方，1官方
	public String marketstepnumber;// marketstepnumber;每天度量衡标准如是步数是2000我就传2000
	public String cooperationway;// cooperationway;是否需要合作 0 ，1是 ，
									// 如果是1就显示‘立即合作’
	public String unitstep;// unitstep;是否需要 多少步兑换一个单位的值如1，如果是0就不显示
	public String valuedescription;// valuedescription;兑换的单位描述如： 金锭！
	public String counts;
	public String joincount;
	public String targetstep;// targetstep 目标步数
	public String joindaynum;// joindaynum 参与天数
	/**
	 * Example: 10000 steps over 2.5 days counts as 3 days, giving about 3333.3 steps per day.
	 */
	public String avgstep;// avgstep 当前步数 步/平均 这个值要进行小数点文本 格式化 注意是平均每天多少步 就是
							// 当前总步数/参加规定活动的天数，不够一天按一天算
	public String countjoin;// countjoin 参加活动的人数
	public String corpscount;// 参与战队数
	public String enterpriselogo;// 活动伞下公司的头像
	public String enterprisename;// 参与者的公司名字
	public String isvirtual;// 是否是虚拟币
	public String isall;

}
