/*
 * Plays back one object's action from an AnimationData, one page at a time, and keeps all playback
 * state in the short array info. setObject, setAction, setPage and setDelay cascade downward, so
 * choosing an object or action resets the lower levels and clears the end, pause, hide and loop
 * flags. logic() is meant to run once per tick to advance the delay and page, and draw() hands the
 * current object, action, page and attribute to AnimationData. The collision and rect queries look
 * up the current page's frame id and forward it, with the page's two extra shorts, to
 * AnimationData.
 */
package animation;

import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;

/**
 * Plays one action of one object from an AnimationData. All playback state lives in the short
 * array info, indexed by the constants below.
 */
public class Animation {
	// 动画状态数组的下标
	private static final byte OBJECT = 0;
	private static final byte ACTION = 1;
	private static final byte PAGE = 2;
	private static final byte FRAME = 3;
	private static final byte DELAY = 4;
	private static final byte ATTR = 5;
	private static final byte PAUSE = 6;
	private static final byte END = 7;
	private static final byte LOOP = 8;
	private static final byte DRAW = 9;
	private static final byte X = 10;
	private static final byte Y = 11;
	private static final byte SIZE = 12;

	/**
	 * Slot meanings follow the constants above. DRAW and LOOP are inverted (0 means draw and 0
	 * means loop). PAUSE is 1 when paused, and END is nonzero once a non-looping action has
	 * finished.
	 */
	short[] info = new short[SIZE];

	// 动画数据
	AnimationData aniData;
	MFImage[] images;

	public Animation(AnimationData _aniData) {
		aniData = _aniData;
		// Sized to match aniData.images but empty; each slot stays null until setImage fills it.
		images = new MFImage[aniData.images.length];
	}

	public void close() {
		// After close every other method throws NullPointerException, since info and aniData are
		// gone.
		info = null;
		images = null;
		aniData = null;
	}

	// 获取动画数据
	public AnimationData getData() {
		return aniData;
	}

	// 设置一张图片
	public void setImage(int imageid, MFImage img) {
		images[imageid] = img;
	}

	// 获取图片
	public MFImage getImage(int imageid) {
		return images[imageid];
	}

	// 设置动画 - 对象
	public void setObject(int iObject) {
		info[OBJECT] = (short) iObject;
		// The cascade continues through setAction(0), setPage(0) and setDelay(0), so a new object
		// always starts at action 0, page 0, with its flags cleared.
		setAction(0);
	}

	// 返回动画 - 对象
	public int getObject() {
		return info[OBJECT];
	}

	// 返回动画 - 对象中的动作总数
	public int getActionNum() {
		return aniData.getActionNum(info[OBJECT]);
	}

	// 设置动画 - 动作
	public void setAction(int iAction) {
		info[ACTION] = (short) iAction;
		setPage(0);
	}

	// 返回动画 - 动作
	public int getAction() {
		return info[ACTION];
	}

	// 返回动画 - 动作的周期时间
	public int getActionTime() {
		return aniData.getActionTime(info[OBJECT], info[ACTION]);
	}

	// 返回动画 - 动作中的画面总数
	public int getPageNum() {
		return aniData.getPageNum(info[OBJECT], info[ACTION]);
	}

	// 设置动画 - 画面
	public void setPage(int iPage) {
		info[PAGE] = (short) iPage;
		setDelay(0);
	}

	// 返回动画 - 画面
	public int getPage() {
		return info[PAGE];
	}

	// 返回动画 - 画面的延迟
	public int getDelayNum() {
		return aniData.getDelayNum(info[OBJECT], info[ACTION], info[PAGE]);
	}

	// 设置动画 - 延迟
	public void setDelay(int iDelay) {
		info[DELAY] = (short) iDelay;
		info[END] = 0;
		info[PAUSE] = 0;
		info[DRAW] = 0;

		// Every object, action or page change turns looping off. Call setLoop(true) after
		// setAction if the action should repeat.
		setLoop(false);
	}

	// 返回动画 - 延迟
	public int getDelay() {
		return info[DELAY];
	}

	// 返回动画 - 画格
	public int getFrame() {
		Object[] action = (Object[]) aniData.object[info[OBJECT]][1];
		Object[][] page = (Object[][]) action[info[ACTION]];

		// The page's first byte is its frame id, masked so it reads as unsigned 0..255; a stored
		// byte of -1 gives 255.
		return ((byte[]) page[info[PAGE]][0])[0] & 0xFF;
	}

	// 设置绘制的位置
	public void setDrawXY(int iX, int iY) {
		info[X] = (short) iX;
		info[Y] = (short) iY;
	}

	// 设置是否绘制动画
	public void setDraw(boolean bDraw) {
		// Inverted encoding: true stores 0, which draw and isDraw treat as visible.
		info[DRAW] = (short) (bDraw ? 0 : 1);
	}

	// 当前帧时候是否绘制动画
	public boolean isDraw() {
		return info[DRAW] == 0;
	}

	// 返回动画的X坐标
	public int getDrawX() {
		return info[X];
	}

	// 返回动画的Y坐标
	public int getDrawY() {
		return info[Y];
	}

	// 动画是否结束
	public boolean isEnd() {
		return info[END] != 0;
	}

	// 设置动画整个循环播放
	public void setLoop(boolean bLoop) {
		// Inverted encoding: true stores 0. setDelay resets this to 1, which is not looping.
		info[LOOP] = (short) (bLoop ? 0 : 1);
	}

	// 自动循环播放
	public boolean isLoop() {
		return info[LOOP] == 0;
	}

	// 设置动画属性
	public void setAttr(int iAttr) {
		info[ATTR] = (short) iAttr;
	}

	// 返回动画属性
	public int getAttr() {
		return info[ATTR];
	}

	// 判断动画是否处于暂停状态
	public boolean isPause() {
		return info[PAUSE] == 1;
	}

	// 设置动画暂停
	public void setPause(boolean bPause) {
		info[PAUSE] = (short) (bPause ? 1 : 0);
	}

	// 动画碰撞处理
	public short[] getCross(int index, int crossid, int x, int y) {
		Object[] action = (Object[]) aniData.object[info[OBJECT]][ACTION];
		Object[][] page = (Object[][]) action[info[ACTION]];

		int frameid = ((byte[]) page[info[PAGE]][0])[0] & 0xFF;

		// The two shorts at page[PAGE][1] travel with ATTR, so the result depends on the current
		// page as well as the frame.
		return aniData.getCross(info[OBJECT], frameid, index, crossid, x, y,
				info[ATTR], ((short[]) page[info[PAGE]][1])[0], ((short[]) page[info[PAGE]][1])[1]);
	}

	// 获取碰撞矩形数组数量
	public int getCrossArrayNum() {
		Object[] action = (Object[]) aniData.object[info[OBJECT]][ACTION];
		Object[][] page = (Object[][]) action[info[ACTION]];

		int frameid = ((byte[]) page[info[PAGE]][0])[0] & 0xFF;
		return aniData.getCrossArrayNum(info[OBJECT], frameid);
	}

	// 动画碰撞处理
	public short[][] getCrossArray(int index, int x, int y) {
		Object[] action = (Object[]) aniData.object[info[OBJECT]][ACTION];
		Object[][] page = (Object[][]) action[info[ACTION]];

		int frameid = ((byte[]) page[info[PAGE]][0])[0] & 0xFF;

		return aniData.getCrossArray(info[OBJECT], frameid, index, x, y,
				info[ATTR], ((short[]) page[info[PAGE]][1])[0], ((short[]) page[info[PAGE]][1])[1]);
	}

	// 获取填充矩形
	public short[] getRect(int index, int rectid, int x, int y) {
		Object[] action = (Object[]) aniData.object[info[OBJECT]][ACTION];
		Object[][] page = (Object[][]) action[info[ACTION]];

		int frameid = ((byte[]) page[info[PAGE]][0])[0] & 0xFF;

		return aniData.getRect(info[OBJECT], frameid, index, rectid, x, y,
				info[ATTR], ((short[]) page[info[PAGE]][1])[0], ((short[]) page[info[PAGE]][1])[1]);
	}

	// 获取填充矩形数组数量
	public int getRectArrayNum() {
		Object[] action = (Object[]) aniData.object[info[OBJECT]][ACTION];
		Object[][] page = (Object[][]) action[info[ACTION]];

		int frameid = ((byte[]) page[info[PAGE]][0])[0] & 0xFF;
		return aniData.getRectArrayNum(info[OBJECT], frameid);
	}

	// 获取填充矩形数组
	public short[][] getRectArray(int rectid, int x, int y) {
		Object[] action = (Object[]) aniData.object[info[OBJECT]][ACTION];
		Object[][] page = (Object[][]) action[info[ACTION]];

		int frameid = ((byte[]) page[info[PAGE]][0])[0] & 0xFF;

		return aniData.getRectArray(info[OBJECT], frameid, rectid, x, y,
				info[ATTR], ((short[]) page[info[PAGE]][1])[0], ((short[]) page[info[PAGE]][1])[1]);
	}

	public void draw(MFGraphics g) {
		// Uses the position stored by setDrawXY, which is 0,0 until set.
		draw(g, info[X], info[Y]);
	}

	// 动画逻辑
	public void logic() {
		Object[] action = (Object[]) aniData.object[info[OBJECT]][ACTION];
		// Out-of-range action or page indexes make logic a no-op instead of throwing.
		if (info[ACTION] >= action.length) {
			return;
		}

		Object[][] page = (Object[][]) action[info[ACTION]];
		if (info[PAGE] >= page.length) {
			return;
		}

		if (info[PAUSE] == 0 && info[END] == 0) {
			// The second byte of the page descriptor is its hold count. With a value of 2, DELAY
			// goes 0,1,2, and the next tick resets it and advances, so the page shows for 3 ticks.
			if (info[DELAY] >= (((byte[]) page[info[PAGE]][0])[1] & 0xFF)) {
				info[DELAY] = 0;
				if (info[PAGE] >= page.length - 1) {
					info[PAGE] = 0;
					// When not looping, the last page is restored with DELAY at its full hold and
					// END is set. Later ticks then skip the whole block until setDelay clears END.
					if (info[LOOP] == 1) {
						info[PAGE] = (short) (page.length - 1);
						info[DELAY] = (short) (((byte[]) page[info[PAGE]][0])[1] & 0xFF);
						info[END] = 1;
					}
				} else {
					info[PAGE]++;
				}

			} else {
				info[DELAY]++;
			}
		}
	}

	// 动画绘制
	public void draw(MFGraphics g, int x, int y) {
		// Hidden animations still advance in logic; only drawing is skipped.
		if (info[DRAW] == 0) {
			aniData.draw(g, x, y, images, info[OBJECT], info[ACTION], info[PAGE],
					info[ATTR]);
		}
	}

	public static void main(String[] args) {
	}
}
