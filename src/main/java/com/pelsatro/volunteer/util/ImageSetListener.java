/*
 * Completion callback for AppUtils.loadImage that applies the bitmap only if the view's tag still
 * equals the loaded URI, either as the background or as the image content, as chosen at
 * construction.
 */
package com.pelsatro.volunteer.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

final class ImageSetListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final boolean useBackground;
	ImageSetListener(boolean useBackground) {
		this.useBackground = useBackground;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		//检查view中要设置的图片的url是否符合预期
		if (view.getTag().equals(imageUri)) {
			if (useBackground) {
				((ImageView)view).setBackground(new BitmapDrawable(null,loadedImage));
			} else {
				((ImageView)view).setImageBitmap(loadedImage);
			}
		}
	}
}
