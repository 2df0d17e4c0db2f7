package c;

import Text.Text_2;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.ui.MFButton;

import component.GamePadController;

import org.caldetix.Main;

public class MainCanvas implements MFGameState, Text_2, Def {
	
	public static final int	DEVICE_WIDTH = Main.DEF_SCREEN_WIDTH;
	public static final int	DEVICE_HEIGHT = Main.DEF_SCREEN_HEIGHT;
	
	public static final int	DEVICE_WIDTH_CENT = DEVICE_WIDTH >> 1;
	public static final int	DEVICE_HEIGHT_CENT = DEVICE_HEIGHT >> 1;
	
	private static int			fFade;
	private static int			overType;
	private static int			overState;
	private static int			overStep;
	public static CObject		activeTask;
	public static CObject		player;
	public static boolean		isLogic = false;
	public static CPlayer		human;
	public static CSlug		slug;
	public static CEffect		inout;
	public static CEnemy		boss;
	
	public static boolean		fBossAlive;
	public static int			count;
	public static int			step;
	public static int			mTankCnt;
	
	public static int			fRendering;
	public static int			renderingStep;
	
	private static int			drawResult;
	
	private static int			secretMission;
	
	private int					cursor;
	private int					drawNo;
	private int					drawY;
	private int					initState;
	private boolean				keySelect;
	private int					page;
	private String[][]			strRule;
	private final String[]		ST_KEYTYPE;
	private final String[][]	ST_HELP;
	private final String[]		ST_SELECT;
	private final String[]		ST_TITLE;
	
	boolean						isPeaceAlphaChange;
	int							mPeaceAlphaValue;
	
	public void drawPeace()
	{
		if(renderingStep == 255 && (fRendering == 2 || fRendering == 1))
		{
			MFGraphics g = CDraw.getGameGraphic();
			g.getTranslateX();
			int ty = g.getTranslateY();
			ty = CDraw.deScale(ty);
			isPeaceAlphaChange = count < 25 || count > 72;
			
			MFImage imgPeace = CDraw.getImage(24);
			if (isPeaceAlphaChange)
			{
				if (count < 25)
				{
					// Alpha fades in over counts 0..24. At count 12 it is 12 * 255 / 25 = 122.
					mPeaceAlphaValue = count * 0xFF / 25;
				}
				else
				{
					// Alpha fades out after count 72. At count 85 it is 255 - 13 * 255 / 25 = 123.
					// PeaceForver resets at 96, where it is 11, so the value never goes negative.
					mPeaceAlphaValue = 0xFF - (count - 72) * 0xFF / 25;
				}
				imgPeace.setAlpha(mPeaceAlphaValue);
			}
			
			// y is worked out in unscaled units with the translation ty taken off, so the effect
			// keeps its place on the screen.
			draw_PeaceForEver_Effect(g, CDraw.scale2(120), 
					CDraw.scale2(CDraw.deScale(DEVICE_HEIGHT_CENT - 20) - ty));
		}
	}
	
	public void PeaceForver()
	{		
		// The 96-frame limit matches the end of the fade-out used in drawPeace.
		if (count >= 96)
		{
			count = 0; fRendering = 0;
			isMissionAllPass = true;
			
			setNextScene(103);
		}
	}
	
	int peaceRadius, peaceWaveHeight, peaceAngle;
	private void draw_PeaceForEver_Effect(MFGraphics g, int centx, int centy)
	{
		final int anchor = 6;
		MFImage img = CDraw.getImage(24);
		final int width = img.getWidth();
		final int height = img.getHeight();
		// peaceWaveHeight is a percentage of peaceRadius. For example, radius 40 at 50 gives 20.
		int WAVE_HEIGHT = peaceRadius * peaceWaveHeight / 100;
		
		int peaceAngle = this.peaceAngle;
		isPeaceAlphaChange = false;
		isPeaceAlphaChange = count < 25 || count > 72;
		
		g.getAlpha();

		// the wave flattens out once the angle has gone round
		if (this.peaceAngle >= 1022)
		{
			// For count 83, value is 32 * 24 / 32 = 24. Before count 51, value is negative and
			// makes the wave taller.
			int value = (count - 51) * (32 - 8) / 32;
			WAVE_HEIGHT -= value;
			if (WAVE_HEIGHT < 0)
			{
				WAVE_HEIGHT = 0;
			}
		}
		
		if (isPeaceAlphaChange)
		{
			if (count < 25)
			{
				mPeaceAlphaValue = count * 0xFF / 25;
			}
			else
			{
				mPeaceAlphaValue = 0xFF - (count - 72) * 0xFF / 25;
			}
			img.setAlpha(mPeaceAlphaValue);
		}
		
		// draw the image one pixel column at a time, shifted along a sine wave
		for (int z = 0; z < width; z++)
		{
			int drawX = centx - width / 2 + z, drawY = centy;

			// RADIUS equals peaceRadius for the first four columns, since (z >> 2) is 0 there, so
			// peaceRadius must be nonzero or the division below fails.
			final int RADIUS = peaceRadius + (z >> 2) % width;
			// Angles use 1024 steps per turn, and columns farther right lag by z * 256 / RADIUS
			// steps. With RADIUS 64, column 32 is 128 steps ahead, an eighth of a turn.
			int startAngle = this.peaceAngle + (z * 256 / RADIUS);
			startAngle %= 1024;
			// The offset is sin * WAVE_HEIGHT / 1024, so it stays within plus or minus WAVE_HEIGHT
			// as long as the sine values stay within 1024.
			int offy = (CMath.sin(startAngle) * WAVE_HEIGHT) >> 10;

			drawY += offy;
			g.drawRegion(img, z, 0,
					1, height, 0, drawX, drawY, anchor);
			g.setColor(0xFF0000);
		}

		// peaceAngle is never wrapped here, so once it reaches 1022 the flattening branch runs on
		// every later frame.
		this.peaceAngle += 20;
	}
	
	public void procOver()
	{
		overStep++;
		switch(overState)
		{
		case 0:
			if(overStep >= 8)
			{
				if(++count >= 4)
				{
					drawNo++;
					count = 0;

					// Every 4 counts after the first 8 steps, one more title character is shown.
					// count is 0 when state 1 begins, because the last reveal resets it.
					if(drawNo >= ST_TITLE[overType].length())
					{
						overState++;
						overStep = 0;
					}
					
				}
			}
			break;
			
		case 1:
			if(++count >= 36)
			{
				overState++;
				// State 2 starts at step 16, so the sounds at 48, 80 and 96 and the exit at 128
				// are counted from there.
				overStep = 16;
			}
			break;
		
		case 2:
			if(overStep == 48 || overStep == 80 || overStep == 96)
			{
				CSound.play(10, 1);
			}
			if(overStep >= 128)
			{
				overState++;
			}
			break;
			
		case 3:
			if(MainCanvas.isFullScreenBtnPress())
			{
				changeScene(104);
				menuDraw.page(2, menuDraw.panel_GameRank);
			}
			break;
		}
	}
	
	public void procRanking()
	{
		overStep++;
		
		if(count < 48)
		{
			count++;
		}
		else
		{
			if(CInput.keyFirst(2112))
			{
				CSound.play(10, 1);
				// Pushing overStep to 256 leaves the scene in the same call. Keys are ignored for
				// the first 48 frames.
				overStep = 256;
			}
			
			if(overStep >= 256)
			{
				setNextScene(1);
			}
		}
		
	}
	
	public void procAuth()
	{
		switch(initState)
		{
		case 5:
			initState = 7;
			break;
			
		case 7:
			loadSystem();
			
			if(tick_flag)
			{
				initState = 10;
			}
			break;
			
		case 8:
			initState++;
			break;
			
		case 9:
			initState = 10;

			break;
			
		case 10:
			setNextScene(13);
			break;
		}
	}
	
	public static void procBossArea()
	{
		if (fBossAlive && step == 0)
		{
			count++;
			if (count == 8 && CMap.mission == 4 && CMap.area == 2)
			{
				player.changePriority(256);
			}
			if (count == 16)
			{
				CInput.clearAutoKey();
				if (CMap.mission != 4)
				{
					CMap.fCountLeftTime = true;
					player.attribute |= 2;
				}
				else
				{
					startRendering(1);
				}
				step = 1;
			}
		}
		
		// boss defeated: run the ending sequence step by step
		if (!fBossAlive)
		{
			// Every step change zeroes count, so count measures frames spent in the current step.
			count++;
			if (step == 0)
			{
				CMap.fCountLeftTime = false;
				if (player == slug)
				{
					slug.escape();
					CSound.stop(23);
				}
				else
				{
					inout.fExist = -1;
					human.fHitCheck = 1;
					step = 1;
					count = 0;
				}
			}
			
			if (step == 1 && count == 64)
			{
				if (slug.fExist > 0)
				{
					CSound.stop(23);
					drawResult |= 4;
				}
				step = 2;
				count = 0;
			}
			
			// The steps are checked in order within one call. Moving from step 2 to step 3 runs
			// step 3 in the same frame, but moving from step 4 back to step 3 waits until the next
			// call.
			if (step == 2 && (human.attribute & 2) != 0 && (human.hitMapResult & 1) != 0)
			{
				if (CMap.mission == 4 && secretMission == -1)
				{
					step = 4;
				}
				else
				{
					step = 3;
				}
				count = 0;
			}
			
			if (step == 3)
			{
				human.attribute &= ~2;
				if (human.state != 2)
				{
					human.state = 0;
				}
				human.setPartsState(2, human.state + 1);
				human.setPartsState(3, human.state + 28);
				// Mission 4 skips the explosion of step 5.
				step = CMap.mission != 4 ? 5 : 6;
				count = 0;
			}
			
			if (step == 4 && human.moveTo(172032))
			{
				step = 3;
				count = 0;
			}
			
			if (step == 5)
			{
				if (count == 16)
				{
					// The low 10 bits of the boss coordinates are dropped before the explosion
					// position is passed on.
					startExplosion(10, boss.x >> 10, boss.y >> 10);
				}
				if (count > 16)
				{
					step = 6;
					count = 0;
				}
			}
			
			if (step == 6 && count == 16)
			{
				// activeTask is the head of a circular list and is itself skipped.
				for (CObject task = activeTask.next; task != activeTask; task = task.next)
				{
					task.fHitCheck = 1;
				}
				step = CMap.mission != 4 ? 8 : 7;
				count = 0;
				boss.count = 0;
			}
			
			// This waits until attribute bit 2 is clear and hitMapResult bit 1 is set.
			if (step == 8 && (human.attribute & 2) == 0 && (human.hitMapResult & 1) != 0)
			{
				fFade = 1;
				human.setWinPose();
				step = 9;
				count = 0;
			}
		}
	}
	
	public void drawAuth()
	{
		switch(initState)
		{
		case 8:
		case 9:
		case 10:
			if(!render_flag)
			{
			}
			break;
		}
	}
	
	static final byte[]		PARA_ARRAY;
	boolean					render_flag, tick_flag;
	private static int		move_interval;
	private static int		Camera_max;
	private static int		Camera_min;
	private static int		tempPlayerY;
	private static int		cameraY_org;

	private static MFImage	imgTitleBack;

	public static MenuDraw	menuDraw	= null;

	// ==============================================================================================
	private static MFButton[]	touch_menu;

	public static MFButton	btn_Debug_TO_STAGEDEF;
	public static MFButton	btn_DebugQuitStage;

	public static boolean	isMissionPass		= false;
	public static boolean	isMissionAllPass	= false;

	public static byte		menu_f;

	public static final int	UI_BG_IMAGEID;		// <0, 不畫背景



	public void draw_Title()
	{
		menuDraw.render_CurPanel();
		paint_LowEnd_UpDownLogo();
	}

	private void draw_PMenu()
	{
		menuDraw.render_CurPanel();
		if (menu_f != 4)
		{
			if (menu_f == 3)
			{
				paint_LowEnd_UpDownLogo();
			}
			else if (menu_f == 2)
			{
				paint_LowEnd_UpDownLogo();
			}
			else if (menu_f == 1)
			{
				paint_LowEnd_UpDownLogo();
			}
		}
	}

	// ==============================================================================================
	private MFButton[]	btnParaset;

	void init_ParaSetTouchButton(int firstYCent, int width, int yGap)
	{
		// The buttons are built only once. Later calls return until free_ParaSetTouchButton clears
		// the array.
		if (btnParaset == null)
		{
			btnParaset = new MFButton[PARA_ARRAY.length];
		}
		else
		{
			return;
		}

		for (int z = 0; z < btnParaset.length; z++)
		{
			firstYCent += yGap;
			// Each button is yGap tall and centred one gap further down. With firstYCent 40 and
			// yGap 20, the first button spans y 50..70.
			btnParaset[z] = new MFButton(0, firstYCent - yGap / 2, width, yGap);
			MFDevice.addComponent(btnParaset[z]);
		}
	}

	int				curPara;
	public boolean	hasSelected;

	void draw_DEBUG_ParaSet()
	{
		hasSelected = false;

		if (btnParaset != null)
		{
			for (int z = 0; z < btnParaset.length; z++)
			{
				if (btnParaset[z].isRelease())
				{
					// Tapping the row that is already current selects it. Tapping another row only
					// moves the cursor there.
					if (z == curPara)
					{
						hasSelected = true;
					}
					curPara = z;
					break;
				}
			}
		}

		if (GamePadController.padDraw.btnGPause.isRelease())
		{
			set_Menu((byte) 1);
			free_ParaSetTouchButton();
		}
	}

	void free_ParaSetTouchButton()
	{
		if (btnParaset != null)
		{
			for (int z = 0; z < btnParaset.length; z++)
			{
				// Buttons are removed from the device before the array is dropped, so a later init
				// can add fresh ones.
				MFDevice.removeComponent(btnParaset[z]);
				btnParaset[z] = null;
			}
			btnParaset = null;
		}
	}

	void logic_GameMenu()
	{
		if (menu_f == 1)
		{
			logic_PauseMain();
		}
		else if (menu_f == 4)
		{
			logic_PauseAysBack();
		}
		else if (menu_f == 2)
		{
			logic_Setting(true);
		}
		else if (menu_f == 3)
		{
			logic_HelpList(true);
		}
		else if (menu_f == 7)
		{
			logic_HelpIntro(true);
		}
	}

	int	mCursorPAYSBack;

	void logic_PauseAysBack()
	{
		hasSelected = false;
		if (isLogic)
		{
			boolean isCancel = false;
			int index = getSelectedTouchMenu();
			if (index >= 0)
			{
				if (mCursorPAYSBack != index)
				{
					mCursorPAYSBack = index;
				}

				mCursorPAYSBack = index;
			}

			if (isPressUp() || isPressDown())
			{
				// There are only two entries, so up and down both toggle between them.
				mCursorPAYSBack = (mCursorPAYSBack == 0) ? 1 : 0;
			}
			else
			{
				if (isSoftRight())
				{
					isCancel = true;
					startSoftEffect(false, true);
				}
				else if (isSoftLeft())
				{
					hasSelected = true;
				}
			}

			if (hasSelected)
			{
				CSound.play(10, 1);
				goBackToTitle();
			}
			else if (isCancel)
			{
				CSound.play(11, 1);
				set_Menu((byte) 1);
				menuDraw.page(4, menuDraw.panel_GamePause);
			}
		}
	}

	final static int getSelectedTouchMenu()
	{
		if (touch_menu != null)
		{
			for (int i = 0; i < touch_menu.length; i++)
			{
				if (touch_menu[i].isRelease())
				{
					return i;
				}
			}
		}
		// -1 means no button was released or there is no touch menu. The lowest index wins.
		return -1;
	}

	public final byte[]	PMAIN_ITEMS;

	int				mCursorPMain;

	private void logic_PauseMain()
	{
		int ITEMS = PMAIN_ITEMS.length;

		hasSelected = false;
		menuDraw.update_PanelItem(mCursorPMain);

		if (isLogic)
		{
			boolean isResumeGame = false;

			if (isPressUp())
			{
				// Adding ITEMS before subtracting keeps the modulo from going negative. For
				// example, with 4 items, 0 wraps to 3.
				mCursorPMain = (mCursorPMain + ITEMS - 1) % ITEMS;
				CSound.play(9, 1);
				menuDraw.start_PanelItemMove(2);
			}
			else if (isPressDown())
			{
				mCursorPMain = (mCursorPMain + 1) % ITEMS;
				CSound.play(9, 1);
				menuDraw.start_PanelItemMove(1);
			}
			else if (isSoftLeft() || isPressEnter())
			{
				hasSelected = true;
			}
			else if (isSoftRight())
			{
				CSound.play(11, 1);
				isResumeGame = true;
				
				startSoftEffect(false, true);
			}
			else if (isToDebugParaSet())
			{
				set_Menu((byte) 5);
				this.curPara = 0;
			}

			if (hasSelected)
			{
				CSound.play(10, 1);

				enableItemSelEffect();
				
				startSoftEffect(true, false);
				
				menuDraw.start_PanelItemMove(3);

    			// Item codes 1, 2 and 3 open menu_f 2, 3 and 4. logic_GameMenu sends those to
    			// settings, the help list and the back-to-title prompt.
    			if (PMAIN_ITEMS[mCursorPMain] == 0)
				{
					isResumeGame = true;
				}
				else if (PMAIN_ITEMS[mCursorPMain] == 1)
				{
					set_Menu((byte) 2);
				}
				else if (PMAIN_ITEMS[mCursorPMain] == 2)
				{
					set_Menu((byte) 3);
				}
				else if (PMAIN_ITEMS[mCursorPMain] == 3)
				{
					set_Menu((byte) 4);
				}
			}
			
			if (isResumeGame)
			{
				post_GamePause_To_Run();
			}
		}
	}

	void post_GamePause_To_Run()
	{
		set_Menu((byte) 0);
		// isMissionPass is checked first and wins when both flags are set.
		if (isMissionPass)
		{
			start_fade(2, 40);
		}
		else if (isMissionAllPass)
		{
			start_fade(2, 46);
		}
	}

	public final boolean isToDebugParaSet()
	{
		return false;
	}

	public static void init_DebugTouchComponent()
	{
		btn_Debug_TO_STAGEDEF = new MFButton(0, (DEVICE_HEIGHT - 174), 78, 58);
		MFDevice.addComponent(btn_Debug_TO_STAGEDEF);
		btn_DebugQuitStage = new MFButton((DEVICE_WIDTH - 78), 0, 78, 58);
		MFDevice.addComponent(btn_DebugQuitStage);
	}
	
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	private final int[] OFFSET_DIR_OFFSET;
	private int mDirArrowCnt;
	
	private void paint_LowEnd_UpDownLogo()
	{
		if (Main.IS_EQUAL_RATIO)
		{
			if (menuDraw.isPanelItemChanging()) return;

			MFGraphics g = CDraw.getUIGraphic();
			
			mDirArrowCnt++;
			// The bobbing counter cycles through the offset table and stops while a panel item is
			// changing.
			if (mDirArrowCnt >= OFFSET_DIR_OFFSET.length * 1)
			{
				mDirArrowCnt = 0;
			}
			
			if (!menuDraw.isPanelItemChanging())
			{
				offTemp = OFFSET_DIR_OFFSET[mDirArrowCnt];
			}
			
			MFImage temp = Resource.getImageByID(26);
			g.drawImage(temp, MFDevice.getScreenWidth() >> 1, 15 - offTemp, 1 | 0x10);
			// The lower arrow uses transform 3 and moves against offTemp, so the two arrows bob in
			// opposite directions.
			g.drawRegion(temp, 0, 0, temp.getWidth(), temp.getHeight(), 3, MFDevice.getScreenWidth() >> 1, 271 + offTemp, 1 | 0x10);
		}
	}
	private int offTemp;
	public static void drawImageNewLayout(MFGraphics g, final int imgID, final boolean boPress,
			final int dx, final int dy, final int anchor)
	{
		final MFImage img = Resource.getImageByID(imgID);
		final int w = img.getWidth();
		final int h = img.getHeight();
		
		
		 if(imgID == 63 || imgID == 71
				 || imgID == 73 || imgID == 74
				 || imgID == 76 || 77 == imgID)
		 {
			 g.drawImage(img, dx, dy, anchor);
		 }
		else
		{
			if(imgID == 69 || imgID == 68 || imgID == 65 || imgID == 67
					|| imgID == 66 || imgID == 78 || imgID == 79)
			{
				final int imgID1 = boPress ? 1 : 0;
				// The top half of these images is the normal state and the bottom half is the
				// pressed state.
				g.drawRegion(img, 0, imgID1 * h / 2, w, h / 2, 0, dx, dy, anchor);
			}
			else if(imgID == 70)
			{
				int w2 = 18;
				g.drawRegion(img, 34, 0, 17, 26, 0, dx + (boPress ? 0 : 36), dy, anchor);
				final int w3 = img.getHeight() >> 1;
				final int imgID1 = boPress ? 1 : 0;
				g.drawRegion(img, 0, imgID1 * 18, 34, 18, 0, dx + w2 + 2 + (boPress? 0 : -18), dy + 2, anchor);
				
			}
			else if(imgID == 72)
			{
				// frame 1..6 of the tank strip
				int w2;
				
				if(mTankCnt > 0)
				{
					// The tank strip has 6 frames. When riding, frames count down, so mTankCnt 2
					// gives frame 5, drawn from x = 4 * w3. Any result outside 1..6 draws nothing.
					w2 = isTankRiding() ? 7 - mTankCnt : mTankCnt + 1;
				}
				else
				{
					w2 = isTankRiding() ? 6 : 1; 
				}
				if(w2 < 1 || w2 > 6) return;
				
				int w3 = img.getWidth() / 6;
				int h3 = img.getHeight();
				w2--;
				
				g.drawRegion(img, w3 * w2, 0, w3, h3, 0, dx, dy, anchor);

			}
		}
	}

	public void draw_NewUIBg(MFGraphics g)
	{
		if (UI_BG_IMAGEID >= 0)
		{
			g.drawImage(Resource.getImageByID(UI_BG_IMAGEID), DEVICE_WIDTH_CENT, DEVICE_HEIGHT_CENT,
					1 | 2);
		}
	}
	public void drawConfig() {
		CDraw.drawBackImage();
		CDraw.Gr_drawImage(imgTitleBack, 0, 0);
		CDraw.drawImageString("KEY CONFIG", 2, 120, 16, 16);
		CDraw.drawFrame(24, 36, 192, 156);
		CDraw.setColor(0xffffff);
		CDraw.setFont(8);
		for (int i = ST_KEYTYPE.length - 1; i >= 0; i--) {
			int drawY = (CDraw.getFontHeight() + 4) * i + 46;
			CDraw.setColor(i != cursor ? 0xffffff : 0xffff00);
			CDraw.drawString(ST_KEYTYPE[i], 48, drawY, 0);
			if (i == cursor)
				CDraw.drawString(">", 32, drawY, 0);
			// Only the first 7 entries show a bound key.
			if (i < 7)
				CDraw.drawString(
						"< "
								+ CInput.getKeyName(CInput.getActionKey(i))
								+ " >", 180, drawY, 16);
		}
		if (keySelect)
			CDraw.drawMessage(ST_SELECT);
		CDraw.setColor(0xffffff);
		for (int i = ST_HELP[cursor].length - 1; i >= 0; i--)
			CDraw.drawString(ST_HELP[cursor][i], 24,
					(CDraw.getFontHeight() + 2) * i + 196, 0);
	}
	public void drawRule() {
		CDraw.drawBackImage();
		CDraw.Gr_drawImage(imgTitleBack, 0, 0);
		CDraw.drawImageString("PLAY RULE", 2, 120, 16, 16);
		CDraw.drawImageString((page > 0 ? "b " : "  ") + "PAGE  " + (page + 1)
				+ " ^ " + 4 + (page < 3 ? " c" : "  "), 2, 120,
				224, 18);
		CDraw.setColor(0xffffff);
		CDraw.setFont(8);
		// Up to 9 lines are shown, starting at cursor. The arrows appear when more lines lie above
		// or below.
		for (int i = cursor; i < cursor + 9 && i < strRule[page].length; i++)
			CDraw.drawString(strRule[page][i], 12, (i - cursor)
					* (CDraw.getFontHeight() + 2) + 56, 0);
		if (cursor > 0)
			CDraw.drawString("\u25b2", 232, 40, 8);
		if (cursor < strRule[page].length - 9)
			CDraw.drawString("\u25bc", 232, 192, 8);
	}

	private void scrollingSceneTo(int direction, int tarHeight)
	{
		if (!isScrolling)
		{
			// Speed starts at 16 on a new scroll and drops by 1 per call down to 4. The target can
			// be overshot by one step.
			move_speed_temp = 16;
		}
		
		if (direction == 0)
		{
			isScrolling = true;

			if (move_interval <= tarHeight)
			{
				move_interval +=  move_speed_temp;
			}
		}
		if (direction == 1)
		{
			isScrolling = true;

			if (move_interval >= -tarHeight)
			{
				move_interval -= move_speed_temp;
			}
		}
		
		if (move_speed_temp > 4) move_speed_temp--;
	}

	private static void resetCamera(int originY, int maxline, int minline, int type)
	{
		cameraY_org = originY;
		tempPlayerY = originY;
		Camera_max = maxline;
		Camera_min = minline;
		move_interval = 0;
		
		// Type 1 starts at the max line, type 2 at the min line, and any other type at 0.
		if(type != 0)
			switch (type)
			{
			case 1:
				move_interval = Camera_max;
				break;
				
			case 2:
				move_interval = Camera_min;
				break;
			}
	}
	
	private void focusOnPlayer(int playerY)
	{
		// Inside the band, the offset follows origin - playerY. Beyond either edge, the stored
		// limit is used instead.
		if (playerY < (cameraY_org - Camera_max))
		{
			move_interval = Camera_max;
		}
		else if(playerY > (cameraY_org + Camera_min))
		{
			move_interval = Camera_min;
		}
		else
		{
			move_interval = cameraY_org - playerY;
		}
		
		tempPlayerY = playerY;
	}
	
	private int move_speed_temp;
	public int drawX;
	
	private boolean isScrolling;
	
}
