package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.bean.CityAirBean;

/**
 * Shows the AQI in aqiView on the main thread. AirQualityLoader has already checked the bean and
 * its errNum.
 */
class AirQualityUpdater implements Runnable {
    final AirQualityLoader owner;
    final CityAirBean bean;

    AirQualityUpdater(AirQualityLoader owner, CityAirBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        owner.activity.aqiView.setText(this.bean.retData.aqi);
    }
}
