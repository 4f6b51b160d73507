package com.pelsatro.volunteer.bean;

/**
 * Declares no fields, so instances hold no data of their own.
 */
public class HonorBean {

	//列表的具体数据  形如： [id,title,int1,int2]
}
