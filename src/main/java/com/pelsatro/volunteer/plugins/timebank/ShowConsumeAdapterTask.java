/*
 * Main-thread step that builds a ConsumeDetailAdapter and attaches it to the list once page 1 has
 * loaded. It sets activity.adapter, which the later refresh and load-more steps check before
 * touching the list.
 */
package com.pelsatro.volunteer.plugins.timebank;

class ShowConsumeAdapterTask implements Runnable {

    final LoadConsumeDetailThread outer;

    ShowConsumeAdapterTask(LoadConsumeDetailThread outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.adapter = new ConsumeDetailAdapter(outer.activity);
        outer.activity.listView.setAdapter(outer.activity.adapter);
    }
}
