/*
 * Loads a charging setup and runs billing through the cmgame `GameInterface` SDK. `loadConfig`
 * copies the first config row into static fields and turns each later row into a `PointInfo`
 * charge point. It then schedules SDK and gamepad setup on the activity thread. `charge` bills the
 * point chosen by `ChargePlatform.getIndex()`, and the pay callback reports the outcome back to
 * `ChargePlatform`. `initCharge` clears `infoStr` and `mExit` before each charge; `exit()` sets
 * `mExit` and the callback fills `infoStr`.
 */
package com.calvotor.mobile.platform;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.gamepad.KeyState;
import cn.cmgame.gamepad.api.Gamepad;

import java.util.Hashtable;

public class TSChargeContent implements Chargeable {

    protected static String mCpId ;//公司

    /**
     * Written only by `loadConfig`: false when the activation type is 0, true otherwise.
     */
    protected static boolean isMonthPay = false;

	protected static String mGameId ;//游戏ID


	protected static String mPackageID ;//包ID
	
	protected static String mChannelId ;//渠道伪码
	
	protected static String mUserAgent ;
	

	protected static int mTimer ;//游戏版计时器

	protected static String mSmsNum ;

	protected static String mTel ;

	protected static String mCpParam ;

	protected static String mSender ;
	
	protected static String mGameName ;
	
	protected static String mSPName ;
	
	protected static int mActivationType;

	protected static String mCpSign ;
	
	protected static String mChannelCode ;
	
	protected static String mWapUrl ;

	protected static String mFeeType ;

	
	/**
	 * Entry k comes from config row k+1, and `charge` indexes it with `ChargePlatform.getIndex()`.
	 */
	private ChargePlatform.PointInfo[] mPointList;


	@Override
	public int loadConfig(Hashtable<String, String>[] contentList) {
		String str;
		
		// Row 0 holds game-wide settings; a missing string key becomes an empty string.
		str = contentList[0].get("公司ID");
		mCpId = (str == null)?"":str;
		
		str = contentList[0].get("游戏ID");
		mGameId = (str == null)?"":str;
		
		str = contentList[0].get("渠道伪码");
		mChannelId = (str == null)?"":str;
		
		str = contentList[0].get("渠道代码");
		mChannelCode = (str == null)?"":str;
    	
		str = contentList[0].get("登陆ID");
		mSender = (str == null)?"":str;

		str = contentList[0].get("公司SIGN");
		mCpSign = (str == null)?"":str;
		
		str = contentList[0].get("费用类型");
		mFeeType = (str == null)?"":str;
		
		str = contentList[0].get("SMS");
		mSmsNum = (str == null)?"":str;
		
		str = contentList[0].get("URL");
		mWapUrl = (str == null)?"":str;
		
		str = contentList[0].get("激活方式");
		// This key must hold an integer, since it is parsed with no null default.
		mActivationType = Integer.parseInt(str);
		
		
		str = contentList[0].get("游戏玩家版计时器（毫秒）");
		// Without the timer key the timer is 60000 ms.
		if (str == null) str = "60000";
		mTimer = Integer.parseInt(str);	

		str = contentList[0].get("URL");
		mUserAgent = (str == null)?"":str; 
		
			
		str = contentList[0].get("游戏名称");
		mGameName = (str == null)?"":str;	
		
		str = contentList[0].get("公司名称");
		mSPName = (str == null)?"":str;	
		
	    str = contentList[0].get("客服电话");
		mTel = (str == null)?"":str;	
		

		// There is one point per row after the first. For example, 4 rows give 3 points with ids
		// "1" to "3" and indexes 0 to 2.
		mPointList = new ChargePlatform.PointInfo[contentList.length - 1];
		
		for(int i = 1; i < contentList.length; i++){
			int index = i-1;
			String id = ""+i;
			
			str = contentList[i].get("收费点类型");
			// Missing values fall back to type "01", price 0, a default prompt, non-repeatable and
			// an empty consume code.
			String type = (str == null)?"01":str;
			
			str = contentList[i].get("收费点价格");
			int price = (str == null)?0:Integer.parseInt(str);
			
			str = contentList[i].get("收费点提示文字");
			String infoStr = (str == null)?"是否激活游戏?":str;
			
			str = contentList[i].get("可重复收费点");
			// Only the exact text "true" makes the point repeatable.
			boolean repeat = (str == null)?false:contentList[i].get("可重复收费点").equals("true");
			
			str = contentList[i].get("消费代码");
			String consumeCode = (str == null)?"":str;
			
			mPointList[i-1] = new ChargePlatform.PointInfo(index, id, type, infoStr, price, repeat, consumeCode);
		}
		
		if(mActivationType == 0){
			isMonthPay = false;
		}else{
			isMonthPay = true;
		}
		
		// `initializeApp` runs through `postActivity`. The gamepad setup is queued 3000 ms later
		// on a `Handler` created in that runnable, so it runs after SDK init.
		ChargePlatform.postActivity(new Runnable(){
			@Override
			public void run() {
				GameInterface.initializeApp((Activity) ChargePlatform.getContext());
		        
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
				    	Gamepad.initGamepad((Activity) ChargePlatform.getContext()); 
				    	Gamepad.setConnectionListener(new Gamepad.GamepadConnectionListener() {
							@Override
							public void onConnectionState(int state) {
								System.out.println("Gamepad has connected="+state);
							}
						});
						Gamepad.setGamepadCallback(new Gamepad.GamepadCallback() {
							@Override
							public void onReceiveData(KeyState[] keyStates) {
								// Logs all key states of one report joined by "|".
								String str = "";
								for(KeyState keyS:keyStates){
									str += (keyS.toString()+"|");
								}
								System.out.println(str);
							}
						});
					}
				}, 3000);
			}
        });
		
		// Returns the number of charge points, which is the row count minus the settings row.
		return contentList.length - 1;
	}

	@Override
	public void initCharge() {
		// Resets the per-charge result so that `getInfoText` and the dismiss check in `charge`
		// start fresh.
		infoStr = null;

		mExit = false;
		ChargePlatform.setChargeDialogEventHide(true);
	}

	
	/**
	 * Static, so all instances share it. `initCharge` clears it and `exit()` sets it.
	 */
	private static boolean mExit = false;
	private String infoStr = null;

	@Override
	public void charge(final int position) {
	
		ChargePlatform.postActivity(new Runnable(){
			@Override
			public void run() {
				GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

			          @Override
			          public void onResult(int resultCode, String mBillingIndex, Object obj) {
						// 1: success, 2: failure, 3: cancelled by user
						if(resultCode == 1){
							System.out.println("onBillingSuccess");
							infoStr = "收费成功";
							// On success the fee is booked first, then success is notified, the
							// consume code is flagged activated, the charge is finished and a
							// toast is shown.
							ChargePlatform.chargeFee(mPointList[ChargePlatform.getIndex()].price);
							ChargePlatform.notifyChargeSuccess();
							GameInterface.setActivateFlag(mPointList[ChargePlatform.getIndex()].consumeCode, true);
							exit();
							Toast.makeText(ChargePlatform.getActivity(), infoStr, Toast.LENGTH_SHORT).show();
						} else if(resultCode == 2){
							System.out.println("onBillingFailed");
							infoStr = "收费失败";
							// Failure and user cancel both report `notifyChargeFail`; only the
							// toast text differs.
							ChargePlatform.notifyChargeFail();
							exit();
							Toast.makeText(ChargePlatform.getActivity(), infoStr, Toast.LENGTH_SHORT).show();
						} else if(resultCode == 3) {
							System.out.println("onUserOperCancel");
							infoStr = "用户取消，退出收费";
							ChargePlatform.notifyChargeFail();
							exit();
							Toast.makeText(ChargePlatform.getActivity(), infoStr, Toast.LENGTH_SHORT).show();
						}
					}
			      };
			      
				// Bills the current point with its repeat flag and consume code, and results
				// arrive in `payCallback`.
				GameInterface.doBilling(ChargePlatform.getContext(), true, 
						mPointList[ChargePlatform.getIndex()].repeat, 
						mPointList[ChargePlatform.getIndex()].consumeCode, null, payCallback);

				// Dismiss is notified only if no result has yet called `exit()` since
				// `initCharge`.
				if (!mExit){
					ChargePlatform.notifyDismiss();
				}
			}
		});
	}

	@Override
	public void exitCharge() {
	}

	/**
	 * Called from each handled result code to mark the charge ended and notify `ChargePlatform`.
	 */
	public void exit() {
		mExit = true;
		ChargePlatform.notifyFinishCharge();
	}

	@Override
	public String getChargeText(int paramInt) {
		return "";
	}

	@Override
	public String getInfoText(int paramInt) {
		// Returns the message of the last handled billing result, or null after `initCharge` until
		// a result arrives.
		return infoStr;
	}
	

	@Override
	public String getConnectText(int paramInt){
		return "";
	}
	

	@Override
	public void setMainPointIsPayed() {
	}

	@Override
	public void close() {
	}

	@Override
	public String getMainPointNotifyID() {
		return null;
	}

	@Override
	public boolean isNetworkDisablePrecheck(int paramInt) {
		return false;
	}

	@Override
	public String getFeedbackInfo(int paramInt) {
		return null;
	}

	@Override
	public void setInfoString(String paramString) {
	}

	@Override
	public boolean isChargeByIndexOnline(int paramInt) {
		// Always reports that no point is charged online.
		return false;
	}

	@Override
	public boolean isChargeByIndexBySDK(int paramInt) {
		return false;
	}

	@Override
	public void saveChargeRecordBySDK(int paramInt) {
	}
}
