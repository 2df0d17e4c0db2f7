package com.calvotor.mobile.framework.device;

/**
 * A touch control registered with MFDevice.addComponent: it gets every pointer in canvas
 * coordinates and one tick a frame, before the game state's tick.
 */
public interface MFComponent {

	int getPointerID();

	int getPointerX();

	int getPointerY();

	void pointerPressed(int pointerId, int x, int y);

	void pointerDragged(int pointerId, int x, int y);

	void pointerReleased(int pointerId, int x, int y);

	void tick();

	void reset();
}
