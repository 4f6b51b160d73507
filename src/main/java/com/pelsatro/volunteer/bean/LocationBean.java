/*
 * Nested record of a location reply: a status code, then a result holding a formatted address,
 * business text, a numeric city code and the address parts.
 */
package com.pelsatro.volunteer.bean;

public class LocationBean {

	public int status;
	public Result result;

	public class Result {

		public String formatted_address;
		public String business;

		public AddressComponent addressComponent;
		public int cityCode;

		public class AddressComponent {
			public String street_number;
			public String direction;
			public String street;
			public String province;
			public String city;
			public String country;
			public String district;
			public int country_code;
		}
	}
}
