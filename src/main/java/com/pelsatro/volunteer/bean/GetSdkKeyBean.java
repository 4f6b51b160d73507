/*
 * Public-field holder for five SDK key strings, one per third-party service.
 */
package com.pelsatro.volunteer.bean;

public class GetSdkKeyBean {

	/**
	 * {"key_qq":"YOUR_QQ_APP_ID","key_wb":"","key_wc":"","key_ym":""}
	 */
	public String key_qq;
	public String key_wb;
	public String key_wc;
	public String key_ym;
	public String key_bd;
	
}
