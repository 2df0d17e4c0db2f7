/*
 * Implements a game object with positions and speeds in fixed point, where a pixel is the stored
 * value shifted right by 10. Objects live in a circular, priority-ordered, doubly linked list
 * headed by MainCanvas.activeTask. create() links the object in through add() and resets its
 * fields. Each frame, proc() applies gravity, moves the object, refreshes its on-screen flag and,
 * only while on screen, runs map and object collision; draw() renders it at its screen position.
 * remove() unlinks it, stops its controllable sound and returns a slot to MainCanvas.numFreeTask,
 * while subclasses override hitCheck and damage to react to contacts.
 */
package c;

import android.util.Log;

import component.MFPlayerPool;

import java.io.DataInputStream;

public class CObject
{
    // ------------------------------------------------------------
    // ■定数
    // [オブジェクト]
    // 優先度
    public static final int PRI_ALL = 0x3FFF;
    public static final int PRI_MAPOBJ = 0x0001; 
    public static final int PRI_ENM_MACHINE = 0x0002;
    public static final int PRI_ENM_HUMAN	= 0x0004;
    public static final int PRI_PRISONER = 0x0008;    
    public static final int PRI_ARAB = 0x0040;    
    public static final int PRI_METALSLUG	= 0x0010;
    public static final int PRI_PLAYER_PARTS = 0x0080;    
    public static final int PRI_SLUG_PARTS = 0x0020;    
    public static final int PRI_PLAYER = 0x0100;
    /**
     * Equals PRI_ENM_MACHINE | PRI_ENM_HUMAN (0x2 | 0x4), so one mask selects both enemy kinds.
     */
    public static final int PRI_ENEMY = 0x0006;
    public static final int PRI_ITEM = 0x0200;
    public static final int PRI_BULLET_P = 0x0400;
    public static final int PRI_BULLET_E = 0x0800;    
    public static final int PRI_EFFECT = 0x1000;
    public static final int PRI_FRONT = 0x2000;


    // 種類
    public static final int OBJ_MAPOBJ = 0;    // マップ上のオブジェクト
    public static final int OBJ_PRISONER = 1;    // 捕虜
    public static final int OBJ_ITEM = 2;    // アイテム
    public static final int OBJ_BULLET = 3;    // 弾
    public static final int OBJ_EFFECT = 4;    // エフェクト
    public static final int OBJ_ENEMY = 5;    // 敵

    // 属性
    public static final int ATB_DRAW = 0x00000001;    // 描画	
    public static final int ATB_CONTROL = 0x00000002;    // コントロールするか
    public static final int ATB_DELETE = 0x00000004;    // 画面外に出た時削除かどうか
    public static final int ATB_INVINCIBLE = 0x00000008;    // 無敵かどうか 
    public static final int ATB_BLINK = 0x00000010;    // 点滅するか
    public static final int ATB_INSCREEN = 0x00000020;    // 画面内にいるか
    public static final int ATB_HITMAP = 0x00000040;    // マップ上のオブジェクトとの当たり判定
    public static final int ATB_HITHUMAN = 0x00000080;    // 人間との当たり判定
    public static final int ATB_HITBULLET = 0x00000100;    // 敵の弾との当たり判定
    public static final int ATB_HITPLAYER = 0x00000200;    // 味方との当たり判定
    public static final int ATB_HITENEMY = 0x00000400;    // 敵との当たり判定
    public static final int ATB_HITKNIFE = 0x00000800;    // ナイフとの当たり判定 
    public static final int ATB_HITATTACK = 0x00001000;    // 攻撃したとの当たり判定	
    public static final int ATB_ATKPLAYER = 0x00002000;    // 味方を攻撃できる
    public static final int ATB_ATKENEMY = 0x00004000;    // 敵を攻撃できるよ
    public static final int ATB_ATKKNIFE = 0x00008000;    // ナイフ攻撃
    public static final int ATB_PENETRATION = 0x00010000;    // 着弾しても消えなドヨ
    public static final int ATB_OBJECT = 0x00020000;    // マップ上のオブジェクト
    public static final int ATB_HUMAN = 0x00040000;    // 人間
    public static final int ATB_PLAYER = 0x00080000;    // プレーヤー	
    public static final int ATB_TANK = 0x00100000;    // MS
    public static final int ATB_UPSHOT = 0x00200000;    // 落下する弾
    public static final int ATB_BOAT_RIDE = 0x10000000;    // slug1,1
    public static final int ATB_BOAT_CTRL = 0x20000000;    // slug1,1
    public static final int ATB_BOAT_RIDING = 0x08000000;    // slug1,1

    // 方向
    public static final int DIR_RIGHT = 0x00000001;
    public static final int DIR_DOWN = 0x00000002;
    public static final int DIR_LEFT = 0x00000004;
    public static final int DIR_UP = 0x00000008;

    // 触れた方向
    public static final int TOUCH_TOP = 0x00000001;
    public static final int TOUCH_BOTTOM = 0x00000002;
    public static final int TOUCH_SIDE = 0x00000004;
    public static final int TOUCH_SKEW = 0x00000008;

    // アニメーション
    public final static int ANIME_NONE = 0;
    public final static int ANIME_LOOP = 1;
    public final static int ANIME_ONCE = 2;
    public final static int ANIME_JUMP = 3;
    public final static int ANIME_JUMP_RUN = 4;

    // 状態
    public final static int STATE_DUMMY = 0;
    public final static int STATE_MAIN_STAND = 0;
    public final static int STATE_MAIN_RUN = 1;
    public final static int STATE_MAIN_JUMP = 2;
    public final static int STATE_MAIN_JUMP_RUN = 3;
    public final static int STATE_MAIN_SIT = 4;
    public final static int STATE_MAIN_DAMAGE = 5;

    // 重力
    public final static int GRAVITY = 0x0800;
    public final static int GRAVITY_MAX = 0x2000;

    public final static int ATB_SLUGOUT = 0x40000000; // スラッグから出る

    public final static int ATB_PARACHUTE = 0x02000000; // パラシュート 
    public final static int ATB_PCT_USED = 0x04000000; // パーセント 
    public final static int ATB_KNIFE = 0x00800000; // ナイフ 
    public final static int ATB_INSLUG = 0x01000000; // スラッグ内 
    public final static int ATB_GRENADE = 0x00400000; // グレネード 
    public final static int ATB_FALLDEAD = 0x80000000; // 落下死
    // プレイヤー/スラッグのパーツID
    public final static int PARTS_LOWER = 0; 		// 下半身
    public final static int PARTS_UPPER = 1; 		// 上半身		
    public final static int PARTS_MAX = 2; 		
    public final static int PARTS_LOWER_CHANGE = 2; // 
    public final static int PARTS_UPPER_CHANGE = 3; // 
    
    // モーション
    public int[][][] MOTION;    // モーション	
    public int[][][] ANIMATION; // アニメーション	
    public int[] ANIME_TYPE;    // アニメーションタイプ	
    // 位置、速度関連
    public int x, y;    // 座標
    public int xCalcTemp = 0, yCalcTemp = 0; 
    public int	pastX, pastY;    // 前回の座標
    public int vx, vy;    // 速度
    public int angle;    // 角度
    // 当たり関連
    public int[] hitMapRect;    // マップオブジェクトの当たり範囲
    public int[] hitObjRect;    // アクションの当たり範囲
    public int hitMapResult;    // マップオブジェクトの当たり結果
    public int[] inRect;    // 画面内であるという範囲
    /**
     * A mask of the target priorities this object tests in proc; at 0, proc skips the
     * object-to-object loop entirely.
     */
    public int fHitCheck;    // アクションの当たり判定
    public int	shotCount;  // 
    public int	bombCount;  
    public int	bulletNo;  
    // 描画関連
    public int imgNo;    // イメージ番号
    public int imgIndex;    // イメージのインデックス
    public int flip;    // フリップ
    public int flipX;    // フリップ	
    public int pattern;    // パターン
    public int anchor;    // アンカー（基準点）
    /**
     * draw() honours only lengths 2 ({dx, dy}) and 6 ({dx, dy} plus four values passed on to the
     * image call); other lengths draw nothing.
     */
    public int[] offset;    // オフセット	
    public int[] clipRect;    // クリッピング範囲
    public int palette; // こちらはファイル単位のみ
    public int splashNo ; // スプラッシュエフェクトの番号
    public int hitChipNo; // 接触したマップチップの番号
    /**
     * -1 means unused; otherwise draw() uses this plus palette as the image index.
     */
    public int imgBossIndex; // ボス用イメージのインデックス
    // アニメーション関連
    public int anime;    // アニメーションの種類	
    public int animeCount;    // アニメーションのカウント	
    // その他
    public int type;    // オブジェクトの種類
    public int hp;    // HP		
    public int attribute;    // 属性
    public int gravity, gravity_max;    // 重力
    public boolean isPlayerBoat = false; 
    /**
     * add sets 1 and remove sets 0; negative values make other objects' hitCheck ignore this one
     * and end this object's own collision loop in proc.
     */
    public int fExist;    // 存在フラグ
    /**
     * Stays at Integer.MAX_VALUE until add actually links the object.
     */
    public int priority = Integer.MAX_VALUE;    // プライオリティ
    
    public int	state;
    public int	count;
    /**
     * parent links lifetimes: once the parent's fExist drops to 0 or below, proc sets this
     * object's fExist to -1.
     */
    public CObject next, prev, parent;    // 前後のポインタと親
    
    /**
     * 0 means no controllable sound; 1 is a placeholder that tick_ControlableSfx replaces with a
     * real player id.
     */
    private long mControlableSfxPlayerId = 0; // SfxのPlayerId。これは基本1つを想定してる。
    private boolean isLoopSfx = false; 
    private int mFileIdSfx = 0;  // これは兼用。あまりコレ関係のサウンドの種類が多い事はないよね。
    
    
   /**************************************************************************
    *	処理関数
    *	@param 	none
    *	@return none
    **************************************************************************/
    public void proc()
    {
        // カウント処理
        count ++;
        animeCount ++;

        // The parent check runs before movement, so a child whose parent is gone still moves this
        // frame but is flagged -1.
        if(this.parent != null )
        {
            if(this.parent.fExist <= 0) this.fExist = -1;
        }

        // 重力処理
        if(gravity>0)
        {
            // Example: starting at rest with GRAVITY, vy goes 2048, 4096, 6144, 8192 and then
            // stays at the 8192 cap.
            vy += gravity;
            if(vy > gravity_max) vy = gravity_max;

            // 入水時のスプラッシュ処理
            if(CMap.mission == 2)
            {
                // Splashes only in mission 2, when the object's map y reaches the drowning line
                // while falling.
                if((y + CMap.mapY) >= CMap.DROWNING_LINE)
                {
                    if(vy > 0) 
                    {
                        // Type 39 gets three splashes spread 14 pixels apart but only one sound
                        // effect; the sound is skipped for the player priority.
                        if(type != 39)
                        {
                            if(priority != PRI_PLAYER) CSound.playEffectSound(CEffect.EFFECT_SPLASH);
                            MainCanvas.createEffect(CEffect.EFFECT_SPLASH, (x >> 10), (y >> 10), true);
                        }
                        else 
                        {
                            if(priority != PRI_PLAYER) CSound.playEffectSound(CEffect.EFFECT_SPLASH); // 複数でもSEは1つ
                            MainCanvas.createEffect(CEffect.EFFECT_SPLASH, ((x >> 10) -14), (y >> 10), true);
                            MainCanvas.createEffect(CEffect.EFFECT_SPLASH, (x >> 10), (y >> 10), true);
                            MainCanvas.createEffect(CEffect.EFFECT_SPLASH, ((x >> 10) + 14), (y >> 10), true);
                        }
                        // After a splash, y is overwritten with a value taken from the fall-dead
                        // line table, so the splash is not repeated on every later frame.
                        y = CMap.LINE_FALLDEAD[CMap.getFallDeadLine()] << 1;
                    }
                }
            }

            // シークレットミッション時は落下速度を制限する
            if(CMap.getSecretFinalAir())
            {
                if(MainCanvas.getSecretMissionFlag() == 1)
                {
                    // With the secret final air flag and secret mission flag 1, falling speed is
                    // capped at 0x1800 (6 pixels per frame) after the normal cap.
                    if(vy > 0x1800)
                    {
                        vy  = 0x1800;

                    }
                } // シークレットミッション
            }
        }

        // 座標計算
        pastX = x;
        // The previous position is saved before moving, so collision code can compare old and new
        // positions.
        pastY = y;

	// The new velocity, including this frame's gravity, is applied right away.
	x += vx;
	y += vy;

        // 画面内にいるかをチェック
        attribute &= ~ATB_INSCREEN;
        // The on-screen test uses screen pixels: map scroll plus position, shifted right by 10,
        // checked against inRect.
        if(CMath.hitCheckPosInRect(inRect, (x + CMap.mapX) >> 10,(y + CMap.mapY) >> 10))
        {
            attribute |= ATB_INSCREEN;

            // スプラッシュを出したまま残っていたら消す
            if(splashNo >= 0)
            {
                // マップチップによってスプラッシュ（または砂、草）を出さないときがある
                if( (this.hitChipNo != 0x20) && (this.hitChipNo != 0x21) )
                {

                    // A splash effect still attached when the object is on screen is removed,
                    // unless the touched chip is 0x20 or 0x21.
                    MainCanvas.effect[splashNo].fExist = -1;
                    splashNo = -1;
                    this.clipRect = null;
                }

            }

            // マップ上のオブジェクトと当たり判定をする
            if((attribute & ATB_HITMAP) != 0)
            {
                // Map collision runs only for on-screen objects with ATB_HITMAP.
                CMap.hitCheck(this);
            }

            // オブジェクト同士の当たり判定をする
            if(fHitCheck>0)
            { 
                // Walks the whole active list from the head's next; the loop stops early once this
                // object's fExist goes negative. The base hitCheck result is ignored here, so any
                // reaction must come from an override.
                for(CObject task = MainCanvas.activeTask.next; task != MainCanvas.activeTask && fExist >= 0; task = task.next)
                {
                    // 当たり判定
                    hitCheck(task);
                }
            }
        }

        // プレイヤーがステージ端に行かないようにする
        if(((attribute & ATB_PLAYER) != 0)&& (CInput.getAutoKey()==0))
        {
            // Clamping applies to ATB_PLAYER objects only while CInput.getAutoKey() is 0. Example:
            // hitMapRect[0] = -12288, mapX = 0 and x = 5120 give -7168 < 0, so x becomes 12288 (12
            // pixels).
            if(x + hitMapRect[0] + CMap.mapX < 0) 
            {
                x = -hitMapRect[0] - CMap.mapX;
            }
            // Keeps the right edge of the map rectangle at or below 240 pixels (240 * 1024) in
            // screen units.
            if(x + hitMapRect[2] + CMap.mapX > 240 * 1024 ) 
            {
                x = 240 * 1024  - hitMapRect[2] - CMap.mapX;
            }
            // A STOP_LINE of -1 disables this extra right-hand limit; otherwise the right edge may
            // not pass it.
            if(CMap.STOP_LINE != -1) 
            {
                if(x + hitMapRect[2] + CMap.mapX > CMap.STOP_LINE) 
                {
                    x = CMap.STOP_LINE - hitMapRect[2] - CMap.mapX;
                }			
            }
        }
    }

   /**************************************************************************
    *	描画処理
    *	@param 	none
    *	@return none
    **************************************************************************/
    public void draw()
    {
        // Nothing is drawn unless ATB_DRAW is set.
        if((attribute & ATB_DRAW) != 0)
        {
            // The image index defaults to imgIndex and is replaced only when a boss image index is
            // set.
            int ID = this.imgIndex;
            
            try 
            {
                // ボス専用のイメージはここでパレットを加算する
                if(imgBossIndex >= 0) ID = imgBossIndex + this.palette;

            	// A horizontal offset is multiplied by flipX, so a mirrored object shifts the
            	// other way.
            	if(this.offset != null)
                {
                    // The two-value form adds offset[0] and offset[1] to the screen position.
                    if(this.offset.length == 2)
                    {
                        CDraw.Gr_drawImage(this.imgNo, ID, 			
                                          ((this.x + CMap.mapX) >> 10) + (this.offset[0]*flipX), 	
                                          ((this.y + CMap.mapY) >> 10) + this.offset[1], 
                                          this.flip, this.anchor);
                    }
                    else if(this.offset.length == 6)
                    {
                        // The six-value form also passes offset[2..5] to the image call.
                        CDraw.Gr_drawImage(this.imgNo, ID, 			
                                          ((this.x + CMap.mapX) >> 10) + (this.offset[0]*flipX), 	
                                          ((this.y + CMap.mapY) >> 10) + this.offset[1], 
                                          this.offset[2], this.offset[3], this.offset[4], this.offset[5], 	
                                          this.flip, this.anchor);
                    }
                }
                else
                {
                        // Without an offset, the object is drawn at its plain screen position.
                        CDraw.Gr_drawImage(this.imgNo, ID, (this.x + CMap.mapX) 	
                                           >> 10, (this.y + CMap.mapY) >> 10, this.flip, this.anchor);
                }
            }
            catch(Exception e) 
            { 
                // A failed draw is logged and skipped, so the frame continues.
                e.printStackTrace(); Log.e("MS4", "error on Cobject");
            }
        }
    }

   /**************************************************************************
    *	アニメーション描画処理
    *	@param 	state	アニメーションの状態
    *	@param 	anime	アニメーションの番号
    *	@return none
    **************************************************************************/
    public void draw(final int state, final int anime)
    {
        // ANIMATION is indexed by the state argument first, then by the anime frame; ani[0]
        // selects the motion.
        int[] ani = ANIMATION[state][anime];

        // Each part of the motion is drawn in order, so later parts appear on top of earlier ones.
        for(int i=0; i<MOTION[ani[0]].length; i++)
        {
            int[] mot = MOTION[ani[0]][i];

            // The final position is the screen position plus the animation offset plus the part
            // offset; the x offsets are mirrored by flipX.
            CDraw.Gr_drawImage(this.imgNo, mot[0], 			
                              ((this.x + CMap.mapX) >> 10) + ((ani[1] + mot[1])*flipX),  	
                              ((this.y + CMap.mapY) >> 10) + (ani[2] + mot[2]), this.flip, this.anchor);
        }
    }

   /**************************************************************************
    *	アニメーション描画処理
    *	@param 	state	アニメーションの状態
    *	@param 	anime	アニメーションの番号
    *	@param 	offset	オフセット
    *	@return none
    **************************************************************************/
    public void draw(final int state, final int anime, final int[][] offset)
    {
        // Same walk as draw(state, anime), but each part's image number selects a row of the
        // offset table instead of an image.
        int[] ani = ANIMATION[state][anime];

        for(int i=0; i<MOTION[ani[0]].length; i++)
        {
            int[] mot = MOTION[ani[0]][i];
            // mot[0] must be a valid row of the offset argument.
            int[] off = offset[mot[0]];

            // The image argument here is palette, followed by the four values from the offset row.
            CDraw.Gr_drawImage(this.imgNo, this.palette, 			
                              ((this.x + CMap.mapX) >> 10) + ((ani[1] + mot[1])*flipX),  	
                              ((this.y + CMap.mapY) >> 10) + (ani[2] + mot[2]),
                              off[0],
                              off[1],
                              off[2],
                              off[3],
                              this.flip, this.anchor);
        }
    }

   /**************************************************************************
    *	当たり判定
    *	@param 	target	当たり判定相手
    *	@return 当たったかどうか
    **************************************************************************/
    public boolean hitCheck(CObject target)
    {
        // 当たり判定を行う属性になっているか
        if((target.priority & fHitCheck) == 0) 
        {
            // The target's priority must share a bit with this object's fHitCheck mask.
            return false;
        }
        // 自分、または存在フラグが負のオブジェクトだったら判定しない
        if ((target == this) || (target.fExist < 0) ) 
        {
            // Self-contact and targets with negative fExist are ignored.
            return false;
        }
        // 画面内にいない場合は判定をしない
        if((target.attribute & ATB_INSCREEN) == 0) 
        {
            return false;
        }
        // アクションの当たり判定
        if(hitObjRect != null && target.hitObjRect != null)
        {
            // Both hitObjRects are moved to world position and passed to CMath's rectangle test; a
            // missing rectangle on either side means no hit.
            if(CMath.hitCheckRectAndRect(this.x + this.hitObjRect[0], this.y + this.hitObjRect[1], this.x + this.hitObjRect[2], this.y + this.hitObjRect[3],
                                         target.x + target.hitObjRect[0], target.y + target.hitObjRect[1], target.x +  target.hitObjRect[2], target.y + target.hitObjRect[3]))
            {		
                return true;						
            }				
        }
        return false;
    }

   /**************************************************************************
    *	当たり判定
    *	@param 	target	当たり判定相手
    *	@return 当たったかどうか
    **************************************************************************/
    public boolean hitMapCheck(CObject target)
    {
        // 当たり判定を行う属性になっているか
        if((target.priority & fHitCheck) == 0) 
        {
            return false;
        }
        // 自分、または存在フラグが負のオブジェクトだったら判定しない
        if ((target == this) || (target.fExist < 0) ) 
        {
            return false;
        }
        // 画面内にいない場合は判定をしない
        if((target.attribute & ATB_INSCREEN) == 0) 
        {
            return false;
        }
        // マップ上の当たり判定
        if(hitMapRect != null && target.hitMapRect != null)
        {
            // Same filters as hitCheck, but compares hitMapRect instead of hitObjRect.
            if(CMath.hitCheckRectAndRect(this.x + this.hitMapRect[0], this.y + this.hitMapRect[1], this.x + this.hitMapRect[2], this.y + this.hitMapRect[3],
                                         target.x + target.hitMapRect[0], target.y + target.hitMapRect[1], target.x +  target.hitMapRect[2], target.y + target.hitMapRect[3]))
            {		
                return true;						
            }					
        }
        return false;
    }

   /**************************************************************************
    *	ダメージ処理（HPの処理も含む）
    *	@param 	target	攻撃してきた相手
    *	@return none
    **************************************************************************/
    public void damage(final CObject target, int damage)
    {
    }

   /**************************************************************************
    *	アニメーション読み込み処理
    *	@param 	in	データ入力ストリーム
    *	@return none
    **************************************************************************/
    public void loadAnimation(DataInputStream in) throws Exception
    {
        // Stream layout is: motion count; then per motion two skipped bytes, a part count and per
        // part (unsigned byte, short, short); then animation count; then per animation a type
        // byte, a frame count and per frame (unsigned byte, short, short, unsigned byte).
        try
        {
            // モーションデータ
            MOTION = new int[in.readByte() & 0xFF][][];
            for(int i=0; i<MOTION.length; i++)
            {
                // These two bytes are read only to keep the stream aligned.
                in.readByte();    // x offset
                in.readByte();    // y offse
                // Counts are unsigned bytes (0 to 255), while the offsets read with readShort stay
                // signed.
                MOTION[i] = new int[in.readByte() & 0xFF][3];
                for(int j=0; j<MOTION[i].length; j++)
                {
                    MOTION[i][j][0] = in.readByte() & 0xFF;
                    MOTION[i][j][1] = in.readShort();
                    MOTION[i][j][2] = in.readShort();
                }
            }
            // アニメーションデータ
            ANIMATION = new int[in.readByte() & 0xFF][][];
            // ANIME_TYPE has one entry per animation.
            ANIME_TYPE = new int[ANIMATION.length];
            for(int i=0; i<ANIMATION.length; i++)
            {
                ANIME_TYPE[i] = in.readByte() & 0xFF;

                ANIMATION[i] = new int[in.readByte() & 0xFF][4];
                for(int j=0; j<ANIMATION[i].length; j++)
                {
                    // Frame fields map to motion index, x offset, y offset and frame length, in
                    // that order.
                    ANIMATION[i][j][0] = in.readByte() & 0xFF;
                    ANIMATION[i][j][1] = in.readShort();
                    ANIMATION[i][j][2] = in.readShort();
                    ANIMATION[i][j][3] = in.readByte() & 0xFF;
                }
            }
        }
        catch(Exception ex)
        {
            // Errors, including a truncated stream, are rethrown unchanged and may leave the
            // tables partly filled.
            throw ex;
        }
    }

   /**************************************************************************
    *	管理リストに追加する
    *	@param 	priority	プライオリティー
    *	@return none
    **************************************************************************/
    public void add(int priority)
    {
        // プライオリティ順になるようにリストへ挿入する
        if(priority>=0  && MainCanvas.numFreeTask > 0)
        {
            // Inserts before the first task with a larger priority, so equal priorities keep
            // insertion order. Nothing happens if priority is negative or no free slot remains; in
            // that case fExist and priority are left untouched.
            for(CObject task = MainCanvas.activeTask.next; task != this; task = task.next)
            {
                // Example: in the list 1, 4, 4, 0x100, adding 4 links the object before 0x100.
                if(priority < task.priority)
                {
                    // Splices the object between task.prev and task, then counts the slot as used.
                    this.prev = task.prev;
                    this.next = task;
                    this.prev.next = this.next.prev = this;
                    this.priority = priority;
                    this.fExist = 1;
                    MainCanvas.numFreeTask--;
                    break;
                }
                else if(task == MainCanvas.activeTask)
                {
                    // Reaching the head means no place was found, and the object stays unlinked.
                    return;
                }
            }
        }
    }
    
   /**************************************************************************
    *	SEが止まっていたら再生し直す
    **************************************************************************/
    public void tick_ControlableSfx()
    {
        // Id 0 means no sound was requested.
        if(this.mControlableSfxPlayerId == 0) return;
        
        
        // Restarts happen only while MainCanvas reports that all stage objects are processed.
        if(MainCanvas.is_StageAllObjectsProc())
        {
            // If the pool no longer holds the id (including the placeholder 1), the sound is
            // started again and its new id is stored.
            if(!MFPlayerPool.isSoundExisted(this.mControlableSfxPlayerId))
            	this.mControlableSfxPlayerId = CSound.play_Sfx(mFileIdSfx, isLoopSfx, true); 
        }
    }

   /**************************************************************************
    *	追加情報セット
    **************************************************************************/
    public void setControlSfxInfo(int fileId, boolean isLoop)
    {
    	// A new file or loop setting replaces the stored info and sets the placeholder id, so the
    	// next tick starts it.
    	if( (this.mFileIdSfx != fileId) || (isLoop != this.isLoopSfx))
    	{
    		this.mFileIdSfx = fileId; 
    		this.isLoopSfx = isLoop;    
        	// The placeholder must be nonzero so tick_ControlableSfx does not return early.
        	this.mControlableSfxPlayerId = 1; // 0は未設定を表すので仮の値
    	}
    	else if(this.mControlableSfxPlayerId == 0)
    	{
      	  	// With the same info and nothing pending, the placeholder is set again; if the sound
      	  	// is already playing, nothing changes.
      	  	this.mControlableSfxPlayerId = 1; 
    	}
    	
    }

   /**************************************************************************
    *	追加情報クリア
    **************************************************************************/
    public void clear_ControlableSfxInfo()
    {
        // Any nonzero id, placeholder included, is sent to stopSound.
        if(this.mControlableSfxPlayerId != 0) 
        {
        	MFPlayerPool.stopSound(this.mControlableSfxPlayerId);
        }
        
        this.mControlableSfxPlayerId = 0; 
    	this.isLoopSfx = false;
    	// A file id of -1 means nothing is set, so a later setControlSfxInfo call always counts as
    	// a change.
    	this.mFileIdSfx = -1;
    }

   /**************************************************************************
    *	管理リストから外す
    *	@param 	none
    *	@return none
    **************************************************************************/
    public void remove()
    {
    	// The sound is stopped first so that no sound outlives the object.
    	this.clear_ControlableSfxInfo();
        // Assumes the object is linked; calling this on an unlinked object would touch null links.
        this.prev.next = this.next;
        this.next.prev = this.prev;
        // 0 marks the object as out of the list, unlike the -1 that proc and subclasses set.
        this.fExist = 0;
        
        this.parent = null;
        
        // Each remove gives back one slot, matching the one add took.
        MainCanvas.numFreeTask++;
        
        this.isPlayerBoat = false; 
        
                
    }

   /**************************************************************************
    *	オブジェクトの作成
    *	@param 	priority		プライオリティ
    *	@param 	imgNo			イメージ番号
    *	@param 	attribute		属性
    *	@param 	x				X座標
    *	@param 	y				Y座標
    *	@param 	gravity			重力
    *	@param 	hitMapRect		マップ上の当たり判定のRect
    *	@param 	hitObjRect		アクション上の当たり判定のRect	
    *	@param 	inRect	    	画面内と判定するRect	
    *	@return none
    **************************************************************************/
    public void create(int priority, int imgNo, 
                       int	attribute, int x, int y, 
                       int gravity, int[] hitMapRect, int[] hitObjRect, 
                       int[] inRect)
    {
        // 管理リストに追加
        this.add(priority);
        // カウント
        this.count = 0;
        // 位置
        this.x = x << 10;
        // Pixel coordinates are shifted left by 10 into fixed point; for example x = 100 becomes
        // 102400.
        this.y = y << 10;
        this.pastX = this.x;
        this.pastY = this.y;
        // 速度
        this.vx = 0;
        this.vy = 0;	
        // 属性
        this.attribute = attribute;
        // 角度
        this.angle = 0;
        // イメージ
        this.imgNo = imgNo;
        this.imgIndex = 0;
        // オフセット
        this.offset = null;
        // フリップ
        this.flip = 0;
        this.flipX = 1;
        // The position is treated as the bottom centre of the image.
        this.anchor = CDraw.ANC_HCENTER | CDraw.ANC_BOTTOM;
        // パレット
        this.palette = 0;
        // クリッピング
        this.clipRect = null;
        // タイプ
        this.type = 0;
        // 状態
        this.state = 0;
        // HP
        this.hp = 0;
        // 重力
        this.gravity = gravity;
        this.gravity_max = GRAVITY_MAX;
        // アニメーション
        this.anime = 0;
        this.animeCount = 0;
        // パターン
        this.pattern = 0;
        // 当たり判定
        this.hitMapRect = hitMapRect;
        this.hitObjRect = hitObjRect;
        // A null inRect falls back to CMap.INRECT for the on-screen test.
        this.inRect = (inRect != null)?inRect:CMap.INRECT;	

        this.hitMapResult = 0;
        this.fHitCheck = 0;

        this.shotCount = 0;
        this.bulletNo = 0;         
        this.bombCount = 0;
        
        // -1 means no touched chip, no attached splash effect and no boss image.
        this.hitChipNo  = -1;
        this.splashNo = -1;
        this.imgBossIndex = -1;
    }

    /**
     * Sets the object that proc watches; when it stops existing, this one is flagged -1.
     */
    public void setParent(CObject p)
    {
    	this.parent = p;
    }

    public void changePriority(int priority)
    {
        // Re-linking moves the object to its new place in the list, but remove also stops its
        // controllable sound and clears parent.
        remove();
        add(priority);
    }

}
