/*
 * Runs a startup splash and an end-of-game screen on a drawing framework, switching between them
 * by standardState. draw renders the splash or end screen and reports whether it drew. exec moves
 * any non-game state straight to STATE_GAME after setting the sound flags from the billing
 * library's music setting. execSplash steps a state machine that loads buttons and images, shows
 * the logos for a set time, then waits for a left or right button press and frees everything;
 * drawSplash paints the matching state. execMoreGame and drawMoreGame do the same for the closing
 * screen. Frame steps come from nowTime and lastTime, capped at TIME_SLI, and resume() restarts
 * that timing.
 */
package standard;

import cn.cmgame.billing.api.GameInterface;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.device.MFSound;
import com.calvotor.mobile.framework.ui.MFButton;

import org.caldetix.Main;

public class Standard {

	public static final String RECORD_NAME_PSPHONE = "ps125";

	public static final int STATE_GAME = 0;
	public static final int STATE_SPLASH = 1;									// SPLASH
	public static final int STATE_GAME_END = 2;									// game end

	private static final int IMG_CMCC = 0;										// cmcc logo
	private static final int IMG_SP = 1;										// sp logo
	private static final int IMG_CP = 2;

	public static final boolean INCLUDE_SNK_LOGO = true;

	private static final int PER_LOGO_TIME = 2000;
	private static final int SHOW_STAR_TIME = 2000;
	private static final int TIME_SLI = 100;									// max frame time step in ms

	private static final int SPLASH_LOAD = 0;
	private static final int SPLASH_EVALUATE = 1;
	private static final int SPLASH_SOUND = 2;
	private static final int SPLASH_ROLL = 3;

	private static final int R_SPLASH_WAIT = 0;
	private static final int R_SPLASH_SOUND_ENABLE = 1;
	private static final int R_SPLASH_SOUND_DISABLE = 2;
	private static final int R_SPLASH_END = 3;
	
	private static final int R_MOREGAME_EXIT = 4;
	private static final int R_MOREGAME_WAIT = 5;

	private static final int SOFT_NULL = 0;
	private static final int SOFT_YES = 1;
	private static final int SOFT_NO = 2;
	private static final int SOFT_OK = 3;
	private static final int SOFT_EXIT = 4;

	public static final String STR_MORE_GAME_URL = "http://wapgame.189.cn/c/index.html";
	public static final boolean MENU_MORE_GAME = true;
	public static final String STR_MORE_GAME = "\u66f4\u591a\u7cbe\u5f69\u6e38\u620f|\u5c3d\u5728\u6e38\u620f\u9891\u9053||http://wapgame.189.cn/c/index.html";

	private static int standardState;

	/**
	 * Pair of soft-key meanings from the SOFT_* constants, written only through setSoftValue.
	 */
	private static int[] softValue = new int[2];								// 0---left,1---right

	private static boolean pause = false;
	private static MFImage imgBg;

	private static final int SOFT_KEY_HEIGHT = 48;

	private static final String[] SplashImageName = { "/standard/sp.png", "/gfx/003_logo.png" };

	private static int[] normalLogoImgIndex = { 0, 1, 2 };
	/**
	 * Two splash images at 2000 ms each give 4000 ms.
	 */
	private static final int SHOW_LOGO_TIME = SplashImageName.length * PER_LOGO_TIME;
	private static int splashState = 0;

	public static boolean isPSPOccur = false;
	private static long nowTime;
	private static long lastTime;
	private static long timePeriod;

	public static void pause() {
		pause = true;
	}

	public static void resume() {
		pause = false;

		// Restarting the timing here makes the first step after a pause start from now, so the
		// paused stretch is not added to timeCount.
		nowTime = System.currentTimeMillis();
		lastTime = nowTime;
		timePeriod = 0;
	}

	private static void setSoftValue(int lValue, int rValue) {
		softValue[0] = lValue;
		softValue[1] = rValue;
	}

	private static void drawSoft( MFGraphics g, int SCREEN_W, int SCREEN_H ) {
		// Draws the two soft-key labels at the left and right edges, SOFT_KEY_HEIGHT above the
		// bottom of the screen.
		g.setColor(0);
		g.drawString("\u662f", 0, SCREEN_H - SOFT_KEY_HEIGHT, 20);
		g.drawString("\u5426", SCREEN_W, SCREEN_H - SOFT_KEY_HEIGHT, 24);
	}
	
	public static boolean isExist(){
		byte[] data = MFDevice.loadRecord(RECORD_NAME_PSPHONE);
		// True only if the record exists and its first byte is 1; a missing record gives false.
		return data==null ? false:(data[0]==1);
	}
	
	private static boolean savePSPData(byte[] data){
		// Returns true whether or not the save succeeded.
		MFDevice.saveRecord(RECORD_NAME_PSPHONE, data);
		return true;
	}

	public static void changeState(int state) {
		standardState = state;
	}

	public static boolean exec() {
		
		
		// Music on enables both sound effects and background music; music off disables both.
		if(standardState != STATE_GAME){ 
			if(GameInterface.isMusicEnabled()) {
				MFSound.setSeFlag(true);
				MFSound.setBgmFlag(true);
			}
			else {
				MFSound.setSeFlag(false);
				MFSound.setBgmFlag(false);
			}
			changeState(STATE_GAME);
		}
		return false;
	}

	public static boolean draw( MFGraphics g ) {
		// True only for the splash and end states, so the caller can tell whether this screen drew
		// over the frame.
		boolean ret = false;
		switch (standardState) {
		case STATE_SPLASH:
			drawSplash(g, MFDevice.getScreenWidth(), MFDevice.getScreenHeight());
			ret = true;
			break;
		case STATE_GAME_END:
			drawMoreGame(g, MFDevice.getScreenWidth(), MFDevice.getScreenHeight());
			ret = true;
			break;
		}
		return ret;
	}

	private static int loadCount;
	private static int timeCount;

	private static MFButton pspleftSoft;

	private static MFButton leftSoft;
	private static MFButton rightSoft;
	private static MFImage[] splashImages;

	private static MFImage star_img;

	private static MFImage sound_img;

	private static MFImage softKeyImg;
	private static MFImage gameLogo_img;
	private static MFImage imgPsphoneKB;
	private static MFImage imgPsphone;
	
	private static float mScale = 1f;
	
	/**
	 * Returns 0 for no event, 1 or 2 when the left or right button is pressed on the sound
	 * question, and 3 when the logo roll ends, matching the R_SPLASH_* values.
	 */
	private static int execSplash() {
		
		nowTime = System.currentTimeMillis();

		timePeriod = nowTime - lastTime;
		// Caps each step at 100 ms so a long stall advances the logo timer by one short step only.
		if (timePeriod > TIME_SLI) {
			timePeriod = TIME_SLI;
		}

		int ret = 0;

		if (!pause) {
			switch (splashState) {
			case SPLASH_LOAD: {
				// Each button is a fifth of the screen width and a tenth of its height, placed at
				// the bottom-left and bottom-right corners.
				leftSoft = new MFButton(0, MFDevice.getScreenHeight() - MFDevice.getScreenHeight() / 10, MFDevice.getScreenWidth() / 5, MFDevice.getScreenHeight() / 10);
				rightSoft = new MFButton(MFDevice.getScreenWidth() - MFDevice.getScreenWidth() / 5, MFDevice.getScreenHeight() - MFDevice.getScreenHeight() / 10, MFDevice
						.getScreenWidth()
						/ 5, MFDevice.getScreenHeight() / 10);

				 MFDevice.addComponent(leftSoft);
				 MFDevice.addComponent(rightSoft);

				splashImages = new MFImage[SplashImageName.length];

				star_img = MFImage.createImage("/standard/star.png");

				 softKeyImg = MFImage.createImage("/standard/soft.png");
				gameLogo_img = MFImage.createImage("/gfx/004_title.png");

				sound_img = MFImage.createImage((Main.IS_EQUAL_RATIO)?"/standard/sound_low.png":"/standard/sound.png");

				try {
					// If a load throws, that image and the ones after it stay null.
					for (int i = 0; i < SplashImageName.length; i++) {
						splashImages[i] = MFImage.createImage(SplashImageName[i]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Scale the first logo down to fit the default screen size
				MFImage teleImage = splashImages[0];
				int w = teleImage.getWidth();
				int h = teleImage.getHeight();
				
				int ww = Main.DEF_SCREEN_WIDTH;
				int hh = Main.DEF_SCREEN_HEIGHT;
				int dx = 0;
				int dy = 0;
				
				// Only an oversized first logo is scaled, by the smaller of the two ratios to keep
				// its shape; 960x400 against 480x800 gives rw 0.5 and rh 2, so mScale is 0.5.
				if(w>ww || h>hh){
					float rw = (float)ww/w;
					float rh = (float)hh/h;
					if(rw > rh){
						mScale = rh;
						dy = (int)(h*rh);
						dx = (int)(w*rh);
					}else{
						mScale = rw;
						dx = (int)(w*rw);
						dy = (int)(h*rw);
					}
				}
				System.out.println("\u7f29\u653e\u6bd4\u4f8b::"+mScale);

				loadCount += 4;
				// Loading goes straight to the logo roll, skipping the evaluate and sound states.
				splashState = SPLASH_ROLL;
			}
				break;
			case SPLASH_EVALUATE:
				// Evaluate always passes on to the sound question after one call. The counters
				// reset only once loadCount reaches the image count and timeCount has reached 2000
				// ms.
				splashState = SPLASH_SOUND;
				if (loadCount < SplashImageName.length) {
					loadCount++;
				} else {
					if (timeCount >= SHOW_STAR_TIME) {
						loadCount = 0;
						timeCount = 0;
					}
				}
				break;
			case SPLASH_SOUND:
				boolean dispose = false;
				// Left is checked first, so it wins if both buttons report a press; either press
				// clears the soft values.
				if (leftSoft.isPress()) {
					dispose = true;
					ret = 1;
					setSoftValue(0, 0);
				} else if (rightSoft.isPress()) {
					dispose = true;
					ret = 2;
					setSoftValue(0, 0);
				}

				// Drops every splash image and returns to SPLASH_LOAD, so another run rebuilds the
				// buttons and images; the buttons are also removed from the device.
				if (dispose) {
					softKeyImg = null;
					gameLogo_img = null;
					sound_img = null;
					star_img = null;
					for (int i = 0; i < splashImages.length; i++)
						splashImages[i] = null;
					splashImages = null;
					splashState = SPLASH_LOAD;
					System.gc();

					MFDevice.removeComponent(leftSoft);
					MFDevice.removeComponent(rightSoft);
				}

				break;
			case SPLASH_ROLL:
				// Adds the capped step; after more than 4000 ms this returns 3 and moves to
				// SPLASH_EVALUATE.
				timeCount += timePeriod;
				if (timeCount > SHOW_LOGO_TIME) {
					ret = 3;
					splashState = SPLASH_EVALUATE;
				}
				break;
			}
		}

		// lastTime is updated even while paused, so the next step is measured from this call.
		lastTime = nowTime;
		return ret;
	}

	private static void drawSplash( MFGraphics g, int SCREEN_W, int SCREEN_H ) {
	
		int half_w = SCREEN_W >> 1;
		int half_h = SCREEN_H >> 1;
		// The centre is lowered by 6 pixels when the screen keeps the default ratio.
		half_h += (Main.IS_EQUAL_RATIO)?6:0;
		g.setColor(0x00FFFFFF);
		g.fillRect(g.getNativeCanvasLeft(), g.getNativeCanvasTop(), g.getNativeCanvasWidth(), g.getNativeCanvasHeight());
		switch (splashState) {
		case SPLASH_LOAD:
			break;
		case SPLASH_SOUND:
		case SPLASH_EVALUATE:

			g.drawImage(star_img, half_w, half_h, 33);
			g.setColor(0x00000000);
			g.drawString("\u5f00\u542f\u58f0\u97f3\uff1f", half_w + 2, half_h + 24, 33);
			drawSoft(g, SCREEN_W, SCREEN_H);
			break;
		case SPLASH_ROLL:
			g.setColor(0x00FFFFFF);
			g.fillRect(g.getNativeCanvasLeft(), g.getNativeCanvasTop(), g.getNativeCanvasWidth(), g.getNativeCanvasHeight());

			if (timeCount < SHOW_LOGO_TIME) {
				// The logo index is timeCount / 2000, so 0-1999 ms shows the first logo and
				// 2000-3999 ms the second. The first is drawn on a scaled canvas at coordinates
				// divided by mScale, so with mScale 0.5 a centre of 240 is drawn at 480 and lands
				// back at 240.
				if ((timeCount / PER_LOGO_TIME) == 0) {
					g.saveCanvas();
					g.scaleCanvas(mScale, mScale);
					g.drawImage(splashImages[(timeCount / PER_LOGO_TIME)], (int)(half_w/mScale), (int)(half_h/mScale), 3);
					g.restoreCanvas();
				}else{
					g.drawImage(splashImages[(timeCount / PER_LOGO_TIME)], half_w, half_h, 3);
				}
			}
			break;
		}
	}

	private static int moreGameState = 0;

	private final static int MORE_GAME_LOAD = 0;
	private final static int MORE_GAME_SHOW = 1;

	private static int execMoreGame() {
		// The first call builds the buttons and loads the background and returns R_MOREGAME_WAIT.
		// Later calls return R_MOREGAME_EXIT once a button is pressed; the left button also opens
		// the more-games link.
		switch( moreGameState ) {
		case MORE_GAME_LOAD: {
			leftSoft = new MFButton(0, MFDevice.getScreenHeight() - MFDevice.getScreenHeight() / 10, MFDevice.getScreenWidth() / 5, MFDevice.getScreenHeight() / 10);
			rightSoft = new MFButton(MFDevice.getScreenWidth() - MFDevice.getScreenWidth() / 5, MFDevice.getScreenHeight() - MFDevice.getScreenHeight() / 10, MFDevice.getScreenWidth()
					/ 5, MFDevice.getScreenHeight() / 10);

			 MFDevice.addComponent(leftSoft);
			 MFDevice.addComponent(rightSoft);
		
			loadBg();
			moreGameState = MORE_GAME_SHOW;
			setSoftValue(SOFT_OK, SOFT_EXIT);
			
		} break;

		case MORE_GAME_SHOW: {
			if (leftSoft.isPress()) {
				openMoreGameUrl();
				freeBg();
				return R_MOREGAME_EXIT;
			}
			else if (rightSoft.isPress()) {
				freeBg();
				MFDevice.removeComponent(leftSoft);
				MFDevice.removeComponent(rightSoft);
				return R_MOREGAME_EXIT;
			}
		} break;
		}
		return R_MOREGAME_WAIT;
	}

	private static void drawMoreGame( MFGraphics g, int SCREEN_W, int SCREEN_H ) {
		drawBg(g, SCREEN_W, SCREEN_H);

		switch( moreGameState ) {
		// The text appears only after loading has finished; before that only the background and
		// soft keys are drawn.
		case MORE_GAME_SHOW:
			paintWrapped(g, STR_MORE_GAME, SCREEN_W, SCREEN_H);
			break;
		}
	}

	public static void openMoreGameUrl() {
		MFDevice.openUrl(STR_MORE_GAME_URL, false);
	}

	private static void loadBg() {
		// If loading throws, the images stay null; drawBg then skips the background picture.
		try {
			softKeyImg = MFImage.createImage("/standard/soft.png");
			imgBg = MFImage.createImage("/standard/last.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void freeBg() {
		imgBg = null;
		softKeyImg = null;
	}

	private static void drawBg( MFGraphics g, int SCREEN_W, int SCREEN_H ) {
		g.setColor(0x00000000);
		// Clears the whole native canvas to black before the background, which is centred
		// horizontally at the top.
		g.fillRect(g.getNativeCanvasLeft(), g.getNativeCanvasTop(), g.getNativeCanvasWidth(), g.getNativeCanvasHeight());
		
		if( imgBg != null ) {
			g.drawImage(imgBg, SCREEN_W >> 1, 0, 17);
		}
		
		drawSoft(g, SCREEN_W, SCREEN_H);

	}

	/**
	 * Draws the text centered on screen, starting a new line at each '|'.
	 */
	private static void paintWrapped( MFGraphics g, String content, int SCREEN_W, int SCREEN_H ) {
		// Text starts three lines above the vertical centre, centred horizontally, and each line
		// moves down one character height.
		g.setFont(-1);
		int x = SCREEN_W >> 1;
		int y = (SCREEN_H >> 1) - g.charHeight() * 3;
		int ry = 0;
		String showStr = null;

		g.setColor(0x00FFFFFF);
		while (content.indexOf("|") != -1) {
			int i = content.indexOf("|");
			// A '|' at the front gives an empty line, so "||" leaves a blank row; STR_MORE_GAME
			// has the shape text|text||text and is drawn as four rows with the third blank.
			if (i == 0) {
				showStr = "";
				content = content.substring(1);
			} else {
				showStr = content.substring(0, i);
				content = content.substring(i + 1);
			}

			g.drawString(showStr, x, (ry * g.charHeight() + y), 17);
			ry++;
		}

		// Whatever follows the last '|' is drawn as the final row; a string with no '|' is drawn
		// as one row.
		g.drawString(content, x, (ry * g.charHeight() + y), 17);

	}
}
