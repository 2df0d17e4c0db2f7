/*
 * Holds the shared integer ids, sound-file names and screen rectangles for the game's menus, pause
 * screens, joystick and touch keys. Many arrays are built from MFDevice screen size and the
 * Main.IS_EQUAL_RATIO / Main.IS_LOW_RESOLUTION flags when the interface is initialized, so the
 * screen size and those flags must already be valid at that point. Primitive fields with constant
 * initializers are inlined into callers by the compiler, and reading them does not initialize the
 * interface. Fields computed from calls, and the arrays, are evaluated once, in textual order, on
 * first access.
 */
package c;

import com.calvotor.mobile.framework.device.MFDevice;

import config.c.Phone;

import org.caldetix.Main;

public interface Def {

    //--------------------panel_text-----------------

    public final static int TEXT_MAIN_MENU = 0;
    public final static int TEXT_TRICK = 1;
    /**
     * Shares the value 1 with TEXT_TRICK, so code comparing ids cannot tell the two apart.
     */
    public final static int TEXT_STAGE_SEL = 1;
    public final static int TEXT_CHARA_SEL = 2;
    public final static int TEXT_DIFFICULTY_SEL = 3;
    public final static int TEXT_SETTING = 4;
    public final static int TEXT_HELP = 5;
    public final static int TEXT_ABOUT = 6;
    public final static int TEXT_INTRO = 7;
    public final static int TEXT_GAMENAME = 8;
    public final static int TEXT_CHARA_INTRO = 9;
    public final static int TEXT_CONTROL_SEL = 10;
    public final static int TEXT_PAUSE = 11;
    public final static int TEXT_EXIT = 12;
    public final static int TEXT_MOREGAME = 13;
    public final static int TEXT_BACK_TO_TITLE = 14;
    public final static int TEXT_ITEMS = 15;
    public final static int TOTAL_TITLE_TEXT = 15;

    //-----------------------button-------------------------
    public final static int BUTTON_START_GAME = 15;
    public final static int BUTTON_MORE_GAME = 16;
    public final static int BUTTON_SETTING = 17;
    public final static int BUTTON_HELP = 18;
    public final static int BUTTON_ABOUT = 19;
    public final static int BUTTON_EASY = 20;
    public final static int BUTTON_NORMAL = 21;
    public final static int BUTTON_HARD = 22;
    public final static int BUTTON_INTRO = 23;
    public final static int BUTTON_GAMENAME = 24;
    public final static int BUTTON_CHARA_INTRO = 25;
    public final static int BUTTON_CONTROL_INTRO = 26;
    public final static int BUTTON_TRICK = 27;
    public final static int BUTTON_BACK_TO_GAME = 28;
    public final static int BUTTON_BACK_TO_TITLE = 29;
    public final static int BUTTON_EXIT = 30;
    public final static int BUTTON_MUSIC = 31;
    public final static int BUTTON_SFX = 32;
    public final static int BUTTON_VIBRATE = 33;
    public final static int BUTTON_JOYSTICK = 34;
    public final static int BUTTON_LOCALE_RANK = 35;
    public final static int BUTTON_SNS_GAMECENTER = 36;
    public final static int BUTTON_SNS_MOREGAME = 37;
    /**
     * Shares the value 37 with BUTTON_SNS_MOREGAME, so a switch over button ids cannot give them
     * separate cases.
     */
    public final static int BUTTON_ITEMS = 37;
    public final static int BUTTON_UNBEATED = 38;
    public final static int BUTTON_SUPPLEMENT = 39;

    //------------------------- item state----------------------------
    public final static int ITEM_STATE_DISABLE = 0;
    public final static int ITEM_STATE_BULLET = 4;
    public final static int ITEM_STATE_UNBEAT = 8;
    public final static int ITEM_STATE_ENABLE = 12;

    //------------------------- define game type share----------------------------
    public final static int DEF_TK_ELITE = 0;
    public final static int DEF_TK_SHOT = 1;
    public final static int DEF_TK_GEN = 2;
    public final static int DEF_TK_JUMP = 3;
    public final static int DEF_TK_TANK_SUPER = 4;

    //--------------------------ui_final_main---------------
    public final static int FIN_ABOUT = 1;
    public final static int FOUT_ABOUT = 2;
    public final static int FIN_MAIN = 3;
    public final static int FOUT_MAIN = 4;
    public final static int FIN_DIFF = 5;
    public final static int FOUT_DIFF = 6;
    public final static int FIN_CONFIG = 7;
    public final static int FOUT_CONFIG = 8;
    public final static int FIN_MOREGAME = 9;
    public final static int FIN_HELP = 13;
    public final static int FOUT_HELP = 14;
    public final static int FIN_RANK = 15;
    public final static int FOUT_RANK = 16;
    public final static int FIN_CHARASEL = 17;
    public final static int FOUT_CHARASEL = 18;
    public final static int FOUT_TO_CHARA = 19;
    public final static int FOUT_CHARA_TO_LOAD = 20;
    public final static int FIN_GLOAD = 21;
    public final static int FIN_FIRSTLOAD = 22;
    public final static int FOUT_FIRSTLOAD = 23;
    public final static int FOUT_GRUN = 24;
    public final static int FIN_GRUN = 27;

    public final static int FIN_TO_PMAIN = 25;
    public final static int FOUT_PMAIN_TO_RUN = 26;
    public final static int FOUT_P_TO_BACK = 28;
    public final static int FIN_P_AYS_BACK = 29;
    public final static int FOUT_P_BACK_TO_MAIN = 30;

    public final static int FOUT_P_BACK = 31;
    public final static int FOUT_P_TO_SETTING = 32;
    public final static int FIN_GSETTING = 33;
    public final static int FOUT_P_TO_HELP = 34;
    public final static int FIN_P_HELP = 35;
    public final static int FIN_P_HELP_TO_MAIN = 36;
    public final static int FIN_P_SETTING_TO_MAIN = 37;

    public final static int FOUT_GAMELOAD = 38;
    public final static int FOUT_GAME_AREA_PASS = 39;
    public final static int FOUT_GAME_MISSION = 40;

    public final static int FOUT_TOSTART = 41;
    /**
     * These two fill the gap between FIN_MOREGAME (9) and FIN_HELP (13), even though they are
     * declared out of numeric order.
     */
    public final static int FOUT_AYS = 12;
    public final static int FIN_EXIT_AYS = 11;
    public final static int FOUT_MAIN_TO_EXIT_AYS = 42;

    public final static int FOUT_RUN_TO_GAMEOVER = 43;
    public final static int FIN_GAMEOVER = 44;
    public final static int FOUT_GAMEOVER_TO_RANK = 45;
    public final static int FOUT_RUN_TO_ALLOVER = 46;
    public final static int FIN_ALLOVER = 47;
    public final static int FOUT_PEACE_TO_RANK = 48;
    public final static int FOUT_RUN_FINALBOSS = 49;

    public final static int FIN_FINALBOSS_OVER = 50;
    //---------------  tank type-------------------------------------
    public final static int E_TYPE_TANK1 = 0x09;
    public final static int E_TYPE_TANK2 = 0x0a;
    public final static int E_TYPE_HELICOPTER = 0x0c;
    public final static int E_TYPE_MOTOR = 0x0d;
    public final static int E_TYPE_FIGHTER = 0x0e;

    //-----------------------aui element----------------
    public final static int AUI_PANEL_MAIN = 0x00;
    public final static int AUI_PANEL_TEXT = 0x01;
    public final static int AUI_PANEL_SETTING = 0x02;
    public final static int AUI_LINK = 0x03;
    public final static int AUI_EFFECT = 0x05;
    public final static int AUI_TEXT = 0x04;
    public final static int AUI_SOFTKEY = 0x06;
    public final static int AUI_SHINELING = 7;

    //-------------------textbox and list---------------------
    public final static int M_SHOW_NULL = 0x00;
    public final static int M_SHOW_DOWN = 0x01;
    public final static int M_SHOW_UP = 0x02;
    public final static int M_SHOW_SELECT = 0x03;
    public final static int M_SHOW_OK = 0x00;

    //------------------------page context----------------------
    public final static int PAGE_CONT_NULL = 0x00;
    public final static int PAGE_CONT_SEL_CHARA = 0x01;
    public final static int PAGE_CONT_SEL_STAGE = 0x02;
    public final static int PAGE_CONT_CONFIG = 0x03;
    public final static int PAGE_CONT_ABOUT = 0x04;
    public final static int PAGE_CONT_INTRO = 0x05;
    public final static int PAGE_CONT_ITEM_ARRAY = 0x06;
    public final static int PAGE_CONT_AYS = 0x07;
    public final static int PAGE_CONT_SHOP_ITEMS = 0x08;
    public final static int PAGE_CONT_OVERSTATE = 0x09;
    public final static int PAGE_CONT_RANK = 0x0a;

    //-------------------------page direction-----------------------
    public final static int PAGE_DIR_NULL = 0x00;
    public final static int PAGE_DIR_LEFT = 0x02;
    public final static int PAGE_DIR_RIGHT = 0x04;
    public final static int PAGE_DIR_UP = 0x08;
    public final static int PAGE_DIR_DOWN = 0x10;

    //-----------------------auiline------------------------------
    public final static int FADENONE = 0x00;
    //----------------------joypad----------------------------------
    public final static int JOY_MIN_SENSOR_RADIUS = (20);
    public final static int JOY_STICK_RADIUS = (25);
    public final static int JOY_STICK_CHECK_RADIUS = (39);
    public final static int JOY_PAD_RADIUS = (64);
    public final static int JOY_STICK_X = 75;
    public final static int JOY_STICK_Y = 180;
    //-----------------------------aui----------------------------
    public final static int SOFT_NONE = -1;
    public final static int SOFT_SHOW = 0x00;
    public final static int SOFT_DISABLE = 0x01;
    public final static int SOFT_PRESS = 0x02;

    /**
     * Sound ids are indexes into ADDITIONAL_SFX_FILE. The -1 values (SFX_GRE and
     * SFX_MS_ATTACK_HIT) have no slot there, so using one directly as an index throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static int SFX_GRE = -1;
    public final static int SFX_LEVEL_GO = 0;
    public final static int SFX_SHOOT_NORMAL = 1;
    public final static int SFX_SHOOT_H_BULLET = 2;
    public final static int SFX_SHOOT_R_BULLET = 3;
    public final static int SFX_SHOOT_S_BULLET = 4;
    public final static int SFX_SHOOT_F_BULLET = 5;
    public final static int SFX_SHOOT_L_BULLET = 6;
    public final static int SFX_SLUG_SHOOT = 7;
    public final static int SFX_SLUG_CANNON = 8;
    public final static int SFX_SLUG_SUPERATTACK = 9;
    public final static int SFX_MS_ATTACK_HIT = -1;
    public final static int SFX_KNIFE = 10;
    public final static int SFX_MISSION_COMPLETE = 11;
    public final static int SFX_MISSION_START = 12;
    public final static int SFX_FINAL_MISSION_START = 13;

    public final static int SFX_HELICOPTER_APPEAR = 14;
    public final static int SFX_HELICOPTER_ATTACK = 15;
    /**
     * Several events share a sound index. Here 16 selects the seventeenth file name,
     * "boss2_attack02", for both boss lasers and for SFX_MISSION4_FINAL_LASER.
     */
    public final static int SFX_BOSS2_LASER = 16;
    public final static int SFX_BOSS5_LASER = 16;
    public final static int SFX_FIGHTER_ATTACK = 17;
    public final static int SFX_BOSS4_ATTACK = 17;
    public final static int SFX_BOSS4_MOVE = 18;
    public final static int SFX_RPG = 19;

    /**
     * SFX_RPG and SFX_NORMALTANK_ATTACK both resolve to index 19, "tank00_attack".
     */
    public final static int SFX_NORMALTANK_ATTACK = 19;
    public final static int SFX_NORMALTANK_MOVE = 20;
    public final static int SFX_HEAVYTANK_ATTACK = 21;
    public final static int SFX_HEAVYTANK_MOVE = 22;

    /**
     * Index 24 is "tank02_attack" and 23 is "tank02_move". The boss-1 ids reuse 21 and 22, the
     * "tank01" pair, and SFX_BOSS5_MISSILE_FALL also reuses 24.
     */
    public final static int SFX_MISSILE_SPIKETANK = 24;
    public final static int SFX_SPIKETANK_MOVE = 23;
    public final static int SFX_BOSS1_ATTACK = 21;
    public final static int SFX_BOSS1_MOVE = 22;

    /**
     * Index 3 is "r_shoot", the same file as SFX_SHOOT_R_BULLET. SFX_FLYER_MISSILE below uses it
     * too.
     */
    public final static int SFX_MISSILE_FLYER_MOVE = 3;

    public final static int SFX_BOSS5_MISSILE_FALL = 24;
    public final static int SFX_FLYER_MISSILE = 3;
    public final static int SFX_FIGHTER_MOVE = 25;

    public final static int SFX_SPIKETANK_ATTACK_MISSILE = 21;

    public final static int SFX_BOSS2_MGUN = 26;
    public final static int SFX_BOSS5_MGUN = 26;
    public final static int SFX_BOSS3_MGUN = 27;

    public final static int SFX_BOSS3_GETPOWER = 28;
    public final static int SFX_BOSS5_GETPOWER = 28;
    public final static int SFX_BOSS5_MISSILE_OUT = 29;

    public final static int SFX_LARF = 30;
    public final static int SFX_MISSION4_FINAL_LASER = 16;

    /**
     * Every entry equals its own index: the literal 0 at slot 0, then 1 to 6. For example,
     * SFX_SHOOT_ARRAY[3] is 3, which selects "r_shoot".
     */
    public final static int[] SFX_SHOOT_ARRAY = {0, SFX_SHOOT_NORMAL, SFX_SHOOT_H_BULLET, SFX_SHOOT_R_BULLET, SFX_SHOOT_S_BULLET
    ,SFX_SHOOT_F_BULLET,SFX_SHOOT_L_BULLET
    };

    public final static String PATH_SFX_ADDED = "/a/";
    /**
     * The position of each name must match the SFX_* id that refers to it. The 31 entries cover
     * indexes 0 to 30, ending with SFX_LARF. Inserting or removing a name shifts every later id's
     * sound.
     */
    public final static String[] ADDITIONAL_SFX_FILE = {
            "level_indication", //sfx_level
            "n_shoot",    //1
            "h_shoot",
            "r_shoot",
            "s_shoot",
            "f_shoot",
            "l_shoot",
            "ms_shoot",
            "cannon_shoot",
            "ms_attack",
            "kinfe",//10

            "MissionComplete",
            "MissionStart",
            "FinalMissionStart",
            "helicopter_appear",
            "helicopter_atttack",
            "boss2_attack02",
            "fighter_atttack",
            "boss4_move",	//18
            "tank00_attack",	//19
            "tank00_move",		//20			
            "tank01_attack",	//21
            "tank01_move",
            "tank02_move",
            "tank02_attack",
            "fighter_appear",
            "boss2_attack01",
            "boss3_attack02",
            "boss3_attack01",
            "boss5_attack01",
            "larf"
    };

    //-----------------------------------UI_ANIMATION----------------------------------------------------------------------
    public final static int X_UI_MOVE = 160;
    public final static int Y_UI_MOVE = 77;
    public final static int UI_ANI_CENT_X = 356;
    public final static int UI_ANI_CENT_Y = 214;

    //------------------------------JOY_BASED-----------------------------------------------------------------------------
    public final static int JS_ACTIVE_WIDTH = 550;
    public final static int JS_SHOW_ZONE_X = 8;
    public final static int JS_SHOW_ZONE_Y = 96;
    public final static int JS_SHOW_ZONE_W = 312;
    public final static int JS_SHOW_ZONE_H = 225;
    public final static short TOUCH_MENU_WIDTH = 244;
    /**
     * Centers a 244-wide menu horizontally, computed once from the screen width at initialization.
     * For example, width 480 gives (480 - 244) / 2 = 118. The result is narrowed to short.
     */
    public final static short TOUCH_LEFT = (short) ((MFDevice.getScreenWidth() - TOUCH_MENU_WIDTH) / 2);
    public final static int[] JS_SHOW_ZONE2 = {92, 305, 226, 95};
    public final static int[][] JS_SENSOR_ZONE = {
            {73, 10, 491, 392},
            {-50, 79, 138, 288},};

    /**
     * The rows follow a grid 168 wide with a step of 42. The y value advances by 42, and
     * half-width rows (84) sit at x 0 and x 84. Rows 12 and 23 are identical, as are rows 21 and
     * 22.
     */
    public final static short[][] DRAW_ITEMTEXT_XIE = {
            {0, 0, 168, 42},
            {0, 42, 168, 42},
            {0, 84, 168, 42},
            {0, 126, 84, 42},
            {84, 126, 84, 42},
            {0, 168, 84, 42},
            {84, 168, 84, 42},
            {0, 210, 84, 42},
            {0, 252, 168, 42},
            {0, 294, 168, 42},
            {0, 336, 168, 42},
            {0, 378, 168, 42},
            {0, 714, 168, 42},
            {0, 504, 168, 42},
            {0, 546, 168, 42},
            {0, 588, 168, 42},
            {0, 420, 84, 42},
            {84, 420, 84, 42},
            {0, 462, 84, 42},
            {84, 462, 84, 42},
            {0, 756, 168, 42},
            {0, 672, 168, 42},
            {0, 672, 168, 42},
            {0, 714, 168, 42}
    };

    //-----------------------pos rect------------------------------------------------------------
    public final static int[] BUTTON_A_POS = {
            (MFDevice.getScreenWidth() >> 1) - 140, (MFDevice.getScreenHeight() >> 1) - 30, 280, 60};

    /**
     * Two 76x76 rectangles. With equal ratio, the right one starts at width + 20 - 76 - 10, that
     * is width - 66; width 480 gives 414. Otherwise both are placed from the screen center; width
     * 640 gives x 135 and 449.
     */
    public final static int[][] SK_TOUCH_POS = (Main.IS_EQUAL_RATIO ?
            new int[][]{{-6, 262, 76, 76}, {MFDevice.getScreenWidth() + 20 - 76 - 10, 262, 76, 76}} :
            new int[][]{{(MFDevice.getScreenWidth() >> 1) - 167 - 18, 322, 76, 76}, {(MFDevice.getScreenWidth() >> 1) + 167 - 38, 322, 76, 76}});

    /**
     * Same x and size as the non-equal-ratio branch of SK_TOUCH_POS, but at y 280 instead of 322.
     */
    public final static int[][] SK_TOUCH_POS_1 = {{(MFDevice.getScreenWidth() >> 1) - 167 - 18, 280, 76, 76}, {(MFDevice.getScreenWidth() >> 1) + 167 - 38, 280, 76, 76}};
    /**
     * The non-equal-ratio rectangle is the equal-ratio one shifted by +80 x and +40 y (182 → 262,
     * 228 → 268). POS_CHARA_LOGO and RECT_SWITCHER follow the same shift.
     */
    public final static int[][] CHARA_POS = (Main.IS_EQUAL_RATIO
            ? new int[][]{{182, 228, 112, 53}, {300, 228, 116, 53}}
            : new int[][]{{262, 268, 112, 53}, {380, 268, 116, 53}});
    /**
     * The single row reaches 60 pixels past every screen edge, so its width and height are the
     * screen size plus 120.
     */
    public final static int[][] POS_MAIN_UPDOWN = {{-60, -60, MFDevice.getScreenWidth() + 120, MFDevice.getScreenHeight() + 120, 34}};
    public final static int[] POS_CHARA_LOGO = (Main.IS_EQUAL_RATIO
            ? new int[]{60, 53, 128, 220}
            : new int[]{140, 93, 128, 220});
    public final static int[] RECT_SWITCHER = (Main.IS_EQUAL_RATIO
            ? new int[]{195, 135, 168, 46}
            : new int[]{275, 175, 168, 46});
    public final static int[][] POS_PAGE_UD = {{157, 280, 165, 47}, {322, 280, 165, 47}};
    /**
     * All four rows are identical.
     */
    public final static int[][] POS_FIX_DIRE_ZONE = {{0, 83, 80, 72}, {0, 83, 80, 72}, {0, 83, 80, 72}, {0, 83, 80, 72}};
    /**
     * Heights are written as sums: 305 + 57 = 362 for the first band, and the second band starts
     * at y 187 + 75 = 262.
     */
    public final static int[][] BOUNDARY_MASS_TEXTS = {{-60, -50, MFDevice.getScreenWidth() + 120, 305 + 57}, {-60, 187 + 75, MFDevice.getScreenWidth() + 120, 190}};
    public final static int[] POS_UNBEATED_BUTTON = (Main.IS_EQUAL_RATIO
            ? new int[]{420, 160, 60, 60}
            : new int[]{560, 160, 80, 80});
    public final static int[] POS_BULLET_BUTTON = {20, 20, 80, 80};

    /**
     * Debug rectangles are stacked 50 pixels apart with equal ratio, and 60 apart otherwise.
     */
    public final static int[][] POS_DEBUG_INIT_STAGE = (Main.IS_EQUAL_RATIO
            ? new int[][]{
        {1, 0, 40, 40},
        {1, 50, 40, 40},
        {1, 100, 40, 40},
        {1, 150, 40, 40}

    }
    : new int[][]{{560, 120, 75, 50},
        {560, 180, 75, 50},
        {560, 240, 75, 50},
        {560, 300, 75, 50},});

    public final static int[] POS_DEBUG_ALL = (Main.IS_EQUAL_RATIO
            ? new int[]{0, 200, 70, 60}
            : new int[]{0, 360, 90, 60});
    /**
     * IS_LOW_RESOLUTION is tested first, so it decides the result even when IS_EQUAL_RATIO is also
     * true.
     */
    public final static int[] POS_GAME_PAUSE =
        (Main.IS_LOW_RESOLUTION
        ? new int[]{413, -12, 86, 60}
        : (Main.IS_EQUAL_RATIO
        ? new int[]{413, 0, 86, 48}
        : new int[]{560, 0, 80, 35}));

    /**
     * x (-20) and width (86) are the same in every branch. Only low resolution changes y to -12
     * and height to 60; the other cases use 0 and 48.
     */
    public final static short[] POS_GAME_AUTO = {(Main.IS_LOW_RESOLUTION
        ? (short) -20 : (Main.IS_EQUAL_RATIO ? (short) -20 : (short) -20)),
        (Main.IS_LOW_RESOLUTION ? (short) -12 : (Main.IS_EQUAL_RATIO ? (short) 0 : (short) 0)),
        (Main.IS_LOW_RESOLUTION ? (short) 86 : (Main.IS_EQUAL_RATIO ? (short) 86 : (short) 86)),
        (Main.IS_LOW_RESOLUTION ? (short) 60 : (Main.IS_EQUAL_RATIO ? (short) 48 : (short) 48))};
    public final static short[] POS_LOWEND_UP = {115, -20, 250, 110};
    public final static short[] POS_LOWEND_DOWN = {115, 235, 250, 110};

    /**
     * Both rows share y and size; the first row lies to the right of the second. For example, with
     * equal ratio the first starts at x 241 and the second at x 80.
     */
    public final static int[][] POS_CONTINUE = (Main.IS_EQUAL_RATIO
            ? new int[][]{
        {241, 145, 160, 80},
        {80, 145, 160, 80}
    }
    : new int[][]{
        {324, 177, 164, 80},
        {160, 177, 164, 80}
    });

    public final static int[] LOWEND_JOYSTICK_PARAMETER = {
        51, 272, 76, 10, 33
    };

    /**
     * Two 200x60 rectangles centered horizontally, at y = height/2 - 80 and height/2 + 20, so they
     * are 100 apart. A 640x360 screen gives x 220 and y values 100 and 200.
     */
    public final static int[][] POS_ITEMS_TOUCH = {
        {MFDevice.getScreenWidth() / 2 - 100, MFDevice.getScreenHeight() / 2 - 50 - 30, 200, 60},
        {MFDevice.getScreenWidth() / 2 - 100, MFDevice.getScreenHeight() / 2 + 50 - 30, 200, 60}
    };

    //------------------------------------------MENU--------------------------------------------------------------------
    public final static int[] ARRAY_SNS_MAIN = {BUTTON_START_GAME, BUTTON_SNS_GAMECENTER, BUTTON_SNS_MOREGAME, BUTTON_MORE_GAME, BUTTON_SETTING, BUTTON_LOCALE_RANK, BUTTON_HELP, BUTTON_ABOUT, BUTTON_EXIT};
    public final static int[] ARRAY_MAIN = {BUTTON_START_GAME, BUTTON_MORE_GAME, BUTTON_SETTING, BUTTON_LOCALE_RANK, BUTTON_HELP, BUTTON_ABOUT, BUTTON_EXIT};

    /**
     * Holds the same seven ids, in the same order, as ARRAY_MAIN.
     */
    public final static int[] ARRAY_MAIN_NO_MOREGAME = {BUTTON_START_GAME, BUTTON_MORE_GAME, BUTTON_SETTING, BUTTON_LOCALE_RANK, BUTTON_HELP, BUTTON_ABOUT, BUTTON_EXIT};
    public final static int[] ARRAY_HELP = {BUTTON_CONTROL_INTRO, BUTTON_INTRO, BUTTON_CHARA_INTRO, BUTTON_GAMENAME, BUTTON_TRICK};
    public final static int[] ARRAY_DIFF = {BUTTON_EASY, BUTTON_NORMAL, BUTTON_HARD};
    /**
     * The joystick option is present only when IS_EQUAL_RATIO is false, so the list has three or
     * four entries. Code indexing it must use its length.
     */
    public final static int[] ARRAY_SETTING = Main.IS_EQUAL_RATIO ? new int[]{BUTTON_MUSIC, BUTTON_SFX, BUTTON_VIBRATE}
            : new int[]{BUTTON_MUSIC, BUTTON_SFX, BUTTON_VIBRATE, BUTTON_JOYSTICK};

    /**
     * Three prompt strings, each ending in a question mark, at indexes 0 to 2.
     */
    public final static String[] TEXT_PRINT = {
            "是否退出游戏?",
            "是否结束并打开网页?",
            "是否返回标题?",};

    /**
     * The rows differ in length: the upward row has 8 values and the downward row has 7. A loop
     * must therefore bound each row by its own length.
     */
    public final static int[][] OFFSET_Y_UD = {
        {0, -11, -25, -34, -47, -57, -65, -73}, {0, 8, 27, 35, 49, 58, 71}
    };
    /**
     * Each value is taken from OFFSET_Y_UD. The first row uses indexes 1, 3, 5, 7 (-11, -34, -57,
     * -73) and the second uses 1, 2, 4, 6 (8, 27, 49, 71).
     */
    public final static int[][] OFFSET_Y_UD_FAST = {
        {-11, -34, -57, -73},
        {8, 27, 49, 71}};

    //-------------------------------------------GAME_PAUSE---------------------------------------------------------------
    public final static int[] ARRAY_GAME_PAUSE_NORMAL = {BUTTON_BACK_TO_GAME, BUTTON_SETTING, BUTTON_HELP, BUTTON_BACK_TO_TITLE};
    /**
     * Adds BUTTON_ITEMS as a fifth entry to the normal pause list. The TO_* values below equal the
     * positions in this array.
     */
    public final static int[] ARRAY_GAME_PAUSE_SHOP = {BUTTON_BACK_TO_GAME, BUTTON_SETTING, BUTTON_HELP, BUTTON_BACK_TO_TITLE, BUTTON_ITEMS};
    /**
     * TO_RESUME_GAME through TO_ITEMS_SHOP are 0 to 4 and follow the order of
     * ARRAY_GAME_PAUSE_SHOP; position 4 is BUTTON_ITEMS, for example. Reordering either list
     * breaks that match.
     */
    public final static int TO_RESUME_GAME = 0;
    public final static int TO_SETTING = 1;
    public final static int TO_HELP = 2;
    public final static int TO_BACK_TITLE = 3;
    public final static int TO_ITEMS_SHOP = 4;

    //--------------------------------------IMAGE PATH------------------------------------------------------
    public final static int[] ResLowEndGUI = {
        18, 19, 20, 21, 22, 23, 25, 27, 89, 90, 80, 81
    };

    /**
     * Seventeen image names, the same count as the rows of PAINT_LOCATION.
     */
    public final static String[] IMAGEPATH_NEWLAYOUT = {
        "left",
        "right",
        "pause",
        "tank",
        "shot",
        "jump",
        "bomb",
        "softkey",
        "touch",
        "tank-window",
        "joy_pad",
        "joy_stick",
        "joy_arrow",
        "fix",
        "fixpad",
        "sup0",
        "sup1"
    };
    /**
     * Row 1 and rows 10 to 14 are empty arrays, so reading their [0] or [1] throws
     * ArrayIndexOutOfBoundsException. Rows 15 and 16 hold the same point. The y value of row 8 is
     * written as 1 + 83 = 84.
     */
    public final static int[][] PAINT_LOCATION = {
        {0, 0},
        {},
        {576, 3},
        {20, 22},
        {604, 174},
        {604, 354},
        {604, 263},
        {10, 373},
        {1, 1 + 83},
        {8, 6},
        {},
        {},
        {},
        {},
        {},
        {604, 81},
        {604, 81}
    };


    /**
     * Nine rows whose values are written as sums; row 0, for example, is {32, 33}. Row 4 is empty
     * and has no offset to read.
     */
    public final static int[][] RENDER_OFFSET_JS_DIRS_PRESS = {
        {20 + 12, 10 + 23},
        {45 + 13, 10 + 9},
        {77 + 13, 10 + 22},
        {10 + 9, 46 + 14},
        {},
        {86 + 14, 44 + 14},
        {75 + 14, 74 + 13},
        {42 + 16, 83 + 15},
        {19 + 13, 72 + 14}
    };

    /**
     * Also nine rows with row 4 empty, matching RENDER_OFFSET_JS_DIRS_PRESS by position.
     */
    public final static int[][] CLIP_INFO = {
        {74, 2, 6, 5},
        {1, 1, 10, 8},
        {13, 2, 5, 5},
        {66, 0, 8, 9},
        {},
        {24, 0, 8, 9},
        {35, 2, 5, 5},
        {45, 1, 8, 7},
        {58, 2, 6, 5}
    };

    //---------------------------------CharaSelectedUI
    public final static int CHARA_SELECT_CHARA_POS[] = {Phone.SCREEN_RATE_WIDTH >> 1, 138};

    //-----------------------------------touch key-----
    public final static int[] TOUCH_KEY_VALUE = {
        65536, 2112, 131072, 512, 32768
    };
    /**
     * Five rows: four form a column at x 560 and the fifth sits at the top left.
     */
    public final static int[][] DEF_TOUCHKEY_POS_HIGH = {
        {560, 37, 100, 91},
        {560, 128, 100, 90},
        {560, 218, 100, 90},
        {560, 307, 100, 94},
        {3, 2, 79, 69}
    };
    /**
     * The equal-ratio layout also has five rows: four in a column at x 420 and one near the bottom
     * at x 225.
     */
    public final static int[][] DEF_TOUCHKEY_POS_LOW = {
        {420, 51, 60, 67},
        {420, 118, 60, 68},
        {420, 185, 60, 68},
        {420, 252, 60, 68},
        {225, 269, 59, 51}
    };
    /**
     * IS_EQUAL_RATIO selects the smaller, lower layout; otherwise the larger, higher layout is
     * used. The result is the same array object, not a copy.
     */
    public final static int[][] DEF_TOUCHKEY_POS = (Main.IS_EQUAL_RATIO
            ? DEF_TOUCHKEY_POS_LOW : DEF_TOUCHKEY_POS_HIGH);

    /**
     * Row 0 is empty, rows 1 to 3 hold four values each, and rows 4 and 5 hold two. Callers must
     * check row length before indexing.
     */
    public final static int[][] INIT_CAMERAOFFSET_H = {
        {},
        {0, -48, -32, -48},
        {0, -60, -48, -34},
        {0, -60, -30, -48},
        {0, -30},
        {0, -36}
    };
    /**
     * This table has the same shape as INIT_CAMERAOFFSET_H but different values; row 3, for
     * example, starts 0, -80 instead of 0, -60.
     */
    public final static int[][] INIT_CAMERAOFFSET_L = {
        {},
        {0, -52, -52, -52},
        {0, -60, -48, -30},
        {0, -80, -52, -52},
        {0, -30},
        {0, -46}
    };
    public final static int[][] INIT_CAMERAOFFSET = (Main.IS_EQUAL_RATIO
            ? INIT_CAMERAOFFSET_L : INIT_CAMERAOFFSET_H);

    /**
     * The first row has six values and the others have five, so reading index 5 is valid only on
     * row 0.
     */
    public final static int[][] CAMERA_DATA_3_1_H = {
            {562, 662, 176, 176, -28, 1},
            {1138, 1238, 128, 128, 0},
            {1630, 1742, 136, 176, -30},
            {1966, 2102, 176, 224, -60}
    };
    /**
     * Differs from the H table only in the last value of the final row: -80 instead of -60.
     */
    public final static int[][] CAMERA_DATA_3_1_L = {
            {562, 662, 176, 176, -28, 1},
            {1138, 1238, 128, 128, 0},
            {1630, 1742, 136, 176, -30},
            {1966, 2102, 176, 224, -80}
    };
    public final static int[][] CAMERA_DATA_3_1 = (Main.IS_EQUAL_RATIO
            ? CAMERA_DATA_3_1_L : CAMERA_DATA_3_1_H);

    //-----ays
    public final static short[][] TOUCH_AREA_AYS_H = {{TOUCH_LEFT, 201, 244, 48}, {TOUCH_LEFT, 249, 244, 48}};
    /**
     * Both rows are 244 wide starting at TOUCH_LEFT, so they are centered. The second row starts
     * 48 below the first, and this layout sits 40 higher than the H layout (161 vs 201).
     * TOUCH_LEFT must stay declared above these arrays, because a forward reference by simple name
     * in an initializer does not compile.
     */
    public final static short[][] TOUCH_AREA_AYS_L = {{TOUCH_LEFT, 161, 244, 48}, {TOUCH_LEFT, 209, 244, 48}};
    public final static short[][] TOUCH_AREA_AYS = (Main.IS_EQUAL_RATIO ? TOUCH_AREA_AYS_L : TOUCH_AREA_AYS_H);
    public final static int SEL_CHARAANI_KEYFRAME[] = {
            6240, 4, 0, 4, 6368, 1, 6240, 17, 18504, 8, 0, 4, 65536, 1, 0, 20, 6240, 25, 135200, 3, 4128, 5, 135200, 1, 4128, 9, 0, 3, 2240, 1, 18504, 8, 0, 4, 3152, 4, 0, 4, 3280, 1, 3152, 17, 18504, 8, 0, 4, 65536, 1, 0, 20, 3152, 25, 132112, 3, 1040, 5, 132112, 1, 1040, 9, 0, 3, 2240, 1, 18504, 8, 0, 5
    };
    /**
     * With equal ratio the id is -1 instead of 24, so callers must treat -1 as a special value
     * before using it as an image index.
     */
    public final static int UI_BG_IMAGEID = (Main.IS_EQUAL_RATIO ? -1 : 24);

    /**
     * Six steps that start with two zeros and then grow by one each step up to 4.
     */
    public final static short[] RANK_ARROW_MOVE = {0, 0, 1, 2, 3, 4};
}
