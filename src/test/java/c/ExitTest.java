/*
 * From the title, the exit item must open an alert dialog; cancelling keeps now 1 and the activity
 * running. In a game the Back key opens it again: cancelling keeps now 101 and menu_f 0, while a
 * second Back answered yes finishes the activity and sets isExitState.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.caldetix.Main;
import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class ExitTest {

	@Test
	public void theExitItemAndBackOpenTheDialogCancelGoesOnConfirmEnds() throws Exception {
		Menus.title(false);
		Menus.up();
		Menus.confirm();
		assertTrue("the exit item", ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Menus.answer(DialogInterface.BUTTON_NEGATIVE);
		// exitflag is expected true even after the cancel.
		assertTrue("cancelled", MainCanvas.exitflag);
		assertFalse(Play.main.isFinishing());
		assertEquals(1, MainCanvas.now);

		Menus.down();
		Menus.game();
		assertEquals("in game", 101, MainCanvas.now);
		Menus.backKey();
		assertTrue("Back", ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Menus.answer(DialogInterface.BUTTON_NEGATIVE);
		Play.step("wait 500");
		assertEquals("the game goes on", 101, MainCanvas.now);
		assertEquals(0, MainCanvas.menu_f);
		assertFalse(Play.main.isFinishing());

		Menus.backKey();
		// Answered at once: Menus.answer acts on the latest dialog shown, opened by the Back
		// above.
		Menus.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue("it ends", Play.main.isFinishing());
		assertTrue(Main.canvas.isExitState);
	}
}
