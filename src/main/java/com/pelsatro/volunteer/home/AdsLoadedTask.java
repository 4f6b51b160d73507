/*
 * Main-thread step that builds the home ad carousels once both picture lists have been loaded.
 */
package com.pelsatro.volunteer.home;

class AdsLoadedTask implements Runnable {

	final LoadHomePicTask loadTask;
	
	AdsLoadedTask(LoadHomePicTask loadTask) {
		super();
		this.loadTask = loadTask;
	}
	
	@Override
	public void run() {
		loadTask.home.setupAds();
	}
	
}
