package component;

/**
 * The fixed stick of the 480x320 layout: centred at (x, y), it takes touches within radius.
 * getKeyIndex is -1 while it is untouched.
 */
public class JoyStickAdv extends JoyStickButton {

	public JoyStickAdv(int x, int y, int radius, int deadRadius, int stickRadius, int mode) {
		super(x, y, radius, deadRadius, stickRadius, mode);
	}

	@Override
	public int getKeyIndex() {
		return isActive() ? super.getKeyIndex() : -1;
	}
}
