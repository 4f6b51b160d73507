package com.pelsatro.volunteer.appcenter;

class WelfareAdapterRunnable implements Runnable
{
    final WelfareInitRunnable task;

    WelfareAdapterRunnable(WelfareInitRunnable task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // When the load returned null, no adapter is attached and showTotal is never called.
        if (task.activity.coupons != null)
        {
            task.activity.adapter = new WelfareAdapter(task.activity);
            task.activity.listView.setAdapter(task.activity.adapter);
            task.activity.showTotal();
        }
    }
}
