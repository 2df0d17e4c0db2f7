/*
 * Creates and runs short-lived visual effects (explosions, splinters, splashes, bullet hits and
 * slug in/out markers), all driven by per-type tables indexed by the effect type. create() plays
 * an optional sound, initialises the CObject base from the tables, and applies type-specific setup
 * such as random splinter velocity or a vertical lift. Each proc() steps the animation cell and
 * may mark the effect for removal through fExist, then lets the base class run. Large explosions
 * switch their object hit rect on only for one cell. draw() blits the current pattern cell with
 * its per-cell offset, so create must run before proc or draw.
 */
package c;

/**
 * ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
 * <p/>
 * エフェクト
 * ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
 */
public final class CEffect extends CObject {
	//--------------------------------------------------------------------------------
	/**
	 * エフェクトのタイプ
	 */
	public static final int	EFFECT_EXPLOSION_S		= 0;
	/**
	 * Each type value is also the row index into HITRECT, ATTRIBUTE, ANCHOR, HP, ANIME_TYPE,
	 * ANIME_TIME and ANIME_PATTERN, so each of those tables needs 17 rows in this order.
	 */
	public static final int	EFFECT_EXPLOSION_M		= 1;
	public static final int	EFFECT_EXPLOSION_L		= 2;
	public static final int	EFFECT_EXPLOSION_AP		= 3;
	public static final int	EFFECT_EXPLOSION_G		= 4;
	public static final int	EFFECT_SPLINTER0		= 5;
	public static final int	EFFECT_SPLINTER1		= 6;
	public static final int	EFFECT_SPLINTER2		= 7;
	public static final int	EFFECT_BULLETHIT0		= 8;
	public static final int	EFFECT_BULLETHIT1		= 9;
	public static final int	EFFECT_EXPROCKET		= 10;
	public static final int	EFFECT_EXPPOWDER		= 11;
	public static final int	EFFECT_SPLASH			= 12;
	public static final int	EFFECT_SPLASH_S			= 13;
	public static final int	EFFECT_SURFACE			= 14;
	/**
	 * EFFECT_IN and EFFECT_OUT must stay adjacent and in this order, because INOUT_POSY is indexed
	 * by type - EFFECT_IN.
	 */
	public static final int	EFFECT_IN				= 15;
	public static final int	EFFECT_OUT				= 16;
	//--------------------------------------------------------------------------------
	/**
	 * 当たり判定矩形
	 */
	private static final int[][]	HITRECT					= new int[][] {
		/* EFFECT_EXPLOSION_S  */null,
		/* EFFECT_EXPLOSION_M  */null,
		/* EFFECT_EXPLOSION_L  */new int[] { -24576, -49152, 24576, 8192 },
		/* EFFECT_EXPLOSION_AP */new int[] { -24576, -49152, 24576, 8192 },
		/* EFFECT_EXPLOSION_G  */new int[] { -24576, -49152, 24576, 8192 },
		/* EFFECT_SPLINTER0    */null,
		/* EFFECT_SPLINTER1    */null,
		/* EFFECT_SPLINTER2    */null,
		/* EFFECT_BULLETHIT0   */null,
		/* EFFECT_BULLETHIT1   */null,
		/* EFFECT_EXPROCKET    */new int[] { -24576, -24576, 24576, 24576 },
		/* EFFECT_EXPPOWDER    */new int[] { -49152, -49152, 49152, 49152 },
		/* EFFECT_SPLASH       */null,
		/* EFFECT_SPLASH_S     */null,
		/* EFFECT_SURFACE      */null,
		/* EFFECT_IN           */null,
		/* EFFECT_OUT          */null,

	};
	//--------------------------------------------------------------------------------
	/**
	 * 属性
	 */
	private static final int[]		ATTRIBUTE				= new int[] {
		/* EFFECT_EXPLOSION_S  */0x0000001,
		/* EFFECT_EXPLOSION_M  */0x0000001,
		/* EFFECT_EXPLOSION_L  */0x0004001,
		/* EFFECT_EXPLOSION_AP */0x0004001,
		/* EFFECT_EXPLOSION_G  */0x0004001,
		/* EFFECT_SPLINTER0    */0x0000001,
		/* EFFECT_SPLINTER1    */0x0000001,
		/* EFFECT_SPLINTER2    */0x0000001,
		/* EFFECT_BULLETHIT0   */0x0000001,
		/* EFFECT_BULLETHIT1   */0x0000001,
		/* EFFECT_EXPROCKET    */0x0004000,
		/* EFFECT_EXPPOWDER    */0x0004000,
		/* EFFECT_SPLASH       */0x0000001,
		/* EFFECT_SPLASH_S     */0x0000001,
		/* EFFECT_SURFACE      */0x0000001,
		/* EFFECT_IN           */0x0000001,
		/* EFFECT_OUT          */0x0000001,

	};
	//--------------------------------------------------------------------------------
	/**
	 * アンカー
	 */
	private static final int[]		ANCHOR					= new int[] {
		/* EFFECT_EXPLOSION_S  */48,
		/* EFFECT_EXPLOSION_M  */48,
		/* EFFECT_EXPLOSION_L  */18,
		/* EFFECT_EXPLOSION_AP */18,
		/* EFFECT_EXPLOSION_G  */18,
		/* EFFECT_SPLINTER0    */48,
		/* EFFECT_SPLINTER1    */48,
		/* EFFECT_SPLINTER2    */48,
		/* EFFECT_BULLETHIT0   */48,
		/* EFFECT_BULLETHIT1   */48,
		/* EFFECT_EXPROCKET    */48,
		/* EFFECT_EXPPOWDER    */48,
		/* EFFECT_SPLASH       */18,
		/* EFFECT_SPLASH_S     */18,
		/* EFFECT_SURFACE      */48,
		/* EFFECT_IN           */18,
		/* EFFECT_OUT          */18,

	};
	//--------------------------------------------------------------------------------
	/**
	 * 体力
	 */
	private static final int[]	HP						= new int[] {
		/* EFFECT_EXPLOSION_S  */0,
		/* EFFECT_EXPLOSION_M  */0,
		/* EFFECT_EXPLOSION_L  */10,
		/* EFFECT_EXPLOSION_AP */15,
		/* EFFECT_EXPLOSION_G  */8,
		/* EFFECT_SPLINTER0    */0,
		/* EFFECT_SPLINTER1    */0,
		/* EFFECT_SPLINTER2    */0,
		/* EFFECT_BULLETHIT0   */0,
		/* EFFECT_BULLETHIT1   */0,
		/* EFFECT_EXPROCKET    */3,
		/* EFFECT_EXPPOWDER    */3,
		/* EFFECT_SPLASH       */0,
		/* EFFECT_SPLASH_S     */0,
		/* EFFECT_SURFACE      */0,
		/* EFFECT_IN           */0,
		/* EFFECT_OUT          */0,

	};
	//--------------------------------------------------------------------------------
	/**
	 * アニメーションのタイプ
	 */
	private static final int[]	ANIME_TYPE				= new int[] {
		/* EFFECT_EXPLOSION_S  */2,
		/* EFFECT_EXPLOSION_M  */2,
		/* EFFECT_EXPLOSION_L  */2,
		/* EFFECT_EXPLOSION_AP */2,
		/* EFFECT_EXPLOSION_G  */2,
		/* EFFECT_SPLINTER0    */2,
		/* EFFECT_SPLINTER1    */2,
		/* EFFECT_SPLINTER2    */2,
		/* EFFECT_BULLETHIT0   */2,
		/* EFFECT_BULLETHIT1   */2,
		/* EFFECT_EXPROCKET    */2,
		/* EFFECT_EXPPOWDER    */2,
		/* EFFECT_SPLASH       */2,
		/* EFFECT_SPLASH_S     */2,
		/* EFFECT_SURFACE      */1,
		/* EFFECT_IN           */1,
		/* EFFECT_OUT          */1,

	};
	//--------------------------------------------------------------------------------
	/**
	 * アニメ時間
	 */
	private static final int[]	ANIME_TIME				= new int[] {
		/* EFFECT_EXPLOSION_S  */1,
		/* EFFECT_EXPLOSION_M  */1,
		/* EFFECT_EXPLOSION_L  */1,
		/* EFFECT_EXPLOSION_AP */1,
		/* EFFECT_EXPLOSION_G  */1,
		/* EFFECT_SPLINTER0    */1,
		/* EFFECT_SPLINTER1    */1,
		/* EFFECT_SPLINTER2    */1,
		/* EFFECT_BULLETHIT0   */1,
		/* EFFECT_BULLETHIT1   */1,
		/* EFFECT_EXPROCKET    */1,
		/* EFFECT_EXPPOWDER    */1,
		/* EFFECT_SPLASH       */1,
		/* EFFECT_SPLASH_S     */2,
		/* EFFECT_SURFACE      */2,
		/* EFFECT_IN           */8,
		/* EFFECT_OUT          */2,
	};
	//--------------------------------------------------------------------------------
	/**
	 * アニメーションパターン
	 */
	private static final int[][]	ANIME_PATTERN			= new int[][] {
		/* EFFECT_EXPLOSION_S  */{ 38, 39, 1, 2, 3, 4 },
		/* EFFECT_EXPLOSION_M  */{ 36, 37, 1, 2, 3, 4 },
		/* EFFECT_EXPLOSION_L  */{ 5, 6, 7, 8, 9, 10, 11, 12 },
		/* EFFECT_EXPLOSION_AP */{ 5, 6, 7, 8, 9, 10, 11, 12 },
		/* EFFECT_EXPLOSION_G  */{ 5, 6, 7, 8, 9, 10, 11, 12 },
		/* EFFECT_SPLINTER0    */{ 13, 14, 15, 16, 17 },
		/* EFFECT_SPLINTER1    */{ 18, 19, 20, 21, 22 },
		/* EFFECT_SPLINTER2    */{ 23, 24, 25, 26, 27 },
		/* EFFECT_BULLETHIT0   */{ 28, 29, 30, 31 },
		/* EFFECT_BULLETHIT1   */{ 32, 33, 34, 35 },
		/* EFFECT_EXPROCKET    */new int[1],
		/* EFFECT_EXPPOWDER    */new int[1],
		/* EFFECT_SPLASH       */{ 40, 41, 42, 43, 44 },
		/* EFFECT_SPLASH_S     */{ 40, 44 },
		/* EFFECT_SURFACE      */{ 45, 46 },
		/* EFFECT_IN           */{ 47, 0 },
		/* EFFECT_OUT          */{ 48, 0 },
	};
	//--------------------------------------------------------------------------------
	/**
	 * 描画オフセット
	 */
	private static final int[][]	OFFSET					= new int[][] {
		/* 0  */new int[2],
		/* 1  */new int[2],
		/* 2  */new int[2],
		/* 3  */new int[2],
		/* 4  */new int[2],
		/* 5  */new int[2],
		/* 6  */new int[2],
		/* 7  */new int[2],
		/* 8  */new int[2],
		/* 9  */new int[] { 0, -12 },
		/* 10 */new int[] { 0, -22 },
		/* 11 */new int[] { 0, -28 },
		/* 12 */new int[] { 0, -28 },
		/* 13 */new int[] { 1, 1 },
		/* 14 */new int[] { 0, 3 },
		/* 15 */new int[] { 4, 0 },
		/* 16 */new int[] { 0, 3 },
		/* 17 */new int[] { 1, 2 },
		/* 18 */new int[] { 2, 2 },
		/* 19 */new int[] { 1, 2 },
		/* 20 */new int[] { 2, 1 },
		/* 21 */new int[] { 1, 2 },
		/* 22 */new int[] { 1, 3 },
		/* 23 */new int[] { 2, 1 },
		/* 24 */new int[] { 4, 3 },
		/* 25 */new int[] { 2, 3 },
		/* 26 */new int[] { 1, 1 },
		/* 27 */new int[] { 1, 1 },
		/* 28 */new int[] { 3, 2 },
		/* 29 */new int[] { 1, 0 },
		/* 30 */new int[] { 0, 2 },
		/* 31 */new int[] { 0, 1 },
		/* 32 */new int[] { 3, 3 },
		/* 33 */new int[] { 2, 2 },
		/* 34 */new int[] { 1, 2 },
		/* 35 */new int[] { 0, 0 },
		/* 36 */new int[] { 0, 0 },
		/* 37 */new int[] { 0, 0 },
		/* 38 */new int[] { 0, 0 },
		/* 39 */new int[] { 0, 0 },
		/* 40 */new int[] { 0, 0 },
		/* 41 */new int[] { 0, 0 },
		/* 42 */new int[] { 0, 0 },
		/* 43 */new int[] { 0, 0 },
		/* 44 */new int[] { 0, 0 },
		/* 45 */new int[] { 5, 1 },
		/* 46 */new int[] { 5, 1 },
		/* 47 */new int[] { 0, 0 },
		/* 48 */new int[] { 0, 0 },
	};
	//--------------------------------------------------------------------------------
	/**
	 * スラッグのinとoutにおける表示位置
	 */
	private static final int[]	INOUT_POSY = new int[] {
		
		/* EFFECT_IN			*/-128 << 8,
		/* EFFECT_OUT			*/-240 << 8,
	};
	//--------------------------------------------------------------------------------
	/**
	 * アニメの残り再生回数
	 */
	private int playsLeft = 0;
	//--------------------------------------------------------------------------------
	/**
	 * エフェクトを生成する
	 */
	public void create(int type, int posX, int posY, boolean soundEffect) {
		// エフェクトSE
		if (type != EFFECT_SPLASH &&
		    soundEffect) {
			// The effect type itself is passed as the sound selector. Splashes never play a sound
			// here, even when soundEffect is true.
			CSound.playEffectSound(type);
		}
		
		// The same HITRECT row is passed for both hit rectangles. Types whose row is null get no
		// rectangle.
		super.create(PRI_EFFECT, CDraw.IMG_EFFECT, ATTRIBUTE[type], posX, posY, 0, HITRECT[type], HITRECT[type], null);
		this.type = type;
		// One pass of the pattern by default. Only ANIME_TYPE 2 effects count passes down in proc.
		playsLeft = 1;
		hp = HP[type];
		// The offset is picked by pattern cell number, not by type. If anime is 0,
		// EFFECT_SPLINTER1 starts on cell 18, giving OFFSET[18] = {2, 2}.
		offset = OFFSET[ANIME_PATTERN[type][anime]];
		anchor = ANCHOR[type];
		
		if (
		type == EFFECT_SPLINTER0 ||
		type == EFFECT_SPLINTER1 ||
		type == EFFECT_SPLINTER2
		) {
			// 破片飛び散り
			int speed = CMath.random(8, 16);
			// Each splinter gets a speed of 8 to 16 and an angle between 0x0280 and 0x0380, then
			// falls under GRAVITY.
			int angle = CMath.random(0x0280, 0x0380);
			vx = CMath.cos(angle) * speed;
			vy = CMath.sin(angle) * speed;
			gravity = GRAVITY;
			// Splinters run their five-cell pattern three times before proc removes them.
			playsLeft = 3;
		}
		
		// These explosions start with no object hit rect; proc enables HITRECT[type] only while
		// anime is 1.
		if (
		type == EFFECT_EXPLOSION_L ||
		type == EFFECT_EXPLOSION_AP ||
		type == EFFECT_EXPLOSION_G
		) {
			// 爆風干渉なし
			hitObjRect = null;
		}
		if (
		type == EFFECT_IN ||
		type == EFFECT_OUT
		) {
			
			// EFFECT_OUT uses INOUT_POSY[16 - 15] = -240 << 8 = -61440, which lifts it above the
			// given y.
			inRect = CSlug.INRECT_SLUG[0];
			y += INOUT_POSY[type - EFFECT_IN];
		}
		
		// Large explosions, rocket and powder blasts have nonzero HP and get vx = vy = 1.
		// Splinters have HP 0, so their random velocity is kept.
		if (hp != 0) {
			vx = vy = 1;
		}
		
	}
	//--------------------------------------------------------------------------------
	/**
	 * 処理
	 */
	@Override
	public void proc() {
		// Runs once per live effect per tick, regardless of type.
		CSound.soundTick();
		
		// The cell advances once animeCount reaches ANIME_TIME[type], and proc resets the counter
		// here. EFFECT_IN waits 8, and most types wait 1.
		if (playsLeft > 0 && animeCount >= ANIME_TIME[type]) {
			anime = (anime + 1) % ANIME_PATTERN[type].length;
			animeCount = 0;
			// Only ANIME_TYPE 2 counts wraps back to cell 0. Type 1 effects (surface, in, out)
			// keep cycling, and here they end only through the ATB_INSCREEN check below.
			if ((ANIME_TYPE[type] == 2) &&
			(anime == 0)) {
				playsLeft--;
				if (playsLeft <= 0) {
					// Once playsLeft is 0, the guard above stops any further cell changes on later
					// ticks.
					fExist = -1;
				}
			}
			
			if ((type == EFFECT_EXPLOSION_L) ||
			(type == EFFECT_EXPLOSION_AP) ||
			(type == EFFECT_EXPLOSION_G)) {
				// For an 8-cell explosion, the blast rect is live only while the second cell shows
				// and is null otherwise.
				hitObjRect = anime == 1 ? HITRECT[type] : null;
			}
			// Keeps the draw offset in step with the new cell.
			offset = OFFSET[ANIME_PATTERN[type][anime]];
		}
		
		// Runs after the cell step. For in/out effects following the slug, the position assigned
		// below replaces whatever the base update left in x and y.
		super.proc();
		
		if (
		(type == EFFECT_IN || type == EFFECT_OUT) &&
		parent == MainCanvas.slug
		) {
			// Each tick the marker is snapped to the slug's position plus the same INOUT_POSY lift
			// used at create.
			x = parent.x;
			y = parent.y + INOUT_POSY[type - EFFECT_IN];
		}
		
		// An effect whose ATB_INSCREEN attribute bit is clear gets fExist = -1 this tick, whatever
		// plays remain.
		if ((attribute & ATB_INSCREEN) == 0) {
			fExist = -1;
		}
	}
	//--------------------------------------------------------------------------------
	/**
	 * 描画
	 */
	@Override
	public void draw() {
		// Cell 0 means draw nothing. EFFECT_IN and EFFECT_OUT alternate between a visible cell and
		// a blank one, and the rocket and powder patterns are a single 0, so they are never drawn.
		if (ANIME_PATTERN[type][anime] != 0) {
			// Addition binds tighter than the shift, so this computes (x + mapX) >> 10; a sum of
			// 10240 lands at 10 px. The x offset is multiplied by flipX to mirror it.
			CDraw.Gr_drawImage(
				CDraw.IMG_EFFECT, ANIME_PATTERN[type][anime],
				(x + CMap.mapX >> 10) + offset[0] * flipX,
				(y + CMap.mapY >> 10) + offset[1],
				flip, anchor);
		}
	}
}
