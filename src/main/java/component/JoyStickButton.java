package component;

import com.calvotor.mobile.framework.device.MFComponent;
import com.calvotor.mobile.framework.device.MFGamePad;
import com.calvotor.mobile.framework.utility.MFUtility;

/**
 * A touch stick. With active zones it floats: a touch in a zone puts the centre there, moved into
 * the nearest centre zone. Without, it stays at (x, y) and takes touches within radius. The knob
 * follows the pointer up to stickRadius; past deadRadius its direction holds the matching key of
 * TouchKeyTriZone.KEY_ARRAY in MFGamePad. Zones are {x, y, w, h}.
 */
public class JoyStickButton implements MFComponent {

	// the TouchKeyTriZone zone of each grid index 0..8, from the top left; 4 is the centre
	private static final int[] GRID_ZONE = { 1, 0, 2, 3, -1, 4, 5, 7, 6 };
	// the grid index of each eighth of a turn, clockwise from the right
	private static final int[] DIR_GRID = { 5, 8, 7, 6, 3, 0, 1, 2 };

	private int centX;
	private int centY;
	private final int radius;
	private final int deadRadius;
	private final int stickRadius;
	private int[][] activeZone;
	private int[][] centerZone;
	private int pointId = -1;
	private int pointX;
	private int pointY;
	private int stickX;
	private int stickY;
	private int keyIndex = 4;

	/** mode: the game passes 0 only */
	public JoyStickButton(int x, int y, int radius, int deadRadius, int stickRadius, int mode) {
		centX = x;
		centY = y;
		this.radius = radius;
		this.deadRadius = deadRadius;
		this.stickRadius = stickRadius;
	}

	public void setActiveZone(int[][] zones) {
		activeZone = zones;
	}

	public void setCenterZone(int[][] zones) {
		centerZone = zones;
	}

	public boolean isActive() {
		return pointId != -1;
	}

	public int getCentX() {
		return centX;
	}

	public int getCentY() {
		return centY;
	}

	public int getStickPosX() {
		return stickX;
	}

	public int getStickPosY() {
		return stickY;
	}

	/** 0 to 8 over the 3x3 grid from the top left; 4 is no direction */
	public int getKeyIndex() {
		return keyIndex;
	}

	private boolean isInSensor(int x, int y) {
		if (activeZone == null) {
			return (x - centX) * (x - centX) + (y - centY) * (y - centY) <= radius * radius;
		}
		for (int i = 0; i < activeZone.length; i++) {
			int[] z = activeZone[i];
			if (MFUtility.pointInRegion(x, y, z[0], z[1], z[2], z[3])) {
				return true;
			}
		}
		return false;
	}

	// the centre goes to the point of the centre zones nearest to the touch
	private void placeCenter(int x, int y) {
		int best = -1;
		for (int i = 0; i < centerZone.length; i++) {
			int[] z = centerZone[i];
			int cx = MFUtility.getValueInRange(x, z[0], z[0] + z[2] - 1);
			int cy = MFUtility.getValueInRange(y, z[1], z[1] + z[3] - 1);
			int d = (cx - x) * (cx - x) + (cy - y) * (cy - y);
			if (best < 0 || d < best) {
				best = d;
				centX = cx;
				centY = cy;
			}
		}
	}

	private void move(int x, int y) {
		pointX = x;
		pointY = y;
		int dx = x - centX;
		int dy = y - centY;
		double dist = Math.sqrt(dx * dx + dy * dy);
		double k = dist > stickRadius ? stickRadius / dist : 1;
		stickX = (int) (dx * k);
		stickY = (int) (dy * k);
		setKey(dist < deadRadius ? 4 : DIR_GRID[(int) Math.round(Math.atan2(dy, dx) / (Math.PI / 4)) & 7]);
	}

	// The old key is released before the new one is pressed, as the two may share bits.
	private void setKey(int index) {
		if (index != keyIndex) {
			if (keyIndex != 4) {
				MFGamePad.releaseVisualKey(TouchKeyTriZone.KEY_ARRAY[GRID_ZONE[keyIndex]]);
			}
			keyIndex = index;
			if (keyIndex != 4) {
				MFGamePad.pressVisualKey(TouchKeyTriZone.KEY_ARRAY[GRID_ZONE[keyIndex]]);
			}
		}
	}

	@Override
	public void pointerPressed(int tId, int x, int y) {
		if (pointId == -1 && isInSensor(x, y)) {
			if (activeZone != null) {
				placeCenter(x, y);
			}
			pointId = tId;
			move(x, y);
		}
	}

	@Override
	public void pointerDragged(int tId, int x, int y) {
		if (pointId == tId) {
			move(x, y);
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
		setKey(4);
		pointId = -1;
		stickX = 0;
		stickY = 0;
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
