package com.calvotor.mobile.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGamePad;
import com.calvotor.mobile.framework.device.MFGraphics;

/**
 * The activity that runs the game state: one view shows the canvas, and the main looper ticks and
 * renders a frame every getFrameTime() ms. After a pause the suspend screen shows until
 * logicDeviceSuspend() lets the game go on.
 */
public abstract class MFMain extends Activity {

	private static MFMain instance;

	private MFGameState state;
	private View view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;
	private boolean suspended;
	private boolean exiting;

	private final Runnable frame = new Runnable() {
		public void run() {
			handler.postDelayed(this, state.getFrameTime());
			MFDevice.tickComponents();
			MFGamePad.tick();
			MFGraphics g = MFDevice.getGraphics();
			if (suspended) {
				if (logicDeviceSuspend()) {
					suspended = false;
					state.onResume();
				} else {
					drawDeviceSuspend(g);
				}
			} else {
				state.onTick();
			}
			if (!suspended && !exiting) {
				state.onRender(g);
			}
			view.invalidate();
		}
	};

	public static MFMain getInstance() {
		return instance;
	}

	/** the game state, asked for once */
	public abstract MFGameState getEntryGameState();

	/** draws over the last frame while suspended */
	public void drawDeviceSuspend(MFGraphics g) {
	}

	/** asked every frame while suspended; true lets the game go on */
	public boolean logicDeviceSuspend() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		MFDevice.init(this);
		view = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				MFDevice.drawCanvas(canvas, getWidth(), getHeight());
			}
		};
		setContentView(view);
		state = getEntryGameState();
		state.onEnter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		suspended = started;
		started = true;
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
		if (!exiting) {
			state.onPause();
		}
	}

	/** ends the game: the state's onExit, then the activity finishes */
	public void exit() {
		if (!exiting) {
			exiting = true;
			handler.removeCallbacks(frame);
			state.onExit();
			finish();
		}
	}

	/** hands each pointer to the components, scaled from the view to the canvas */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		int type = action == MotionEvent.ACTION_MOVE ? 1
				: action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? 0 : 2;
		for (int i = 0; i < event.getPointerCount(); i++) {
			boolean actionPointer = i == event.getActionIndex();
			if (type == 1 || actionPointer) {
				MFDevice.dispatchPointer(type, event.getPointerId(i),
						(int) (event.getX(i) * MFDevice.getScreenWidth() / viewWidth()),
						(int) (event.getY(i) * MFDevice.getScreenHeight() / viewHeight()));
			}
		}
		return true;
	}

	private int viewWidth() {
		return view.getWidth() > 0 ? view.getWidth() : MFDevice.getDeviceWidth();
	}

	private int viewHeight() {
		return view.getHeight() > 0 ? view.getHeight() : MFDevice.getDeviceHeight();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (MFDevice.isVolumeKey() && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			boolean up = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
			((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
					up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
			if (up) {
				state.onVolumeUp();
			} else {
				state.onVolumeDown();
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && !MFDevice.isCustomBack()) {
			return super.onKeyDown(keyCode, event);
		}
		MFGamePad.keyPressed(MFGamePad.getKeyMask(keyCode));
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !MFDevice.isCustomBack()) {
			return super.onKeyUp(keyCode, event);
		}
		MFGamePad.keyReleased(MFGamePad.getKeyMask(keyCode));
		return true;
	}
}
