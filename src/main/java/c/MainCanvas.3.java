package c;

import Text.Text_2;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFSound;

import component.GamePadController;
import java.io.DataInputStream;

import org.caldetix.Main;

import standard.Standard;

public class MainCanvas implements MFGameState, Text_2, Def {
    private static MainCanvas INSTANCE;
    private static long lastTime;
    private static int loadMax;
    private static int loadNo;
    private static int loadX;
    private static int next;
    public static int now;
    private static int prev;
    public static byte vibeFlag;
    private static String loadSt;

    public static int mCursorHelpList;
    public static boolean isLogic;

    public static CPlayer human;
    public static CSlug slug;
    public static CBoat boat;
    public static CPrisoner[] prisoner;

    public static int vib_count;

    public static int mSoftLeft;
    public static int mSoftRight;

    private static final int[] DEFAULT_SCORE;

    public static MenuDraw menuDraw;

    int mCursorConfig;

    private final String[] ST_TITLEMENU = {"GAME START", "KEY CONFIG", "PLAY RULE"};
    private final String[] ST_LEVEL = {"EASY", "NORMAL", "HARD"};
    private final String[] ST_QUIT = {"\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3",
            "\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b\uff1f"};
    private final String[] ST_KEYTYPE = {"\u30b8\u30e3\u30f3\u30d7", "\u30b7\u30e7\u30c3\u30c8", "\u624b\u69b4\u5f3e",
            "\u8fd1\u63a5\u653b\u6483", "\u4e0a\u30b7\u30e7\u30c3\u30c8", "\u30e1\u30bf\u30b9\u30e9\u8131\u51fa",
            "\u30e1\u30bf\u30b9\u30e9\u30a2\u30bf\u30c3\u30af", "\u521d\u671f\u8a2d\u5b9a", "OK"};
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
    private final String[] ST_SELECT = {"\u5272\u308a\u5f53\u3066\u308b\u30ad\u30fc\u3092",
            "\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"};
    private final int PAGE_MAX = 4;
    private final int STATE_DRAWTITLE = 0;
    private final int STATE_MOVETITLE = 1;
    private final int STATE_RESULT = 2;
    private final int STATE_SEND = 3;

    private final String[] ST_TITLE =
            {
                    "GAME_OVER",
                    "MISSION_ALL_OVER?",
                    "PEACE FOREVER?"
            };

    /**
     * One x position per character of the matching ST_TITLE string: rows of 9, 17 and 14 match the
     * lengths of "GAME_OVER", "MISSION_ALL_OVER?" and "PEACE FOREVER?".
     */
    private final int[][] TITLE_X = {{48, 64, 80, 96, 112, 128, 144, 160, 176},
            {2, 17, 29, 45, 60, 73, 89, 100, 109, 125, 141, 157, 161, 177, 193, 209, 225},
            {8, 24, 40, 56, 72, 88, 104, 120, 136, 152, 168, 184, 200, 216}};

    private int[] rankingScore = new int[10];

    int a = 0;

    boolean missionSE = false;

    public boolean hasSelected = false;

    byte[] config_option = null;
    byte[] txtIdConfig = null;

    private final byte CONFIG_VOLUMN = 0;
    private final byte CONFIG_SOUND = 1;
    private final byte CONFIG_SFX = 2;
    private final byte CONFIG_VIB = 3;

    private byte mCntItemSel = 0;

    public final boolean ENABLE_MENUITEM_ANIMATION_EFFECT = false;

    int mTextLineStart = 0;
    int mMaxTextLines = 0;

    final int Y_ABOUT_TITLE_BTN = 25;

    private final int[] ARRAY_YES_NO =
            {
                    8,
                    9,
            };

    boolean isExitState = false;
    private boolean isReadyToExit = false;

    final int[][] STATUSBAR_OFFSET_VALUE = {{0, -48},//
            {0, -280},//
            {0, 26}//
    };

    int mYBarOffset = 0;
    int mXNameDiffOffset = 0;

    int mCursorPAYSBack = 0;

    private final int LEFT = 4;
    private final int CENTER = 2;
    private final int RIGHT = 1;

    int peaceAngle = 0;
    int peaceRadius = 33;
    int peaceWaveHeight = 45;

    boolean isPeaceAlphaChange = false;
    int mPeaceAlphaValue = 0;

    public int drawX = 0;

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

    /**
     * Parallel to PMAIN_ITEMS: entry i is the text id drawn for item i, so both arrays must keep
     * the same order and length.
     */
    public final int[] PMAIN_TEXT_ID =
            {
                    14,
                    2,
                    4,
                    15,
            };

    /**
     * Rises from 3 to 12 and falls back to 3 over seven steps.
     */
    private final int[] OFFSET_DIR_OFFSET = {3, 6, 9, 12, 9, 6, 3};

    private int offTemp = 0;

    private final int UP_DIRECTION = 0;
    private final int DOWN_DIRECTION = 1;

    private int move_speed_temp = 0;
    private boolean isScrolling = false;
    private int viewPort_x_temp = 0;
    private int viewPort_y_temp = 0;

    final short COUNT_HLIGHT = 36;
    final short OVERFADE_COUNT = 18;

    int mCursorCurHighScore = 0;

    final short Y_DRAW_RANKTITLE_BOTTOM = 66;

    /**
     * Static initialisation has finished before any instance exists, so the rank cursor starts on
     * the last DEFAULT_SCORE entry.
     */
    int mCursorRank = DEFAULT_SCORE.length - 1;

    final int RANK_LIST_SHOW = 5;

    private final int TAP_AGILE = Main.IS_EQUAL_RATIO ? 1 : 5;

    private int tapTick = 0;
    /**
     * Starts at TAP_AGILE, which is 1 on equal-ratio screens and 5 otherwise.
     */
    private int pressCount = TAP_AGILE;
    private int mRankMoveInterval = 0;

    private int diff_roll = 0;
    private int flashLine = -1;
    private int flashCount = 0;

    final int DRAW_RESULT_OFF_X = 320;

    boolean render_flag = false;
    boolean tick_flag = false;

    boolean chargeSuccess = false;
    boolean stopRender = false;
    boolean isInCharging = false;
    boolean test = false;

    boolean isLoading = false;

    boolean isPlayed = false;

    Main midRef;

    public MainCanvas(Main _midlet) {
        midRef = _midlet;
        // Assigned before any scene setup, so getInstance() returns this object from here on.
        INSTANCE = this;
        Standard.changeState(1);
        CDraw.changeToUIGraphic();
        CDraw.setScreen(this);
        CInput.setCommandListener(this);
        vibeFlag = 1;
        CInput.setActionKeyDefault();

        // Set before the first scene starts, so the first frameControl() wait is measured from
        // construction.
        lastTime = System.currentTimeMillis();
        changeScene(0);

        try {
            byte config[] = MFDevice.loadRecord("ms3rd_s");
            if (config == null) {
                config = new byte[2];
                config[0] = 1;
                config[1] = 1;
                MFDevice.saveRecord("ms3rd_s", config);
            }
            // Only byte 1 of the settings record is read here, as the vibration flag. A record
            // shorter than two bytes throws into the catch, which leaves vibeFlag at 1 and skips
            // creating the rank record.
            vibeFlag = config[1];

            // create the rank record with the default scores if it does not exist yet
            byte aryByts[] = MFDevice.loadRecord("ms4_rank");
            if (aryByts == null) {
                // One byte per default score, in DEFAULT_SCORE order.
                aryByts = new byte[DEFAULT_SCORE.length];
                for (int i = 0; i < DEFAULT_SCORE.length; i++) {
                    aryByts[i] = (byte) DEFAULT_SCORE[i];
                }
                MFDevice.saveRecord("ms4_rank", aryByts);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final int STATE_STARTSYSTEMLOAD = 5;
    private final int STATE_LOGO = 7;
    private final int STATE_FADEOUT = 8;
    private final int STATE_WAIT = 9;
    private final int STATE_FADEIN = 10;

    public static boolean isKeyBoardAffected() {
        return false;
    }

    public static MainCanvas getInstance() {
        return INSTANCE;
    }

    public static void loadSystem() {
        DataInputStream dis = null;
        // Every stream shares one try block. A missing resource or a null human, slug, boat or
        // prisoner ends in the empty catch, and every later file in the sequence is skipped.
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
            // Closes whichever stream an exception left open, then asks for a collection after the
            // bulk load.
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
        // release() must see the outgoing scene, so prev is saved and released before now changes;
        // sceneInit() then runs with now and next both set to the new scene.
        prev = now;
        release(prev);
        next = scene;
        now = scene;
        sceneInit();
        System.gc();
    }

    public static void vibeOn(int mill) {
        // Vibration starts only when no countdown is running and the flag is 1. The countdown is
        // always reset to 6, so repeated calls extend it rather than restarting the motor.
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
        // Resets progress; callers advance loadNo with incLoadNo() toward loadMax.
        loadMax = no;
        loadNo = 0;
        loadSt = st;
        loadX = x;
    }

    // waits until at least 62 ms have passed since the previous frame
    private static void frameControl() {
        // Busy-waits in 1 ms sleeps until 62 ms have passed, capping the loop near 16 frames per
        // second (1000 / 62 ≈ 16). lastTime is taken after the wait, so a slow frame is not made
        // up by a shorter next one.
        while ((System.currentTimeMillis() - lastTime) < 62) {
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
                // Adding mLen keeps the index non-negative: with 4 entries, 0 moves up to (0 - 1 +
                // 4) % 4 = 3. An empty setting panel would divide by zero here.
                mCursorConfig = (mCursorConfig - 1 + mLen) % mLen;
                CSound.play(9, 1);
                menuDraw.start_PanelItemMove(2);
            } else if (isPressDown()) {
                mCursorConfig = ((mCursorConfig + 1) % mLen);
                CSound.play(9, 1);
                menuDraw.start_PanelItemMove(1);
            } else if (isSoftRight()) {

                CSound.play(11, 1);

                if (isInGame) {
                    set_Menu((byte) 1);
                    menuDraw.page(8, menuDraw.panel_GamePause);
                } else {
                    changeScene(1);
                    menuDraw.page(8, menuDraw.panelMain);
                }
                startSoftEffect(false, true);
                // -1 clears the active switcher when leaving the settings panel.
                menuDraw.setCurrentSwitcher(-1);
            }
        }

        // Runs every call, even when isLogic is false, so the panel and the switch state stay in
        // sync while input is blocked.
        menuDraw.update_PanelItem(mCursorConfig);

        deal_Config(mCursorConfig, isInGame);
    }

    public void deal_Config(int menu_index, boolean boInGame) {
        final int[] TextArray = menuDraw.panel_Setting.getTextArray();
        boolean stateOn = MenuDraw.swt[menu_index].getStateOn();

        // Each branch acts only when the switch differs from the current flag, so calling this
        // every frame changes nothing until the switch is flipped.
        if (TextArray[menuDraw.panel_Setting.getSelItem()] == 31) {
            if (MFSound.getBgmFlag() != stateOn) {
                MFSound.setBgmFlag(stateOn);
                // BGM 8 loops (-1) only outside the game; turning the flag off stops any BGM.
                if (stateOn && !boInGame) CSound.play(8, -1);
                else if (!stateOn) CSound.stop_Bgm();

                if (MFSound.getSeFlag()) CSound.play(10, 1);
            }
        } else if (TextArray[menuDraw.panel_Setting.getSelItem()] == 32) {
            if (MFSound.getSeFlag() != stateOn) {
                MFSound.setSeFlag(stateOn);
                // The flag is read after it is set, so switching SE off gives no confirmation
                // sound.
                if (MFSound.getSeFlag()) CSound.play(10, 1);
            }
        } else if (TextArray[menuDraw.panel_Setting.getSelItem()] == 33) {
            if (vibeFlag != (stateOn ? 1 : 0)) {
                // XOR with 1 flips between 0 and 1; turning it on gives an immediate vibration as
                // feedback.
                vibeFlag = (byte) (1 ^ vibeFlag);
                if (vibeFlag == (byte) 1) vibeOn(500);
                if (MFSound.getSeFlag()) CSound.play(10, 1);
            }
        } else if (TextArray[menuDraw.panel_Setting.getSelItem()] == 34) {
            if (GamePadController.padDraw.boShowJoyStick != stateOn) {
                GamePadController.padDraw.boShowJoyStick = stateOn;
                if (MFSound.getSeFlag()) CSound.play(10, 1);
            }
        }
    }

    ///////////////// help ///////////////

    void logic_HelpIntro(boolean is_FromGame) {
        if (isLogic && isSoftRight()) {
            CSound.play(11, 1);
            startSoftEffect(false, true);
            if (is_FromGame) {
                set_Menu((byte) 3);
            } else {
                changeScene(3);
                menuDraw.page(16, menuDraw.panel_Help);
            }
            enableItemSelEffect();
        }
    }

    public void logic_HelpList(boolean is_FromGame) {
        hasSelected = false;

        boolean isBack = false;

        if (isLogic) {
            if (isPressUp()) {
                // Adding length - 1 instead of subtracting 1 keeps the modulo non-negative when
                // moving up from entry 0.
                mCursorHelpList = (mCursorHelpList + ARRAY_HELP.length - 1) % ARRAY_HELP.length;
                CSound.play(9, 1);

                menuDraw.start_PanelItemMove(2);
            } else if (isPressDown()) {
                mCursorHelpList = (mCursorHelpList + 1) % ARRAY_HELP.length;
                CSound.play(9, 1);

                menuDraw.start_PanelItemMove(1);
            } else if (isSoftLeft() || isPressEnter()) {
                hasSelected = true;
            } else if (isSoftRight()) {
                isBack = true;
            }

            // Inside the isLogic block, so the help list only redraws its selection while input is
            // accepted.
            menuDraw.update_PanelItem(mCursorHelpList);


            if (hasSelected) {
                CSound.play(10, 1);
                enableItemSelEffect();
                startSoftEffect(true, false);
                forward_Help(is_FromGame);
            } else if (isBack) {
                CSound.play(11, 1);
                startSoftEffect(false, true);
                if (is_FromGame) {
                    set_Menu((byte) 1);
                    menuDraw.page(16, menuDraw.panel_GamePause);
                } else {
                    changeScene(1);
                    menuDraw.page(16, menuDraw.panelMain);
                }
            }
        }
    }

    public int flashTick = 0;
    int mTicks = 0;

    final int DRAW_RESULT_OFF_Y = Main.IS_EQUAL_RATIO ? -95 : -65;

    public void enableItemSelEffect() {
    }

    final int YDRAW_OVER = 84;
}
