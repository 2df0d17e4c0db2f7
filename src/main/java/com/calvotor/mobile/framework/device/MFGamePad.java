package com.calvotor.mobile.framework.device;

import android.view.KeyEvent;

import c.CInput;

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
			{ KeyEvent.KEYCODE_0, CInput.KEY_0 }, { KeyEvent.KEYCODE_1, CInput.KEY_1 },
			{ KeyEvent.KEYCODE_2, CInput.KEY_2 }, { KeyEvent.KEYCODE_3, CInput.KEY_3 },
			{ KeyEvent.KEYCODE_4, CInput.KEY_4 }, { KeyEvent.KEYCODE_5, CInput.KEY_5 },
			{ KeyEvent.KEYCODE_6, CInput.KEY_6 }, { KeyEvent.KEYCODE_7, CInput.KEY_7 },
			{ KeyEvent.KEYCODE_8, CInput.KEY_8 }, { KeyEvent.KEYCODE_9, CInput.KEY_9 },
			{ KeyEvent.KEYCODE_STAR, CInput.KEY_ASTERISK }, { KeyEvent.KEYCODE_POUND, CInput.KEY_POUND },
			{ KeyEvent.KEYCODE_DPAD_UP, CInput.KEY_UP }, { KeyEvent.KEYCODE_DPAD_LEFT, CInput.KEY_LEFT },
			{ KeyEvent.KEYCODE_DPAD_RIGHT, CInput.KEY_RIGHT }, { KeyEvent.KEYCODE_DPAD_DOWN, CInput.KEY_DOWN },
			{ KeyEvent.KEYCODE_SOFT_LEFT, CInput.KEY_SOFT1 }, { KeyEvent.KEYCODE_SOFT_RIGHT, CInput.KEY_SOFT2 },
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
