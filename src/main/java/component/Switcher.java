/*
 * A two-position toggle inside the rectangle rect {x, y, w, h}, whose knob of senW by senH sits at
 * the left end when off and the right end when on. One pointer is tracked through pointId, with -1
 * meaning none. A press inside rect claims it. A release inside flips boState and sets
 * boPressTemp. Dragging outside snaps the state to the half the pointer left on, then reset()
 * runs. tick() copies boPressTemp into boPress once per frame, and a disabled switch ignores all
 * pointer events.
 */
package component;

import com.calvotor.mobile.framework.device.MFComponent;
import com.calvotor.mobile.framework.utility.MFUtility;

//二维开关按钮
public class Switcher implements MFComponent {

    private boolean boPress;
    private boolean boPressTemp;
    /**
     * Starts at 0 from the field default, so pointerPressed, which needs -1, accepts nothing until
     * reset() or setDisable(true) has run.
     */
    private int pointId;
    private int pointX;
    private int pointY;
    private int senW;
    private int senH;
    private boolean boState;
    private int[] rect = new int[4];
    private int[] rectL = new int[4];
    private int[] rectR = new int[4];
    private final boolean IS_PERFORM_SLIDE_EFFECT = false;
    private boolean disable;

    public Switcher(int[] Rect, int sw, int sh) {
        rect[0] = Rect[0];
        rect[1] = Rect[1];
        rect[2] = Rect[2];
        rect[3] = Rect[3];
        senW = sw;
        senH = sh;
        rectL[0] = rect[0];
        rectL[1] = rect[1];
        rectL[2] = sw;
        rectL[3] = sh;
        // Right-end knob box: with rect {100, 50, 120, 40} and sw 40, x = 100 + 120 - 40 = 180.
        rectR[0] = rect[0] + rect[2] - sw;
        rectR[1] = rect[1];
        rectR[2] = sw;
        rectR[3] = sh;
        disable = false;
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

    @Override
    public void pointerDragged(int tId, int dx, int dy) {
        if (pointId == tId && !disable) {
            if (isInZone(dx, dy)) {
                move(tId, dx, dy);
            } else {
                outOfRange(dx, dy);
            }
        }
    }

    @Override
    public void pointerPressed(int tId, int dx, int dy) {
        if (pointId == -1 && !disable) {
            if (isInZone(dx, dy)) {
                move(tId, dx, dy);
            }
        }
    }

    //判断在开关的矩形内
    private boolean isInZone(int dx, int dy) {
        return MFUtility.pointInRegion(dx, dy, rect[0], rect[1], rect[2], rect[3]);
    }

    private boolean isTouchButton(int dx, int dy) {
        return MFUtility.pointInRegion(dx, dy, getCentX() - senW / 2, rect[1], senW, senH);
    }

    private void outOfRange(int dx, int dy) {
        // The midpoint is rect x + w / 2: with x 100 and w 120 it is 160, so dx 150 forces the off
        // state.
        if (dx < (rect[0] + rect[2] / 2)) {
            if (boState) {
                boPressTemp = true;
                boState = !boState;
            }
        } else {
            if (!boState) {
                boPressTemp = true;
                boState = !boState;
            }
        }
        // reset() also clears the boPressTemp set just above.
        reset();
    }

    private void move(int tId, int dx, int dy) {
        pointId = tId;
        pointX = dx;
        pointY = dy;
    }

    @Override
    public void pointerReleased(int tId, int dx, int dy) {
        if (pointId == tId && !disable) {
            // A release inside toggles the state; a release outside only drops the pointer without
            // a change.
            if (isInZone(dx, dy)) {
                boPressTemp = true;
                boState = !boState;
                pointId = -1;
                pointX = 0;
                pointY = 0;
            } else {
                reset();
            }
        }
    }

    public void setDisable(boolean flag) {
        // Resetting first drops any pointer held at the moment of disabling.
        if (flag)
            reset();
        disable = flag;
    }

    public boolean isDisable() {
        return disable;
    }

    @Override
    public void reset() {
        pointId = -1;
        pointX = 0;
        pointY = 0;
        boPress = false;
        boPressTemp = false;
    }

    @Override
    public void tick() {
        boPress = false;
        // boPressTemp is not cleared here, so boPress stays true on later ticks until reset()
        // runs.
        boPress = boPressTemp;
    }

    public boolean isRepeated() {
        return pointId != -1;
    }

    public int getCentX() {
        // With rect x 100, w 120 and senW 40, the off centre is 120 and the on centre is 200.
        return boState ? -senW / 2 + rect[0] + rect[2] : senW / 2 + rect[0];
    }

    public int getCentY() {
        return rect[1] + rect[3] / 2;
    }

    public void setState(boolean boOn) {
        // Sets the state without touching boPressTemp, so tick() reports no press.
        boState = boOn;
    }

    public boolean getStateOn() {
        return boState;
    }
}
