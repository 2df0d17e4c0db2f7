/*
 * Starts mission 4 part 1 with CMap.mapY well below zero. It presses the jump spot (585, 341) up
 * to 100 times and lets up to 12 steps of 62 ms pass after each press, until areaChange becomes
 * AREACHANGE_FINAL_JUMP. mapY must then be 0, followed by area 2 of mission 4.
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
public class ClimbTest {

	@Test
	public void theClimbScrollsToTheTopWhereTheSpringJumpEndsItInTheFinalArea() throws Exception {
		Missions.start(4, 1);
		// -(200 << 10) is -204800, that is 200 pixels in fixed point.
		assertTrue("at the bottom", CMap.mapY < -(200 << 10));
		int top = CMap.mapY;
		// up the floors a jump at a time, until the spring pad launches him
		for (int i = 0; i < 100 && CMap.areaChange != CMap.AREACHANGE_FINAL_JUMP; i++) {
			Missions.press(585, 341, 100);
			for (int t = 0; t < 12 && CMap.areaChange != CMap.AREACHANGE_FINAL_JUMP; t++) {
				// Recorded before each step, so top holds mapY from the step on which the final
				// jump began.
				top = CMap.mapY;
				Play.step("wait 62");
			}
		}
		assertEquals("sprung at the top", 0, top);
		assertEquals(CMap.AREACHANGE_FINAL_JUMP, CMap.areaChange);
		assertTrue("into the final boss area", Missions.until(() -> CMap.area == 2 && MainCanvas.player.y > 0, 10000));
		assertEquals(4, CMap.mission);
	}
}
