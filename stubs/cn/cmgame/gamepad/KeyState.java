// Stand-in for the outside gamepad SDK's key state; no pad ever sends one.
package cn.cmgame.gamepad;

public class KeyState {
}
