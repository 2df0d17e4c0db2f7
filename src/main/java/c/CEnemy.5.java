package c;

public class CEnemy extends CObject {

////////////////////////////////////////////////////////////////////////////////////////////

	/** 存在テーブル **/
	private static int[][][][] ExistentPost;

	/** UFO出現数 **/
	public static int countUFO;

	/** 生きているUFOの数 **/
	public static int liveUFO;

	/** ボス位置，体力，当たり判定 **/
	private static final int [][]BOSS_POS;
	private static final int [][]BOSS_HP;
	public static final int [][][]BOSS_HIT;
	public static final int[] BOSS_ATB;

	/** Bossがダメージを与えた時の画面振動 **/
	public static int QuakeX,QuakeY;

	/***  モーションテーブル ***/
	private static final int[][][][] Mot;

	/**　アニメーションテーブル　*/
	private static final int[][][][] Ani;
	
	/** アニメーションのループ種別 **/
	private static final int[][] AniType;

////////////////////////////////////////////////////////////////////////////////////////////

	private int dmg_cnt;	/** ダメージを与えた後のカウンタ **/
	private int existent;	/** 再登場ID **/

	private boolean flg_die;	/** 倒されたら立ち状態にしない **/

	private int palette_atb;	/** ボスのパレットアトリビュート **/
	private CObject target;		/** ターゲットへのリンク **/

	int seTick=0;
	//
	// 状態
	//
	private int index = -1;	/** 敵識別ID **/
	private int key;		/** キー計算に含むか **/
	private int item;		/** 出現アイテム **/
	private int action;		/** 敵発射数や種類 **/
	private int[] pose_img;		/** 画像 **/
	private int parts_flg;

	private CObject[] parts;	/** パーツへのリンク **/

	//
	// CHILDの動作用ローカルワーク
	//
	private int second;		/** 子敵のid **/
	private int enter;		/** 動き出すタイミング **/
	private int escape;		/** 動き出すタイミング **/
	private int prisoner;	/** 連れ去る時の目標ID **/
	private int child;		/** 子敵数 **/
	private int param;		/** カウンタ・シーケンス等に **/
	private int flg_burn;

	//
	// POSEの動作用ローカルワーク
	//
	private int pose;				/** ポーズコントロールのステート **/
	private int pose_change;		/** pose_imgを使うか、pose_patを使うか **/
	private int[] pose_pat;			/** ポーズコントロール用配列 **/

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//                                アクションコントロール
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	private void act_ctrl(){
		seTick++;
		if (type == 0)
			actNormal();
		else if (type == 1)
			actBazooka();
		else if (type == 2)
			actTrench();
		else if (type == 5)
			actTank();
		else if (type == 6)
			actTallTank();
		else if (type == 9)
			actBomber();
		else if (type == 10)
			actPropeller();
		else if (type == 11)
			actUFO();
		else if (type == 7)
			actArabTruck();
		else if (type == 8)
			actJHY();
		else if (type == 3)
			actDiver();
		else if (type == 12)
			actBat();
	}

	private void deleteEnemy(){
		fExist = -1;
		if(parts != null){
			for(int i = parts.length -1 ; i >= 0 ; i--){
				// Only parts whose priority is Integer.MAX_VALUE or 0 are unlinked; the others
				// stay referenced.
				if(parts[i] != null && (parts[i].priority == Integer.MAX_VALUE || parts[i].priority == 0))
					parts[i] = null;
			}
		}
	}


	public void proc(){
		int _frame;
		int[][] _mot;

		try{
			if(fExist == -1) return;
			target = MainCanvas.player;

			// dmg_cnt -1 means no flashing. Otherwise palette bit 0 toggles every frame until the
			// count reaches 0, then palette resets to 0. For example, 4 gives three toggles and
			// then a reset.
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

			if(shotCount > 0)	shotCount--;

			// Bosses (type 13 and above) take this path and return before the common enemy logic.
			if (type >= 13) { /** ボス **/
				count++;

				x += vx;
				y += vy;

				for (int i = 0; i < parts.length; i++) {
					parts[i].count++;

					/** animation **/
					_mot = Ani[type][parts[i].imgIndex];
					int _loop = AniType[type][parts[i].imgIndex];

					if(_loop != 0){
					// Column 3 of an animation entry is its duration in frames. A loop type of 1
					// wraps to frame 0; any other non-zero type holds the last frame; 0 never
					// advances.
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
					// Parts listed in pose_pat keep palette 0, so they do not flash with the body.
					if (pose_pat != null) {
						for (int j = 0; j < pose_pat.length; j++) {
							if (i == pose_pat[j])
								parts[i].palette = 0;
						}
					}

				}

				if (type == 13)
					actBoss1();
				else if (type == 14)
					actBoss2();
				else if (type == 15)
					actBoss3();
				else if (type == 16)
					actBoss4();

				// A boss action may have removed the boss, so stop before moving parts or
				// hit-checking.
				if (fExist == -1)
					return;
				// Only parts with non-zero priority are moved to the boss position.
				for (int i = 0; i < parts.length; i++){
					if (parts[i].priority != 0){
						parts[i].x = x;
						parts[i].y = y;
					}
				}

				//アリーナにのみ敵キャラ当たり判定
				if(CMath.hitCheckPosInRect(inRect, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10) && fHitCheck > 0){
					for(CObject j = MainCanvas.activeTask.next; j != MainCanvas.activeTask && fExist >= 0; j = j.next){
						hitCheck(j);
					}
				}
				return;

			} /** ボス **/

			/** 敵の共通部分 **/

			if(index == -1 && parent != null){
				if(parent.fExist < 0)
					parent = null;
			}

			/** 再登場チェック **/
			if(index == -2){
				if(MainCanvas.boss.state == 4){
					CSound.play(12 + CMath.random(0, 2), 1);
					state = 4;
					pose_img[4] = 3;
					gravity = 0x800;
					gravity_max = 0x2000;
					attribute = 1;
					fHitCheck = 0;
					anime = 0;
					count = 0;
					animeCount = 0;
				}
			}

			// Coordinates are fixed point with 10 fraction bits, so >> 10 gives pixels and 0x1000
			// is 4 px. fExist 2 means outside the view. It becomes 1, with hit flags 0x1400 added,
			// once the hit rect overlaps x 0..240 and y 8..232.
			if(fExist == 2){
				if(((x + hitMapRect[0] + CMap.mapX) >> 10) < 240 && ((x + hitMapRect[2] + CMap.mapX) >> 10) > 0
					&& ((y + hitMapRect[1] + CMap.mapY) >> 10) < 232 && ((y + hitMapRect[3] + CMap.mapY) >> 10) > 8){
						fExist = 1;
						fHitCheck |= 0x1400;
				}
			}
			else{
				// Leaving that area sets fExist back to 2, except for type 11 with action 2 or
				// more. Type 5 also switches to state 4 and ends the frame here.
				if( (((x + hitMapRect[0] + CMap.mapX) >> 10) >= 240 || ((x + hitMapRect[2] + CMap.mapX) >> 10) <= 0
					|| ((y + hitMapRect[1] + CMap.mapY) >> 10) >= 232 || ((y + hitMapRect[3] + CMap.mapY) >> 10) <= 8) 
					&& !(type == 11 && action >= 2)){
					fExist = 2;
					if(type == 5){
						state = 4;
						anime = 0;
						count = 0;
						return;
					}
				}
			}

			int _temp_type = type;
			// In state 4, types 0 to 2 share the animation set of type 4.
			if(state == 4){
				if (type == 0 || type == 1 || type == 2)
					_temp_type = 4;
			}

			/** animation **/

			int _ani_id;
			// pose_change 2 takes the pose from pose_img[state]; any other value indexes pose_pat.
			if (pose_change != 2)
				_ani_id = pose_pat[pose_change];
			else
				_ani_id = pose_img[state];

			_mot = Ani[_temp_type][_ani_id];
			if(AniType[_temp_type][_ani_id] != 0){
				_frame = _mot[anime][3];

				// Once flg_die is set the animation freezes on its current frame.
				if (animeCount > 0 && animeCount % _frame == 0  && !flg_die) {
					anime++;
					animeCount = 0;
					if (anime >= _mot.length) {
						anime = 0;

						// 戻り動作
						if(pose_change != 2){
							pose_change = 2;

							if (state == 1){
								vx = -0x1000;
								if(flip == 1){
									vx = 0x1000;
								}
								if (pose != 0){
									vx >>= 1;
									if (type == 1)
										vx = 0;
								}
							}
							if (state == 0 && type == 1 && (pose_img[0] == 8))
								setBazookaAngle(target.x - x >> 10, target.y - y >> 10);
						}
						else{
							// State 4 holds the last frame instead of wrapping.
							if(state == 4){
								anime = _mot.length-1;
							/** ヒューリカーンだけはこいつを使用する作戦 **/
								if (type == 11 || type == 12)
									deleteEnemy();
								else if((priority & 4) != 0 && pose_img[4] != 3){
									flg_die = true;
									param = 7;
									anime = _mot.length - 1;
								}
							}

							if(state == 0){
								if((priority & 2) == 0)
									pose_ctrl(2);
								else if (type == 6){
									state = 2;
									anime = 0;
								}
							}
						}
					}
				}
			}

			// Types 5 and 9 halt while human.isRevive() returns true; type 5 also goes to state 2.
			if((type == 5 || type == 9) && state != 4){
				if(MainCanvas.human.isRevive()){
					vx = 0;
					if(type != 9)
						state = 2;
				}
			}

			if(state == 4 && (priority & 4) != 0 && (type == 3 || pose_img[4] == 3)){
				if(count % 3 == 0){
					if(anime < 3)
						anime++;
				}
			}

			// 245760 is 240 px. In mission 2 the threshold is DROWNING_LINE. Type 1 with action 3
			// is clipped at that line and removed once it sinks 16 px (16384) below it.
			if(y + CMap.mapY >= ((CMap.mission != 2)? 245760 : CMap.DROWNING_LINE) && vy > 0){
				if(type == 1){
					if(action == 3){
						if(state != 4 && CMap.mission == 2){
							clipRect = new int[4];
							clipRect[2] = 240;
							clipRect[3] = CMap.DROWNING_LINE >> 10;
							if(y + CMap.mapY >= CMap.DROWNING_LINE + 16384){
								clipRect = null;
								deleteEnemy();
								MainCanvas.createEffect(12, x >> 10, (y>>10) - 16, true);
							}
						}
					}
				}
			}

			super.proc();

			act_ctrl();

			// With attribute bit 32 clear the enemy is removed this frame. Setting key to -1 stops
			// the key block below from advancing mapKey a second time.
			if((attribute & 32) == 0){
				if(CMap.existIndex == key && CMap.isMapTimeGoOn()){
					CMap.mapKey++;
					key = -1;
				}
				deleteEnemy();
			}

			// item is set to -1 after the drop, so an enemy that stays in state 4 for many frames
			// drops only once.
			if(state == 4 || fExist == -1){
				/** アイテム発生 **/
				if(item != -1){
					MainCanvas.createItem(item, x >> 10, y >> 10, 0);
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
							// Entries in the current spawn table whose column 19 equals this index
							// are reset to -1, but only where column 0 is 0.
							int [][] Exist = ExistentPost[CMap.stopIndex][CMap.existIndex];
							for(int i = 0; i < Exist.length; i++){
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
			if (fExist > 0  && (attribute & 1) != 0){
				
			/** ボス **/
			if (type >= 13) {
				bossDraw(((x+CMap.mapX)>>10) + QuakeX, ((y+CMap.mapY)>>10) + QuakeY);
			}

			/** 敵本体 **/
			else {
				int _tmp = type;
				// Mirrors proc: types 0 to 2 in state 4 draw from set 4 with the state pose.
				if(state == 4){
					if (type == 0 || type == 1 || type == 2){
						_tmp = 4;
						pose_change=2;
					}
				}

				if (pose_change != 2)
					_ani_id = pose_pat[pose_change];
				else
					_ani_id = pose_img[state];

				int[] _ani = Ani[_tmp][_ani_id][anime];
				int _mot_id = _ani[0];
				int[][] _img_dat = Mot[_tmp][_mot_id];

			/** OBIムの雷 **/
				if(type == 11 && action == 1){
					int i = _img_dat[0][0];
					int _tx = _img_dat[0][1] + _ani[1];

					CDraw.drawScaledImage(_tmp +20,
						_img_dat[0][0],
						(x + CMap.mapX >> 10) + _tx - 11,
						(y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2] - 19,
						28, 24, flip);
				}
				else{
					if(clipRect != null)
						CDraw.setClip(clipRect[0], clipRect[1],clipRect[2],clipRect[3]);

					for (int i = 0; i < _img_dat.length; i++) {
						int _id = _img_dat[i][0];

						/** アラビア駱駝 **/
						int _tx = _img_dat[i][1] + _ani[1];
						if (flip == 1)
							_tx *= -1;
						// Type 7 keeps images in pairs and palette picks one of them. For example,
						// id 3 with palette 1 draws image 7.
						if (type == 7)
							_id = (_id<<1) + palette;

						CDraw.drawImage(_tmp +20, _id, (x + CMap.mapX >> 10) + _tx, (y + CMap.mapY >> 10) + _img_dat[i][2] + _ani[2], flip);
					}

					if(clipRect != null){
						// Restores the full 240x240 clip after a clipped draw.
						CDraw.setClip(0, 0, 240,240);
					}
				}
				/** 兵士type0 **/
				if (type == 0) {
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
				if(type == 1){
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
				if(type == 5){
					if (parts[0] == null)	return;
					if (state != 4){
						parts[0].x = x;
						parts[0].y = y;
					}
					int i = (parts[0].flip == 0)? 0 : -1;

					_ani = Ani[type][1][parts[0].anime];
					_img_dat = Mot[type][_ani[0]];
					int _tx = (_img_dat[0][1] + _ani[1]) * i;

					CDraw.drawImage(25, _img_dat[0][0],	(parts[0].x + CMap.mapX >> 10)
							+ _tx, (parts[0].y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2], parts[0].flip);


				}

				/** ホーマー，戦闘機 **/
				if(type == 9){
					// Cycles 8 frames from count, independent of animeCount. When flipped, the
					// mirrored offset is shifted 1 px.
					_ani = Ani[type][0][count % 8];
					_img_dat = Mot[type][_ani[0]];
					int _tx = _img_dat[0][1] + _ani[1];
					if (flip == 1)
						_tx = 1  + (_tx * -1);

					CDraw.drawImage(29, _img_dat[0][0],	(x + CMap.mapX >> 10)
							+ _tx, (y + CMap.mapY >> 10) + _img_dat[0][2] + _ani[2], flip);
				}

				/** オービム **/
				if(type == 10){
					// Cycles 6 frames from count.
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

		int[] _bossID ={13,14,15,16};

		if(parts != null){
			for(int i = 0; i < parts.length; i++)
				parts[i] = null;

			parts = null;
		}
		
		// Missions 1 to 4 map to boss types 13 to 16 and image sets 16 to 19, so CMap.mission must
		// be between 1 and 4.
		super.create(2, _bossID[CMap.mission-1]-13+16, 4641, BOSS_POS[CMap.mission -1][0],BOSS_POS[CMap.mission -1][1], 0, BOSS_HIT[CMap.mission -1][0], BOSS_HIT[CMap.mission -1][0], CMap.INRECT);

		type = _bossID[CMap.mission - 1];

		// Boss HP depends on both the mission and MainCanvas.level.
		hp = BOSS_HP [CMap.mission -1][MainCanvas.level];
		index = 0;
		action = 0;
		palette = 0;
		dmg_cnt = -1;
		fHitCheck = 0x1400;
		target = MainCanvas.player;
		palette_atb = BOSS_ATB[type - 13];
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

		if (type == 13) { /** mission 1 **/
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
		else if (type == 14) { /** mission 2 **/
			state = 2;
			pose = 0;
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
			parts[5].create(4096, imgNo, 0, 0, 0, 0, null, null, null);
			parts[5].imgIndex = 5;
			parts[5].offset = new int[2];
			parts[5].imgBossIndex = 34;	/** パーツ表示index **/

			// Each hand offset is the first frame's image x/y plus its animation x/y.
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
		else if (type == 15) { /** mission 3 **/
			state = 2;
			pose = 0;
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
		else if (type == 16) { /** mission 4 **/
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

			pose_pat = null;
			action = 0;
			// Resets the UFO counters whenever the mission 4 boss is created.
			liveUFO = 0;
			countUFO = 60;
		} /** mission 4 **/

	} /** create_boss **/

}
