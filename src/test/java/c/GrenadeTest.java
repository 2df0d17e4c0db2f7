/*
 * Taps (585, 255) to throw grenades: one throw leaves bombNo[0] at 9. Two more taps at once leave
 * it at 8, since only two can be in the air. Once both go off, bombThrowNo[0] is 0 and another
 * throw gives 7.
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
public class GrenadeTest {

	/**
	 * Counts live player bullets (priority 1024) of type 0.
	 */
	static int grenades() {
		int n = 0;
		for (CBullet b : MainCanvas.bullet) {
			if (b.fExist > 0 && b.priority == 1024 && b.type == 0) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void theButtonThrowsAtMostTwoGrenadesThatGoOff() throws Exception {
		Missions.normal(false);
		Missions.landed();
		Missions.press(585, 255, 100);
		Play.step("wait 200");
		assertEquals("one thrown", 9, MainCanvas.bombNo[0]);
		assertEquals(1, grenades());
		Missions.press(585, 255, 100);
		Play.step("wait 200");
		// This third tap comes while two grenades are live, so bombNo[0] must not drop.
		Missions.press(585, 255, 100);
		Play.step("wait 200");
		assertEquals("two in the air at most", 8, MainCanvas.bombNo[0]);
		assertTrue("they go off", Missions.until(() -> grenades() == 0, 4000));
		assertEquals(0, MainCanvas.bombThrowNo[0]);
		Missions.press(585, 255, 100);
		Play.step("wait 200");
		assertEquals("and it throws again", 7, MainCanvas.bombNo[0]);
	}
}
