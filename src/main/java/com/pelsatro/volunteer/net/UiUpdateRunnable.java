/*
 * Carries one download event from ApkDownloadThread to the UI thread. Action 1 moves the progress
 * bar; action 2 also finishes the update by saving the version and opening the installer; any
 * other value does nothing.
 */
package com.pelsatro.volunteer.net;

class UiUpdateRunnable implements Runnable {

    final AppUpdater updater;
    int action;
    int progress;

    public UiUpdateRunnable(AppUpdater updater,  int action, int progress) {
        this.updater = updater;
        this.action = action;
        this.progress = progress;
    }

    /**
     * Runs on the UI thread, because the progress bar and startActivity are touched here.
     */
    public void run() {
        switch (this.action) {
            case 1:
                updater.setProgress(this.progress);
                break;
            case 2:
                updater.setProgress(this.progress);
                updater.finishUpdate();
                break;
            default:
                break;
        }
    }
}
