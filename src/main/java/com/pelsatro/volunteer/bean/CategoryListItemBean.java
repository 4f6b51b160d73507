package com.pelsatro.volunteer.bean;

/**
 * 活动列表--栏目map对象
 */
public class CategoryListItemBean {

	/**
	 * Categories are told apart by this title text; compare it with equals, never ==.
	 */
	public String title;// 活动，活动--'4',服务站---'11',组织--'2',招募-- 是'活动' 志愿者服务 --- '志愿者服务',
	public String id;// cID 栏目内容cID'message'是消息
	public String description;// 内容id
}
