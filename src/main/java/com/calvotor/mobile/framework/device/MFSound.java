package com.calvotor.mobile.framework.device;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.calvotor.mobile.framework.MFMain;

import java.util.HashMap;

/**
 * Music and sound effects from the assets, each on its own MediaPlayer, played only while
 * their flag is on.
 */
public class MFSound {

	private static boolean bgmFlag = true;
	private static boolean seFlag = true;
	private static MediaPlayer bgm;
	private static String bgmPath;
	private static boolean bgmLoop;
	private static final HashMap<String, MediaPlayer> ses = new HashMap<String, MediaPlayer>();

	/** a started player of the asset, or null */
	private static MediaPlayer play(String path, boolean loop) {
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor afd = MFMain.getInstance().getAssets().openFd(path.startsWith("/") ? path.substring(1) : path);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setLooping(loop);
			mp.prepare();
			mp.start();
			return mp;
		} catch (Exception e) {
			mp.release();
			return null;
		}
	}

	/**
	 * replaces the music; resumeBgm goes on with it after stopBgm, or starts it if it came while
	 * the music was off
	 */
	public static void playBgm(String path, boolean loop) {
		releaseBgm();
		bgmPath = path;
		bgmLoop = loop;
		if (bgmFlag) {
			bgm = play(path, loop);
		}
	}

	public static void stopBgm() {
		if (bgm != null && bgm.isPlaying()) {
			bgm.pause();
		}
	}

	public static void resumeBgm() {
		if (bgmFlag && bgm == null && bgmPath != null) {
			bgm = play(bgmPath, bgmLoop);
		} else if (bgmFlag && bgm != null && !bgm.isPlaying()) {
			bgm.start();
		}
	}

	private static void releaseBgm() {
		if (bgm != null) {
			bgm.release();
			bgm = null;
		}
	}

	/** each effect keeps its player, which starts again from the beginning */
	public static void playSe(String path) {
		if (!seFlag) {
			return;
		}
		MediaPlayer mp = ses.get(path);
		if (mp == null) {
			mp = play(path, false);
			if (mp != null) {
				ses.put(path, mp);
			}
		} else {
			mp.seekTo(0);
			mp.start();
		}
	}

	public static void stopSe(String path) {
		MediaPlayer mp = ses.get(path);
		if (mp != null && mp.isPlaying()) {
			mp.pause();
		}
	}

	public static void stopAllSe() {
		for (String path : ses.keySet()) {
			stopSe(path);
		}
	}

	public static void releaseAllSound() {
		for (MediaPlayer mp : ses.values()) {
			mp.release();
		}
		ses.clear();
		releaseBgm();
	}

	public static boolean getBgmFlag() {
		return bgmFlag;
	}

	public static void setBgmFlag(boolean on) {
		bgmFlag = on;
	}

	public static boolean getSeFlag() {
		return seFlag;
	}

	public static void setSeFlag(boolean on) {
		seFlag = on;
	}
}
