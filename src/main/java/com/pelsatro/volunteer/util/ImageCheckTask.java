/*
 * Checks off the calling thread whether a share image URL is usable. It stores the URL on the
 * ShareContent only if downloadBitmap returns a bitmap, and an empty string otherwise; an
 * exception leaves the field unchanged.
 */
package com.pelsatro.volunteer.util;

import android.text.TextUtils;

class ImageCheckTask implements Runnable {

    ImageCheckTask(ShareContent content, String url) {
        this.content = content;
        imageUrl = url;
    }

    public void run() {
        try {
            if (TextUtils.isEmpty(imageUrl)) {
                content.imageUrl = "";
            } else if (SystemUtils.downloadBitmap(imageUrl) != null) {
                content.imageUrl = imageUrl;
            } else {
                content.imageUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final ShareContent content;
    final String imageUrl;
}
