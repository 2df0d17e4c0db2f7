/*
 * Static drawing toolkit for the game, built around one MFGraphics target, gfx, which callers
 * point at the screen's fullGfx or at an offscreen image; every other method draws through it. It
 * adds two kinds of coordinate handling on top: anchor bits that shift a position before drawing,
 * and Gr_ variants that double logical coordinates into device pixels. It also owns the image
 * caches: UI images load lazily by ID into imgAll, and game image groups load into imgGame one
 * group per loadImageTick call, kept or dropped by attribute bit masks read from .atb tables.
 * Recoloured variants are made by rewriting a PNG's PLTE chunk and recomputing its CRC-32 before
 * decoding. setGraphics and then changeToUIGraphic (or returnGraphics) must run before any
 * drawing, because gfx starts null and setGraphics alone does not set it.
 */
package c;

import android.util.Log;

import com.calvotor.mobile.framework.android.Font;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;

import config.c.Phone;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import org.caldetix.Main;

public final class CDraw {
	
	private CDraw(){
	}

	public static final int C_WHITE 	= 0xFFFFFF;
	public static final int C_YELLOW 	= 0xFFFF00;

	private final static int ANC_DEF 	= CDraw.ANC_LT;

	/**
	 * ANC_LT to ANC_HB are combined values handed straight to MFGraphics calls such as
	 * drawImage(MFImage,int,int,int) and drawRegion, while the single bits ANC_LEFT to ANC_BOTTOM
	 * below are what this class's own anchor code tests. The two sets share bit values: ANC_LT is
	 * 0x14, which contains ANC_HCENTER (0x10), so ANC_LT passed to drawString(String,int,int,int)
	 * shifts the text left by half its width.
	 */
	public final static int ANC_LT 	= 0x14;
	public final static int ANC_RT 	= 0x18;
	public final static int ANC_LB 	= 0x24;
	public final static int ANC_RB 	= 0x28;

	public final static int ANC_LV 	= 0x06;
	public final static int ANC_RV 	= 0x0A;
	public final static int ANC_HT 	= 0x11;
	public final static int ANC_HB 	= 0x21;

	/**
	 * Font types 0 to 4 (FONT_TINY0, FONT_TINY1, FONT_SMALL, FONT_LARGE, FONT_TIME) index the
	 * width/height pairs in FONT_SIZE and the rows of FONT_IMG and FONT_IMG_ID used by
	 * drawImageString.
	 */
	public final static int FONT_SMALL  = 2;
	public final static int FONT_LARGE  = 3;

	public final static int ANC_NONE 	 = 0x00;
	public final static int ANC_HV 	 = 0x03;

	public final static int ANC_HCENTER  = 0x10;
	public final static int ANC_VCENTER  = 0x20;
	public final static int ANC_LEFT  = 0x04;
	public final static int ANC_RIGHT = 0x08;
	public final static int ANC_TOP   = 0x01;
	public final static int ANC_BOTTOM= 0x02;

	/**
	 * Each F_ value selects one frame rectangle in draw_BgFrame(byte); F_CONFIG and F_PMAIN share
	 * the same rectangle.
	 */
	public static byte F_ABOUT  = 1;
	public static byte F_MAIN   = 2;
	public static byte F_CONFIG = 3;
	public static byte F_AYS    = 4;
	public static byte F_DIFF   = 5;
	public static byte F_CONFIG_2ITEMS = 6 ;
	public static byte F_PMAIN  = 7;

	/**
	 * Each ID_ value is the position of its file name in PATH_IMAGE and the slot in imgAll that
	 * getImage(int) fills; PATH_IMAGE has 38 names, matching IDs 0x00 to 0x25.
	 */
	public static final byte ID_WIPE		      = 0x00;
	public static final byte ID_MINI_SLUG         = 0x01;
	public static final byte ID_BG_GLA            = 0x02;
	public static final byte ID_FRAME             = 0x03;
	public static final byte ID_TITLE             = 0x04;
	public static final byte ID_SNK_COPYRIGHT     = 0x05;
	public static final byte ID_CURSOR            = 0x06;
	public static final byte ID_GAME_UI           = 0x07;
	public static final byte ID_NUM1              = 0x08;
	public static final byte ID_NUM2              = 0x09;
	public static final byte ID_SOFT              = 0x0a;
	public static final byte ID_TOSTART           = 0x0b;
	public static final byte ID_BAR               = 0x0c;
	public static final byte ID_NIL               = 0x0d;
	public static final byte ID_TITLEBUTTON_BG    = 0x0e;
	public static final byte ID_LINE              = 0x0f;
	public static final byte ID_PAGEICON          = 0x10;
	public static final byte ID_TITLEBUTTON_BG_S  = 0x11;
	public static final byte ID_SOFTBG            = 0x12;
	public static final byte ID_CHARA_LARGE_LOGO0 = 0x13;
	public static final byte ID_CHARA_LARGE_LOGO1 = 0x14;
	public static final byte ID_BIG_DIGIT         = 0x15;
	public static final byte ID_BIG_TITLE 		  = 0x16;
	public static final byte ID_START_INFO        = 0x17;
	public static final byte ID_PEACE       	  = 0x18;
	public static final byte ID_FONT_MISSION      = 0x19;
	public static final byte ID_PRI_ICON          = 0x1a;
	public static final byte ID_ALPHA_BG          = 0x1b;
	public static final byte ID_SNK_LOGO          = 0x1c;
	public static final byte ID_MOREGAME          = 0x1d;
	public static final byte ID_E62_GUI_CHARA0 = 0x1e;
	public static final byte ID_E62_GUI_CHARA1 = 0x1f;
	public static final byte ID_E62_GUI        = 0x20;
	public static final byte ID_E6_GUI         = 0x21;
	public static final byte ID_GAMEPAUSE      = 0x22;
	public static final byte ID_LIFETIME_ICON  = 0x23;
	public static final byte ID_LIFETIME_NUM   = 0x24;
	public static final byte ID_LIFETIME_LOW   = 0x25;
	
	public static final int FONT_TINY0 = 0;
	public static final int FONT_TINY1 = 1;
	public static final int FONT_TIME  = 4;

	/**
	 * Glyph ids into sheet 0 of FONT_IMG_OFFSET for drawFont; that sheet lists 92 x/y pairs, so 84
	 * to 91 are its last eight cells.
	 */
	public static final int FONT_IMG_CORNER_LU = 84;
	public static final int FONT_IMG_CORNER_LD = 85;
	public static final int FONT_IMG_CORNER_RU = 86;
	public static final int FONT_IMG_CORNER_RD = 87;
	public static final int FONT_IMG_LINE1     = 88;
	public static final int FONT_IMG_LINE2     = 89;
	public static final int FONT_IMG_BOMB      = 90;
	public static final int FONT_IMG_CANON     = 91;

	/**
	 * Per-group load modes in GFX_TYPE: a PNG group is one file at GFX_FILENAME plus ".png", and a
	 * packing group is a folder of numbered PNGs read by loadPackingImage.
	 */
	public static final int GFX_TYPE_PNG  = 0;
	public static final int GFX_TYPE_ZIP  = 1;
	public static final int GFX_TYPE_PACKING  = 2;

	public static final int GFX_TYPE_PAL  = 2;


	/**
	 * Logical flip codes; checkFlip and checkGUtilFlip turn them into the transform numbers given
	 * to drawRegion.
	 */
	public static final int  FLIP_NONE       = 0;
	public static final int  FLIP_HORIZON    = 1;
	public static final int  FLIP_VERTICAL   = 2;
	public static final int  FLIP_ROTATE     = 3;
	public static final int  FLIP_ROTATE_L   = 4;
	public static final int  FLIP_ROTATE_R   = 5;

	public static final int  C_BLACK = 0x000000;

	public static final int  C_DRED  = 0x440000;
	public static final int  C_RED   = 0xff0000;
	public static final int  C_ORANGE= 0xff8000;
	public static final int  C_GREEN = 0x008800;
	public static final int  C_DGREEN= 0x004400;
	public static final int  C_LGREEN= 0x00ff00;
	public static final int  C_BLUE  = 0x0000ff;
	public static final int  C_DBLUE = 0x000044;
	public static final int  C_LBLUE = 0x0088ff;
	public static final int  C_DGRAY = 0x404040;
	public static final int  C_GRAY  = 0x808080;
	public static final int  C_LGRAY = 0xb0b0b0;

	/**
	 * Read once when the class initialises, so a later change in device size is not reflected
	 * here.
	 */
	public static int  SCREEN_WIDTH  = MFDevice.getDeviceWidth();
	public static int  SCREEN_HEIGHT = MFDevice.getDeviceHeight();

	/**
	 * Set by setScreen to centre a 480-pixel-wide and 480-pixel-high area on the physical screen.
	 */
	public static int  SCREEN_OFFSET_X;
	public static int  SCREEN_OFFSET_Y;
	public static int GAME_CANVAS_OFFSET_X;
	public static int GAME_CANVAS_OFFSET_Y;
	public static int offsetX;
	public static int offsetY;
	public static int translateOffset;
	static final int offsetGameScreen = 30;
	public static MFImage cmapBigBufferImage;
	private static MFGraphics offGfxTmp;
	public static int size;

	/**
	 * Must run after the device sizes are known. Offsets are half the spare space: a 800x480
	 * screen gives SCREEN_OFFSET_X = 160 and SCREEN_OFFSET_Y = 0.
	 */
	public static void setScreen(MainCanvas parent){
		SCREEN_OFFSET_X  = (MFDevice.getScreenWidth() - 480)>>1;
		SCREEN_OFFSET_Y  = (MFDevice.getScreenHeight() - 480)>>1;

		offsetX = SCREEN_OFFSET_X;
		offsetY = SCREEN_OFFSET_Y;
		// Only landscape screens get a loadOffset; on a portrait or square screen it keeps its
		// previous value, which starts at 0.
		if(MFDevice.getDeviceHeight()<MFDevice.getDeviceWidth()){
			// The default width is stretched by the aspect ratio and the default is subtracted,
			// leaving the extra width. On a 4:3 screen this gives DEF_SCREEN_WIDTH * 4 / 3 -
			// DEF_SCREEN_WIDTH, about a third of the default width.
			loadOffset = Main.DEF_SCREEN_WIDTH * MFDevice.getDeviceWidth() / MFDevice.getDeviceHeight();
			loadOffset -= Main.DEF_SCREEN_WIDTH;
		}
		// Centres a 240-unit game canvas within Phone.SCREEN_RATE_WIDTH; for a rate width of 320
		// the offset is 40.
		GAME_CANVAS_OFFSET_X = (Phone.SCREEN_RATE_WIDTH - 240) >> 1;
		GAME_CANVAS_OFFSET_Y = 0;
	}

    /**
     * Converts device pixels back to logical units by halving with integer division, which rounds
     * toward zero: 7 gives 3 and -7 gives -3.
     */
    public static final int deScale (int n) {
        return n * 1 / 2;
    }

    /**
     * Logical-to-device scaling used by the Gr_ methods; 15 becomes 30.
     */
    public static final int scale (int n) {
        return n * 2 / 1;
    }
    /**
     * Scaling used for clips, rectangles, lines and text positions; 15 becomes 30.
     */
    public static final int scale2 (int n) {
        return (n * 2 / 1) + ((n * 2 % 1 > 0)?1:0);
    }

	/**
	 * Redirects every later draw call into the image im until returnGraphics or changeToUIGraphic
	 * points gfx back at fullGfx.
	 */
	public static  void changeGraphics(MFImage im){
		gfx = im.getGraphics();
	}

	public static  void changeToUIGraphic(){
		gfx = fullGfx;
	}
	/**
	 * Both getters return the same screen target, so UI and game drawing share one MFGraphics.
	 */
	public static  MFGraphics getUIGraphic(){
		return fullGfx;
	}
	public static  MFGraphics getGameGraphic(){
		return fullGfx;
	}

	public static  void returnGraphics(){
		gfx = fullGfx;
	}

    /**
     * Stores the screen target only; gfx keeps its old value until changeToUIGraphic or
     * returnGraphics is called.
     */
    public static  void setGraphics(MFGraphics gr){
    	fullGfx = gr;
    }
    public static void flushGraphics(MFGraphics gr){
    }

	/**
	 * Set by setFont. fontWidth and fontHeight stay 0 and font stays null until setFont runs, and
	 * drawString, stringWidth and draw3DWString depend on them.
	 */
	private static Font font;
	private static int fontWidth;
	private static int fontHeight;
	// width/height pairs per font type
	public static final int[] FONT_SIZE={
		8, 8,  //TINY0
		8, 8,  //TINY1
		8, 14, //SMALL
		16,16, //LARGE
		16,16  //TIME
	};
    /**
     * Needs gfx to be set already. fontWidth is measured on a single one-character string, so it
     * is the width of one character cell, not an average width.
     */
    public static  void setFont (int size) {
		font = Font.getFont (0, 0, size);
		fontWidth  = font.stringWidth ("\u554a");
		fontHeight = font.getHeight();
		gfx.setFont(-2);
        
    }
    public static void setDefaultFont(){
    	gfx.setFont(-1);
    }

	public static int getFontWidth() {
		return fontWidth;
	}

	public static int getFontHeight() {
		return fontHeight;
	}

	/**
	 * Measures with the font chosen by the last setFont call, not with gfx's current font; calling
	 * it before any setFont throws because font is null.
	 */
	public static int stringWidth(String mes) {
		return font.stringWidth(mes);
	}

    public static  void setColor(int color) {
        gfx.setColor(color);
    }
    /**
     * Each channel is masked to 8 bits rather than clamped, so 300 becomes 44; callers that
     * compute channels pass them through controlRGB first.
     */
    public static  void setColor(int R, int G ,int B){
    	gfx.setColor( ((R&0xff)<<16) | ((G&0xff)<<8) | (B&0xff));
    }
    /**
     * Clamps a channel to 0..255: -12 gives 0, 300 gives 255, 100 stays 100.
     */
    public static int controlRGB(int color){
		if(color<0){color = 0;}
		return (color>255)?255:color;
	}

    /**
     * Takes logical units, like Gr_setClip, and doubles each value before clipping.
     */
    public static  void setClip(int X,int Y,int Width,int Height){
    	X 		= 	scale2(X);
    	Y 		= 	scale2(Y);
    	Width 	= 	scale2(Width);
    	Height 	= 	scale2(Height);
    	gfx.setClip(X, Y, Width, Height);
    }

    public static  void drawRect(int X,int Y,int Width,int Height){
    	gfx.drawRect(X, Y, Width, Height);
    }
    public static  void fillRect(int X,int Y,int Width,int Height){
    	gfx.fillRect(X, Y, Width, Height);
    }
    public static  void fillArc(int X,int Y,int width,int height,int startAngle,int arcAngle){
    	gfx.fillArc(X, Y, width, height, startAngle, arcAngle);
    }
    /**
     * Paints 32 filled ellipses, each smaller than the one before and a step brighter, so the
     * shape brightens toward its centre. Each ring is inset by width/32 and the colour steps are
     * channel/32 + 1. For colour 0x8040FF the steps are 5, 3 and 8, reaching R=160, G=96, and B
     * clamped to 255 on the last ring.
     */
    public static void drawGradationArc(int X, int Y, int width, int height, int color){
		int w;
		int w2 = 0;
		int n = 32;
		int R = 0;
		int G = 0;
		int B = 0;
		int dR = 0;
		int dG = 0;
		int dB = 0;
		int i = 0;
		w = width/n;
		// The +1 keeps a zero channel from staying black for all 32 rings.
		dR = (((color>>16) & 0xff)/n) +1;
		dG = (((color>>8) & 0xff)/n) +1;
		dB = ((color & 0xff)/n) +1;
		for(i=0; i < n; i++){
			R = controlRGB(R + (dR>>(i>>5)));
			G = controlRGB(G + (dG>>(i>>5)));
			B = controlRGB(B + (dB>>(i>>5)));
			CDraw.setColor(R, G, B);
			// w2 is the total inset; halving it for the position keeps every ring centred on the
			// same point.
			CDraw.fillArc((w2>>1)+X,(w2>>1)+Y,width-w2,height-w2,0,360);
			w2 += w;
		}
	}

	public static void drawLine(int startX,int startY,int endX,int endY){
			gfx.drawLine(startX, startY, endX, endY);
	}
	/**
	 * Draws 32 nested outline rectangles plus a line across the band, each pass closer in and
	 * brighter, so the edges glow. Starting channels are base - 255 + 7 - animeColor, usually
	 * negative, and brighten by 4 per pass for the rectangles and 8 per pass for the line.
	 */
	public static void drawGradationLine(int X1, int Y1, int X2, int Y2, int animeColor, int baseColor){
		int R = (baseColor>>16)&0xff;
		int G = (baseColor>>8)&0xff;
		int B = (baseColor)&0xff;
		// For base 0x0088FF with animeColor 0 (the loading screen), the starting values are R =
		// -248, G = -112 and B = 7; controlRGB clamps them when they are used.
		R = R - 0xff + 7 - animeColor;
		G = G - 0xff + 7 - animeColor;
		B = B - 0xff + 7 - animeColor;
		// gx is the inset per pass, (X2-X1)/64. surplus spreads part of the remainder over the
		// first passes: for X1=0 and X2=240, gx is 3 and surplus is 120 & 31 = 24, so the first 24
		// passes step in by 4 and the rest by 3.
		int gx = (X2-X1)>>6;
		int surplus = (((X2-X1)>>1)&0x1f);
		int addgx = 0;
		// Short lines under 64 pixels still step in by 1 per pass, with no extra pixels.
		if(gx==0){
			gx = 1;
			surplus = 0;
		}
		int gx2 = 0;
		for(int i=0; i<32; i++){
			CDraw.setColor(controlRGB(R+(i<<2)),controlRGB(G+(i<<2)),controlRGB(B+(i<<2)));
			CDraw.drawRect(X1+gx2, Y1-1, (X2-X1-(gx2<<1)), (Y2-Y1+2));
			CDraw.setColor(controlRGB(R+(i<<3)),controlRGB(G+(i<<3)),controlRGB(B+(i<<3)));
			CDraw.drawLine(X1+gx2,Y1,X2-gx2,Y2);
			gx2+=gx;
			if(surplus>0){
				surplus--;
				gx2+=addgx+1;
			}
		}
	}

	/**
	 * Applies this class's anchor bits against the current font's measurements, then always draws
	 * top-left on gfx. For example, ANC_BOTTOM|ANC_RIGHT moves the text up by fontHeight and left
	 * by its full width.
	 */
	public static void drawString(String mes, int X, int Y, int anchor){
        if( (anchor & ANC_BOTTOM)!=0 ){
            Y -= fontHeight;
        }
        if( (anchor & ANC_RIGHT)!=0 ){
            X -= font.stringWidth (mes);
        }
        if( (anchor & ANC_HCENTER)!=0 ){
            X -= (font.stringWidth (mes)>>1);
        }
        if( (anchor & ANC_VCENTER)!=0 ){
            Y -= (fontHeight>>1);
        }
        gfx.drawString(mes,X,Y,ANC_LT);
	}

	/**
	 * Renders on an explicit MFGraphics g rather than gfx. Anchors are applied in logical units,
	 * because Gr_stringWidth and Gr_charHeight halve the device metrics and Gr_drawString doubles
	 * the position again.
	 */
	public static void drawStr (MFGraphics g,int base_font,String str,int xpos,int ypos,int anc,int base_col,int shadow_col) {
		g.setFont(base_font);
 
		if((anc & ANC_HCENTER) != 0)
			xpos -= Gr_stringWidth (g,str) >> 1;
        else if((anc & ANC_RIGHT) != 0)
			xpos -= Gr_stringWidth (g,str);
			
		if((anc & ANC_VCENTER) != 0){
			ypos -= Gr_charHeight (g) >> 1;
		}else if((anc & ANC_BOTTOM) != 0){
			ypos -= Gr_charHeight (g);
		}
		// A shadow_col of -1 skips the shadow. Otherwise the shadow is drawn first at xpos and the
		// main text one unit left of it, so the shadow shows to the right.
		if(shadow_col!=-1){
			g.setColor(shadow_col);
			Gr_drawString (g, str,xpos, ypos, ANC_LT);
		}
		g.setColor(base_col);
		Gr_drawString(g,str,xpos-1, ypos, ANC_LT);
	}
	/**
	 * The outline copy is drawn first, one pixel down and right, so the main text stays on top.
	 */
	public static void drawFrameString(String mes, int X, int Y, int anchor, int color, int frameColor) {
		CDraw.setColor(frameColor);
		CDraw.drawString(mes,X+1,Y+1,anchor);
		CDraw.setColor(color);
		CDraw.drawString(mes,X,Y,anchor);
	}
	/**
	 * Converts the position and width to device units with scale before calling draw3DWString.
	 */
	public static void Gr_draw3DWString(String mes, int X, int Y, int W, int C,int anchor) {
		draw3DWString(mes,scale(X),scale(Y),scale(W),scale(C), anchor);
	}
	/**
	 * Draws the string 32 times at the same spot. Each pass darkens all three channels by XColor,
	 * which grows with the distance of X+w from W/2 measured against W. w walks across the string
	 * in sw/32 steps, with the remainder spread over the first passes.
	 */
	public static void draw3DWString(String mes, int X, int Y, int W, int C,int anchor) {
		// W is a divisor in XColor, so a zero width returns before any arithmetic; an empty string
		// (sw of 0) also draws nothing.
		if(W == 0)return;
		int i = 0;
		int w1;
		int w = 0;
		int n = 32;
		int R = (C>>16) & 0xff;
		int G = (C>>8) & 0xff;
		int B = (C) & 0xff;
		int sw = font.stringWidth(mes);
		if(sw==0){return;}
		w1 = sw/n;
		int surplus = sw%n;
		int addw1 = 0;
		if(w1==0){
			w1 = 1;
			surplus = 0;
		}
		for(i=0; i < n; i++){
			// Example: W=240, X=0, w=0 gives |120| << 10 = 122880, divided by 240 is 512, halved
			// is 256, which clamps every channel to 0. At X+w = 120 the darkening is 0.
			int XColor = ((CMath.abs((W>>1)-(X+w))<<10)/W)>>1;
			CDraw.setColor(controlRGB(R-XColor), controlRGB(G-XColor), controlRGB(B-XColor));
			CDraw.drawString(mes, X, Y, anchor);
			w+=w1;
			if(surplus>0){
				surplus--;
				w+=addw1+1;
			}
		}
	}

	/**
	 * Doubles the position only; the image is drawn at its own pixel size.
	 */
	public static void Gr_drawImage(MFImage im,int x,int y){
			x=scale(x);
			y=scale(y);
			gfx.drawImage(im,x,y,ANC_LT);
	}

	/**
	 * Anchors against the image's unrotated size, then draws the whole image as a region through
	 * checkFlip.
	 */
	public static void drawImage(MFImage im, int X, int Y, int flip, int anchor) {
		if( (anchor & ANC_BOTTOM)!=0 ){
            Y -= im.getHeight();
        }
        if( (anchor & ANC_RIGHT)!=0 ){
            X -= im.getWidth();
        }
        if( (anchor & ANC_HCENTER)!=0 ){
            X -= (im.getWidth()>>1);
        }
        if( (anchor & ANC_VCENTER)!=0 ){
            Y -= (im.getHeight()>>1);
        }
		drawImage(im, X, Y, 0, 0, im.getWidth(),im.getHeight(),flip);
	}

	public static void drawImage(int imgNo, int index, int x, int y) {
		Gr_drawImage(imgGame[imgNo][index], x, y);
	}

	/**
	 * Anchors against the size the image will have on screen: for a quarter-turn flip of a
	 * non-square image, width and height are swapped first.
	 */
	public static void drawImage(int imgNo, int index, int X, int Y, int flip, int anchor) {
		MFImage im = imgGame[imgNo][index];
		int iw = im.getWidth();
		int ih = im.getHeight();
		if(((flip == CDraw.FLIP_ROTATE_L)||(flip == CDraw.FLIP_ROTATE_R))&&(iw!=ih)){
			// Swaps iw and ih with add and subtract: iw=30, ih=20 becomes 50 and 30, then 20 and
			// 30.
			iw+=ih;
			ih = iw-ih;
			iw-=ih;
		}
		if( (anchor & ANC_BOTTOM)!=0 ){
            Y -= ih;
        }
        if( (anchor & ANC_RIGHT)!=0 ){
            X -= iw;
        }
        if( (anchor & ANC_HCENTER)!=0 ){
            X -= (iw>>1);
        }
        if( (anchor & ANC_VCENTER)!=0 ){
            Y -= (ih>>1);
        }
		CDraw.drawImage(im, X, Y, 0, 0, im.getWidth(), im.getHeight(), flip);
	}

 	/**
 	 * Like drawImage(int,int,int,int,int,int), but doubles the position first. The anchor offsets
 	 * use the image's pixel size, which is already in device units.
 	 */
 	public static void Gr_drawImage(int imgNo, int index, int X, int Y, int flip, int anchor) {
		MFImage im = imgGame[imgNo][index];
		int iw = im.getWidth();
		int ih = im.getHeight();
		X = scale (X);
 		Y = scale (Y);
		if(((flip == CDraw.FLIP_ROTATE_L)||(flip == CDraw.FLIP_ROTATE_R))&&(iw!=ih)){
			iw+=ih;
			ih = iw-ih;
			iw-=ih;
		}
		if( (anchor & ANC_BOTTOM)!=0 ){
            Y -= ih;
        }
        if( (anchor & ANC_RIGHT)!=0 ){
            X -= iw;
        }
        if( (anchor & ANC_HCENTER)!=0 ){
            X -= (iw>>1);
        }
        if( (anchor & ANC_VCENTER)!=0 ){
            Y -= (ih>>1);
        }
		CDraw.drawImage(im, X, Y, 0, 0, im.getWidth(), im.getHeight(), flip);
	}

	/**
	 * The source rectangle is given in image pixels, and the destination is always placed
	 * top-left.
	 */
	public static void drawImage(MFImage im,int x,int y,int sx, int sy, int width,int height,int flip){
			gfx.drawRegion(im,sx,sy,width,height,checkFlip(flip),x,y,ANC_LT);
	}
	/**
	 * Always draws from slot 0 of the group with no flip.
	 */
	public static void drawImage(int imgNo, int x, int y, int sx, int sy, int width,int height) {
		drawImage(imgGame[imgNo][0], x, y, sx, sy, width, height, 0);
	}
	/**
	 * Every value, including the source rectangle, is doubled, and anchoring uses the doubled
	 * size. A 10x8 logical region anchored ANC_HCENTER at x=50 is drawn 20 pixels wide starting at
	 * device x 90.
	 */
	public static void Gr_drawImage(int imgNo, int index, int x, int y, int sx, int sy, int width,int height, int flip, int anchor) {
		MFImage im = imgGame[imgNo][index];
		int w = scale(width);
		int h = scale(height);
		x = scale(x);
		y = scale(y);
		sx = scale(sx);
		sy = scale(sy);
		if( (anchor & ANC_BOTTOM)!=0 ){
            y -= h;
        }
        if( (anchor & ANC_RIGHT)!=0 ){
            x -= w;
        }
        if( (anchor & ANC_HCENTER)!=0 ){
            x -= (w>>1);
        }
        if( (anchor & ANC_VCENTER)!=0 ){
            y -= (h>>1);
        }
		CDraw.drawImage(im, x, y, sx, sy, w, h, flip);
 	}
	// draws a source region of a game image without scaling
 	public static void drawScaledImage(int i_imgNo,int i_id,int i_x,int i_y,int i_w, int i_h,int i_sx,int i_sy,int i_sw,int i_sh,int i_flip) {
		// Uses checkGUtilFlip, whose two quarter-turn codes are the reverse of checkFlip's, and
		// places the region at i_x, i_y in device pixels.
		gfx.drawRegion(imgGame[i_imgNo][i_id],i_sx,i_sy,
				i_sw,i_sh, checkGUtilFlip(i_flip),
				i_x, i_y,
				ANC_LT);
 	}
	// draws a fixed 88x76 UFO animation frame
	public static void drawScaledImage(int i_imgNo,int i_id,int i_x,int i_y,int i_w, int i_h,int i_flip) {
		// The source rectangle is fixed at the origin in image pixels, and only the destination
		// position is doubled.
		int srcX = scale(0);
		int srcY = scale(0);
		int srcW = 88, srcH = 76;
		int n_left = scale(i_x), n_top = scale(i_y);
		int width = scale(i_w), height = scale(i_h);
		gfx.drawRegion(CEnemy.ufo_ani[i_id],srcX, srcY, srcW, srcH,
				checkGUtilFlip(i_flip), n_left, n_top, ANC_LT);
	}

	/**
	 * Load mode for each imgGame group, indexed like GFX_FILENAME, PACKAGE_COUNT and GFX_PLT.
	 */
	private static final int[] GFX_TYPE = {
		GFX_TYPE_PNG,
		GFX_TYPE_PNG,
		GFX_TYPE_PNG,
		GFX_TYPE_PNG,
		GFX_TYPE_PNG,
		GFX_TYPE_PNG,
		GFX_TYPE_PNG,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PNG,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PNG,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
		GFX_TYPE_PACKING,
	};
	/**
	 * Number of numbered files in each packing group's folder; names run from 0.png to
	 * count-1.png. PNG groups have 0.
	 */
	private static final int[] PACKAGE_COUNT = {
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		44,
		164,
		51,
		0,
		61,
		77,
		39,
		0,
		19,
		20,
		18,
		25,
		21,
		70,
		35,
		7,
		7,
		17,
		8,
		5,
		4,
		9,
		9,
		7,
		18,
		9,
	};
	/**
	 * Palette recolour flag per group; 0 means no variant is built. Bits 28-31 choose the mode in
	 * changePalete(byte[],int) and bits 24-27 decide in loadPackingImage whether the slot array is
	 * doubled. For 0xCF4700 both fields are 0, so the group is doubled and each variant adds 0xCF,
	 * 0x47 and 0 to R, G and B. The PNG group at index 6 has mode 1, and its 0xFF00FF selects red
	 * and blue to be swapped.
	 */
	private static final int[] GFX_PLT = {
		0,
		0,
		0,
		0,
		0,
		0,
		0x10FF00FF,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0xCF4700,
		0xAF4700,
		0xCF4700,
		0xCF4700,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0xCF4700,
		0,
		0,
		0,
		0,
		0,
	};
	/**
	 * From/to colour pairs for changePalete(byte[],int[]): each palette entry equal to an even
	 * element is replaced by the element after it, so the ten values make five replacements.
	 */
	private static final int[] SLUG_PALETE_PAT = {
		12632224, 10465241, 9474160, 7307177, 7302991, 5136008, 12631952, 9415120, 8351824, 5207946
	};
	/**
	 * Which imgGame group holds each font type's glyph sheet; the same value, minus IMG_FONT,
	 * picks the row of FONT_IMG_OFFSET.
	 */
	private final static int[] FONT_IMG = {
		0, //FONT_TINY0
		0, //FONT_TINY1
		0, //FONT_SMALL
		1, //FONT_LARGE
		2  //FONT_TIME
	};
	/**
	 * One row per font type, indexed by character code minus 32, giving a glyph id in that type's
	 * offset table, or -1 for no glyph. For example, '5' in FONT_SMALL is index 21, which is id
	 * 53; in sheet 0 that is the pair at (40, 40), drawn as an 8x14 cell.
	 */
	private final static int[][] FONT_IMG_ID = {
		{//FONT_TINY0
			-1, -1, -1, -1, -1, -1, -1, -1,  //    !  "  #  $  %  &  '
			-1, -1, -1, -1, -1, -1,  0, -1,  //(  )  *  +  ,  -  .  /
			 1,  2,  3,  4,  5,  6,  7,  8,  //0  1  2  3  4  5  6  7
			 9, 10, -1, -1, -1, -1, -1, -1,  //8  9  :  ;  <  =  >  ?
			-1, 11, 12, 13, -1, -1, -1, -1,  //@  A  B  C  D  E  F  G
			-1, -1, -1, -1, -1, 14, 15, 16,  //H  I  J  K  L  M  N  O
			17, -1, -1, -1, -1, -1, -1, -1,  //P  Q  R  S  T  U  V  W
			-1, -1, -1, -1, -1, -1, -1, -1,  //X  Y  Z  [  \  ]  ^  _
			-1, -1, -1, -1, -1, -1, -1, -1,  //`  a  b  c  d  e  f  g
			18, 19, 20, 21, -1, -1, -1, -1   //h  i  j  k  l  m  n  o
		},
		{//FONT_TINY1
			-1, -1, -1, -1, -1, -1, -1, -1,  //    !  "  #  $  %  &  '
			-1, -1, -1, -1, -1, -1, 22, -1,  //(  )  *  +  ,  -  .  /
			23, 24, 25, 26, 27, 28, 29, 30,  //0  1  2  3  4  5  6  7
			31, 32, -1, -1, -1, -1, -1, -1,  //8  9  :  ;  <  =  >  ?
			-1, -1, -1, 33, 34, 35, -1, -1,  //@  A  B  C  D  E  F  G
			36, 37, -1, -1, -1, -1, 38, -1,  //H  I  J  K  L  M  N  O
			-1, -1, 39, 40, 41, -1, -1, -1,  //P  Q  R  S  T  U  V  W
			-1, -1, -1, -1, -1, -1, -1, 42,  //X  Y  Z  [  \  ]  ^  _
			43, 44, -1, -1, -1, -1, -1, -1,  //`  a  b  c  d  e  f  g
			45, 46, 47, -1, -1, -1, -1, -1   //h  i  j  k  l  m  n  o
		},
		{//FONT_SMALL
			-1, -1, -1, -1, -1, -1, -1, -1,  //    !  "  #  $  %  &  '
			-1, -1, -1, -1, -1, -1, -1, -1,  //(  )  *  +  ,  -  .  /
			48, 49, 50, 51, 52, 53, 54, 55,  //0  1  2  3  4  5  6  7
			56, 57, -1, -1, -1, 58, -1, -1,  //8  9  :  ;  <  =  >  ?
			-1, 59, -1, 60, 61, 62, 63, 64,  //@  A  B  C  D  E  F  G
			65, 66, -1, 67, 68, 69, 70, 71,  //H  I  J  K  L  M  N  O
			72, -1, 73, 74, 75, 76, -1, -1,  //P  Q  R  S  T  U  V  W
			-1, 77, 78, 79, -1, 80, 81, -1,  //X  Y  Z  [  \  ]  ^  _
			-1, -1, 82, 83, -1, -1, -1, -1,  //`  a  b  c  d  e  f  g
			-1, -1, -1, -1, -1, -1, -1, -1   //h  i  j  k  l  m  n  o
		},
		{//FONT_LARGE
			-1, -1, -1, -1, -1, -1, -1, -1,  //    !  "  #  $  %  &  '
			-1, -1, -1, -1, -1, -1, -1, -1,  //(  )  *  +  ,  -  .  /
			 0,  1,  2,  3,  4,  5,  6,  7,  //0  1  2  3  4  5  6  7
			 8,  9, -1, -1, -1, -1, -1, 10,  //8  9  :  ;  <  =  >  ?
			-1, 11, -1, 12, -1, 13, 14, 15,  //@  A  B  C  D  E  F  G
			16, 17, -1, -1, 18, 19, 20, 21,  //H  I  J  K  L  M  N  O
			22, -1, 23, 24, 25, -1, 26, -1,  //P  Q  R  S  T  U  V  W
			-1, -1, -1, -1, -1, -1, -1, -1   //X  Y  Z  [  \  ]  ^  _
		},
		{//FONT_TIME
			-1, -1, -1, -1, -1, -1, -1, -1,  //    !  "  #  $  %  &  '
			-1, -1, -1, -1, -1, -1, -1, -1,  //(  )  *  +  ,  -  .  /
			 0,  1,  2,  3,  4,  5,  6,  7,  //0  1  2  3  4  5  6  7
			 8,  9, -1, -1, -1, -1, -1, -1   //8  9  :  ;  <  =  >  ?
		}
	};
	// x/y pairs of each glyph in the font images
	private final static int[][] FONT_IMG_OFFSET = {
		{
			 0,  0,  8,  0, 16,  0, 24,  0, 32,  0, 40,  0, 48,  0, 56,  0, 64,  0, 72,  0, 80,  0,
			 0,  8,  8,  8, 16,  8, 24,  8, 32,  8, 40,  8, 48,  8, 56,  8, 64,  8, 72,  8, 80,  8,
			 0, 16,  8, 16, 16, 16, 24, 16, 32, 16, 40, 16, 48, 16, 56, 16, 64, 16, 72, 16, 80, 16,
			 0, 24,  8, 24, 16, 24, 24, 24, 32, 24, 40, 24, 48, 24, 56, 24, 64, 24, 72, 24, 80, 24,
			 0, 32,  8, 32, 16, 32, 24, 32,
			 0, 40,  8, 40, 16, 40, 24, 40, 32, 40, 40, 40, 48, 40, 56, 40, 64, 40, 72, 40, 80, 40,
			 0, 56,  8, 56, 16, 56, 24, 56, 32, 56, 40, 56, 48, 56, 56, 56, 64, 56, 72, 56, 80, 56,
			 0, 72,  8, 72, 16, 72, 24, 72, 32, 72, 40, 72, 48, 72, 56, 72, 64, 72, 72, 72, 80, 72,
			 0, 88,  8, 88, 16, 88, 24, 88, 32, 88, 40, 88,
			24, 96, 32, 96, 40, 96, 48, 88, 48, 96
   		},
		{
			 0,  0, 16,  0, 32,  0, 48,  0, 64,  0, 80,  0, 96,  0, 112,  0, 128,  0,
			 0, 16, 16, 16, 32, 16, 48, 16, 64, 16, 80, 16, 96, 16, 112, 16, 128, 16,
			 0, 32, 16, 32, 32, 32, 48, 32, 64, 32, 80, 32, 96, 32, 112, 32, 128, 32
   		},
   		{
			 0,  0, 16,  0, 32,  0, 48,  0, 64,  0, 80,  0, 96,  0, 112,  0, 128,  0, 144,  0
   		}
 	};

	public final static byte ITEM_STATE_NORMAL   = 0;
	public final static byte ITEM_STATE_CURRENT  = 1;
	public final static byte ITEM_STATE_SELECTED = 2;
	/**
	 * Current drawing target for every method here; null until changeGraphics, changeToUIGraphic
	 * or returnGraphics sets it.
	 */
	private static MFGraphics gfx = null;
	public static MFGraphics fullGfx = null;
    public static final float gameScale = 1.1428572f * (MFDevice.getScreenHeight() / 240.0f / 2.0f);
    /**
     * True while the wipe has the screen covered and is running its second phase; wipe() clears it
     * when the wipe finishes.
     */
    public static boolean fadeOff = false;
    /**
     * wipeFlag is 1 while the wipe closes, 2 while it opens and 0 when idle; wipeX is the wipe's
     * horizontal position.
     */
    private static int wipeFlag;
	private static int wipeX;
	private static int wipeType;
	/**
	 * Attribute mask for the load started by loadImage(int); each loadImageTick call compares it
	 * against one group.
	 */
	private static int attribute = 0;

	/**
	 * Reads a big-endian int count followed by that many ints from /atb/<name>. Any read or open
	 * failure returns null, and the stream is closed either way.
	 */
	public static int[] loadATB(String i_name) {
		int[] _data;
		DataInputStream _dis = null;
		try {
			_dis = new DataInputStream(MFDevice.getResourceAsStream("/atb/" + i_name));
			int _count = _dis.readInt();
			_data = new int[_count];
			for (int i = 0 ; i < _count ; i++) {
				_data[i] = _dis.readInt();
			}
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (_dis != null) _dis.close();
			} catch (Exception e) {
			}
		}
		return _data;
	}

	/**
	 * Index of the next imgGame group for loadImageTick; reset to 0 by loadImage(int).
	 */
	private static int loadCount = 0;
	/**
	 * While true, each loadImageTick call also advances the loading counter and redraws the
	 * loading screen.
	 */
	public static boolean imgLoad = false;
	private static MFImage imgBack;
	static int loadOffset = 0;
	/**
	 * IMG_ values index imgGame, GFX_FILENAME, GFX_TYPE, PACKAGE_COUNT and GFX_PLT together.
	 * IMG_BOSS and IMG_ENEMY start runs of consecutive groups (16-19 and 20 onward).
	 */
	public final static int IMG_FONT   	  = 0;
	public final static int IMG_TIME    = 2;
	public final static int IMG_LOGO 	  = 3;
	public final static int IMG_TITLE 	  = 4;
	public final static int IMG_PANEL 	  = 5;
	public final static int IMG_MISSION   = 6;
	public final static int IMG_ITEM 	  = 7;
	public final static int IMG_BULLET 	  = 8;
	public final static int IMG_EFFECT 	  = 9;
	public final static int IMG_PRISONER  = 10;
	public final static int IMG_PLAYER 	  = 11;
	public final static int IMG_SLUG 	  = 13;
	public final static int IMG_BATTERY   = 14;
	public final static int IMG_OBJECT    = 15;
	public final static int IMG_BOSS   	  = 16;
	public final static int IMG_ENEMY	  = 20;
	/**
	 * Resource names for the UI images; getImage(int) loads "/" + name + ".png" for the slot an
	 * ID_ value points at.
	 */
	private final static String[] PATH_IMAGE = {
		"wipe",	  "ms",   "",     "", 	  "st4",   "cr",    "cur", "ginfo",
		"num1",   "num2", "sk",   "ts",   "0", 	   "1" ,    "2",   "3"    , 
		"4" , 	  "5",    "6",    "ch0",  "ch1",   "num3",  "big_title",
		"start",  "pea",  "fm",   "font", "alpha", "snk",   "mg",  
		"g0",  "g1",  "g2",   "softkey_e6",
		"pause", "cd", "cd_num", "cd_num_g6"
	};
	/**
	 * Lazily filled cache, one slot per PATH_IMAGE entry; freeImage or releaseAllGameImage clear
	 * slots, and the next getImage reloads them.
	 */
	public static MFImage[] imgAll = new MFImage[PATH_IMAGE.length];
	private static final String[] ST_YESNO = {"YES", "NO"};

    /**
     * Base resource path per group. PNG groups add ".png", and packing groups add "/<n>.png" for
     * each numbered file.
     */
    public final static String[] GFX_FILENAME = {
		"",
		"",
		"gfx/002_number",
		"gfx/003_logo",
		"gfx/004_title",
		"",
		"gfx/006_missionstr",
		"gfx/007_item",
		"gfx/008_bullet",
		"gfx/009_effect",
		"gfx/010_prisoner",
		"gfx/011_p0",
		"gfx/012_p1",
		"gfx/013_metalslug",
		"gfx/014_battery",
		"gfx/015_object",
		"gfx/016_boss0",
		"gfx/017_boss1",
		"gfx/018_boss2",
		"gfx/019_boss3",
		"gfx/020_enm_00",
		"gfx/021_enm_01",
        "gfx/022_enm_02",
		"gfx/023_enm_03",
		"gfx/024_enm_04",
		"gfx/025_enm_05",
		"gfx/026_enm_06",
	    "gfx/027_enm_07",
		"gfx/028_enm_08",
		"gfx/029_enm_09",
		"gfx/030_enm_10",
		"gfx/031_enm_11",
		"gfx/032_enm_12",
    };

    /**
     * These tables load during class initialisation. ATTRIBUTE must load, because imgGame's length
     * is read from it on the next lines.
     */
    private static final int[] ATTRIBUTE = loadATB("gfx_attribute.atb");
    private static final int[] BULLET_ATTRIBUTE = loadATB("blt_attribute.atb");
    private static final int[] OBJECT_ATTRIBUTE = loadATB("obj_attribute.atb");
    private static final int[] EFFECT_ATTRIBUTE = loadATB("effect_attribute.atb");
    private static final int[] ITEM_ATTRIBUTE = loadATB("item_attribute.atb");
    private static final int[] BAZOOKA_ATTRIBUTE = loadATB("baz_attribute.atb");
    public static MFImage[][] imgGame = new MFImage[ATTRIBUTE.length][];
    /**
     * The wipe edge image is decoded once when the class initialises.
     */
    private static MFImage imgWipe = MFImage.createImage("/wipe.png");

    static {
    	// Builds the CRC table once. CRCTable has no initializer, so reaching its declaration
    	// later does not clear the table built here.
    	InitCRC();
    }

    /**
     * Returns one attribute value per slot of a group for loadPackingImage, or null, which lets
     * every slot load. Item, bullet, effect, object and the second enemy group use tables loaded
     * from .atb files, and the boss groups get arrays built from atbf.
     */
    private static int[] getAttribute(int imgNo, int atbf) {
    	int[] slotAtb = null;
    	switch (imgNo) {
    	case CDraw.IMG_ITEM:
    		slotAtb = ITEM_ATTRIBUTE;
    		break;
    	case CDraw.IMG_BULLET:
    		slotAtb = BULLET_ATTRIBUTE;
    		break;
    	case CDraw.IMG_EFFECT:
    		slotAtb = EFFECT_ATTRIBUTE;
    		break;
    	case CDraw.IMG_OBJECT  :
    		slotAtb = OBJECT_ATTRIBUTE;
    		break;
    	case CDraw.IMG_BOSS:
    	case CDraw.IMG_BOSS + 1:
    	case CDraw.IMG_BOSS + 2:
    	case CDraw.IMG_BOSS + 3:
    	{
    		// imgNum is the file count of each boss group (it matches PACKAGE_COUNT for 16-19), so
    		// the arrays cover both the original and the variant slot of every file.
    		int paletteMask = CEnemy.BOSS_ATB[imgNo - CDraw.IMG_BOSS];
    		int[] imgNum = {20, 18, 25, 21};

			slotAtb = null;
			// With bit 0x4000 set, only index 48 gets atbf and all others get 0, so with a nonzero
			// atbf only slot 48 passes the check. Index 48 exists only in the group with 25 files
			// (50 slots).
			if((atbf & 0x4000)==0x4000){
				slotAtb = new int[imgNum[imgNo -CDraw.IMG_BOSS]<<1];
		 		for(int i = slotAtb.length-1;i >=0;i--){
					if(i==48){
						slotAtb[i] = atbf;
					}else{
						slotAtb[i] = 0;
					}
				}
    		}else{
				int No = imgNo -CDraw.IMG_BOSS;
	    		// A zero palette mask leaves slotAtb null, so every slot of the boss group loads.
	    		if(paletteMask!= 0){
      				// Even slots, the originals, always get atbf. An odd slot, a variant, gets 0
      				// when bit i of the mask is set, so with a nonzero atbf that variant is
      				// dropped. For mask 0b101, images 0 and 2 lose their variants and image 1
      				// keeps its variant.
      				slotAtb = new int[imgNum[No] << 1];
      				for(int i = imgNum[No]-1; i >= 0; i--){
	  					slotAtb[(i << 1)] = atbf;
	  					if(((1 << i) & paletteMask)!= 0){
	    					slotAtb[(i << 1) + 1] = 0;
          				}else{
	    					slotAtb[(i << 1) + 1] = atbf;
	  					}		
   	  				}
    	    	}
    		}
    		break;
    	}
    	// The first enemy group returns null, so all its slots load.
    	case CDraw.IMG_ENEMY:
    		break;
	    case CDraw.IMG_ENEMY + 1:
			slotAtb =BAZOOKA_ATTRIBUTE;
			break;
        default:
    		slotAtb = null;
    		break;

    	}
    	return slotAtb;
    }

	/**
	 * Both overloads return character height in logical units, half the device height rounded
	 * down.
	 */
	public static int Gr_charHeight (int font) {
        return deScale ( MFGraphics.charHeight(font) );
    }
	public static int Gr_charHeight (MFGraphics g) {
        return deScale ( g.charHeight() );
    }

	/**
	 * Doubles both the source region and the destination, for images authored at logical size.
	 */
	public static void Gr_drawImage(MFImage im, int x, int y, int sx, int sy,int width, int height, int flip) {
			sx 		= 	scale (sx);
			sy 		= 	scale (sy);
			width 	= 	scale (width);
			height 	= 	scale (height);
			x 		= 	scale (x);
			y 		= 	scale (y);
			gfx.drawRegion(im,sx,sy,width,height,checkFlip(flip),x,y,ANC_LT);
	}
	// source width/height are taken unscaled
 	public static void Gr_drawScaledImage(int i_imgNo,int i_id,int i_x,int i_y,int i_w, int i_h,
 		int i_sx,int i_sy,int i_sw,int i_sh,int i_flip) {
		i_sx 		= 	scale (i_sx);
		i_sy 		= 	scale (i_sy);
		i_x 		= 	scale (i_x);
		i_y 		= 	scale (i_y);
		i_w = scale(i_w);
		i_h = scale(i_h);
		gfx.drawRegion(imgGame[i_imgNo][i_id],
				i_sx,i_sy,
				i_sw, i_sh, checkGUtilFlip(i_flip),
				i_x, i_y,
				ANC_LT);
 	}
	/**
	 * Doubles all values, then stretches by target/source on each axis inside
	 * saveCanvas/restoreCanvas, so the scale does not leak to later draws. A 20x10 source into a
	 * 40x10 target scales by 2.0 horizontally and 1.0 vertically.
	 */
	public static void Gr_drawScaledImage2(int i_imgNo,int i_id,int i_x,int i_y,int i_w, int i_h,
 		int i_sx,int i_sy,int i_sw,int i_sh,int i_flip) {
		i_sx 		= 	scale (i_sx);
		i_sy 		= 	scale (i_sy);
		i_sw = scale(i_sw);
		i_sh = scale(i_sh);
		i_x 		= 	scale (i_x);
		i_y 		= 	scale (i_y);
		i_w = scale(i_w);
		i_h = scale(i_h);

		gfx.saveCanvas();
		gfx.scaleCanvas((float)i_w/(float)i_sw,(float)i_h/(float)i_sh,220,0);
		gfx.drawRegion(imgGame[i_imgNo][i_id],
				i_sx,i_sy,
				i_sw, i_sh, checkGUtilFlip(i_flip),
				i_x, i_y,
				ANC_LT);
		gfx.restoreCanvas();
 	}
	/**
	 * Passes the anchor straight to MFGraphics, so the combined ANC_ values apply here, not this
	 * class's single bits.
	 */
	public static void drawImage (MFImage im, int drawX, int drawY, int anchor) {
		gfx.drawImage(im, drawX, drawY, anchor);
	}
    /**
     * Doubles the position and passes the anchor through unchanged.
     */
    public static void Gr_drawImage (MFImage im, int drawX, int drawY, int anchor) {
    	drawX = scale2(drawX);
    	drawY = scale2(drawY);
		gfx.drawImage(im, drawX, drawY, anchor);
	}

	/**
	 * Covers a w by h area with ID_ALPHA_BG tiles, column by column, moving right by the image
	 * width each time. Because the loop is a do-while, at least one column is drawn even when w is
	 * zero or negative.
	 */
	public static void drawAlphaEffect(int sx,int sy,int w,int h){
		int dh = getImage(CDraw.ID_ALPHA_BG).getHeight();
		int dw = getImage(CDraw.ID_ALPHA_BG).getWidth ();
		int cw = w;
		do{
			// An image taller than the area is cropped to height h in one draw.
			if(dh > h)
          		drawRegion(getImage(CDraw.ID_ALPHA_BG),
                     0, 0, cw, h, 0,
                     sx, sy, ANC_NONE);
			else{
				// Example: h=100 and image height 30 give other=10, full tiles at 0, 30 and 60,
				// then a 10-row piece bottom-anchored at sy+100, covering rows 90 to 99.
				int other = h%dh;
				if(other != 0){
					for(int dhh = 0;dhh < h - other;dhh+=dh){
                        drawRegion(getImage(CDraw.ID_ALPHA_BG),
                                   0, 0, cw, dh, 0,
                                   sx, sy + dhh, ANC_NONE);
					}
					drawRegion(getImage(CDraw.ID_ALPHA_BG),
                               0, 0, cw, other, 0,
                               sx, sy + h, ANC_LB);
				}else{
					for(int dhh = 0;dhh < h;dhh+=dh){
                        drawRegion(getImage(CDraw.ID_ALPHA_BG),
                                   0, 0, cw, dh, 0,
                                   sx, sy + dhh, ANC_NONE);
					}
				}
			}
			cw-=dw;
			sx+=dw;
		}while(cw>0);
	}

    public static final void Gr_fillRect (int x, int y, int width, int height) {
    	x 		= 	scale2 (x);
    	y		= 	scale2 (y);
    	width 	= 	scale2 (width);
    	height  = 	scale2 (height);
        gfx.fillRect(x, y, width, height);
    }
    
    public static void Gr_drawLine (int startX, int startY, int endX, int endY) {
    	startX 	= 	scale2 (startX);
    	startY	= 	scale2 (startY);
    	endX 	= 	scale2 (endX);
    	endY	= 	scale2 (endY);
        gfx.drawLine(startX, startY, endX, endY);
    }

	public static void Gr_drawRect (int x, int y, int width, int height) {
        x 		= 	scale2 (x);
    	y		= 	scale2 (y);
    	width 	= 	scale2 (width);
    	height  = 	scale2 (height);
    	gfx.drawRect(x, y, width, height);
    }

	/**
	 * Doubles the region and destination; the anchor and flip mode go to MFGraphics unchanged, so
	 * flipMode must already be a transform number rather than a FLIP_ constant.
	 */
	public static final void Gr_drawRegion(MFImage image, int regionX, int regionY, int regionW, int regionH, int flipMode, int x, int y, int anchor) {
		regionX = scale2(regionX);
		regionY = scale2(regionY);
		regionW = scale(regionW);
		regionH = scale(regionH);
		x = scale(x);
		y = scale(y);
		gfx.drawRegion(image, regionX, regionY, regionW, regionH, flipMode, x, y, anchor);
	}

	public static final void drawRegion(MFImage image, int regionX, int regionY, int regionW, int regionH, int flipMode, int x, int y, int anchor) {
		gfx.drawRegion(image, regionX, regionY, regionW, regionH, flipMode, x, y, anchor);
	}

    /**
     * Silently draws nothing while gfx is still null.
     */
    public static  void Gr_drawString (String mes, int x, int y, int anchor) {
    	if(gfx!=null){
	    	x = scale2(x);
	    	y = scale2(y);
	        gfx.drawString(mes, x, y, anchor);
    	}
    }
    public static  void Gr_drawString(MFGraphics g, String mes, int x, int y, int anchor) {
    	if(g!=null){
	        g.drawString(mes, scale2(x), scale2(y), anchor);
    	}
    }

    /**
     * Returns the string width in logical units, with the device width halved and rounded down.
     */
    public static int Gr_stringWidth (MFGraphics g, String str) {
        return deScale ( g.stringWidth(str) );
    }
    public static void Gr_translate (int x, int y) {
    	x = scale2 (x);
    	y = scale2 (y);
        gfx.setTranslate (x, y);
    }
    public static void Gr_setClip (int x, int y, int width, int height) {
    	x 		= 	scale2 (x);
    	y		= 	scale2 (y);
    	width 	= 	scale2 (width);
    	height  = 	scale2 (height);
        gfx.setClip(x, y, width, height);
    }
    /**
     * Creates an image of the logical size at device resolution: 120x80 gives 240x160.
     */
    public static MFImage Gr_createImage (int width, int height) {
        return MFImage.createImage (scale2 (width), scale2 (height) );
    }

	/**
	 * Starts an incremental load. Call loadImageTick until it returns false, one group per call.
	 */
	public static void loadImage(int attr) {
		loadCount = 0;
		attribute = attr;
	}
	
	/**
	 * Each call handles group loadCount. It loads the group when ATTRIBUTE has every bit of
	 * attribute set, and otherwise frees any loaded copy. It returns true while groups remain and
	 * false once all have been visited.
	 */
	public static boolean loadImageTick() {
		if (loadCount < CDraw.imgGame.length) {
			// Subset test: with attribute 0x5, an entry of 0x7 loads and 0x4 is freed. An
			// attribute of 0 matches every group.
			if ((ATTRIBUTE[loadCount] & attribute) == attribute) {
				loadImage(loadCount, getAttribute(loadCount, attribute), attribute);
			} else {
				if (CDraw.imgGame[loadCount] != null) {
					deleteImage(loadCount);
				}
			}
			if(CDraw.isLoadImage()) {
				MainCanvas.incLoadNo();
				CDraw.drawLoadImage();
			}
			loadCount++;
			return true;
		}
		return false;
	}

    public static MFImage[] loadZipImage(int ID, byte[] binary) {
    	return null;
    }

	/**
	 * Loads one group and returns the total pixel area (width times height) of its non-null slots,
	 * or 0 if an exception is logged.
	 */
	private static int loadImage(int i_Index, int[] i_ATB, int i_attribute) {
		int _fsize = 0;
		try{
		// Packing groups are always reprocessed, even when loaded, so slots can be added or
		// dropped for the new attribute; PNG groups load only once.
		if (GFX_TYPE[i_Index] == GFX_TYPE_PACKING) {
			CDraw.imgGame[i_Index] = loadPackingImage(i_Index, i_ATB, i_attribute);
		} else if (CDraw.imgGame[i_Index] == null) {
			if (GFX_TYPE[i_Index] == GFX_TYPE_PNG) {
				// A group with a palette flag gets a second slot for the recoloured copy.
				CDraw.imgGame[i_Index] = new MFImage[(GFX_PLT[i_Index] != 0) ? 2 : 1];
				CDraw.imgGame[i_Index][0] = MFImage.createImage("/" + GFX_FILENAME[i_Index] + ".png");
				if (GFX_PLT[i_Index] != 0) {
					// The file is read again as raw bytes, because the recolour works on the
					// encoded PNG's PLTE chunk, not on the decoded image.
					InputStream _dis = MFDevice.getResourceAsStream("/" + GFX_FILENAME[i_Index] + ".png");
	
					ByteArrayOutputStream bis = new ByteArrayOutputStream();  
					while (true) {
						int data = _dis.read();
						if (data == -1)  
							break;//输入流的结束位  
						bis.write(data);  
					}
	
					_dis.close();
					byte[] _buff = bis.toByteArray();
					bis.close();
					CDraw.imgGame[i_Index][1] = changePalete(_buff, GFX_PLT[i_Index]);
				}
			}
		}
	
		int cnt = 0;
		for (int i = CDraw.imgGame[i_Index].length-1;i >= 0;i--) {
			if(CDraw.imgGame[i_Index][i] != null){
				_fsize += CDraw.imgGame[i_Index][i].getHeight() * CDraw.imgGame[i_Index][i].getWidth();
				cnt ++;
			}
		}
		}catch (Exception e) {
			Log.v("MS4", "loadImage error>>>" + e);
			e.printStackTrace();
		}
		
		return _fsize;
	}
	/**
	 * Reads a length-prefixed PNG (unsigned 16-bit size, then that many bytes) and decodes both
	 * the original and, when flagged, the recoloured copy from the same buffer. Exceptions
	 * propagate to the caller.
	 */
	private static int loadImageold(int i_Index, int[] i_ATB, int i_attribute) throws Exception {
		DataInputStream _dis = null;
		byte[] _buffer = null;
		try {
			int _fsize = 0;
			if (GFX_TYPE[i_Index] == GFX_TYPE_PACKING) {
				CDraw.imgGame[i_Index] = loadPackingImage(i_Index, i_ATB, i_attribute);
			} else if (CDraw.imgGame[i_Index] == null) {
				if (GFX_TYPE[i_Index] == GFX_TYPE_PNG) {
					_dis = new DataInputStream(MFDevice.getResourceAsStream("/" + GFX_FILENAME[i_Index]));
					_buffer = new byte[_dis.readShort() & 0xffff];
					_dis.read(_buffer);
					_dis.close();
					CDraw.imgGame[i_Index] = new MFImage[(GFX_PLT[i_Index] != 0) ? 2 : 1];
					CDraw.imgGame[i_Index][0] = getImage(_buffer);
					if (GFX_PLT[i_Index] != 0) {
						CDraw.imgGame[i_Index][1] = changePalete(_buffer, GFX_PLT[i_Index]);
					}
					_buffer = null;
				}
			}
		
			int cnt = 0;
			for (int i = CDraw.imgGame[i_Index].length-1;i >= 0;i--) {
				if(CDraw.imgGame[i_Index][i] != null){
					_fsize += CDraw.imgGame[i_Index][i].getHeight() * CDraw.imgGame[i_Index][i].getWidth();
					cnt ++;
				}
			}
			return _fsize;
		} finally {
			try {
				if (_dis != null) _dis.close();
			} catch (Exception e) {
			}
		}
	}

    public static MFImage getImage(byte[] binary) {
        return MFImage.createImage(binary, 0, binary.length);
    }
    /**
     * Loads the slot on first use. An index outside imgAll skips loading and then throws at the
     * return.
     */
    public static MFImage getImage(int index) {
	if(index>=0&&index<imgAll.length){
	    if (imgAll[index] == null) {
		initImage(index);
	    }
	}
	return imgAll[index];
    }

    /**
     * Out-of-range indexes are ignored, and an already-loaded slot is never reloaded.
     */
    public static void initImage(int index) {
		if(index>=0&&index<PATH_IMAGE.length){
		    if(imgAll[index] == null)
			imgAll[index] = MFImage.createImage("/"+PATH_IMAGE[index]+".png");
		}
    }

    /**
     * Returns null when the resource cannot be decoded, instead of throwing.
     */
    public static MFImage loadImage(String i_name){
    	MFImage image = null;
    	DataInputStream _dis = null;
    	byte[] _buf = null;
    	try {
			image = MFImage.createImage("/" + i_name + ".png");
    	} catch (Exception e) {
    	} finally{
    		try {
    			if (_dis != null)_dis.close();
    		} catch (Exception e) {
    		}
    	}
		return image;
    }

	/**
	 * Rewrites the PNG's palette in place, then decodes it.
	 */
	public static MFImage loadPltImage(byte[] binary, byte[] palette) {
		return getImage(changePalette(binary, palette));
	}

    /**
     * Reads an int length and then that many palette bytes from /<name>.pal; returns null if the
     * file cannot be opened.
     */
    public static byte[] loadPalette(String fileName) {
		DataInputStream is = null;
		byte[] buffer = null;
		try {
			is = new DataInputStream(MFDevice.getResourceAsStream("/" + fileName + ".pal"));
			buffer = new byte[is.readInt()];
			is.read(buffer);
		} catch (Exception e) {
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) { }
		}
		return buffer;
    }

	/**
	 * Makes the 240x240 black backdrop once. gfx is temporarily pointed at the image and then
	 * reset to fullGfx, not to whatever target was active before.
	 */
	public static void createImageBack () {
		if (imgBack == null) {
			imgBack = MFImage.createImage(240, 240);
			changeGraphics(imgBack);
			setColor(CDraw.C_BLACK);
			fillRect(0,0,240, 240);
			returnGraphics();
		}
	}

	public static void releaseImageBack () {
		if (imgBack != null) {
			imgBack = null;
			System.gc();
		}
	}

	/**
	 * The backdrop is drawn with its position doubled, at its own pixel size.
	 */
	public static void drawBackImage () {
		Gr_drawImage (imgBack, 0, 0, CDraw.ANC_DEF);
	}

	public static boolean isLoadImage () {
		return imgLoad;
	}
	
	public static void createImageLoad () {
		imgLoad = true;
	}
	
	public static void releaseImageLoad () {
		if (isLoadImage() == true) {
			imgLoad = false;
		}
	}
	
	public static void drawLoadImage () {
		changeToUIGraphic();
		int LNo = CMath.gauge(100, MainCanvas.getLoadNo(), MainCanvas.getLoadMax());
		
		for (int i = 1; i >= 0; i--) {
			int h = Main.DEF_SCREEN_HEIGHT/2 - 8 + (i<<4);
			CDraw.drawGradationLine(0, h, Main.DEF_SCREEN_WIDTH, h, 0x00, 0x88ff);
		}
		// 31 rectangles, each 4 pixels further in on both sides and brighter blue, shade the bar
		// toward its centre; blue goes from 7 to 247.
		for (int i = 0; i < 31; i++) {
			CDraw.setColor(0x00, 0x00, (i<<3) + 7); 
			CDraw.fillRect(i<<2, (Main.DEF_SCREEN_HEIGHT/2)-5, Main.DEF_SCREEN_WIDTH-(i<<3), 11);
		}
		CDraw.setFont (8);
		CDraw.setColor(0x0088ff);
		CDraw.drawString("\u52a0\u8f7d\u4e2d...",Main.DEF_SCREEN_WIDTH/2,Main.DEF_SCREEN_HEIGHT/2-52,CDraw.ANC_HCENTER);	
		CDraw.drawString(LNo + "%",Main.DEF_SCREEN_WIDTH/2,Main.DEF_SCREEN_HEIGHT/2+18,CDraw.ANC_HCENTER);
		// Reused as the filled width in pixels; the black fill covers everything to its right.
		LNo = CMath.gauge(Main.DEF_SCREEN_WIDTH, MainCanvas.getLoadNo(), MainCanvas.getLoadMax());
		CDraw.setColor(CDraw.C_BLACK);
		CDraw.fillRect(LNo, (Main.DEF_SCREEN_HEIGHT/2)-5, Main.DEF_SCREEN_WIDTH-LNo, 11);
		returnGraphics();
	}

    /**
     * Maps FLIP_ constants to drawRegion transform numbers; unknown values give 0, no transform.
     */
    private static int checkFlip(int flip){
    	switch (flip) {
		case CDraw.FLIP_NONE:
			return 0;
		case CDraw.FLIP_HORIZON:
			return 2;
		case CDraw.FLIP_VERTICAL:
			return 1;
		case CDraw.FLIP_ROTATE_L:
			return 7;
		case CDraw.FLIP_ROTATE_R:
			return 4;
		case CDraw.FLIP_ROTATE:
			return 3;
		}
		return 0;
    }
    /**
     * Same as checkFlip except that FLIP_ROTATE_L and FLIP_ROTATE_R return each other's numbers;
     * used by the drawScaledImage family.
     */
    private static int checkGUtilFlip(int flip) {
    	switch (flip) {
		case CDraw.FLIP_NONE:
			return 0;
		case CDraw.FLIP_HORIZON:
			return 2;
		case CDraw.FLIP_VERTICAL:
			return 1;
		case CDraw.FLIP_ROTATE_L:
			return 4;
		case CDraw.FLIP_ROTATE_R:
			return 7;
		case CDraw.FLIP_ROTATE:
			return 3;
		}
	return 0;
	}


	/**
	 * Returns the index of the first byte of a 4-character ASCII tag, or -1. The palette methods
	 * need the PNG to have a PLTE chunk, since a -1 here makes getChunkSize read before the array.
	 */
	private static int searchChunk(byte[] i_b, String i_c) {
		for (int i = 0; i < i_b.length - 4; i++) {
			if ((i_b[i] == i_c.charAt(0)) &&
				(i_b[i + 1] == i_c.charAt(1)) &&
				(i_b[i + 2] == i_c.charAt(2)) &&
                                (i_b[i + 3] == i_c.charAt(3)))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * PNG chunks store a big-endian length in the 4 bytes before the type tag; bytes 00 00 00 30
	 * give 48, which is 16 RGB entries.
	 */
	private static int getChunkSize(byte[] b, int pos) {
		return ((b[pos - 4] & 0xFF) << 24) | ((b[pos - 3] & 0xFF) << 16) | ((b[pos - 2] & 0xFF) << 8) | (b[pos - 1] & 0xFF);
	}

	/**
	 * Copies at most the chunk's size from the new palette into the PNG, in place, then rewrites
	 * the chunk CRC so the decoder accepts the modified file.
	 */
	private static byte[] changePalette(byte[] i_b, byte[] i_plt) {
		int _PLTE = searchChunk(i_b, "PLTE");
		int _size = getChunkSize(i_b, _PLTE);
		System.arraycopy(i_plt, 0, i_b, _PLTE + 4, (i_plt.length < _size) ? i_plt.length : _size);
		// The PNG chunk CRC covers the 4 type bytes plus the data, which is why the count is size
		// + 4 starting at the tag.
		int _crc = CRC(i_b, _PLTE, _size + 4);
		setCRC(i_b, _crc, _PLTE + 4 + _size);
		return i_b;
	}

	/**
	 * Adds a fixed RGB offset to every palette entry, clamped to 255, modifying i_b in place.
	 */
	private static byte[] alphaPalette(byte[] i_b, int i_rgb) {
		int _PLTE = searchChunk(i_b, "PLTE");
		int _size = getChunkSize(i_b, _PLTE);
		int[] _RGB = {(i_rgb>>16) & 0xff, (i_rgb>>8) & 0xff, i_rgb&0xff};
		// Example: entry (0x40, 0x20, 0x10) plus 0xCF4700 gives (0xFF clamped, 0x67, 0x10).
		for(int i = 0; i < _size; i+=3) {
            for(int j = 0; j < 3; j++) {
				int _tmpColor = i_b[_PLTE + 4 + i + j] & 0xff;
				_tmpColor = controlRGB(_RGB[j] + _tmpColor);
				i_b[_PLTE + 4 + i + j] = (byte)(_tmpColor & 0xff);
            }
		}
		int _crc = CRC(i_b, _PLTE, _size + 4);
		setCRC(i_b, _crc, _PLTE + 4 + _size);
		return i_b;
	}

	/**
	 * Swaps two colour channels in every palette entry. The channels are the nonzero bytes of
	 * i_swap, and exactly two of them must be nonzero to fill _SWAP.
	 */
	private static byte[] swapPalette(byte[] i_b, int i_swap) {
		int _PLTE = searchChunk(i_b, "PLTE");
		int _size = getChunkSize(i_b, _PLTE);
		int[] _flag = {(i_swap >> 16) & 0xff, (i_swap >> 8) & 0xff, i_swap & 0xff};
		int[] _SWAP = new int[2];
		int j = 0;
		// Scanning from blue down, 0xFF00FF sets _SWAP to {2, 0}, so blue and red trade places in
		// each entry.
		for (int i = 2; i >= 0; i--) {
			if (_flag[i] != 0) {
				_SWAP[j] = i;
				j ++;
			}
		}
		for(int i = 0; i < _size; i += 3) {
			int _col1 = i_b[_PLTE + 4 + i + _SWAP[0]] & 0xff;
			int _col2 = i_b[_PLTE + 4 + i + _SWAP[1]] & 0xff;
			i_b[_PLTE + 4 + i + _SWAP[0]] = (byte)(_col2 & 0xff);
			i_b[_PLTE + 4 + i + _SWAP[1]] = (byte)(_col1 & 0xff);
		}
		int _crc = CRC(i_b, _PLTE, _size + 4);
		setCRC(i_b, _crc, _PLTE + 4 + _size);
		return i_b;
	}

	/**
	 * Replaces exact colour matches using from/to pairs. Pairs are tried in order within each
	 * entry, so a colour rewritten by one pair can be rewritten again by a later pair whose source
	 * matches the new value.
	 */
	private static byte[] changePalete(byte[] i_b, int[] i_col) {
		int _PLTE = searchChunk(i_b, "PLTE");
		int _size = getChunkSize(i_b, _PLTE);
		for(int i = 0; i < _size; i += 3){
			int _tempCol = (((i_b[_PLTE + 4 + i]) & 0xff) << 16) | (((i_b[_PLTE + 4 + i + 1]) & 0xff) << 8) | ((i_b[_PLTE + 4 + i + 2]) & 0xff);
			for (int j = 0; j < i_col.length; j+=2) {
				if(_tempCol == i_col[j]){
					i_b[_PLTE + 4 + i] = (byte)((i_col[j + 1]>>16) & 0xff);
					i_b[_PLTE + 4 + i + 1] = (byte)((i_col[j + 1]>>8) & 0xff);
					i_b[_PLTE + 4 + i + 2] = (byte)(i_col[j + 1] & 0xff);
				}
			}
		}
		int _crc = CRC(i_b, _PLTE, _size + 4);
		setCRC(i_b, _crc, _PLTE + 4 + _size);
		return i_b;
	}

    /**
     * Builds a recoloured image without touching the caller's bytes: the three palette rewriters
     * modify their buffer in place, so they get a copy.
     */
    public static MFImage changePalete(byte[] i_b, int i_flag) {
    	byte[] _notPltBuffer = new byte[i_b.length];
    	System.arraycopy(i_b, 0, _notPltBuffer, 0, i_b.length);
    	MFImage _temp;
    	// Bits 28-31 choose the mode. 0 adds the low 24 bits as an RGB offset; 1 swaps the
    	// channels those bits flag; 2 or more loads a whole palette named by mode - 2, so mode 3
    	// reads "/1.pal".
    	int _pltType = (i_flag >> 28) & 0x0000000f;
    	if (_pltType == 0)  {
    		_temp = getImage(alphaPalette(_notPltBuffer, i_flag & 0x00ffffff));
    	}else if (_pltType == 1) {
    		_temp = getImage(swapPalette(_notPltBuffer, i_flag & 0x00ffffff));
    	}else {
        	byte[] _palette = loadPalette(String.valueOf(_pltType - 2));
        	_temp = loadPltImage(_notPltBuffer, _palette);
    	}
		_notPltBuffer = null;
		return _temp;
    }

    private final static int CRC_POLYNOMIAL = 0xEDB88320;
    private static int[] CRCTable;

	/**
	 * Standard reflected CRC-32 table for polynomial 0xEDB88320, the checksum PNG chunks use;
	 * built at most once.
	 */
	private static void InitCRC() {
		if (CRCTable != null) {
			return;
		}
		CRCTable = new int[256];
		for (int _n = 0; _n < 256; _n++) {
			int _c = _n;
			for (int _k = 0; _k < 8; _k++) {
				if ((_c & 1) != 0) {
					_c = CRC_POLYNOMIAL ^ (_c >>> 1);
				} else {
					_c = _c >>> 1;
				}
			}
			CRCTable[_n] = _c;
		}
	}

	/**
	 * After this, CRC and every palette rewrite fail until InitCRC runs again.
	 */
	private static void UninitCRC() {
		if (CRCTable == null) {
			return;
		}
		CRCTable = null;
		System.gc();
	}
	/**
	 * Table-driven CRC-32 with the usual all-ones start and final inversion. Masking with 0xff
	 * drops the sign extension of Java's signed bytes.
	 */
	private static int CRC(byte[] i_nData, int i_nOffset, int i_nLength) {
		int _c = ~0;
		for (int cnt = i_nOffset, i = i_nLength+ i_nOffset; cnt < i; cnt++) {
			int ans = i_nData[cnt];
			_c = CRCTable[(ans ^ _c) & 0xff] ^ (_c >>> 8);
		}
		return ~_c;
	}
	/**
	 * Writes the CRC big-endian in the 4 bytes that follow the chunk data.
	 */
	private static byte[] setCRC(byte[] i_b, int i_CRC, int i_id){
		i_b[i_id] 	  = (byte)((i_CRC>>>24) & 0xff);
		i_b[i_id + 1] = (byte)((i_CRC>>>16) & 0xff);
		i_b[i_id + 2] = (byte)((i_CRC>>>8 ) & 0xff);
		i_b[i_id + 3] = (byte)((i_CRC	  ) & 0xff);
		return i_b;
	}
    /**
     * Loads or updates the slots of a packing group from its numbered files. It reuses an existing
     * array, so successive calls with other attributes add or drop individual slots. A slot is
     * kept when i_ATB is null or i_ATB[i] has every bit of i_attribute, and is cleared otherwise.
     */
    public static MFImage[] loadPackingImage(int i_Index, int[] i_ATB, int i_attribute) {
    	byte[] _buffer = null;
    	InputStream _dis = null;
    	int _ATB_SPSLUG 	= 3 << 16;
    	// Bits 24-27 of the palette flag; a nonzero flag with this field at 0 doubles the array,
    	// putting a recoloured copy after each original.
    	int _type = (GFX_PLT[i_Index] >>> 24) & 0x0F;
    	MFImage[] _imgTemp = null;
    	try {
    		_imgTemp = imgGame[i_Index];
    		int _count = 0;
    		String name[] = new String[PACKAGE_COUNT[i_Index]];
			StringBuffer sb = new StringBuffer();
    		// Names are plain indexes, so file n of the folder is "<n>.png".
    		for(int i = 0; i < PACKAGE_COUNT[i_Index]; i++) {
    			_count++;
    			sb.setLength(0);
        		name[i] = sb.append(i).append(".png").toString();
    		}

    		if (_imgTemp == null) {
    			// The object group's 19 files give 21 slots, two of them recoloured copies. A boss
    			// group with 20 files and flag 0xCF4700 gives 40 slots.
    			_count += ((i_Index == IMG_OBJECT) ? 2 : 0)+((GFX_PLT[i_Index] != 0 && _type == 0)?_count:0);
    			_imgTemp = new MFImage[_count];
    		}
			// This maps slot i to file _fileNo. For IMG_OBJECT, slots 16 and 18 hold the
			// recoloured copies of files 15 and 16, slot 17 reads file 16, and slot i >= 19 reads
			// file i - 2. For doubled groups, even slot i reads file i/2 and odd slots are the
			// variants filled from the even slot before them.
			for(int i = 0, _fileNo = i; i < _imgTemp.length; i++, _fileNo = i) {
				if (i_Index == IMG_OBJECT) {
					if (i == 16 || i == 18) { continue; }
					if (i == 17) { _fileNo = 16; }
					if (i >= 19) { _fileNo = _fileNo - 2; }
				} else if (GFX_PLT[i_Index] != 0 && _type == 0 ) {
					if ((i & 0x01) != 0) {
						continue;
					} else {
						_fileNo = _fileNo >> 1;
					}
				}
				if (i_ATB == null || (i_ATB[i] & i_attribute) == i_attribute) {
					if(_imgTemp[i] == null) {
						// Slug images are recoloured with SLUG_PALETE_PAT only when either bit of 3
						// << 16 is requested. The PNG bytes are read raw because the palette must
						// be patched before decoding.
						if (i_Index == IMG_SLUG && (_ATB_SPSLUG & i_attribute) != 0) {
							try {
								_dis = MFDevice.getResourceAsStream("/" + GFX_FILENAME[i_Index] + "/" + name[_fileNo]);
								ByteArrayOutputStream bis = new ByteArrayOutputStream();
								while (true) {
									int data = _dis.read();
									if (data == -1) {break;}
									bis.write(data);
								}
								_dis.close();
								_buffer = bis.toByteArray();
								bis.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// If reading the file failed, _buffer is still null, and this line
							// throws into the outer catch, which ends the whole load and returns
							// the array as filled so far.
							if (_buffer.length > 0)
								_imgTemp[i] = getImage(changePalete(_buffer, SLUG_PALETE_PAT));
						} else {
							// Object slots 15 and 17 also fill the following slot with a copy
							// recoloured by adding 0xCF4700 to the palette.
							_imgTemp[i] = MFImage.createImage("/" + GFX_FILENAME[i_Index] + "/" + name[_fileNo]);
							if (i_Index == IMG_OBJECT) {
								if (i == 15 || i == 17) {
									try {
										_dis = MFDevice.getResourceAsStream("/" + GFX_FILENAME[i_Index] + "/" + name[_fileNo]);
										ByteArrayOutputStream bis = new ByteArrayOutputStream();
										while (true) {
											int data = _dis.read();
											if (data == -1) {break;}
											bis.write(data);
										}
										_dis.close();
										_buffer = bis.toByteArray();
										bis.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (_buffer.length > 0)
										_imgTemp[i + 1] = getImage(alphaPalette(_buffer, 0xCF4700));
								}
							} else if (GFX_PLT[i_Index] != 0 ) {
								// The variant slot is checked against its own attribute entry, so
								// i_ATB must have an entry at i + 1 as well.
								if (i_ATB == null || (i_ATB[i + 1] & i_attribute) == i_attribute) {
									try {
										_dis = MFDevice.getResourceAsStream("/" + GFX_FILENAME[i_Index] + "/" + name[_fileNo]);
										ByteArrayOutputStream bis = new ByteArrayOutputStream();
										while (true) {
											int data = _dis.read();
											if (data == -1) {break;}
											bis.write(data);
										}
										_dis.close();
										_buffer = bis.toByteArray();
										bis.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (_buffer.length > 0)
										_imgTemp[i + 1] = changePalete(_buffer, GFX_PLT[i_Index]);
								}
							}
						}
					}
				} else {
					// Dropping the reference lets the image be collected; the slot reloads on a
					// later call whose attribute matches.
					if (_imgTemp[i] != null) {
						_imgTemp[i] = null;
					}
				}
				_buffer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (i_ATB != null) i_ATB = null;
				if (_dis != null) _dis.close();
				System.gc();
			} catch (Exception e) {
			}
		}
		return _imgTemp;
    }

    /**
     * Reads one packed file: a skipped 16-bit value, an int count, count int sizes, then the PNG
     * blobs back to back. Slot mapping and attribute rules match loadPackingImage, and any
     * exception is swallowed.
     */
    public static MFImage[] loadPackingImageOld(int i_Index, int[] i_ATB, int i_attribute) {
    	DataInputStream _dis = null;
    	int _ATB_SPSLUG 	= 3 << 16;
    	int _type = (GFX_PLT[i_Index] >>> 24) & 0x0F;
    	MFImage[] _imgTemp = null;
    	try {
    		_imgTemp = imgGame[i_Index];
    		_dis = new DataInputStream(MFDevice.getResourceAsStream("/" + GFX_FILENAME[i_Index]));
    		_dis.readShort();
    		int _count = _dis.readInt();
    		int _size[] = new int[_count];
    		for (int i = 0; i < _count; i++) {
    			_size[i] = _dis.readInt();
    		}

    		if (_imgTemp == null) {
    			_count += ((i_Index == IMG_OBJECT) ? 2 : 0)+((GFX_PLT[i_Index] != 0 && _type == 0)?_count:0);
    			_imgTemp = new MFImage[_count];
    		}
			for(int i = 0, _id_size = i; i < _imgTemp.length; i++, _id_size = i) {
				if (i_Index == IMG_OBJECT) {
					if (i == 16 || i == 18) { continue; }
					if (i == 17) { _id_size = 16; }
					if (i >= 19) { _id_size = _id_size - 2; }
				} else if (GFX_PLT[i_Index] != 0 && _type == 0 ) {
					if ((i & 0x01) != 0) {
						continue;
					} else {
						_id_size = _id_size >> 1;
					}
				}
				// Every blob that has a slot is read, even when that slot is being cleared, so the
				// stream stays lined up with the next blob; skipped variant slots have no blob of
				// their own.
				byte[] _buffer = new byte[_size[_id_size]]; 
				_dis.read(_buffer);
				if (i_ATB == null || (i_ATB[i] & i_attribute) == i_attribute) {
					if(_imgTemp[i] == null) {
						if (_buffer.length > 0) {
							if (i_Index == IMG_SLUG && (_ATB_SPSLUG & i_attribute) != 0) {
								_imgTemp[i] = getImage(changePalete(_buffer, SLUG_PALETE_PAT));
							} else {
								_imgTemp[i] = getImage(_buffer);
								if (i_Index == IMG_OBJECT) {
									if (i == 15 || i == 17) {
										_imgTemp[i + 1] = getImage(alphaPalette(_buffer, 0xCF4700));
									}
								} else if (GFX_PLT[i_Index] != 0 ) {
									if (i_ATB == null || (i_ATB[i + 1] & i_attribute) == i_attribute) {
										_imgTemp[i + 1] = changePalete(_buffer, GFX_PLT[i_Index]);
									}
								}
							}
						}
					}
				} else {
					if (_imgTemp[i] != null) {
						_imgTemp[i] = null;
					}
				}
				_buffer = null;
				System.gc();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (i_ATB != null) i_ATB = null;
				if (_dis != null) _dis.close();
				System.gc();
			} catch (Exception e) {
			}
		}
		return _imgTemp;
    }

	/**
	 * Clears every slot and the group's array; the next load rebuilds the array from scratch.
	 */
	public static void deleteImage(int Index) {
		if (imgGame[Index] != null) {
			for (int j = imgGame[Index].length-1; j >= 0; j--) {
				if (imgGame[Index][j] != null) {
					imgGame[Index][j] = null;
				}
			}
			imgGame[Index] = null;
		}
		System.gc();
	}

    /**
     * Frees every game group and every cached UI image.
     */
    public static void releaseAllGameImage() {
    	for (int i = 0; i < imgGame.length; i++) {
    		deleteImage(i);
    	}
    	if(imgAll!=null){
			for(int i = 0;i < imgAll.length;i++){
		    	imgAll[i] = null;
			}
    	}
    }

	/**
	 * Draws glyph type from sheet 0 (imgGame[0][0]) at the given size; used with the FONT_IMG_
	 * constants.
	 */
	public static void drawFont(int type, int x, int y, int width, int height) {
		int sx = FONT_IMG_OFFSET[0][type << 1];
		int sy = FONT_IMG_OFFSET[0][(type << 1) + 1];
		drawImage(imgGame[0][0], x, y, sx, sy, width, height, 0);
	}

	public static void Gr_drawImageString(String mes, int type, int X, int Y, int anchor) {
		drawImageString(mes, type, scale(X), scale(Y), anchor);
	}
    /**
     * Draws from the bitmap font sheets with a fixed cell size. Anchoring uses cell width times
     * length, and glyphs are drawn right to left at x + i * cellWidth. Every character must be in
     * its font type's row, from a space up to the last character the row lists, or the lookup goes
     * out of range.
     */
    public static void drawImageString(String mes,int fontType,int x,int y,int anchor) {
        int fontWidth = FONT_SIZE[fontType << 1];
		int fontHeight= FONT_SIZE[(fontType << 1) + 1];
        int length = mes.length();
		int id = 0;
		// FONT_IMG values 0 to 2 minus IMG_FONT (0) select the offset table for the sheet.
		int[] off = FONT_IMG_OFFSET[FONT_IMG[fontType] - IMG_FONT];
		y       -= (anchor & ANC_BOTTOM) != 0 ? (fontHeight) : 0;
		x       -= (anchor & ANC_RIGHT ) != 0 ? (fontWidth* length) : 0;
		x       -= (anchor & ANC_HCENTER)!= 0 ? (fontWidth* length)>>1 : 0;
		y       -= (anchor & ANC_VCENTER)!= 0 ? (fontHeight>>1) : 0;
		for (int i = length - 1; i >= 0; i--) {
			// Spaces (c == 0) and characters without a glyph (-1) leave a gap of one cell.
			int c = mes.charAt(i) - 32;
			id = FONT_IMG_ID[fontType][c];
			if (c != 0 && (FONT_IMG_ID[fontType][c] != -1))
				drawImage(imgGame[FONT_IMG[fontType]][0], i * fontWidth + x, y, off[id << 1], off[(id << 1) + 1], fontWidth, fontHeight, 0);
        }
	}

	/**
	 * Black fill with a white outline drawn one pixel short on each size, so the outline stays
	 * inside the filled area.
	 */
	public static void drawWindow(int X,int Y,int width,int height) {
		CDraw.setColor(0x000000);
		CDraw.fillRect(X,Y,width,height);
		CDraw.setColor(0xffffff);
		CDraw.drawRect(X,Y,width-1,height-1);
	}

	/**
	 * Draws a bevelled frame of white lines inside a lilac rectangle, with darker purple lines for
	 * depth.
	 */
	public static void drawFrame(int X,int Y,int width,int height) {
		CDraw.setColor(255,255,255);
		CDraw.drawLine(X + 5 - 4,Y + 1,X + width - 5 + 2,Y + 1);
		CDraw.drawLine(X + 5 - 4,Y + height - 4,X + width - 5 + 3,Y + height - 4);
		CDraw.drawLine(X + 1,Y + 5 - 3,X + 1,Y + height - 5 + 2);
		CDraw.drawLine(X + width - 4,Y + 5 - 3,X + width - 4,Y + height - 5 + 2);

		CDraw.setColor(204,172,252);
		
		CDraw.drawRect(X + 2,Y + 2,width - 5,height - 5);
		CDraw.setColor(110,78,190);
		CDraw.drawLine(X + 5 - 4 + 1,Y + 3,X + width - 5 + 1 + 1,Y + 3);
		CDraw.drawLine(X + 5 - 4,Y + height - 2,X + width - 5 + 3,Y + height - 2);
		CDraw.drawLine(X + 3,Y + 5 - 2,X + 3,Y + height - 5);
		CDraw.drawLine(X + width - 2,Y + 5 - 3,X + width - 2,Y + height - 5 + 2);
	}

	public static void drawFrameLine(int SX, int SY, int EX, int EY) {
        CDraw.setColor(255,255,255);
		CDraw.drawLine(SX + 1, SY + 1, EX, EY + 1);
		CDraw.setColor(204,172,252);
		CDraw.drawLine(SX + 1, SY + 2, EX, EY + 2);
		CDraw.setColor(110,78,190);
		CDraw.drawLine(SX + 1, SY + 3, EX, EY + 3);
	}

	/**
	 * The height uses fontHeight from the previously set font, because setFont(8) runs after it.
	 * With fontHeight 14 and three lines the box is 60 high, from y 90 to 150, with lines at 98,
	 * 114 and 130.
	 */
	public static void drawMessage(String[] mes) {
		int stMax = mes.length,drawY;
		int height = (fontHeight + 2) * stMax + 12;
		CDraw.setFont(8);
		CDraw.drawWindow(40, 120 - (height>>1),160,height);

		for (int i = stMax-1; i >= 0; i--) {
			drawY = (120 - (height>>1)) + 8 + (fontHeight + 2) * i;
			CDraw.drawString(mes[i],120,drawY,ANC_HCENTER);
		}
	}

    /**
     * Same layout as drawMessage(String[]), with a cursor row.
     */
    public static void drawMessage(String[] mes,int cursor) {
		int stMax = mes.length,drawY;
		int height = (fontHeight + 2) * stMax + 12;
		CDraw.setFont(8);
		CDraw.drawWindow(40, 120 - (height>>1),160,height);

		for (int i = stMax-1; i >= 0; i--) {
			drawY = (120 - (height>>1)) + 8 + (fontHeight + 2) * i;
			CDraw.setColor(C_WHITE);
			// The highlighted row is stMax - 2 + cursor: cursor 1 marks the last line and cursor 0
			// the one before it. The yellow colour also stays for that row's text.
			if((stMax - 1 - (1 - cursor)) == i) {
				CDraw.setColor(0xffff00);
				CDraw.drawString(">",64,drawY,ANC_NONE);
			}
			CDraw.drawString(mes[i],120,drawY,ANC_HCENTER);
		}
	}

	/**
	 * choice 1 selects YES and 2 selects NO. The cursor sits at x = 72 + 64 * (choice - 1), labels
	 * sit 64 apart from x = 88, and the selected label is white while the other is gray.
	 */
	public static void drawYesNo(String[] mes,int choice) {
		// One extra row is reserved below the messages for the YES/NO line.
		int height = (fontHeight + 4) * (mes.length + 1) + 12;

		int drawY = 120 - (height>>1);
		CDraw.setColor(0xffffff);
		CDraw.setFont(8);
		CDraw.drawWindow(30, drawY, 180, height);

		drawY += 8;
		for (int i = 0; i < mes.length; i++) {
			CDraw.drawString(mes[i],120,drawY,ANC_HCENTER);
			drawY += (fontHeight + 4);
		}
		CDraw.drawString(">",72 + ((choice - 1)<<6),drawY,ANC_HCENTER);

		for (int i = ST_YESNO.length-1; i >= 0; i--) {
			CDraw.setColor((i+1 == choice)?0xffffff:0x808080);
			CDraw.drawString(ST_YESNO[i], 88 + (i<<6), drawY, ANC_HCENTER);
		}
	}

	public static int getWipeType() {
		return wipeType;
	}
	
    /**
     * Starts phase 1 with the edge two screen-widths plus 384 pixels off to the left, and stops
     * the background music.
     */
    public static void wipeStart(int type) {
		wipeFlag = 1;
		wipeX = -scale(Main.DEF_SCREEN_WIDTH + 192);
		wipeType = type;

		CSound.stop_Bgm();
	}

	/**
	 * Advances the wipe by 64 pixels per call and draws a black rectangle led by a column of edge
	 * images. It returns 1 or 2 while running, -1 on the call where the screen becomes fully
	 * covered, and 0 once finished or when idle.
	 */
	public static int wipe() {
		if (wipeFlag > 0) {
			wipeX += 64;
			setColor(0x000000);
			int w = -(SCREEN_WIDTH-Main.DEF_SCREEN_WIDTH)/2;
			// The rectangle and edge column are shifted by half the difference between device and
			// default sizes, and 68 more upward on low resolution, to line up with the
			// default-sized game area.
			fillRect(wipeX+((wipeFlag - 1)*192)+w,-(SCREEN_HEIGHT-Main.DEF_SCREEN_HEIGHT)/2-(Main.IS_LOW_RESOLUTION?68:0),scale(Main.DEF_SCREEN_WIDTH),scale(Main.DEF_SCREEN_HEIGHT));
			int piece =  SCREEN_HEIGHT/imgWipe.getHeight();
			// Edge tiles are placed 24 pixels apart from top to bottom, piece + 2 of them; in
			// phase 1 they are flipped horizontally.
			for (int i = piece+1; i >= 0; i--) {
				drawImage(imgWipe,(wipeX+scale(Main.DEF_SCREEN_WIDTH)*(2 - wipeFlag))+w,i*24-(SCREEN_HEIGHT-Main.DEF_SCREEN_HEIGHT)/2-(Main.IS_LOW_RESOLUTION?68:0),
						((wipeFlag == 2) ? 0 : 1),0);
			}

			// Phase 1 ends when wipeX reaches 0 and phase 2 when it reaches DEF_SCREEN_WIDTH, each
			// 128 earlier on low resolution.
			if (wipeX >= (wipeFlag - 1) * Main.DEF_SCREEN_WIDTH - (Main.IS_LOW_RESOLUTION?128:0)) {
				wipeX = -192;
				// (2 - flag) << 1 maps phase 1 to 2 and phase 2 to 0. Phase 2 restarts from -192,
				// and finishing resets input.
				wipeFlag = (2 - wipeFlag)<<1;
				if (wipeFlag == 0)
					fadeOff = false;
                else
                    fadeOff = true;
				if (wipeFlag == 0) {
					CInput.init();
				} else {
					return -1;
				}
			}
		}
		return wipeFlag;
	}

	/**
	 * Anchors at the bottom centre: after doubling, it subtracts half the image width and its full
	 * height, using the unrotated size.
	 */
	public static void drawImage(int i_imgNo,int i_index,int i_X,int i_Y,int i_flip) {
		int _X = scale(i_X);
		int _Y = scale(i_Y);
		drawImage(	i_imgNo,i_index,_X-(imgGame[i_imgNo][i_index].getWidth()>>1),
					_Y-imgGame[i_imgNo][i_index].getHeight(),i_flip,0);
	}

	
	public static int  getImgWidth(int type, int index){
		return imgGame[type][index].getWidth();
	}
	
	public static int  getImgHeight(int type, int index){
		return imgGame[type][index].getHeight();
	}
	/**
	 * A single saved slot, not a stack: a second pushClipInfo before popClipInfo overwrites the
	 * first.
	 */
	static int _clipX,_clipY,_clipW,_clipH;
	static int transX,transY;
	public static void pushClipInfo(){
		_clipX = gfx.getClipX();
		_clipY = gfx.getClipY();
		_clipW = gfx.getClipWidth();
		_clipH = gfx.getClipHeight();
		transX = gfx.getTranslateX();
		transY = gfx.getTranslateY();
	}
	public static void popClipInfo(){
		gfx.setTranslate(transX,transY);
		gfx.setClip(_clipX,_clipY,_clipW,_clipH);
	}
	/**
	 * Draws digits right to left, starting with the lowest digit at dx and moving left by cw for
	 * each digit. For 305 with cw 10 and dx 100, 5 goes at 100, 0 at 90 and 3 at 80. Zero still
	 * draws one '0', and value must not be negative.
	 */
	public static void draw_DigitImage(
			MFImage image,int value,int dx,int dy,int anchor,int crow,int cw,int ch,int digit0Start){
		do{
			// digit0Start is the column of '0' in row crow of the strip.
			int column = value%10 + digit0Start;
			drawRegion(image,
					column*cw,crow*ch,
					cw,ch,0,dx,dy,anchor);
			value/=10;
			dx-=cw;
		}while(value>0);
	}

	public static void draw_DigitImage(MFImage image,int value,int dx,int dy,int anchor,int crow,int cw,int ch){
		draw_DigitImage(image,value,dx,dy,anchor,crow,cw,ch,0);
	}
	public static int yOffsetBar = 0;
	public static int yOffsetBarR = 0;
	
   	/**
   	 * Draws the frame for state and returns its bottom y, or 0 for a state with no layout.
   	 */
   	public static int draw_BgFrame(byte state){
    	return (F_ABOUT==state)?draw_BgFrame(80,18,MainCanvas.DEVICE_WIDTH-160,320,30):
    		 (F_MAIN==state)?draw_BgFrame(140,45,MainCanvas.DEVICE_WIDTH-280,272,30):
    		((F_CONFIG==state)||(F_PMAIN==state))?draw_BgFrame(140,45,MainCanvas.DEVICE_WIDTH-280,272,30):
    			 (F_CONFIG_2ITEMS==state)?draw_BgFrame(140,40,MainCanvas.DEVICE_WIDTH-280,92,30):
    		  	 (F_AYS==state)?draw_BgFrame(MainCanvas.DEVICE_WIDTH_CENT-180-90+(Main.IS_EQUAL_RATIO?90:0
    				  ),157,360,184,30):
    		   (F_DIFF==state)?draw_BgFrame(140,54,MainCanvas.DEVICE_WIDTH-280,218,30)
    					:0;
    }
	
	
	/**
	 * Draws an animated panel: translucent fill, four corner pieces, and scrolling bars inside the
	 * frame. Clip and translation are restored before returning, because the bars override the
	 * clip.
	 */
	private static int draw_BgFrame(int sx,int sy,int w,int h,int offBarx) {
	    pushClipInfo();
	    setColor(0);
	    drawAlphaEffect(sx,sy,w,h);
	    
	    MFImage img = getImage(CDraw.ID_NIL);
	    int nilw = img.getWidth();
	    int nilh = img.getHeight();
	    // corner pieces
	    drawImage(img, sx + 2,     sy + 2,     ANC_NONE);
	    drawImage(img, sx + w - 1, sy + 2,     ANC_RT);
	    drawImage(img, sx + 2,     sy + h - 1, ANC_LB);
	    drawImage(img, sx + w - 1, sy + h - 1, ANC_RB);
	    
	    // ID_BAR holds two side-by-side halves: the left half scrolls down on the left side and
	    // the right half scrolls up on the right side.
	    img = getImage(CDraw.ID_BAR);
	    int barH = img.getHeight();
	    int barW = img.getWidth()>>1;
	    // The clip is set in raw pixels, 2 pixels in from the top and bottom, so bars do not cross
	    // the frame edges.
	    gfx.setClip(sx,sy + 2,w,h-4);
	    for(int yt = yOffsetBar;yt < h;yt += barH){
	    	drawRegion(img,
	    			0,0,
	    			barW,barH,0,
	    			sx+offBarx,yt+sy,ANC_NONE);
	    }
	    // Fills upward from the offset with bottom-anchored copies, so no gap is left above the
	    // first tile.
	    for(int yt = yOffsetBar;yt >= 0 ;yt -= barH){
	    	drawRegion(img,
	    			0,0,
	    			barW,barH,0,
	    			sx+offBarx,yt+sy,ANC_LB);
	    }
	    for(int yt = yOffsetBarR;yt < h;yt += barH){
	    	drawRegion(img,
	    			barW,0,
	    			barW,barH,0,
	    			sx+w-offBarx,yt+sy,ANC_RT);
	    }
	    for(int yt = yOffsetBarR;yt >= -barH ;yt -= barH){
	    	drawRegion(img,
	    			barW,0,
	    			barW,barH,0,
	    			sx+w-offBarx,yt+sy,ANC_RB);
	    }
	    // One pixel of scrolling per call. The left offset wraps at barH, and the right one resets
	    // to 0 at -barH.
	    yOffsetBar ++;
	    yOffsetBarR --;
	    if(yOffsetBar >= barH){yOffsetBar -= barH;}
	    if(yOffsetBarR <= -barH){yOffsetBarR = 0;}
	    // restore the status of clipping
	    popClipInfo();
	    return sy+h;
	}
	/**
	 * The image is three equal bands stacked vertically; state 0 to 2 picks a band, drawn around
	 * the given point.
	 */
	public static void draw_ItemBgEffect(MFImage im,int state,int xCent,int yCent){
		int h = im.getHeight()/3;
		int w = im.getWidth();
		drawRegion(im,
			0,h*state,
			w,h,0,
			xCent,yCent,ANC_HV);
	}

	/**
	 * The slot reloads on the next getImage call.
	 */
	public static void freeImage(int index){
		if(index>=0&&index<imgAll.length){
			imgAll[index] = null;
		}
	}
	
	/**
	 * Draws the separator line below the first band of the button background, then that first
	 * band; both are centred 90 pixels left of the screen centre.
	 */
	public static void draw_TitleButtonBg(boolean boLargeBg,int yTop){
		int imgId = ID_TITLEBUTTON_BG;
		MFImage img = getImage(imgId);
		int h = img.getHeight()/3;
		int w = img.getWidth();
		drawImage(getImage(CDraw.ID_LINE),
			MainCanvas.DEVICE_WIDTH_CENT - 90,yTop+h+2+40,ANC_HT);
		
		drawRegion(img,
			0,0,
			w,h,0,
			MainCanvas.DEVICE_WIDTH_CENT - 90,yTop+40,ANC_HT);
	}
    /**
     * Clips to the native canvas so later draws can reach outside the game area.
     */
    public static  void setClipDeviceBoundary() {
        gfx.setClip(gfx.getNativeCanvasLeft(),gfx.getNativeCanvasTop ()
                ,gfx.getNativeCanvasWidth(), gfx.getNativeCanvasHeight());
    }

}
