/*
 * Marks the game paid and jumps to mission 2, area 3, where the player rides a boat. The boss is
 * fought with the gun up until fBossAlive clears, and then the test waits for the result screen. A
 * tap at the centre leads on to mission 3.
 */
package c;

import static org.junit.Assert.assertTrue;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class RiverBossTest {

	@Test
	public void theBoatCarriesThePlayerThroughBoss2WhichIsBeatenThenMission3() throws Exception {
		Missions.paid();
		Missions.start(2, 3);
		// The boat checked here carries the player through the fight. The target x below is 60
		// left of the boss but never under 90: a boss at screen x 200 gives 140, and one at 130
		// gives 90.
		assertTrue("on the boat", (MainCanvas.player.attribute & 0x20000000) != 0);
		// under the boss, the gun up, left of where it drops its bombs
		assertTrue("beaten", Missions.fight(() -> Math.max((MainCanvas.boss.x + CMap.mapX >> 10) - 60, 90), true,
				() -> !MainCanvas.fBossAlive, 6000));
		// The boat's x is 20 << 10, which is 20480, left of the player's.
		assertTrue("the boat carries him", MainCanvas.boat.x == MainCanvas.player.x - (20 << 10));
		// fResult is private and must reach 6 within 60 s before the tap.
		assertTrue("the result", Missions.until(() -> Missions.value(MainCanvas.class, "fResult") == 6, 60000));
		Play.step("tap 320 200");
		assertTrue("then mission 3", Missions.until(() -> CMap.mission == 3, 30000));
	}
}
