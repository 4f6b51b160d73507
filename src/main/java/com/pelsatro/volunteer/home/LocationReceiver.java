/*
 * Handles the first location broadcast by asking a reverse-geocoding service for the city. It
 * keeps the HTTP client and params so that CityLookupCallback can reuse them for the weather
 * request through requestWeather. After a matching broadcast it closes the loading dialog and
 * unregisters itself.
 */
package com.pelsatro.volunteer.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelsatro.volunteer.util.UrlUtils;

class LocationReceiver extends BroadcastReceiver {
	
	final HomeFragment home;
	
	LocationReceiver(HomeFragment home) {
		super();
		this.home = home;
	}

	/**
	 * Both are created in onReceive. requestWeather relies on them, and it is reached only through
	 * CityLookupCallback after onReceive has run.
	 */
	private HttpUtils client;
	private RequestParams params;
	
	// 请求获取天气信息
	protected void requestWeather(String url) {
		client.send(HttpRequest.HttpMethod.GET, url, params, 
				new WeatherCallback(this));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("locationAction")) {
			String gps = intent.getStringExtra("location");
			// The location extra must be present. A value of one character or less skips the city
			// lookup but still closes the dialog and unregisters.
			if (gps.length() > 1) {		
				// 请求获取所在城市
				final String url = UrlUtils.getReverseGeocodeUrl(gps);										
				client = new HttpUtils();
				params = new RequestParams();	
				client.send(HttpRequest.HttpMethod.GET, url,	params,
						new CityLookupCallback(this));
			}	
			// 隐藏等待
	    	if (home.progressDialog != null && home.progressDialog.isShowing()) {
	            home.progressDialog.dismiss();
	        }
			// 停止监听广播
			home.getActivity().unregisterReceiver(this);
		}
	}
	
}
