/*
 * Maps the weather response onto public fields, where f.f1 is a per-day forecast list whose
 * weather codes and temperatures stay as strings.
 */
package com.pelsatro.volunteer.bean;

import java.util.List;

/**
 * 天气预报接口的返回：f.f1 为逐日预报，第一项为今天
 */
public class WeatherBean {

	public Forecast f;

	public static class Forecast {

		public List<Day> f1;

		public static class Day {
			// 白天天气编码
			public String fa;
			// 夜间天气编码
			public String fb;
			// 最低气温
			public String fc;
			// 最高气温
			public String fd;
		}
	}
}
