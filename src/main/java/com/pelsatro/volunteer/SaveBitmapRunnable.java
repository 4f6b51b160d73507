/*
 * Takes the bitmap stored under "data" in the given Bundle and caches it as the activity's
 * cachedBitmap. It sends the bitmap to the handler as message 6 for the preview, then saves it to
 * avatarFilePath and calls uploadAvatar. Unlike SaveAvatarRunnable, it catches no exceptions.
 */
package com.pelsatro.volunteer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.pelsatro.volunteer.util.SystemUtils;

class SaveBitmapRunnable implements Runnable {

    final DetailActivity activity;
    final Bundle bundle;

    SaveBitmapRunnable(DetailActivity activity, Bundle bundle) {

        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // A missing "data" entry gives null, which the handler reports as an oversized image.
        this.activity.cachedBitmap = (Bitmap) this.bundle.getParcelable("data");
        Message msg = this.activity.handler.obtainMessage();
        msg.what=6;
        msg.obj=this.activity.cachedBitmap;
        this.activity.handler.sendMessage(msg);
        SystemUtils.saveBitmap(this.activity.cachedBitmap, this.activity.avatarFilePath);
        this.activity.uploadAvatar();
    }
}
