package c;

/**
 * ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
 * <p/>
 * 弾（ショット、グレネード、ナイフ、敵とボスの攻撃）
 * ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
 */
public final class CBullet extends CObject {
	//--------------------------------------------------------------------------------
	/**
	 * 当たり判定矩形
	 */
	private static final int[][]	HITRECT					= new int[][] {
		/* 0  */null,
		/* 1  */{ -2 << 10, -2 << 10, 2 << 10, 2 << 10 },
		/* 2  */{ -4 << 10, -4 << 10, 4 << 10, 4 << 10 },
		/* 3  */{ -8 << 10, -8 << 10, 8 << 10, 8 << 10 },
		/* 4  */{ -12 << 10, -12 << 10, 12 << 10, 12 << 10 },
		/* 5  */{ -16 << 10, -16 << 10, 16 << 10, 16 << 10 },
		/* 6  */{ -24 << 10, -24 << 10, 24 << 10, 24 << 10 },
		/* 7  laser beam, hangs down */{ -8 << 10, 0, 8 << 10, 240 << 10 },
		/* 8  claw impact           */{ -24 << 10, -16 << 10, 24 << 10, 0 },
		/* 9  stomp                 */{ -16 << 10, -40 << 10, 48 << 10, 0 },
		/* 10 body press            */{ 0, -48 << 10, 82 << 10, 0 },
	};
	//--------------------------------------------------------------------------------
	/**
	 * Per type: speed along the angle (px/frame), gravity when the caller passes 0, attribute,
	 * hp (the damage it does), lifetime in frames (0 = none), HITRECT index, first image in
	 * gfx/008_bullet and image count, frames per image (0 = the caller's anime picks the image),
	 * effect at impact (-1 = none).
	 */
	private static final int[][]	DATA					= new int[][] {
		/* 0  grenade             */{ 12, 0,     0x04041, 3, 0,  2,  0,   4, 2, 4 },
		/* 1  pistol              */{ 10, 0,     0x04041, 1, 0,  1,  4,   2, 0, 8 },
		/* 2  heavy machine gun   */{ 12, 0,     0x04041, 1, 0,  1,  6,   5, 0, 8 },
		/* 3  rocket              */{ 7,  0,     0x04041, 5, 0,  2,  11,  2, 1, 10 },
		/* 4  shotgun             */{ 4,  0,     0x14041, 3, 8,  5,  13,  4, 2, -1 },
		/* 5  flame               */{ 5,  0,     0x14041, 1, 14, 3,  17,  4, 3, -1 },
		/* 6  laser               */{ 16, 0,     0x14041, 1, 0,  2,  21,  2, 1, -1 },
		/* 7  G                   */{ 10, 0,     0x04041, 2, 0,  2,  23,  2, 1, 8 },
		/* 8  slug muzzle flash   */{ 0,  0,     0x00001, 0, 4,  0,  25,  2, 2, -1 },
		/* 9  slug vulcan         */{ 12, 0,     0x04041, 1, 0,  1,  27,  5, 0, 8 },
		/* 10 slug cannon shell   */{ 12, 0,     0x04041, 5, 0,  2,  32,  2, 2, 2 },
		/* 11 slug AP shell       */{ 10, 0,     0x04041, 8, 0,  2,  34,  2, 2, 3 },
		/* 12 knife               */{ 0,  0,     0x0C000, 3, 3,  4,  0,   1, 0, -1 },
		/* 13 slug tread dust     */{ 0,  0,     0x00001, 0, 2,  0,  36,  2, 1, -1 },
		/* 14 soldier grenade     */{ 8,  0x400, 0x02041, 1, 0,  2,  40,  4, 2, 0 },
		/* 15 soldier shot        */{ 6,  0,     0x02041, 1, 0,  1,  44,  1, 0, 9 },
		/* 16 soldier lob         */{ 10, 0,     0x02041, 1, 0,  2,  45,  2, 2, 9 },
		/* 17 bazooka rocket      */{ 5,  0,     0x02041, 1, 0,  2,  47,  2, 2, 0 },
		/* 18 mortar shell        */{ 12, 0,     0x02041, 1, 0,  2,  49,  2, 2, 0 },
		/* 19 mortar flash        */{ 0,  0,     0x00001, 0, 6,  0,  51,  3, 2, -1 },
		/* 20 diver shot          */{ 6,  0,     0x02041, 1, 0,  1,  54,  1, 0, 9 },
		/* 21 tank shell          */{ 8,  0,     0x02041, 1, 0,  2,  55,  2, 2, 0 },
		/* 22 tall tank shell     */{ 8,  0,     0x02041, 1, 0,  2,  57,  2, 2, 0 },
		/* 23 boat gun            */{ 6,  0,     0x02041, 1, 0,  1,  59,  1, 0, 9 },
		/* 24 boat shot           */{ 6,  0,     0x02041, 1, 0,  1,  60,  1, 0, 9 },
		/* 25 bomber bomb         */{ 0,  0,     0x02041, 1, 0,  2,  61,  2, 2, 0 },
		/* 26 plane shot          */{ 6,  0,     0x02041, 1, 0,  1,  63,  1, 0, 9 },
		/* 27 plane missile       */{ 0,  0,     0x102041, 1, 0, 3,  64,  2, 2, 0 },
		/* 28 UFO/boss1 beam      */{ 8,  0,     0x02041, 1, 0,  2,  66,  4, 0, 9 },
		/* 29 -                   */{ 0,  0,     0,       0, 1,  0,  0,   1, 0, -1 },
		/* 30 -                   */{ 0,  0,     0,       0, 1,  0,  0,   1, 0, -1 },
		/* 31 bat attack          */{ 0,  0,     0x1A000, 1, 0,  3,  0,   1, 0, -1 },
		/* 32 soldier slash       */{ 0,  0,     0x0A000, 1, 4,  4,  0,   1, 0, -1 },
		/* 33 soldier attack      */{ 0,  0,     0x0A000, 1, 2,  4,  0,   1, 0, -1 },
		/* 34 tank tread dust     */{ 0,  0,     0x00001, 0, 2,  0,  70,  2, 1, -1 },
		/* 35 -                   */{ 0,  0,     0,       0, 1,  0,  0,   1, 0, -1 },
		/* 36 boss1 energy ball   */{ 3,  0,     0x02041, 1, 0,  3,  80,  4, 2, -1 },
		/* 37 boss gun            */{ 6,  0,     0x02041, 1, 0,  1,  84,  2, 2, 9 },
		/* 38 boss2 bomb          */{ 0,  0,     0x02041, 1, 0,  3,  86,  2, 2, -1 },
		/* 39 boss2 big shell     */{ 5,  0x100, 0x02001, 1, 0,  4,  88,  4, 2, -1 },
		/* 40 boss3 claw          */{ 0,  0,     0x1A000, 1, 60, 5,  0,   1, 0, -1 },
		/* 41 boss3 claw impact   */{ 0,  0,     0x12001, 1, 8,  8,  92,  4, 2, -1 },
		/* 42 boss3 missile       */{ 6,  0,     0x02041, 1, 0,  2,  96,  2, 2, -1 },
		/* 43 boss3 thunder       */{ 8,  0,     0x02041, 1, 0,  2,  98,  4, 0, 9 },
		/* 44 boss3 thunder charge*/{ 0,  0,     0x00001, 0, 16, 0,  102, 4, 2, -1 },
		/* 45 boss3 stomp         */{ 0,  0,     0x0A000, 1, 2,  9,  0,   1, 0, -1 },
		/* 46 boss3 body press    */{ 0,  0,     0x0A000, 1, 2,  10, 0,   1, 0, -1 },
		/* 47 boss4 muzzle        */{ 0,  0,     0x00001, 0, 6,  0,  106, 3, 2, -1 },
		/* 48 boss4 charge        */{ 0,  0,     0x00001, 0, 8,  0,  109, 4, 2, -1 },
		/* 49 boss4 beam shot     */{ 7,  0,     0x02041, 1, 0,  2,  113, 2, 0, 9 },
		/* 50 boss4 laser warning */{ 0,  0,     0x00001, 0, 0,  0,  115, 2, 2, -1 },
		/* 51 boss4 laser         */{ 0,  0,     0x12001, 1, 16, 7,  117, 2, 1, -1 },
		/* 52 boss4 big ball      */{ 18, 0,     0x02041, 1, 0,  6,  119, 4, 2, -1 },
		/* 53 boss4 laser base    */{ 0,  0,     0x00001, 0, 16, 0,  123, 2, 1, -1 },
	};
	//--------------------------------------------------------------------------------
	/**
	 * Frames left, and the offset from the parent of a bullet that moves with it.
	 */
	private int life, baseX, baseY;
	//--------------------------------------------------------------------------------
	/**
	 * 弾を生成する
	 */
	public void create(int priority, int type, int x, int y, int angle, int G, int anime, int flip) {
		final int[] d = DATA[type];
		super.create(priority, CDraw.IMG_BULLET, d[2], x, y, G != 0 ? G : d[1], HITRECT[d[5]], HITRECT[d[5]], null);
		this.type = type;
		this.flip = flip;
		// the caller's anime picks the image of a type that doesn't animate
		this.anime = d[8] == 0 ? anime % d[7] : 0;
		imgIndex = d[6] + this.anime;
		anchor = type == 51 ? CDraw.ANC_HCENTER : CDraw.ANC_HCENTER | CDraw.ANC_VCENTER;
		hp = d[3];
		// attacks test map objects
		fHitCheck = (d[2] & (ATB_ATKPLAYER | ATB_ATKENEMY)) != 0 ? PRI_FRONT | PRI_MAPOBJ : 0;
		// type 50 is given its lifetime in place of the angle
		life = type == 50 ? angle : d[4];
		if (type == 22 || type == 23) angle = flip == 0 ? 512 : 0;
		if (type == 28 || type == 52) angle = 256;
		if (type == 6 && (angle & 511) == 256) this.flip = 4;
		this.angle = angle = CMath.controlAngle(angle);
		vx = CMath.cos(angle) * d[0];
		vy = CMath.sin(angle) * d[0];
		baseX = this.x - (parent != null ? parent.x : 0);
		baseY = this.y - (parent != null ? parent.y : 0);
	}
	//--------------------------------------------------------------------------------
	/**
	 * 処理
	 */
	@Override
	public void proc() {
		final int[] d = DATA[type];
		if (d[8] > 0 && animeCount >= d[8]) {
			anime = (anime + 1) % d[7];
			animeCount = 0;
			imgIndex = d[6] + anime;
		}
		// the bat's attack and boss 3's claw follow their parent
		if (type == 31 || type == 40) {
			x = baseX + parent.x;
			y = baseY + parent.y;
		}
		// boss 3's missiles come down again over the player
		if (type == 42 && vy < 0 && y + CMap.mapY < -(16 << 10)) {
			x = MainCanvas.player.x + (CMath.random(-48, 48) << 10);
			vy = -vy;
			flip = 0;
		}
		tick_ControlableSfx();
		super.proc();
		if (fExist < 0) return;
		if ((attribute & 0x20) == 0 || (life > 0 && --life == 0) || (type == 40 && parent.state == 2)) {
			fExist = -1;
		} else if (hitMapResult != 0) {
			// a grenade bounces once before it goes off
			if (type == 0 && state == 0 && (hitMapResult & 1) != 0) {
				state = 1;
				vx >>= 1;
				vy = -0x1800;
			} else {
				impact();
			}
		}
	}
	//--------------------------------------------------------------------------------
	/**
	 * Impact: the bullet ends with its effect and explosion.
	 */
	private void impact() {
		fExist = -1;
		if (DATA[type][9] >= 0) MainCanvas.createEffect(DATA[type][9], x >> 10, y >> 10, true);
		if (type == 3) MainCanvas.startExplosion(MainCanvas.EXPLOSION_ROCKET, x >> 10, y >> 10);
		if (type == 36 || type == 38 || type == 42 || type == 52) {
			MainCanvas.startExplosion(MainCanvas.EXPLOSION_BOSS_BULLET0, x >> 10, y >> 10);
		}
	}
	//--------------------------------------------------------------------------------
	/**
	 * Map objects don't test bullets, so the bullet tests them: a player attack hits objects with
	 * ATB_HITATTACK or ATB_HITPLAYER, an enemy attack those with ATB_HITBULLET or ATB_HITENEMY.
	 */
	@Override
	public boolean hitCheck(CObject target) {
		if (target instanceof CMapObject && target.hp != 0
		&& (target.attribute & ((attribute & ATB_ATKENEMY) != 0 ? ATB_HITATTACK | ATB_HITPLAYER : ATB_HITBULLET | ATB_HITENEMY)) != 0
		&& super.hitCheck(target)) {
			target.damage(this, hp);
			damage(target, target.hp);
			return true;
		}
		return false;
	}
	//--------------------------------------------------------------------------------
	/**
	 * The bullet hit something: it ends unless it passes through.
	 */
	@Override
	public void damage(CObject target, int damage) {
		if ((attribute & ATB_PENETRATION) == 0) impact();
	}
	//--------------------------------------------------------------------------------
	/**
	 * However a bullet ends, a grenade or shell frees its throw again and boss 2 stops waiting
	 * for its type-39 shell.
	 */
	@Override
	public void remove() {
		if (type == 0 && MainCanvas.bombThrowNo[0] > 0) MainCanvas.bombThrowNo[0]--;
		if ((type == 10 || type == 11) && MainCanvas.bombThrowNo[1] > 0) MainCanvas.bombThrowNo[1]--;
		if (type == 39 && parent instanceof CEnemy) ((CEnemy) parent).setChild(-1);
		super.remove();
	}
}
