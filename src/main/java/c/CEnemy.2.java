package c;

public class CEnemy extends CObject {
	// 敵関連
	private static int[][] EnemyPost;
	private static int EnemyPostIndex;
	private static int[][][][] ExistentPost;
	private static int[][] ExistentPostMax;
	public static int liveUFO;
	// ヒット判定用
	private static final int[] HITRECT_SHIELD;
	private static final int[] UFO_INRECT;
	private static final int[] DEF_RECT;
	private static final int[][][] MotHit;
	private static final int[][][][] Ani;
	private static final int[][][] Hit;
	private int dmg_cnt;

	private int existent;
	private boolean flg_die;
	private int reload;
	private CObject target;
	private int index = -1;
	private int key;
	private int item;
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
	private int flg_burn;
	private int pose;
	private int pose_change;
	private int[] pose_pat;

	public static void createUFO(int i_flg) {
		if(i_flg == 1) {
			int[] _post = new int[17];
			//-----------0:state, 1:type+, 2:action+, 3:mot_num, 4:mot_id, 5:palette, 6:parts_flg, 7:second, 8:enter, 9:x , 10:y, 11:hp, 12:range, 13:reload, 14:escape, 15:item, 16:prisoner, 17:key
			_post[1] = 11;_post[2] = 1;_post[3] = 0;_post[4] = 0;_post[5] = 0;_post[6] = 0;_post[7] = -1;_post[8] = -1;_post[9] = -8 - (CMap.mapX>>10);_post[10] = 46 - (CMap.mapY>>10);_post[11] = 100;_post[12] = 120;_post[13] = 30;_post[14] = -1;_post[15] = -1;_post[16] = -1;
			MainCanvas.createEnemy(_post, 0, null);
		}else if(i_flg == 2){
			if(liveUFO < 4) {
				int _rnd = CMath.random(0, 1);
				// _rnd picks the left pair or the right pair of x bounds.
				int[] _posx = new int[]{-32, -16, 256, 272};
				int[] _post = new int[17];
				//-----------0:state, 1:type+, 2:action+, 3:mot_num, 4:mot_id, 5:palette, 6:parts_flg, 7:second, 8:enter, 9:x , 10:y, 11:hp, 12:range, 13:reload, 14:escape, 15:item, 16:prisoner, 17:key
				_post[1] = 11;_post[2] = 2;_post[3] = 0;_post[4] = 0;_post[5] = 0;_post[6] = 0;_post[7] = -1;_post[8] = -1;_post[9] = CMath.random(_posx[_rnd * 2], _posx[_rnd * 2+1]) - (CMap.mapX>>10);_post[10] = CMath.random(120, 230) - (CMap.mapY>>10);_post[11] = 1;_post[12] = 120;_post[13] = 30;_post[14] = -1;_post[15] = -1;_post[16] = -1;
				MainCanvas.createEnemy(_post, 0, null);
				// Capped at 4 live UFOs.
				liveUFO += 1;
			}
		}else if(i_flg == 3){
			if(liveUFO < 4) {
				// Four x,y pairs, picked by the current liveUFO count.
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
	public static void Create(CEnemy[] i_cenm, int i_x, int i_y) {
		// Starts at EnemyPostIndex, which moves up one per spawn; rows stay at state 0 and are
		// retried until a slot among the first 10 of i_cenm is free.
		for(int i = EnemyPostIndex;i < EnemyPost.length;i++) {
			if(EnemyPost[i][0] == 0 && CMath.hitCheckPosInRect(CMap.INRECT, EnemyPost[i][9] + i_x, EnemyPost[i][10] + i_y)) {
				// Slots are searched from 9 down, so i_cenm needs at least 10 entries.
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
		// Rows are changed in place: state is set to 1 and x,y are moved by the offset, so each
		// row spawns once.
		int[][] _existent = ExistentPost[i_stop][i_exist];
		if(ExistentPostMax[i_stop][i_exist] > 0 && _existent.length > 0) {
			for(int i = 0;i < _existent.length;i++) {
				if(_existent[i][0] == 0) {
					// The countdown in column 18 runs only while column 19 is -1; once it reaches
					// 0 the row waits for a free slot and retries on every call.
					if(_existent[i][18] > 0 && _existent[i][19] == -1) {
						_existent[i][18] -= 1;
					}
					if(_existent[i][18] <= 0 && _existent[i][19] == -1) {
						for(int j = 9;j >= 0;j--) {
							if(i_cenm[j].fExist == 0) {
								_existent[i][0] = 1;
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
		if(i_status[1] >= 13) {
			return;
		}

		int _pri = 4;
		int _mot_id = Ani[i_status[1]][i_status[5]][0][0];	// パラメータの指定から持ってくる(モーションID)
		int[] _hit = MotHit[i_status[1]][_mot_id];	// 現在のモーション
		// Priority is 2 for types above 4 except 12, and 256 for UFO actions 2 and up; this also
		// decides the hp scaling further down.
		if(i_status[1] > 4 && i_status[1] != 12) {
			_pri = 2;
		}
		if(i_status[1] ==11 && i_status[2] >= 2)
			_pri = 256;
		super.create(_pri, i_status[1] + 20, 0x261, i_status[9], i_status[10], 0x800,
				_hit[0] == -1 ? DEF_RECT : Hit[0][_hit[0]],
				_hit[1] == -1 ? DEF_RECT : Hit[1][_hit[1]],
				CMap.INRECT);
		index = i_index;
		existent = i_existent;
		this.type = i_status[1];
		this.action = i_status[2];
		this.parts_flg = i_status[6];
		this.second = i_status[7];
		this.enter = i_status[8];
		hp = i_status[11];
		range = i_status[12];
		reload = i_status[13];
		shotCount = reload;
		escape = i_status[14];
		this.item = i_status[15];
		prisoner = i_status[16];
		// Only the create(1, ...) path reads entries 17 and 20, so spawn tables from the second
		// Create need at least 21 columns, while the 17-entry arrays built in createUFO are enough
		// for flag 0.
		key = (i_flg == 1) ? i_status[17]:-1;
		child = (i_flg == 1) ? i_status[20]:-1;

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

		if(this.type != 0 && this.type != 1) {
			pose_img = new int[5];
			pose_img[0] = i_status[3];
			pose_img[1] = i_status[4];
			pose_img[2] = i_status[5];
			pose_img[3] = i_status[5];
		}

		// -- 特殊処理
		if(this.type == 0) {
			if(index == -1) {
				gravity = 0;
			}
			attribute |= 0x40800;
			pose_pat[0] = 4;
			pose_pat[1] = 3;
			pose_img = new int[8];
			pose_img[0] = i_status[3];
			pose_img[1] = i_status[4];
			pose_img[2] = i_status[5];
			pose_img[3] = i_status[5];
			pose_img[4] = CMath.random(0, 1);
			pose_img[5] = 8;
			pose_img[6] = 2;
			pose_img[7] = 9;
			if(parts_flg  != 0) {
				parts = new CObject[1];
				parts[0] = new CObject();
				parts[0].hp = 10;
				parts[0].hitMapRect = HITRECT_SHIELD;
				parts[0].hitObjRect = HITRECT_SHIELD;
				parts[0].x = x;
				parts[0].y = y;
				parts[0].fExist = 1;
				parts[0].fHitCheck = 5120;
				parts[0].state = 0;
				pose_img[5] = 18;
			}
			pose_ctrl(state);
			// Action 7 starts already dead and sliding, with no hit checks.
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
		if(this.type == 1) {
			attribute |= 0x40800;
			pose_pat[0] = 5;
			pose_pat[1] = 4;
			pose_img = new int[6];
			pose_img[0] = i_status[3];
			pose_img[1] = i_status[4];
			pose_img[2] = i_status[5];
			pose_img[3] = i_status[5];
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
			// Action 4 starts in the moving state, walking left with no gravity.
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
		if(this.type == 3) {
			attribute |= 0x40800;
			pose_img[0] = 3;
			pose_img[1] = i_status[4];
			pose_img[2] = 0;
			pose_img[3] = 1;
			pose_img[4] = 5;
			gravity = 0;
		}
		if(this.type == 5) {
			attribute |= 0x101000;
			pose_img[4] = pose_img[2];
			parts_flg = 1;
			parts = new CObject[1];
			parts[0] = new CObject();
			parts[0].create(-1, -1, 1, x, y, 0, null, null, null);
		}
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
		if(this.type == 8) {
			attribute = 4641;
			enter = -1;
			gravity = 0;
			pose_img[4] = pose_img[2];
			flip = 0;
			// + binds tighter than >>, so this compares the screen x in pixels with 120; 4096 is 4
			// px in the 10-bit fixed-point units.
			vx = (x + CMap.mapX>>10) > 120 ? -4096 : 4096;
		}
		if(this.type == 9) {
			// 86016 is 84 << 10, so the enemy reaches screen y 84 in 14 steps.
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
			if(action == 0) {
				range = CMath.random(8, 16);
				// range is used as a step count here: 8 to 16 steps to a random screen point, with
				// only vx capped at 10 px.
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
				// Half the time the landing point is on the far side of the target and otherwise
				// on this enemy's own side, range 24 to 72 px from it; vx covers the gap in 10
				// steps, so a gap of 50 px gives 5120.
				int _length = range + _tx - (x>>10);	// 差
				vx = (_length<<10) / 10;	// X方向速度
				// Heads for a random screen y of 64 to 192 px in 15 steps.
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
				// 16 percent chance of carrying one of five items.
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
				// index must be 0 to 3, since _target holds four x,y pairs; createUFO(3) passes
				// liveUFO, which it keeps below 4.
				vx = ((_target[index * 2] << 10) - CMap.mapX - x) / 6;
				vy = ((_target[index * 2 + 1] << 10) - CMap.mapY - y) / 6;
			}else if(action == 5) {
				attribute = 1;
				fHitCheck = 0;
				fExist = 1;
				inRect = UFO_INRECT;
				// 96256 and 200704 are 94 << 10 and 196 << 10; the map offset is not subtracted
				// here, and the move takes 20 steps.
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
		if(this.type == 12) {
			pose_img[4] = 1;
			gravity = 0;
			vx = -2048;
			vy = 512;
			MainCanvas.createBullet(this, 2048, 31, x>>10, (y>>10) + 6, 0, 0, 0, 0);
		}
		// Difficulty scaling touches only priority 2 enemies: level 0 gives hp - hp/4 (10 becomes
		// 8) and level 2 gives hp + hp/4 (10 becomes 12); hp below 4 is unchanged because hp >> 2
		// is 0.
		if(priority == 2) {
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
		// The previous pose is read before state changes; it decides whether the poses 1, 6, 7, 11
		// group is entered (pose_change 1), kept (2) or left (0).
		int _prev_pose = pose_img[state];	// 前のステートのポーズ
		state = i_nextstate;
		animeCount = 0;
		count = 0;
		anime = 0;
		pose_change = 2;
		if(type == 0) {
			// Poses 8 and 18 always force state 5 and launch the enemy up and backwards; x speed
			// is mirrored when flip is 1.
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
		}else if(type == 1) {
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
			anime = 6;
			flip = 1;
		}
		return _ang;
	}
	//-----------------------------------------------------------------------
	/** AI処理 **/
	private boolean humanActPattern01() {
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
				// Fires only when the reload count has reached 0 and the enemy is fully active;
				// otherwise it waits in place.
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
	

}
