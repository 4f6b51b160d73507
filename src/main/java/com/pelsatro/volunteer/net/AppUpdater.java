/*
 * Runs the in-app update flow. checkUpdate starts CheckUpdateTask, which may call
 * showUpdateDialog. Choosing to update calls startUpdate, which shows a progress dialog and starts
 * ApkDownloadThread; its UI posts call setProgress and finally finishUpdate, which records the
 * version and opens the package installer. The static targetVersion, lastCheckTime and checking
 * are shared by all instances and by the tasks, and the version and check time are kept in a
 * private "updateinfo" preferences file. shouldCheckUpdate limits automatic checks to one per hour
 * and requires a network.
 */
package com.pelsatro.volunteer.net;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.base.lib.log.Logger;
import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.AppUpdateInfo;
import com.pelsatro.volunteer.util.SystemUtils;

import java.io.File;

public class AppUpdater {

    /**
     * The version the user is treated as having. CheckUpdateTask compares the server's versioncode
     * with it, and it is saved under last_update_version.
     */
    static int targetVersion ;
    static long lastCheckTime;
    /**
     * Created once when the class loads, from the application context, so every instance shares
     * one preferences file and one editor.
     */
    private static SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("updateinfo",
            Context.MODE_PRIVATE);
    private static SharedPreferences.Editor prefsEditor = prefs.edit();
    private static NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    private ProgressBar progressBar;
    private AlertDialog progressDialog;
    String downloadDir;
    private AlertDialog.Builder dialogBuilder;
    boolean cancelled = false;
    Context context;
    private int versionCode;
    String versionName;
    /**
     * Set by checkUpdate and cleared in CheckUpdateTask.onPostExecute, so only one check runs at a
     * time across all instances.
     */
    static boolean checking;
    AlertDialog checkingDialog;
    /**
     * When true, the checking dialog and the result toasts are shown; automatic checks stay
     * silent.
     */
    boolean manualCheck;

    public AppUpdater(Context context, boolean manualCheck) {
        this.context = context;
        this.manualCheck = manualCheck;
        // The stored value is read first, but the installed versionCode replaces it below when the
        // package lookup succeeds.
        targetVersion = getLastUpdateVersion();
        dialogBuilder = new AlertDialog.Builder(this.context);
        View view = View.inflate(this.context, R.layout.app_checking_dialog, null);
        dialogBuilder.setView(view);
        if (this.manualCheck) {
            // The same builder is reused by showUpdateDialog to create the download dialog, so
            // that dialog also carries the checking layout.
            checkingDialog = dialogBuilder.show();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            this.versionCode = packInfo.versionCode;
            this.versionName = packInfo.versionName;
            // The installed version becomes the baseline and is saved, so a server versioncode
            // must exceed it to count as new, unless the reply's level is nonzero.
            targetVersion = versionCode;
            saveUpdateVersion();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void startDownload( String url ) {

        new ApkDownloadThread(this, url).start();

    }

    public static boolean shouldCheckUpdate() {
        boolean shouldCheck = true;
        // A network type of 0 counts as no connection, and a check already in progress also blocks
        // a new one.
        if ((SystemUtils.getNetworkType(BaseApplication.getInstance()) == 0) || checking) {
            shouldCheck = false;
        }
        else if (lastCheckTime != 0
                && Math.abs(System.currentTimeMillis() - getLastCheckTime()) < 1000 * 60 * 60) {
            // The hour window applies only after this process has recorded a check (lastCheckTime
            // is nonzero); it reads the saved time from preferences, where 1000*60*60 = 3,600,000
            // ms. abs also blocks when the saved time lies up to an hour in the future.
            shouldCheck = false;
        }
        return shouldCheck;
    }

    final void showUpdateDialog(final AppUpdateInfo appUpdateInfo) {
        Builder builder = new Builder(this.context);
        builder.setTitle("有新版本软件需要更新：");
        StringBuffer message = new StringBuffer();
        message.append("  软件版本：").append(appUpdateInfo.versionname);
        // others is HTML; fromHtml turns it into styled text, and toString keeps only its plain
        // text.
        message.append("\n\n").append(Html.fromHtml(appUpdateInfo.others));
        builder.setMessage(message.toString());
        final AlertDialog infoDialog = builder.create();
        // Built from the shared builder and handed to both button listeners so that either can
        // dismiss it.
        final AlertDialog downloadDialog = this.dialogBuilder.create();
        builder.setPositiveButton("更新", new UpdateClickListener( this,  downloadDialog, appUpdateInfo, infoDialog));
        builder.setNegativeButton("取消", new DismissClickListener( this, downloadDialog, infoDialog));
        // Any exception from show is only logged, and no dialog appears.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getLastUpdateVersion() {
        return prefs.getInt("last_update_version", 0);
    }

    private static long getLastCheckTime() {
        return prefs.getLong("last_check_time", 0);
    }

    private static void saveUpdateVersion() {

        prefsEditor.putInt("last_update_version", targetVersion);
        // commit writes synchronously on the calling thread.
        prefsEditor.commit();
    }

    static void saveCheckTime() {
        prefsEditor.putLong("last_check_time", lastCheckTime);
        prefsEditor.commit();

    }


    private void showProgressDialog() {
        Builder builder = new Builder(this.context);
        builder.setTitle("正在更新......");
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        this.progressBar = (ProgressBar) view.findViewById(R.id.pb);
        builder.setView(view);
        // Cancel sets cancelled, so the download thread stops after its current chunk.
        builder.setNegativeButton("取消", new CancelClickListener(this));
        this.progressDialog = builder.create();
        this.progressDialog.show();
    }

    private void installApk() {
        File file = new File(this.downloadDir, "Volunteer.apk");
        if (file.exists()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // A file URI with the package-archive MIME type hands the downloaded file to the
            // system installer.
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            this.context.startActivity(intent);
        }
    }

    /**
     * Called on the UI thread by UiUpdateRunnable; progressBar exists only after
     * showProgressDialog has run.
     */
    public void setProgress(int progress) {
        this.progressBar.setProgress(progress);
    }

    public void startUpdate( AppUpdateInfo appUpdateInfo ){

        showProgressDialog();
        Logger.debug("url:" + appUpdateInfo.downloadurl);
        // Set before downloading so that finishUpdate saves the new version.
        targetVersion = appUpdateInfo.versioncode;
        startDownload(appUpdateInfo.downloadurl);
    }

    public void checkUpdate( UpdateListener listener ){
        // A call made while another check is in progress is ignored.
        if(!checking) {
            checking = true;
            new CheckUpdateTask(this, listener).execute();
        }
    }

    public void finishUpdate(){
        // Saves targetVersion first, then opens the installer when the file exists.
        saveUpdateVersion();

        installApk();
    }


}
