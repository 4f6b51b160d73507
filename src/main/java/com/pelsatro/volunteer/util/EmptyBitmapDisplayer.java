/*
 * Universal Image Loader displayer whose display does nothing, so a loaded bitmap is never set on
 * the target.
 */
package com.pelsatro.volunteer.util;

import android.graphics.Bitmap;

final class EmptyBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	@Override
	public void display(Bitmap loadedImage, com.nostra13.universalimageloader.core.imageaware.ImageAware target, com.nostra13.universalimageloader.core.assist.LoadedFrom from) {}
}
