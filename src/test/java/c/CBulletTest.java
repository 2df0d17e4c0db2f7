/*
 * Creates player shots directly with MainCanvas.createBullet and a soldier with createEnemy. A
 * type 1 shot at angle 768 must move only up and at angle 0 only right; it must vanish at the
 * soldier and take its own hp from the soldier's. A type 6 laser must stay alive after the hit and
 * fly on past the soldier.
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
public class CBulletTest {

	/** a player shot of this type from x, y (pixels of the game) at angle */
	private static CBullet fire(int type, int x, int y, int angle) {
		// createBullet returns an index into MainCanvas.bullet; 1024 is the priority that
		// GrenadeTest counts as the player's.
		return MainCanvas.bullet[MainCanvas.createBullet(MainCanvas.human, 1024, type, x, y, angle, 0, 0, 0)];
	}

	@Test
	public void aShotFliesAlongItsAngleAndHurtsByItsDamageEndingUnlessItPassesThrough() throws Exception {
		Missions.normal(false);
		Missions.landed();
		Missions.autoFire();
		// Waits until no shots are left, so later shots are only the test's own.
		assertTrue(Missions.until(() -> Missions.shots() == 0, 2000));
		int x = MainCanvas.human.x >> 10, y = (MainCanvas.human.y >> 10) - 20;

		CBullet up = fire(1, x, y, 768);
		Play.step("wait 62");
		// At angle 768 x stays exactly as fired, so 768 points straight up and 0 points right on
		// this scale.
		assertEquals("straight up", x << 10, up.x);
		assertTrue(up.y < y << 10);

		// Spawn record of 17 slots: slot 9 sets x 80 pixels right of the player, slot 10 the
		// player's y, slot 11 the 20 that DifficultyTest also sets for a soldier.
		int[] post = new int[17];
		post[9] = x + 80;
		post[10] = MainCanvas.human.y >> 10;
		post[11] = 20;
		int e = 15;
		// Finds the highest free enemy slot from 15 down, which the test then reads as the new
		// soldier.
		while (MainCanvas.enemy[e].fExist != 0) {
			e--;
		}
		MainCanvas.createEnemy(post, -1, null);
		CEnemy soldier = MainCanvas.enemy[e];
		Play.step("wait 62");
		int hp = soldier.hp;
		CBullet pistol = fire(1, x, y, 0);
		Play.step("wait 62");
		assertEquals("straight right", y << 10, pistol.y);
		assertTrue(pistol.x > x << 10);
		assertTrue(Missions.until(() -> pistol.fExist == 0, 1000));
		// The pistol's own hp field serves as its damage.
		assertEquals("its damage taken", hp - pistol.hp, soldier.hp);
		assertTrue("where the soldier stands", Math.abs(pistol.x - soldier.x) < 24 << 10);

		CBullet laser = fire(6, x, y, 0);
		assertTrue(Missions.until(() -> soldier.hp < hp - 1, 1000));
		// fExist still 1 after the soldier lost hp, so the laser was not removed.
		assertEquals("a laser passes through", 1, laser.fExist);
		Play.step("wait 62");
		assertTrue("and goes on", laser.x > soldier.x);
	}
}
