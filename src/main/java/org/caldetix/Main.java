/*
 * Starts the game on the MFMain framework and holds device-wide flags shared with other code. On
 * its first call, getEntryGameState sets resolution flags from the device size, picks the logical
 * canvas size, reads build properties through getOSInfo, then creates the single MainCanvas that
 * later calls return. Touch events feed one shared VelocityTracker, and suspend drawing and logic
 * are passed to MainCanvas. Music volume is restored from a record and saved back to it, with
 * record_Volume doing nothing until initSetStreamVolume has run.
 */
package org.caldetix;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import c.MainCanvas;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.MFMain;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;

import java.lang.reflect.Method;

public class Main extends MFMain {

	public static MainCanvas canvas;

	public static int DEF_SCREEN_WIDTH = 640; // 游戏原创素材的标准分辨率
	public static int DEF_SCREEN_HEIGHT = 400;
	public static boolean DEBUG_VERSION = false;

	public static boolean HTC_GSIX_TAG = false;
	public static boolean IS_EQUAL_RATIO = false; 
	public static boolean IS_LOW_RESOLUTION = false;
	public static boolean noMoreGameLink = true;

	private static final String NAME_VOLUME_STORE = "ms2-vol";
	/**
	 * Evaluated once when Main is initialized, by reflection on MotionEvent rather than by an
	 * API-level check.
	 */
	public static final boolean UNSUPPORT_MULTI_TOUCH = isSingleTouch();
	public static boolean HIGHQUALITY_NOEFFECT=false;

	public static boolean isStreamVolumeInitSet = false;

	/** 1 - Sony Ericsson */
	public static final int OS_PROD_SONY = 1;
	/** 2 - Samsung */
	public static final int OS_PROD_SAMSUNG = 2;
	/** 3 - HTC */
	public static final int OS_PROD_HTC = 3;
	/** 0 - unknown */
	public static final int OS_PROD_UNKNOWN = 0;

	private static String strOSManufacturer;

	public static boolean isPhoneG6 = false;

	public static VelocityTracker mVelocityTracker;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Created on the first touch and reused for each later event, so all touches accumulate in
		// one tracker.
		if (mVelocityTracker == null) {
			// Retrieve a new VelocityTracker object to watch the velocity of a
			// motion.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		return super.onTouchEvent(event);
	}

	/**
	 * True unless MotionEvent itself declares both getPointerCount and getPointerId.
	 * getDeclaredMethods skips inherited methods, so only that class is searched.
	 */
	private static final boolean isSingleTouch() {
		boolean hasGetPointerCount = false;
		boolean hasGetPointerId = false;

		Method[] declaredMethods = MotionEvent.class.getDeclaredMethods();
		for (Method method : declaredMethods) {
			String name = method.getName();
			if (name.equals("getPointerCount")) {
				hasGetPointerCount = true;
			}
			if (name.equals("getPointerId")) {
				hasGetPointerId = true;
			}
		}

		return !hasGetPointerCount || !hasGetPointerId;
	}

	@Override
	public MFGameState getEntryGameState() {

		// The setup below runs only while no canvas exists, so the flags and canvas size are fixed
		// on the first call.
		if (canvas == null) {
			// Both sides must fit: 480x320 qualifies, 480x800 does not.
			if (MFDevice.getDeviceWidth() <= 480
					&& MFDevice.getDeviceHeight() <= 320) {
				IS_EQUAL_RATIO = true;
			}
			if (android.os.Build.MANUFACTURER.equals("HTC")
					&& android.os.Build.MODEL.equals("HTC Legend")
					&& android.os.Build.DEVICE.equals("legend")) {
				HTC_GSIX_TAG = true;
			}

			if (IS_EQUAL_RATIO) {
				DEF_SCREEN_WIDTH = 480;
				DEF_SCREEN_HEIGHT = 320;
			}

			// A 320x240 device passes both this and the earlier check, so it gets IS_EQUAL_RATIO
			// too.
			if (MFDevice.getDeviceWidth() <= 320
					&& MFDevice.getDeviceHeight() <= 240) {
				IS_LOW_RESOLUTION = true;
			}
			if (DEBUG_VERSION) {
				System.out.println("设备分辨率::" + MFDevice.getDeviceWidth() + "/"
						+ MFDevice.getDeviceHeight());
				System.out.println("IS_EQUAL_RATIO=" + IS_EQUAL_RATIO
						+ "   IS_LOW_RESOLUTION=" + IS_LOW_RESOLUTION);
			}
			// Must follow the IS_EQUAL_RATIO checks because getOSInfo tests that flag.
			getOSInfo();

			MFDevice.setCanvasSize(DEF_SCREEN_WIDTH, DEF_SCREEN_HEIGHT);
			canvas = new MainCanvas(this);
		}
		return canvas;
	}

	/**
	 * Reads strOSManufacturer, which stays null until getOSInfo runs from getEntryGameState.
	 * Substring checks are case-sensitive, the first match in order wins, and no match gives 0.
	 */
	public static int getManufacturer() {
		return strOSManufacturer.indexOf("Sony") >= 0 ? OS_PROD_SONY
				: strOSManufacturer.indexOf("samsung") >= 0 ? OS_PROD_SAMSUNG
						: strOSManufacturer.indexOf("HTC") >= 0 ? OS_PROD_HTC
								: OS_PROD_UNKNOWN;
	}

	private static void getOSInfo() {
		strOSManufacturer = android.os.Build.MANUFACTURER;
		if (Main.IS_EQUAL_RATIO) {
			final boolean IS_HTC_MANUFACTURER = "HTC"
					.equals(android.os.Build.MANUFACTURER);
			final boolean IS_HTC_WWE_BRAND = "htc_wwe"
					.equals(android.os.Build.BRAND);
			final boolean IS_ERD79_ID = "ERD79".equals(android.os.Build.ID);
			final boolean IS_ARMEABI_CPU_ABI = "armeabi"
					.equals(android.os.Build.CPU_ABI);
			final boolean IS_SDK_2_1 = android.os.Build.VERSION.SDK_INT == 7; // 2.1
			// All five build properties must match, and this is checked only when IS_EQUAL_RATIO
			// is set.
			if (IS_HTC_MANUFACTURER && IS_HTC_WWE_BRAND && IS_ERD79_ID
					&& IS_ARMEABI_CPU_ABI && IS_SDK_2_1) {
				isPhoneG6 = true;
			}
		}
		// Matches one exact manufacturer, model and device triple, whatever the resolution.
		if(android.os.Build.MANUFACTURER.equals("motorola")&&android.os.Build.MODEL.equals("XT800")
          && android.os.Build.DEVICE.equals("titanium")) {
			HIGHQUALITY_NOEFFECT = true;
		}
	}

	@Override
	public void drawDeviceSuspend(MFGraphics g) {
		g.enableExceedBoundary();
		// The centre is half the screen size by a one-bit right shift, for example 800 >> 1 = 400.
		// The enable and disable calls bracket only this note.
		MainCanvas.paint_ToResumeNote(g, MFDevice.getScreenWidth() >> 1,
				MFDevice.getScreenHeight() >> 1, 3);
		g.disableExceedBoundary();
	}

	@Override
	public boolean logicDeviceSuspend() {
		// The flag is cleared before returning, so a single exit request is acted on once.
		if (MainCanvas.exitflag) {
			MainCanvas.exitflag = false;
			return true;
		}
		if (MainCanvas.isFullScreenBtnPress()) {
			return true;
		}
		return super.logicDeviceSuspend();
	}


	public static void initSetStreamVolume() {
		AudioManager mManager = (AudioManager) getInstance()
				.getSystemService(Context.AUDIO_SERVICE);
		final int MAX_VOLUME = mManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		byte[] volume = MFDevice.loadRecord(NAME_VOLUME_STORE);
		// With no saved record the default is 20 percent of the maximum in integer math, for
		// example 15 * 2 / 10 = 3.
		int volSet = MAX_VOLUME * 2 / 10;
		if (volume != null) {
			// Only the first saved byte is used, matching the single byte record_Volume writes.
			volSet = volume[0];
		}
		mManager.setStreamVolume(AudioManager.STREAM_MUSIC, volSet, 0);
		isStreamVolumeInitSet = true;
	}

	public static final void record_Volume() {
		// Skipped until initSetStreamVolume has set the flag, so nothing is saved before the
		// stored volume has been applied.
		if (isStreamVolumeInitSet) {
			AudioManager mManager = (AudioManager) getInstance()
					.getSystemService(Context.AUDIO_SERVICE);
			int vol = mManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			MFDevice.saveRecord(NAME_VOLUME_STORE, new byte[] { (byte) vol });
		}
	}

}
