/*
 * Keeps keypad input state in static fields behind an unused singleton: bit constants for keys and
 * actions, an eight-slot key history, a table binding action slots to keys, and an auto/null key
 * mask. The keyPress, keyFirst and action query methods forward to GamePadController only when
 * that mask allows the key. setAutoKey and clearAutoKey keep GamePadController's visual key in
 * step with the auto mask.
 */
package c;

import component.GamePadController;

public final class CInput {
	
	// テンキー定義
	public static final int KEY_0		=0x0001;
	public static final int KEY_1		=0x0002;
	public static final int KEY_2		=0x0004;
	public static final int KEY_3		=0x0008;
	public static final int KEY_4		=0x0010;
	public static final int KEY_5		=0x0020;
	public static final int KEY_6		=0x0040;
	public static final int KEY_7		=0x0080;
	public static final int KEY_8		=0x0100;
	public static final int KEY_9		=0x0200;
	public static final int KEY_ASTERISK=0x0400;	// 半角スペースで、*
	public static final int KEY_POUND	=0x0800;	// 全角スペースで、#
	public static final int KEY_SELECT	=0x0840;	// 0x0040 + 0x0800;
	/**
	 * Each direction code sets two bits: KEY_UP is KEY_2|KEY_8 and KEY_LEFT is KEY_4|KEY_ASTERISK,
	 * while KEY_RIGHT and KEY_DOWN pair KEY_5 and KEY_3 with bits above the keypad range.
	 */
	public static final int KEY_UP		=0x0104;
	public static final int KEY_LEFT	=0x0410;
	public static final int KEY_RIGHT	=0x1020;
	public static final int KEY_DOWN	=0x4008;
	/**
	 * Covers the twelve bits from KEY_0 to KEY_POUND.
	 */
	public static final int KEY_TEN		=0x0FFF;
	
	public static final int KEY_CURSOR	= -1;
	
	// ソフトキー定義
	public static final int KEY_SOFT1=0x0001;
	public static final int KEY_SOFT2=0x0002;
	
	// 戦闘用キー入力情報の記録数
	private final static int KEYBUF_MAX=8;
	
	// 戦闘用キー入力情報のバッファー
	private static int keyBuffer[]=new int[KEYBUF_MAX];
	
	
	private static int softkeyBuff;		// ソフトキー入力用(未使用)
	private static int keyAuto;		// 自動移動用キーバッファ
	private static int keyNull;
	
	public final static int KEY_CONTROL=-1;	// テンキー全体を対象
	
	
	// アクションで使用するキー定義
	public final static int ACT_ATTACK		=0x10000;
	public final static int ACT_JUMP		=KEY_7;
	public final static int ACT_GRENADE		=0x2000;
	public final static int ACT_GRENADE_B	=0x8000;
	public final static int ACT_UPSHOT		=KEY_UP;
	public final static int ACT_SHOT		=KEY_POUND;
	/**
	 * 0x10000 << 2, which is 0x40000.
	 */
	public final static int ACT_CQB			=ACT_ATTACK << 2;
	
	// アクションに対応したキー定義
	public static final int[] KEY_DEFAULT = {
		KEY_5,		// 攻撃
		KEY_6,		// ジャンプ
		KEY_9,		// グレネード
		KEY_3,		// 手榴弾（物理）
		KEY_2,		// 斜め射撃（ボタン）
		KEY_8,		// 上射撃（ボタン）
		KEY_POUND,	// 射撃（ボタン）
	};
	
	/**
	 * Indexed by position in KEY_DEFAULT. It holds zeros until setActionKeyDefault or setActionKey
	 * fills it.
	 */
	private static int[] keyAction = new int[KEY_DEFAULT.length];
	/**
	 * Snapshot written by saveActionKey and copied back by returnActionKey.
	 */
	private static int[] keyActionBuffer = new int[KEY_DEFAULT.length];
	
	private static final CInput INSTANCE = new CInput();
	public static CInput getInstance() {
		return INSTANCE;
	}
	private CInput() {
		
	}
	
	public static void init() {
		// キーバッファをクリア
		for(int i=KEYBUF_MAX-1;i>=0;i--) {
			keyBuffer[i]=0;
		}
		
		softkeyBuff = 0;
	}
	
	/**
	 * Moves every slot up by one, so slot 7 is dropped and slot 0 keeps its value.
	 * System.arraycopy handles the overlapping ranges as if it used a temporary copy.
	 */
	public static void proc() {
		// 上位の情報を下へ転送
		System.arraycopy(keyBuffer, 0, keyBuffer, 1, KEYBUF_MAX-1);
		
		softkeyBuff = 0;
	}
	
	public static void setSoftKey(String strSoft1, String strSoft2) {
		String[] ss = {strSoft1, strSoft2};
		for(int i=0;i<2;i++) {
		}
	}
	public static void removeSoftKey() {
		for(int i=0;i<2;i++) {
		}
	}
	public static void resetSoftKey() {
		for(int i=0;i<2;i++) {
		}
	}
	
	public static int getActionKey(int ID) {
		return keyAction[ID];
	}
	
	public static void setActionKey(int ID, int KEY_NUM) {
		keyAction[ID] = KEY_NUM;
	}
	public static void setActionKeyDefault() {
		System.arraycopy(KEY_DEFAULT, 0, keyAction, 0, KEY_DEFAULT.length);
	}
	public static void saveActionKey() {
		System.arraycopy(keyAction, 0, keyActionBuffer, 0, KEY_DEFAULT.length);
	}
	public static void returnActionKey() {
		System.arraycopy(keyActionBuffer, 0, keyAction, 0, KEY_DEFAULT.length);
	}

	public static int getAutoKey() {
		return keyAuto;
	}
	/**
	 * Bits accumulate, and keyNull becomes the whole mask. After setAutoKey(KEY_4) and
	 * setAutoKey(KEY_6), keyNull is 0x0050, so keyPress(KEY_4) returns false.
	 */
	public static void setAutoKey(int KEY_NUM) {
	    keyAuto |= KEY_NUM;
	    keyNull = keyAuto;
	    
	    GamePadController.pressVisualKey(getAutoKey());
	}
	public static void clearAutoKey() {
		
	    // The release must come before zeroing, because it is passed the current auto mask.
	    GamePadController.releaseVisualKey(getAutoKey());
	    
		keyAuto = 0;
		keyNull = 0;
	}
	
	public static int getNullKey() {
		return keyNull;
	}
	
	public static void setNullKey(int KEY_NUM) {
		keyNull = KEY_NUM;
	}
	
	/**
	 * Once every bit is cleared, keyNull is 0 and all keys pass the query gate again.
	 */
	public static void clearNullKey(int KEY_NUM) {
		System.out.println("clearNullKey");
		keyNull &= ~KEY_NUM;
	}
	

	/**
	 * Bit i of the result is set when history slot i shares a bit with type. For example, level 3
	 * with matches in slots 0 and 2 gives 0b101 = 5. A level of 0 or less, or above 8, gives 0.
	 */
	public static int getKeyInfo(int type, int level) {
		int bufInfo = 0;
		
		if(level<=KEYBUF_MAX) {
			for(int i=level-1;i>=0;i--) {
				if((keyBuffer[i] & type) != 0) {
					bufInfo |= (1 << i);
				}
			}
		}
		
		return bufInfo;
	}
	public static boolean keyPress(int KEY_NUM) {
	    // A key passes only if it equals keyNull exactly, keyNull is 0, or it is a soft-key value.
	    // Otherwise the result is false without asking GamePadController.
	    return (KEY_NUM == keyNull || keyNull == 0 || KEY_NUM == KEY_SOFT1 || KEY_NUM == KEY_SOFT2)? GamePadController.isKeyRepeat(KEY_NUM): false;
	}
	public static boolean keyFirst(int KEY_NUM) {
	    return (KEY_NUM == keyNull || keyNull == 0 || KEY_NUM == KEY_SOFT1 || KEY_NUM == KEY_SOFT2)? GamePadController.isKeyPress(KEY_NUM): false;
	}
	public static boolean keyActionPress(int KEY_NUM) {
	    return (KEY_NUM == keyNull || keyNull == 0 || KEY_NUM == KEY_SOFT1 || KEY_NUM == KEY_SOFT2)? GamePadController.isKeyRepeat(KEY_NUM): false;
	}
	public static boolean keyActionFirst(int KEY_NUM) {
	    return (KEY_NUM == keyNull || keyNull == 0 || KEY_NUM == KEY_SOFT1 || KEY_NUM == KEY_SOFT2)? GamePadController.isKeyPress(KEY_NUM): false;
	}
	
	/**
	 * True only when slot 0 is nonzero and slot 1 is zero.
	 */
	public static boolean keyFirstAny() {
		return (keyBuffer[0] != 0 && keyBuffer[1] == 0);
	}
	
	/**
	 * Matches on exact value, so combined codes such as KEY_UP return an empty string.
	 */
	public static String getKeyName(int KEY_NUM) {
		String keyName;
		
		if(KEY_NUM == KEY_0) {
			keyName = "0";
		} else if(KEY_NUM == KEY_1) {
			keyName = "1";
		} else if(KEY_NUM == KEY_2) {
			keyName = "2";
		} else if(KEY_NUM == KEY_3) {
			keyName = "3";
		} else if(KEY_NUM == KEY_4) {
			keyName = "4";
		} else if(KEY_NUM == KEY_5) {
			keyName = "5";
		} else if(KEY_NUM == KEY_6) {
			keyName = "6";
		} else if(KEY_NUM == KEY_7) {
			keyName = "7";
		} else if(KEY_NUM == KEY_8) {
			keyName = "8";
		} else if(KEY_NUM == KEY_9) {
			keyName = "9";
		} else if(KEY_NUM == KEY_ASTERISK) {
			keyName = "*";
		} else if(KEY_NUM == KEY_POUND) {
			keyName = "#";
		} else if(KEY_NUM == KEY_SELECT) {
			keyName = "SELECT";
		} else {
			keyName = "";
		}
		
		return keyName;
	}

	public static int checkKeyUse() {
		// 同時押し考慮
		int[] ACTION_KEY = {
			KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9, KEY_ASTERISK, KEY_POUND, KEY_SELECT
		};
		// The scan runs from the end, so if several keys are first-pressed, KEY_SELECT wins, then
		// KEY_POUND, and so on. Returns -1 when none are.
		for(int i=ACTION_KEY.length-1;i>=0;i--) {
			if(keyFirst(ACTION_KEY[i])) {
				return ACTION_KEY[i];
			}
		}
		return -1;
	}
	/**
	 * Returns the highest action slot other than keyNo that is bound to KEY_CHECK, or -1 if there
	 * is none.
	 */
	public static int checkKeyUsed(int keyNo, int KEY_CHECK) {
		// 同時押し考慮
		for(int i=keyAction.length-1;i>=0;i--) {
			if(i != keyNo && keyAction[i] == KEY_CHECK) {
				return i;
			}
		}
		
		return -1;
	}
	
	public static void setCommandListener(MainCanvas mc) {

	}
}
