/*
 * Swipes through the title's seven items. Confirm on index 1 keeps the title (now 1) and its main
 * panel. Two ups go from 1 to 0 and then wrap to 6, and two more reach 4, where confirm opens help
 * (now 3).
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.caldetix.Main;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class TitleTest {

	@Test
	public void swipesMoveThroughTheSevenItemsAndConfirmOpensOne() throws Exception {
		Menus.title(false);
		Menus.down();
		assertEquals("more games", 1, Menus.get(Main.canvas, "mCursorMain"));
		Menus.confirm();
		assertEquals("the SDK's screen; the title stays", 1, MainCanvas.now);
		// assertSame checks that the title's main panel is still the shown panel.
		assertSame(MainCanvas.menuDraw.panelMain, MainCanvas.menuDraw.panelNow);
		Menus.up();
		Menus.up();
		assertEquals("wrapped to exit", 6, Menus.get(Main.canvas, "mCursorMain"));
		Menus.up();
		Menus.up();
		// From 6, the two ups land on 4.
		Menus.confirm();
		assertEquals("help", 3, MainCanvas.now);
	}
}
