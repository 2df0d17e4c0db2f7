/*
 * Maps integer image IDs to asset paths and keeps a cache of loaded images that fills on first
 * use, with one slot per ID. An ID indexes both RESOURCE_PATH and imgMngr, so each ID constant
 * must equal the position of its path in the array. getImageByID loads a missing image through
 * initImageByID, which appends ".png" and logs when loading fails. deleteImage clears a slot so
 * that the next request loads the file again. The int arrays group IDs by UI area, so callers can
 * preload a group with initImageArray before drawing and release it with deleteImageArray
 * afterwards.
 */
package c;

import android.util.Log;

import com.calvotor.mobile.framework.device.MFImage;

public class Resource {
  /**
   * The byte constants 0x52 to 0x54 are slots 82 to 84, whose paths are "u0", "u1" and "ubar";
   * they widen to int when passed as IDs or stored in IMAGE_GUI_INFO.
   */
  public static final byte WHVGA_UI_CONTINUES_LEFT = 0x52;

  public static final byte WHVGA_UI_TEXT = 0x53;

  public static final byte WHVGA_UI_SLUG_BLOODBAR = 0x54;
  
  /**
   * 0x55 to 0x58 are slots 85 to 88, the "/ui/a1" to "/ui/a4" paths, and they are grouped in
   * HIGH_QUILITY_STAGE_FRAME.
   */
  public static final byte BIG_FRAME_LEFT = 0x55;

  public static final byte BIG_FRAME_RIGHT = 0x56;

  public static final byte BIG_FRAME_TOP = 0x57;

  public static final byte BIG_FRAME_BOT = 0x58;

  /**
   * Both names hold 63, so they share one cache slot and one loaded "/ui/left" image; deleting
   * through either name clears it for both.
   */
  public static final int IMG_LAYOUT = 63;
  public static final int IMG_LEFT_PANEL = 63;

  /**
   * IMG_ IDs 65 to 81 follow RESOURCE_PATH positions 65 to 81; for example, IMG_TANK (66) loads
   * "/ui/tank.png".
   */
  public static final int IMG_PAUSE = 65;
  public static final int IMG_TANK = 66;
  public static final int IMG_SHOT = 67;
  public static final int IMG_JUMP = 68;
  public static final int IMG_GEN = 69;
  public static final int IMG_AUTO_OR_NOT = 70;
  public static final int IMG_JS_PRESS = 71;
  public static final int IMG_TANK_WINDOW = 72;
  public static final int IMG_JOY_PAD = 73;
  public static final int IMG_JOY_STICK = 74;
  public static final int IMG_JOY_ARROW = 75;
  public static final int IMG_JOY_FIXPAD = 76;
  public static final int IMG_CONTROL_FIXPAD = 77;
  public static final int IMG_ELITE0 = 78;
  public static final int IMG_ELITE1 = 79;
  public static final int IMG_INTRO_OP_BG = 80;
  public static final int IMG_INTRO_OP_PAGE = 81;

  /**
   * ID_ constants are positions in RESOURCE_PATH and are not declared in numeric order, so check
   * the path at the same index when adding or moving one.
   */
  public static final int ID_SPLASH = 0;
  public static final int ID_LOGO_SNK = 10;
  public static final int ID_TO_RESUME = 11;
  public static final int ID_PSP_START = 12;
  public static final int ID_PSP_CHARA_NOTE = 13;

  public static final int ID_PSP_MASSTEXT = 14;
  public static final int ID_PSP_PRESS_X_NOTE = 15;
  public static final int ID_PSP_PRESS_OX_NOTE = 16;
  public static final int ID_LOWEND_SPLASH = 17;
  public static final int ID_LOWEND_BOMB = 18;
  public static final int ID_LOWEND_SHOT = 19;
  public static final int ID_LOWEND_TANK = 20;
  public static final int ID_LOWEND_JUMP = 21;
  public static final int ID_LOWEND_JOY_PAD = 22;
  public static final int ID_LOWEND_JOY_STICK = 23;
  public static final int ID_UI_BG = 24;

  public static final int ID_GAME_PAUSE = 25;
  public static final int ID_LOWEND_DIRECTION = 26;
  public static final int ID_LOWEND_SHOT_FLAG = 27;
  public static final int ID_LOWEND_UIBG = 28;

  public static final int ID_CHARA_SELECT0 = 29;
  public static final int ID_CHARA_SELECT1 = 30;
  public static final int ID_CHARA_SELECT_FRAME = 31;
  public static final int ID_CHARA_SELECT_NAME = 32;
  public static final int ID_BP_NOTE = 33;

  public static final int ID_BP_NOTE480 = 41;
  public static final int ID_PSP_INTRO_DIR = 42;
  public static final int ID_PSP_INTRO_X = 43;
  public static final int ID_PSP_INTRO_O = 44;
  public static final int ID_PSP_INTRO_RECT = 45;
  public static final int ID_PSP_INTRO_TRI = 46;

  public static final int ID_CHARA_MAPBG = 47;
  public static final int ID_STAGESEL_1 = 48;
  public static final int ID_STAGESEL_2 = 49;
  public static final int ID_STAGESEL_3 = 50;
  public static final int ID_CHARAESEL_SEL = 51;
  public static final int ID_GAMEUI_FRAME = 52;
  public static final int ID_SPLASH_LARGER = 53;
  /**
   * Slot 54 has the same path as slot 17 (ID_LOWEND_SPLASH), but each slot caches its own image,
   * so using both IDs loads the file twice.
   */
  public static final int ID_SPLASH_320X240 = 54;
  public static final int ID_IMAGETEXT_XIE = 55;

  public static final int ID_SETTING_TEXT = 56;
  public static final int ID_OVER_RECTBG = 57;
  public static final int ID_OVER_SUSS = 58;
  public static final int ID_OVER_FAIL = 59;
  public static final int ID_OVER_ITEMNAME = 60;
  public static final int ID_OVER_CALC = 61;
  public static final int ID_RANK_TITLE = 62;
  
  /**
   * These IDs are declared out of order: 89 and 90 are "/low-end/e0" and "/low-end/e1", 91 is
   * "arrow_rank" and 92 is "/low-end/ui11_g6".
   */
  public static final int ID_RANK_ARROW = 91;
  public static final int ID_LOWEND_ELITE0=89;
  public static final int ID_LOWEND_ELITE1=90;
  public static final int ID_LOW_SLUG_LIFEBAR = 92;

  /**
   * The lock IDs run from 34 to 40 in path order, from lock_touchpad to lock_tank;
   * ID_PSP_LOCK_TANK is declared first but uses slot 40.
   */
  public static final int ID_PSP_LOCK_TANK = 40;  
  public static final int ID_PSP_LOCK_PAD = 34;
  public static final int ID_PSP_LOCK_BOMB = 35;
  public static final int ID_PSP_LOCK_AUTOFIRE = 36;
  public static final int ID_PSP_LOCK_JUMP =37;
  public static final int ID_PSP_LOCK_PAUSE = 38;
  public static final int ID_PSP_LOCK_SHOT = 39;

  /**
   * The fixed-pad IDs use slots 2 to 9 ("/ui/0" to "/ui/7"); DOWN_RIGHT is 8 and DOWN is 9, so the
   * declarations do not follow slot order.
   */
  public static final int ID_FPAD_UP = 2;
  public static final int ID_FPAD_UP_LEFT = 3;
  public static final int ID_FPAD_UP_RIGHT = 4;
  public static final int ID_FPAD_LEFT = 5;
  public static final int ID_FPAD_RIGHT = 6;
  public static final int ID_FPAD_DOWN_LEFT = 7;
  public static final int ID_FPAD_DOWN = 9;



  public static final int ID_FPAD_DOWN_RIGHT = 8;
  /**
   * Slot 1, whose path is "/aUI/flag".
   */
  public static final int ID_ONOFF = 1;
  
  /**
   * Size of the cache array. It is larger than RESOURCE_PATH, which holds 93 entries (slots 0 to
   * 92).
   */
  public static final int ID_COUNT = 120;
  /**
   * Entry i is the asset path for ID i, without the ".png" that initImageByID appends; each inline
   * number comments the index of the entry that follows it.
   */
  public static final String[] RESOURCE_PATH = {
      "/aUI/splash", "/aUI/flag", "/ui/0", "/ui/1",
      // 4~8
      "/ui/2", "/ui/3", "/ui/4", "/ui/5", "/ui/6",
      // 9~
      "/ui/7", "/aUI/snk", "/aUI/touch", "/psp/start",
      // psp notes
      "/psp/m3", "/psp/m2", "/psp/m4", "/psp/m1",
      // low end
      "/low-end/splash", "/low-end/bomb", "/low-end/shot",
      "/low-end/tank", "/low-end/jump", "/low-end/joy_pad",
      "/low-end/joy_stick", "/aUI/bg_tank", "/low-end/pause",
      "/low-end/arrow", "/low-end/lian", "/low-end/ubg", "", "", "", "",

      // 33
      "/bp/bg_bp",
      // 34
      "/psp/lock_touchpad", "/psp/lock_bomb", "/psp/lock_autofire",
      "/psp/lock_jump", "/psp/lock_pause", "/psp/lock_shot", "/psp/lock_tank",
      "/bp/bg_bp480",

      // 42
      "/psp/intro_dir", "/psp/intro_x", "/psp/intro_o", "/psp/intro_rectg",
      "/psp/intro_tri",

      // 47
      "/sel_chr", "/aUI/st1", "/aUI/st2", "/sel_stage_bg", "", "/ui/a",
      "/bg_gla", "/low-end/splash", "/aUI/uia", "/aUI/st",

      // OVER GUI 57-62
      "/ov0", "/ov1", "/ov2", "/ov3", "/ov5", "/ov4",

      // 63~67
      "/ui/left", "/ui/right", "/ui/pause", "/ui/tank", "/ui/shot",
      // 68~72
      "/ui/jump", "/ui/bomb", "/ui/softkey", "/ui/touch",
      "/ui/tank-window",
      // 73~76
      "/ui/joy_pad", "/ui/joy_stick", "/ui/joy_arrow",  "/ui/fix",
      // 77~81
       "/ui/fixpad", "/ui/sup0", "/ui/sup1",
       "/aUI/opt_0", "/aUI/opt_1",
      //82 ~ 84 HVGA UI gui continues left
      "u0","u1","ubar",
      "/ui/a1","/ui/a2",
      "/ui/a3","/ui/a4",
      "/low-end/e0",
      "/low-end/e1","arrow_rank",
      "/low-end/ui11_g6"
  };
  /**
   * Cache indexed by ID. A null slot means the image has not been loaded, was deleted, or failed
   * to load.
   */
  private static MFImage[] imgMngr = new MFImage[ID_COUNT];

  /**
   * Returns the cached image, loading it first if the slot is null; a failed load returns null and
   * is retried on the next call. The range check guards only the loading, so an ID below 0 or at
   * or above 120 still reaches the array read and throws ArrayIndexOutOfBoundsException.
   */
  public static MFImage getImageByID(int imgID) {
    if (imgID >= 0 && imgID < imgMngr.length) {
      if (imgMngr[imgID] == null) {
        initImageByID(imgID);
      }
    }
    return imgMngr[imgID];
  }

  /**
   * Loads an image only into an empty slot, so repeated calls do nothing once it is loaded, and
   * out-of-range IDs are ignored. For example, ID 66 loads "/ui/tank" + ".png".
   */
  public static void initImageByID(int imgID) {
    if (imgID >= 0 && imgID < imgMngr.length) {
      if (imgMngr[imgID] == null) {
        imgMngr[imgID] = MFImage.createImage(RESOURCE_PATH[imgID]+ ".png");
        // When MFImage.createImage returns null, the slot stays null and an error is logged under
        // the tag MS4 with the full file name.
        if(imgMngr[imgID]==null){
          Log.e("MS4", ">>>>>>>>>>>>>fail to load: "+RESOURCE_PATH[imgID] + ".png");
        }
      }
    }
  }

  /**
   * Drops only the cache reference; the next getImageByID call for this ID loads the file again.
   * Out-of-range IDs are ignored.
   */
  public static void deleteImage(int imgID) {
    if (imgID >= 0 && imgID < imgMngr.length) {
      imgMngr[imgID] = null;
    }
  }

  /**
   * Loads the IDs in array order through initImageByID, which skips duplicates and images already
   * loaded; an empty array does nothing.
   */
  public static void initImageArray(int[] res) {
    for (int z = 0; z < res.length; z++) {
      initImageByID(res[z]);
    }
  }

  /**
   * Clears each listed slot, and a slot shared by several names or groups is cleared for all of
   * them.
   */
  public static void deleteImageArray(int[] res) {
    for (int z = 0; z < res.length; z++) {
      deleteImage(res[z]);
    }
  }

  public static final int[] HIGH_QUILITY_STAGE_FRAME = new int[]{ BIG_FRAME_LEFT, BIG_FRAME_RIGHT, BIG_FRAME_TOP, BIG_FRAME_BOT };
  public static final int[] IMAGE_GUI_INFO = new int[]{ WHVGA_UI_CONTINUES_LEFT,WHVGA_UI_TEXT, WHVGA_UI_SLUG_BLOODBAR};

  /**
   * RES_DELETE_INTRO_IMAGE (80, 81 and 76) is a subset of this group, so those three can be
   * released while the rest of the help images stay cached.
   */
  public static final int[] RES_HELP_OPIMAGES = new int[]{IMG_TANK, IMG_SHOT, IMG_JUMP, IMG_GEN, IMG_JS_PRESS,
                                                         IMG_JOY_PAD, IMG_JOY_STICK, IMG_JOY_ARROW, IMG_JOY_FIXPAD, IMG_CONTROL_FIXPAD,
                                                         IMG_ELITE0, IMG_ELITE1, IMG_INTRO_OP_BG, IMG_INTRO_OP_PAGE};
  public static final int[] RES_DELETE_INTRO_IMAGE = new int[]{IMG_INTRO_OP_BG, IMG_INTRO_OP_PAGE, IMG_JOY_FIXPAD};
  /**
   * Mixes the layout slots 65 to 79 with the fixed-pad slots 2 to 9.
   */
  public static final int[] RES_STAGE_LAYOUT = new int[]{ IMG_PAUSE, IMG_TANK, IMG_SHOT, IMG_JUMP, 
                                                          IMG_GEN, IMG_AUTO_OR_NOT, IMG_JS_PRESS, IMG_TANK_WINDOW, 
                                                          IMG_JOY_PAD, IMG_JOY_STICK, IMG_JOY_ARROW, IMG_JOY_FIXPAD,
                                                          IMG_CONTROL_FIXPAD, IMG_ELITE0, IMG_ELITE1,
                                                          ID_FPAD_UP, ID_FPAD_UP_LEFT, ID_FPAD_UP_RIGHT, ID_FPAD_LEFT, ID_FPAD_RIGHT, ID_FPAD_DOWN_LEFT, ID_FPAD_DOWN_RIGHT, ID_FPAD_DOWN};
  /**
   * Besides the low-end slots it also holds slots 80 and 81, the same intro images as
   * RES_HELP_OPIMAGES, so deleting either group clears them for both.
   */
  public static final int[] ResLowEndGUI = new int[]{ ID_LOWEND_BOMB, ID_LOWEND_SHOT, ID_LOWEND_TANK, ID_LOWEND_JUMP,
                                                      ID_LOWEND_JOY_PAD, ID_LOWEND_JOY_STICK, ID_GAME_PAUSE, ID_LOWEND_SHOT_FLAG,
                                                      ID_LOWEND_ELITE0, ID_LOWEND_ELITE1, IMG_INTRO_OP_BG, IMG_INTRO_OP_PAGE};
  /**
   * ID_OVER_RECTBG (57) is also in RES_OVER, so deleting one group clears that shared slot for the
   * other.
   */
  public static final int[] IMG_ARRAY_RANK = new int[]{ID_RANK_TITLE,ID_OVER_RECTBG,ID_RANK_ARROW};
  public static final int[] RES_OVER = new int[]{ID_OVER_RECTBG,ID_OVER_SUSS,ID_OVER_FAIL,ID_OVER_ITEMNAME,ID_OVER_CALC};
  public static final int[] IMAGE_CHARA_SEL = new int[]{ID_CHARA_MAPBG, ID_CHARAESEL_SEL, ID_CHARA_SELECT0, ID_CHARA_SELECT1, ID_CHARA_SELECT_FRAME, ID_CHARA_SELECT_NAME};
  public static final int[] PSPHONE_RES_ARRAY = new int[]{ID_PSP_PRESS_X_NOTE, ID_PSP_PRESS_OX_NOTE, ID_PSP_LOCK_PAD, 
                                                          ID_PSP_LOCK_BOMB, ID_PSP_LOCK_JUMP, ID_PSP_LOCK_SHOT,
                                                          ID_PSP_LOCK_TANK, ID_PSP_INTRO_DIR, ID_PSP_INTRO_X,
                                                          ID_PSP_INTRO_O, ID_PSP_INTRO_RECT, ID_PSP_INTRO_TRI};
  /**
   * Directory prefix for audio asset paths; the image cache in this class does not use it.
   */
  public static final String PREFIX_AUDIO_DIR="/voice/";
}
