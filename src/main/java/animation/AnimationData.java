package animation;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;

import java.io.DataInputStream;

/**
 * The images, frames and actions of an animation file (.dat), read big-endian: the image paths,
 * then per object its frames (image pieces, cross groups, rect groups) and its actions (pages of
 * frame, delay, dx, dy). object[o][0] holds the frames, object[o][1] the actions.
 */
public class AnimationData {

	MFImage[] images;
	Object[][] object;

	// the parts of a frame: image pieces, cross groups, fill rect groups
	private static final int PIECES = 0;
	private static final int CROSS = 1;
	private static final int RECT = 2;

	public AnimationData() {
	}

	/**
	 * Reads the file at path; the game passes null for imgs and datas, which are not used. A file
	 * that can't be read leaves images null, so building an Animation from it fails.
	 */
	public void load(String path, MFImage[] imgs, byte[][] datas) {
		try {
			DataInputStream in = new DataInputStream(MFDevice.getResourceAsStream(path));
			try {
				MFImage[] imgList = new MFImage[in.readUnsignedByte()];
				for (int i = 0; i < imgList.length; i++) {
					imgList[i] = MFImage.createImage(in.readUTF());
				}
				Object[][] objList = new Object[in.readUnsignedByte()][];
				for (int o = 0; o < objList.length; o++) {
					Object[] frames = new Object[in.readUnsignedByte()];
					for (int f = 0; f < frames.length; f++) {
						// piece: image, sx, sy, sw, sh, transform, dx, dy
						short[][] pieces = new short[in.readUnsignedByte()][8];
						for (int p = 0; p < pieces.length; p++) {
							pieces[p][0] = (short) in.readUnsignedByte();
							for (int k = 1; k < 5; k++) {
								pieces[p][k] = in.readShort();
							}
							pieces[p][5] = (short) in.readUnsignedByte();
							pieces[p][6] = in.readShort();
							pieces[p][7] = in.readShort();
						}
						frames[f] = new Object[] { pieces, readRects(in, 4), readRects(in, 5) };
					}
					Object[] actions = new Object[in.readUnsignedByte()];
					for (int a = 0; a < actions.length; a++) {
						Object[][] pages = new Object[in.readUnsignedByte()][];
						for (int p = 0; p < pages.length; p++) {
							pages[p] = new Object[] { new byte[] { in.readByte(), in.readByte() },
									new short[] { in.readShort(), in.readShort() } };
						}
						actions[a] = pages;
					}
					objList[o] = new Object[] { frames, actions };
				}
				images = imgList;
				object = objList;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// groups of rects of size values each: x, y, w, h and, for fill rects, attrId
	private static short[][][] readRects(DataInputStream in, int size) throws Exception {
		short[][][] groups = new short[in.readUnsignedByte()][][];
		for (int g = 0; g < groups.length; g++) {
			groups[g] = new short[in.readUnsignedByte()][size];
			for (int r = 0; r < groups[g].length; r++) {
				for (int k = 0; k < 4; k++) {
					groups[g][r][k] = in.readShort();
				}
				if (size == 5) {
					groups[g][r][4] = (short) in.readUnsignedByte();
				}
			}
		}
		return groups;
	}

	public void setMFImage(int id, MFImage img) {
		images[id] = img;
	}

	public void close() {
		images = null;
		object = null;
	}

	private Object[] getFrame(int obj, int frame) {
		return (Object[]) ((Object[]) object[obj][0])[frame];
	}

	private Object[][] getPages(int obj, int act) {
		return (Object[][]) ((Object[]) object[obj][1])[act];
	}

	public int getActionNum(int obj) {
		return ((Object[]) object[obj][1]).length;
	}

	// each page shows for delay+1 logic() calls
	public int getActionTime(int obj, int act) {
		int time = 0;
		Object[][] pages = getPages(obj, act);
		for (int p = 0; p < pages.length; p++) {
			time += (((byte[]) pages[p][0])[1] & 0xFF) + 1;
		}
		return time;
	}

	public int getPageNum(int obj, int act) {
		return getPages(obj, act).length;
	}

	public int getDelayNum(int obj, int act, int page) {
		return ((byte[]) getPages(obj, act)[page][0])[1] & 0xFF;
	}

	/** rect r placed at (x + dx, y + dy), mirrored about x (attr bit 0) and y (attr bit 1) */
	private static short[] place(short[] r, int x, int y, int attr, int dx, int dy) {
		int ox = dx + r[0];
		int oy = dy + r[1];
		if ((attr & 1) != 0) {
			ox = -ox - r[2];
		}
		if ((attr & 2) != 0) {
			oy = -oy - r[3];
		}
		return new short[] { (short) (x + ox), (short) (y + oy), r[2], r[3] };
	}

	private static short[][] placeAll(short[][] rs, int x, int y, int attr, int dx, int dy) {
		short[][] out = new short[rs.length][];
		for (int i = 0; i < rs.length; i++) {
			out[i] = place(rs[i], x, y, attr, dx, dy);
		}
		return out;
	}

	// cross crossId of group index
	public short[] getCross(int obj, int frame, int index, int crossId, int x, int y, int attr, int dx, int dy) {
		return place(((short[][][]) getFrame(obj, frame)[CROSS])[index][crossId], x, y, attr, dx, dy);
	}

	public int getCrossArrayNum(int obj, int frame) {
		return ((short[][][]) getFrame(obj, frame)[CROSS]).length;
	}

	public short[][] getCrossArray(int obj, int frame, int index, int x, int y, int attr, int dx, int dy) {
		return placeAll(((short[][][]) getFrame(obj, frame)[CROSS])[index], x, y, attr, dx, dy);
	}

	// fill rect rectId of group index
	public short[] getRect(int obj, int frame, int index, int rectId, int x, int y, int attr, int dx, int dy) {
		return place(((short[][][]) getFrame(obj, frame)[RECT])[index][rectId], x, y, attr, dx, dy);
	}

	public int getRectArrayNum(int obj, int frame) {
		return ((short[][][]) getFrame(obj, frame)[RECT]).length;
	}

	public short[][] getRectArray(int obj, int frame, int index, int x, int y, int attr, int dx, int dy) {
		return placeAll(((short[][][]) getFrame(obj, frame)[RECT])[index], x, y, attr, dx, dy);
	}

	/**
	 * Draws the pieces of the page's frame, each from imgs or, where imgs has none, from the data's
	 * own images. Mirroring also mirrors each piece's transform.
	 */
	public void draw(MFGraphics g, int x, int y, MFImage[] imgs, int obj, int act, int page, int attr) {
		Object[] pg = getPages(obj, act)[page];
		short[] offset = (short[]) pg[1];
		short[][] pieces = (short[][]) getFrame(obj, ((byte[]) pg[0])[0] & 0xFF)[PIECES];
		for (int i = 0; i < pieces.length; i++) {
			short[] p = pieces[i];
			MFImage img = imgs[p[0]] != null ? imgs[p[0]] : images[p[0]];
			if (img == null) {
				continue;
			}
			int t = p[5];
			int w = t < 4 ? p[3] : p[4];
			int h = t < 4 ? p[4] : p[3];
			int ox = offset[0] + p[6];
			int oy = offset[1] + p[7];
			if ((attr & 1) != 0) {
				ox = -ox - w;
				t ^= t < 4 ? 2 : 1;
			}
			if ((attr & 2) != 0) {
				oy = -oy - h;
				t ^= t < 4 ? 1 : 2;
			}
			g.drawRegion(img, p[1], p[2], p[3], p[4], t, x + ox, y + oy, MFGraphics.TOP | MFGraphics.LEFT);
		}
	}
}
