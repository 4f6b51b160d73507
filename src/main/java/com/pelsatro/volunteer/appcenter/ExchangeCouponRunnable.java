/*
 * Runnable that calls the welfare detail activity's exchangeCoupon on whichever thread runs it.
 */
package com.pelsatro.volunteer.appcenter;

class ExchangeCouponRunnable implements Runnable
{
	final WelfareDetailActivity activity;

	ExchangeCouponRunnable(WelfareDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.exchangeCoupon();
	}
}
