/*
 * Walks the player into the drop at the start of 1-1 three times: the life counter goes from 2 to
 * 1 to 0. With no lives left and the game unpaid, the third fall ends at the title screen (now 1).
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import platform.ChargeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class LivesTest {

	@Test
	public void eachFallCostsALifeAndTheLastAsksForThePurchaseThenTheTitle() throws Exception {
		Missions.normal(false);
		Missions.landed();
		Missions.fall();
		assertEquals("two lives left", 1, MainCanvas.playerNo);
		// The new life, with hp 1 and y above 0, is waited for before the second landed() and
		// fall.
		assertTrue("back in play", Missions.until(() -> MainCanvas.human.hp == 1 && MainCanvas.human.y > 0, 3000));
		Missions.landed();
		Missions.fall();
		assertEquals(0, MainCanvas.playerNo);
		Missions.landed();
		Missions.fall();
		assertTrue("unpaid, the purchase fails", !ChargeManager.isAppPaid());
		assertTrue("and leads to the title", Missions.until(() -> MainCanvas.now == 1, 3000));
	}
}
