/*
 * Builds, updates and draws the in-game touch controls: movement control, five action touch keys,
 * pause button, auto-shot toggle and, on non-equal-ratio screens, a play-area frame.
 * IS_JOYSTICK_FIXED, equal to Main.IS_EQUAL_RATIO, picks at class load between a low-end layout
 * (JoyStickAdv, unscaled rectangles, paint_NewGUI_G6) and a scaled one (JoyStickButton or
 * TouchKeyTriZone, paint_NewGUI_HighQ). The constructor creates the components and loads images.
 * Each frame, mainLogic(101) marks the game scene, registers the movement control once and syncs
 * MainCanvas.fAuto, and mainDraw(101) paints. Static direction flags let callers hold arrow keys
 * from code; isKeyPress and isKeyRepeat merge them in.
 */
package component;

import android.util.Log;

import c.CDraw;
import c.CInput;
import c.MainCanvas;
import c.Resource;

import com.calvotor.mobile.framework.device.MFComponent;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGamePad;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.ui.MFButton;
import com.calvotor.mobile.framework.ui.MFTouchKey;

import org.caldetix.Main;

public class GamePadController {
    /**
     * Shared instance that mainDraw and mainLogic create on first call while it is still null.
     * Creating it runs the full constructor, which registers components with MFDevice.
     */
    public static GamePadController padDraw = null;
    /**
     * Set by pressVisualKey and cleared by releaseVisualKey. isKeyPress and isKeyRepeat OR each
     * one into its arrow key, so a flag left true keeps that direction held for as long as
     * inGameScene is true.
     */
    public static boolean Right_visual = false, Left_visual = false, Up_visual = false, Down_visual = false;
    /**
     * Cleared at the start of every mainLogic call and set only for scene 101. Outside that scene,
     * isKeyPress and isKeyRepeat return false for every key and paintJoyStick draws nothing.
     */
    public static boolean inGameScene = false;
    /**
     * Starts true. The first mainLogic pass in scene 101 registers the movement control and sets
     * this false, so the registration happens once. Nothing in this class sets it back to true.
     */
    public static boolean inGameRun = true;
    /**
     * Same value as Main.IS_EQUAL_RATIO, so the two flags always agree. When true, the low-end
     * pieces are used (jsLowEnd, DEF_TOUCHKEY_POS_LOW, btnShotFlagLowEnd, paint_NewGUI_G6).
     * Otherwise joyStickBtn, fixPad, componentAutoShot and paint_NewGUI_HighQ are used.
     */
    public static final boolean IS_JOYSTICK_FIXED = Main.IS_EQUAL_RATIO;
    public static final boolean IS_CHANGE_SHOT_COMPONENT = true;
    public static final boolean DIVIDE_IMAGE_GAMEUIFRAME = true;

    /**
     * Row indexes shared by TOUCH_KEY_VALUE and DEF_TOUCHKEY_POS; for example, DEF_TK_SHOT = 1
     * pairs key code 2112 with rectangle row 1.
     */
    public static final int DEF_TK_ELITE = 0, DEF_TK_SHOT = 1, DEF_TK_GEN = 2, DEF_TK_JUMP = 3, DEF_TK_TANK_SUPER = 4;
    public static final boolean DISABLE_KEY_UDWE = false;
    /**
     * Passed in this order to the JoyStickAdv constructor. paint_NewGUI_G6 also uses the first
     * two, (51, 272), as the centre of the low-end pad and of the stick.
     */
    public static final int[] LOWEND_JOYSTICK_PARAMETER = {51, 272, 76, 10, 33};

    //==============================================
    // 영역 설정 위치 타입 변수입니다.
    static public int JOY_STICK_X = 75;
    static public int JOY_STICK_Y = 180;

    // JoyPad 반경 값입니다.
    public static final int JOY_PAD_RADIUS = 64;
    /**
     * JOY_PAD_RADIUS above goes to JoyStickButton and is subtracted from the pad centre to get the
     * base corner for the direction arrows. This radius is subtracted from the centre before the
     * stick offset is added, to place the stick image.
     */
    public static final int JOY_STICK_RADIUS = 25;
    /**
     * Like JOY_MIN_SENSOR_RADIUS below, only passed through to JoyStickButton, as its fifth and
     * fourth arguments.
     */
    public static final int JOY_STICK_CHECK_RADIUS = 39;

    public static final int JOY_MIN_SENSOR_RADIUS = 20;

    /**
     * 버튼 위치 설정 값 입니다.
     */
    final int JS_SHOW_ZONE_X = 8;
    /**
     * With JS_SHOW_ZONE_X and the two values after it, forms the first {x, y, w, h} rectangle that
     * init_JoyStick passes to setCenterZone; JS_SHOW_ZONE2 is the second.
     */
    final int JS_SHOW_ZONE_Y = 96;
    final int JS_SHOW_ZONE_W = 312;
    final int JS_SHOW_ZONE_H = 225;
    final int JS_ACTIVE_WIDTH = 550;
    final int[] JS_SHOW_ZONE2 = {92, 305, 226, 95};
    /**
     * Two {x, y, w, h} rectangles given to joyStickBtn.setActiveZone; the second starts at x =
     * -50, partly left of the screen.
     */
    final int[][] JS_SENSOR_ZONE = {{73, 10, 491, 392},
            {-50, 79, 138, 288}};
    /**
     * 터치키의 활성 영역 설정 값 입니다.
     */
    static final int[][] DEF_TOUCHKEY_POS_HIGH = {
            {(int) (560 * CDraw.gameScale), (int) (37 * CDraw.gameScale), (int) (110 * CDraw.gameScale), (int) (101 * CDraw.gameScale)},
            {(int) (560 * CDraw.gameScale), (int) (128 * CDraw.gameScale), (int) (110 * CDraw.gameScale), (int) (100 * CDraw.gameScale)},
            {(int) (560 * CDraw.gameScale), (int) (218 * CDraw.gameScale), (int) (110 * CDraw.gameScale), (int) (100 * CDraw.gameScale)},
            {(int) (560 * CDraw.gameScale), (int) (307 * CDraw.gameScale), (int) (110 * CDraw.gameScale), (int) (104 * CDraw.gameScale)},
            {(int) (3 * CDraw.gameScale), (int) (2 * CDraw.gameScale), (int) (79 * CDraw.gameScale), (int) (69 * CDraw.gameScale)}
    };
    /**
     * Read by the PAINT_LOCATION initializer below, which runs after this line at class load, so
     * those rows use 0. Changing this non-final field later does not move them, though the
     * constructor's valueW and the auto-shot switch x read it again. PAINT_LOCATION is indexed by
     * image ID minus 63, giving {x, y} for IDs 63 to 79. An empty row has no entries, so reading
     * it throws ArrayIndexOutOfBoundsException.
     */
    static int value_fix = 0;

    /**
     * 圖片顯示位置 是從image的0 0 算起。
     */
    public static final int[][] PAINT_LOCATION = {
            {0 + (value_fix / 2), 0},
            {},
            {576 - (value_fix / 2), 3},
            {20 + (value_fix / 2), 22},
            //--------------------------------------------------------//
            {604 - (value_fix / 2), 174},
            {604 - (value_fix / 2), 354},
            {604 - (value_fix / 2), 263},
            {10 + (value_fix / 2), 373},
            //--------------------------------------------------------//
            {1 + (value_fix / 2), 84},
            {8 + (value_fix / 2), 6},
            {},
            {},
            {},
            {},
            {},
            {604 - (value_fix / 2), 81},
            {604 - (value_fix / 2), 81}
    };

    /**
     * Source rectangles {x, y, w, h} inside IMG_JOY_ARROW, one per joystick key index 0 to 8. The
     * code treats 0, 2, 6 and 8 as corners built from neighbours 1, 3, 5 and 7. Row 4 stays empty
     * because Paint_JoyStick_DirectorPress never draws index 4.
     */
    public static final int[][] CLIP_INFO = {{74, 2, 6, 5}, {1, 1, 10, 8}, {13, 2, 5, 5},
            {66, 0, 8, 9}, {}, {24, 0, 8, 9},
            {35, 2, 5, 5}, {45, 1, 8, 7}, {58, 2, 6, 5}};
    /**
     * Arrow draw offsets, indexed like CLIP_INFO, measured from the pad's top-left corner (centre
     * minus JOY_PAD_RADIUS) and scaled once at class load; index 1 draws 58 * gameScale right and
     * 19 * gameScale down from that corner.
     */
    public static final int[][] RENDER_OFFSET_JS_DIRS_PRESS = {
            {(int) (32 * CDraw.gameScale), (int) (33 * CDraw.gameScale)},
            {(int) (58 * CDraw.gameScale), (int) (19 * CDraw.gameScale)},
            {(int) (90 * CDraw.gameScale), (int) (32 * CDraw.gameScale)},
            {(int) (19 * CDraw.gameScale), (int) (60 * CDraw.gameScale)},
            {},
            {(int) (100 * CDraw.gameScale), (int) (58 * CDraw.gameScale)},
            {(int) (89 * CDraw.gameScale), (int) (87 * CDraw.gameScale)},
            {(int) (58 * CDraw.gameScale), (int) (98 * CDraw.gameScale)},
            {(int) (32 * CDraw.gameScale), (int) (86 * CDraw.gameScale)}};
    /**
     * Key codes the touch keys report through MFGamePad, in DEF_TK_* order. The painters read the
     * same codes with MFGamePad.isKeyPress to pick each button's pressed frame.
     */
    public static final int[] TOUCH_KEY_VALUE = {262144, 2112, 32768, 128, 65536};
    /**
     * Unscaled rectangles for the low-end layout. DEF_TOUCHKEY_POS_HIGH above holds five rows
     * multiplied by CDraw.gameScale and truncated at class load, so it keeps whatever gameScale
     * held at that moment.
     */
    static final int[][] DEF_TOUCHKEY_POS_LOW = {
            {420, 51, 60, 67}, {420, 118, 60, 68}, {420, 185, 60, 68},
            {420, 252, 60, 68},
            {225, 269, 59, 51}
    };
    /**
     * Both tables have five rows, as does TOUCH_KEY_VALUE, so init_GameTouchComponent indexes all
     * three with the same z.
     */
    public static final int[][] DEF_TOUCHKEY_POS = IS_JOYSTICK_FIXED ? DEF_TOUCHKEY_POS_LOW : DEF_TOUCHKEY_POS_HIGH;

    /**
     * {x, y, w, h} of btnGPause, chosen once at class load from the resolution flags. The
     * low-resolution rectangle starts at y = -12, partly above the screen.
     */
    public static final int[] POS_GAME_PAUSE = Main.IS_LOW_RESOLUTION ? new int[]{413, -12, 86, 60}
            : Main.IS_EQUAL_RATIO ? new int[]{413, 0, 86, 48} : new int[]{560, 0, 80, 35};

    /**
     * Rectangle of btnShotFlagLowEnd, which is built only in the fixed layout; paint_NewGUI_G6
     * draws the auto-shot flag at the middle of its bounds.
     */
    public static final short[] POS_GAME_AUTO = Main.IS_LOW_RESOLUTION ? new short[]{-20, -12, 86, 60}
            : new short[]{-20, 0, 86, 48};
    public static final short[] POS_LOWEND_UP = {115, -20, 250, 110};
    public static final short[] POS_LOWEND_DOWN = {115, 235, 250, 110};

    /**
     * While false, check_GamePause ignores the keyboard pause code and only the on-screen pause
     * button counts.
     */
    public static boolean isKeyBoardActivated = false;
    /**
     * Images loaded by init_NewGameUiImage on equal-ratio screens; paint_NewGUI_G6 draws its
     * buttons, shot flag, pad and stick from these IDs.
     */
    public static final int[] ResLowEndGUI = {
            Resource.ID_LOWEND_BOMB, Resource.ID_LOWEND_SHOT, Resource.ID_LOWEND_TANK,
            Resource.ID_LOWEND_JUMP, Resource.ID_LOWEND_JOY_PAD, Resource.ID_LOWEND_JOY_STICK,
            Resource.ID_GAME_PAUSE, Resource.ID_LOWEND_SHOT_FLAG,
            Resource.ID_LOWEND_ELITE0, Resource.ID_LOWEND_ELITE1, Resource.IMG_INTRO_OP_BG, Resource.IMG_INTRO_OP_PAGE};
    /**
     * Static, so all instances share one status-bar button; it is created once and only
     * release_GameTouchComponent removes and clears it.
     */
    public static MFButton btnStatusBar;
    /**
     * One MFTouchKey per DEF_TOUCHKEY_POS row, shared by all instances. Null until
     * init_GameTouchComponent runs, and null again after release_GameTouchComponent.
     */
    public static MFTouchKey[] touchkeyOps;
    public MFButton btnGPause;
    MFButton btnShotFlagLowEnd;
    /**
     * Direction pad used instead of joyStickBtn when boShowJoyStick is false; it is created
     * together with joyStickBtn, only in the non-fixed layout.
     */
    public TouchKeyTriZone fixPad;
    public JoyStickButton joyStickBtn;
    public JoyStickAdv jsLowEnd;
    /**
     * Auto-shot switch of the non-fixed layout. mainLogic copies its state into MainCanvas.fAuto,
     * and put_JoyStickState registers it and sets it from fAuto.
     */
    Switcher componentAutoShot;
    /**
     * Starts as Main.IS_EQUAL_RATIO, so in the non-fixed layout it starts false, and fixPad, not
     * joyStickBtn, is registered and drawn. Nothing in this class changes it.
     */
    public boolean boShowJoyStick = Main.IS_EQUAL_RATIO;
    static boolean isFlag = false;

    /**
     * Creates the movement, pause and auto-shot controls, loads the layout images, then creates
     * the shared status bar and touch keys. With value_fix at 0, valueW and valueH become 712 and
     * 428 and size the frame box in draw_NewGameUi.
     */
    public GamePadController() {
        valueW = 712 - value_fix;
        valueH = 428;

        MFDevice.setUseMultitouch(true);
        init_StageComponents();
        init_NewGameUiImage();
        init_GameTouchComponent();
    }

    /**
     * 그림 그리기 로직을 구현합니다.
     *
     * @param now 지금 무엇을 그리냐의 int값
     */
    public void mainDraw(int now) {
        // Lazily creates padDraw. Only scene 101 draws; any other value of now draws nothing.
        if (padDraw == null) padDraw = new GamePadController();
        switch (now) {
            case 101:
                draw_NewGameUi();
                break;
        }
    }

    /**
     * Key codes CInput.KEY_LEFT, KEY_RIGHT, KEY_UP and KEY_DOWN also count as pressed while the
     * matching on-screen flag is set. They must stay in step with pressVisualKey.
     */
    public static boolean isKeyPress(int KeyNum) {
        boolean press = false;
        // Outside the game scene every key reads as not pressed, whatever the device reports.
        // Inside it, the non-short-circuit | queries MFGamePad and then ORs in the visual flag:
        // KEY_LEFT with Left_visual true reads pressed even with nothing touched. Other codes go
        // to MFGamePad unchanged.
        if (inGameScene) {
            switch (KeyNum) {
                case CInput.KEY_LEFT:
                    press = MFGamePad.isKeyPress(KeyNum) | Left_visual;
                    break;
                case CInput.KEY_RIGHT:
                    press = MFGamePad.isKeyPress(KeyNum) | Right_visual;
                    break;
                case CInput.KEY_UP:
                    press = MFGamePad.isKeyPress(KeyNum) | Up_visual;
                    break;
                case CInput.KEY_DOWN:
                    press = MFGamePad.isKeyPress(KeyNum) | Down_visual;
                    break;
                default:
                    press = MFGamePad.isKeyPress(KeyNum);
                    break;
            }
        }
        return press;
    }

    public static boolean isKeyRepeat(int KeyNum) {
        boolean press = false;
        // Same gating and merge as isKeyPress, but over MFGamePad.isKeyRepeat. A visual flag
        // counts as a repeat on every call for as long as it stays set.
        if (inGameScene) {
            switch (KeyNum) {
                case CInput.KEY_LEFT:
                    press = MFGamePad.isKeyRepeat(KeyNum) | Left_visual;
                    break;
                case CInput.KEY_RIGHT:
                    press = MFGamePad.isKeyRepeat(KeyNum) | Right_visual;
                    break;
                case CInput.KEY_UP:
                    press = MFGamePad.isKeyRepeat(KeyNum) | Up_visual;
                    break;
                case CInput.KEY_DOWN:
                    press = MFGamePad.isKeyRepeat(KeyNum) | Down_visual;
                    break;
                default:
                    press = MFGamePad.isKeyRepeat(KeyNum);
                    break;
            }
        }
        return press;
    }

    /**
     * Last code given to pressVisualKey. Any releaseVisualKey call sets it back to -1, even for a
     * different key, while the other direction flags keep their values.
     */
    public static int visualKey = -1;

    /**
     * Codes other than the four arrows only update visualKey and set no flag, so isKeyPress does
     * not see them.
     */
    public static void pressVisualKey(int keyNum) {
        visualKey = keyNum;
        switch (keyNum) {
            case CInput.KEY_LEFT:
                Left_visual = true;
                break;
            case CInput.KEY_RIGHT:
                Right_visual = true;
                break;
            case CInput.KEY_UP:
                Up_visual = true;
                break;
            case CInput.KEY_DOWN:
                Down_visual = true;
                break;
        }
    }

    /**
     * Clears only the flag for keyNum, so the release must use the same code as the press;
     * releasing a different arrow leaves the first one held.
     */
    public static void releaseVisualKey(int keyNum) {
        visualKey = -1;
        switch (keyNum) {
            case CInput.KEY_LEFT:
                Left_visual = false;
                break;
            case CInput.KEY_RIGHT:
                Right_visual = false;
                break;
            case CInput.KEY_UP:
                Up_visual = false;
                break;
            case CInput.KEY_DOWN:
                Down_visual = false;
                break;
        }
    }

    public void mainLogic(int now) {
        if (padDraw == null) padDraw = new GamePadController();

        // Reset first, so any scene other than 101 turns off input merging and joystick painting
        // for this frame.
        inGameScene = false;
        switch (now) {

            case 101:
                inGameScene = true;
                if (inGameRun) {
                    // Always called with true here, so on this first pass the control is added,
                    // never removed.
                    put_JoyStickState(inGameScene);
                    inGameRun = false;
                }
                // bAuto starts from the current flag. The checks below flip it only while no menu
                // is open, logic is running and no wipe is in progress.
                boolean bAuto = (MainCanvas.fAuto == 1);
                if (MainCanvas.menu_f == 0 && MainCanvas.isLogic && MainCanvas.wipe == 0) {
                    if (!IS_JOYSTICK_FIXED) {
                        // In the non-fixed layout the switch decides: if the two differ, flipping
                        // bAuto makes it equal the switch. For example, fAuto 0 with the switch on
                        // gives bAuto true and fAuto 1.
                        if (bAuto != componentAutoShot.getStateOn()) {
                            bAuto = !bAuto;
                        }
                    } else {
                        // In the fixed layout, each release of the button toggles the flag once.
                        if (btnShotFlagLowEnd.isRelease()) {
                            bAuto = !bAuto;
                        }
                    }
                }
                    // Written back on every pass in scene 101; when the guard above failed, this
                    // rewrites the unchanged value.
                    MainCanvas.fAuto = bAuto ? (byte) 1 : (byte) 0;
                    if (MainCanvas.menu_f == 0 && MainCanvas.isLogic) {
                        // A pause request is honoured only while no wipe is running. It sets the
                        // pause counter to 1 and starts the soft effect.
                        if (check_GamePause() && MainCanvas.wipe == 0) {
                            MainCanvas.mStartPauseCnt = 1;
                            MainCanvas.startSoftEffect(false, true);
                            //단순 퍼즈메뉴 호출입니다.
                        }
                        if (MainCanvas.is_StageAllObjectsProc()) {
                            bAuto = MainCanvas.fAuto == 1;
                            if (!IS_JOYSTICK_FIXED) {
                                if (bAuto != componentAutoShot.getStateOn()) {
                                    bAuto = !bAuto;
                                }
                            } else {
                                if (btnShotFlagLowEnd.isRelease()) bAuto = !bAuto;
                            }
                        }
                    }

                    break;
            }
    }

    /**
     * Guarded by the static fields, so only the first call after a release creates the status bar
     * and touch keys; later calls and later instances reuse them.
     */
    public void init_GameTouchComponent() {
        if (btnStatusBar == null) {
            // The status bar is scale2(240) wide from the scaled screen x offset, at y 0, and 54
            // pixels tall unscaled.
            btnStatusBar = new MFButton(CDraw.scale2(CDraw.SCREEN_OFFSET_X), 0, CDraw.scale2(240), 54);
            MFDevice.addComponent(btnStatusBar);
        }
        if (touchkeyOps == null) {
            touchkeyOps = new MFTouchKey[DEF_TOUCHKEY_POS.length];
            for (int z = 0; z < touchkeyOps.length; z++) {
                // Touch key z takes rectangle DEF_TOUCHKEY_POS[z] and code TOUCH_KEY_VALUE[z]; the
                // painters find its pressed state through that code.
                touchkeyOps[z] = new MFTouchKey(
                        DEF_TOUCHKEY_POS[z][0],
                        DEF_TOUCHKEY_POS[z][1],
                        DEF_TOUCHKEY_POS[z][2],
                        DEF_TOUCHKEY_POS[z][3],
                        TOUCH_KEY_VALUE[z]);
                MFDevice.addComponent(touchkeyOps[z]);
            }
        }

    }

    public void init_StageComponents() {
        // The joystick parts are created first but not added to MFDevice here; put_JoyStickState
        // adds them on the first game frame.
        init_JoyStick();

        // btnGPause is an instance field, so this null check only guards repeated calls on the
        // same instance.
        if (btnGPause == null) {
            btnGPause = new MFButton(
                    POS_GAME_PAUSE[0],
                    POS_GAME_PAUSE[1],
                    POS_GAME_PAUSE[2],
                    POS_GAME_PAUSE[3]);
            MFDevice.addComponent(btnGPause);
        }
        if (!IS_JOYSTICK_FIXED) {
            // The switch rectangle is x = value_fix / 2, y = 386, 78 wide and 35 tall, all times
            // gameScale. It is not added to MFDevice until put_JoyStickState runs.
            if (componentAutoShot == null && !Main.IS_EQUAL_RATIO)
                componentAutoShot = new Switcher(new int[]{(int) ((value_fix / 2 + 0) * CDraw.gameScale),
                        (int) (386 * CDraw.gameScale), (int) (78 * CDraw.gameScale), (int) (35 * CDraw.gameScale)},
                        0, (int) (CDraw.gameScale * 35));
        } else {
            // Added to MFDevice right away, unlike the switch of the other layout.
            btnShotFlagLowEnd = new MFButton(
                    POS_GAME_AUTO[0],
                    POS_GAME_AUTO[1],
                    POS_GAME_AUTO[2],
                    POS_GAME_AUTO[3]
            );
            MFDevice.addComponent(btnShotFlagLowEnd);
        }

    }

    private void init_JoyStick() {
        // The non-fixed layout builds joyStickBtn and fixPad under one null check, so both exist
        // together. The fixed layout builds only jsLowEnd.
        if (!IS_JOYSTICK_FIXED) {
            if (joyStickBtn == null) {
                joyStickBtn = new JoyStickButton(JOY_STICK_X, JOY_STICK_Y, JOY_PAD_RADIUS, JOY_MIN_SENSOR_RADIUS, JOY_STICK_CHECK_RADIUS, 0);
                joyStickBtn.setActiveZone(
                        JS_SENSOR_ZONE
                );

                int[][] centerZones = {
                        {JS_SHOW_ZONE_X, JS_SHOW_ZONE_Y, JS_SHOW_ZONE_W, JS_SHOW_ZONE_H},
                        JS_SHOW_ZONE2,};
                joyStickBtn.setCenterZone(centerZones);
                fixPad = new TouchKeyTriZone();
            }
        } else {
            if (jsLowEnd == null) {
                jsLowEnd = new JoyStickAdv(
                        LOWEND_JOYSTICK_PARAMETER[0],
                        LOWEND_JOYSTICK_PARAMETER[1],
                        LOWEND_JOYSTICK_PARAMETER[2],
                        LOWEND_JOYSTICK_PARAMETER[3],
                        LOWEND_JOYSTICK_PARAMETER[4],
                        0);
            }
        }
    }

    public void paintJoyStick(MFGraphics g) {
        if (inGameScene) {
            // The control drawn here is the one put_JoyStickState registered, since both read
            // boShowJoyStick.
            if (boShowJoyStick)
                Paint_JoyStickButton(g);
            else
                Paint_FixDirectionPad(g);
        }
    }

    private void Paint_JoyStickButton(MFGraphics g) {
        if (joyStickBtn.isActive()) {
            if (!Main.IS_EQUAL_RATIO) {
                // 71 - 63 = 8 selects PAINT_LOCATION row {1, 84}, so the pressed background goes
                // at (1, 83) with anchor 0.
                int renderIndex = 71 - 63;
                drawImageNewLayout(
                        g
                        , Resource.IMG_JS_PRESS
                        , false,
                        PAINT_LOCATION[renderIndex][0],
                        PAINT_LOCATION[renderIndex][1] - 1, 0
                );
            }

            // The pad image goes at the stick's current centre with anchor 3, the anchor this
            // class uses with centre points.
            drawImageNewLayout(g, Resource.IMG_JOY_PAD,
                    false,
                    joyStickBtn.getCentX(),
                    joyStickBtn.getCentY(),
                    3);
            // The stick image is placed at centre minus JOY_STICK_RADIUS plus the stick offset,
            // with anchor 20.
            drawImageNewLayout(g,
                    Resource.IMG_JOY_STICK,
                    false,
                    joyStickBtn.getCentX() - JOY_STICK_RADIUS
                            + joyStickBtn.getStickPosX(),
                    joyStickBtn.getCentY() - JOY_STICK_RADIUS
                            + joyStickBtn.getStickPosY(),
                    20);

            Paint_JoyStick_DirectorPress(g);
        }
    }

    private void Paint_FixDirectionPad(MFGraphics g) {
        // Uses the same row 8 as the joystick background, so the pad image lands at (1, 84), one
        // pixel lower.
        int renderIndex = 71 - 63;
        drawImageNewLayout(
                g
                , Resource.IMG_CONTROL_FIXPAD, false,
                PAINT_LOCATION[renderIndex][0],
                PAINT_LOCATION[renderIndex][1], 0
        );
        // The pressed-direction image ID is the current zone plus ID_FPAD_UP.
        fixPad.render_CurPress(Resource.getImageByID(fixPad.getCurrentPressKey() + Resource.ID_FPAD_UP), g);
    }

    /**
     * Draws by ID group: the panel, joystick and fixed-pad IDs whole; button IDs as one half of a
     * two-frame image; the auto-shot ID as two pieces; the tank window as one of six frames. An ID
     * in none of these groups draws nothing.
     */
    public static void drawImageNewLayout(MFGraphics g, int imgID, boolean boPress, int dx, int dy, int anchor) {
        MFImage img = Resource.getImageByID(imgID);

        if (img == null) Log.e("MS4", ">>>>>>>>>>>img draw error id:  " + imgID);
        int w = img.getWidth();
        if (imgID == Resource.IMG_LEFT_PANEL ||
                imgID == Resource.IMG_JS_PRESS ||
                imgID == Resource.IMG_JOY_PAD ||
                imgID == Resource.IMG_JOY_STICK ||
                imgID == Resource.IMG_JOY_FIXPAD ||
                Resource.IMG_CONTROL_FIXPAD == imgID) {
            // Drawn whole; this group ignores boPress.
            g.drawImage(img, dx, dy, anchor);
        } else if (imgID == Resource.IMG_GEN
                || imgID == Resource.IMG_JUMP
                || imgID == Resource.IMG_PAUSE
                || imgID == Resource.IMG_SHOT
                || imgID == Resource.IMG_TANK
                || imgID == Resource.IMG_ELITE0
                || imgID == Resource.IMG_ELITE1) {
            // upper half is the released frame, lower half the pressed one
            g.drawRegion(img, 0,
                    (boPress ? 1 : 0) * img.getHeight() / 2,
                    w, img.getHeight() / 2, 0, dx, dy, anchor);
        } else if (imgID == Resource.IMG_AUTO_OR_NOT) {
            // The arrow (17 by 26 at x 34) sits at dx when pressed and dx + 36 when not. The 34 by
            // 18 label uses source row 0 or 18 and lands at dx + 20 when pressed, or dx + 18 + 2 -
            // 18 = dx + 2 when released.
            int arrowW = 18;
            g.drawRegion(img, 34, 0, 17, 26, 0,
                    dx + (boPress ? 0 : 36)
                    , dy
                    , anchor);
            g.drawRegion(img, 0, (boPress ? (1) : 0) * 18, 34, 18, 0, dx + arrowW + 2 + (boPress ? 0 : (-18)), dy + 2, anchor);
        } else if (imgID == Resource.IMG_TANK_WINDOW) {
            // clip comes from the tank count. With mTankCnt 2, riding gives 7 - 2 = 5 and not
            // riding gives 3. With a count of 0, riding gives 6 and not riding gives 1.
            int clip = 1;
            if (MainCanvas.mTankCnt > 0) {
                if (MainCanvas.isTankRiding()) {
                    clip = 7 - MainCanvas.mTankCnt;
                } else {
                    clip = MainCanvas.mTankCnt + 1;
                }
            } else {
                if (MainCanvas.isTankRiding()) {
                    clip = 6;
                } else {
                    clip = 1;
                }
            }
            // Values outside 1 to 6 draw nothing; for example, mTankCnt 6 while not riding gives
            // 7.
            if (clip < 1 || clip > 6) {
                return;
            }
            // the tank level image holds 6 frames side by side
            int frameW = img.getWidth() / 6;
            int frameH = img.getHeight();
            // The frame starts at frameW * (clip - 1), so clip 1 is the leftmost frame.
            g.drawRegion(img, frameW * (clip - 1), 0, frameW, frameH, 0, dx, dy, anchor);
        }
    }

    private void Paint_JoyStick_DirectorPress(MFGraphics g) {
        // Key index 4 draws no arrow. A negative index leaves both draw indexes negative, so it
        // draws nothing too.
        if (joyStickBtn != null && joyStickBtn.getKeyIndex() != 4) {
            int drawIndex0 = -1, drawIndex1 = -1;

            // Off the tank, a corner press is drawn as its two neighbouring arrows; index 2
            // becomes 1 and 5. On the tank, the index itself is drawn, corners included.
            boolean boDir4 = !MainCanvas.isTankRiding();
            int keyIndex = joyStickBtn.getKeyIndex();
            if (boDir4) {
                // diagonals are shown as two pressed directions
                if (keyIndex == 0) {
                    drawIndex0 = 1;
                    drawIndex1 = 3;
                } else if (keyIndex == 2) {
                    drawIndex0 = 1;
                    drawIndex1 = 5;
                } else if (keyIndex == 8) {
                    drawIndex0 = 7;
                    drawIndex1 = 5;
                } else if (keyIndex == 6) {
                    drawIndex0 = 7;
                    drawIndex1 = 3;
                } else {
                    drawIndex0 = keyIndex;
                }
            } else {
                drawIndex0 = keyIndex;
            }
            MFImage dirImage = Resource.getImageByID(Resource.IMG_JOY_ARROW);
            if (drawIndex0 >= 0) {
                int clipX = CLIP_INFO[drawIndex0][0],
                        clipY = CLIP_INFO[drawIndex0][1],
                        clipW = CLIP_INFO[drawIndex0][2],
                        clipH = CLIP_INFO[drawIndex0][3];
                // Each arrow is placed from the pad's top-left corner using
                // RENDER_OFFSET_JS_DIRS_PRESS, with its clip from CLIP_INFO.
                int baseX = joyStickBtn.getCentX() - JOY_PAD_RADIUS;
                int drawX = RENDER_OFFSET_JS_DIRS_PRESS[drawIndex0][0] + baseX;
                int baseY = joyStickBtn.getCentY() - JOY_PAD_RADIUS;
                g.drawRegion(dirImage, clipX, clipY, clipW, clipH, 0
                        , drawX
                        , RENDER_OFFSET_JS_DIRS_PRESS[drawIndex0][1] + baseY, 0);
            }

            // Set only for corner presses off the tank.
            if (drawIndex1 >= 0) {
                int clipX = CLIP_INFO[drawIndex1][0], clipY = CLIP_INFO[drawIndex1][1], clipW = CLIP_INFO[drawIndex1][2], clipH = CLIP_INFO[drawIndex1][3];
                int baseX = joyStickBtn.getCentX() - JOY_PAD_RADIUS;
                int drawX = RENDER_OFFSET_JS_DIRS_PRESS[drawIndex1][0] + baseX;
                int baseY = joyStickBtn.getCentY() - JOY_PAD_RADIUS;
                g.drawRegion(dirImage, clipX, clipY, clipW, clipH, 0
                        , drawX
                        , RENDER_OFFSET_JS_DIRS_PRESS[drawIndex1][1] + baseY, 0);
            }
        }
    }

    /**
     * Draws the high-quality buttons at PAINT_LOCATION[id - 63], so each ID used must lie in 63 to
     * 79 with a filled row. Touch buttons show pressed while MFGamePad reports their code. Pause
     * shows pressed while btnGPause is pressed, and auto-shot while fAuto is 1.
     */
    private void paint_NewGUI_HighQ(MFGraphics g) {
        boolean boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[DEF_TK_ELITE]);
        int id = Resource.IMG_ELITE0;
        int renderIndex = id - 63;
        // Anchor 3 for these four buttons; anchor 0 for pause, auto-shot, tank and tank window.
        drawImageNewLayout(g, id, boPress,
                PAINT_LOCATION[renderIndex][0],
                PAINT_LOCATION[renderIndex][1], 3);

        boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[DEF_TK_SHOT]);
        id = Resource.IMG_SHOT;
        renderIndex = id - 63;
        drawImageNewLayout(g, id, boPress,
                PAINT_LOCATION[renderIndex][0],
                PAINT_LOCATION[renderIndex][1], 3);

        boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[DEF_TK_JUMP]);
        id = Resource.IMG_JUMP;
        renderIndex = id - 63;
        drawImageNewLayout(g, id, boPress,
                PAINT_LOCATION[renderIndex][0],
                PAINT_LOCATION[renderIndex][1], 3);


        boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[DEF_TK_GEN]);
        id = Resource.IMG_GEN;
        renderIndex = id - 63;
        drawImageNewLayout(g, id, boPress,
                PAINT_LOCATION[renderIndex][0],
                PAINT_LOCATION[renderIndex][1], 3);

        boPress = btnGPause.isPress();
        id = Resource.IMG_PAUSE;
        renderIndex = id - 63;
        drawImageNewLayout(g, id, boPress,
                PAINT_LOCATION[renderIndex][0],
                PAINT_LOCATION[renderIndex][1], 0);

        boPress = MainCanvas.fAuto == 1;
        id = Resource.IMG_AUTO_OR_NOT;
        renderIndex = id - 63;
        drawImageNewLayout(g, id, boPress,
                PAINT_LOCATION[renderIndex][0],
                PAINT_LOCATION[renderIndex][1], 0);

        boolean isTankSeen = MainCanvas.isTankRiding();
        if (isTankSeen) {
            boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[DEF_TK_TANK_SUPER]);
            id = Resource.IMG_TANK;
            renderIndex = id - 63;
            drawImageNewLayout(g, id, boPress,
                    PAINT_LOCATION[renderIndex][0],
                    PAINT_LOCATION[renderIndex][1], 0);
        }

        // 현재 Tank Level
        id = Resource.IMG_TANK_WINDOW;
        renderIndex = id - 63;
        // Offset by (2, 5) from its row. boPress still holds the previous button's value, but the
        // tank-window branch does not read it.
        drawImageNewLayout(g, id, boPress,
                PAINT_LOCATION[renderIndex][0] + 2,
                PAINT_LOCATION[renderIndex][1] + 5, 0);

        // The movement control is drawn last, over the buttons.
        paintJoyStick(g);

    }

    /**
     * Each two-frame image is centred on its control's rectangle with anchor 3. For example, shot
     * row {420, 118, 60, 68} gives (420 + 30, 118 + 34) = (450, 152).
     */
    private void paint_NewGUI_G6( MFGraphics g ) {
        boolean boPress = btnGPause.isPress();
        int id = Resource.ID_GAME_PAUSE;
        MFImage temp = Resource.getImageByID(id);
        int w = temp.getWidth();
        // >> 1 halves the height: the top half is the released frame and the bottom half the
        // pressed one.
        int h = temp.getHeight() >> 1;
        int dvx = btnGPause.getX() + btnGPause.getWidth() / 2;
        int dvy = btnGPause.getY() + btnGPause.getHeight() / 2;
        g.drawRegion(temp, 0, (boPress ? 1 : 0) * h, w, h, 0, dvx, dvy, 3);

        int zoneIndex = DEF_TK_SHOT;
        boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[zoneIndex]);
        id = Resource.ID_LOWEND_SHOT;
        temp = Resource.getImageByID(id);
        w = temp.getWidth();
        h = temp.getHeight() >> 1;
        dvx = DEF_TOUCHKEY_POS[zoneIndex][0] + DEF_TOUCHKEY_POS[zoneIndex][2] / 2;
        dvy = DEF_TOUCHKEY_POS[zoneIndex][1] + DEF_TOUCHKEY_POS[zoneIndex][3] / 2;
        g.drawRegion(temp, 0, (boPress ? 1 : 0) * h, w, h, 0, dvx, dvy, 3);

        zoneIndex = DEF_TK_GEN;
        boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[zoneIndex]);
        id = Resource.ID_LOWEND_BOMB;
        temp = Resource.getImageByID(id);
        w = temp.getWidth();
        h = temp.getHeight() >> 1;
        dvx = DEF_TOUCHKEY_POS[zoneIndex][0] + DEF_TOUCHKEY_POS[zoneIndex][2] / 2;
        dvy = DEF_TOUCHKEY_POS[zoneIndex][1] + DEF_TOUCHKEY_POS[zoneIndex][3] / 2;
        g.drawRegion(temp, 0, (boPress ? 1 : 0) * h, w, h, 0, dvx, dvy, 3);

        zoneIndex = DEF_TK_ELITE;
        boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[zoneIndex]);
        id = Resource.ID_LOWEND_ELITE0;
        temp = Resource.getImageByID(id);
        w = temp.getWidth();
        h = temp.getHeight() >> 1;
        dvx = DEF_TOUCHKEY_POS[zoneIndex][0] + DEF_TOUCHKEY_POS[zoneIndex][2] / 2;
        dvy = DEF_TOUCHKEY_POS[zoneIndex][1] + DEF_TOUCHKEY_POS[zoneIndex][3] / 2;
        g.drawRegion(temp, 0, (boPress ? 1 : 0) * h, w, h, 0, dvx, dvy, 3);

        zoneIndex = DEF_TK_JUMP;
        boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[zoneIndex]);
        id = Resource.ID_LOWEND_JUMP;
        temp = Resource.getImageByID(id);
        w = temp.getWidth();
        h = temp.getHeight() >> 1;
        dvx = DEF_TOUCHKEY_POS[zoneIndex][0] + DEF_TOUCHKEY_POS[zoneIndex][2] / 2;
        dvy = DEF_TOUCHKEY_POS[zoneIndex][1] + DEF_TOUCHKEY_POS[zoneIndex][3] / 2;
        g.drawRegion(temp, 0, (boPress ? 1 : 0) * h, w, h, 0, dvx, dvy, 3);

        if (MainCanvas.isTankRiding()) {
            zoneIndex = DEF_TK_TANK_SUPER;
            boPress = MFGamePad.isKeyPress(TOUCH_KEY_VALUE[zoneIndex]);
            id = Resource.ID_LOWEND_TANK;
            temp = Resource.getImageByID(id);
            w = temp.getWidth();
            h = temp.getHeight() >> 1;
            dvx = DEF_TOUCHKEY_POS[zoneIndex][0] + DEF_TOUCHKEY_POS[zoneIndex][2] / 2;
            dvy = DEF_TOUCHKEY_POS[zoneIndex][1] + DEF_TOUCHKEY_POS[zoneIndex][3] / 2;
            g.drawRegion(temp, 0, (boPress ? 1 : 0) * h, w, h, 0, dvx, dvy, 3);
        }

        boPress = MainCanvas.fAuto == 1;
        id = Resource.ID_LOWEND_SHOT_FLAG;
        temp = Resource.getImageByID(id);
        w = temp.getWidth();
        h = temp.getHeight() >> 1;
        dvx = btnShotFlagLowEnd.getX() + btnShotFlagLowEnd.getWidth() / 2;
        dvy = btnShotFlagLowEnd.getY() + btnShotFlagLowEnd.getHeight() / 2;
        // Frames are inverted here: auto-shot on draws the top half, off draws the bottom half.
        g.drawRegion(temp, 0, (!boPress ? 1 : 0) * h, w, h, 0, dvx, dvy, 3);

        temp = Resource.getImageByID(Resource.ID_LOWEND_JOY_PAD);
        // The pad is centred at (51, 272). The stick is drawn at that point plus the stick offset,
        // and only while jsLowEnd reports a key index other than -1.
        g.drawImage(temp, LOWEND_JOYSTICK_PARAMETER[0], LOWEND_JOYSTICK_PARAMETER[1], 3);
        temp = Resource.getImageByID(Resource.ID_LOWEND_JOY_STICK);

        if (jsLowEnd.getKeyIndex() != -1) {
            g.drawImage(temp
                    , LOWEND_JOYSTICK_PARAMETER[0] + jsLowEnd.getStickPosX()
                    , LOWEND_JOYSTICK_PARAMETER[1] + jsLowEnd.getStickPosY()
                    , 3);
        }
    }

    public boolean check_GamePause() {
        // The keyboard code counts only when isKeyBoardActivated is set; the on-screen button
        // always counts. mainLogic opens the pause when this returns true.
        boolean keyPause = isKeyBoardActivated && MFGamePad.isKeyPress(33554432);
        boolean buttonPause = btnGPause.isPress();
        return keyPause || buttonPause;
    }

    public void init_NewGameUiImage() {
        // Equal-ratio screens load only the low-end set; other screens load the stage layout and
        // the frame images that draw_NewGameUi and paint_NewGUI_HighQ use.
        if (Main.IS_EQUAL_RATIO) {
            Resource.initImageArray(ResLowEndGUI);
        } else {
            Resource.initImageArray(Resource.RES_STAGE_LAYOUT);
            Resource.initImageArray(Resource.HIGH_QUILITY_STAGE_FRAME);
        }
    }

    /**
     * Size of the box that draw_NewGameUi frames, set by the constructor to 712 by 428 while
     * value_fix is 0.
     */
    int valueW, valueH;

    private void draw_NewGameUi() {
        MFGraphics g = CDraw.getUIGraphic();
        g.enableExceedBoundary();

        // The frame is drawn only on non-equal-ratio screens; each layout then paints its own
        // controls.
        if (!Main.IS_EQUAL_RATIO) {
            g.setColor(0xFF000000);
            MFImage imgTemp = Resource.getImageByID(Resource.BIG_FRAME_TOP);
            // The black bars sit behind the top and bottom frames. The top bar starts valueH/2 = 214
            // above the vertical centre, and each bar is as tall as frame image 87 or 88.
            g.fillRect(0, MainCanvas.DEVICE_HEIGHT_CENT - valueH / 2, MFDevice.getScreenWidth(), imgTemp.getHeight());
            // The bottom bar ends at centre + 214, so its top is that point minus the bottom
            // frame's height.
            imgTemp = Resource.getImageByID(Resource.BIG_FRAME_BOT);
            g.fillRect(0, MainCanvas.DEVICE_HEIGHT_CENT + valueH / 2 - imgTemp.getHeight(), MFDevice.getScreenWidth(), imgTemp.getHeight());

            imgTemp = Resource.getImageByID(Resource.BIG_FRAME_LEFT);
            // Side frames sit valueW / 2 = 356 from the centre, less their width, with anchors 10
            // and 6. The top and bottom frames sit 214 from the centre, less their height, with
            // anchors 33 and 17, both 6 pixels left of centre.
            g.drawImage(imgTemp, MainCanvas.DEVICE_WIDTH_CENT - (valueW / 2 - imgTemp.getWidth()), MainCanvas.DEVICE_HEIGHT_CENT, 10);
            imgTemp = Resource.getImageByID(Resource.BIG_FRAME_RIGHT);
            g.drawImage(imgTemp, MainCanvas.DEVICE_WIDTH_CENT + (valueW / 2 - imgTemp.getWidth()), MainCanvas.DEVICE_HEIGHT_CENT, 6);

            imgTemp = Resource.getImageByID(Resource.BIG_FRAME_TOP);
            g.drawImage(imgTemp, MainCanvas.DEVICE_WIDTH_CENT - 6, MainCanvas.DEVICE_HEIGHT_CENT - (valueH / 2 - imgTemp.getHeight()), 33);

            imgTemp = Resource.getImageByID(Resource.BIG_FRAME_BOT);
            g.drawImage(imgTemp, MainCanvas.DEVICE_WIDTH_CENT - 6, MainCanvas.DEVICE_HEIGHT_CENT + (valueH / 2 - imgTemp.getHeight()), 17);
        }
        if (Main.IS_EQUAL_RATIO) {
            paint_NewGUI_G6(g);
        } else {
            paint_NewGUI_HighQ(g);
        }
    }

    /**
     * Picks the control in use and resets it, then adds it to MFDevice when added is true, or
     * removes it otherwise. The fixed layout always uses jsLowEnd.
     */
    public void put_JoyStickState(boolean added) {
        MFComponent component = null;
        if (!IS_JOYSTICK_FIXED) {
            component = boShowJoyStick ? joyStickBtn : fixPad;
        } else {
            component = jsLowEnd;
        }
        component.reset();
        if (added) {
            MFDevice.addComponent(component);
            if (!IS_JOYSTICK_FIXED) {
                // The switch is added along with the control and set from MainCanvas.fAuto so that
                // it starts out matching the flag. The remove branch leaves the switch registered.
                MFDevice.addComponent(componentAutoShot);
                componentAutoShot.setState(MainCanvas.fAuto == 1);
            }
            
        } else {
            MFDevice.removeComponent(component);
        }
    }

    /**
     * Removes the shared status bar and touch keys from MFDevice and clears them, so the next
     * init_GameTouchComponent builds new ones. The pause, auto-shot and joystick controls are left
     * as they are.
     */
    public void release_GameTouchComponent() {
        if (btnStatusBar != null) {
            MFDevice.removeComponent(btnStatusBar);
        }
        btnStatusBar = null;
        if (touchkeyOps != null) {
            for (int z = 0; z < touchkeyOps.length; z++) {
                MFDevice.removeComponent(touchkeyOps[z]);
                touchkeyOps[z] = null;
            }
        }
        touchkeyOps = null;
    }
}
