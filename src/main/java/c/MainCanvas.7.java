package c;

import Text.Text_2;

import android.util.Log;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;

import config.c.Phone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.caldetix.Main;

import platform.ChargeManager;

public class MainCanvas implements MFGameState, Text_2, Def {
	public static boolean isLogic;

	private static int cameraY_org;

	public static int count;

	public static int scrollCount;
	
	/** カメラ移動 上限*/
	private static int Camera_max;

	/** カメラ移動 下限*/
	private static int Camera_min;
	
	private int mCursorMain = 0;

	public static boolean fMenu;

	public static CObject player;

	public static CObject activeTask;
	
	public static int now;

	private static int prev;

	public static final int DEVICE_WIDTH_CENT = MainCanvas.DEVICE_WIDTH >> 1;

	private int cursor;

	private int drawY;

	int mTicks;
	
	/** ゲーム結果画面 表示フラグ */
	private static int fResult ;

	/** コンティニュー画面 表示フラグ */
	public static int fContinue ;
	
	/** メニュー画面 表示フラグ */
	public static byte menu_f ;
	
	/** 救出人数*/
	private static int prisonerNo ;

	/** ボス発生フラグ*/
	public static boolean fBossAlive ;
	
	private int[] rankingScore;
	
	/** スクロール中フラグ */
	private boolean isScrolling;
	
	private int viewPort_x_temp;

	private int viewPort_y_temp;
	
	private static int move_interval;
	
	/** 追加の縦スクロール量*/
	private static int updateY;   
	
	public static MenuDraw menuDraw ;	
	
	/**
	 * プレイヤーのY座標に合わせて縦方向のカメラ位置を決める
	 * @param playerY
	 */
	private void focusOnPlayerInVertical(int playerY) {
		// The vertical camera only moves while scrollCount is nonzero. Otherwise move_interval
		// keeps its last value.
		if (scrollCount != 0) {
			if (playerY <= cameraY_org + scrollCount - updateY
					- Camera_min) {
				move_interval = Camera_min;
			} else if (playerY > cameraY_org + scrollCount + updateY
					+ Camera_max) {
				move_interval = Camera_max;
			} else {			
				move_interval = cameraY_org + scrollCount - playerY - updateY;
			}
			
			// Whatever the branch gives, the offset is never below -145.
			if (move_interval < -145) {
				move_interval = -145;
			}
		}
	}
	

	private void stopScrolling() {
		isScrolling = false;

	}

	/**
	 * While not scrolling, eases move_interval back to 0 by speed per frame. With speed 16, 40
	 * goes 24, 8, 0; values within ±speed snap to 0.
	 */
	private void returnView(int speed) {
		if (!isScrolling) {

			if (move_interval > speed)
				move_interval -= speed;
			else if (move_interval < -speed)
				move_interval += speed;

			else
				move_interval = 0;
		}
	}
	
	/**
	 * Saves the current translate for restoreSceneTranslate, then shifts by the camera offsets
	 * move_interval and updateY as well.
	 */
	private void setGameSceneTranslate(int add_x, int add_y) {
		viewPort_x_temp = CDraw.getGameGraphic().getTranslateX();
		viewPort_y_temp = CDraw.getGameGraphic().getTranslateY();
		CDraw.getGameGraphic().translate(viewPort_x_temp + add_x,
				viewPort_y_temp + add_y + move_interval + updateY);
	}
	
	
	/**
	 * 縦スクロール量をheightまで8ずつ増やす。heightが0なら元に戻す
	 * @param height 最大値
	 */
	private static void upadateY(int height){
		
		// Grows by 8 per frame and clamps, so height 110 takes 14 frames: 8, 16 … 104, 110. A
		// value already above a nonzero height is left as is.
		if(updateY < height){
			updateY += 8;
			if(updateY > height){
				updateY = height;
			}
		}
		
		if(height == 0){ // 元位置に戻す
			updateY = 0;
		}
		
	}
	
	private void restoreSceneTranslate(){
		CDraw.getGameGraphic().setTranslate(0, 0);
		CDraw.getGameGraphic().setClip(0, 0,MFDevice.getScreenWidth(),
				MFDevice.getScreenHeight());
		CDraw.getGameGraphic().setTranslate(viewPort_x_temp + CDraw.offsetX,
				viewPort_y_temp + CDraw.offsetY);
	}

	public void drawGame() {
		if (menu_f == 0) {

			if (Main.IS_EQUAL_RATIO) {

				if ((CMap.mission == 1) | (CMap.mission == 2)) {
					// y has 10 fractional bits; >> 10 gives pixels, e.g. 5120 -> 5.
					focusOnPlayer(player.y >> 10);
				}
//				Camera純縦スクロール
				if ((CMap.mission == 4 && (CMap.area == 1))) {
					focusOnPlayerInVertical(player.y >> 10);
				}
				// ボタン押下中はシーンをスクロール
				if (player.hp > 0 && fResult <= 0
						&& ((player.attribute & 2) != 0
								|| ((CMap.mission == 4
								&& (CMap.area == 2))  && fBossAlive ))
						&& CInput.keyPress(260)) {
					switch (CMap.mission) {
					
					case 3:
						if (fResult <= 0) {
							scrollingSceneTo(0, 48);
						}
						break;
						
					case 4:
						if (CMap.area == 2) {
							if(CDraw.getWipeType()!=4){scrollingSceneTo(0, 64);}
						}
						break;

					case 0:
					case 1:
					case 2:
					default:	
						break;
					}
				} else {
					stopScrolling(); // 停止
				}

				if ((CMap.mission == 3)
						|| (CMap.mission == 4)) {
					returnView(16);
				}
			}

			if (Main.IS_EQUAL_RATIO) {
				
				if (CMap.mission == 1) {

					upadateY(0);
					if (CMap.area == 1) {
						setGameSceneTranslate(0, -20);
					} else if (CMap.area == 2) {
						setGameSceneTranslate(0, -20);
					}else{
						setGameSceneTranslate(0, -20);
					}
					
				} else if (CMap.mission == 2) {
					
					upadateY(0);
					if (CMap.area == 1) {
						setGameSceneTranslate(0, -32);
					} else if (CMap.area == 2) {
						if (CMap.branch == 2) {
							setGameSceneTranslate(0, -32);
						} else {
							setGameSceneTranslate(0, -24);
						}
					}else{
						setGameSceneTranslate(0, -32);
					}
					
				} else if (CMap.mission == 3) {
					
					upadateY(0);
					if (CMap.area == 1) {
						setGameSceneTranslate(0, -10);
					} else if (CMap.area == 2) {
						setGameSceneTranslate(0, -10);
					}else{
						setGameSceneTranslate(0, -10);
					}
					
				} else if (CMap.mission == 4) {
					if (CMap.area == 1) {	
						
						if (scrollCount != 0) {
							upadateY(110);
						} else {
							upadateY(0);
						}
						
						setGameSceneTranslate(0, -60);
					} else {
						upadateY(0);
						setGameSceneTranslate(0, -42);
					}
					
				} else {
					upadateY(0);
					setGameSceneTranslate(0, 0);
				}

			}
			
			if(!Main.IS_EQUAL_RATIO){
				if (CMap.mission == 1) {
					setGameSceneTranslate(0, 20);
				}else if (CMap.mission == 4) {	
					if (CMap.area == 1) {
						setGameSceneTranslate(0, -10);
					} else {
						setGameSceneTranslate(0, -8);
					}
				}else{
					setGameSceneTranslate(0, 0);
				}
			}

			CDraw.getUIGraphic().translate(CDraw.offsetX, CDraw.offsetY);
			
			CMap.draw();
			int tempCount = 0;
			CObject temp_playerBoat=null;
			// activeTask is the list head. Walking next until it comes back round visits every
			// task once.
			for (CObject task = activeTask.next; task != activeTask; task = task.next) {
				++tempCount;
					// The player boat is not drawn in list order. It is drawn just before each
					// later task with priority 256, so with no such task after it, it is not drawn
					// here.
					if(task.isPlayerBoat){
						temp_playerBoat = task;
					}else{
						if(task.priority==256 && temp_playerBoat!=null) {
							temp_playerBoat.draw();
						}
						
						task.draw();	
					}
			}
			
			drawPeace();
			
			// This relies on setGameSceneTranslate having saved viewPort_x_temp and
			// viewPort_y_temp earlier in this frame. In the equal-ratio branch, a mission of 4
			// always takes a call, and so does any mission other than 1–4.
			restoreSceneTranslate();
			
			if (prisonerNo > 0) {
				MFImage tepImage = CDraw.getImage(26);
				int wi = tepImage.getWidth() + 1 ;
				for (int z = 0; z < prisonerNo; z++) {
					CDraw.Gr_drawImage(tepImage, CDraw.deScale(wi * z +4) ,
							218 - ( Main.IS_EQUAL_RATIO ? 20 : 0 )+ (Main.IS_LOW_RESOLUTION ? 17 : 0), 36);
				}
			}
			
			CMap.drawMission();
			// UIの描画
			draw_GameInfo_WHVGA();
			CMap.drawGo();
			
			if (fResult > 0) {
				draw_Result();
			} 
			
			if (fMenu) {
				drawMenu();
			}

			if (fContinue>0 ) {
				
				if (ChargeManager.isAppPaid()) {
					
					// The continue screen is drawn only when the app is paid and paidAtIndex is 5
					// or more.
					if (ChargeManager.paidAtIndex() >= 5) {
						draw_Continue();
					}
				}
			}
			
			CDraw.getUIGraphic().setTranslate(0, 0);
		} else {
			try{
				CDraw.changeToUIGraphic();
				draw_PMenu();
				CDraw.returnGraphics();
			}catch(Exception e){
				Log.e("MS4","drawGame()>>>>>>>>>>>" + e);
				e.printStackTrace();	
			}
		}
	}
	
	
	void logic_Over() {
		
			logic_Over_Default();
	}
	
	/////////////////////////////////////////////////////////
	// デフォルト>>
	/////////////////////////////////////////////////////////
	
	void logic_Over_Default(){
		
		overStep++;
		// overStep is incremented before the switch, so state 0 lasts two calls. State 2 restarts
		// it at 16 so the rows in draw_OverContent appear at 32, 64 and 96.
		switch (overState) {
		case 0:
			if (overStep >= 2) {
				overState = 1;
				overStep = 0;
			}
			break;
		case 1:
			count++;
			// count drives the fade in draw_OverContent. Hue rises to 255 at 18 and falls back to
			// 0 at 36, e.g. count 9 -> 127, count 27 -> 128.
			if (count >= 36) {
				overState = 2;
				overStep = 16;
			}
			break;
		case 2:
			// The sounds line up with the steps where draw_OverContent reveals the continue count
			// (48) and prisoner total (80) and shows the score row (96).
			if (overStep == 48 || overStep == 80 || overStep == 96) {
				CSound.play(10,0);
			}
			if (overStep >= 128) {
				overState = 3;
			}
			break;
		case 3:
			if (isFullScreenBtnPress()) {
				changeScene(104);
				menuDraw.page(2,menuDraw.panel_GameRank);
			}
			break;
		}
		
	}
		
		
		

		private static int overType;
		private static int overState;
		private static int overStep;
		private static int continueNo;
		private static int score;
		private static int prisonerTotal;
		
	void draw_OverContent(int tx, int ty) {
		MFGraphics graphics = CDraw.getUIGraphic();
		int transX = graphics.getTranslateX();
		int transY = graphics.getTranslateY();
		CDraw.pushClipInfo();
		graphics.setTranslate(tx, ty);
		MFImage imgTemp;
		int id;
		if (overType == 0) {
			id = 59;
		} else {
			id = 58;
		}
		imgTemp = Resource.getImageByID(id);
		boolean boFlag = (overState == 0 || 1 == overState);

		if (boFlag) {
			int value2;
			if (count < 18) {
				value2 = count * 255 / 18;
			} else {
				value2 = 255 - (count - 18) * 255 / 18;
			}
			graphics.enableEffect();
			graphics.setHue(value2, value2, value2);
		}
		CDraw.drawImage(imgTemp, DEVICE_WIDTH_CENT, drawY, 33 );
		if (boFlag) {
			graphics.disableEffect();
		}

		imgTemp = Resource.getImageByID(61);
		CDraw.drawImage(imgTemp, DEVICE_WIDTH_CENT , 89, 17);

		imgTemp = Resource.getImageByID(57);
		for (int z = 0; z < 3; z++) {
			tempDrawY=z * 48 + 183;
			CDraw.drawImage(imgTemp, DEVICE_WIDTH_CENT , tempDrawY, 3);
		}
			if (overState == 2 || overState == 3) {
				int drawNameX = DEVICE_WIDTH_CENT - 219 + 20 - 5;
				int drawDigitX = DEVICE_WIDTH_CENT + 210 - 3;
				MFImage digitImage = CDraw.getImage(21);
				MFImage imgItemName;
				imgItemName = Resource.getImageByID(60);
				
				// Digit image holds 11 glyphs side by side; the name image holds 3 rows stacked.
				int cw = digitImage.getWidth() / 11;
				int ch = digitImage.getHeight();
				int cw_item_name = imgItemName.getWidth();
				int ch_item_name = imgItemName.getHeight() / 3;
				for (int z = 0; z < 3; z++) {

					tempDrawY=z * 48 + 183;
	
					if ((z == 0 && overStep < 32) || (z == 1 && overStep < 64)
							|| (z == 2 && overStep < 96)) {
						continue;
					}
	
					int i = ch_item_name * z;
					int tempDrawY1 = tempDrawY;
					CDraw.drawRegion(imgItemName, 0, i, cw_item_name, ch_item_name,
							0,
							drawNameX,
							tempDrawY1,
							6);
					int value1;
					// Rows show random values from 111 to 999 until their step is reached. Row 0
					// shows continueNo from 48 on, row 1 prisonerTotal from 80 on, and row 2
					// always shows score.
					if (overStep >= 48) {
						value1 = continueNo;
					} else {
						value1 = CMath.random(111, 999);
					}
					if (z == 1) {
						if (overStep >= 80) {
							value1 = prisonerTotal;
						} else {
							value1 = CMath.random(111, 999);
						}
					} else if (z == 2) {
						value1 = score;
					}
					CDraw.draw_DigitImage(digitImage, value1, drawDigitX, tempDrawY, 10, 0,
							cw, ch, 1);
	
				}
			}
		graphics.setTranslate(transX, transY);
	}

	void draw_Over() {
		menuDraw.render_CurPanel();
	}
	
	public void logic_LocalRank(){
		if(!isLogic) return;
		// Scene 104 is entered from the game-over screen, so returning goes to the title there;
		// from anywhere else it goes back to the main menu panel.
		boolean isAfterGameFinish = now==104;
		boolean isToReturn = false;
		isToReturn = isAfterGameFinish&&isSoftRight();
		isToReturn = isToReturn||((!isAfterGameFinish)&&isSoftRight());
		if(isToReturn){
			if(isAfterGameFinish){
				goBackToTitle();
				CSound.play(10, 1);
			}else{
				changeScene(1);
				menuDraw.page(4,menuDraw.panelMain);
				CSound.play(11, 1);
			}
			
		}else if(isPressUp() && (tapTick > 0 && flashCount > 300 )){
			// Release sets pressCount to TAP_AGILE, so a fresh press acts at once and a held key
			// repeats every TAP_AGILE frames.
			if (pressCount % TAP_AGILE == 0) {
				pressCount = 0;
				tapTick--;
				// Each step adds 50 px of scroll, and the pending amount is held within ±250.
				if(mRankMoveInterval < 250)
					mRankMoveInterval += 50;
				CSound.play(9, 1);
			}
			pressCount++;
		}else if(isPressDown() && (tapTick < 5 && flashCount > 300)){
			if (pressCount % TAP_AGILE == 0) {
				pressCount = 0;
				tapTick++;
				if(mRankMoveInterval > -250)
					mRankMoveInterval -= 50;
				CSound.play(9, 1);
			}
			pressCount++;
		}
		
		if(isPressRelease()){
			if(pressCount != TAP_AGILE)
				pressCount = TAP_AGILE;
		}
	}
	
	void goBackToTitle() {
		changeScene(1);
		fResult = 0;
		menuDraw.panelMain.updateSelItem(mCursorMain);
		menuDraw.page(4,menuDraw.panelMain);
		menuDraw.panelMain.setPanelOffsetByDir(2); 
		menuDraw.resetPanelOffset();
		CMap.setSecretFinalAir(false);
		setSecretMissionFlag(-1);
	}
	
	public void goBackToTitleDirectly(){
		changeScene(1);
		fResult = 0;
		menuDraw.panelMain.updateSelItem(mCursorMain);
		menuDraw.setCurrentPanel(menuDraw.panelMain);
		menuDraw.resetPanelOffset();
		menuDraw.panelMain.setOffset(0, 0);
		CMap.setSecretFinalAir(false);
		setSecretMissionFlag(-1);
	}
	private static final int[] DEFAULT_SCORE;
	
	int mCursorCurHighScore;// 新记录项索引
	int mCursorRank;// 当前索引
	private final int TAP_AGILE;// 按键灵敏度
	private int tapTick;// 滚动位置计数
	private int pressCount;// 按键记录
	private int mRankMoveInterval;//滚动移位值
	private int diff_roll;
	private int flashLine;// 闪烁分数记录项
	private int flashCount;// 闪烁分数计数
	public int flashTick;
	
	private void init_LocaleRank() {
		Resource.initImageArray(Resource.IMG_ARRAY_RANK);
		 
		mCursorRank = DEFAULT_SCORE.length-1;
		mRankMoveInterval = 0;
		diff_roll= 0;
		tapTick = 0;
		pressCount = TAP_AGILE;
		flashLine = -1;
		// Coming from scene 1 skips the highlight flash and allows scrolling at once.
		flashCount = (prev == 1 ? 300 : 0);
		flashTick = 0;
		mCursorCurHighScore = -1;
		cursor = -1;
		
		byte[] res_data = MFDevice.loadRecord("ms4_rank");
		// rankingScore must already be allocated with at least DEFAULT_SCORE.length entries. The
		// new array is zero-filled, so a record that fails to parse leaves its unread entries at
		// 0.
		rankingScore = new int[rankingScore.length];
		boolean isResaveRecord = false;
		if(res_data == null){
			System.arraycopy(DEFAULT_SCORE, 0, rankingScore, 0, DEFAULT_SCORE.length);
			isResaveRecord = true;
		}else{
			try{
				ByteArrayInputStream bais = new ByteArrayInputStream(res_data);
				DataInputStream dis = new DataInputStream(bais);
				for(int z = 0 ; z < DEFAULT_SCORE.length ; z ++){
					rankingScore[z] = dis.readInt();
				}
				dis.close();
			}catch(Exception e){}
		}
		
		// The score only enters when it is not below the last entry. It replaces that entry before
		// the sort; the first entry equal to it is then taken as the new record line.
		if(score >= rankingScore[rankingScore.length-1]){
			rankingScore[rankingScore.length-1] = score;
			CMath.sort(rankingScore, 0, rankingScore.length-1);
			
			for(int i=0; i<rankingScore.length; ++i){
				if(score == rankingScore[i]){
					mCursorCurHighScore = i;
					isResaveRecord = true;
					break;
				}
			}
			
		}
		if(isResaveRecord){
			try{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				for(int z = 0 ; z < rankingScore.length ; z ++){
					dos.writeInt(rankingScore[z]);
				}
				byte[] result = baos.toByteArray();
				MFDevice.saveRecord("ms4_rank", result);
				dos.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Set high, presumably for scene code not shown here.
		count = 999;
	}

	private void draw_LocaleRank() {
		menuDraw.render_CurPanel();
	}
	
	
	private int tempDrawY;
	int mCountRankArrow;
	
	public void draw_LocaleRankContent(int tx,int ty){
		MFGraphics graphics = CDraw.getUIGraphic();
		
		int oldClipX = graphics.getClipX();
		int oldClipY = graphics.getClipY();
		int oldClipWidth = graphics.getClipWidth();
		int oldClipHeight = graphics.getClipHeight();
		int oldTX = graphics.getTranslateX();
		int oldTY = graphics.getTranslateY();
		graphics.setTranslate(tx, ty);
		MFImage imgTemp = Resource.getImageByID(62);
		graphics.drawImage(imgTemp, DEVICE_WIDTH_CENT, Phone.RANK_DRAW_Y_TITLE, 33);
		MFImage imgTemp2 = Resource.getImageByID(57);

		rankFlashNum();
		
		imgTemp = CDraw.getImage(21);
		final int DIGIT_CLIP_W  = imgTemp.getWidth()/11;
		final int DIGIT_CLIP_H = imgTemp.getHeight();
		// 排名
		graphics.setClip(DEVICE_WIDTH_CENT - (imgTemp2.getWidth()/2), Phone.RANK_DRAW_Y_START_CENT - (imgTemp2.getHeight() / 2), imgTemp2.getWidth(), 250);
		
		// Scroll requests are played out 5 px per frame into diff_roll. A request of 50 takes 10
		// frames to move the list one row.
		if(mRankMoveInterval >= 5 && flashCount > 300){
			mRankMoveInterval -= 5;
			diff_roll += 5;
		}
		else if(mRankMoveInterval <= -5 && flashCount > 300){
			mRankMoveInterval += 5;
			diff_roll -= 5;
		}
		int showIndex;
		for (int i = 0 ; i < 7 ; i ++) {

			// Row i sits at (i-1)*50 from RANK_DRAW_Y_START_CENT, so row 0 starts one row above it
			// and can scroll in. With mCursorRank at the last index, the row at the start line
			// shows index 0, which is rank 1.
			showIndex = (mCursorRank + i) % DEFAULT_SCORE.length;
			// This runs seven times per frame, so the 300 threshold that ends flashing and unlocks
			// scrolling and arrows is reached after about 43 frames.
			flashCount ++;
			tempDrawY = Phone.RANK_DRAW_Y_START_CENT + (i-1) * 50;
			
			// Each full 50 px of diff_roll moves mCursorRank by one, wrapping around
			// DEFAULT_SCORE.length, and takes the 50 back off so the drawn offset stays within one
			// row.
			if(diff_roll >= 50){
				mCursorRank = (mCursorRank + (DEFAULT_SCORE.length - 1)) % DEFAULT_SCORE.length;//显示第一个记录的名次
				diff_roll -= 50;
			} else if( diff_roll <= -50){
				mCursorRank = (mCursorRank + 1) % DEFAULT_SCORE.length;//显示第一个记录的名次
				diff_roll += 50;
			}
			tempDrawY = tempDrawY + diff_roll;
			graphics.drawImage(imgTemp2, DEVICE_WIDTH_CENT, tempDrawY, 3);
			
			// The flashing line is hidden one tick in four (mTicks % 4 == 3) until flashCount
			// passes 300.
			if(mTicks % 4 < 3  || flashCount > 300 || showIndex != flashLine){
				CDraw.draw_DigitImage(imgTemp, showIndex + 1, Phone.RANK_DRAW_NO_XRIGHT, tempDrawY, 10, 0, DIGIT_CLIP_W, DIGIT_CLIP_H, 1);
				CDraw.draw_DigitImage(imgTemp, 0, Phone.RANK_DRAW_NO_XRIGHT + 1, tempDrawY + 3, 6, 0, DIGIT_CLIP_W, DIGIT_CLIP_H);
				CDraw.draw_DigitImage(imgTemp, rankingScore[showIndex], Phone.RANK_DRAW_SCORE_XRIGHT, tempDrawY, 10, 0, DIGIT_CLIP_W, DIGIT_CLIP_H,1);
			}	
		}
		
		// 上下の矢印イメージ表示
		if(flashCount > 300){			
			graphics.setClip(graphics.getNativeCanvasLeft(), graphics.getNativeCanvasTop(), graphics.getNativeCanvasWidth(), graphics.getNativeCanvasHeight());
			mCountRankArrow = (mCountRankArrow + 1) % RANK_ARROW_MOVE.length;
			int lx;
			int yTop,yBot;
			if(Main.IS_EQUAL_RATIO ){
				lx = DEVICE_WIDTH_CENT - 215 ;
				yTop = Phone.RANK_DRAW_Y_START_CENT - (imgTemp2.getHeight() / 2);
				yBot = yTop + 250;
			}
			else{
				lx = DEVICE_WIDTH_CENT - 215 ;
				yTop = Phone.RANK_DRAW_Y_START_CENT - (imgTemp2.getHeight() / 2);
				yBot = yTop + 250;
			}
			yTop = yTop + (Main.IS_EQUAL_RATIO ? 50 : 0);
			yBot = yBot + (Main.IS_EQUAL_RATIO ? -50 : 0);
			MFImage image = Resource.getImageByID(91);
			int dw = image.getWidth() ;
			int dh = image.getHeight() >> 1;
			yTop = yTop - RANK_ARROW_MOVE[mCountRankArrow];
			yBot = yBot + RANK_ARROW_MOVE[mCountRankArrow];
			boolean p;
			// The up arrow is hidden when rank 1 is at the top. The down arrow only shows while at
			// least six more entries lie below mCursorRank, or at that same start position.
			p = mCursorRank == DEFAULT_SCORE.length-1 ? false : true;
			if(p)
				graphics.drawRegion(image, 0, 0, dw, dh, 0, lx, yTop, 36);
			
			p = mCursorRank < DEFAULT_SCORE.length-5-1 || mCursorRank == DEFAULT_SCORE.length-1 ? true : false;
			if(p)
				graphics.drawRegion(image, 0, dh, dw, dh, 0, lx, yBot, 20);
		}
		
		graphics.setTranslate(oldTX, oldTY);
		graphics.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
		graphics.enableExceedBoundary();
	}

}
