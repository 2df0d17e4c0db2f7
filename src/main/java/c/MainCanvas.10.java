package c;

import Text.Text_2;

import android.util.Log;

import animation.Animation;
import animation.AnimationData;

import cn.cmgame.billing.api.GameInterface;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGamePad;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFSound;
import com.calvotor.mobile.framework.ui.MFButton;

import component.GamePadController;
import component.MFPlayerPool;

import org.caldetix.Main;

import platform.ChargeManager;

import standard.Standard;

public class MainCanvas implements MFGameState, Text_2, Def {
	public static final int DEVICE_WIDTH = Main.DEF_SCREEN_WIDTH;
	public static final int DEVICE_WIDTH_CENT = DEVICE_WIDTH >> 1;
	public static final int DEVICE_HEIGHT_CENT = DEVICE_HEIGHT >> 1;
	public static final String[] ST_AUTO = { "連×", "連○" };
	public static boolean isLogic;
	public static byte menu_f;

	public static int fAuto;
	public static CPlayer human;
	public static CSlug slug;
	public static CObject player;
	public static CEnemy boss;
	public static boolean isKeyBoardActivated;
	public static int vib_count;
	public static int wipe;
	public static int count;
	private static int next;
	public static int now;
	public static int fContinue;
	static int volume;
	public static byte vibeFlag;
	static int fade_flag;

	private static int debug_line;
	private static int overState;
	private static int overStep;
	private static int overType;
	private static int secretMission;

	private static MFButton mfbtnSoftLeft;
	private static MFButton mfbtnSoftRight;

	static final String URL_OP;

	private boolean blPause;
	
	public static final int UI_BG_IMAGEID;
	
	public static int renderingCount;
	public static int renderingStep;
	
	
	private byte mCntItemSel;
	
	
	// ANIMATION
	Animation aniOpening;

	public static MenuDraw menuDraw;

	boolean isExitState;
	int mCursorPMain;
	boolean missionSE;
	int mTicks;
	boolean isLoading;
	private int drawNo;
	private int drawY;
	
	private boolean isReadyToExit;
	boolean isPeaceAlphaChange;
	int mPeaceAlphaValue;
		
	public static int imgSplashId;
	
	private static final int[] ARRY_FRAME;
	private static final int TIME_TOUCH_NOTE;
	private static long timeStr;
	private static int mCntTouchNote;
	
	public static void debugDrawString(String i_str) {
		CDraw.setFont(8);
		CDraw.setColor(255, 255, 255);
		// Each call draws 14 px below the one before it.
		CDraw.drawString(i_str, 0, debug_line * 14, 4);
		debug_line++;
	}
	 
	//PAUSE-RESTART
	public void restart() {
		// The blPause guard stops repeated restart calls from resetting soft keys and
		// re-registering the listener. pause clears it.
		if (!blPause) {
			blPause = true;
			CInput.resetSoftKey();
			CInput.setCommandListener(this);
		}
	}

	public void pause() {
		blPause = false;
		CInput.init();
		CInput.removeSoftKey();
	}
	
	private void initEntrySet() {
		MFDevice.setAntiAlias(!Main.IS_EQUAL_RATIO);
		MFDevice.setEnableVolumeKey(true);
		MFDevice.setUseMultitouch(true);
		Resource.initImageByID(11);
		Main.initSetStreamVolume(); 
	}
	
	@Override
	public int getFrameTime() {
		// A 62 ms frame is about 16 frames per second.
		return 62;
	}

	@Override
	public void onEnter() {
		MFDevice.setEnableCustomBack(true);
		
		// initialize the billing SDK
		GameInterface.initializeApp(Main.getInstance());
		initEntrySet();	
		
		ChargeManager.init();
		
		GamePadController.padDraw = new GamePadController();
		
		MFDevice.setFilterBitmap(true);
		MFDevice.setAntiAlias(true);
		// This must run after the two calls above. It turns filtering and anti-aliasing back off
		// for that device and ratio.
		if(Main.HTC_GSIX_TAG && Main.IS_EQUAL_RATIO ) {
			MFDevice.setFilterBitmap(false);
			MFDevice.setAntiAlias(false);
		}

		mfbtnSoftLeft = new MFButton(0,0, 78, 58);
		mfbtnSoftRight = new MFButton(DEVICE_WIDTH - 78, 0,
				78, 58);
		MFDevice.addComponent(mfbtnSoftLeft);
		MFDevice.addComponent(mfbtnSoftRight);
		
		// btnFullScreen is static, so it is created and registered only once across repeated
		// onEnter calls.
		if (btnFullScreen == null) {
			btnFullScreen = new MFButton(0, 0, MFDevice.getScreenWidth(),
					MFDevice.getScreenHeight());
			MFDevice.addComponent(btnFullScreen);
		}

		// If the opening fails to load, aniOpening stays null. draw_Opening and logic_Opening then
		// skip it.
		try {
			
			init_Opening();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Resource.initImageByID(55);
		
		if (menuDraw == null) {
			menuDraw = new MenuDraw(this);
		}
	}
	
	
	@Override
	public void onExit() {
		MFSound.releaseAllSound();
		Resource.deleteImage(UI_BG_IMAGEID);
		save_ConfigRecord();
		MFDevice.notifyExit();
		// The more-games view is shown only when isExitState is false.
		if (!isExitState) {
			GameInterface.viewMoreGames(Main.getInstance());
		}
	}

	@Override
	public void onPause() {
		MFSound.stopAllSe();
		CSound.stop_Bgm();
		// The pause menu opens only in game with no menu and no wipe. The timed billing pauses
		// only when the app is unpaid.
		if (now == 101 && menu_f == 0 && wipe == 0) {
			if (!ChargeManager.isAppPaid()) { // pause the timed billing
				ChargeManager.pauseTime();
			}
			set_Menu((byte) 1);
			menuDraw.setCurrentPanel(menuDraw.panel_GamePause);
			menuDraw.panel_GamePause.updateSelItem(mCursorPMain);
		}
		MFPlayerPool.pause();
	}

	@Override
	public void onRender(MFGraphics g) {
		g.enableExceedBoundary();
		// When Standard.draw returns true, it has drawn this frame, and no scene is drawn.
		if (Standard.draw(g)) {
			return;
		}

		render_flag = true;

		CDraw.setGraphics(g);
		CDraw.changeToUIGraphic();
		CDraw.setFont(0);
		
			
		if(isLoading) {
			CDraw.drawLoadImage();
		} 
		else{
		
		// Keys are reset while a panel slides, so the paging is not disturbed by input.
		if(MenuDraw.isPanelMoving()){
			MFGamePad.resetKeys();
			draw_NewUIBg(CDraw.getUIGraphic());
			menuDraw.doPageing(CDraw.getUIGraphic());
		}else {
		
		switch (now) {
		case 0:
			drawAuth();
			break;

		case 1:// TITLE
			draw_Title();
			break;

		case 2:// CONFIG
			draw_Setting();
			break;

		case 3:// HELP LIST
			draw_HelpList();
			break;

		case 14:// HELP
			draw_HelpIntro();
			break;

		case 7:// ABOUT
			draw_About();

			break;
		case 6:// ARE YOU SURE
		case 9:
			draw_AYS();
			break;
		case 5:// LOCAL RANK
		case 104:
			draw_LocaleRank();
			break;	
		case 101://GAME
			drawGame();
			if(menu_f == 0){
				//key code management
					GamePadController.padDraw.mainDraw(now);
			}
			break;

		case 102:// OVER
		case 103:
			draw_Over();
			break;

		case 13://OPENING
			draw_Opening(CDraw.getUIGraphic());
			
			break;

		case 8:// DIFFICULTY
			draw_Diff();
			break;
			
		case 10:// TOUCH TO START
			draw_ToStart();
			break;
		}
		

	
		
		// A negative result marks the wipe as finished. It sets isLogic, and onTick then acts on
		// it.
		wipe = CDraw.wipe();
		if (wipe < 0) {
			isLogic = true;
		}
		
		CDraw.returnGraphics();
		
		}
		
		}
		
	}

	@Override
	public void onResume() {
		if (!ChargeManager.isAppPaid()) {
			ChargeManager.resumeTime();
		}
		if (menu_f == 1) {
			try {
				Thread.sleep(10);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (GamePadController.visualKey != -1) {
			GamePadController.pressVisualKey(GamePadController.visualKey);
		}
		
		boolean stateOn = MFSound.getBgmFlag();
		// The menu music loops outside the game and auth scenes while a menu is up and no continue
		// is running.
		if (stateOn && now != 101 && now != 0 && menu_f != 0 && fContinue <= 0) {
			CSound.play(8, -1);
		}
		// The game music resumes only once loading is done, no exit is pending, and no wipe is
		// running or the fade is off.
		if (stateOn && menu_f == 0 && getLoadNo() >= getLoadMax() && !isReadyToExit && (CDraw.wipe() == 0 || CDraw.fadeOff)) {
			CSound.resume_Bgm();
		} 
	}
	
	boolean render_flag;
	boolean tick_flag;
	
	
	@Override
	public void onTick() {
		if (Standard.exec()) {
			return;
		}
		tick_flag = true;

		mTicks++;
		isLogic = true;
		
		GamePadController.padDraw.mainLogic(now);
		
		// A running fade clears isLogic, so handlers that check it, such as logic_ToStart, do
		// nothing until the fade ends.
		if (fade_flag > 0) {
			isLogic = false;
			logic_Fade();
		}
		if (vib_count > 0) {
			vib_count--;
			if (vib_count <= 0) {
				MFDevice.stopVibrate();
			}
		}

		// This uses the same key code that isSoftRight checks when the keyboard is active.
		if ( MFGamePad.isKeyPress(524288) )
		{
			exitGame();
	    }
		
		isPeaceAlphaChange = false;
		mPeaceAlphaValue = 0;
		
		// loadAreaTick returns true while loading is still in progress. Every tick returns here
		// until it ends, which skips scene logic and the wipe handling below.
		if(isLoading) {
			if(CMap.loadAreaTick()) {
		  		return;
		  	}else{
		  		isLoading = false;
		  		CDraw.releaseImageLoad();
		  		Log.v("MS4_STATE", ">>>>>>>>>>isLoading end: ");
		  	}
		}
		
		// Scene logic and input run only while no wipe is active, so taps during a transition are
		// ignored.
		if (wipe == 0) {
			CInput.proc();
			switch (now) {
			case 0:
				procAuth();
				break;

			case 1:
				// title
				logic_Title();
				break;

			case 2:
				// config
				logic_Setting(false);
				break;

			case 3:
				// help
				logic_HelpList(false);
				break;

			case 14:
				// help intro
				logic_HelpIntro(false);
				break;
			case 7:
				// about
				logic_About();
				break;
			case 9:
			case 6:// check_ays
				logic_AYS();
				break;
			case 5:// local_rank
				logic_LocalRank();
				break;
			case 8:// difficulty
				logic_Diff();
				break;
			case 10://touch to start
                logic_ToStart();
                break;
			case 13:// opening
				logic_Opening();
				break;

			case 101:// in game process
				procGame();
				break;

			case 102:// gameover
			case 103:
				logic_Over();
				break;
			case 104:// local_rank
				logic_LocalRank();
				break;
			}
		}

		// A negative wipe means the wipe that CDraw runs has just finished. The wipe type then
		// picks what happens next. Line 509 resets wipe to 0, so each finished wipe is handled on
		// one tick only.
		if (wipe < 0) {
			Log.v("MS4_STATE", ">>>>>>>>>>wipe  " +  wipe);
			if (CDraw.getWipeType() == 0) {
				try {
				  changeScene(next);
				  
				} catch(Exception e) {
					Log.e("MS4", ">>>>" + e);
					 e.printStackTrace();
				}

			}
			
			// Types 1 and 2 start loading the next area or the next mission. Setting isLoading
			// makes later ticks poll loadAreaTick.
			if (CDraw.getWipeType() == 1) {  // START TO LOAD NEW AREA
				CDraw.createImageLoad();
				// This centres the text. x is half the free width, (DEVICE_WIDTH - text width) >>
				// 1.
				startLoad(31, "Now Loading...", ( DEVICE_WIDTH - CDraw.stringWidth("Now Loading...") ) >> 1);
				CDraw.drawLoadImage();
				
				CMap.loadArea(CMap.area + 1);
				isLoading = true;
				Log.v("MS4_STATE", ">>>>>>>>>>isLoading start:1 ");
			}
			
			if (CDraw.getWipeType() == 2) { // START TO LOAD NEW MISSION
				CDraw.createImageLoad();
				startLoad(31, "Now Loading...", ( DEVICE_WIDTH - CDraw.stringWidth("Now Loading...") ) >> 1);
				CDraw.drawLoadImage();
				
				CMap.loadMission( CMap.mission + 1);
				missionSE = true;
				isLoading = true;
				Log.v("MS4_STATE", ">>>>>>>>>>isLoading start:2 ");
			}
			
			if (CDraw.getWipeType() == 3) {
				changeScene(103);
			}
			
			if (CDraw.getWipeType() == 4) {
				player.y = -16384;
				player.gravity = 2048;
				renderingStep = 4;
				renderingCount = 0;
				boss.y = -51200;
				secretMission = 1;
				initCloud(0);
				removeTask(4096);
				CDraw.deleteImage(31);
				CSound.play(4, -1);
				CInput.setSoftKey("MENU", ST_AUTO[fAuto]);
			}
			if (CDraw.getWipeType() == 5) {
				CMap.loadSecretFinalArea();
				CMap.setSecretFinalAir(false);
				secretMission = 0;
				renderingStep = 3;
				player.y = -16384;
				player.x =  122880 - CMap.mapX;
				player.attribute &= ~8;
				player.attribute |= 0x40;
				player.gravity = 2048;
				human.createParachute();
				human.attribute |= 2;
				human.setSecretScore(true);
				boss.y = -51200;
				boss.setEnter(3);
				removeTask(1);
				slug.create(1, 96 + 1, 252, 220);
				CInput.setSoftKey("MENU", ST_AUTO[fAuto]);

			}
			wipe = 0;
		}
	}

	public void logic_Fade() {
		// Read fade_flag before fade() runs, because fade() may change it. The item selection
		// resets only when a fade with flag 2 returns nonzero.
		int curFadeFlag = fade_flag;
		int next = fade();
		if (next != 0) {
			if (curFadeFlag == 2) {
				mCntItemSel = 0;
			}
		}
	}
	
	public static MFButton btnFullScreen;
	
   public static final boolean isFullScreenBtnPress() {
        return btnFullScreen != null && btnFullScreen.isRelease();
    }
    
   void logic_ToStart(){
       if (isLogic) {
           // touch to Start
           boolean isContinue = isFullScreenBtnPress();
           if (isContinue) {
               forward_PressToStart();
           }
       }
   }
   
   private void draw_ToStart() {
       MFGraphics graphics;

       CDraw.changeToUIGraphic();
       graphics = CDraw.getUIGraphic();
       
       draw_Opening(graphics);
      
       CDraw.drawImage(CDraw.getImage(5),
       		graphics.getNativeCanvasRight() - 3, graphics.getNativeCanvasBottom() - 4,
       		40
       );
       final int xCent = (Main.IS_EQUAL_RATIO ? 360 : 512);
       final int i = Main.IS_EQUAL_RATIO ? 268 : 332;
       paint_ToResumeNote(CDraw.getUIGraphic(), xCent, i , 3);
       
       CDraw.returnGraphics();
   }
   
   private void draw_Opening(MFGraphics mfg) {
       if (aniOpening != null) {
           final int dx;
           final int i;
       
           if (Main.IS_EQUAL_RATIO) {
               // These are the opening frame sizes. The frame is centred by subtracting half of
               // each, for example 480 gives DEVICE_WIDTH_CENT - 240.
               dx = 480;
               i = 360;
           } else {
               dx = 712;
               i = 428;
           }
           aniOpening.draw(mfg, DEVICE_WIDTH_CENT - (dx / 2),
                   DEVICE_HEIGHT_CENT - (i / 2));
       }
   }
	
	
	void forward_PressToStart(){
		 if (aniOpening != null) {	
			// The data and the animation are both closed. The field is nulled so drawing and logic
			// skip the opening from now on.
			aniOpening.getData().close();
			aniOpening.close();
			aniOpening = null;
		}
		  
		CDraw.deleteImage(5);// TO START 
		CDraw.deleteImage(4);// glare
		Resource.deleteImage(imgSplashId); 
		
		changeScene(1);
		CSound.play(10, 0);
		
	}
	
	// blinking "touch to start" note
	public static void paint_ToResumeNote(MFGraphics g, int px, int py, int anchor) {
		// The blink counter advances at most once every 80 ms. It wraps to 0 once it passes
		// TIME_TOUCH_NOTE.
		long current = System.currentTimeMillis();
		if (timeStr == 0) {
			timeStr = current;
			mCntTouchNote++;
		} else if (current - timeStr >= 80) {
			timeStr = current;
			mCntTouchNote++;
		}
		mCntTouchNote = (mCntTouchNote > TIME_TOUCH_NOTE) ? 0 : mCntTouchNote;
		
		g.enableEffect();
		int t;
		// The hue steps by 21 per count. It rises toward 0, climbs until ARRY_FRAME[1], then
		// falls. For example, 3 counts before ARRY_FRAME[0] gives -63.
		if (mCntTouchNote < ARRY_FRAME[0]) {
			t = (ARRY_FRAME[0] - mCntTouchNote) * -21;
		} else if (mCntTouchNote < ARRY_FRAME[1]) {
			t = (mCntTouchNote - ARRY_FRAME[0]) * 21;
		} else if (mCntTouchNote < ARRY_FRAME[2]) {
			t = (ARRY_FRAME[1] - ARRY_FRAME[0]) * 21 - (mCntTouchNote - ARRY_FRAME[1]) * 21;
		} else {
			t = (mCntTouchNote - ARRY_FRAME[2]) * -21;
		}
		g.setHue(t, t, t);
		g.drawImage(Resource.getImageByID(11), px, py, anchor);
		g.disableEffect();
	}
	
	public static boolean isPressRelease() {
    	if(Main.IS_EQUAL_RATIO) {
            return menuDraw.panelNow != null && !menuDraw.panelNow.isItemChanging() && menuDraw.btnUpLowEnd.isRelease();
        } else {
            return menuDraw.panelNow != null 
        			&& !menuDraw.panelNow.isItemChanging() 
                    && !isKeyBoardActivated          
        			&& (!menuDraw.btnDown.isSliding());
        }
		
	}
	public static boolean isPressUp(){
		if(Main.IS_EQUAL_RATIO){
			return menuDraw.panelNow != null && !menuDraw.panelNow.isItemChanging() && menuDraw.btnUpLowEnd.isPress();
		}else{
    	return   ( menuDraw.panelNow != null  
    			&& !menuDraw.panelNow.isItemChanging() 
    			&& (isKeyBoardActivated && MFGamePad.isKeyPress(260) || !isKeyBoardActivated && menuDraw.btnDown != null && menuDraw.btnDown.isSlide(2))
			);
		}
	}
	
	public static boolean isPressDown(){
		if(Main.IS_EQUAL_RATIO) {
            return menuDraw.panelNow != null 

	                && !menuDraw.panelNow.isItemChanging() && menuDraw.btnDownLowEnd.isPress(); 
    	}else{
    	 return (menuDraw.panelNow != null 
        		&& !menuDraw.panelNow.isItemChanging() && (( isKeyBoardActivated && MFGamePad.isKeyPress(16392)) || !isKeyBoardActivated && menuDraw.btnDown != null 
        		&& menuDraw.btnDown.isSlide(1))
               );
    	}

	}
	
	
	public static boolean isPressLeft(){
		return MFGamePad.isKeyPress(1040);
	}

	public static boolean isPressRight(){
		return MFGamePad.isKeyPress(4128);
	}
	
	public static boolean isPressEnter(){
		return  (menuDraw.panelNow != null 
				&& !menuDraw.panelNow.isItemChanging() && 
				(
				isKeyBoardActivated && MFGamePad.isKeyPress(1048576) ||
				!isKeyBoardActivated && menuDraw.btnEntry.isRelease()
				));
	}
	
	public static boolean isSoftLeft(){
		// With the keyboard active, this reads the same key code as isPressEnter.
		return  (isKeyBoardActivated&& MFGamePad.isKeyPress(1048576) ||
				!isKeyBoardActivated && menuDraw.btnSoftLeft.isRelease());
	}
	
	public static boolean isSoftRight(){
		return (isKeyBoardActivated && MFGamePad.isKeyPress(524288) ||
				!isKeyBoardActivated && menuDraw.btnSoftRight.isRelease());
		
	}
	
	@Override
    public void onVolumeDown() {
        Main.record_Volume();
    }

    @Override
    public void onVolumeUp() {
        Main.record_Volume();
    }

	void init_Opening() {

		AnimationData dat;
		dat = new AnimationData();
		dat.load(URL_OP, null, (byte[][]) null);
		aniOpening = new Animation(dat);
		aniOpening.setLoop(false);
	}

	void init_GameOver() {
		if (now == 102) {// game over
			CDraw.loadImage(2); // load over

			// Wait here until the over image has fully loaded, before the sound plays and the
			// screen draws it.
			while (CDraw.loadImageTick()){}

			CSound.play(7, 1); // play over effect
		}
		// Scene 102 gives overType 0, and scene 103 gives 1.
		overType = now - 102;
		overState = 0;
		overStep = 0;
		count = 0;
		drawY = 84;
		drawNo = 0;
	}

	void logic_Opening() {
		if (aniOpening != null) {
			if (aniOpening.isEnd()) {
				changeScene(10);
			} else {
				final int frame = aniOpening.getPage();
				// isPlayed stops the opening music from restarting on each tick that still shows
				// frame 0.
				if ( 0 == frame && !isPlayed ) {
					MFSound.playBgm("/op/op.wav", false);
					isPlayed = true;
				}
				aniOpening.logic();
			}
		}
	}
	boolean isPlayed;
	
    public void save_ConfigRecord(int type, byte value) {
		try {
			// Only byte "type" of the stored record is replaced. Any exception, including an index
			// outside the stored array, is logged and nothing is saved.
			byte score[] = MFDevice.loadRecord("ms3rd_s");

			score[type] = value;

			MFDevice.saveRecord("ms3rd_s", score);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("MS4", "ERROR ON save_ConfigRecord(int type, byte value)");
		}
	}
	public void save_ConfigRecord() {
		try {
			byte score[] = MFDevice.loadRecord("ms3rd_s");

			// Bytes 0 and 1 of the record hold the volume and the vibration flag.
			score[0] = (byte) volume;
			score[1] = vibeFlag;

			MFDevice.saveRecord("ms3rd_s", score);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("MS4", "ERROR ON save_ConfigRecord()");
		}
	}

	
	
	public static String getText(int index) {
		// An out-of-range index returns "error" instead of throwing.
		return (index >= 0 && index < TEXT_MENU.length) ? TEXT_MENU[index] : "error";
	}
	
	

}
