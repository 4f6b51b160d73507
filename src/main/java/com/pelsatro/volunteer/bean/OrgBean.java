/*
 * Minimal public-field pair of organization name and id; both fields start null.
 */
package com.pelsatro.volunteer.bean;

public class OrgBean {
	
	public String orgname;
	public String uid;
	
	public OrgBean() {
		
	}
}
