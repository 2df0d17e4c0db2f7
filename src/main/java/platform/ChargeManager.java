/*
 * Wraps a charging platform for two purchases, the game itself (index 0) and a revive (index 1).
 * init sets up the platform once and loads a two-byte record holding a counter for each kind of
 * purchase. readyToCharge stores payID and passes it through showSelection and sendSMS, which
 * record MsgType and then ask the platform to charge that index. The billing callback later reads
 * MsgType to choose which counter to bump and save, and it resets payID to -1. A separate group of
 * static fields times a trial period that can be paused and resumed.
 */
package platform;

import android.util.Log;
import android.widget.Toast;

import c.MainCanvas;

import cn.cmgame.billing.api.GameInterface;

import com.calvotor.mobile.framework.MFMain;
import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.platform.ChargePlatform;

import org.caldetix.Main;

public class ChargeManager {
	public static final boolean DISABLE_BP_NOTE = true;

	public static final boolean TRY_AND_BUY = false;
	public static final boolean UNICOM_TRY_AND_BUY = true;
	public static final boolean MonthPayMethod = false;
	public static final boolean IS_TEST = false;
	/**
	 * IS_TEST is false, so this is false; LIMIT_CONTINUE below is false for the same reason.
	 */
	public static final boolean ITEM_CHARGE = !IS_TEST && false;
	public static final boolean is_TB_Platform() {
		// UNICOM_TRY_AND_BUY is true, so this always returns true, and is_TS_Platform always
		// returns false.
		return false || UNICOM_TRY_AND_BUY;
	}
	public static final boolean is_TS_Platform() {
		return !is_TB_Platform() && false;
	}

	public static final boolean LIMIT_CONTINUE = !IS_TEST && false;
	public static final boolean IS_LIFE_REDUCE_CALCULATE = !IS_TEST && true;
	public static final String RECORDNAME = "charge";
	public static final String RECORD_TB_TIMES = "TIM_XX";
	public static boolean chargeManagerInit = false;
	/**
	 * TRY_AND_BUY is false, so the trial lasts 1000*60*3 = 180000 ms and MAX_TRIAL_STAGE is 1.
	 */
	public static final long TIME_TRIAL = !TRY_AND_BUY ? 1000*60*3 : 1000 * 60 * 10;
	public static final int MAX_TRIAL_STAGE = !TRY_AND_BUY ? 1 : 3;

	public static final int BUY_GAME = 0;
	public static final int BUY_REVIVE = 1;

	public static boolean invincibleFlag = false;

	/**
	 * -1 means no purchase is pending; charge() refuses any negative value, and each billing
	 * callback sets it back to -1.
	 */
	static int payID = -1;
	public static int mTryTimes = 0;

	private static long startTime;
	private static long totalTime;
	private static boolean pauseFlag;
	private static long pauseTime;

	// [0] = game purchases, [1] = revive purchases
	private static byte[] recordsMsg;
	/**
	 * Kind of the last purchase sent, set by sendSMS and read by onBillingSuccess to decide which
	 * counter to raise.
	 */
	private static int MsgType = -1;
	private static boolean isFirst = true;

	public static final void init() {
		// The flag makes repeated calls do nothing, so the platform is set up and the record is
		// loaded only once.
		if (!chargeManagerInit) {
			chargeManagerInit = true;

			ChargePlatform.init(MFMain.getInstance());

			try {
				recordsMsg = MFDevice.loadRecord(RECORDNAME);
				// A missing record is created with both counters at zero and saved, so later reads
				// and increments of recordsMsg[0] and [1] have a two-element array.
				if (recordsMsg == null) {
					recordsMsg = new byte[2];
					recordsMsg[0] = 0;
					recordsMsg[1] = 0;
					MFDevice.saveRecord(RECORDNAME, recordsMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static final void readyToCharge(int id) {
		payID = id;
		charge();
	}

	public static boolean charge() {
		boolean res = true;
		// A negative payID is logged and gives false without charging; otherwise the result is
		// true whatever the platform then does.
		if (payID < 0) {
			res = false;
			Log.e("MS4", "payID value error!!!");
		} else {
			showSelection(payID);
		}
		return res;
	}

	public static boolean charge(int ind) {
		boolean res = false;
		// BUY_GAME and BUY_REVIVE double as the platform's charge indices 0 and 1.
		res = ChargePlatform.chargeByIndex(ind);
		return res;
	}

	private static void getTryTime() {
		byte[] ret = null;
		try {
			ret = MFDevice.loadRecord(RECORD_TB_TIMES);
		} catch (Exception e) {
			Log.e("MS4", "error on trytime load in get !");
			e.printStackTrace();
		}
		// A missing record counts as zero tries; otherwise the first stored byte is the count.
		if (ret == null) {
			mTryTimes = 0;
		} else {
			mTryTimes = ret[0];
		}
	}

	public static void updateTryTimeDefine() {
		byte[] ret = null;
		try {
			ret = MFDevice.loadRecord(RECORD_TB_TIMES);
		} catch (Exception e) {
			Log.e("MS4", "error on trytime load in update !");
			e.printStackTrace();
		}
		// A missing record starts at {1}; an existing one is raised in place, so a stored 2
		// becomes 3 and mTryTimes is set to 3 before saving.
		if (ret == null) {
			ret = new byte[] { 1 };
		} else {
			ret[0]++;
		}
		mTryTimes = ret[0];
		try {
			MFDevice.saveRecord(RECORD_TB_TIMES, ret);
		} catch (Exception e) {
			Log.e("MS4", "error on trytime save in update !");
			e.printStackTrace();
		}
	}

	public static final boolean isTry() {
		return false;
	}

	public static final boolean isCharged(int index) {
		return isAppPaid();
	}

	public static final boolean isAppPaid() {
		// Paid status of the game purchase, index 0, comes from the platform rather than from the
		// local counters.
		return ChargePlatform.isChargedByIndex(0);
	}

	// Number of revives bought so far
	public static final int paidAtIndex() {
		System.out.println("revive time .... " + recordsMsg[1]);
		return recordsMsg[1];
	}

	/**
	 * Raises the revive counter and saves the whole record, the same counter onBillingSuccess
	 * raises.
	 */
	public static final void savePaidInfo() {
		recordsMsg[1]++;
		MFDevice.saveRecord(RECORDNAME, recordsMsg);
	}

	private static void showSelection(int type) {
		// Types other than the two purchase kinds do nothing.
		if (type == BUY_GAME) {
			sendSMS(BUY_GAME);
		} else if (type == BUY_REVIVE) {
			sendSMS(BUY_REVIVE);
		}
	}

	private static void sendSMS(int type) {
		MsgType = type;
		switch (MsgType) {
		case BUY_GAME:
			charge(BUY_GAME);
			break;
		case BUY_REVIVE:
			charge(BUY_REVIVE);
			break;
		}
	}

	public static final void startTimeCount(long time) {
		System.out.println(" \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01 \u91cd\u65b0 \u8bbe\u7f6e\u8bd5\u73a9\u65f6\u95f4   &&&&&&&&&&&&&&");
		// Sets a new time budget in ms and starts it from now, clearing any pause.
		totalTime = time;
		startTime = System.currentTimeMillis();
		pauseFlag = false;
	}

	public static final void pauseTime() {
		// Only the first pause is kept, so repeated calls do not move the pause moment forward.
		if (!pauseFlag) {
			System.out.println(" ~~~~~~~~~pauseTime ------------");
			pauseTime = System.currentTimeMillis();
			pauseFlag = true;
		}

	}

	public static final void resumeTime() {
		if (pauseFlag) {
			System.out
					.println(" ~~~~~~~~~resumeTime::: " + getTimeStr());
			// Moves the start forward by the pause length so paused time does not count; start
			// 1000, paused at 5000, resumed at 8000 gives start 4000, and elapsed time is still
			// 4000.
			startTime += System.currentTimeMillis() - pauseTime;
			pauseFlag = false;
		}
	}

	public static final String getTimeStr() {
		// While paused, elapsed time is frozen at the pause moment. Remaining time is clamped at 0
		// and shown as m:ss; 180000 - 65500 = 114500 ms gives 114 s, shown as "1:54".
		long time = totalTime
				- (pauseFlag ? (pauseTime - startTime)
						: (System.currentTimeMillis() - startTime));
		time = time < 0 ? 0 : time;
		time /= 1000;
		return new StringBuilder().append(time / 60).append(":")
				.append(time % 60 < 10 ? "0" : "").append(time % 60)
				.toString();
	}

	public static final boolean isTimeOver() {
		// Never over while paused. Otherwise over once elapsed time passes the budget, or if the
		// clock moved back before startTime.
		return pauseFlag ? false : System.currentTimeMillis() - startTime > totalTime
				|| System.currentTimeMillis() - startTime < 0;
	}

	static class MsgCallBack implements GameInterface.BillingCallback {

		@Override
		public void onBillingFail(String billingIndex) {
			// Clearing payID first means a later charge() with no new readyToCharge is refused.
			payID = -1;
			Main.canvas.goBackToTitleDirectly();
			Toast.makeText(Main.getInstance(), "\u8d2d\u4e70\u5931\u8d25", 1000).show();
		}

		@Override
		public void onBillingSuccess(String billingIndex) {
			payID = -1;
			switch (MsgType) {
			case BUY_GAME:
				// A game purchase raises counter 0 and saves the record.
				recordsMsg[0]++;
				MFDevice.saveRecord(RECORDNAME, recordsMsg);
				Toast.makeText(Main.getInstance(), "\u6fc0\u6d3b\u6210\u529f", 2000).show();
				break;
			case BUY_REVIVE:
				// A revive purchase raises counter 1, resumes play, then saves. The message shown
				// changes once the count reaches 5.
				recordsMsg[1]++;
				MainCanvas.continueGame();
				MFDevice.saveRecord(RECORDNAME, recordsMsg);
				if (recordsMsg[1] < 5) {
					Toast.makeText(
							Main.getInstance(),
							"\u5df2\u8d2d\u4e70" + recordsMsg[1] + "\u6b21\u539f\u5730\u590d\u6d3b",
							2000).show();
				} else {
					Toast.makeText(
							Main.getInstance(),
							"\u606d\u559c\u60a8\u5df2\u5f00\u542f\u4e86\u65e0\u9650\u539f\u5730\u590d\u6d3b\u529f\u80fd\uff01 ",
							2000).show();
				}
				break;
			}
		}

		@Override
		public void onUserOperCancel(String billingIndex) {
			payID = -1;
			Main.canvas.goBackToTitleDirectly();
			Toast.makeText(Main.getInstance(), "\u8d2d\u4e70\u53d6\u6d88", 1000).show();
		}

	};
}
