package org.caldetix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, not a test: runs Main in Robolectric on a 640x400 landscape screen (480x320 with
 * -Dscreen=480x320) and plays the steps of the script that -Dplay names, one a line:
 * wait MS, tap X Y, drag X1 Y1 X2 Y2, down KEY, up KEY (Android key names such as DPAD_UP),
 * shot NAME (saves target/play/NAME.png). Without a script it waits through the opening and saves
 * a shot of the title. The tests drive the game through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class Play {

	public static Main main;
	/** pauses, resumes and ends the activity as Android does */
	public static ActivityController<Main> controller;

	@Test
	public void play() throws Exception {
		start("480x320".equals(System.getProperty("screen")));
		String script = System.getProperty("play");
		List<String> steps = script == null || script.isEmpty()
				? Arrays.asList("wait 12000", "tap 320 200", "wait 2000", "shot title")
				: Files.readAllLines(Paths.get(script));
		for (String s : steps) {
			if (!s.trim().isEmpty() && !s.trim().startsWith("#")) {
				System.out.println("> " + s.trim());
				step(s);
			}
		}
	}

	/** starts Main as a player does, on the small screen if asked */
	public static Main start(boolean small) {
		if (small) {
			RuntimeEnvironment.setQualifiers("w480dp-h320dp-land-mdpi");
		}
		// the host's media player plays every sound for ten minutes: its loops pile up messages
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		return main;
	}

	public static void step(String s) throws Exception {
		String[] w = s.trim().split("\\s+");
		int[] n = new int[w.length];
		for (int i = 1; i < w.length; i++) {
			n[i] = w[i].matches("-?\\d+") ? Integer.parseInt(w[i]) : 0;
		}
		if (w[0].equals("wait")) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n[1]));
		} else if (w[0].equals("tap")) {
			touch(MotionEvent.ACTION_DOWN, n[1], n[2]);
			step("wait 100");
			touch(MotionEvent.ACTION_UP, n[1], n[2]);
		} else if (w[0].equals("drag")) {
			touch(MotionEvent.ACTION_DOWN, n[1], n[2]);
			for (int i = 1; i <= 5; i++) {
				step("wait 50");
				touch(MotionEvent.ACTION_MOVE, n[1] + (n[3] - n[1]) * i / 5, n[2] + (n[4] - n[2]) * i / 5);
			}
			touch(MotionEvent.ACTION_UP, n[3], n[4]);
		} else if (w[0].equals("down") || w[0].equals("up")) {
			main.dispatchKeyEvent(new KeyEvent(w[0].equals("down") ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP,
					KeyEvent.keyCodeFromString("KEYCODE_" + w[1])));
		} else if (w[0].equals("shot")) {
			View root = main.getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			File f = new File("target/play/" + w[1] + ".png");
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} else {
			throw new IllegalArgumentException("unknown step: " + s);
		}
	}

	private static void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}
}
