/*
 * Copies the province, city and area chosen in the detail screen's city picker into the activity's
 * selection fields. It then shows the combined text on the pending target view and closes the city
 * dialog.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class CityConfirmListener implements OnClickListener {

	final DetailActivity activity;

	CityConfirmListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String city_string = activity.cityPicker.getProvinceCityArea();
		activity.selectedProvince = activity.cityPicker.getProvinceName();
		activity.selectedCity = activity.cityPicker.getCityName();
		activity.selectedArea = activity.cityPicker.getAreaName();
		// An empty combined string leaves the target's text unchanged, but the three selection
		// fields above are still overwritten.
		if (!TextUtils.isEmpty(city_string)) {
			activity.pendingPickTarget.setText(city_string);
		}
		activity.cityDialog.dismiss();
	}
}
