package com.pelsatro.volunteer;

class CostAdapterAttacher implements Runnable {
    final CostDetailLoader loader;

    CostAdapterAttacher(CostDetailLoader loader1){
        loader = loader1;
    }

    @Override
    public void run() {
        if (loader.activity.items != null){
            loader.activity.adapter = new CostListAdapter(loader.activity);
            loader.activity.listView.setAdapter(loader.activity.adapter);

        }
    }
}
