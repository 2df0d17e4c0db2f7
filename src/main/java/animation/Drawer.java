package animation;

import com.calvotor.mobile.framework.device.MFGraphics;

/**
 * Callback hooks for the collision and fill rectangles of an AnimationData frame. callbackRect
 * also receives the fill class and group indices. Nothing in this interface draws by itself.
 */
public interface Drawer {
	/**
	 * 碰撞矩形回调方法.
	 * 
	 * @param g
	 *            : 绘图对象
	 * @param ani
	 *            : 动画数据
	 * @param iFrame
	 *            :帧索引
	 * @param iIndex
	 *            : 碰撞索引
	 * @param x
	 *            : 碰撞框的X坐标
	 * @param y
	 *            : 碰撞框的Y坐标
	 * @param w
	 *            : 碰撞框的W坐标
	 * @param h
	 *            : 碰撞框的H坐标
	 */
	void callbackCross(MFGraphics g, AnimationData ani,
			int iFrame, int iIndex, int x, int y, int w, int h);

	/**
	 * 填充矩形回调方法.
	 * 
	 * @param g
	 *            : 绘图对象
	 * @param ani
	 *            : 动画数据
	 * @param iFrame
	 *            : 帧索引
	 * @param iIndex
	 *            : 填充矩形索引
	 * @param x
	 *            : 填充矩形X坐标
	 * @param y
	 *            : 填充矩形Y坐标
	 * @param w
	 *            : 填充矩形W坐标
	 * @param h
	 *            : 填充矩形H坐标
	 * @param attrID
	 *            : 填充类索引
	 * @param iArray
	 *            : 填充组索引
	 */
	void callbackRect(MFGraphics g, AnimationData ani, int iFrame,
			int iIndex, int x, int y, int w, int h, int attrID, int iArray);
}
