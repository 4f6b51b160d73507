/*
 * Public-field record of one time-history entry: added date, description, picture, modified time,
 * title, entry id, user id and start/end times, all as text. No field holds the entry's type or
 * class code described above.
 */
package com.pelsatro.volunteer.bean;

/*
 * 1.timehistory表里type字段有分类，0是时光银行，1是星级积分，3是好人好事，4是举报积分。
4.timehistory表里userid字段是用户id,addtime是添加时间，starttime是起始时间,endtime是结束时间，activity是内容，thetime是修改时间，remarks是备注。
*type(0时光银行，1星级积分，2使用功能积分，3好人好事积分，4举报积分)，classid(时光银行类型：1完成个人信息，2未评论新闻，3未分享，4文章被赞)
*userid(当classid=1时userid为空，classid>1时userid必填)
*返回：adddate-存入时间；description-描述；pic-活动头像；thetime-修改时间；title-活动标题；timehistoryid-活动id；userid-用户id；
*starttime-起始时间 ； endtime-结束时间

 * */

public class TimeBankInfo {
	public String adddate;
	public String description;
	public String pic;
	public String thetime;
	public String title;
	public String timehistoryid;
	public String userid;
	public String starttime;
	public String endtime;

	

}
