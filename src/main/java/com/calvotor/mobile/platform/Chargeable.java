package com.calvotor.mobile.platform;

import java.util.Hashtable;

/**
 * A charge backend that ChargePlatform drives: it reads the config rows and bills one charge point.
 */
public interface Chargeable {

	/** row 0 holds the global settings, each later row one charge point; returns the point count */
	int loadConfig(Hashtable<String, String>[] contentList);

	void initCharge();

	void charge(int position);

	void exitCharge();

	String getChargeText(int paramInt);

	String getInfoText(int paramInt);

	String getConnectText(int paramInt);

	void setMainPointIsPayed();

	void close();

	String getMainPointNotifyID();

	boolean isNetworkDisablePrecheck(int paramInt);

	String getFeedbackInfo(int paramInt);

	void setInfoString(String paramString);

	boolean isChargeByIndexOnline(int paramInt);

	boolean isChargeByIndexBySDK(int paramInt);

	void saveChargeRecordBySDK(int paramInt);
}
