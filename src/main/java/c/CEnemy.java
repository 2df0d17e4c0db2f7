/*
 * Runs every ordinary enemy and the four mission bosses. loadData fills static motion, animation
 * and hit-rectangle tables once. Spawn rows come from ReadPostData or the per-stop existence
 * tables, and the Create methods copy a row into the highest free slot's create. Each frame proc
 * ticks the damage flash and shotCount, then either steps a boss through its parts and actBoss
 * method or, for other enemies, handles screen entry and exit, advances the animation, calls the
 * inherited proc and the type's act method, and releases items, keys and waiting rows on death.
 * hitCheck routes collisions into damage, and draw renders from the same tables that proc
 * animates, so state, pose_img, pose_pat and pose_change must stay in step.
 */
package c;

import com.calvotor.mobile.framework.device.MFImage;

import java.io.DataInputStream;

import org.caldetix.Main;

/**
 * Enemy Class
 *
 * Positions and speeds are fixed point with 10 fraction bits, so 1024 is one pixel. x and y are
 * screen-relative, and adding CMap.mapX and CMap.mapY gives map coordinates.
 */
public class CEnemy extends CObject {
	/**
	 * Exist index (i_exist) of the existence table this enemy came from, or -1. proc compares it
	 * with CMap.existIndex before freeing rows that waited on this enemy.
	 */
	private int existent;	/** 再登場ID **/
	/**
	 * Column indexes into a spawn row. ReadPostData rows have 17 entries (0..16) and
	 * SetExistentPostData rows have 21, so KEY, TIMER, PARENT and CHILD exist only in existence
	 * rows; create reads KEY and CHILD only when i_flg is 1.
	 */
	public static final int POSTDAT_SET = 0;
	public static final int POSTDAT_TYPE = 1;
	public static final int POSTDAT_ACTION = 2;
	public static final int POSTDAT_ATTACK = 3;
	public static final int POSTDAT_MOVE = 4;
	public static final int POSTDAT_WAIT = 5;
	public static final int POSTDAT_PARTS = 6;
	public static final int POSTDAT_SECONDACT = 7;
	public static final int POSTDAT_ENTERACT = 8;
	public static final int POSTDAT_POSX = 9;
	public static final int POSTDAT_POSY = 10;
	public static final int POSTDAT_HP = 11;
	public static final int POSTDAT_RANGE = 12;
	public static final int POSTDAT_RELOAD = 13;
	public static final int POSTDAT_ESCAPE = 14;
	public static final int POSTDAT_ITEM = 15;
	public static final int POSTDAT_PRISONER = 16;
	public static final int POSTDAT_KEY = 17;
	public static final int POSTDAT_TIMER = 18;
	public static final int POSTDAT_PARENT = 19;
	public static final int POSTDAT_CHILD = 20;
	/**
	 * Number of enemy kinds with motion and animation tables. ENM_NORMAL through ENM_BOSS4 are
	 * 0..16, so every type value indexes Mot, Ani and AniType directly.
	 */
	private static final int ENM_MAX = 17;
	/**
	 * Columns of one animation frame in Ani: motion id, x and y pixel offset, and the frame length
	 * in ticks used by the modulo test in proc.
	 */
	private static final int ANIDAT_ID = 0;
	private static final int ANIDAT_X = 1;
	private static final int ANIDAT_Y = 2;
	private static final int ANIDAT_FRAME = 3;
	/**
	 * Columns of one sprite entry of a motion in Mot: image id and pixel offsets, added to the
	 * frame's own offsets when drawing.
	 */
	private static final int MOTDAT_ID = 0;
	private static final int MOTDAT_X = 1;
	private static final int MOTDAT_Y = 2;
	/**
	 * First index of Hit: row 0 feeds hitMapRect and row 1 feeds hitObjRect.
	 */
	private static final int HIT_CHIP = 0;
	private static final int HIT_BLT = 1;
	private static final int OFFSET_X = 0;
	private static final int OFFSET_Y = 1;
	private static final int OFFSET_W = 2;
	private static final int OFFSET_H = 3;
	private static final int EXIST_IN = 1;
	private static final int EXIST_OUT = 2;
	/**
	 * index values for enemies spawned by other objects instead of by a table row: actArabTruck
	 * passes -1 and actBoss2 passes -2, and proc gives each value its own handling.
	 */
	private static final int INDEX_ARAB = -1;
	private static final int INDEX_CAIR = -2;
	/**
	 * Enemy kinds. The value is both the type field and the first index of Mot, Ani and AniType.
	 * ENM_DIE (4) also serves as the shared dying animation set that proc and draw switch to for
	 * types 0, 1 and 2.
	 */
	public static final int ENM_NORMAL = 0;
	public static final int ENM_BAZOOKA = 1;
	public static final int ENM_TRENCH = 2;
	public static final int ENM_DIVER = 3;
	public static final int ENM_DIE = 4;
	public static final int ENM_TANK = 5;
	public static final int ENM_TALLTANK = 6;
	public static final int ENM_ARABTRUCK = 7;
	public static final int ENM_JHY = 8;
	public static final int ENM_BOMBER = 9;
	public static final int ENM_PROPELLER = 10;
	public static final int ENM_UFO = 11;
	public static final int ENM_BAT = 12;
	public static final int ENM_BOSS1 = 13;
	public static final int ENM_BOSS2 = 14;
	public static final int ENM_BOSS3 = 15;
	public static final int ENM_BOSS4 = 16;
	//
	// 状態
	//
	private int index = -1;	/** 敵識別ID **/
	/**
	 * Existence index for which this enemy holds the map key. Dying or leaving the screen while it
	 * equals CMap.existIndex advances CMap.mapKey once and resets it to -1.
	 */
	private int key;		/** キー計算に含むか **/
	/**
	 * Item id dropped through MainCanvas.createItem on death or removal, then reset to -1 so the
	 * drop happens once.
	 */
	private int item;		/** 出現アイテム **/
	private static final int ENM_LIVE = 10;
	/**
	 * Behaviour variant within a type; each act method branches on it, and some change it as the
	 * fight goes on.
	 */
	private int action;		/** 敵発射数や種類 **/
	/**
	 * Animation row per state, read as pose_img[state]. Slot 4 is the death row that damage
	 * chooses. Types 0 and 1 get longer arrays for states 5 to 7.
	 */
	private int[] pose_img;		/** 画像 **/
	/**
	 * Nonzero when the spawn row asked for parts: a shield for type 0, the extra part for type 1.
	 * Types 5 and 7 force it to 1.
	 */
	private int parts_flg;

	/**
	 * Helper objects moved, animated and drawn by this class: shield, thrown parts, turret, truck
	 * part or boss pieces.
	 */
	private CObject[] parts;	/** パーツへのリンク **/

	//
	// CHILDの動作用ローカルワーク
	//
	private int second;		/** 子敵のid **/
	/**
	 * Entrance script selector. -1 means the entrance is over and normal AI runs; other values
	 * pick an entry move in the act methods.
	 */
	private int enter;		/** 動き出すタイミング **/

	// Range
	private int range;
	/**
	 * Retreat countdown in actNormal. A positive value drops by one per frame while pose_change is
	 * 2, and reaching 0 switches to state 6. -1 disables it.
	 */
	private int escape;		/** 動き出すタイミング **/

	// PRISONER
	private int prisoner;

	// CHILD
	private int child;

	// PARAM
	private int param;
	private int reload;		//次発発射までの遅延時間
	/**
	 * Set by hitCheck when a human enemy is hit by a PRI_EFFECT or type 5 object; damage then
	 * picks death row 2.
	 */
	private int flg_burn;

////////////////////////////////////////////////////////////////////////////////////////////

	private int dmg_cnt;	/** ダメージを与えた後のカウンタ **/

	/**
	 * Bit n set means motion image n keeps its base image in bossDraw instead of switching to the
	 * flash palette.
	 */
	private int palette_atb;	/** ボスのパレットアトリビュート **/
/////////////////////////

    private boolean flg_die;
	/**
	 * Re-read from MainCanvas.player in create and at the start of every proc, so aiming always
	 * uses the current player object.
	 */
	private CObject target;		//攻撃対象
	/**
	 * States shared by every act method: 0 attack, 1 move, 2 standby (fresh after create or
	 * pose_ctrl(2)), 3 ready, 4 dying, 5 jump or fall, 6 retreat, 7 surprised.
	 */
	public static final int STATE_ATTACK = 0;
	private static final int STATE_MOVE = 1;
	public static final int STATE_STANDBY = 2;
	public static final int STATE_READY = 3;
	public static final int STATE_DIE = 4;
	private static final int STATE_JUMP = 5;

	/** UFO出現数 **/
	public static int countUFO;

	/** 生きているUFOの数 **/
	public static int liveUFO;
	/**
	 * Cap on live UFOs. createUFO and actBoss4 compare liveUFO with the literal 4.
	 */
	public static final int UFO_MAX = 4;
	public static MFImage[] ufo_ani;

	//
	// POSEの動作用ローカルワーク
	//
	private int pose;				/** ポーズコントロールのステート **/
	/**
	 * 0 or 1 plays pose_pat[0] or pose_pat[1] as a transition row; 2 plays pose_img[state]. proc
	 * sets it back to 2 when a transition row ends.
	 */
	private int pose_change;		/** pose_imgを使うか、pose_patを使うか **/
	/**
	 * For types 0 and 1, the two transition rows. For bosses, the part indexes that keep palette 0
	 * while flashing and stay visible on death.
	 */
	private int[] pose_pat;			/** ポーズコントロール用配列 **/
	/**
	 * Shield rectangle as left, top, right, bottom in 1/1024 px: -28 to 16 px across and -38 to 0
	 * px down.
	 */
	private static final int[] HITRECT_SHIELD = {
		-28672, -38912, 16384, 0
	};
	private static final int STATE_RUNAWAY = 6;
	private static final int STATE_SURPRISED = 7;
	/**
	 * Frame counter bumped in act_ctrl. Engine and rotor sounds play when seTick % 3 is 0, every
	 * third frame.
	 */
	int seTick = 0;
	/**
	 * Pixel bounds -96..336 by -32..272, wider than the 240-wide view, set as inRect for UFO
	 * actions 2 to 5.
	 */
	private static final int[] UFO_INRECT = {
		-96, -32, 336, 272
	};
	/**
	 * Fallback ±4 px rectangle, used when MotHit holds -1 for the first motion.
	 */
	private static final int[] DEF_RECT = {
		-4096, -4096, 4096, 4096
	};
	/**
	 * Muzzle offsets in pixels as x, y pairs, eight per row, indexed by anime (the aim frame from
	 * setBazookaAngle). Row 0 serves attack row 8, row 1 serves row 9.
	 */
	private static final int[][] BAZOOKA_SHOTPOS = {
		{
			12, -55, -7, -50, -19, -31, -19, -16, -7, -9, 19, -16, 19, -31, 7,
			-50
		}, {
			-7, -50, -19, -31, -19, -16, -7, -9, 0, 0, 19, -16, 19, -31, 7,
			-50
		}
	};
	/**
	 * Six emitter offsets for boss 4 as x, y pairs. Even entries lie left and odd ones right,
	 * which matches the flip picked from bulletNo % 2.
	 */
	private static final int[] LASER6_POS = {
		-70, -33, 69, -33, -130, -12, 129, -12, -154, -3, 153, -3
	};
	/**
	 * Start position in pixels per mission, passed to create.
	 */
	private static final int[][] BOSS_POS = {
		{
			120, -50
		}, {
			-150, 180
		}, {
			320, 186
		}, {
			152, -50
		}
	};
	/**
	 * Boss hp per mission (row) and MainCanvas.level (column). Phase changes compare hp with half
	 * of this value, or 3/5 for boss 4.
	 */
	private static final int[][] BOSS_HP = {
		{
			150, 175, 200
		}, {
			300, 375, 450
		}, {
			500, 600, 700
		}, {
			800, 900, 1000
		}
	};
	/**
	 * Boss hit rectangles per mission as left, top, right, bottom. The ×256 gives quarter-pixel
	 * steps in 1024-per-pixel units, so -200*256 is -50 px. hitCheck tries every rectangle of the
	 * mission.
	 */
	public static final int[][][] BOSS_HIT = {
		{
			{
				-200 * 256, -104 * 256, 200 * 256, 0
			}
		}, {
			{
				-324 * 256, -100 * 256, 456 * 256, -4 * 256
			}, {
				-228 * 256, -488 * 256, 560 * 256, -100 * 256
			}
		}, {
			{
				-32 * 256, -180 * 256, 228 * 256, 36 * 256
			}, {
				-144 * 256, -496 * 256, 204 * 256, -188 * 256
			}
		}, {
			{
				228 * 256, -500 * 256, 640 * 256, -144 * 256
			}, {
				-640 * 256, -500 * 256, -232 * 256, -144 * 256
			}, {
				-228 * 256, -500 * 256, 228 * 256, -252 * 256
			}, {
				-640 * 256, -140 * 256, -428 * 256, -36 * 256
			}, {
				424 * 256, -144 * 256, 640 * 256, -36 * 256
			}
		}
	};
	/**
	 * palette_atb masks per boss. For boss 2, 120*1024 sets bits 13 to 16, so motion images 13 to
	 * 16 skip the damage flash in bossDraw.
	 */
	public static final int[] BOSS_ATB = {
		1, 120 * 1024, 24576 * 1024, 0
	};

////////////////////////////////////////////////////////////////////////////////////////////

	/** 存在テーブル **/
	private static int[][][][] ExistentPost;
	/**
	 * Row count per stop and exist index; Create checks it before walking the rows.
	 */
	private static int[][] ExistentPostMax;
	// 敵関連
	private static int[][] EnemyPost;
	/**
	 * Create starts scanning EnemyPost at this row and adds one per spawn; ReadPostData resets it
	 * to 0.
	 */
	private static int EnemyPostIndex;
	/**
	 * Pixel jitter added to the boss draw position. Boss death sequences set it from
	 * CMath.random(-1, 1) and zero it when the boss is removed.
	 */
	public static int QuakeX, QuakeY;
	/**
	 * Per type: motions, each a list of sprite entries of image id, x and y.
	 */
	private static final int[][][][] Mot = new int[ENM_MAX][][][];
	/**
	 * Per type and motion: the index into Hit[0] and Hit[1], or -1 for DEF_RECT.
	 */
	private static final int[][][] MotHit = new int[ENM_MAX][][];
	/**
	 * Per type: animation rows, each a list of frames of motion id, x, y and ticks.
	 */
	private static final int[][][][] Ani = new int[ENM_MAX][][][];
	/**
	 * Per type and row: 0 means the row never advances. The boss branch of proc loops for 1 and
	 * holds the last frame for other values.
	 */
	private static final int[][] AniType = new int[ENM_MAX][];
	/**
	 * Shared rectangles already shifted to 1/1024 px by loadData.
	 */
	private static final int[][][] Hit = new int[2][][];

	/**
	 * Reads the tables in a fixed order, so the stream must match exactly. Per type: a byte motion
	 * count; per motion two MotHit bytes, a sprite count and byte/short/short sprites; then a row
	 * count; per row a loop byte, a frame count and byte/short/short/byte frames. Finally two Hit
	 * groups of shorts. It must run before create, proc or draw index these tables.
	 */
	public static void loadData(DataInputStream dis) throws Exception {
		int k;
		for (k = 0; k < ENM_MAX; k++) {
			int count = dis.readByte();
			Mot[k] = new int[count][][];
			MotHit[k] = new int[count][2];
			int i;
			for (i = 0; i < Mot[k].length; i++) {
				MotHit[k][i][0] = dis.readByte();
				MotHit[k][i][1] = dis.readByte();
				Mot[k][i] = new int[dis.readByte()][3];
				for (int j = 0; j < Mot[k][i].length; j++) {
					Mot[k][i][j][MOTDAT_ID] = dis.readByte();
					Mot[k][i][j][MOTDAT_X] = dis.readShort();
					Mot[k][i][j][MOTDAT_Y] = dis.readShort();
				}
			}
			Ani[k] = new int[dis.readByte()][][];
			AniType[k] = new int[Ani[k].length];
			for (i = 0; i < Ani[k].length; i++) {
				AniType[k][i] = dis.readByte();
				Ani[k][i] = new int[dis.readByte()][4];
				for (int j = 0; j < Ani[k][i].length; j++) {
					Ani[k][i][j][ANIDAT_ID] = dis.readByte();
					Ani[k][i][j][ANIDAT_X] = dis.readShort();
					Ani[k][i][j][ANIDAT_Y] = dis.readShort();
					Ani[k][i][j][ANIDAT_FRAME] = dis.readByte();
				}
			}
		}
		for (k = 0; k < 2; k++) {
			Hit[k] = new int[dis.readByte()][4];
			for (int i = 0; i < Hit[k].length; i++) {
				for (int j = 0; j < 4; j++) {
					// Stored pixel values become 1/1024 fixed point: a stored -4 turns into -4096.
					Hit[k][i][j] = dis.readShort() << 10;
				}
			}
		}
	}

	/**
	 * Drops the previous existence table before SetExistentPostArray allocates a new one.
	 */
	private static void InitExistPostArray() {
		if (ExistentPost != null) {
			ExistentPost = null;
		}
	}

	/**
	 * First stage of building existence tables: one slot per stop. The two-argument overload and
	 * then SetExistentPostData fill it, in that order.
	 */
	public static void SetExistentPostArray(int i_count) {
		InitExistPostArray();
		ExistentPost = new int[i_count][][][];
		ExistentPostMax = new int[i_count][];
	}

	/**
	 * Allocates the exist slots of one stop. A zero count leaves that stop's entries null.
	 */
	public static void SetExistentPostArray(int i_id, int i_count) {
		if (i_count != 0) {
			ExistentPost[i_id] = new int[i_count][][];
			ExistentPostMax[i_id] = new int[i_count];
		}
	}

	/**
	 * Reads one row set: a count byte, then per row fields 1 to 20 as bytes or shorts, with column
	 * 0 starting at 0 (not yet spawned). A read error is swallowed and leaves the rows filled so
	 * far.
	 */
	public static void SetExistentPostData(int i_stop, int i_exist,
			DataInputStream i_dis) {
		try {
			int count = i_dis.readByte();
			ExistentPostMax[i_stop][i_exist] = count;
			if (count > 0) {
				ExistentPost[i_stop][i_exist] = new int[count][];
				int i = 0;
				while (i < count) {
					// 21 columns: the 17 shared with ReadPostData plus KEY, TIMER (frames before
					// spawning), PARENT (the index of an enemy that must die first, -1 for none)
					// and CHILD.
					ExistentPost[i_stop][i_exist][i] = new int[21];
					int[] array = ExistentPost[i_stop][i_exist][i];
					array[0] = 0;
					array[1] = i_dis.readByte();
					array[2] = i_dis.readByte();
					array[3] = i_dis.readByte();
					array[4] = i_dis.readByte();
					array[5] = i_dis.readByte();
					array[6] = i_dis.readByte();
					array[7] = i_dis.readByte();
					array[8] = i_dis.readByte();
					array[9] = i_dis.readShort();
					array[10] = i_dis.readShort();
					array[11] = i_dis.readByte();
					array[12] = i_dis.readShort();
					array[13] = i_dis.readShort();
					array[14] = i_dis.readShort();
					array[15] = i_dis.readByte();
					array[16] = i_dis.readByte();
					array[17] = i_dis.readByte();
					array[18] = i_dis.readShort();
					array[19] = i_dis.readByte();
					array[20] = i_dis.readByte();
					i++;
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Bosses (type >= ENM_BOSS1) take damage only while alive and entered (enter == -1), or in
	 * mission 2 unless enter is 2. A hit from priority PRI_BULLET_P type 12 scores 500, any other
	 * hit 100.
	 */
	public void damage(final CObject target, int damage) {
		if (type >= ENM_BOSS1) {
			if ((hp > 0)
					&& ((enter == -1) || ((CMap.mission == 2) && (enter != 2)))) {

				if (damage > 0) {
					if ((target.priority == PRI_BULLET_P)
							&& (target.type == 12)) {
						MainCanvas.addScore(500);
					} else {
						MainCanvas.addScore(100);
					}
				}
				// hp can drop below zero here; the checks below treat any hp <= 0 as death.
				// dmg_cnt 2 starts the flash: proc toggles palette on the next frame and restores
				// palette 0 on the one after.
				hp -= damage;
				dmg_cnt = 2;
				if (hp <= 0) {
					MainCanvas.removeChildBullet(this);
					// In mission 3 a killing blow during a jump (state 5) or while moving
					// vertically is refused: hp goes back to 1, so the boss must land before it
					// can die.
					if (CMap.mission == 3) {
						if ((state == 5) || (vy != 0)) {
							hp = 1;
							return;
						}
						MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_L, x >> 10, y >> 10);
					}
					// Mission 4 only sets flg_die. actBoss4 sees it later between attacks and runs
					// its own ending, so state is not set to 4 here.
					if (CMap.mission == 4) {
						hp = 0;
						fHitCheck = 0;
						flg_die = true;
						// While the secret-mission flag is not -1, the human object's fHitCheck is
						// also cleared.
						if (MainCanvas.getSecretMissionFlag() != -1) {
							MainCanvas.human.fHitCheck = 0;
						}
					} else {
						// Other missions die at once: hp -1, state 4 and count 0. proc bumps count
						// before calling the actBoss method, so the death sequence starts at count
						// 1.
						MainCanvas.removeChildBullet(this);
						hp = -1;
						fHitCheck = 0;
						palette = 0;
						MainCanvas.bossDead();
						state = 4;
						count = 0;
						vx = 0;
						vy = 0;
						// Except in mission 2, every part is hidden (attribute 0) and only the
						// pose_pat parts stay visible for the wreck.
						if (CMap.mission != 2) {
							for (int i = 0; i < parts.length; i++) {
								parts[i].attribute = 0;
							}
							if (pose_pat != null) {
								for (int i = 0; i < pose_pat.length; i++) {
									parts[pose_pat[i]].attribute = 1;
								}
							}
						}
					}
				}
			}
		} else {
			if (hp > 0) {
				hp -= damage;
				// Hits from priority PRI_BULLET_E or PRI_FRONT lower hp but add no score.
				if ((damage > 0)
						&& (target.priority != PRI_BULLET_E)
						&& (target.priority != PRI_FRONT)) {
					if ((target.priority == PRI_BULLET_P)
							&& (target.type == 12)) {
						MainCanvas.addScore(500);
					} else {
						MainCanvas.addScore(100);
					}
				}
				// Only the truck flashes when damaged; other enemies leave dmg_cnt alone.
				if (type == ENM_ARABTRUCK) {
					dmg_cnt = 2;
				}
			}
			// Death setup: motion stops, the animation restarts, and fHitCheck becomes PRI_MAPOBJ
			// so later contacts take the map-object path.
			if (hp <= 0) {
				MainCanvas.removeChildBullet(this);
				hp = 0;
				vx = 0;
				vy = 0;
				anime = 0;
				count = 0;
				animeCount = 0;
				dmg_cnt = -1;
				fHitCheck = PRI_MAPOBJ;
				// Machines explode 20 px above their origin, UFOs excepted. A tank also throws its
				// turret part upward at 10 px per frame.
				if ((priority & PRI_ENM_MACHINE) == PRI_ENM_MACHINE) {
					if (type == ENM_TANK) {
						if (parts[0] != null) {
							parts[0].vy = -10240;
						}
					}
					if (type != ENM_UFO) {
						MainCanvas.startExplosion(MainCanvas.EXPLOSION_TANK, x >> 10,
								(y >> 10) - 20);
					}
				} else {
					// Humans play a death sound picked as SE_EDEAD plus a random offset, and bats
					// play their own. pose_change 2 below makes pose_img[4] the row shown.
					if ((type != ENM_BAT) && (type != ENM_UFO)) {
						CSound.play(CSound.SE_EDEAD + CMath.random(0, 2), 1);
					}
					if (type == ENM_BAT) {
						CSound.play(CSound.SE_BAT_DEAD, 1);
					}
					// This compares the hitter's type, not this enemy's.
					if (target.type == ENM_BAT) {
						CSound.play(CSound.SE_KNIFE_ATT, 1);
					}
					attribute = attribute & ~ATB_HITKNIFE;
					pose_change = 2;
					// Death row: outside mission 2 (or always for divers and bats), and unless
					// this is an action-3 bazooka, a burned enemy gets row 2 and one killed in a
					// jump gets row 1 unless already 3. Every other case is forced to row 3.
					if (((CMap.mission != 2) || (type == ENM_DIVER) || (type == ENM_BAT))
							&& ((type != ENM_BAZOOKA) || (action != 3))) {
						if ((flg_burn != 0) && (type != ENM_DIVER)
								&& (type != ENM_BAT)) {
							pose_img[4] = 2;
						} else {
							if (state == 5) {
								if (pose_img[4] != 3) {
									pose_img[4] = 1;
								}
							}
						}
					} else {
						pose_img[4] = 3;
					}
					// A diver still waiting in standby is removed at once with a small splash; row
					// 0 and attribute 0 keep it from drawing.
					if ((type == ENM_DIVER) && (state == 2)) {
						deleteEnemy();
						pose_img[4] = 0;
						attribute = 0;
						MainCanvas.createEffect(CEffect.EFFECT_SPLASH_S, x >> 10,
								y >> 10, true);
					}
					// Pose 3, or pose 5 for a diver, turns the body into a falling object with
					// GRAVITY, capped at GRAVITY_MAX.
					if ((pose_img[4] == 3)
							|| ((type == ENM_DIVER) && (pose_img[4] == 5))) {
						attribute = 33;
						fHitCheck = 0;
						gravity = GRAVITY;
						gravity_max = GRAVITY_MAX;
					}
					// A type 0 enemy still holding its shield (part state 0) throws it off.
					if ((type == ENM_NORMAL) && (parts_flg != 0)) {
						if (parts[0] != null) {
							if (parts[0].fExist != -1) {
								if (parts[0].state == 0) {
									initShieldFly();
								}
							}
						}
					}
					// A bazooka's parts[0] starts from the body at 7 px per frame upward. parts[1]
					// is shown once if still unused (fExist 0).
					if (type == ENM_BAZOOKA) {
						parts[0].attribute = 1;
						parts[0].fExist = 1;
						parts[0].anime = 0;
						parts[0].count = 0;
						parts[0].vy = -7168;
						parts[0].x = x;
						parts[0].y = y;
						if ((parts_flg != 0) && (parts[1] != null)
								&& (parts[1].fExist == 0)) {
							parts[1].attribute = 1;
							parts[1].fExist = 1;
							parts[1].anime = 0;
							parts[1].count = 0;
							parts[1].x = x;
							parts[1].y = y;
						}
					}
				}
				// State 4 is set last, so the checks above still see the state the enemy died in,
				// such as 5 or 2.
				state = 4;
			}
		}
	}

	/**
	 * Releases the shield. State 1 makes actNormal apply 2 px per frame² of gravity to it and
	 * remove it once its count passes 8. It starts at the body's x, moving up at 7 px per frame.
	 */
	private void initShieldFly() {
		parts[0].state = 1;
		parts[0].fExist = 1;
		parts[0].attribute = 1;
		parts[0].anime = 0;
		parts[0].count = 0;
		parts[0].flip = flip;
		parts[0].vy = -7168;
		parts[0].x = x;
	}

	/**
	 * Enters state 7 with the default rectangles. shotCount holds how long it lasts, after which
	 * actNormal schedules the retreat through escape.
	 */
	private void initSurprised(int i_timer) {
		state = 7;
		CSound.play(CSound.SE_SURPRISE, 0);
		hitMapRect = Hit[HIT_CHIP][0];
		hitObjRect = Hit[HIT_BLT][0];
		anime = 0;
		animeCount = 0;
		count = 0;
		shotCount = i_timer;
	}

	/**
	 * True only for a shot that can be blocked: the shield is present and not flying, the enemy is
	 * not dying or attacking, the target is an ATB_ATKENEMY object without ATB_ATKKNIFE, not one of
	 * the listed types or priority PRI_EFFECT, and it moves toward the side the enemy faces. As a
	 * side effect it snaps the shield onto the enemy.
	 */
	private boolean shieldCheck(final CObject target) {
		if (parts_flg == 0) {
			return false;
		}
		if (parts[0] == null) {
			return false;
		}
		if (parts[0].fExist == -1) {
			return false;
		}
		if (parts[0].state == 1) {
			return false;
		}
		if (state == 4) {
			return false;
		}
		if (state == 0) {
			return false;
		}
		if ((target.attribute & ATB_ATKENEMY) == 0) {
			return false;
		}
		if ((target.attribute & ATB_ATKKNIFE) != 0) {
			return false;
		}
		if (target.type == 0) {
			return false;
		}
		if (target.type == 10) {
			return false;
		}
		if (target.type == 3) {
			return false;
		}
		if (target.type == 5) {
			return false;
		}
		if (target.type == 4) {
			return false;
		}
		if (target.priority == PRI_EFFECT) {
			return false;
		}
		// flip 1 faces right (the AI sets it when the target is to the right) and flip 0 faces
		// left. A shot moving the way the enemy faces comes from behind and is not blocked.
		if ((flip == 0) && (target.vx < 0)) {
			return false;
		}
		if ((flip == 1) && (target.vx > 0)) {
			return false;
		}
		// Moves the shield onto the body so that parts[0].hitCheck in hitCheck tests the current
		// position.
		parts[0].x = x;
		parts[0].y = y;
		return true;
	}

	/**
	 * Non-bosses test the shield first, then the body against attacking objects. Bosses test each
	 * BOSS_HIT rectangle of the mission. Returns true when a hit was applied.
	 */
	public boolean hitCheck(CObject target) {
		if (type < ENM_BOSS1) {
			if (type == ENM_NORMAL) {
				if ((shieldCheck(target)) && (parts[0].hitCheck(target))) {
					// Shield hp drops by the hitter's hp, so stronger shots break it sooner: a
					// shot of hp 3 needs four hits on the 10-hp shield. At 0 it flies off and the
					// enemy is surprised for 7 frames.
					parts[0].hp -= target.hp;
					if (parts[0].hp <= 0) {
						initShieldFly();
						initSurprised(7);
					}
					// A target with ATB_PENETRATION is not consumed by the shield and goes on to
					// the body check below.
					if ((target.attribute & ATB_PENETRATION) == 0) {
						target.damage(this, 1);
						return true;
					}
				}
			}
			// A body hit needs the inherited check plus ATB_ATKENEMY on the hitter (or
			// ATB_ATKPLAYER against an action-2 UFO). Knife hits count only when this enemy has
			// ATB_HITKNIFE.
			if (super.hitCheck(target)
					&& (((target.attribute & ATB_ATKENEMY) != 0)
							|| ((type == ENM_UFO) && (action == 2) && ((target.attribute & ATB_ATKPLAYER) != 0)))
					&& (((attribute & ATB_HITKNIFE) != 0) || ((target.attribute & ATB_ATKKNIFE) == 0))) {
				if (((target.priority == PRI_EFFECT) || (target.type == 5))
						&& ((priority & PRI_ENM_HUMAN) == PRI_ENM_HUMAN)) {
					flg_burn = 1;
				}
				// With ATB_HUMAN on this enemy and ATB_PENETRATION on the target, the enemy loses
				// only 1 hp and the target takes nothing.
				if (((attribute & ATB_HUMAN) != 0)
						&& ((target.attribute & ATB_PENETRATION) != 0)) {
					damage(target, 1);
				} else {
					// damage runs first, so the hitter then receives this enemy's remaining hp,
					// which is 0 if the hit killed it.
					damage(target, target.hp);
					target.damage(this, hp);
				}
				return true;
			}
			// A map object flagged ATB_HITHUMAN that overlaps gets its own hitMapCheck against
			// this enemy; this never counts as a hit.
			if ((target.priority == PRI_MAPOBJ)
					&& ((target.attribute & ATB_HITHUMAN) != 0)) {
				if (super.hitCheck(target)) {
					target.hitMapCheck(this);
				}
			}
			return false;
		} else {
			// no is the mission minus one, so CMap.mission must be 1 to 4 here.
			int no = CMap.mission - 1;
			boolean hit = false;
			if ((target.attribute & ATB_ATKENEMY) != 0 && (target.attribute & ATB_ATKKNIFE) == 0) {
				for (int i = 0; i < BOSS_HIT[no].length; i++) {
					// mirror the hit rect horizontally while the boss faces the other way
					if (flip == 1 && CMap.mission == 3 && CMap.area == 3) {
						// These three assignments turn left/right [l, r] into [-r, -l]: [-32*256,
						// 228*256] becomes [-228*256, 32*256]. Running the same steps again after
						// the test restores the shared static row, so the table is unchanged
						// between calls.
						BOSS_HIT[no][i][2] = BOSS_HIT[no][i][2]
								- BOSS_HIT[no][i][0];
						BOSS_HIT[no][i][0] = -BOSS_HIT[no][i][0]
								- BOSS_HIT[no][i][2];
						BOSS_HIT[no][i][2] = BOSS_HIT[no][i][0]
								+ BOSS_HIT[no][i][2];
					}
					// Both rectangles point at the shared table row, so the inherited check sees
					// the mirrored values.
					hitMapRect = BOSS_HIT[no][i];
					hitObjRect = BOSS_HIT[no][i];
					if (super.hitCheck(target)) {
						damage(target, target.hp);
						target.damage(this, hp);
						hit = true;
						if (flip == 1 && CMap.mission == 3
								&& CMap.area == 3) {
							BOSS_HIT[no][i][2] = BOSS_HIT[no][i][2]
									- BOSS_HIT[no][i][0];
							BOSS_HIT[no][i][0] = -BOSS_HIT[no][i][0]
									- BOSS_HIT[no][i][2];
							BOSS_HIT[no][i][2] = BOSS_HIT[no][i][0]
									+ BOSS_HIT[no][i][2];
						}
						break;
					}
					if (flip == 1 && CMap.mission == 3 && CMap.area == 3) {
						BOSS_HIT[no][i][2] = BOSS_HIT[no][i][2]
								- BOSS_HIT[no][i][0];
						BOSS_HIT[no][i][0] = -BOSS_HIT[no][i][0]
								- BOSS_HIT[no][i][2];
						BOSS_HIT[no][i][2] = BOSS_HIT[no][i][0]
								+ BOSS_HIT[no][i][2];
					}
				}
			}
			// After the loop, the rectangles fall back to the first one, the same one create_boss
			// uses.
			hitMapRect = BOSS_HIT[no][0];
			hitObjRect = BOSS_HIT[no][0];
			return hit;
		}
	}

	/**
	 * Replaces the scroll spawn list: a count byte, then per row bytes and shorts in POSTDAT order
	 * up to PRISONER. Column 0 starts at 0, and Create sets it to 1 when the row spawns.
	 */
	public static void ReadPostData(DataInputStream dis)
			throws Exception {
		int i;
		if (EnemyPost != null) {
			for (i = 0; i < EnemyPost.length; i++) {
				EnemyPost[i] = null;
			}
			EnemyPost = null;
		}
		EnemyPost = new int[dis.readByte()][];
		for (i = 0; i < EnemyPost.length; i++) {
			EnemyPost[i] = new int[17];
			EnemyPost[i][CEnemy.POSTDAT_SET] = 0;
			EnemyPost[i][CEnemy.POSTDAT_TYPE] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_ACTION] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_ATTACK] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_MOVE] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_WAIT] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_PARTS] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_SECONDACT] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_ENTERACT] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_POSX] = dis.readShort();
			EnemyPost[i][CEnemy.POSTDAT_POSY] = dis.readShort();
			EnemyPost[i][CEnemy.POSTDAT_HP] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_RANGE] = dis.readShort();
			EnemyPost[i][CEnemy.POSTDAT_RELOAD] = dis.readShort();
			EnemyPost[i][CEnemy.POSTDAT_ESCAPE] = dis.readShort();
			EnemyPost[i][CEnemy.POSTDAT_ITEM] = dis.readByte();
			EnemyPost[i][CEnemy.POSTDAT_PRISONER] = dis.readByte();
		}
		EnemyPostIndex = 0;
	}

	/**
	 * Builds a type 11 spawn row by hand for UFO variant i_flg and hands it to
	 * MainCanvas.createEnemy. Positions subtract the map offset in pixels, so that x + CMap.mapX
	 * equals the listed value, the form the rest of the class tests against.
	 */
	public static void createUFO(int i_flg) {
		if(i_flg == 1) {
			int[] _post = new int[17];
			//-----------0:state, 1:type+, 2:action+, 3:mot_num, 4:mot_id, 5:palette, 6:parts_flg, 7:second, 8:enter, 9:x , 10:y, 11:hp, 12:range, 13:reload, 14:escape, 15:item, 16:prisoner, 17:key
			_post[1] = 11;_post[2] = 1;_post[3] = 0;_post[4] = 0;_post[5] = 0;_post[6] = 0;_post[7] = -1;_post[8] = -1;_post[9] = -8 - (CMap.mapX>>10);_post[10] = 46 - (CMap.mapY>>10);_post[11] = 100;_post[12] = 120;_post[13] = 30;_post[14] = -1;_post[15] = -1;_post[16] = -1;
			MainCanvas.createEnemy(_post, 0, null);
		}else if(i_flg == 2){
			// liveUFO counts UFOs of actions 2 and 3. actUFO lowers it when they explode.
			if(liveUFO < 4) {
				// _rnd picks the left band (-32..-16) or the right band (256..272) as the spawn x
				// range.
				int _rnd = CMath.random(0, 1);
				int[] _posx = new int[]{-32, -16, 256, 272};
				int[] _post = new int[17];
				//-----------0:state, 1:type+, 2:action+, 3:mot_num, 4:mot_id, 5:palette, 6:parts_flg, 7:second, 8:enter, 9:x , 10:y, 11:hp, 12:range, 13:reload, 14:escape, 15:item, 16:prisoner, 17:key
				_post[1] = 11;_post[2] = 2;_post[3] = 0;_post[4] = 0;_post[5] = 0;_post[6] = 0;_post[7] = -1;_post[8] = -1;_post[9] = CMath.random(_posx[_rnd * 2], _posx[_rnd * 2+1]) - (CMap.mapX>>10);_post[10] = CMath.random(120, 230) - (CMap.mapY>>10);_post[11] = 1;_post[12] = 120;_post[13] = 30;_post[14] = -1;_post[15] = -1;_post[16] = -1;
				MainCanvas.createEnemy(_post, 0, null);
				liveUFO += 1;
			}
		}else if(i_flg == 3){
			if(liveUFO < 4) {
				// Fixed spawn points indexed by liveUFO, taken in order. liveUFO also goes to
				// createEnemy as the index that create uses to pick this UFO's target point.
				int[] pos = new int[]{-22, 216, 294, 205, 294, 55, -22, 38};
				int[] _post = new int[17];
				//-----------0:state, 1:type+, 2:action+, 3:mot_num, 4:mot_id, 5:palette, 6:parts_flg, 7:second, 8:enter, 9:x , 10:y, 11:hp, 12:range, 13:reload, 14:escape, 15:item, 16:prisoner, 17:key
				_post[1] = 11;_post[2] = 3;_post[3] = 0;_post[4] = 0;_post[5] = 0;_post[6] = 0;_post[7] = -1;_post[8] = -1;_post[9] = pos[liveUFO * 2] - (CMap.mapX>>10);_post[10] = pos[liveUFO * 2 + 1] - (CMap.mapY>>10);_post[11] = 1;_post[12] = 120;_post[13] = 30;_post[14] = -1;_post[15] = -1;_post[16] = -1;
				MainCanvas.createEnemy(_post, liveUFO, null);
				liveUFO += 1;
			}
		}else if(i_flg == 4) {
			int[] _post1 = new int[17];
			//-----------0:state, 1:type+, 2:action+, 3:mot_num, 4:mot_id, 5:palette, 6:parts_flg, 7:second, 8:enter, 9:x , 10:y, 11:hp, 12:range, 13:reload, 14:escape, 15:item, 16:prisoner, 17:key
			_post1[1] = 11;_post1[2] = 4;_post1[7] = -1;_post1[8] = -1;_post1[9] = -32 - (CMap.mapX>>10);_post1[10] = 146 - (CMap.mapY>>10);_post1[11] = 10;_post1[12] = 120;_post1[13] = 30;_post1[14] = -1;_post1[15] = -1;_post1[16] = -1;
			MainCanvas.createEnemy(_post1, 0, null);
			// Variant 4 also places MainCanvas.slug under the UFO with gravity and vy cleared.
			// actUFO action 4 carries it along and restores GRAVITY when letting go.
			MainCanvas.slug.create(1, 97, -32 - (CMap.mapX>>10), 170 - (CMap.mapY>>10));
			MainCanvas.slug.gravity = 0;
			MainCanvas.slug.vy = 0;
		}else if(i_flg == 5) {
			int[] _post1 = new int[17];
			//-----------0:state, 1:type+, 2:action+, 3:mot_num, 4:mot_id, 5:palette, 6:parts_flg, 7:second, 8:enter, 9:x , 10:y, 11:hp, 12:range, 13:reload, 14:escape, 15:item, 16:prisoner, 17:key
			_post1[1] = 11;_post1[2] = 5;_post1[7] = -1;_post1[8] = -1;_post1[9] = -24 - (CMap.mapX>>10);_post1[10] = 166 - (CMap.mapY>>10);_post1[11] = 10;_post1[12] = 120;_post1[13] = 30;_post1[14] = -1;_post1[15] = -1;_post1[16] = -1;
			MainCanvas.createEnemy(_post1, 0, null);
		}
	}
	/**
	 * Spawns each unused row whose point, offset by i_x and i_y, lies in CMap.INRECT. Slots are
	 * searched from 9 down to 0 and the first with fExist 0 is used. Column 0 set to 1 keeps the
	 * row from spawning twice.
	 */
	public static void Create(CEnemy[] i_cenm, int i_x, int i_y) {
		for(int i = EnemyPostIndex;i < EnemyPost.length;i++) {
			if(EnemyPost[i][0] == 0 && CMath.hitCheckPosInRect(CMap.INRECT, EnemyPost[i][9] + i_x, EnemyPost[i][10] + i_y)) {
				for(int j = 9;j >= 0;j--) {
					if(i_cenm[j].fExist == 0) {
						EnemyPost[i][0] = 1;
						i_cenm[j].create(0, i, EnemyPost[i], -1);
						EnemyPostIndex += 1;
						break;
					}
				}
			}
		}
	}
	/** 出現待ちカウント(18)が尽きたものを空きスロットに発生させる **/
	public static void Create(CEnemy[] i_cenm, int i_x, int i_y, int i_stop, int i_exist) {
		// Column 19 holds the index of an enemy that must die first. proc writes -1 there when
		// that enemy dies, and only then does the column 18 timer run.
		int[][] _existent = ExistentPost[i_stop][i_exist];
		if(ExistentPostMax[i_stop][i_exist] > 0 && _existent.length > 0) {
			for(int i = 0;i < _existent.length;i++) {
				if(_existent[i][0] == 0) {
					if(_existent[i][18] > 0 && _existent[i][19] == -1) {
						_existent[i][18] -= 1;
					}
					if(_existent[i][18] <= 0 && _existent[i][19] == -1) {
						for(int j = 9;j >= 0;j--) {
							if(i_cenm[j].fExist == 0) {
								_existent[i][0] = 1;
								// The offsets are applied once, at spawn, because the stored row
								// itself is changed; column 0 marks it used.
								_existent[i][9] -= i_x;
								_existent[i][10] -= i_y;
								//-----------0:state, 1:type+, 2:action+, 3:mot_num, 4:mot_id, 5:palette, 6:parts_flg, 7:second, 8:enter, 9:x , 10:y, 11:hp, 12:range, 13:reload, 14:escape, 15:item, 16:prisoner, 17:key
								i_cenm[j].create(1, i, _existent[i], i_exist);
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Idle defaults. pose_pat gets two entries so create can fill pose_pat[0] and [1] for types 0
	 * and 1 without allocating.
	 */
	public CEnemy() {
		super();
		this.type = -1;
		this.key = -1;
		this.item = -1;
		this.shotCount = 0;
		this.action = 0;
		this.pose_img = null;
		this.parts_flg = 0;
		this.parts = null;
		this.second = -1;
		this.enter = -1;
		this.range = 0;
		this.escape = -1;
		this.prisoner = -1;
		this.child = -1;
		this.param = -1;
		this.flg_burn = 0;
		this.pose = 0;
		this.pose_change = 0;
		this.pose_pat = new int[2];
	}
	//-----------------------------------------------------------------------
	/** 敵の初期化 **/
	public void create(int i_flg, int i_index, int[] i_status, int i_existent) {
		//-----------0:state, 1:type, 2:action, 3:mot_num, 4:mot_id, 5:palette, 6:parts_flg, 7:second, 8:enter, 9:x , 10:y, 11:hp, 12:range, 13:reload, 14:escape, 15:item, 16:prisoner
		if(i_status[POSTDAT_TYPE] >= ENM_BOSS1) {
			// Boss rows are ignored here; create_boss sets bosses up.
			return;
		}

		int _pri = PRI_ENM_HUMAN;
		// The first frame of the wait row gives the motion whose MotHit entry picks the starting
		// rectangles.
		int _mot_id = Ani[i_status[POSTDAT_TYPE]][i_status[POSTDAT_WAIT]][0][0];	// パラメータの指定から持ってくる(モーションID)
		int[] _hit = MotHit[i_status[POSTDAT_TYPE]][_mot_id];	// 現在のモーション
		// Priority is PRI_ENM_MACHINE for types above ENM_DIE except ENM_BAT, and 256 for UFO
		// actions 2 and up; this also decides the hp scaling further down.
		if(i_status[POSTDAT_TYPE] > ENM_DIE && i_status[POSTDAT_TYPE] != ENM_BAT) {
			_pri = PRI_ENM_MACHINE;
		}
		if(i_status[POSTDAT_TYPE] ==ENM_UFO && i_status[POSTDAT_ACTION] >= 2)
			_pri = 256;
		// 0x261 is the base attribute; the type branches below add bits or replace it.
		super.create(_pri, i_status[POSTDAT_TYPE] + CDraw.IMG_ENEMY, 0x261, i_status[POSTDAT_POSX], i_status[POSTDAT_POSY], GRAVITY,
				_hit[0] == -1 ? DEF_RECT : Hit[0][_hit[0]],
				_hit[1] == -1 ? DEF_RECT : Hit[1][_hit[1]],
				CMap.INRECT);
		index = i_index;
		existent = i_existent;
		this.type = i_status[POSTDAT_TYPE];
		this.action = i_status[POSTDAT_ACTION];
		this.parts_flg = i_status[POSTDAT_PARTS];
		this.second = i_status[POSTDAT_SECONDACT];
		this.enter = i_status[POSTDAT_ENTERACT];
		hp = i_status[POSTDAT_HP];
		range = i_status[POSTDAT_RANGE];
		reload = i_status[POSTDAT_RELOAD];
		shotCount = reload;
		escape = i_status[POSTDAT_ESCAPE];
		this.item = i_status[POSTDAT_ITEM];
		prisoner = i_status[POSTDAT_PRISONER];
		// Scroll rows (i_flg 0) have no KEY or CHILD column, so both default to -1.
		key = (i_flg == 1) ? i_status[POSTDAT_KEY]:-1;
		child = (i_flg == 1) ? i_status[POSTDAT_CHILD]:-1;

		// ステータス初期化
		fExist = 2;
		fHitCheck = 1;
		this.state = 2;
		this.param = 0;
		this.flg_burn = 0;
		this.pose = 0;
		this.pose_change = 2;
		this.palette = 0;
		bulletNo = 0;
		target = MainCanvas.player;
		this.flg_die=false;
		dmg_cnt=-1;

		// Other types get five rows: attack, move, wait, ready (same as wait), and slot 4, filled
		// per type below or later by damage.
		if(this.type != 0 && this.type != 1) {
			pose_img = new int[5];
			pose_img[0] = i_status[POSTDAT_ATTACK];
			pose_img[1] = i_status[POSTDAT_MOVE];
			pose_img[2] = i_status[POSTDAT_WAIT];
			pose_img[3] = i_status[POSTDAT_WAIT];
		}

		// -- 特殊処理
		if(this.type == 0) {
			// A type 0 enemy spawned with index -1 (a truck rider) starts with gravity 0.
			if(index == -1) {
				gravity = 0;
			}
			attribute |= 0x40800;
			// pose_pat holds transition rows 4 and 3, used while pose_change is 0 or 1.
			// pose_img[4] is a random death row unless damage replaces it.
			pose_pat[0] = 4;
			pose_pat[1] = 3;
			pose_img = new int[8];
			pose_img[0] = i_status[POSTDAT_ATTACK];
			pose_img[1] = i_status[POSTDAT_MOVE];
			pose_img[2] = i_status[POSTDAT_WAIT];
			pose_img[3] = i_status[POSTDAT_WAIT];
			pose_img[4] = CMath.random(0, 1);
			// Slots 5 to 7 serve states 5 to 7 through pose_img[state]. pose_ctrl treats rows 8
			// and 18 as a jump, so pose_ctrl(5) launches one; a shield switches the jump row to
			// 18.
			pose_img[5] = 8;
			pose_img[6] = 2;
			pose_img[7] = 9;
			// The shield has 10 hp and is hit by effects and player bullets through its own
			// fHitCheck. State 0 means it is still held.
			if(parts_flg  != 0) {
				parts = new CObject[1];
				parts[0] = new CObject();
				parts[0].hp = 10;
				parts[0].hitMapRect = HITRECT_SHIELD;
				parts[0].hitObjRect = HITRECT_SHIELD;
				parts[0].x = x;
				parts[0].y = y;
				parts[0].fExist = 1;
				parts[0].fHitCheck = PRI_EFFECT | PRI_BULLET_P;
				parts[0].state = 0;
				pose_img[5] = 18;
			}
			pose_ctrl(state);
			// Action 7 spawns the enemy already dead: falling on row 3, sliding left at 4 px per
			// frame, with a death sound chosen at random.
			if(this.action == 7) {
				fExist = 1;
				this.enter = -1;
				hp = 0;
				attribute = 1;
				fHitCheck = 0;
				state = 4;
				pose_img[4] = 3;
				vx = -4096;
				CSound.play(CMath.random(0, 2) + 12, 1);
			}
		}
		// A bazooka with parts drops in: death row 3, gravity 256 capped at 2048, and parts[1]
		// kept unused (fExist 0) for the death effect. In a shooting area its fHitCheck is
		// cleared.
		if(this.type == 1) {
			attribute |= 0x40800;
			pose_pat[0] = 5;
			pose_pat[1] = 4;
			pose_img = new int[6];
			pose_img[0] = i_status[POSTDAT_ATTACK];
			pose_img[1] = i_status[POSTDAT_MOVE];
			pose_img[2] = i_status[POSTDAT_WAIT];
			pose_img[3] = i_status[POSTDAT_WAIT];
			pose_img[4] = CMath.random(0, 1);
			pose_img[5] = 6;
			if(parts_flg  != 0) {
				if(CMap.shootingArea) {
					attribute = 264193;
					fHitCheck = 0;
				}
				pose_img[4] = 3;
				gravity = 256;
				gravity_max = 2048;
				anime = 2;
				parts = new CObject[2];
				parts[0] = new CObject();
				parts[1] = new CObject();
				parts[0].fExist = -1;
				parts[1].fExist = 0;
				parts[0].attribute = 0;
				shotCount = 8;
			}else {
				attribute |= 0x40800;
				parts = new CObject[1];
				parts[0] = new CObject();
				parts[0].attribute = 0;
				parts[0].fExist = -1;
			}
			pose_ctrl(2);
			// Action 4 starts walking left at 4 px per frame with gravity off; actBazooka then
			// ties its y to parent.
			if(this.action == 4) {
				fExist = 1;
				this.enter = 0;
				pose_change = 2;
				param = 0;
				state = 1;
				vx = -4096;
				gravity = 0;
			}
		}
		if(this.type == 2) {
			attribute |= 0x40800;
			pose_img[4] = CMath.random(0, 1);
		}
		// Divers use fixed rows: attack 3, wait 0, ready 1, and slot 4 set to 5, which damage
		// treats as a falling death for divers.
		if(this.type == 3) {
			attribute |= 0x40800;
			pose_img[0] = 3;
			pose_img[1] = i_status[POSTDAT_MOVE];
			pose_img[2] = 0;
			pose_img[3] = 1;
			pose_img[4] = 5;
			gravity = 0;
		}
		// parts[0] is the turret that actTank turns through its anime and draw places on the hull.
		if(this.type == 5) {
			attribute |= 0x101000;
			pose_img[4] = pose_img[2];
			parts_flg = 1;
			parts = new CObject[1];
			parts[0] = new CObject();
			parts[0].create(-1, -1, 1, x, y, 0, null, null, null);
		}
		// Starts moving left at 2 px per frame, or 4 if its move row is 2. A reload of 0 becomes
		// 25 frames.
		if(this.type == 6) {
			state = 1;	// 移動状態
			attribute |= 0x101000;
			pose_img[4] = pose_img[2];
			enter = -1;
			vx = -2048;
			if(reload == 0)	{
				reload = 25;
				shotCount = reload;
			}
			if(pose_img[1] == 2) {
				vx = -4096;
			}
		}
		// The truck drives left at 2 px per frame with a part parented to it at offset -8, -25.
		if(this.type == 7) {
			state = 1;	// 移動状態
			vx = -2048;
			child = -1;
			enter = -1;
			attribute |= 0x1000;
			pose_img[4] = pose_img[2];
			parts_flg = 1;
			parts = new CObject[1];
			parts[0] = new CObject();
			parts[0].create(64, 27, 1, x, y, 0, null, null, null);
			parts[0].imgIndex = 0;
			parts[0].offset = new int[]{-8, -25};
			parts[0].setParent(this);
		}
		// Heads for the middle: left at 4 px per frame if its screen x is past 120, otherwise
		// right.
		if(this.type == 8) {
			attribute = 4641;
			enter = -1;
			gravity = 0;
			pose_img[4] = pose_img[2];
			flip = 0;
			vx = (x + CMap.mapX>>10) > 120 ? -4096 : 4096;
		}
		// vy brings the bomber to map y 84 px in 14 frames, since 86016 is 84 << 10.
		if(this.type == 9) {
			vy = (86016 - CMap.mapY - y) / 14;
			shotCount = 45;
			attribute = 4641;
			gravity = 0;
			pose_img[4] = pose_img[0];
			fHitCheck = 0;
		}
		if(this.type == 10) {
			attribute = 4641;
			gravity = 0;
			pose_img[4] = pose_img[0];
			hitObjRect = Hit[1][MotHit[this.type][3][1]];
			// Flies to a random point over range frames, drawn from 8 to 16. A point 100 px away
			// over 10 frames gives 10240, 10 px per frame, which is also the cap on horizontal
			// speed.
			if(action == 0) {
				range = CMath.random(8, 16);
				int _tx = CMath.random(10, 230) << 10;
				int _ty = CMath.random(20, 140) << 10;
				vx = (_tx - (x + CMap.mapX)) / range;
				vy = (_ty - (y + CMap.mapY)) / range;
				if(CMath.abs(vx) > 10240) {
					vx = vx > 0 ? 10240 : -10240;
				}
			}
			if(action == 1) {
				flip = 1;
				vx = -4096;
				shotCount = 15;
			}
			state = 1; //  敵AI開始状態へ
		}
		if(this.type == 11) {
			attribute = 4641;
			state = 2;
			gravity = 0;
			enter = -1;
			pose_img[4] = 1;
			// range becomes a signed offset from the target's x, randomly landing on the near or
			// far side, and vx covers the gap in 10 frames. With the target at 100 px, the enemy
			// at 40 and range 30: 90 px over 10 frames is 9 px per frame.
			if(action == 0) {
				int _tx = target.x>>10;	// 目標X座標
				range = CMath.random(24, 72);		// 距離
				if(CMath.random(0, 1) == 0) {
					if(_tx < (x>>10)) {	// 目標より右側にいる
						range *= -1;
					}
				}else {
					if(_tx > (x>>10)) {	// 目標より左側にいる
						range *= -1;
					}
				}
				int _length = range + _tx - (x>>10);	// 差
				vx = (_length<<10) / 10;	// X方向速度
				vy = ((CMath.random(64, 192) << 10) - CMap.mapY - y) / 15;
			}
			if(action == 2) {
				attribute = 16417;
				fHitCheck = 2048;
				fExist = 1;
				inRect = UFO_INRECT;
				vx = (x + CMap.mapX>>10) > 120 ? -4096 : 4096;
				vy = 0;
				// アイテムを持っているか
				int _item = CMath.random(1, 100);
				// The item is kept when the draw from 1..100 is 16 or less, and then picked from
				// five ids.
				if(_item <= 16) {
					int random=CMath.random(0, 4);
					int[] itm={4, 5, 6, 8, 9};
					this.item=itm[random];
				}
			}else if(action == 3) {
				int[] _target = new int[]{30, 120, 170, 80, 190, 140, 70, 60};
				attribute = 16417;
				fHitCheck = 2048;
				fExist = 1;
				inRect = UFO_INRECT;
				vx = ((_target[index * 2] << 10) - CMap.mapX - x) / 6;
				vy = ((_target[index * 2 + 1] << 10) - CMap.mapY - y) / 6;
			}else if(action == 5) {
				// Flies toward x 94 px, y 196 px (96256 and 200704) over 20 frames.
				attribute = 1;
				fHitCheck = 0;
				fExist = 1;
				inRect = UFO_INRECT;
				vx = (96256 - x)/20;
				vy = (200704 - y)/20;
			}else if(action == 4) {
				attribute = 33;
				fHitCheck = 0;
				fExist = 1;
				inRect = UFO_INRECT;
				vx = 2048;
			}else if(action == 1) {
				attribute = 33;
				fHitCheck = 0;
				fExist = 1;
			}
		}
		// Bats drift left and down and spawn one enemy bullet of kind 31 at creation.
		if(this.type == 12) {
			pose_img[4] = 1;
			gravity = 0;
			vx = -2048;
			vy = 512;
			MainCanvas.createBullet(this, PRI_BULLET_E, 31, x>>10, (y>>10) + 6, 0, 0, 0, 0);
		}
		// Machine hp scales with difficulty: level 0 removes a quarter and level 2 adds one, so 20
		// becomes 15 or 25.
		if(priority == PRI_ENM_MACHINE) {
			if(MainCanvas.level == 0) {
				hp -= hp >> 2;
			}
			if(MainCanvas.level == 2) {
				hp += hp >> 2;
			}
		}

		// -- 向き設定
		if(this.type != 10 && this.type != 8 && (x + CMap.mapX>>10) < 120) {
			flip = (this.type != 8) ? 1:0;
			if(this.type != 11) {
				vx *= -1;
			}
			if(this.type == 5) {
				parts[0].flip = 1;
				parts[0].anime = 8;
			}
		}
	}

	/** ポーズコントロール(敵) **/
	private void pose_ctrl(int i_nextstate) {
		// The previous row is read before state changes, so a transition can depend on where the
		// enemy came from.
		int _prev_pose = pose_img[state];	// 前のステートのポーズ
		state = i_nextstate;
		animeCount = 0;
		count = 0;
		anime = 0;
		pose_change = 2;
		// Type 0: rows 8 and 18 turn the state into a jump, 6 px per frame sideways and 12 px up.
		if(type == ENM_NORMAL) {
			if(pose_img[state] == 8 || pose_img[state] == 18) {
				pose_change = 2;
				state = 5;
				vx = -6144;
				vy = -12288;
				hitMapRect = Hit[0][0];
				hitObjRect = Hit[1][0];
				if(flip == 1) {
					vx = 6144;
				}
			}else {
				// Rows 1, 6, 7 and 11 form one group. Moving within the group keeps the pose
				// without a transition, leaving it sets pose_change 0 so pose_pat[0] plays first,
				// and entering it sets pose_change 1.
				if(_prev_pose == 1 || _prev_pose == 6 || _prev_pose == 7 || _prev_pose == 11) {	// 直前の状態
					if(pose_img[state] == 1 || pose_img[state] == 6 || pose_img[state] == 7 || pose_img[state] == 11) {
						if(_prev_pose == 6) {
							pose = 1;
							hitMapRect = Hit[0][0];
							hitObjRect = Hit[1][1];
						}else {
							pose = 2;
							hitMapRect = Hit[0][1];
							hitObjRect = Hit[1][2];
							// Walking within the group moves at half speed, 2 px per frame,
							// against 4 px below.
							if(state == 1) {
								vx = -2048;
								if(flip == 1) {
									vx = 2048;
								}
							}
						}
					}else {
						pose_change = 0;
						pose = 0;
						hitMapRect = Hit[0][0];
						hitObjRect = Hit[1][0];
					}
				}else {
					if(pose_img[state] == 1 || pose_img[state] == 6 || pose_img[state] == 7 || pose_img[state] == 11) {
						pose_change = 1;
						if(_prev_pose == 6) {
							pose = 1;
							hitMapRect = Hit[0][0];
							hitObjRect = Hit[1][1];
						}else {
							pose = 2;
							hitMapRect = Hit[0][1];
							hitObjRect = Hit[1][2];
						}
					}else if(state == 1) {
						vx = -4096;
						if(flip == 1) {
							vx = 4096;
						}
					}
				}
			}
		}else if(type == ENM_BAZOOKA) {
			// Bazooka: row 6 jumps, rows 3 and 10 form the transition group handled the same way
			// (with anime 1 on entry), and row 8 aims at the target on entry.
			if(pose_img[state] == 6) {
				pose_change = 2;
				state = 5;
				vx = -6144;
				vy = -12288;
				hitMapRect = Hit[0][0];
				hitObjRect = Hit[1][0];
				if(flip == 1) {
					vx = 6144;
				}
			}else if(_prev_pose == 3 || _prev_pose == 10) {	// 直前の状態
				if(pose_img[state] == 3) {
					pose = 1;
					hitMapRect = Hit[0][0];
					hitObjRect = Hit[1][1];
				}else if(pose_img[state] == 10) {
					pose = 1;
					hitMapRect = Hit[0][1];
					hitObjRect = Hit[1][2];
				}else {
					pose_change = 0;
					pose = 0;
					anime = 0;
					hitMapRect = Hit[0][0];
					hitObjRect = Hit[1][0];
				}
			}else {
				if(pose_img[state] == 3) {
					pose_change = 1;
					anime = 1;
					pose = 1;
					hitMapRect = Hit[0][0];
					hitObjRect = Hit[1][1];
				}else if(pose_img[state] == 10) {
					pose_change = 1;
					anime = 1;
					pose = 1;
					hitMapRect = Hit[0][1];
					hitObjRect = Hit[1][2];
				}else {
					if(pose_img[state] == 8) {
						setBazookaAngle((target.x - x)>>10, (target.y - y)>>10);
					}
					if(state == 1) {
						vx = -4096;
						if(flip == 1) {
							vx = 4096;
						}
					}
				}
			}
		}
	}
	/** バズーカの打角度を設定する **/
	private int setBazookaAngle(int i_vx, int i_vy) {
		count = 0;
		// The angle from CMath.atan is binned in steps of 128 centred on odd multiples of 64;
		// action 4 clamps it to 256..768 first. The return value becomes the bullet angle.
		int _ang = CMath.atan(i_vx, i_vy);
		// 識別限界を超えてたらクリップ
		if(action == 4) {
			if(_ang < 256) {
				_ang = 256;
			}else if(_ang > 768) {
				_ang = 768;
			}
		}
		// 出す画像の算出
		if(_ang <= 64 * 15 && _ang > 64) {
			// An angle of 600 lies above 64*9 (576) and at most 64*11 (704), so it picks frame 1
			// facing left.
			if(_ang <= 64 * 3) {
				anime = 5;
				flip = 1;
			}else if(_ang <= 64 * 5) {
				anime = 4;
				flip = 0;
			}else if(_ang <= 64 * 7) {
				anime = 3;
				flip = 0;
			}else if(_ang <= 64 * 9) {
				anime = 2;
				flip = 0;
			}else if(_ang <= 64 * 11) {
				anime = 1;
				flip = 0;
			}else if(_ang <= 64 * 13) {
				anime = 0;
				flip = 0;
			}else if(_ang <= 64 * 15) {
				anime = 7;
				flip = 1;
			}
		}else {
			// Angles of 64 or less, or above 960, use frame 6 facing right.
			anime = 6;
			flip = 1;
		}
		return _ang;
	}
	//-----------------------------------------------------------------------
	/** AI処理 **/
	private boolean humanActPattern01() {
		// Returns true when it handled the frame, so actNormal skips its fallback code. Standby
		// goes straight to ready; in ready the enemy faces the target and fires within range px,
		// otherwise it walks.
		if(state == 2) {
			state = 3;
		}
		if(state == 3) {
			vx = 0;
			if(this.x < target.x) {	// 正面向く
				flip = 1;
			}else {
				flip = 0;
			}
			// 終了
			if(MainCanvas.human.hp <= 0) return true;
			// AI
			if(CMath.abs(((this.x - target.x)>>10)) <= range) {
				// An enemy still off-screen (fExist 2) or still reloading stays in ready without
				// firing.
				if(shotCount == 0 && fExist == 1)	pose_ctrl(0);	// 攻撃
				return true;
			}else {	// 歩行
				pose_ctrl(1);		return true;
			}
		}
		return false;
	}
	
	/** AI処理 **/
	private boolean humanActPattern02() {
		// Like pattern 01, but within 24 px of the target it jumps away through pose_ctrl(5), 4 px
		// per frame back and 9 px up. It never walks toward the target.
		if(state == 2) {
			state = 3;
		}
		if(state == 3) {
			/** 正面向く **/
			flip = 0;
			if(this.x < target.x) {	// 正面向く
				flip = 1;
			}
			int _len = CMath.abs((this.x - target.x)>>10);
			vx = 0;
			/** 終了処理 **/
			if(MainCanvas.human.hp <= 0) return true;
			// 接近したとき
			if(_len <= 24) {
				pose_ctrl(5);
				vx = 4096;
				vy = -9216;
				if(flip == 1) {
					vx = -4096;
				}
				return true;
			}
				
			/** AI処理 **/
			if(_len <= range) {	// 射程内
				if(shotCount == 0 && fExist == 1)	pose_ctrl(0);	// 攻撃(Pose0)
				return true;
			}
		}
		return false;
	}

	private boolean humanActPattern03() {			//その場で目標の方を向いて攻撃
		boolean ret = false;
		if (state == 2)
			state = 3;
		if (state == 3) {
			flip = 0;
			if (x < target.x){
				flip = 1;
			}

			if (MainCanvas.human.hp <= 0) {
				ret = true;
			} else {
				if (shotCount == 0 && fExist == 1) {
					pose_ctrl(0);
				}
				ret = true;
			}
		}
		return ret;
	}

	private boolean humanActPattern04() {		//目標の方を向いていれば攻撃、そうでなければ歩く
		boolean ret = false;
		if (state == 2) {
			// Fires from standby only when already facing the target and loaded; otherwise it
			// walks on and never turns.
			if (((flip == 0) && (x > target.x)) || ((flip == 1) && (x < target.x))) {
				if (shotCount == 0 && fExist == 1) {
					vx = 0;
					pose_ctrl(0);
					return true;
				}
			}
			state = 3;
		}
		if (state == 3) {
			if (MainCanvas.human.hp <= 0) {
				vx = 0;
				ret = true;
			} else {
				pose_ctrl(1);
				ret = true;
			}
		}
		return ret;
	}

	private boolean humanActPattern05() {		//十分に近づくと攻撃を開始し、一発撃つと後退
		boolean ret = false;
		if (state == 2) {
			// One shot fired (bulletNo set in state 3 below) schedules a retreat on the next frame
			// through escape.
			if (bulletNo >= 1) {
				escape = 1;
				ret = true;
			} else if (MainCanvas.human.hp <= 0) {
				ret = true;
			} else if (CMath.abs((x - target.x) >> 10) <= range) {
				state = 3;
				ret = true;
			} else {
				// Equal x leaves flip unchanged.
				if (x != target.x) {
					flip = (x < target.x) ? 1 : 0;
				}
				pose_ctrl(1);
				ret = true;
			}
		} else if (state == 3) {
			flip = 0;
			if (x < target.x)
				flip = 1;
			if (shotCount <= 0 && fExist == 1) {
				pose_ctrl(0);
				bulletNo = 1;
			}

			ret = true;
		}
		return ret;
	}

	/**
	 * Per-frame AI for type 0. The entrance script runs first, and each enter value returns early.
	 * Then the thrown shield moves. Only while pose_change is 2 (no transition playing) do
	 * surprise, retreat, the death blink, falling and landing, walking, the action patterns, and
	 * finally firing from state 0 by attack row run.
	 */
	private void actNormal() {
		//
		//	登場時の処理
		//
		if (enter != -1) {
			// enter 0 walks in until on screen; 1 jumps in; 2 slides in at 8 px per frame until
			// hitMapResult bit 0 (the bit the fall check treats as ground) is set; 3 waits to be
			// on screen; 4 walks 12 frames and then jumps.
			if (enter == 0) {
				if (state == 2)
					pose_ctrl(1);
				if (fExist == 1)
					enter = -1;
				return;
			} else if (enter == 1) {
				if (state == 2) {
					state = 5;
					pose_change = 2;
					anime = 0;
					vx = -0x1800;		//-6 << 10

					if (flip == 1){
						vx = 0x1800;
					}
					vy = -0x3000;		//-12 << 10
				}
				if (fExist == 1)
					enter = -1;
				return;
			} else if (enter == 2) {
				if (state == 2) {
					state = 3;
					vx = -0x2000;		//-8 << 10

					if (flip == 1)
						vx = 0x2000;
				}
				if ((hitMapResult & 1) != 0) {
					vx = 0;
					vy = 0;
					enter = -1;
				}
				return;
			} else if (enter==3){
				if (fExist == 1) {
					enter = -1;
				}
				return;
			} else if (enter == 4) {
				if (state == 2) {
					vx = -0x1000;
					state = 1;
					param = 12;
					return;
				}
				if (state == 1) {
					param--;
					if (param <= 0) {
						gravity = GRAVITY;		//2 << 10
						state = 5;
						param = 0;
						enter = -1;
						vy = -0x3000;		//-12 << 10
						count = 0;
						anime = 0;
					}
					return;
				}
			}
		}

		//
		//	シールド処理
		//
		if (parts_flg != 0 && parts[0] != null && parts[0].state == 1 &&
				parts[0].attribute == 1) {
			// Flying shield: 2 px per frame² of gravity, a four-frame spin, and removal once its
			// count passes 8.
			parts[0].vy += 0x800;		//2 << 10
			parts[0].y += parts[0].vy;
			parts[0].count++;
			parts[0].anime = (parts[0].anime + 1) % 4;
			if (parts[0].count > 8) {
				parts[0].attribute = 0;
				parts[0].fExist = -1;
				parts[0].state = 0;
			}
		}

		//
		//	状態別処理
		//
		if (pose_change == 2) {
			// Surprise lasts until shotCount runs out. Then escape 1 is counted down in the branch
			// below on this same frame, starting the retreat at once.
			if (state == 7) {
				vx = 0;
				if (parts_flg != 0 && parts[0] != null && parts[0].state == 0)
					initShieldFly();
				if (shotCount > 0)
					return;
				escape = 1;
			}

			//退却中の処理
			if (state == 6) {
				// While retreating, bit 2 of hitMapResult turns the enemy around at 6 px per
				// frame.
				if ((hitMapResult & 4) != 0)
					if (flip == 0) {
						vx = 0x1800;
						flip = 1;
					} else {
						vx = -0x1800;
						flip = 0;
					}
			} else {

				//退却開始
				if (escape > 0) {
					// At 0 the enemy runs from the target at 6 px per frame and throws off a held
					// shield; action 3 runs the way it already faces.
					escape--;
					if (escape <= 0) {
						state = 6;
						escape = 0;
						count = 0;
						anime = 0;
						if (parts_flg != 0 && parts[0] != null && parts[0].state == 0) {
							initShieldFly();
							parts[0].y = y;
						}
						if (action == 3) {
							if (flip == 0) {
								vx = -0x1800;
							} else {
								vx = 0x1800;
							}
							return;
						}
						if (target.x > x) {
							vx = -0x1800;
							flip = 0;
						} else {
							vx = 0x1800;
							flip = 1;
						}
						return;
					}
				}
				//ダメージを受けた(爆発した)
				if (state == 4) {
					// proc sets flg_die and param 7 when the death row ends, so the body blinks by
					// toggling ATB_DRAW for 7 frames and is then removed.
					if (flg_die) {
						attribute ^= ATB_DRAW;

						if (param > 0) {
							param--;
						}
						if (param == 0) {
							flg_die = false;
							deleteEnemy();
						}
					}
					//通常時の処理
				} else {
					/* 	落下中の処理 */
					if (fExist == 1) {
						// Losing the ground in any state except attack, jump, surprise or death
						// becomes a fall with no sideways speed.
						if ((state != 5 && state != 0) && state != 7 && state != 4 &&
								(hitMapResult & 1) == 0) {
							state = 5;
							pose_change = 2;
							anime = 0;
							vx = 0;
							vy = 0;
							return;
						}
						// Landing: an action-1 enemy that lands with bit 2 of hitMapResult set is
						// surprised instead of standing.
						if (state == 5 && (hitMapResult & 1) != 0) {
							vx = 0;
							if ((hitMapResult & 4) != 0 && action == 1) {
								initSurprised(7);
								return;
							}
							pose_ctrl(2);
							return;
						}
					}
					/* 	歩行中の処理　*/
					if (state == 1) {
						// Walking: if the player is dead it stops on row 3, action 2 stops, and
						// within range it attacks or stands until reloaded. Action 3 attacks only
						// when facing the target.
						if (MainCanvas.human.hp <= 0) {
							pose_ctrl(3);
							vx = 0;
						} else if (action == 2) {
							vx = 0;
							pose_ctrl(2);
						} else {
							if (CMath.abs((x - target.x) >> 10) <= range) {
								if (action != 3) {
									vx = 0;
									if (shotCount == 0 && fExist == 1) {
										pose_ctrl(0);
										if (action == 4) {
											bulletNo = 1;
										}
										return;
									} else {
										pose_ctrl(2);
										return;
									}
								} else {
									if ((flip == 0 && x > target.x) || (flip == 1 && x < target.x)) {
										if (shotCount == 0 && fExist == 1) {
											vx = 0;
											pose_ctrl(0);
										}
										return;
									}
								}
							}

							// Bit 2 while walking: action 5 jumps, actions 2 and 4 stop, actions 0
							// and 3 are surprised.
							if ((hitMapResult & 4) != 0) {
								if (action == 5) {
									pose_ctrl(5);
								} else if (action == 2 || action == 4) {
									pose_ctrl(3);
									vx = 0;
								} else if (action == 0 || action == 3) {
									initSurprised(7);
								}
							}
						}
					} else {
						// Each action maps to one pattern; a true return ends the frame.
						if (((action == 0 || action == 5) && humanActPattern01())
								|| ((action == 1 || action == 6) && humanActPattern02())
								|| (action == 2 && humanActPattern03()) ||
								(action == 3 && humanActPattern04()) ||
								(action == 4 && humanActPattern05())
						) {
							//以上のActパターンに合致すれば即終了
						} else {
							// Jump frame from vertical speed: rising fast or falling gives frame
							// 1, the slow top of the arc (-4 to 0 px) frame 2, and vy 0 frame 3.
							if (state == 5) {
								if (vy < -0x1000 || vy > 0) {
									anime = 1;
								}
								if (-0x1000 <= vy && vy < 0) {
									anime = 2;
								}
								if (vy == 0) {
									anime = 3;
								}
							}

							if (parts_flg != 0 && parts[0] != null) {
								parts[0].x = x;
								parts[0].y = y;
							}
							// State 0 fires by attack row. Each branch resets shotCount to reload
							// after its bullet, so the pattern code waits before the next attack.
							if (state == 0) {
								int _ang = 0;
								int _tx = 0;
								int _ty = 0;
								// Rows 10 and 11 fire at 704 (724 when second is set) facing left,
								// or at 832 (812) facing right, from a muzzle offset mirrored by
								// flip. Each fires only on its given frame and animeCount parity.
								if (pose_img[0] == 10) {
									if (second == -1) {
										_ang = 704;
									} else {
										_ang = 724;
									}
									_tx = 9;
									_ty = -35;
									if (anime == 2 && (animeCount % 2) == 0) {
										if (flip == 1) {
											_tx *= -1;
											if (second == -1) {
												_ang = 832;
											} else {
												_ang = 812;
											}
										}
										MainCanvas.createBullet(null, PRI_BULLET_E, 0xE, (x >> 10) + _tx, (y >> 10) + _ty, _ang,
												0, 0, flip);
										shotCount = reload;
									}
								} else if (pose_img[0] == 11) {
									if (second == -1) {
										_ang = 704;
									} else {
										_ang = 724;
									}
									_tx = 14;
									_ty = -26;
									if (anime == 0 && (animeCount % 2) == 1) {
										if (flip == 1) {
											_tx *= -1;
											if (second == -1) {
												_ang = 832;
											} else {
												_ang = 812;
											}
										}
										MainCanvas.createBullet(null, PRI_BULLET_E, 0xE, (x >> 10) + _tx, (y >> 10) + _ty, _ang,
												0, 0, flip);
										shotCount = reload;
									}
								} else if (pose_img[0] == 12) {
									_tx = -18;
									_ty = -13;
									if (anime == 2) {
										if (flip == 1) {
											_tx = 18;
										}
										MainCanvas.createBullet(this, PRI_BULLET_E, 0x20, (x >> 10) + _tx, (y >> 10) + _ty,
												0, 0, 0, flip);
										shotCount = reload;
									}
									/* 地上では追ってくるだけ、ジャンプした後に攻撃する */
								} else if (pose_img[0] == 13) {
									// Row 13 is a jumping attack driven by param: 1 jumps, 2 falls
									// until the target is within 15 px of a point 20 px above this
									// enemy, 3 fires in the air, and 4 plays the landing frame. On
									// the ground, param 2 fires a standing shot instead.
									if ((hitMapResult & 1) != 0) {
										if (param == 0) {
											param = 1;
											vy = -0x3000;

											vx = -0x1800;		//-6 << 10
											if (flip == 1) {
												vx = 0x1800;
											}
											return;
										}
										if (param == 2) {
											_tx = -13;
											_ty = -25;
											if (flip == 1) {
												_tx = 13;
											}
											vx = 0;
											anime++;
											if (anime == 2) {
												MainCanvas.createBullet(null, PRI_BULLET_E, 0x20, (x >> 10) + _tx, (y >> 10) + _ty,
														0, 0, 0, flip);
												shotCount = reload;
											}
											if (anime >= Ani[type][pose_img[state]].length) {
												param = 0;
												pose_ctrl(2);
											}
											return;
										}
										if (param == 4) {
											vx = 0;
											if (anime == 4) {
												param = 0;
												pose_ctrl(2);
											} else {
												anime = 4;
											}
											return;
										}
									}
									if ((hitMapResult & 1) == 0) {
										if (param == 1) {
											if (vy >= 0) {
												anime = 1;
												param = 2;
											}
											return;
										}
										if (param == 2) {
											_tx = target.x - x;
											_ty = target.y - (y - 20);
											_tx >>= 10;
											_ty >>= 10;
											// Offsets of 9 and 12 px give sqrt(81 + 144) = 15,
											// which is just close enough.
											int _len = CMath.sqrt(_tx * _tx + _ty * _ty);
											if (_len <= 15) {
												param = 3;
											}
											return;
										}
									}
									if (param == 3) {
										_tx = -13;
										_ty = -25;
										if (flip == 1) {
											_tx = 13;
										}
										anime++;
										if (anime == 2) {
											MainCanvas.createBullet(this, PRI_BULLET_E, 0x20, (x >> 10) + _tx, (y >> 10) + _ty,
													0, 0, 0, flip);
											shotCount = reload;
										}
										if (anime == 3) {
											param = 4;
										}
									}
								} else {
									// Row 14 fires at 640, or at 896 when facing right, on frame 4
									// with odd animeCount.
									if (pose_img[0] == 14 && anime == 4 && (animeCount % 2) == 1) {
										_tx = 6;
										_ang = 640;
										if (flip != 0) {
											_tx *= -1;
											_ang += 256;
										}
										MainCanvas.createBullet(null, PRI_BULLET_E, 0x10, (x >> 10) + _tx, (y >> 10) - 19,
												_ang, 0x800, 0, flip);
										shotCount = reload;
									}
									if (pose_img[0] == 15) {
										_tx = -22;
										_ty = -19;
										if (flip == 1) {
											_tx *= -1;
										}
										if (anime >= 2) {
											MainCanvas.createBullet(this, PRI_BULLET_E, 0x21, (x >> 10) + _tx, (y >> 10) + _ty, 0,
													0, 0, flip);
											shotCount = reload;
										}
									} else if (pose_img[0] == 16) {
										_tx = -22;
										_ty = -28;
										_ang = 512;
										if (flip == 1) {
											_ang = 0;
											_tx *= -1;
										}
										// Row 16 fires on frames 2, 5 and 8 at even animeCount,
										// and only the last shot reloads, giving a three-shot
										// burst.
										if ((anime == 2 || anime == 5 || anime == 8) && (animeCount % 2) == 0) {
											MainCanvas.createBullet(null, PRI_BULLET_E, 0xF, (x >> 10) + _tx, (y >> 10) + _ty,
													_ang, 0, 0, flip);
											if (anime == 8) {
												shotCount = reload;
											}
										}
									} else if (pose_img[0] == 9) {
										// Attack row 9 makes the enemy surprised instead of
										// shooting.
										initSurprised(7);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Per-frame AI for type 1: first the thrown parts[0], then the entrance. Only while
	 * pose_change is 2 do parts[1], the death blink, falling, the action patterns and firing by
	 * attack row run.
	 */
	private void actBazooka() {
		// parts[0] falls with 2 px per frame² of gravity, blinks after its count passes 6 and
		// vanishes after 10.
		if (parts[0] != null && parts[0].fExist != -1) {
			parts[0].count++;
			parts[0].vy += 0x800;
			parts[0].y += parts[0].vy;
			parts[0].anime = (parts[0].anime + 1) % 6;
			if (parts[0].count > 6) {
				parts[0].attribute ^= 1;
			}
			if (parts[0].count > 10) {
				parts[0].attribute = 0;
				parts[0].fExist = -1;
				parts[0].attribute = 0;
			}
		}

		if (enter != -1) {
			// Action 3 skips the entrance. Action 4 waits until count passes 7 and then becomes
			// hittable by effects and player bullets.
			if (action == 3) {
				enter = -1;
				return;
			}
			if (action == 4) {
				if (count > 7)
				{
					fHitCheck |= PRI_EFFECT | PRI_BULLET_P;
					enter = -1;
				}
				return;
			}
			if (enter == 0) {
				if (state == 2) {
					state = 1;
					vx = -0x1000;	//-4 << 10

					if (flip == 1) {
						vx = 0x1000;	//4 << 10
					}
					// A move row of 1 halves the walk to 2 px per frame.
					if (pose_img[1] == 1) {
						vx >>= 1;
					}
				}
				if (fExist == 1) {
					enter = -1;
				}
				return;
			} else if (enter == 1) {
				if (state == 2) {
					state = 5;
					vx = -0x1800;		//-6 << 10
					if (flip == 1) {
						vx = 0x1800;		//6 << 10
					}
					vy = -0x3000;		//-12 << 10
					anime = 0;
					pose_change = 2;
				}
				if (fExist == 1) {
					enter = -1;
				}
				return;
			} else if (enter == 2) {
				if (state == 2) {
					state = 3;
					vx = -0x1800;		//-6 << 10
					if (flip == 1) {
						vx = 0x1800;
					}
				}
				if (fExist == 1) {
					enter = -1;
				}
				return;
			}
		}
		if (pose_change == 2) {
			// parts[1] blinks every frame, steps a frame every second tick, and disappears after
			// frame 2.
			if (parts_flg == 1) {
				if (parts[1] != null && parts[1].fExist == 1) {
					parts[1].attribute ^= 1;
					parts[1].count++;
					if (parts[1].count % 2 == 0) {
						parts[1].anime++;
					}
					if (parts[1].anime > 2) {
						parts[1].attribute = 0;
						parts[1].fExist = -1;
						parts[1].anime = 0;
					}
				}
			}
			if (state == 4) {
				if (flg_die) {
					attribute ^= ATB_DRAW;

					if (param > 0) {
						param--;
					}
					if (param == 0) {
						flg_die = false;
						deleteEnemy();
					}
				}
			} else {
				// The fall check is skipped for actions 3 and 4; action 4 rides the parent's y
				// below.
				if (fExist == 1) {
					if (action != 3) {
						if (action != 4) {
							if (state != 4) {
								if (state != 5) {
									if (state != 0 && (hitMapResult & 1) == 0) {
										state = 5;
										count = 0;
										anime = 0;
										vx = 0;
										return;
									}
								}
							}
						}
					}
					if (state == 5 && (hitMapResult & 1) != 0) {
						vx = 0;
						// Actions 0 and 1 land into row 3.
						if (action == 0 || action == 1) {
							pose_ctrl(3);
							return;
						}
						pose_ctrl(2);
						return;
					}
				}
				boolean ret = false;
				if (action == 0 || action == 5) {
					ret = humanActPattern01();
				}
				if (action == 1) {
					ret = humanActPattern02();
				}
				if (action == 2) {
					ret = humanActPattern03();
				}
				// Action 3 aims while airborne. On landing it becomes action 2 with normal
				// gravity, fresh rows and parts[1] shown once. In the air, anime steps one frame
				// per tick toward the aim frame param, and it fires when the two match and
				// shotCount is 0.
				if (action == 3) {
					int _tx;
					int _ty;
					if ((hitMapResult & 1) != 0) {
						if (parts[1].fExist == 0) {
							parts[1].attribute = 1;
							parts[1].fExist = 1;
							parts[1].anime = 0;
							parts[1].count = 0;
							parts[1].x = x;
							parts[1].y = y;
						}
						action = 2;
						pose_pat[0] = 5;
						pose_pat[1] = 4;
						pose_img[0] = 8;
						pose_img[1] = 1;
						pose_img[2] = pose_img[3] = 2;
						pose_img[4] = CMath.random(0, 1);
						pose_img[5] = 6;
						vx = 0;
						vy = 0;
						gravity = GRAVITY;	//2 << 10
						gravity_max = GRAVITY_MAX;	//8 << 10
						shotCount = reload;
						pose_ctrl(2);
					}
					if (state == 2) {
						state = 3;
						shotCount = 30;
						bulletNo = 0;
					}
					if (state == 3) {
						_tx = target.x - x;
						_ty = target.y - y;
						_tx >>= 10;
						_ty >>= 10;
						angle = CMath.atan(_tx, _ty);
						// An angle of 500 lies in 449..576, so param 1 facing left. Angles from
						// 705 to 832 leave param and anime where they were.
						if (angle <= 960 && angle > 64) {
							if (angle <= 192) {
								param = 5;
								flip = 1;
							} else if (angle <= 320) {
								param = 3;
								flip = 0;
							} else if (angle <= 448) {
								param = 2;
								flip = 0;
							} else if (angle <= 576) {
								param = 1;
								flip = 0;
							} else if (angle <= 704) {
								param = 0;
								flip = 0;
							} else if (angle > 832 && angle <= 960) {
								param = 7;
								flip = 1;
							}
						} else {
							param = 6;
							flip = 1;
						}
						if (angle <= 704 || angle > 832) {
							if (anime > param) {
								anime--;
							}
							if (anime < param) {
								anime++;
							}
						}
						if (shotCount <= 0 && anime == param) {
							state = 0;
							anime = param;
							ret = true;
						}
					}
				}
				// Action 4 rides 28 px (0x7000) above parent.y, waits 30 frames and fires. After
				// five shots it walks right and is removed 18 px left of the parent.
				if (action == 4) {
					y = parent.y - 0x7000;
					if (state == 2) {
						state = 3;
						shotCount = 30;
					}
					if (state == 3 && shotCount <= 0) {
						pose_ctrl(0);
						ret = true;
					}
				}
				if (!ret) {
					if (state == 1) {
						if (action == 4) {
							// param 0 ends the walk-in 70 px left of the parent (0x11800); param 1
							// is the exit, 18 px left (0x4800).
							if (param == 0 && x < parent.x - 0x11800) {
								x = parent.x - 0x11800;
								vx = 0;
								pose_ctrl(2);
							}
							if (param == 1 && x > parent.x - 0x4800) {
								x = parent.x - 0x4800;
								deleteEnemy();
							}
						} else if (MainCanvas.human.hp <= 0) {
							pose_ctrl(3);
							vx = 0;
						} else if (CMath.abs((x - target.x) >> 10) <= range) {
							vx = 0;
							if (shotCount == 0 && fExist == 1) {
								pose_ctrl(0);
								if (pose_change == 2 && pose_img[0] == 8) {
									setBazookaAngle((target.x - x) >> 10, (target.y - y) >> 10);
								}
							} else {
								pose_ctrl(2);
							}
						} else if ((hitMapResult & 4) != 0) {
							if (action == 5) {
								pose_ctrl(5);
							} else if (action == 1 || action == 2) {
								pose_ctrl(3);
								vx = 0;
							}
						}
					} else {
						if (state == 5) {
							if (vy < -0x1000 || vy > 0) {
								anime = 0;
							}
							if (-0x1000 <= vy && vy < 0) {
								anime = 1;
							}
							if (vy == 0) {
								anime = 2;
							}
						}
						if (state == 0) {
							if (fExist == 2) {
								pose_ctrl(1);
							}
							// Row 8 fires on count 1 from the muzzle for the current aim frame,
							// then waits 10 frames before the reload check returns it to standby.
							if (pose_img[0] == 8) {
								if (bulletNo >= 5 && action == 4) {
									state = 1;
									anime = 0;
									count = 0;
									param = 1;
									vx = 0x1000;	//4 << 10
									flip = 1;
									return;
								}
								if (count == 1) {
									MainCanvas.createBullet(null, PRI_BULLET_E, 0x11, (x >> 10) + BAZOOKA_SHOTPOS[0][anime * 2],
											(y >> 10) + BAZOOKA_SHOTPOS[0][anime * 2 + 1],
											setBazookaAngle((target.x - x) >> 10, (target.y - y) >> 10), 0, 0, 0);
									count = 2;
									bulletNo++;
									shotCount = 10;
									return;
								}
								if (shotCount <= 0) {
									shotCount = reload;
									pose_ctrl(2);
								}
							}
							// Row 9 fires once along angle, unless the enemy is more than 260 px
							// down the map.
							if (pose_img[0] == 9) {
								if (((y + CMap.mapY) >> 10) > 260) {
									return;
								}
								MainCanvas.createBullet(null, PRI_BULLET_E, 0x11, (x >> 10) + BAZOOKA_SHOTPOS[1][anime * 2],
										(y >> 10) + BAZOOKA_SHOTPOS[1][anime * 2 + 1], angle, 0, 0, 0);
								state = 2;
								shotCount = reload;
							}
							// Row 10 fires horizontally: 512 facing left, 0 facing right.
							if (pose_img[0] == 10) {
								if (count == 1) {
									int _tx = -24;
									angle = 512;
									if (flip == 1) {
										_tx = 24;
										angle = 0;
									}
									MainCanvas.createBullet(null, PRI_BULLET_E, 0x11, (x >> 10) + _tx, (y >> 10) - 15, angle, 0,
											0, flip);
									bulletNo++;
									shotCount = 10;
								}
								if (shotCount <= 0) {
									bulletNo = 0;
									shotCount = reload;
									pose_ctrl(2);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Trench enemy: waits reload frames in state 3, then plays its attack row. On frame 6 at
	 * animeCount % 6 == 1 it spawns bullets of kinds 19 and 18 from 15 px left and 27 px up; the
	 * angle differs by action.
	 */
	private void actTrench() {
		//塹壕に隠れている敵
		if (state == 4) {
			if (flg_die) {
				attribute ^= ATB_DRAW;

				if (param > 0) {
					param--;
				}
				if (param == 0) {
					flg_die = false;
					deleteEnemy();
				}
			}
		} else if (state == 3 && shotCount <= 0 && fExist == 1) {
			if (MainCanvas.human.hp > 0) {
				state = 0;
				animeCount = 0;
				anime = 0;
				count = 0;
			}
		} else if (state == 0 && anime == 6 && (animeCount % 6) == 1) {
			if (action == 0)
			{
				angle = 736;
			} else {
				angle = 728;
			}
			MainCanvas.createBullet(null, PRI_BULLET_E, 0x13, (x >> 10) - 15, (y >> 10) - 27, 0, 0, 0, flip);
			MainCanvas.createBullet(null, PRI_BULLET_E, 0x12, (x >> 10) - 15, (y >> 10) - 27, angle, 0x400, 0, flip);
		} else if (state == 2) {
			// Leaving standby loads the reload timer.
			shotCount = reload;
			state = 3;
		}
	}

	/**
	 * Diver: waits until it is on screen and the target is within range px, then leaps out with a
	 * splash at 18 px up and 1 px per frame² of gravity. Once falling it switches row 3 to frame
	 * set 2 and attacks when the point 40 px above it lies within the 32 px above the target's y.
	 */
	private void actDiver() {
		// curState is the state on entry, so a state set earlier in this call is acted on next
		// frame.
		int curState = state;
		final int jumpPose = 3;
		if ((state == 2) && (MainCanvas.human.hp > 0)) {
			if ((fExist == 1)
					&& (CMath.abs(target.x - x >> 10) <= range)) {
				anime = 0;
				MainCanvas.createEffect(CEffect.EFFECT_SPLASH, x >> 10, y >> 10, true);
				state = 3;
				hitObjRect = Hit[1][4];
				vy = -18432;
				gravity = 1024;
				gravity_max = 8192;
				// SOUND_PLAY
				CSound.play(CSound.SE_SEAL, 1);
			}
		}

		if (curState == 3) {
			if (vy >= 0 && pose_img[jumpPose] == 1) {
				pose_img[jumpPose] = 2;
				anime = 0;
			}
			if (pose_img[jumpPose] == 2) {
				int targetY = target.y >> 10;
				int diverY = (y >> 10) - 40;
				if (diverY < targetY && diverY > targetY - 32) {
					state = 0;
					anime = 0;
				}
			}
		}
		// Attack row 3 becomes 4 after the one shot, so each diver fires once.
		if (curState == 0 && pose_img[0] == 3) {
			MainCanvas.createBullet(null, PRI_BULLET_E, 20, (x >> 10) - 24, (y >> 10) - 41, 512, 0, 0, 0);
			anime = 0;
			pose_img[0] = 4;
		}
	}

	/**
	 * Tank: drives with a kind-34 bullet each moving frame and stops according to action. In state
	 * 3 it turns the turret (parts[0].anime 0..8) toward the target one step every third count and
	 * fires two shots 6 frames apart, then waits 60 frames in state 2 before moving. When dying,
	 * the turret keeps falling and the tank is removed at count 16.
	 */
	private void actTank() {

		if (state != 4) {
			// sound tank loop
			if (state == 1 && (seTick % 3) == 0) {
				if (!Main.IS_EQUAL_RATIO) {
					CSound.play(CSound.SE_NORMALTANK_MOVE, 1);
				}

			}
			// An off-screen tank starts moving toward the target, and fExist becomes 1 once its
			// screen x is within -29..269 px.
			if (fExist == 2 && vx == 0) {
				if (state == 1) {
					if (((x + CMap.mapX >> 10) >= -29)
							&& ((x + CMap.mapX >> 10) <= 269)) {
						fExist = 1;
					}
					if (x > target.x) {
						vx = -2048;
					} else {
						vx = 2048;
					}
				}
			}
			if (state == 3) {
				// The aim point is 16 px above the tank's origin.
				angle = CMath.atan(target.x - x >> 10, target.y - (y - 16384) >> 10);
				// ROTATE
				if (shotCount > 0) {

					// Actions below 3 limit the turret to the side it faces: frames 0 to 4 facing
					// left, 4 to 8 facing right. Facing left with angle 650 falls in 609..672, so
					// param 2.
					if (action < 3) {
						if (flip == 0) {
							if (angle <= 544) {
								param = 0;
							} else if (angle <= 608) {
								param = 1;
							} else if (angle <= 672) {
								param = 2;
							} else if (angle <= 736) {
								param = 3;
							} else if (angle > 736) {
								param = 4;
							}

						} else {

							if (angle >= 512 && angle <= 800) {
								param = 4;

							} else if (angle >= 512 && angle <= 992) {
								if (angle <= 864) {
									param = 5;

								} else if (angle <= 928) {
									param = 6;

								} else if (angle <= 992) {
									param = 7;
								}
							} else {
								param = 8;
							}
						}
					} else {

						if (angle > 256 && angle <= 544) {
							param = 0;

						} else if (angle <= 992 && angle > 256) {
							if (angle <= 608) {
								param = 1;

							} else if (angle <= 672) {
								param = 2;

							} else if (angle <= 736) {
								param = 3;

							} else if (angle <= 800) {
								param = 4;

							} else if (angle <= 864) {
								param = 5;

							} else if (angle <= 928) {
								param = 6;

							} else if (angle <= 992) {
								param = 7;
							}
						} else {
							param = 8;
						}
					}
				}
				// The turret turns one frame every third count and flips its sprite past frame 4.
				if ((count % 3) == 0
						&& parts[0].anime != param) {
					if (parts[0].anime < param) {
						parts[0].anime++;
					} else if (parts[0].anime > param) {
						parts[0].anime--;
					}
					parts[0].flip = parts[0].anime <= 4 ? 0 : 1;
				}
				if (shotCount <= 0 && parts[0].anime == param) {
					state = 0;
					// The firing angle comes from the reached frame, 512 + 64·frame, with 512
					// raised to 544 and 1024 lowered to 992. Frame 3 fires at 704.
					angle = parts[0].anime * 64 + 512;
					if (angle == 512) {
						angle = 544;
					}
					if (angle >= 1024) {
						angle = 992;
					}
				}
			} else if (state == 1) {
				if ((action == 0 || action == 3) && fExist == 1) {
					vx = 0;
				}
				// Chips 8 and 6 stop a moving tank while it is on screen.
				if (vx != 0 && (hitChipNo == 8 || hitChipNo == 6) && ((x + CMap.mapX >> 10) >= -29)
						&& ((x + CMap.mapX >> 10) <= 269)) {
					vx = 0;
				}
				if (vx != 0) {

					// The kind-34 bullet appears 2 px right when moving right, 4 px left when
					// moving left. The wheel frame cycles 0..2 forward or backward by direction
					// and flip.
					int offsetX = 0;

					// RIGHT
					if (vx > 0) {
						offsetX = 2;
					}
					// LEFT
					if (vx < 0) {
						offsetX = -4;
					}
					MainCanvas.createBullet(this, PRI_BULLET_E, 34, (x >> 10) + offsetX, y >> 10, 0, 0, 0, 0);
					if (vx < 0) {
						if (flip == 0) {
							anime = (++anime) % 3;

						} else {
							if ((--anime) < 0) {
								anime = 2;
							}

						}
					} else if (flip == 1) {
						anime++;
						anime = anime % 3;

					} else {
						anime--;
						if (anime < 0) {
							anime = 2;
						}

					}
				}
				if (shotCount <= 0 && fExist == 1) {
					vx = 0;
					state = 3;
					count = 0;
					anime = 0;
					bulletNo = 0;
					param = 0;
					shotCount = 30;
				}
			} else if (state == 0) {
				if (shotCount == 0) {
					// muzzle offsets (x, y) per turret pose
					int[] muzzleOffset = { -32, -35, -29, -48, -28, -56, -8, -55, 0, -58, 8, -55, 28, -56, 29, -48, 32, -35

					};
					bulletNo++;
					MainCanvas.createBullet(this, PRI_BULLET_E, 21, (x >> 10) + muzzleOffset[parts[0].anime * 2],
							(y >> 10) + muzzleOffset[parts[0].anime * 2 + 1], angle, 320, 0, 0);

					// Two shots per volley: the first sets a 6-frame gap, and the second ends the
					// volley with a 60-frame wait in state 2.
					if (bulletNo < 2) {
						shotCount = 6;
					} else {
						bulletNo = 0;
						state = 2;
						count = 0;
						shotCount = 60;
					}
				}
			} else if (state == 2) {
				if (parts[0].anime > 0) {
					if ((count % 3) == 0) {
						parts[0].anime--;
						parts[0].flip = parts[0].anime <= 4 ? 0 : 1;
					}
				}
				// Actions 0 and 3 stand and fire again after the wait only when facing the target
				// (action 3 always). Off screen they drive toward the target instead.
				if (action == 0 || action == 3) {
					vx = 0;
					CObject aim;
					aim = target;
					if (fExist == 1) {
						if ((action == 3 || (flip == 0 && aim.x < x)
								|| (flip == 1 && aim.x > x))
								&& shotCount <= 0) {
							state = 3;
							count = 0;
							anime = 0;
							bulletNo = 0;
							shotCount = 15;
						}
						return;
					} else {
						if (x > target.x) {
							vx = -2048;
						} else {
							vx = 2048;
						}
					}

				}
				if (action == 1 || action == 4) {
					if (x > target.x) {
						vx = -2048;
					} else {
						vx = 2048;
					}
				}
				// Actions 2 and 5 keep their distance: beyond 100 px they drive one way and within
				// it the other, mirrored by flip.
				if (action == 2 || action == 5) {
					if (CMath.abs(target.x - x >> 10) > 100) {
						vx = -2048;
					} else {
						vx = 2048;
					}
					if (flip == 1) {
						vx *= -1;
					}
				}
				// Every pass through state 2 ends in state 1, with 45 frames before the next aim.
				state = 1;
				if ((hitChipNo == 8 || hitChipNo == 6) && ((x + CMap.mapX >> 10) >= -15)
						&& ((x + CMap.mapX >> 10) <= 255)) {
					vx = 0;
				}
				count = 0;
				anime = 0;
				bulletNo = 0;
				shotCount = 45;
			}
		} else {
			// Dying: the hull freezes while the turret part falls with 1 px per frame² of gravity.
			anime = 0;
			parts[0].vy += 1024;
			parts[0].y += parts[0].vy;
			if (count >= 16) {
				deleteEnemy();
			}
		}
	}

	/**
	 * Tall tank: drives until its screen x reaches 220 px (facing left) or 20 px (facing right),
	 * or stops on chip 8 or 6. It then alternates waiting reload frames and firing one kind-22
	 * shell from 28 px ahead and 70 px up. Death at count 15 leaves a map object, except in
	 * mission 3 area 2.
	 */
	private void actTallTank() {
		if (state == 4) {
			if (count >= 15) {
				deleteEnemy();
				if (CMap.mission == 3 && CMap.area == 2) {
					return;
				} else {
					MainCanvas.createMapObject(null, 6, -1, -1, 120, x >> 10, y >> 10);
				}
			}
		} else {
			if (state == 1 && (seTick % 3) == 0) {

				if (!Main.IS_EQUAL_RATIO) {
					CSound.play(CSound.SE_TOWERTANK_MOVE, 1);
				}
			}
			// When scrolling carries it past 220 px (or below 20 px facing right), it drives again
			// at 2 px per frame, or 4 if its move row is 2.
			if (state != 0 && state != 4 && hitChipNo != 8 && hitChipNo != 6) {
				if (flip == 0) {
					if (((x + CMap.mapX) >> 10) > 220) {
						state = 1;
						vx = (pose_img[1] == 2) ? -4096 : -2048;
					}
				} else if (((x + CMap.mapX) >> 10) < 20) {
					state = 1;
					vx = (pose_img[1] == 2) ? 4096 : 2048;
				}
			}
			if (state == 1) {
				if (hitChipNo == 8 || hitChipNo == 6) {
					vx = 0;
					anime = 0;
					state = 3;
					shotCount = reload;
				}
				if (flip == 0) {
					if (((x + CMap.mapX) >> 10) < 220) {
						// 225280 is 220 << 10 and 20480 is 20 << 10, snapping the tank to exactly
						// that screen x.
						x = 225280 - CMap.mapX;
						vx = 0;
						anime = 0;
						state = 3;
						shotCount = reload;
					}
				} else if (((x + CMap.mapX) >> 10) > 20) {
					x = 20480 - CMap.mapX;
					vx = 0;
					anime = 0;
					state = 3;
					shotCount = reload;
				}
			}

			if (state == 2) {
				state = 3;
				anime = 0;
			} else if (state == 3) {
				if (shotCount <= 0) {
					state = 0;
				}
			} else if (state == 0) {
				if (shotCount == 0 && fExist == 1) {
					MainCanvas.createBullet(null, PRI_BULLET_E, 22, (x >> 10) + ((flip == 0) ? -28 : 28), (y >> 10) - 70, 0, 2048, 0, flip);
					shotCount = reload;
				}
			}
		}
	}

	/**
	 * Truck: drives left with CMap.STOP_LINE held 55 px (56320) left of its x and stops at screen
	 * x 198. It then spawns up to 10 riders, one at a time. Death creates two map objects, frees
	 * its prisoner and clears STOP_LINE.
	 */
	private void actArabTruck() {

		if (state == 4) {
			int posDate[] = { 120, 56 };
			MainCanvas.createMapObject(null, 9, -1, -1, posDate[0], x >> 10, y >> 10);
			MainCanvas.createMapObject(null, 10, -1, -1, posDate[1], x >> 10, y >> 10);
			CMap.STOP_LINE = -1;
			if (prisoner != -1) {
				MainCanvas.createPrisoner(2, prisoner, (x >> 10) - 18, (y >> 10) - 28);
				prisoner = -1;
			}
			deleteEnemy();

		} else {
			// The part copies the damage palette and also uses it as its image index.
			parts[0].palette = palette;
			parts[0].imgIndex = palette;
			if (state == 1) {
				parts[0].x = x + 1024;
				parts[0].y = y;
				if (anime == 1) {
					parts[0].y += 1024;
				}
				CMap.STOP_LINE = x + CMap.mapX - 56320;
				// 202752 is 198 << 10.
				if (((x + CMap.mapX) >> 10) < 198) {
					x = 202752 - CMap.mapX;
					vx = 0;
					anime = 0;
					child = -1;
					state = 3;
					shotCount = 15;
					int[] posDate = { x >> 10, y >> 10 };
					MainCanvas.createMapObject(this, 11, -1, -1, 32, posDate[0], posDate[1]);
					CMap.STOP_LINE = x + CMap.mapX - 56320;
				}
			}
			if (state == 2) {
				child = -1;
				state = 3;
			}

			if (state == 3) {
				if (child == -1 && shotCount <= 0 && bulletNo < 10) {
					state = 0;
				}
			}
			if (state == 0) {
				// Rider row in POSTDAT order: type 0, attack row 12, wait row 5, enter 4 (walk 12
				// frames, then jump), 26 px above the truck, hp 1, range 30, reload 15. The
				// rider's index is -1, so proc puts this truck back into state 2 when it dies,
				// which clears child and allows the next rider.
				int posDate[] = { 0, 0, 0, 12, 0, 5, 0, -1, 4, x >> 10, (y >> 10) - 26, 1, 30, 15, -1, -1, -1 };
				MainCanvas.createEnemy(posDate, -1, this);
				bulletNo++;
				child = 1;
				shotCount = 15;
				state = 3;
				posDate = null;
			}
		}
	}

	/**
	 * Fires one volley, a kind-23 bullet and two kind-24 bullets, on reaching state 0 on screen
	 * after 45 counts of standby, then stays in state 3. It is removed 14 counts into its death.
	 */
	private void actJHY() {
		if (state != 4) {
			if (state == 0 && fExist == 1 && bulletNo == 0) {
				MainCanvas.createBullet(this, PRI_BULLET_E, 23, (x >> 10) + 34, (y >> 10) - 4, 0, 0, 0, flip);
				MainCanvas.createBullet(null, PRI_BULLET_E, 24, (x >> 10) - 14, (y >> 10) - 14, 992, 0, 0, 0);
				MainCanvas.createBullet(null, PRI_BULLET_E, 24, (x >> 10) - 2, (y >> 10) - 29, 992, 0, 0, 0);
				bulletNo++;
				state = 3;
				shotCount = reload;
			} else if (state == 2) {
				if (count > 45) {
					state = 0;
				}
			}
		} else {
			if (count >= 14) {
				deleteEnemy();
			}
		}
	}

	/**
	 * Bomber: the bank frame follows vx. Action 0 tracks the target sideways, accelerating 0.25 px
	 * per frame up to 4 px and braking within 6 px. After descending to map y 84 px it weaves
	 * between 84 and 94 px and drops three-bomb salvos, 6 frames apart, every 45 frames.
	 */
	private void actBomber() {
		if (state == 4) {
			deleteEnemy();
		} else {

			if (seTick % 3 == 0) {
				if (!Main.IS_EQUAL_RATIO) {
					CSound.play(CSound.SE_HELICOPTER_APPEAR, 1);
				}
			}
			if (vx == 0) {
				anime = 1;
			}
			if (vx > 0) {
				anime = 2;
				if (flip == 1) {
					anime = 0;
				}
			}
			if (vx < 0) {
				anime = 0;
				if (flip == 1) {
					anime = 2;
				}
			}
			if (action == 0) {
				// horizontal distance to the target
				int dist = target.x - x >> 10;
				// Between 6 and 12 px from the target, param keeps its old value, giving a dead
				// band.
				if (dist < -12) {
					param = 0;
				}
				if (dist <= 6 && dist >= -6) {
					param = 1;
				}
				if (dist > 12) {
					param = 2;
				}
				if (param != 1) {
					if (param == 0 && vx > -4096) {
						vx -= 256;
					}
					if (param == 2 && vx < 4096) {
						vx += 256;
					}
				} else {
					if (vx > 512) {
						vx -= 512;
					}
					if (vx < -512) {
						vx += 512;
					}
				}
				if (state == 2) {
					if (y + CMap.mapY > 86016) {
						state = 1;
					}
				}
				if (state == 1) {
					if (dist > 12) {

						param = 2;
						if ((y >> 10) > 84) {
							vy = -1024;
						} else {
							vy = 0;
						}
						if (flip == 1) {
							vy = 1024;
						}
					}
					if (dist < -12) {
						param = 0;
						vy = 1024;
						if (flip == 1) {
							if ((y >> 10) > 84) {
								vy = -1024;
							} else {
								vy = 0;
							}
						}
					}
					if ((y >> 10) < 84) {
						vy = 1024;
					}
					// 96256 is 94 << 10.
					if ((y >> 10) > 94) {
						y = 96256;
						if (param == 1) {
							vy = -1024;
						}
					}
				}
				if (shotCount <= 0 && fExist == 1 && state != 2) {
					bulletNo++;
					MainCanvas.createBullet(this, PRI_BULLET_E, 25, x >> 10, (y >> 10) - 10, 0, 1024, 0, 0);

					if (bulletNo < 3) {
						shotCount = 6;
					} else {
						shotCount = 45;
						bulletNo = 0;
					}

				}
			}
		}
	}

	/**
	 * The tilt frame eases one step per frame toward 0 when level, 1 when diving or 2 when
	 * climbing. Action 0 hops between random points in 10..240 by 20..140 px, pausing 10 frames
	 * between legs, and fires at most two aimed shots. Action 1 crosses the screen with a kind-27
	 * shot every 60 frames.
	 */
	private void actPropeller() {
		if (vy == 0) {
			param = 0;
		}
		if (vy > 0) {
			param = 1;
		}
		if (vy < 0) {
			param = 2;
		}
		if (anime != param) {
			if (anime > param) {
				anime--;
			} else {
				anime++;
			}
		}

		if (state != 4) {
			if (seTick % 3 == 0) {
				if (!Main.IS_EQUAL_RATIO) {
					CSound.play(CSound.SE_FIGHTER_APPEAR, 1);
				}
			}
			if (action == 0) {
				if (state == 3 && count > 10) {
					int netX = CMath.random(10, 230) << 10;
					int netY = CMath.random(20, 140) << 10;
					range = CMath.random(8, 16);
					// A point 150 px away over range 10 gives 15 px per frame, which is clamped to
					// 10.
					vx = (netX - (x + CMap.mapX)) / range;
					if (CMath.abs(vx) > 10240) {
						vx = (vx > 0) ? 10240 : -10240;
					} // LIMIT_SPEED
					vy = (netY - (y + CMap.mapY)) / range;
					count = 0;
					state = 1;
				}
				if (state == 1) {
					range--;
					if (((x + CMap.mapX) >> 10) < 10 && vx < 0) {
						vx = 0;
					}
					if (((x + CMap.mapX) >> 10) > 240) {
						x = 245760 - CMap.mapX;
						if (vx > 0) {
							vx = 0;
						}
					}
					if (((y + CMap.mapY) >> 10) < 20) {
						y = 20480 - CMap.mapY;
						if (vy < 0) {
							vy = 0;
						}
					}
					if (((y + CMap.mapY) >> 10) > 140) {
						y = 143360 - CMap.mapY;
						if (vy > 0) {
							vy = 0;
						}
					}
					if (range <= 0 || (vx == 0 && vy == 0)) {
						vx = 0;
						vy = 0;
						count = 0;
						range = 0;
						state = 3;
					}
				}
				if ((shotCount <= 0) && (fExist == 1) && (bulletNo < 2)) {
					MainCanvas.createBullet(this, PRI_BULLET_E, 26, x >> 10, (y >> 10) + 8, CMath.atan(target.x - x >> 10, target.y - y >> 10), 0, 0, (flip != 0 ? 0 : 1));
					bulletNo++;
					shotCount = reload;
				}
			} else if (action == 1) {
				// No shot once the object rectangle's edge crosses 240 px facing right, or 0 px
				// facing left.
				if (flip == 1 && (x + hitObjRect[2] + CMap.mapX) >> 10 > 240) {
					return;
				}
				if (flip == 0 && (x + hitObjRect[0] + CMap.mapX) >> 10 < 0) {
					return;
				}
				if (shotCount <= 0) {
					MainCanvas.createBullet(this, PRI_BULLET_E, 27, x >> 10, (y >> 10) + 18, 0, 2048, 0, (flip != 0 ? 0 : 1));
					shotCount = 60;
				}
			}
		} else {
			deleteEnemy();
		}
	}

	/**
	 * UFO by action. Actions 0 and 2 cycle through planning (3), flying (1) and shooting (0).
	 * Action 1 speeds off right. Action 3 stops at its formation point at count 6. Action 4
	 * carries MainCanvas.slug until x passes 160 px. Action 5 flies in, pauses 30 frames, flies to
	 * 160, 102 px and starts dying. Explosions of action 2 and 3 UFOs lower liveUFO.
	 */
	private void actUFO() {
		if (state != 4) {
			if (action == 0) {
				if (state == 2) {
					if (fExist == 1) {
						state = 3;
					}
				} else {
					// Action 0 is kept inside 16..240 px by 24..244 px of the screen.
					if (vx < 0 && x + CMap.mapX < 16384) {
						x = 16384 - CMap.mapX;
					} else if (vx > 0 && x + CMap.mapX > 245760) {
						x = 245760 - CMap.mapX;
					}
					if (vy < 0 && y + CMap.mapY < 24576) {
						y = 24576 - CMap.mapY;
					} else if (vy > 0 && y + CMap.mapY > 249856) {
						y = 249856 - CMap.mapY;
					}
				}
				if (state != 0) {
					if (MainCanvas.human.hp <= 0) {
						state = 3;
						vx = 0;
						vy = 0;
						return;
					}
				}
			}
			if (action == 2) {
				// Random UFOs freeze once the boss is dying.
				if ((MainCanvas.boss.state == 4)) {
					vx = 0;
					vy = 0;
					return;
				}
				if (state == 2 && fExist == 1) {
					state = 3;
				}
			}
			if (action == 1) {
				if (state == 2) {
					vx = 12288;
					state = 1;
				}
			} else if (action == 3) {
				if (count == 6) {
					vx = 0;
					vy = 0;
				}
			} else if (action == 4) {
				if (state == 2) {
					MainCanvas.slug.x = x;
					if (x > 163840) {
						state = 1;
						vx = 4096;
						MainCanvas.slug.gravity = GRAVITY;
					}
				}
			} else if (action == 5) {
				if (state == 2) {
					if (x > 96256) {
						x = 96256;
						vx = 0;
						vy = 0;
						count = 0;
						state = 3;
					}
				} else if (state == 3) {
					if (count >= 30) {
						state = 1;
						vx = (163840 - x) / 12;
						vy = (104448 - y) / 12;
						count = 0;
					}
				} else if (state == 1) {
					if (count >= 11) {
						state = 4;
						anime = 7;
						animeCount = 0;
						count = 0;
						vx = 0;
						vy = 0;
					}
				}

			} else if (state == 0) {

				// The flight ends with shotCount 6, and proc lowers it before this runs, so the
				// bullet leaves on the next frame and aiming resumes five frames later at 0.
				if (shotCount == 5) {
					MainCanvas.createBullet(this, PRI_BULLET_E, 28, x >> 10, y >> 10, 0, 0, ((action == 0) ? 0 : 3), 0);
				}

				if (shotCount == 0) {
					state = 3;
					shotCount = reload;
				}
			} else if (state == 3) {
				shotCount = reload;
				if (action == 0) {
					int TX = target.x >> 10;
					int TY = target.y >> 10;
					range = CMath.random(24, 72);
					if (CMath.random(0, 1) == 0) {
						if ((TX << 10) < x) {
							range *= -1;
						}
					} else {
						if ((TX << 10) > x) {
							range *= -1;
						}
					}
					int dx = range + TX - (x >> 10);
					// vx covers the gap in shotCount - 8 frames and vy in shotCount frames. With
					// reload 30, a 66 px gap gives 66·1024/22 = 3072, 3 px per frame. A gap
					// smaller than one pixel per frame returns and replans on the next frame.
					vx = (dx << 10) / (shotCount - 8);
					if ((vx >> 10) == 0) {
						return;
					}
					// The aim height is 64 to 160 px above the player's y.
					int dy = TY - CMath.random(64, 160) - (y >> 10);
					vy = (dy << 10) / shotCount;
				}
				if (action == 2) {
					range = CMath.random(24, 72);
					if (CMath.random(0, 1) == 0) {
						if (163840 < x) {
							range *= -1;
						}
					} else {
						if (163840 > x) {
							range *= -1;
						}
					}
					int d = range + 160 - (x >> 10);
					vx = (d << 10) / (shotCount - 8);
					if ((vx >> 10) == 0) {
						return;
					}
					int dy = (CMath.random(64, 160) + 32) - (y >> 10);
					vy = (dy << 10) / shotCount;
				}
				state = 1;
			} else if (state == 1) {
				boolean flyComplete = false;
				// The flight ends once x passes the aim point (the target's x, or 160 px, plus
				// range) or when shotCount runs out.
				int TX = action != 0 ? 160 : target.x >> 10;
				if (vx < 0) {
					if ((x >> 10) < (TX + range)) {
						flyComplete = true;
					}
				} else {
					if ((x >> 10) > (TX + range)) {
						flyComplete = true;
					}
				}
				if (shotCount <= 0 || flyComplete) {
					vx = 0;
					vy = 0;
					state = 0;
					shotCount = 6;
				}
			}
		} else if ((anime == 2 || anime == 7)) {
			// The sound and the liveUFO drop happen on odd counts while the explosion plays. If
			// all four were alive, the next spawn waits 60 frames.
			if ((count % 2) == 1) {
				CSound.play(CSound.SE_EXPLOSION, 1);

				if ((action == 2 || action == 3)) {
					if (liveUFO == 4) {
						countUFO = 60;
					}
					if (liveUFO > 0) {
						liveUFO--;
					}
				}
			}
		}
	}

	/**
	 * Bat: heads for the target's x at 2 px per frame, reversing vy every 6 counts. Within 4 px on
	 * two checks in a row it stops, then leaves left for good in state 1.
	 */
	private void actBat() {
		if (state != 4) {
			if (state != 1) {
				vx = (target.x < x) ? -2048 : 2048;
				if ((count % 6) == 0) {
					vy *= -1;
				}
			}
			if (state == 2) {
				if (x > target.x - 4096 && x < target.x + 4096) {
					state = 3;
				}
			} else if (state == 3) {
				if (x > target.x - 4096 && x < target.x + 4096) {
					state = 0;
					vx = 0;
				} else {
					state = 2;
				}

			} else if (state == 0) {
				vx = -2048;
				vy = 0;
				state = 1;
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//                                アクションコントロール
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	private void act_ctrl(){
		// seTick advances every frame for the sound gating above. ENM_DIE has no branch, so that
		// type runs only the shared steps of proc.
		seTick++;
		if (type == ENM_NORMAL)
			actNormal();
		else if (type == ENM_BAZOOKA)
			actBazooka();
		else if (type == ENM_TRENCH)
			actTrench();
		else if (type == ENM_TANK)
			actTank();
		else if (type == ENM_TALLTANK)
			actTallTank();
		else if (type == ENM_BOMBER)
			actBomber();
		else if (type == ENM_PROPELLER)
			actPropeller();
		else if (type == ENM_UFO)
			actUFO();
		else if (type == ENM_ARABTRUCK)
			actArabTruck();
		else if (type == ENM_JHY)
			actJHY();
		else if (type == ENM_DIVER)
			actDiver();
		else if (type == ENM_BAT)
			actBat();
	}

	/**
	 * Marks the enemy removed (fExist -1, checked first in proc and in the boss loop) and drops
	 * parts whose priority is 0 or Integer.MAX_VALUE; other parts stay referenced.
	 */
	private void deleteEnemy(){
		fExist = -1;
		if(parts != null){
			for(int i = parts.length -1 ; i >= 0 ; i--){
				if(parts[i] != null && (parts[i].priority == Integer.MAX_VALUE || parts[i].priority == 0))
					parts[i] = null;
			}
		}
	}


	/**
	 * Per-frame update; any exception ends the frame quietly. shotCount drops before the act
	 * methods run, so a value N set there is seen as N-1 on the next frame. The animation steps
	 * before super.proc and act_ctrl.
	 */
	public void proc(){
		int _frame;
		int[][] _mot;

		try{
			if(fExist == -1) return;
			// Re-read every frame so that a replaced player object is tracked.
			target = MainCanvas.player;

			if(dmg_cnt != -1){ /** ダメージカウンタ消去、点滅 **/
				dmg_cnt--;
				if(dmg_cnt == 0){
					dmg_cnt = -1;
					palette = 0;
				}
				else{
					palette ^= 1;
				}
			}

			// Stops at 0; the act methods test for 0 or <= 0.
			if(shotCount > 0)	shotCount--;

			// Bosses (ENM_BOSS1 and above) take this path and return before the common enemy logic.
			if (type >= ENM_BOSS1) { /** ボス **/
				count++;

				x += vx;
				y += vy;

				// Each boss part animates on its own row, imgIndex, advancing when its count
				// reaches the frame length. Parts listed in pose_pat keep palette 0 while the rest
				// copy the flash palette.
				for (int i = 0; i < parts.length; i++) {
					parts[i].count++;

					/** animation **/
					_mot = Ani[type][parts[i].imgIndex];
					int _loop = AniType[type][parts[i].imgIndex];

					// AniType 0 holds the current frame, 1 loops, and other values stop on the
					// last frame.
					if(_loop != 0){
					_frame = _mot[parts[i].anime][3];

					if (parts[i].count > 0 && parts[i].count % _frame == 0) {
						parts[i].anime++;
						parts[i].count = 0;
						if (parts[i].anime >= _mot.length) {
							if (_loop == 1)
								parts[i].anime = 0;
							else
								parts[i].anime = _mot.length - 1;
						}
					}
					}

					parts[i].palette = palette;
					if (pose_pat != null) {
						for (int j = 0; j < pose_pat.length; j++) {
							if (i == pose_pat[j])
								parts[i].palette = 0;
						}
					}

				}

				if (type == ENM_BOSS1)
					actBoss1();
				else if (type == ENM_BOSS2)
					actBoss2();
				else if (type == ENM_BOSS3)
					actBoss3();
				else if (type == ENM_BOSS4)
					actBoss4();

				if (fExist == -1)
					return;
				// Parts with nonzero priority follow the boss position. Priority-0 parts keep
				// their x and y as offsets, which bossDraw adds to the boss position.
				for (int i = 0; i < parts.length; i++){
					if (parts[i].priority != 0){
						parts[i].x = x;
						parts[i].y = y;
					}
				}

				//アリーナにのみ敵キャラ当たり判定
				if(CMath.hitCheckPosInRect(inRect, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10) && fHitCheck > 0){
					// Walks MainCanvas.activeTask as a circular list starting after its head, and
					// stops early if the boss is removed during the scan.
					for(CObject j = MainCanvas.activeTask.next; j != MainCanvas.activeTask && fExist >= 0; j = j.next){
						hitCheck(j);
					}
				}
				return;

			} /** ボス **/

			/** 敵の共通部分 **/

			if(index == -1 && parent != null){
				// A spawned child (index -1) lets go of a parent that has been removed.
				if(parent.fExist < 0)
					parent = null;
			}

			/** 再登場チェック **/
			if(index == -2){
				// A boss-2 child (index -2) dies with the boss: when the boss reaches state 4 it
				// falls on row 3.
				if(MainCanvas.boss.state == 4){
					CSound.play(CSound.SE_EDEAD + CMath.random(0, 2), 1);
					state = 4;
					pose_img[4] = 3;
					gravity = GRAVITY;
					gravity_max = GRAVITY_MAX;
					attribute = 1;
					fHitCheck = 0;
					anime = 0;
					count = 0;
					animeCount = 0;
				}
			}

			// Coordinates are fixed point with 10 fraction bits, so >> 10 gives pixels and 0x1000
			// is 4 px. fExist 2 means outside the view. It becomes 1, with hit flags PRI_EFFECT |
			// PRI_BULLET_P added, once the hit rect overlaps x 0..240 and y 8..232.
			if(fExist == 2){
				if(((x + hitMapRect[0] + CMap.mapX) >> 10) < 240 && ((x + hitMapRect[2] + CMap.mapX) >> 10) > 0
					&& ((y + hitMapRect[1] + CMap.mapY) >> 10) < 232 && ((y + hitMapRect[3] + CMap.mapY) >> 10) > 8){
						fExist = 1;
						fHitCheck |= PRI_EFFECT | PRI_BULLET_P;
				}
			}
			else{
				// Leaving the band sends the enemy back to fExist 2, except UFO actions 2 and up,
				// which roam off screen. A tank that leaves goes straight into its death state and
				// the frame ends.
				if( (((x + hitMapRect[0] + CMap.mapX) >> 10) >= 240 || ((x + hitMapRect[2] + CMap.mapX) >> 10) <= 0
					|| ((y + hitMapRect[1] + CMap.mapY) >> 10) >= 232 || ((y + hitMapRect[3] + CMap.mapY) >> 10) <= 8) 
					&& !(type == ENM_UFO && action >= 2)){
					fExist = 2;
					if(type == ENM_TANK){
						state = 4;
						anime = 0;
						count = 0;
						return;
					}
				}
			}

			// Dying soldiers, bazookas and trench enemies switch to the shared ENM_DIE animation
			// set.
			int _temp_type = type;
			if(state == 4){
				if (type == ENM_NORMAL || type == ENM_BAZOOKA || type == ENM_TRENCH)
					_temp_type = 4;
			}

			/** animation **/

			int _ani_id;
			// The same row choice as in draw, so the frame advanced here is the one drawn.
			if (pose_change != 2)
				_ani_id = pose_pat[pose_change];
			else
				_ani_id = pose_img[state];

			_mot = Ani[_temp_type][_ani_id];
			if(AniType[_temp_type][_ani_id] != 0){
				_frame = _mot[anime][3];

				// A frame advances when animeCount is a positive multiple of its length, so a
				// length of 4 steps every 4 ticks. A blinking corpse (flg_die) stops advancing.
				if (animeCount > 0 && animeCount % _frame == 0  && !flg_die) {
					anime++;
					animeCount = 0;
					if (anime >= _mot.length) {
						anime = 0;

						// 戻り動作
						if(pose_change != 2){
							// End of a transition row: back to pose_img. Walk speed is restored,
							// halved when pose is nonzero or zeroed for bazookas, and a bazooka on
							// attack row 8 re-aims.
							pose_change = 2;

							if (state == 1){
								vx = -0x1000;
								if(flip == 1){
									vx = 0x1000;
								}
								if (pose != 0){
									vx >>= 1;
									if (type == ENM_BAZOOKA)
										vx = 0;
								}
							}
							if (state == 0 && type == ENM_BAZOOKA && (pose_img[0] == 8))
								setBazookaAngle(target.x - x >> 10, target.y - y >> 10);
						}
						else{
							if(state == 4){
								// End of the death row: the last frame is held. UFOs and bats
								// vanish; humans not on row 3 start the 7-frame blink handled by
								// their act method.
								anime = _mot.length-1;
							/** ヒューリカーンだけはこいつを使用する作戦 **/
								if (type == ENM_UFO || type == ENM_BAT)
									deleteEnemy();
								else if((priority & PRI_ENM_HUMAN) != 0 && pose_img[4] != 3){
									flg_die = true;
									param = 7;
									anime = _mot.length - 1;
								}
							}

							// End of an attack row: humans return to standby and tall tanks go to
							// state 2.
							if(state == 0){
								if((priority & PRI_ENM_MACHINE) == 0)
									pose_ctrl(2);
								else if (type == ENM_TALLTANK){
									state = 2;
									anime = 0;
								}
							}
						}
					}
				}
			}

			// While the human is reviving, tanks and bombers stop, and tanks drop back to standby.
			if((type == ENM_TANK || type == ENM_BOMBER) && state != 4){
				if(MainCanvas.human.isRevive()){
					vx = 0;
					if(type != ENM_BOMBER)
						state = 2;
				}
			}

			// Falling deaths step frames 0 to 3 every third count, then hold.
			if(state == 4 && (priority & PRI_ENM_HUMAN) != 0 && (type == ENM_DIVER || pose_img[4] == 3)){
				if(count % 3 == 0){
					if(anime < 3)
						anime++;
				}
			}

			// Below map y 240 px (or the drowning line in mission 2) while falling. Only an
			// action-3 bazooka in mission 2 is handled: it is clipped at the waterline and removed
			// with a splash once 16 px below it.
			if(y + CMap.mapY >= ((CMap.mission != 2)? 245760 : CMap.DROWNING_LINE) && vy > 0){
				if(type == ENM_BAZOOKA){
					if(action == 3){
						if(state != 4 && CMap.mission == 2){
							clipRect = new int[4];
							clipRect[2] = 240;
							clipRect[3] = CMap.DROWNING_LINE >> 10;
							if(y + CMap.mapY >= CMap.DROWNING_LINE + 16384){
								clipRect = null;
								deleteEnemy();
								MainCanvas.createEffect(CEffect.EFFECT_SPLASH, x >> 10, (y>>10) - 16, true);
							}
						}
					}
				}
			}

			// The inherited update runs between the animation step and the type AI.
			super.proc();

			act_ctrl();

			// Once ATB_INSCREEN is clear the enemy is removed. If it held the current key while
			// map time runs, it advances CMap.mapKey first.
			if((attribute & ATB_INSCREEN) == 0){
				if(CMap.existIndex == key && CMap.isMapTimeGoOn()){
					CMap.mapKey++;
					key = -1;
				}
				deleteEnemy();
			}

			// Death or removal releases what the enemy held: the item, the key, the parent truck
			// (state 2 clears its child), the boss-2 child flag, and existence rows waiting on
			// this index in column 19.
			if(state == 4 || fExist == -1){
				/** アイテム発生 **/
				if(item != -1){
					MainCanvas.createItem(item, x >> 10, y >> 10, CItem.CREATE_NORMAL);
					item = -1;
				}

				/** 隠されている鍵の変更 **/
				if(key == CMap.existIndex){
					if(CMap.isMapTimeGoOn() || (CMap.loopFlag > 0)){
						CMap.mapKey++;

						key = -1;
					}
				}

				/** スライムの子供 **/
				if(index == -1 && parent != null){
					parent.state = 2;
					parent = null;
				}

				/** 再登場フラグ **/
				if(index == -2){
					MainCanvas.boss.setChild(-1);
				}
				else if(child != -1){
					if(CMap.isMapTimeGoOn() || (CMap.loopFlag > 0)){
						if(existent == CMap.existIndex){
							int [][] Exist = ExistentPost[CMap.stopIndex][CMap.existIndex];
							for(int i = 0; i < Exist.length; i++){
								// Only rows not yet spawned (column 0 still 0) are released.
								if(Exist[i][19] == index){
									if(Exist[i][0] == 0)
										Exist[i][19] = -1;
								}
							}
						}
					}
				}
			}
		
		} catch (Exception e) {

		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//                               【　ドロー　】
	////////////////////////////////////////////////////////////////////////////////////////////
	public void draw()	{
		int _ani_id;
	

		
		try {
			// Only existing, drawable enemies are drawn; exceptions are swallowed. Screen
			// positions are (x + CMap.mapX) >> 10.
			if (fExist > 0  && (attribute & ATB_DRAW) != 0){
				
			/** ボス **/
			if (type >= ENM_BOSS1) {
				bossDraw(((x+CMap.mapX)>>10) + QuakeX, ((y+CMap.mapY)>>10) + QuakeY);
			}

			/** 敵本体 **/
			else {
				// Dying humans use the shared ENM_DIE set, with pose_change forced to 2 so
				// pose_img[4] is the row.
				int _animSet = type;
				if(state == 4){
					if (type == ENM_NORMAL || type == ENM_BAZOOKA || type == ENM_TRENCH){
						_animSet = 4;
						pose_change=2;
					}
				}

				if (pose_change != 2)
					_ani_id = pose_pat[pose_change];
				else
					_ani_id = pose_img[state];

				// Frame to motion to sprite list: each sprite's offset is added to the frame's
				// offset and mirrored by flip.
				int[] _ani = Ani[_animSet][_ani_id][anime];
				int _mot_id = _ani[0];
				int[][] _img_dat = Mot[_animSet][_mot_id];

			/** OBIムの雷 **/
				if(type == ENM_UFO && action == 1){
					// UFO action 1 draws its first sprite scaled to 28 by 24 px, offset 11 left
					// and 19 up, without mirroring the offset.
					int i = _img_dat[0][0];
					int _tx = _img_dat[0][1] + _ani[1];

					CDraw.drawScaledImage(_animSet + CDraw.IMG_ENEMY,
						_img_dat[0][0],
						(x + CMap.mapX >> 10) + _tx - 11,
						(y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2] - 19,
						28, 24, flip);
				}
				else{
					// clipRect, set by proc for a bazooka at the waterline, limits drawing to
					// above it; the clip returns to the full 240 by 240 view afterward.
					if(clipRect != null)
						CDraw.setClip(clipRect[0], clipRect[1],clipRect[2],clipRect[3]);

					for (int i = 0; i < _img_dat.length; i++) {
						int _id = _img_dat[i][0];

						/** アラビア駱駝 **/
						int _tx = _img_dat[i][1] + _ani[1];
						if (flip == 1)
							_tx *= -1;
						// Truck images come in pairs, and palette picks the second one while the
						// truck flashes.
						if (type == ENM_ARABTRUCK)
							_id = (_id<<1) + palette;

						CDraw.drawImage(_animSet + CDraw.IMG_ENEMY, _id, (x + CMap.mapX >> 10) + _tx, (y + CMap.mapY >> 10) + _img_dat[i][2] + _ani[2], flip);
					}

					if(clipRect != null){
						CDraw.setClip(0, 0, 240,240);
					}
				}
				/** 兵士type0 **/
				if (type == ENM_NORMAL) {
					// A flying shield is drawn from type 0 row 19 at the shield's own position.
					if (parts_flg != 0 && parts[0] != null) {
						if (parts[0].attribute == 1 && parts[0].state == 1 && parts[0].fExist != -1) {
							_ani = Ani[0][19][parts[0].anime];
							_img_dat = Mot[0][_ani[0]];

							CDraw.drawImage(20, _img_dat[0][0],	(parts[0].x + CMap.mapX >> 10)
									+ _img_dat[0][1] + _ani[1], (parts[0].y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2], flip);
						}
					}
				}

				/** 狙い撃ち兵type1 **/
				if(type == ENM_BAZOOKA){
					// Bazooka parts use rows 0 and 7 of type 1, drawn only while their attribute
					// is 1.
					if (parts[0] != null && parts[0].fExist != -1){
						if (parts[0].attribute == 1 ){
							_ani = Ani[1][0][parts[0].anime];
							_img_dat = Mot[1][_ani[0]];

							CDraw.drawImage(21, _img_dat[0][0],	(parts[0].x + CMap.mapX >> 10)
									+ _img_dat[0][1] + _ani[1], (parts[0].y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2], flip);
						}
					}
					if(parts_flg == 1){
						if ( parts[1] != null){
							if ( parts[1].attribute == 1){
								_ani = Ani[1][7][parts[1].anime];
								_img_dat = Mot[1][_ani[0]];

								CDraw.drawImage(21, _img_dat[0][0],	(parts[1].x + CMap.mapX >> 10)
										+ _img_dat[0][1] + _ani[1], (parts[1].y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2], flip);
							}
						}
					}
				} /** 狙い撃ち兵 **/

				/** プチドンタイプ **/
				if(type == ENM_TANK){
					// The turret follows the hull except while dying, when actTank lets it fall;
					// its offset mirrors with the turret's own flip.
					if (parts[0] == null)	return;
					if (state != 4){
						parts[0].x = x;
						parts[0].y = y;
					}
					int i = (parts[0].flip == 0)? 1 : -1;

					_ani = Ani[type][1][parts[0].anime];
					_img_dat = Mot[type][_ani[0]];
					int _tx = (_img_dat[0][1] + _ani[1]) * i;

					CDraw.drawImage(25, _img_dat[0][0],	(parts[0].x + CMap.mapX >> 10)
							+ _tx, (parts[0].y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2], parts[0].flip);


				}

				/** ホーマー，戦闘機 **/
				if(type == ENM_BOMBER){
					// Bomber and propeller rotors cycle with count through 8 and 6 frames.
					_ani = Ani[type][0][count % 8];
					_img_dat = Mot[type][_ani[0]];
					int _tx = _img_dat[0][1] + _ani[1];
					if (flip == 1)
						_tx = 1  + (_tx * -1);

					CDraw.drawImage(29, _img_dat[0][0],	(x + CMap.mapX >> 10)
							+ _tx, (y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2], flip);
				}

				/** オービム **/
				if(type == ENM_PROPELLER){
					_ani = Ani[type][0][count % 6];
					_img_dat = Mot[type][_ani[0]];
					int _tx = _img_dat[0][1] + _ani[1];
					if (flip == 1)
						_tx *= -1;
					CDraw.drawImage(30, _img_dat[0][0],	(x + CMap.mapX >> 10)
							+ _tx, (y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2], flip);

				}
			}
		 }

		} catch (Exception e) {
		}

	} /** draw **/

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//                                            ボス生成
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void create_boss(){

		// Sets up the boss for CMap.mission 1 to 4: clears old parts, calls create with the
		// mission's image, position and first hit rectangle, sets hp by level, and builds the part
		// list. Priority-0 parts are drawn by bossDraw at the boss position plus their own offset.
		int[] _bossID ={ENM_BOSS1,ENM_BOSS2,ENM_BOSS3,ENM_BOSS4};

		if(parts != null){
			for(int i = 0; i < parts.length; i++)
				parts[i] = null;

			parts = null;
		}
		
		super.create(PRI_ENM_MACHINE, _bossID[CMap.mission-1]-ENM_BOSS1+CDraw.IMG_BOSS, 4641, BOSS_POS[CMap.mission -1][0],BOSS_POS[CMap.mission -1][1], 0, BOSS_HIT[CMap.mission -1][0], BOSS_HIT[CMap.mission -1][0], CMap.INRECT);

		type = _bossID[CMap.mission - 1];

		hp = BOSS_HP [CMap.mission -1][MainCanvas.level];
		index = 0;
		action = 0;
		palette = 0;
		dmg_cnt = -1;
		// Bosses are hit by effects and player bullets from the start, but damage ignores hits
		// until enter is -1, with the mission 2 exception noted there.
		fHitCheck = PRI_EFFECT | PRI_BULLET_P;
		target = MainCanvas.player;
		palette_atb = BOSS_ATB[type - ENM_BOSS1];
		/** 固有パーツ作成 **/
		flg_die = false;
		existent = -1;
		second = -1;
		escape = -1;
		item = -1;
		prisoner = -1;
		key = -1;
		child = -1;
		flg_burn = -1;

		if (type == ENM_BOSS1) { /** mission 1 **/
			// Mission 1: entrance 1, and part 5 (pose_pat) is the one kept visible on death.
			state = 2;
			pose = 0;
			enter = 1;
			parts = new CObject[6];

			/** Drop **/
			parts[0] = new CObject();
			parts[0].create(-1, imgNo, 1, 0, 0, 0, null, null, null);
			parts[0].priority = 0;	/** Priorityはクリアすると0 **/
			parts[0].imgIndex = 0;

			/** Fang 左 **/
			parts[1] = new CObject();
			parts[1].create(-1, imgNo, 1, 29, 11, 0, null, null, null);
			parts[1].priority = 0;
			parts[1].imgIndex = 1;

			/** Fang 右 **/
			parts[2] = new CObject();
			parts[2].create(-1, imgNo, 1, -29, 11, 0, null, null, null);
			parts[2].priority = 0;
			parts[2].imgIndex = 2;

			/** 反転パーツ 左 **/
			parts[3] = new CObject();
			parts[3].create(-1, imgNo, 1, 29, 11, 0, null, null, null);
			parts[3].priority = 0;
			parts[3].imgIndex = 3;
			parts[3].flip = 1;

			/** 反転パーツ 右 **/
			parts[4] = new CObject();
			parts[4].create(-1, imgNo, 1, -29, 11, 0, null, null, null);
			parts[4].priority = 0;
			parts[4].imgIndex = 3;

			parts[5] = new CObject();
			parts[5].create(-1, imgNo, 0, 0, 0, 0, null, null, null);
			parts[5].priority = 0;
			parts[5].imgIndex = 4;

			pose_pat = new int[1];
			pose_pat[0] = 5;

		} /** mission 1 **/
		else if (type == ENM_BOSS2) { /** mission 2 **/
			state = 2;
			pose = 0;
			// Mission 2 waits 32 frames in enter 3 before moving.
			enter = 3;
			shotCount = 32;
			parts = new CObject[7];

			/** 歯 左 **/
			parts[0] = new CObject();
			parts[0].create(-1, imgNo, 1, 0, 0, 0, null, null, null);
			parts[0].priority = 0;
			parts[0].imgIndex = 0;

			/** 歯 右 **/
			parts[1] = new CObject();
			parts[1].create(-1, imgNo, 1, 0, 0, 0, null, null, null);
			parts[1].priority = 0;
			parts[1].imgIndex = 1;

			/** キバ 上　右 **/
			parts[2] = new CObject();
			parts[2].create(-1, imgNo, 1, 0, 0, 0, null, null, null);
			parts[2].priority = 0;
			parts[2].imgIndex = 2;
			parts[2].anime = 1;

			/** キバ 下　左 **/
			parts[3] = new CObject();
			parts[3].create(-1, imgNo, 0, 0, 0, 0, null, null, null);
			parts[3].priority = 0;
			parts[3].imgIndex = 3;

			/** キバ 下　右 **/
			parts[4] = new CObject();
			parts[4].create(-1, imgNo, 0, 0, 0, 0, null, null, null);
			parts[4].priority = 0;
			parts[4].imgIndex = 4;

			/** 左手 **/
			parts[5] = new CObject();
			// The hands get priority 4096, so bossDraw skips them and proc moves them with the
			// boss. Their offsets come from the first frame of their rows.
			parts[5].create(4096, imgNo, 0, 0, 0, 0, null, null, null);
			parts[5].imgIndex = 5;
			parts[5].offset = new int[2];
			parts[5].imgBossIndex = 34;	/** パーツ表示index **/

			int[] _ani = Ani[type][5][0];
			int[] _mot = Mot[type][_ani[0]][0];
			parts[5].offset[0] = _mot[1] + _ani[1];
			parts[5].offset[1] = _mot[2] + _ani[2];

			/** 右手 **/
			parts[6] = new CObject();
			parts[6].create(4096, imgNo, 0, 0, 0, 0, null, null, null);
			parts[6].imgIndex = 6;
			parts[6].imgBossIndex = 22;
			parts[6].offset = new int[2];
		
			_ani = Ani[type][6][0];
			_mot = Mot[type][_ani[0]][0];
			parts[6].offset[0] = _mot[1] + _ani[1];
			parts[6].offset[1] = _mot[2] + _ani[2];

			pose_pat = new int[2];
			pose_pat[0] = 3;	/** 火吐き **/
			pose_pat[1] = 4;
		} /** mission 2 **/
		else if (type == ENM_BOSS3) { /** mission 3 **/
			state = 2;
			pose = 0;
			// Mission 3: part 3 (pose_pat) is kept on death, and a map object is registered at the
			// boss's map position.
			parts = new CObject[4];

			/** 幕 **/
			parts[0] = new CObject();
			parts[0].create(-1, imgNo, 0, 0, 0, 0, null, null, null);
			parts[0].priority = 0;
			parts[0].imgIndex = 6;

			/** プロペラ **/
			parts[1] = new CObject();
			parts[1].create(-1, imgNo, 1, 0, 0, 0, null, null, null);
			parts[1].priority = 0;
			parts[1].imgIndex = 0;

			/** ミサイル **/
			parts[2] = new CObject();
			parts[2].create(-1, imgNo, 0, 0, 0, 0, null, null, null);
			parts[2].priority = 0;
			parts[2].imgIndex = 5;
			parts[2].state = 2;
			parts[2].fExist = 1;

			/** ハッチ **/
			parts[3] = new CObject();
			parts[3].create(-1, imgNo, 0, 0, 0, 0, null, null, null);
			parts[3].priority = 0;
			parts[3].imgIndex = 7;
			parts[3].flip = 0;

			pose_pat = new int[1];
			pose_pat[0] = 3;
		
			/** 子敵を解き放った時の処理 **/
			MainCanvas.createMapObject(this, 15, -1, -1, 32, (x + CMap.mapX >> 10), (y + CMap.mapY >> 10));
		} /** mission 3 **/
		else if (type == ENM_BOSS4) { /** mission 4 **/
			// Mission 4: entrance 2. The UFO counters reset so that the first random UFO waits 60
			// frames.
			enter = 2;
			state = 2;
			pose = 0;
			param = 0;
			second = -1;
			parts = new CObject[3];

			/** UFO本体 **/
			parts[0] = new CObject();
			parts[0].create(-1, imgNo, 0, 0, 0, 0, null, null, null);
			parts[0].priority = 0;
			parts[0].imgIndex = 3;

			/** プロペラ上 **/
			parts[1] = new CObject();
			parts[1].create(-1, imgNo, 1, 0, -112, 0, null, null, null);
			parts[1].priority = 0;
			parts[1].imgIndex = 7;
			parts[1].state = 2;

			/** プロペラ下 **/
			parts[2] = new CObject();
			parts[2].create(-1, imgNo, 1, 0, 0, 0, null, null, null);
			parts[2].priority = 0;
			parts[2].imgIndex = 1;
			parts[2].anime = 2;

			// With pose_pat null, no part keeps palette 0 or stays shown specially.
			pose_pat = null;
			action = 0;
			liveUFO = 0;
			countUFO = 60;
		} /** mission 4 **/

	} /** create_boss **/

	/**
	 * Boss 1: descends to map y 86 px, then loops: standby picks an attack, state 1 moves, state 3
	 * prepares and state 0 fires. Below half hp, pose 1 speeds up the fang animation and shortens
	 * timers.
	 */
	private void actBoss1() {
		if (enter != -1) {
			// The entry waits until no auto key bit of KEY_RIGHT is set, then starts the descent at
			// 2 px per frame.
			if (enter == 1 && (CInput.getAutoKey() & CInput.KEY_RIGHT) == 0) {
				// The descent starts at 2 px per frame once the auto key no longer holds
				// KEY_RIGHT.
				enter = 0;
				vy = 2048;
			}

			if (enter == 0 && (y + CMap.mapY) >> 10 > 86) {
				y = (86 << 10) - CMap.mapY;
				enter = -1;
			}
		} else if (state == 4) {
			if (count == 1) {
				vy = 512;
				vx = 1024;
				MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_S, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);
				MainCanvas.count = 0;
			} else {
				vx *= -1;
				if (MainCanvas.step == 5 && MainCanvas.count == 16)
					deleteEnemy();

				if (MainCanvas.step < 5)
					if (count % 15 == 0)
						MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_S, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);
			}

		} else {
			// At level 1 hp is 175, so pose 1 starts once hp is below 87.
			if (pose == 0 && hp < BOSS_HP[0][MainCanvas.level] / 2)
				pose = 1;

			if (state != 0) {
				int _mod;
				if (pose == 0)
					_mod = 5;
				else
					_mod = 3;
				// Parts 1 and 2 step every _mod - 2 counts (3 in pose 0, 1 in pose 1). Parts 3 and
				// 4 copy their frame and blink every _mod counts.
				for (int i = 1; i <= 2; i++) {
					int[][] _mot = Ani[type][parts[i].imgIndex];
					if (parts[i].count > 0 && parts[i].count % (_mod - 2) == 0) {
						parts[i].anime++;
						if (parts[i].anime >= _mot.length)
							parts[i].anime = 0;

						parts[i + 2].anime = parts[i].anime;
						if (parts[i + 2].count % _mod == 0)
							parts[i + 2].attribute ^= 1;
					}
				}
			}

			if (state == 2) {
				// ホバリング
				if (param == -1) { // 降下
					if (((y + CMap.mapY) >> 10) > 78){
						param = 0;
						vy = 0;
					}
				} else {
					// 攻撃パターン設定
					action = CMath.random(1, 3) / 3; // 1/3 , 2/3
					// Integer division: only a draw of 3 gives action 1 (laser); 1 and 2 give
					// action 0.
					shotCount = (pose == 0 ? 32 : 15);
					state = 1;
					vx = 0;
					range = 0;
					param = 0;
				}
			} else if (state == 1) {
				// 移動
				// 画面際に来たら位置 / 移動速度修正
				if ((x >> 10) < 8) {
					x = 8192;
					param = 0;
				}
				if ((x >> 10) > 224) {
					x = 229376;
					param = 0;
				}
				// param counts the accelerating frames left, each adding range (a quarter of the
				// start speed) to vx. An 80 px leg drawn over 16 frames gives vx 5 px and range
				// 1.25 px, and param then drops to 11.
				if (param > 0) {
					param--;
					vx += range;
				}
				if (param <= 0) {
					vx = 0;
					vy = 0;
					range = 0;
				} else {
					return;
				}

				if (action == 0) { // ミスト
					// 移動
					if (shotCount <= 0) {
						state = 3;
						return;
					}
					param = CMath.random(10, 20);

					int _tx = CMath.random(38, 198);
					// The horizontal leg is capped at 80 px either way.
					int _length = (_tx << 10) - (x + CMap.mapX);
					if (CMath.abs(_length >> 10) > 80) {
						if (_length > 0)
							_length = 80 << 10;
						else
							_length = (-80) << 10;
					}
					vx = _length / param;
					range = vx >> 2;

					param -= 5;
					if (vx == 0) {
						param = 0;
						range = 0;
						return;
					}

					_length = (CMath.random(54, 108) << 10) - (y + CMap.mapY);
					vy = _length / param;
				}

				if (action == 1) { // レーザー
					state = 3;
					param = -1; // 降下
					// Laser: flies to 224 px across and 58 px down in 8 frames.
					vx = (229376 - (x + CMap.mapX)) / 8;
					vy = (59392 - (y + CMap.mapY)) / 8;
				}

			} else if (state == 3) {
				// 攻撃
				if (action == 0) {
					// The mist fires once both fang parts are back on frame 0, then param counts 7
					// frames.
					if (parts[1].anime == 0 && parts[2].anime == 0) {
						state = 0;
						param = 7; // ミスト発射
					}
					return;
				}

				if (action == 1) {
					if (param == -1) { // 定位置への退避
						if ((y + CMap.mapY) >> 10 < 58) {
							y = (58 << 10) - CMap.mapY;
							vy = 0;
						}
						if ((x + CMap.mapX) >> 10 > 224) {
							vx = 0;
							x = 229376 - CMap.mapX;
						}

						// Once clamped in place, param 20 counts down, and the pass starts when
						// part 1 is on frame 0.
						if (vx == 0 && vy == 0)
							param = 20;
						return;
					}

					if (param > 0)
						param--;

					if (param == 0) {
						if (parts[1].anime == 0) {
							state = 0;
							vx = -4096;
							shotCount = 0;
							bulletNo = 0;
							param = CMath.random(1, 3);
						}
					}
				}
			}

			if (state == 0) {
				// ミスト装填
				if (action == 0) {
					param--;
					if (param == 0) {
						CSound.setSpecialBullet(true);
						MainCanvas.createBullet(null, PRI_BULLET_E, 28, (x + CMap.mapX) >> 10, ((y + CMap.mapY) >> 10) + 10, 0, 0, 1,
								0);
					}
					// param runs from 7 down to 0 (the shot) and on to -10, giving a 10-frame
					// recovery.
					if (param < -9) {
						param = 0;
						state = 2;
					}
				}
				if (action == 1) {
					if (shotCount == 0) { // 発射
						// The boss sweeps left at 4 px per frame dropping paired bullets every 5
						// frames. The slot whose number equals param is skipped and draws the next
						// gap number, leaving gaps to pass through. After 12 slots shotCount -1
						// stops further shots.
						if (bulletNo != param) { // 交互に弾発射
							MainCanvas.createBullet(null, PRI_BULLET_E, 28, (x + CMap.mapX) >> 10, ((y + CMap.mapY) >> 10) + 10, 0,
									0, 2, 0);
							MainCanvas.createBullet(null, PRI_BULLET_E, 36, (x + CMap.mapX) >> 10, ((y + CMap.mapY) >> 10) + 10,
									256, 0, 0, 0);
						} else {
							if (bulletNo <= 7)
								param = (bulletNo <= 3 ? CMath.random(4, 7) : CMath.random(8, 10));
						}
						bulletNo++;
						shotCount = (bulletNo != 12 ? 5 : -1);
					}

					// Past -52 px it reappears at 120 px across and 40 px above the top, then
					// descends in standby with param -1.
					if (((x + CMap.mapX) >> 10) < -52) { // 移動 & 位置設定
						x = 122880 - CMap.mapX;
						y = -40960 - CMap.mapY;
						vx = 0;
						vy = 4096;
						param = -1;
						state = 2;
					}
				}
			}
		}

	}

	/**
	 * Boss 2: waits, flies toward 322, 132 px, sweeps back left and settles at the left edge. In
	 * the fight it bobs between map y 132 and 142 px, aims part 2 at the target and picks attacks.
	 * At half hp it moves to 214 px for pose 2, with its own attacks and a timed drop.
	 */
	private void actBoss2() {
		if (enter != -1) {
			if (enter == 3 && shotCount == 0) {
				enter = 2;
				int _ang = CMath.atan(322 - ((x + CMap.mapX) >> 10), 132 - ((y + CMap.mapY) >> 10));
				vx = CMath.cos(_ang) * 8;
				vy = CMath.sin(_ang) * 8;
				parts[5].attribute = 1;
				parts[6].attribute = 1;
			}

			if (enter == 2) {
				if (((y + CMap.mapY) >> 10) < 132)
					y = (132 << 10) - CMap.mapY;

				if (((x + CMap.mapX) >> 10) > 380) {
					vx = -3072;
					vy = 0;
					enter = 0;
					MainCanvas.createMapObject(this, 12, -1, -1, 32, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);
				}
			} else if (enter == 0) {
				if (((x + CMap.mapX) >> 10) <= 0) {
					x = -CMap.mapX;
					vx = 0;
					vy = 512;
					count = 0;
					state = 2;
					shotCount = 15;
					enter = -1;
				}
			}
		} else if (state == 4) {
			// At count 1 it shows part 4, hides the hands, drifts toward -148, 180 px (over 120
			// and 80 frames) and spawns a falling action-7 soldier 26 px left and 118 px up.
			// Removal past -148 px sets MainCanvas.step to 6.
			if (count == 1) {
				parts[4].attribute = 1;
				parts[5].attribute = 0;
				parts[6].attribute = 0;
				vx = ((-148 << 10) - (x + CMap.mapX)) / 120;
				vy = ((180 << 10) - (y + CMap.mapY)) / 80;
				MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_S, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);

				int[] _post = new int[17];
				_post[2] = 7;
				_post[7] = -1;
				_post[8] = -1;
				_post[9] = ((x + CMap.mapX) >> 10) - 26;
				_post[10] = ((y + CMap.mapY) >> 10) - 118;
				_post[11] = 1;
				_post[14] = -1;
				_post[15] = -1;
				_post[16] = -1;
				MainCanvas.createEnemy(_post, 0, null);

			}
			if (count % 15 == 0)
				MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_S, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);

			QuakeX = CMath.random(-1, 1);
			QuakeY = CMath.random(-1, 1);

			if (MainCanvas.step == 5)
				MainCanvas.count = 0;

			if (((x + CMap.mapX) >> 10) < -148) {
				QuakeX = QuakeY = 0;
				deleteEnemy();
				MainCanvas.step = 6;
				MainCanvas.count = 0;
			}
		} else {

			// At level 0 hp is 300, so pose 1 starts at 150 or less. The boss then heads for 214,
			// 142 px in 40 frames and spawns another falling soldier.
			int _check = BOSS_HP[1][MainCanvas.level] / 2;
			if (pose == 0 && hp <= _check) {

				pose = 1;
				MainCanvas.startExplosion(MainCanvas.EXPLOSION_EVENT2, ((x + CMap.mapX) >> 10) + 72, (y + CMap.mapY) >> 10);

				parts[2].attribute = 0;
				parts[3].attribute = 1;

				vx = (219136 - (x + CMap.mapX)) / 40;
				vy = (145408 - (y + CMap.mapY)) / 40;
				state = 2;

				int[] _post = new int[17];
				_post[2] = 7;
				_post[7] = -1;
				_post[8] = -1;
				_post[9] = ((x + CMap.mapX) >> 10) + 96;
				_post[10] = ((y + CMap.mapY) >> 10) - 48;
				_post[11] = 1;
				_post[14] = -1;
				_post[15] = -1;
				_post[16] = -1;
				MainCanvas.createEnemy(_post, 0, null);
				MainCanvas.removeChildBullet(this);
			}

			if (action != 5) {
				if (((y + CMap.mapY) >> 10) > 142)
					y = (142 << 10) - CMap.mapY;

				if (((y + CMap.mapY) >> 10) < 132)
					y = (132 << 10) - CMap.mapY;
			}
			if (pose == 1) {
				if (((x + CMap.mapX) >> 10) > 214) {
					pose = 2;
					x = 219136 - CMap.mapX;
					vx = 0;
					vy = -512;
					parts[0].bulletNo = 30;
					state = 2;
				}
			} else {

				// vy flips every 10 counts, which makes the bob.
				if (state != 1 && action != 5) {
					if (count % 10 == 0)
						vy *= -1;
				}

				if (!(state == 0 && action == 0)) {
					if (shotCount != 0) {
						// Part 2 aims from a point 106 px right and 54 px up. The angle is capped
						// at 256 and mapped to frames 3 down to 0 in bands (≤96, ≤160, ≤224,
						// above), and the part turns one frame per tick.
						int _tx = x + CMap.mapX + (106 << 10);
						int _ty = y + CMap.mapY - (54 << 10);
						parts[2].angle = CMath.atan(target.x - _tx, target.y - _ty);

						if (parts[2].angle > 256)
							parts[2].angle = 256;

						if (parts[2].angle <= 96)
							parts[2].state = 3;
						else if (parts[2].angle <= 160)
							parts[2].state = 2;
						else if (parts[2].angle <= 224)
							parts[2].state = 1;
						else if (parts[2].angle > 224)
							parts[2].state = 0;
					}

					if (parts[2].anime < parts[2].state)
						parts[2].anime++;
					else if (parts[2].anime > parts[2].state)
						parts[2].anime--;
				}

				// マルチ
				if (pose == 2) {
					// In pose 2, part 0's bulletNo is a 45-frame timer for a drop bullet placed
					// within -32..18 px of the boss.
					if (parts[0].bulletNo > 0)
						parts[0].bulletNo--;

					if (parts[0].bulletNo == 0) {
						int _rex = (target.x - x) >> 10;
						if (_rex < -32)
							_rex = -32;
						if (_rex > 18)
							_rex = 18;

						MainCanvas.createBullet(null, PRI_BULLET_E, 38, ((x + CMap.mapX) >> 10) + _rex, ((y + CMap.mapY) >> 10) + 6, 0,
								1024, 0, 0);
						parts[0].bulletNo = 45;
					}

				}

				// Standby draws the next attack: 0 or 1 in pose 0, 3 to 5 in pose 2. Action 5
				// first flies to 240, 120 px in 15 frames.
				if (state == 2) {
					if (pose == 0) {
						action = CMath.random(0, 1);
						state = 3;
						shotCount = CMath.random(45, 55);
						bulletNo = 0;
						return;
					} else if (pose == 2) {
						action = CMath.random(3, 5);
						shotCount = CMath.random(40, 50);
						state = 3;
						if (action == 5) {
							shotCount = 0;
							vx = (245760 - (x + CMap.mapX)) / 15;
							vy = (122880 - (y + CMap.mapY)) / 15;
						}
					}
				}
				if (state == 3 && shotCount <= 0) {
					// Action 0 waits for part 2 to finish turning, then fires three shots 3 frames
					// apart.
					if (action == 0) {

						if (parts[2].anime == parts[2].state) {
							bulletNo = 3;
							state = 0;
						}

					} else if (action == 3) {
						// Action 3 spawns a bazooka of action 4 with index -2, passing this boss
						// as the third argument, and waits in state 0 until the child's death
						// clears child.
						int[] _post = new int[17];
						_post[1] = 1;
						_post[2] = 4;
						_post[3] = 8;
						_post[4] = 1;
						_post[5] = 2;
						_post[7] = -1;
						_post[8] = -1;
						_post[9] = ((x + CMap.mapX) >> 10) - 24;
						_post[10] = ((y + CMap.mapY) >> 10) - 28;
						_post[11] = 1;
						_post[13] = 30;
						_post[14] = -1;
						_post[15] = -1;
						_post[16] = -1;
						MainCanvas.createEnemy(_post, -2, this);
						child = 1;
						state = 0;

					} else if (action == 4) {
						MainCanvas.createBullet(this, PRI_BULLET_E, 39, ((x + CMap.mapX) >> 10) - 9, ((y + CMap.mapY) >> 10) - 46, 512,
								0, 0, 0);
						child = 1;
						state = 0;

					} else if (action == 5) {
						// Action 5 settles at 240, 120 px, fires bulletNo (5) shots 30 frames
						// apart, then returns to 214, 142 px.
						if (x + CMap.mapX > (240 << 10)) {
							x = (240 << 10) - CMap.mapX;
							vx = 0;
						}
						if (y + CMap.mapY <= (120 << 10)) {
							y = (120 << 10) - CMap.mapY;
							vy = 0;
						}
						if (vx == 0 && vy == 0) {
							state = 0;
							bulletNo = 5;
						}

					} else {
						state = 0;
					}
				} else if (state == 0) {

					if (action == 0) {

						if (shotCount <= 0) {
							int[] _pos = { 106, -32, 116, -35, 119, -39, 123, -44 };
							MainCanvas.createBullet(null, PRI_BULLET_E, 37, ((x + CMap.mapX) >> 10) + _pos[parts[2].anime * 2],
									((y + CMap.mapY) >> 10) + _pos[parts[2].anime * 2 + 1], parts[2].angle, 0, 0, 0);
							bulletNo--;

							if (bulletNo == 0) {
								state = 2; // パターン設定に戻る
								bulletNo = 0;
								shotCount = 15;
							} else {
								shotCount = 3;
							}
						}
					} else if (action == 1) {// ごつぶれ
						int _rex = (target.x - x) >> 10;
						if (_rex < -24)
							_rex = -24;
						MainCanvas.createBullet(this, PRI_BULLET_E, 38, ((x + CMap.mapX) >> 10) + 12, ((y + CMap.mapY) >> 10) + 6, 0,
								1024, 0, 1);
						state = 2;
						shotCount = 5;
					} else if (action == 3 || action == 4) {
						if (child == -1)
							state = 2;
					} else if (action == 5) {
						if (shotCount <= 0) {
							if (bulletNo > 0) {
								MainCanvas.createBullet(this, PRI_BULLET_E, 39, ((x + CMap.mapX) >> 10) - 9, ((y + CMap.mapY) >> 10) - 46,
										512, 0, 0, 0);
								bulletNo--;
								shotCount = 30;
								vx = 0;
								return;
							} else if (bulletNo == 0) {
								bulletNo = -1;
								shotCount = 0;
								vx = (219136 - (x + CMap.mapX)) / 15;
								vy = (145408 - (y + CMap.mapY)) / 15;
								return;
							}
						}
						// Halfway through each wait it picks a new x between 184 and 240 px to
						// reach in 14 frames.
						if (shotCount == 15)
							vx = ((CMath.random(184, 240) << 10) - (x + CMap.mapX)) / 14;

						if (bulletNo == -1) {
							if ((vx < 0 && x + CMap.mapX < 219136) || (vx > 0 && x + CMap.mapX > 219136))
								vx = 0;

							if (y + CMap.mapY >= 145408) {
								y = 145408 - CMap.mapY;
								vy = 0;
							}

							if (vx == 0 && vy == 0) {
								vy = -512;
								count = 0;
								bulletNo = 0;
								state = 2;
							}
						}
					}
				}
			}

		}
	}

    /**
     * Boss 3: part 1's imgIndex is the body animation that drives each state. Standby chooses, by
     * distance and facing, an attack (state 3 then 0), a walk step (state 1) or a jump across
     * (state 5). Part 0 is kept on the line at map y 186 px while it blinks.
     */
    private void actBoss3() {
        // proc copies the flash palette into every part before this runs, so this keeps part 0
        // from flashing.
        parts[0].palette = 0;
        if (state == 4) {
            if (MainCanvas.step < 6) {
                if (count == 4)
                    MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_M, x >> 10, y >> 10);
            }
        }
        else {
            // Half hp (300 at level 1) switches to pose 1 with shorter timers and calls
            // createPrisoner.
            if (pose == 0 && hp <= BOSS_HP[2][MainCanvas.level] / 2) {
                pose = 1;
                MainCanvas.createPrisoner(1, -1, target.x >> 10, 0);
            }
            if (state == 2) {
                if (shotCount != 0)
                    return;
                else if (parts[1].bulletNo != 0) {
                    bulletNo = 0;
                    parts[1].bulletNo = 0;
                    parts[1].imgIndex = 0;
                    parts[1].anime = 0;
                    parts[1].count = 0;
                    parts[2].attribute = 0;
                    shotCount = (pose == 0) ? 15 : 10;
                    return;
                }
                else if (flip == 0 && target.x > x
                    || flip == 1 && target.x < x)
                {
                    state = 5;
                    parts[1].imgIndex = 2;
                    parts[1].anime = 0;
                    parts[1].count = 0;
                    return;
                }
                // Within 340 px it attacks after two walk steps, or otherwise on a coin flip. dist
                // / 72, capped at 2, picks a row of actionPatterns, and a 0..5 draw divided by
                // slashDivisors[patternIndex] picks the column. dist 100 gives row 1 and
                // patternIndex 2, so a draw of 4 picks 4/2 = 2, action 2.
                int dist = CMath.abs(x - target.x >> 10);
                if (dist < 340) {
                    if (CMath.random(0, 1) == 1 || bulletNo == 2) {
                        int[][] actionPatterns = {
                            {0, 2},
                            {1, 3, 2},
                            {3, 2},
                        };
                        int[] slashDivisors = {6, 3, 2};
                        int patternIndex;
                        if (dist < 72 || dist >= 144)
                            patternIndex = 1;
                        else
                            patternIndex = 2;

                        if (flip == 0 && (x >> 10) <= 128
                            || flip == 1 && (x >> 10) >= 384)
                        {
                            --patternIndex;
                        }
                        bulletNo = 0;
                        state = 3;
                        parts[1].imgIndex = 4;
                        parts[1].anime = 0;
                        parts[1].type = 0;
                        parts[1].count = 0;
                        parts[2].attribute = 1;
                        parts[2].count = 0;
                        parts[2].bulletNo = 0;
                        parts[2].state = 3;
                        int actIndex = dist / 72;
                        if (actIndex > 2)
                            actIndex = 2;
                        action = actionPatterns[actIndex]
                            [CMath.random(0, 5) / slashDivisors[patternIndex]];
                        return;
                    }
                }
                // It walks forward if facing left with x beyond 172 px, or facing right with x
                // below 328 px; otherwise it jumps.
                if ((flip != 0 || (x >> 10) > 172)
                    && (flip != 1 || (x >> 10) < 328))
                {
                    state = 1;
                    shotCount = (pose == 0) ? 72 : 36;
                    ++bulletNo;
                    parts[1].imgIndex = (pose == 0) ? 1 : 8;
                    parts[1].anime = 0;
                    parts[1].count = 0;
                    return;
                }
                // too close to the edge: jump instead
                state = 5;
                vx = 0;
                parts[1].imgIndex = 2;
                parts[1].anime = 0;
                parts[1].count = 0;
            }
            if (state == 1) {
                // A walk step drags a kind-45 bullet along the body frame. When the walk row wraps
                // to frame 0 the boss moves 26 px forward, and once shotCount has run out it
                // stands.
                int[] attackX = {0, -5, -8, -8, -12, -19, -22};
                int reverseOffset = 0;
                if (flip == 1) {
                    attackX[parts[1].anime] *= -1;
                    reverseOffset = -35;
                }
                anime = parts[1].anime;
                MainCanvas.createBullet(this, PRI_BULLET_E, 45,
                    (x >> 10) + attackX[parts[1].anime] + reverseOffset,
                    y >> 10, 0, 0, 0, 0);
                if (parts[1].count == 0 && parts[1].anime == 0) {
                    x += (flip == 0) ? -26624 : 26624;
                    if (shotCount == 0) {
                        state = 2;
                        shotCount = 10;
                        parts[1].anime = 0;
                        parts[1].imgIndex = 0;
                    }
                }
            }
            // Jump: on frame 4 it leaps at 48 px per frame upward. Above -16 px it flies for 20
            // frames to x 80 or 432 px, turns toward the middle, then falls at up to 32 px per
            // frame and lands at map y 186 px with a sound.
            if (state == 5) {
                int[][] motion = Ani[type][parts[1].imgIndex];
                int frame = motion[parts[1].anime][3];
                if (parts[1].imgIndex == 2) {
                    if (parts[1].count > 0 && parts[1].count % frame == 0) {
                        ++parts[1].anime;
                        parts[1].count = 0;
                        if (parts[1].anime >= motion.length)
                            parts[1].anime = motion.length - 1;
                    }
                    if (parts[1].anime == 4 && vy == 0 && y > 0) {
                        vy = -49152;
                        parts[0].attribute = 1;
                        parts[0].y = 190464 - (y + CMap.mapY);
                        return;
                    }
                    if (vy < 0) {
                        parts[0].y = 190464 - (y + CMap.mapY);
                        parts[0].attribute ^= 1;
                        if (y < -16384) {
                            int targetX = (flip == 0) ? 80 : 432;
                            shotCount = 20;
                            vx = ((targetX << 10) - x) / shotCount;
                            y = -16384;
                            vy = 0;
                        }
                        return;
                    }
                    else if (vx != 0) {
                        parts[0].attribute ^= 1;
                        parts[0].y = 190464 - (y + CMap.mapY);
                    }
                    if (y == -16384 && shotCount == 0) {
                        flip = (x >> 10 > 256) ? 0 : 1;
                        for (int i = 0; i < parts.length; ++i)
                            parts[i].flip = flip;
                        parts[0].attribute ^= 1;
                        parts[1].imgIndex = 3;
                        parts[1].anime = 0;
                        parts[1].count = 0;
                        vy = 2048;
                        vx = 0;
                        return;
                    }
                }
                if (parts[1].imgIndex == 3) {
                    if (vy == 0 && shotCount == 0 && parts[1].count > 0
                        && parts[1].count % frame == 0)
                    {
                        ++parts[1].anime;
                        parts[1].count = 0;
                        if (parts[1].anime >= motion.length) {
                            shotCount = 15;
                            parts[1].anime = 0;
                            parts[1].imgIndex = 0;
                            state = 2;
                            return;
                        }
                    }
                    if (vy > 0) {
                        MainCanvas.createBullet(this, PRI_BULLET_E, 46,
                            (x >> 10) + ((flip == 0) ? 0 : -82),
                            y >> 10, 0, 0, 0, 0);
                        parts[0].y = 190464 - (y + CMap.mapY);
                        parts[0].attribute ^= 1;
                        if (vy < 32768)
                            vy += 2048;
                        if (y + CMap.mapY > 190464) {
                            y = 190464 - CMap.mapY;
                            parts[0].attribute = 0;
                            vy = 0;
                            CSound.play(CSound.SE_BOSS_THR_FALL, 1);
                            shotCount = (pose == 0) ? 15 : 5;
                        }
                    }
                }
            }
            // State 3 sets up one of four attacks and hands off to state 0 on the same frame.
            if (state == 3) {
                if (action == 0) {
                    state = 0;
                    parts[1].bulletNo = 0;
                    shotCount = 10;
                    return;
                }
                if (action == 1) {
                    state = 0;
                    int dir = (flip == 0) ? 1 : -1;
                    MainCanvas.createBullet(parts[2], PRI_BULLET_E, 40,
                        (x >> 10) - dir * 3, (y >> 10) - 71, 0, 0, 0, flip);
                    return;
                }
                if (action == 2) {
                    state = 0;
                    parts[1].bulletNo = (pose == 0) ? 4 : 8;
                    shotCount = 15;
                    return;
                }
                if (action == 3) {
                    int dir = (flip == 0) ? 1 : -1;
                    state = 0;
                    parts[1].bulletNo = 0;
                    parts[1].type = CMath.random(0, 2);
                    parts[1].state = 3;
                    MainCanvas.createBullet(this, PRI_BULLET_E, 44,
                        (x >> 10) - dir * 46, (y >> 10) - 102, 0, 0, 0, 0);
                    shotCount = (pose == 0) ? 30 : 10;
                    return;
                }
            }
            if (state == 0) {
                if (action == 0) {
                    // Action 0: six kind-37 bullets 2 frames apart, at random angles within
                    // 341..421 facing left or 91..171 facing right.
                    if (shotCount == 0) {
                        int dir = 1, angIndex = 0;
                        int[] angles = {341, 421, 91, 171};
                        if (flip == 1) {
                            dir = -1;
                            angIndex = 2;
                        }
                        int bulletX = (x >> 10) - dir * 14;
                        int bulletY = (y >> 10) - 34;
                        int angle = CMath.random(angles[angIndex],
                            angles[angIndex + 1]);
                        MainCanvas.createBullet(this, PRI_BULLET_E, 37,
                            bulletX, bulletY, angle, 0, 0, 0);
                        ++parts[1].bulletNo;
                        if (parts[1].bulletNo >= 6) {
                            state = 2;
                            shotCount = 15;
                            parts[1].anime = 0;
                            parts[1].imgIndex = 0;
                            parts[2].attribute = 0;
                            return;
                        }
                        shotCount = 2;
                    }
                }
                if (action == 1) {
                    // Action 1 moves part 2 by its bulletNo, -6 px in x (mirrored) and +5 px in y
                    // per step, so 12 steps put it 72 px out and 60 px down. It extends 5 steps
                    // per frame, holds 10 frames, fires a kind-41 bullet at screen y 198, waits 20
                    // and retracts one step per frame.
                    if (parts[2].state == 3) {
                        if (parts[2].bulletNo < 12) {
                            parts[2].bulletNo += 5;
                            parts[2].x = parts[2].bulletNo * -6144;
                            if (flip == 1)
                                parts[2].x *= -1;
                            parts[2].y = parts[2].bulletNo * 5120;
                            if (parts[2].bulletNo >= 12) {
                                parts[2].bulletNo = 12;
                                parts[2].x = parts[2].bulletNo * -6144;
                                if (flip == 1)
                                    parts[2].x *= -1;
                                parts[2].y = parts[2].bulletNo * 5120;
                                shotCount = 10;
                                return;
                            }
                        }
                        else if (shotCount == 0) {
                            state = 0;
                            shotCount = 20;
                            parts[2].state = 0;
                            bulletNo = 0;
                            return;
                        }
                    }
                    if (parts[2].state == 0) {
                        if (bulletNo == 0) {
                            int dir = (flip == 0) ? 1 : -1;
                            MainCanvas.createBullet(parts[2], PRI_BULLET_E, 41,
                                (x >> 10) - dir * 92, 198, 0, 0, 0, flip);
                            ++bulletNo;
                            return;
                        }
                        if (shotCount == 0) {
                            parts[2].state = 1;
                            return;
                        }
                    }
                    if (parts[2].state == 1) {
                        --parts[2].bulletNo;
                        parts[2].x = parts[2].bulletNo * -6144;
                        if (flip == 1)
                            parts[2].x *= -1;
                        parts[2].y = parts[2].bulletNo * 5120;
                        if (parts[2].bulletNo == 0) {
                            state = 2;
                            shotCount = 15;
                            parts[1].anime = 0;
                            parts[1].imgIndex = 0;
                            parts[2].attribute = 0;
                            parts[2].state = 2;
                            return;
                        }
                    }
                }
                if (action == 2) {
                    // Action 2: parts[1].bulletNo shots (4, or 8 in pose 1), 2 frames apart,
                    // cycling over four muzzle points.
                    if (shotCount == 0) {
                        int[] offsets = {23, -130, 39, -128, 35, -130,
                                         52, -128};
                        int dir = (flip == 0) ? 1 : -1;
                        int baseX = x >> 10;
                        int bulletX = dir * offsets[parts[1].bulletNo % 4 * 2]
                            + baseX;
                        int baseY = y >> 10;
                        int bulletY = offsets[parts[1].bulletNo % 4 * 2 + 1]
                            + baseY;
                        MainCanvas.createBullet(this, PRI_BULLET_E, 42,
                            bulletX, bulletY, 768, 0, 8, 2);
                        --parts[1].bulletNo;
                        if (parts[1].bulletNo == 0) {
                            state = 2;
                            shotCount = (pose == 0) ? 45 : 20;
                            parts[1].anime = 0;
                            parts[1].imgIndex = 0;
                            parts[2].attribute = 0;
                            parts[2].state = 2;
                            return;
                        }
                        shotCount = 2;
                    }
                }
                // Action 3: three kind-43 shots 6 frames apart after a wait. parts[1].type 0 picks
                // random angle indexes, while 1 or 2 step through consecutive entries starting
                // there.
                if (action == 3) {
                    if (parts[1].state == 3) {
                        if (shotCount == 0) {
                            parts[1].state = 0;
                            shotCount = (pose == 0) ? 15 : 5;
                        }
                    }
                    else if (shotCount == 0) {
                        int angIndex;
                        if (parts[1].type == 0)
                            angIndex = CMath.random(0, 3);
                        else
                            angIndex = parts[1].type - 1 + parts[1].bulletNo;
                        int[] angles = {353, 388, 415, 439, 159, 124, 97, 73};
                        int dir = (flip == 0) ? 1 : -1;
                        MainCanvas.createBullet(this, PRI_BULLET_E, 43,
                            (x >> 10) - dir * 46, (y >> 10) - 102,
                            angles[((flip == 0) ? 0 : 4) + angIndex],
                            0, angIndex, flip);
                        ++parts[1].bulletNo;
                        if (parts[1].bulletNo >= 3) {
                            parts[1].state = 2;
                            state = 2;
                            shotCount = 15;
                        }
                        else
                            shotCount = 6;
                    }
                }
            }
        }
    }

    
	
	/**
	 * Boss 4 depends on MainCanvas.getSecretMissionFlag(). The entrance differs: 2 descends and
	 * starts a wipe, 1 lowers part 1 to a higher bob, and 0 or below plays the boss music. In the
	 * fight part 1 bobs while idle; actions 0 and 1 raise it and fire bursts, 2, 3 and 5 fire from
	 * LASER6_POS, and 4 is the final sequence.
	 */
	private void actBoss4() {
		if (enter != -1){
			int _flag = MainCanvas.getSecretMissionFlag();
			if (enter == 2){
				enter = 1;
				count = 0;
				vy = 1536;
				if (_flag == 0){
					parts[1].y = -114688;
				}
			}

			if (_flag == 2){
				if (enter == 1){
					if ((y>>10) > 82){
						CDraw.wipeStart(4);
						vy = 0;
						enter = 3;
					}
				}
			}
			else if (_flag == 1){
				if (enter == 4){
					parts[1].y -= 1024;
					if (parts[1].y <= -114688){
						parts[1].y = -114688;
						enter = 3;
					}
				}
				if (enter == 1){
					parts[1].y = -39936;
					enter = 0;
				}
				if (enter == 0){
					if (((y+CMap.mapY)>>10)> 128){
						y = 131072;
						vy = 0;
						enter = -1;
						parts[1].vy = 256;
						parts[1].count = 0;
						shotCount = 30;
					}
				}
			}
			else if (_flag <= 0){
				if (enter == 1){
					CSound.play(CSound.BGM_BOSSFINAL, -1);
					CSound.switchFlag = true;
					if (((y+CMap.mapY)>>10)>132) {
						vy = 0;
						y = 135168 - CMap.mapY;
						enter = 0;
						parts[1].state = 2;
						parts[1].vy = 1024;
					}
				}
				if (enter == 0){
					parts[1].y += parts[1].vy;
					if (parts[1].y >= -25600 ) {
						enter = -1;
						parts[1].y =-25600;
						parts[1].vy = 256;
						parts[1].count = 0;
						shotCount = 30;
					}
				}
			}
		}
		else if (state == 4){
			// With flag -1, part 1 is eased back down first. Then count times the ending: 1 spawns
			// UFO variant 5, 62 and 92 explode, and 124 starts the rise, until the boss is above
			// -56 px and step becomes 8.
			if (MainCanvas.getSecretMissionFlag() == -1){
				if (parts[1].state != 2){
					count = 0;
					parts[1].y += 256;
					parts[0].y -= 256;
					if (parts[1].y >= -35840){
						parts[1].type = 0;
						parts[1].state = 2;
						parts[1].y = -25600;
						parts[1].imgIndex = pose == 0? 7: 8;
						parts[1].anime = 0;
						parts[1].count = 0;
						parts[0].y = 0;
						parts[0].vy = 0;
						parts[0].attribute = 0;
					}
				}
				if (MainCanvas.step >= 7){
					if (MainCanvas.count > 65){
						MainCanvas.count = 70;
					}
					if (count == 1){
					    MainCanvas.count = 0;
					    createUFO(5);
					}
					if (count == 62) {
					    MainCanvas.startExplosion(13, 160, 100);
					}
					if (count == 92){
						MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_S, CMath.random(120, 200), (y >> 10) - 42);
						parts[1].attribute = 0;
					}
					if (count == 124){
						vy = -1024;
					}
					if (count > 124){
						QuakeX = CMath.random(-1, 1);
						if (count % 20 == 0){
							MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_S, CMath.random(120, 200), (y >> 10) -54);
						}
					}
					if (((y+CMap.mapX)>>10) < -56){
						QuakeX = 0;
						deleteEnemy();
						MainCanvas.step = 8;
						MainCanvas.count = 0;
					}
				}
			}
			else {
				// With other flags, step 7 runs a shorter param-driven ending with the same rise
				// and removal.
				if (MainCanvas.step == 7){
					if (param == 0){
						int _x = (x+parts[1].x)>> 10;
						int _y = (y+parts[1].y+CMap.mapY)>> 10;
						MainCanvas.startExplosion(13, _x, _y);
						count = 0;
						param = 1;
					}
					if (param == 1){
						if (count == 30){
							MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_S, CMath.random(120, 200), (y >> 10) - 42);
							parts[1].attribute = 0;
							param = 2;
							count = 0;
						}
					}
					if (param == 2){
						if (count == 32){
							vy = -1024;
						}
						if (count > 32){
							QuakeX = CMath.random(-1, 1);
							if (count % 20 == 0){
								MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_S, CMath.random(120, 200), (y >> 10) -54);
							}
						}
						if (((y+CMap.mapX)>>10) < -56){
							QuakeX = 0;
							deleteEnemy();
							MainCanvas.step = 8;
							MainCanvas.count = 0;
						}
					}
				}
			}
		}
		else {
			if (MainCanvas.getSecretMissionFlag() == -1){
				if (countUFO > 0) {
				    countUFO--;
				}
				if ((state != 0 ||(action != 2 && action != 3)) && countUFO == 0 && liveUFO < 4){
					// Spawn a UFO every 75 frames while fewer than 4 are alive
				    createUFO(2);
				    countUFO = 75;
				}
			}
			
			// A target at 130 px gives 4 - 130/64 = 2, so part 2 steps toward frame 2, kept within
			// 0..4.
			if (parts[2].imgIndex == 1){ // turn part 2 toward the target
				int _ta = 4 - (target.x>>10) / 64;
				if (parts[2].anime > _ta){
					parts[2].anime--;
				}
				else if(parts[2].anime < _ta){
					parts[2].anime++;
				}
				if (parts[2].anime < 0){
					parts[2].anime = 0;
				}
				if (parts[2].anime > 4){
					parts[2].anime = 4;
				}
			}
			
			if (parts[1].state == 2){
				parts[1].y += parts[1].vy;
				// Idle bob between -25 and -20 px (-39 and -34 under flag 1) at 0.25 px per frame.
				int _limit = (MainCanvas.getSecretMissionFlag() != 1? -25: -39) << 10;
				if (parts[1].y <= _limit){
					parts[1].vy = 256;
					parts[1].y = _limit;
				}
				_limit = (MainCanvas.getSecretMissionFlag() != 1? -20: -34) << 10;
				if (parts[1].y >= _limit){
					parts[1].vy = -256;
					parts[1].y = _limit;
				}
				// Under flag 1, param counts the rises finished in the state 3 branch below. The
				// fourth one sends the boss out through the enter 4 branch, which pulls part 1 up 1
				// px per frame.
				if (param == 4){
					enter = 4;
					param = 0;
					parts[1].vy = -1024;
					MainCanvas.startRendering(2);
					CMap.fCountLeftTime = false;
					CSound.stopBGM();
				}
				// The pose changes at 3/5 hp: 900 at level 1 gives 540. With no continues used and
				// flag -1 it also calls createUFO(4).
				int _check = BOSS_HP[3][MainCanvas.level]/5*3;
				if (hp <= _check && pose == 0){
					pose = 1;
					parts[1].imgIndex = 6;
					parts[1].anime = 0;
					parts[1].count = 0;
					if (MainCanvas.getContinueCount() == 0 && MainCanvas.getSecretMissionFlag() == -1){
						createUFO(4);
					}
					return;
				}
				else if (pose == 1 && (parts[1].anime == 3)){
					pose = 2;
					parts[1].imgIndex = 8;
					parts[1].anime = 0;
					return;
				}
			}

			// Raising (type 0) and lowering (type 1) part 1 for attacks 0 and 1; part 0 moves the
			// opposite way.
			if (parts[1].state == 3){
				parts[1].y += parts[1].vy;
				parts[0].y += parts[0].vy;
				if (parts[1].type == 0){ //moving up
					int _limit = (MainCanvas.getSecretMissionFlag() != 1? -37: -51) << 10;
					if (parts[1].y <= _limit){
						if (MainCanvas.getSecretMissionFlag() == 1) {
						    param++;
						}
						parts[1].state = 0;
						parts[1].y = _limit;
						parts[1].vy = 0;
						parts[1].bulletNo = 0;
						parts[0].y = _limit + 14336;
						parts[0].vy = 0;
					}
				}
				if (parts[1].type == 1){ //moving back down
					int _limit = (MainCanvas.getSecretMissionFlag() != 1? -35: -49) << 10;
					if (parts[1].y >= _limit){
						parts[1].type = 0;
						parts[1].state = 2;
						parts[1].y = _limit + 10240;
						parts[1].vy = 256;
						parts[1].imgIndex = pose == 0? 7: 8;
						parts[1].anime = 0;
						parts[1].count = 0;
						parts[0].y = 0;
						parts[0].vy = 0;
						parts[0].attribute = 0;
						state = 2;
						shotCount = action == 0? 25: 15;
					}
				}
			}

			// At the top, one kind-47 (pose 0) or kind-48 shot starts the burst: action 0 gets 8
			// bullets and action 1 gets 2, becoming 16 and 6 in pose 2.
			if (parts[1].state == 0){
				if (parts[1].bulletNo == 0){
					parts[1].bulletNo ++;
					parts[1].shotCount = 1;
					MainCanvas.createBullet(this, PRI_BULLET_E, pose == 0? 47: 48, (x>>10), (y>>10) - (MainCanvas.getSecretMissionFlag() != 1? 37: 51), 0, 0, 0, 0);

					state = 0;
					bulletNo = action == 0? 8: 2;
					if (pose == 2){
						bulletNo *= action == 0? 2: 3;
					}
					shotCount = 6;
				}
				// parts[1].shotCount is cleared by the beam attack below when the burst ends, which
				// starts part 1 moving back down.
				if (parts[1].bulletNo == 1 && parts[1].shotCount == 0){
					parts[1].state = 3;
					parts[1].type = 1;
					parts[1].vy = 256;
					parts[0].vy = -256;
				}
			}

			if (state == 2){ //between attacks
				if (pose == 1){
					return;
				}
				if (shotCount == 0){
					if (MainCanvas.getSecretMissionFlag() >= 1){
						action = CMath.random(0, 1);
						state = 3;
					}
					else if (flg_die){
						if (MainCanvas.getSecretMissionFlag() != -1){
							state = 4;
							count = 0;
							MainCanvas.bossDead();
							palette = 0;
							param = 0;
							return;
						}
						action = 4;
						state = 3;
					}
					else {
						// Draws again until the action differs from the previous one (second) and
						// two laser attacks (2, 3, 5) never follow each other.
						int _ta = pose == 0? 4: 5;
						do {
							action = CMath.random(0, _ta);
						}
						while (((action == 2 || action == 3 || action == 5) &&
										(second == 2 || second == 3 || second == 5)) || action == second);
						second = action;

						state = 3;
						if (action == 2)
							bulletNo = 2;
						if (action == 3)
							bulletNo = 4;
					}
				}
			}

			if (state == 3){
				if (pose == 1){
					return;
				}

				if (action == 0 || action == 1) {
				    int _limit = (MainCanvas.getSecretMissionFlag() != 1? -25: -39) << 10;
				    if (parts[1].y == _limit){
				        parts[1].state = 3;
				        parts[1].imgIndex = pose == 0? 2: 4;
				        parts[1].anime = 0;
				        parts[1].count = 0;
				        parts[1].y = _limit - 10240;
				        parts[1].vy = -256;
				        parts[0].attribute = 1;
				        parts[0].imgIndex = pose == 0? 3: 5;
				        parts[0].anime = 0;
				        parts[0].count = 0;
				        parts[0].y = _limit;
				        parts[0].vy = 256;
				    }
				}
				else if (action == 2 || action == 3){
					if (bulletNo == 0){
						state = 2;
						shotCount = pose == 0? 60: 36;
						parts[2].bulletNo = 0;
						return;
					}
					if (shotCount == 0){
						// Action 3 walks the emitter index 4 - bulletNo, so 0 up to 3. Action 2
						// picks one of the pair at (2 - bulletNo)·2, so bulletNo 2 picks emitter 0
						// or 1.
						parts[2].bulletNo = (action == 3)? 4 - bulletNo: CMath.random((2-bulletNo)*2, (2-bulletNo)*2+1);
						shotCount = 15;
						int baseX = (x >> 10);
						int laserX = baseX + LASER6_POS[parts[2].bulletNo*2];
						int baseY = (y >> 10);
						MainCanvas.createBullet(this, PRI_EFFECT, 50, laserX, baseY + LASER6_POS[parts[2].bulletNo*2+1], shotCount, 0, 0, 0);
						bulletNo --;
						state = 0;
					}
				}
				if (action == 5){ // fire from all four laser positions
					for (int i = 0; i < 4; i ++) {
					    shotCount = 30;
					    int baseX = (x >> 10);
					    int laserX = baseX + LASER6_POS[i*2];
					    int baseY = (y >> 10);
					    MainCanvas.createBullet(this, PRI_EFFECT, 50, laserX, baseY + LASER6_POS[i*2+1], shotCount, 0, 0, 0);
						bulletNo = 1;
						state = 0;
					}
				}
				if (action == 4){
					if (parts[2].imgIndex != 0){
						parts[2].imgIndex = 0;
						parts[2].anime = 0;
						parts[2].count = 0;
					}
					if (parts[2].imgIndex == 0 && parts[2].anime == 18){
						state = 0;
						bulletNo = 1;
						return;
					}
				}
			}
			if (state == 0){ //shoot, either shot or laser, and switch modes when they are all done
				if (action == 0 || action == 1) {
				    if (shotCount == 0){
				        int[] _dir = new int[4];
				        _dir[0] = 40;        _dir[1] = 472;
				        _dir[2] = 60;        _dir[3] = 452;
				        int _ang;
				
					    // Action 0 fires at random angles within _dir[pose].._dir[pose+1], except
					    // every fourth shot. That shot, and every action-1 shot, aims using the
					    // target's y plus half its rectangle top, minus 95 px.
					    if (action == 0 && bulletNo%4 != 0){
					        _ang = CMath.random(_dir[pose], _dir[pose+1]);
					    }
					    else {
					        int _ty = target.y + (target.hitObjRect[1] >> 1) - 97280;
					        _ang = CMath.atan(target.x - x >> 10, _ty >> 10);
					    }
					    bulletNo --;
					    MainCanvas.createBullet(this, PRI_BULLET_E, 49, x >> 10, (y >> 10) - 37, _ang, 0, action, 0);

					    // The last bullet clears parts[1].shotCount, which lets the part-state-0
					    // check start lowering part 1.
					    if (bulletNo == 0){
					        state = 3;
					        parts[1].shotCount = 0;
					    }
					    else {
					        shotCount = action == 0? 3: 10;
					    }
					}
				}
				else if (action == 2 || action == 3){
					if (shotCount == 0){
						// Part 2's bulletNo -1 marks the pair as fired; the next time shotCount is
						// 0 the boss returns to state 3 for the next emitter or the end.
						if (parts[2].bulletNo == - 1){
						    state = 3;
						    return;
						}
						int _flip;
						if (parts[2].bulletNo%2 == 0){
						    _flip = 0;
						}
						else {
						    _flip = 1;
						}
						MainCanvas.createBullet(this, PRI_BULLET_E, 51, (x >> 10)+LASER6_POS[parts[2].bulletNo*2], (y >> 10)+LASER6_POS[parts[2].bulletNo*2+1], 0, 0, 0, _flip);
						MainCanvas.createBullet(this, PRI_BULLET_E, 53, (x >> 10)+LASER6_POS[parts[2].bulletNo*2], (y >> 10)+LASER6_POS[parts[2].bulletNo*2+1], 0, 0, 0, 0);
						shotCount = 3;
						parts[2].bulletNo = - 1;
					}
				}
				if (action == 5){ // fire from all four laser positions
					if (shotCount == 0){
						if (bulletNo == 0){
						    state = 2;
						    shotCount = 20;
						    return;
						}
						bulletNo = 0;
						shotCount = 45;
						for (int i = 0; i < 4; i ++){
						    int _flip = i%2 == 0? 0: 1;
						    MainCanvas.createBullet(this, PRI_BULLET_E, 51, (x >> 10)+LASER6_POS[i*2], (y >> 10)+LASER6_POS[i*2+1], 0, 0, 0, _flip);
						    MainCanvas.createBullet(this, PRI_BULLET_E, 53, (x >> 10)+LASER6_POS[i*2], (y >> 10)+LASER6_POS[i*2+1], 0, 0, 0, 0);
						}
					}
				}
				// Final sequence: a kind-52 PRI_FRONT bullet at 160, 8 px, then 18 frames later
				// either the death setup (flg_die) or back to standby.
				if (action == 4){
					if (shotCount == 0 && bulletNo == 0){
						if (flg_die){
							parts[2].imgIndex = 1;
							parts[2].anime = 0;
							parts[2].count = 0;
							MainCanvas.bossDead();
							palette = 0;
							state = 4;
							count = 0;
						}
						else {
							state = 2;
							parts[2].imgIndex = 1;
							parts[2].anime = 0;
							parts[2].count = 0;
							shotCount = pose == 0? 25: 15;
						}
					}
					else if (bulletNo == 1) {
						MainCanvas.createBullet(this, PRI_FRONT, 52, 160, 8, 0, 0, 0, 0);
						bulletNo = 0;
						shotCount = 18;
					}
				}
			}
		}
	}
    
	// Draws the visible boss parts
	private void bossDraw(int i_x, int i_y) {
		int i, j;
		// Attribute bit 0x20 gates all boss drawing. Each part with attribute bit 0 and priority 0
		// draws its frame at the boss position plus its offset.
		if ((attribute & 0x20) != 0){
			for (i = 0; i < parts.length; i++) {
				try {
					if ((parts[i].attribute & 1) != 0 && parts[i].priority == 0) {
						int[] _ani = Ani[type][parts[i].imgIndex][parts[i].anime];
						int _mot_id = _ani[0];
						for (j = 0; j < Mot[type][_mot_id].length; j++) {
							int[] _mot = Mot[type][_mot_id][j];
							int _x = i_x+(parts[i].x>>10);
							int _rex = _mot[1] + _ani[1];
							int _y = i_y+(parts[i].y>>10);
							int _rey = _mot[2] + _ani[2];
							// The image index is the image id × 2, plus palette when that image's
							// palette_atb bit is clear, so a flash swaps to the paired image.
							int _index = (_mot[0] << 1) + (((palette_atb & (1<<(_mot[0]) )) != 0) ? 0: palette);
							// A mirrored sprite's offset becomes -(rex + 1) when the image width
							// is odd, so odd-width images stay aligned.
							int _flipx = CDraw.getImgWidth(parts[i].imgNo, _index) % 2;
							CDraw.drawImage(parts[i].imgNo, _index, (parts[i].flip == 0? _rex: -(_rex+_flipx)) + _x, _y + _rey, parts[i].flip);
						}
					}
				} catch(Exception e) {}
			}
		}
	}
	
	/**
	 * True while a spawned child is alive; a boss-2 child's death resets it through setChild(-1).
	 */
	public  boolean getChild()   { return child!=-1;  }
	public void setChild(int i_flg) { child = i_flg; }
	
	/**
	 * -1 ends the entrance script; other values select the entry move the act methods run.
	 */
	public void setEnter(int i_enter) { enter = i_enter; }
}
