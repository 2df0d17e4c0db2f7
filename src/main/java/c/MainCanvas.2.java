package c;

import Text.Text_2;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.device.MFImage;

import org.caldetix.Main;

public class MainCanvas implements MFGameState, Text_2, Def

{
    /**
     * Indexed as [pattern][part][field] with sixteen patterns. Each part row holds nine ints, but
     * patterns have from one to six parts, so loop to each pattern's own length.
     */
    private static final int EXPLOSION_PATTERN[][][];
    /**
     * Five rows of four ints each, and the last value is 0 in every row. Being blank finals, both
     * tables must be assigned exactly once, which happens in the static block at the end of the
     * class.
     */
    private static final int BOSS_EXPLOSION_AREA[][];




    private static String loadSt = "";
    public static int mCursorHelpList = 0;
	public static boolean isLogic = false;
	public static int fAuto = 1;

	public static int[] bombNo = new int[2];
	public static int[] bombThrowNo = new int[2];
	/**
	 * Parallel with prisonerRank, and both hold sixteen entries.
	 */
	private static String[] prisonerName = new String[16];
	private static int[] prisonerRank = new int[16];
	private static int[] point = new int[2];
	/**
	 * These four arrays run in parallel: one index refers to the same pending entry in each, so
	 * all four must keep the same length of 64.
	 */
	public static int[] expCreateType = new int[64];
	public static int[] expCreateX = new int[64];
	public static int[] expCreateY = new int[64];
	public static int[] expCreateCount = new int[64];

	// create instance;
	public static CPlayer human;
	public static CSlug slug;
	public static CBoat boat;
	public static CBullet[] bullet;
	public static CEffect[] effect;
	public static CEffect inout;
	public static CEnemy[] enemy;
	public static CItem[] item;
	public static CMapObject[] mapobj;
	public static CPrisoner[] prisoner;
	public static CEnemy boss;
	private static int[] OBJ_NO;
	/** 物体数据 */
	public static int[][][] OBJ_DATA;
	/** 物体数据区域标示 */
	private static int[] objIndex;

	/**
	 * Builds every object pool once at class load. Every slot is filled, so pool entries are never
	 * null. Each loop bound must match its array length. The boss is kept apart from the
	 * sixteen-slot enemy pool.
	 */
	static
	{
		initTaskList(64);
		human = new CPlayer();
		slug = new CSlug();
		boat = new CBoat();
		bullet = new CBullet[32];

		effect = new CEffect[32];
		inout = new CEffect();
		enemy = new CEnemy[16];
		item = new CItem[8];
		mapobj = new CMapObject[9];
		prisoner = new CPrisoner[4];

		for (int i = 0; i < 32; i++)
			bullet[i] = new CBullet();

		for (int i = 0; i < 32; i++)
			effect[i] = new CEffect();

		for (int i = 0; i < 16; i++)
			enemy[i] = new CEnemy();
		boss = new CEnemy();
		for (int i = 0; i < 8; i++)
			item[i] = new CItem();

		for (int i = 0; i < 9; i++)
			mapobj[i] = new CMapObject();

		for (int i = 0; i < 4; i++)
			prisoner[i] = new CPrisoner();

		// These three arrays run in parallel. The inner OBJ_DATA arrays stay null until they are
		// assigned.
		OBJ_NO = new int[3];
		OBJ_DATA = new int[3][][];
		objIndex = new int[3];
	}

	/**
	 * This is evaluated once at class load. Because it comes after the block above, it runs after
	 * the pools exist.
	 */
	public static boolean isKeyBoardActivated = isKeyBoardAffected();
	public static int vib_count = 0;
	public static int wipe = 0;
	static int mSLEffCnt = 0;
	static int mSREffCnt = 0;
	public static int mSoftLeft = 0;
	public static int mSoftRight = 0;
	public static int pageVal = 0;
	static MFImage bulletTypeImgs[] = new MFImage[6];

	public static boolean exitflag = false;

	public static final boolean IS_JOYSTICK_FIXED = Main.IS_EQUAL_RATIO; // 摇杆是否固定

	static int end_next=0;
	static int fade_time;
	static int fade_flag;
	static int fade_end_flag;

	public static int mTankCnt = 0;
	public static int mStartPauseCnt = 0;

	/** 画面スクロール値 */
	public static int scrollCount = 0;
	private static int[] contactSet = null;

	public static int prev_stage = 0;
	public static int stage = 0;
	public static int state = 0;
	public static int location = 0;

	final static byte[] PARA_ARRAY = new byte[]
	{ 0, 1, 2, 4, 5, 6 };
	public static boolean isMissionPass = false;
	public static boolean isMissionAllPass = false;

	// ui image id
    public static final int UI_BG_IMAGEID = Main.IS_EQUAL_RATIO ?  - 1 : 24;
	private static int move_interval = 0;
	private static int updateY  =0;



	/**
	 * Ten entries falling from 100000 to 10000 in steps of 10000.
	 */
	private static final int DEFAULT_SCORE[] =
	{ 100000, 90000, 80000, 70000, 60000, 50000, 40000, 30000, 20000, 10000 };
	public static MenuDraw menuDraw = null;
	public static int imgSplashId = 53;
	private static long timeStr = 0;
	private static final int[] ARRY_FRAME =
	{ 5, 13, 21, 26 };
	/**
	 * Copied from the fourth frame value (26) when the class loads. Changing ARRY_FRAME later does
	 * not change this value.
	 */
	private static final int TIME_TOUCH_NOTE = ARRY_FRAME[3];


	/**
	 * A blank final that is set in the block below, so it is assigned exactly once.
	 */
	public static final String URL_OP;
		static {
    	// The path depends on Main.IS_EQUAL_RATIO, the same flag that decides the UI background
    	// id.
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
