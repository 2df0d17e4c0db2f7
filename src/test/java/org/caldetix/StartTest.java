/*
 * Checks that the opening ends on the touch-to-start screen (now 10) after 12 s, stays there
 * without input, and that a tap reaches the title (now 1).
 */
package org.caldetix;

import static org.junit.Assert.assertEquals;

import c.MainCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class StartTest {

	@Test
	public void openingPlaysOnceThenATapReachesTheTitle() throws Exception {
		Play.start(false);
		Play.step("wait 12000");
		assertEquals("touch to start", 10, MainCanvas.now);
		Play.step("wait 3000");
		assertEquals("it waits for the tap", 10, MainCanvas.now);
		Play.step("tap 100 100");
		Play.step("wait 2000");
		assertEquals("title", 1, MainCanvas.now);
	}
}
