package com.calvotor.mobile.framework.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.InputStream;

/**
 * An image: a PNG from the assets or bytes, or a mutable off-screen image to draw into.
 */
public class MFImage {

	Bitmap bitmap;
	int alpha = 255;

	private MFImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** null when the file is missing or no image */
	public static MFImage createImage(String path) {
		try {
			InputStream in = MFDevice.getResourceAsStream(path);
			try {
				return wrap(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static MFImage createImage(byte[] data, int offset, int length) {
		return wrap(BitmapFactory.decodeByteArray(data, offset, length));
	}

	/** a transparent image that getGraphics draws into */
	public static MFImage createImage(int width, int height) {
		return new MFImage(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	private static MFImage wrap(Bitmap bitmap) {
		return bitmap == null ? null : new MFImage(bitmap);
	}

	public MFGraphics getGraphics() {
		if (!bitmap.isMutable()) {
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		return new MFGraphics(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/** 0 to 255, applied whenever the image is drawn */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
}
