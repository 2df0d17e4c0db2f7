/*
 * Checks that each volume key press moves the music stream one step and that a fresh start sets
 * the stream back to the last volume the keys chose.
 */
package c;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import org.caldetix.Main;
import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class VolumeTest {

	@Test
	public void theVolumeKeysSetTheMusicVolumeWhichTheNextStartRestores() throws Exception {
		Menus.title(false);
		AudioManager audio = (AudioManager) Play.main.getSystemService(Context.AUDIO_SERVICE);
		int start = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// This uses integer division, so a stream maximum of 15 would give a start of 3.
		assertEquals("a fifth of the most", audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 5, start);
		// Each press is a down and up pair, so two pairs raise the volume by two.
		Play.step("down VOLUME_UP");
		Play.step("up VOLUME_UP");
		Play.step("down VOLUME_UP");
		Play.step("up VOLUME_UP");
		assertEquals(start + 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		Play.step("down VOLUME_DOWN");
		Play.step("up VOLUME_DOWN");
		assertEquals(start + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// The first activity is ended and the stream zeroed first, so only the restart can bring
		// the volume back to start + 1.
		Play.controller.pause().stop().destroy();
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		Main.canvas = null;
		Play.start(false);
		assertEquals("restored", start + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
