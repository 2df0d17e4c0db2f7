package com.calvotor.mobile.framework;

import com.calvotor.mobile.framework.device.MFGraphics;

/**
 * The one game state that MFMain runs: entered once, then ticked and rendered every frame.
 */
public interface MFGameState {

	/** milliseconds per frame */
	int getFrameTime();

	void onEnter();

	void onExit();

	void onPause();

	void onResume();

	void onRender(MFGraphics g);

	void onTick();

	void onVolumeUp();

	void onVolumeDown();
}
