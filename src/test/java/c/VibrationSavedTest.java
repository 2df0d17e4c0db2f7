/*
 * Switches vibration off through the menus, leaves through the exit dialog and starts the game
 * again, checking the flag in memory, in the saved record and after the restart.
 */
package c;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.calvotor.mobile.framework.device.MFDevice;

import org.caldetix.Main;
import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class VibrationSavedTest {

	@Test
	public void vibrationOffIsSavedAtExitAndReadAtTheNextStart() throws Exception {
		Menus.title(false);
		Menus.down();
		Menus.down();
		Menus.confirm();
		Menus.down();
		Menus.down();
		Menus.flip();
		assertEquals(0, MainCanvas.vibeFlag);
		Menus.back();
		Menus.backKey();
		Menus.answer(DialogInterface.BUTTON_POSITIVE);
		// Confirming the exit writes the record, and its byte at index 1 holds the vibration flag.
		assertEquals(0, MFDevice.loadRecord("ms3rd_s")[1]);

		Main.canvas = null;
		Play.start(false);
		assertEquals("read back", 0, MainCanvas.vibeFlag);
	}
}
