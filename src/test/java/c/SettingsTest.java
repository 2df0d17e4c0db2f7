/*
 * Opens the title's settings (now 2) and flips each row in turn. Music goes off and on again, with
 * the media player stopping and starting. Sound effects go off, vibration goes off and then on
 * with a single buzz, and the free joystick is chosen. Back returns to the title; musicPlays() is
 * also used by PauseTest.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.calvotor.mobile.framework.device.MFSound;

import component.GamePadController;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class SettingsTest {

	/**
	 * Reads MFSound's private bgm player by reflection. It is false both when no player exists yet
	 * and when the player is stopped.
	 */
	static boolean musicPlays() throws Exception {
		MediaPlayer bgm = (MediaPlayer) Menus.get(MFSound.class, "bgm");
		return bgm != null && bgm.isPlaying();
	}

	@Test
	public void theSwitchesFlipAndTakeEffectAndBackReturnsToTheTitle() throws Exception {
		Menus.title(false);
		Menus.down();
		Menus.down();
		Menus.confirm();
		assertEquals("settings", 2, MainCanvas.now);
		assertTrue(musicPlays());
		Menus.flip();
		assertFalse(MFSound.getBgmFlag());
		assertFalse("the music stops", musicPlays());
		Menus.flip();
		assertTrue("and starts", musicPlays());

		Menus.down();
		Menus.flip();
		assertFalse(MFSound.getSeFlag());

		Menus.down();
		Menus.flip();
		// The flip turns vibration off; the tap below hits the same switch position, turns it back
		// on and must buzz.
		assertEquals(0, MainCanvas.vibeFlag);
		Vibrator vibrator = (Vibrator) Play.main.getSystemService(Context.VIBRATOR_SERVICE);
		Play.step("tap 359 198");
		Play.step("wait 100");
		assertEquals(1, MainCanvas.vibeFlag);
		assertTrue("a buzz", shadowOf(vibrator).isVibrating());
		// A second later the buzz has ended, so switching on gives one pulse and not a repeating
		// one.
		Play.step("wait 1000");
		assertFalse("only one", shadowOf(vibrator).isVibrating());

		Menus.down();
		Menus.flip();
		assertTrue("the free joystick", GamePadController.padDraw.boShowJoyStick);

		Menus.back();
		assertEquals("title", 1, MainCanvas.now);
	}
}
