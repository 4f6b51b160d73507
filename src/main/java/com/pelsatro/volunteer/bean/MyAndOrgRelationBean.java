package com.pelsatro.volunteer.bean;

public class MyAndOrgRelationBean {

	/**id	mygz	addtime	updatetime	msgtoorg	msgtouser	service1	myservice	job1	myjob	education1	myeducation	industry1	myindustry	status1	status
	 * id (向，1，<0)
myuid ( ,1,1)
0、未处理 1、已处理 (包括接受与拒绝)
service1 (空代表没有，否则为自己发向)
myservice (空代表没有，否则为别人发向)
job1	
myjob
education1
myeducation
industry1	
myindustry
	 * 
	 * */
	public String id ;	
	public String addtime ;	
	public String updatetime ;	
	 public String msgtoorg ;	
	 public String msgtouser ;	
	/**
	 * Both status fields are ints, so an unset value reads as 0. That means pending for status1
	 * and rejected for status.
	 */
	public int status1 ;	//0、未处理 1、已处理 (包括接受与拒绝)
    public int status ;  //1接受  0拒绝  -1已取消   2已离职   -2不同意离职
	public String myuid ;
	public String education ;
	public String education1 ;
	public String industry ;
	public String servicetarget ;
	public String servicetarget1 ;
	public String job ;
	public String job1 ;
}
