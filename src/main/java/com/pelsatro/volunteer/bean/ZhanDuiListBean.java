/*
 * Public-field ranking row for a team: organization name, volunteer and team counts, step totals
 * and rank, all as text.
 */
package com.pelsatro.volunteer.bean;

public class ZhanDuiListBean {
//	{"orgname":"...",
//		"countvolunteer":"0",
//		"sumstep":"118019",
//		"countteam":"5",
//		"ranking":"1",
//		"sumstepnumber":"52"},
	public String orgname;
	public String countvolunteer;
	public String sumstep;
	public String countteam;
	public String ranking;
	public String sumstepnumber;
}
