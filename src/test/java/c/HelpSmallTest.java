/*
 * With Menus.title(true), opens the controls pages (now 14). Two taps at (324, 263) must bring
 * mPageOpIntro to 4, and one at (159, 263) back to 1, so pages 2 and 3 are skipped both ways.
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
public class HelpSmallTest {

	@Test
	public void theControlPagesSkipTheFreeJoystickPages() throws Exception {
		Menus.title(true);
		for (int i = 0; i < 4; i++) {
			Menus.down();
		}
		Menus.confirm();
		Menus.confirm();
		assertEquals("controls", 14, MainCanvas.now);
		Play.step("tap 324 263");
		Play.step("wait 500");
		Play.step("tap 324 263");
		Play.step("wait 500");
		// Two forward taps from page 0 reach 4, not 2.
		assertEquals("past pages 2 and 3", 4, Menus.get(MenuDraw.class, "mPageOpIntro"));
		Play.step("tap 159 263");
		Play.step("wait 500");
		assertEquals(1, Menus.get(MenuDraw.class, "mPageOpIntro"));
	}
}
