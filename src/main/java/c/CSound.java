/*
 * Maps integer sound ids to resource paths in FILE_NAME and plays them. play sends ids 0–8 to the
 * music channel through play_Bgm and higher ids to MFSound.playSe, while play_Sfx and
 * playContinueSE can instead create players in MFPlayerPool. A separate port-based path (prefetch,
 * changeState, surchPlayingPort, surchPort) manages the MFPlayer objects in sound across TRACK_NO
 * ports: port 0 is music and ports 1–3 are effects. playingNo records which id holds each port,
 * and playingTimer records when that port's player was started. Cooldown counters throttle
 * repeated effects: playBulletSE and playEffectSound set them, and tick and soundTick count them
 * down, so those two must keep being called for throttled sounds to play again.
 */
package c;

import android.util.Log;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFPlayer;
import com.calvotor.mobile.framework.device.MFSound;

import component.MFPlayerPool;

import java.io.DataInputStream;

import org.caldetix.Main;

public final class CSound {

	/**
	 * Set true only after restartBGM restarts a looping track, and set false by stopBGM; read
	 * through getBgmLoopChecker.
	 */
	private static boolean bgmLoopChecker = false;
	public static final String[] ST_VOLUME = { "\u266a\u00d7", "\u266a\uff11",
			"\u266a\uff12", "\u266a\uff13", "\u266a\uff14", };
	private static final int[] EXPLOSION_SE = { 16, 16, 18,
												18, 17, 16,
												16, 16, 16,
												16, 17, 16,
												16, 16 };

	/**
	 * The array index is the sound id used by every BGM_ and SE_ constant. Entries 0–8 are mp3
	 * music and 9–70 are ogg effects, so SE_BAT_DEAD (70) is the last valid id.
	 */
	private static final String[] FILE_NAME;
	static {
		FILE_NAME = new String[] { "/sound/bgm/006_msb.mp3",
				"/sound/bgm/007_msb.mp3", "/sound/bgm/008_msb.mp3",
				"/sound/bgm/009_msb.mp3", "/sound/bgm/010_msb.mp3",
				"/sound/bgm/011_msb.mp3", "/sound/bgm/012_msb.mp3",
				"/sound/bgm/014_msb.mp3", "/sound/bgm/select.mp3",
				"/sound/se/cursor.ogg", "/sound/se/enter.ogg",
				"/sound/se/cancel.ogg", "/sound/se/dead-e.ogg",
				"/sound/se/dead-e1.ogg", "/sound/se/dead-e2.ogg",
				"/sound/se/dead_female.ogg", "/sound/se/epo_e.ogg",
				"/sound/se/epo_gen.ogg", "/sound/se/epo_boss.ogg",
				"/sound/se/surprise.ogg", "/sound/se/thankyou.ogg",
				"/sound/se/ok.ogg", "/sound/se/slugin.ogg",
				"/sound/se/slug_dying.ogg", "/sound/se/item.ogg",
				"/sound/se/g_mach.ogg", "/sound/se/g_rocket.ogg",
				"/sound/se/g_short.ogg", "/sound/se/g_frame.ogg",
				"/sound/se/g_laser.ogg", "/sound/se/item2.ogg",
				"/sound/se/ap.ogg", "/sound/se/g_grenade.ogg",
				"/sound/se/MissionStart.ogg",
				"/sound/se/FinalMissionStart.ogg",
				"/sound/se/MissionComplete.ogg",

				"/sound/se/n_shoot.ogg", "/sound/se/h_shoot.ogg",
				"/sound/se/r_shoot.ogg", "/sound/se/s_shoot.ogg",
				"/sound/se/f_shoot.ogg", "/sound/se/l_shoot.ogg",
				"/sound/se/g_shoot.ogg", "/sound/se/kinfe.ogg",
				"/sound/se/ms_shoot.ogg", "/sound/se/cannon_shoot.ogg",
				"/sound/se/ms_attack.ogg", "/sound/se/boat.ogg",
				"/sound/se/level_indication.ogg", "/sound/se/spray.ogg",
				"/sound/se/helicopter_appear.ogg",
				"/sound/se/helicopter_atttack.ogg",
				"/sound/se/fighter_appear.ogg",
				"/sound/se/fighter_atttack.ogg", "/sound/se/tank00_move.ogg",
				"/sound/se/tank00_attack.ogg", "/sound/se/tank01_move.ogg",
				"/sound/se/tank01_attack.ogg", "/sound/se/ufo_attack.ogg",
				"/sound/se/boss1_attack01.ogg",
				"/sound/se/boss1_attack02.ogg",
				"/sound/se/boss2_attack01.ogg",
				"/sound/se/boss3_attack01.ogg",
				"/sound/se/boss3_attack02.ogg",
				"/sound/se/boss3_attack03.ogg",
				"/sound/se/boss3_attack04.ogg",
				"/sound/se/boss3_attack05.ogg",
				"/sound/se/boss4_attack01.ogg",
				"/sound/se/boss4_attack02.ogg",
				"/sound/se/boss4_attack03.ogg", "/sound/se/Koumori.ogg", };
	};

	/**
	 * Eviction priority used by prefetch when every effect port is busy. Only ids 0–28 are
	 * covered, and any entry not set here stays 0.
	 */
	private static final int[] SOUND_ORDER;
	static {
		SOUND_ORDER = new int[29];

		SOUND_ORDER[11] = 1;
		SOUND_ORDER[12] = 1;
		SOUND_ORDER[13] = 1;
		SOUND_ORDER[14] = 2;
		SOUND_ORDER[15] = 1;

		SOUND_ORDER[17] = 5;
		SOUND_ORDER[18] = 1;
		SOUND_ORDER[19] = 3;
		SOUND_ORDER[20] = 4;
		SOUND_ORDER[21] = 3;
		SOUND_ORDER[22] = 6;
		SOUND_ORDER[23] = 3;

		SOUND_ORDER[24] = 4;
		SOUND_ORDER[25] = 4;
		SOUND_ORDER[26] = 4;
		SOUND_ORDER[27] = 4;
		SOUND_ORDER[28] = 4;
	}

	/**
	 * Entries 0–8 are TYPE_MMF; the rest keep the default 0, which equals TYPE_WAVE.
	 */
	private static final int[] FILE_TYPE;
	static {
		FILE_TYPE = new int[30];
		FILE_TYPE[0] = CSound.TYPE_MMF;
		FILE_TYPE[1] = CSound.TYPE_MMF;
		FILE_TYPE[2] = CSound.TYPE_MMF;
		FILE_TYPE[3] = CSound.TYPE_MMF;
		FILE_TYPE[4] = CSound.TYPE_MMF;
		FILE_TYPE[5] = CSound.TYPE_MMF;
		FILE_TYPE[6] = CSound.TYPE_MMF;
		FILE_TYPE[7] = CSound.TYPE_MMF;
		FILE_TYPE[8] = CSound.TYPE_MMF;
	}

	/**
	 * Indexed by sound id over ids 0–28, where LOOP (-1) marks a looping track. Ids 0–5 and 22
	 * loop, and restartBGM only restarts a music id whose entry is LOOP.
	 */
	private static final int[] LOOP_TYPE = { -1, -1, -1, -1, -1, -1, 1, 1, // BGM
			1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1,
			1, 1, -1, 1, 1, 1,
			1, 1, 1,
	};

	/**
	 * Port count: port 0 (PORT_BGM) for music and ports 1 to TRACK_NO-1 for effects.
	 */
	private static final int TRACK_NO = 4;
	public static final int BGM_MISSION = 0;
	public static final int BGM_BOSS = 4;
	public static final int BGM_BOSSFINAL = 5;
	public static final int BGM_COMPLETE = 6;
	public static final int BGM_GAMEOVER = 7;
	public static final int BGM_SELECT = 8;
	/**
	 * play treats ids below BGM_MAX + 1 (0–8) as music, but prefetch treats only ids below BGM_MAX
	 * (0–7) as music. BGM_SELECT therefore counts as music in play and as an effect in prefetch.
	 */
	private static final int BGM_MAX = 8;
	private static final int SE_MAX = 21;

	public static final int SE_CURSOR = 9;
	public static final int SE_ENTER = 10;
	public static final int SE_CANSEL = 11;
	public static final int SE_EDEAD = 12;
	public static final int SE_PDEAD = 15;
	public static final int SE_EXPLOSION = 16;
	public static final int SE_SURPRISE = 19;
	public static final int SE_THANKYOU = 20;
	public static final int SE_OK = 21;
	public static final int SE_SLUGIN = 22;
	public static final int SE_ESCAPE = 23;

	public static final int SE_ITEM = 24;
	public static final int SE_MACHINEGUN = 25;
	public static final int SE_ROCKETGUN = 26;
	public static final int SE_SHOTGUN = 27;
	public static final int SE_FLAMEGUN = 28;
	public static final int SE_LASERGUN = 29;
	public static final int SE_ITEM_NORMAL = 30;
	public static final int SE_AP_BULLET = 31;
	public static final int SE_G_BULLET = 32;

	public static final int SE_MISSION_START = 33;
	public static final int SE_MISSION_FINAL = 34;
	public static final int SE_MISSION_COM = 35;
	public static final int SE_BULLET_N = 36;
	public static final int SE_BULLET_H = 37;
	public static final int SE_BULLET_R = 38;
	public static final int SE_BULLET_S = 39;
	public static final int SE_BULLET_F = 40;
	public static final int SE_BULLET_L = 41;
	public static final int SE_BULLET_G = 42;
	public static final int SE_KNIFE_ATT = 43;
	public static final int SE_BULLET_MS = 44;
	public static final int SE_CANNON_MS = 45;
	public static final int SE_BOMB_MS = 46;
	public static final int SE_BOAT = 47;
	public static final int SE_GO = 48;
	public static final int SE_SEAL = 49;

	public static final int SE_HELICOPTER_APPEAR = 50;
	public static final int SE_HELICOPTER_ATT = 51;
	public static final int SE_FIGHTER_APPEAR = 52;
	public static final int SE_FIGHTER_ATT = 53;
	public static final int SE_NORMALTANK_MOVE = 54;
	public static final int SE_NORMALTANK_ATT = 55;
	public static final int SE_TOWERTANK_MOVE = 56;
	public static final int SE_TOWERTANK_ATT = 57;
	public static final int SE_UFO_ATT = 58;
	public static final int SE_BOSS_ONE_BEAM = 59;
	public static final int SE_BOSS_ONE_BALL = 60;
	public static final int SE_BOSS_TWO_GUN = 61;
	public static final int SE_BOSS_THR_FALL = 62;
	public static final int SE_BOSS_THR_MISLUN = 63;
	public static final int SE_BOSS_THR_MISFLY = 64;
	public static final int SE_BOSS_THR_THUNDER = 65;
	public static final int SE_BOSS_THR_CLAW = 66;
	public static final int SE_BOSS_ROR_CIRCLE = 67;
	public static final int SE_BOSS_ROR_MULBEAM = 68;
	public static final int SE_BOSS_ROR_ONEBEAM = 69;
	public static final int SE_BAT_DEAD = 70;

	/**
	 * MIME strings indexed by TYPE_WAVE and TYPE_MMF.
	 */
	private static final String[] SOUND_TYPE = { "audio/x-wav",
			"application/x-smaf" };
	private static final int TYPE_WAVE = 0;
	private static final int TYPE_MMF = 1;

	/**
	 * Read once at class initialisation from /atb/snd_attribute.atb, and left null if loadATB
	 * fails.
	 */
	private static final int[] ATTRIBUTE = loadATB("snd_attribute.atb");

	/**
	 * play(MFPlayer, int) passes volume * 25 to the player, so the default 4 gives 100; setVolume
	 * does not clamp the value.
	 */
	private static int volume = 4;

	/**
	 * Music that is STARTED is stopped before the change and restarted after it. restartBGM only
	 * resumes tracks whose LOOP_TYPE entry is LOOP, so a non-looping track stays stopped. The
	 * "ms3rd_s" record is created with bytes {1,1} only when none exists, and an existing record
	 * is left unchanged.
	 */
	public static void setVolume(int i_vol) {
		int _state = checkBGMPort();
		if (_state == STARTED) {
			stopBGM();
		}
		volume = i_vol;
		String s_name = "ms3rd_s";
		byte rec[] = MFDevice.loadRecord(s_name);
		if (rec == null) {
			rec = new byte[2];
			rec[0] = 1;
			rec[1] = 1;
			MFDevice.saveRecord(s_name, rec);
		}
		if (_state == STARTED) {
			restartBGM();
		}
	}

	public static int getVolume() {
		return volume;
	}

	/**
	 * One player slot per FILE_NAME entry, indexed by sound id. checkBGMPort tolerates a null
	 * slot, but prefetch dereferences slots directly.
	 */
	private static MFPlayer[] sound = new MFPlayer[FILE_NAME.length];
	/**
	 * Sound id occupying each port, or -1 when the port is free. The static block below starts
	 * every port at -1.
	 */
	private static int[] playingNo = new int[TRACK_NO];
	/**
	 * Value of System.currentTimeMillis() when changeState last started a player on that port;
	 * used to estimate how much playback remains.
	 */
	private static long[] playingTimer = new long[TRACK_NO];
	static {
		for (int i = TRACK_NO - 1; i >= 0; --i) {
			playingNo[i] = -1;
		}
	}

	/**
	 * Compared against MFPlayer.getState() results.
	 */
	public static final int UNREALIZED = 0;
	public static final int REALIZED = 1;
	public static final int PREFETCHED = 2;
	public static final int STARTED = 3;
	public static final int CLOSED = 4;
	public static final int LOOP = -1;
	public static final int NORMAL = 1;

	/**
	 * Target states passed to changeState as i_state.
	 */
	private static final int PLAYER_REALIZE = 0;
	private static final int PLAYER_PREFETCH = 1;
	private static final int PLAYER_PLAY = 2;

	public static final int PORT_BGM = 0;

	private static final CSound INSTANCE = new CSound();

	private CSound() {
	}

	public static CSound getInstance() {
		return INSTANCE;
	}

	/**
	 * Any exception from stop is swallowed, and bgmLoopChecker is cleared only when stop returns
	 * normally.
	 */
	public static void stopBGM() {
		try {
			if (playingNo[PORT_BGM] >= 0) {
				sound[playingNo[PORT_BGM]].stop();
				bgmLoopChecker = false;
			}
		} catch (Exception e) {
		}
	}

	public static void restartBGM() {
		if (playingNo[PORT_BGM] >= 0
				&& LOOP_TYPE[playingNo[PORT_BGM]] == LOOP) {
			try {
				play(sound[playingNo[PORT_BGM]], LOOP);
				bgmLoopChecker = true;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Prepends "/" to i_name and rethrows any creation failure to the caller.
	 */
	private static MFPlayer readSound(String i_type, String i_name, int i_loop)
			throws Exception {
		MFPlayer _sound = null;
		try {
			_sound = MFPlayer.createMFPlayer("/" + i_name);
		} catch (Exception e) {

			if (_sound != null) {
				try {
					_sound.close();
				} catch (Exception ex) {
				}
			}
			throw e;
		}
		return _sound;
	}

	/**
	 * For music, only i_loop == LOOP makes the track loop; effects ignore i_loop. Exceptions are
	 * logged under tag "MS4" and not rethrown.
	 */
	public static void play(int i_no, int i_loop) {
		try {
			if (i_no < BGM_MAX + 1) {
				play_Bgm(i_no, i_loop);
			} else {
				MFSound.playSe(FILE_NAME[i_no]);
			}
		} catch (Exception e) {
			Log.e("MS4", "play( int i_no, int i_loop )>>>>>>>" + e);
			e.printStackTrace();
		}
	}
	
    public static void stop_se ( int i_no )
    {
    	MFSound.stopSe ( FILE_NAME[i_no] );
    }
	
	public static void stop(int i_no){
		stop_se(i_no);
	}

	private static void play(MFPlayer i_p, int i_loop) throws Exception {
		i_p.setVolume(volume * 25);
		i_p.start();
	}

	/**
	 * Returns the port now holding i_no in the PREFETCHED state, or -1 when no port can be taken.
	 * A player already prefetched on a port keeps that port, and music always reports port 0. A
	 * started player is first brought back through changeState. Otherwise the code takes a free
	 * port, or evicts one as described below, records i_no in playingNo and prefetches it.
	 */
	public static int prefetch(int i_no) throws Exception {
		int _port = -1;

		if (sound[i_no].getState() == PREFETCHED) {
			if (i_no < BGM_MAX) {
				_port = 0;
			} else {
				_port = surchPort(i_no);
			}
			if (_port != -1) {
				return _port;
			}
		}

		if (sound[i_no].getState() == STARTED) {
			if (i_no < BGM_MAX) {
				_port = 0;
			} else {
				_port = surchPort(i_no);
			}
			// If no port holds i_no, _port is -1. changeState then uses a 1000 ms remainder, so
			// the player is always stopped.
			changeState(sound[i_no], PLAYER_PREFETCH, _port);
			if (_port != -1) {
				return _port;
			}
		}

		boolean _sound_type;
		if (i_no < BGM_MAX) {
			_sound_type = true;
		} else {
			_sound_type = false;
		}

		_port = surchPlayingPort(_sound_type);

		if (_port < 0) {
			int _id;
			if (!_sound_type) {
				int _order = SOUND_ORDER[i_no];
				// Scans ports 3 down to 1. A port whose player ran more than 100 ms past its
				// duration, or one that is only PREFETCHED, is taken at once. Otherwise the code
				// keeps the port with the lowest SOUND_ORDER that is at most the new id's order,
				// and ties go to the lower port. Example: new id 17 (order 5) with ports 3,2,1 at
				// orders 3,6,3 picks port 3, lowers _order to 3, skips port 2 and ends on port 1.
				for (int i = TRACK_NO - 1; i >= PORT_BGM + 1; --i) {
					_id = playingNo[i];
					if ((sound[_id].getDuration() / 1000L)
							- (System.currentTimeMillis() - playingTimer[i]) < -100L) {
						sound[_id].stop();
						_port = i;
						break;
					}
					if (sound[playingNo[i]].getState() == PREFETCHED) {
						_port = i;
						break;
					} else if (SOUND_ORDER[playingNo[i]] <= _order) {
						_port = i;
						_order = SOUND_ORDER[playingNo[i]];
					}
				}
			} else {
				_port = PORT_BGM;
			}
			if (_port < 0) {
				return _port;
			}
			// The evicted player is deallocated (PLAYER_REALIZE) before its port is reassigned.
			changeState(sound[playingNo[_port]], PLAYER_REALIZE, _port);
		}
		playingNo[_port] = i_no;
		changeState(sound[i_no], PLAYER_PREFETCH, _port);

		return _port;
	}

	/**
	 * Walks the player up the state ladder through the fall-throughs. An UNREALIZED player is
	 * realized and prefetched, and stops there if the target is PLAYER_PREFETCH. From PREFETCHED,
	 * PLAYER_REALIZE deallocates the player and PLAYER_PLAY starts it, stamping playingTimer when
	 * the port is known. A STARTED player is stopped for any target, and also deallocated for
	 * PLAYER_REALIZE.
	 */
	public static void changeState(MFPlayer i_p, int i_state, int i_port)
			throws Exception {
		long _t;

		switch (i_p.getState()) {
		case UNREALIZED:
			i_p.realize();
			// fall through
		case REALIZED:
			i_p.prefetch();
			if (i_state == PLAYER_PREFETCH) {
				return;
			}
			// fall through
		case PREFETCHED:
			if (i_state == PLAYER_REALIZE) {
				i_p.deallocate();
				return;
			} else if (i_state == PLAYER_PLAY) {
				i_p.start();
				if (i_port >= 0) {
					playingTimer[i_port] = System.currentTimeMillis();
				}
			}
			break;
		case STARTED:
			// The remainder is getDuration()/1000 minus the milliseconds since start. A player
			// within ±100 ms of its end is left alone: with a duration of 2,000,000, started 1950
			// ms ago, the remainder is 50 and nothing happens. With an unknown port (-1) the
			// remainder is 1000, so the player is always stopped.
			if (i_port == -1) {
				_t = 1000;
			} else {
				_t = (i_p.getDuration() / 1000L)
						- (System.currentTimeMillis() - playingTimer[i_port]);
			}
			if ((_t <= 100L) && (_t >= -100L)) {
				return;
			}
			i_p.stop();
			if (i_state == PLAYER_REALIZE) {
				i_p.deallocate();
			}
			break;
		}
	}

	/**
	 * Effects take the highest-numbered free port from 3 down to 1. Music can only use port 0, and
	 * only when it is free; otherwise the result is -1.
	 */
	public static int surchPlayingPort(boolean i_soundtype) {
		int _port = -1;
		if (!i_soundtype) {
			for (int i = TRACK_NO - 1; i >= PORT_BGM + 1; --i) {
				if (playingNo[i] < 0) {
					_port = i;
					break;
				}
			}
		} else {
			_port = -1;
			if (playingNo[PORT_BGM] < 0) {
				_port = PORT_BGM;
			}
		}
		return _port;
	}

	/**
	 * Returns the highest port whose playingNo equals i_no, or -1.
	 */
	private static int surchPort(int i_no) {
		int _port = -1;
		for (int i = TRACK_NO - 1; i >= 0; --i) {
			if (playingNo[i] == i_no) {
				_port = i;
				break;
			}
		}
		return _port;
	}

	/**
	 * Expects a big-endian int count followed by that many ints, as DataInputStream reads them. A
	 * missing resource, a short file or a negative count all end in null. The stream is closed in
	 * every case.
	 */
	public static int[] loadATB(String i_name) {

		int _count;
		int[] _data;

		DataInputStream _dis = null;
		try {
			_dis = new DataInputStream(
					MFDevice.getResourceAsStream("/atb/" + i_name));
			_count = _dis.readInt();
			_data = new int[_count];
			for (int i = 0; i < _count; ++i) {
				_data[i] = _dis.readInt();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (_dis != null) {
				try {
					_dis.close();
				} catch (Exception e) {
				}
			}
		}
		return _data;
	}

	/**
	 * Returns -1 when port 0 is free or its slot is null; otherwise returns the player state,
	 * which setVolume compares with STARTED.
	 */
	public static int checkBGMPort() {
		if (playingNo[PORT_BGM] < 0) {
			return -1;
		} else if (sound[playingNo[PORT_BGM]] != null) {
			return sound[playingNo[PORT_BGM]].getState();
		}
		return -1;
	}

	public static boolean getBgmLoopChecker() {
		return bgmLoopChecker;
	}

	static void play_Bgm(int i_no, int i_loop) {
		String urlString = FILE_NAME[i_no];
		MFSound.playBgm(urlString, (i_loop == -1));
	}

	public static void stop_Bgm() {
		MFSound.stopBgm();
	}

	/**
	 * In mission 4 at BOSS_AREA[4], music resumes only while switchFlag is set; everywhere else it
	 * always resumes.
	 */
	public static void resume_Bgm() {
		if (CMap.mission == 4 && CMap.area == CMap.BOSS_AREA[4]) {
			if (CSound.switchFlag)
				MFSound.resumeBgm();
		} else {
			MFSound.resumeBgm();
		}
	}

	public static boolean switchFlag;

	/**
	 * One-shot flag consumed by bullet type 28, which plays the beam sound once and then clears
	 * it.
	 */
	private static boolean specialBullet = false;

	public static void setSpecialBullet(boolean isSpecialBullet) {
		specialBullet = isSpecialBullet;
	}

	/**
	 * Does nothing when either Main flag is set, and bullet types not listed play nothing. Type 6
	 * waits for Lbullet_tick to reach 0 and then sets it to 3, so with one tick() per call it
	 * sounds at most every third call. Types 36 and 42 hand a controllable sound to the bullet
	 * instead of only playing one.
	 */
	public static void playBulletSE(int bulletType, CBullet bullet) {
		if (!Main.IS_EQUAL_RATIO && !Main.HIGHQUALITY_NOEFFECT) {
			switch (bulletType) {
			case 1:
				play(SE_BULLET_N, 1);
				break;
			case 2:
				play(SE_BULLET_H, 1);
				break;
			case 3:
				play(SE_BULLET_R, 1);
				break;
			case 4:
				play(SE_BULLET_S, 1);
				break;
			case 5:
				play(SE_BULLET_F, 1);
				break;
			case 6:
				if (Lbullet_tick <= 0) {
					play(SE_BULLET_L, 1);
					Lbullet_tick = 3;
				}
				break;
			case 7:
				play(SE_BULLET_G, 1);
				break;
			case 8:
				play(SE_BULLET_MS, 1);
				break;
			case 10:
				play(SE_CANNON_MS, 1);
				break;
			case 11:
				play(SE_CANNON_MS, 1);
				break;
			case 17:
				play(SE_NORMALTANK_ATT, 1);
				break;
			case 18:
				play(SE_TOWERTANK_ATT, 1);
				break;
			case 20:
				play(SE_FIGHTER_ATT, 1);
				break;
			case 21:
				play(SE_NORMALTANK_ATT, 1);
				break;
			case 22:
				play(SE_TOWERTANK_ATT, 1);
				break;
			case 25:
				play(SE_HELICOPTER_ATT, 1);
				break;
			case 26:
			case 27:
				play(SE_FIGHTER_ATT, 1);
				break;
			case 28:
				if (CMap.mission == 1
						&& CMap.area == CMap.BOSS_AREA[1] && specialBullet) {
					play(SE_BOSS_ONE_BEAM, 1);
					CSound.setSpecialBullet(false);
				} else {
					play(SE_UFO_ATT, 1);
				}
				break;
			case 36:
				bullet.setControlSfxInfo(SE_BOSS_ONE_BALL, true);
				bullet.tick_ControlableSfx();
				break;
			case 37:
				play(SE_BOSS_TWO_GUN, 1);
				break;
			case 38:
				play(SE_FIGHTER_ATT, 1);
				break;
			case 41:
				play(SE_BOSS_THR_CLAW, 1);
				break;
			case 42:
				play(SE_BOSS_THR_MISLUN, 1);
				bullet.setControlSfxInfo(SE_BOSS_THR_MISFLY, false);
				bullet.tick_ControlableSfx();
				break;
			case 43:
				play(SE_TOWERTANK_ATT, 1);
				break;
			case 44:
				if (CSound.boss3thunder_tick <= 0) {
					play(SE_BOSS_THR_THUNDER, 1);
					CSound.boss3thunder_tick = 10;
				}
				break;
			case 49:
				play(SE_BOSS_ROR_MULBEAM, 1);
				break;
			case 51:
				play(SE_BOSS_ROR_ONEBEAM, 1);
				break;
			case 52:
				play(SE_BOSS_ROR_CIRCLE, 1);
				break;
			}
		}
	}

	static long L_id;

	/**
	 * Holds the value from the last createPlayer call made by playContinueSE.
	 */
	static long id = 0L;

	static int Lbullet_tick = 0;
	static int explosionS_tick = 0;
	static int explosionL_tick = 0;
	static int explosionAP_tick = 0;
	static int explosionG_tick = 0;
	static int splinter_tick = 0;
	static int splash_tick = 0;
	static int boss3thunder_tick = 0;
	static int rocket_tick = 0;

	/**
	 * Creates a pooled, non-looping player only when the pool has none for that path, so repeated
	 * calls do not stack copies.
	 */
	public static void playContinueSE(int seBullet) {
		if (!MFPlayerPool.isSoundExisted(CSound.FILE_NAME[seBullet]))
			id = MFPlayerPool.createPlayer(CSound.FILE_NAME[seBullet], false,
					0L);
	}

	public static void stopContinueSE(int seBullet) {
		MFPlayerPool.stopSound(CSound.FILE_NAME[seBullet]);
	}

	/**
	 * An index outside FILE_NAME returns -1 without playing.
	 */
	public static final long play_Sfx(int fileIndex, boolean isLoop,
			boolean isManualControl) {
		if (fileIndex < 0 || fileIndex >= FILE_NAME.length) {
			return -1L;
		}

		return play_Sfx(FILE_NAME[fileIndex], isLoop, isManualControl);
	}

	/**
	 * Manual control returns the value from MFPlayerPool.createPlayer; fire-and-forget playback
	 * returns 0.
	 */
	public static final long play_Sfx(String fileNameString, boolean isLoop,
			boolean isManualControl) {
		long value = 0L;

		if (isManualControl) {
			value = MFPlayerPool.createPlayer(fileNameString, isLoop, 0L);

		} else {
			MFSound.playSe(fileNameString);
		}

		return value;
	}

	/**
	 * Counts down only Lbullet_tick; every other cooldown is handled in soundTick.
	 */
	public static void tick() {
		if (Lbullet_tick > 0)
			Lbullet_tick--;
	}

	public static void soundTick() {
		if (boss3thunder_tick > 0)
			boss3thunder_tick--;
		if (explosionS_tick > 0)
			explosionS_tick--;
		if (explosionL_tick > 0)
			explosionL_tick--;
		if (explosionAP_tick > 0)
			explosionAP_tick--;
		if (explosionG_tick > 0)
			explosionG_tick--;
		if (splinter_tick > 0)
			splinter_tick--;
		if (splash_tick > 0)
			splash_tick--;
		if (rocket_tick > 0)
			rocket_tick--;
	}

	/**
	 * Each type has its own counter: 5 soundTick calls, or 8 for type 12. Types 2, 3, 4 and 10 all
	 * play id 17, but because their counters are separate they can sound together. Types not
	 * listed are silent.
	 */
	public static void playEffectSound(int type) {
		switch (type ){
		case 0:
			if (explosionS_tick <= 0) {
				explosionS_tick = 5;
				play(SE_EXPLOSION, 1);
			}
			break;
		case 2:
			if (explosionL_tick <= 0) {
				explosionL_tick = 5;
				play(17, 1);
			}
			break;
		case 3:
			if (explosionAP_tick <= 0) {
				explosionAP_tick = 5;
				play(17, 1);
			}
			break;
		case 4:
			if (explosionG_tick <= 0) {
				explosionG_tick = 5;
				play(17, 1);
			}
			break;
		case 6:
			if (splinter_tick <= 0) {
				splinter_tick = 5;
				play(18, 1);
			}
			break;
		case 10:
			if (rocket_tick <= 0) {
				rocket_tick = 5;
				play(17, 1);
			}
			break;
		case 12:
			if (splash_tick <= 0) {
				splash_tick = 8;
				play(SE_SEAL, 1);
			}
		}
	}

}
