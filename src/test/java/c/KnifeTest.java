/*
 * Checks a melee swing on the first crate of mission 1. In a normal game the test turns auto-fire
 * off, walks right to the crate and presses once at 585, 83; the crate's hp drops from 3 to 0 and
 * the score rises by 500.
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
public class KnifeTest {

	@Test
	public void theKnifeButtonSwingsAndBreaksTheCrateForFiveHundred() throws Exception {
		Missions.normal(false);
		Missions.autoFire();
		Missions.landed();
		// Positions carry 10 fraction bits, so 202 << 10 is 206848, x 202 in whole units; the walk
		// gives up after 10000 ms.
		assertTrue(Missions.walkUntil(() -> MainCanvas.human.x >= 202 << 10, 10000));
		Play.step("wait 300");
		CMapObject crate = MainCanvas.mapobj[7];
		assertEquals("the first crate", 4, crate.type);
		assertEquals(3, crate.hp);
		int score = Missions.score();
		Missions.press(585, 83, 100);
		assertEquals("one swing breaks it", 0, crate.hp);
		assertEquals(score + 500, Missions.score());
	}
}
