/*
 * Plays the first mission up to its boss on easy, where the boss has 150 hp. Every 62 ms step then
 * holds the pad toward the x that target() picks from the boss's action, state and volley and from
 * enemy shots overhead, for at most 2000 steps or until the boss dies. No life may be lost, and
 * the result screen must add 10000 per rescued prisoner and wait for a tap before mission 2 loads.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class BossTest {

	/**
	 * Where a player stands: beside the boss, out of its beam and of what falls; in its laser sweep
	 * under the last gap of the volley (the slot it skips, param, fires 5 frames a slot).
	 */
	static int target() {
		CEnemy boss = MainCanvas.boss;
		int px = Missions.screenX(), bx = boss.x >> 10, param = Missions.value(boss, "param");
		if (Missions.value(boss, "action") == 1 && boss.state != 2) {
			// Until the volley is under way, or while param is under 8, the safe spot is the fixed
			// x 40.
			if (boss.state != 0 || boss.bulletNo < 12 && param < 8) {
				return 40;
			}
			// Example: shotCount 2, param 9, bulletNo 7 gives bx - 4 * (2 + 5 * 2) = bx - 48, and
			// the spot closes on bx as bulletNo nears param.
			return boss.bulletNo < 12 ? bx - 4 * (boss.shotCount + 5 * (param - boss.bulletNo)) : px;
		}
		boolean falling = false;
		for (CBullet b : MainCanvas.bullet) {
			// Priority 2048 marks an enemy shot, as in EnemyTest; 1024 is the player's.
			if (b.fExist > 0 && b.priority == 2048) {
				if (b.y < MainCanvas.player.y && Math.abs((b.x >> 10) - px) < 20) {
					// A shot above the player and within 20 pixels sends the player 40 pixels
					// away, to the side opposite the shot.
					return (b.x >> 10) > px ? px - 40 : px + 40;
				}
				falling = true;
			}
		}
		// With nothing falling, stand 28 pixels from the boss on the side toward x 120.
		return falling ? px : bx + (bx > 120 ? -28 : 28);
	}

	@Test
	public void theBossIsBeatenTheResultCountsThePrisonersAndMissionTwoLoads() throws Exception {
		Menus.title(false);
		Menus.game();
		Missions.landed();
		Missions.hold(1, 80, 210);
		assertTrue("the boss area", Missions.until(() -> CMap.area == 3, 150000));
		assertTrue(Missions.until(() -> CInput.getAutoKey() == 0 && (MainCanvas.human.attribute & 2) != 0, 5000));
		assertEquals("easy", 150, MainCanvas.boss.hp);
		int lives = MainCanvas.playerNo, rescued = Missions.value(MainCanvas.class, "prisonerNo");
		// up, up-left and up-right of the pad: the gun points up while walking
		int[][] pad = { { 48, 100 }, { 0, 140 }, { 96, 140 } };
		for (int t = 0; t < 2000 && MainCanvas.fBossAlive; t++) {
			// The player's speed in pixels is taken off, so a moving player steers early; a gap of
			// more than 2 pixels either way picks a diagonal.
			int d = target() - Missions.screenX() - (MainCanvas.player.vx >> 10);
			int[] at = pad[d > 2 ? 2 : d < -2 ? 1 : 0];
			Missions.hold(1, at[0], at[1]);
			Play.step("wait 62");
		}
		Missions.release(1);
		assertFalse("beaten", MainCanvas.fBossAlive);
		assertEquals("without a life lost", lives, MainCanvas.playerNo);

		int score = Missions.score();
		assertTrue("the result waits for a tap",
				Missions.until(() -> Missions.value(MainCanvas.class, "fResult") == 6, 30000));
		assertTrue(rescued > 0);
		// The score must rise by exactly 10000 per prisoner counted before the fight, so 3 rescued
		// adds 30000.
		assertEquals("each one rescued counted", score + rescued * 10000, Missions.score());
		Play.step("wait 2000");
		// Two more seconds leave fResult at 6, so the result screen does not move on without the
		// tap.
		assertEquals(6, Missions.value(MainCanvas.class, "fResult"));
		Play.step("tap 320 200");
		assertTrue("MISSION COMPLETE", Missions.until(() -> Missions.value(CMap.class, "fMission") > 0, 3000));
		assertTrue("then mission 2 loads", Missions.until(() -> CMap.mission == 2, 15000));
	}
}
