/*
 * A virtual directional pad that maps a touch to one of eight zones and holds that zone's
 * KEY_ARRAY code down on MFGamePad. The constructor builds 12 corner points and, for each zone,
 * triangles and axis-aligned rectangles in PAD, including side strips EXTEND_W wide. One pointer
 * is held in pointId. A press inside the widened bounds picks a zone, a drag moves the pressed key
 * from the old zone to the new one, and leaving the bounds or lifting releases it. The pointer
 * handlers synchronize on this. PAD is static and rebuilt by every constructor, so all instances
 * share the last one built.
 */
package component;

import com.calvotor.mobile.framework.device.MFComponent;
import com.calvotor.mobile.framework.device.MFGamePad;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;
import com.calvotor.mobile.framework.utility.MFUtility;

public class TouchKeyTriZone implements MFComponent {
    /**
     * The outward reach of the side strips and the drag box beyond the pad.
     */
    public static final int EXTEND_W = 240;
    public static final int ZONE_NULL = -1;
    public static final int ZONE_UP = 0;
    public static final int ZONE_UP_LEFT = 1;
    public static final int ZONE_UP_RIGHT = 2;
    public static final int ZONE_LEFT = 3;
    public static final int ZONE_RIGHT = 4;
    public static final int ZONE_DOWN_LEFT = 5;
    public static final int ZONE_DOWN_RIGHT = 6;
    public static final int ZONE_DOWN = 7;

    /**
     * Instance fields initialise in declaration order, so xOffset is already 0 when POINT_DEF and
     * RENDER_INNER read it.
     */
    int xOffset = 0;
    //点击区域编号
    public final int[][] POINT_DEF = {
            {0 + xOffset, 0},
            {125 + xOffset, 0},
            {62 + xOffset, 69},
            {0 + xOffset, 84},
            {62 + xOffset, 84},
            {125 + xOffset, 84},
            {0 + xOffset, 167},
            {62 + xOffset, 167},
            {125 + xOffset, 167},
            {62 + xOffset, 181},
            {0 + xOffset, 250},
            {125 + xOffset, 250},
    };
    //用于绘制判定区域编号
    public final int[][] RENDER_INNER = {
            {0 + xOffset, 0},
            {0 + xOffset, 32},
            {42 + xOffset, 31},
            {0 + xOffset, 89},
            {37 + xOffset, 87},
            {0 + xOffset, 161},
            {41 + xOffset, 160},
            {0 + xOffset, 155},};
    /**
     * Indexed [zone][shape][corner]. A 3-point shape is a triangle; a 4-point shape is a rectangle
     * whose first and last points are opposite corners.
     */
    public static Point[][][] PAD;
    //虚拟按键定义，按 ZONE 顺序
    public static final int[] KEY_ARRAY;

    static {
        KEY_ARRAY = new int[8];
        KEY_ARRAY[0] = 260;
        KEY_ARRAY[1] = 1300;
        KEY_ARRAY[2] = 4388;
        KEY_ARRAY[3] = 1040;
        KEY_ARRAY[4] = 4128;
        KEY_ARRAY[5] = 17432;
        KEY_ARRAY[6] = 20520;
        KEY_ARRAY[7] = 16392;
    }

    private int vKey;

    Point[] pit = new Point[12];

    private int mX;
    private int mY;
    private int pointId;
    private int pointX;
    private int pointY;
    private final int[] COLORS = new int[]{0xff0001, 0x00ff00, 0x1000ff, 0xfafafa, 0xff0001, 0x00ff00, 0x1000ff, 0xfafafa, 0xff0001, 0x00ff00, 0x1000ff, 0xfafafa};//用于不同区域的颜色

    /**
     * reset() also clears isDisable, which is what re-enables the pad.
     */
    public void enableEffect() {
        this.reset();
    }

    /**
     * The held key is released before input is shut off.
     */
    public void disableEffect() {
        this.reset();
        this.isDisable = true;
    }

    public TouchKeyTriZone() {
        // At this first call, pressZone is still 0 from the field default, so KEY_ARRAY[0] is
        // released once during construction.
        this.reset();

        pit = new Point[POINT_DEF.length];
        for (int i = 0; i < POINT_DEF.length; i++) {
            // Each point is shifted by (-14, +84): POINT_DEF[0] {0,0} becomes (-14, 84) and
            // POINT_DEF[11] {125,250} becomes (111, 334).
            pit[i] = new Point(POINT_DEF[i][0] - 14, 84 + POINT_DEF[i][1]);
        }

        lx = pit[0].x;
        ty = pit[0].y;
        // With those points, mWidth = 111 - (-14) = 125 and mHeight = 334 - 84 = 250.
        mWidth = pit[pit.length - 1].x - lx;
        mHeight = pit[pit.length - 1].y - ty;

        PAD = new Point[8][][];
        PAD[0] = new Point[1][];
        PAD[0][0] = new Point[]{pit[0], pit[1], pit[2]};
        PAD[1] = new Point[3][];
        PAD[1][0] = new Point[]{pit[0], pit[2], pit[3]};
        PAD[1][1] = new Point[]{pit[2], pit[3], pit[4]};
        // Left strip test box: temp[0] is (-254, 84) and temp[3] is pit[3] (-14, 168), giving a
        // 240 by 84 rectangle against the pad's left edge.
        PAD[1][2] = new Point[]{new Point(pit[0].x - EXTEND_W, pit[0].y), new Point(pit[0].x - EXTEND_W, pit[3].y), pit[0], pit[3]};
        PAD[2] = new Point[3][];
        PAD[2][0] = new Point[]{pit[1], pit[2], pit[5]};
        PAD[2][1] = new Point[]{pit[2], pit[4], pit[5]};
        // Right strip: from pit[1] (111, 84) to (351, 168), so it is also 240 by 84.
        PAD[2][2] = new Point[]{pit[1], pit[5], new Point(pit[1].x + EXTEND_W, pit[1].y), new Point(pit[5].x + EXTEND_W, pit[5].y)};
        PAD[3] = new Point[2][];
        PAD[3][0] = new Point[]{pit[3], pit[4], pit[6], pit[7]};
        PAD[3][1] = new Point[]{new Point(pit[3].x - EXTEND_W, pit[3].y), new Point(pit[3].x - EXTEND_W, pit[6].y), pit[3], pit[6]};
        PAD[4] = new Point[2][];
        PAD[4][0] = new Point[]{pit[4], pit[5], pit[7], pit[8]};
        PAD[4][1] = new Point[]{pit[5], pit[8], new Point(pit[5].x + EXTEND_W, pit[5].y), new Point(pit[8].x + EXTEND_W, pit[8].y)};
        PAD[5] = new Point[3][];
        PAD[5][0] = new Point[]{pit[6], pit[7], pit[9]};
        PAD[5][1] = new Point[]{pit[6], pit[9], pit[10]};
        PAD[5][2] = new Point[]{new Point(pit[6].x - EXTEND_W, pit[6].y), new Point(pit[6].x - EXTEND_W, pit[10].y), pit[6], pit[10]};
        PAD[6] = new Point[3][];
        PAD[6][0] = new Point[]{pit[7], pit[8], pit[9]};
        PAD[6][1] = new Point[]{pit[8], pit[9], pit[11]};
        PAD[6][2] = new Point[]{pit[8], pit[11], new Point(pit[8].x + EXTEND_W, pit[8].y), new Point(pit[11].x + EXTEND_W, pit[11].y)};
        PAD[7] = new Point[1][];
        PAD[7][0] = new Point[]{pit[9], pit[10], pit[11]};
    }

    public void render_CurPress(MFImage mfImage, MFGraphics g) {
        //绘制当前按下的箭头
        if (pressZone >= 0) {
            // RENDER_INNER is indexed by zone, so pressZone must be 0..7; ZONE_NULL skips drawing.
            g.drawImage(mfImage, RENDER_INNER[pressZone][0] + 2, RENDER_INNER[pressZone][1] + 85, 0);
        }
    }

    @Override
    public void reset() {
        // A held key is released before pressZone is cleared, so MFGamePad is not left with a key
        // down.
        if (pressZone >= 0) {
            MFGamePad.releaseVisualKey(KEY_ARRAY[pressZone]);
        }
        pointId = -1;
        pressZone = ZONE_NULL;
        isDisable = false;
    }

    public final void setVisualKey(int vKey) {
        this.vKey = vKey;
    }

    @Override
    public void tick() {
        synchronized (this) {
        }
    }

    int lx;
    int ty;
    private int mWidth;
    private int mHeight;

    /**
     * Builds the line through A and B as a*x + b*y + c = 0 and compares the signs for C and D. The
     * result is true only when both lie strictly on one side; a point on the line gives 0 and so
     * false.
     */
    private boolean isOnSameSide(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy) {

        int a = ay - by;
        int b = bx - ax;
        int c = ax * by - bx * ay;
        int ct = a * cx + b * cy + c;
        int dt = a * dx + b * dy + c;
        return (ct * dt > 0);
    }

    /**
     * Each check asks whether the other two vertices lie strictly on one side of the line from P
     * through a vertex. P is inside when none do, so points on an edge count as inside.
     */
    private boolean isPointInTri(int px, int py, int ax, int ay, int bx, int by, int cx, int cy) {
        boolean nab = isOnSameSide(px, py, ax, ay, bx, by, cx, cy);
        boolean nbc = isOnSameSide(px, py, bx, by, cx, cy, ax, ay);
        boolean nca = isOnSameSide(px, py, cx, cy, ax, ay, bx, by);
        return (!nab && !nbc && !nca);
    }

    private boolean isPointIn(int dx, int dy) {
        return MFUtility.pointInRegion(dx, dy, lx, ty, mWidth, mHeight);
    }
    private boolean isPointIncludeExtendZone(int dx, int dy) {
        // Widens the pad box by EXTEND_W on each side: x from -254 with width 125 + 480 = 605, and
        // the same 84..334 height.
        return MFUtility.pointInRegion(dx, dy, lx - EXTEND_W, ty, mWidth + EXTEND_W * 2, mHeight);
    }

    private boolean isDisable;
    int pressZone;
    Point[] temp;

    /**
     * Zones are scanned 0 to 7 and the first hit wins, so a point on a shared edge goes to the
     * lower zone. With isDrag false, the last shape of zones 1 to 7 is skipped. For zone 7 that is
     * its only triangle. Every caller here passes true. Example: (-100, 120) misses zone 0's
     * triangle and falls in zone 1's strip, giving ZONE_UP_LEFT.
     */
    private int getCurKeyZone(int x, int y, boolean isDrag) {
        for (int i = 0; i < PAD.length; i++) {
            for (int j = 0; j < PAD[i].length; j++) {
                if (!isDrag
                        && (i == TouchKeyTriZone.ZONE_UP_LEFT
                        || i == TouchKeyTriZone.ZONE_LEFT
                        || i == TouchKeyTriZone.ZONE_DOWN_LEFT
                        || i == TouchKeyTriZone.ZONE_UP_RIGHT
                        || i == TouchKeyTriZone.ZONE_RIGHT
                        || i == TouchKeyTriZone.ZONE_DOWN_RIGHT
                        || i == TouchKeyTriZone.ZONE_DOWN)
                        && j == PAD[i].length - 1) {
                    continue;
                }
                // temp is a shared field overwritten on every check, not a per-call value.
                temp = PAD[i][j];
                if (temp.length == 4) { //rect
                    if (MFUtility.pointInRegion(x, y, temp[0].x, temp[0].y, temp[3].x - temp[0].x, temp[3].y - temp[0].y)) {
                        return i;
                    }
                } else { //tri
                    if (isPointInTri(x, y,
                            temp[0].x, temp[0].y,
                            temp[1].x, temp[1].y,
                            temp[2].x, temp[2].y)) {
                        return i;
                    }
                }
            }
        }
        // A point matching no shape, such as one in a gap inside the widened box, is treated as
        // UP.
        return TouchKeyTriZone.ZONE_UP;
    }

    public int getCurrentPressKey() {
        return pressZone;
    }

    private void releaseKeys() {
        for (int i = 0; i < KEY_ARRAY.length; i++) {
            MFGamePad.releaseVisualKey(KEY_ARRAY[i]);//释放所有按键
        }
    }

    //拖拽的时候使用延长后的热区
    @Override
    public void pointerDragged(int tId, int dx, int dy) {
        synchronized (this) {
            if (pointId == tId) {
                // Staying in the same zone presses its key again on every drag event; a zone
                // change releases the old key before pressing the new one.
                if (isPointIncludeExtendZone(dx, dy)&&!isDisable) {
                    pointX = dx;
                    pointY = dy;
                    int zone = getCurKeyZone(dx, dy, true);
                    if (zone == pressZone) {
                        MFGamePad.pressVisualKey(KEY_ARRAY[pressZone]);
                    } else {
                        MFGamePad.releaseVisualKey(KEY_ARRAY[pressZone]);
                        pressZone = zone;
                        MFGamePad.pressVisualKey(KEY_ARRAY[pressZone]);
                    }
                } else {//拖拽出了摇杆范围，转为释放
                    // Being disabled mid-drag also lands here, so the held key is released as
                    // well.
                    MFGamePad.releaseVisualKey(KEY_ARRAY[pressZone]);
                    pointId = -1;
                    pointX = -1;
                    pointY = -1;
                    pressZone = ZONE_NULL;
                }

            }
        }
    }

    //按压时在延长后的热区内判定所在区域
    @Override
    public void pointerPressed(int tId, int dx, int dy) {
        synchronized (this) {
            // While one pointer holds the pad, presses from other pointers are ignored.
            if (pointId == -1) {
                if (isPointIncludeExtendZone(dx, dy)&&!isDisable) {
                    // Passing true lets a first touch on a side strip register, not only a drag
                    // onto one.
                    pressZone = getCurKeyZone(dx, dy, true);
                    MFGamePad.pressVisualKey(KEY_ARRAY[pressZone]);
                    pointId = tId;
                    pointX = dx;
                    pointY = dy;
                }
            }
        }
    }

    @Override
    public void pointerReleased(int tId, int dx, int dy) {
        synchronized (this) {
            if (pointId == tId) {
                MFGamePad.releaseVisualKey(KEY_ARRAY[pressZone]);
                pointId = -1;
                pointX = -1;
                pointY = -1;
                pressZone = ZONE_NULL;
            }
        }
    }

    @Override
    public int getPointerID() {
        return pointId;
    }

    @Override
    public int getPointerX() {
        return pointX;
    }

    @Override
    public int getPointerY() {
        return pointY;
    }
}
