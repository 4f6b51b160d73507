/*
 * Cancel button of the detail page's city dialog; a click only dismisses that dialog.
 */
package com.pelsatro.volunteer;

import android.view.View;
import android.view.View.OnClickListener;

class CityCancelListener implements OnClickListener {

	final DetailActivity activity;

	CityCancelListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cityDialog.dismiss();
	}
}
