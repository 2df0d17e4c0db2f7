package c;

import Text.Text_2;

import android.util.Log;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.device.MFSound;
import com.calvotor.mobile.framework.ui.MFButton;

import component.GamePadController;
import component.MFPlayerPool;
import java.io.DataInputStream;

import org.caldetix.Main;

/**
 * 画面
 */
public class MainCanvas implements MFGameState, Text_2,Def {

	public static final int DEVICE_WIDTH_CENT = DEVICE_WIDTH >> 1;

	//	変数定義
	//	ユーザーインターフェース系
	public static BitmapFont uFont;		//	汎用フォント
	private static MFImage imgTitleBack;
	static int mFadeGameRun;
	
	public static final int ATB_RESULT[] ={
		32,
		1024,
		16384,
		131072,
	};

	// 各ゲームモード用変数
	public static int [] bombNo;		//	爆弾の最大数
	public static int bombType;			//	選択爆弾
	private static int continueNo;	//	コンティニュー回数
	public static int fAuto;
	public static boolean isLogic;

	private static MFButton[] touch_menu;

	public static int credit;			//	クレジット数
	public static int playerNo;			//	スロッグ数

	private static int score;
	private static int fResult;		//	リザルトフラグ
	private static int drawResult;
	public static int fContinue;	//	コンティニューフラグ
	private static int fFade;		//	フェードフラグ
	private static int fadeAlpha;	//	フェードアルファ値
	public static boolean fMenu;	//	メニューフラグ

	public static int state;		//	主人公の戦闘状態

	public static CObject player;
	public static CPlayer human;				//	人間の主人公
	public static CSlug slug;					//	スラッグ

	private static int resultScore;

	public static CPrisoner[] prisoner;
	private static String[] prisonerName;

	private static int[] prisonerRank;

	private static int[] point;

	private static int prisonerCount;

	private static int prisonerNo;

	private static int move;

	private static int overStep;

	private static final int[] DEFAULT_SCORE;

//	MENU系
	public static final String ST_MENU[] = { "BACK", "SOUND.", "VIB.", "KEY CONFIG", "TITLE", };
	public static final String ST_VIBE[] = { "OFF", "ON", };
	public static final String ST_AUTO[] ={ "\u9023\u00d7" /*連×*/, "\u9023\u25cb" /*連○*/, };
	
	private int cursor;
	
	private final int[] ARRAY_YES_NO;
	
    //  共通フラグ
    private static boolean fConfig;

	public static byte vibeFlag;

	private static MFImage imgMini;
	private static String stPrisoner;
	public static String stBulletNo;

    //  コンフィグ系
	private String[][] strRule;			//	操作説明テキスト

	public boolean hasSelected;
	private byte mCntItemSel;
	private int mRankMoveInterval;
	private int flashLine;
	public int flashTick;

	private void loadRule() {
		DataInputStream dis = null;
		try {
			//	操作説明を読み込み
			dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/rule.dat"));
			{
				int _size = dis.readShort() & 0xFFFF;
				byte[] buff = new byte[_size];
				dis.read(buff);
				dis.close();
				String[] temp = DivString(new String(buff, "Shift-JIS"),'#');
				strRule = new String [temp.length][1];
				for (int i = 0; i < strRule.length; i++) {
					strRule[i] = DivString(temp[i],'\n');
				}
			}
		} catch (Exception e) {
			//	例外を捕捉
		} finally {
			if(dis!=null)try{dis.close();}catch(Exception e){}
		}
	}

	/**
	 * フェードイン、アウト処理
	 */
	public void procFade() {
		//	フェードイン
		if (fFade == 1) {
			fadeAlpha += 8;
			if (fadeAlpha >= 128) {
				// Fade-in adds 8 per frame, so it reaches 128 after 16 frames. CMap.mission
				// indexes ATB_RESULT from 1, so it must be 1 to 4 here. The loop blocks until
				// loadImageTick reports the load finished.
				CDraw.loadImage(ATB_RESULT[CMap.mission - 1]);
				while (CDraw.loadImageTick());
				{
					fFade = 0;
					fResult = 1;

					// The result panel starts 240 to the left of its resting place; every result
					// draw call adds this offset.
					mDrawResultOffX = -240;
					
					// Map scroll is shifted down by 10 to match the screen-unit position given to
					// the prisoner.
					prisoner[0].create(-1, 5, "", 0, 0, 0, 88 - (CMap.mapX >> 10) - 12, 100 - (CMap.mapY >> 10) - 3, 0);
					if (prisonerNo > 0) {
						// Whenever prisonerNo is above 0, stPrisoner must be non-empty here, or
						// substring throws.
						stPrisoner	= stPrisoner.substring(0, stPrisoner.length() - 1);
					}
					imgMini = MFImage.createImage("/mini_slug.png");
				}
			}
		}
		//	フェードアウト
		if (fFade == 2) {
			// Fade-out subtracts 8 per frame, taking 16 frames from 128 back to 0. Mission 4 goes
			// to mission state 4 with its own sound; every other mission goes to state 3.
			fadeAlpha -= 8;
			if (fadeAlpha <= 0) {
				fFade = 0;
				{
					//	ラスボス前BGM
					if (CMap.mission == 4) {
						CSound.play(5, 1);
						MFSound.stopBgm();
					}
					CMap.setMissionSt(CMap.mission == 4 ? 4 : 3);
				}
			}
		}
	}

	public static void continueGame()
	{
		fContinue = 0;
		MFPlayerPool.soundResume();
		playerNo = 2;
		// Score gains one point only for the first nine continues (continueNo 1 to 9). Unlike the
		// YES branch in logic_Continue, credit is not touched here.
		MainCanvas.continueNo++;
		{
			if (MainCanvas.continueNo < 10)
			{
				MainCanvas.score++;
			}
		}
		if (MainCanvas.player == human)
		{
			MainCanvas.human.revival();
		}
		CSound.resume_Bgm();
		GamePadController.padDraw.put_JoyStickState(true);
		change_TouchMenu(null);
	}
	
    final int DRAW_RESULT_OFF_Y;
    int mDrawResultOffX;
	
	public void procResult() {
		//	アニメパターン進行
		if (4 != fResult) {
			prisoner[0].animeCount++;
			prisoner[0].animation();
		}
        switch (fResult) {
        //	イベント中
        case 1: {
            if (prisonerNo > 0) {
                // Each prisoner takes 8 frames (1024 / 128) along the spline. Each arrival moves
                // one prisoner from prisonerNo to prisonerCount and adds 10000.
                move += 128;
                CMath.splineCurve(point, (prisonerNo << 3) + 4, 104 + 128, 107, 96, 107, 96, move);
                if (move >= 1024)
                {
                    move = 0;
                    prisonerNo--;
                    prisonerCount++;

                    score += 10000;
                    resultScore += 10000;
                    CSound.play(10, 1);
                }

            }
            else {
                overStep = 0;
                fResult = 2;
            }
        }
            break;
        //	救出者ボーナス
        case 2: {
            // Timeline in frames: at 16 the bonus bits are set, at 32 the 100000 rescue bonus is
            // paid, at 48 the no-death bonus is paid or skipped, and at 64 the screen waits for
            // input.
            overStep++;
            if (overStep == 16) {
                //	救出数0ボーナス
                if (prisonerCount == 0) {
                    // Bits 1 and 2 never both get set, because one needs zero rescues and the
                    // other ten or more.
                    drawResult |= 1;
                }
                //	救出数10ボーナス
                if (prisonerCount >= 10) {
                    drawResult |= 2;
                }
            }
            if (overStep == 32) {
                //	救出数10ボーナス加算
                if (prisonerCount >= 10) {
                    score += 100000;
                    resultScore += 100000;
                    CSound.play(10, 1);
                }
                // The whole value is compared, so only a result holding nothing but the
                // zero-rescue bit skips straight to the input wait.
                if (drawResult == 1) {
                    fResult = 6;
                }
            }
            if (overStep == 48) {
                //	ノーデスボーナス加算
                    if ((drawResult & 4) != 0) {
                        score += 100000;
                        resultScore += 100000;
                        CSound.play(10, 1);
                    } else {
                        fResult = 6;
                    }
            }
            if (overStep == 64) {
                fResult = 6;
            }
        }
            break;
        //	フェードアウト
        case 3:
            // This hands control to procFade's fade-out; fResult 0 matches no case, so result
            // steps stop.
            fFade = 2;
            fResult = 0;
            prisoner[0].fExist = -1;
            CDraw.freeImage(1);
            break;
        //	リザルトIN
        case 4:
        	// The panel slides in a quarter of the screen width per frame and snaps to 0.
        	mDrawResultOffX += Main.DEF_SCREEN_WIDTH/4;
            if (mDrawResultOffX >= 0) {
            	mDrawResultOffX = 0;
                fResult = 1;
            }
            break;
        //	リザルトOUT
        case 5:
            // Slide-out takes 4 frames from 0 to 240.
            mDrawResultOffX += 60;
            if (mDrawResultOffX >= 240) {
                fResult = 3;
            }
            break;
        //	押下待ち
        case 6:
        	setSoft(1, 7);
            if (isFullScreenBtnPress()) {
                fResult = 5;
                setSoft(0, 7);
            }
            break;
        default:
            break;
        }
    }

	public void procMenu() {
		if (fConfig) {
			procConfig();
		}
		else {
			//	UPキー
			if (CInput.keyFirst(260)) {
				// Adding length - 1 instead of subtracting 1 keeps the modulo non-negative, so
				// cursor 0 wraps to the last item.
				cursor = (cursor + ST_MENU.length - 1) % ST_MENU.length;
				CSound.play(9, 1);
			}
			//	DOWNキー
			if (CInput.keyFirst(16392)) {
				cursor = (cursor + 1) % ST_MENU.length;
				CSound.play(9, 1);
			}
			//	決定キー
			if (CInput.keyFirst(2112)) {
				CSound.play(10, 1);
				//	戻る
				if (cursor == 0) {
					fMenu = false;
					if (CInput.getAutoKey() > 0) {
						// Masking with ~0 keeps every bit, so this passes the complement of the
						// auto-key mask.
						CInput.setNullKey((~CInput.getAutoKey()) & (~0));
					}
					CInput.setSoftKey("MENU", ST_AUTO[fAuto]);
				}
				//	サウンド
				if (cursor == 1) {
					CSound.setVolume((CSound.getVolume() + 1) % CSound.ST_VOLUME.length);
				}
				//	振動反転
				if (cursor == 2) {
					// vibeFlag must stay 0 or 1 because it indexes ST_VIBE when drawn.
					vibeFlag ^= 1;
					if (vibeFlag > 0) {
						vibeOn(500);
					}
					save_ConfigRecord(1, vibeFlag);
				}
				//	操作説明
				if (cursor == 3) {
					CDraw.createImageBack();
					imgTitleBack = MFImage.createImage("/bg_gla.png");
					fConfig = true;
					// The config screen reuses cursor, so it restarts at its first entry.
					cursor = 0;
					CInput.saveActionKey();
					CInput.setSoftKey("BACK", "");
					if (CInput.getAutoKey() > 0) {
						CInput.clearNullKey(-1);
					}
				}
				if (cursor == 4) { 	//タイトルへ
					CMap.setSecretFinalAir(false);
					MainCanvas.setSecretMissionFlag(-1);
					setNextScene(1);
				}
			}
		}
	}

	public void drawMenu() {
		if (fConfig) {
			drawConfig();
		}
		else {
			//	背景
			CDraw.drawWindow(48, 80, 144, 84);
			CDraw.setFont(8);
			//	テキスト描画
			for (int i = ST_MENU.length - 1; i >= 0; i--) {
				// Rows sit 2 pixels apart below the font height, starting at y 88.
				int drawY = 88 + i * (CDraw.getFontHeight() + 2);
				CDraw.drawString(ST_MENU[i], 80, drawY, 0);
				//	サウンド音量調節
				if (i == 1) {
					CDraw.drawString(CSound.ST_VOLUME[CSound.getVolume()], 160, drawY, 8);
				}
				//	振動ONOFF
				if (i == 2) {
					CDraw.drawString(ST_VIBE[vibeFlag], 160, drawY, 8);
				}
				//	カーソル
				if (i == cursor) {
					CDraw.drawString(">", 64, drawY, 0);
				}
			}
		}
	}

    private void draw_Result_WHVGA() {
        CDraw.drawAlphaEffect(mDrawResultOffX + 80 + 320, DRAW_RESULT_OFF_Y + 156, CDraw.scale2(240) - (160), 266);
        uFont.DrawString(CDraw.getGameGraphic(), getText(25), CDraw.scale2(120) + mDrawResultOffX + 320,
                DRAW_RESULT_OFF_Y + 187, 3);
        // Digit image 21 is a strip of 11 equal cells. Image 8 is a 14 by 2 grid, and cell 11 of
        // its second row is drawn next to the count.
        final int mRegionWidthBig = CDraw.getImage(21).getWidth() / 11;
        final int mRegionHeightBig = CDraw.getImage(21).getHeight();
        int xTemp, yTemp;

        xTemp = 236;
        yTemp = 245;
        // Counts under 10 get a leading cell 0 drawn one cell to the left, so the count always
        // shows two digits.
        if (prisonerCount < 10) {
            CDraw.draw_DigitImage(CDraw.getImage(21), 0, xTemp - mRegionWidthBig + mDrawResultOffX
                    + 320, DRAW_RESULT_OFF_Y + yTemp, 40, 0,
                    mRegionWidthBig, mRegionHeightBig, 1);
            CDraw.draw_DigitImage(CDraw.getImage(21), prisonerCount, mDrawResultOffX + xTemp
                    + 320, DRAW_RESULT_OFF_Y + yTemp, 40, 0,
                    mRegionWidthBig, mRegionHeightBig, 1);
        } else {
            CDraw.draw_DigitImage(CDraw.getImage(21), prisonerCount, mDrawResultOffX + xTemp
                    + 320, DRAW_RESULT_OFF_Y + yTemp, 40, 0,
                    mRegionWidthBig, mRegionHeightBig, 1);
        }
        int mRegionWidthN1 = CDraw.getImage(8).getWidth() / 14;
        int mRegionHeightN1 = CDraw.getImage(8).getHeight() / 2;
        CDraw.drawRegion(CDraw.getImage(8), mRegionWidthN1 * 11, mRegionHeightN1, mRegionWidthN1, mRegionHeightN1, 0,
                mDrawResultOffX + 252 + 320, yTemp + DRAW_RESULT_OFF_Y, 36);

        CDraw.draw_DigitImage(CDraw.getImage(8), 10000, mDrawResultOffX + 373 + 320, yTemp
                + DRAW_RESULT_OFF_Y, 40, 1, mRegionWidthN1, mRegionHeightN1, 1);

        yTemp += mRegionHeightN1 + 24;
        CDraw.draw_DigitImage(CDraw.getImage(21), resultScore, mDrawResultOffX + 373 + 320,
                DRAW_RESULT_OFF_Y + yTemp, 40, 0, mRegionWidthBig, mRegionHeightBig, 1);

        yTemp = 304;
        if ((drawResult & 1) != 0) {
            uFont.DrawString(CDraw.getGameGraphic(), getText(23), CDraw.scale2(120) + mDrawResultOffX
                    + 320, DRAW_RESULT_OFF_Y + yTemp, 3);
        }
        // The ten-rescue text blinks, showing on 5 of every 8 frames.
        if ((drawResult & 2) != 0 && (overStep & 0x7) <= 4) {
            uFont.DrawString(CDraw.getGameGraphic(), getText(26), CDraw.scale2(120) + mDrawResultOffX
                    + 320, DRAW_RESULT_OFF_Y + yTemp, 3);
        }
        if ((drawResult & 4) != 0 && overStep >= 32) {
            CDraw.drawImage(CDraw.getImage(1), mDrawResultOffX + 102 + 320, DRAW_RESULT_OFF_Y
                    + 320, 36);
        }
        // prisoner[0] is moved only for this draw and its x and y are restored afterwards, so the
        // panel offset never leaks into its position.
        int temp = prisoner[0].x;
        int temp_y = prisoner[0].y;
        prisoner[0].x += (CDraw.deScale(mDrawResultOffX + 320)) << 10;
        prisoner[0].x -= (Main.IS_EQUAL_RATIO ? 30 : 0) + 15;
        prisoner[0].y -= (Main.IS_EQUAL_RATIO ? 25 : 0) << 10;
        prisoner[0].draw();
        prisoner[0].x = temp;
        prisoner[0].y = temp_y;
        {
            //	救出者の名前と階級
            CDraw.setColor(0xFFFFFF);
            CDraw.setDefaultFont();
            final int SHOW_LINES = 3;
            xTemp = 105;
            int xTemp2 = CDraw.scale2(240) - xTemp + 30;
            int LINE_INTERVAL = CDraw.getFontHeight() + 3;
            // At most the last three rescued names are listed. For example, a count of 5 shows
            // indices 2, 3 and 4.
            for (int line = 0; line < (prisonerCount < SHOW_LINES ? prisonerCount : SHOW_LINES); line++) {
                int nameIndex = (prisonerCount < SHOW_LINES ? line : (prisonerCount - SHOW_LINES + line));
                yTemp = 333;
                yTemp += line * LINE_INTERVAL;

                CDraw.drawString(prisonerName[nameIndex], mDrawResultOffX + xTemp + 320,
                        DRAW_RESULT_OFF_Y + yTemp, 0);
                int offset = 0;
                // Ranks longer than two characters are shifted right by half a font width.
                if (CPrisoner.ST_RANK[prisonerRank[nameIndex]].length() > 2) {
                    offset += CDraw.getFontWidth() / 2;

                }

                CDraw.drawString(CPrisoner.ST_RANK[prisonerRank[nameIndex]], xTemp2 + offset + mDrawResultOffX
                        + 320, DRAW_RESULT_OFF_Y + yTemp, 24);
            }
        }

        // The moving icon follows the spline point only while prisoners remain to be counted.
        if (prisonerNo > 0)
            CDraw.drawImage(CDraw.getImage(26), CDraw.scale2(point[0]), CDraw.scale2(point[1]), 2);

        CDraw.drawFrame(mDrawResultOffX + 80 + 320, DRAW_RESULT_OFF_Y + 156, CDraw.scale2(240)
                - (160), 270);
        CDraw.drawFrameLine(mDrawResultOffX + 80 + 320, DRAW_RESULT_OFF_Y + 325, CDraw.scale2(240)
                - 80 - 3 + mDrawResultOffX + 320, DRAW_RESULT_OFF_Y + 325);
    }

    /** リザルト画面描画 */
    private void draw_Result() {
        try {
            int x = 0, y = 0;
            // With IS_EQUAL_RATIO the translation is set absolutely and restored from the saved x
            // and y. Otherwise it is shifted by offsetX and shifted back.
            if (Main.IS_EQUAL_RATIO) {
                x = CDraw.getGameGraphic().getTranslateX();
                y = CDraw.getGameGraphic().getTranslateY();
                CDraw.getGameGraphic().setTranslate(x - 90, y - 10 - CDraw.offsetY);
            } else {
                CDraw.getGameGraphic().translate(-CDraw.offsetX, 0);
            }
            {
                draw_Result_WHVGA();
            }
            if (Main.IS_EQUAL_RATIO) {
                CDraw.getGameGraphic().setTranslate(x, y);
            } else {
                CDraw.getGameGraphic().translate(CDraw.offsetX, 0);
            }
        } catch (Exception e) {
            Log.e("MS4", ">>>>result>>>>" + e);
            e.printStackTrace();
        }
    }

	/**	コンティニュー画面描画 */
	private void draw_Continue() {
		CDraw.draw_BgFrame(CDraw.F_AYS);

		int x = 0, y = 0;
		if (Main.IS_EQUAL_RATIO) {
			x = CDraw.getGameGraphic().getTranslateX();
			y = CDraw.getGameGraphic().getTranslateY();
			CDraw.getGameGraphic().setTranslate(x + 90, y);
		}
		{
			CDraw.draw_TitleButtonBg(true,126);
		}
		//	コンティニューを続けますか？
		String titleString = getText(16);
		uFont.DrawString(CDraw.getGameGraphic(), titleString, DEVICE_WIDTH_CENT - 90, 185, 3);
		drawMenu_YesNo((fContinue == 1)?0:1);
		if (Main.IS_EQUAL_RATIO) {
			CDraw.getGameGraphic().setTranslate(x, y);
		}
	}

	int mCursorRank;
	int mCursorCurHighScore;

	void logic_Continue() {
		setSoft(1,0);
		GamePadController.padDraw.put_JoyStickState(false);
		// The touch menu is built once and cleared with change_TouchMenu(null) after a choice.
		if(touch_menu == null) change_TouchMenu(TOUCH_AREA_AYS);	
			hasSelected = false;
			{
				MFPlayerPool.pause();
					if (isLogic) {
						{
							final int index = getSelectedTouchMenu();
								if (index >= 0){
									boolean isChange = false;
									// Tapping the unselected item only moves the selection, since
									// 3 - fContinue swaps 1 and 2. Tapping the selected item
									// confirms it.
									if ((index == 0 && fContinue == 2) || (index == 1 && fContinue == 1)){
										isChange = true;
									}
									if (isChange){
										fContinue = 3 - fContinue;
									  CSound.play(9, 1);
									}
									else {hasSelected = true;}
								}
							}
						if (hasSelected)
						{
								CSound.play(10, 1);
								// fContinue is cleared before acting on the saved choice, so the
								// continue screen is not handled again.
								final int mLastContinue = fContinue;
								fContinue = 0;
								if (mLastContinue == 1)	/* YES: コンティニュー */
								{
									MFPlayerPool.soundResume();
									playerNo = 2;
									// Credit is decremented only while it is positive.
									if (MainCanvas.credit > 0 && MainCanvas.credit != -1)MainCanvas.credit--;
									MainCanvas.continueNo++;
									{
										if (MainCanvas.continueNo < 10)MainCanvas.score++;
									}
									if (MainCanvas.player == human)MainCanvas.human.revival();
									CSound.resume_Bgm();
									GamePadController.padDraw.put_JoyStickState(true);
							}
								else if (mLastContinue == 2)	/* NO: 次のシーンへ */
								{
									setNextScene(102);
									mFadeGameRun = 43;
								}
								change_TouchMenu(null);
						}
					}
			}
	}
	public void rankFlashNum() {
		//	ランクイン時、新記録を点滅
		if (mCursorCurHighScore < DEFAULT_SCORE.length
				&& mCursorCurHighScore >= 0) {
			final int top = mCursorRank +1 - (DEFAULT_SCORE.length + 1);
			final int bottom = mCursorRank + 5
					- (DEFAULT_SCORE.length - 1);

			if (mCursorCurHighScore <= top
					|| mCursorCurHighScore >= bottom) {
				// flash
				while (flashTick < 5) {
					mCursorRank++;
					flashTick++;

					if (mRankMoveInterval < 250)
						mRankMoveInterval += 50;

					final int rankTop = mCursorRank + 1
							- (DEFAULT_SCORE.length - 1);
					final int rankBottom = mCursorRank + 5
							- (DEFAULT_SCORE.length - 1);
				}
			}
			// mCursorCurHighScore is reset to -1, so this block runs once per new record and
			// flashLine keeps the row to flash.
			flashLine = mCursorCurHighScore;
			mCursorCurHighScore = -1;
		}
	}
	public void drawMenu_YesNo(int selectIndex) {
	for (int i = 0; i < ARRAY_YES_NO.length; i++) {
		final int txtId = ARRAY_YES_NO[i];
			CDraw.setColor(0xffffff);
			// The two buttons sit at y 265 and 313. State 2 draws the label one pixel lower.
			tempDrawY = 225 + 40 + i*48 ;
			final int state;
			if (i == selectIndex)
				state = mCntItemSel > 0 ? 2 : 1;
			else
				state = 0;
			CDraw.draw_ItemBgEffect(CDraw.getImage(14), state, DEVICE_WIDTH_CENT - 90, tempDrawY);
			uFont.DrawString(CDraw.getGameGraphic(), getText(txtId),
					(DEVICE_WIDTH_CENT + 1) - 90,
					tempDrawY - 1 +(state == 2 ? 1 : 0),
					3);
	}
    }
	private int tempDrawY;
	
	/**	インフォーム画面描画 */
	public void drawInfoPanel(int offX, int offY) {
		CDraw.drawImage(5, 0, offX, offY);
		CDraw.drawImageString(String.valueOf(score), 1, offX + 58, offY - 1, 8);
		CDraw.drawImageString(String.valueOf(playerNo), 0, offX + 33, offY + 16, 0);
		CDraw.drawImageString(stBulletNo, 0, offX + 90, offY + 8, 8);
		CDraw.drawFont(90 + bombType, offX + 91, offY + 2, 27, 6);
		CDraw.drawImageString(String.valueOf(bombNo[bombType]), 0, offX + 112, offY + 8, 8);
		//	スラッグの耐久ゲージ
		if (player == slug) {
			// The slug gauge turns red when hp is below 2 and blinks, red on 2 of every 4 count
			// values.
			CDraw.setColor((slug.hp < 2 && (slug.count & 3) >= 2) ? 0xff0000 : 0xff8000);
			CDraw.fillRect(offX + 2, offY + 10, CMath.gauge(48, slug.hp, 3), 4);
		}
	}
}
