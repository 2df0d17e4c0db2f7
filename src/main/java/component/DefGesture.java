package component;

import c.CDraw;

import com.calvotor.mobile.framework.device.MFComponent;
import com.calvotor.mobile.framework.utility.MFUtility;

/**
 * A one-finger drag that starts inside one of the zones {x, y, w, h}: vertical for type 1,
 * horizontal otherwise. getDist gives how far it moved since the last call, in the game's half-size
 * units that the pages scroll in.
 */
public class DefGesture implements MFComponent {

	private final int type;
	private final int[][] zones;
	private int pointId = -1;
	private int pointX;
	private int pointY;
	// the position at the last getDist
	private int lastPos;

	public DefGesture(int type, int[][] zones) {
		this.type = type;
		this.zones = zones;
	}

	private int getPos() {
		return type == 1 ? pointY : pointX;
	}

	public boolean isActivated() {
		return pointId != -1;
	}

	public int getDist() {
		int dist = CDraw.deScale(getPos()) - CDraw.deScale(lastPos);
		lastPos = getPos();
		return dist;
	}

	@Override
	public void pointerPressed(int tId, int x, int y) {
		if (pointId == -1) {
			for (int i = 0; i < zones.length; i++) {
				if (MFUtility.pointInRegion(x, y, zones[i][0], zones[i][1], zones[i][2], zones[i][3])) {
					pointId = tId;
					pointX = x;
					pointY = y;
					lastPos = getPos();
					break;
				}
			}
		}
	}

	@Override
	public void pointerDragged(int tId, int x, int y) {
		if (pointId == tId) {
			pointX = x;
			pointY = y;
		}
	}

	@Override
	public void pointerReleased(int tId, int x, int y) {
		if (pointId == tId) {
			reset();
		}
	}

	@Override
	public void reset() {
		pointId = -1;
	}

	@Override
	public void tick() {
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
