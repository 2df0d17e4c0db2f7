/*
 * Holds fixed build settings and screen-layout numbers as interface constants. Feature switches
 * are derived from a few base flags. MID_VERSION, LOW_MEMORY, FLAT_SCREN, WHVGA and SIZE_120K pick
 * which literal each layout value takes through nested conditionals. Values built only from
 * literals and other constants are compile-time constants. The screen-rate sizes read MFDevice and
 * the rank positions read Main.IS_EQUAL_RATIO, so those are fixed once, when the interface is
 * first initialized, and later changes to the screen or that flag are not seen.
 */
package config.c;

import Text.Text_2;

import com.calvotor.mobile.framework.device.MFDevice;

import org.caldetix.Main;

public interface Phone {
	//手机版本MID_XXX
	static final boolean IS_PLAT_PSPHONE = false;//是否是N72平台
	/**
	 * Base flag. With it false, ENABLE_TOUCH_ACT, ENABLE_MENU_SFX, ENABLE_ONE_CHARA and SIZE_120K
	 * all evaluate to false.
	 */
	static final boolean MID_VERSION = false;
	static final boolean LARGE_FONTSIZE = false;
	static final boolean CHANGE_GAMEUI_LAYOUT = true;//是否使用单边放大布局
	static final boolean IS_CHANGE_UI = true;
	
	/**
	 * Base flag. Being true makes ENABLE_TOUCH_SOFT true and picks the first branch of each WHVGA
	 * conditional below, such as 159 in TEXTPANEL_DRAW_Y_BOTTOM.
	 */
	static final boolean WHVGA = true;
	static final boolean QUALITY_REDUCE = false;
	final static short CHARA_INTRO_DRAW_Y = 230;  //人物介绍能画的界面的  Y 高度
	static final boolean ENABLE_PLAY_SFX = true;//是否開啟音樂播放
	static final boolean LOW_MEMORY = false;
		
	final static int SCALE_NUMERATOR = 2; //像素缩放比率
	final static int SCALE_DENOMINATOR = 1; //像素缩放比率
	
	//运行环境相关配置
	static final boolean IS_STRETCH_TO_SCREEN = true;
	/**
	 * Logical size is the device screen size times 1/2 with integer division, so a width of 641
	 * becomes 641 * 1 / 2 = 320.
	 */
	final static int SCREEN_RATE_WIDTH = MFDevice.getScreenWidth() * SCALE_DENOMINATOR / SCALE_NUMERATOR;
	final static int SCREEN_RATE_HEIGHT = MFDevice.getScreenHeight() * SCALE_DENOMINATOR / SCALE_NUMERATOR;
	static final boolean FLAT_SCREN = false;
	static final boolean SMALL_SCREEN_SIZE = false;
	static final boolean ENABLE_QVGA250K_ANIDATA = false;
	static final boolean ENABLE_QVGA500K_ANIDATA = false;
	/**
	 * With FLAT_SCREN false the title is drawn at 78 and its background at 58, 20 pixels higher.
	 */
	final static short PM_DRAW_TITLE_Y = (short)(FLAT_SCREN?69:78); //平台菜单标题的打印位置
	final static short PM_DRAW_TITLE_BG = (short)(FLAT_SCREN?49:58);
	static final boolean SUPPORT_DOUBLE_KEYPRESS = true;
	static final boolean ENABLE_TOUCH_ACT=MID_VERSION;//触摸游戏
	static final boolean ENABLE_TOUCH_SOFT = WHVGA;//按键有图
	
	final static boolean ENABLE_TRANSLUCENCE = true;   //半透明
	final static boolean ENABLE_MENU_BG = true;   //菜单背景
	final static boolean ENABLE_MENU_SFX = MID_VERSION&& (!IS_PLAT_PSPHONE);  //菜单按钮音效功能(选项|返回|确认...)
	final static boolean ENABLE_FADE_REDUCE = false;   //画面淡入效果减速化
	final static boolean ENABLE_PLTE = !QUALITY_REDUCE;
	final static boolean ENABLE_ANIMATION_SOFT = false;
	final static boolean ENABLE_IMAGETEXT = true;
	final static boolean ENABLE_IMAGE_SOFT = true;
	/**
	 * Needs LOW_MEMORY and MID_VERSION set with IS_PLAT_PSPHONE and FLAT_SCREN both clear; with
	 * LOW_MEMORY false it is false.
	 */
	final static boolean ENABLE_ONE_CHARA = (LOW_MEMORY&&MID_VERSION&&(!IS_PLAT_PSPHONE))&&!FLAT_SCREN; //是否开启只做一个角色功能(正常为4个，做一个减少其他3个角色数据的加载)
	/**
	 * True unless LOW_MEMORY and MID_VERSION are both set with QUALITY_REDUCE off, so with the
	 * current flags it is true.
	 */
	final static boolean ENABLE_TANK_DEAD_PLATFORM = !(LOW_MEMORY&&MID_VERSION&&(!QUALITY_REDUCE));
	
	final static boolean ENABLE_SHOW_GAMETITLE_MAIN = false;
	static final boolean SHOW_OPEING_ANI = true;
	//手机振动功能开关
	final static boolean ENABLE_VIBRATE = true;//是否开启手机震动功能
	//剧情播放是BGM替代FLASH用mp3的format播放
	final static boolean PLAY_MP3_BGM = true;
	//屏幕大小相关
	public final static boolean SMALL_VERSION  = false;//小分辨率规格
	/**
	 * Needs MID_VERSION with neither IS_PLAT_PSPHONE nor FLAT_SCREN. It is false here, so each
	 * SIZE_120K choice below takes its second value.
	 */
	final static boolean SIZE_120K =  (MID_VERSION)&&!(IS_PLAT_PSPHONE||FLAT_SCREN);//屏大小为120K，自定义宏
	//平台相关宏
	static final int FONT_MENU = -1; //平台字体
	
	//背景切换图片类型
	final static String TYPE_PNG = ".png";
	static final boolean DISABLE_MISSION_2 = false;
	static final boolean DISABLE_MISSION_3 = false;
	static final boolean DISABLE_MISSION_4 = false;
	static final boolean DISABLE_MISSION_5 = false;
	final static short TEXTPANEL_DRAW_Y_TOP = 129;
	/**
	 * Bottom is the top plus a WHVGA-dependent panel height: 129 + 159 = 288 now, or 129 + 70 =
	 * 199 without WHVGA, and the centre below adds 42 to give 330.
	 */
	final static short TEXTPANEL_DRAW_Y_BOTTOM = TEXTPANEL_DRAW_Y_TOP + (WHVGA ? 159 : 70);
	final static short TEXTPANEL_DRAW_Y_CENT = TEXTPANEL_DRAW_Y_BOTTOM + (WHVGA ? 42 : 40);
	final static short TEXT_CONTENT_RENDER_WIDTH = 240;
	final static short TOSTART_DRAW_Y_CENT = 332;
	final static short MAINMENU_DRAW_Y_START = 68;
	/**
	 * Row step is a base height plus 6. With FLAT_SCREN false, WHVGA true and SIZE_120K false it
	 * is 38 + 6 = 44.
	 */
	final static short DRAW_Y_INTERVAL = (short)((FLAT_SCREN?(SIZE_120K?20:21):(WHVGA ? (SIZE_120K?21:38) : 36)) + 6);
	final static short GAMELOGO_DRAW_Y_BOTTOM = 346;
	final static short YES_NO_TITLE_DRAW_Y = FLAT_SCREN?(SIZE_120K?105:110):145;
	final static short YES_NO_DRAW_TITLE_BG = (short)(FLAT_SCREN?(SIZE_120K?88:92):126);
	final static short YES_NO_Y_INTERVAL = (short)(FLAT_SCREN?(SIZE_120K?33:36):48);
	final static short YES_NO_DRAW_Y = (short)(FLAT_SCREN?(SIZE_120K?160:170):225);
	final static short OFFSET_GAMEBUFFER_DRAW = 0;
    
    final static short MENU_TITLE_DRAW_Y_BOTTOM = (short)(FLAT_SCREN?(SIZE_120K?10:12):21);
    /**
     * With WHVGA set and FLAT_SCREN clear this is 130. The non-WHVGA value is 152 - 29 = 123, with
     * a row step of 31 - 6 = 25.
     */
    final static short OPTIONS_2_DRAW_Y = (short)(WHVGA ? (FLAT_SCREN?(SIZE_120K?75:79):130) : (152 - 29));
	final static short OPTIONS_2_Y_INTERVAL = (short)(WHVGA ? (FLAT_SCREN?(SIZE_120K?30:33):44) : (31 - 6));
	
	final static short RANK_DRAW_Y_INTERVAL = (short) (FLAT_SCREN ? (SIZE_120K ? 29 : 32) : 50);
	/**
	 * Main.IS_EQUAL_RATIO is not final, so these four rank positions are read once at interface
	 * initialization. They are 62, 86, 118 and 405 for the 480x320 layout, or 75, 130, 187 and 500
	 * otherwise. If Phone initializes before getEntryGameState sets the flag, the second set
	 * stays.
	 */
	final static short RANK_DRAW_Y_TITLE = (short) (Main.IS_EQUAL_RATIO ? 62 : 75);
	final static short RANK_DRAW_Y_START_CENT = (short) (Main.IS_EQUAL_RATIO ? 86 : 130);
	
	final static short RANK_DRAW_NO_XRIGHT = (short) (Main.IS_EQUAL_RATIO ? 118 : 187);
	final static short RANK_DRAW_SCORE_XRIGHT = (short) (Main.IS_EQUAL_RATIO ? 405 : 500);
	
	final static short CHARA_INTRO_DRAW_Y_INTERVAL = 22;
	
	final static short TEXTINFO_TITLE_DRAW_Y = 46;
	
	/**
	 * Refers to the same array object as the Text_2 field, so a change to its elements shows
	 * through both names.
	 */
	public static final int[] STR_COLOR = Text_2.YELLOW_STR_COLOR_SIMPLE;
	
    public static final int STR_COLOR_BG = 4663318;
    
    public static final int[] STR2_COLOR = Text_2.BULE_STR_COLOR_SIMPLE;

    public static final int STR2_COLOR_BG = 2043275;
    
    public static String[] ABOUT_STR = Text_2.ABOUT_STR_FULL_WIDE_LAYOUT;
    final static short ABOUT_DRAW_Y_TOP = 95;
    final static short ABOUT_DRAW_Y_BOTTOM = 312;    
    
    public static String[][] HELP_STR = Text_2.HELP_STR_ANDROID;
    
    public static final int[] VOLUME_MIDP = {16,38,64};
    
    final static short OVER_TITLE_DRAW_Y_BOT = (short)(FLAT_SCREN?(SIZE_120K?67:80):84);
    final static short OVER_DRAW_TEXT_Y =(short)(FLAT_SCREN?(SIZE_120K?82:89):89);
    final static short OVER_DRAW_BG_Y = (short)(FLAT_SCREN?(SIZE_120K?100:111):114);
    
    final static short OVER_NAME_DRAW_Y_START_TOP = (short)(FLAT_SCREN?(SIZE_120K?166:177):183);
    final static short OVER_NAME_DRAW_Y_INTERVAL = (short)(FLAT_SCREN?(SIZE_120K?40:44):48);
    //差值
    final static short CONFIG_TITLE_DRAW_Y = 84;
	final static short DIFF_TITLE_DRAW_Y = 84;
	/**
	 * The condition is WHVGA&&FLAT_SCREN taken as a whole, so the value is 64 whenever either flag
	 * is off, as now.
	 */
	final static short CONFIG_DRAW_TITLE_BG = (short)(WHVGA&&FLAT_SCREN?(SIZE_120K?57:61):64);
	final static short CONFIG_DRAW_Y = WHVGA ? (short) (FLAT_SCREN ? (SIZE_120K ? 136 : 142) : 150) : 131;
	final static short CONFIG_DRAW_Y_INTERVAL = (short) (WHVGA ? (FLAT_SCREN ? (SIZE_120K ? 31 : 33) : 44) : 37);
	final static short DIFF_DRAW_TITLE_BG = (short)(WHVGA&&FLAT_SCREN?(SIZE_120K?60:61):64);
	final static short DIFF_DRAW_Y = WHVGA ? (short) (FLAT_SCREN ? (SIZE_120K ? 136 : 142) : 150) : 131;
	/**
	 * Currently the name offset is -61 and the value offset 63, both taken from the WHVGA,
	 * non-flat branch.
	 */
	final static short CONFIG_NAME_DRAW_X_OFFSET = (short) (WHVGA ? (FLAT_SCREN ? (SIZE_120K ? -40 : -53) : -61) : -44);
	final static short CONFIG_VALUE_DRAW_X_OFFSET = (short)(WHVGA ? (FLAT_SCREN ? (SIZE_120K ? 30 : 33) : 63) : 50);
	
	final static short PM_DRAW_ITEM_START = (short)(FLAT_SCREN?(SIZE_120K?141:156):151);
	
}
