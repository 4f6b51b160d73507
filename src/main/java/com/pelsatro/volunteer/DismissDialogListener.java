package com.pelsatro.volunteer;

import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener {

	final DetailActivity activity;

	DismissDialogListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cityDialog.dismiss();
	}
}
