/*
 * Sends a crash trace through BaseApplication.reportError. When exitAfterReport is set, it tells
 * analytics the process is ending and exits with status 10, the same status as CrashHandler's
 * offline path.
 */
package com.pelsatro.volunteer;

import com.umeng.analytics.MobclickAgent;

final class CrashReportRunnable implements Runnable {
    final String message;
    final boolean exitAfterReport;

    CrashReportRunnable(String message, boolean exitAfterReport) {
        this.message = message;
        this.exitAfterReport = exitAfterReport;
    }

    @Override
    public void run() {
        BaseApplication.reportError(this.message);
        if(this.exitAfterReport) {
            MobclickAgent.onKillProcess(BaseApplication.instance);
            System.exit(10);
        }
    }
}
