package com.pelsatro.volunteer.bean;

/**
 * All ids travel as Strings; parse them wherever numeric comparison is needed.
 */
public class ApplyOrgInfo {
	public String userid;//用户id
	public String msgtoorg;//对组织说的话
	public String education;//学历id
	public String industry;//行业id
	public String servicetarget;//服务对象id
	public String job;//职业id
}
