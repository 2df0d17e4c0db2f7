package c;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.caldetix.Play;

/** A player's fingers and keys in a mission, shared by the mission tests. */
public class Missions {

	/** the fingers on the screen: id to {x, y} */
	private static final TreeMap<Integer, int[]> fingers = new TreeMap<Integer, int[]>();

	/** a game at the normal difficulty, the first area loaded */
	public static void normal(boolean small) throws Exception {
		Menus.title(small);
		Menus.confirm();
		Menus.down();
		Menus.confirm();
		Play.step("wait 2000");
	}

	/** then waits until the player stands, the parachute folded, with the controls */
	public static void landed() throws Exception {
		assertTrue("landed", until(() -> (MainCanvas.human.attribute & 0x2000002) == 2 && MainCanvas.human.state == 0
				&& MainCanvas.human.y > 0, 20000));
	}

	/** walks left into the drop at the start of 1-1, and waits until the life is over */
	public static void fall() throws Exception {
		int lives = MainCanvas.playerNo;
		hold(1, 15, 210);
		assertTrue("fell", until(() -> MainCanvas.human.hp == 0, 5000));
		release(1);
		until(() -> MainCanvas.playerNo != lives || MainCanvas.fContinue > 0 || MainCanvas.now != 101, 5000);
	}

	/** walks on through 1-1 to the parked slug of 1-2 and jumps into it */
	public static void boardSlug() throws Exception {
		hold(1, 80, 210);
		assertTrue("at the slug", until(() -> CMap.area == 2 && MainCanvas.slug.fExist > 0
				&& Math.abs(MainCanvas.human.x - MainCanvas.slug.x) < 4 << 10, 120000));
		release(1);
		press(585, 341, 100);
		assertTrue("in", until(() -> MainCanvas.player == MainCanvas.slug, 3000));
	}

	/** the auto-fire switch of the 640x400 layout */
	public static void autoFire() throws Exception {
		press(37, 383, 100);
	}

	/** walks right with the fixed pad until the condition holds, at most ms; true if it did */
	public static boolean walkUntil(BooleanSupplier done, int ms) throws Exception {
		hold(1, 80, 210);
		boolean ok = until(done, ms);
		release(1);
		return ok;
	}

	/** a finger goes down (or moves, when it is down already) at x, y */
	public static void hold(int id, int x, int y) {
		int action = fingers.containsKey(id) ? MotionEvent.ACTION_MOVE
				: fingers.isEmpty() ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN;
		fingers.put(id, new int[] { x, y });
		send(action, id);
	}

	public static void release(int id) {
		send(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, id);
		fingers.remove(id);
	}

	private static void send(int action, int id) {
		int n = fingers.size(), index = fingers.headMap(id).size();
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		int i = 0;
		for (int key : fingers.keySet()) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = key;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = fingers.get(key)[0];
			c[i].y = fingers.get(key)[1];
			i++;
		}
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE) {
			action |= index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		}
		long t = SystemClock.uptimeMillis();
		Play.main.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** a finger held at x, y for ms */
	public static void press(int x, int y, int ms) throws Exception {
		hold(9, x, y);
		Play.step("wait " + ms);
		release(9);
		Play.step("wait 100");
	}

	/** a key held for ms */
	public static void key(String key, int ms) throws Exception {
		Play.step("down " + key);
		Play.step("wait " + ms);
		Play.step("up " + key);
	}

	/** plays on until the condition holds, at most ms; true if it did */
	public static boolean until(BooleanSupplier done, int ms) throws Exception {
		for (int t = 0; t < ms && !done.getAsBoolean(); t += 62) {
			Play.step("wait 62");
		}
		return done.getAsBoolean();
	}

	/** the player's bullets in flight */
	public static int shots() {
		int n = 0;
		for (CBullet b : MainCanvas.bullet) {
			if (b.fExist > 0 && b.priority == 1024) {
				n++;
			}
		}
		return n;
	}

	/** an int that the code keeps private, of an object or of a class's statics */
	public static int value(Object o, String name) {
		try {
			return (Integer) Menus.get(o, name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static int score() {
		return value(MainCanvas.class, "score");
	}

	/** the GO sign is up */
	public static boolean go() {
		return value(CMap.class, "fDrawGo") > 0;
	}

	/** the player's x on the screen, in pixels of the 240-wide game */
	public static int screenX() {
		return (MainCanvas.player.x + CMap.mapX) >> 10;
	}
}
