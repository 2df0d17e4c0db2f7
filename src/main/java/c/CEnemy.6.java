package c;

/**
 * Positions and speeds are fixed point with 10 fraction bits, so 1024 is one pixel. x and y are
 * screen-relative, and adding CMap.mapX and CMap.mapY gives map coordinates.
 */
public class CEnemy extends CObject {

	private static final int[][] BOSS_HP;
	/**
	 * These are screen shake offsets set each frame while the second boss is dying. They go back
	 * to 0 when it is deleted.
	 */
	public static int QuakeX, QuakeY;

	private static final int[][][][] Ani;
	private CObject target;
	private int action;
	private CObject[] parts;
	private int enter;
	private int range;
	private int child; // [-1:0:1]
	private int param;
	private int pose;

	private void actBoss1() {
		if (enter != -1) {
			// The entry waits until neither auto key bit 32 nor bit 4096 is set, then starts the
			// descent at 2 px per frame.
			if (enter == 1 && (CInput.getAutoKey() & (32 | 4096)) == 0) {
				enter = 0;
				vy = 2048;
			}

			if (enter == 0 && (y + CMap.mapY) >> 10 > 86) {
				y = (86 << 10) - CMap.mapY;
				enter = -1;
			}
		} else if (state == 4) {
			if (count == 1) {
				vy = 512;
				vx = 1024;
				MainCanvas.startExplosion(8, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);
				MainCanvas.count = 0;
			} else {
				vx *= -1;
				// MainCanvas.count is reset when the death starts, so the boss is removed 16
				// counts into step 5.
				if (MainCanvas.step == 5 && MainCanvas.count == 16)
					deleteEnemy();

				if (MainCanvas.step < 5)
					if (count % 15 == 0)
						MainCanvas.startExplosion(8, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);
			}

		} else {
			// The lower-HP pose begins below half of this level's first-boss HP and speeds up the
			// part animation.
			if (pose == 0 && hp < BOSS_HP[0][MainCanvas.level] / 2)
				pose = 1;

			if (state != 0) {
				int _mod;
				if (pose == 0)
					_mod = 5;
				else
					_mod = 3;
				for (int i = 1; i <= 2; i++) {
					int[][] _mot = Ani[type][parts[i].imgIndex];
					// In pose 0 the parts advance every 3rd count. In pose 1 (mod 1) they advance
					// every count.
					if (parts[i].count > 0 && parts[i].count % (_mod - 2) == 0) {
						parts[i].anime++;
						if (parts[i].anime >= _mot.length)
							parts[i].anime = 0;

						parts[i + 2].anime = parts[i].anime;
						if (parts[i + 2].count % _mod == 0)
							parts[i + 2].attribute ^= 1;
					}
				}
			}

			if (state == 2) {
				// ホバリング
				if (param == -1) { // 降下
					if (((y + CMap.mapY) >> 10) > 78){
						param = 0;
						vy = 0;
					}
				} else {
					// 攻撃パターン設定
					action = CMath.random(1, 3) / 3; // 1/3 , 2/3
					shotCount = (pose == 0 ? 32 : 15);
					state = 1;
					vx = 0;
					range = 0;
					param = 0;
				}
			} else if (state == 1) {
				// 移動
				// 画面際に来たら位置 / 移動速度修正
				if ((x >> 10) < 8) {
					// 8192 is 8 << 10 and 229376 is 224 << 10, which keeps the boss between screen
					// x 8 and 224.
					x = 8192;
					param = 0;
				}
				if ((x >> 10) > 224) {
					x = 229376;
					param = 0;
				}
				if (param > 0) {
					param--;
					vx += range;
				}
				if (param <= 0) {
					vx = 0;
					vy = 0;
					range = 0;
				} else {
					return;
				}

				if (action == 0) { // ミスト
					// 移動
					if (shotCount <= 0) {
						state = 3;
						return;
					}
					param = CMath.random(10, 20);

					int _tx = CMath.random(38, 198);
					int _length = (_tx << 10) - (x + CMap.mapX);
					if (CMath.abs(_length >> 10) > 80) {
						if (_length > 0)
							_length = 80 << 10;
						else
							_length = (-80) << 10;
					}
					// For example, a distance clamped to 80 px (81920) with param 16 gives vx
					// 5120. Range is a quarter of that, added each frame while param counts down.
					vx = _length / param;
					range = vx >> 2;

					// The remaining steps are shortened by 5, and vy is divided by the shortened
					// count.
					param -= 5;
					if (vx == 0) {
						param = 0;
						range = 0;
						return;
					}

					_length = (CMath.random(54, 108) << 10) - (y + CMap.mapY);
					vy = _length / param;
				}

				if (action == 1) { // レーザー
					state = 3;
					param = -1; // 降下
					// Heads for map (224, 58) in about 8 frames. The clamps in state 3 stop it
					// there.
					vx = (229376 - (x + CMap.mapX)) / 8;
					vy = (59392 - (y + CMap.mapY)) / 8;
				}

			} else if (state == 3) {
				// 攻撃
				if (action == 0) {
					if (parts[1].anime == 0 && parts[2].anime == 0) {
						state = 0;
						param = 7; // ミスト発射
					}
					return;
				}

				if (action == 1) {
					if (param == -1) { // 定位置への退避
						if ((y + CMap.mapY) >> 10 < 58) {
							y = (58 << 10) - CMap.mapY;
							vy = 0;
						}
						if ((x + CMap.mapX) >> 10 > 224) {
							vx = 0;
							x = 229376 - CMap.mapX;
						}

						if (vx == 0 && vy == 0)
							param = 20;
						return;
					}

					if (param > 0)
						param--;

					if (param == 0) {
						if (parts[1].anime == 0) {
							state = 0;
							vx = -4096;
							shotCount = 0;
							bulletNo = 0;
							param = CMath.random(1, 3);
						}
					}
				}
			}

			if (state == 0) {
				// ミスト装填
				if (action == 0) {
					param--;
					if (param == 0) {
						CSound.setSpecialBullet(true);
						MainCanvas.createBullet(null, 2048, 28, (x + CMap.mapX) >> 10, ((y + CMap.mapY) >> 10) + 10, 0, 0, 1,
								0);
					}
					if (param < -9) {
						param = 0;
						state = 2;
					}
				}
				if (action == 1) {
					if (shotCount == 0) { // 発射
						// When bulletNo reaches param, that slot fires nothing and param is moved
						// further on, which leaves gaps in the volley.
						if (bulletNo != param) { // 交互に弾発射
							MainCanvas.createBullet(null, 2048, 28, (x + CMap.mapX) >> 10, ((y + CMap.mapY) >> 10) + 10, 0,
									0, 2, 0);
							MainCanvas.createBullet(null, 2048, 36, (x + CMap.mapX) >> 10, ((y + CMap.mapY) >> 10) + 10,
									256, 0, 0, 0);
						} else {
							if (bulletNo <= 7)
								param = (bulletNo <= 3 ? CMath.random(4, 7) : CMath.random(8, 10));
						}
						bulletNo++;
						// Shots are spaced 5 counts apart. After the 12th slot, -1 stops further
						// firing.
						shotCount = (bulletNo != 12 ? 5 : -1);
					}

					// Past x -52 the boss reappears above the screen at map (120, -40) and
					// descends at 4 px per frame until it is below y 78.
					if (((x + CMap.mapX) >> 10) < -52) { // 移動 & 位置設定
						x = 122880 - CMap.mapX;
						y = -40960 - CMap.mapY;
						vx = 0;
						vy = 4096;
						param = -1;
						state = 2;
					}
				}
			}
		}

	}

	private void actBoss2() {
		if (enter != -1) {
			if (enter == 3 && shotCount == 0) {
				enter = 2;
				// Aims at map (322, 132) at 8 times the unit vector from CMath.cos and CMath.sin.
				int _ang = CMath.atan(322 - ((x + CMap.mapX) >> 10), 132 - ((y + CMap.mapY) >> 10));
				vx = CMath.cos(_ang) * 8;
				vy = CMath.sin(_ang) * 8;
				parts[5].attribute = 1;
				parts[6].attribute = 1;
			}

			if (enter == 2) {
				if (((y + CMap.mapY) >> 10) < 132)
					y = (132 << 10) - CMap.mapY;

				if (((x + CMap.mapX) >> 10) > 380) {
					vx = -3072;
					vy = 0;
					enter = 0;
					MainCanvas.createMapObject(this, 12, -1, -1, 32, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);
				}
			} else if (enter == 0) {
				if (((x + CMap.mapX) >> 10) <= 0) {
					x = -CMap.mapX;
					vx = 0;
					vy = 512;
					count = 0;
					state = 2;
					shotCount = 15;
					enter = -1;
				}
			}
		} else if (state == 4) {
			if (count == 1) {
				parts[4].attribute = 1;
				parts[5].attribute = 0;
				parts[6].attribute = 0;
				// Drifts toward map (-148, 180), reaching x in about 120 frames. Below x -148 it
				// is removed and the stage moves to step 6.
				vx = ((-148 << 10) - (x + CMap.mapX)) / 120;
				vy = ((180 << 10) - (y + CMap.mapY)) / 80;
				MainCanvas.startExplosion(8, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);

				int[] _post = new int[17];
				_post[2] = 7;
				_post[7] = -1;
				_post[8] = -1;
				_post[9] = ((x + CMap.mapX) >> 10) - 26;
				_post[10] = ((y + CMap.mapY) >> 10) - 118;
				_post[11] = 1;
				_post[14] = -1;
				_post[15] = -1;
				_post[16] = -1;
				MainCanvas.createEnemy(_post, 0, null);

			}
			if (count % 15 == 0)
				MainCanvas.startExplosion(8, (x + CMap.mapX) >> 10, (y + CMap.mapY) >> 10);

			QuakeX = CMath.random(-1, 1);
			QuakeY = CMath.random(-1, 1);

			// Holds the stage counter at 0 so step 5 cannot advance while the wreck is still on
			// screen.
			if (MainCanvas.step == 5)
				MainCanvas.count = 0;

			if (((x + CMap.mapX) >> 10) < -148) {
				QuakeX = QuakeY = 0;
				deleteEnemy();
				MainCanvas.step = 6;
				MainCanvas.count = 0;
			}
		} else {

			int _check = BOSS_HP[1][MainCanvas.level] / 2;
			if (pose == 0 && hp <= _check) {

				pose = 1;
				MainCanvas.startExplosion(7, ((x + CMap.mapX) >> 10) + 72, (y + CMap.mapY) >> 10);

				parts[2].attribute = 0;
				parts[3].attribute = 1;

				// 219136 and 145408 are (214, 142) << 10, and the move there takes about 40
				// frames.
				vx = (219136 - (x + CMap.mapX)) / 40;
				vy = (145408 - (y + CMap.mapY)) / 40;
				state = 2;

				int[] _post = new int[17];
				_post[2] = 7;
				_post[7] = -1;
				_post[8] = -1;
				_post[9] = ((x + CMap.mapX) >> 10) + 96;
				_post[10] = ((y + CMap.mapY) >> 10) - 48;
				_post[11] = 1;
				_post[14] = -1;
				_post[15] = -1;
				_post[16] = -1;
				MainCanvas.createEnemy(_post, 0, null);
				MainCanvas.removeChildBullet(this);
			}

			if (action != 5) {
				if (((y + CMap.mapY) >> 10) > 142)
					y = (142 << 10) - CMap.mapY;

				if (((y + CMap.mapY) >> 10) < 132)
					y = (132 << 10) - CMap.mapY;
			}
			if (pose == 1) {
				if (((x + CMap.mapX) >> 10) > 214) {
					pose = 2;
					x = 219136 - CMap.mapX;
					vx = 0;
					vy = -512;
					// This is the delay before the first pose 2 drop shot. Later shots come every
					// 45 counts.
					parts[0].bulletNo = 30;
					state = 2;
				}
			} else {

				if (state != 1 && action != 5) {
					// Flipping vy every 10 counts makes the boss bob. The clamps above keep y
					// between 132 and 142 unless it is diving.
					if (count % 10 == 0)
						vy *= -1;
				}

				if (!(state == 0 && action == 0)) {
					if (shotCount != 0) {
						int _tx = x + CMap.mapX + (106 << 10);
						int _ty = y + CMap.mapY - (54 << 10);
						parts[2].angle = CMath.atan(target.x - _tx, target.y - _ty);

						if (parts[2].angle > 256)
							parts[2].angle = 256;

						if (parts[2].angle <= 96)
							parts[2].state = 3;
						else if (parts[2].angle <= 160)
							parts[2].state = 2;
						else if (parts[2].angle <= 224)
							parts[2].state = 1;
						else if (parts[2].angle > 224)
							parts[2].state = 0;
					}

					// The turret frame steps by one per frame toward the aimed state. Action 0
					// waits for them to match before firing.
					if (parts[2].anime < parts[2].state)
						parts[2].anime++;
					else if (parts[2].anime > parts[2].state)
						parts[2].anime--;
				}

				// マルチ
				if (pose == 2) {
					if (parts[0].bulletNo > 0)
						parts[0].bulletNo--;

					if (parts[0].bulletNo == 0) {
						int _rex = (target.x - x) >> 10;
						if (_rex < -32)
							_rex = -32;
						if (_rex > 18)
							_rex = 18;

						MainCanvas.createBullet(null, 2048, 38, ((x + CMap.mapX) >> 10) + _rex, ((y + CMap.mapY) >> 10) + 6, 0,
								1024, 0, 0);
						parts[0].bulletNo = 45;
					}

				}

				if (state == 2) {
					if (pose == 0) {
						action = CMath.random(0, 1);
						state = 3;
						shotCount = CMath.random(45, 55);
						bulletNo = 0;
						return;
					} else if (pose == 2) {
						action = CMath.random(3, 5);
						shotCount = CMath.random(40, 50);
						state = 3;
						if (action == 5) {
							shotCount = 0;
							// The dive targets map (240, 120) over 15 frames and is clamped there
							// on arrival.
							vx = (245760 - (x + CMap.mapX)) / 15;
							vy = (122880 - (y + CMap.mapY)) / 15;
						}
					}
				}
				if (state == 3 && shotCount <= 0) {
					if (action == 0) {

						if (parts[2].anime == parts[2].state) {
							bulletNo = 3;
							state = 0;
						}

					} else if (action == 3) {
						int[] _post = new int[17];
						_post[1] = 1;
						_post[2] = 4;
						_post[3] = 8;
						_post[4] = 1;
						_post[5] = 2;
						_post[7] = -1;
						_post[8] = -1;
						_post[9] = ((x + CMap.mapX) >> 10) - 24;
						_post[10] = ((y + CMap.mapY) >> 10) - 28;
						_post[11] = 1;
						_post[13] = 30;
						_post[14] = -1;
						_post[15] = -1;
						_post[16] = -1;
						MainCanvas.createEnemy(_post, -2, this);
						child = 1;
						state = 0;

					} else if (action == 4) {
						MainCanvas.createBullet(this, 2048, 39, ((x + CMap.mapX) >> 10) - 9, ((y + CMap.mapY) >> 10) - 46, 512,
								0, 0, 0);
						child = 1;
						state = 0;

					} else if (action == 5) {
						if (x + CMap.mapX > (240 << 10)) {
							x = (240 << 10) - CMap.mapX;
							vx = 0;
						}
						if (y + CMap.mapY <= (120 << 10)) {
							y = (120 << 10) - CMap.mapY;
							vy = 0;
						}
						if (vx == 0 && vy == 0) {
							state = 0;
							bulletNo = 5;
						}

					} else {
						state = 0;
					}
				} else if (state == 0) {

					if (action == 0) {

						if (shotCount <= 0) {
							// These are muzzle x and y offsets, one pair per turret frame 0 to 3.
							int[] _pos = { 106, -32, 116, -35, 119, -39, 123, -44 };
							MainCanvas.createBullet(null, 2048, 37, ((x + CMap.mapX) >> 10) + _pos[parts[2].anime * 2],
									((y + CMap.mapY) >> 10) + _pos[parts[2].anime * 2 + 1], parts[2].angle, 0, 0, 0);
							bulletNo--;

							if (bulletNo == 0) {
								state = 2; // パターン設定に戻る
								bulletNo = 0;
								shotCount = 15;
							} else {
								shotCount = 3;
							}
						}
					} else if (action == 1) {// ごつぶれ
						int _rex = (target.x - x) >> 10;
						if (_rex < -24)
							_rex = -24;
						MainCanvas.createBullet(this, 2048, 38, ((x + CMap.mapX) >> 10) + 12, ((y + CMap.mapY) >> 10) + 6, 0,
								1024, 0, 1);
						state = 2;
						shotCount = 5;
					} else if (action == 3 || action == 4) {
						// Child is set to 1 on spawning and waits for -1 before a new pattern is
						// chosen.
						if (child == -1)
							state = 2;
					} else if (action == 5) {
						if (shotCount <= 0) {
							if (bulletNo > 0) {
								MainCanvas.createBullet(this, 2048, 39, ((x + CMap.mapX) >> 10) - 9, ((y + CMap.mapY) >> 10) - 46,
										512, 0, 0, 0);
								bulletNo--;
								shotCount = 30;
								vx = 0;
								return;
							} else if (bulletNo == 0) {
								bulletNo = -1;
								shotCount = 0;
								vx = (219136 - (x + CMap.mapX)) / 15;
								vy = (145408 - (y + CMap.mapY)) / 15;
								return;
							}
						}
						// Halfway through each 30-count cooldown, the boss moves to a random x
						// between 184 and 240 over 14 frames.
						if (shotCount == 15)
							vx = ((CMath.random(184, 240) << 10) - (x + CMap.mapX)) / 14;

						if (bulletNo == -1) {
							// Stops once x passes 214 from either side, so an overshoot cannot
							// keep drifting.
							if ((vx < 0 && x + CMap.mapX < 219136) || (vx > 0 && x + CMap.mapX > 219136))
								vx = 0;

							if (y + CMap.mapY >= 145408) {
								y = 145408 - CMap.mapY;
								vy = 0;
							}

							if (vx == 0 && vy == 0) {
								vy = -512;
								count = 0;
								bulletNo = 0;
								state = 2;
							}
						}
					}
				}
			}

		}
	}

}
