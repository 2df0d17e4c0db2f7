/*
 * Goes from the title to the screen with MainCanvas.now 7, checks that MenuDraw.yRollDist shrinks
 * over a second of play, then expects Menus.back() to return now to 1.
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
public class AboutTest {

	@Test
	public void theTextScrollsAndBackReturnsToTheTitle() throws Exception {
		Menus.title(false);
		Menus.up();
		Menus.up();
		Menus.confirm();
		assertEquals("about", 7, MainCanvas.now);
		// Read before the wait, so the check below passes only if the value drops during that
		// second.
		int start = MenuDraw.yRollDist;
		Play.step("wait 1000");
		assertTrue("it scrolls", MenuDraw.yRollDist < start);
		Menus.back();
		assertEquals("title", 1, MainCanvas.now);
	}
}
