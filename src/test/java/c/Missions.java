package c;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import cn.cmgame.billing.api.GameInterface;

import org.caldetix.Main;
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

	/** the game and the revivals bought (charge.txt): a test alone may set the stand-in to paid */
	public static void paid() {
		GameInterface.setActivateFlag("001", true);
		GameInterface.setActivateFlag("002", true);
	}

	/** a game at the first difficulty, landed in 1-1, then taken on to mission m, area a */
	public static void start(int m, int a) throws Exception {
		Menus.title(false);
		Menus.game();
		landed();
		mission(m, a);
	}

	/**
	 * Takes the game in play on to mission m, area a, through the game's own loaders. A player
	 * never picks a mission (every game starts at mission 1), so the test sets the mission counter
	 * one short and starts the wipe that ends a mission (type 2): the game then loads the next
	 * mission as it does after MISSION COMPLETE. A later area comes the same way, through the
	 * wipe that ends an area (type 1).
	 */
	public static void mission(int m, int a) throws Exception {
		CMap.mission = m - 1;
		CDraw.wipeStart(2);
		assertTrue("mission " + m, until(() -> CMap.mission == m && !loading(), 20000));
		if (a > 1) {
			CMap.area = a - 1;
			CDraw.wipeStart(1);
			assertTrue("area " + a, until(() -> CMap.area == a && !loading(), 20000));
		}
	}

	private static boolean loading() {
		try {
			return (Boolean) Menus.get(Main.canvas, "isLoading");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fights until done, at most frames: each frame the finger on the pad takes the player toward
	 * where() (x on the screen), the gun up if up, and out from under what the enemy drops or hangs
	 * over him; a continue is taken (bought, or yes to the free question). A continue resets the
	 * pad, so the finger comes off and goes down again. True if done.
	 */
	public static boolean fight(IntSupplier where, boolean up, BooleanSupplier done, int frames) throws Exception {
		for (int t = 0; t < frames && !done.getAsBoolean(); t++) {
			int px = screenX(), want = where.getAsInt();
			for (CBullet b : MainCanvas.bullet) {
				int bx = b.x + CMap.mapX >> 10;
				if (b.fExist > 0 && b.priority >= 2048 && b.vy >= 0 && b.y < MainCanvas.player.y - (16 << 10)
						&& Math.abs(bx - px) < 24) {
					want = bx > px ? px - 40 : px + 40;
				}
			}
			int d = Math.max(12, Math.min(228, want)) - px, side = d > 3 ? 1 : d < -3 ? -1 : 0;
			if (MainCanvas.fContinue > 0 || side == 0 && !up) {
				if (fingers.containsKey(1)) {
					release(1);
				}
				if (MainCanvas.fContinue > 0) {
					Play.step("tap 320 225");
				}
			} else if (up) {
				hold(1, 48 + side * 48, side == 0 ? 100 : 140);
			} else {
				hold(1, side > 0 ? 80 : 15, 210);
			}
			Play.step("wait 62");
		}
		if (fingers.containsKey(1)) {
			release(1);
		}
		return done.getAsBoolean();
	}

	/** the side of the boss that patrol() makes for, -1 or 1 */
	private static int side = -1;

	/** to and fro under the boss, 100 to either side of it (x on the screen): its aimed shots fall behind */
	public static int patrol() {
		int bx = MainCanvas.boss.x + CMap.mapX >> 10;
		if (Math.abs(bx + side * 100 - screenX()) < 6) {
			side = -side;
		}
		return bx + side * 100;
	}

	/** walks left into the drop at the start of 1-1, and waits until the life is over */
	public static void fall() throws Exception {
		int lives = MainCanvas.playerNo;
		hold(1, 15, 210);
		assertTrue("fell", until(() -> MainCanvas.human.hp == 0, 5000));
		release(1);
		until(() -> MainCanvas.playerNo != lives || MainCanvas.fContinue > 0 || MainCanvas.now != 101, 5000);
	}

	/** walks on to the slug parked in area 2 (1-2, 3-2, the secret landing) and jumps into it */
	public static void boardSlug() throws Exception {
		hold(1, 80, 210);
		assertTrue("at the slug", until(() -> CMap.area == 2 && MainCanvas.slug.fExist > 0
				&& Math.abs(MainCanvas.human.x - MainCanvas.slug.x) < 4 << 10, 120000));
		release(1);
		press(585, 341, 100);
		assertTrue("in", until(() -> MainCanvas.player == MainCanvas.slug, 3000));
	}

	/** down and jump: the pilot leaves the slug */
	public static void leaveSlug() throws Exception {
		hold(1, 48, 320);
		Play.step("wait 200");
		press(585, 341, 100);
		assertTrue("down and jump: out", until(() -> MainCanvas.player == MainCanvas.human, 3000));
		release(1);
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
