package com.pelsatro.volunteer.util;

import android.graphics.Bitmap;

final class EmptyImageListener implements com.b.a.b.c.a_2 {
	@Override
	public void a(Bitmap loadedImage, com.b.a.b.e.a_2 target, com.b.a.b.a.g from) {}
}
