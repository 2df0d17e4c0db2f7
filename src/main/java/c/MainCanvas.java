/*
 * Runs the whole game as one MFGameState: onTick advances the logic and onRender draws a frame,
 * and both switch on the scene code in now and, inside the game scene, on the pause state in
 * menu_f. A scene changes at once through changeScene, which releases the old scene and then runs
 * sceneInit. It can also change later through setNextScene, which starts a CDraw wipe; onTick sees
 * the finished wipe as a negative wipe value and acts on its wipe type. Game objects come from
 * fixed pools built at class load and run through a circular task list headed by activeTask, which
 * procGame steps and prunes and drawGame draws. Nearly all state is static and shared with the
 * other game classes, which call back into helpers such as createBullet, startExplosion, addScore
 * and playerDataInit; settings and a ten-entry high-score table persist as device records.
 */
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
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.device.MFSound;
import com.calvotor.mobile.framework.ui.MFButton;

import component.GamePadController;
import component.MFPlayerPool;
import component.Switcher;

import config.c.Phone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;

import org.caldetix.Main;

import platform.ChargeManager;

import standard.Standard;

/**
 * 画面
 */
public class MainCanvas implements MFGameState, Text_2, Def
{
    /**
     * Credit count as drawn text; sceneInit sets it from credit and uses ST_INFINITY when credit
     * is -1, the unlimited value.
     */
    public static String stCredit;
	
	/** メニュー画面 表示フラグ */
	public static byte menu_f ;
	/**
	 * Toggled by soft key 1 during play in procGame; while it is true drawGame overlays the text
	 * menu, and the title scene resets it to false.
	 */
	public static boolean fMenu;	//	メニューフラグ

    private static final int moveVelocity = 5;

    /**
     * Soft-key codes stored by setSoft, for example (1, 3) on the pause main panel and (1, 7)
     * while the result panel waits for a tap.
     */
    public static int mSoftLeft;
    public static int mSoftRight;

    static final boolean IS_CHANGE_PEACE_SEQUENCE = true;

    public static final boolean DISABLE_KEY_UDWE = false;

    public static final boolean ENABLE_ACTION_DROP = true;

    public static final boolean ENABLE_FULLTOUCH_ACTION = true;

    public static final boolean ENABLE_TOUCH_MENU = true;

    //渲染常量设定
    public static final int RENDERING_FINAL_START = 1;
    /**
     * Values of fRendering that choose the scripted sequence procRendering steps; 0 means no
     * sequence is running.
     */
    public static final int RENDERING_SECRETFINAL_START = 2;

    //游戏状态常量设定
    public static final int SECRET_MISSION_FINAL = 0;
    /**
     * Values named for secretMission; the code also stores -1 through setSecretMissionFlag when
     * returning to the title, and procBossArea tests for -1.
     */
    public static final int SECRET_MISSION_AIR = 1;
    public static final int SECRET_MISSION_START = 2;

    //游戏状态常量设定
    public static final byte G_RUN = 0x00;
    /**
     * Values of menu_f. G_RUN is live play. procGame treats any value above 0 as paused and hands
     * the tick to logic_GameMenu, and set_Menu prepares the panel for each value.
     */
    public static final byte G_PAUSEMAIN = 0x01;
    public static final byte G_PAUSESETTING = 0x02;
    public static final byte G_PAUSEHELP_LIST = 0x03;
    public static final byte G_PAUSE_AYSBACK = 0x04;
    public static final byte G_PAUSE_PARA_SET = 0x05;
    public static final byte G_AYS_CONTINUE = 0x06;
    public static final byte G_PAUSEHELP_INTRO = 0x07;
    public static final int OVERTYPE_FAIL = 0;
    /**
     * overType values; init_GameOver computes now - SCENE_GAMEOVER, so SCENE_GAMEOVER (102) gives
     * 0 and SCENE_ALLOVER (103) gives 1.
     */
    public static final int OVERTYPE_SUSSC = 1;

    // attribute bits of the game phases
    public static final int ATB_MAIN = -1;
    /**
     * One bit per game phase so that phases combine into masks; ATB_MAIN is -1, with every bit
     * set, so it matches any phase.
     */
    public static final int ATB_TITLE = 1;
    public static final int ATB_GAMEOVER = 2;
    public static final int ATB_MISSION_1_1 = 4;
    public static final int ATB_MISSION_1_2 = 8;
    public static final int ATB_MISSION_1_3 = 16;
    public static final int ATB_RESULT_1 = 32;
    public static final int ATB_MISSION_2_1 = 64;
    public static final int ATB_MISSION_2_2A = 128;
    public static final int ATB_MISSION_2_2B = 256;
    public static final int ATB_MISSION_2_3 = 512;
    public static final int ATB_RESULT_2 = 1024;
    public static final int ATB_MISSION_3_1 = 2048;
    public static final int ATB_MISSION_3_2 = 4096;
    public static final int ATB_MISSION_3_3 = 8192;
    public static final int ATB_RESULT_3 = 16384;
    public static final int ATB_MISSION_FINAL_1 = 32768;
    public static final int ATB_MISSION_FINAL_2 = 65536;
    public static final int ATB_RESULT_FINAL = 131072;

    //游戏物体常量设定
    public static final int PRISONER_MAX = 4;
    /**
     * Explosion types, each an index into EXPLOSION_PATTERN for startExplosion; types 8 to 10 take
     * their spawn box from BOSS_EXPLOSION_AREA instead of the pattern row.
     */
    public static final int EXPLOSION_OBJECT = 0;
    public static final int EXPLOSION_POWDERKEG = 1;
    public static final int EXPLOSION_SLUG = 2; //SLUG爆炸
    public static final int EXPLOSION_ATTACK = 3;
    public static final int EXPLOSION_ROCKET = 4;
    public static final int EXPLOSION_TANK = 5; //坦克爆炸
    public static final int EXPLOSION_EVENT1 = 6;
    public static final int EXPLOSION_EVENT2 = 7;
    public static final int EXPLOSION_BOSS_S = 8;
    public static final int EXPLOSION_BOSS_M = 9;
    public static final int EXPLOSION_BOSS_L = 10;
    public static final int EXPLOSION_BOSS_BULLET0 = 11;
    public static final int EXPLOSION_WOODBOX = 12; //木箱
    public static final int EXPLOSION_CORA = 13; //珊瑚
    public static final int EXPLOSION_STONEWALL = 14;
    public static final int EXPLOSION_SECRETOBJ = 15;

    /**
     * Pool sizes for the object arrays the static initializer fills. The create helpers scan each
     * pool from its highest index down and take the first slot whose fExist is 0.
     */
    public static final int ITEM_MAX = 8;
    public static final int ENEMY_MAX = 16;
    public static final int MAPOBJ_MAX = 8;
    public static final int BULLET_MAX = 32;
    public static final int EFFECT_MAX = 32;

    //系统状态常量设定
    public static final int TASK_MAX = 64;
    static final short DIMEN_FADEIMAGE = 24;
    /**
     * Logical playfield in pixels. The _FIX forms shift left by 10, the fixed-point scale of
     * object coordinates, so 240 becomes 245760 and SCREEN_CENTER_FIX is 122880, the value later
     * code uses for an x of 120 pixels.
     */
    public static final int GAME_WIDTH = 240;
    public static final int GAME_HEIGHT = 240;
    public static final int SCREEN_WIDTH = (GAME_WIDTH);
    public static final int SCREEN_HEIGHT = (GAME_HEIGHT);
    public static final int SCREEN_CENTER = (SCREEN_WIDTH / 2);
    public static final int SCREEN_WIDTH_FIX = (SCREEN_WIDTH << 10);
    public static final int SCREEN_HEIGHT_FIX = (SCREEN_HEIGHT << 10);
    public static final int SCREEN_CENTER_FIX = (SCREEN_WIDTH_FIX / 2);
    static final short X_Tiles = 8;
    private static final short TOUCH_SOFT_WIDTH = 78;
    private static final short TOUCH_SOFT_HEIGHT = 58;
    /**
     * Amount fade() adds to fade_time per tick.
     */
    static final short FADE_STEP = 40;
    /**
     * 16 frames per second; FRAME_TIME is 1000 / 16 = 62 ms after integer division, returned by
     * getFrameTime and waited out by frameControl.
     */
    public static final int FPS = 16;
    public static final int FRAME_TIME = 1000 / FPS;
    public static final int FRAME_TANK = 6;
    /**
     * Named choices that match the fContinue values logic_Continue uses: 1 has yes highlighted and
     * 2 has no highlighted.
     */
    static final int CONTINUE_NONE = 0;
    static final int CONTINUE_YES = 1;
    static final int CONTINUE_NO = 2;
    /**
     * Brightness step per counter value in paint_ToResumeNote.
     */
    private static final int CRECEMENT = 21;
    private static final int FADE_IN = 2;
    private static final int FADE_OUT = 1;
    /**
     * Device record holding the ten high scores as consecutive ints written with DataOutputStream,
     * in rank order.
     */
    private static final String RMS_NAME = "ms4_rank";
    /**
     * renderingStep value under which procRendering only calls PeaceForver and drawPeace draws the
     * closing wave image.
     */
    private static final int STATE_PEACE = 255;
    /**
     * Value of count at which PeaceForver ends the closing image and starts the wipe to
     * SCENE_ALLOVER.
     */
    static final int PEACE_FOREVER_SHOW = 96;
    /**
     * Bit set of FLAG_NOPRISONER, FLAG_GREAT and FLAG_METALSLUG that picks the bonus lines and
     * bonuses of the result panel; missionInit clears it, and procBossArea and procResult set
     * bits.
     */
    private static int drawResult;
    /**
     * fResult phases handled by procResult: MOVEIN slides the panel in, COUNT carries rescued
     * prisoners across, BONUS adds bonuses, TO waits for a tap, MOVEOUT slides the panel out and
     * END starts the fade back to play.
     */
    private static final int RESULT_COUNT = 1;
    private static final int RESULT_BONUS = 2;
    private static final int RESULT_END = 3;
    private static final int RESULT_MOVEIN = 4;
    private static final int RESULT_MOVEOUT = 5;
    private static final int RESULT_TO = 6;
    /**
     * Points procResult adds: the slug bonus, the bonus for ten or more rescues, and the score per
     * rescued prisoner.
     */
    private static final int SLUG_BONUS = 100000;
    private static final int RESUCUE_BONUS = 100000;
    private static final int RESUCUE_SCORE = 10000;
    /**
     * Shown instead of a number when bullets or credits are unlimited, that is, when bulletNo or
     * credit is -1.
     */
    private static final String ST_INFINITY = "hij";
    private static final boolean SIMPLIFY_TOSTART_INFO = false;
    public static final boolean BGM_VOLUME_CUSTOMED = false;
    /**
     * Milliseconds between steps of the pulse counter in paint_ToResumeNote; with 62 ms frames it
     * usually steps every second frame.
     */
    private static final long TIME_INTERVAL = 0x50;
    private static final int FLAG_NOPRISONER = 0x01;
    private static final int FLAG_GREAT = 0x02;
    private static final int FLAG_METALSLUG = 0x04;
    static final boolean ENABLE_RANK_SCROLL = false;

    // debug parameters
    static final byte PARA_UNBEAT = 0;
    static final byte PARA_BULLET = 1;
    static final byte PARA_SHOW_POS = 2;
    static final byte PARA_MAX_POWER = 3;
    static final byte PARA_SHOW_RECTINFO = 4;
    static final byte PARA_SHOW_LOGINFO = 5;
    static final byte PARA_SHOW_COMPONENT_INFO = 6;

	/**
	 * Debug parameter ids listed on the parameter screen. init_ParaSetTouchButton makes one touch
	 * row per entry, and PARA_MAX_POWER is not among them.
	 */
	final static byte[] PARA_ARRAY = new byte[]
	{ 0, 1, 2, 4, 5, 6 };

    /*---Scene状态---*/
    public static final int SCENE_AUTH = 0x00;
    /**
     * Scene codes kept in now, prev and next. SCENE_RULE shares the value 3 with SCENE_HELP_LIST,
     * so the scene switches handle it as the help list. Codes from 101 up are the game and its
     * ending scenes, which release_HelpTouchComponent separates with now < 100.
     */
    public static final int SCENE_TITLE = 0x01;
    public static final int SCENE_CONFIG = 0x02;
    public static final int SCENE_HELP_LIST = 0x03;
    public static final int SCENE_RULE = 0x03;
    public static final int SCENE_SELECT = 0x04;
    public static final int SCENE_RANKING = 0x05;
    public static final int SCENE_MOREGAME_AYS = 0x06;
    public static final int SCENE_ABOUT = 0x07;
    public static final int SCENE_DIFF = 0x08;
    public static final int SCENE_EXIT_AYS = 0x09;
    public static final int SCENE_TOSTART = 0x0A;
    public static final int SCENE_STAGE_CHOOSE = 0x0B;
    public static final int SCENE_VOLUMESET = 0x0C;
    public static final int SCENE_SHOW_OPENING = 0x0D;
    public static final int SCENE_HELP_INTRO = 0x0E;
    public static final int SCENE_DEBUG_PEACE_SET = 0x0F;
    public static final int SCENE_GAME = 101;
    public static final int SCENE_GAMEOVER = 102;
    public static final int SCENE_ALLOVER = 103;
    public static final int SCENE_GAME_RANK = 104;

	// ui image id
    public static final int UI_BG_IMAGEID = Main.IS_EQUAL_RATIO ?  - 1 : 24;

    //场景切换参数
    public static final int WIPE_SCENE = 0;
    /**
     * Wipe types for CDraw.wipeStart. When a wipe finishes, onTick reads CDraw.getWipeType to pick
     * what follows: a scene change, the next area, the next mission, the all-clear scene, or one
     * of the two secret-mission transitions.
     */
    public static final int WIPE_AREA = 1;
    public static final int WIPE_MISSION = 2;
    public static final int WIPE_FINAL = 3;
    public static final int WIPE_SECRET_1 = 4;
    public static final int WIPE_SECRET_2 = 5;

    static final byte CNT_EFFECT_INSTAN = 3;
    static final byte CNT_EFFECT = 5;
    /**
     * Result image set per mission, indexed by CMap.mission - 1 when procFade loads the result
     * screen.
     */
    public static final int[] ATB_RESULT =
    {
        ATB_RESULT_1,
        ATB_RESULT_2,
        ATB_RESULT_3,
        ATB_RESULT_FINAL
    };
    /**
     * Device size taken from Main; the _CENT values halve it with a right shift and serve as the
     * centre for UI drawing.
     */
    public static final int DEVICE_WIDTH = Main.DEF_SCREEN_WIDTH;
    public static final int DEVICE_HEIGHT = Main.DEF_SCREEN_HEIGHT;
    public static final int DEVICE_WIDTH_CENT = DEVICE_WIDTH >> 1;
    public static final int DEVICE_HEIGHT_CENT = DEVICE_HEIGHT >> 1;

    /**
     * Text-menu rows in the order procMenu acts on them: cursor 0 closes the menu, 1 cycles the
     * volume, 2 toggles vibration, 3 opens key config and 4 goes to the title.
     */
    public static final String[] ST_MENU =
    {
        "BACK", "SOUND.", "VIB.", "KEY CONFIG", "TITLE"
    };
    /**
     * Indexed by vibeFlag, 0 or 1, in drawMenu.
     */
    public static final String[] ST_VIBE =
    {
        "OFF", "ON"
    };
    /**
     * Right soft-key label, indexed by fAuto (0 or 1).
     */
    public static final String[] ST_AUTO =
    {
        "\u9023\u00d7", "\u9023\u25cb"
    };
    public static final String[] ST_CONTINUE =
    {
        "\uff7a\uff9d\uff83\uff68\uff86\uff6d\uff70\u3057\u307e\u3059\u304b\uff1f"
    };

    //数据成员
    private static MainCanvas INSTANCE;
    //物体成员
    public static CObject activeTask;
    /**
     * Whichever object the player steers, human or slug; isTankRiding and many branches compare it
     * with slug.
     */
    public static CObject player;
    public static CBoat boat;
    public static CBullet[] bullet;
    public static CItem[] item;
    public static CEnemy[] enemy;
    public static CMapObject[] mapobj;
    public static CEffect[] effect;
    /**
     * Single effect object that createINOUT reuses; procBossArea ends it by setting fExist to -1.
     */
    public static CEffect inout;
    public static CPrisoner[] prisoner;
    /**
     * Boss object kept outside the enemy pool so the scripts can address it directly.
     */
    public static CEnemy boss;
	public static CSlug slug;					//	スラッグ

	// create instance;
	public static CPlayer human;
    ////////////////////////////
    public static int level;
    public static int numFreeTask;
	/** 物体数据区域标示 */
	private static int[] objIndex;

    public static int maxNumTask;

    public static int count;

	/** コンティニュー画面 表示フラグ */
	public static int fContinue ;
    public static long drawTime;
	/**
	 * Lives left. sceneInit and continues set it to 2, playerDataInit takes one per loss, and the
	 * continue prompt opens once it drops below 0.
	 */
	public static int playerNo;			//	スロッグ数
  public static int bulletType;//弾の種類
  /**
   * Ammo of the current weapon; -1 for the default weapon, type 1, which has unlimited ammo.
   */
  public static int bulletNo;//弾残量
	public static int bombType;			//	選択爆弾

	/**
	 * Continues left; -1 is unlimited, and 0 makes playerDataInit go to game over instead of
	 * opening the continue prompt.
	 */
	public static int credit;			//	クレジット数
    public static int now;
    /**
     * Explosion clock advanced by procExplosion. Each queued part fires when the clock equals its
     * expCreateCount, and the clock returns to 0 when the last part fires.
     */
    public static int expCount;
    /**
     * Number of queued explosion parts still waiting in the expCreate arrays.
     */
    public static int expNo;
    /**
     * Step of the boss-area sequence in procBossArea; bossDead and initLoadArea reset it together
     * with count.
     */
    public static int step;

    public static String stBulletNo;
    /**
     * Load progress: startLoad sets it to 0 and loadMax to the step count, incLoadNo advances it,
     * and onResume resumes the music only once it reaches loadMax.
     */
    private static int loadNo;
    private static int loadX;
    private static int loadMax;




    private static String loadSt = "";
    private static final int move_speed = 16;

    public static int mCursorHelpList;
    /**
     * Set true at the start of each tick and false while a fade runs; the menu and scene handlers
     * act on input only when it is true.
     */
    public static boolean isLogic;
	/**
	 * Auto-fire toggle, 0 or 1; soft key 2 flips it during play, and it indexes ST_AUTO.
	 */
	public static int fAuto = 1;

	/**
	 * Bombs held per bomb type, indexed by bombType; refilled to 10, and getBombItem caps them at
	 * 99.
	 */
	public static int[] bombNo = new int[2];
	public static int[] bombThrowNo = new int[2];
  private static int score;//スコア
	/**
	 * x and y that CMath.splineCurve writes while a rescued prisoner icon travels across the
	 * result panel.
	 */
	private static int[] point = new int[2];
	/**
	 * Queue of 64 pending explosion parts held in parallel arrays: effect type (-1 for a free
	 * slot), x, y, and the expCount value at which procExplosion creates the effect.
	 */
	public static int[] expCreateType = new int[64];
	public static int[] expCreateX = new int[64];
	public static int[] expCreateY = new int[64];
	public static int[] expCreateCount = new int[64];
    /**
     * Per explosion type, rows of nine ints: effect type, minimum and maximum part count, spawn
     * box x1, y1, x2, y2 relative to the centre, and minimum and maximum delay in ticks. The
     * static block at the end fills it.
     */
    private static final int EXPLOSION_PATTERN[][][];
    /**
     * Spawn box x1, y1, x2, y2 for boss explosion parts, one row per mission, indexed by
     * CMap.mission - 1.
     */
    private static final int BOSS_EXPLOSION_AREA[][];

    /**
     * Ammo table for bullet types 2 to 7, indexed by type - 2. The columns are the ammo on first
     * pickup, the refill while at or below that amount, the refill above it, and the cap. For type
     * 2, pickups give 200, then 350, then 450, with a cap of 999.
     */
    private static final int[][] BULLET_NO =
    {
        {
            200, 150, 100, 999
        }, {
            30, 20, 15, 100
        }, {
            30, 20, 15, 100
        }, {
            30, 20, 15, 100
        }, {
            200, 150, 100, 999
        }, {
            20, 15, 10, 99
        }
    };
    /**
     * Bob phase of the rank arrows; it cycles through RANK_ARROW_MOVE one step per drawn frame
     * once scrolling is enabled.
     */
    int mCountRankArrow;
    /**
     * Camera origin y set by resetCamera; focusOnPlayer measures the player against it.
     */
    private static int cameraY_org;
	/** 物体数据 */
	public static int[][][] OBJ_DATA;
	
	/** カメラ移動 上限*/
	private static int Camera_max;

	/** カメラ移動 下限*/
	private static int Camera_min;

    /**
     * Ticks of vibration left; onTick counts it down and stops the vibrator when it reaches 0.
     */
    public static int vib_count;
    /**
     * Value CDraw.wipe returned on the last frame: 0 when idle, negative once a wipe has finished.
     * onTick runs scene logic only at 0 and resets it after handling a finished wipe.
     */
    public static int wipe;

	/** ボス発生フラグ*/
	public static boolean fBossAlive ;

    /**
     * Five background clouds that initCloud creates while secretMission is 1 and procCloud
     * recycles.
     */
    private static CObject[] cloud;
    /**
     * Pulse phase of the touch note, 0 to 26.
     */
    private static int mCntTouchNote;

    static int mSLEffCnt;
    static int mSREffCnt;
	/**
	 * Continues used this game; the game-over panel shows it, and each of the first nine adds one
	 * point.
	 */
	private static int continueNo;	//	コンティニュー回数
  /**
   * Prisoners counted on the result panel so far; procResult checks it at overStep 16 and 32 to
   * decide the bonuses.
   */
  private static int prisonerCount;//捕虜数
	
	/** 救出人数*/
	private static int prisonerNo ;
  /**
   * Prisoners rescued over the whole game, shown on the game-over panel.
   */
  private static int prisonerTotal;//捕虜の数
    /**
     * Names of the current area's prisoners, parallel to OBJ_DATA[1] and filled by
     * loadPrisonerData.
     */
    private static String[] PRISONER_NAME;
	/**
	 * Names and ranks of up to 16 rescued prisoners; setPrisonerName fills the first empty slot
	 * and initPrisonerData clears them.
	 */
	private static String[] prisonerName = new String[16];
	private static int[] prisonerRank = new int[16];
    /**
     * Points earned on the current result panel, drawn as its total.
     */
    private static int resultScore;
    /**
     * Secret-mission stage: WIPE_SECRET_1 sets 1, WIPE_SECRET_2 sets 0, procRendering tests for 2,
     * and returning to the title sets -1.
     */
    private static int secretMission;
    public static int pageVal;

    private static int tempPlayerY;
    /**
     * Per object kind, the number of table entries not yet spawned.
     */
    private static int[] OBJ_NO;
    /**
     * Starting credits per difficulty level; all three are -1, which means unlimited.
     */
    public static final int[] CREDIT =
    {
        -1, -1, -1
    };
    /**
     * Time of the last frame, used by frameControl.
     */
    private static long lastTime;

    /**
     * Time of the last pulse step; 0 until paint_ToResumeNote first runs.
     */
    private static long timeStr;

    /**
     * One character per prisoner rescued in the area; procFade removes one character when the
     * result panel opens.
     */
    private static String stPrisoner;

    /**
     * State, step counter and type of the game-over panel, reset in init_GameOver.
     */
    private static int overState;
    private static int overStep;
    private static int overType;

    /**
     * Running scripted sequence, RENDERING_FINAL_START or RENDERING_SECRETFINAL_START, or 0 when
     * none runs.
     */
    public static int fRendering;

    public static int renderingCount;
    public static int renderingStep;

    /**
     * When positive, the end code set_Menu passes to a type-2 fade on the return to play; it is
     * set to 43 before the wipe to game over.
     */
    static int mFadeGameRun;

    /**
     * The scene being left; the title setup and logic_AYS read it to restore cursors and paging
     * direction.
     */
    private static int prev;
    /**
     * The scene a pending wipe leads to; onTick passes it to changeScene when the wipe finishes.
     */
    private static int next;
    /**
     * Spline position, 0 to 1024, of the prisoner icon on the result panel.
     */
    private static int move;

	/** 画面スクロール値 */
	public static int scrollCount = 0;

    /**
     * Touch areas of the two soft keys at the top corners, 78 by 58 pixels each, added in onEnter.
     */
    private static MFButton mfbtnSoftLeft;
    private static MFButton mfbtnSoftRight;

	// ==============================================================================================
	private static MFButton[]	touch_menu;
	
    //  共通フラグ
    private static boolean fConfig;
	/**
	 * 1 fades toward the result panel and 2 fades back afterwards; procFade steps it.
	 */
	private static int fFade;		//	フェードフラグ
	
	/** ゲーム結果画面 表示フラグ */
	private static int fResult ;
	/**
	 * Runs from 0 to 128 in steps of 8.
	 */
	private static int fadeAlpha;	//	フェードアルファ値
    private static MFImage imgMini;
    private static MFImage imgTitleBack;
	static MFImage bulletTypeImgs[] = new MFImage[6];

    /**
     * Volume, saved as byte 0 of the settings record.
     */
    static int volume;
    /**
     * Title y and the number of title letters revealed on the game-over panel.
     */
    private int drawY, drawNo;

    //////////////
    int mYContinueInfoOffset;

    /**
     * Boot step of SCENE_AUTH, one of the STATE_ constants, advanced by procAuth.
     */
    private int initState;

    /**
     * Row of the next debugDrawString line.
     */
    private static int debug_line;

    private static long vibeStartMill;
    private static long vibeMill;
    /**
     * Vibration setting, 1 on and 0 off; it is saved as byte 1 of the settings record and checked
     * by vibeOn.
     */
    public static byte vibeFlag;
    /**
     * Highest and current stage from updateStage, used by check_PosFall.
     */
    public static int prev_stage;
    public static int stage;

	/**
	 * Also set by updateStage to the mask it stores in contactSet.
	 */
	public static int state;		//	主人公の戦闘状態
    public static int location;
    public static boolean isMissionPass;
    public static boolean isMissionAllPass;

    /**
     * Code that fade returns when it completes, set by start_fade.
     */
    static int end_next;
    static int fade_time;
    /**
     * 0 when no fade runs, otherwise fade type 1 or 2, which draw_fade uses for the sweep
     * direction; fade_end_flag becomes 1 when a fade ends.
     */
    static int fade_flag;
    static int fade_end_flag;
    /**
     * Frames left in the tank button animation; notify_TankStateChanged sets it to 6 and procGame
     * counts it down.
     */
    public static int mTankCnt;
    /**
     * While positive, each game tick forces the pause menu open and counts it down.
     */
    public static int mStartPauseCnt;
    /**
     * Bit mask per stage, 0 to 32, for mission 4 area 1. reSetCheck seeds it and updateStage
     * writes it; check_PosFall compares neighbouring stages.
     */
    private static int[] contactSet;
    /**
     * Vertical camera offset in pixels, added to the game translation by setGameSceneTranslate.
     */
    private static int move_interval;
	
	/** 追加の縦スクロール量*/
	private static int updateY;   
    /**
     * Menu panels and their drawing, created once in onEnter.
     */
    public static MenuDraw menuDraw;

    boolean isInCharging;

    boolean test;
    /**
     * True while an area or mission loads; onTick then steps the load and returns early, and
     * onRender shows only the load image.
     */
    boolean isLoading;

    public static final int FADEIN = 0x01;
    public static final int FADEOUT = 0x02;

    private final byte CONFIG_VOLUMN = 0;
    private final byte CONFIG_SOUND = 1;
    private final byte CONFIG_SFX = 2;
    private final byte CONFIG_VIB = 3;
    /**
     * Button covering the whole screen, created once; a release on it counts as a tap anywhere.
     */
    public static MFButton btnFullScreen;

    byte[] config_option;
    byte[] txtIdConfig;



	/**
	 * Initial high scores in descending order, written when the rank record is missing; its
	 * length, 10, sets the size of the rank table everywhere.
	 */
	private static final int DEFAULT_SCORE[] =
	{ 100000, 90000, 80000, 70000, 60000, 50000, 40000, 30000, 20000, 10000 };

    public static MFButton btn_DebugQuitStage;
    public static MFButton btn_Debug_TO_STAGEDEF;

	//	変数定義
	//	ユーザーインターフェース系
	public static BitmapFont uFont;		//	汎用フォント
	public static int imgSplashId = Resource.ID_SPLASH_LARGER;
	/**
	 * Phase boundaries of the touch-note pulse; TIME_TOUCH_NOTE is the last one, 26, after which
	 * the counter wraps to 0.
	 */
	private static final int[] ARRY_FRAME =
	{ 5, 13, 21, 26 };
	private static final int TIME_TOUCH_NOTE = ARRY_FRAME[3];

	public static final boolean IS_JOYSTICK_FIXED = Main.IS_EQUAL_RATIO; // 摇杆是否固定

    private int bootCount;

    /**
     * Phase of the closing-image wave in 1024ths of a cycle, advanced by 20 per draw.
     */
    int peaceAngle;
    /**
     * Base radius and height percentage of the wave; together they give a wave height of 33 * 45 /
     * 100 = 14 pixels.
     */
    int peaceRadius = 33;
    int peaceWaveHeight = 45;
    boolean isPeaceAlphaChange;
    int mPeaceAlphaValue;

    /**
     * Game graphics translation saved by setGameSceneTranslate and put back by
     * restoreSceneTranslate.
     */
    private int viewPort_x_temp;
    private int viewPort_y_temp;

    final short COUNT_HLIGHT = 36;
    final short OVERFADE_COUNT = 18;
    /**
     * Set when the player cancels the exit dialog.
     */
    public static boolean exitflag;
	
	int mCursorCurHighScore;// 新记录项索引

    final short Y_DRAW_RANKTITLE_BOTTOM = 66;

    /**
     * Rank index of the first of the seven rows draw_LocaleRankContent draws. That row sits 50
     * pixels above the list start, so with the initial 9 the row at the list start shows index 0,
     * the top score.
     */
    int mCursorRank = DEFAULT_SCORE.length - 1;

    final int RANK_LIST_SHOW = 5;

    /**
     * Ticks between scroll steps while up or down is held on the ranking.
     */
    private final int TAP_AGILE = Main.IS_EQUAL_RATIO ? 1 : 5;
	/**
	 * Scroll position of the ranking, 0 to 5 steps.
	 */
	private int tapTick;// 滚动位置计数
    private int pressCount = TAP_AGILE;
	/**
	 * Queued scroll in pixels, ±50 per step and capped at ±250; draw_LocaleRankContent moves 5 of
	 * it into diff_roll per frame.
	 */
	private int mRankMoveInterval;//滚动移位值
    /**
     * Current pixel offset of the ranking rows; at ±50, mCursorRank moves one rank and the offset
     * drops back by 50.
     */
    private int diff_roll;
    /**
     * Rank index of the new record that blinks, or -1 for none.
     */
    private int flashLine = -1;
	/**
	 * Rises by 7 per drawn frame; above 300 the blinking stops and scrolling and arrows are
	 * enabled. It starts at 300 when coming from the title and at 0 after a game, so a new record
	 * blinks for 43 frames.
	 */
	private int flashCount;// 闪烁分数计数

    /**
     * Tick counter; mTicks % 4 drives the record blink.
     */
    int mTicks;

    public int flashTick;

    /**
     * Vertical offset of the result panel, chosen by screen ratio.
     */
    final int DRAW_RESULT_OFF_Y = Main.IS_EQUAL_RATIO ? -95 : -65;

    final int DRAW_RESULT_OFF_X = 320;

    /**
     * Set on the first render and the first tick.
     */
    boolean render_flag;
    boolean tick_flag;
    boolean chargeSuccess;
    boolean stopRender;

    final int YDRAW_OVER = 84;
    /**
     * Keeps the opening music to a single start.
     */
    boolean isPlayed;
    Main midRef;
	
	
	// ANIMATION
	Animation aniOpening;
    /**
     * Set by restart and cleared by pause; restart registers the soft keys only while it is false.
     */
    private boolean blPause;

	// ==============================================================================================
	private MFButton[]	btnParaset;
    MFButton btnShotFlagLowEnd;
    Switcher componentAutoShot;
    int curPara;
    /**
     * General cursor; sceneInit resets it, and procConfig, procMenu and procRule use it.
     */
    private int cursor;
    private Date date;
    private int fQuit;
    /**
     * True while procConfig waits for the key to bind to the selected row.
     */
    private boolean keySelect;
    /**
     * 0 when the confirming item is selected on the are-you-sure panel, 1 otherwise.
     */
    private int mCursorAys;
    int mCursorConfig;
    int mCursorPMain;
    /**
     * Index into OFFSET_DIR_OFFSET for the bobbing arrows.
     */
    private int mDirArrowCnt;
    /**
     * Horizontal slide of the result panel: -240 is off-screen to the left, 0 is in place and 240
     * is off to the right.
     */
    int mDrawResultOffX;
    /**
     * Rule page, 0 to 3.
     */
    private int page;

    //  コンフィグ系
	private String[][] strRule;			//	操作説明テキスト
    private int tempDrawY;
    /**
     * Cursor of the title panel, kept so that returning to the title restores the selection.
     */
    private int mCursorMain = 0;

    /**
     * Boot states: procAuth goes from STARTSYSTEMLOAD to LOGO, where the data files load, then to
     * FADEIN, which starts the wipe to the opening.
     */
    private final int STATE_STARTSYSTEMLOAD = 5;
    private final int STATE_LOGO = 7;
    private final int STATE_FADEOUT = 8;
    private final int STATE_WAIT = 9;
    private final int STATE_FADEIN = 10;

    private final String[] ST_TITLEMENU = {"GAME START", "KEY CONFIG", "PLAY RULE"};
    private final String[] ST_LEVEL = {"EASY", "NORMAL", "HARD"};
    private final String[] ST_QUIT = {"\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3",
            "\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b\uff1f"};
    /**
     * Key-config rows: seven action names, then row 7, which restores the defaults, and row 8,
     * which confirms. procConfig treats rows 7 and 8 separately, and drawConfig shows a bound key
     * only for rows below 7.
     */
    private final String[] ST_KEYTYPE = {"\u30b8\u30e3\u30f3\u30d7", "\u30b7\u30e7\u30c3\u30c8", "\u624b\u69b4\u5f3e",
            "\u8fd1\u63a5\u653b\u6483", "\u4e0a\u30b7\u30e7\u30c3\u30c8", "\u30e1\u30bf\u30b9\u30e9\u8131\u51fa",
            "\u30e1\u30bf\u30b9\u30e9\u30a2\u30bf\u30c3\u30af", "\u521d\u671f\u8a2d\u5b9a", "OK"};
    /**
     * Help lines per key-config row, nine entries like ST_KEYTYPE, drawn for the row under the
     * cursor.
     */
    private final String[][] ST_HELP = {{"\u30b8\u30e3\u30f3\u30d7\u3057\u307e\u3059\u3002\u30b8\u30e3\u30f3\u30d7\u4e2d\u306b",
            "\u62bc\u3059\u3068\u30d1\u30e9\u30b7\u30e5\u30fc\u30c8\u3092\u958b\u3051\u307e\u3059\u3002",
            "\uff08\u4e57\u8eca\u4e2d\u3092\u9664\u304f\uff09"},
            {"\u9283\u3092\u767a\u5c04\u3057\u307e\u3059\u3002\u53f3\u30bd\u30d5\u30c8\u30ad\u30fc\u306b\u3066",
                    "\u9023\u5c04\u3092\u5236\u5fa1\u53ef\u80fd\u3002"},
            {"\u624b\u69b4\u5f3e\u3092\u6295\u3052\u307e\u3059\u3002"},
            {"\u30ec\u30f3\u30c1\u3067\u6575\u3092\u653b\u6483\u3057\u307e\u3059\u3002",
                    "\u91d1\u5c5e\u7cfb\u306e\u6575\u306b\u306f\u52b9\u679c\u306f\u3042\u308a\u307e\u305b\u3093\u3002"},
            {"\u4e0a\u65b9\u5411\u306b\u9283\u3092\u767a\u5c04\u3057\u307e\u3059\u3002",
                    "\u203b\u3057\u3083\u304c\u307f\u4e2d\u306f\u4e0d\u53ef\u3002"},
            {"\u30e1\u30bf\u30eb\u30b9\u30e9\u30c3\u30b0\u306e\u4e57\u8eca\u4e2d\u306b\u62bc\u3059\u3068",
                    "\u30e1\u30bf\u30eb\u30b9\u30e9\u30c3\u30b0\u304b\u3089\u8131\u51fa\u3057\u307e\u3059\u3002"},
            {"\u30e1\u30bf\u30eb\u30b9\u30e9\u30c3\u30b0\u306e\u4e57\u8eca\u4e2d\u306b\u62bc\u3059\u3068",
                    "\u30e1\u30bf\u30b9\u30e9\u30a2\u30bf\u30c3\u30af\u306b\u306a\u308a\u307e\u3059\u3002"},
            {"\u521d\u671f\u8a2d\u5b9a\u306b\u623b\u3057\u307e\u3059\u3002"},
            {"\u73fe\u5728\u306e\u8a2d\u5b9a\u3092\u6c7a\u5b9a\u3057\u3001\u524d\u306e\u753b\u9762",
                    "\u306b\u623b\u308a\u307e\u3059\u3002"}};
    /**
     * Prompt drawn while keySelect waits for a key.
     */
    private final String[] ST_SELECT = {"\u5272\u308a\u5f53\u3066\u308b\u30ad\u30fc\u3092",
            "\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"};
    private final int PAGE_MAX = 4;
    private final int STATE_DRAWTITLE = 0;
    private final int STATE_MOVETITLE = 1;
    private final int STATE_RESULT = 2;
    private final int STATE_SEND = 3;

    /**
     * Titles per overType. procOver reveals one letter at a time, and TITLE_X holds one x per
     * letter: 9, 17 and 14 entries.
     */
    private final String[] ST_TITLE =
            {
                    "GAME_OVER",
                    "MISSION_ALL_OVER?",
                    "PEACE FOREVER?"
            };

    private final int[][] TITLE_X = {{48, 64, 80, 96, 112, 128, 144, 160, 176},
            {2, 17, 29, 45, 60, 73, 89, 100, 109, 125, 141, 157, 161, 177, 193, 209, 225},
            {8, 24, 40, 56, 72, 88, 104, 120, 136, 152, 168, 184, 200, 216}};

    /**
     * The ten high scores from the rank record, in rank order.
     */
    private int[] rankingScore = new int[10];
    int a;
    /**
     * Set when a new mission starts loading.
     */
    boolean missionSE;
    public boolean hasSelected;
    /**
     * While positive, drawMenu_YesNo draws the selected row in its pressed state; a completed
     * type-2 fade clears it.
     */
    private byte mCntItemSel;

    public final boolean ENABLE_MENUITEM_ANIMATION_EFFECT = false;
    /**
     * First visible line and lines per screen of scrolling text.
     */
    int mTextLineStart;
    int mMaxTextLines;

    final int Y_ABOUT_TITLE_BTN = 25;

    private final int[] ARRAY_YES_NO =
            {
                    ITEM_YES,
                    ITEM_NO,
            };
    /**
     * True when the exit came through the exit dialog or the exit prompt; onExit then skips
     * opening more games.
     */
    boolean isExitState;
    /**
     * Set once exit is confirmed, so onResume does not restart the music.
     */
    private boolean isReadyToExit;

    /**
     * For each row, init_WHVGA_StatusBar reads only column 0: status-bar y 0, name x -280 and
     * continue-info y 26.
     */
    final int[][] STATUSBAR_OFFSET_VALUE = {{0, -48},//
            {0, -280},//
            {0, 26}//
    };
    int mYBarOffset;
    int mXNameDiffOffset;
    int mCursorPAYSBack;

    private final int LEFT = 4;
    private final int CENTER = 2;
    private final int RIGHT = 1;
    public int drawX;

    /**
     * Pause panel items; PMAIN_ITEMS and PMAIN_TEXT_ID are parallel and indexed by mCursorPMain.
     */
    private final byte ITEM_PM_RESUME = 0;
    private final byte ITEM_PM_SETTING = 1;
    private final byte ITEM_PM_HELP = 2;
    private final byte ITEM_PM_AYS_BACK = 3;

    public final byte[] PMAIN_ITEMS =
            {
                    ITEM_PM_RESUME,
                    ITEM_PM_SETTING,
                    ITEM_PM_HELP,
                    ITEM_PM_AYS_BACK,
            };

    public final int[] PMAIN_TEXT_ID =
            {
                    ITEM_GAMEPAUSE_RESUME,
                    ITEM_CONFIG,
                    ITEM_HELP,
                    ITEM_GAMEPAUSE_BACK,
            };

    /**
     * Arrow bob offsets, one per frame, rising to 12 and back.
     */
    private final int[] OFFSET_DIR_OFFSET = {3, 6, 9, 12, 9, 6, 3};
    private int offTemp;

    private final int UP_DIRECTION = 0;
    private final int DOWN_DIRECTION = 1;
    /**
     * Scroll speed that scrollingSceneTo lowers from 16 by 1 per call, down to 4.
     */
    private int move_speed_temp;
	
	/** スクロール中フラグ */
	private boolean isScrolling;


	/**
	 * Builds every object pool once at class load, so the create helpers only reuse these
	 * instances; the task list is set up first because objects link into it.
	 */
	static
	{
		initTaskList(TASK_MAX);
		human = new CPlayer();
		slug = new CSlug();
		boat = new CBoat();
		bullet = new CBullet[BULLET_MAX];

		effect = new CEffect[EFFECT_MAX];
		inout = new CEffect();
		enemy = new CEnemy[ENEMY_MAX];
		item = new CItem[ITEM_MAX];
		mapobj = new CMapObject[9];
		prisoner = new CPrisoner[PRISONER_MAX];

		for (int i = 0; i < BULLET_MAX; i++)
			bullet[i] = new CBullet();

		for (int i = 0; i < EFFECT_MAX; i++)
			effect[i] = new CEffect();

		for (int i = 0; i < ENEMY_MAX; i++)
			enemy[i] = new CEnemy();
		boss = new CEnemy();
		for (int i = 0; i < ITEM_MAX; i++)
			item[i] = new CItem();

		for (int i = 0; i < 9; i++)
			mapobj[i] = new CMapObject();

		for (int i = 0; i < PRISONER_MAX; i++)
			prisoner[i] = new CPrisoner();

		// One slot per object kind: map objects, prisoners and items.
		OBJ_NO = new int[3];
		OBJ_DATA = new int[3][][];
		objIndex = new int[3];
	}

	/**
	 * Fixed at class load from isKeyBoardAffected, which returns false, so the input helpers
	 * follow their touch branches.
	 */
	public static boolean isKeyBoardActivated = isKeyBoardAffected();

	
	/**
	 * Draws one white debug line per call, 14 pixels below the last; debugStart clears the screen
	 * and the line counter.
	 */
	public static void debugDrawString(String i_str) {
		CDraw.setFont(8);
		CDraw.setColor(255, 255, 255);
		CDraw.drawString(i_str, 0, debug_line * 14, 4);
		debug_line++;
	}
	 
	//PAUSE-RESTART
	public void restart() {
		// Acts only while blPause is false, so repeated calls register the soft keys and command
		// listener once, until pause clears the flag.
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
	
	/**
	 * Device setup done on entry; onEnter later replaces its anti-alias setting.
	 */
	private void initEntrySet() {
		MFDevice.setAntiAlias(!Main.IS_EQUAL_RATIO);
		MFDevice.setEnableVolumeKey(true);
		MFDevice.setUseMultitouch(true);
		Resource.initImageByID(Resource.ID_TO_RESUME);
		Main.initSetStreamVolume(); 
	}
	
	@Override
	public int getFrameTime() {
		return FRAME_TIME;
	}

	/**
	 * Order matters here. The billing SDK is set up before ChargeManager.init,
	 * GamePadController.padDraw must exist before the first onTick uses it, and the opening
	 * animation loads before the first scene draws it. The full-screen button and menuDraw are
	 * made only once, but the soft-key buttons are added on every call.
	 */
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
		// When both Main flags are set, filtering and anti-aliasing are turned back off.
		if(Main.HTC_GSIX_TAG && Main.IS_EQUAL_RATIO ) {
			MFDevice.setFilterBitmap(false);
			MFDevice.setAntiAlias(false);
		}

		mfbtnSoftLeft = new MFButton(0,0, TOUCH_SOFT_WIDTH, TOUCH_SOFT_HEIGHT);
		mfbtnSoftRight = new MFButton(DEVICE_WIDTH - TOUCH_SOFT_WIDTH, 0,
				TOUCH_SOFT_WIDTH, TOUCH_SOFT_HEIGHT);
		MFDevice.addComponent(mfbtnSoftLeft);
		MFDevice.addComponent(mfbtnSoftRight);
		
		if (btnFullScreen == null) {
			btnFullScreen = new MFButton(0, 0, MFDevice.getScreenWidth(),
					MFDevice.getScreenHeight());
			MFDevice.addComponent(btnFullScreen);
		}

		// If loading throws, aniOpening stays null, and the opening logic and drawing then do
		// nothing.
		try {
			
			init_Opening();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Resource.initImageByID(Resource.ID_IMAGETEXT_XIE);
		
		if (menuDraw == null) {
			menuDraw = new MenuDraw(this);
		}
	}
	
	
	/**
	 * Stops sound, frees the background and saves the settings before notifying the exit; the
	 * more-games view opens only when isExitState is false.
	 */
	@Override
	public void onExit() {
		MFSound.releaseAllSound();
		Resource.deleteImage(UI_BG_IMAGEID);
		save_ConfigRecord();
		MFDevice.notifyExit();
		if (!isExitState) {
			GameInterface.viewMoreGames(Main.getInstance());
		}
	}

	/**
	 * During play with no menu open and no wipe running (101 is SCENE_GAME), it opens the pause
	 * panel and, for unpaid play, stops the trial timer. In every case sound and the player pool
	 * stop.
	 */
	@Override
	public void onPause() {
		MFSound.stopAllSe();
		CSound.stop_Bgm();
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

	/**
	 * Standard.draw may take the whole frame. While loading, only the load image is drawn; while a
	 * panel slides, keys are cleared and only the page transition is drawn. Otherwise the scene is
	 * drawn, CDraw.wipe advances any wipe, and its value is kept in wipe for onTick.
	 */
	@Override
	public void onRender(MFGraphics g) {
		g.enableExceedBoundary();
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
		
		if(MenuDraw.isPanelMoving()){
			// Clears key state so that presses made while a panel slides are not acted on.
			MFGamePad.resetKeys();
			draw_NewUIBg(CDraw.getUIGraphic());
			menuDraw.doPageing(CDraw.getUIGraphic());
		}else {
		
		switch (now) {
		case SCENE_AUTH:
			drawAuth();
			break;

		case SCENE_TITLE:// TITLE
			draw_Title();
			break;

		case SCENE_CONFIG:// CONFIG
			draw_Setting();
			break;

		case SCENE_HELP_LIST:// HELP LIST
			draw_HelpList();
			break;

		case SCENE_HELP_INTRO:// HELP
			draw_HelpIntro();
			break;

		case SCENE_ABOUT:// ABOUT
			draw_About();

			break;
		case SCENE_MOREGAME_AYS:// ARE YOU SURE
		case SCENE_EXIT_AYS:
			draw_AYS();
			break;
		case SCENE_RANKING:// LOCAL RANK
		case SCENE_GAME_RANK:
			draw_LocaleRank();
			break;	
		case SCENE_GAME://GAME
			drawGame();
			// The joystick overlay is drawn only while play runs unpaused.
			if(menu_f == G_RUN){
				//key code management
					GamePadController.padDraw.mainDraw(now);
			}
			break;

		case SCENE_GAMEOVER:// OVER
		case SCENE_ALLOVER:
			draw_Over();
			break;

		case SCENE_SHOW_OPENING://OPENING
			draw_Opening(CDraw.getUIGraphic());
			
			break;

		case SCENE_DIFF:// DIFFICULTY
			draw_Diff();
			break;
			
		case SCENE_TOSTART:// TOUCH TO START
			draw_ToStart();
			break;
		}
		

	
		
		wipe = CDraw.wipe();
		if (wipe < 0) {
			isLogic = true;
		}
		
		CDraw.returnGraphics();
		
		}
		
		}
		
	}

	/**
	 * Resumes the trial timer for unpaid play and re-presses any held virtual key. With music on,
	 * the menu track restarts outside play when no continue prompt is showing. The game track
	 * resumes in play once loading is done, exit is not under way, and either no wipe is running
	 * or its fade is off.
	 */
	@Override
	public void onResume() {
		if (!ChargeManager.isAppPaid()) {
			ChargeManager.resumeTime();
		}
		if (menu_f == G_PAUSEMAIN) {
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
		if (stateOn && now != SCENE_GAME && now != SCENE_AUTH && menu_f != G_RUN && fContinue <= 0) {
			CSound.play(CSound.BGM_SELECT, -1);
		}
		if (stateOn && menu_f == G_RUN && getLoadNo() >= getLoadMax() && !isReadyToExit && (CDraw.wipe() == 0 || CDraw.fadeOff)) {
			CSound.resume_Bgm();
		} 
	}
	
	
	/**
	 * One logic step. Standard.exec may take it; otherwise the joystick logic, the fade, the
	 * vibration countdown and the exit key check run first. While loading, each tick loads one
	 * piece and returns until CMap.loadAreaTick reports done. Scene logic runs only when no wipe
	 * is in progress, and a finished wipe is handled after it.
	 */
	@Override
	public void onTick() {
		if (Standard.exec()) {
			return;
		}
		tick_flag = true;

		mTicks++;
		isLogic = true;
		
		GamePadController.padDraw.mainLogic(now);
		
		// isLogic false makes the handlers ignore input for the rest of this tick.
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

		if ( MFGamePad.isKeyPress(524288) )
		{
			exitGame();
	    }
		
		isPeaceAlphaChange = false;
		mPeaceAlphaValue = 0;
		
		if(isLoading) {
			if(CMap.loadAreaTick()) {
		  		return;
		  	}else{
		  		isLoading = false;
		  		CDraw.releaseImageLoad();
		  		Log.v("MS4_STATE", ">>>>>>>>>>isLoading end: ");
		  	}
		}
		
		if (wipe == 0) {
			CInput.proc();
			switch (now) {
			case SCENE_AUTH:
				procAuth();
				break;

			case SCENE_TITLE:
				// title
				logic_Title();
				break;

			case SCENE_CONFIG:
				// config
				logic_Setting(false);
				break;

			case SCENE_HELP_LIST:
				// help
				logic_HelpList(false);
				break;

			case SCENE_HELP_INTRO:
				// help intro
				logic_HelpIntro(false);
				break;
			case SCENE_ABOUT:
				// about
				logic_About();
				break;
			case SCENE_EXIT_AYS:
			case SCENE_MOREGAME_AYS:// check_ays
				logic_AYS();
				break;
			case SCENE_RANKING:// local_rank
				logic_LocalRank();
				break;
			case SCENE_DIFF:// difficulty
				logic_Diff();
				break;
			case SCENE_TOSTART://touch to start
                logic_ToStart();
                break;
			case SCENE_SHOW_OPENING:// opening
				logic_Opening();
				break;

			case SCENE_GAME:// in game process
				procGame();
				break;

			case SCENE_GAMEOVER:// gameover
			case SCENE_ALLOVER:
				logic_Over();
				break;
			case SCENE_GAME_RANK:// local_rank
				logic_LocalRank();
				break;
			}
		}

		// A negative wipe means the wipe that CDraw runs has just finished. The wipe type then
		// picks what happens next. The end of this block resets wipe to 0, so each finished wipe
		// is handled on one tick only.
		if (wipe < 0) {
			Log.v("MS4_STATE", ">>>>>>>>>>wipe  " +  wipe);
			if (CDraw.getWipeType() == WIPE_SCENE) {
				try {
				  changeScene(next);
				  
				} catch(Exception e) {
					Log.e("MS4", ">>>>" + e);
					 e.printStackTrace();
				}

			}
			
			if (CDraw.getWipeType() == WIPE_AREA) {  // START TO LOAD NEW AREA
				CDraw.createImageLoad();
				startLoad(31, "Now Loading...", ( DEVICE_WIDTH - CDraw.stringWidth("Now Loading...") ) >> 1);
				CDraw.drawLoadImage();
				
				CMap.loadArea(CMap.area + 1);
				isLoading = true;
				Log.v("MS4_STATE", ">>>>>>>>>>isLoading start:1 ");
			}
			
			if (CDraw.getWipeType() == WIPE_MISSION) { // START TO LOAD NEW MISSION
				CDraw.createImageLoad();
				startLoad(31, "Now Loading...", ( DEVICE_WIDTH - CDraw.stringWidth("Now Loading...") ) >> 1);
				CDraw.drawLoadImage();
				
				CMap.loadMission( CMap.mission + 1);
				missionSE = true;
				isLoading = true;
				Log.v("MS4_STATE", ">>>>>>>>>>isLoading start:2 ");
			}
			
			if (CDraw.getWipeType() == WIPE_FINAL) {
				changeScene(SCENE_ALLOVER);
			}
			
			if (CDraw.getWipeType() == WIPE_SECRET_1) {
				player.y = -16384;
				player.gravity = 2048;
				renderingStep = 4;
				renderingCount = 0;
				boss.y = -51200;
				secretMission = 1;
				initCloud(0);
				removeTask(4096);
				CDraw.deleteImage(31);
				CSound.play(CSound.BGM_BOSS, -1);
				CInput.setSoftKey("MENU", ST_AUTO[fAuto]);
			}
			if (CDraw.getWipeType() == WIPE_SECRET_2) {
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
		int curFadeFlag = fade_flag;
		int next = fade();
		if (next != 0) {
			if (curFadeFlag == 2) {
				mCntItemSel = 0;
			}
		}
	}
	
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
       final int yCent = Main.IS_EQUAL_RATIO ? 268 : 332;
       paint_ToResumeNote(CDraw.getUIGraphic(), xCent, yCent , 3);
       
       CDraw.returnGraphics();
   }
   
   private void draw_Opening(MFGraphics mfg) {
       if (aniOpening != null) {
           final int width;
           final int height;
       
           if (Main.IS_EQUAL_RATIO) {
               width = 480;
               height = 360;
           } else {
               width = 712;
               height = 428;
           }
           aniOpening.draw(mfg, DEVICE_WIDTH_CENT - (width / 2),
                   DEVICE_HEIGHT_CENT - (height / 2));
       }
   }
	
	
	void forward_PressToStart(){
		 if (aniOpening != null) {	
			aniOpening.getData().close();
			aniOpening.close();
			aniOpening = null;
		}
		  
		CDraw.deleteImage(5);// TO START 
		CDraw.deleteImage(4);// glare
		Resource.deleteImage(imgSplashId); 
		
		changeScene(SCENE_TITLE);
		CSound.play(CSound.SE_ENTER, 0);
		
	}
	
	// blinking "touch to start" note
	public static void paint_ToResumeNote(MFGraphics g, int px, int py, int anchor) {
		long current = System.currentTimeMillis();
		if (timeStr == 0) {
			timeStr = current;
			mCntTouchNote++;
		} else if (current - timeStr >= TIME_INTERVAL) {
			timeStr = current;
			mCntTouchNote++;
		}
		mCntTouchNote = (mCntTouchNote > TIME_TOUCH_NOTE) ? 0 : mCntTouchNote;
		
		g.enableEffect();
		int t;
		if (mCntTouchNote < ARRY_FRAME[0]) {
			t = (ARRY_FRAME[0] - mCntTouchNote) * -CRECEMENT;
		} else if (mCntTouchNote < ARRY_FRAME[1]) {
			t = (mCntTouchNote - ARRY_FRAME[0]) * CRECEMENT;
		} else if (mCntTouchNote < ARRY_FRAME[2]) {
			t = (ARRY_FRAME[1] - ARRY_FRAME[0]) * CRECEMENT - (mCntTouchNote - ARRY_FRAME[1]) * CRECEMENT;
		} else {
			t = (mCntTouchNote - ARRY_FRAME[2]) * -CRECEMENT;
		}
		g.setHue(t, t, t);
		g.drawImage(Resource.getImageByID(Resource.ID_TO_RESUME), px, py, anchor);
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
    			&& (isKeyBoardActivated && MFGamePad.isKeyPress(CInput.KEY_UP) || !isKeyBoardActivated && menuDraw.btnDown != null && menuDraw.btnDown.isSlide(2))
			);
		}
	}
	
	public static boolean isPressDown(){
		if(Main.IS_EQUAL_RATIO) {
            return menuDraw.panelNow != null 

	                && !menuDraw.panelNow.isItemChanging() && menuDraw.btnDownLowEnd.isPress(); 
    	}else{
    	 return (menuDraw.panelNow != null 
        		&& !menuDraw.panelNow.isItemChanging() && (( isKeyBoardActivated && MFGamePad.isKeyPress(CInput.KEY_DOWN)) || !isKeyBoardActivated && menuDraw.btnDown != null 
        		&& menuDraw.btnDown.isSlide(1))
               );
    	}

	}
	
	
	public static boolean isPressLeft(){
		return MFGamePad.isKeyPress(CInput.KEY_LEFT);
	}

	public static boolean isPressRight(){
		return MFGamePad.isKeyPress(CInput.KEY_RIGHT);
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
		dat.load(URL_OP, null, null);
		aniOpening = new Animation(dat);
		aniOpening.setLoop(false);
	}

	void init_GameOver() {
		if (now == SCENE_GAMEOVER) {// game over
			CDraw.loadImage(2); // load over

			while (CDraw.loadImageTick()){}

			CSound.play(CSound.BGM_GAMEOVER, 1); // play over effect
		}
		overType = now - SCENE_GAMEOVER;
		overState = 0;
		overStep = 0;
		count = 0;
		drawY = YDRAW_OVER;
		drawNo = 0;
	}

	void logic_Opening() {
		if (aniOpening != null) {
			if (aniOpening.isEnd()) {
				changeScene(SCENE_TOSTART);
			} else {
				final int frame = aniOpening.getPage();
				if ( 0 == frame && !isPlayed ) {
					MFSound.playBgm("/op/op.wav", false);
					isPlayed = true;
				}
				aniOpening.logic();
			}
		}
	}
	
    public void save_ConfigRecord(int type, byte value) {
		try {
			byte score[] = MFDevice.loadRecord(RS_NAME_SETTING);

			score[type] = value;

			MFDevice.saveRecord(RS_NAME_SETTING, score);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("MS4", "ERROR ON save_ConfigRecord(int type, byte value)");
		}
	}
	public void save_ConfigRecord() {
		try {
			byte score[] = MFDevice.loadRecord(RS_NAME_SETTING);

			score[0] = (byte) volume;
			score[1] = vibeFlag;

			MFDevice.saveRecord(RS_NAME_SETTING, score);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("MS4", "ERROR ON save_ConfigRecord()");
		}
	}

	
	
	public static String getText(int index) {
		return (index >= 0 && index < TEXT_MENU.length) ? TEXT_MENU[index] : "error";
	}

    public MainCanvas(Main _midlet) {
        midRef = _midlet;
        INSTANCE = this;
        Standard.changeState(1);
        CDraw.changeToUIGraphic();
        CDraw.setScreen(this);
        CInput.setCommandListener(this);
        vibeFlag = 1;
        CInput.setActionKeyDefault();

        lastTime = System.currentTimeMillis();
        changeScene(SCENE_AUTH);

        try {
            byte config[] = MFDevice.loadRecord(RS_NAME_SETTING);
            if (config == null) {
                config = new byte[2];
                config[0] = 1;
                config[1] = 1;
                MFDevice.saveRecord(RS_NAME_SETTING, config);
            }
            vibeFlag = config[1];

            // create the rank record with the default scores if it does not exist yet
            byte aryByts[] = MFDevice.loadRecord(RMS_NAME);
            if (aryByts == null) {
                // One int per default score, in DEFAULT_SCORE order, as init_LocaleRank reads them.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                for (int i = 0; i < DEFAULT_SCORE.length; i++) {
                    dos.writeInt(DEFAULT_SCORE[i]);
                }
                aryByts = baos.toByteArray();
                MFDevice.saveRecord(RMS_NAME, aryByts);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isKeyBoardAffected() {
        return false;
    }

    public static MainCanvas getInstance() {
        return INSTANCE;
    }

    public static void loadSystem() {
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/math.dat"));
            CMath.loadData(dis);
            dis.close();

            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/chip.hit"));
            CMap.loadSkewData(dis);
            dis.close();

            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/rank.dat"));
            CPrisoner.loadRankData(dis);
            dis.close();

            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/player.ptn"));
            CPlayer.loadAnimePattern(dis);
            dis.close();

            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/object.dat"));
            CMapObject.loadData(dis);
            dis.close();

            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/enemy.dat"));
            CEnemy.loadData(dis);
            dis.close();

            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/player.ani"));
            human.loadAnimation(dis);
            dis.close();

            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/metalslug.ani"));
            slug.loadAnimation(dis);
            dis.close();

            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/JHY.ani"));
            boat.loadAnimation(dis);
            dis.close();

            dis = new DataInputStream(MFDevice.getResourceAsStream("/sys/prisoner.bin"));
            prisoner[0].loadAnimation(dis);
            dis.close();

            // the other prisoners share the animation data of the first one
            for (int i = 1; i < 4; i++) {
                prisoner[i].MOTION = prisoner[0].MOTION;
                prisoner[i].ANIMATION = prisoner[0].ANIMATION;
                prisoner[i].ANIME_TYPE = prisoner[0].ANIME_TYPE;
                prisoner[i].OFFSET = prisoner[0].OFFSET;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }

                System.gc();
            } catch (Exception e1) {
            }
        }
    }

    public void changeScene(int scene) {
        prev = now;
        release(prev);
        next = scene;
        now = scene;
        sceneInit();
        System.gc();
    }

    public static void vibeOn(int mill) {
        if (vib_count <= 0 && vibeFlag == 1) MFDevice.startVibrate();
        vib_count = 6;
    }

    public static void incLoadNo() {
        loadNo++;
    }

    public static int getLoadNo() {
        return loadNo;
    }

    public static int getLoadMax() {
        return loadMax;
    }

    public static String getLoadSt() {
        return loadSt;
    }

    public static int getLoadX() {
        return loadX;
    }

    public static void startLoad(int no, String st, int x) {
        loadMax = no;
        loadNo = 0;
        loadSt = st;
        loadX = x;
    }

    // waits until at least 62 ms have passed since the previous frame
    private static void frameControl() {
        while ((System.currentTimeMillis() - lastTime) < FRAME_TIME) {
            try {
                Thread.sleep(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lastTime = System.currentTimeMillis();
    }

    public static void sleep(int i_time) {
        try {
            Thread.sleep(i_time);
        } catch (Exception e) {
        }
    }

    public static void out(String str) {
        System.out.println(str);
    }

    public void paint(MFGraphics g) {
        CDraw.flushGraphics(g);
    }

    public static final void startSoftEffect(boolean is_Left, boolean is_Right) {
    }

    public static void setSoft(int soft_l, int soft_r) {
        mSoftLeft = soft_l;
        mSoftRight = soft_r;
    }

    public void logic_Setting(boolean isInGame) {

        hasSelected = false;

        final int mLen = menuDraw.panel_Setting.getTextArray().length;

        if (isLogic) {
            if (!menuDraw.isPanelItemChanging())
                menuDraw.setCurrentSwitcher(mCursorConfig);

            if (isPressUp()) {
                mCursorConfig = (mCursorConfig - 1 + mLen) % mLen;
                CSound.play(CSound.SE_CURSOR, 1);
                menuDraw.start_PanelItemMove(2);
            } else if (isPressDown()) {
                mCursorConfig = ((mCursorConfig + 1) % mLen);
                CSound.play(CSound.SE_CURSOR, 1);
                menuDraw.start_PanelItemMove(1);
            } else if (isSoftRight()) {

                CSound.play(CSound.SE_CANSEL, 1);

                if (isInGame) {
                    set_Menu(G_PAUSEMAIN);
                    menuDraw.page(PAGE_DIR_UP, menuDraw.panel_GamePause);
                } else {
                    changeScene(SCENE_TITLE);
                    menuDraw.page(PAGE_DIR_UP, menuDraw.panelMain);
                }
                startSoftEffect(false, true);
                menuDraw.setCurrentSwitcher(-1);
            }
        }

        menuDraw.update_PanelItem(mCursorConfig);

        deal_Config(mCursorConfig, isInGame);
    }

    public void deal_Config(int menu_index, boolean boInGame) {
        final int[] TextArray = menuDraw.panel_Setting.getTextArray();
        boolean stateOn = MenuDraw.swt[menu_index].getStateOn();

        if (TextArray[menuDraw.panel_Setting.getSelItem()] == BUTTON_MUSIC) {
            if (MFSound.getBgmFlag() != stateOn) {
                MFSound.setBgmFlag(stateOn);
                if (stateOn && !boInGame) CSound.play(CSound.BGM_SELECT, -1);
                else if (!stateOn) CSound.stop_Bgm();

                if (MFSound.getSeFlag()) CSound.play(CSound.SE_ENTER, 1);
            }
        } else if (TextArray[menuDraw.panel_Setting.getSelItem()] == BUTTON_SFX) {
            if (MFSound.getSeFlag() != stateOn) {
                MFSound.setSeFlag(stateOn);
                if (MFSound.getSeFlag()) CSound.play(CSound.SE_ENTER, 1);
            }
        } else if (TextArray[menuDraw.panel_Setting.getSelItem()] == BUTTON_VIBRATE) {
            if (vibeFlag != (stateOn ? 1 : 0)) {
                vibeFlag = (byte) (1 ^ vibeFlag);
                if (vibeFlag == 1) vibeOn(500);
                if (MFSound.getSeFlag()) CSound.play(CSound.SE_ENTER, 1);
            }
        } else if (TextArray[menuDraw.panel_Setting.getSelItem()] == BUTTON_JOYSTICK) {
            if (GamePadController.padDraw.boShowJoyStick != stateOn) {
                GamePadController.padDraw.boShowJoyStick = stateOn;
                if (MFSound.getSeFlag()) CSound.play(CSound.SE_ENTER, 1);
            }
        }
    }

    ///////////////// help ///////////////

    void logic_HelpIntro(boolean is_FromGame) {
        if (isLogic && isSoftRight()) {
            CSound.play(CSound.SE_CANSEL, 1);
            startSoftEffect(false, true);
            if (is_FromGame) {
                set_Menu(G_PAUSEHELP_LIST);
            } else {
                changeScene(SCENE_HELP_LIST);
                menuDraw.page(PAGE_DIR_DOWN, menuDraw.panel_Help);
            }
            enableItemSelEffect();
        }
    }

    public void logic_HelpList(boolean is_FromGame) {
        hasSelected = false;

        boolean isBack = false;

        if (isLogic) {
            if (isPressUp()) {
                mCursorHelpList = (mCursorHelpList + ARRAY_HELP.length - 1) % ARRAY_HELP.length;
                CSound.play(CSound.SE_CURSOR, 1);

                menuDraw.start_PanelItemMove(2);
            } else if (isPressDown()) {
                mCursorHelpList = (mCursorHelpList + 1) % ARRAY_HELP.length;
                CSound.play(CSound.SE_CURSOR, 1);

                menuDraw.start_PanelItemMove(1);
            } else if (isSoftLeft() || isPressEnter()) {
                hasSelected = true;
            } else if (isSoftRight()) {
                isBack = true;
            }

            menuDraw.update_PanelItem(mCursorHelpList);


            if (hasSelected) {
                CSound.play(CSound.SE_ENTER, 1);
                enableItemSelEffect();
                startSoftEffect(true, false);
                forward_Help(is_FromGame);
            } else if (isBack) {
                CSound.play(CSound.SE_CANSEL, 1);
                startSoftEffect(false, true);
                if (is_FromGame) {
                    set_Menu(G_PAUSEMAIN);
                    menuDraw.page(PAGE_DIR_DOWN, menuDraw.panel_GamePause);
                } else {
                    changeScene(SCENE_TITLE);
                    menuDraw.page(PAGE_DIR_DOWN, menuDraw.panelMain);
                }
            }
        }
    }

    public void enableItemSelEffect() {
    }

	private void logic_About() {
		CDraw.setDefaultFont();
		int yDrawInterval = CDraw.getFontHeight()+2;
		mMaxTextLines = 217/yDrawInterval ; 

		int max = Phone.ABOUT_STR.length ;
		if(isLogic){
			if(MFGamePad.isKeyRepeat(CInput.KEY_UP)){
				mTextLineStart--;
				if(mTextLineStart <= 0){
					mTextLineStart = 0;
				}
			} else 
				if(MFGamePad.isKeyRepeat(CInput.KEY_DOWN)){
					mTextLineStart++;
					if(mTextLineStart + mMaxTextLines >= max){
						mTextLineStart = max - mMaxTextLines;
					}
				}else if(MainCanvas.isSoftRight()){
				CSound.play(CSound.SE_CANSEL, 1);
				MainCanvas.startSoftEffect(false, true);
				changeScene(SCENE_TITLE);
				menuDraw.page(PAGE_DIR_LEFT, menuDraw.panelMain);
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
		isExitState = now == SCENE_EXIT_AYS;
		boolean isCancel = false; 
		boolean isPress = false;  
		hasSelected = false;
		if(isLogic){
			if((isPressUp() || isPressDown()) && menu_f == G_RUN && now == SCENE_GAME){
				mCursorAys = mCursorAys == 0 ? 1 : 0;
			} else if(MainCanvas.isSoftRight()){  
				isCancel = true;
				MainCanvas.startSoftEffect(false, true);
			}else if(MainCanvas.isSoftLeft()){  
				isPress = true;
			}
			if(isPress){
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
					CSound.play(CSound.SE_ENTER, 1);
					CSound.stop_Bgm();

					isReadyToExit = true;
					MFDevice.notifyExit();
				} else {
					CSound.play(CSound.SE_ENTER, 1);
					CSound.stop_Bgm();

					isReadyToExit = true;
					MFDevice.notifyExit();
				}
			} else if( isCancel ){ 
				CSound.play(CSound.SE_CANSEL, 1);
				changeScene(SCENE_TITLE);
				// Cancel pages right when the previous scene was 6, otherwise left.
				menuDraw.page(prev == SCENE_MOREGAME_AYS ? PAGE_DIR_RIGHT : PAGE_DIR_LEFT, menuDraw.panelMain);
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
				level = ( level + TEXT_LEVEL.length - 1 ) % TEXT_LEVEL.length;
				CSound.play(CSound.SE_CURSOR, 1);
				menuDraw.start_PanelItemMove(2);
			}else
			    if( isPressDown() ) {
				level = ( level + 1 ) % TEXT_LEVEL.length;
				CSound.play(CSound.SE_CURSOR, 1);
				menuDraw.start_PanelItemMove(1);
			}else
			    if( isSoftRight() ) {
				CSound.play(CSound.SE_CANSEL, 1);
				MainCanvas.startSoftEffect(false, true);
				changeScene(SCENE_TITLE);
				menuDraw.page(PAGE_DIR_RIGHT, menuDraw.panelMain);
			}else
			    if( isSoftLeft() ||  isPressEnter() ) {
				hasSelected = true;
			}
			menuDraw.update_PanelItem(level);

			if( hasSelected ) {
				CSound.play(CSound.SE_OK, 1);
				enableItemSelEffect();
				MainCanvas.startSoftEffect(true, false);
				set_Menu(G_RUN); 
				setNextScene(SCENE_GAME);
				Log.v("MS4_STATE", ">>>>>>>>>>Logic Diff ");
			}
		}
	}

	private void draw_Diff(){
		menuDraw.render_CurPanel();
		paint_LowEnd_UpDownLogo();
	}
	
	void init_WHVGA_StatusBar(){
		mYBarOffset = STATUSBAR_OFFSET_VALUE[0][0];
		mXNameDiffOffset = STATUSBAR_OFFSET_VALUE[1][0];
		mYContinueInfoOffset = STATUSBAR_OFFSET_VALUE[2][0];
	} 
	
	public void initBulletImages(){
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
			CDraw.setColor( slug.hp < 2 && (slug.count & 3) >= 2 ? 0xff0000 : 0xff8000 );
			CDraw.fillRect( value + 139 - 1 + leftOffset + imageOffset_L ,yTemp + 4, (100 - (Main.IS_EQUAL_RATIO ? 40 : 0)) * slug.hp / 3 , 8 );
		}
		if( bulletType >= 2 ){
			CDraw.drawImage( bulletTypeImgs[bulletType-2],  rightOffset + 277 + imageOffset_R , yoffset + 25, 3 );
		}
		int rx = value + 247 + leftOffset - 5 - (Main.IS_EQUAL_RATIO ? 30 : 0);
		int scoreTemp = score;
		do{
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
			if( Main.isPhoneG6 && bombFlag == 0 && player == slug ) bombFlag = 1;

			yTemp    = yoffset + 20;
			rx = 224;

			CMap.drawLeftTime( rx + imageOffset_R  , yTemp, 0 );
			int yTimeRow = yoffset + 37;
			rx = rightOffset+327;
			if( bulletType > 1 ) {
				scoreTemp = bulletNo;
				int drawDigit = 0;
				if( scoreTemp == 0 ) {
					drawDigit = 1;
				} else {
					for(; scoreTemp > 0; scoreTemp = scoreTemp / 10 ) {
						drawDigit++;
					}
				}
				if( drawDigit > 0 ) rx += drawDigit * tileW1 / 2 - tileW1 / 2;
				scoreTemp = bulletNo;
				do {
					CDraw.drawRegion( imgNum1, (scoreTemp%10+1)*tileW1, 0, tileW1, tileH1, 0, rx + imageOffset_R, yoffset + 42, 33 );
					scoreTemp = scoreTemp/10;
					rx -= tileW1;
				} while( scoreTemp > 0 );
			} else {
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
			case SCENE_AUTH:
				initState = STATE_STARTSYSTEMLOAD;
				try{
					uFont = new BitmapFont("/font.bmf");
				}catch(Exception e){
					Log.e("MS4", ">>>>"+e);
					e.printStackTrace();
				}
				break;
			case SCENE_TITLE:
				CDraw.createImageBack();				

				boolean stateOn = MFSound.getBgmFlag();
				if (stateOn) {
					CSound.play(CSound.BGM_SELECT, -1);
				}
				level = 0;
				score = 0;
				fMenu = false;
				fConfig = false;
				fContinue = 0;
				if( prev == SCENE_CONFIG ) cursor = 1;
				if( prev == SCENE_HELP_LIST ) cursor = 2;

					CInput.setSoftKey(CSound.ST_VOLUME[CSound.getVolume()], "終了");

				break;
			case SCENE_RANKING:
			case SCENE_GAME_RANK:
				init_LocaleRank();
				break;
			case SCENE_DIFF:
				menuDraw.panel_Diff.updateSelItem(level);
				break;
			case SCENE_TOSTART:
				CSound.play(CSound.BGM_SELECT, -1);
				break;	
			case SCENE_GAMEOVER:
				CSound.play(CSound.BGM_GAMEOVER, 1);
			case SCENE_ALLOVER:
				CDraw.freeImage(24);
				Resource.initImageArray(Resource.RES_OVER);
				init_GameOver();
				menuDraw.panelOverState.setPanelOffsetByDir(PAGE_DIR_NULL);
				menuDraw.setCurrentPanel(menuDraw.panelOverState);
				menuDraw.page(PAGE_DIR_NULL, menuDraw.panelOverState);
				setSoft(1, 0);
				break;
			case SCENE_GAME:
				init_WHVGA_StatusBar();
				CDraw.createImageLoad();
				initBulletImages();
				startLoad(31, "Now Loading...", (240 - CDraw.stringWidth("Now Loading...")) >> 1 );							
				CDraw.drawLoadImage();
			
				prisonerTotal = 0;  		
				continueNo = 0;
				fAuto = 1;
				
				credit = CREDIT[level];
				stCredit= ((credit == -1) ? ST_INFINITY : String.valueOf(credit));
				playerNo = 2;
				player = human;
				for(int i = objIndex.length-1;i>=0;i--){
					objIndex[i] = 0x0;
				}
				CMap.loadMission(1);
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
		if(state == SCENE_GAME){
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
			case SCENE_RANKING:
				CDraw.releaseImageBack();
				break;
			case SCENE_GAME:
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
		prev = now;
		release( prev );
		System.gc();
		next = nextScene;
		CDraw.wipeStart( WIPE_SCENE );
	}
	
	private void logic_Title() {
		
		hasSelected = false;
		if( isLogic ) {
			int[] array = menuDraw.panelMain.getTextArray();
			
			if( isPressUp() ) {
				mCursorMain = ( mCursorMain + array.length - 1 ) % array.length;
				CSound.play(CSound.SE_CURSOR, 1);
				menuDraw.start_PanelItemMove(2);
			}else
			    if( isPressDown() ) {
				mCursorMain = ( mCursorMain + 1 ) % array.length;
				CSound.play(CSound.SE_CURSOR, 1);
				menuDraw.start_PanelItemMove(1);
			}else
			    if( MainCanvas.isSoftLeft()||MainCanvas.isPressEnter() ) {
				hasSelected = true;
			}
			
			menuDraw.update_PanelItem(mCursorMain);
			

			if( hasSelected ) {
				CSound.play(CSound.SE_ENTER, 1);
				enableItemSelEffect();
				MainCanvas.startSoftEffect(true, false);
				forward_Title();
			}
		}
	}
	public void forward_Title(){
		int[] itemArray = menuDraw.panelMain.getTextArray();
		int current = itemArray[menuDraw.panelMain.getSelItem()];
		
		int panelMoveDir = PAGE_DIR_NULL;
		MSMenu nextMenu = null;
		if(current == BUTTON_START_GAME){
				boolean enterGameFlag = true;
				
				if(enterGameFlag){
					panelMoveDir = PAGE_DIR_LEFT;
					nextMenu = menuDraw.panel_Diff;
					changeScene(SCENE_DIFF);
				}
			} else if(current == BUTTON_MORE_GAME) {
				//enter more games
				GameInterface.viewMoreGames(Main.getInstance());
			} else if(current == BUTTON_SETTING){
				panelMoveDir = PAGE_DIR_DOWN;
				nextMenu = menuDraw.panel_Setting;
				menuDraw.init_SwitcherState();
				changeScene(SCENE_CONFIG);
			} else if(current == BUTTON_HELP){
				panelMoveDir = PAGE_DIR_UP;
				nextMenu = menuDraw.panel_Help;
				changeScene(SCENE_HELP_LIST);
			} else if(current == BUTTON_ABOUT){
				panelMoveDir = PAGE_DIR_RIGHT;
				nextMenu = menuDraw.panel_About;
				changeScene(SCENE_ABOUT);
			} else if(current == BUTTON_EXIT){
				exitGame();
			} else if(current == BUTTON_LOCALE_RANK){
				panelMoveDir = PAGE_DIR_LEFT;
				nextMenu = menuDraw.panel_Rank;
				changeScene(SCENE_RANKING);
				
			}
			menuDraw.page(panelMoveDir, nextMenu);
	}
	
	private void exitGame(){
		Main.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				GameInterface.exit(Main.getInstance(), new GameInterface.GameExitCallback() {
					
					@Override
					public void onConfirmExit() {
						CSound.play(CSound.SE_ENTER, 1);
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
		int panelMoveDir = PAGE_DIR_UP;
		MSMenu nextMenu = menuDraw.panel_Intro;
		
		if(!isInGame){
			changeScene(SCENE_HELP_INTRO);
			menuDraw.page(panelMoveDir, nextMenu);
		}else{
			set_Menu(G_PAUSEHELP_INTRO);	
		}
	}
	
	public boolean isInStageRunState(){
		return (now == SCENE_GAME) && (menu_f == G_RUN);
	}
	public static boolean is_StageAllObjectsProc(){
		return (fResult == 0 && fContinue == 0 && now == SCENE_GAME && menu_f == G_RUN);
	}

    private void set_Menu(byte newMenu) {
        byte oldMenu;
        oldMenu = menu_f;
        menu_f = newMenu;
        switch (menu_f) {
            case G_RUN:
                MFPlayerPool.soundResume();
                mCursorPMain = 0;
                if (mFadeGameRun > 0) {
                    start_fade(2, mFadeGameRun);
                } else if (CMap.mission == 4 && renderingStep == 2) {
                    start_fade(2, 49);
                } else {
                    start_fade(1, 27);
                }
                if (fContinue == 0) {
                    CSound.resume_Bgm();
                }
                change_TouchMenu(null);
                break;
            case G_PAUSEMAIN:
                menuDraw.update_GamePauseMenuItems();
                MFPlayerPool.pause();
                if (oldMenu == G_RUN) {
                    mCursorPMain = 0;
                    MFSound.stopAllSe();
                    CSound.stop_Bgm();
                }
                setSoft(1, 3);
                menuDraw.panel_GamePause.updateSelItem(mCursorPMain);
                break;
            case G_PAUSESETTING:
                mCursorConfig = 0;
                setSoft(4, 3);
                menuDraw.init_SwitcherState();
                menuDraw.setCurrentSwitcher(-1);
                menuDraw.panel_Setting.updateSelItem(mCursorConfig);
                menuDraw.page(PAGE_DIR_DOWN, menuDraw.panel_Setting);
                break;
            case G_PAUSEHELP_LIST:
                pageVal = 0;
                if (oldMenu == G_PAUSEMAIN) {
                    mCursorHelpList = 0;
                    menuDraw.panel_Help.updateSelItem(mCursorHelpList);
                }
                setSoft(0, 3);
                if (oldMenu == G_PAUSEHELP_INTRO) {
                    menuDraw.page(PAGE_DIR_DOWN, menuDraw.panel_Help);
                } else {
                    menuDraw.page(PAGE_DIR_UP, menuDraw.panel_Help);
                }
                break;
            case G_PAUSE_AYSBACK:
                mCursorPAYSBack = 1;
                setSoft(1, 3);
                change_TouchMenu(TOUCH_AREA_AYS);
                menuDraw.page(PAGE_DIR_LEFT, menuDraw.panel_Ays_Title);
                break;
            case G_PAUSEHELP_INTRO:
                mTextLineStart = 0;
                menuDraw.page(PAGE_DIR_UP, menuDraw.panel_Intro);
                init_HelpIntro();
                break;
            default:
                break;
        }
        GamePadController.padDraw.put_JoyStickState(menu_f == G_RUN);
    }

    void init_HelpIntro() {
        pageVal = 0;
        mTextLineStart = 0;
        init_HelpTouchComponent();
    }

    public void init_HelpTouchComponent() {
        if (Main.IS_EQUAL_RATIO) {
            Resource.initImageArray(ResLowEndGUI);
        } else {
            Resource.initImageArray(Resource.RES_HELP_OPIMAGES);
        }
    }

    static void change_TouchMenu(short[][] menu_pos) {
        if (touch_menu != null) {
            remove_TouchMenu();
        }
        if (menu_pos != null) {
            touch_menu = new MFButton[menu_pos.length];
            for (int i = 0; i < menu_pos.length; i++) {
                touch_menu[i] = new MFButton(menu_pos[i][0], menu_pos[i][1],
                        menu_pos[i][2], menu_pos[i][3]);
                MFDevice.addComponent(touch_menu[i]);
            }
        }
    }

    private static final void remove_TouchMenu() {
        if (touch_menu != null) {
            for (int i = 0; i < touch_menu.length; i++) {
                MFDevice.removeComponent(touch_menu[i]);
                touch_menu[i] = null;
            }
        }
        touch_menu = null;
    }

    public static void start_fade(int type, int end_flag) {
        fade_time = 0;
        fade_flag = type;
        fade_end_flag = 0;
        end_next = end_flag;
    }

    public static void end_Fade() {
        fade_time = 0;
        fade_flag = 0;
        fade_end_flag = 1;
    }

    public int fade() {
        int result = 0;
        if (fade_flag == 0) {
            return 0;
        }
        fade_time += FADE_STEP;
        if (fade_time >= (Phone.SCREEN_RATE_WIDTH + 216)) {
            fade_time = CDraw.deScale(CDraw.getUIGraphic().getNativeCanvasLeft());
            fade_flag = 0;
            fade_end_flag = 1;
            result = end_next;
        }
        return result;
    }

    public void draw_fade() {
        if (fade_flag != 0) {
            MFGraphics g = CDraw.getUIGraphic();
            int i = 0;
            int j = 0;
            int fx = 0;
            int n_fill = (Phone.SCREEN_RATE_HEIGHT / 24);
            for (i = 0; i < 9; i++) {
                if (fade_flag == 1) {
                    fx = fade_time + (i * 24) - 192;
                } else {
                    fx = fade_time + (i * -24) - 24 - 24;
                }
                for (j = -2; j < (n_fill + 1); j++) {
                    CDraw.Gr_drawRegion(CDraw.getImage(0), i * 24, 0, 24, 24, 0, fx, j * 24, 20);
                }
            }
            if (fade_flag == 1) {
                if (fade_time < CDraw.deScale(g.getNativeCanvasWidth())) {
                    CDraw.setColor(0);
                    CDraw.Gr_fillRect(
                            fade_time,
                            CDraw.deScale(g.getNativeCanvasTop()),
                            CDraw.deScale(g.getNativeCanvasWidth()),
                            CDraw.deScale(g.getNativeCanvasHeight()));
                }
            } else if (fade_time > 192) {
                CDraw.setColor(0);
                CDraw.Gr_fillRect(
                        CDraw.deScale(g.getNativeCanvasLeft()),
                        CDraw.deScale(g.getNativeCanvasTop()),
                        fade_time - 192,
                        CDraw.deScale(g.getNativeCanvasHeight()));
            }
        }
    }

    public void procConfig() {
        if (!keySelect) {
            if (CInput.keyFirst(CInput.KEY_UP)) {
                cursor = (cursor + (ST_KEYTYPE.length - 1)) % ST_KEYTYPE.length;
                CSound.play(CSound.SE_CURSOR, 1);
            }
            if (CInput.keyFirst(CInput.KEY_DOWN)) {
                cursor = (cursor + (1)) % ST_KEYTYPE.length;
                CSound.play(CSound.SE_CURSOR, 1);
            }
            if (CInput.keyFirst(CInput.KEY_SELECT)) {
                CSound.play(CSound.SE_ENTER, 1);
                if (cursor == 7) {
                    CInput.setActionKeyDefault(); // Default
                } else if (cursor == 8) {
                    if (!fMenu) {
                        setNextScene(SCENE_TITLE);
                    } else {
                        fConfig = false;
                        cursor = 0;
                        CDraw.releaseImageBack();
                        imgTitleBack = null;
                        CInput.setSoftKey(
                                "MENU", ST_AUTO[fAuto]);
                        if (CInput.getAutoKey() > 0) {
                            // Up, down and select are the keys that procConfig polls. They are
                            // kept out of the mask together with the auto key, so those keys stay
                            // live after leaving config.
                            CInput.setNullKey(~(CInput.getAutoKey()
                                    | CInput.KEY_UP | CInput.KEY_DOWN | CInput.KEY_SELECT) & ~0);
                        }
                    }
                } else {
                    keySelect = true;
                }
            }
        } else {
            int key = CInput.checkKeyUse();
            if (key != -1) {
                int kID = CInput.checkKeyUsed(cursor, key);
                if (kID >= 0) {
                    CInput.setActionKey(kID, CInput.getActionKey(cursor));
                }
                CInput.setActionKey(cursor, key);
                keySelect = false;
            }
        }
        if (CInput.keyFirst(CInput.KEY_SOFT1)) {
            CSound.play(CSound.SE_CANSEL, 1);
            if (keySelect) {
                keySelect = false;
            } else {

                if (!fMenu) {
                    setNextScene(SCENE_TITLE);
                } else {
                    fConfig = false;
                    cursor = 0;
                    CDraw.releaseImageBack();
                    imgTitleBack = null;
                    CInput.setSoftKey("MENU", ST_AUTO[fAuto]);
                    if (CInput.getAutoKey() > 0) {
                        CInput.setNullKey(~(CInput.getAutoKey() | CInput.KEY_UP | CInput.KEY_DOWN
                                | CInput.KEY_SELECT) & ~0);
                    }
                }
                CInput.returnActionKey();
            }
        }
    }

    public void procRule() 
    {
        if (CInput.keyFirst(CInput.KEY_LEFT) && page > 0) {
            page--;
            cursor = 0;
            CSound.play(CSound.SE_CURSOR, 1);
        }
        if (CInput.keyFirst(CInput.KEY_RIGHT) && page < 3) {
            page++;
            cursor = 0;
            CSound.play(CSound.SE_CURSOR, 1);
        }
        if (CInput.keyPress(CInput.KEY_UP) && cursor > 0) {
            cursor--;
        }
        if (CInput.keyPress(CInput.KEY_DOWN) && cursor < strRule[page].length - 9) {
            cursor++;
        }
        if (CInput.keyFirst(CInput.KEY_SOFT1)) {
            CSound.play(CSound.SE_CANSEL, 1);
            setNextScene(SCENE_TITLE);
        }
    }

    public static void notify_TankStateChanged() {
        mTankCnt = 6;
    }

    public static void newArealoaded(int mission, int area, boolean isCheckPoint) {
        scrollCount = 0;
        if (mission == 1) {
            if (area == 1) {
                resetCamera(208, 64, 0, 1);
            } else {
                resetCamera(208, 64, 0, 0);
            }
        } else if (mission == 2) {
            resetCamera(144, 100, 0, 0);
        } else if (mission == 4 && area == 1) {
            resetCamera(1616, 110, 0, 0);
        } else {
            upadateY(0);
            resetCamera(0, 0, 0, 0);
        }
    }

    public void procGame() {
        if (!ChargeManager.isAppPaid() && ChargeManager.isTimeOver()) {
            if (!ChargeManager.charge(0)) {
                goBackToTitleDirectly();
                return;
            }
        }

        if (mStartPauseCnt > 0) {
            mStartPauseCnt--;
            mCursorPMain = 0;
            menuDraw.setCurrentPanel(menuDraw.panel_GamePause);
            set_Menu(G_PAUSEMAIN);
            CSound.play(CSound.SE_ENTER, 1);
        }
        
        try {
            if (!ChargeManager.isAppPaid()) {
                if (menu_f > 0) {
                    ChargeManager.pauseTime();
                } else {
                    ChargeManager.resumeTime();
                }
            }
            if (menu_f > 0) {
                logic_GameMenu();
                return;
            }
        } catch (final Exception ex) {
            Log.e("MS4", ">>>>>>>>" + ex);
            ex.printStackTrace();
        }

        if (MainCanvas.fContinue > 0) {
            if (!ChargeManager.isAppPaid()) {
                if (!ChargeManager.charge(0)) {
                    Main.canvas.goBackToTitleDirectly();
                    return;
                }
            } else if (ChargeManager.paidAtIndex() < 5) {
                if (ChargeManager.charge(1)) {
                    continueGame();
                    ChargeManager.savePaidInfo();
                    return;
                } else {
                    int n = MainCanvas.fContinue;
                    MainCanvas.fContinue = 0;
                    setNextScene(102);
                    mFadeGameRun = 43;
                    return;
                }
            }
            if (isLogic) {
                logic_Continue();
            }
        } 
        else {
            MFPlayerPool.soundResume();
            MFPlayerPool.tick();

            if (mTankCnt > 0)
                mTankCnt--;

            if (!fConfig) {
                if (CInput.keyFirst(CInput.KEY_SOFT1)) {
                    fMenu = !fMenu;
                    if (CInput.getAutoKey() > 0) {
                        if (fMenu) {
                            CInput.clearNullKey(18764);
                        } else {
                            CInput.setNullKey(~CInput.getAutoKey() & ~0);
                        }
                    }
                    cursor = 0;
                    CInput.setSoftKey("MENU", ST_AUTO[fAuto]);
                }
                if (CInput.keyFirst(CInput.KEY_SOFT2)) {
                    fAuto ^= 1;
                    CInput.setSoftKey("MENU", ST_AUTO[fAuto]);
                }
            }

            if (fFade > 0)
                procFade();

            if (fResult > 0)
                procResult();

            if (expNo > 0)
                procExplosion();

            if (fRendering > 0)
                procRendering();

            CObject tempTask;
            for (tempTask = activeTask.next; tempTask != activeTask; tempTask = tempTask.next) {
                tempTask.proc();
            }

            // unlink tasks marked as no longer existing
            for (tempTask = activeTask.next; tempTask != activeTask; tempTask = tempTask.next) {
                if (tempTask.fExist < 0) {
                    tempTask = tempTask.prev;
                    tempTask.next.remove();
                }
            }
            CMap.proc();
            CSound.tick();
        }
    }

    public static boolean isTankRiding() {
        return player == slug;
    }

    public static final boolean isActorDropAvail(final int x, final int y) {
        final int yindex = y >> 10;
        final int xindex = x >> 10;
        return (CMap.mission == 4 && CMap.area == 1) ? check_PosFall(xindex, yindex) : false;
    }

    public static void updateScorll(int newVX) {
        if (CMap.mission == 4 && CMap.area == 1) {
            MainCanvas.scrollCount += newVX;
        }
    }

    public static void reSetCheck() {
        if (contactSet == null) {
            contactSet = new int[33];
        }
        contactSet[2] = 2;
        contactSet[1] = 2;
        contactSet[0] = 7;
        prev_stage = 0;
        stage = 0;
        state = 0;
        location = 0;
    }

    public static void updateStage(final int x, final int y) {
        switch (y) {
            case 0x50: {
                stage = 32;
                state = 2;
                break;
            }
            case 0x80: {
                stage = 31;
                state = 2;
                break;
            }
            case 0xB0: {
                stage = 30;
                state = 4;
                break;
            }
            case 0xE0: {
                stage = 29;
                state = 4;
                break;
            }
            case 0x110: {
                stage = 28;
                state = 1;
                break;
            }
            case 0x140: {
                stage = 27;
                state = 2;
                break;
            }
            case 0x170: {
                stage = 26;
                state = 4;
                break;
            }
            case 0x1A0: {
                stage = 25;
                state = 2;
                break;
            }
            case 0x1D0: {
                stage = 24;
                state = 1;
                break;
            }
            case 0x200: {
                stage = 23;
                state = 4;
                break;
            }
            case 0x230: {
                stage = 22;
                state = 1;
                break;
            }
            case 0x260: {
                stage = 21;
                state = 2;
                break;
            }
            case 0x290: {
                stage = 20;
                state = 4;
                break;
            }
            case 0x2C0: {
                stage = 19;
                state = 2;
                break;
            }
            case 0x2F0: {
                stage = 18;
                state = 4;
                break;
            }
            case 0x320: {
                stage = 17;
                state = 2;
                break;
            }
            case 0x350: {
                stage = 16;
                state = 5;
                break;
            }
            case 0x380: {
                stage = 15;
                state = 2;
                break;
            }
            case 0x3B0: {
                stage = 14;
                state = 5;
                break;
            }
            case 0x3E0: {
                stage = 13;
                state = 2;
                break;
            }
            case 0x410: {
                stage = 12;
                state = 4;
                break;
            }
            case 0x440: {
                stage = 11;
                state = 2;
                break;
            }
            case 0x470: {
                stage = 10;
                state = 1;
                break;
            }
            case 0x4A0: {
                stage = 9;
                state = 2;
                break;
            }
            case 0x4D0: {
                stage = 8;
                state = 4;
                break;
            }
            case 0x500: {
                stage = 7;
                state = 2;
                break;
            }
            case 0x530: {
                stage = 6;
                state = 2;
                break;
            }
            case 0x560: {
                stage = 5;
                state = 1;
                break;
            }
            case 0x590: {
                stage = 4;
                state = 2;
                break;
            }
            case 0x5C0: {
                stage = 3;
                state = 5;
                break;
            }
            case 0x5F0: {
                stage = 2;
                state = 2;
                break;
            }
            case 0x620: {
                stage = 1;
                state = 2;
                break;
            }
            case 0x650: {
                stage = 0;
                state = 7;
                break;
            }
            default: {
                stage = -1;
                state = -1;
                break;
            }
        }
        if (stage > prev_stage) {
            prev_stage = stage;
        }
        if (stage >= 0 && state >= 0) {
            contactSet[stage] = state;
        }
    }

    private static final boolean check_PosFall(final int x, final int y) {
        if (CMap.mission == 4 && CMap.area == 1) {
            if (y > 0x620) {
                scrollCount = 0;
                return false;
            }
            if (prev_stage < 3) {
                return true;
            }
            if (stage != 14) {
                for (int i = 1; i < (stage + 3 - prev_stage); i++) {
                    if ((contactSet[stage] & contactSet[stage - i]) != 0) {
                        return true;
                    }
                }
                return false;
            }
            return x < 120;
        } else {
            return false;
        }
    }

    public static void initLoadArea() {
        removeTask(15951);
        if (player != slug) {
            removeTask(0x30);
        }
        initExplosion();
        count = 0;
        step = 0;
        MainCanvas.player.count = 0;
    }

    public static void startRendering(final int type) {
        fRendering = type;
        renderingCount = 0;
        renderingStep = 0;
    }

    public static void startPeaceForver(final int type) {
        fRendering = type;
        renderingCount = 0;
        renderingStep = STATE_PEACE;
        count = 0;
    }

    public void procRendering() {
        switch (fRendering) {
            case RENDERING_FINAL_START: {
                ++renderingCount;
                if (renderingStep == 0) {
                    CSound.switchFlag = false;
                    if (renderingCount == 1) {
                        CEnemy.liveUFO = 0;
                        createMapObject(null, 16, -1, -1, 0, 160, 240);
                    }
                    if ((renderingCount & 0x1F) == 0) {
                        CEnemy.createUFO(3);
                    }
                    if (renderingCount >= 128) {
                        renderingCount = 0;
                        renderingStep = 1;
                    }
                }

                if (renderingStep == 1) {
                    if (renderingCount == 32) {
                        createBullet(null, 8192, 52, 152, -32, 0, 0, 0, 0);
                        renderingCount = 0;
                        renderingStep = 2;
                    }
                }

                if (renderingStep == 2) {
                    if (renderingCount == 6) {
                        human.jump(16384);
                        human.setSecretScore(false);
                    }

                    if (secretMission == 2) {
                        if (renderingCount == 14) {
                            startExplosion(EXPLOSION_STONEWALL, 160, 222);
                        }

                        if (renderingCount == 15) {
                            int i;
                            for (i = mapobj.length - 1; i >= 0; i--) {
                                if (mapobj[i].type == 13) {
                                    mapobj[i].fExist = -1;
                                }
                                if (mapobj[i].type == 16) {
                                    mapobj[i].fExist = -1;
                                }
                            }
                            CMap.setSecretFinalAir(true);
                            player.attribute &= ~0x40;
                            renderingStep = 3;
                            boss.create_boss();
                            CSound.play(CSound.BGM_BOSS, -1);
                            CSound.switchFlag = true;
                        }
                    }

                    if (renderingCount == 32) {
                        boss.create_boss();
                    }

                    if (renderingCount == 64) {
                        human.attribute |= 2;
                        fRendering = 0;
                        CMap.fCountLeftTime = true;
                    }
                }

                if (renderingStep == 3) {
                    if (player.gravity != 0 && (player.y >> 10) >= 268) {
                        player.gravity = 0;
                        player.y = 282624;
                        player.vy = 0;
                    }
                }

                if (renderingStep == 4) {
                    if ((player.y >> 10) >= 204) {
                        player.y = 204 << 10;
                        player.vy = 0;
                        player.gravity = 0;
                        human.attribute |= 2;
                        renderingStep = 5;
                        renderingCount = 0;
                        boss.setEnter(2);
                    }
                }

                if (renderingStep == 5) {
                    if (renderingCount == 32) {
                        fRendering = 0;
                        CMap.fCountLeftTime = true;
                    }
                }

                if (renderingStep == STATE_PEACE) {
                    PeaceForver();
                }
                break;
            }
            case RENDERING_SECRETFINAL_START: {
                if (renderingStep == 0) {
                    boss.vy = -2048;
                    human.attribute &= ~2;
                    human.attribute |= 8;
                    human.count = 0;
                    renderingStep = 1;
                }

                if (renderingStep == 1) {
                    if ((boss.y >> 10) <= -50) {
                        boss.vy = 0;
                        player.gravity = 2048;
                        renderingStep = 2;
                    }
                }

                if (renderingStep == 2) {
                    if (player.gravity != 0 && (player.y >> 10) >= 268) {
                        CSound.switchFlag = false;
                        player.y = 282624;
                        player.vy = 0;
                        CDraw.wipeStart(WIPE_SECRET_2);
                    }
                }

                if (renderingStep == 3) {
                    if ((player.y >> 10) >= 204) {
                        boss.setEnter(2);
                        fRendering = 0;
                        CMap.fCountLeftTime = true;
                    }
                }

                if (renderingStep == STATE_PEACE) {
                    PeaceForver();
                }
                break;
            }
        }
    }

	
	public void drawPeace()
	{
		if(renderingStep == STATE_PEACE && (fRendering == RENDERING_SECRETFINAL_START || fRendering == RENDERING_FINAL_START))
		{
			MFGraphics g = CDraw.getGameGraphic();
			int ty = CDraw.deScale(g.getTranslateY());
			isPeaceAlphaChange = count < 25 || count > 72;
			
			MFImage imgPeace = CDraw.getImage(24);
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
				imgPeace.setAlpha(mPeaceAlphaValue);
			}
			
			draw_PeaceForEver_Effect(g, CDraw.scale2(120), 
					CDraw.scale2(CDraw.deScale(DEVICE_HEIGHT_CENT - 20) - ty));
		}
	}
	
	public void PeaceForver()
	{		
		if (count >= PEACE_FOREVER_SHOW)
		{
			count = 0; fRendering = 0;
			isMissionAllPass = true;
			
			setNextScene(SCENE_ALLOVER);
		}
	}
	private void draw_PeaceForEver_Effect(MFGraphics g, int centx, int centy)
	{
		final int anchor = 6;
		MFImage img = CDraw.getImage(24);
		final int width = img.getWidth();
		final int height = img.getHeight();
		int WAVE_HEIGHT = peaceRadius * peaceWaveHeight / 100;
		
		int peaceAngle = this.peaceAngle;
		isPeaceAlphaChange = count < 25 || count > 72;
		

		// the wave flattens out once the angle has gone round
		if (this.peaceAngle >= 1022)
		{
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

			final int RADIUS = peaceRadius + (z >> 2) % width;
			int startAngle = this.peaceAngle + (z * 256 / RADIUS);
			startAngle %= 1024;
			int offy = (CMath.sin(startAngle) * WAVE_HEIGHT) >> 10;

			drawY += offy;
			g.drawRegion(img, z, 0,
					1, height, 0, drawX, drawY, anchor);
			g.setColor(0xFF0000);
		}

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
				overStep = 16;
			}
			break;
		
		case 2:
			if(overStep == 48 || overStep == 80 || overStep == 96)
			{
				CSound.play(CSound.SE_ENTER, 1);
			}
			if(overStep >= 128)
			{
				overState++;
			}
			break;
			
		case 3:
			if(MainCanvas.isFullScreenBtnPress())
			{
				changeScene(SCENE_GAME_RANK);
				menuDraw.page(PAGE_DIR_LEFT, menuDraw.panel_GameRank);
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
			if(CInput.keyFirst(CInput.KEY_SELECT))
			{
				CSound.play(CSound.SE_ENTER, 1);
				overStep = 256;
			}
			
			if(overStep >= 256)
			{
				setNextScene(SCENE_TITLE);
			}
		}
		
	}
	
	public void procAuth()
	{
		switch(initState)
		{
		case STATE_STARTSYSTEMLOAD:
			initState = STATE_LOGO;
			break;
			
		case STATE_LOGO:
			loadSystem();
			
			if(tick_flag)
			{
				initState = STATE_FADEIN;
			}
			break;
			
		case STATE_FADEOUT:
			initState++;
			break;
			
		case STATE_WAIT:
			initState = STATE_FADEIN;

			break;
			
		case STATE_FADEIN:
			setNextScene(SCENE_SHOW_OPENING);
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
					startRendering(RENDERING_FINAL_START);
				}
				step = 1;
			}
		}
		
		// boss defeated: run the ending sequence step by step
		if (!fBossAlive)
		{
			count++;
			if (step == 0)
			{
				CMap.fCountLeftTime = false;
				if (player == slug)
				{
					slug.escape();
					CSound.stop(CSound.SE_ESCAPE);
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
					CSound.stop(CSound.SE_ESCAPE);
					drawResult |= FLAG_METALSLUG;
				}
				step = 2;
				count = 0;
			}
			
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
					startExplosion(EXPLOSION_BOSS_L, boss.x >> 10, boss.y >> 10);
				}
				if (count > 16)
				{
					step = 6;
					count = 0;
				}
			}
			
			if (step == 6 && count == 16)
			{
				for (CObject task = activeTask.next; task != activeTask; task = task.next)
				{
					task.fHitCheck = 1;
				}
				step = CMap.mission != 4 ? 8 : 7;
				count = 0;
				boss.count = 0;
			}
			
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
		case STATE_FADEOUT:
		case STATE_WAIT:
		case STATE_FADEIN:
			if(!render_flag)
			{
			}
			break;
		}
	}



	public void draw_Title()
	{
		menuDraw.render_CurPanel();
		paint_LowEnd_UpDownLogo();
	}

	private void draw_PMenu()
	{
		menuDraw.render_CurPanel();
		if (menu_f != G_PAUSE_AYSBACK)
		{
			if (menu_f == G_PAUSEHELP_LIST)
			{
				paint_LowEnd_UpDownLogo();
			}
			else if (menu_f == G_PAUSESETTING)
			{
				paint_LowEnd_UpDownLogo();
			}
			else if (menu_f == G_PAUSEMAIN)
			{
				paint_LowEnd_UpDownLogo();
			}
		}
	}

	void init_ParaSetTouchButton(int firstYCent, int width, int yGap)
	{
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
			btnParaset[z] = new MFButton(0, firstYCent - yGap / 2, width, yGap);
			MFDevice.addComponent(btnParaset[z]);
		}
	}

	void draw_DEBUG_ParaSet()
	{
		hasSelected = false;

		if (btnParaset != null)
		{
			for (int z = 0; z < btnParaset.length; z++)
			{
				if (btnParaset[z].isRelease())
				{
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
			set_Menu(G_PAUSEMAIN);
			free_ParaSetTouchButton();
		}
	}

	void free_ParaSetTouchButton()
	{
		if (btnParaset != null)
		{
			for (int z = 0; z < btnParaset.length; z++)
			{
				MFDevice.removeComponent(btnParaset[z]);
				btnParaset[z] = null;
			}
			btnParaset = null;
		}
	}

	void logic_GameMenu()
	{
		if (menu_f == G_PAUSEMAIN)
		{
			logic_PauseMain();
		}
		else if (menu_f == G_PAUSE_AYSBACK)
		{
			logic_PauseAysBack();
		}
		else if (menu_f == G_PAUSESETTING)
		{
			logic_Setting(true);
		}
		else if (menu_f == G_PAUSEHELP_LIST)
		{
			logic_HelpList(true);
		}
		else if (menu_f == G_PAUSEHELP_INTRO)
		{
			logic_HelpIntro(true);
		}
	}

	void logic_PauseAysBack()
	{
		hasSelected = false;
		if (isLogic)
		{
			boolean isCancel = false;
			int index = getSelectedTouchMenu();
			if (index >= 0)
			{
				mCursorPAYSBack = index;
			}

			if (isPressUp() || isPressDown())
			{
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
				CSound.play(CSound.SE_ENTER, 1);
				goBackToTitle();
			}
			else if (isCancel)
			{
				CSound.play(CSound.SE_CANSEL, 1);
				set_Menu(G_PAUSEMAIN);
				menuDraw.page(PAGE_DIR_RIGHT, menuDraw.panel_GamePause);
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
		return -1;
	}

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
				mCursorPMain = (mCursorPMain + ITEMS - 1) % ITEMS;
				CSound.play(CSound.SE_CURSOR, 1);
				menuDraw.start_PanelItemMove(2);
			}
			else if (isPressDown())
			{
				mCursorPMain = (mCursorPMain + 1) % ITEMS;
				CSound.play(CSound.SE_CURSOR, 1);
				menuDraw.start_PanelItemMove(1);
			}
			else if (isSoftLeft() || isPressEnter())
			{
				hasSelected = true;
			}
			else if (isSoftRight())
			{
				CSound.play(CSound.SE_CANSEL, 1);
				isResumeGame = true;
				
				startSoftEffect(false, true);
			}
			else if (isToDebugParaSet())
			{
				set_Menu(G_PAUSE_PARA_SET);
				this.curPara = 0;
			}

			if (hasSelected)
			{
				CSound.play(CSound.SE_ENTER, 1);

				enableItemSelEffect();
				
				startSoftEffect(true, false);
				
				menuDraw.start_PanelItemMove(3);

    			if (PMAIN_ITEMS[mCursorPMain] == ITEM_PM_RESUME)
				{
					isResumeGame = true;
				}
				else if (PMAIN_ITEMS[mCursorPMain] == ITEM_PM_SETTING)
				{
					set_Menu(G_PAUSESETTING);
				}
				else if (PMAIN_ITEMS[mCursorPMain] == ITEM_PM_HELP)
				{
					set_Menu(G_PAUSEHELP_LIST);
				}
				else if (PMAIN_ITEMS[mCursorPMain] == ITEM_PM_AYS_BACK)
				{
					set_Menu(G_PAUSE_AYSBACK);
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
		set_Menu(G_RUN);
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
	
	private void paint_LowEnd_UpDownLogo()
	{
		if (Main.IS_EQUAL_RATIO)
		{
			if (menuDraw.isPanelItemChanging()) return;

			MFGraphics g = CDraw.getUIGraphic();
			
			mDirArrowCnt++;
			if (mDirArrowCnt >= OFFSET_DIR_OFFSET.length * 1)
			{
				mDirArrowCnt = 0;
			}
			
			if (!menuDraw.isPanelItemChanging())
			{
				offTemp = OFFSET_DIR_OFFSET[mDirArrowCnt];
			}
			
			MFImage temp = Resource.getImageByID(Resource.ID_LOWEND_DIRECTION);
			g.drawImage(temp, MFDevice.getScreenWidth() >> 1, 15 - offTemp, 1 | 0x10);
			g.drawRegion(temp, 0, 0, temp.getWidth(), temp.getHeight(), 3, MFDevice.getScreenWidth() >> 1, 271 + offTemp, 1 | 0x10);
		}
	}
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
				final int pressRow = boPress ? 1 : 0;
				g.drawRegion(img, 0, pressRow * h / 2, w, h / 2, 0, dx, dy, anchor);
			}
			else if(imgID == 70)
			{
				int w2 = 18;
				g.drawRegion(img, 34, 0, 17, 26, 0, dx + (boPress ? 0 : 36), dy, anchor);
				final int pressRow = boPress ? 1 : 0;
				g.drawRegion(img, 0, pressRow * 18, 34, 18, 0, dx + w2 + 2 + (boPress? 0 : -18), dy + 2, anchor);
				
			}
			else if(imgID == 72)
			{
				// frame 1..6 of the tank strip
				int frame;
				
				if(mTankCnt > 0)
				{
					// The tank strip has 6 frames. When riding, frames count down, so mTankCnt 2
					// gives frame 5, drawn from x = 4 * frameWidth. Any result outside 1..6 draws
					// nothing.
					frame = isTankRiding() ? 7 - mTankCnt : mTankCnt + 1;
				}
				else
				{
					frame = isTankRiding() ? 6 : 1; 
				}
				if(frame < 1 || frame > 6) return;
				
				int frameWidth = img.getWidth() / 6;
				int h3 = img.getHeight();
				frame--;
				
				g.drawRegion(img, frameWidth * frame, 0, frameWidth, h3, 0, dx, dy, anchor);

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
			move_speed_temp = move_speed;
		}
		
		if (direction == UP_DIRECTION)
		{
			isScrolling = true;

			if (move_interval <= tarHeight)
			{
				move_interval +=  move_speed_temp;
			}
		}
		if (direction == DOWN_DIRECTION)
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

	
	/**
	 * プレイヤーのY座標に合わせて縦方向のカメラ位置を決める
	 * @param playerY
	 */
	private void focusOnPlayerInVertical(int playerY) {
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
			
			if (move_interval < -145) {
				move_interval = -145;
			}
		}
	}
	

	private void stopScrolling() {
		isScrolling = false;

	}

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
		if (menu_f == G_RUN) {

			if (Main.IS_EQUAL_RATIO) {

				if ((CMap.mission == 1) | (CMap.mission == 2)) {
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
						&& CInput.keyPress(CInput.KEY_UP)) {
					switch (CMap.mission) {
					
					case 3:
						if (fResult <= 0) {
							scrollingSceneTo(UP_DIRECTION, 48);
						}
						break;
						
					case 4:
						if (CMap.area == 2) {
							if(CDraw.getWipeType() != WIPE_SECRET_1){scrollingSceneTo(UP_DIRECTION, 64);}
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
			for (CObject task = activeTask.next; task != activeTask; task = task.next) {
				++tempCount;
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
		switch (overState) {
		case 0:
			if (overStep >= 2) {
				overState = 1;
				overStep = 0;
			}
			break;
		case 1:
			count++;
			if (count >= 36) {
				overState = 2;
				overStep = 16;
			}
			break;
		case 2:
			if (overStep == 48 || overStep == 80 || overStep == 96) {
				CSound.play(CSound.SE_ENTER,0);
			}
			if (overStep >= 128) {
				overState = 3;
			}
			break;
		case 3:
			if (isFullScreenBtnPress()) {
				changeScene(SCENE_GAME_RANK);
				menuDraw.page(PAGE_DIR_LEFT,menuDraw.panel_GameRank);
			}
			break;
		}
		
	}
		
	void draw_OverContent(int tx, int ty) {
		MFGraphics graphics = CDraw.getUIGraphic();
		int transX = graphics.getTranslateX();
		int transY = graphics.getTranslateY();
		CDraw.pushClipInfo();
		graphics.setTranslate(tx, ty);
		MFImage imgTemp;
		int id;
		if (overType == OVERTYPE_FAIL) {
			id = Resource.ID_OVER_FAIL;
		} else {
			id = Resource.ID_OVER_SUSS;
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

		imgTemp = Resource.getImageByID(Resource.ID_OVER_CALC);
		CDraw.drawImage(imgTemp, DEVICE_WIDTH_CENT , 89, 17);

		imgTemp = Resource.getImageByID(Resource.ID_OVER_RECTBG);
		for (int z = 0; z < 3; z++) {
			tempDrawY=z * 48 + 183;
			CDraw.drawImage(imgTemp, DEVICE_WIDTH_CENT , tempDrawY, 3);
		}
			if (overState == 2 || overState == 3) {
				int drawNameX = DEVICE_WIDTH_CENT - 219 + 20 - 5;
				int drawDigitX = DEVICE_WIDTH_CENT + 210 - 3;
				MFImage digitImage = CDraw.getImage(21);
				MFImage imgItemName;
				imgItemName = Resource.getImageByID(Resource.ID_OVER_ITEMNAME);
				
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
	
					CDraw.drawRegion(imgItemName, 0, ch_item_name * z, cw_item_name, ch_item_name,
							0,
							drawNameX,
							tempDrawY,
							6);
					int value1;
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
		boolean isAfterGameFinish = now == SCENE_GAME_RANK;
		boolean isToReturn = isAfterGameFinish&&isSoftRight();
		isToReturn = isToReturn||((!isAfterGameFinish)&&isSoftRight());
		if(isToReturn){
			if(isAfterGameFinish){
				goBackToTitle();
				CSound.play(CSound.SE_ENTER, 1);
			}else{
				changeScene(SCENE_TITLE);
				menuDraw.page(PAGE_DIR_RIGHT,menuDraw.panelMain);
				CSound.play(CSound.SE_CANSEL, 1);
			}
			
		}else if(isPressUp() && (tapTick > 0 && flashCount > 300 )){
			if (pressCount % TAP_AGILE == 0) {
				pressCount = 0;
				tapTick--;
				if(mRankMoveInterval < 250)
					mRankMoveInterval += 50;
				CSound.play(CSound.SE_CURSOR, 1);
			}
			pressCount++;
		}else if(isPressDown() && (tapTick < 5 && flashCount > 300)){
			if (pressCount % TAP_AGILE == 0) {
				pressCount = 0;
				tapTick++;
				if(mRankMoveInterval > -250)
					mRankMoveInterval -= 50;
				CSound.play(CSound.SE_CURSOR, 1);
			}
			pressCount++;
		}
		
		if(isPressRelease()){
			if(pressCount != TAP_AGILE)
				pressCount = TAP_AGILE;
		}
	}
	
	void goBackToTitle() {
		changeScene(SCENE_TITLE);
		fResult = 0;
		menuDraw.panelMain.updateSelItem(mCursorMain);
		menuDraw.page(PAGE_DIR_RIGHT,menuDraw.panelMain);
		menuDraw.panelMain.setPanelOffsetByDir(PAGE_DIR_LEFT); 
		menuDraw.resetPanelOffset();
		CMap.setSecretFinalAir(false);
		setSecretMissionFlag(-1);
	}
	
	public void goBackToTitleDirectly(){
		changeScene(SCENE_TITLE);
		fResult = 0;
		menuDraw.panelMain.updateSelItem(mCursorMain);
		menuDraw.setCurrentPanel(menuDraw.panelMain);
		menuDraw.resetPanelOffset();
		menuDraw.panelMain.setOffset(0, 0);
		CMap.setSecretFinalAir(false);
		setSecretMissionFlag(-1);
	}
	
	private void init_LocaleRank() {
		Resource.initImageArray(Resource.IMG_ARRAY_RANK);
		 
		mCursorRank = DEFAULT_SCORE.length-1;
		mRankMoveInterval = 0;
		diff_roll= 0;
		tapTick = 0;
		pressCount = TAP_AGILE;
		flashLine = -1;
		flashCount = (prev == SCENE_TITLE ? 300 : 0);
		flashTick = 0;
		mCursorCurHighScore = -1;
		cursor = -1;
		
		byte[] res_data = MFDevice.loadRecord(RMS_NAME);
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
				MFDevice.saveRecord(RMS_NAME, result);
				dos.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Set past the 48-frame key wait in procRanking, which nothing calls.
		count = 999;
	}

	private void draw_LocaleRank() {
		menuDraw.render_CurPanel();
	}
	
	public void draw_LocaleRankContent(int tx,int ty){
		MFGraphics graphics = CDraw.getUIGraphic();
		
		int oldClipX = graphics.getClipX();
		int oldClipY = graphics.getClipY();
		int oldClipWidth = graphics.getClipWidth();
		int oldClipHeight = graphics.getClipHeight();
		int oldTX = graphics.getTranslateX();
		int oldTY = graphics.getTranslateY();
		graphics.setTranslate(tx, ty);
		MFImage imgTemp = Resource.getImageByID(Resource.ID_RANK_TITLE);
		graphics.drawImage(imgTemp, DEVICE_WIDTH_CENT, Phone.RANK_DRAW_Y_TITLE, 33);
		MFImage imgTemp2 = Resource.getImageByID(Resource.ID_OVER_RECTBG);

		rankFlashNum();
		
		imgTemp = CDraw.getImage(21);
		final int DIGIT_CLIP_W  = imgTemp.getWidth()/11;
		final int DIGIT_CLIP_H = imgTemp.getHeight();
		// 排名
		graphics.setClip(DEVICE_WIDTH_CENT - (imgTemp2.getWidth()/2), Phone.RANK_DRAW_Y_START_CENT - (imgTemp2.getHeight() / 2), imgTemp2.getWidth(), 250);
		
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

			showIndex = (mCursorRank + i) % DEFAULT_SCORE.length;
			flashCount ++;
			tempDrawY = Phone.RANK_DRAW_Y_START_CENT + (i-1) * 50;
			
			if(diff_roll >= 50){
				mCursorRank = (mCursorRank + (DEFAULT_SCORE.length - 1)) % DEFAULT_SCORE.length;//显示第一个记录的名次
				diff_roll -= 50;
			} else if( diff_roll <= -50){
				mCursorRank = (mCursorRank + 1) % DEFAULT_SCORE.length;//显示第一个记录的名次
				diff_roll += 50;
			}
			tempDrawY = tempDrawY + diff_roll;
			graphics.drawImage(imgTemp2, DEVICE_WIDTH_CENT, tempDrawY, 3);
			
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
			MFImage image = Resource.getImageByID(Resource.ID_RANK_ARROW);
			int dw = image.getWidth() ;
			int dh = image.getHeight() >> 1;
			yTop = yTop - RANK_ARROW_MOVE[mCountRankArrow];
			yBot = yBot + RANK_ARROW_MOVE[mCountRankArrow];
			boolean p;
			p = mCursorRank != DEFAULT_SCORE.length-1;
			if(p)
				graphics.drawRegion(image, 0, 0, dw, dh, 0, lx, yTop, 36);
			
			p = mCursorRank < DEFAULT_SCORE.length-5-1 || mCursorRank == DEFAULT_SCORE.length-1;
			if(p)
				graphics.drawRegion(image, 0, dh, dw, dh, 0, lx, yBot, 20);
		}
		
		graphics.setTranslate(oldTX, oldTY);
		graphics.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
		graphics.enableExceedBoundary();
	}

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
				CDraw.loadImage(ATB_RESULT[CMap.mission - 1]);
				while (CDraw.loadImageTick());
				{
					fFade = 0;
					fResult = RESULT_COUNT;

					mDrawResultOffX = -240;
					
					prisoner[0].create(-1, 5, "", 0, 0, 0, 88 - (CMap.mapX >> 10) - 12, 100 - (CMap.mapY >> 10) - 3, 0);
					if (prisonerNo > 0) {
						stPrisoner	= stPrisoner.substring(0, stPrisoner.length() - 1);
					}
					imgMini = MFImage.createImage("/mini_slug.png");
				}
			}
		}
		//	フェードアウト
		if (fFade == 2) {
			fadeAlpha -= 8;
			if (fadeAlpha <= 0) {
				fFade = 0;
				{
					//	ラスボス前BGM
					if (CMap.mission == 4) {
						CSound.play(CSound.BGM_BOSSFINAL, 1);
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
	
	public void procResult() {
		//	アニメパターン進行
		if (RESULT_MOVEIN != fResult) {
			prisoner[0].animeCount++;
			prisoner[0].animation();
		}
        switch (fResult) {
        //	イベント中
        case RESULT_COUNT: {
            if (prisonerNo > 0) {
                move += 128;
                CMath.splineCurve(point, (prisonerNo << 3) + 4, 104 + 128, 107, 96, 107, 96, move);
                if (move >= 1024)
                {
                    move = 0;
                    prisonerNo--;
                    prisonerCount++;

                    score += RESUCUE_SCORE;
                    resultScore += RESUCUE_SCORE;
                    CSound.play(CSound.SE_ENTER, 1);
                }

            }
            else {
                overStep = 0;
                fResult = RESULT_BONUS;
            }
        }
            break;
        //	救出者ボーナス
        case RESULT_BONUS: {
            overStep++;
            if (overStep == 16) {
                //	救出数0ボーナス
                if (prisonerCount == 0) {
                    drawResult |= FLAG_NOPRISONER;
                }
                //	救出数10ボーナス
                if (prisonerCount >= 10) {
                    drawResult |= FLAG_GREAT;
                }
            }
            if (overStep == 32) {
                //	救出数10ボーナス加算
                if (prisonerCount >= 10) {
                    score += RESUCUE_BONUS;
                    resultScore += RESUCUE_BONUS;
                    CSound.play(CSound.SE_ENTER, 1);
                }
                if (drawResult == FLAG_NOPRISONER) {
                    fResult = RESULT_TO;
                }
            }
            if (overStep == 48) {
                //	ノーデスボーナス加算
                    if ((drawResult & FLAG_METALSLUG) != 0) {
                        score += SLUG_BONUS;
                        resultScore += SLUG_BONUS;
                        CSound.play(CSound.SE_ENTER, 1);
                    } else {
                        fResult = RESULT_TO;
                    }
            }
            if (overStep == 64) {
                fResult = RESULT_TO;
            }
        }
            break;
        //	フェードアウト
        case RESULT_END:
            fFade = 2;
            fResult = 0;
            prisoner[0].fExist = -1;
            CDraw.freeImage(1);
            break;
        //	リザルトIN
        case RESULT_MOVEIN:
        	mDrawResultOffX += Main.DEF_SCREEN_WIDTH/4;
            if (mDrawResultOffX >= 0) {
            	mDrawResultOffX = 0;
                fResult = RESULT_COUNT;
            }
            break;
        //	リザルトOUT
        case RESULT_MOVEOUT:
            mDrawResultOffX += 60;
            if (mDrawResultOffX >= 240) {
                fResult = RESULT_END;
            }
            break;
        //	押下待ち
        case RESULT_TO:
        	setSoft(1, 7);
            if (isFullScreenBtnPress()) {
                fResult = RESULT_MOVEOUT;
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
			if (CInput.keyFirst(CInput.KEY_UP)) {
				cursor = (cursor + ST_MENU.length - 1) % ST_MENU.length;
				CSound.play(CSound.SE_CURSOR, 1);
			}
			//	DOWNキー
			if (CInput.keyFirst(CInput.KEY_DOWN)) {
				cursor = (cursor + 1) % ST_MENU.length;
				CSound.play(CSound.SE_CURSOR, 1);
			}
			//	決定キー
			if (CInput.keyFirst(CInput.KEY_SELECT)) {
				CSound.play(CSound.SE_ENTER, 1);
				//	戻る
				if (cursor == 0) {
					fMenu = false;
					if (CInput.getAutoKey() > 0) {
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
					setNextScene(SCENE_TITLE);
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
        CDraw.drawAlphaEffect(mDrawResultOffX + 80 + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + 156, CDraw.scale2(240) - (160), 266);
        uFont.DrawString(CDraw.getGameGraphic(), getText(ITEM_RECAPTURED_PRISONER), CDraw.scale2(120) + mDrawResultOffX + DRAW_RESULT_OFF_X,
                DRAW_RESULT_OFF_Y + 187, 3);
        final int mRegionWidthBig = CDraw.getImage(21).getWidth() / 11;
        final int mRegionHeightBig = CDraw.getImage(21).getHeight();
        int xTemp, yTemp;

        xTemp = 236;
        yTemp = 245;
        if (prisonerCount < 10) {
            CDraw.draw_DigitImage(CDraw.getImage(21), 0, xTemp - mRegionWidthBig + mDrawResultOffX
                    + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + yTemp, 40, 0,
                    mRegionWidthBig, mRegionHeightBig, 1);
            CDraw.draw_DigitImage(CDraw.getImage(21), prisonerCount, mDrawResultOffX + xTemp
                    + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + yTemp, 40, 0,
                    mRegionWidthBig, mRegionHeightBig, 1);
        } else {
            CDraw.draw_DigitImage(CDraw.getImage(21), prisonerCount, mDrawResultOffX + xTemp
                    + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + yTemp, 40, 0,
                    mRegionWidthBig, mRegionHeightBig, 1);
        }
        int mRegionWidthN1 = CDraw.getImage(8).getWidth() / 14;
        int mRegionHeightN1 = CDraw.getImage(8).getHeight() / 2;
        CDraw.drawRegion(CDraw.getImage(8), mRegionWidthN1 * 11, mRegionHeightN1, mRegionWidthN1, mRegionHeightN1, 0,
                mDrawResultOffX + 252 + DRAW_RESULT_OFF_X, yTemp + DRAW_RESULT_OFF_Y, 36);

        CDraw.draw_DigitImage(CDraw.getImage(8), 10000, mDrawResultOffX + 373 + DRAW_RESULT_OFF_X, yTemp
                + DRAW_RESULT_OFF_Y, 40, 1, mRegionWidthN1, mRegionHeightN1, 1);

        yTemp += mRegionHeightN1 + 24;
        CDraw.draw_DigitImage(CDraw.getImage(21), resultScore, mDrawResultOffX + 373 + DRAW_RESULT_OFF_X,
                DRAW_RESULT_OFF_Y + yTemp, 40, 0, mRegionWidthBig, mRegionHeightBig, 1);

        yTemp = 304;
        if ((drawResult & FLAG_NOPRISONER) != 0) {
            uFont.DrawString(CDraw.getGameGraphic(), getText(ITEM_NO_PRI), CDraw.scale2(120) + mDrawResultOffX
                    + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + yTemp, 3);
        }
        if ((drawResult & FLAG_GREAT) != 0 && (overStep & 0x7) <= 4) {
            uFont.DrawString(CDraw.getGameGraphic(), getText(ITEM_GREAT), CDraw.scale2(120) + mDrawResultOffX
                    + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + yTemp, 3);
        }
        if ((drawResult & FLAG_METALSLUG) != 0 && overStep >= 32) {
            CDraw.drawImage(CDraw.getImage(1), mDrawResultOffX + 102 + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y
                    + 320, 36);
        }
        int temp = prisoner[0].x;
        int temp_y = prisoner[0].y;
        prisoner[0].x += (CDraw.deScale(mDrawResultOffX + DRAW_RESULT_OFF_X)) << 10;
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
            for (int line = 0; line < (prisonerCount < SHOW_LINES ? prisonerCount : SHOW_LINES); line++) {
                int nameIndex = (prisonerCount < SHOW_LINES ? line : (prisonerCount - SHOW_LINES + line));
                yTemp = 333;
                yTemp += line * LINE_INTERVAL;

                CDraw.drawString(prisonerName[nameIndex], mDrawResultOffX + xTemp + DRAW_RESULT_OFF_X,
                        DRAW_RESULT_OFF_Y + yTemp, 0);
                int offset = 0;
                if (CPrisoner.ST_RANK[prisonerRank[nameIndex]].length() > 2) {
                    offset += CDraw.getFontWidth() / 2;

                }

                CDraw.drawString(CPrisoner.ST_RANK[prisonerRank[nameIndex]], xTemp2 + offset + mDrawResultOffX
                        + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + yTemp, 24);
            }
        }

        if (prisonerNo > 0)
            CDraw.drawImage(CDraw.getImage(26), CDraw.scale2(point[0]), CDraw.scale2(point[1]), 2);

        CDraw.drawFrame(mDrawResultOffX + 80 + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + 156, CDraw.scale2(240)
                - (160), 270);
        CDraw.drawFrameLine(mDrawResultOffX + 80 + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + 325, CDraw.scale2(240)
                - 80 - 3 + mDrawResultOffX + DRAW_RESULT_OFF_X, DRAW_RESULT_OFF_Y + 325);
    }

    /** リザルト画面描画 */
    private void draw_Result() {
        try {
            int x = 0, y = 0;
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
		String titleString = getText(ITEM_IF_CONTINUE);
		uFont.DrawString(CDraw.getGameGraphic(), titleString, DEVICE_WIDTH_CENT - 90, 185, 3);
		drawMenu_YesNo((fContinue == 1)?0:1);
		if (Main.IS_EQUAL_RATIO) {
			CDraw.getGameGraphic().setTranslate(x, y);
		}
	}

	void logic_Continue() {
		setSoft(1,0);
		GamePadController.padDraw.put_JoyStickState(false);
		if(touch_menu == null) change_TouchMenu(TOUCH_AREA_AYS);	
			hasSelected = false;
			{
				MFPlayerPool.pause();
					if (isLogic) {
						{
							final int index = getSelectedTouchMenu();
								if (index >= 0){
									boolean isChange = false;
									if ((index == 0 && fContinue == 2) || (index == 1 && fContinue == 1)){
										isChange = true;
									}
									if (isChange){
										fContinue = 3 - fContinue;
									  CSound.play(CSound.SE_CURSOR, 1);
									}
									else {hasSelected = true;}
								}
							}
						if (hasSelected)
						{
								CSound.play(CSound.SE_ENTER, 1);
								final int mLastContinue = fContinue;
								fContinue = 0;
								if (mLastContinue == 1)	/* YES: コンティニュー */
								{
									MFPlayerPool.soundResume();
									playerNo = 2;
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
									setNextScene(SCENE_GAMEOVER);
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
			flashLine = mCursorCurHighScore;
			mCursorCurHighScore = -1;
		}
	}
	public void drawMenu_YesNo(int selectIndex) {
	for (int i = 0; i < ARRAY_YES_NO.length; i++) {
		final int txtId = ARRAY_YES_NO[i];
			CDraw.setColor(0xffffff);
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
			CDraw.setColor((slug.hp < 2 && (slug.count & 3) >= 2) ? 0xff0000 : 0xff8000);
			CDraw.fillRect(offX + 2, offY + 10, CMath.gauge(48, slug.hp, 3), 4);
		}
	}

  public static void missionInit(){

    fBossAlive = true;

    removeTask(16383);

    human.create();
    human.startControl(0,0,0);
    player = human;
    initPrisonerData();
    bulletType = 1;
    bulletNo = -1;
    stBulletNo = ST_INFINITY;
    bombType = 0;
    for( int i = 1; i >= 0; i-- ){
      bombNo[i] = 10;
      bombThrowNo[i] = 0;
    }
    fResult = 0;
    drawResult = 0;
    resultScore = 0;
    for( int i = point.length-1; i >= 0; i-- )point[i] = 0;
    prisonerCount = 0;
    move = 0;
    overStep = 0;
    fFade = 0;
    fadeAlpha = 0;
    fRendering = 0;
    renderingCount = 0;
    renderingStep = 0;

  }
  public static void addScore(int add){
    score +=add;
    if(score>9999999)score=9999999;
  }

  public static void areaChangeInit(){
    player.attribute |=8;
    player.count = 0;
    player.shotCount = 0;
    player.bulletNo = 0;
    bombThrowNo[0] = 0;
    bombThrowNo[1] = 0;
    if( player == slug )slug.inRect = CSlug.INRECT_SLUG[0];
  }

  public static void playerDataInit(){

      //残基
      playerNo--;
      getBulletItem(1);
      bombNo[bombType] = 10;
      initPrisonerData();
    //コンテニュー
      if( playerNo < 0 ){
        CSound.stopBGM();
        playerNo = 0;
        if( credit != 0 ){
          fContinue = 1;
          CInput.clearAutoKey();
        }

        if( credit == 0 )setNextScene( SCENE_GAMEOVER );

      }else{
        if( player == human )human.revival();

      }

  }

  public static void setPlayerFirstPos(){
    player.vx = 0;
    player.vy = 0;
    player.hitMapResult |= 1;
    if( player != slug ){
      if( CMap.mission==1 && CMap.area ==2 )slug.create(0,97,1264,180);
      if( CMap.mission==3 && CMap.area ==2 )slug.create(0,97,170,190);
      if( CMap.mission==2 && CMap.area ==1 ){
        boat.playerCreate(2399,224);
        createINOUT(boat,15,2423,224);
      }
      if( (CMap.mission==1) && (CMap.area ==1) ){
        player.x = 32768-CMap.mapX;
        player.y = -32768-CMap.mapY;
        player.attribute &= ~2;
        human.createParachute();
      }else if( CMap.shootingArea ){
        human.closeParachute();
        boat.playerCreate(-64,224);
        boat.setState(1);
        player.attribute |= 0x30000000;
        player.x = -32768;
        player.y = 163840;
        CMap.MOVE_LINE_X = 24576;
      }
      else if( (CMap.mission == 4) && (CMap.area ==2) ){
        player.changePriority(16384);
        player.x = 122880 - CMap.mapX;
        player.y = 294912;
        player.attribute &= ~2;
        player.state = 0;
        human.jump(20480);
      }else{
        player.x = -32768 - CMap.mapX;
        player.y = CMap.PLAYER_Y - CMap.mapY;
      }
    }else{
      player.x = -40960-CMap.mapX;
      player.y = CMap.PLAYER_Y - CMap.mapY;
    }
    player.pastX = player.x;
    player.pastY = player.y;
    if( player.x<0 ) CInput.setAutoKey(CInput.KEY_RIGHT);
    
  }

  public static void playerDead(){
    if( player == human )human.damage(slug,1);
    if( player == slug ){
        slug.attribute &= ~8;
        slug.damage(slug,3);
    }
  }

  public static void bossDead(){
    fBossAlive = false;
    count = 0;
    step = 0;
  }

  public static void getBulletItem( int type ){
    if( type != 1 ){
        final int[] BULLET_TYPE = BULLET_NO[type-2];
        if( bulletType != type ){
          bulletNo = BULLET_TYPE[0];
          human.mRBulCount = 0;
        }else{
          //弾数累積
          if( bulletNo > BULLET_TYPE[0] ){
            bulletNo += BULLET_TYPE[2];
          }else{
            bulletNo += BULLET_TYPE[1];
          }
          if( bulletNo > BULLET_TYPE[3] )bulletNo = BULLET_TYPE[3];
        }
        stBulletNo = String.valueOf( bulletNo );
    }

    bulletType = type;
    if( bulletType == 1 ){
      bulletNo = -1;
      stBulletNo = ST_INFINITY;
    }

    if( player == human ){
      human.setPartsState(0,player.state+1);
      human.setPartsState(1,player.state+28);
      human.bulletNo = 0;
    }

  }
  public static void getBombItem(){
    bombNo[bombType] +=10;
    if( bombNo[bombType] > 99 )bombNo[bombType] = 99;
  }

  public static int getContinueCount(){
    return continueNo;
  }

  public static void setPrisonerName( String name, int rank ){
    for( int i = 0; i < prisonerName.length; i++ ){
      if( prisonerName[i] != null )continue;
      prisonerName[i] = name;
      prisonerRank[i] = rank;
      prisonerNo++;
      stPrisoner += "k";
      prisonerTotal++;
      break;
    }
  }

  public static void initExplosion(){
    expNo = 0;
    for( int i = 63; i >= 0; i-- )expCreateType[i] = -1;
  }

  public static void startExplosion( int type, int x, int y ){
    int i,j,k,p=0;
    if( type == EXPLOSION_SLUG && player == slug ){
      human.startControl(slug.x,slug.y,0);
      human.damage(human,1);
    }
    if( type == EXPLOSION_BOSS_M ) count = 0;
    int typeMax = EXPLOSION_PATTERN[type].length;
    final int[][] exp_pattern = EXPLOSION_PATTERN[type];
    for( i = 0; i < typeMax; i++ ){
      final int[] pattern = exp_pattern[i];
      int createNo = CMath.random( pattern[1], pattern[2] );
      for( j = 0; j < createNo; j++ ){
        k=p;
        for(; k< 64; k++ ) if( expCreateType[k] < 0 )break;
        if( k == 64 )continue;//空きなし
        expCreateType[k] = pattern[0];
        if( type == EXPLOSION_ATTACK && i == 0 ){
      	expCreateX[k] = x + ((CMath.cos((((j&3)<<8)+128))*((j>>2)<<5)) >>10);
  		expCreateY[k] = y + ((CMath.sin((((j&3)<<8)+128))*((j>>2)<<5)) >>10);
  		expCreateCount[k] = expCount + (j>>2);
        }else if (type != EXPLOSION_BOSS_S && type != EXPLOSION_BOSS_M && type != EXPLOSION_BOSS_L) {
  			expCreateX[k] = CMath.random(x + pattern[3], x + pattern[5]);
  			expCreateY[k] = CMath.random(y + pattern[4], y + pattern[6]);
  			expCreateCount[k] = expCount + CMath.random(pattern[7], pattern[8]);
        } else {//8,9,10:ボス爆発範囲
  			expCreateX[k] = CMath.random(x + BOSS_EXPLOSION_AREA[CMap.mission-1][0], x + BOSS_EXPLOSION_AREA[CMap.mission-1][2]);
  			expCreateY[k] = CMath.random(y + BOSS_EXPLOSION_AREA[CMap.mission-1][1], y + BOSS_EXPLOSION_AREA[CMap.mission-1][3]);
  			expCreateCount[k] = expCount + CMath.random(pattern[7], pattern[8]);
  		}
  		p=k;
      	expNo++;
      }
    }
  }


  public static void procExplosion(){
    int i;
    boolean expFlag = true;
    expCount++;
    for( i = 63; i >= 0 ; i-- ){
      if( expCreateType[i] < 0 )continue;
      if( expCount == expCreateCount[i] ){
        createEffect( expCreateType[i], expCreateX[i], expCreateY[i] ,(Main.IS_EQUAL_RATIO && !expFlag )?false:true);
        expCreateType[i] = -1;
        if( (--expNo) == 0 )expCount = 0;
        expFlag = false;
      }
    }
  }

  public static void createItem( int i_id, int i_x, int i_y, int i_flg ){
    int i;
    for( i = 7; i >= 0 ; i-- ){
  	  if( item[i].fExist == 0 ) break ;
	}
	if( i >= 0 ) item[i].create( i_id, i_x, i_y, i_flg );
  }

  public static int createBullet( CObject parent,int priority, int type, int x, int y, int angle, int G ,int anime,int flip){
    int i;
    for( i = 31; i >= 0 ; i-- ){
      if( bullet[i].fExist == 0 ) {
			bullet[i].setParent( parent );
			bullet[i].create( priority,type, x, y, angle, G ,anime,flip);
			CSound.playBulletSE(type,bullet[i]);
  			break ;
		}
	}
	return i;
  }

  public static int createEffect( int type, int x, int y,boolean soundEffect ){
    int i;
    for( i = 31; i >= 0 ; i-- ){
  	  if( effect[i].fExist == 0 ){
			effect[i].create( type, x, y,soundEffect);
  			break ;
		}
	}
	if( i < 0 ) i = -1;
	return i;
  }

  public static void createINOUT( CObject parent ,int type, int x, int y ){
		inout.create( type, x, y ,true) ;
		inout.setParent( parent );
  }

  public static void createMapObject( CObject parent ,int ID, int item, int hp, int flag, int x, int y ){
    int i;
    for( i = 7; i >= 0; i-- ){
      if( mapobj[i].fExist == 0 ){
        mapobj[i].create( ID, item, hp, flag, x, y );
        if( parent != null ) mapobj[i].setParent( parent );
        break;
      }
    }
  }

  public static void createEnemy( int[] i_post, int i_id, CEnemy i_parent ){
    int i;
    for( i = 15; i >= 0; i-- ){
      if( enemy[i].fExist == 0 ){
        enemy[i].create( 2, i_id, i_post, -1 );
        if( i_parent != null )enemy[i].setParent( i_parent );
        break;
      }
    }
  }


  public static void initPrisonerData(){
    if( fResult == 0 ){
      prisonerNo = 0;
      stPrisoner = "";
      for( int i = prisonerName.length-1; i >= 0; i-- ){
        prisonerName[i] = null;
        prisonerRank[i] = 0;
      }
    }
  }


  public static void loadPrisonerData( DataInputStream dis ) throws Exception{
    int i;
    if( PRISONER_NAME != null ){
      for( i = PRISONER_NAME.length-1; i >= 0; i-- ){
        PRISONER_NAME[i] = null;
        OBJ_DATA[1][i] = null;
      }
      PRISONER_NAME = null;
      OBJ_DATA[1] = null;
    }
    objIndex[1] = 0;
    OBJ_NO[1] = (dis.readByte()&0xff);
    PRISONER_NAME = new String[OBJ_NO[1]];
    OBJ_DATA[1] = new int[OBJ_NO[1]][7];
    for( i = 0; i < OBJ_NO[1]; i++ ){
      byte[] buffer = new byte[dis.readByte()&0xff];
      dis.read( buffer );
      OBJ_DATA[1][i][2] = (dis.readByte()&0xff);
      OBJ_DATA[1][i][3] = (dis.readByte()&0xff);
      OBJ_DATA[1][i][4] = (dis.readByte()&0xff);
      OBJ_DATA[1][i][5] = (dis.readByte()&0xff);
      OBJ_DATA[1][i][0] = dis.readShort();
      OBJ_DATA[1][i][1] = dis.readShort();
      OBJ_DATA[1][i][6] = 0;               //flag
    }
    for( int z = 0; z < PRISONER_NAME.length ;z++ ){
    	 PRISONER_NAME[z] = PRISONER_NAME_ALL[CMap.mission][CMap.area-1][z];
    }
    createObject( 1, CMap.mapX>>10, CMap.mapY>>10 );
  }


  public static void loadItemData( DataInputStream dis ) throws Exception{
    int i;
    if( OBJ_DATA[2] != null )
    {
      for( i = OBJ_DATA[2].length-1; i >= 0; i-- ){
        OBJ_DATA[2][i] = null;
      }
      OBJ_DATA[2] = null;
    }
    objIndex[2] = 0;
    OBJ_NO[2] = (dis.readByte()&0xff);
    OBJ_DATA[2] = new int[OBJ_NO[2]][3];
    for( i = 0; i < OBJ_NO[2]; i++ ){
      OBJ_DATA[2][i][2] = (dis.readByte()&0xff);
      OBJ_DATA[2][i][0] = dis.readShort();
      OBJ_DATA[2][i][1] = dis.readShort();
    }
    createObject( 2, CMap.mapX>>10, CMap.mapY>>10 );
  }


  public static void loadObjectData( DataInputStream dis ) throws Exception{
    int i;
    if( OBJ_DATA[0] != null ){
      for( i = OBJ_DATA[0].length-1; i >= 0; i-- ){
        OBJ_DATA[0][i] = null;
      }
      OBJ_DATA[0] = null;
    }
    objIndex[0] = 0;
    OBJ_NO[0] = dis.readByte();
    if( OBJ_NO[0] > 0 ){
      OBJ_DATA[0] = new int[OBJ_NO[0]][9];
      for( i = 0; i < OBJ_NO[0]; i++ ){
        OBJ_DATA[0][i][2] = dis.readByte()&0xff;
        OBJ_DATA[0][i][3] = dis.readByte();
        OBJ_DATA[0][i][6] = dis.readByte();
        OBJ_DATA[0][i][4] = (dis.readShort());
        OBJ_DATA[0][i][5] = dis.readByte()&0xff;
        OBJ_DATA[0][i][0] = dis.readShort();
        OBJ_DATA[0][i][1] = dis.readShort();
        OBJ_DATA[0][i][7] = (dis.readByte());
        OBJ_DATA[0][i][8] = dis.readByte();
      }
    }
  }


  public static void createObject( int type, int mapX,int mapY ){
    int i,j;
    if( OBJ_NO[type] > 0 ){
      for( i = objIndex[type]; i < objIndex[type]+OBJ_NO[type] ; i++ ){
        if( i == objIndex[type] ){
          if( CMath.hitCheckPosInRect( CMap.INRECT, (OBJ_DATA[type][i][0]+mapX), (OBJ_DATA[type][i][1]+mapY) ) ){
              final int[] status = OBJ_DATA[type][i];
          	if( type == 0 )createMapObject( null, status[2], status[3], status[4], status[5], status[0],status[1] );
              if( type == 1 ){
  				for( j = 3; j >= 0 ; j-- ){
  					if ( prisoner[j].fExist == 0 ){
  						if (status[4] == 0 && status[6] == 0){
  							status[6] = 1; //生成済みフラグ
  							prisoner[j].create( 8, 0,PRISONER_NAME[i], status[2], status[3], status[5],status[0], status[1],2048 );
  							break;
  						}
  					}
  				}
    		  }
              if( type == 2 ) createItem( status[2] ,status[0], status[1], 0 );
              objIndex[type]++;
              OBJ_NO[type]--;
          }
        }
      }
    }
  }

  public static void createPrisoner( int i_flg, int i_id, int i_x, int i_y ){
     int j,grav = 2048;
     if( i_id == -1)
     {
    for(	int i = 0;		i< OBJ_DATA[1].length;	i++	)
    {
    	final int[] status = OBJ_DATA[1][i];
  		for( j = 3; j >= 0 ; j-- ){
  			     if( ( prisoner[j].fExist == 0 ) && (status[6] == 0) && (status[4] == i_flg)&&(i_flg == 1)){
  					if( status[0] < 0 )grav=0;
  					prisoner[j].create( 8, 0,PRISONER_NAME[i], status[2], status[3], status[5],status[0]+i_x , status[1]+i_y,grav );
  					prisoner[j].setInRect(new int[]{0,0,CMap.MAP_WIDTH*16,240});
  					status[6] = 1; //生成済みフラグ
  					return;
  	  			}
  			}
    }
    return;
   	 }
    final int[] status = OBJ_DATA[1][i_id];
  		for( j = 3; j >= 0 ; j-- ){
  			     if( ( prisoner[j].fExist == 0 ) ){
  					prisoner[j].create( 8, 0,PRISONER_NAME[i_id], status[2], status[3], status[5],i_x , i_y,grav );
  					status[6] = 1; //生成済みフラグ
  					break;
  	  			}
  			}
  }

  public static void removeChildBullet( CObject i_parent ){
    int i;
    for( i = 31; i >= 0 ; i-- ){
  	  if( ( bullet[i].fExist > 0 ) ) if( bullet[i].parent == i_parent ) bullet[i].fExist = -1;
	}
  }


  public static void initTaskList( int maxNum ) {
	maxNumTask = maxNum;
	numFreeTask = maxNum;
	activeTask = new CObject() ;
	activeTask.prev = activeTask.next = activeTask;
  }

  public static void removeTask( int priority ){
    for( CObject p = activeTask.next; p != activeTask; p = p.next ) {
  		if( ( p.priority & priority ) != 0 ){
  			// 一つ前に戻ってから削除し、走査を続ける
  			p = p.prev;
  			p.next.remove();
  		}
  	}
  }

  private static String[] DivString( String buff, final char divAnc ){
  	String[] divStr = null;
  	int	index = 0, pos = 0, tmp  = 0, cnt = 0;
  	divStr = new String[surchAncNum(buff,divAnc)];
  	pos = index;
  	while (true)  {
  		if( ( tmp = surchAnc( buff, index, divAnc) ) < 0 ) break;
  		index = tmp;
  		divStr[ cnt++ ] = buff.substring( pos, index-1 );
  		pos = index+1;
  		index++;
  	}
  	return divStr;
  }

  private static int surchAncNum( String buff,final char divAnc ){
  	int		index = 0, tmp  = 0, cnt = 0 ;
  	while (true)  {
  		if( ( tmp = surchAnc( buff, index, divAnc ) ) < 0 ) break;
  		index = tmp+1;
  		cnt++;
  	}
  	return cnt;
  }

  private static int surchAnc( String buff, int Index,final char divAnc ){
    try{
      while( buff.charAt( Index ) != divAnc )Index++;
    }catch( Exception e ) { Index = -1; }
    return Index;
  }

  public static int getSecretMissionFlag(){
    return secretMission;
  }

  public static void setSecretMissionFlag( int i_flg ){
    secretMission = i_flg;
  }

  public static void initCloud( int i_mission ){
    int i;
    if( secretMission == 1 ){
      cloud = new CObject[5];
      for( i = 0; i < cloud.length; i++ ){
        cloud[i] = new CObject();
        cloud[i].create( 1, 15, 1, CMath.random(0,240), 240+CMath.random(16,120), 0 ,null,null, null);
        cloud[i].imgIndex = i/3+19;
        cloud[i].vy = - ( CMath.random(8,10)<<10 );
      }
    }
  }


  public static void procCloud( int i_mission, int i_x ){
    int i;
    if( secretMission == 1 ){
      for( i = 0; i < cloud.length; i++ ){
        if( cloud[i].y < -65536 ){
          cloud[i].x = 0+( CMath.random(0,240)<<10 )-i_x;
          cloud[i].y = 245760+( CMath.random(0,120)<<10 );
          cloud[i].vy = -( CMath.random(6,8)<<10 );
        }
      }
    }
  }

	public static void debugStart(){
		debug_line	= 0;
		CDraw.setColor(0, 0, 0);
		CDraw.fillRect( 0, 0, 240, 240 );
	}



	public static final String URL_OP;
		static {
    	URL_OP = Main.IS_EQUAL_RATIO ? "/op_low/ex.dat" : "/op/ex.dat";
    	 /* explosion pattern tables, one row of nine values per explosion part */
        EXPLOSION_PATTERN = new int[][][]
        {
        // Pattern 0
        {
        { 00, 0x0004, 0x0008, -32, -32, 32, 32, 0, 0x0004},
        { 06, 0x0002, 0x0002, -16, -16, 16, 16, 0, 0x0004},
        { 07, 0x0002, 0x0002, -16, -16, 16, 16, 0, 0x0004},
        },
        // Pattern 1
        {
        { 01, 0x0018, 0x0018, -40, -40, 40, 40, 0, 0x0004},
        { 06, 0x0002, 0x0002, -32, -32, 32, 32, 0, 0x0004},
        { 07, 0x0002, 0x0002, -32, -32, 32, 32, 0, 0x0004},
        },
        // Pattern 2
        {
        { 01, 0x0004, 0x0008, -32, -32, 32, 32, 0, 0x0004},
        { 06, 0x0002, 0x0002, -16, -16, 16, 16, 0, 0x0004},
        { 07, 0x0002, 0x0002, -16, -16, 16, 16, 0, 0x0004},
        },
        // Pattern 3
        {
        { 00, 0x0018, 0x0018,   0,   0,  0,  0, 0, 0x0000},
        { 01, 0x0004, 0x0008, -16, -16, 16, 16, 0, 0x0004},
        { 06, 0x0002, 0x0002, -16, -16, 16, 16, 0, 0x0004},
        { 07, 0x0002, 0x0002, -16, -16, 16, 16, 0, 0x0004},
        },
        // Pattern 4
        {
        { 01, 0x0004, 0x0006, -24, -24, 24, 24, 0, 0x0004},
        },
        // Pattern 5
        {
        { 01, 0x0004, 0x0004, -32, -32, 32, 32, 0, 0x0010},
        { 06, 0x0004, 0x0004, -32, -32, 32, 32, 0, 0x0010},
        { 07, 0x0004, 0x0004, -32, -32, 32, 32, 0, 0x0010},

        { 01, 0x0010, 0x0010, -32, -32, 32, 32, 16, 0x0010},
        { 06, 0x0002, 0x0002, -32, -32, 32, 32, 16, 0x0010},
        { 07, 0x0002, 0x0002, -32, -32, 32, 32, 16, 0x0010},
        },
        // Pattern 6
        {
        { 06, 0x0001, 0x0001, -20, -60, 20, 60, 4, 0x0008},
        { 06, 0x0001, 0x0001, -20, -60, 20, 60, 3, 0x0005},
        },
        // Pattern 7
        {
        { 01, 0x0002, 0x0002, -20, -60, 20, 60, 1, 0x0001},
        { 06, 0x0001, 0x0001, -20, -60, 20, 60, 1, 0x0001},
        },
        // Pattern 8
        {
        { 00, 0x0002, 0x0002, -32, -32, 32, 32, 1, 0x0001},
        { 01, 0x0002, 0x0002, -32, -32, 32, 32, 2, 0x0002},
        { 06, 0x0002, 0x0002, -32, -32, 32, 32, 3, 0x0003},
        },
        // Pattern 9
        {
        { 00, 0x0020, 0x0020,   0,   0,  0,  0, 0, 0x0040},
        { 06, 0x0010, 0x0010,   0,   0,  0,  0, 0, 0x0040},
        { 07, 0x0010, 0x0010,   0,   0,  0,  0, 0, 0x0040},
        },
        // Pattern 10
        {
        { 00, 0x0020, 0x0020,   0,   0,  0,  0, 0, 0x0004},
        { 06, 0x0010, 0x0010,   0,   0,  0,  0, 0, 0x0004},
        { 07, 0x0010, 0x0010,   0,   0,  0,  0, 0, 0x0004},
        },
        // Pattern 11
        {
        { 00, 0x0004, 0x0008, -16, -16, 16, 16, 0, 0x0004},
        },
        // Pattern 12
        {
                { 00, 0x0001, 0x0001, -24, -20, 24, 20, 1, 0x0001},
                { 05, 0x0002, 0x0002, -24, -20, 24, 20, 2, 0x0002},
                { 05, 0x0002, 0x0002, -24, -20, 24, 20, 3, 0x0003},
        },
        // Pattern 13
        {
        { 01, 0x0004, 0x0006, -16, -16, 16, 16, 0, 0x001e},
        { 06, 0x0004, 0x0006, -16, -16, 16, 16, 0, 0x001e},
        { 07, 0x0004, 0x0006, -16, -16, 16, 16, 0, 0x001e},

        { 01, 0x0010, 0x0010, -16, -16, 16, 16, 32, 0x0020},
        { 06, 0x0002, 0x0002, -16, -16, 16, 16, 32, 0x0020},
        { 07, 0x0002, 0x0002, -16, -16, 16, 16, 32, 0x0020},
        },
        // Pattern 14
        {
        { 01, 0x0028, 0x0028, -110, -18, 110, 14, 0, 0x0001},
        { 06, 0x000C, 0x000C, -110, -18, 110, 14, 0, 0x0001},
        { 07, 0x000C, 0x000C, -110, -18, 110, 14, 0, 0x0001},
        },
        // Pattern 15
        {
        { 00, 0x0002, 0x0002, -16, -16, 16, 16, 0, 0x0004},
        }
        };

        /* ボス爆発エリア */
        BOSS_EXPLOSION_AREA = new int[][]
        {
        	{ -50, -50, 50, 0 },
        	{ -92, -122, 129, 0 },
        	{ -48, -144, 48, 0 },
        	{ -48, -96, 48, 0 },
        	{ -96, -128, 96, 0 },
        };

	}
}
