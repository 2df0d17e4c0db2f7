package com.calvotor.mobile.framework.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.calvotor.mobile.framework.MFMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The device: screen and canvas size, touch components, records, assets and vibration.
 */
public class MFDevice {

	private static int deviceWidth;
	private static int deviceHeight;
	private static int canvasWidth;
	private static int canvasHeight;
	private static Bitmap canvasBitmap;
	private static MFGraphics graphics;
	private static final ArrayList<MFComponent> components = new ArrayList<MFComponent>();
	private static final Paint screenPaint = new Paint();
	static boolean antiAlias;
	static boolean filterBitmap;
	private static boolean customBack;
	private static boolean volumeKey;

	/** called by MFMain before the game state is made */
	public static void init(MFMain main) {
		DisplayMetrics dm = main.getResources().getDisplayMetrics();
		deviceWidth = Math.max(dm.widthPixels, dm.heightPixels);
		deviceHeight = Math.min(dm.widthPixels, dm.heightPixels);
		if (canvasBitmap == null) {
			setCanvasSize(deviceWidth, deviceHeight);
		}
	}

	public static int getDeviceWidth() {
		return deviceWidth;
	}

	public static int getDeviceHeight() {
		return deviceHeight;
	}

	public static void setCanvasSize(int width, int height) {
		canvasWidth = width;
		canvasHeight = height;
		canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		graphics = new MFGraphics(new Canvas(canvasBitmap), width, height);
	}

	public static int getScreenWidth() {
		return canvasWidth;
	}

	public static int getScreenHeight() {
		return canvasHeight;
	}

	public static MFGraphics getGraphics() {
		return graphics;
	}

	/** draws the canvas scaled to a view of the given size */
	public static void drawCanvas(Canvas canvas, int width, int height) {
		screenPaint.setFilterBitmap(filterBitmap);
		canvas.drawBitmap(canvasBitmap, null, new Rect(0, 0, width, height), screenPaint);
	}

	// ---- components

	/** registers a component once; a new one starts reset */
	public static void addComponent(MFComponent c) {
		if (!components.contains(c)) {
			c.reset();
			components.add(c);
		}
	}

	public static void removeComponent(MFComponent c) {
		components.remove(c);
	}

	/** hands a pointer event in canvas coordinates to every component: 0 pressed, 1 dragged, 2 released */
	public static void dispatchPointer(int action, int id, int x, int y) {
		for (MFComponent c : new ArrayList<MFComponent>(components)) {
			if (action == 0) {
				c.pointerPressed(id, x, y);
			} else if (action == 1) {
				c.pointerDragged(id, x, y);
			} else {
				c.pointerReleased(id, x, y);
			}
		}
	}

	public static void tickComponents() {
		for (MFComponent c : new ArrayList<MFComponent>(components)) {
			c.tick();
		}
	}

	// ---- records and assets

	private static File recordFile(String name) {
		return new File(MFMain.getInstance().getFilesDir(), name);
	}

	/** the whole record, or null when there is none */
	public static byte[] loadRecord(String name) {
		File f = recordFile(name);
		if (!f.exists()) {
			return null;
		}
		byte[] data = new byte[(int) f.length()];
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				new java.io.DataInputStream(in).readFully(data);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
		return data;
	}

	public static void saveRecord(String name, byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(recordFile(name));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** opens the asset at path, "/a/b" being asset "a/b"; null when it is missing */
	public static InputStream getResourceAsStream(String path) {
		try {
			return MFMain.getInstance().getAssets().open(path.startsWith("/") ? path.substring(1) : path);
		} catch (Exception e) {
			return null;
		}
	}

	// ---- the device

	public static void notifyExit() {
		MFMain.getInstance().exit();
	}

	public static void openUrl(String url, boolean b) {
		MFMain.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void setAntiAlias(boolean on) {
		antiAlias = on;
	}

	public static void setFilterBitmap(boolean on) {
		filterBitmap = on;
	}

	/** with true, Back is the game's key 524288 */
	public static void setEnableCustomBack(boolean on) {
		customBack = on;
	}

	public static boolean isCustomBack() {
		return customBack;
	}

	/** with true, the volume keys set the music volume and tell the game state */
	public static void setEnableVolumeKey(boolean on) {
		volumeKey = on;
	}

	public static boolean isVolumeKey() {
		return volumeKey;
	}

	/** Pointers always have their own ids. */
	public static void setUseMultitouch(boolean on) {
	}

	private static Vibrator vibrator() {
		return (Vibrator) MFMain.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
	}

	/** vibrates until stopVibrate */
	public static void startVibrate() {
		vibrator().vibrate(60000);
	}

	public static void stopVibrate() {
		vibrator().cancel();
	}
}
