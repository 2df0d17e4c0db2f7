/*
 * Holds a touch at (80, 210) from landing on, waits through two stops, then expects a last GO, an
 * automatic key and CMap.area 2.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class AreaTest {

	@Test
	public void afterTheLastStopGoLeadsIntoTheNextArea() throws Exception {
		Missions.normal(false);
		Missions.landed();
		Missions.hold(1, 80, 210);
		// The loop counter doubles as the expected CMap.stopIndex: it must be 1 after the first GO
		// clears and 2 after the second.
		for (int stop = 1; stop <= 2; stop++) {
			assertTrue("GO", Missions.until(Missions::go, 30000));
			assertTrue(Missions.until(() -> !Missions.go(), 3000));
			assertEquals("the next stop", stop, CMap.stopIndex);
		}
		assertTrue("the last GO", Missions.until(Missions::go, 30000));
		assertTrue("walks out", Missions.until(() -> CInput.getAutoKey() != 0, 3000));
		assertTrue("into area 2", Missions.until(() -> CMap.area == 2, 10000));
		Missions.release(1);
		// With the touch released, CMap.mission must still be 1 and the automatic key must be
		// 0x1020.
		assertEquals(1, CMap.mission);
		assertEquals("walks in", 0x1020, CInput.getAutoKey());
	}
}
