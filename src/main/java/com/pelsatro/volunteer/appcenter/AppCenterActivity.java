/*
 * Shows a grid of app-center entries and opens the activity attached to the tapped entry. The
 * entry list comes from AppCenterItem.getMainItems() when the content view is loaded. Tap
 * positions are looked up in that same list.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;

import java.util.List;

public class AppCenterActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	GridView gridView;
	List<AppCenterItem> apps;
	
	/**
	 * Created when the activity object is constructed, with this activity as its context, before
	 * any view exists.
	 */
	AppCenterAdapter adapter = new AppCenterAdapter(AppCenterActivity.this);
	
	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.list_title)).setText("应用中心");
		ImageButton title_button_left = (ImageButton) findViewById(R.id.title_button_left);
		title_button_left.setVisibility(View.VISIBLE);
		title_button_left.setOnClickListener(this);
	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_app);
		gridView = (GridView) findViewById(R.id.app_grid);
		// onItemClick indexes into this list, so it must be assigned before the grid can receive
		// taps.
		apps = AppCenterItem.getMainItems();

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_button_left:
			// Runs the normal back handling and also finishes the activity explicitly.
			onBackPressed();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppCenterItem item = apps.get(position);
		Class clazz = item.activityClass;
		// Entries whose activityClass is null do nothing when tapped.
		if (clazz != null) {
			startActivity(new Intent(AppCenterActivity.this, clazz));
		}
	}

}
