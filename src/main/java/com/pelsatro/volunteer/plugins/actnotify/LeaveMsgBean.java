package com.pelsatro.volunteer.plugins.actnotify;

/** 数据 bean **/
public class LeaveMsgBean
{

	/** 活动留言id **/
	public String actbookid;

	/** 留言所属的活动id **/
	public String actid;

	/** 活动留言发布日期 **/
	public String adddate;

	/** 活动留言内容 **/
	public String content;

	/** 头像地址 **/
	public String face;

	/** 留言者所属的组织名称 **/
	public String orgname;

	/** 留言者手机号 **/
	public String phone;

	/** 留言者真实姓名 **/
	public String truename;

	/** 留言者用户id **/
	public String userid;

}
