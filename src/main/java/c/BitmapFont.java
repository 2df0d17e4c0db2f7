package c;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;

import java.io.DataInputStream;

/**
 * A bitmap font from a .bmf file, big-endian: short cell width, short cell height, short glyph
 * count, then per glyph a char and a byte advance, then an int length and that many bytes of a
 * PNG sheet that holds glyph i in the cell at (i * cell width, 0).
 */
public class BitmapFont
{
	private int cellW, cellH;
	private String chars;
	private byte[] advance;
	private MFImage sheet;

	public BitmapFont(String path) throws Exception
	{
		DataInputStream dis = new DataInputStream(MFDevice.getResourceAsStream(path));
		try
		{
			cellW = dis.readShort();
			cellH = dis.readShort();
			char[] c = new char[dis.readShort()];
			advance = new byte[c.length];
			for(int i = 0; i < c.length; i++)
			{
				c[i] = dis.readChar();
				advance[i] = dis.readByte();
			}
			chars = new String(c);
			byte[] png = new byte[dis.readInt()];
			dis.readFully(png);
			sheet = MFImage.createImage(png, 0, png.length);
		}
		finally
		{
			dis.close();
		}
	}

	/**
	 * Draws s at x, y with MFGraphics anchor bits. Characters that the font lacks are left out.
	 */
	public void DrawString(MFGraphics g, String s, int x, int y, int anchor)
	{
		int w = 0;
		for(int i = 0; i < s.length(); i++)
		{
			int k = chars.indexOf(s.charAt(i));
			if(k >= 0) w += advance[k];
		}
		if((anchor & MFGraphics.HCENTER) != 0) x -= w >> 1;
		else if((anchor & MFGraphics.RIGHT) != 0) x -= w;
		if((anchor & MFGraphics.VCENTER) != 0) y -= cellH >> 1;
		else if((anchor & MFGraphics.BOTTOM) != 0) y -= cellH;

		for(int i = 0; i < s.length(); i++)
		{
			int k = chars.indexOf(s.charAt(i));
			if(k >= 0)
			{
				g.drawRegion(sheet, k * cellW, 0, advance[k], cellH, 0, x, y, MFGraphics.TOP | MFGraphics.LEFT);
				x += advance[k];
			}
		}
	}
}
