package c;

import Text.Text_2;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGamePad;
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.device.MFSound;

import config.c.Phone;

import org.caldetix.Main;

import platform.ChargeManager;

public class MainCanvas implements MFGameState , Text_2 , Def {
	private static boolean fConfig;
	public static int fContinue;
	public static int  now;
	private static int  next;
	private static int  prev;
	public static int  step, count;
	public static boolean fMenu;
	public static final int DEVICE_HEIGHT = Main.DEF_SCREEN_HEIGHT;
	private static MFImage imgTitleBack;
	public static int level;
	public final static int CREDIT[] = { -1, -1, -1 };
	public static String stCredit;
	public static int credit;
	private static int score;
	private static int fResult;
	private static int continueNo;
	public static int bulletNo;
	public static int bombNo[];
	public static int playerNo;
	private static int[] objIndex;
	public static BitmapFont uFont;
	private static int prisonerTotal;
	public static CObject player;
	public static int fAuto;
	public static CPlayer human;   

	public static CSlug slug;
	public static int bulletType;
	
	public static int bombType;
	static MFImage[] bulletTypeImgs;
	
	public static boolean exitflag;
	public static MenuDraw menuDraw;
	public static byte menu_f;
	private int cursor;
	private int initState;
	private int mCursorMain = 0;
	public boolean hasSelected;
	public static boolean isLogic;
	private int mCursorAys;
	int mYContinueInfoOffset;
	int mTextLineStart;
	int mMaxTextLines;
	boolean isExitState;
	private boolean isReadyToExit;
	final int[][] STATUSBAR_OFFSET_VALUE;
	int mYBarOffset;
	
	int mXNameDiffOffset;

	boolean isLoading;

	private void logic_About() {
		CDraw.setDefaultFont();
		int yDrawInterval = CDraw.getFontHeight()+2;
		// Lines that fit in 217 px, e.g. a 16 px font gives 18 px per line and 12 lines.
		mMaxTextLines = 217/yDrawInterval ; 

		int max = Phone.ABOUT_STR.length ;
		if(isLogic){
			if(MFGamePad.isKeyRepeat(260)){
				mTextLineStart--;
				if(mTextLineStart <= 0){
					mTextLineStart = 0;
				}
			} else 
				if(MFGamePad.isKeyRepeat(16392)){
					mTextLineStart++;
					// Clamps the start so the window ends on the last line of the text.
					if(mTextLineStart + mMaxTextLines >= max){
						mTextLineStart = max - mMaxTextLines;
					}
				}else if(MainCanvas.isSoftRight()){
				CSound.play(11, 1);
				MainCanvas.startSoftEffect(false, true);
				changeScene(1);
				menuDraw.page(2, menuDraw.panelMain);
			}
		}
	}

	private void draw_Setting() {
		menuDraw.render_CurPanel();
		paint_LowEnd_UpDownLogo();
	}

	private void draw_HelpList() {
		menuDraw.render_CurPanel();
		paint_LowEnd_UpDownLogo();
	}

	private void draw_HelpIntro() {
		menuDraw.render_CurPanel();
	}

	private void draw_About() {
		menuDraw.render_CurPanel();
	}

	public void logic_AYS(){
		isExitState = now == 9;
		boolean isCancel = false; 
		boolean isPress = false;  
		hasSelected = false;
		if(isLogic){
			// The two confirm options can only be toggled during a running stage with no menu
			// open.
			if((isPressUp() || isPressDown()) && menu_f == 0 && now == 101){
				mCursorAys = mCursorAys == 0 ? 1 : 0;
			} else if(MainCanvas.isSoftRight()){  
				isCancel = true;
				MainCanvas.startSoftEffect(false, true);
			}else if(MainCanvas.isSoftLeft()){  
				isPress = true;
			}
			if(isPress){
				// Left soft key confirms on option 0 and cancels on option 1.
				if(mCursorAys == 0){
					hasSelected = true; 
				}else {
					isCancel = true;
				} 
				enableItemSelEffect();
				MainCanvas.startSoftEffect(true, false);
			}

			if(hasSelected){
				if(isExitState){
					CSound.play(10, 1);
					CSound.stop_Bgm();

					isReadyToExit = true;
					MFDevice.notifyExit();
				} else {
					CSound.play(10, 1);
					CSound.stop_Bgm();

					isReadyToExit = true;
					MFDevice.notifyExit();
				}
			} else if( isCancel ){ 
				CSound.play(11, 1);
				changeScene(1);
				// Cancel goes back to page 4 when the previous scene was 6, otherwise to page 2.
				menuDraw.page(prev == 6 ? 4 : 2, menuDraw.panelMain);
			}
		}
	}

	private void draw_AYS() {     
		menuDraw.render_CurPanel();
	}

	void logic_Diff() { 
		hasSelected = false;
		if( isLogic ) {
			if( isPressUp() ) {
				// Adding length - 1 before the modulo steps back without going negative, e.g. with
				// 3 levels, level 0 becomes (0 + 2) % 3 = 2.
				level = ( level + TEXT_LEVEL.length - 1 ) % TEXT_LEVEL.length;
				CSound.play(9, 1);
				menuDraw.start_PanelItemMove(2);
			}else
			    if( isPressDown() ) {
				level = ( level + 1 ) % TEXT_LEVEL.length;
				CSound.play(9, 1);
				menuDraw.start_PanelItemMove(1);
			}else
			    if( isSoftRight() ) {
				CSound.play(11, 1);
				MainCanvas.startSoftEffect(false, true);
				changeScene(1);
				menuDraw.page(4, menuDraw.panelMain);
			}else
			    if( isSoftLeft() ||  isPressEnter() ) {
				hasSelected = true;
			}
			menuDraw.update_PanelItem(level);

			if( hasSelected ) {
				CSound.play(21, 1);
				enableItemSelEffect();
				MainCanvas.startSoftEffect(true, false);
				set_Menu((byte)0); 
				setNextScene(101);
				Log.v("MS4_STATE", ">>>>>>>>>>Logic Diff ");
			}
		}
	}

	private void draw_Diff(){
		menuDraw.render_CurPanel();
		paint_LowEnd_UpDownLogo();
	}
	
	void init_WHVGA_StatusBar(){
		// Only column 0 of each offset row is used.
		mYBarOffset = STATUSBAR_OFFSET_VALUE[0][0];
		mXNameDiffOffset = STATUSBAR_OFFSET_VALUE[1][0];
		mYContinueInfoOffset = STATUSBAR_OFFSET_VALUE[2][0];
	} 
	
	public void initBulletImages(){
		// Only empty slots are loaded, so repeated calls keep cached images; files are numbered 4
		// to 9.
		for( int i = 0; i < 6; i ++ ) { 
			if( bulletTypeImgs[i] == null ) {
				bulletTypeImgs[i] = MFImage.createImage( "/"+ CDraw.GFX_FILENAME[7] + "/" + (i + 4) + ".png" );
			}
		}
	}
	
	private void draw_GameInfo_WHVGA() {
		int leftOffset = -30;
		int rightOffset = 33;
		if (!Main.IS_EQUAL_RATIO) {
			leftOffset += CDraw.offsetX;
			rightOffset += CDraw.offsetX;
		}
		int yoffset = 0;
		// Paired with popClipInfo at the end, so the clip set for low resolution does not leak
		// into later drawing.
		CDraw.pushClipInfo();
		
		if(Main.IS_LOW_RESOLUTION){
			CDraw.setClip(0, 0, MFDevice.getDeviceWidth(), MFDevice.getDeviceHeight());
			yoffset = 20;
		}
		
		CDraw.Gr_translate(CDraw.GAME_CANVAS_OFFSET_X + (Main.IS_EQUAL_RATIO ? 5 : -38), (Main.IS_LOW_RESOLUTION ? -17 : 0));
		int value;
		if (Main.IS_EQUAL_RATIO) {
			value = 5;
		} else {
			value = 0;
		}
		MFImage imgGUI  = CDraw.getImage( 7 );
		MFImage 	imgNum1 = CDraw.getImage( 8 );
		MFImage 	imgNum2 = CDraw.getImage( 9 );
		// imgNum1 is cut into 14 columns and 2 rows; imgNum2 into 10 columns.
		int tileW1  = imgNum1.getWidth()/14;
		int tileH1  = imgNum1.getHeight() >> 1;
		int tileW   = imgNum2.getWidth()/10;
		int yTemp    = yoffset + 24;
		int imageOffset_L = (Main.IS_EQUAL_RATIO ? 10 : 0);
		int imageOffset_R = (Main.IS_EQUAL_RATIO ? -15 : 0);
		MFImage slugImg = Resource.getImageByID(Main.IS_EQUAL_RATIO ? 92 : 84);
		CDraw.drawImage( slugImg,  value + 136 + leftOffset + imageOffset_L, yTemp, 0 );
		// slug HP bar, blinking red when low
		if( player == slug && slug != null && slug.hp > 0 ) {
			// Blinks only when hp is below 2: (count & 3) >= 2 holds for two frames out of every
			// four.
			CDraw.setColor( slug.hp < 2 && (slug.count & 3) >= 2 ? 0xff0000 : 0xff8000 );
			// Width scales as hp / 3 with the multiply first, e.g. hp 2 gives 100 * 2 / 3 = 66 px,
			// or 60 * 2 / 3 = 40 px at equal ratio.
			CDraw.fillRect( value + 139 - 1 + leftOffset + imageOffset_L ,yTemp + 4, (100 - (Main.IS_EQUAL_RATIO ? 40 : 0)) * slug.hp / 3 , 8 );
		}
		if( bulletType >= 2 ){
			// bulletTypeImgs holds 6 images, so bulletType must be 2 to 7 here.
			CDraw.drawImage( bulletTypeImgs[bulletType-2],  rightOffset + 277 + imageOffset_R , yoffset + 25, 3 );
		}
		int rx = value + 247 + leftOffset - 5 - (Main.IS_EQUAL_RATIO ? 30 : 0);
		int scoreTemp = score;
		// A do-while draws at least one digit, so a score of 0 still shows "0". Digits go right to
		// left, least significant first.
		do{
			// Column (digit + 1) of the lower row of the 14-by-2 strip; column 0 is never used for
			// digits.
			CDraw.drawRegion( imgNum1, ((scoreTemp%10)+1)*tileW1 , tileH1, tileW1, tileH1, 0, rx + 1 + imageOffset_L,  yoffset + 22, 40 );
			scoreTemp = scoreTemp / 10;
			rx -= tileW-2;
		} while( scoreTemp > 0 );

		int yImgTop = yoffset + 21;
		MFImage img2 = Resource.getImageByID(83);
		int img2Width = img2.getWidth();
		int img2TileH = img2.getHeight() / 4;
		CDraw.drawRegion( img2, 0, 0, img2Width, img2TileH, 0, rightOffset + 327+imageOffset_R , yoffset + 25, 33 );
		{
			int bombFlag = bombType;
			// On G6 phones while driving the slug, bomb type 0 is shown as type 1; this picks both
			// the count and the icon row below.
			if( Main.isPhoneG6 && bombFlag == 0 && player == slug ) bombFlag = 1;

			yTemp    = yoffset + 20;
			rx = 224;

			CMap.drawLeftTime( rx + imageOffset_R  , yTemp, 0 );
			int yTimeRow = yoffset + 37;
			rx = rightOffset+327;
			if( bulletType > 1 ) {
				scoreTemp = bulletNo;
				// Counts digits, with 0 counted as one digit, to shift rx right before drawing
				// leftwards.
				int drawDigit = 0;
				if( scoreTemp == 0 ) {
					drawDigit = 1;
				} else {
					for(; scoreTemp > 0; scoreTemp = scoreTemp / 10 ) {
						drawDigit++;
					}
				}
				// Moves rx by half of (digits - 1) tiles, e.g. 3 digits with tileW1 = 10 gives 15
				// - 5 = 10.
				if( drawDigit > 0 ) rx += drawDigit * tileW1 / 2 - tileW1 / 2;
				scoreTemp = bulletNo;
				do {
					CDraw.drawRegion( imgNum1, (scoreTemp%10+1)*tileW1, 0, tileW1, tileH1, 0, rx + imageOffset_R, yoffset + 42, 33 );
					scoreTemp = scoreTemp/10;
					rx -= tileW1;
				} while( scoreTemp > 0 );
			} else {
				// With bulletType 0 or 1, a two-tile-wide glyph starting at column 12 is drawn
				// instead of a count.
				CDraw.drawRegion( imgNum1, tileW1*12, 0, tileW1*2, tileH1, 0, rx + imageOffset_R, yoffset + 42, 33 );
			}
			rx = rightOffset + 386;
			scoreTemp = bombNo[bombFlag];
			int drawDigit = 0;
			if( scoreTemp == 0 ) { drawDigit = 1; }
			else {
				for( ; scoreTemp > 0; scoreTemp = scoreTemp / 10 ) drawDigit++;
			}
			if( drawDigit > 0 ) rx += drawDigit * tileW1 / 2 - tileW1 / 2;
			scoreTemp = bombNo[bombFlag];
			do {
				CDraw.drawRegion( imgNum1, (scoreTemp%10+1)*tileW1, 0, tileW1, tileH1, 0, rx + imageOffset_R, yoffset + 42, 33 );
				scoreTemp /= 10;
				rx -= tileW1;
			} while( scoreTemp > 0 );
			rx = rightOffset + 386;
			// img2 holds 4 rows; row 3 is the icon for bomb type 1, row 1 is used for every other
			// type.
			if( bombFlag == 1 ) {
				CDraw.drawRegion( img2, 0, img2TileH*3, img2Width, img2TileH, 0, rx + imageOffset_R, yoffset + 25, 33 );
			} else {
				CDraw.drawRegion( img2, 0, img2TileH*1, img2Width, img2TileH, 0, rx + imageOffset_R, yoffset + 25, 33 );
			}
		}
		CDraw.drawRegion( imgGUI, 0, 0, 48, 48, 0, value + 79 + leftOffset + imageOffset_L, yoffset + 49, 33 );
		if( playerNo >= 0 ) {
			CDraw.drawRegion( imgNum1, tileW1*11, 0, tileW1, tileH1, 0, value + 110 + leftOffset + imageOffset_L, yoffset + 39, 33 );
			CDraw.drawRegion( imgNum1, (playerNo%10+1)*tileW1, 0, tileW1, tileH1, 0, value + 125 + leftOffset + imageOffset_L, yoffset + 39, 33 );
		}
		
		///Restore offset
		CDraw.Gr_translate(0, 0);

		int yBottomRow = yoffset + 77;

		int xBottomBase = mXNameDiffOffset + 2 + CDraw.scale2(CDraw.GAME_CANVAS_OFFSET_X);

		int xTemp = CDraw.scale2(CDraw.GAME_CANVAS_OFFSET_X) + 442 - 12 - 70 + (Main.IS_EQUAL_RATIO ? 10 : 0)+CDraw.offsetX;
		yTemp = mYContinueInfoOffset + DEVICE_HEIGHT + (Main.IS_LOW_RESOLUTION ? 17 : 0);
		MFImage infoImg = Resource.getImageByID(82);
		CDraw.drawImage( infoImg, xTemp, yTemp, 40);

		// Only the last digit of credit is drawn; -1 maps to the two-tile glyph at column 12.
		int ind = credit % 10 + 1;
		if( credit == -1 ) ind = 12;
		if( ind == 12 ) {
			CDraw.drawRegion( imgNum1, ind*tileW1, tileH1, tileW1*2, tileH1, 0, xTemp+4, yTemp-1, 36 );
		} else {
			CDraw.drawRegion( imgNum1, tileW1*11, tileH1, tileW1, tileH1, 0, xTemp+7, yTemp-1, 33 );
			CDraw.drawRegion( imgNum1, ind*tileW1, tileH1, tileW1, tileH1, 0, xTemp+14, yTemp-1, 36);
		}
		if(!ChargeManager.isAppPaid()){
			String timeTmp = ChargeManager.getTimeStr();
			CDraw.drawString("试玩中 " + timeTmp + " 秒", 240 - (Main.IS_EQUAL_RATIO ? 60 : 0), 120 - (Main.IS_EQUAL_RATIO ? 40 : 30), 3);
		}

		CDraw.popClipInfo();
	}
	
	public void sceneInit() {
		
		cursor = 0;
		count = 0;
		step = 0;
		switch( now ) {
			case 0:
				initState = 5;
				// A failed font load is only logged, and uFont keeps its earlier value.
				try{
					uFont = new BitmapFont("/font.bmf");
				}catch(Exception e){
					Log.e("MS4", ">>>>"+e);
					e.printStackTrace();
				}
				break;
			case 1:
				CDraw.createImageBack();				

				boolean stateOn = MFSound.getBgmFlag();
				if (stateOn) {
					CSound.play(8, -1);
				}
				level = 0;
				score = 0;
				fMenu = false;
				fConfig = false;
				fContinue = 0;
				// Returning from scene 2 or 3 starts the cursor on the matching title entry.
				if( prev == 2 ) cursor = 1;
				if( prev == 3 ) cursor = 2;

					CInput.setSoftKey(CSound.ST_VOLUME[CSound.getVolume()], "終了");

				break;
			case 5:
			case 104:
				init_LocaleRank();
				break;
			case 8:
				menuDraw.panel_Diff.updateSelItem(level);
				break;
			case 10:
				CSound.play(8, -1);
				break;	
			case 102:
				// Falls through: 102 plays its sound, then shares the game-over setup with 103.
				CSound.play(7, 1);
			case 103:
				CDraw.freeImage(24);
				Resource.initImageArray(Resource.RES_OVER);
				init_GameOver();
				menuDraw.panelOverState.setPanelOffsetByDir(0);
				menuDraw.setCurrentPanel(menuDraw.panelOverState);
				menuDraw.page(0, menuDraw.panelOverState);
				setSoft(1, 0);
				break;
			case 101:
				init_WHVGA_StatusBar();
				CDraw.createImageLoad();
				initBulletImages();
				startLoad(31, "Now Loading...", (240 - CDraw.stringWidth("Now Loading...")) >> 1 );							
				CDraw.drawLoadImage();
			
				prisonerTotal = 0;  		
				continueNo = 0;
				fAuto = 1;
				
				// CREDIT has 3 entries and is indexed by level, which wraps over
				// TEXT_LEVEL.length, so TEXT_LEVEL must not be longer than CREDIT.
				credit = CREDIT[level];
				stCredit= ((credit == -1) ? "hij" : String.valueOf(credit));
				playerNo = 2;
				player = human;
				// Clears every object slot before the mission loads.
				for(int i = objIndex.length-1;i>=0;i--){
					objIndex[i] = 0x0;
				}
				int mission = 1;
				CMap.loadMission(mission);
				isLoading = true;
				Log.v("MS4_STATE", ">>>>>>>>>>isLoading start:3 ");
				break;
		}
	}

	public static void release( int state ) {
		if( imgTitleBack != null ) {
			imgTitleBack = null;
			System.gc();
		}
		// When called with state 101 while now is also 101, both this block and the switch below
		// run.
		if(state == 101){
			removeTask( 0x3fff );  // status is game, should remove all object  
			CInput.clearAutoKey();
			System.gc();
			CDraw.freeImage(7);
			CDraw.freeImage(9);
			Resource.deleteImageArray(Resource.IMAGE_GUI_INFO);
			if(!Main.IS_EQUAL_RATIO){
				Resource.deleteImageArray(Resource.HIGH_QUILITY_STAGE_FRAME);
			}
			Resource.deleteImageArray(Resource.RES_STAGE_LAYOUT);
		}  
		switch( now ) {
			case 5:
				CDraw.releaseImageBack();
				break;
			case 101:
				removeTask(0x3fff);
				CDraw.releaseAllGameImage();
				CInput.clearAutoKey();
				System.gc();
				break;
		}
	}
	
	public void release_HelpTouchComponent(){
		if(now < 100){
			if(Main.IS_EQUAL_RATIO){
				Resource.deleteImageArray(Resource.ResLowEndGUI);
			}else{
				Resource.deleteImageArray(Resource.RES_HELP_OPIMAGES);
			}
		}else{
			Resource.deleteImageArray(Resource.RES_DELETE_INTRO_IMAGE);
		}
	}
	
	public static void setNextScene(int nextScene)  { 
		MFSound.stopBgm();
		// prev must be set before release, which frees resources for the scene being left; now
		// itself is not changed here, only next is recorded.
		prev = now;
		release( prev );
		System.gc();
		next = nextScene;
		CDraw.wipeStart( 0 );
	}
	
	private void logic_Title() {
		
		hasSelected = false;
		if( isLogic ) {
			int[] array = menuDraw.panelMain.getTextArray();
			
			if( isPressUp() ) {
				// Wraps upward past the first item to the last; an empty text array would divide
				// by zero here.
				mCursorMain = ( mCursorMain + array.length - 1 ) % array.length;
				CSound.play(9, 1);
				menuDraw.start_PanelItemMove(2);
			}else
			    if( isPressDown() ) {
				mCursorMain = ( mCursorMain + 1 ) % array.length;
				CSound.play(9, 1);
				menuDraw.start_PanelItemMove(1);
			}else
			    if( MainCanvas.isSoftLeft()||MainCanvas.isPressEnter() ) {
				hasSelected = true;
			}
			
			menuDraw.update_PanelItem(mCursorMain);
			

			if( hasSelected ) {
				CSound.play(10, 1);
				enableItemSelEffect();
				MainCanvas.startSoftEffect(true, false);
				forward_Title();
			}
		}
	}
	public void forward_Title(){
		int[] itemArray = menuDraw.panelMain.getTextArray();
		int current = itemArray[menuDraw.panelMain.getSelItem()];
		
		int panelMoveDir = 0;
		MSMenu nextMenu = null;
		if(current == 15){
				boolean enterGameFlag = true;
				
				if(enterGameFlag){
					panelMoveDir = 2;
					nextMenu = menuDraw.panel_Diff;
					changeScene(8);
				}
			} else if(current == 16) {
				//enter more games
				GameInterface.viewMoreGames(Main.getInstance());
			} else if(current == 17){
				panelMoveDir = 16;
				nextMenu = menuDraw.panel_Setting;
				menuDraw.init_SwitcherState();
				changeScene(2);
			} else if(current == 18){
				panelMoveDir = 8;
				nextMenu = menuDraw.panel_Help;
				changeScene(3);
			} else if(current == 19){
				panelMoveDir = 4;
				nextMenu = menuDraw.panel_About;
				changeScene(7);
			} else if(current == 30){
				exitGame();
			} else if(current == 35){
				panelMoveDir = 2;
				nextMenu = menuDraw.panel_Rank;
				changeScene(5);
				
			}
			// For items 16 and 30 or an unknown id, page is called with direction 0 and a null
			// panel.
			menuDraw.page(panelMoveDir, nextMenu);
	}
	
	private void exitGame(){
		// The exit dialog is shown on the Android UI thread; its callbacks only set flags or
		// notify exit.
		Main.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				GameInterface.exit(Main.getInstance(), new GameInterface.GameExitCallback() {
					
					@Override
					public void onConfirmExit() {
						CSound.play(10, 1);
						CSound.stop_Bgm();
						isReadyToExit = true;
						isExitState = true;
						
						MFDevice.notifyExit();
					}
					
					@Override
					public void onCancelExit() {
						exitflag = true;
					}
				});
			}
		});
	}
	public void forward_Help(boolean isInGame){
		int panelMoveDir = 8;
		MSMenu nextMenu = menuDraw.panel_Intro;
		
		if(!isInGame){
			changeScene(14);
			menuDraw.page(panelMoveDir, nextMenu);
		}else{
			set_Menu((byte) 7);	
		}
	}
	
	public boolean isInStageRunState(){
		return (now == 101) && (menu_f == 0);
	}
	/**
	 * True only in stage 101 with no result, continue or menu pending.
	 */
	public static boolean is_StageAllObjectsProc(){
		return (fResult == 0 && fContinue == 0 && now == 101 && menu_f == 0);
	}
	
}
