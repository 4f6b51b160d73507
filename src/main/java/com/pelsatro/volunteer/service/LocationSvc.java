/*
 * Gets one location fix and broadcasts it as a "latitude,longitude" string. onCreate fetches the
 * LocationManager, and onStart asks the network provider, or failing that GPS, for updates. The
 * first onLocationChanged sends the broadcast with action "locationAction", removes the updates
 * and stops the service, so each start yields at most one broadcast.
 */
package com.pelsatro.volunteer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.pelsatro.volunteer.util.AppUtils;

public class LocationSvc extends Service  implements LocationListener{
	private LocationManager locationManager;
	@Override
	public IBinder onBind(Intent intent) {
		// A null binder means clients cannot bind, so the service is used by starting it.
		return null;
	}

	public void onCreate(){
		locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
	}
	
	@Override
	public void onLocationChanged(Location location) {
		Log.d("LocationSvc", "Get the current position \n"+ location);
		
		//通过广播发送定位结果
		Intent intent =new Intent();
		intent.setAction("locationAction");
		// For example, a fix at 31.2, 121.5 is sent as "31.2,121.5", and receivers split it on the
		// comma.
		intent.putExtra("location", location.getLatitude()+","+location.getLongitude());
		sendBroadcast(intent);
		
		//关闭gps定位服务
		locationManager.removeUpdates(this);
		
		//关闭service服务
		this.stopSelf();
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStart(Intent intent, int startId) {
		// Both requests pass a minimum time and distance of 0, so the first fix is delivered as
		// soon as possible.
		if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER)!= null) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,0, this);
		} else if (locationManager.getProvider(LocationManager.GPS_PROVIDER)!= null) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,0, this);
		}else{
			// With neither provider present no request is made, and only the toast is shown.
			AppUtils.showToast("无法定位");
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}

}
