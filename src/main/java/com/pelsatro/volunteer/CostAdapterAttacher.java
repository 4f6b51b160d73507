/*
 * Main-thread step after the first cost page loads: it builds a CostListAdapter over the
 * activity's items and attaches it to the list, and it skips both when the fetch returned null.
 */
package com.pelsatro.volunteer;

class CostAdapterAttacher implements Runnable {
    final CostDetailLoader loader;

    CostAdapterAttacher(CostDetailLoader loader){
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.activity.items != null){
            loader.activity.adapter = new CostListAdapter(loader.activity);
            loader.activity.listView.setAdapter(loader.activity.adapter);

        }
    }
}
