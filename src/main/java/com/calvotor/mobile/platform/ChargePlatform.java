package com.calvotor.mobile.platform;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.calvotor.mobile.framework.device.MFDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Charges the points of the config asset through a TSChargeContent, and keeps what was bought in
 * the record "paid", one byte per point.
 */
public class ChargePlatform {

	private static final String CONFIG = "/charge.txt";
	private static final String RECORDNAME = "paid";

	private static Activity activity;
	private static Chargeable content;
	// row 0 the global settings, row i + 1 charge point i
	private static Hashtable<String, String>[] rows;
	private static byte[] paid;
	private static int index;
	private static boolean success;

	public static class PointInfo {
		public int price;
		public boolean repeat;
		public String consumeCode;

		// Only these three are read; index, id, type and the prompt text are not kept.
		public PointInfo(int index, String id, String type, String infoStr, int price, boolean repeat, String consumeCode) {
			this.price = price;
			this.repeat = repeat;
			this.consumeCode = consumeCode;
		}
	}

	/**
	 * Reads the config, one section a row: a line "[...]" starts a row and "key=value" lines fill
	 * it.
	 */
	@SuppressWarnings("unchecked")
	public static void init(Activity act) {
		activity = act;
		Vector<Hashtable<String, String>> list = new Vector<Hashtable<String, String>>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(MFDevice.getResourceAsStream(CONFIG), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				int eq = line.indexOf('=');
				if (line.startsWith("[")) {
					list.add(new Hashtable<String, String>());
				} else if (eq > 0) {
					list.lastElement().put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		rows = list.toArray(new Hashtable[list.size()]);
		content = new TSChargeContent();
		int count = content.loadConfig(rows);
		paid = MFDevice.loadRecord(RECORDNAME);
		if (paid == null) {
			paid = new byte[count];
		}
	}

	/**
	 * The billing runs on this thread and the SDK answers at once, so the result is known when
	 * charge returns; true only on success.
	 */
	public static boolean chargeByIndex(int i) {
		index = i;
		success = false;
		content.initCharge();
		content.charge(i);
		return success;
	}

	/** bought when the saved record or the billing SDK says so */
	public static boolean isChargedByIndex(int i) {
		return paid[i] != 0 || GameInterface.getActivateFlag(rows[i + 1].get("消费代码"));
	}

	public static Context getContext() {
		return activity;
	}

	public static Activity getActivity() {
		return activity;
	}

	/** runs r on the UI thread: at once when called there, as runOnUiThread does */
	public static void postActivity(Runnable r) {
		activity.runOnUiThread(r);
	}

	public static int getIndex() {
		return index;
	}

	/** no fee statistics are kept */
	public static void chargeFee(int price) {
	}

	public static void notifyChargeSuccess() {
		success = true;
		paid[index] = 1;
		MFDevice.saveRecord(RECORDNAME, paid);
	}

	public static void notifyChargeFail() {
		success = false;
	}

	/** nothing waits: the billing has answered before charge returns */
	public static void notifyFinishCharge() {
	}

	/** the platform shows no waiting dialog of its own */
	public static void notifyDismiss() {
	}

	/** the platform shows no confirm dialog of its own either way */
	public static void setChargeDialogEventHide(boolean hide) {
	}
}
