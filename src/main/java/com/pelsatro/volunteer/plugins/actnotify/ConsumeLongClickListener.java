/*
 * Long-click listener that returns true, which tells Android the long press is consumed, so no
 * default long-press handling follows.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;
import android.view.View.OnLongClickListener;

class ConsumeLongClickListener implements OnLongClickListener
{

	final ActDetailActivityWebView activity;

	ConsumeLongClickListener(ActDetailActivityWebView activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		return true;
	}
}
