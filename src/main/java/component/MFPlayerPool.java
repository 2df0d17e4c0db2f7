package component;

import com.calvotor.mobile.framework.device.MFSound;

import java.util.ArrayList;

/**
 * The sound effects that the game stops or restarts itself, each a ReferPlayer under an id of
 * its own. Ids start at 2: CObject takes 0 for none and 1 for one still to start.
 */
public class MFPlayerPool {

	private static final ArrayList<ReferPlayer> players = new ArrayList<ReferPlayer>();
	private static long lastId = 1;
	private static boolean paused;

	/**
	 * Plays url and returns its id; the pool gives its own ids, so objId is not kept. While effects
	 * are off or paused nothing plays and 1 is returned, so a caller tries again.
	 */
	public static long createPlayer(String url, boolean loop, long objId) {
		if (paused || !MFSound.getSeFlag()) {
			return 1;
		}
		ReferPlayer player = new ReferPlayer(url, loop, ++lastId);
		player.realize();
		player.prefetch();
		player.start();
		players.add(player);
		return player.objId;
	}

	public static boolean isSoundExisted(String url) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).getUrl().equals(url)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSoundExisted(long id) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).objId == id) {
				return true;
			}
		}
		return false;
	}

	public static void stopSound(String url) {
		for (int i = players.size() - 1; i >= 0; i--) {
			if (players.get(i).getUrl().equals(url)) {
				players.remove(i).close();
			}
		}
	}

	public static void stopSound(long id) {
		for (int i = players.size() - 1; i >= 0; i--) {
			if (players.get(i).objId == id) {
				players.remove(i).close();
			}
		}
	}

	/** drops the players that have finished or never started */
	public static void tick() {
		for (int i = players.size() - 1; i >= 0; i--) {
			if (players.get(i).getState() != ReferPlayer.STARTED) {
				players.remove(i).close();
			}
		}
	}

	/** stops every sound; nothing plays until soundResume */
	public static void pause() {
		paused = true;
		for (int i = players.size() - 1; i >= 0; i--) {
			players.remove(i).close();
		}
	}

	public static void soundResume() {
		paused = false;
	}
}
