/*
 * Picks the level on the difficulty screen (now 8), checks that level 2 gives a new soldier 25 hp
 * and the boss 200, then quits to the title, starts again on level 0 and expects 15 and 150.
 */
package c;

import static org.junit.Assert.assertEquals;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class DifficultyTest {

	/** the hit points that a soldier of 20 and the first boss get in the game now */
	private static void assertHitPoints(int soldier, int boss) {
		// Slot 1 set to 5 and slot 11 to 20; the hp the soldier gets then differs by level, 25 on
		// level 2 and 15 on level 0.
		int[] post = new int[17];
		post[1] = 5;
		post[11] = 20;
		// Highest free enemy slot from 15 down, read after createEnemy.
		int i = 15;
		while (MainCanvas.enemy[i].fExist != 0) {
			i--;
		}
		MainCanvas.createEnemy(post, -1, null);
		assertEquals(soldier, MainCanvas.enemy[i].hp);
		// create_boss is called on the existing boss, so its hp shows the current level without
		// playing to the boss.
		MainCanvas.boss.create_boss();
		assertEquals(boss, MainCanvas.boss.hp);
	}

	@Test
	public void theLevelChosenBeforeAGameSetsTheHitPoints() throws Exception {
		Menus.title(false);
		Menus.confirm();
		assertEquals("difficulty", 8, MainCanvas.now);
		Menus.up();
		assertEquals("hard", 2, MainCanvas.level);
		Menus.confirm();
		Play.step("wait 4000");
		assertEquals(101, MainCanvas.now);
		assertHitPoints(25, 200);

		Menus.pause();
		Menus.up();
		Menus.confirm();
		Menus.yes();
		assertEquals("title", 1, MainCanvas.now);
		Menus.game();
		assertEquals("easy, the first", 0, MainCanvas.level);
		assertHitPoints(15, 150);
	}
}
