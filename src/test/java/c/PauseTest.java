/*
 * Walks through the in-game pause menu on the 640x400 layout. Music is first switched off in the
 * title's settings. Then a game is paused, and two flips in the pause settings switch the music
 * back on and choose the free joystick. The help pages open and close, and the back-to-title
 * question is refused once and then accepted. menu_f names the open page: 1 pause, 2 settings, 3
 * help list, 7 help page, 4 the question, 0 in play.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFSound;

import component.GamePadController;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class PauseTest {

	@Test
	public void thePauseButtonOpensTheMenuAndEachItemWorks() throws Exception {
		Menus.title(false);
		// Two downs and confirm open settings; the two up() calls after Back put the cursor back
		// on the first item before game().
		Menus.down();
		Menus.down();
		Menus.confirm();
		Menus.flip();
		Menus.back();
		assertFalse("no music", MFSound.getBgmFlag());
		Menus.up();
		Menus.up();
		Menus.game();
		assertEquals("in game", 101, MainCanvas.now);
		Menus.pause();
		assertEquals("paused", 1, MainCanvas.menu_f);

		Menus.down();
		Menus.confirm();
		assertEquals("settings", 2, MainCanvas.menu_f);
		Menus.flip();
		Menus.up();
		Menus.flip();
		assertTrue("the free joystick", GamePadController.padDraw.boShowJoyStick);
		Menus.back();
		assertEquals("back to the pause menu", 1, MainCanvas.menu_f);
		Menus.up();
		Menus.confirm();
		assertEquals("resumed", 0, MainCanvas.menu_f);
		assertTrue("with the music switched on", SettingsTest.musicPlays());
		// components is private in MFDevice; the joystick button must be registered and the fixed
		// pad must not.
		List<?> components = (List<?>) Menus.get(MFDevice.class, "components");
		assertTrue("the pad follows", components.contains(GamePadController.padDraw.joyStickBtn));
		assertFalse(components.contains(GamePadController.padDraw.fixPad));

		Menus.pause();
		Menus.down();
		Menus.down();
		Menus.confirm();
		assertEquals("help list", 3, MainCanvas.menu_f);
		Menus.confirm();
		assertEquals("a help page", 7, MainCanvas.menu_f);
		// Two backs: from the help page to the list, then from the list to the pause menu.
		Menus.back();
		Menus.back();
		assertEquals(1, MainCanvas.menu_f);

		Menus.down();
		Menus.confirm();
		assertEquals("back to title?", 4, MainCanvas.menu_f);
		Menus.back();
		assertEquals("no", 1, MainCanvas.menu_f);
		// Confirm on the same row reopens the question, and yes uses the left soft button.
		Menus.confirm();
		Menus.yes();
		assertEquals("yes: the title", 1, MainCanvas.now);
	}
}
