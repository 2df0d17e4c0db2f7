/*
 * Buys the game, then loses three lives until continueNo is 1, jumps to mission 4 part 2 and beats
 * the boss with Missions.patrol. After the result tap it waits for fRendering 1 with renderingStep
 * 255, then for MainCanvas.now 103, and after another tap for now 104.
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
public class EndingTest {

	@Test
	public void afterAContinueTheFinalBossIsBeatenThenPeaceForeverTheAllClearAndTheRank() throws Exception {
		Missions.paid();
		Menus.title(false);
		Menus.game();
		for (int i = 0; i < 3; i++) {
			Missions.landed();
			Missions.fall();
		}
		assertTrue("a continue", Missions.until(() -> Missions.value(MainCanvas.class, "continueNo") == 1, 5000));
		Missions.landed();
		Missions.mission(4, 2);
		// getSecretMissionFlag must be -1 on this run before the fight.
		assertEquals("no secret route", -1, MainCanvas.getSecretMissionFlag());
		assertTrue("beaten", Missions.fight(Missions::patrol, true, () -> !MainCanvas.fBossAlive, 8000));
		assertTrue("the result", Missions.until(() -> Missions.value(MainCanvas.class, "fResult") == 6, 60000));
		Play.step("tap 320 200");
		assertTrue("PEACE FOREVER", Missions.until(() -> Missions.value(MainCanvas.class, "fRendering") == 1
				&& Missions.value(MainCanvas.class, "renderingStep") == 255, 30000));
		assertTrue("the all clear", Missions.until(() -> MainCanvas.now == 103, 30000));
		// Twelve seconds pass on screen 103 before the tap is sent.
		Play.step("wait 12000");
		Play.step("tap 320 200");
		assertTrue("the rank", Missions.until(() -> MainCanvas.now == 104, 5000));
	}
}
