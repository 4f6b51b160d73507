/*
 * Handles taps on the honor page's menu. Position 0 shares the certificate currently shown, and
 * position 1 saves a snapshot of the web view as a JPEG in the download folder. Both paths close
 * the menu afterwards through toggleMenu, and other positions do nothing.
 */
package com.pelsatro.volunteer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.view.View;
import android.widget.AdapterView;

import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;
import com.pelsatro.volunteer.util.StorageUtils;
import com.pelsatro.volunteer.util.SystemUtils;

class HonorMenuClickListener implements AdapterView.OnItemClickListener {

	private final HonorActivity activity;

	HonorMenuClickListener(HonorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			// 每次打开时按当前页面重建，分享的是现在显示的证书
			if (activity.shareDialog == null || !activity.shareDialog.isShowing()) {
				GetUserInfoBean info = PrefsUtils.getUserInfo(AppUtils
						.getContext());
				// The share image is the site prefix joined with the stored user's face path, and
				// the link is the activity's shareUrl.
				ShareContent content = new ShareContent("我的荣誉证书  ",
						" 小伙伴们快来和我一起分享荣誉的喜悦吧。", "http://www.volunteer-site.example"
								+ info.face, activity.shareUrl);
				activity.shareDialog = new ShareDialog(activity,
						activity.titleLayout, content);
			}

			activity.shareDialog.toggle();
			activity.toggleMenu();
			break;

		case 1:
			try {
				// capturePicture records the whole web content, and its size sets the ARGB_8888
				// bitmap at four bytes a pixel, so a 1080x4000 page needs about 17 MB.
				Picture picture = activity.webView.capturePicture();
				Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(),
						picture.getHeight(), Bitmap.Config.ARGB_8888);
				picture.draw(new Canvas(bitmap));
				// The file is named after the web view's id, so each save overwrites the previous
				// snapshot.
				String newFile = StorageUtils.getDownloadDir() + "/"
						+ activity.webView.getId() + ".jpg";
				if (SystemUtils.saveBitmap(bitmap, newFile)) {
					AppUtils.showToast("图片已保存在本地HelpHub/download文件夹中");
				} else {
					AppUtils.showToast("图片保存失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToast("图片保存失败");
			}
			activity.toggleMenu();
			break;
		}
	}
}
