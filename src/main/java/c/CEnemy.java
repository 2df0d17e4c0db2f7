package c;

import com.calvotor.mobile.framework.device.MFImage;

import java.io.DataInputStream;

public class CEnemy extends CObject {
	private int existent;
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
	private static final int ENM_MAX = 17;
	private static final int ANIDAT_ID = 0;
	private static final int ANIDAT_X = 1;
	private static final int ANIDAT_Y = 2;
	private static final int ANIDAT_FRAME = 3;
	private static final int MOTDAT_ID = 0;
	private static final int MOTDAT_X = 1;
	private static final int MOTDAT_Y = 2;
	private static final int HIT_CHIP = 0;
	private static final int HIT_BLT = 1;
	private static final int OFFSET_X = 0;
	private static final int OFFSET_Y = 1;
	private static final int OFFSET_W = 2;
	private static final int OFFSET_H = 3;
	private static final int EXIST_IN = 1;
	private static final int EXIST_OUT = 2;
	private static final int INDEX_ARAB = -1;
	private static final int INDEX_CAIR = -2;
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
	private int index = -1;
	private int key;
	private int item;
	private static final int ENM_LIVE = 10;
	private int action;
	private int[] pose_img;
	private int parts_flg;
	private CObject[] parts;
	private int second;
	private int enter;
	private int range;
	private int escape;
	private int prisoner;
	private int child;
	private int param;
	private int reload;
	private int flg_burn;
	private int dmg_cnt;
	private int palette_atb;
	private boolean flg_die;
	private CObject target;
	public static final int STATE_ATTACK = 0;
	private static final int STATE_MOVE = 1;
	public static final int STATE_STANDBY = 2;
	public static final int STATE_READY = 3;
	public static final int STATE_DIE = 4;
	private static final int STATE_JUMP = 5;
	public static int countUFO;
	public static int liveUFO;
	public static final int UFO_MAX = 4;
	public static MFImage[] ufo_ani;
	private int pose;
	private int pose_change;
	private int[] pose_pat;
	private static final int[] HITRECT_SHIELD = {
		-28672, -38912, 16384, 0
	};
	private static final int STATE_RUNAWAY = 6;
	private static final int STATE_SURPRISED = 7;
	int seTick = 0;
	private static final int[] UFO_INRECT = {
		-96, -32, 336, 272
	};
	private static final int[] DEF_RECT = {
		-4096, -4096, 4096, 4096
	};
	private static final int[][] BAZOOKA_SHOTPOS = {
		{
			12, -55, -7, -50, -19, -31, -19, -16, -7, -9, 19, -16, 19, -31, 7,
			-50
		}, {
			-7, -50, -19, -31, -19, -16, -7, -9, 0, 0, 19, -16, 19, -31, 7,
			-50
		}
	};
	private static final int[] LASER6_POS = {
		-70, -33, 69, -33, -130, -12, 129, -12, -154, -3, 153, -3
	};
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
	public static final int[] BOSS_ATB = {
		1, 120 * 1024, 24576 * 1024, 0
	};
	private static int[][][][] ExistentPost;
	private static int[][] ExistentPostMax;
	private static int[][] EnemyPost;
	private static int EnemyPostIndex;
	public static int QuakeX = 0;
	public static int QuakeY = 0;
	private static final int[][][][] Mot = new int[ENM_MAX][][][];
	private static final int[][][] MotHit = new int[ENM_MAX][][];
	private static final int[][][][] Ani = new int[ENM_MAX][][][];
	private static final int[][] AniType = new int[ENM_MAX][];
	private static final int[][][] Hit = new int[2][][];

	/**
	 * The stream order must match exactly: for each of the ENM_MAX types, the motions (two hit
	 * bytes, then id/x/y per entry), then the animations (type, then id/x/y/frame per entry), then
	 * two hit-rect tables. Counts are signed bytes, so a count of 128 or more reads as negative
	 * and the allocation throws.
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
					// Rect values are stored shifted left by 10 to match positions, which are
					// turned back into pixels with >>10.
					Hit[k][i][j] = dis.readShort() << 10;
				}
			}
		}
	}

	private static void InitExistPostArray() {
		if (ExistentPost != null) {
			ExistentPost = null;
		}
	}

	public static void SetExistentPostArray(int i_count) {
		InitExistPostArray();
		ExistentPost = new int[i_count][][][];
		ExistentPostMax = new int[i_count][];
	}

	public static void SetExistentPostArray(int i_id, int i_count) {
		// A count of 0 leaves this row null.
		if (i_count != 0) {
			ExistentPost[i_id] = new int[i_count][][];
			ExistentPostMax[i_id] = new int[i_count];
		}
	}

	/**
	 * Any read error is swallowed, which can leave a partly filled row. A count of 0 or less
	 * leaves the slot null while the max is still recorded.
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
					// The row is sized 21 so that every POSTDAT_* index fits. Slot 0 (SET) starts
					// at 0, and the byte or short reads must follow the file layout.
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
	 * Bosses (type >= 13) take damage only while alive and entered (enter == -1), or in mission 2
	 * unless enter is 2. A hit from priority 1024 type 12 scores 500, any other hit 100.
	 */
	public void damage(final CObject target, int damage) {
		if (type >= 13) {
			if ((hp > 0)
					&& ((enter == -1) || ((CMap.mission == 2) && (enter != 2)))) {

				if (damage > 0) {
					if ((target.priority == 1024)
							&& (target.type == 12)) {
						MainCanvas.addScore(500);
					} else {
						MainCanvas.addScore(100);
					}
				}
				hp -= damage;
				dmg_cnt = 2;
				if (hp <= 0) {
					MainCanvas.removeChildBullet(this);
					if (CMap.mission == 3) {
						// In mission 3 the boss cannot die while jumping or moving vertically; hp
						// is held at 1 until it lands.
						if ((state == 5) || (vy != 0)) {
							hp = 1;
							return;
						}
						MainCanvas.startExplosion(10, x >> 10, y >> 10);
					}
					// Mission 4 only flags the death here and does not call bossDead.
					if (CMap.mission == 4) {
						hp = 0;
						fHitCheck = 0;
						flg_die = true;
						if (MainCanvas.getSecretMissionFlag() != -1) {
							MainCanvas.human.fHitCheck = 0;
						}
					} else {
						MainCanvas.removeChildBullet(this);
						hp = -1;
						fHitCheck = 0;
						palette = 0;
						MainCanvas.bossDead();
						state = 4;
						count = 0;
						vx = 0;
						vy = 0;
						if (CMap.mission != 2) {
							// Requires parts to be non-null outside mission 2. All parts are
							// hidden, then only the ones listed in pose_pat are shown again.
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
				// Hits from priority 2048 or 8192 lower hp but add no score.
				if ((damage > 0)
						&& (target.priority != 2048)
						&& (target.priority != 8192)) {
					if ((target.priority == 1024)
							&& (target.type == 12)) {
						MainCanvas.addScore(500);
					} else {
						MainCanvas.addScore(100);
					}
				}
				if (type == ENM_ARABTRUCK) {
					dmg_cnt = 2;
				}
			}
			// This runs on every call while hp <= 0, not only on the killing hit, so the sounds
			// and resets repeat.
			if (hp <= 0) {
				MainCanvas.removeChildBullet(this);
				hp = 0;
				vx = 0;
				vy = 0;
				anime = 0;
				count = 0;
				animeCount = 0;
				dmg_cnt = -1;
				fHitCheck = 1;
				if ((priority & 2) == 2) {
					if (type == ENM_TANK) {
						if (parts[0] != null) {
							// -10240 is -10 after the >>10 shift, which throws the tank part
							// upward.
							parts[0].vy = -10240;
						}
					}
					if (type != ENM_UFO) {
						MainCanvas.startExplosion(5, x >> 10,
								(y >> 10) - 20);
					}
				} else {
					if ((type != ENM_BAT) && (type != ENM_UFO)) {
						CSound.play(12 + CMath.random(0, 2), 1);
					}
					if (type == ENM_BAT) {
						CSound.play(70, 1);
					}
					if (target.type == ENM_BAT) {
						CSound.play(43, 1);
					}
					attribute = attribute & ~0x800;
					pose_change = 2;
					if (((CMap.mission != 2) || (type == ENM_DIVER) || (type == ENM_BAT))
							&& ((type != ENM_BAZOOKA) || (action != 3))) {
						// Picks the death pose in pose_img[4]: 2 when burning, 1 when killed
						// mid-jump unless already 3, and 3 in mission 2 (except divers and bats)
						// or for a bazooka in action 3.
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
					// A diver killed in standby is removed outright and replaced by an effect.
					if ((type == ENM_DIVER) && (state == 2)) {
						deleteEnemy();
						pose_img[4] = 0;
						attribute = 0;
						MainCanvas.createEffect(13, x >> 10,
								y >> 10, true);
					}
					// Pose 3, or pose 5 for a diver, turns the body into a falling object with
					// gravity 2048, capped at 8192.
					if ((pose_img[4] == 3)
							|| ((type == ENM_DIVER) && (pose_img[4] == 5))) {
						attribute = 33;
						fHitCheck = 0;
						gravity = 2048;
						gravity_max = 8192;
					}
					if ((type == ENM_NORMAL) && (parts_flg != 0)) {
						if (parts[0] != null) {
							if (parts[0].fExist != -1) {
								if (parts[0].state == 0) {
									initShieldFly();
								}
							}
						}
					}
					if (type == ENM_BAZOOKA) {
						parts[0].attribute = 1;
						parts[0].fExist = 1;
						parts[0].anime = 0;
						parts[0].count = 0;
						parts[0].vy = -7168;
						parts[0].x = x;
						parts[0].y = y;
						// The second part is released only if it was never spawned (fExist == 0).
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
				state = 4;
			}
		}
	}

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

	private void initSurprised(int i_timer) {
		state = 7;
		CSound.play(19, 0);
		// shotCount doubles as the stun timer.
		hitMapRect = Hit[HIT_CHIP][0];
		hitObjRect = Hit[HIT_BLT][0];
		anime = 0;
		animeCount = 0;
		count = 0;
		shotCount = i_timer;
	}

	/**
	 * True only for a shot that can be blocked: the shield is present and not flying, the enemy is
	 * not dying or attacking, the target is a 0x4000 object without 0x8000, not one of the listed
	 * types or priority 4096, and it moves toward the side the enemy faces. As a side effect it
	 * snaps the shield onto the enemy.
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
		if ((target.attribute & 0x4000) == 0) {
			return false;
		}
		if ((target.attribute & 0x8000) != 0) {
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
		if (target.priority == 4096) {
			return false;
		}
		if ((flip == 0) && (target.vx < 0)) {
			return false;
		}
		if ((flip == 1) && (target.vx > 0)) {
			return false;
		}
		parts[0].x = x;
		parts[0].y = y;
		return true;
	}

	public boolean hitCheck(CObject target) {
		if (type < ENM_BOSS1) {
			if (type == ENM_NORMAL) {
				// The shield soaks the shot's full hp. When it breaks, it flies off and the enemy
				// is stunned with a timer of 7.
				if ((shieldCheck(target)) && (parts[0].hitCheck(target))) {
					parts[0].hp -= target.hp;
					if (parts[0].hp <= 0) {
						initShieldFly();
						initSurprised(7);
					}
					// A target with 0x10000 is not consumed by the shield and goes on to the body
					// check below.
					if ((target.attribute & 0x10000) == 0) {
						target.damage(this, 1);
						return true;
					}
				}
			}
			if (super.hitCheck(target)
					&& (((target.attribute & 0x4000) != 0)
							|| ((type == ENM_UFO) && (action == 2) && ((target.attribute & 0x2000) != 0)))
					&& (((attribute & 0x800) != 0) || ((target.attribute & 0x8000) == 0))) {
				if (((target.priority == 4096) || (target.type == 5))
						&& ((priority & 4) == 4)) {
					flg_burn = 1;
				}
				// With 0x40000 on this enemy and 0x10000 on the target, the enemy loses only 1 hp
				// and the target takes nothing.
				if (((attribute & 0x40000) != 0)
						&& ((target.attribute & 0x10000) != 0)) {
					damage(target, 1);
				} else {
					// Mutual damage, in this order: the target is hit with this enemy's hp left
					// after its own hit. E.g. enemy hp 3 against a shot of hp 1 leaves the enemy
					// at 2 and deals 2 to the shot; a killed non-boss enemy has hp 0, so it deals
					// 0.
					damage(target, target.hp);
					target.damage(this, hp);
				}
				return true;
			}
			if ((target.priority == 1)
					&& ((target.attribute & 0x80) != 0)) {
				if (super.hitCheck(target)) {
					target.hitMapCheck(this);
				}
			}
			return false;
		} else {
			int no = CMap.mission - 1;
			boolean hit = false;
			if ((target.attribute & 0x4000) != 0 && (target.attribute & 0x8000) == 0) {
				for (int i = 0; i < BOSS_HIT[no].length; i++) {
					// mirror the hit rect horizontally while the boss faces the other way
					if (flip == 1 && CMap.mission == 3 && CMap.area == 3) {
						// BOSS_HIT is shared static data, so the mirror is done in place and must
						// be undone on every path. These three steps turn [x0, y0, x1, y1] into
						// [-x1, y0, -x0, y1]; e.g. x0 = -32*256, x1 = 228*256 become -228*256 and
						// 32*256. A second pass restores the rect.
						BOSS_HIT[no][i][2] = BOSS_HIT[no][i][2]
								- BOSS_HIT[no][i][0];
						BOSS_HIT[no][i][0] = -BOSS_HIT[no][i][0]
								- BOSS_HIT[no][i][2];
						BOSS_HIT[no][i][2] = BOSS_HIT[no][i][0]
								+ BOSS_HIT[no][i][2];
					}
					hitMapRect = BOSS_HIT[no][i];
					hitObjRect = BOSS_HIT[no][i];
					if (super.hitCheck(target)) {
						damage(target, target.hp);
						target.damage(this, hp);
						hit = true;
						if (flip == 1 && CMap.mission == 3
								&& CMap.area == 3) {
							// Undo the mirror before breaking out, since the undo below is skipped
							// after the break.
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
			// Leave the first rect in place after the scan; the mirrored copy was already undone.
			// no = mission - 1, so mission must be 1..4.
			hitMapRect = BOSS_HIT[no][0];
			hitObjRect = BOSS_HIT[no][0];
			return hit;
		}
	}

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
			// Rows hold only indices 0..16, up to PRISONER. KEY, TIMER, PARENT and CHILD are not
			// stored here, so those indices must not be read from EnemyPost.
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
		// Restart placement from the first post after each load.
		EnemyPostIndex = 0;
	}

}
