/*
 * Tracks one pointer per button. The pointer events record a press or release in the temp flags,
 * and tick moves them into press and release, which then hold for one frame until the next tick.
 * Callers read isPress and isRelease after tick, while isRepeat reads the live pointer instead.
 */
package com.calvotor.mobile.framework.ui;

import com.calvotor.mobile.framework.device.MFComponent;
import com.calvotor.mobile.framework.utility.MFUtility;

/**
 * A touch button: pressed in the frame after a pointer went down inside it, released in the frame
 * after that pointer was let go inside it.
 */
public class MFButton implements MFComponent {

	private int x;
	private int y;
	private int width;
	private int height;
	private int pointerId = -1;
	private int pointerX;
	private int pointerY;
	private boolean pressTemp;
	private boolean releaseTemp;
	private boolean press;
	private boolean release;

	public MFButton(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getPointerID() {
		return pointerId;
	}

	@Override
	public int getPointerX() {
		return pointerX;
	}

	@Override
	public int getPointerY() {
		return pointerY;
	}

	@Override
	public void pointerPressed(int id, int px, int py) {
		// A second pointer is ignored while one is held, even inside the button.
		if (pointerId == -1 && MFUtility.pointInRegion(px, py, x, y, width, height)) {
			pointerId = id;
			pointerX = px;
			pointerY = py;
			pressTemp = true;
		}
	}

	@Override
	public void pointerDragged(int id, int px, int py) {
		if (id == pointerId) {
			pointerX = px;
			pointerY = py;
		}
	}

	@Override
	public void pointerReleased(int id, int px, int py) {
		if (id == pointerId) {
			// Letting go outside frees the button without a release, so sliding off cancels it.
			releaseTemp = MFUtility.pointInRegion(px, py, x, y, width, height);
			pointerId = -1;
		}
	}

	@Override
	public void tick() {
		// A press and a release that both came between two ticks show in the same frame.
		press = pressTemp;
		release = releaseTemp;
		pressTemp = false;
		releaseTemp = false;
	}

	@Override
	public void reset() {
		pointerId = -1;
		pressTemp = false;
		releaseTemp = false;
		press = false;
		release = false;
	}

	public boolean isPress() {
		return press;
	}

	public boolean isRelease() {
		return release;
	}

	/** true while the button is held */
	public boolean isRepeat() {
		return pointerId != -1;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
