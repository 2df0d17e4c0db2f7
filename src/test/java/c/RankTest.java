/*
 * Checks the ranking screen of a first start. The stored record ms4_rank is 40 bytes. The title's
 * fourth item opens the table (now 5) with ten default scores from 100000 down to 10000, one swipe
 * moves its cursor, and a tap returns to the title.
 */
package c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calvotor.mobile.framework.device.MFDevice;

import org.caldetix.Main;
import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class RankTest {

	@Test
	public void aFirstStartShowsTheDefaultScoresSortedAndTheTableScrolls() throws Exception {
		Menus.title(false);
		// 40 bytes hold ten scores of four bytes each.
		assertEquals("ten ints", 40, MFDevice.loadRecord("ms4_rank").length);
		Menus.down();
		Menus.down();
		Menus.down();
		Menus.confirm();
		assertEquals("rank", 5, MainCanvas.now);
		assertArrayEquals(new int[] { 100000, 90000, 80000, 70000, 60000, 50000, 40000, 30000, 20000, 10000 },
				(int[]) Menus.get(Main.canvas, "rankingScore"));
		// The cursor starts at 9 with rank 1 on the first row, and one step down takes it to 0.
		assertEquals("rank 1 on the first row", 9, Main.canvas.mCursorRank);
		Menus.down();
		assertEquals("one row on", 0, Main.canvas.mCursorRank);
		// The tap at 605, 360 leaves the table.
		Play.step("tap 605 360");
		Play.step("wait 2000");
		assertEquals("back at its own place, the title", 1, MainCanvas.now);
	}
}
