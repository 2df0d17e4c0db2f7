/*
 * Checks the sound pool and a single player under Robolectric's media player shadow, with each
 * sound lasting 100 ms so that 300 ms of idling plays one out. A looped sound stays in the pool
 * until stopped, and a one-shot sound leaves on the first tick after it ends. A player that was
 * stopped or deallocated must start again without an invalid call.
 */
package component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvotor.mobile.framework.device.FrameworkTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MFPlayerPoolTest {

	@Test
	public void loopedSoundStaysUntilStoppedAndFinishedOneIsDropped() {
		Robolectric.buildActivity(FrameworkTest.Host.class).setup();
		// every sound plays for 100 ms
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		long loop = MFPlayerPool.createPlayer("/sound/se/cursor.ogg", true, 0L);
		long once = MFPlayerPool.createPlayer("/sound/se/enter.ogg", false, 0L);
		// Just created, the one-shot sound is still in the pool.
		MFPlayerPool.tick();
		assertTrue(MFPlayerPool.isSoundExisted(once));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		MFPlayerPool.tick();
		assertFalse(MFPlayerPool.isSoundExisted(once));
		assertTrue(MFPlayerPool.isSoundExisted(loop));
		MFPlayerPool.stopSound(loop);
		// Stopping removes the sound at once, with no tick needed.
		assertFalse(MFPlayerPool.isSoundExisted(loop));
	}

	@Test
	public void aStoppedOrDeallocatedSoundPlaysAgain() {
		Robolectric.buildActivity(FrameworkTest.Host.class).setup();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// a call that a real player refuses in its state fails the test
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		ReferPlayer player = new ReferPlayer("/sound/se/enter.ogg", false, 2L);
		player.realize();
		player.prefetch();
		player.start();
		player.stop();
		playsToItsEnd(player);
		// After deallocation the player is realized and prefetched again before it plays.
		player.deallocate();
		player.realize();
		player.prefetch();
		playsToItsEnd(player);
	}

	/**
	 * A finished play leaves the player PREFETCHED rather than STARTED.
	 */
	private static void playsToItsEnd(ReferPlayer player) {
		player.start();
		assertEquals(ReferPlayer.STARTED, player.getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("played to its end", ReferPlayer.PREFETCHED, player.getState());
	}
}
