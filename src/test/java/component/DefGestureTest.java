/*
 * Checks a one-zone gesture: a press outside its zone is ignored, a drag inside reports its
 * vertical travel in game units once, and a release ends it.
 */
package component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvotor.mobile.framework.device.FrameworkTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefGestureTest {

	@Test
	public void verticalDragIsReportedOnceInGameUnits() {
		Robolectric.buildActivity(FrameworkTest.Host.class).setup();
		DefGesture gesture = new DefGesture(1, new int[][] { { 0, 0, 640, 200 } });
		gesture.pointerPressed(0, 100, 300);
		assertFalse("pressed outside its zones", gesture.isActivated());
		// y 150 lies in zone {0, 0, 640, 200}, while the earlier press at y 300 does not.
		gesture.pointerPressed(1, 100, 150);
		gesture.pointerDragged(1, 130, 100);
		gesture.pointerDragged(1, 140, 90);
		assertTrue(gesture.isActivated());
		assertEquals("half the 60 canvas pixels", -30, gesture.getDist());
		// The first read consumes the distance, so a second read is 0.
		assertEquals(0, gesture.getDist());
		gesture.pointerReleased(1, 140, 90);
		assertFalse(gesture.isActivated());
	}
}
