package c;

/**
 * ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
 * <p/>
 * プレイヤーのボート
 * 敵用ボート
 * ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
 */


public final class CBoat extends CObject {
	
	public static final int	STATE_WAIT				= 0;
	public static final int	STATE_MOVE				= 1;
	//--------------------------------------------------------------------------------
	/**
	 * 当たり判定矩形
	 */

	private static final int[]	BOAT_HITRECT			= { -32768 /* 左 */, -24576 /* 上 */, 40960 /* 右 */, 0 /* 下 */ };
	
	//--------------------------------------------------------------------------------
	/**
	 * 敵用ボートを生成する
	 * @param posX ボートのＸ座標（ワールド座標)
	 * @param posY ボートのＹ座標
	 */
	public void create(int posX, int posY) {
		isPlayerBoat = false;
		
		// Enemy and player boats share the same body and rectangles; only isPlayerBoat tells them
		// apart. BOAT_HITRECT is in world units of 1024 per pixel, matching the >> 10 used for
		// drawing: it spans -32 to 40 px across and 24 px up to the base.
		create(1, 28, 129, posX, posY, 0, BOAT_HITRECT, BOAT_HITRECT, null);
	}
	//--------------------------------------------------------------------------------
	/**
	 * プレイヤーボート作成
	 * @param posX ボートのＸ座標（ワールド座標)
	 * @param posY ボートのＹ座標
	 */
	public void playerCreate(int posX, int posY) {
		isPlayerBoat = true;
		create(1, 28, 129, posX, posY, 0, BOAT_HITRECT, BOAT_HITRECT, null);
	}


	//--------------------------------------------------------------------------------
	/**
	 * 処理
	 */
	@Override
	public void proc() {
		super.proc();
		// Column 3 of the current ANIMATION entry is the count the frame lasts, and the pattern
		// wraps back to frame 0.
		if (animeCount >= ANIMATION[state][anime][3]) {
			anime = (anime + 1) % ANIMATION[state].length;
			animeCount = 0;
		}
	}
	//--------------------------------------------------------------------------------
	/**
	 * 描画
	 */
	@Override
	public void draw() {
		// Bit 0 of attribute controls whether the boat is drawn.
		if ((attribute & ATB_DRAW) != 0) {
			super.draw(state, anime);
		}
	}
	//--------------------------------------------------------------------------------
	/**
	 * マップとの当たり判定を行う
	 * @param target 対象となるオブジェクト
	 * @return 当たった時は true
	 */
	@Override
	public boolean hitMapCheck(CObject target) {

		// ボートが乗ってる処理 ========================================================
		int bob = ((anime % 3) << 10) ;
		// The deck bobs with the animation: anime % 3 gives 0, 1 or 2 px (shifted by 10 into world
		// units), and the rider is lifted by the same amount. Lowering pastY as well keeps the
		// rider's y - pastY unchanged.
		target.y -= bob;
		target.pastY -= bob;
		
		// The map box is raised by the same bob. Results are OR-ed in, so hits recorded earlier
		// this frame also count toward the return value.
		target.hitMapResult |= CMath.hitCheckObjectAndRect(1, target, x + hitMapRect[0], y + hitMapRect[1] - bob, x + hitMapRect[2], y + hitMapRect[3] - bob);
		// 優先度256のオブジェクトには属性フラグを立てる
		if (target.priority == PRI_PLAYER) {
			// Which of the two flags a priority-256 rider receives depends on its ATB_BOAT_CTRL bit.
			if ((target.attribute & ATB_BOAT_CTRL) == 0) {
				target.attribute |= ATB_BOAT_RIDING;
			} else {
				target.attribute |= ATB_BOAT_RIDE;
			}
		}
		return target.hitMapResult != 0;
	}
	//--------------------------------------------------------------------------------
	/**
	 * 状態設定
	 */
	public void setState(int newState) {
		state = newState;
		// Restarts the new state's pattern from frame 0.
		anime = 0;
		count = 0;
	}
}
