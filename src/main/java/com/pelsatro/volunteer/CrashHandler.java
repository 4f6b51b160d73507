package com.pelsatro.volunteer;

import com.a.a.e.c;
import com.c.a.b;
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
        c.b(stringWriter.toString());
        if (SystemUtils.getNetworkType(this.application.getApplicationContext()) != 0) {
            BaseApplication.reportErrorAsync(stringWriter.toString(), true);
        } else{
            StorageUtils.writeFile(stringWriter.toString().getBytes(), backtracePath, false);
            b.c(BaseApplication.instance);
            System.exit(10);
        }
    }
}
