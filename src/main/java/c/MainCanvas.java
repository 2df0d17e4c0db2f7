package c;

import Text.Text_2;

import animation.Animation;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.ui.MFButton;
import component.Switcher;
import java.util.Date;

import org.caldetix.Main;

public class MainCanvas implements MFGameState, Text_2, Def
{
    public static String stCredit;
    public static byte menu_f;
    public static boolean fMenu;

    private static final int moveVelocity = 5;

    public static int mSoftLeft;
    public static int mSoftRight;

    /**
     * Static final booleans and numbers are constant values that get copied into every class that
     * reads them, so changing one needs all those classes rebuilt.
     */
    static final boolean IS_CHANGE_PEACE_SEQUENCE = true;

    public static final boolean DISABLE_KEY_UDWE = false;

    public static final boolean ENABLE_ACTION_DROP = true;

    public static final boolean ENABLE_FULLTOUCH_ACTION = true;

    public static final boolean ENABLE_TOUCH_MENU = true;

    //渲染常量设定
    public static final int RENDERING_FINAL_START = 1;
    public static final int RENDERING_SECRETFINAL_START = 2;

    //游戏状态常量设定
    public static final int SECRET_MISSION_FINAL = 0;
    public static final int SECRET_MISSION_AIR = 1;
    public static final int SECRET_MISSION_START = 2;

    //游戏状态常量设定
    public static final byte G_RUN = 0x00;
    public static final byte G_PAUSEMAIN = 0x01;
    public static final byte G_PAUSESETTING = 0x02;
    public static final byte G_PAUSEHELP_LIST = 0x03;
    public static final byte G_PAUSE_AYSBACK = 0x04;
    public static final byte G_PAUSE_PARA_SET = 0x05;
    public static final byte G_AYS_CONTINUE = 0x06;
    public static final byte G_PAUSEHELP_INTRO = 0x07;
    public static final int OVERTYPE_FAIL = 0;
    public static final int OVERTYPE_SUSSC = 1;

    // attribute bits of the game phases
    public static final int ATB_MAIN = -1;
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
    /**
     * The highest phase bit is 1 << 17 = 131072, well inside an int's 31 usable bits.
     */
    public static final int ATB_RESULT_FINAL = 131072;

    //游戏物体常量设定
    public static final int PRISONER_MAX = 4;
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

    public static final int ITEM_MAX = 8;
    /**
     * These are fixed upper bounds for each kind of object.
     */
    public static final int ENEMY_MAX = 16;
    public static final int MAPOBJ_MAX = 8;
    public static final int BULLET_MAX = 32;
    public static final int EFFECT_MAX = 32;

    //系统状态常量设定
    public static final int TASK_MAX = 64;
    static final short DIMEN_FADEIMAGE = 24;
    /**
     * The game area is square, 240 by 240 pixels. The screen sizes below reuse these values.
     */
    public static final int GAME_WIDTH = 240;
    public static final int GAME_HEIGHT = 240;
    public static final int SCREEN_WIDTH = (GAME_WIDTH);
    public static final int SCREEN_HEIGHT = (GAME_HEIGHT);
    public static final int SCREEN_CENTER = (SCREEN_WIDTH / 2);
    /**
     * Fixed-point values carry 10 fraction bits, so 1024 units make one pixel. The width is 240 <<
     * 10 = 245760.
     */
    public static final int SCREEN_WIDTH_FIX = (SCREEN_WIDTH << 10);
    public static final int SCREEN_HEIGHT_FIX = (SCREEN_HEIGHT << 10);
    /**
     * Halving the fixed width gives 122880, the same as SCREEN_CENTER << 10 = 120 << 10.
     */
    public static final int SCREEN_CENTER_FIX = (SCREEN_WIDTH_FIX / 2);
    static final short X_Tiles = 8;
    /**
     * Touch soft-key hit areas are 78 wide and 58 high.
     */
    private static final short TOUCH_SOFT_WIDTH = 78;
    private static final short TOUCH_SOFT_HEIGHT = 58;
    static final short FADE_STEP = 40;
    public static final int FPS = 16;
    /**
     * Integer division truncates: 1000 / 16 gives 62 ms per frame, not 62.5.
     */
    public static final int FRAME_TIME = 1000 / FPS;
    public static final int FRAME_TANK = 6;
    static final int CONTINUE_NONE = 0;
    static final int CONTINUE_YES = 1;
    static final int CONTINUE_NO = 2;
    private static final int CRECEMENT = 21;
    private static final int FADE_IN = 2;
    private static final int FADE_OUT = 1;
    private static final String RMS_NAME = "ms4_rank";
    private static final int STATE_PEACE = 255;
    static final int PEACE_FOREVER_SHOW = 96;
    private static int drawResult;
    private static final int RESULT_COUNT = 1;
    private static final int RESULT_BONUS = 2;
    private static final int RESULT_END = 3;
    private static final int RESULT_MOVEIN = 4;
    private static final int RESULT_MOVEOUT = 5;
    private static final int RESULT_TO = 6;
    private static final int SLUG_BONUS = 100000;
    private static final int RESUCUE_BONUS = 100000;
    private static final int RESUCUE_SCORE = 10000;
    private static final String ST_INFINITY = "hij";
    private static final boolean SIMPLIFY_TOSTART_INFO = false;
    public static final boolean BGM_VOLUME_CUSTOMED = false;
    /**
     * 0x50 is 80.
     */
    private static final long TIME_INTERVAL = 0x50;
    /**
     * The flags are separate bits (1, 2, 4), so any mix can be stored in one int.
     */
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
     * This blank final is assigned in the static initializer, and only after that can its elements
     * be read.
     */
    static final byte[] PARA_ARRAY;

    /*---Scene状态---*/
    public static final int SCENE_AUTH = 0x00;
    public static final int SCENE_TITLE = 0x01;
    public static final int SCENE_CONFIG = 0x02;
    public static final int SCENE_HELP_LIST = 0x03;
    /**
     * SCENE_RULE has the same value as SCENE_HELP_LIST (0x03), so a switch on the scene cannot
     * list both as case labels, and a check for one is also true for the other.
     */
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
    /**
     * Game scenes are numbered from 101, clear of the menu scenes at 0x00 to 0x0F.
     */
    public static final int SCENE_GAME = 101;
    public static final int SCENE_GAMEOVER = 102;
    public static final int SCENE_ALLOVER = 103;
    public static final int SCENE_GAME_RANK = 104;

    //UI setting
    public static final int UI_BG_IMAGEID;

    //场景切换参数
    public static final int WIPE_SCENE = 0;
    public static final int WIPE_AREA = 1;
    public static final int WIPE_MISSION = 2;
    public static final int WIPE_FINAL = 3;
    public static final int WIPE_SECRET_1 = 4;
    public static final int WIPE_SECRET_2 = 5;

    static final byte CNT_EFFECT_INSTAN = 3;
    static final byte CNT_EFFECT = 5;
    /**
     * The order matters: index 0 to 2 give the first three result phases and index 3 gives the
     * final one.
     */
    public static final int[] ATB_RESULT =
    {
        ATB_RESULT_1,
        ATB_RESULT_2,
        ATB_RESULT_3,
        ATB_RESULT_FINAL
    };
    public static final int DEVICE_WIDTH = Main.DEF_SCREEN_WIDTH;
    public static final int DEVICE_HEIGHT = Main.DEF_SCREEN_HEIGHT;
    /**
     * The shift halves the device size and drops any odd remainder, so a 241-pixel width gives a
     * centre of 120.
     */
    public static final int DEVICE_WIDTH_CENT = DEVICE_WIDTH >> 1;
    public static final int DEVICE_HEIGHT_CENT = DEVICE_HEIGHT >> 1;

    /**
     * The five labels are picked by index 0 to 4.
     */
    public static final String[] ST_MENU =
    {
        "BACK", "SOUND.", "VIB.", "KEY CONFIG", "TITLE"
    };
    /**
     * Index 0 gives "OFF" and index 1 gives "ON".
     */
    public static final String[] ST_VIBE =
    {
        "OFF", "ON"
    };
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
    public static CObject player;
    public static CBoat boat;
    public static CBullet[] bullet;
    public static CItem[] item;
    public static CEnemy[] enemy;
    public static CMapObject[] mapobj;
    public static CEffect[] effect;
    public static CEffect inout;
    public static CPrisoner[] prisoner;
    public static CEnemy boss;
    public static CSlug slug;
    public static CPlayer human;
    ////////////////////////////
    public static int level;
    public static int numFreeTask;
    private static int[] objIndex;

    public static int maxNumTask;

    public static int count;
    public static int fContinue;
    public static long drawTime;
    public static int playerNo;
    public static int bulletType;
    public static int bulletNo;
    public static int bombType;
    public static int credit;
    public static int now;
    public static int expCount;
    public static int expNo;
    public static int step;

    public static String stBulletNo;
    private static int loadNo;
    private static int loadX;
    private static int loadMax;
    private static String loadSt;
    private static final int move_speed = 16;

    public static int mCursorHelpList;
    public static boolean isLogic;
    public static int fAuto;

    public static int[] bombNo;

    public static int[] bombThrowNo;
    private static int score;
    private static int[] point;
    public static int[] expCreateType;
    public static int[] expCreateX;
    public static int[] expCreateY;
    public static int[] expCreateCount;

    private static final int[][][] EXPLOSION_PATTERN;
    private static final int[][] BOSS_EXPLOSION_AREA;

    /**
     * There are six rows of four entries each, so a row index must stay in 0..5 and a column index
     * in 0..3.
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
    int mCountRankArrow;
    private static int cameraY_org;
    public static int[][][] OBJ_DATA;

    private static int Camera_max;
    private static int Camera_min;

    public static int vib_count;
    public static int wipe;

    public static boolean fBossAlive;

    private static CObject[] cloud;

    /**
     * This blank final is set once, in the static initializer.
     */
    private static final int TIME_TOUCH_NOTE;
    private static int mCntTouchNote;

    static int mSLEffCnt;
    static int mSREffCnt;
    private static int continueNo;
    private static int prisonerCount;
    private static int prisonerNo;
    private static int prisonerTotal;
    private static String[] PRISONER_NAME;
    private static String[] prisonerName;
    private static int[] prisonerRank;
    private static int resultScore;
    private static int secretMission;
    public static int pageVal;

    private static int tempPlayerY;
    private static int[] OBJ_NO;
    /**
     * Only the array reference is final; its three elements can still be rewritten at run time.
     */
    public static final int[] CREDIT =
    {
        -1, -1, -1
    };
    private static long lastTime;

    private static long timeStr;

    private static String stPrisoner;

    private static int overState;
    private static int overStep;
    private static int overType;

    public static int fRendering;

    public static int renderingCount;
    public static int renderingStep;

    static int mFadeGameRun;

    private static int prev;
    private static int next;
    private static int move;

    public static int scrollCount;

    static final String URL_OP;

    private static MFButton mfbtnSoftLeft;
    private static MFButton mfbtnSoftRight;
    private static MFButton[] touch_menu;

    private static boolean fConfig;
    private static int fFade;
    private static int fResult;
    private static int fadeAlpha;
    private static MFImage imgMini;
    private static MFImage imgTitleBack;
    static MFImage[] bulletTypeImgs;

    static int volume;
    /**
     * These are instance fields, unlike most state here, so each MainCanvas object has its own
     * copy.
     */
    private int drawY, drawNo;

    //////////////
    int mYContinueInfoOffset;

    private int initState;

    private static int debug_line;

    private static long vibeStartMill;
    private static long vibeMill;
    public static byte vibeFlag;
    public static int prev_stage;
    public static int stage;
    public static int state;
    public static int location;
    public static boolean isMissionPass;
    public static boolean isMissionAllPass;
    public static boolean isKeyBoardActivated;

    static int end_next;
    static int fade_time;
    static int fade_flag;
    static int fade_end_flag;
    public static int mTankCnt;
    public static int mStartPauseCnt;
    private static int[] contactSet;
    private static int move_interval;
    private static int updateY;
    public static MenuDraw menuDraw;

    boolean isInCharging;

    boolean test;
    boolean isLoading;

    /**
     * These public fade values use the opposite numbers from the private FADE_IN (2) and FADE_OUT
     * (1), so the two pairs cannot be swapped for each other.
     */
    public static final int FADEIN = 0x01;
    public static final int FADEOUT = 0x02;

    /**
     * Blank instance finals must be assigned exactly once in every constructor, and each one is
     * fixed for the life of that instance.
     */
    private final byte CONFIG_VOLUMN;
    private final byte CONFIG_SOUND;
    private final byte CONFIG_SFX;
    private final byte CONFIG_VIB;
    public static MFButton btnFullScreen;

    byte[] config_option;
    byte[] txtIdConfig;
    /**
     * This blank final is set once, in the static initializer.
     */
    private static final int[] DEFAULT_SCORE;

    public static MFButton btn_DebugQuitStage;
    public static MFButton btn_Debug_TO_STAGEDEF;

    public static BitmapFont uFont;

    public static int imgSplashId;

    private static final int[] ARRY_FRAME;
    public static final boolean IS_JOYSTICK_FIXED;

    private int bootCount;

    int peaceAngle;
    int peaceRadius;
    int peaceWaveHeight;
    boolean isPeaceAlphaChange;
    int mPeaceAlphaValue;

    private int viewPort_x_temp;
    private int viewPort_y_temp;

    final short COUNT_HLIGHT;
    final short OVERFADE_COUNT;
    public static boolean exitflag;

    int mCursorCurHighScore;

    final short Y_DRAW_RANKTITLE_BOTTOM;
    int mCursorRank;
    final int RANK_LIST_SHOW;
    private final int TAP_AGILE;
    private int tapTick;
    private int pressCount;
    private int mRankMoveInterval;
    private int diff_roll;
    private int flashLine;
    private int flashCount;

    int mTicks;

    public int flashTick;

    final int DRAW_RESULT_OFF_Y;
    final int DRAW_RESULT_OFF_X;

    boolean render_flag;
    boolean tick_flag;
    boolean chargeSuccess;
    boolean stopRender;

    final int YDRAW_OVER;
    boolean isPlayed;
    Main midRef;

    Animation aniOpening;
    private boolean blPause;
    private MFButton[] btnParaset;
    MFButton btnShotFlagLowEnd;
    Switcher componentAutoShot;
    int curPara;
    private int cursor;
    private Date date;
    private int fQuit;
    private boolean keySelect;
    private int mCursorAys;
    int mCursorConfig;
    int mCursorPMain;
    private int mDirArrowCnt;
    int mDrawResultOffX;
    private int page;
    private String[][] strRule;
    private int tempDrawY;
    private int mCursorMain = 0;

    // boot and title states
    private final int STATE_STARTSYSTEMLOAD;
    private final int STATE_LOGO;
    private final int STATE_FADEOUT;
    private final int STATE_WAIT;
    private final int STATE_FADEIN;
    private final String[] ST_TITLEMENU;
    private final String[] ST_LEVEL;
    private final String[] ST_QUIT;
    private final String[] ST_KEYTYPE;
    private final String[][] ST_HELP;
    private final String[] ST_SELECT;
    private final int PAGE_MAX;
    private final int STATE_DRAWTITLE;
    private final int STATE_MOVETITLE;
    private final int STATE_RESULT;
    private final int STATE_SEND;
    private final String[] ST_TITLE;
    private final int[][] TITLE_X;
    private int[] rankingScore;
    int a;
    boolean missionSE;
    public boolean hasSelected;
    private byte mCntItemSel;
    public final boolean ENABLE_MENUITEM_ANIMATION_EFFECT;
    int mTextLineStart;
    int mMaxTextLines;
    final int Y_ABOUT_TITLE_BTN;
    private final int[] ARRAY_YES_NO;
    boolean isExitState;
    private boolean isReadyToExit;
    final int[][] STATUSBAR_OFFSET_VALUE;
    int mYBarOffset;
    int mXNameDiffOffset;
    int mCursorPAYSBack;
    private final int LEFT;
    private final int CENTER;
    private final int RIGHT;
    public int drawX;

    // pause menu items
    private final byte ITEM_PM_RESUME;
    private final byte ITEM_PM_SETTING;
    private final byte ITEM_PM_HELP;
    private final byte ITEM_PM_AYS_BACK;
    /**
     * The final modifier fixes only this array reference. Its entries can still change.
     */
    public final byte[] PMAIN_ITEMS;
    public final int[] PMAIN_TEXT_ID;
    private final int[] OFFSET_DIR_OFFSET;
    private int offTemp;
    private final int UP_DIRECTION;
    private final int DOWN_DIRECTION;
    private int move_speed_temp;
    private boolean isScrolling;
}
