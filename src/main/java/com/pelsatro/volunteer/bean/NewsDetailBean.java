/*
 * Public-field record for one news item, including reply count, picture and full content text.
 */
package com.pelsatro.volunteer.bean;

public class NewsDetailBean {

	public String newsid ;	
	public String title ;	
	public String description ;	
	public String adddate ;	
	public String uid ;
	public String replycount ;	
	public String pic ;	
	public String content ;
	
}
