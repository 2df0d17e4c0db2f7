/*
 * The region of pointInRegion is half-open, so x + w and y + h fall outside; getValueInRange
 * clamps.
 */
package com.calvotor.mobile.framework.utility;

public class MFUtility {

	public static boolean pointInRegion(int px, int py, int x, int y, int w, int h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static int getValueInRange(int value, int min, int max) {
		return value < min ? min : value > max ? max : value;
	}
}
