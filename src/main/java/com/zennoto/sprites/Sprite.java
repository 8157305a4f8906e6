package com.zennoto.sprites;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One frame of a sprite sheet: its rectangle in the sheet (x, y, w, h) and how many ms it stays
 * on screen (t).
 */
public class Sprite {
	public int x, y, w, h, t;
	
	public Sprite(int x, int y, int w, int h, int t) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.t = t;
	}
	
	/**
	 * Decodes the drawable sampled down by powers of two, while both halves stay at least the
	 * requested size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		
		int inSampleSize = 1;
		int halfHeight = options.outHeight / 2;
		int halfWidth = options.outWidth / 2;
		while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
