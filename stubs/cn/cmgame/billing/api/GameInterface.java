// Stand-in for the outside billing SDK, which can't be had here: only the members the game calls.
// It sells nothing: a billing answers failed unless that code's activate flag was set beforehand,
// and nothing outside the tests sets it.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashSet;

public class GameInterface {

	public interface IPayCallback {
		/** resultCode 1 success, 2 failed, 3 cancelled */
		void onResult(int resultCode, String billingIndex, Object extra);
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);
		void onBillingFail(String billingIndex);
		void onUserOperCancel(String billingIndex);
	}

	private static final HashSet<String> activated = new HashSet<String>();

	public static void initializeApp(Activity activity) {
	}

	/** The SDK's own sound question is not asked: sound stays on. */
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("Exit?").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void doBilling(Context context, boolean useSms, boolean repeatable,
			String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(getActivateFlag(billingIndex) ? 1 : 2, billingIndex, null);
	}

	public static void setActivateFlag(String billingIndex, boolean flag) {
		if (flag) {
			activated.add(billingIndex);
		} else {
			activated.remove(billingIndex);
		}
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activated.contains(billingIndex);
	}
}
