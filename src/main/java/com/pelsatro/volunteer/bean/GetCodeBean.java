package com.pelsatro.volunteer.bean;

public class GetCodeBean {

	//	0:已消费        1：已定制
	public String userid;
	public String count;
	public String id;
	public String code;
	public String trantype;
	public String title;
	public String text;
	public String face;
	public String accountinfo;
	/**
	 * status is an int, so an unset value reads as 0 and cannot be told apart from a sent 0.
	 */
	public int status;
	/*"{
	    "userid": "12322",
	    "count": "2",
	    "id": "2",
	    "code": "1111",
	    "trantype": "0",
	    "title": "[现金券]1元充话费",
	    "text": "",
	    "face": "",
	    "accountinfo": "[现金券]1元充话费"
	}"*/
	public GetCodeBean() {
		super();
	}
}
