/*
 * Pauses and stops the activity during a game, then starts and resumes it. The pause menu is open
 * at that point. The canvas tick counter stays still until a tap, and after the tap it runs again
 * with the game (now 101) and its pause menu still in place.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.caldetix.Main;
import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class SuspendTest {

	@Test
	public void afterAPauseTheSuspendScreenWaitsForATapAndTheGameGoesOnWhereItWas() throws Exception {
		Menus.title(false);
		Menus.game();
		Play.controller.pause().stop();
		assertEquals("the pause menu opens", 1, MainCanvas.menu_f);
		Play.controller.start().resume();
		Play.step("wait 500");
		// The 500 ms wait comes before ticks is sampled; the 2000 ms after it must add no tick.
		int ticks = Main.canvas.mTicks;
		Play.step("wait 2000");
		assertEquals("it waits", ticks, Main.canvas.mTicks);
		Play.step("tap 50 50");
		Play.step("wait 500");
		assertTrue("and goes on", Main.canvas.mTicks > ticks);
		assertEquals(101, MainCanvas.now);
		assertEquals(1, MainCanvas.menu_f);
	}
}
