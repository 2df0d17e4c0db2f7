/*
 * Checks both stick kinds against the game pad's key state, without Robolectric. A floating stick
 * measures a drag from where it was pressed, a fixed one from its own centre, and a release clears
 * every direction.
 */
package component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvotor.mobile.framework.device.MFGamePad;

import org.junit.Test;

public class JoyStickTest {

	private static final int UP = 260, DOWN = 16392, LEFT = 1040, RIGHT = 4128;

	@Test
	public void floatingStickHoldsTheDirectionOfItsDragFromWhereItWasTouched() {
		JoyStickButton stick = new JoyStickButton(75, 180, 64, 20, 39, 0);
		stick.setActiveZone(new int[][] { { 73, 10, 491, 392 }, { -50, 79, 138, 288 } });
		stick.setCenterZone(new int[][] { { 8, 96, 312, 225 }, { 92, 305, 226, 95 } });
		stick.pointerPressed(0, 250, 250);
		// From (250, 250) to (280, 220) is 30 right and 30 up, so both keys are held.
		stick.pointerDragged(0, 280, 220);
		assertTrue(MFGamePad.isKeyRepeat(UP));
		assertTrue(MFGamePad.isKeyRepeat(RIGHT));
		assertFalse(MFGamePad.isKeyRepeat(DOWN | LEFT));
		// The drag is now straight up from the press point, so right drops.
		stick.pointerDragged(0, 250, 230);
		assertTrue(MFGamePad.isKeyRepeat(UP));
		assertFalse(MFGamePad.isKeyRepeat(DOWN | LEFT | RIGHT));
		stick.pointerReleased(0, 250, 230);
		assertFalse(MFGamePad.isKeyRepeat(UP | DOWN | LEFT | RIGHT));
	}

	@Test
	public void fixedStickHoldsTheDirectionOfItsDragFromItsCentre() {
		JoyStickAdv stick = new JoyStickAdv(51, 272, 76, 10, 33, 0);
		stick.pointerPressed(0, 300, 100);
		assertFalse(stick.isActive());
		stick.pointerPressed(1, 51, 272);
		// 31 left and 8 down from the centre (51, 272) gives left alone.
		stick.pointerDragged(1, 20, 280);
		assertTrue(MFGamePad.isKeyRepeat(LEFT));
		assertFalse(MFGamePad.isKeyRepeat(UP | DOWN | RIGHT));
		stick.pointerReleased(1, 20, 280);
		assertFalse(MFGamePad.isKeyRepeat(UP | DOWN | LEFT | RIGHT));
	}
}
