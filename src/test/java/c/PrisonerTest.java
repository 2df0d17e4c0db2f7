/*
 * Follows the prisoner in slot 3 of 1-1. The player walks right until he exists, auto-fire frees
 * him, and the pad then steers the player onto him until his state reaches STATE_PRESENT. The test
 * then checks the prisoner count, the name shown and a shotgun item on the field.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Text.Text_2;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class PrisonerTest {

	@Test
	public void aShotFreesThePrisonerWhoIsCountedAndGivesHisItem() throws Exception {
		Missions.normal(false);
		Missions.landed();
		// The finger stays down, so the walk goes on through both waits below until the loop takes
		// over the pad.
		Missions.hold(1, 80, 210);
		assertTrue("he is there, tied", Missions.until(() -> MainCanvas.prisoner[3].fExist > 0, 30000));
		CPrisoner p = MainCanvas.prisoner[3];
		assertEquals(CPrisoner.STATE_STAY, p.state);
		assertTrue("freed by a shot", Missions.until(() -> p.state != CPrisoner.STATE_STAY, 10000));
		// The loop runs at most 200 frames of 62 ms, about 12 s. Each frame it points the pad left
		// (15) or right (80) toward his current x.
		for (int t = 0; t < 200 && p.state < CPrisoner.STATE_PRESENT; t++) {
			Missions.hold(1, p.x < MainCanvas.human.x ? 15 : 80, 210);
			Play.step("wait 62");
		}
		Missions.release(1);
		assertTrue("touched, he thanks", p.state >= CPrisoner.STATE_PRESENT);
		// prisonerTotal is private and is read through Missions.value.
		assertEquals("counted", 1, Missions.value(MainCanvas.class, "prisonerTotal"));
		assertEquals(Text_2.PRISONER_NAME_ALL[1][0][0], ((String[]) Menus.get(MainCanvas.class, "prisonerName"))[0]);
		assertTrue("he hands over his shotgun", Missions.until(() -> {
			for (CItem i : MainCanvas.item) {
				if (i.fExist > 0 && i.type == CItem.ITEM_SHOTGUN) {
					return true;
				}
			}
			return false;
		}, 3000));
	}
}
