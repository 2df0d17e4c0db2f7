/*
 * Runs mission 2 from its start twice. On foot the player passes x 2340, the jump spot is pressed,
 * and the next area must have CMap.branch 0 and no shooting area. On the second run the player
 * walks until attribute bit 0x20000000 is set, and the next area must use the river branch, a
 * shooting area and its drowning line, with the boat kept level with the player.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class BoatTest {

	@Test
	public void onTheBoatMission2TakesTheRiverElseTheLandRoute() throws Exception {
		Missions.start(2, 1);
		// on foot: a jump from the bank onto the bridge, and on past x 2432
		assertTrue(Missions.walkUntil(() -> MainCanvas.player.x > 2340 << 10, 90000));
		Missions.hold(1, 80, 210);
		Missions.press(585, 341, 100);
		assertTrue("across", Missions.until(() -> CMap.area == 2 && MainCanvas.player.x < 0, 10000));
		Missions.release(1);
		assertEquals("the land route", 0, CMap.branch);
		assertFalse(CMap.shootingArea);

		// Same arguments as the first start, so the second route begins where the first did.
		Missions.mission(2, 1);
		// off the bank onto the waiting boat
		assertTrue("aboard", Missions.walkUntil(() -> (MainCanvas.player.attribute & 0x20000000) != 0, 90000));
		assertTrue(Missions.until(() -> CMap.area == 2 && MainCanvas.player.x < 0, 10000));
		assertEquals("the river branch, map 2/4", CMap.AREACHANGE_BRANCH, CMap.branch);
		assertTrue(CMap.shootingArea);
		// 224 << 10 is 229376, pixel row 224 in the same fixed-point form.
		assertEquals("the water line of a shooting area", 224 << 10, CMap.DROWNING_LINE);
		// The boat's x must come to exactly 20 pixels (20480 units) left of the player's.
		assertTrue("still aboard", Missions.until(() -> MainCanvas.boat.x == MainCanvas.player.x - (20 << 10), 5000));
	}
}
