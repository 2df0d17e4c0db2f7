/*
 * Plays the 480x320 layout chosen by normal(true). The fixed stick at 90, 272 walks right and 20,
 * 20 switches auto-fire off. Then 450, 152 fires one shot, and 450, 286 jumps.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class SmallScreenTest {

	@Test
	public void theFixedStickAndTheButtonsOf480x320Play() throws Exception {
		Missions.normal(true);
		Missions.landed();
		CPlayer p = MainCanvas.human;
		int x = p.x;
		Missions.press(90, 272, 1000);
		assertTrue("the stick walks right", p.x > x + (40 << 10));

		Missions.press(20, 20, 100);
		assertEquals("auto-fire off", 0, MainCanvas.fAuto);
		// Shots already in flight are waited out, so the count of 1 below comes from the fire
		// button alone.
		assertTrue("no more shots", Missions.until(() -> Missions.shots() == 0, 3000));
		Missions.press(450, 152, 100);
		assertEquals("the fire button shoots", 1, Missions.shots());
		Missions.press(450, 286, 100);
		assertTrue("the jump button jumps", p.vy < 0);
	}
}
