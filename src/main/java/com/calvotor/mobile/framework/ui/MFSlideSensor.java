package com.calvotor.mobile.framework.ui;

/**
 * A zone that tells a vertical swipe: once a pointer that went down inside has moved the given
 * distance up or down, isSlide(2) (up) or isSlide(1) (down) is true for one frame.
 */
public class MFSlideSensor extends MFButton {

	public static final int SLIDE_DOWN = 1;
	public static final int SLIDE_UP = 2;

	private final int distance;
	private int startY;
	private boolean slid;
	private int slideTemp;
	private int slide;

	public MFSlideSensor(int x, int y, int width, int height, int distance) {
		super(x, y, width, height);
		this.distance = distance;
	}

	@Override
	public void pointerPressed(int id, int px, int py) {
		if (!isRepeat()) {
			startY = py;
			slid = false;
		}
		super.pointerPressed(id, px, py);
	}

	@Override
	public void pointerDragged(int id, int px, int py) {
		super.pointerDragged(id, px, py);
		if (id == getPointerID() && !slid && Math.abs(py - startY) >= distance) {
			slid = true;
			slideTemp = py < startY ? SLIDE_UP : SLIDE_DOWN;
		}
	}

	@Override
	public void tick() {
		super.tick();
		slide = slideTemp;
		slideTemp = 0;
	}

	@Override
	public void reset() {
		super.reset();
		slideTemp = 0;
		slide = 0;
	}

	public boolean isSlide(int direction) {
		return slide == direction;
	}

	/** true while a pointer is on the zone */
	public boolean isSliding() {
		return isRepeat();
	}
}
