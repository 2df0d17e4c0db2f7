/*
 * Tests the device layer through a bare host activity whose single game state counts button
 * releases, and presses and repeats of key 0x0104, on each tick. Tests advance time with frames,
 * which idles the main looper 50 ms per step to match the state's frame time, so a count equals
 * the ticks that saw the event. Storage, asset reading, touch, keys and region drawing are each
 * checked against that host.
 */
package com.calvotor.mobile.framework.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.MFMain;
import com.calvotor.mobile.framework.ui.MFButton;

import java.io.DataInputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class FrameworkTest {

	/**
	 * Sets the canvas to 640x400 and returns the field state, so tests read its counts from the
	 * activity.
	 */
	public static class Host extends MFMain {
		final State state = new State();

		public MFGameState getEntryGameState() {
			MFDevice.setCanvasSize(640, 400);
			return state;
		}
	}

	/** a game state that counts what it sees in each tick */
	static class State implements MFGameState {
		final MFButton button = new MFButton(10, 10, 50, 50);
		int releases;
		int presses;
		int repeats;

		/**
		 * This is 50 ms per tick, the same step that frames uses.
		 */
		public int getFrameTime() {
			return 50;
		}

		public void onEnter() {
			MFDevice.addComponent(button);
		}

		public void onTick() {
			releases += button.isRelease() ? 1 : 0;
			presses += MFGamePad.isKeyPress(0x0104) ? 1 : 0;
			repeats += MFGamePad.isKeyRepeat(0x0104) ? 1 : 0;
		}

		public void onExit() {
		}

		public void onPause() {
		}

		public void onResume() {
		}

		public void onRender(MFGraphics g) {
		}

		public void onVolumeUp() {
		}

		public void onVolumeDown() {
		}
	}

	/**
	 * For example, frames(4) idles 200 ms, which is four ticks.
	 */
	private static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50L * n));
	}

	@Test
	public void recordIsSavedAndLoadedBackAndMissingIsNull() {
		Robolectric.buildActivity(Host.class).setup();
		assertNull(MFDevice.loadRecord("ms4_rank"));
		MFDevice.saveRecord("ms4_rank", new byte[] { 1, 2, 3 });
		// The second save replaces the record whole, so the result is {4, 5}, not {4, 5, 3}.
		MFDevice.saveRecord("ms4_rank", new byte[] { 4, 5 });
		assertArrayEquals(new byte[] { 4, 5 }, MFDevice.loadRecord("ms4_rank"));
	}

	@Test
	public void assetIsReadByItsRootedPath() throws Exception {
		Robolectric.buildActivity(Host.class).setup();
		// The path starts with a slash, and the asset's first big-endian int is 33. An unknown
		// path yields null.
		assertEquals(33, new DataInputStream(MFDevice.getResourceAsStream("/atb/gfx_attribute.atb")).readInt());
		assertNull(MFDevice.getResourceAsStream("/atb/none.atb"));
	}

	@Test
	public void tapOnButtonIsReleasedOnce() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		State state = host.state;
		long t = SystemClock.uptimeMillis();
		host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		frames(2);
		host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 22, 21, 0));
		// Four ticks after the lift still count one release, so a release is seen on one tick
		// only.
		frames(4);
		assertEquals(1, state.releases);
		host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		// The lift is at (200, 200), far outside the button, so no release is counted.
		host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 200, 0));
		frames(2);
		assertEquals("a release outside is no tap", 1, state.releases);
	}

	@Test
	public void keyIsPressedForOneTickAndRepeatsWhileHeld() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		frames(1);
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		frames(5);
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
		frames(3);
		// Held across five ticks, the key counts one press and five repeats, and the three ticks
		// after the lift add none.
		assertEquals(1, host.state.presses);
		assertEquals(5, host.state.repeats);
	}

	@Test
	public void drawRegionTransformsAndAnchorsTheRegion() {
		Robolectric.buildActivity(Host.class).setup();
		MFImage src = MFImage.createImage(4, 2);
		MFGraphics g = src.getGraphics();
		g.setColor(0xff0000);
		g.fillRect(0, 0, 2, 2);
		g.setColor(0x0000ff);
		g.fillRect(2, 0, 2, 2);
		MFImage dst = MFImage.createImage(20, 20);
		// the 3x2 region turned 90 degrees clockwise is 2 wide and 3 high; its bottom right at (10, 10)
		dst.getGraphics().drawRegion(src, 1, 0, 3, 2, 5, 10, 10, MFGraphics.BOTTOM | MFGraphics.RIGHT);
		// The rotated region fills x 8..9 and y 7..9. Its top row comes from red source column 1,
		// and the two rows under it from blue columns 2 and 3.
		assertEquals(Color.RED, dst.bitmap.getPixel(8, 7));
		assertEquals(Color.BLUE, dst.bitmap.getPixel(9, 8));
		assertEquals(Color.BLUE, dst.bitmap.getPixel(8, 9));
		// The pixels just above and just right of that block stay transparent.
		assertEquals(0, dst.bitmap.getPixel(8, 6));
		assertEquals(0, dst.bitmap.getPixel(10, 9));
	}
}
