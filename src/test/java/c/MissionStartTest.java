/*
 * Starts a game at the normal difficulty and checks the state it sets up: in play (now 101), level
 * 1, mission and area 1, playerNo 2 for three lives, bulletType 1, bombNo[0] at 10 and auto-fire
 * on. A private banner counter, fMission, is above 0 at first and back at 0 ten seconds later.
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
public class MissionStartTest {

	@Test
	public void theChosenDifficultyStartsMissionOneWithItsBanner() throws Exception {
		Missions.normal(false);
		assertEquals(101, MainCanvas.now);
		assertEquals("normal", 1, MainCanvas.level);
		assertEquals(1, CMap.mission);
		assertEquals(1, CMap.area);
		assertEquals("three lives", 2, MainCanvas.playerNo);
		assertEquals("the handgun", 1, MainCanvas.bulletType);
		assertEquals(10, MainCanvas.bombNo[0]);
		assertEquals("auto-fire on", 1, MainCanvas.fAuto);
		// fMission is private, so Menus.get reads it by reflection, and the cast needs it to be an
		// int.
		assertTrue("the banner flies in", (Integer) Menus.get(CMap.class, "fMission") > 0);
		Play.step("wait 10000");
		assertEquals("and has gone", 0, Menus.get(CMap.class, "fMission"));
	}
}
