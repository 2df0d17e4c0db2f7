/*
 * Stands in for a social-network layer with SNS switched off. Each action does nothing, each
 * status check returns false, and each string query returns an empty string.
 */
package net;

import android.app.Activity;

public class Net {
	public static final boolean ENABLE_SNS = false;

	public static final boolean isUserLoggedIn() {

		return false;

	}

	public static void init(Activity act) {
	}

	public static void enterGameCommunity() {
	}

	public static void enterMoreGame() {
	}

	public static void uploadScore(int score) {
	}

	public static void clearState() {
	}

	public static boolean isInChallenge() {

		return false;
	}

	public static String getCallbackStateString() {
		return "";
	}

	public static boolean isGotResult() {
		return false;
	}

	public static void clearUploadState() {
	}

	public static String getResultState() {
		return "";
	}
}
