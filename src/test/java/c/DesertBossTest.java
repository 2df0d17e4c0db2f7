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
public class DesertBossTest {

	/** the way the player runs from boss 3's missiles: 1 right, -1 left, 0 none in the air */
	static int run;

	/**
	 * Where a player stands against boss 3 (x on the screen): behind it, where nothing strikes;
	 * through its front only while it strikes far off or stands still; short of where it lands;
	 * running on while its missiles come down.
	 */
	static int target() {
		CEnemy b = MainCanvas.boss;
		int bx = b.x >> 10, px = MainCanvas.player.x >> 10, front = b.flip == 0 ? -1 : 1;
		boolean landed = b.state == 5 && b.vy == 0 && b.y > 0;
		boolean pass = landed || (b.state == 0 || b.state == 3) && Missions.value(b, "action") >= 2
				|| b.state == 2 && b.shotCount > 6;
		int x = (px - bx) * front < 0 || pass ? bx - front * 30 : (px - bx) * front < 120 ? bx + front * 130 : px;
		if (b.state == 5 && !landed) {
			x = Math.max(110, Math.min(400, px));
		}
		boolean missiles = false;
		for (CBullet u : MainCanvas.bullet) {
			missiles |= u.fExist > 0 && u.type == 42;
		}
		run = !missiles ? 0 : px > 480 ? -1 : px < 30 ? 1 : run != 0 ? run : px < 256 ? 1 : -1;
		return (run != 0 ? px + run * 60 : Math.max(12, Math.min(500, x))) + (CMap.mapX >> 10);
	}

	@Test
	public void theSlugRidesThrough3_2AndBoss3IsBeatenThenMission4() throws Exception {
		Missions.paid();
		Missions.start(3, 2);
		Missions.boardSlug();
		Missions.until(() -> (MainCanvas.slug.attribute & 2) != 0, 2000);
		Missions.leaveSlug();
		assertEquals("out of boss 3's area the empty slug checks hits", 1, MainCanvas.slug.fHitCheck);
		Play.step("wait 3000");
		Missions.boardSlug();
		assertTrue("driven into the boss area", Missions.walkUntil(() -> CMap.area == 3, 120000));
		assertTrue("still in the slug", MainCanvas.player == MainCanvas.slug);
		assertTrue("beaten", Missions.fight(DesertBossTest::target, false, () -> !MainCanvas.fBossAlive, 8000));
		assertTrue("the result", Missions.until(() -> Missions.value(MainCanvas.class, "fResult") == 6, 60000));
		Play.step("tap 320 200");
		assertTrue("then mission 4", Missions.until(() -> CMap.mission == 4, 30000));
	}
}
