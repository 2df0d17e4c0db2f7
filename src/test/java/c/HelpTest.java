/*
 * Opens the help list (now 3) and each of five topics in turn, expecting now 14 and
 * mCursorHelpList equal to the topic. Topic 0 turns to page 1 and then, with two back taps, to 8.
 * Topic 1 must scroll by itself and by a drag.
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
public class HelpTest {

	@Test
	public void theFiveTopicsOpenControlPagesTurnAndTextScrolls() throws Exception {
		Menus.title(false);
		for (int i = 0; i < 4; i++) {
			Menus.down();
		}
		Menus.confirm();
		for (int topic = 0; topic < 5; topic++) {
			assertEquals("the list", 3, MainCanvas.now);
			Menus.confirm();
			assertEquals(14, MainCanvas.now);
			assertEquals(topic, MainCanvas.mCursorHelpList);
			if (topic == 0) {
				Play.step("tap 404 303");
				Play.step("wait 500");
				assertEquals("next page", 1, Menus.get(MenuDraw.class, "mPageOpIntro"));
				Play.step("tap 239 303");
				Play.step("tap 239 303");
				Play.step("wait 500");
				// Two back taps from page 1 reach 8, so going back past page 0 wraps to the end.
				assertEquals("back past the first", 8, Menus.get(MenuDraw.class, "mPageOpIntro"));
			} else if (topic == 1) {
				int start = MenuDraw.yRollDist;
				Play.step("wait 1000");
				assertTrue("by itself", MenuDraw.yRollDist < start);
				start = MenuDraw.yRollDist;
				Play.step("drag 320 250 320 150");
				// A 100 pixel upward drag must cut yRollDist by at least 30.
				assertTrue("with the finger", MenuDraw.yRollDist <= start - 30);
			}
			// Back to the list, then down to the next topic for the next round.
			Menus.back();
			Menus.down();
		}
	}
}
