/*
 * Boards the slug and checks it: 3 hit points, and a one-second press on the pad moves it right by
 * more than 40 units with the pilot sharing its x. The button at 585, 255 uses one of bombNo[1].
 * After the pilot leaves, the slug still exists.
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
public class SlugTest {

	@Test
	public void theSlugIsBoardedDrivenFiredAndLeft() throws Exception {
		Missions.normal(false);
		Missions.landed();
		Missions.boardSlug();
		CSlug slug = MainCanvas.slug;
		assertEquals("three hit points", 3, slug.hp);
		Play.step("wait 1000");
		int x = slug.x;
		Missions.press(80, 210, 1000);
		assertTrue("drives", slug.x > x + (40 << 10));
		// The pilot's x must equal the slug's exactly, not just come close.
		assertEquals("the pilot rides along", slug.x, MainCanvas.human.x);
		int shells = MainCanvas.bombNo[1];
		Missions.press(585, 255, 100);
		assertEquals("the grenade button fires the cannon", shells - 1, MainCanvas.bombNo[1]);
		Missions.leaveSlug();
		assertTrue("the slug stays", slug.fExist > 0);
	}
}
