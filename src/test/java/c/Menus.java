package c;

import android.app.AlertDialog;

import java.lang.reflect.Field;

import org.caldetix.Main;
import org.caldetix.Play;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menu touches of a player on either layout, shared by the menu tests. */
public class Menus {

	/** starts the game and taps through the opening to the title */
	public static void title(boolean small) throws Exception {
		Play.start(small);
		Play.step("wait 12000");
		Play.step("tap 100 100");
		Play.step("wait 2000");
	}

	/** from the title: start, the first difficulty, and the game in play */
	public static void game() throws Exception {
		confirm();
		confirm();
		Play.step("wait 4000");
	}

	/** the pause button in the game */
	public static void pause() throws Exception {
		touch("tap 600 17", "tap 456 24", 1000);
	}

	private static void touch(String large, String small, int wait) throws Exception {
		Play.step(Main.IS_EQUAL_RATIO ? small : large);
		Play.step("wait " + wait);
	}

	/** the next item: a swipe down, or a tap on the lower arrow zone */
	public static void down() throws Exception {
		touch("drag 320 150 320 300", "tap 240 290", 1000);
	}

	public static void up() throws Exception {
		touch("drag 320 300 320 150", "tap 240 30", 1000);
	}

	/** the confirm box at the centre */
	public static void confirm() throws Exception {
		touch("tap 320 200", "tap 240 160", 2000);
	}

	/** the right soft button */
	public static void back() throws Exception {
		touch("tap 487 360", "tap 450 295", 2000);
	}

	/** the left soft button */
	public static void yes() throws Exception {
		touch("tap 173 360", "tap 30 295", 2000);
	}

	/** the switch of the chosen settings row */
	public static void flip() throws Exception {
		touch("tap 359 198", "tap 279 158", 500);
	}

	/** the Back key */
	public static void backKey() throws Exception {
		Play.step("down BACK");
		Play.step("up BACK");
		Play.step("wait 500");
	}

	/** answers the dialog on the screen, the exit question */
	public static void answer(int button) throws Exception {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		Play.step("wait 500");
	}

	/** a field that the code keeps private, of an object or of a class's statics */
	public static Object get(Object o, String name) throws Exception {
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o instanceof Class ? null : o);
	}
}
