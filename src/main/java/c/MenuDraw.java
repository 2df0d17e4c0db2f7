/*
 * Drives the menu screens. It builds a fixed set of MSMenu panels with their start offsets, keeps
 * one as the current panel and slides to another when page is called. It also draws the scrolling
 * About and Help text and the paged control-instructions screen. A page turn starts with page,
 * which stores the direction in the static mPageMoveDir and the target in panelNext; each frame
 * doPageing runs logic and paint on both panels until the next one reports its paging ended, and
 * then it becomes panelNow and mPageMoveDir returns to 0. The static fields mPageMoveDir,
 * yRollDist and mCntMessText are shared by the instance methods and the static drawing helpers, so
 * a page turn also resets the text scroll and stops gesture scrolling.
 */
package c;

import Text.Text_2;

import android.util.Log;

import animation.Animation;
import animation.AnimationData;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGamePad;
import com.calvotor.mobile.framework.device.MFGraphics;
import static com.calvotor.mobile.framework.device.MFGraphics.*;
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.device.MFSound;
import com.calvotor.mobile.framework.ui.MFButton;
import com.calvotor.mobile.framework.ui.MFSlideSensor;

import component.DefGesture;
import component.GamePadController;
import component.Switcher;

import config.c.Phone;

import org.caldetix.Main;

public class MenuDraw implements Def
{
	/**
	 * Ten animations built from one AnimationData loaded from /aUI/aui.dat in init_NewUIResource;
	 * indexes 1 to 7 get an object or action set there, and deallocAllAnimation closes and nulls
	 * them.
	 */
	public static Animation[] aniUI;
	/**
	 * Swipe detector for the looping text; DrawPageLoop adds it to MFDevice only while no page
	 * turn runs and adds its distance to yRollDist.
	 */
	public static DefGesture gesture;
	/**
	 * Frames since the last page turn: render_CurPanel increments it, page resets it, and
	 * DrawPageLoop starts auto-scrolling only once it reaches TIME_MESS_TEXT.
	 */
	public static int mCntMessText;

	/**
	 * Zero means at rest; isPanelMoving and isPanelSteady test it, and doPageing clears it when
	 * the turn ends.
	 */
	public static int mPageMoveDir; // 是否正在换页，direction为方向
	/**
	 * Added to the text's start Y in DrawPageLoop; page resets it to 0 and DrawPageLoop wraps it
	 * by whole text periods.
	 */
	public static int yRollDist = 0;
	/**
	 * Text window bounds and line count, recomputed on each call of Draw_AboutContent and of the
	 * text branch of Draw_IntroContent.
	 */
	public static int txtTop = 0;
	public static int txtBottom = 0;
	public static int maxLine = 0;

	public static boolean isPanelMoving()
	{
		return mPageMoveDir != 0;
	}

	/**
	 * False when there is no current panel; otherwise the current panel decides.
	 */
	public boolean isPanelItemChanging()
	{
		return panelNow != null && panelNow.isItemChanging();
	}

	/**
	 * Advances one frame of a page turn; call only after page has set panelNext, since both panels
	 * are used at the start without a null check. When panelNext reports the slide has ended, both
	 * panels are shifted and painted once more, re-enabled for soft-key touch, the old panel's
	 * resources are freed and panelNext is promoted. Returns whether the turn ended this frame.
	 */
	public boolean doPageing(MFGraphics g)
	{
		this.panelNow.logic();
		this.panelNext.logic();

		boolean isPaged = this.panelNext.isPagedEnd();

		if (isPaged)
		{
			int dx = this.panelNext.getDeltaX();
			int dy = this.panelNext.getDeltaY();

			if (panelNow != null)
			{
				// Both panels are shifted by the same delta taken from panelNext, so they stay the
				// same distance apart.
				this.panelNow.resetOffsetXY(dx, dy);
			} else
			{
				Log.e("MS4", ">>>>>>>>panelNow = null");
			}
			this.panelNext.resetOffsetXY(dx, dy);

			this.panelNow.paint(g); // 重新把页面纳入0,0
			this.panelNext.paint(g);

			this.panelNext.enableSoftTouch();
			this.panelNow.enableSoftTouch();

			// Runs before the swap, while panelNow still refers to the panel that is leaving.
			free_Memory(this.panelNow);

			this.panelNow = this.panelNext;
			mPageMoveDir = 0; // 不需要换页了
		} else
		{
			this.panelNow.paint(g);
			this.panelNext.paint(g);
		}

		return isPaged;
	}

	/**
	 * Only the Intro and character-select panels hold extra resources here; any other panel is
	 * left as is.
	 */
	void free_Memory(MSMenu lastPanel)
	{
		if (lastPanel == panel_Intro)
		{
			maincanvas.release_HelpTouchComponent();
		} else if (lastPanel == panel_Chara)
		{
			Resource.deleteImageArray(Resource.IMAGE_CHARA_SEL);
		}
	}

	/**
	 * Forwards to the current panel; ignored when there is none.
	 */
	public void start_PanelItemMove(int direction)
	{
		if (panelNow != null)
		{
			panelNow.setPanelAction(direction);
		}
	}

	/**
	 * Forwards the key value to the current panel; ignored when there is none.
	 */
	public void update_PanelItem(int keyValue)
	{
		if (panelNow != null)
		{
			panelNow.updateSelItem(keyValue);
		}
	}

	/**
	 * Draws one frame of the resting menu: background first so the panel paints over it, then the
	 * panel's logic and paint. The frame counter that delays text auto-scroll grows here even if
	 * no panel is set.
	 */
	public void render_CurPanel()
	{
		maincanvas.draw_NewUIBg(CDraw.getUIGraphic());
		if (panelNow != null)
		{
			panelNow.logic();
			panelNow.paint(CDraw.getUIGraphic());

		} else
		{
			Log.e("MS4", "panelNow is null!!!!!!!!!!!!!!!!!!!!!");
		}

		mCntMessText++;
	}

	/**
	 * Only records the turn; the slide itself runs in later doPageing calls. Clearing the frame
	 * counter and the scroll offset makes the next panel's text start unscrolled and wait
	 * TIME_MESS_TEXT frames before it moves.
	 */
	public void page(int direction, MSMenu nextPage)
	{
		mPageMoveDir = direction;
		panelNext = nextPage; // 下一页的成员

		mCntMessText = 0;
		yRollDist = 0;
	}

	public void setCurrentPanel(MSMenu panelSet)
	{
		this.panelNow = panelSet;
	}

	public MainCanvas maincanvas;
	private Main midRef;

	/**
	 * Reads midRef from the canvas and then builds all UI resources and panels, so the canvas must
	 * be ready before this runs.
	 */
	public MenuDraw(MainCanvas maincanvas)
	{
		this.maincanvas = maincanvas;
		midRef = maincanvas.midRef;

		init_NewUIResource();
	}

	/**
	 * Each component created here is added to MFDevice so it receives touch input; initPanel runs
	 * partway through, after the soft-key and entry buttons and before the character, switcher and
	 * paging controls.
	 */
	public void init_NewUIResource()
	{
		// Equal-ratio screens get two low-end arrow buttons; other screens get a single slide
		// sensor instead, so only one of these sets of fields is non-null.
		if (Main.IS_EQUAL_RATIO)
		{
			btnUpLowEnd = new MFButton(POS_LOWEND_UP[0], POS_LOWEND_UP[1],
					POS_LOWEND_UP[2], POS_LOWEND_UP[3]);
			MFDevice.addComponent(btnUpLowEnd);

			btnDownLowEnd = new MFButton(POS_LOWEND_DOWN[0],
					POS_LOWEND_DOWN[1], POS_LOWEND_DOWN[2], POS_LOWEND_DOWN[3]);
			MFDevice.addComponent(btnDownLowEnd);
		} else
		{
			btnDown = new MFSlideSensor(Def.POS_MAIN_UPDOWN[0][0],
					Def.POS_MAIN_UPDOWN[0][1], Def.POS_MAIN_UPDOWN[0][2],
					Def.POS_MAIN_UPDOWN[0][3], Def.POS_MAIN_UPDOWN[0][4]);
			MFDevice.addComponent(btnDown);
		}

		Resource.initImageByID(Resource.ID_ONOFF);
		Resource.initImageByID(Resource.ID_SETTING_TEXT);

		Resource.initImageByID(UI_BG_IMAGEID);

		if (Main.IS_EQUAL_RATIO)
		{
			Resource.initImageByID(Resource.ID_LOWEND_DIRECTION);
		}

		AnimationData swtData;
		aniUI = new Animation[10];

		swtData = new AnimationData();
		swtData.load("/aUI/aui.dat", null, null);

		// 低端屏下用1x1空图替换不显示的图片
		MFImage transImage = MFImage.createImage(1, 1);
		// Frames 7, 8, 33 and 34 are blanked on equal-ratio screens, four more when HTC_GSIX_TAG
		// is also set; every blanked frame shares the one 1x1 image.
		if (Main.IS_EQUAL_RATIO)
		{
			swtData.setMFImage(7, transImage);
			swtData.setMFImage(8, transImage);
			swtData.setMFImage(34, transImage);
			swtData.setMFImage(33, transImage);

			if (Main.HTC_GSIX_TAG)
			{
				swtData.setMFImage(27, transImage);
				swtData.setMFImage(31, transImage);

				swtData.setMFImage(26, transImage);
				swtData.setMFImage(23, transImage);
			}
		}

		System.gc();

		// The animations are built after the replacements above, all from the same data.
		for (int i = 0; i < aniUI.length; i++)
		{
			aniUI[i] = new Animation(swtData);
		}

		aniUI[1].setObject(1);
		aniUI[2].setObject(2);

		aniUI[3].setObject(3);
		aniUI[4].setObject(4);

		aniUI[5].setObject(5);
		aniUI[5].setAction(1);

		aniUI[6].setObject(6);

		// Same object as aniUI[5] but with action 0 instead of 1.
		aniUI[7].setObject(5);
		aniUI[7].setAction(0);

		btnSoftLeft = new MFButton(SK_TOUCH_POS[0][0], SK_TOUCH_POS[0][1],
				SK_TOUCH_POS[0][2], SK_TOUCH_POS[0][3]);

		btnSoftRight = new MFButton(SK_TOUCH_POS[1][0], SK_TOUCH_POS[1][1],
				SK_TOUCH_POS[1][2], SK_TOUCH_POS[1][3]);

		MFDevice.addComponent(btnSoftLeft);
		MFDevice.addComponent(btnSoftRight);

		btnEntry = new MFButton(BUTTON_A_POS[0], BUTTON_A_POS[1],
				BUTTON_A_POS[2], BUTTON_A_POS[3]);
		MFDevice.addComponent(btnEntry);

		// 创建各页面
		initPanel();

		btnChara0 = new MFButton(CHARA_POS[0][0], CHARA_POS[0][1],
				CHARA_POS[0][2], CHARA_POS[0][3]);

		btnChara1 = new MFButton(CHARA_POS[1][0], CHARA_POS[1][1],
				CHARA_POS[1][2], CHARA_POS[1][3]);

		MFDevice.addComponent(btnChara0);
		MFDevice.addComponent(btnChara1);

		btnCharaLogo = new MFButton(POS_CHARA_LOGO[0], POS_CHARA_LOGO[1],
				POS_CHARA_LOGO[2], POS_CHARA_LOGO[3]);

		MFDevice.addComponent(btnCharaLogo);

		// Matched by index in init_SwitcherState: 0 music, 1 sound effects, 2 vibration, 3
		// on-screen joystick.
		swt = new Switcher[4];
		for (int i = 0; i < swt.length; i++)
		{
			swt[i] = new Switcher(Def.RECT_SWITCHER, MSMenu.SEN_W, MSMenu.SEN_H);
			MFDevice.addComponent(swt[i]);
		}

		gesture = new DefGesture(1, Def.BOUNDARY_MASS_TEXTS);
		// On equal-ratio screens the intro paging buttons move 80 left and 40 up from their Def
		// positions.
		int _y_off = Main.IS_EQUAL_RATIO ? -40 : 0;
		int _x_off = Main.IS_EQUAL_RATIO ? -80 : 0;
		btnOpUP = new MFButton(Def.POS_PAGE_UD[0][0] + _x_off,
				Def.POS_PAGE_UD[0][1] + _y_off, Def.POS_PAGE_UD[0][2],
				Def.POS_PAGE_UD[0][3]);

		btnOpPD = new MFButton(Def.POS_PAGE_UD[1][0] + _x_off,
				Def.POS_PAGE_UD[1][1] + _y_off, Def.POS_PAGE_UD[1][2],
				Def.POS_PAGE_UD[1][3]);

		MFDevice.addComponent(btnOpUP);
		MFDevice.addComponent(btnOpPD);
	}

	/**
	 * Skips null slots, so a second call finds nothing left to close and does nothing.
	 */
	public void deallocAllAnimation()
	{
		for (int i = 0; i < aniUI.length; i++)
		{
			if (aniUI[i] != null)
			{
				aniUI[i].close();
				aniUI[i] = null;
			}
		}
	}

	/**
	 * An index of -1 disables all four switchers; any other value enables only the switcher at
	 * that index, so 2 leaves only vibration active and an index outside 0 to 3 disables all.
	 */
	public void setCurrentSwitcher(int curIdx)
	{
		for (int i = 0; i < swt.length; i++)
		{
			if(curIdx == -1)
			{
				swt[i].setDisable(true);
			}else
			{
				swt[i].setDisable(i != curIdx);
			}
		}
	}

	/**
	 * Copies the current sound, vibration and joystick settings into the switchers; vibration
	 * counts as on only when vibeFlag is exactly 1.
	 */
	public void init_SwitcherState()
	{
		swt[0].setState(MFSound.getBgmFlag());
		swt[1].setState(MFSound.getSeFlag());
		swt[2].setState(MainCanvas.vibeFlag == 1);
		swt[3].setState(GamePadController.padDraw.boShowJoyStick);
	}

	/**
	 * Hidden panels start off screen where they slide in from: 428 vertically or 712 (138 + 574)
	 * horizontally, negative for above or left. For example panel_Setting waits at 0,-428 above
	 * the screen and panel_Rank at 712,0 to the right.
	 */
	public void initPanel()
	{
		panelMain = new MSMenu(this);
		panelMain.setPanel(AUI_PANEL_MAIN);
		panelMain
				.setDirectionFlag(true, true, true, true);
		panelMain.setTitle(TEXT_MAIN_MENU);
		panelMain.setSoft(SOFT_SHOW, SOFT_NONE);
		// The main menu uses the item list without the more-games entry when noMoreGameLink is
		// set.
		panelMain.setTextArray(Main.noMoreGameLink ? Def.ARRAY_MAIN_NO_MOREGAME
				: Def.ARRAY_MAIN);
		panelMain.setPanelContent(PAGE_CONT_ITEM_ARRAY);

		// 暂停按键菜单
		panel_GamePause = new MSMenu(this);
		panel_GamePause.setPanel(AUI_PANEL_MAIN);
		panel_GamePause.setDirectionFlag(true, true, true,
				true);
		panel_GamePause.setTitle(TEXT_PAUSE);
		panel_GamePause.setSoft(SOFT_SHOW, SOFT_SHOW);
		panel_GamePause.setPanelContent(PAGE_CONT_ITEM_ARRAY);

		// panelMain is the current panel until the first page turn.
		panelNow = panelMain; // 初始化

		// 设置 layer2
		panel_Setting = new MSMenu(this);
		panel_Setting.setPanel(AUI_PANEL_SETTING);
		panel_Setting.setDirectionFlag(false, true, false,
				false);
		panel_Setting.setTextArray(ARRAY_SETTING);
		panel_Setting.setTitle(TEXT_SETTING);
		panel_Setting.setSoft(SOFT_NONE, SOFT_SHOW);
		panel_Setting.setPanelContent(PAGE_CONT_CONFIG);
		// 不显示并更换下一页, 负数
		panel_Setting.setOffset(0, -428);

		// 关于页面 关于layer1
		panel_About = new MSMenu(this);
		panel_About.setPanel(AUI_PANEL_TEXT);
		panel_About.setDirectionFlag(false, false, false,
				true);
		panel_About.setTextArray(null);
		panel_About.setTitle(TEXT_ABOUT);
		panel_About.setPanelContent(PAGE_CONT_ABOUT);
		panel_About.setSoft(SOFT_NONE, SOFT_SHOW);
		// 不显示并更换下一页-负数
		panel_About.setOffset(-(138 + 574), 0);

		// 排行榜画面
		panelOverState = new MSMenu(this);
		panelOverState.setPanel(-1);
		panelOverState.setDirectionFlag(false, false, true,
				true);
		panelOverState.setTextArray(null);
		panelOverState.setPanelContent(PAGE_CONT_OVERSTATE);
		panelOverState.setSoft(SOFT_NONE, SOFT_NONE);

		// 设置菜单中的排行榜
		panel_Rank = new MSMenu(this);
		panel_Rank.setPanel(-1);
		panel_Rank.setDirectionFlag(false, false, true, true);
		panel_Rank.setTextArray(null);
		panel_Rank.setPanelContent(PAGE_CONT_RANK);
		panel_Rank.setSoft(SOFT_NONE, SOFT_SHOW);
		panel_Rank.setOffset(138 + 574, 0);

		// 游戏中的排行榜，用来显示自己的排行
		panel_GameRank = new MSMenu(this);
		panel_GameRank.setPanel(-1);
		panel_GameRank.setDirectionFlag(false, false, true,
				true);
		panel_GameRank.setTextArray(null);
		panel_GameRank.setPanelContent(PAGE_CONT_RANK);
		panel_GameRank.setSoft(SOFT_NONE, SOFT_SHOW);
		panel_GameRank.setOffset(138 + 574, 0);

		// 设置难度
		panel_Diff = new MSMenu(this);
		panel_Diff.setPanel(AUI_PANEL_MAIN);
		panel_Diff.setDirectionFlag(false, true, true, false);
		panel_Diff.setTextArray(ARRAY_DIFF);
		panel_Diff.setTitle(TEXT_DIFFICULTY_SEL);
		panel_Diff.setPanelContent(PAGE_CONT_ITEM_ARRAY);
		panel_Diff.setOffset(138 + 574, 0);

		// 人物选择界面
		panel_Chara = new MSMenu(this);
		panel_Chara.setPanel(AUI_PANEL_TEXT);
		panel_Chara.setDirectionFlag(true, false, false,
				false);
		panel_Chara.setTextArray(null);
		panel_Chara.setTitle(TEXT_CHARA_SEL);
		panel_Chara.setPanelContent(PAGE_CONT_SEL_CHARA);
		panel_Chara.setOffset(0, 428);

		// 游戏帮助界面
		panel_Help = new MSMenu(this);
		panel_Help.setPanel(AUI_PANEL_MAIN);
		panel_Help.setDirectionFlag(true, true, false, false);
		panel_Help.setTextArray(ARRAY_HELP);
		panel_Help.setTitle(TEXT_HELP);
		panel_Help.setPanelContent(PAGE_CONT_ITEM_ARRAY);
		panel_Help.setOffset(0, 428);

		// 游戏帮助界面下的帮助内容layer1
		panel_Intro = new MSMenu(this);
		panel_Intro.setPanel(AUI_PANEL_TEXT);
		panel_Intro.setDirectionFlag(true, false, false,
				false);
		panel_Intro.setTextArray(null);
		panel_Intro.setTitle(TEXT_HELP);
		panel_Intro.setPanelContent(PAGE_CONT_INTRO);
		panel_Intro.setSoft(SOFT_NONE, SOFT_SHOW);
		panel_Intro.setOffset(0, 428);

		// 游戏中按Exit键的确认界面
		panel_AysExit = new MSMenu(this);
		panel_AysExit.setPanel(AUI_PANEL_TEXT);
		panel_AysExit.setDirectionFlag(false, false, false,
				true);
		// The three confirmation panels share PAGE_CONT_AYS and are told apart by a one-element
		// array: 0 for exit, 1 for more games, 2 for back to title.
		panel_AysExit.setTextArray(new int[1]);
		panel_AysExit.setTitle(TEXT_EXIT);
		panel_AysExit.setPanelContent(PAGE_CONT_AYS);
		panel_AysExit.setSoft(SOFT_SHOW, SOFT_SHOW);
		panel_AysExit.setOffset(-(138 + 574), 0);

		panel_AysMorgame = new MSMenu(this);
		panel_AysMorgame.setPanel(AUI_PANEL_TEXT);
		panel_AysMorgame.setDirectionFlag(false, false, true,
				false);
		panel_AysMorgame.setTextArray(new int[] { 1 });
		panel_AysMorgame.setTitle(TEXT_MOREGAME);
		panel_AysMorgame.setPanelContent(PAGE_CONT_AYS);
		panel_AysMorgame.setSoft(SOFT_SHOW, SOFT_SHOW);
		panel_AysMorgame.setOffset(138 + 574, 0);

		panel_Ays_Title = new MSMenu(this);
		panel_Ays_Title.setPanel(AUI_PANEL_TEXT);
		panel_Ays_Title.setDirectionFlag(false, false, true,
				false);
		panel_Ays_Title.setTextArray(new int[] { 2 });
		panel_Ays_Title.setTitle(TEXT_BACK_TO_TITLE);
		panel_Ays_Title.setPanelContent(PAGE_CONT_AYS);
		panel_Ays_Title.setSoft(SOFT_SHOW, SOFT_SHOW);
		panel_Ays_Title.setOffset(138 + 574, 0);
	}

	/**
	 * Puts ten panels back at the offsets initPanel gave them, with the pause panel at 0,0, so a
	 * later slide starts from its usual place.
	 */
	public void resetPanelOffset()
	{
		panel_GamePause.setOffset(0, 0);
		panel_Setting.setOffset(0, -428);
		panel_About.setOffset(-(574 + 138), 0);
		panel_Rank.setOffset(574 + 138, 0);
		panel_Diff.setOffset(574 + 138, 0);
		panel_Chara.setOffset(0, 428);
		panel_Help.setOffset(0, 428);
		panel_Intro.setOffset(0, 428);
		panel_AysExit.setOffset(-(574 + 138), 0);
		panel_AysMorgame.setOffset(574 + 138, 0);
	}

	/**
	 * Selects ARRAY_GAME_PAUSE_NORMAL, since the condition is fixed at false.
	 */
	public void update_GamePauseMenuItems()
	{
		int newItems[] = (false) ? ARRAY_GAME_PAUSE_SHOP
				: ARRAY_GAME_PAUSE_NORMAL;
		panel_GamePause.setTextArray(newItems);
	}

	/**
	 * Page index of the control-instructions screen, 0 to OP_INTRO_TEXT_LEN - 1; ControlPad
	 * changes it and Draw_HelpOpIntro picks images and text by it.
	 */
	private static int mPageOpIntro = 0;

	/**
	 * Images for intro pages above 3, indexed by page minus 4; page 7 uses the id at index 3 and
	 * that id plus 1.
	 */
	static final int[] ARRAY_ITEM_TOUCH = { Resource.IMG_JUMP, Resource.IMG_GEN, Resource.IMG_SHOT,
			Resource.IMG_ELITE0, Resource.IMG_TANK };
	static final int[] ARRAY_ITEM_KEYBOARD = { Resource.ID_PSP_INTRO_X, Resource.ID_PSP_INTRO_O,
			Resource.ID_PSP_INTRO_RECT, Resource.ID_PSP_INTRO_TRI };
	static final int[] ARRAY_TERM_LOWEND = { Resource.ID_LOWEND_JUMP, Resource.ID_LOWEND_BOMB,
			Resource.ID_LOWEND_SHOT, Resource.ID_LOWEND_ELITE0, Resource.ID_LOWEND_TANK };

	public static boolean isPanelSteady()
	{
		return mPageMoveDir == 0;
	}

	/**
	 * The text window starts one line plus 40 below the top and ends one line plus 35 above the
	 * bottom; equal-ratio screens move the top 30 up and the bottom 20 down. Example: 20-px lines
	 * and a height of 480 give top 60, bottom 425 and (425 - 60) / 20 = 18 lines.
	 */
	public static void Draw_AboutContent(MFGraphics g, int offx, int offy)
	{
		CDraw.setDefaultFont();

		txtTop = CDraw.Gr_charHeight(-1) + 40;
		txtBottom = Phone.SCREEN_RATE_HEIGHT - 35 - CDraw.Gr_charHeight(-1);
		if (Main.IS_EQUAL_RATIO)
		{
			// 缩上边，扩下边
			txtTop -= 30;
			txtBottom += 20;
		}
		maxLine = (txtBottom - txtTop) / CDraw.Gr_charHeight(-1);

		String pageText[] = Phone.ABOUT_STR;
		int XPos = (Phone.SCREEN_RATE_WIDTH >> 1) + CDraw.deScale(offx);
		int YPos = CDraw.deScale(offy) + txtTop;

		DrawPageLoop(g, pageText, XPos, YPos, maxLine, TOP | HCENTER);

		myPaintPSPhoneKeyNote(g, Resource.ID_PSP_MASSTEXT);
	}

	/**
	 * Drawn at the screen's width and height as anchor point, and only when keyboard input is in
	 * use and no page turn is running.
	 */
	private static void myPaintPSPhoneKeyNote(MFGraphics g, int imageID)
	{
		if (MainCanvas.isKeyBoardAffected() && isPanelSteady())
		{
			Resource.initImageByID(imageID);
			g.drawImage(Resource.getImageByID(imageID),
					MFDevice.getScreenWidth(), MFDevice.getScreenHeight(),
					0x20 | 8);
		}
	}

	public static int helpNow;

	/**
	 * Per-frame scroll steps before descaling; negative values move the text up. TIME_MESS_TEXT is
	 * the frame delay before auto-scroll begins.
	 */
	public static final int ROLL_YSPEED = -3;
	public static final int ROLL_YSPEED_FAST = -9;
	public static final int TIME_MESS_TEXT = 18;

	/**
	 * Draws pageText as an endless vertical loop inside a clip of maxLine lines starting at YPos.
	 * Lines above the clip are skipped, drawing stops at the first line below it, and the line
	 * index wraps with modulo, so pageText must not be empty. The loop bound of length + maxLine +
	 * 15 caps how many lines one frame visits. The clip is reset to the full native canvas at the
	 * end so later drawing is not cut.
	 */
	public static void DrawPageLoop(MFGraphics g, String pageText[], int XPos,
			int YPos, int maxLine, int anchor)
	{
		// 滑屏使能：不在换页时手势有效
		if (!MainCanvas.isKeyBoardActivated)
		{
			if (mPageMoveDir == 0)
			{
				MFDevice.addComponent(gesture);
			} else
			{
				MFDevice.removeComponent(gesture);
			}
		}

		// The clip is in scaled screen units while YPos is not, hence CDraw.scale.
		g.setClip(0, CDraw.scale(YPos), Main.DEF_SCREEN_WIDTH, g.charHeight()
				* maxLine + 8);

		int cTop = g.getClipY();
		int cBot = g.getClipY() + g.getClipHeight();

		int YPos_Region = YPos;
		YPos_Region += yRollDist;
		final int YSPACE = CDraw.Gr_charHeight(g);

		for (int i = 0; i < pageText.length + maxLine + 15; i++)
		{

			int curLine = i % pageText.length;

			// A line is skipped only when it starts more than one line height above the clip top,
			// so a partly visible top line is still drawn.
			if (CDraw.scale(YPos_Region) < cTop - CDraw.scale(YSPACE))
			{
				YPos_Region += YSPACE;
			} else if (CDraw.scale(YPos_Region) > cBot)
			{
				break;
			} else
			{
				CDraw.drawStr(g, -1, pageText[curLine], XPos, YPos_Region,
						anchor, 0xcc00, -1);
				YPos_Region += YSPACE;
			}

		}

		// Height of one full pass of the text. Example: 10 lines of 30 px give 300, so a swipe
		// that leaves yRollDist at 40 is pulled back to -260.
		int textPeriod = CDraw.Gr_charHeight(g) * pageText.length;
		// Swiping scrolls only with touch input; auto-scroll runs only when no swipe is active and
		// no page turn is running.
		if (!MainCanvas.isKeyBoardActivated && gesture.isActivated())
		{
			int m = gesture.getDist();
			yRollDist += m;

			if (yRollDist > 0)
			{
				// 超过顶部时回绕一个文本周期
				while (yRollDist > 0)
				{
					yRollDist -= textPeriod;
				}
			}

		} else if (mPageMoveDir == 0)
		{ // 自动滚动
			// Auto-scroll waits TIME_MESS_TEXT frames after a page turn. Holding up adds the fast
			// step on top of the normal one; holding down subtracts it, so the net step reverses.
			if (mCntMessText >= TIME_MESS_TEXT)
			{
				yRollDist += CDraw.deScale(ROLL_YSPEED);
				// 按住上或下键时快速滚动
				if (MainCanvas.isKeyBoardActivated
						&& MFGamePad.isKeyRepeat(CInput.KEY_UP | CInput.KEY_DOWN))
				{
					boolean boUp = MFGamePad.isKeyRepeat(CInput.KEY_UP);
					if (boUp)
					{
						yRollDist+= CDraw.deScale(ROLL_YSPEED_FAST);
					} else
					{
						yRollDist -= CDraw.deScale(ROLL_YSPEED_FAST);
					}
					if (yRollDist > 0)
					{
						while (yRollDist > 0)
						{
							yRollDist -= textPeriod;
						}
					}
				}
				// 把滚动距离折回一个文本周期内，实现循环滚动
				// Folds the scroll distance back into one text period so the text loops. For a
				// distance at or below zero the result lies in (-period, 0]. With 10 lines of 30
				// px (period 300), -650 becomes -(650 % 300) = -50.
				yRollDist = -(-yRollDist % (pageText.length * CDraw.Gr_charHeight(g)));

			}
		}

		g.setClip(g.getNativeCanvasLeft(), g.getNativeCanvasTop(), g.getNativeCanvasWidth(), g.getNativeCanvasHeight());
	}

	/**
	 * Draws one page of the control instructions: background, up/down arrows, an illustration
	 * chosen by mPageOpIntro and that page's text lines. Pages above 3 other than 7 show one item
	 * image, page 7 shows two, pages 2 and 3 a direction pad or joystick and pages 0 and 1 a fixed
	 * pad; the images also depend on keyboard mode and equal-ratio screens.
	 */
	public static void Draw_HelpOpIntro(MFGraphics g, int offx, int offy)
	{
		if (Main.IS_EQUAL_RATIO)
		{
			offy -= 40;
		}
		MFImage temp = Resource.getImageByID(Resource.IMG_INTRO_OP_BG);
		MFImage temp2 = Resource.getImageByID(Resource.IMG_INTRO_OP_PAGE);
		g.drawImage(temp, (MFDevice.getScreenWidth() >> 1) + offx, offy + 79,
				HCENTER | TOP);

		int cx = temp2.getWidth() >> 1;
		// The arrow image is a sheet two cells wide and three tall: left half up, right half down,
		// and row 2 instead of row 1 marks a held arrow. A 120x90 image gives 60x30 cells, so a
		// held up arrow is cut from 0,60.
		int cy = temp2.getHeight() / 3;

		int textBar = 280;

		boolean isRepeatKey;
		if ((!MainCanvas.isKeyBoardActivated && btnOpUP.isRepeat())
				|| (MainCanvas.isKeyBoardActivated && MFGamePad
						.isKeyRepeat(CInput.KEY_UP)))
		{
			isRepeatKey = true;
		} else
		{
			isRepeatKey = false;
		}
		g.drawRegion(temp2, 0, cy * (isRepeatKey ? 2 : 1), cx, cy, 0,
				(MFDevice.getScreenWidth() >> 1) + offx, offy + textBar, TOP
						| RIGHT);

		if ((!MainCanvas.isKeyBoardActivated && btnOpPD.isRepeat())
				|| (MainCanvas.isKeyBoardActivated && MFGamePad
						.isKeyRepeat(CInput.KEY_DOWN)))
		{
			isRepeatKey = true;
		} else
		{
			isRepeatKey = false;
		}
		g.drawRegion(temp2, cx, cy * (isRepeatKey ? 2 : 1), cx, cy, 0,
				(MFDevice.getScreenWidth() >> 1) + offx, offy + textBar, TOP
						| LEFT);

		int charYOffset = offy + 182;

		if (mPageOpIntro > 3 && mPageOpIntro != 7)
		{
			int tempID = mPageOpIntro - 4;
			if (!Main.IS_EQUAL_RATIO)
			{
				if (MainCanvas.isKeyBoardActivated)
				{
					temp2 = Resource.getImageByID(ARRAY_ITEM_KEYBOARD[tempID]);
					g.drawImage(temp2, (MFDevice.getScreenWidth() >> 1) + offx - 50
							- 6, charYOffset - 64 + 50 + 2, 3);
				} else
				{
					MainCanvas.drawImageNewLayout(g, ARRAY_ITEM_TOUCH[tempID], false, (MFDevice.getScreenWidth() >> 1) + offx,
							charYOffset - 64, 3);
				}
			} else
			{
				temp2 = Resource.getImageByID(ARRAY_TERM_LOWEND[tempID]);
				// Low-end images are drawn from their top half only.
				g.drawRegion(temp2, 0, 0, temp2.getWidth(),
						temp2.getHeight() >> 1, 0,
						+(MFDevice.getScreenWidth() >> 1) + offx, charYOffset
								- 64, 3);
			}

		} else if (mPageOpIntro == 7)
		{
			for (int i = 0; i < 2; i++)
			{

				int tempID = 3;
				if (!Main.IS_EQUAL_RATIO)
				{
					if (MainCanvas.isKeyBoardActivated)
					{
						MFImage im = Resource.getImageByID(ARRAY_ITEM_KEYBOARD[tempID]
								+ i);
						int tempOFX = (MFDevice.getScreenWidth() >> 1) + offx
								- 50 - 6;
						int tempOFY = charYOffset - 64 + 50 + 2 + i * 100;
						g.drawImage(im, tempOFX, tempOFY, 3);
					}else
					{
						MainCanvas.drawImageNewLayout(g, ARRAY_ITEM_TOUCH[tempID] + i,
								false, (MFDevice.getScreenWidth() >> 1) + offx,
								charYOffset-64, 3);
					}
				} else
				{
					temp2 = Resource.getImageByID(ARRAY_TERM_LOWEND[tempID]+i);
					g.drawRegion(temp2, 0, 0, temp2.getWidth(),
							temp2.getHeight() >> 1, 0,
							+(MFDevice.getScreenWidth() >> 1) + offx,
							charYOffset - 64, 3);
				}

			}

		} else
		{
			if (mPageOpIntro == 2 || mPageOpIntro == 3)
			{

				if (!Main.IS_EQUAL_RATIO)
				{
					if (MainCanvas.isKeyBoardActivated)
					{
						temp2 = Resource.getImageByID(Resource.ID_PSP_INTRO_DIR);
						g.drawImage(temp2, offx + 246 + 8, offy + 176, 3);
					}else
					{
						MainCanvas.drawImageNewLayout(g, Resource.IMG_JOY_PAD, false, offx + 216
								+ 4, offy + 126 + 44, 3);
						MainCanvas.drawImageNewLayout(g, Resource.IMG_JOY_STICK, false, offx + 216
								- 25 + 4, offy + 126 + 44 - 25, 20);
					}
				}
			} else if (mPageOpIntro == 1 || mPageOpIntro == 0)
			{
				if (!Main.IS_EQUAL_RATIO)
				{
					if (!MainCanvas.isKeyBoardActivated)
					{
						MainCanvas.drawImageNewLayout(g, Resource.IMG_JOY_FIXPAD, false, offx + 8 * 23,
								offy + 95, 20);
					}
				} else
				{
					int offX = -30 * 2;
					int offY = 10 * 2;
					temp2 = Resource.getImageByID(Resource.ID_LOWEND_JOY_PAD);
					g.drawImage(temp2, offx + 216 + offX, offy + 63 * 2 + offY, 3);
					temp2 = Resource.getImageByID(Resource.ID_LOWEND_JOY_STICK);
					g.drawImage(temp2, offx + 216 - 25 + offX,
							offy + 63 * 2 - 25 + offY, 20);
				}
			}
		}

		g.setColor(0x0000cc00);
		CDraw.setDefaultFont();

		// 移动摇杆和发射子弹的文本信息
		int xp = (MFDevice.getScreenWidth() >> 1) + offx;
		int yp = charYOffset;
		// Pages 4 and up, 7 included, place text under the image, page 7 another 32 down; keyboard
		// mode on item pages moves it 100 right and 80 up. Pages 0 to 3 put it at a fixed spot to
		// the right, centred instead on pages 2 and 3 in keyboard mode.
		if (mPageOpIntro != 0 && mPageOpIntro != 1 && mPageOpIntro >= 4
				|| mPageOpIntro == 7)
		{

			if(mPageOpIntro == 7){
				yp += 32;
			}else if (MainCanvas.isKeyBoardActivated)
			{
				xp += 100;
				yp -= 80;
			}

		} else
		{
			xp = offx + 382 + (Main.IS_EQUAL_RATIO ? -70 : 0);
			yp = offy + 94;
			if (MainCanvas.isKeyBoardActivated)
			{
				xp += 13;
				if (mPageOpIntro == 2 || mPageOpIntro == 3)
				{
					xp = offx + ((MFDevice.getScreenWidth()) >> 1);
				}
			}
		}
		// Each table needs a row for every page index ControlPad can produce, since the row is
		// picked by mPageOpIntro.
		String[][] CONTROL_TEXT = MainCanvas.isKeyBoardActivated ? Text_2.CONTROL_KEYBOARD
				: Text_2.CONTROL_N97_ENABLE_DROP;

		for (int z = 0; z < CONTROL_TEXT[mPageOpIntro].length; z++)
		{
			g.drawString(CONTROL_TEXT[mPageOpIntro][z], xp, yp, HCENTER | TOP);
			yp += g.charHeight();
		}
	}

	/**
	 * Help entry 0 is the paged controls screen, driven by ControlPad and then drawn; any other
	 * entry loops its HELP_STR text like the About page, with a window one line plus 30 from the
	 * top and two lines plus 20 from the bottom.
	 */
	public static void Draw_IntroContent(MFGraphics g, int offx, int offy)
	{
		if (MainCanvas.mCursorHelpList == 0)
		{
			ControlPad();
			Draw_HelpOpIntro(g, offx, offy);
		} else
		{
			txtTop = CDraw.Gr_charHeight(-1) + 20 + 10;
			txtBottom = Phone.SCREEN_RATE_HEIGHT - CDraw.Gr_charHeight(-1)
					- CDraw.Gr_charHeight(-1) - 20;
			if (Main.IS_EQUAL_RATIO)
			{
				txtTop -= 20;
				txtBottom += 20;
			}
			maxLine = (txtBottom - txtTop) / CDraw.Gr_charHeight(-1);
			CDraw.setDefaultFont();
			String pageText[] = Phone.HELP_STR[MainCanvas.mCursorHelpList];
			int XPos = (Phone.SCREEN_RATE_WIDTH >> 1) + CDraw.deScale(offx);
			int YPos = txtTop + CDraw.deScale(offy);
			DrawPageLoop(g, pageText, XPos, YPos, maxLine, TOP | HCENTER);

			myPaintPSPhoneKeyNote(g, Resource.ID_PSP_MASSTEXT);
		}
	}

	/**
	 * Moves mPageOpIntro one page back on up and one forward on down, wrapping at both ends; keys
	 * count on press, touch buttons on release. Adding OP_INTRO_TEXT_LEN before the modulo keeps
	 * the result non-negative: with 8 pages, up from 0 gives (0 - 1 + 8) % 8 = 7. On equal-ratio
	 * screens pages 2 and 3 (page / 2 == 1) are skipped, landing on 1 going back and on 4 going
	 * forward.
	 */
	public static void ControlPad()
	{
		if (mPageOpIntro >= 0)
		{

			if ((MainCanvas.isKeyBoardActivated && MFGamePad
					.isKeyPress(CInput.KEY_UP))
					|| (!MainCanvas.isKeyBoardActivated && btnOpUP.isRelease()))
			{
				mPageOpIntro = (mPageOpIntro - 1 + OP_INTRO_TEXT_LEN)
						% OP_INTRO_TEXT_LEN;
				if (Main.IS_EQUAL_RATIO && mPageOpIntro / 2 == 1)
				{
					// 跳过第2、3页
					mPageOpIntro = 1;
				}
			} else if ((MainCanvas.isKeyBoardActivated && MFGamePad
					.isKeyPress(CInput.KEY_DOWN))
					|| (!MainCanvas.isKeyBoardActivated && btnOpPD.isRelease()))
			{
				mPageOpIntro = (mPageOpIntro + 1) % OP_INTRO_TEXT_LEN;
				if (Main.IS_EQUAL_RATIO && mPageOpIntro / 2 == 1)
				{
					// 跳过第2、3页
					mPageOpIntro = 4;
				}
			}
		}
	}

	/**
	 * Page count of the controls screen.
	 */
	final static int OP_INTRO_TEXT_LEN = MainCanvas.CONTROL_N97_ENABLE_DROP.length;

	/**
	 * Touch controls created in init_NewUIResource; btnDown exists only on screens that are not
	 * equal-ratio, the two low-end buttons only on equal-ratio ones.
	 */
	public MFSlideSensor btnDown;

	public MFButton btnUpLowEnd;

	public MFButton btnDownLowEnd;

	public MFButton btnSoftLeft;

	public MFButton btnSoftRight;

	public MFButton btnEntry;

	// 人物选择
	public MFButton btnChara0;

	public MFButton btnChara1;
	MFButton btnCharaLogo;

	public MSMenu panelMain;

	// 游戏暂停画面
	public MSMenu panel_GamePause;

	public MSMenu panelNow; // 当前显示的菜单
	public MSMenu panelNext; // 正在换页中显示的菜单
	public MSMenu panel_Setting;
	public MSMenu panel_About;
	public MSMenu panelOverState;
	public MSMenu panel_Rank;

	public MSMenu panel_GameRank;
	// 设置难度面板
	public MSMenu panel_Diff;
	// 设置角色面板,选择角色界面。layer1
	public MSMenu panel_Chara;
	// 就是帮助界面，有OP按钮的那一画面亦layer0
	public MSMenu panel_Help;
	// 操作的帮助界面，操作说明亦layer1
	public MSMenu panel_Intro;
	public MSMenu panel_AysExit;
	public MSMenu panel_AysMorgame;
	public MSMenu panel_Ays_Title;
	public MSMenu panel_ShopItem;

	/**
	 * Builds nothing: no panels, buttons or animations are created, so the instance fields stay
	 * null.
	 */
	public MenuDraw()
	{
	}

	static int mShopState;

	public static Switcher[] swt;

	// 操作说明的上下翻页按钮
	public static MFButton btnOpUP, btnOpPD;
}
