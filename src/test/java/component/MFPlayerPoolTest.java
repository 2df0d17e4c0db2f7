package component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvotor.mobile.framework.device.FrameworkTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MFPlayerPoolTest {

	@Test
	public void loopedSoundStaysUntilStoppedAndFinishedOneIsDropped() throws Exception {
		FrameworkTest.Host host = Robolectric.buildActivity(FrameworkTest.Host.class).setup().get();
		// a sound asset of one byte, stored so that openFd can open it; it plays for 100 ms
		File zip = new File(host.getFilesDir(), "t.zip");
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip));
		ZipEntry entry = new ZipEntry("assets/t/a.ogg");
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(1);
		CRC32 crc = new CRC32();
		crc.update(0);
		entry.setCrc(crc.getValue());
		z.putNextEntry(entry);
		z.write(0);
		z.close();
		host.getAssets().addAssetPath(zip.getPath());
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));

		long loop = MFPlayerPool.createPlayer("/t/a.ogg", true, 0L);
		long once = MFPlayerPool.createPlayer("/t/a.ogg", false, 0L);
		MFPlayerPool.tick();
		assertTrue(MFPlayerPool.isSoundExisted(once));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		MFPlayerPool.tick();
		assertFalse(MFPlayerPool.isSoundExisted(once));
		assertTrue(MFPlayerPool.isSoundExisted(loop));
		MFPlayerPool.stopSound(loop);
		assertFalse(MFPlayerPool.isSoundExisted(loop));
	}
}
