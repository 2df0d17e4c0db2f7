/*
 * Drives one sliding menu panel. It keeps the index of the panel's shared animation in
 * MenuDraw.aniUI, the kind of content shown, the selected item, the text ids and an x/y offset
 * that moves the whole panel on and off screen. Callers set the content, text and soft-key states,
 * then place the panel with setOffset or setPanelOffsetByDir. Each frame, logic steps the offset
 * in the direction held in MenuDraw.mPageMoveDir, and paint draws the frame, arrows, content,
 * title and soft keys shifted by that offset. The panel animation's action also serves as state: 0
 * is idle and accepts keys, 1 and 2 are item rolls, and paint returns it to 0 once a roll ends
 * with no page move.
 */
package c;

import Text.Text_2;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;

import component.Switcher;

import org.caldetix.Main;

public class MSMenu {
	
	/**
	 * Set only through setDirectionFlag and read only by paint, which draws arrow actions 0/1 for
	 * up/down and 2/3 (4/5 for rank content) for left/right, and only when IS_EQUAL_RATIO is
	 * false.
	 */
	private boolean up, down, left, right;
	/**
	 * Index into MenuDraw.aniUI, -1 after construction. isRollingStill, isRollingEnd,
	 * isItemChanging and paint check it is >= 0 before indexing. setPanelAction, isAcceptKey and
	 * the text-roll drawing index with it directly.
	 */
	private int mPanelAni;
	/**
	 * Action passed to aniUI[4] to draw the title; a negative value skips the title.
	 */
	private int mTitle;
	private int mItemSel;
	/**
	 * Item ids. The drawing code subtracts 15 to pick a row of Def.DRAW_ITEMTEXT_XIE, and the AYS
	 * content uses text[0] as an index into Def.TEXT_PRINT.
	 */
	private int [] text;
	/**
	 * Displacement added to every element paint draws; 0,0 is the panel's resting place.
	 */
	public int xOffset, yOffset;
	/**
	 * Soft-key states compared with the Def.SOFT_* constants; a negative value hides that key, and
	 * the value also selects the soft-key animation action.
	 */
	private int mRSState;
	private int mLSState;
	private int mContent;
	MenuDraw menuManager;
	private int   mCX = Def.UI_ANI_CENT_X, mCY = Def.UI_ANI_CENT_Y; 
	/**
	 * Recomputed by logic and used by paint to push the rank-content soft keys outward.
	 */
	private int RButtonOffset = 0;
	private int LButtonOffset = 0;
	public static final int SEN_W = 38;
	public static final int SEN_H = 46;
	
	public static final int PS_LEFT = 0;
	public static final int PS_RIGHT = 1;
	public static final int PS_UP = 2;
	public static final int PS_DOWN = 3;
	
	private Main midRef;
	
	final private boolean ACCELERATE_ANI = true;
	
	MainCanvas canvas;
	
	/**
	 * 0 shows the disable note lines; any other value shows two shop rows whose labels depend on
	 * bits 2 and 3.
	 */
	int mShopState = 0;
	
	public MSMenu( MenuDraw menuManager ) {
		this.menuManager = menuManager;
		canvas = menuManager.maincanvas;
		mTitle = -1;
		mPanelAni = -1;
	}
	
	//设置当前面板Index
	public void setPanel( int t ) {
		mPanelAni	= t;
	}
	
	//重设当前Item index
	public void resetSelIndex()
	{
		mItemSel = 0;
	}
	
	//设置当前Action
	public void setPanelAction( int action ) {
		MenuDraw.aniUI[ mPanelAni ].setAction(action);
	}
	
	//当前面板动作为0时才接受按键
	public boolean isAcceptKey() {
		return MenuDraw.aniUI[ mPanelAni ].getAction() == 0;
	}
	
	public void setTitle( int title ) {
		mTitle = title;
	}
	
	public void setTextArray( int[] array ) {
		text = array;
	}
	
	public int[] getTextArray() {
		return text;
	}
	
	public void setXY(int centx, int centy) {
		mCX = centx;
		mCY = centy;
	}
	
	public void updateSelItem( int itemIndex ) {
		mItemSel = itemIndex;
	}
	
	public int getSelItem() {
		return mItemSel;
	}
	
	/**
	 * Places the panel one screen away on the given side: 712 px horizontally or 428 px
	 * vertically. Any other value leaves the offset unchanged.
	 */
	public void setOffset( int relativePos ) {
		if ( relativePos == PS_LEFT ) {
			setOffset( -712, 0 );
		} else if ( relativePos == PS_RIGHT ) {
			setOffset( 712, 0 );
		} else if ( relativePos == PS_UP ) {
			setOffset( 0, -428 );
		} else if ( relativePos == PS_DOWN ) {
			setOffset( 0, 428 );
		}
	}
	
	public void setOffset( int x, int y ) {
		xOffset = x;
		yOffset = y;
	}
	
	/**
	 * Distance back to the resting place, e.g. xOffset 712 gives -712.
	 */
	public int getDeltaX()
	{
		return 0 - xOffset;
	}
	
	public int getDeltaY() {
		return 0 - yOffset;
	}

	public void resetOffsetXY( int deltaX, int deltaY ) {
		xOffset += deltaX;
		yOffset += deltaY;
	}

	public void addOffset( int dx, int dy ) {
		xOffset += dx;
		yOffset += dy;
	}
	
	public void setDirectionFlag( boolean boUp, boolean boDown, boolean boLeft, boolean boRight ) {
		up = boUp;
		down = boDown;
		left = boLeft;
		right = boRight;
	}
	
	/**
	 * True only when no page move is pending, a panel animation is set and that animation has
	 * finished.
	 */
	public boolean isRollingStill() {
		return MenuDraw.mPageMoveDir == 0 && mPanelAni >= 0 && MenuDraw.aniUI[ mPanelAni ].isEnd();
	}
	
	/**
	 * 判断是否才切换结束
	 */
	public boolean isRollingEnd() {
		// An item roll (action 1 or 2) has played to its end; paint uses this to reset the action
		// to 0 and re-enable the soft keys.
		return mPanelAni >= 0 && MenuDraw.aniUI[ mPanelAni ].isEnd() 
		&& (MenuDraw.aniUI[ mPanelAni ].getAction() == 2  || 
				MenuDraw.aniUI[ mPanelAni ].getAction() == 1 );
	}
	
	/**
	 * 是否正在选中条切换时或者要切换时
	 */
	public boolean isItemChanging() {
		// Both 0 (idle) and 3 count as not changing; every other action means the labels are
		// rolling.
		return mPanelAni >= 0 && MenuDraw.aniUI[ mPanelAni ].getAction() != 0 &&
		MenuDraw.aniUI[ mPanelAni ].getAction() != 3;
	}
	
	/**
	 * 是否页面切换的怕最后一个
	 */
	public boolean isPagedEnd() {
		// With equal ratio the slide counts as finished at once. Otherwise the offset must have
		// reached or passed 0 in the direction of travel. For a left move from 712, it ends when
		// xOffset <= 0. If both horizontal and vertical bits are set, only the horizontal test
		// applies, and with no direction it returns false.
		if (Main.IS_EQUAL_RATIO) {
			return true;
		}
		boolean bo = false;
		
		// 2/4: 水平方向, 8/16: 垂直方向
		if ( (MenuDraw.mPageMoveDir & (Def.PAGE_DIR_RIGHT | Def.PAGE_DIR_LEFT)) != 0 ) {
			if ( (MenuDraw.mPageMoveDir & Def.PAGE_DIR_LEFT) != 0 ) {
				if ( xOffset <= 0 ) {
					bo = true;
				}
			}
			if ( (MenuDraw.mPageMoveDir & Def.PAGE_DIR_RIGHT) != 0 ){
				if ( xOffset >= 0) {
					bo = true;
				}
			}
		} else if ( (MenuDraw.mPageMoveDir & (Def.PAGE_DIR_UP | Def.PAGE_DIR_DOWN) )!= 0 ) {
			if ( (MenuDraw.mPageMoveDir & Def.PAGE_DIR_UP) != 0 ) {
				if ( yOffset <= 0 ) {
					bo = true;
				}
			}
			if ( (MenuDraw.mPageMoveDir & Def.PAGE_DIR_DOWN) != 0 ){
				if ( yOffset >= 0) {
					bo = true;
				}
			}
		}
		return bo;
	}
	
	/**
	 * 切换界面方向
	 * @param dir
	 */
	public void setPanelOffsetByDir( int dir ) {
		// Same distances as setOffset(int), keyed by the page-direction constants; PAGE_DIR_NULL
		// puts the panel at rest and unknown values change nothing.
		if ( dir == Def.PAGE_DIR_RIGHT ) {
			setOffset( 712, 0 );
		} else if ( dir == Def.PAGE_DIR_LEFT ) {
			setOffset( -712, 0 );
		} else if ( dir == Def.PAGE_DIR_UP ) {
			setOffset( 0, -428 );
		} else if ( dir == Def.PAGE_DIR_DOWN ) {
			setOffset( 0, 428 );
		} else if ( dir == Def.PAGE_DIR_NULL ) {
			setOffset( 0, 0 );
		}
	}
	
	/**
	 * 
	 * @return boolean	是否滚屏结束
	 */
	public boolean logic() { 
		// Moves one step per call and returns true only when no page move is set. The caller stops
		// the slide with isPagedEnd, because logic itself never clamps at 0.
		if ( MenuDraw.mPageMoveDir == 0 ) {
			return true;
		} else {
			// When both horizontal bits are set, LEFT wins. A horizontal and a vertical step can
			// both apply in the same call.
			if ( (MenuDraw.mPageMoveDir & (Def.PAGE_DIR_RIGHT | Def.PAGE_DIR_LEFT)) != 0 ) {
				if ( (MenuDraw.mPageMoveDir & Def.PAGE_DIR_LEFT) != 0 ) {
					xOffset -= Def.X_UI_MOVE;
				} else {
					xOffset += Def.X_UI_MOVE;
				}
			} 
			if ( (MenuDraw.mPageMoveDir & (Def.PAGE_DIR_UP | Def.PAGE_DIR_DOWN) )!= 0 ) {
				if ( (MenuDraw.mPageMoveDir & Def.PAGE_DIR_UP) != 0 ) {
					yOffset -= Def.Y_UI_MOVE;
				} else {
					yOffset += Def.Y_UI_MOVE;
				}
			}
			// The soft-key shifts only apply to the rank content without equal ratio. They are
			// recomputed on every step, and paint draws the soft keys with the same values.
			RButtonOffset = (mContent == Def.PAGE_CONT_RANK && !Main.IS_EQUAL_RATIO) ? ((Def.SK_TOUCH_POS[1][2] * 3)/2 + 4) : 0;
			LButtonOffset = (mContent == Def.PAGE_CONT_RANK && !Main.IS_EQUAL_RATIO) ? ((Def.SK_TOUCH_POS[0][2] * 4)/2 - 14) : 0;
			menuManager.btnSoftRight.setPosition(Def.SK_TOUCH_POS[1][0]+RButtonOffset, Def.SK_TOUCH_POS[1][1]);
			menuManager.btnSoftLeft.setPosition(Def.SK_TOUCH_POS[0][0]-LButtonOffset, Def.SK_TOUCH_POS[0][1]);
			return false;
		}
	}
	
	public void setPanelContent( int content ) {
		mContent = content;
	}
	
	/**
	 * Draws five labels, 82 px apart and centred on the selection, while a roll plays. They are
	 * clipped to the text window and shifted by a per-frame offset from row 0 (down) or row 1 of
	 * Def.OFFSET_Y_UD_FAST. The clip is reset to the full native canvas at the end.
	 */
	private void drawTextRollSituation( MFGraphics g, int tx, int ty ) {
		final int MX = MFDevice.getScreenWidth()>>1;
        final int MY = MFDevice.getScreenHeight()>>1;
		if (Main.IS_EQUAL_RATIO) {
	    	g.setClip(115, 17, 264, 292);
		} else {
			g.setClip(195, 57, 264, 292);
		}
		int FRAME = MenuDraw.aniUI[ mPanelAni ].getPage();
		boolean isDown = MenuDraw.aniUI[ mPanelAni ].getAction() == 1; 
		int DIST_X = 0;
		if ( mContent == Def.PAGE_CONT_ITEM_ARRAY ) {
			DIST_X = 0;
		} else {
			// Contents other than the item array, such as config, shift the labels 89 px left.
			DIST_X = -89;
		}
		MFImage imgTextLx = Resource.getImageByID( Resource.ID_IMAGETEXT_XIE );
		for (int zz = 0; zz < 5; zz++) {
			// The index wraps around the list. For 4 ids, mItemSel 0 and a down roll, zz 0 gives
			// (0-2-1+0+4)%4 = 1, so the top slot shows id 1.
			int su = text[ ( mItemSel - 2 + ((isDown)?-1:1) + zz + text.length ) % text.length ] - 15;
			int offy = Def.OFFSET_Y_UD_FAST[isDown?0:1][FRAME]; 						
			g.drawRegion( imgTextLx,  Def.DRAW_ITEMTEXT_XIE[su][0], Def.DRAW_ITEMTEXT_XIE[su][1], 
					Def.DRAW_ITEMTEXT_XIE[su][2], Def.DRAW_ITEMTEXT_XIE[su][3], 0,
					MX + tx + DIST_X,	MY - Def.UI_ANI_CENT_Y + 197 + ty + (zz - 2) * 82 + offy,
					0x10 | 1);
		}
		g.setClip(g.getNativeCanvasLeft(), g.getNativeCanvasTop(), g.getNativeCanvasWidth(), g.getNativeCanvasHeight());
	}
	
	/**
	 * Draws only the neighbours of the selection, 113 px and 279 px below the panel top. The
	 * selected label itself is drawn by the caller through aniUI[4].
	 */
	private void drawTextRollUnsel( MFGraphics g, int tx, int ty ) { 
		final int MX = MFDevice.getScreenWidth()>>1;
        final int MY = MFDevice.getScreenHeight()>>1;
		int DIST_X = 0;
		if ( mContent == Def.PAGE_CONT_ITEM_ARRAY ) {
			DIST_X = 0;
		} else {
			DIST_X = -89;
		}
		// Adding text.length keeps the previous index non-negative when mItemSel is 0, so it wraps
		// to the last id.
		int tu = text[ (mItemSel - 1 + text.length) % text.length ] - 15;
		MFImage imgTextLx = Resource.getImageByID( Resource.ID_IMAGETEXT_XIE );
		g.drawRegion( imgTextLx,  Def.DRAW_ITEMTEXT_XIE[tu][0], Def.DRAW_ITEMTEXT_XIE[tu][1], 
				Def.DRAW_ITEMTEXT_XIE[tu][2], Def.DRAW_ITEMTEXT_XIE[tu][3], 0,
				MX + tx + DIST_X,	MY - Def.UI_ANI_CENT_Y + 113 + ty,
				0x10 | 1);
		tu = text[ (mItemSel + 1) % text.length ] - 15;
		g.drawRegion( imgTextLx,  Def.DRAW_ITEMTEXT_XIE[tu][0], Def.DRAW_ITEMTEXT_XIE[tu][1], 
				Def.DRAW_ITEMTEXT_XIE[tu][2], Def.DRAW_ITEMTEXT_XIE[tu][3], 0,
				MX + tx + DIST_X,	MY - Def.UI_ANI_CENT_Y + ty + 279,
				0x10 | 1);
	}
	
	/**
	 * Draws the body chosen by mContent, with every branch shifted by xOffset/yOffset so the body
	 * slides with the frame. Under equal ratio, aniUI[5] is moved a further -80,-20.
	 */
	private void paintContent( MFGraphics g ) {
		final int MX = MFDevice.getScreenWidth()>>1;
        final int MY = MFDevice.getScreenHeight()>>1;
		int deletXEff= 0;
		int deletYEff= 0;
		if (Main.IS_EQUAL_RATIO) {
			deletXEff = -80;
			deletYEff = -20;
		}
		g.setFont(-1);
		
		if ( mContent != Def.PAGE_CONT_NULL ) {
			int tx = xOffset;
			int ty = yOffset;
			if ( mContent == Def.PAGE_CONT_ITEM_ARRAY ) {
				// At rest, the selected id is drawn through aniUI[4] with its neighbours around
				// it. During a roll, all five labels are drawn by the rolling routine.
				if ( !isItemChanging() ) {
					MenuDraw.aniUI[4].setAction(text[ mItemSel ]);
					//扩展版屏幕座标变化
					MenuDraw.aniUI[4].draw( g, MX+tx, MY + 23 + ty);
					drawTextRollUnsel( g, tx, ty );
				} else {
					drawTextRollSituation( g, tx, ty );
				}
			} else if ( mContent == Def.PAGE_CONT_INTRO ) {
				MenuDraw.Draw_IntroContent( g, tx, ty );
				MenuDraw.aniUI[ 7 ].draw(g, MX - Def.UI_ANI_CENT_X + tx, MY - Def.UI_ANI_CENT_Y + ty);
				// aniUI[7] is advanced here inside paint, so its looping animation runs only while
				// one of these contents is painted.
				MenuDraw.aniUI[ 7 ].logic();
				MenuDraw.aniUI[ 7 ].setLoop(true);
				MenuDraw.aniUI[ 5 ].draw( g, tx+deletXEff,  ty+deletYEff );
			} else if ( mContent == Def.PAGE_CONT_ABOUT ) {
				MenuDraw.aniUI[ 7 ].draw( g, MX - Def.UI_ANI_CENT_X + tx, MY - Def.UI_ANI_CENT_Y + ty);
				MenuDraw.aniUI[ 7 ].logic();
				MenuDraw.aniUI[ 7 ].setLoop(true);
				MenuDraw.Draw_AboutContent( g, tx, ty );
				MenuDraw.aniUI[ 5 ].draw( g, tx+deletXEff, ty+deletYEff );
				
			} else if ( mContent == Def.PAGE_CONT_AYS ) {
				DrawAysText(g,Def.TEXT_PRINT[text[0]], tx, ty);
				
				MenuDraw.aniUI[ 7 ].draw( g, MX - Def.UI_ANI_CENT_X + tx, MY - Def.UI_ANI_CENT_Y + ty);
				MenuDraw.aniUI[ 7 ].logic();
				MenuDraw.aniUI[ 7 ].setLoop(true);
				MenuDraw.aniUI[ 5 ].draw( g, tx+deletXEff, ty+deletYEff );
			}  else if ( mContent == Def.PAGE_CONT_SHOP_ITEMS ) {
				MenuDraw.aniUI[ 7 ].draw( g, MX - Def.UI_ANI_CENT_X + tx, MY - Def.UI_ANI_CENT_Y + ty);
				MenuDraw.aniUI[ 7 ].logic();
				MenuDraw.aniUI[ 7 ].setLoop(true);
				MenuDraw.aniUI[ 5 ].draw( g, tx+deletXEff, ty+deletYEff );
				
				g.setColor(0xffffff);
				if(mShopState == 0)
				{
					// Note lines are centred 50 px apart, starting 50 px above the screen centre.
					for (int i = 0; i < Text_2.ITEM_DISABLE_NOTE.length; i++) {
						g.drawString(Text_2.ITEM_DISABLE_NOTE[i], MFDevice.getScreenWidth()/2 + tx, MFDevice.getScreenHeight()/2 + ty+(i -1 -0)*50, 1 | 2);
					}
				}
				else
				{
					g.setColor(0x38725a);
					// A 280x60 bar sits behind the selected row: row 0 is centred at -50 and any
					// other selection at +50. The -30 centres the 60 px bar on the row.
					g.fillRoundRect(MFDevice.getScreenWidth()/2 + tx - 140, MFDevice.getScreenHeight()/2 + ty +(mItemSel==0?-1:1)*(50) -30, 280, 60, 10, 10);
					for (int i = 0; i < 2; i++) {
						g.setColor(0xffffff);
						String strTemp;
						if(i == 0)
						{
							// When the bit is set, the row shows its action label in white. When
							// it is clear, it shows the status label in green.
							if((mShopState & (1<<2)) != 0)
							{
								strTemp = "\u8865\u5145\u5f39\u836f";
							}
							else
							{
								strTemp = "\u5f39\u836f\u5df2\u8fbe\u4e0a\u9650";
								g.setColor(0x00cc00);
							}
						}
						else
						{
							if((mShopState & (1<<3)) != 0)
							{
								strTemp = "\u5f00\u542f\u65e0\u654c";
							}
							else
							{
								strTemp = "\u65e0\u654c\u4e2d";
								g.setColor(0x00cc00);
							}
						}
						
						g.drawString(strTemp, MFDevice.getScreenWidth()/2 + tx, MFDevice.getScreenHeight()/2 + ty+(i==0?-1:1)*(50) , 1 | 2);
					}
				}
			} 
			else if ( mContent == Def.PAGE_CONT_OVERSTATE ) {
				// Over and rank contents are drawn by the canvas between changeToUIGraphic and
				// returnGraphics, shifted by CDraw.translateOffset.
				CDraw.changeToUIGraphic();
				canvas.draw_OverContent(CDraw.translateOffset+tx, ty);
				CDraw.returnGraphics();
			}
			else if( mContent == Def.PAGE_CONT_RANK)
			{
				CDraw.changeToUIGraphic();
				canvas.draw_LocaleRankContent(CDraw.translateOffset+tx, ty);
				CDraw.returnGraphics();
			}
			else if ( mContent == Def.PAGE_CONT_CONFIG ) {
				if ( !isItemChanging() ) {
					MenuDraw.aniUI[4].setAction(text[ mItemSel ]);
					MenuDraw.aniUI[4].draw( g, MX+tx-130, MY + 23 + ty);
					// MenuDraw.swt is indexed by the selection, so it needs one switcher per
					// config item.
					Switcher  swtDraw = MenuDraw.swt[mItemSel];
					boolean boOn = swtDraw.getStateOn();
					MFImage img = Resource.getImageByID( Resource.ID_SETTING_TEXT );
					int w = img.getWidth();
					// The switch image holds four equal strips. The joystick item uses strips 2 (on)
					// and 3 (off), and other items use 0 and 1. For an image 200 px high, h is 50, so
					// the joystick switched on starts at y 100.
					int h = img.getHeight() / 4;
					int startDrawY;
					if(text[mItemSel] == Def.BUTTON_JOYSTICK)
					{
						startDrawY = h * (boOn ? 2 : 3);
					}
					else
					{
						startDrawY = h * (boOn ? 0 : 1);
					}
					// When switched on, the strip is drawn 20 px further left.
					g.drawRegion( img, 
								  0, startDrawY, w, h, 0,
								  MX+50+tx-(boOn?20:0), MY+ty,
								1 | 2);	
					//扩展版屏幕座标变化
					MFImage imageByID = Resource.getImageByID(Resource.ID_ONOFF);
					// The icon top is the switcher centre minus 23, raised 1 more px.
					g.drawImage(imageByID, swtDraw.getCentX() - 19 +tx, swtDraw.getCentY() - 23 - 1 + ty, 0);
					drawTextRollUnsel( g, tx, ty );
				} else {
					drawTextRollSituation( g, tx, ty );
				}
			}
		}
	
		
	}
	
	/**
	 * Only keys above SOFT_NONE are raised back to SOFT_SHOW; NONE and hidden keys stay as they
	 * are.
	 */
	public void enableSoftTouch() {
		if ( mLSState > Def.SOFT_NONE ) {
			mLSState = Def.SOFT_SHOW;
		}
		if ( mRSState > Def.SOFT_NONE ) {
			mRSState = Def.SOFT_SHOW;
		}
	}
	
	/**
	 * Each key is disabled only if it is requested and is currently above SOFT_NONE.
	 */
	public void disableSoftTouch( boolean boLeft, boolean boRight ) {
		if (boLeft && mLSState > Def.SOFT_NONE ) {
			mLSState = Def.SOFT_DISABLE;
		}
		if ( boRight && mRSState > Def.SOFT_NONE ) {
			mRSState = Def.SOFT_DISABLE;
		}
	}

	/**
	 * Order matters for layering: up/down arrows, then the panel, content and left/right arrows,
	 * then the title, with the soft keys drawn last on top. The panel animation is advanced here
	 * as well.
	 */
	public void paint( MFGraphics g ) { 
		if ( MenuDraw.mPageMoveDir == 0 && isRollingEnd() ) {
			menuManager.panelNow.setPanelAction(0);	
			enableSoftTouch();	
		}
		final int MX = MFDevice.getScreenWidth()>>1;
        final int MY = MFDevice.getScreenHeight()>>1;
		// Moves the panel animation's centre mCX,mCY onto the screen centre.
		int dx = MX - mCX;
		int dy = MY - mCY;
		if (!Main.IS_EQUAL_RATIO) {
			if (up) { //draw up
		        MenuDraw.aniUI[3].setAction(0);
		        MenuDraw.aniUI[3].draw( g, MX - Def.UI_ANI_CENT_X + xOffset, MY - Def.UI_ANI_CENT_Y + yOffset );
		    } 
			if (down) { //draw down
				MenuDraw.aniUI[3].setAction(1);
		        MenuDraw.aniUI[3].draw( g, MX - Def.UI_ANI_CENT_X + xOffset, MY - Def.UI_ANI_CENT_Y + yOffset );
		    } 
		}
        if ( mPanelAni >= 0 ) {
        	//扩展版屏幕座标变化
        	MenuDraw.aniUI[ mPanelAni ].logic();
        	MenuDraw.aniUI[ mPanelAni ].draw( g, xOffset+dx, yOffset+dy );
        }
        paintContent( g );
        if (!Main.IS_EQUAL_RATIO) {
        	// The rank content uses arrow actions 4/5 instead of 2/3.
        	int i = (mContent == Def.PAGE_CONT_RANK) ? 2:0;
        	if ( left ) {
        		MenuDraw.aniUI[3].setAction(i + 2);
        		// The left/right arrows add only yOffset vertically, while the up/down arrows also
        		// add MY minus the animation centre.
        		MenuDraw.aniUI[3].draw( g, MX - Def.UI_ANI_CENT_X + xOffset, yOffset );
        	} 
        	if ( right ) {
        		MenuDraw.aniUI[3].setAction(i + 3);
        		MenuDraw.aniUI[3].draw( g, MX - Def.UI_ANI_CENT_X + xOffset, yOffset );
        	}  
        }
        if (!Main.IS_EQUAL_RATIO) {
        	if ( mTitle >= 0 ) {
        		MenuDraw.aniUI[4].setAction(mTitle);
        		//扩展版屏幕座标变化
        		MenuDraw.aniUI[4].draw( g, MX+5+xOffset, MY - 154 + yOffset );
        	}
        }
        
        // Soft keys are hidden while the keyboard is active, except in the rank-content branch
        // below. That branch adds LButtonOffset or RButtonOffset from logic.
        if ( !MainCanvas.isKeyBoardActivated && mLSState >= 0 && (mContent != Def.PAGE_CONT_RANK | Main.IS_EQUAL_RATIO)) {
        	MenuDraw.aniUI[6].setAction( mLSState );
        	//扩展版屏幕座标变化
        	MenuDraw.aniUI[6].draw( g, Def.SK_TOUCH_POS[0][0] + xOffset+ Def.SK_TOUCH_POS[0][2]/2 
        			, Def.SK_TOUCH_POS[0][1] + yOffset + Def.SK_TOUCH_POS[0][3]/2);
        } 
        else if(!Main.IS_EQUAL_RATIO && mLSState >= 0 && mContent == Def.PAGE_CONT_RANK) {
        	MenuDraw.aniUI[6].setAction( mLSState );
        	//扩展版屏幕座标变化
        	MenuDraw.aniUI[6].draw( g, Def.SK_TOUCH_POS[0][0]+ xOffset+ Def.SK_TOUCH_POS[0][2]/2 
        			-  LButtonOffset, Def.SK_TOUCH_POS[0][1] + yOffset + Def.SK_TOUCH_POS[0][3]/2);
        }
        if (!MainCanvas.isKeyBoardActivated && mRSState >= 0 && (mContent != Def.PAGE_CONT_RANK | Main.IS_EQUAL_RATIO)) {
        	// Right-key actions start 3 after the left key's, so the same state number picks the
        	// right-key frames.
        	MenuDraw.aniUI[6].setAction( mRSState + 3 );
        //扩展版屏幕座标变化
        	MenuDraw.aniUI[6].draw( g, Def.SK_TOUCH_POS[1][0]+ xOffset+ Def.SK_TOUCH_POS[1][2]/2 
        			, Def.SK_TOUCH_POS[1][1] + yOffset + Def.SK_TOUCH_POS[1][3]/2); 
        } 
        else if(!Main.IS_EQUAL_RATIO && mRSState >= 0 && mContent == Def.PAGE_CONT_RANK) {
        	MenuDraw.aniUI[6].setAction( mRSState + 3 );
        //扩展版屏幕座标变化
        	MenuDraw.aniUI[6].draw( g, Def.SK_TOUCH_POS[1][0]+ xOffset+ Def.SK_TOUCH_POS[1][2]/2 
        			+ RButtonOffset, Def.SK_TOUCH_POS[1][1] + yOffset + Def.SK_TOUCH_POS[1][3]/2); 
        }
	}

	
	/**
	 * A negative value hides the key; enableSoftTouch and disableSoftTouch later change only
	 * states above SOFT_NONE.
	 */
	public void setSoft( int l, int r ) {
		mLSState = l;
		mRSState = r;
	}
	
	//表示当前状态下的软键是否有效
	public boolean isSoftLeft_Enable() {
		// NONE and DISABLE states, and hidden keys, report the key as not usable.
		return mLSState == Def.SOFT_SHOW || mLSState == Def.SOFT_PRESS;
	}
	public boolean isSoftRight_Enable() {
		return mRSState == Def.SOFT_SHOW || mRSState == Def.SOFT_PRESS;
	}
	
	/**
	 * Draws one green line centred 32 px above the screen centre, shifted with the panel.
	 */
	public void DrawAysText( MFGraphics g,String str, int tx, int ty){
		
		g.setFont(-1);
		g.setColor(0x00cc00);
		g.drawString(str, MFDevice.getScreenWidth()/2 + tx, MFDevice.getScreenHeight()/2 + ty - 32 , 1 | 2);
	}

}
