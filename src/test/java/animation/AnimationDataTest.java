package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.calvotor.mobile.framework.device.FrameworkTest;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class AnimationDataTest {

	/**
	 * One image, missing from the assets. One object: frame f is that image's 2x2 top left at (4f, 0),
	 * with a cross and a fill rect; its action shows frame 0 for two calls at (10, 20), then frame 1
	 * for one call at (30, 40).
	 */
	private static void writeDat(DataOutputStream out) throws Exception {
		out.writeByte(1); // images
		out.writeUTF("/t/none.png");
		out.writeByte(1); // objects
		out.writeByte(2); // frames
		for (int f = 0; f < 2; f++) {
			out.writeByte(1); // pieces: image, sx, sy, sw, sh, transform, dx, dy
			out.writeByte(0);
			shorts(out, 0, 0, 2, 2);
			out.writeByte(0);
			shorts(out, 4 * f, 0);
			out.writeShort(0x0101); // one group of one cross
			shorts(out, 1, 2, 3, 4);
			out.writeShort(0x0101); // one group of one fill rect and its attr
			shorts(out, 1, 2, 3, 4);
			out.writeByte(7);
		}
		out.writeByte(1); // actions
		out.writeByte(2); // pages: frame, delay, dx, dy
		out.writeShort(0x0001);
		shorts(out, 10, 20);
		out.writeShort(0x0100);
		shorts(out, 30, 40);
	}

	private static void shorts(DataOutputStream out, int... values) throws Exception {
		for (int v : values) {
			out.writeShort(v);
		}
	}

	/** draws the animation at (100, 100) on a cleared canvas and returns the canvas */
	private static Bitmap draw(Animation ani) {
		MFGraphics g = MFDevice.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 640, 400);
		ani.draw(g, 100, 100);
		Bitmap shot = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
		MFDevice.drawCanvas(new Canvas(shot), 640, 400);
		return shot;
	}

	@Test
	public void loadedActionPlaysItsPagesWithTheirDelaysAndOffsets() throws Exception {
		FrameworkTest.Host host = Robolectric.buildActivity(FrameworkTest.Host.class).setup().get();
		// the file joins the app's assets as a zip of its own
		File zip = new File(host.getFilesDir(), "t.zip");
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip));
		z.putNextEntry(new ZipEntry("assets/t/ex.dat"));
		writeDat(new DataOutputStream(z));
		z.close();
		host.getAssets().addAssetPath(zip.getPath());

		AnimationData data = new AnimationData();
		data.load("/t/ex.dat", null, null);
		MFImage red = MFImage.createImage(2, 2);
		MFGraphics g = red.getGraphics();
		g.setColor(0xff0000);
		g.fillRect(0, 0, 2, 2);
		data.setMFImage(0, red);
		Animation ani = new Animation(data);
		ani.setObject(0);

		// no Animation.setImage: the data's own image is drawn
		Bitmap shot = draw(ani);
		assertEquals(Color.RED, shot.getPixel(110, 120));
		assertEquals(Color.RED, shot.getPixel(111, 121));
		assertEquals(Color.BLACK, shot.getPixel(112, 120));
		ani.logic();
		assertEquals(Color.RED, draw(ani).getPixel(110, 120));
		ani.logic();
		shot = draw(ani);
		assertEquals(Color.BLACK, shot.getPixel(110, 120));
		assertEquals(Color.RED, shot.getPixel(134, 140));
		ani.logic();
		assertTrue(ani.isEnd());
		assertEquals(Color.RED, draw(ani).getPixel(134, 140));
	}
}
