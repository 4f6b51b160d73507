/*
 * Shows the activity's pendingBitmap as the avatar preview through handler message 6, then writes
 * it to avatarFilePath and calls uploadAvatar on this same thread. Because the save and the upload
 * share one try block, a save failure is printed and the upload is skipped.
 */
package com.pelsatro.volunteer;

import android.os.Message;

import com.pelsatro.volunteer.util.SystemUtils;

class SaveAvatarRunnable implements Runnable {

    final DetailActivity activity;

    SaveAvatarRunnable(DetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        // The preview is queued before the save, so the user sees it before the disk write and
        // upload finish.
        Message msg = this.activity.handler.obtainMessage();
        msg.what=6;
        msg.obj=this.activity.pendingBitmap;
        this.activity.handler.sendMessage(msg);
        try {
            SystemUtils.saveBitmap(this.activity.pendingBitmap, this.activity.avatarFilePath);
            this.activity.uploadAvatar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
