/*
 * Turns the joystick on in the settings (boShowJoyStick), then starts a game. A finger held at
 * (300, 200) must bring the stick's centre to x 300. Holding 40 pixels right must walk over 40
 * pixels in a second, and 40 left must walk back. On release the key index is 4.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import component.GamePadController;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class FloatingStickTest {

	@Test
	public void theStickSetInTheSettingsFloatsToTheFingerAndWalks() throws Exception {
		Menus.title(false);
		Menus.down();
		Menus.down();
		Menus.confirm();
		Menus.up();
		Menus.flip();
		assertTrue(GamePadController.padDraw.boShowJoyStick);
		Menus.back();
		Menus.up();
		Menus.up();
		Menus.confirm();
		assertEquals("difficulty", 8, MainCanvas.now);
		Menus.confirm();
		Missions.landed();

		int x = MainCanvas.human.x;
		Missions.hold(1, 300, 200);
		assertEquals("the stick comes to the finger", 300, GamePadController.padDraw.joyStickBtn.getCentX());
		Missions.hold(1, 340, 200);
		Play.step("wait 1000");
		// 40 << 10 is 40960, that is 40 pixels in fixed point.
		assertTrue("walks right", MainCanvas.human.x > x + (40 << 10));
		x = MainCanvas.human.x;
		Missions.hold(1, 260, 200);
		Play.step("wait 500");
		assertTrue("and left", MainCanvas.human.x < x);
		Missions.release(1);
		// Key index 4 is what the stick reports after the finger leaves.
		assertEquals("let go, the stick is idle", 4, GamePadController.padDraw.joyStickBtn.getKeyIndex());
	}
}
