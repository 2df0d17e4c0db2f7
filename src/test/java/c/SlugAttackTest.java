/*
 * Boards the slug in 1-2 and presses at 40, 34. The pilot is out at once. The empty slug moves on
 * more than 32 units to the right, and within five seconds its fExist drops to 0 or below.
 */
package c;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class SlugAttackTest {

	@Test
	public void theAttackButtonRamsTheSlugOnAndThrowsThePilotOut() throws Exception {
		Missions.normal(false);
		Missions.landed();
		Missions.boardSlug();
		// Waits up to 2 s for bit 1 of the slug's attribute; the result is not asserted.
		Missions.until(() -> (MainCanvas.slug.attribute & 2) != 0, 2000);
		int x = MainCanvas.slug.x;
		Missions.press(40, 34, 100);
		assertTrue("the pilot is out", MainCanvas.player == MainCanvas.human);
		assertTrue("the slug rams on", Missions.until(() -> MainCanvas.slug.x > x + (32 << 10), 2000));
		assertTrue("and blows up off the screen", Missions.until(() -> MainCanvas.slug.fExist <= 0, 5000));
	}
}
