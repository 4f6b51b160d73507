/*
 * Checks the avatar file path on the detail activity and uploads only when that file is on disk;
 * otherwise it does nothing.
 */
package com.pelsatro.volunteer;

import java.io.File;

/**
 * 头像文件存在时重新上传头像
 */
class UploadAvatarRunnable implements Runnable {

	final DetailActivity activity;

	UploadAvatarRunnable(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (new File(activity.avatarFilePath).exists()) {
			activity.uploadAvatar();
		}
	}
}
