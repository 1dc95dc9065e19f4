package com.gardanex.photobackgroundchanger.utils;

import android.graphics.BitmapFactory;

public class BitmapSampler {
	// Largest power of two that keeps both sides at or above the requested size
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// For a 4000x3000 image and a 1000x700 request, 2 gives 2000x1500 and 4 gives 1000x750,
		// while 8 would give 500 wide, so the result is 4. A non-positive request returns 1.
		while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
