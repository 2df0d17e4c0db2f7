/*
 * Drives a rideable vehicle object each frame: proc times invincibility, animates two body parts,
 * handles landing, ejection, fall death and turret placement, then passes input to control, which
 * moves, crouches, jumps, turns the turret and fires. The two part objects hold animation state
 * set through setPartsState, and a separate turret object follows the body or, once launched,
 * spins under gravity. The state values 0 (idle), 1 (moving), 2 (airborne), 4 (crouched) and 5
 * (hit), together with escapeMode, pick which branches run. Boarding and leaving go through
 * startControl, which switches MainCanvas.player and the human object.
 */
package c;

import org.caldetix.Main;

public class CSlug extends CObject
{

	//タイプ
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_PERSONAL = 1;

	/**
	 * Index 0 is the lower body and index 1 the upper body; setPartsState picks the part with
	 * partsNo&1, and draw paints index 1 first.
	 */
	private CObject objParts[];
	/**
	 * The turret; while its gravity is 0 it is pinned to the body each frame, otherwise proc spins
	 * it by 128 per frame.
	 */
	private CObject objBattery;
	private int rotation;
	/**
	 * Bit flags rebuilt from input every frame: 1 right, 4 left, 2 down, 8 up; the value indexes
	 * DIR_ANGLE.
	 */
	private int dir;
	
	private boolean fAPBullet;//貫通弾を使っているか
	/**
	 * Set when hp reaches 0; while set, a jump press alone triggers escape without holding down.
	 */
	private boolean fDrawOut;

	/**
	 * 0 means no escape in progress; proc and animation compare it against the ESCAPE_ constants
	 * below.
	 */
	private int escapeMode;//移動状態
	private static final int ESCAPE_SITTING = 1;//伏せ中
	private static final int ESCAPE_NORMAL = 2;//通常避難
	private static final int ESCAPE_ATTACK = 3;//体当り
	private static final int ESCAPE_BOMB = 4;//脱出

	/****状態****/
	public static final int STATE_WAIT=1;
	public static final int STATE_CLOSE=2;
	public static final int STATE_OPEN=3;
	public static final int STATE_TOP_STAY=4;
	public static final int STATE_BTM_STAY=5;
	public static final int STATE_TOP_RIGHT=6;
	public static final int STATE_BTM_RIGHT=7;
	public static final int STATE_TOP_LEFT=8;
	public static final int STATE_BTM_LEFT=9;
	public static final int STATE_JUMP=10;
	public static final int STATE_SIT_DOWN=11;
	public static final int STATE_SIT=12;
	public static final int STATE_SIT_RIGHT=13;
	public static final int STATE_SIT_LEFT=14;
	public static final int STATE_CANNON=15;
	public static final int STATE_DAMAGE=16;
	public static final int STATE_JUMPKEEP=17;
	public static final int STATE_SIT_UP=18;
	public static final int STATE_TOP_ATTACK=19;
	public static final int STATE_BTM_ATTACK=20;

	/****速度****/
	private static final int SPEED[]= new int[]{0x1000,0x2000};

	/****ジャンプの強さ****/
	private static final int JUMP[]= new int[]{0x3800,0x4400};

	/****衝突領域****/

	public static final int [][]HITRECT = {
		/****背ハマ****/
		{-0x4000,-0x6000,0x4000,0},
		/****立ち****/
		{-0x6000,-0xc000,0x6000,0},
		/****伏せ****/
		{-0x6000,-0x6000,0x6000,0},
		/****伏せ行われている時(ちょっと上のびる)****/
		{-0x400,-0x6000,0x400,-0x5800},
	};
	
	//画像用の衝突領域
	public static final int [][]INRECT_SLUG = 
	{
		{-0xf0,0,0x1e00,0x140},
		{-0x20,0,0xf0,0x120},
	};
	
	/****バッテリの配置(16方向)****/
	private static final int[][] BATTERY_OFFSET=
	{
		{7,	7,	0,	13,	26,	13},//0
		{6,	9,	25,	47,	24,	15},//1
		{4,	15,	67,	26,	21,	20},//2
		{1,	19,	82,	0,	15,	25},//3
		{0,	20,	39,	0,	13,	26},//4
		{-1,	19,	97,	0,	15,	25},//5
		{-4,	15,	88,	25,	21,	21},//6
		{-6,	9,	0,	56,	25,	15},//7
		{-6,	7,	0,	0,	26,	13},//8
		{-6,	7,	0,	26,	25,	15},//9
		{-4,	7,	25,	26,	21,	21},//10
		{-1,	7,	52,	0,	15,	25},//11
		{0,	7,	26,	0,	13,	26},//12
		{1,	7,	67,	0,	15,	25},//13
		{4,	7,	46,	26,	21,	21},//14
		{6,	7,	0,	41,	25,	15},//15
	};
	
	/****入力方向ごとの砲台の角度****/
	private static final int[] DIR_ANGLE=
	{
		0x0000,0x0000,0x100,0x80,0x200,0x0000,0x180,0x0000,0x300,0x380,0x0000,0x0000,0x280,0x0000,0x0000,0x0000
	};
	
	/**
	 * Damage dealt by a ramming hit, and also the invincibility length in count units while hp is
	 * above 0.
	 */
	private static final int ATTACK_HP=30;
	
	public static final int BOMB_INTERVAL = 8;
	public static final int BOMB_THROW_MAX=1;
	
	/**
	 * Pairs of x,y values indexed by an image number times two; proc subtracts them from the body
	 * position to place the turret.
	 */
	private static final int[] BATTERY_POS = 
	{
		0,0,21,21,23,21,25,20,
		0,0,0,0,0,0,21,21,21,21,21,21,21,20,
		22,20,21,27,20,32,21,28,22,20,26,21,26,21,26,21,26,20,
		0,0,0,0,0,0,0,0,
		24,21,26,21,23,20,22,21,22,21,26,20,
		0,0,
		21,21,21,21,21,21,21,20,
		0,0,0,0,0,0,0,0
	};
	
	/**
	 * Pairs indexed by (angle>>6)*2, passed as the last two arguments of each machine-gun bullet.
	 */
	private static final int[] FLIP_ANIME = {0,0,1,2,2,2,3,2,4,2,3,3,2,3,1,3,0,1,1,1,2,1,3,1,4,0,3,0,2,0,1,0};
	/**
	 * Priority per STATE_ value (indices 0 to 20); setPartsState refuses a lower-priority state on
	 * parts 0 and 1 while a one-shot animation is still playing.
	 */
	private static final int[] ANIME_ORDER = {
		0,0,1,1,0,0,0,0,0,0,1,1,1,0,0,0,1,1,2,0,0
	};
	
	public static final int SLUG_IN=0;
	public static final int SLUG_OUT=1;			
	public static final int SLUG_HPMAX=3;
	
	/**
	 * Allocates the two parts and the turret once; create must run before proc or draw, since it
	 * gives them their state.
	 */
	public CSlug ()
	{
		objParts=new CObject[2];
		
		for (int i=0;i<2;i++)
			objParts[i]=new CObject();
				
		objBattery = new CObject();
		
	}
	
	public void create(int _type,int _attr,int _x,int _y)
	{	
		
		// dir is cleared to 0 in proc before control reads input, so this start value only matters
		// before the first frame.
		dir |= 1;//右向き
		
		angle = 0;//右向き
		rotation = 64;
		escapeMode=0;
		fDrawOut=false;
		fAPBullet=false;
		//パラメータ初期化
		super.create(PRI_METALSLUG,CDraw.IMG_SLUG,_attr,_x,_y,GRAVITY,HITRECT[0],HITRECT[3],INRECT_SLUG[0]);
		type = _type;
		
		//パーツの登録
		objParts[0].create(-1,CDraw.IMG_SLUG,1,_x,_y,0,null,null,null);
		objParts[1].create(-1,CDraw.IMG_SLUG,1,_x,_y,0,null,null,null);
		
		MainCanvas.createINOUT(this,15,_x,_y);
		fHitCheck=PRI_MAPOBJ;
		state=0;
		setPartsState(0,STATE_WAIT);
		setPartsState(1,0);
		hp=SLUG_HPMAX;
		
		objBattery.create(PRI_SLUG_PARTS,CDraw.IMG_BATTERY,1,_x,_y,0,null,null,null);
		objBattery.setParent(this);
		objBattery.imgIndex = 0;
		
		// Angle 0 selects turret offset row 0.
		updataBarrel();
		
		// Runs one frame at creation so that the turret position and parts are set before the
		// first draw.
		proc();
	}
	
	
	
	@Override
	public void proc()
	{
		//点滅
		if ((attribute&ATB_BLINK)!=0)
		{
			// Toggling rather than setting makes the body and turret flash on alternate frames
			// while blinking.
			attribute = attribute ^ ATB_DRAW;
			objBattery.attribute ^= ATB_DRAW;
		}

		if ((attribute&ATB_INVINCIBLE)!=0)
		if (count>=(hp!=0?ATTACK_HP:SLUG_HPMAX*16))
		{	
			attribute&=~(ATB_BLINK|ATB_INVINCIBLE);
			attribute |= ATB_DRAW;
			objBattery.attribute |= ATB_DRAW;
			
			if (hp==0)
				escapeMode=ESCAPE_BOMB;
		}
		
		//体当り中
		if (escapeMode==ESCAPE_ATTACK)
		{
			// Set before super.proc each frame because proc zeroes vx at the end and control no
			// longer runs during a ram.
			vx=SPEED[type]<<1;
		}
		
		
		//アニメーション処理
		animation();

		super.proc();
				
		//バッテリーの角度
		if (objBattery.gravity!=0)
		{
			// While launched, the turret turns by 128 per frame, so the offset row from
			// updataBarrel advances by 2 rows each frame.
			angle=CMath.controlAngle(angle+128);
			updataBarrel();
		}
		
		
		//ジャンプから着地(左地面)
		if (((attribute&ATB_PLAYER)!=0) || (vx!=0))
		if (escapeMode!=ESCAPE_ATTACK)
		{
			// Bit 0 of hitMapResult means ground contact; only a state 2 (airborne) landing
			// restores the standing poses and hit box.
			if ((hitMapResult&1)!=0)
			{	
					//着地
					if (state==2)
					{	
						state = 0;
						//体制を戻す
						setPartsState(2,STATE_BTM_STAY);
						setPartsState(3,STATE_TOP_STAY);
						
						hitObjRect=HITRECT[1];
					}
			}else
			{
				// State 5 (hit) is kept while falling, so the damage sequence is not replaced by
				// the airborne state.
				if (state!=5)
					state=2;
			}
		}
		
		//回避動作
		if (CInput.keyActionFirst(CInput.ACT_JUMP)&&(CInput.keyActionPress(CInput.KEY_DOWN)|fDrawOut)&&((attribute&(ATB_SLUGOUT|ATB_CONTROL))!=0))
		{
			escape();
		}
		// Ejection ends the object: with hp 0 the looping escape sound is stopped and the large
		// explosion is used, otherwise a smaller one 16 pixels up.
		if (escapeMode==ESCAPE_BOMB)
		{		
			if (hp==0)
			{
				fDrawOut=false;
				//ループしているsoundのstop
				CSound.stop(CSound.SE_ESCAPE);
				MainCanvas.startExplosion(MainCanvas.EXPLOSION_SLUG,x>>10,y>>10);
			}else
			{
				MainCanvas.startExplosion(MainCanvas.EXPLOSION_ATTACK,x>>10,(y>>10)-16);
			}
			attribute &= ~ATB_PLAYER;
			fExist =-1;
		}
		
		//開始地点の条件とボス戦時以外で落ちたら死亡
		if ((attribute&(ATB_FALLDEAD|ATB_INSCREEN))==0&&!((CMap.mission == 3)&&(CMap.area == 3)))
		{
			// Past the fall line hp becomes 0 and ATB_FALLDEAD is set, so this branch is skipped
			// from then on and the vehicle explodes on the next frame.
			if ((y+CMap.mapY)>=CMap.LINE_FALLDEAD[CMap.getFallDeadLine()])
			{
				hp=0;
				attribute |= ATB_FALLDEAD;
			}else
			if (escapeMode!=ESCAPE_ATTACK)
			{
				// A vehicle off its start area and not ramming is removed at once without an
				// explosion.
				hp=0;
				//開始地点からで落ちた場合消す
				fExist=-1;
				return;
			}
			escapeMode=ESCAPE_BOMB;
		}
		
		if (objBattery.gravity==0)
		{
			// Uses the current frame of the lower part and the first sprite of its motion to look
			// up where the turret sits.
			int motion[]=ANIMATION[objParts[0].state][objParts[0].anime];//動きアニメ
			int anime[]=MOTION[motion[0]][0];//砲台のアニメ
			objBattery.x=x-( (BATTERY_POS[anime[0]<<1]-motion[1]-anime[1])<<10);
			objBattery.y=y-( (BATTERY_POS[(anime[0]<<1)+1]-motion[2]-anime[2])<<10);
		}

		//方向を 0 に
		dir = 0;
		
		//車の推進力 移動
		vx = 0;
	
		//コントロールが有効の場合にコントロール
		if ((attribute&ATB_CONTROL)!=0)
			control();
		
		// While this vehicle is the player, the human object rides along at the same position.
		if (MainCanvas.player==this)
		{
			MainCanvas.human.x=x;
			MainCanvas.human.y=y;
		}
	}
	
		//アニメーション処理
	public void animation()
	{
		//カウント+
		for (int i=1;i>=0;i--)
		if (objParts[i].type!=0)
		{
			// Type 3 parts pick a frame from vertical speed instead of time, e.g. vy = -0x3000
			// gives -12 pixels and frame 0, a vy of -0x1000 gives frame 1, any downward speed
			// frame 2.
			if ((objParts[i].type==3))//反動状態の場合
			{
				if (-8>(vy>>10))
					objParts[i].anime=0;
				if (-8<=(vy>>10)&&((vy>>10)<=0))
					objParts[i].anime=1;
				if ((vy>>10)>0)
					objParts[i].anime=2;
			}
			else
			{
				objParts[i].animeCount++;
				// Column 3 of the frame entry is its duration in frames; anime wraps to 0 after
				// the last frame.
				if (objParts[i].animeCount >=ANIMATION[objParts[i].state][objParts[i].anime][3])
				{
					objParts[i].anime=(objParts[i].anime +1)% ANIMATION[objParts[i].state].length;
					objParts[i].animeCount=0;
					// Type 2 parts are one-shot; on wrap-around their hp is cleared so
					// setPartsState stops protecting them, and the finished state decides what
					// happens next.
					if ((objParts[i].anime==0)&&(objParts[i].type==2))//アニメーションループしたら消す
					{
						objParts[i].hp=0;
						switch (objParts[i].state)
						{
							// Boarding finished: control is handed over with a fresh blink and
							// invincibility period.
							case CSlug.STATE_CLOSE://搭乗完了時
								
								attribute |= ATB_PLAYER|ATB_BLINK|ATB_INVINCIBLE|ATB_CONTROL;
								count=0;	
							
								break;
							case CSlug.STATE_OPEN://復活時
								
									//脱出時はステートウェイトに
									if (hp<=0)
									{
										// With hp left the poses are forced through parts 2 and 3,
										// while with hp at 0 the ordinary parts 0 and 1 are used,
										// which respect ANIME_ORDER.
										setPartsState(0,CSlug.STATE_BTM_STAY);
										setPartsState(1,CSlug.STATE_TOP_STAY);
									}else
									{
										setPartsState(2,CSlug.STATE_WAIT);
										setPartsState(3,0);
									}
									
								// Returning here skips both the default pose reset below and the
								// upper part in this loop.
								startControl(SLUG_OUT);	
								return;
							case CSlug.STATE_DAMAGE:
								state = 0;
								hitObjRect=HITRECT[1];
								//復活するかどうか
								if (hp>0)
									attribute |= ATB_CONTROL;
								else
								{
									// A destroyed vehicle shows the index 16 marker and is marked
									// ATB_SLUGOUT, which lets proc accept the escape input.
									MainCanvas.createINOUT(this,16,x>>10,y>>10);
									attribute |= ATB_SLUGOUT;
								}
								break;
							
							//伏せ完了時
							case CSlug.STATE_SIT_DOWN:
								
								//伏せ中に
								if (escapeMode!=0)
								{
									//開いてから逃げる
									escapeMode = ESCAPE_NORMAL;
									setPartsState(2,STATE_OPEN);
								}else
								{
									setPartsState(0,STATE_SIT);
									MainCanvas.bombType=0;
								}	
								
								// continue skips the default pose reset and bombType change below.
								continue;
							
							//ジャンプキープの後通常に
							case CSlug.STATE_JUMPKEEP:
								
								// The jump speed is applied only when the crouch-before-jump
								// animation ends; clearing hitMapResult stops proc from treating
								// the next frame as a landing.
								vy=-JUMP[type];
								hitMapResult=0;
								
								state = 2;
								setPartsState(0,STATE_JUMP);
								
									
								continue;
								
						}
						
						
						// Reached by the CLOSE and DAMAGE cases: bombType returns to 1 and both
						// parts go back to standing.
						MainCanvas.bombType=1;
						
						setPartsState(0,STATE_BTM_STAY);
						setPartsState(1,STATE_TOP_STAY);
						
					}
				}
			}
		}
	}
	
	/**
	 * コントローラー操作
	 */
	public void control()
	{
		
		//停滞 横移動 左
		 if (CInput.keyPress(CInput.KEY_LEFT))
		 {
		 	// While airborne, left only changes speed and direction; on the ground a bullet of
		 	// type 13 is created every frame the key is held, both standing and crouched.
		 	if (state!=2)
		 	{
		 		if (state!=4)
		 		{
		 			state = 1;
		 			
					setPartsState(0,STATE_BTM_LEFT);
					setPartsState(1,STATE_TOP_LEFT);

		 		}else
					setPartsState(0,STATE_SIT_LEFT);
					
					MainCanvas.createBullet(this,PRI_BULLET_P,13,x>>10,y>>10,0,0,0,0);
				
		 	}
		 		
			vx= -SPEED[type];
			dir &= ~1;
			dir |= 4;
		 }else
		 	//停滞 横移動 右
		 if (CInput.keyPress(CInput.KEY_RIGHT))
		 {
		
			if (state!=2)
		 	{
		 		if (state!=4)
		 		{
			 		state = 1;	
					setPartsState(0,STATE_BTM_RIGHT);
					setPartsState(1,STATE_TOP_RIGHT);
		 		}else
					setPartsState(0,STATE_SIT_RIGHT);
					
					MainCanvas.createBullet(this,PRI_BULLET_P,13,x>>10,y>>10,0,0,0,0);
		 	}
		 		
			vx = SPEED[type];
			dir &= ~4;
			dir |= 1; 
			
		 }else
		 {
		 	//jump時は停止しない
		 	if (state==1)
		 	{
			 	state = 0;
			
			 	setPartsState(0,STATE_BTM_STAY);
			 	setPartsState(1,STATE_TOP_STAY);
			 	hitObjRect=HITRECT[1];
		 	}
		 	
		 	if (state==4)
				setPartsState(0,STATE_SIT);
		 }
	 
		 
		//停滞 縦移動 伏せ
		if (CInput.keyPress(CInput.KEY_DOWN))
		 {
		 	// Crouching starts only from idle or moving, swaps to the lower hit box and selects
		 	// bombType 0.
		 	if (state==0||state==1)
		 	{
		 		state = 4;
		 		setPartsState(2,STATE_SIT_DOWN);
				setPartsState(3,0);
				//ヒットエリア
				hitObjRect=HITRECT[2];
				
				MainCanvas.bombType=0;
				
		 	}
	
			dir &= ~8;
			dir |= 2;
		 }else
		 {
		 	if (state==4)
		 	{
		 		//伏せの状態から戻す
		 		state = 0;
		 		setPartsState(0,STATE_SIT_UP);
				//ヒットエリア
				hitObjRect=HITRECT[1];
		 	}
		 }
		//停滞 縦移動 前
		 if (CInput.keyPress(CInput.KEY_UP))
		 {
			dir &= ~2;
			dir |= 8;
		 }
		
			
		//方向キーで砲台を回転
		if ((dir!=0)&&(angle!=DIR_ANGLE[dir])&&((type==0)||(!CInput.keyActionPress(CInput.ACT_SHOT))))
		{
			// A half turn (diff 512) keeps the last direction with its sign flipped; otherwise the
			// sign follows the compare and is reversed when diff exceeds 512. E.g. angle 0x380 and
			// target 0x80: diff 768, rotation -64 is flipped to +64, and the turret passes 0x3c0
			// and wraps through 0 to reach 0x80.
			int diff=CMath.abs(angle-DIR_ANGLE[dir]);	
				if (diff==512)
					rotation*=-1;
				else
				{
					if (angle<DIR_ANGLE[dir])
						rotation=64;
					if (angle>DIR_ANGLE[dir])
						rotation=-64;
				
					if (diff>512)
						rotation*=-1;
				}
				
				angle = CMath.controlAngle(angle+rotation);
				updataBarrel();
		}
			
		 //ジャンプ
		if (CInput.keyActionFirst(CInput.ACT_JUMP))
		{
		 	// Only a grounded vehicle starts the jump; the jump speed itself is applied when
		 	// STATE_JUMPKEEP finishes in animation.
		 	if  ((hitMapResult&1)!=0)
			{
				setPartsState(0,CSlug.STATE_JUMPKEEP);
				setPartsState(3,0);
			}
		}
		
		//爆弾使用不能時は使えない
		if (bombCount>0)
		{
			// A nonzero bombCount is a cooldown and blocks new bombs until it counts down.
			bombCount--;
		}else
		//爆弾発射処理
		if ((CInput.keyActionFirst(CInput.ACT_GRENADE))||(CInput.keyActionFirst(CInput.ACT_GRENADE_B)))
		{
			
			//弾薬があり投擲数が上限未満か
			if ((MainCanvas.bombNo[MainCanvas.bombType]>0)&&((MainCanvas.bombType==0)||(MainCanvas.bombThrowNo[MainCanvas.bombType]<BOMB_THROW_MAX)))
			{
				
				boolean fThrow=false;
				//ロケットランチャー以外
				if (MainCanvas.bombType!=0)
				{
					//発射時 横向きの場合
					if (state!=4)
					{
						//ジャンプ状態でない時
						if ((hitMapResult&1)!=0)
							setPartsState(1,STATE_CANNON);//向きに応じた発射
						
						// The armour-piercing or personal-type shot is bullet type 11 and starts
						// the 8-frame cooldown; otherwise type 10 is fired in an arc with gravity.
						if ((fAPBullet)||(type!=TYPE_NORMAL))
						{
							MainCanvas.createBullet(this,PRI_BULLET_P,11,(x>>10)+20,(y>>10)-32,0,0,0,0);
							bombCount=BOMB_INTERVAL;
						}
						else
							MainCanvas.createBullet(this,PRI_BULLET_P,10,(x>>10)+20,(y>>10)-44,448<<1,GRAVITY,0,0);
						
						fThrow=true;
					}
					
				}else
				//発射時 縦向きの場合
				if (state==4)
				{	
					MainCanvas.createBullet(this,PRI_BULLET_P,0,x>>10,(y>>10)-32,416<<1,GRAVITY,0,0);
					bombCount=0;
					fThrow=true;
				}
				
				
				if (fThrow)
				{
					MainCanvas.bombNo[MainCanvas.bombType]--;
					MainCanvas.bombThrowNo[MainCanvas.bombType]++;
							
					//弾数が0に
					if (MainCanvas.bombNo[MainCanvas.bombType]==0&&(MainCanvas.bombType!=0))
					{
						fAPBullet=false;
					}
				}
				
			}
		}
		
			//マシンガン発射
		if (shotCount>0)
		{
			shotCount--;
		}else
		if (bombCount!=BOMB_INTERVAL)
		if (CInput.getAutoKey()==0)//テスト中かそうでないか
		if ((((CInput.keyActionFirst(CInput.ACT_SHOT)))||(((type==1)&&(CInput.keyActionPress(CInput.ACT_SHOT))))
			 ||(MainCanvas.fAuto>0))
		 ||(bulletNo>0))
		{
			
			/****弾****/
			MainCanvas.createBullet(this,PRI_BULLET_P,9,
				((objBattery.x+	(CMath.cos(angle)<<4))>>10)
				,((objBattery.y+(CMath.sin(angle)<<4))>>10)
				,CMath.controlAngle((angle-8)+((count%3)<<3)),0,FLIP_ANIME[((angle>>6)<<1)],FLIP_ANIME[((angle>>6)<<1)+1]);
					
			//スプラッシュアニメ
			MainCanvas.createBullet(this,PRI_BULLET_P,8,
			((objBattery.x+	(CMath.cos(angle)*24))>>10)
			,((objBattery.y+(CMath.sin(angle)*24))>>10),0,0,0,0);
			
			// shotCount 1 makes the gun fire every other frame; a key press starts a burst with
			// bulletNo 4, which keeps firing without the key, giving 5 shots over 9 frames.
			shotCount=1;
			if (bulletNo==0)
			{
				bulletNo=4;
			}else
			{
				
				bulletNo--;
			}
		
		}
		
		//脱出
		if (CInput.keyActionFirst(CInput.ACT_ATTACK))
		{
			if (!Main.IS_EQUAL_RATIO)
			CSound.play(CSound.SE_BOMB_MS,1);
			
			escapeMode=ESCAPE_ATTACK;
			
			objBattery.vy=-0x4000;
			objBattery.gravity=GRAVITY;
			
			attribute &= ~(ATB_PLAYER|ATB_BLINK|ATB_INVINCIBLE|ATB_CONTROL);
			attribute |= ATB_DRAW;
			
			setPartsState(2,STATE_BTM_ATTACK);
			setPartsState(3,STATE_TOP_ATTACK);

			startControl(SLUG_OUT);
		}
		
	}
	
	/**
	 * パーツのアニメ状態を変更する
	 * @param partsNo パーツ番号(2以上は同じ状態でも再設定)
	 * @param changeState 変更後の状態
	 * @return 変更できたか
	 */
	public boolean setPartsState(int partsNo,int changeState)
	{
		
		// partsNo 0 and 2 select the lower part, 1 and 3 the upper; 2 and 3 skip the priority
		// check and restart even the current state.
		CObject parts = objParts[partsNo&1];
		
		// E.g. while STATE_DAMAGE (order 1) plays with hp 1, a request for STATE_BTM_STAY (order
		// 0) on part 0 returns false and nothing changes.
		if (((partsNo<2)&&(ANIME_ORDER[changeState]<ANIME_ORDER[parts.state]))&&(parts.hp!=0))
		{
			return false;
		}else
		if (!((parts.state==changeState)&&(partsNo<2)))
		{
			parts.state = changeState;
			parts.type = ANIME_TYPE[changeState];
			parts.anime = 0;//新しい画像に
			parts.animeCount = 0;
			// The part's hp marks an animation in progress; type 0 states start with hp 0 and are
			// never protected.
			parts.hp = (parts.type==0)?0:1;
		}

		return true;
	}
	
	
	/**
	 * @return 現在脱出中か
	 */
	public boolean isDrawOut()
	{
		return fDrawOut;
	}
	
	/**
	 * @param _fAPBullet 貫通弾を使うか
	 */
	public void setAPBullet(boolean _fAPBullet)
	{
		this.fAPBullet=_fAPBullet;
	}
	
	
	@Override
	public void draw()
	{
		//実際に表示する
		if ((attribute&ATB_DRAW)!=0)
		{
			for (int objNo=1;objNo>=0;objNo--)
			{
				int motion[] = ANIMATION[objParts[objNo].state][objParts[objNo].anime];
				for (int i=0;i<MOTION[motion[0]].length;i++)
				{
					int anime[] = MOTION[motion[0]][i];
					// Each sprite is offset by the frame offset plus the sprite offset, the x part
					// mirrored by flipX, after map scroll is added.
					CDraw.Gr_drawImage(imgNo,anime[0],((x+CMap.mapX)>>10)+((motion[1]+anime[1])*flipX),
						((y+CMap.mapY)>>10)+motion[2]+anime[2],flip,anchor);
				}
			}
		}
	}
	 
	 
	/**
	 * 搭乗時処理
	 */
	public void startControl(int controlType)
	{
				
		//起動音
			CSound.play(CSound.SE_SLUGIN,1);
		
		shotCount=0;
		bulletNo=0;

		// Both boarding and leaving make this vehicle MainCanvas.player and remove the current
		// INOUT marker.
		MainCanvas.player = this;
		
		state=0;
		
		MainCanvas.inout.fExist =-1;
		
		//搭乗時
		if (controlType == SLUG_IN)
		{
		//コントロール操作 ＆　一定時間無敵（点滅と設定事態は同一）
			attribute|=ATB_PLAYER|ATB_BLINK|ATB_INVINCIBLE;
	
			// Clears bits 30 and 31 of attribute.
			attribute&=0x3fffffff;
			
			count = 0;
			setPartsState(0,STATE_CLOSE);
			setPartsState(1,0);
			
			hitObjRect = HITRECT[1];
			// The entry rectangle depends on whether the right key bit is set in the auto key
			// input.
			inRect = ((CInput.getAutoKey()&CInput.KEY_RIGHT) == 0)?INRECT_SLUG[1]:INRECT_SLUG[0];
			//当たり判定ヒット
			fHitCheck =2063;
			
		}
		
		if (controlType == SLUG_OUT)
		{
			// The human is started 8192 fixed-point units (8 pixels) above the vehicle.
			MainCanvas.human.startControl(x,y - 8192,-16384);
			
			// Escape modes 0, SITTING and NORMAL end here; with hp left the vehicle stays as a
			// visible empty object with the small hit box, with hp 0 it explodes.
			if (escapeMode<=ESCAPE_NORMAL)
			{
				if (hp>0)
				{
					attribute|=ATB_DRAW;
					objBattery.attribute|=ATB_DRAW;
					
					//BOSS戦のとき
					if (MainCanvas.fBossAlive)
						MainCanvas.createINOUT(this,15,x >> 10,y >> 10);
					hitObjRect = HITRECT[3];
					inRect = INRECT_SLUG[0];
					escapeMode=0;
					
				}else
				{
					//爆発 人脱出
					escapeMode=ESCAPE_BOMB;
				}
			}
		}
	}
	
	/**
	 * 脱出
	 *
	 */
	public void escape()
	{
		
		// Does nothing while airborne; the first call crouches and the sit-down completion in
		// animation opens the hatch, while a call when already crouched opens at once.
		if (state!=2)
		{
			if (state!=4)
			{
				state = 4;
		 		setPartsState(2,STATE_SIT_DOWN);
				setPartsState(3,0);
				//ヒットエリア
				hitObjRect=HITRECT[2];
				escapeMode=ESCAPE_SITTING;
				
			}else
			{
				escapeMode=ESCAPE_NORMAL;
				setPartsState(2,STATE_OPEN);
			}
			
			fDrawOut=false;	
			attribute &= ~(ATB_PLAYER|ATB_BLINK|ATB_INVINCIBLE|ATB_CONTROL);
			attribute |= ATB_DRAW;
			
			
			if (!((CMap.mission==3)&&(CMap.area==3)))
				fHitCheck =PRI_MAPOBJ;
			else
				fHitCheck = 0;
		}
		
	}
	

	/**
	 * ダメージ処理
	 */
	@Override
	public void damage(CObject obj,int damage)
	{

		// Hits during invincibility are ignored completely, including the state change and
		// vibration.
		if ((attribute&ATB_INVINCIBLE)==0)
		{
			hp-=damage;
			if (hp<=0)
			{
				hp = 0;
				
				// At hp 0 gravity is restored so the wreck can fall.
				gravity=GRAVITY;
			}
			
			//脱出
			if (hp==0)
			{
				// The -1 argument goes with the later CSound.stop in proc, which ends this sound
				// when the vehicle explodes.
				CSound.play(CSound.SE_ESCAPE,-1);
				
				fDrawOut=true;
			}
			
			// Resetting count starts the invincibility timer checked in proc; control returns when
			// the STATE_DAMAGE animation finishes.
			count=0;
			attribute &= ~ATB_CONTROL;
			attribute |= ATB_BLINK|ATB_INVINCIBLE;
			
			state = 5;
			setPartsState(0,STATE_DAMAGE);
			setPartsState(1,0);
			
			//振動
			MainCanvas.vibeOn(500);
		}

	}
	
	/**
	 * 衝突時処理
	 */
	@Override
	public boolean hitCheck(CObject obj)
	{
		//当たり判定があるときのみ
		if (super.hitCheck(obj))
		{			
			//体当り時
			if (escapeMode==ESCAPE_ATTACK)
			{
				//ダメージ加算
				obj.damage(this,ATTACK_HP);
				
				//BOSSの時のみ逃げる
				if ((obj.attribute&ATB_HITATTACK)!=0)
					escapeMode=ESCAPE_BOMB;
				
				return true;
			/*普通に衝突時処理*/	
			}else if ((((obj.attribute&(ATB_ATKPLAYER|ATB_ATKKNIFE))==ATB_ATKPLAYER)||(obj.type==46))
			)
			{
				if ((attribute&ATB_INVINCIBLE)==0)//無敵時以外１ダメージ
				if (obj.hp>0)
				{
					damage(obj,1);
				}
				
				obj.damage(this,0);
				
				return true;
			}
			
		}
		
		
		// Tank objects are pushed out of this vehicle's map rectangle and lose horizontal speed
		// unless they are type 6.
		if ((obj.attribute &ATB_TANK)!=0)
		if(super.hitMapCheck(obj))
		{	
			CMath.hitCheckObjectAndRect(4,this,obj.x+obj.hitMapRect[0],obj.y+obj.hitMapRect[1],obj.x+obj.hitMapRect[2],obj.y+obj.hitMapRect[3]);
			if (obj.type!=6)
				obj.vx=0;
		}
		
		//スプライトに対する当たり判定も有効
		if ((obj.priority == PRI_MAPOBJ)&&(((obj.attribute&ATB_HITHUMAN)!=0)))
		if(super.hitMapCheck(obj))
		{	
			obj.hitMapCheck(this);
		}
		
		return false;
		
	}
	
	/**
	 * 砲塔の角度のアップデート
	 *
	 */
	
	private void updataBarrel()
	{
		// angle>>6 picks one of the 16 rows, e.g. angle 0x180 gives row 6; angles from 0 to 0x3ff
		// cover all rows.
		objBattery.offset =BATTERY_OFFSET[ angle>>6];
	}
	
}
