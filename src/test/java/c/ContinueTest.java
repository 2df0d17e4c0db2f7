/*
 * Marks billing items "001" and "002" active, then five times loses three lives. After each round
 * it expects a revival with hp 1, playerNo 2, continueNo and ChargeManager.paidAtIndex() equal to
 * the round, and one extra point. A sixth round must instead set fContinue to 1, and the tap at
 * (320, 225) continues without a sixth purchase.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import platform.ChargeManager;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class ContinueTest {

	@Test
	public void paidRevivalsContinueAndAfterFiveTheQuestionIsFree() throws Exception {
		GameInterface.setActivateFlag("001", true); // the game and the revivals bought (charge.txt)
		GameInterface.setActivateFlag("002", true);
		Missions.normal(false);
		Missions.autoFire();
		for (int bought = 1; bought <= 5; bought++) {
			int score = 0;
			for (int i = 0; i < 3; i++) {
				Missions.landed();
				// Read before each fall, so after the third fall it holds the score just before
				// the revival.
				score = Missions.score();
				Missions.fall();
			}
			assertTrue("revived", Missions.until(() -> MainCanvas.fContinue == 0 && MainCanvas.human.hp == 1, 3000));
			assertEquals("bought", bought, ChargeManager.paidAtIndex());
			assertEquals("three lives again", 2, MainCanvas.playerNo);
			assertEquals(bought, Missions.value(MainCanvas.class, "continueNo"));
			assertEquals("a point for it", score + 1, Missions.score());
		}
		for (int i = 0; i < 3; i++) {
			Missions.landed();
			Missions.fall();
		}
		Play.step("wait 1000");
		assertEquals("the free question, yes chosen", 1, MainCanvas.fContinue);
		Play.step("tap 320 225");
		Play.step("wait 500");
		assertEquals("continues", 0, MainCanvas.fContinue);
		assertEquals(6, Missions.value(MainCanvas.class, "continueNo"));
		// paidAtIndex stays 5 while continueNo reaches 6, so the sixth continue is not bought.
		assertEquals("nothing more bought", 5, ChargeManager.paidAtIndex());
		assertEquals(101, MainCanvas.now);
	}
}
