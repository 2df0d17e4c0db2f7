/*
 * Holds the global debug switches and a small on-screen touch pad for flipping some of them while
 * the game runs. initDebugPad builds four buttons once into a shared singleton and registers them
 * with MFDevice. drawDebugPad and debugTick then read that singleton every frame, so initDebugPad
 * must be called first or they throw a NullPointerException. The mission and area buttons are only
 * drawn and handled when gameMode is 1.
 */
package c;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.ui.MFButton;
import com.calvotor.mobile.framework.ui.MFTouchKey;

public class DEBUG {
	public static boolean DEBUG_SHOW_COMPONENT_INFO = false;
	public static boolean DEBUG_LOG = false;
	/**
	 * DEBUG_UNBEATED and DEBUG_BULLET_KEEP are flipped at run time by debugTick; the other mutable
	 * flags here are only given their defaults in this class.
	 */
	public static boolean DEBUG_UNBEATED = false;
	public static boolean DEBUG_BULLET_KEEP = false;
	public static boolean DEBUG_ENABLE_MAXPOWER = false;
	public static boolean DEBUG_SHOW_RECTINFO = false;
	public static boolean DEBUG_SHOW_POINTINFO = false;

	/**
	 * Every debug button is this size in pixels, and drawDebugPad fills with these constants
	 * rather than asking the button for its size.
	 */
	private static final int width = 120;
	private static final int height = 40;
	/**
	 * Stays null until the first initDebugPad call; later calls reuse it.
	 */
	private static DEBUG debugPad = null;

	/**
	 * debugTick keeps START_MISSION in 1..4 and INIT_PART in 1..the part count of that mission.
	 */
	public static int START_MISSION = 1;
	public static int INIT_PART = 1;

	public static boolean IS_BOSSRUSH = false;

	public static final boolean DEBUG_ENABLE_STAGE = false;
	public static final boolean DEBUG_ENABLE_PARASET = false;
	public static final boolean NO_RANKSCENE = false;
	public static final boolean DEBUG_VOLUMESET = false;

	public static final boolean DEBUG_FLAG = false;
	public static final boolean DEBUG_PASS = false;

	public static final boolean SHOW_FPS = false;
	public static final boolean DEBUG_SHOW_TEXTINFO = false;
	// 显示当前游戏版本
	public static final boolean DEBUG_SHOWVERSION = false;
	// 发布包版本号
	public static final String VERSION = "4.0.34";
	private MFButton mMissionBtn = null;
	private MFButton mAreaBtn = null;
	private MFButton mUndestoryBtn = null;
	private MFButton mBulletBtn = null;

	public static void initDebugPad(int x, int y) {
		if (debugPad == null) {
			debugPad = new DEBUG();
			// Mission and area sit on the right edge, the invincibility and bullet toggles on the
			// left; the rows at y-160 and y-100 leave a 20 pixel gap between 40 pixel buttons.
			debugPad.mMissionBtn = new MFButton(MainCanvas.DEVICE_WIDTH - width, y - 160, width, height);
			debugPad.mAreaBtn = new MFButton(MainCanvas.DEVICE_WIDTH - width, y - 100, width, height);
			debugPad.mUndestoryBtn = new MFButton(0, y - 160, width, height);
			debugPad.mBulletBtn = new MFButton(0, y - 100, width, height);
			MFDevice.addComponent(debugPad.mMissionBtn);
			MFDevice.addComponent(debugPad.mAreaBtn);
			MFDevice.addComponent(debugPad.mUndestoryBtn);
			MFDevice.addComponent(debugPad.mBulletBtn);
		}
	}

	public static void drawDebugPad(int gameMode) {
		// 弹无限
		CDraw.getUIGraphic().setColor(0xFF00FF00);
		CDraw.getUIGraphic().fillRect(debugPad.mBulletBtn.getX(), debugPad.mBulletBtn.getY(), width, height);
		// 无敌
		CDraw.getUIGraphic().fillRect(debugPad.mUndestoryBtn.getX(), debugPad.mUndestoryBtn.getY(), width, height);
		if (gameMode == 1) {
			// 任务
			CDraw.getUIGraphic()
					.fillRect(debugPad.mMissionBtn.getX(), debugPad.mMissionBtn.getY(), width, height);
			// 地区
			CDraw.getUIGraphic().fillRect(debugPad.mAreaBtn.getX(), debugPad.mAreaBtn.getY(), width, height);
		}
		CDraw.getUIGraphic().setColor(0xFF000000);
		CDraw.getUIGraphic().drawString(DEBUG_BULLET_KEEP ? "弹无限:on" : "弹无限:off", debugPad.mBulletBtn.getX(),
				debugPad.mBulletBtn.getY(), MFGraphics.TOP | MFGraphics.LEFT);
		CDraw.getUIGraphic().drawString(DEBUG_UNBEATED ? "无敌:on" : "无敌:off", debugPad.mUndestoryBtn.getX(),
				debugPad.mUndestoryBtn.getY(), MFGraphics.TOP | MFGraphics.LEFT);
		if (gameMode == 1) {
			CDraw.getUIGraphic().drawString("任务:" + START_MISSION, debugPad.mMissionBtn.getX(), debugPad.mMissionBtn.getY(),
					MFGraphics.TOP | MFGraphics.LEFT);
			CDraw.getUIGraphic().drawString("地区:" + INIT_PART, debugPad.mAreaBtn.getX(), debugPad.mAreaBtn.getY(),
					MFGraphics.TOP | MFGraphics.LEFT);
		}
	}

	public static void debugTick(int gameMode) {
		// A toggle changes only on release, so holding a button flips its flag once.
		if (debugPad.mBulletBtn.isRelease())
			DEBUG_BULLET_KEEP = !DEBUG_BULLET_KEEP;
		if (debugPad.mUndestoryBtn.isRelease())
			DEBUG_UNBEATED = !DEBUG_UNBEATED;
		if (gameMode == 1) {
			if (debugPad.mMissionBtn.isRelease()) {
				// For example, mission 4 becomes 5, wraps to 1, and the part resets to 1 so it
				// can't exceed the new mission's part count.
				START_MISSION++;
				if (START_MISSION > 4)
					START_MISSION = 1;
				INIT_PART = 1;
			}
			if (debugPad.mAreaBtn.isRelease()) {
				INIT_PART++;
				// Mission 4 has two parts, so part 2 goes to 3 and wraps to 1; any mission outside
				// 1..4 leaves max at 0, so the part always wraps to 1.
				int max = 0;
				switch (START_MISSION) {
				case 1:
				case 2:
				case 3:
					max = 3;
					break;
				case 4:
					max = 2;
					break;
				}
				if (INIT_PART > max)
					INIT_PART = 1;
			}
		}
	}

	/**
	 * Outlines a component with its own position and size in magenta; a null component draws
	 * nothing.
	 */
	public static final void render_Component(MFGraphics g, MFButton component) {
		if (component != null) {
			g.setColor(0xFF00FF);
			g.drawRect(component.getX(), component.getY(), component.getWidth(), component.getHeight());
		}
	}

	public static final void render_Component(MFGraphics g, MFTouchKey component) {
		if (component != null) {
			g.setColor(0xFF00FF);
			g.drawRect(component.getX(), component.getY(), component.getWidth(), component.getHeight());
		}
	}
}
