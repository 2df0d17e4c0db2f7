package c;

import Text.Text_2;

import android.util.Log;

import com.calvotor.mobile.framework.MFGameState;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.device.MFSound;
import com.calvotor.mobile.framework.ui.MFButton;

import component.GamePadController;
import component.MFPlayerPool;

import config.c.Phone;

import org.caldetix.Main;

import platform.ChargeManager;

public class MainCanvas implements MFGameState, Text_2, Def {

    public static int step;
    public static int count;
    public static int expNo;
    public static CObject activeTask;
    public static byte menu_f = 0;

    public static boolean fMenu;
    public static int fRendering;
    public static int renderingCount;
    public static int renderingStep;
    public static CObject player;

    static int mFadeGameRun;

    private static MFImage imgTitleBack;

    private static int next;
    private static int prev;

    public static final String[] ST_AUTO = {"連×", "連○"};

    public static int mCursorHelpList;

    public static boolean isLogic;
    public static int fAuto;

    public static CPlayer human;
    public static CSlug slug;
    public static CMapObject[] mapobj;
    
    public static CEnemy boss;
    private static boolean fConfig;
    public static int fContinue;
    private static int fFade;
    
    private static MFButton[] touch_menu;
    private static int secretMission;
    public static int pageVal;

    static int end_next;
    static int fade_time;
    static int fade_flag;
    static int fade_end_flag;

    private static int fResult;
    public static int mTankCnt;
    public static int mStartPauseCnt;
    public static int scrollCount;
    public static int prev_stage;
    public static int stage;
    public static int state;
    public static int location;
    private static int[] contactSet;
    
    public static MenuDraw menuDraw;
    
    private int cursor;
    
    private boolean keySelect;
    
    int mCursorConfig;
    
    int mCursorPMain;
    
    private int page;
    
    private String[][] strRule;
    
    private final String[] ST_KEYTYPE;
    
    int mTextLineStart;
    
    int mCursorPAYSBack;

    private void set_Menu(byte newMenu) {
        byte oldMenu;
        // The previous menu is kept because several targets behave differently depending on where
        // they were entered from.
        oldMenu = menu_f;
        menu_f = newMenu;
        switch (menu_f) {
            case 0:
                MFPlayerPool.soundResume();
                mCursorPMain = 0;
                // A pending mFadeGameRun target takes priority over the mission 4 case and the
                // default fade.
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
            case 1:
                menuDraw.update_GamePauseMenuItems();
                MFPlayerPool.pause();
                // The cursor is reset and sound stopped only when pausing from gameplay. Returning
                // from a submenu keeps the cursor where it was.
                if (oldMenu == 0) {
                    mCursorPMain = 0;
                    MFSound.stopAllSe();
                    CSound.stop_Bgm();
                }
                setSoft(1, 3);
                menuDraw.panel_GamePause.updateSelItem(mCursorPMain);
                break;
            case 2:
                mCursorConfig = 0;
                setSoft(4, 3);
                menuDraw.init_SwitcherState();
                menuDraw.setCurrentSwitcher(-1);
                menuDraw.panel_Setting.updateSelItem(mCursorConfig);
                menuDraw.page(0x10, menuDraw.panel_Setting);
                break;
            case 3:
                pageVal = 0;
                // The help cursor resets only when entering from the pause menu, so coming back
                // from the intro keeps the chosen entry.
                if (oldMenu == 1) {
                    mCursorHelpList = 0;
                    menuDraw.panel_Help.updateSelItem(mCursorHelpList);
                }
                setSoft(0, 3);
                if (oldMenu == 7) {
                    menuDraw.page(0x10, menuDraw.panel_Help);
                } else {
                    menuDraw.page(8, menuDraw.panel_Help);
                }
                break;
            case 4:
                mCursorPAYSBack = 1;
                setSoft(1, 3);
                change_TouchMenu(TOUCH_AREA_AYS);
                menuDraw.page(0x02, menuDraw.panel_Ays_Title);
                break;
            case 7:
                mTextLineStart = 0;
                menuDraw.page(8, menuDraw.panel_Intro);
                init_HelpIntro();
                break;
            default:
                break;
        }
        // The on-screen joystick is shown only in gameplay, menu 0.
        GamePadController.padDraw.put_JoyStickState(menu_f == 0);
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
        // Any existing buttons are unregistered before new ones are added, so old hit areas never
        // linger. Passing null just clears them.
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

    /**
     * end_flag is stored and later returned by fade() when this fade finishes.
     */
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
        // Each call advances the wipe by 40 units. The 216 margin is the width of the nine 24-wide
        // tiles, so the fade ends only once the whole strip has left the screen. For a width of
        // 480 the limit is 696, reached on the 18th call.
        fade_time += 40;
        if (fade_time >= (Phone.SCREEN_RATE_WIDTH + 216)) {
            fade_time = CDraw.deScale(CDraw.getUIGraphic().getNativeCanvasLeft());
            fade_flag = 0;
            fade_end_flag = 1;
            // end_next is returned exactly once, on the finishing call. Every other call returns
            // 0, so callers can treat a non-zero result as "fade done, go here".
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
            // Rows run from -2 through n_fill so the tile columns also cover the area above the
            // top and the remainder below the last full row.
            int n_fill = (Phone.SCREEN_RATE_HEIGHT / 24);
            for (i = 0; i < 9; i++) {
                if (fade_flag == 1) {
                    // Type 1 draws columns left to right trailing 192 behind fade_time and fills
                    // black to the right of fade_time. Other types draw the columns in reverse
                    // order and fill black to the left, up to the strip's trailing edge.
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
            if (CInput.keyFirst(260)) {
                // Adding length - 1 before the modulo moves the cursor up by one without going
                // negative. With 9 entries, 0 wraps to 8.
                cursor = (cursor + (ST_KEYTYPE.length - 1)) % ST_KEYTYPE.length;
                CSound.play(9, 1);
            }
            if (CInput.keyFirst(16392)) {
                cursor = (cursor + (1)) % ST_KEYTYPE.length;
                CSound.play(9, 1);
            }
            if (CInput.keyFirst(2112)) {
                CSound.play(10, 1);
                if (cursor == 7) {
                    CInput.setActionKeyDefault(); // Default
                } else if (cursor == 8) {
                    if (!fMenu) {
                        setNextScene(1);
                    } else {
                        fConfig = false;
                        cursor = 0;
                        CDraw.releaseImageBack();
                        imgTitleBack = null;
                        CInput.setSoftKey(
                                "MENU", ST_AUTO[fAuto]);
                        if (CInput.getAutoKey() > 0) {
                            // The codes 0x104, 0x4008 and 0x840 are the same 260, 16392 and 2112
                            // that procConfig polls. They are kept out of the mask together with
                            // the auto key, so those keys stay live after leaving config.
                            CInput.setNullKey(~(CInput.getAutoKey()
                                    | 0x104 | 0x4008 | 0x840) & ~0);
                        }
                    }
                } else {
                    keySelect = true;
                }
            }
        } else {
            // Rebinding keeps every key unique: if the pressed key already belongs to another slot
            // kID, that slot receives this slot's old key before this slot is overwritten. Reading
            // getActionKey(cursor) must happen before setActionKey(cursor, key), or both slots
            // would end up with the new key.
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
        if (CInput.keyFirst(1)) {
            CSound.play(11, 1);
            if (keySelect) {
                keySelect = false;
            } else {

                if (!fMenu) {
                    setNextScene(1);
                } else {
                    fConfig = false;
                    cursor = 0;
                    CDraw.releaseImageBack();
                    imgTitleBack = null;
                    CInput.setSoftKey("MENU", ST_AUTO[fAuto]);
                    if (CInput.getAutoKey() > 0) {
                        CInput.setNullKey(~(CInput.getAutoKey() | 0x104 | 0x4008
                                | 0x840) & ~0);
                    }
                }
                CInput.returnActionKey();
            }
        }
    }

    public void procRule() 
    {
        if (CInput.keyFirst(1040) && page > 0) {
            page--;
            cursor = 0;
            CSound.play(9, 1);
        }
        // Pages are limited to 0 through 3. Changing page always returns to the first line.
        if (CInput.keyFirst(4128) && page < 3) {
            page++;
            cursor = 0;
            CSound.play(9, 1);
        }
        if (CInput.keyPress(260) && cursor > 0) {
            cursor--;
        }
        // The cursor is the first visible line of a 9-line window, so it can't move past the last
        // nine lines. Pages with nine lines or fewer never scroll.
        if (CInput.keyPress(16392) && cursor < strRule[page].length - 9) {
            cursor++;
        }
        if (CInput.keyFirst(1)) {
            CSound.play(11, 1);
            setNextScene(1);
        }
    }

    public static void notify_TankStateChanged() {
        // Restarts a countdown that procGame decrements by one per gameplay frame.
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
        // The charge check runs before anything else. If the trial has run out and the charge
        // fails, the frame ends at the title screen.
        if (!ChargeManager.isAppPaid() && ChargeManager.isTimeOver()) {
            if (!ChargeManager.charge(0)) {
                goBackToTitleDirectly();
                return;
            }
        }

        // While mStartPauseCnt is positive, the pause menu is reopened each frame with its cursor
        // at the top.
        if (mStartPauseCnt > 0) {
            mStartPauseCnt--;
            mCursorPMain = 0;
            menuDraw.setCurrentPanel(menuDraw.panel_GamePause);
            set_Menu((byte) 1);
            CSound.play(10, 1);
        }
        
        try {
            // The trial timer only runs while no menu is open.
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
                if (CInput.keyFirst(1)) {
                    fMenu = !fMenu;
                    if (CInput.getAutoKey() > 0) {
                        // With an auto key active, opening the menu releases the nulled keys.
                        // Closing it nulls every key except the auto key again.
                        if (fMenu) {
                            CInput.clearNullKey(18764);
                        } else {
                            CInput.setNullKey(~CInput.getAutoKey() & ~0);
                        }
                    }
                    cursor = 0;
                    CInput.setSoftKey("MENU", ST_AUTO[fAuto]);
                }
                if (CInput.keyFirst(2)) {
                    // fAuto toggles between 0 and 1 and indexes ST_AUTO, so it must stay in that
                    // range.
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
        // Positions are stored shifted left by 10, so shifting right recovers whole units. For
        // example, 282624 >> 10 = 276.
        final int yindex = y >> 10;
        final int xindex = x >> 10;
        return (CMap.mission == 4 && CMap.area == 1) ? check_PosFall(xindex, yindex) : false;
    }

    public static void updateScorll(int newVX) {
        // Scroll is only accumulated in mission 4 area 1, the only place check_PosFall uses it.
        if (CMap.mission == 4 && CMap.area == 1) {
            MainCanvas.scrollCount += newVX;
        }
    }

    public static void reSetCheck() {
        if (contactSet == null) {
            // 33 entries cover stage indices 0 to 32 from updateStage. Only the first three are
            // seeded here, and the rest keep their earlier values.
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
        // Recognised y values are 0x50 to 0x650 in steps of 0x30, mapping to stage 32 down to 0. A
        // larger y gives a lower stage index.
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
        // prev_stage only ever grows, so it holds the highest stage index reached since
        // reSetCheck.
        if (stage > prev_stage) {
            prev_stage = stage;
        }
        // Only exact y values in the table record a state. Any other y leaves contactSet
        // untouched. contactSet must have been allocated by reSetCheck before this runs.
        if (stage >= 0 && state >= 0) {
            contactSet[stage] = state;
        }
    }

    private static final boolean check_PosFall(final int x, final int y) {
        if (CMap.mission == 4 && CMap.area == 1) {
            // Below y 0x620 no fall is possible, and the accumulated scroll is cleared.
            if (y > 0x620) {
                scrollCount = 0;
                return false;
            }
            if (prev_stage < 3) {
                return true;
            }
            if (stage != 14) {
                // With stage == prev_stage the loop checks the two stages below. The state values
                // are compared bitwise, so any shared bit means a fall.
                for (int i = 1; i < (stage + 3 - prev_stage); i++) {
                    if ((contactSet[stage] & contactSet[stage - i]) != 0) {
                        return true;
                    }
                }
                return false;
            }
            // Stage 14 ignores the state table and decides by x alone.
            return x < 120;
        } else {
            return false;
        }
    }

    public static void initLoadArea() {
        removeTask(15951);
        // The tank task is kept while the player is riding it.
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
        renderingStep = 255;
        count = 0;
    }

    public void procRendering() {
        switch (fRendering) {
            case 1: {
                // Steps are tested with consecutive ifs, not else-if, so a step that advances can
                // let the next step's block run in the same frame. Each step that expects a fresh
                // timing resets renderingCount.
                ++renderingCount;
                if (renderingStep == 0) {
                    CSound.switchFlag = false;
                    if (renderingCount == 1) {
                        CEnemy.liveUFO = 0;
                        createMapObject(null, 16, -1, -1, 0, 160, 240);
                    }
                    // A UFO spawns every 32 frames. Over the 128-frame step that gives four, at
                    // frames 32, 64, 96 and 128.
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
                            startExplosion(14, 160, 222);
                        }

                        if (renderingCount == 15) {
                            int i;
                            // Walking the array backwards, every map object of type 13 or 16 is
                            // flagged for removal. The task sweep in procGame unlinks them.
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
                            CSound.play(4, -1);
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
                        // 282624 is 276 << 10, which pins the player slightly below the 268
                        // trigger line.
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

                // startPeaceForver sets step 255, which routes every later frame to PeaceForver
                // until fRendering changes.
                if (renderingStep == 255) {
                    PeaceForver();
                }
                break;
            }
            case 2: {
                // This case does not advance renderingCount. Steps progress only on position
                // checks.
                if (renderingStep == 0) {
                    boss.vy = -2048;
                    human.attribute &= ~2;
                    human.attribute |= 8;
                    human.count = 0;
                    renderingStep = 1;
                }

                if (renderingStep == 1) {
                    // The boss rises until its top is 50 units above the screen, and only then is
                    // the player dropped.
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
                        CDraw.wipeStart(5);
                    }
                }

                if (renderingStep == 3) {
                    if ((player.y >> 10) >= 204) {
                        boss.setEnter(2);
                        fRendering = 0;
                        CMap.fCountLeftTime = true;
                    }
                }

                if (renderingStep == 255) {
                    PeaceForver();
                }
                break;
            }
        }
    }
}
