/*
 * Public-field record of one finance entry. Amounts such as income, expenditure and surplus stay
 * as decimal text, and createdate stays as the raw string from its source.
 */
package com.pelsatro.volunteer.bean;

public class FinanceBean {
	//{"packagename":"III","income":"1.00","expenditure":"2.00","surplus":"1500.21","editor":"admin","createdate":"1464314094"}
	public String packagename;
	public String income;
	public String expenditure;
	public String surplus;
	public String editor;
	public String createdate;
	public String uid;
	public String fid;
	public String fdate;
	public String approval;
	public String contents;
	
}
