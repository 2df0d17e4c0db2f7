/*
 * Adds a key mask to the button's pointer tracking. The mask is pressed in MFGamePad when the
 * button captures a pointer and released when that pointer goes.
 */
package com.calvotor.mobile.framework.ui;

import com.calvotor.mobile.framework.device.MFGamePad;

/**
 * A touch button that holds its key mask in MFGamePad while it is touched.
 */
public class MFTouchKey extends MFButton {

	private final int keyMask;

	public MFTouchKey(int x, int y, int width, int height, int keyMask) {
		super(x, y, width, height);
		this.keyMask = keyMask;
	}

	@Override
	public void pointerPressed(int id, int px, int py) {
		super.pointerPressed(id, px, py);
		if (getPointerID() == id) {
			MFGamePad.pressVisualKey(keyMask);
		}
	}

	@Override
	public void pointerReleased(int id, int px, int py) {
		// Checked before super clears the pointer id, since after that this test would fail.
		if (getPointerID() == id) {
			MFGamePad.releaseVisualKey(keyMask);
		}
		super.pointerReleased(id, px, py);
	}

	@Override
	public void reset() {
		if (isRepeat()) {
			MFGamePad.releaseVisualKey(keyMask);
		}
		super.reset();
	}
}
