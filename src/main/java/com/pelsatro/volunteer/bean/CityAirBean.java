/*
 * Response wrapper with a status number and message, plus an inner air-quality reading for one
 * city.
 */
package com.pelsatro.volunteer.bean;

public class CityAirBean {
	public RetData retData;
	public String retMsg;
	public int errNum;

	public class RetData {
		public String time;
		public String city;
		
		public String aqi;
		public String level;
	}
}
