package com.calvotor.mobile.framework.device;

import android.view.KeyEvent;

/**
 * Key state as bit masks: hardware keys and the visual keys that touch controls hold. A key
 * that went down since the last frame is "pressed" for the one frame that follows.
 */
public class MFGamePad {

	private static int keys;
	private static int visualKeys;
	private static int downKeys;
	private static int pressedKeys;

	/** the bits of CInput's keys: 0 to 9, star, pound and the four directions */
	private static final int[][] KEY_MAP = {
			{ KeyEvent.KEYCODE_0, 0x0001 }, { KeyEvent.KEYCODE_1, 0x0002 },
			{ KeyEvent.KEYCODE_2, 0x0004 }, { KeyEvent.KEYCODE_3, 0x0008 },
			{ KeyEvent.KEYCODE_4, 0x0010 }, { KeyEvent.KEYCODE_5, 0x0020 },
			{ KeyEvent.KEYCODE_6, 0x0040 }, { KeyEvent.KEYCODE_7, 0x0080 },
			{ KeyEvent.KEYCODE_8, 0x0100 }, { KeyEvent.KEYCODE_9, 0x0200 },
			{ KeyEvent.KEYCODE_STAR, 0x0400 }, { KeyEvent.KEYCODE_POUND, 0x0800 },
			{ KeyEvent.KEYCODE_DPAD_UP, 0x0104 }, { KeyEvent.KEYCODE_DPAD_LEFT, 0x0410 },
			{ KeyEvent.KEYCODE_DPAD_RIGHT, 0x1020 }, { KeyEvent.KEYCODE_DPAD_DOWN, 0x4008 },
			{ KeyEvent.KEYCODE_SOFT_LEFT, 0x0001 }, { KeyEvent.KEYCODE_SOFT_RIGHT, 0x0002 },
			{ KeyEvent.KEYCODE_BACK, 0x80000 } };

	/** the mask of an Android key code, 0 for a key the game doesn't use */
	public static int getKeyMask(int keyCode) {
		for (int i = 0; i < KEY_MAP.length; i++) {
			if (KEY_MAP[i][0] == keyCode) {
				return KEY_MAP[i][1];
			}
		}
		return 0;
	}

	public static void keyPressed(int mask) {
		downKeys |= mask & ~(keys | visualKeys);
		keys |= mask;
	}

	public static void keyReleased(int mask) {
		keys &= ~mask;
	}

	public static void pressVisualKey(int mask) {
		downKeys |= mask & ~(keys | visualKeys);
		visualKeys |= mask;
	}

	public static void releaseVisualKey(int mask) {
		visualKeys &= ~mask;
	}

	/** true in the frame after any bit of mask went down */
	public static boolean isKeyPress(int mask) {
		return (pressedKeys & mask) != 0;
	}

	/** true while any bit of mask is held */
	public static boolean isKeyRepeat(int mask) {
		return ((keys | visualKeys) & mask) != 0;
	}

	public static void resetKeys() {
		keys = 0;
		visualKeys = 0;
		downKeys = 0;
		pressedKeys = 0;
	}

	/** called by MFMain at the start of each frame */
	public static void tick() {
		pressedKeys = downKeys;
		downKeys = 0;
	}
}
