/*
 * Uncaught-exception handler that logs the full stack trace as text. When a network is available,
 * it passes the trace to BaseApplication.reportErrorAsync with its exit flag set. Otherwise it
 * writes the trace to backtrace.txt under the storage path, tells analytics the process is being
 * killed, and exits with status 10.
 */
package com.pelsatro.volunteer;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.pelsatro.volunteer.util.StorageUtils;
import com.pelsatro.volunteer.util.SystemUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    final BaseApplication application;

    CrashHandler(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String backtracePath = StorageUtils.getStoragePath() + "/backtrace.txt";
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        LogUtils.e(stringWriter.toString());
        // Network type 0 is treated as offline, and only on that branch does this handler end the
        // process itself.
        if (SystemUtils.getNetworkType(this.application.getApplicationContext()) != 0) {
            BaseApplication.reportErrorAsync(stringWriter.toString(), true);
        } else{
            StorageUtils.writeFile(stringWriter.toString().getBytes(), backtracePath, false);
            MobclickAgent.onKillProcess(BaseApplication.instance);
            System.exit(10);
        }
    }
}
