/*
 * Runs a collectible object through two modes. In the first, it falls under gravity, or drifts in
 * a shooting area, animates, bounces inside the screen and waits to be touched. In the second, a
 * collision in hitCheck applies the item's effect and sets drawString, which makes proc and draw
 * animate that string instead of the sprite. Each character of the string has its own y and
 * velocity. The characters launch upward one after another, then all rise together until the item
 * removes itself.
 */
package c;

import com.calvotor.mobile.framework.device.MFImage;

public final class CItem extends CObject
{
	// アイテムの種類
	public static final int ITEM_GASOLINE = 0;
	public static final int ITEM_BOMB = 1;
	public static final int ITEM_AMMO = 2;
	public static final int ITEM_AP = 3;
	public static final int ITEM_MACHINEGUN = 4;
	public static final int ITEM_ROCKETGUN = 5;
	public static final int ITEM_SHOTGUN = 6;
	public static final int ITEM_FLAMEGUN = 7;
	public static final int ITEM_LASERGUN = 8;
	public static final int ITEM_SUPERG = 9;
	public static final int ITEM_PIG = 18;
	public static final int ITEM_CHICKEN = 24;
	public static final int ITEM_SECRETSCORE = 27;
	
	/**
	 * Types from 10 upward are score items, and type - 10 indexes ANIME_TYPE and SCORE. Both
	 * tables have 18 entries, so they cover types 10 to 27.
	 */
	private static final int SCOREITEM_NO = 10;
	
	
	// アイテムのサイズ・座標
	private static final int[] HITRECT = {
		(-6<<10), (-12<<10),
		(6<<10), 0};
	/**
	 * Launch velocity for each character of the string, 16 pixels per frame upward.
	 */
	private static final  int UP_SPEED = -(16<<10);
	
	// 生成方法
	public static final int CREATE_NORMAL = 0;
	public static final int CREATE_JUMP = 1;
	
	private static final int ANIME_TIME = 4; // アニメーションの時間
	
	// アニメーションの種類
	private static final int[] ANIME_TYPE = {
		1, 1, 1, 1, 1,
		1, 0, 0, 1, 0,
		0, 1, 0, 1, 1,
		1, 0, 0
		};
	
	
	// 獲得得点
	private static final int[] SCORE = {
		10000, 500, 5000, 500, 10000,
		1000, 10, 1000, 1000, 500,
		10, 10000, 500, 5000, 1000, 
		3000, 300, 100};
	
	
	/**
	 * Each character is a row index into REGION_INFO rather than a number to print.
	 */
	static final String INFO_BOMB = "0123";
	static final String INFO_MIS = "01495";
	static final String INFO_CANON = "01678";
	
	private String drawString;
	
	/**
	 * Each row holds the four source-region values passed to CDraw.drawRegion for one glyph of the
	 * ID_GAME_UI image.
	 */
	private static final short[][] REGION_INFO_WHVGA = {
			{0, 66, 20, 18},
			{22, 66, 20, 18},
			{44, 66, 20, 18},
			{22, 48, 20, 18},
			{0, 48, 20, 18},
			{22, 48, 20, 18},
			{44, 48, 20, 18},
			{66, 48, 20, 18},
			{66, 66, 20, 18},
			{66, 30, 20, 18},
			};
	private static final short[][] REGION_INFO = REGION_INFO_WHVGA;
	/**
	 * Glyph width plus one, which gives 21 pixels of spacing.
	 */
	private static final short INFO_WIDTH = (short) (REGION_INFO[0][2] + 1);
	
	private boolean boShowInfo = false;
	
	
	public void create(int type, int x, int y, int flag) {
		
		// タイプ、座標、ステータス、コンポーネント
		int gravityInit = GRAVITY;	// 接地判定は重力計算で行う
		// In a shooting area the item has no gravity and drifts instead of falling.
		if(	CMap.shootingArea ) {
			gravityInit = 0;
		}
		super.create(PRI_ITEM, CDraw.IMG_ITEM, ATB_DRAW | ATB_HITMAP, x, y, gravityInit, HITRECT, HITRECT, null);
		
		
		// アイテムの番号、アニメの種別
		if( type < SCOREITEM_NO)
			imgIndex = type;										// 通常のアイテム
		else {
			// Regular items use images 0 to 9, and each score item gets two frames after them.
			// ITEM_PIG (18) gets imgIndex (8)*2+10 = 26 and state ANIME_TYPE[8] = 1.
			imgIndex = (type - SCOREITEM_NO)*2+SCOREITEM_NO;
			state = ANIME_TYPE[type-SCOREITEM_NO];
			if(type == ITEM_PIG || type == ITEM_CHICKEN) {
				// Pig and chicken walk left at one pixel per frame.
				vx = -(1 << 10);
			}
		}
		
		this.type = type;
		
		
		// Bit 0 of hitMapResult is the condition hitCheck needs before pickup.
		hitMapResult = 0;
		fHitCheck = PRI_PLAYER | PRI_METALSLUG | PRI_MAPOBJ;
		
		drawString  = null;
		charNo = 0;
		
		if(gravityInit == 0) {
			// The item moves at a constant velocity taken from CMath at 384, scaled by 8. Map
			// collision is turned off and bit 0 is set, so the item can be picked up at once.
			vx = CMath.cos(384) * 8;
			vy = CMath.sin(384) * 8;
			attribute &= ~ATB_HITMAP;
			
			fHitCheck &= ~PRI_MAPOBJ;
			hitMapResult |= 1;
		}
		
		// The secret score pays 100 points at creation, and the item starts directly in text mode.
		if(type == ITEM_SECRETSCORE) {
	        imgIndex = 0;
	        drawString = "100";
	        
	        MainCanvas.addScore(100);
	        CSound.play(CSound.SE_OK, 1);
            
            // Every character starts at the item's y with Integer.MIN_VALUE as its velocity,
            // meaning not launched yet. Only the last one gets UP_SPEED, and proc launches the
            // rest.
            final int CHAR_NO = drawString.length();
            charNo = CHAR_NO;
            drawY = new int[CHAR_NO];
            drawVY = new int[CHAR_NO];
            
            int i;
            for(i=0;i<CHAR_NO;i++) {
                drawY[i] = this.y;
                drawVY[i] = Integer.MIN_VALUE;
            }
            drawVY[i-1] = UP_SPEED;
            gravity = GRAVITY;
            attribute &= ~ATB_HITMAP;
            fHitCheck = 0;
	    }
		
		if (flag == CREATE_JUMP) {	// ジャンプ生成
			// -24576 >> 1 is -12288, which is 12 pixels per frame upward.
			vy = -24576 >> 1;
		}
		
		boShowInfo = false;
	}
	
	public void proc() {
		// 重力処理含め衝突判定が必要なので実際の座標で判定
		
		
		if(drawString == null) {
			// Score items with state 1 flip the low bit of imgIndex once animeCount reaches
			// ANIME_TIME. Type 12, for example, alternates between images 14 and 15.
			if(state == 1 && animeCount >= ANIME_TIME) {
				imgIndex ^= 1; // イメージを反転
				animeCount = 0;                 // アニメーションをリセット
			}
			
			super.proc();
			
			if (gravity == 0) {	// 地面上で待機中
				if (count <= (12*4*2)) {
					// 充分に小さい数でアイテム出現時の矩形にあう値
					// 画面内に収まるようにする
					int X = x + CMap.mapX >> 10;
					if ((vx < 0 && X < 16) || (vx > 0 && X > 240 - 16)) {
						vx = -vx;
					}
					int Y = y + CMap.mapY >> 10;
					if ((vy < 0 && Y < 32) || (vy > 0 && Y > 240 - 16)) {
						vy = -vy;
					}
				}
			}
			
			// An item that leaves the screen removes itself.
			if( (attribute & ATB_INSCREEN) == 0 ) {
				fExist = -1;
			}
		}
		
		if(drawString != null) {
            // While gravity is positive, each moving character falls under it. Once its velocity
            // passes UP_SPEED plus one gravity step, the character to its left launches, so
            // characters rise in a ripple from right to left. A character stops at 0x2000 (8
            // px/frame down). When character 0 stops, gravity becomes 0, and every character then
            // climbs 5 px per frame until 120 px above y, when the item is removed.
            for (int i = charNo - 1; i >= 0; i--) {
                if (gravity > 0) {
                    if (i != 0 && drawVY[i - 1] == Integer.MIN_VALUE && drawVY[i] > gravity + UP_SPEED) {
                        drawVY[i - 1] = UP_SPEED;
                    } else if (drawVY[i] >= 0x2000) {
                        if (i == 0) {
                            gravity = 0;
                        }
                    } else if (drawVY[i] == Integer.MIN_VALUE) {
                        
                    } else {
                        drawVY[i] += gravity;
                        drawY[i] += drawVY[i];
                    }
                } else {
                    if (drawY[i] <= y - (30 << 10) * 4) {
                        fExist = -1;
                        return;
                    }
                    drawY[i] -= 5120;
                }
            }
        }
	}
	public void draw() {
	    try {
	        
	    
    		if(drawString == null) {
    		    super.draw();
    		}
    
    		if(drawString != null) {
    			
    			if(boShowInfo) {
    
                    // Glyphs are centred on x at 21-pixel steps. For "0123" the offsets are -32,
                    // -11, 10 and 31 from -(84>>1) + 10 + 21*i.
                    MFImage imgTemp = CDraw.getImage(CDraw.ID_GAME_UI);
                    for (int i = charNo - 1; i >= 0; i--) {
                        int index = Integer.valueOf(drawString.charAt(i)+"");
    
                        final int x1 = CDraw.scale2(x + CMap.mapX >> 10);
                        final int y1 = CDraw.scale2(drawY[i] + CMap.mapY >> 10);
                        CDraw.drawRegion(imgTemp, REGION_INFO[index][0], REGION_INFO[index][1],
                                REGION_INFO[index][2], REGION_INFO[index][3], 0, x1
                                        - (INFO_WIDTH * charNo >> 1) + (INFO_WIDTH >> 1) + INFO_WIDTH * i, y1,
                                anchor);
    
                    }
                    
    		    } else {
		            MFImage imgTemp = CDraw.getImage(CDraw.ID_NUM1);
		            // The number image is cut into 14 columns and 2 rows. Only the top row is
		            // used, and digit d comes from column d+1.
		            final int tw = imgTemp.getWidth() / 14, th = imgTemp.getHeight() >> 1;
	                
	                for(int i=charNo-1; i>=0; i--) {
	                	String strTemp = drawString.charAt(i)+"";
	            		
	        			// Digits are 8 pixels apart and centred. For "1000" the offsets before
	        			// scale2 are -16, -8, 0 and 8.
	        			xCalcTemp = CDraw.scale2((x + CMap.mapX >> 10) - (charNo << 3 >> 1) + (i << 3));
	        			yCalcTemp = CDraw.scale2(drawY[i] + CMap.mapY >> 10);	//子要素の描画順のため
	        			
	        			CDraw.drawRegion(imgTemp, tw * (Integer.valueOf(strTemp)+1), 0, tw, th, 0, xCalcTemp, yCalcTemp, anchor);
	                }
    		    }
    		}
	    } catch(Exception e) {
	        
	    }
	}
	
	
	/**
	 * Per-character y and vertical velocity for the string. A velocity of Integer.MIN_VALUE marks
	 * a character that has not launched.
	 */
	private int[] drawY;
	private int[] drawVY;
	private int charNo;
	
	
	
	/**
	 * Pickup needs the item to have landed (hitMapResult bit 0) and a target with attribute bit
	 * ATB_CONTROL.
	 */
	public boolean hitCheck(CObject target) {
		
		// アイテムと敵で判定
		// お供を含むのでサブキャラ同士のチェックも可能
		if(	(hitMapResult & 1) != 0 &&
			(target.attribute & ATB_CONTROL) != 0) {
			
			if( super.hitCheck(target) ) {	// 衝突
				
			    // Regular items other than gasoline play SE_ITEM. Gasoline and score items play
			    // SE_ITEM_NORMAL.
			    if(type<SCOREITEM_NO && type != ITEM_GASOLINE) {
                    CSound.play(CSound.SE_ITEM, 1);
			    } else {
			        CSound.play(CSound.SE_ITEM_NORMAL, 1);
			    }
			    
				switch (type) {
				case ITEM_GASOLINE:
					// 1000点の得点を表示する
					if(target.priority != PRI_PLAYER && target.hp < 3) {
						target.hp = 3;
					} else {
    					drawString = "1000";
    					MainCanvas.addScore(1000);
					}
                    CSound.play(CSound.SE_OK, 1);
					break;
				case ITEM_BOMB:
					// ボムの取得
					MainCanvas.getBombItem();
					
					// boShowInfo makes draw render the string from REGION_INFO glyphs instead of
					// number digits.
					if(MainCanvas.bombType == 0) {
					    drawString = INFO_BOMB;
					} else {
					    drawString = INFO_CANON;
					}
                    boShowInfo = true;
                    CSound.play(CSound.SE_OK, 1);
					break;
				case ITEM_AMMO:
					// 弾薬の補充
					MainCanvas.getBulletItem(MainCanvas.bulletType);
                    CSound.play(CSound.SE_OK, 1);
					break;
				case ITEM_AP:
				    // The AP bullet and bomb apply only while the player is the slug. Otherwise
				    // the item pays 1000 points.
				    if(MainCanvas.player == MainCanvas.slug) {
				    	MainCanvas.slug.setAPBullet(true);
						MainCanvas.getBombItem();
						drawString = INFO_MIS;
	                    boShowInfo = true;
				    } else {
	                    drawString = "1000";
                    	MainCanvas.addScore(1000);
				    }
                    CSound.play(CSound.SE_AP_BULLET, -1);
					break;
				case ITEM_MACHINEGUN:
				case ITEM_ROCKETGUN:
				case ITEM_SHOTGUN:
				case ITEM_FLAMEGUN:
				case ITEM_LASERGUN:
				    // Maps machine gun to 7 laser onto weapon indices 2 to 6, and onto sounds in
				    // the same order after SE_MACHINEGUN.
				    MainCanvas.getBulletItem(type - ITEM_MACHINEGUN + 2);
                    CSound.play(type - ITEM_MACHINEGUN + CSound.SE_MACHINEGUN, 1);
					break;
			    case ITEM_SUPERG:
			        // ITEM_SUPERG gives weapon index 9 - 4 + 2 = 7.
			        MainCanvas.getBulletItem(type - ITEM_MACHINEGUN + 2);
                    CSound.play(CSound.SE_G_BULLET, 1);
			        break;
				default:
					// Score items pay SCORE[type - 10]. ITEM_PIG, for example, pays SCORE[8] =
					// 1000.
					drawString = String.valueOf(SCORE[type-SCOREITEM_NO]);
					MainCanvas.addScore(SCORE[type-SCOREITEM_NO]);
				}
				
				// Items that show no text, such as ammo and weapons, vanish at once.
				if(drawString == null) {
					fExist = -1;
				}
				
				// Sets up the same rising-string state as the secret score: gravity starts the
				// ripple in proc, map collision is turned off and fHitCheck is cleared.
				if(drawString != null) {
					
					final int CHAR_NO = drawString.length();
					charNo = CHAR_NO;
					drawY = new int[CHAR_NO];
					drawVY = new int[CHAR_NO];
					
					int i;
					for(i=0;i<CHAR_NO;i++) {
						drawY[i] = y;
						drawVY[i] = Integer.MIN_VALUE;
					}
					drawVY[i-1] = UP_SPEED;
					gravity = GRAVITY;
	                attribute &= ~ATB_HITMAP;
					fHitCheck = 0;
				}
				return true;
			}
		}
		
		// This check is reached whether or not the item has landed, and it always returns false.
		if(target.priority == PRI_MAPOBJ && (target.attribute & ATB_HITHUMAN) != 0) {	// マップチップで、アイテムが地上キャラの場合
			if( super.hitCheck(target) ) {	// 衝突
				target.hitMapCheck(this);
			}
		}
		
		
		
		return false;
	}
}
