// Stand-in for the outside gamepad SDK, which can't be had here: no pad ever connects.
package cn.cmgame.gamepad.api;

import android.app.Activity;

import cn.cmgame.gamepad.KeyState;

public class Gamepad {

	public interface GamepadConnectionListener {
		void onConnectionState(int state);
	}

	public interface GamepadCallback {
		void onReceiveData(KeyState[] keyStates);
	}

	public static void initGamepad(Activity activity) {
	}

	public static void setConnectionListener(GamepadConnectionListener listener) {
	}

	public static void setGamepadCallback(GamepadCallback callback) {
	}
}
