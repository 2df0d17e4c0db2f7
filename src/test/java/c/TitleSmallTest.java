/*
 * On the small layout, the up and down arrow zones move the title cursor and wrap at both ends.
 * Confirm on the rank item opens the ranking screen (now 5).
 */
package c;

import static org.junit.Assert.assertEquals;

import org.caldetix.Main;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class TitleSmallTest {

	@Test
	public void theArrowZonesMoveThroughTheItemsAndConfirmOpensOne() throws Exception {
		Menus.title(true);
		Menus.up();
		// One up from item 0 wraps to 6; four downs from 6 run 0, 1, 2, 3.
		assertEquals("wrapped to exit", 6, Menus.get(Main.canvas, "mCursorMain"));
		Menus.down();
		Menus.down();
		Menus.down();
		Menus.down();
		assertEquals("rank", 3, Menus.get(Main.canvas, "mCursorMain"));
		Menus.confirm();
		assertEquals(5, MainCanvas.now);
	}
}
