/*
 * Hardware keys: DPAD_RIGHT held for a second walks over 40 pixels, held DPAD_DOWN gives state 4,
 * key 7 gives upward speed, and with auto-fire off, POUND fires exactly one shot.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class KeysTest {

	@Test
	public void theDPadWalksAndCrouchesSevenJumpsAndPoundFires() throws Exception {
		Missions.normal(false);
		Missions.landed();
		CPlayer p = MainCanvas.human;
		int x = p.x;
		Missions.key("DPAD_RIGHT", 1000);
		assertTrue("walks right", p.x > x + (40 << 10));
		Play.step("down DPAD_DOWN");
		Play.step("wait 300");
		assertEquals("crouches", 4, p.state);
		Play.step("up DPAD_DOWN");
		Missions.key("7", 100);
		Play.step("wait 100");
		// Negative vy means moving up, since y grows downward here.
		assertTrue("jumps", p.vy < 0);
		Missions.landed();

		Missions.autoFire();
		// Waits for zero first, so the count after POUND is exactly 1.
		assertTrue("auto-fire off, no more shots", Missions.until(() -> Missions.shots() == 0, 3000));
		Missions.key("POUND", 100);
		Play.step("wait 100");
		assertEquals("# fires", 1, Missions.shots());
	}
}
