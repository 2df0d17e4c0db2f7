/*
 * Drives the player character as two animated parts, the lower body in objParts[0] and the upper
 * body in objParts[1]. Their animation states are the movement state (0 standing, 1 walking, 2 and
 * 3 airborne, 4 crouching) added to a base STATE_ constant. Each frame proc runs animation, then
 * control for input, then upkeep for landing, the boat, death, the cap, the parachute, blinking
 * and fall death, and finally places the knife box. Every pose change goes through setPartsState,
 * which reads ANIME_PATTERN, so loadAnimePattern has to run before create. damage, revival, jump
 * and the parachute methods share the state, count, attribute and hp fields with proc.
 */
package c;

import java.io.DataInputStream;

import org.caldetix.Main;

/*******************************************************************************
 *  [説明]	プレイヤークラス
 ******************************************************************************/
public final class CPlayer extends CObject {
	/* [定数] */
	private static final int SPEED = 0x1000;							// スピード
	/**
	 * Like SPEED (0x1000, 4 pixels), this is fixed point with 10 fractional bits, since x >> 10
	 * gives pixels; 0x1800 is 6 pixels per frame and proc uses it as the horizontal speed while
	 * airborne.
	 */
	private static final int SPEED_JUMP = 0x1800;						// ジャンプスピード
	/**
	 * Multiplied by CMath.cos and CMath.sin of the death angle to set the knock-back velocity in
	 * damage and in proc.
	 */
	private static final int SPEED_BLOW = 6;							// 吹き飛びのスピード
	/**
	 * jump negates its argument, so jump(START_FALL) from the ground gives vy = +0x1800, a
	 * 6-pixel-per-frame downward start used by the drop-through move.
	 */
	public static final int START_FALL = -0x1800;					// 落ち始めのスピード

	// アニメーション定義
	public static final int STATE_LOW_WAIT = 1;					// 下半身待ち
	public static final int STATE_LOW_SHOT = 6;					// 下半身撃ち
	public static final int STATE_LOW_GRENADE = 11;			// 下半身投擲
	public static final int STATE_LOW_KNIFE = 16;				// 下半身ナイフ
	public static final int STATE_DAMAGE = 21;					// ダメージ
	public static final int STATE_DEAD = 22;						// 死亡
	public static final int STATE_DAMAGE_AIR = 23;				// 空中ダメージ
	public static final int STATE_DAMAGE_AIR_LAND = 24;		// 空中ダメージ後の着地
	public static final int STATE_DEAD_AIR = 25;				// 空中死亡
	public static final int STATE_ESCAPE = 26;					// 脱出
	public static final int STATE_LOW_POSE = 27;					// 下半身ポーズ
	public static final int STATE_UP_WAIT = 28;					// 上半身待ち
	public static final int STATE_UP_SHOT = 33;					// 上半身撃ち
	public static final int STATE_UP_GRENADE = 38;				// 上半身投げ
	public static final int STATE_UP_KNIFE = 43;					// 上半身ナイフ
	public static final int STATE_UP_SKEWUP_RAISE = 48;		// 上向きへ移行
	public static final int STATE_UP_SKEWUP_DROP = 53;			// 上向きから戻る
	public static final int STATE_UP_SKEWDOWN_RAISE = 73;		// 下向きから戻る
	public static final int STATE_UP_SKEWDOWN_DROP = 68;		// 下向きへ移行
	public static final int STATE_UP_DOWN = 78;					// 下向き
	public static final int STATE_UP_UP = 58;						// 上向き
	public static final int STATE_UP_UPSHOT = 63;				// 上撃ち
	public static final int STATE_UP_DOWNSHOT = 83;				// 下撃ち
	public static final int STATE_UP_POSE = 88;					// ポーズ
	public static final int STATE_BLOWCAP = 89;					// ブロー吹き飛びキャップ

	/**
	 * Number of frames during which a second down press after crouching can start a drop through
	 * the floor; see markDropStart and checkDrop.
	 */
	public static final byte DELAY_DROP = 4;
	/* [行動] */
	public static final int JUMP = 0x4000;							// ジャンプ

	/* [変数] */
	private int dir;
	/**
	 * Horizontal speed for the current frame; proc resets it to SPEED or SPEED_JUMP after control
	 * has run, so control's halving while crawling lasts only one frame and never accumulates.
	 */
	private int speed;

    /**
     * Frame counter for the boat sound; proc replays the sound when it reaches a multiple of 8 and
     * then resets it.
     */
    int     seTick = 0;
    /**
     * Set once the cap has splashed at the drowning line, so the splash sound plays once per life;
     * revival clears it.
     */
    boolean dropWater = false;
    /**
     * True after a fall death; any later damage call resets it to false.
     */
    boolean deadFall = false;

	// 画像判定計算枠
	private static final int HITRECT[][] = {
			{ -10 << 10 ,
			  -16 << 10 ,
					10 << 10 ,
					0 << 10 },				// [0]立ち
			{ -8 << 10 ,
			  -36 << 10 ,
					8 << 10 ,
					0 << 10 },				// [1]ジャンプ
			{ -8 << 10 ,
			  -24 << 10 ,
					8 << 10 ,
					0 << 10 },				// [2]しゃがみ
	};
	/**
	 * Knife hit boxes, row 0 standing and row 1 crouching, selected by objKnife.type; knife copies
	 * the row into the knife bullet's hitObjRect.
	 */
	private static final int KNIFE_RECT[][] = {				// ナイフ判定枠
			{ -10 << 10 , -17 << 10 ,
					10 << 10 ,	17 << 10 },
			{ -12 << 10 , -15 << 10 ,
					12 << 10 ,	15 << 10 },
	};
	/**
	 * Offset of the knife box from the player as {x,y} pairs indexed by objKnife.type * 2; proc
	 * mirrors x with flipX, so when facing left the box sits 17 pixels to the left.
	 */
	private static final int KNIFE_POS[] = {						// ナイフ座標
	  17 << 10 , -28 << 10,			// 通常
	  17 << 10 , -20 << 10,			// しゃがみ
	};

	// パターン
	private static int ANIME_PATTERN[][];			// アニメーションバイナリ
	/**
	 * Priority of each part state, indexed by state number. With part 0 or 1, setPartsState
	 * refuses a new state whose value is lower than the current state's while that part's hp lock
	 * is set. Indices 21 to 27 (damage, death, escape, pose) hold 5, so a wait state with priority
	 * 0 can't cut them short.
	 */
	private static final int ANIME_ORDER[] = {		// 優先順位(渡されたステートとの比較表)
			0, 0, 0, 0, 1,
			0, 0, 0, 0, 1,
			1, 0, 0, 0, 1,
			2, 0, 0, 0, 1,
			3, 5, 5, 5, 5,
			5, 5, 5, 0, 0,
			0, 0, 0, 1, 1,
			1, 1, 0, 2, 2,
			2, 2, 2, 3, 3,
			3, 3, 0, 1, 1,
			1, 1, 0, 1, 1,
			1, 1, 0, 0, 0,
			0, 0, 0, 1, 1,
			1, 1, 0, 0, 0,
			1, 1, 0, 0, 0,
			1, 1, 0, 0, 0,
			0, 0, 0, 0, 0,
			1, 1, 0, 5, 5,
	};

	// 弾の発射座標 {x,y}*ショット種類（武器ごとに1行）
	private static final int SHOT_POS[] = {
			12, -20,   12, -27,   12, -27,   -1, -42,    4,  -8,
			31, -20,   24, -20,   24, -25,   -3, -60,   -2,   4,
			32, -18,   32, -19,   32, -21,    0, -60,   -4,  -2,
			28, -20,   24, -19,   22, -27,    0, -58,   -2,   0,
			34, -20,   26, -18,   24, -25,    0, -64,   -2,   1,
			30, -17,   24, -20,   24, -25,   -1, -61,   -3,  -1,
			32, -18,   32, -19,   32, -21,    0, -60,   -4,  -2,
	};

	/**
	 * Fire points for diagonal machine-gun shots, shotType 5 to 13, in three groups of three
	 * transition frames (ground upward, airborne upward, downward), indexed by (shotType - 5) * 2.
	 */
	private static final int MACHINEGUN_SHOT_POS[] = {
		24, -30,	// 地上斜め上
		20, -40,
		12, -51,

		21, -36,	// 空中斜め上
		17, -46,
		9, -57,

		21, -15,	// 斜め下
		17, -10,
		11, -3,
	};
	/**
	 * Grenade release offsets: index 0 is used while crouching (state 4) and index 2 otherwise.
	 */
	private static final int GRENADE_POS[] = {
			7, -27,	// しゃがみ
			0, -22	// 通常
	};
	/**
	 * Each weapon has 15 values, one row per bulletType - 1: five shot types (0 crouch, 1 ground,
	 * 2 air, 3 up, 4 down), each as {angle, value passed as the next createBullet argument,
	 * texture}.
	 */
	private static final int BULLET_TYPE[] = {		// 武器ごとの弾データ（ショット種類ごとに3要素）
			0, 0, 0,   0, 0, 0,   0, 0, 0,   768, 1, 0,   256, 1, 0,
			0, 0, 0,   0, 0, 0,   0, 0, 0,   768, 4, 0,   256, 4, 2,
			0, 0, 0,   0, 0, 0,   0, 0, 0,   768, 0, 4,   256, 0, 5,
			0, 0, 0,   0, 0, 0,   0, 0, 0,   768, 0, 4,   256, 0, 5,
			0, 0, 0,   0, 0, 0,   0, 0, 0,   768, 0, 4,   256, 0, 5,
			0, 0, 0,   0, 0, 0,   0, 0, 0,   768, 0, 0,   256, 0, 0,
			0, 0, 0,   0, 0, 0,   0, 0, 0,   768, 0, 4,   256, 0, 5,
	};
	/**
	 * Same layout as BULLET_TYPE for the nine machine-gun diagonal shots, indexed by (shotType -
	 * 5) * 3; the angles step by 64 across the three frames of each transition.
	 */
	private static final int MACHINEGUN_BULLET_TYPE[] = {		// マシンガンの弾データ（ショット種類ごとに3要素）
					  960, 1, 0,
				      896, 2, 0,
				      832, 3, 0,

					  960, 1, 0,
				      896, 2, 0,
				      832, 3, 0,

					   64, 1, 2,
				      128, 2, 2,
				      192, 3, 2,
	};
	/**
	 * Frames between shots, indexed by bulletType - 1; for bulletType 3, mRBulCount adds 7 more on
	 * every second shot.
	 */
	private static final int SHOT_COUNT[] = {2,1,8,10,8,1,8};		// ショット間隔
	/**
	 * Extra automatic shots per trigger, indexed by bulletType - 1; a value of 3 gives four shots
	 * per press, because bulletNo counts 3, 2, 1, 0 and each nonzero value fires again.
	 */
	private static final int SHOT_NO[] = {0,3,0,0,0,3,0};			// 連射数
	/**
	 * Row of ANIME_PATTERN to use, indexed directly by bulletType, so weapons 0 and 1 share row 0.
	 */
	private static final int SHOT_TYPE[] = {0,0,1,1,1,1,1,1};			// ショットタイプ

	/**
	 * Used as both the hit box and the map box when damage creates the flying cap.
	 */
	private static final int CAP_HITRECT[] = { 												// 吹き飛びキャップ
																-8 << 10,-16 << 10,
																 8 << 10,0 };


	/**
	 * MainCanvas.bombThrowNo[0] must be below this before control starts a throw.
	 */
	private static final int BOMB_THROW_MAX = 2;					// 投擲数
	/**
	 * Copied into bombCount when a grenade leaves the hand; control counts it down and blocks new
	 * throws until it reaches zero.
	 */
	private static final int BOMB_INTERVAL = 4;						// 投擲間隔
	/**
	 * The parachute is drawn 24 pixels above the player's position.
	 */
	private static final int PARACHUTE_Y = -24 << 10;		// パラシュート位置
	/**
	 * imgIndex for parachute frames 0 to 3, set by updataParachute.
	 */
	private static final int PARACHUTE_OFFSET[] = {	33,33,31,30 };
    private static final byte ROCKET_INTEVAL2 = 7;
    /**
     * Drop window counter: markDropStart sets it to DELAY_DROP and control decrements it every
     * frame.
     */
    private byte mDropDelay = 0;
	/**
	 * Set when damage kills the player; cleared when the invincibility period ends with hp above
	 * zero or when the player boards a vehicle; read through isRevive.
	 */
	private boolean fRevive;										// 復活フラグ
	/**
	 * When set, boarding a vehicle while the secret mission flag is 0 spawns a secret score item;
	 * proc clears it once the player lands while that flag is 0.
	 */
	private boolean secretScoreCheck;

    /**
     * Shot counter for bulletType 3: every second shot waits 7 frames longer.
     */
    public int mRBulCount = 0;
	/* [オブジェクト] */
	private CObject objParts[];
	/**
	 * Follows the player each frame at KNIFE_POS; a successful hit test against a target sets
	 * ATB_ATKKNIFE, so the next fire press becomes a knife swing.
	 */
	private CObject objKnife;									// ナイフ
	/**
	 * Cap that flies off on a midair death; proc animates it and stops it.
	 */
	private CObject objCap;										// キャップ
	private CObject objParachute;								// パラシュート

	/*******************************************************************************
	 *	[機能]	コンストラクタ
	 ******************************************************************************/
	public CPlayer() {
		// Index 0 is the lower body and index 1 the upper body; setPartsState masks its part
		// number with & 1 to pick one of them.
		objParts = new CObject[2];
		objParts[0] = new CObject();
		objParts[1] = new CObject();
		objKnife = new CObject();
		objCap = new CObject();										// キャップ
		objParachute = new CObject();								// パラシュート
	}

	/*******************************************************************************
	 *	[機能]	アニメーションパターンの読み込み
	 ******************************************************************************/
	public static void loadAnimePattern(DataInputStream dis) throws Exception {
		// アニメーションバイナリ読み込み
		ANIME_PATTERN = new int[dis.readByte()][];
		// Stream layout is one signed byte for the row count, then for each row a length byte
		// followed by that many signed bytes; rows are chosen by SHOT_TYPE[bulletType] and columns
		// by part state.
		for( int i = 0; i < ANIME_PATTERN.length; i++) {
			ANIME_PATTERN[i] = new int[dis.readByte()];
			for( int j = 0; j < ANIME_PATTERN[i].length; j++) {
				ANIME_PATTERN[i][j] = dis.readByte();
			}
		}
	}

	/*******************************************************************************
	 *	[機能]	生成
	 ******************************************************************************/
	public void create() {
		// Sets the player image and the HITRECT[0] and HITRECT[1] boxes; the resulting x and y
		// become the parts' start position.
		super.create(	PRI_PLAYER,																// 影なし
									CDraw.IMG_PLAYER,																// イメージ
									0x10c0843,														// 属性
									0 << 10, 0,
									GRAVITY,															// 重力
									HITRECT[ 0 ],													// 割り込み枠
									HITRECT[ 1 ],													// 移動枠
									null );
		// パーツ生成
		objParts[0].create( -1, -1, 1, x, y, 0, 	null, null, null );
		objParts[1].create( -1, -1, 1, x, y, 0, 	null, null, null );

		// ナイフ生成
		objKnife.create( -1, -1, 0, 0, 0, 0, null, KNIFE_RECT[0], null );
		// Type 0 selects the standing entries of KNIFE_POS and KNIFE_RECT.
		objKnife.type = 0;												// ナイフタイプを無くす
		objKnife.fHitCheck = PRI_PRISONER | PRI_ENM_HUMAN;					// 敵ヒットチェック
		// 行動
		state = 0;
		setPartsState( 0, state + STATE_LOW_WAIT );
		setPartsState( 1, state + STATE_UP_WAIT );


		// 変数
		hp = 1;
		// hp 1 means a single hit kills; damage clamps hp at 0 and starts the death sequence.
		fRevive = false;
	}

	/*******************************************************************************
	 *	[機能]	更新
	 ******************************************************************************/
	public void proc() {
		super.proc();
		animation();															// アニメーション
		// Zeroing vx each frame means horizontal motion continues only while control sets it from
		// a held key.
		vx = 0;
		// 自機操作
		if( (attribute & ATB_CONTROL) != 0 ) {
			control();
		}
		// In the secret final air section with gravity off, the player is kept between 204 and 232
		// pixels and drifts up 1 pixel per frame (SPEED / 4 = 0x400) when no horizontal key moved
		// it, or down otherwise.
		if (CMap.getSecretFinalAir() == true && MainCanvas.getSecretMissionFlag() == 1 && gravity == 0 && hp > 0) {
			if (y >> 10 < 204) {
				// 51 << 12 equals 204 << 10, the clamp edge in the same fixed point; likewise 58
				// << 12 is 232 pixels.
				y = 51 << 12;
			}
			if (y >> 10 > 232) {
				y = 58 << 12;
			}
			if (vx == 0) {
				objParts[0].anime = 0;
				vy = -SPEED / 4;
			} else {
				objParts[0].anime = 0;
				vy = +SPEED / 4;
			}
		}

		// クリアフラグ初期化
		attribute &= ~(ATB_UPSHOT | ATB_ATKKNIFE);

		// Bit 0 of hitMapResult marks ground contact, as startControl and jump set and clear it.
		if( hp > 0 ) {
			if( state == 2 || state == 3 ) {
				speed = SPEED_JUMP;													// ジャンプ中のスピード
				// 着地
				if( (hitMapResult & 1 ) != 0 ) {
					// On landing from a jump, part numbers 2 and 3 force both parts back to
					// waiting without the priority check, and clearing ATB_PCT_USED lets the next
					// jump open a parachute again.
					state = 0;
					setPartsState( 2, state + STATE_LOW_WAIT );
					setPartsState( 3, state + STATE_UP_WAIT );
					hitObjRect = HITRECT[1];
					objKnife.type = 0;
					attribute &= ~ATB_PCT_USED;
				}
			}
			else {
				speed = SPEED;														// 通常のスピード
				// 落ちる
				if( (hitMapResult & 1 ) == 0 ) {
					// Walking off an edge switches to airborne state 2 with priority-checked part
					// changes, so an attack animation already playing continues.
					state = 2;
					setPartsState( 0, state + STATE_LOW_WAIT );
					setPartsState( 1, state + STATE_UP_WAIT );

				}
			}

			// 船の位置まで自動で移動したら乗船する
			if( (attribute & ATB_BOAT_RIDING) != 0 && moveTo( MainCanvas.boat.x + (20<<10) ) ) {
				// moveTo steers with the auto key until the player is 20 pixels right of the boat;
				// the player then faces right, swaps the boarding flag for the riding flags, and
				// the auto key pushes right.
				setDir(1);
				attribute &= ~ATB_BOAT_RIDING;
                attribute |= ATB_BOAT_RIDE | ATB_BOAT_CTRL;
                MainCanvas.boat.setState(1);
                MainCanvas.inout.fExist = -1;
    			CInput.setAutoKey( CInput.KEY_RIGHT );
                state = 0;
                setPartsState(2, state + STATE_LOW_WAIT);
                setPartsState(3, state + STATE_UP_WAIT);
			}
			// The boat sound is handled only when Main.IS_EQUAL_RATIO is false: it is replayed
			// every 8 frames while riding or steering and stopped otherwise.
			if( Main.IS_EQUAL_RATIO == false) {
	            this.seTick++;
	            if( (this.attribute & ATB_BOAT_RIDE) == 0 && (this.attribute & ATB_BOAT_CTRL) == 0 ) {
		            CSound.stop(CSound.SE_BOAT);
	            }
	            else if( this.seTick%8 == 0 ) {
		            CSound.play(CSound.SE_BOAT,1);
	            	this.seTick = 0;
	            }
			}
			// 船をシャドーの位置に合わせる
			if( (attribute & ATB_BOAT_CTRL) != 0 ) {
				// While steering, the boat is placed 20 pixels left of the player each frame, the
				// same offset used when boarding.
				MainCanvas.boat.x = x - (20 << 10);
			}
			if (secretScoreCheck == true && (MainCanvas.getSecretMissionFlag() == 0 && (hitMapResult & 1 ) != 0)) {
				secretScoreCheck = false;
			}
		}
		// 死亡中
		if( hp == 0 ) {
			// 着地
			if( objParts[0].state == STATE_DAMAGE_AIR ) {
				// While the player is flung after a midair death, the horizontal speed is
				// recomputed each frame from angle and rounded down to an even whole pixel, for
				// example 5 pixels becoming 4, matching the value damage set.
				final int _sp = CMath.cos( angle ) * SPEED_BLOW;
				vx = (( _sp >> 10 ) & ~1 ) << 10;	// 飛ばされる速さを合わせる
				if( (hitMapResult & 1 ) != 0 ) {
					// Touching ground switches the lower part to the landing animation; when that
					// ends, animation moves it to STATE_DEAD_AIR.
					setPartsState( 2, STATE_DAMAGE_AIR_LAND );
					setPartsState( 3, 0 );
				}
			}
			// In a shooting area the dead player, the boat and the cap drift left 6 pixels per
			// frame.
			if( CMap.shootingArea == true ) {
				MainCanvas.boat.x -= 6 << 10;
				x -= 6 << 10;
				objCap.x -= 6 << 10;
			}
		}

		// キャップが地上にいる状態と沼の判定
		if (objCap.fExist > 0) {
			// The cap's frame 0 turns to frame 1 when count is nonzero and a multiple of 4; each
			// time, imgIndex is set to 74 plus the cap frame.
			if( objCap.anime == 0 && objCap.count > 0 && (objCap.count&3) == 0 ) {
				objCap.anime = 1;
				objCap.imgIndex = 74 + objCap.anime;
			}

			// The cap stops on ground contact, or in mission 2 once its map-relative y reaches
			// CMap.DROWNING_LINE, where it also splashes once.
			if ((objCap.hitMapResult & 1) != 0
				||  (CMap.mission == 2
					&& (((objCap.y) + (CMap.mapY)) >= (CMap.DROWNING_LINE)))) {
				if (    dropWater == false
						&& CMap.mission == 2
						&& ((((objCap.y) + (CMap.mapY)) >= (CMap.DROWNING_LINE)))) {

                    CSound.playEffectSound(CEffect.EFFECT_SPLASH);
					dropWater = true;
				}
				// Zeroing speed and gravity freezes the cap where it landed, shown with frame 2.
				objCap.vx = objCap.vy = objCap.gravity = 0;
				objCap.anime = 2;
				objCap.imgIndex = 74 + objCap.anime;
			}

		}


		// objParachute.state 0 means open and following the player; state 1 means closing.
		if( (attribute & ATB_PARACHUTE) != 0 && objParachute.count > 0 ) {
			if( objParachute.state == 0 ) {
				// Once the player is lower than 48 pixels on the map, the canopy opens by one
				// frame per update; after the last frame (3), gravity_max is set to 0x800.
				if( (((y + CMap.mapY) >> 10) > 48 ) ) {
					if( objParachute.anime < 3 ) {
						objParachute.anime++;
						updataParachute( objParachute.anime );
					}
					else {
						gravity_max = 0x800;
					}
				}

				objParachute.flipX = flipX;
				objParachute.x = x;
				objParachute.y = y + PARACHUTE_Y;
				// 止まっている状態やジャンプキーで閉じる
				if( state == 0 || state == 1 || state == 4
					|| hp == 0 || CInput.keyActionFirst( CInput.ACT_JUMP ) == true ) {
					// Standing, walking, crouching, dying or a new jump press all start the
					// closing animation.
					closeParachute( );
				}
			}
			else {
				// While closing, the canopy blinks each frame and steps its frame down every
				// fourth count; past frame 0 the parachute is removed and ATB_PARACHUTE is
				// cleared.
				objParachute.attribute ^= ATB_DRAW;
				if( (count&3) == 0 ) {
					objParachute.anime--;
					if( objParachute.anime < 0 ) {
						attribute &= ~ATB_PARACHUTE;
                        objParachute.fExist = -1;
					}
					else {
						updataParachute( objParachute.anime );
					}
				}
			}
		}

		// 点滅
		if( (attribute & ATB_BLINK ) != 0 ) {
			// Toggling ATB_DRAW each frame makes the sprite blink, because draw() only draws while
			// that bit is set.
			attribute ^= ATB_DRAW;
		}
		// ダメージ
		if (       (attribute  & ATB_INVINCIBLE) != 0
				&& count >= 32 ) {
			// The period ends at count 32; count starts at 0 after a ground death and at 16 after
			// a fall death, so a fall death needs 16 fewer counts.
			attribute &= ~(ATB_BLINK | ATB_INVINCIBLE);		// キャンセル
			attribute |= 0x1000001;		// 点滅
			// revival
			if( hp > 0 ) {
				fRevive = false;
			}
			// reset
			else {
				// A dead player at the end of the period loses the player, control and draw flags,
				// and MainCanvas.playerDataInit runs.
				attribute &= ~(ATB_PLAYER | ATB_CONTROL | ATB_DRAW);
			    MainCanvas.playerDataInit() ;
			}
		}
		// 落下による死亡判定
		if( (attribute & ATB_FALLDEAD ) == 0 ) {
			// Falling below the map's fall-death line kills the player once; ATB_FALLDEAD stops it
			// from triggering again, and the parachute is closed.
			if( (y + CMap.mapY) >= CMap.LINE_FALLDEAD[CMap.getFallDeadLine()] ) {
				damage( this , 1 );
            	deadFall = true;
				setPartsState( 0, STATE_DEAD );
				attribute |= ATB_FALLDEAD | ATB_BLINK | ATB_INVINCIBLE;
				count = 16;
				closeParachute();
			}
		}

		// Done last so the knife box matches this frame's position and posture; objKnife.type 1
		// (crouch) lowers it from 28 to 20 pixels above y.
		objKnife.x = x + (KNIFE_POS[ objKnife.type * 2 ] * flipX);
		objKnife.y = y + (KNIFE_POS[objKnife.type* 2  + 1]);
	}

	/*******************************************************************************
	 *	[機能]	描画
	 ******************************************************************************/
	public void draw() {
		// Each part draws every motion piece of its current animation frame: the ANIMATION entry
		// gives the MOTION index and x, y offsets, and MOTION gives image numbers and further
		// offsets; x offsets are mirrored with flipX.
		try {
			if ((attribute & ATB_DRAW) != 0) {
				// クリップの設定
				if (clipRect != null) {
					CDraw.setClip(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
				}
				// 描画
				for (int i = 0; i < 2; i++) {
					// The parts use consecutive images: the lower body uses IMG_PLAYER and the
					// upper body IMG_PLAYER + 1.
					imgNo = CDraw.IMG_PLAYER + i;
					final int animation[] = ANIMATION[objParts[i].pattern][objParts[i].anime];
					for (int j = 0; j < MOTION[animation[0]].length; j++) {
                	    final int motion[] = MOTION[animation[0]][j];
	            	    // For the lower part (i = 0), i ^ 1 is 1, so 77 is taken off its motion
	            	    // image number; the upper part uses the number as is.
	            	    final int mo = (motion[0] - ((i ^1)*77));
                	    CDraw.Gr_drawImage(imgNo, mo,
						((x + CMap.mapX) >> 10)
										+ (((animation[1] + motion[1]) * flipX)),
    	                ((y + CMap.mapY) >> 10)
        	                           + animation[2] + motion[2],
							flip, anchor);
					}
				}
				// ステージの特殊描画処理
				if (CMap.mission == 4
					&& CMap.area == 1) {
					// In mission 4, area 1, the player's pixel position is passed to
					// MainCanvas.updateStage after drawing.
					MainCanvas.updateStage( x>>10, y>>10);
				}

                // クリップの設定
                if (clipRect != null) {
                    // Restores a 240 by 240 clip after drawing with the part clip.
                    CDraw.setClip(0, 0, 240, 240);
                }
			}
		}
		catch(Exception e) {}

	}

    /**
     * Type 27 targets can be stood on: while the player is falling (vy > 0) and not below the
     * target, contact counts as landing on it, and hitCheck skips the damage exchange.
     */
    public boolean getOnMissile(CObject _target) {

        if( _target.type != 27 ) {
            return false;
        }

        if( vy > 0 && y <= _target.y) {
            return true;
        }

        return false;
    }

	/*******************************************************************************
	 *	[機能]	ヒットチェック
	 ******************************************************************************/
	public boolean hitCheck(CObject target ) {
		// Returns true only when the contact puts the player into a vehicle; every other outcome
		// is applied as a side effect and returns false.
		if( super.hitCheck( target ) == true ) {
			// 乗り物に乗る
			if( target.priority == PRI_METALSLUG && vy > 0 && (attribute & ATB_CONTROL ) != 0 && (attribute & 0x1000000 ) != 0 ) {
				// Boarding needs a falling, controllable player touching a PRI_METALSLUG object;
				// the parachute is closed, flags are masked off, and fHitCheck 0 blocks damage,
				// which requires it to be above zero.
				closeParachute();
			    attribute  &= 0xfef7ffe4;	// フラグ解除
			    fHitCheck = 0;

                // 車に乗る
                MainCanvas.slug.startControl(CSlug.SLUG_IN);
                MainCanvas.notify_TankStateChanged();

                if(secretScoreCheck == true && MainCanvas.getSecretMissionFlag() == 0) {
                    MainCanvas.createItem(CItem.ITEM_SECRETSCORE, (this.x>>10), (this.y>>10), CItem.CREATE_NORMAL);
                }

			    fRevive = false;
                mRBulCount = 0;

                return true;
			}
			else if( getOnMissile(target) == false
				&& (target.attribute & ATB_ATKPLAYER) != 0 ) {
				// Contact deals the target's hp as damage unless the damage flag (ATB_INVINCIBLE)
				// is already set. Type 39 is not damaged back.
				if( (attribute & ATB_INVINCIBLE) == 0 ) {
					damage( target , target.hp );
				}
				if( target.type != 39 ) {
					target.damage( this, 0 );
				}
			}
		}
		// ナイフ
		if( (target.attribute & ATB_HITKNIFE) != 0
		    && objKnife.hitCheck( target ) == true ) {
			attribute |= ATB_ATKKNIFE;
		}
		if( target.priority == PRI_MAPOBJ
				&& (target.attribute & ATB_HITHUMAN ) != 0
				&& super.hitMapCheck(target) == true ) {
			// When both overlap a map object that blocks humans, the object also runs its own map
			// check against the player.
			target.hitMapCheck(this) ;					                           	// 相手側のマップ判定
		}

        // Landing on top of a tank (bit 0 of the rectangle test) bounces the player: state is set
        // to 0 first so jump treats it as a ground jump, giving an upward speed of 0x2000, which
        // is 8 pixels.
        if( (target.attribute & ATB_TANK) != 0 && super.hitMapCheck( target ) ) {
            if( (CMath.hitCheckObjectAndRect(0x07, this,
            		target.x+target.hitMapRect[0],target.y+target.hitMapRect[1],
            		target.x+target.hitMapRect[2],target.y+target.hitMapRect[3])
            		& 1) != 0) {
                state = 0;
            	closeParachute();
                jump(0x2000);
            }
        }
		return false;
	}

	/*******************************************************************************
	 *	[機能]	方向設定
	 ******************************************************************************/
	public void setDir(int DIR) {
		// Bit 1 means right and bit 4 means left; each clears the other and sets flip and flipX.
		// Bits 2 and 8 of dir hold the down and up aim and are left alone, and a value with
		// neither bit changes nothing.
		if( (DIR & 1) != 0 ) {
			dir &= ~4;
			dir |= 1;
			flip = 0;
  	  	flipX = 1;
		}
		if( (DIR & 4) != 0 ) {
			dir &= ~1;
			dir |= 4;
			flip = 1;
  	  	flipX = -1;
		}
	}

	/*******************************************************************************
	 *	[機能]	パーツステート設定
	 ******************************************************************************/
	public boolean setPartsState( int PARTS_NO, int CHG_STATE ) {
		// Part numbers 0 and 1 are checked against ANIME_ORDER and may be refused; 2 and 3 address
		// the same parts but force the change and restart it even when the state is unchanged. For
		// example, while the lower part is in STATE_DEAD with a nonzero hp, setPartsState(0, 1)
		// returns false but setPartsState(2, 1) succeeds.
		final CObject parts = objParts[ PARTS_NO & 1 ];
		if( PARTS_NO < 2 && ANIME_ORDER[ CHG_STATE ] < ANIME_ORDER[ parts.state ] && parts.hp != 0 ) {
			return false;
		}

		// pattern is updated even when the state doesn't restart, so a weapon change takes effect
		// on the next call.
		parts.pattern = ANIME_PATTERN[ SHOT_TYPE[ MainCanvas.bulletType ] ][ CHG_STATE ];
		// A frozen part (type 0) is restarted even when the state is unchanged.
		if( parts.state != CHG_STATE || parts.type == 0 || PARTS_NO >= 2 ) {
			// Changing or restarting a part that is in the escape state resets flip and sets count
			// to 32.
			if( parts.state == STATE_ESCAPE ) {
				flip = 0;
				count = 32;
			}
			// Any restart drops pending grenade and knife flags, which also lets control shoot
			// again.
			attribute &= ~(ATB_GRENADE | ATB_KNIFE);
			parts.state = CHG_STATE;
			parts.type = ANIME_TYPE[parts.pattern];
			parts.anime = 0;
			parts.animeCount = 0;
			parts.count = 0;
			// Only type 2 (one-shot) animations set the hp lock; animation clears it when their
			// last frame finishes.
			parts.hp = (parts.type != 2) ? 0 : 1;
		}
		return true;
	}
	/*******************************************************************************
	 *	[機能]	開始状態の設定
	 ******************************************************************************/
	public void  startControl( int x_, int y_, int vy )
    {
        // Places the player for a new start: a negative vy starts airborne in the escape pose,
        // otherwise grounded. It then applies fixed flag masks, resets shot state, faces right and
        // registers this object as MainCanvas.player.
        this.x = x_;
        this.y = y_;
        this.pastX = x_;
        this.pastY = y_;
        this.vx = 0;
        this.vy = vy;
        if( vy < 0 ) {
            hitMapResult = 0;
            state = 2;
            setPartsState( 2, STATE_ESCAPE);
            setPartsState( 3, 0 );
        } else {
            state = 0;
            hitMapResult |= 1;
        }


        // fHitCheck is left unchanged unless a boss is alive.
        if( MainCanvas.fBossAlive )	{
        	fHitCheck = 2071;
        }
        this.attribute |= 0x8005b;
        this.attribute &= 0x47ffffff;
        objKnife.type = 0;

        this.count = 0;
        shotCount = 0;
        bulletNo = 0;

		setDir( 1 );
		MainCanvas.bombType = 0;				// ボムアイテムナンバー
		MainCanvas.player = this;
	}

	/*******************************************************************************
	 *	[機能]	アニメーション
	 ******************************************************************************/
	public void animation() {
		// Updates the upper part first, then the lower. Type 0 parts are frozen, types 3 and 4
		// pick frames from vertical speed, and the others advance by the frame durations in
		// ANIMATION.
		CObject parts;
		for( int i = 1; i >= 0; i-- ) {
			parts = objParts[i];
			if( parts.type  == 0 ) {
				continue;
			}


			// 速度に応じたアニメ
			if( parts.type == 3 ) {
				// Type 3 uses three frames symmetrically: with vy = -0x1800, VY is -6 and frame 1
				// shows; speeds within plus or minus 3 show frame 2.
				final int VY = vy >> 10;
				// 激上昇
				if( -8 >= VY )
					parts.anime = 0;
				// 上昇
				if( -8 < VY && VY <= -4 )
					parts.anime = 1;
				// 安定
				if( -4 < VY && VY < 4 )
					parts.anime = 2;
				// 落下
				if( 4 <= VY && VY < 8 )
					parts.anime = 1;
				// 激落下
				if( 8 <= VY )
					parts.anime = 0;
				// While the secret mission flag is 1 or more, the lower part stays on frame 0.
				if ( MainCanvas.getSecretMissionFlag() >= 1 && i== 0)
					parts.anime = 0;

			}
			else if( parts.type == 4 ){
				// Type 4 gives rising and falling their own frames; for example vy = 0x1800 gives
				// VY 6 and frame 3.
				final int VY = vy >> 10;
				// 激上昇
				if( -8 >= VY )
					parts.anime = 0;
				// 上昇
				if( -8 < VY && VY <= -4 )
					parts.anime = 1;
				// 安定
				if( -4 < VY && VY < 4 )
					parts.anime = 2;
				// 軽落下
				if( 4 <= VY && VY < 8 )
					parts.anime = 3;
				// 落下
				if( 8 <= VY )
					parts.anime = 4;
			}
			else
			{

				parts.animeCount++;
				// アニメ終了判定
				if( parts.animeCount >= ANIMATION[parts.pattern][parts.anime][3] ) {
					// Wraps to 0 after the last frame; for type 2 a wrap means the one-shot
					// animation has ended.
					parts.anime = (parts.anime + 1)%ANIMATION[parts.pattern].length;
					parts.animeCount = 0;
					// 上体の終わりの処理
					if( parts.anime == 0&& parts.type == 2) {
						// Clears the hp lock and holds the last frame, then the switch picks the
						// follow-up from the finished state. The named cases match only the
						// state-0 variants, since they compare against the base constants.
						parts.hp = 0;
						parts.anime = ANIMATION[parts.pattern].length-1;

						switch( parts.state ) {
						// 下半身を停止
						case 10 :
							// Case 10 is STATE_LOW_SHOT plus crouch state 4; the lower part
							// freezes on frame 2.
							objParts[0].type = 0;
							objParts[0].anime = 2;
							continue;
						// ナイフ攻撃終了時の処理
						case 15 :
						case 20 :
							// Cases 15 and 20 are the crouching grenade and knife (base + 4); the
							// lower part is forced to state 10 and frozen on frame 2, keeping the
							// crouch.
							setPartsState( 2, 10 );
							parts.hp = 0;
							objParts[0].type = 0;
							objParts[0].anime = 2;
							continue;
						// ダメージ中に死んだならば死亡モーションへ
						case STATE_DAMAGE :
							// ダメージの場合の処理
							if( hp == 0 ) {
								// 上の場合でも下にするようにする
								setPartsState( 0, STATE_DEAD );
								// A ground hit that killed the player turns into the death
								// animation and starts the blink and invincibility period with
								// count 0, which proc ends at count 32.
								attribute |= ATB_BLINK | ATB_INVINCIBLE;
								count = 0;
								continue;
							}
							break;

						// 空中ダメージ終了時の処理
						case STATE_DAMAGE_AIR :
							// An airborne damage part just freezes; proc switches it to the
							// landing state on ground contact.
							objParts[i].type = 0;
							objParts[i].anime = 2;
							continue;
						// 空中ダメージ後の着地終了時の処理
						case STATE_DAMAGE_AIR_LAND:
							// ダメージの場合の処理
							if( hp == 0 ) {
								// 上の場合でも下にするようにする
								setPartsState( 0, STATE_DEAD_AIR );
								attribute |= ATB_BLINK | ATB_INVINCIBLE;
								count = 0;
								continue;
							}
							break;

						// 上向きへの移行・上撃ちの終了
						case STATE_UP_SKEWUP_RAISE:
						case STATE_UP_UPSHOT :
							{
								// 上に行くようにする
								if( (dir & 8) != 0 ) {
									// Holding up after the transition settles into up pose, state
									// + STATE_UP_UP; the down case uses state + STATE_UP_DOWN.
									setPartsState( 1, state + STATE_UP_UP );
									continue;
								}

								// 上には行かない
								setPartsState( 0, state + STATE_LOW_WAIT );
								setPartsState( 1, state + STATE_UP_WAIT );
							}
							// Returns instead of continuing, so when the upper part finishes here
							// the lower part isn't advanced this frame.
							return;
						// 撃ち・投げ・ナイフの終了
						case  STATE_UP_SHOT :
						case  STATE_UP_GRENADE :
						case  STATE_UP_KNIFE :
							{
								setPartsState( 0, state + STATE_LOW_WAIT );
								setPartsState( 1, state + STATE_UP_WAIT );
							}
							return;
						case 35 :
							// Case 35 is STATE_UP_SHOT plus airborne state 2; the upper part
							// freezes on frame 0.
							objParts[1].type = 0;
							objParts[1].anime = 0;
							continue;
						// 下向きへの移行・下撃ちの終了
						case  STATE_UP_SKEWDOWN_DROP :
						case  STATE_UP_DOWNSHOT :
							{
								// 下に行くようにする
								if( (dir & 2) != 0 ) {
									setPartsState( 1, state + STATE_UP_DOWN );
									continue;
								}

								// 下には行かない
								setPartsState( 0, state + STATE_LOW_WAIT );
								setPartsState( 1, state + STATE_UP_WAIT );
							}
							return;

						default:
							break;
						}
						// Any other finished one-shot falls back to the waiting pose for the
						// current movement state.
						setPartsState( 0, state + STATE_LOW_WAIT );
						setPartsState( 1, state + STATE_UP_WAIT );
					}
				}
				// ボム投擲
				if( (attribute & ATB_GRENADE) != 0
					&& parts.anime == 1
					&& bombCount == 0 && MainCanvas.bombNo[ 0 ] > 0 ) {
					// The grenade is released when a part flagged for throwing reaches frame 1;
					// bombCount stops the other part in the same loop from throwing again. The
					// angle is 864 when facing right and 672 otherwise.
					final int throwPos = (state != 4) ? 2 : 0;
					MainCanvas.createBullet(this,
							PRI_BULLET_P, 0,
							(x >> 10)
	                		+ GRENADE_POS[throwPos],
							(y >> 10)
					        		+ GRENADE_POS[throwPos + 1],
					        (dir & 1) != 0 ? 864 : 672,// アングル
					        2 << 10,
					        0,
					        0
							);
					bombCount = BOMB_INTERVAL;
					// One bomb leaves stock and the thrown count rises; control compares that
					// count with BOMB_THROW_MAX.
					MainCanvas.bombNo[ 0 ]--;
					MainCanvas.bombThrowNo[ 0 ]++;
				}
				if( parts.state == STATE_ESCAPE ) {
					// The escape animation uses flip 0 for frames 0 to 3 and flip 3 after that.
					flip = (parts.anime < 4) ? 0 : 3;
				}

			}
		}
	}

    /**
     * Opens the drop window when the player crouches.
     */
    private void markDropStart()
    {
        mDropDelay = DELAY_DROP;
    }

    /**
     * A drop is allowed only inside that window and where MainCanvas.isActorDropAvail allows it at
     * the current position.
     */
    private final boolean checkDrop()
    {
        return mDropDelay > 0 && MainCanvas.isActorDropAvail( x, y );
    }

    /**
     * Ends the window, moves the player 8 pixels down and starts falling with START_FALL, which
     * jump turns into vy = +6 pixels because the player is on the ground.
     */
    private void initDropAction()
    {
        // 動くをリセット
        mDropDelay = 0;
        // 地形にめり込んでるので強制補正
        y += 8 << 10;

        jump( START_FALL );
    }

	/*******************************************************************************
	 *	[機能]	制御
	 ******************************************************************************/
	public void control()
    {
        // 移動処理
        if( mDropDelay > 0 ) {
            // Counts the drop window down once per control call.
            mDropDelay--;
        }

		// 脱出
		if( objParts[ 0 ].state == STATE_ESCAPE ) {
			// While escaping, left and right only move the player, with no state or facing change.
			if( CInput.keyPress( CInput.KEY_LEFT ) == true )
				vx = -speed;
			if( CInput.keyPress( CInput.KEY_RIGHT ) == true )
				vx = speed;
		} else {
			// 左
			if( CInput.keyPress( CInput.KEY_LEFT ) == true ) {
				// 移動状態の変更
				if( (attribute & ATB_BOAT_RIDE) == 0 ) {
					// Walking from standing becomes state 1. While crouching, speed is halved, and
					// only a crouch-waiting lower part (state 5) may crawl; otherwise speed is 0.
					if( state == 0 ) {
						state = 1;
					}
					if( state == 4 ) {
						speed /= 2;
						if( objParts[ 0 ].state != 5 ) {
							speed = 0;
						}
					}
					setPartsState( 0, state + STATE_LOW_WAIT );
					setPartsState( 1, state + STATE_UP_WAIT );
				}
                // Riding a boat skips the state change but still moves and turns the player.
                vx = -speed;
                setDir( 4 );
			}
			// 右
			else if( CInput.keyPress( CInput.KEY_RIGHT ) == true ) {
				// 移動状態の変更
				if( (attribute & ATB_BOAT_RIDE) == 0 ) {
					if( state == 0 ) {
						state = 1;
					}
					if( state == 4 ) {
						speed /= 2;
						if( objParts[ 0 ].state != 5 ) {
							speed = 0;
						}
					}
					setPartsState( 0, state + STATE_LOW_WAIT );
					setPartsState( 1, state + STATE_UP_WAIT );
				}
                vx = speed;
                setDir( 1 );
			}
			else if( state == 1 || objParts[ 0 ].state == 5 ) {
				// With no horizontal key, walking returns to standing, and a crawling lower part
				// just freezes on frame 0.
				if( state == 1 ){
					state = 0;
					setPartsState( 0, state + STATE_LOW_WAIT );
					setPartsState( 1, state + STATE_UP_WAIT );
					hitObjRect = HITRECT[1];
					objKnife.type = 0;
				}else{
					objParts[0].type = 0;
					objParts[0].anime = 0;
				}
			}

			// しゃがみ
			if( CInput.keyPress( CInput.KEY_DOWN ) == true ) {
                if( state == 0 || state == 1) {
					// ステート変化
                    if(checkDrop()) {
						// Holding down keeps state 4, so a drop needs down to be released (state 0
						// again) and pressed within DELAY_DROP frames of crouching.
						initDropAction();
                    }else {
						// Crouching brings the smaller HITRECT[2] box and the lowered knife,
						// clears the burst and the aim, and opens the drop window.
						state = 4;
						setPartsState( 0, state + STATE_LOW_WAIT );
						setPartsState( 3, state + STATE_UP_WAIT );
						hitObjRect = HITRECT[2];
						objKnife.type = 1;

						// ショット系を終了
						bulletNo = 0;
						dir &= ~2;
						attribute &= ~(ATB_GRENADE | ATB_KNIFE);
						markDropStart();
                    }

				}
				else if( state == 4 ) {
					// しゃがみ中は何もしない
				}
				else if( (dir & 2) == 0 ) {
					// In the air, down turns the aim downward through the transition animation;
					// bulletType 6 snaps straight to the down pose, and bulletType 2 resets
					// shotCount so it can fire during the transition.
					dir &= ~8;
					dir |= 2;
					setPartsState( 0, state + STATE_LOW_WAIT );
					if( MainCanvas.bulletType != 6 ) {
						setPartsState( 1, state + STATE_UP_SKEWDOWN_DROP );
						if( MainCanvas.bulletType == 2 ) {
							shotCount = 0;
						}
					}
					else
					{
						setPartsState( 1, state + STATE_UP_DOWN );
					}
				}
				else {
					setPartsState( 1, state + STATE_UP_DOWN );
				}
			}
			// しゃがみ中の処理
			else if( state == 4 || (dir & 2) != 0 ) {
				// Releasing down stands up from a crouch, or in state 2 swings the aim back up.
				if( state == 4 ) {
					state = 0;
					setPartsState( 2, state + STATE_LOW_WAIT );
					setPartsState( 1, state + STATE_UP_WAIT );
					hitObjRect = HITRECT[1];
					objKnife.type = 0;
				}
				else if( state == 2 ) {
					setPartsState( 0, state + STATE_LOW_WAIT );
					if( MainCanvas.bulletType != 6 ) {
						setPartsState( 1, state + STATE_UP_SKEWDOWN_RAISE );
						if( MainCanvas.bulletType == 2 ) {
							shotCount = 0;
						}
					}
					else
					{
						setPartsState( 1, state + STATE_UP_WAIT );
					}
				}
				dir &= ~(2);
			}
			// 上向き
			if( CInput.keyPress( CInput.KEY_UP ) == true
				|| (attribute & ATB_UPSHOT) != 0 ) {
				// ATB_UPSHOT forces the up aim as if up were held.
				if( (attribute & ATB_UPSHOT) != 0 ) {
					dir &= ~2;
					dir |= 8;
				}
				// 地上にいる
				if( state != 4 ) {
					if( state == 0 ) {
						setPartsState( 0, state + STATE_LOW_SHOT );
					}

					// 通常状態から上に行くようにする
					if( (dir & 8) == 0 ) {
						dir &= ~2;
						dir |= 8;
						if( MainCanvas.bulletType != 6 ) {
							setPartsState( 1, state + STATE_UP_SKEWUP_RAISE );
							if( MainCanvas.bulletType == 2 ) {
								shotCount = 0;
							}
						}
						else
						{
							setPartsState( 1, state + STATE_UP_UP );
						}
					}
					// すでに上に行っている
					else {
						setPartsState( 1, state + STATE_UP_UP );
					}
				}
			}
			// 上モード解除の処理
			else {
				// Releasing up leaves the up aim through SKEWUP_DROP, or goes straight to waiting
				// for bulletType 6.
				if( (dir & 8) != 0 && (attribute & ATB_UPSHOT) == 0 ) {
					setPartsState( 1, state + STATE_UP_SKEWUP_DROP );
					if( MainCanvas.bulletType != 6 ) {
						setPartsState( 1, state + STATE_UP_SKEWUP_DROP );
						if( MainCanvas.bulletType == 2 ) {
							shotCount = 0;
						}
					}
					else
					{
						setPartsState( 1, state + STATE_UP_WAIT );
					}
					dir &= ~8;
				}
			}

			// ジャンプ
			if( CInput.keyActionFirst( CInput.ACT_JUMP ) == true ) {
				jump( JUMP );
			}
			// ナイフ
			if( CInput.keyActionFirst( CInput.ACT_CQB ) == true ) {
				knife();
			}
			// ボム
			if( bombCount > 0 ) {
				bombCount--;
			}
			else if( MainCanvas.bombThrowNo[ 0 ] < BOMB_THROW_MAX
				&& (CInput.keyActionFirst( CInput.ACT_GRENADE ) == true || CInput.keyActionFirst( CInput.ACT_GRENADE_B ))) {
				// A crouching player throws with the lower part, otherwise the upper part throws;
				// if the state change is refused, no throw is flagged. ATB_GRENADE then makes
				// animation release the grenade.
				if( state == 4 ) {
					if( setPartsState( 0, state + STATE_LOW_GRENADE ) == true ) {
						attribute |= ATB_GRENADE;
					}
				}
				else if( setPartsState( 1, state + STATE_UP_GRENADE ) == true ) {
					if( state == 0 ) {
						setPartsState( 0, state + STATE_LOW_SHOT );
					}
					attribute |= ATB_GRENADE;
				}
			}
			// ショット
			if( shotCount > 0 ) {
				shotCount--;
			}
			else if( (attribute & (ATB_GRENADE | ATB_KNIFE)) != 0 ) {
				// 投擲中は撃たない
			}
			else if( CInput.getAutoKey() == 0
				&& (CInput.keyActionFirst( CInput.ACT_SHOT ) == true
					|| (attribute & ATB_UPSHOT) != 0
					|| MainCanvas.fAuto > 0
					|| bulletNo > 0)) {

				// ATB_ATKKNIFE is set by hitCheck when a target overlaps the knife box. The fire
				// button then swings the knife instead of shooting.
				if( (attribute & ATB_ATKKNIFE) == 0 ) {
					// 種類
					int shotType = -1;
					// ショット
					if( state == 0 ) {
						setPartsState( 0, state + STATE_LOW_SHOT );					// 下半身撃ち
					}

					// しゃがみ状態からショット
					if( state == 4 ) {
						setPartsState( 2, state + STATE_LOW_SHOT );
						// shotType picks the fire point and bullet data: 0 crouch, 1 ground, 2
						// air, 3 up, 4 down, and 5 to 13 for bulletType 2 diagonals; -1 means no
						// shot this frame.
						shotType = 0;
					}
					// 上向きへ移行中
					else if( objParts[1].state == state + STATE_UP_SKEWUP_RAISE) {
						if(MainCanvas.bulletType == 2) {
							// For bulletType 2 mid-transition, the upper part's frame picks a
							// diagonal: on the ground, rising frame 1 gives shotType 6, and in the
							// air the range starts at 8. Returning runs the frames backwards as 2
							// minus the frame, and other weapons don't fire during transitions.
							shotType = ( ( (state == 0) || (state == 1) ) ? 5 : 8 ) + objParts[ 1 ].anime;
						}

					}
					// 上向きから戻る途中
					else if( objParts[1].state == state + STATE_UP_SKEWUP_DROP) {
						if(MainCanvas.bulletType == 2) {
							shotType = ( ( (state == 0) || (state == 1) ) ? 5 : 8 ) + (2-(objParts[ 1 ].anime));
						}

					}
					// 上向き
					else if( (dir & 8) != 0 ) {
                            setPartsState( 3, state + STATE_UP_UPSHOT );
                            shotType = 3;
					}
					// 下向きへ移行中
					else if( objParts[1].state == state + STATE_UP_SKEWDOWN_DROP) {
						if(MainCanvas.bulletType == 2) {
							// Downward transitions use shotType 11 to 13.
							shotType = 11 + objParts[ 1 ].anime;

						}

					}
					// 下向きから戻る途中
					else if( objParts[1].state == state + STATE_UP_SKEWDOWN_RAISE) {
						if(MainCanvas.bulletType == 2) {
							shotType = 11 + (2-(objParts[ 1 ].anime));

						}

					}
					// 下向き
					else if( (dir & 2) != 0 ) {
	                        setPartsState( 3, state + STATE_UP_DOWNSHOT );
		                        shotType = 4;
					}
					// 通常のショット
					else {
                                    	setPartsState( 3, state + STATE_UP_SHOT );
						// Airborne states use shotType 2 and ground states use 1.
						shotType = (state != 0) && (state != 1) ? 2 : 1;
					}

					// ショットing
					if( shotType >= 0 ) {
                                            	shotCount = SHOT_COUNT[ MainCanvas.bulletType - 1 ];

                                            // bulletType 3 alternates intervals of 8 and 15:
                                            // mRBulCount goes 0 then 1, and at 1 it adds 7 and
                                            // resets.
                                            if( MainCanvas.bulletType == 3 ) {

                                                if( this.mRBulCount == 1 ) {
                                                    shotCount += 7;
                                                    this.mRBulCount = 0;
                                                }
                                                else {
                                                    this.mRBulCount++;
                                                }
                                            }

                                            // Bursts for weapons above 1: a trigger loads SHOT_NO,
                                            // each refire counts down, and bulletNo > 0 keeps the
                                            // fire condition true until it reaches 0.
                                            if( MainCanvas.bulletType > 1 ) {
                                                if( bulletNo == 0 ) {
                                                    bulletNo = SHOT_NO[ MainCanvas.bulletType - 1 ];
                                                }
                                                else {
                                                    bulletNo--;
                                                }
                                            }
						// アングルと反転の設定
						int shotAngle = 0;
						int texture = 0;
						int shotGravity = 0;

						// マシンガン処理への変更処理ここから
						final int shotPos[] = ( shotType >= 5 ) ? MACHINEGUN_SHOT_POS : SHOT_POS;
						final int bulletType[] = ( shotType >= 5 ) ? MACHINEGUN_BULLET_TYPE : BULLET_TYPE;
						// Worked example: bulletType 3 aiming up gives shotType 3, so shotPosNo =
						// 2*10 + 3*2 = 26, a fire point of {0,-58}, and bulletTypeNo = 2*15 + 3*3
						// = 39, an angle of 768 and texture 4.
						final int shotPosNo = ( shotType >= 5 ) ? ((shotType - 5) * 2) : (MainCanvas.bulletType - 1) * 10 + (shotType * 2);
						final int bulletTypeNo = ( shotType >= 5 ) ? (shotType - 5) * 3 : (MainCanvas.bulletType - 1) * 15 + (shotType * 3);
						// Diagonal machine-gun shots clear the interval, so the next frame may
						// fire again.
						shotCount = ( shotType >= 5 ) ? 0 : shotCount;


						shotAngle = bulletType[ bulletTypeNo ];
						texture = bulletType[ bulletTypeNo + 2 ];

						// 角度調整
						if( flipX < 0 ) {
							// 左右同じショットの角度処理
							shotAngle = (CMath.controlAngle( 0x200 - shotAngle ) );
							// Facing left, the angle is mirrored as 0x200 minus it, and textures
							// below 4 get bit 0 set, so 2 becomes 3.
							if (texture < 4) texture |= 1;
						}
						if( MainCanvas.bulletType == 2 ) {
							// bulletType 2 spreads its shots by -8, 0 or +8 in turn, following
							// count % 3.
							shotAngle = CMath.controlAngle( shotAngle -8 + ( (count % 3) << 3 ));
						}
						MainCanvas.createBullet(this, PRI_BULLET_P,
		                		MainCanvas.bulletType, (x >> 10)
		                		+ (shotPos[shotPosNo] * flipX),
												(y >> 10)
						        				+ shotPos[shotPosNo + 1], shotAngle, shotGravity,
						        		bulletType[ bulletTypeNo + 1 ], texture);
						// 弾数の消費
						if( MainCanvas.bulletType > 1 ) {
							// Weapons above 1 use ammo: the display string is refreshed, and at 0
							// the burst ends and MainCanvas.getBulletItem(1) runs.
							MainCanvas.bulletNo--;
							MainCanvas.stBulletNo = String.valueOf( MainCanvas.bulletNo );
							// 無くなったら
							if( MainCanvas.bulletNo <= 0 ) {
								bulletNo = 0;
								MainCanvas.bulletNo = 0;
                                                    		MainCanvas.getBulletItem( 1 );
							}
						}
					}
				}
				else {
					knife();
				}
			}

		}

    	}


	/*******************************************************************************
	 *	[機能]	ダメージ
	 ******************************************************************************/
	public void damage( CObject target, int damage ) {
		// Applies only while hp and fHitCheck are above 0, so a boarded (fHitCheck 0) or dead
		// player ignores it. hp is clamped at 0, and damage 0 leaves hp as it is but still applies
		// the flag mask, the redraw and the vibration.
		if( hp > 0 && fHitCheck > 0) {
			hp -= damage;
			deadFall = false;
			if( hp <= 0 ) {
				hp = 0;
				fRevive = true;		// 復活フラグを立てる
				fHitCheck = 1;
                CSound.play( CSound.SE_PDEAD, 1 );
				// 空中死亡判定
				if( (hitMapResult & 1) == 0 ) {
					if(MainCanvas.getSecretMissionFlag() == 1){
						gravity = GRAVITY;
					}
					// A hit from an object moving right or standing still throws the player along
					// angle 0x380 with flip 1; otherwise along 0x280 with flip 0.
					if( target.vx >= 0 ) {
						angle = 0x380;				// 吹き飛び角度
						flip = 1;
					}
					else {
						angle = 0x280;				// 吹き飛び角度
						flip = 0;
					}
                    flipX = flip == 0 ? 1 : -1;

					// 吹き飛び
					final int _sp = CMath.cos( angle ) * SPEED_BLOW;
					// Uses the same even-pixel rounding as proc; the vertical speed is sin(angle)
					// times SPEED_BLOW.
					vx = (( _sp >> 10 ) & ~1 ) << 10;	// 飛ばされる速さを合わせる
					vy = CMath.sin( angle ) * SPEED_BLOW;
					setPartsState( 0, STATE_DAMAGE_AIR);
					setPartsState( 3, 0 );

					// キャップが取れるようにする
					objCap.create( 	PRI_PLAYER_PARTS,																// 影なし
										12,																		// イメージ
										ATB_DRAW | ATB_HITMAP,																	// 属性
										x>>10, (y>>10) - (32),
										GRAVITY,															// 重力
										CAP_HITRECT,													// 割り込み枠
										CAP_HITRECT,													// 移動枠
										null );
					// The cap starts 32 pixels above the player and flies at 10 times the cos and
					// sin of 0x340 or 0x2c0, matching the throw side; when the secret mission flag
					// is 1 it gets no horizontal speed and no gravity.
					objCap.imgIndex = 74 + objCap.anime;
					objCap.angle = (angle == 0x380) ? 0x340 : 0x2c0;// 放物線の角度
					objCap.vx = CMath.cos( objCap.angle ) * 10;
					objCap.vy = CMath.sin( objCap.angle ) * 10;		// スピード
					objCap.flip = flip;
					objCap.flipX = flipX;
					if (MainCanvas.getSecretMissionFlag() == 1) {
						objCap.vx = objCap.gravity = 0;
					}
				}
				// 地上の撃破
				else {
					// A ground kill plays STATE_DAMAGE; animation turns it into STATE_DEAD when it
					// ends.
					setPartsState( 0, STATE_DAMAGE );
					setPartsState( 3, 0 );
				}
			}
            attribute &= 0xeff7ffe5;
            // ATB_DRAW is set after the mask, so the sprite is shown on the hit frame even while
            // blinking.
            attribute |= ATB_DRAW;
			MainCanvas.vibeOn(500);
		}
	}

	/*******************************************************************************
	 *	[機能]	復活
	 ******************************************************************************/
	public void revival( ) {
    	// Respawns the player: restarts the level timer, resets shot and cap state, applies fixed
    	// flag masks and puts both parts into airborne waiting (3 is STATE_LOW_WAIT + 2, 30 is
    	// STATE_UP_WAIT + 2), then chooses a position.
    	CInput.clearAutoKey();
		CMap.setLeftTime();

		// Time counting resumes unless this is the boss area with the boss already dead.
		if( CMap.area != CMap.BOSS_AREA[ CMap.mission ] || MainCanvas.fBossAlive == true ) {
			CMap.fCountLeftTime = true;
		}

        // 以下初期化
        dropWater = false;

        count = 0;
		shotCount = 0;
		mRBulCount = 0;
		bulletNo = 0 ;
		hp = 1;
		attribute  &= 0x479fffff;		// フラグ解除
		attribute |= 0x108005b;
	    fHitCheck = 2071;
		hitMapResult = 0;
		state = 2;
		setPartsState( 2, 3 );			//  足
		setPartsState( 3, 30 );			//  体
		setDir( 1 );
		objCap.fExist = -1;

		int dx,dy;
		dx = 0;
		dy = 0;
		// シークレットの復活
        if ((MainCanvas.getSecretMissionFlag() == 1)) {
        	// Secret mission respawn: a fixed height of 204 pixels, x clamped to 24 to 216 pixels,
        	// no map collision and no gravity.
        	y = (51 << 12);
            if (x >> 10 < 24) x = 24 << 10;
            if (x >> 10 > 216) x = 216 << 10;
            attribute &= ~ATB_HITMAP;
			gravity = 0;
			pastX = x;
			pastY = y;
			vx = 0;
			vy = 0;
            if( MainCanvas.fRendering == 2) attribute &= ~ATB_CONTROL;
		}
		// 地上
		else if( !CMap.shootingArea ) {
  	  	// Scans 16-pixel cells over 88 pixels of map, starting at the absolute value of CMap.mapX;
  	  	// it keeps the last solid MAP_HIT cell it meets and aims 64 pixels above it.
  	  	int mapWork = CMath.abs( CMap.mapX );
		  	for( int x = mapWork, wx = mapWork + ( 88 << 10); x <= wx; x += 16 << 10 ) {
  	  		for( int y = dy; y < ( 240 << 10) - CMap.mapY; y += 16 << 10  ) {
  	  			if( (CMap.mapX + x) > 0 ) {
  	  				if(CMap.MAP_HIT[ ((x / ( 16 << 10 ))) + (y / ( 16 << 10 )) * (CMap.MAP_WIDTH) ]> 0  ) {
  	  					dx = x;
  	  					dy = y - ( 64 << 10 );
  	  				}
  	  			}
  	  		}
  	  	}
  	  	// 着地地形がないので、最も左にあるパラシュートの位置にする
  	  	if( (dx | dy) == 0 ) {
  	  		// Without solid ground, the leftmost on-screen type-2 object among mapobj entries 0 to
  	  		// 7 is used, again 64 pixels above it; failing that, a point 16 pixels right of and 32
  	  		// pixels below the screen corner.
  	  		for( int i = 7; i >= 0; i-- ) {
  	  			if( MainCanvas.mapobj[ i ].type == 2 ) {
  	  				final int x = MainCanvas.mapobj[ i ].x;
  	  				if( (CMap.mapX + x) > 0  && (dx == 0 || x < dx ) ) {
							dx = x;
							dy = MainCanvas.mapobj[ i ].y - ( 64 << 10 );
						}
					}
			    }
			    // それでも見つからなければ初期位置にする
			    if( (dx | dy) == 0 ) {
		  	  		dx = (16 << 10) - CMap.mapX;
					dy = (32 << 10) - CMap.mapY;
				}
  	  	}
  		// Clearing bit 10 makes the pixel x even; for example 37 pixels becomes 36.
  		x = dx & ~0x400;
			y = dy;
			pastX = x;
			pastY = y;
			vx = 0;
			vy = 0;
		}
		else {
			// In a shooting area, MainCanvas.setPlayerFirstPos picks the position.
			MainCanvas.setPlayerFirstPos( );
		}
		// Player number 2 gets MainCanvas.getBulletItem(2) on each revival.
		if( MainCanvas.playerNo == 2 ) {
            MainCanvas.getBulletItem( 2 );
		}

        // After an area change, the auto key walks the player right.
        if( CMap.areaChange == 1 ) {
            CInput.setAutoKey( CInput.KEY_RIGHT );
        }

    }

	/*******************************************************************************
	 *	[機能]	ナイフ
	 ******************************************************************************/
    public void knife() {
    	// Cancels any shot interval and burst so shooting can resume after the swing.
    	shotCount = 0;
    	bulletNo = 0;
        if( state != 4 ) {
        	if( state == 0 ) {
        		setPartsState( 0 , state + STATE_LOW_SHOT );							// 下半身
        	}
        	setPartsState( 1 , state + STATE_UP_KNIFE );						// 上半身ナイフ
        }
        else {
        	setPartsState( 0, state + STATE_LOW_KNIFE );									// しゃがみナイフ
        }

        // The knife is a type-12 bullet at the knife box position. Only when creation succeeds (ID
        // >= 0) does it get the posture's KNIFE_RECT and set ATB_KNIFE, which blocks shooting
        // until the next part state change.
        final int ID = MainCanvas.createBullet( this,
                        	PRI_BULLET_P,
																	12,																			// ナイフのタイプ
																	objKnife.x >> 10,
																	objKnife.y >> 10,
																	0, 0, 0 ,0);
		if( ID >= 0 ) {
			MainCanvas.bullet[ ID ].hitObjRect = KNIFE_RECT[ objKnife.type ];
			attribute |= ATB_KNIFE;
		}
    }

		/*******************************************************************************
		 *	[機能]	ジャンプ
		 ******************************************************************************/
	public void jump( int jump ) {
		// 地上からのジャンプ
		if( state == 0 || state == 1 || state == 4 ) {
			// From the ground, vy = -jump, so JUMP (0x4000) is 16 pixels per frame upward; jumps
			// from walking use state 3 and the rest state 2, and boat riding ends.
			vy = -jump;
			hitMapResult = 0;
			hitObjRect = HITRECT[1];
			attribute  &= ~ATB_BOAT_RIDE;
			state = (state != 1) ? 2 : 3;
			setPartsState( 2, state + STATE_LOW_WAIT );
			setPartsState( 1, state + STATE_UP_WAIT );
		}
		// 空中ではパラシュートを開く
		else if( (attribute & (ATB_BOAT_CTRL | ATB_PCT_USED | ATB_PARACHUTE)) == 0
			&& CMap.getSecretFinalAir() == false ) {
			// In the air, a jump opens the parachute once per airtime, unless the player is
			// steering a boat, has already used it, has it open, or is in the secret final air
			// section.
			createParachute();
		}
	}

	/*******************************************************************************
	 *	[機能]	指定ポイントに移動する
	 ******************************************************************************/
	public boolean moveTo( int point ) {
        // With no auto key held, sets one toward point; once a key is held, returns true when x
        // reaches or passes point, clearing the key and vx. proc calls it every frame while
        // boarding.
        if( CInput.getAutoKey() == 0 ) {
          if( x < point ) {
              CInput.setAutoKey( CInput.KEY_RIGHT );
          }
          if( x > point ) {
              CInput.setAutoKey( CInput.KEY_LEFT );
          }
      }
      else if( ((   (CInput.getAutoKey() & CInput.KEY_RIGHT  )) != 0 && x >= point )
              || ( ((  (CInput.getAutoKey() & CInput.KEY_LEFT )) != 0 && x <= point ) ) ) {
          CInput.clearAutoKey( );
          vx = 0;
          return true;
      }
      return false;
	}

	/*******************************************************************************
	 *	[機能]	パラシュート生成
	 ******************************************************************************/
	public void createParachute() {
		// The parachute uses image 21 at the player's position without gravity; updataParachute(0)
		// shows the first frame and proc grows it. Landing clears ATB_PCT_USED but not
		// ATB_PARACHUTE.
		objParachute.create( 	PRI_PLAYER_PARTS,																// 影なし
											21,																// イメージ
											ATB_DRAW,															// 属性
											x, y ,
											0,																// 重力
											null,													// 割り込み枠
											null,													// 移動枠
											null );
		updataParachute( 0 );
		state = 2;
		setPartsState( 2, state + STATE_LOW_WAIT );
		setPartsState( 3, state + STATE_UP_WAIT );
		attribute |= ATB_PCT_USED | ATB_PARACHUTE;
	}
	/*******************************************************************************
	 *	[機能]	パラシュートを閉じる
	 ******************************************************************************/
	public void closeParachute( ) {
		// Only marks the parachute as closing; proc plays the closing frames and removes it.
		// gravity_max returns to GRAVITY_MAX, and control is restored when the player is alive and
		// a boss is alive.
		if( (attribute & ATB_PARACHUTE) != 0 ) {
			objParachute.state = 1;
			gravity_max = GRAVITY_MAX;
			if( hp > 0 && MainCanvas.fBossAlive) {
	    			attribute |= ATB_CONTROL;
			}
		}
	}
	/**
	 *	ゲーム終了ポーズ
	 */
	public void setWinPose() {
        // Forces both parts into the pose states facing right; part numbers 2 and 3 bypass the
        // priority check.
        setDir( 1 );
        setPartsState( 2, STATE_LOW_POSE );
        setPartsState( 3, STATE_UP_POSE );
	}
	/*******************************************************************************
	 *	[機能]	復活フラグの取得
	 ******************************************************************************/
	public boolean isRevive( ) {
		return fRevive;
	}
	/**
	 * i_anime must be 0 to 3, the index range of PARACHUTE_OFFSET.
	 */
	public void updataParachute( int i_anime ) {
		objParachute.imgIndex = PARACHUTE_OFFSET[i_anime];
	}
	/*******************************************************************************
	 *	[機能]	シークレットスコア取得チェックをON/OFF
	 ******************************************************************************/
	public void setSecretScore( boolean i_flg ) {
		secretScoreCheck = i_flg;
	}
}
