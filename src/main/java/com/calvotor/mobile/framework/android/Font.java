package com.calvotor.mobile.framework.android;

import android.graphics.Paint;

/**
 * A system font in the J2ME sizes: SMALL 8, MEDIUM 0, LARGE 16.
 */
public class Font {

	/** what MFGraphics.setFont(-1) selects */
	public static final Font DEFAULT = new Font(0);
	/** what MFGraphics.setFont(-2) selects: the font that getFont gave last */
	public static Font last = DEFAULT;

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		paint.setTextSize(size == 8 ? 16 : size == 16 ? 24 : 20);
	}

	public static Font getFont(int face, int style, int size) {
		last = new Font(size);
		return last;
	}

	public int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}

	public int getHeight() {
		return (int) Math.ceil(paint.getFontSpacing());
	}
}
