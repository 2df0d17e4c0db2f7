package com.calvotor.mobile.framework.device;

import component.ReferPlayer;

/**
 * The framework's name for a sound player of the J2ME kind: the game's own ReferPlayer.
 */
public class MFPlayer extends ReferPlayer {

	private MFPlayer(String url) {
		super(url, false, 0L);
	}

	/** null for a file type that ReferPlayer can't play */
	public static MFPlayer createMFPlayer(String url) {
		return ReferPlayer.createMFPlayer(url) == null ? null : new MFPlayer(url);
	}
}
