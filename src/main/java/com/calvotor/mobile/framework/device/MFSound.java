package com.calvotor.mobile.framework.device;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.calvotor.mobile.framework.MFMain;

import java.util.ArrayList;

/**
 * Music and sound effects from the assets, each on its own MediaPlayer, played only while
 * their flag is on.
 */
public class MFSound {

	private static boolean bgmFlag = true;
	private static boolean seFlag = true;
	private static MediaPlayer bgm;
	private static final ArrayList<MediaPlayer> ses = new ArrayList<MediaPlayer>();
	private static final ArrayList<String> sePaths = new ArrayList<String>();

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

	/** replaces the music; stopBgm keeps it for resumeBgm */
	public static void playBgm(String path, boolean loop) {
		releaseBgm();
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
		if (bgmFlag && bgm != null && !bgm.isPlaying()) {
			bgm.start();
		}
	}

	private static void releaseBgm() {
		if (bgm != null) {
			bgm.release();
			bgm = null;
		}
	}

	public static void playSe(String path) {
		if (!seFlag) {
			return;
		}
		final MediaPlayer mp = play(path, false);
		if (mp != null) {
			ses.add(mp);
			sePaths.add(path);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					stop(ses.indexOf(player));
				}
			});
		}
	}

	private static void stop(int i) {
		if (i >= 0) {
			ses.remove(i).release();
			sePaths.remove(i);
		}
	}

	public static void stopSe(String path) {
		for (int i = ses.size() - 1; i >= 0; i--) {
			if (sePaths.get(i).equals(path)) {
				stop(i);
			}
		}
	}

	public static void stopAllSe() {
		for (int i = ses.size() - 1; i >= 0; i--) {
			stop(i);
		}
	}

	public static void releaseAllSound() {
		stopAllSe();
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
