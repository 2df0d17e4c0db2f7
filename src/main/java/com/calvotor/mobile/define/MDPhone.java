/*
 * Holds fixed per-device settings as interface constants: font heights and offsets, a 360 by 640
 * screen, sound and vibration support, key codes, and feature flags. Code branching on these
 * values takes one path, chosen when compiled.
 */
package com.calvotor.mobile.define;

public interface MDPhone {
  /**
   * Interface fields are implicitly public, static and final, so this flag is a constant even
   * without the final keyword.
   */
  public static boolean HIGH_QUALITY = true;

  public static final int SMALL_FONT_HEIGHT = 24;

  public static final int SMALL_FONT_OFFSET = 0;

  public static final int MEDIUM_FONT_HEIGHT = 26;

  public static final int MEDIUM_FONT_OFFSET = 0;

  public static final int LARGE_FONT_HEIGHT = 30;

  public static final int LARGE_FONT_OFFSET = 0;

  public static final boolean SUPPORT_SE = true;

  public static final boolean SUPPORT_VIBRATE = true;

  public static final boolean SAMSUNG_SYSTEM_DRAW_BUG = false;

  public static final boolean SAMSUNG_RENDER_BUG = false;

  public static final int TYPE_NOT_SUPPORT = -1;

  public static final int MAX_PROFETCHED_SE = 15;

  /**
   * 0, 1 and 2 are distinct indexes for the three sound formats, and TYPE_NOT_SUPPORT uses -1 so
   * it cannot collide with them.
   */
  public static final int SOUND_TYPE_MIDI_INDEX = 0;

  public static final int SOUND_TYPE_WAVE_INDEX = 1;

  public static final int SOUND_TYPE_MP3_INDEX = 2;

  public static final boolean MOTO_FLIP_ROTATE_180_BUG = false;

  /**
   * A portrait layout: the height of 640 exceeds the width of 360.
   */
  public static final int SCREEN_HEIGHT = 640;

  public static final int SCREEN_WIDTH = 360;

  /**
   * Codes 19 to 23 match the Android KeyEvent codes for D-pad up, down, left, right and center; 4
   * is its BACK code and 82 its MENU code.
   */
  public static final int KEY_CODE_PAD_UP = 19;

  public static final int KEY_CODE_PAD_DOWN = 20;

  public static final int KEY_CODE_PAD_LEFT = 21;

  public static final int KEY_CODE_PAD_RIGHT = 22;

  public static final int KEY_CODE_PAD_FIRE = 23;

  public static final int KEY_CODE_SOFT_1 = 54;

  public static final int KEY_CODE_SOFT_2 = 52;

  public static final int KEY_CODE_BACK = 4;

  /**
   * KEY_CODE_O equals KEY_CODE_BACK (4), and KEY_CODE_X equals KEY_CODE_PAD_FIRE (23), so a key
   * code alone cannot tell these pairs apart.
   */
  public static final int KEY_CODE_O = 4;

  public static final int KEY_CODE_X = 23;

  public static final int KEY_CODE_MENU = 82;

  public static final boolean GET_ALPHA_HAS_PROBLEM = false;

  public static final boolean SUPPORT_JOYSTICK = false;

  public static final boolean DEVICE_ROTATE_SCREEN_AUTO = false;

  public static final boolean DRAW_REGION_BUY_DRAW_RGB = false;

  public static final boolean DRAW_REGION_BY_NOKIA_UI = false;

  public static final boolean DRAW_REGION_CACULATE_CLIP = false;

  public static final boolean CHECK_LOOP_SOUND_PER_TICK = false;

  public static final boolean D608_DRAW_REGION_BUG = false;

  public static final boolean KG90N_DRAW_RGB_BUG = false;

  public static final boolean USE_AUDIO_CLIP = false;

  public static final int KEY_CODE_NUM_STAR = 29;

  public static final int KEY_CODE_NUM_POUND = 47;

  /**
   * Codes 7 to 16 are Android's KEYCODE_0 to KEYCODE_9, in digit order.
   */
  public static final int KEY_CODE_NUM_0 = 7;

  public static final int KEY_CODE_NUM_1 = 8;

  public static final int KEY_CODE_NUM_2 = 9;

  public static final int KEY_CODE_NUM_3 = 10;

  public static final int KEY_CODE_NUM_4 = 11;

  public static final int KEY_CODE_NUM_5 = 12;

  public static final int KEY_CODE_NUM_6 = 13;

  public static final int KEY_CODE_NUM_7 = 14;

  public static final int KEY_CODE_NUM_8 = 15;

  public static final int KEY_CODE_NUM_9 = 16;

  public static final boolean NEED_RELEASE_SOFT_KEY = false;

  public static final boolean SHIELD_NUMBER_KEY = true;

  public static final boolean NEED_SOFT_INTERRUPT = false;

  public static final int SOFT_INTERRUPT_TIME = 5000;

  public static final boolean OPEN_WAP_AVALIABLE = true;

  public static final boolean SUPPORT_TOUCH = true;

  public static final boolean SUPPORT_VOLUME_CONTROL = true;

}
