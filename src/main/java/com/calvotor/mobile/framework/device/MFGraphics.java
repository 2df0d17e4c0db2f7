package com.calvotor.mobile.framework.device;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.calvotor.mobile.framework.android.Font;

/**
 * Draws on a canvas with J2ME's anchors, transforms, translation and clip. Colours are 0xRRGGBB;
 * the top byte is ignored.
 */
public class MFGraphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	/**
	 * J2ME's region transforms 0 to 7 as {a, b, c, d, e, f}: a point (u, v) of the region lands at
	 * x = a*u + b*v + c*w, y = d*u + e*v + f*h, where w and h are the transformed size.
	 */
	private static final int[][] TRANSFORM = {
			{ 1, 0, 0, 0, 1, 0 }, // none
			{ 1, 0, 0, 0, -1, 1 }, // mirror, rotate 180
			{ -1, 0, 1, 0, 1, 0 }, // mirror
			{ -1, 0, 1, 0, -1, 1 }, // rotate 180
			{ 0, 1, 0, 1, 0, 0 }, // mirror, rotate 270
			{ 0, -1, 1, 1, 0, 0 }, // rotate 90
			{ 0, 1, 0, -1, 0, 1 }, // rotate 270
			{ 0, -1, 1, -1, 0, 1 } // mirror, rotate 90
	};

	private final Canvas canvas;
	private final int width;
	private final int height;
	private final Paint paint = new Paint();
	private final Paint imagePaint = new Paint();
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private Font font = Font.DEFAULT;
	private int translateX;
	private int translateY;
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;
	private boolean effect;
	private ColorMatrixColorFilter hue;

	MFGraphics(Canvas canvas, int width, int height) {
		this.canvas = canvas;
		this.width = width;
		this.height = height;
		clipWidth = width;
		clipHeight = height;
		paint.setColor(0xff000000);
	}

	// ---- drawing

	public void drawImage(MFImage img, int x, int y, int anchor) {
		if (img != null) {
			drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
		}
	}

	/** Parts of the region outside the image are left out. */
	public void drawRegion(MFImage img, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor) {
		if (img == null) {
			return;
		}
		int[] t = TRANSFORM[transform];
		int w = transform < 4 ? sw : sh;
		int h = transform < 4 ? sh : sw;
		values[0] = t[0];
		values[1] = t[1];
		values[2] = t[2] * w + anchorX(x, w, anchor);
		values[3] = t[3];
		values[4] = t[4];
		values[5] = t[5] * h + anchorY(y, h, anchor);
		values[8] = 1;
		matrix.setValues(values);
		imagePaint.setAlpha(img.alpha);
		imagePaint.setFilterBitmap(MFDevice.filterBitmap);
		imagePaint.setColorFilter(effect ? hue : null);
		begin();
		canvas.concat(matrix);
		canvas.clipRect(0, 0, sw, sh);
		canvas.drawBitmap(img.bitmap, -sx, -sy, imagePaint);
		canvas.restore();
	}

	public void drawString(String s, int x, int y, int anchor) {
		Paint p = textPaint();
		Paint.FontMetrics fm = p.getFontMetrics();
		float top = anchorY(y, (int) Math.ceil(fm.descent - fm.ascent), anchor);
		begin();
		canvas.drawText(s, anchorX(x, stringWidth(s), anchor), top - fm.ascent, p);
		canvas.restore();
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		begin();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(translateX + x1 + 0.5f, translateY + y1 + 0.5f, translateX + x2 + 0.5f, translateY + y2 + 0.5f, paint);
		canvas.restore();
	}

	public void drawRect(int x, int y, int w, int h) {
		begin();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rect(x, y, w, h, 0.5f), paint);
		canvas.restore();
	}

	public void fillRect(int x, int y, int w, int h) {
		begin();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect(x, y, w, h, 0), paint);
		canvas.restore();
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		begin();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(rect(x, y, w, h, 0), arcWidth / 2f, arcHeight / 2f, paint);
		canvas.restore();
	}

	/** angles in degrees, counter-clockwise from three o'clock */
	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		begin();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawArc(rect(x, y, w, h, 0), -startAngle, -arcAngle, true, paint);
		canvas.restore();
	}

	private RectF rect(int x, int y, int w, int h, float offset) {
		return new RectF(translateX + x + offset, translateY + y + offset, translateX + x + w + offset,
				translateY + y + h + offset);
	}

	/** saves the canvas and clips it for one draw; restore follows */
	private void begin() {
		canvas.save();
		canvas.clipRect(clipX, clipY, clipX + clipWidth, clipY + clipHeight);
	}

	private float anchorX(int x, int w, int anchor) {
		x += translateX;
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private float anchorY(int y, int h, int anchor) {
		y += translateY;
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	// ---- state

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void setColor(int r, int g, int b) {
		setColor((r << 16) | (g << 8) | b);
	}

	public int getAlpha() {
		return paint.getAlpha();
	}

	/** replaces the clip; the coordinates are translated */
	public void setClip(int x, int y, int w, int h) {
		clipX = translateX + x;
		clipY = translateY + y;
		clipWidth = w;
		clipHeight = h;
	}

	public int getClipX() {
		return clipX - translateX;
	}

	public int getClipY() {
		return clipY - translateY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public void setTranslate(int x, int y) {
		translateX = x;
		translateY = y;
	}

	public void translate(int dx, int dy) {
		translateX += dx;
		translateY += dy;
	}

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	public void saveCanvas() {
		canvas.save();
	}

	public void restoreCanvas() {
		canvas.restore();
	}

	public void scaleCanvas(float sx, float sy) {
		canvas.scale(sx, sy);
	}

	public void scaleCanvas(float sx, float sy, int px, int py) {
		canvas.scale(sx, sy, px, py);
	}

	/** The canvas fills the screen, so the screen in canvas coordinates is the canvas. */
	public int getNativeCanvasLeft() {
		return 0;
	}

	public int getNativeCanvasTop() {
		return 0;
	}

	public int getNativeCanvasRight() {
		return width;
	}

	public int getNativeCanvasBottom() {
		return height;
	}

	public int getNativeCanvasWidth() {
		return width;
	}

	public int getNativeCanvasHeight() {
		return height;
	}

	/** The canvas is the whole screen, so there is no boundary beyond it to draw over. */
	public void enableExceedBoundary() {
	}

	public void disableExceedBoundary() {
	}

	/** images drawn between enableEffect and disableEffect get the hue of setHue */
	public void enableEffect() {
		effect = true;
	}

	public void disableEffect() {
		effect = false;
	}

	/** adds r, g and b to the colour channels of the images drawn with the effect on */
	public void setHue(int r, int g, int b) {
		hue = new ColorMatrixColorFilter(new ColorMatrix(new float[] { 1, 0, 0, 0, r, 0, 1, 0, 0, g, 0, 0, 1, 0, b, 0, 0, 0, 1, 0 }));
	}

	// ---- text

	/** -1 the default font, -2 the font that Font.getFont gave last */
	public void setFont(int fontId) {
		font = fontId == -2 ? Font.last : Font.DEFAULT;
	}

	private Paint textPaint() {
		font.paint.setColor(paint.getColor());
		font.paint.setAntiAlias(MFDevice.antiAlias);
		return font.paint;
	}

	public int charHeight() {
		return font.getHeight();
	}

	public static int charHeight(int fontId) {
		return (fontId == -2 ? Font.last : Font.DEFAULT).getHeight();
	}

	public int stringWidth(String s) {
		return font.stringWidth(s);
	}
}
