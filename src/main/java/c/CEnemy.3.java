package c;

public class CEnemy extends CObject {
	private static final int[][] BAZOOKA_SHOTPOS;
	private static final int[][][][] Ani;

	private boolean flg_die;
	private int reload;		//次発発射までの遅延時間
	private CObject target;		//攻撃対象
	private int action;

	private int[] pose_img;
	private int parts_flg;
	private CObject[] parts;
	private int second;
	private int enter;
	private int range;
	private int escape;
	private int param;		//汎用セーブ用データ
	private int pose_change;
	private int[] pose_pat;

	private boolean humanActPattern03() {			//その場で目標の方を向いて攻撃
		boolean ret = false;
		if (state == 2)
			state = 3;
		if (state == 3) {
			flip = 0;
			// flip 1 faces +x, toward a target on the right.
			if (x < target.x){
				flip = 1;
			}

			if (MainCanvas.human.hp <= 0) {
				ret = true;
			} else {
				// Attacks only when the reload has run out and fExist is 1.
				if (shotCount == 0 && fExist == 1) {
					pose_ctrl(0);
				}
				ret = true;
			}
		}
		return ret;
	}

	private boolean humanActPattern04() {		//目標の方を向いていれば攻撃、そうでなければ歩く
		boolean ret = false;
		if (state == 2) {
			// flip 0 faces -x. It attacks only when the target lies in the facing direction.
			if (((flip == 0) && (x > target.x)) || ((flip == 1) && (x < target.x))) {
				if (shotCount == 0 && fExist == 1) {
					vx = 0;
					pose_ctrl(0);
					return true;
				}
			}
			state = 3;
		}
		if (state == 3) {
			if (MainCanvas.human.hp <= 0) {
				vx = 0;
				ret = true;
			} else {
				pose_ctrl(1);
				ret = true;
			}
		}
		return ret;
	}

	private boolean humanActPattern05() {		//十分に近づくと攻撃を開始し、一発撃つと後退
		boolean ret = false;
		if (state == 2) {
			// One shot fired (bulletNo set at 94) schedules a retreat on the next frame through
			// escape.
			if (bulletNo >= 1) {
				escape = 1;
				ret = true;
			} else if (MainCanvas.human.hp <= 0) {
				ret = true;
			} else if (CMath.abs((x - target.x) >> 10) <= range) {
				state = 3;
				ret = true;
			} else {
				if (x < target.x) {
					flip = (x < target.x) ? 1 : 0;
				}
				pose_ctrl(1);
				ret = true;
			}
		} else if (state == 3) {
			flip = 0;
			if (x < target.x)
				flip = 1;
			if (shotCount <= 0 && fExist == 1) {
				pose_ctrl(0);
				bulletNo = 1;
			}

			ret = true;
		}
		return ret;
	}

	private void actNormal() {
		//
		//	登場時の処理
		//
		if (enter != -1) {
			if (enter == 0) {
				if (state == 2)
					pose_ctrl(1);
				if (fExist == 1)
					enter = -1;
				return;
			} else if (enter == 1) {
				if (state == 2) {
					state = 5;
					pose_change = 2;
					anime = 0;
					vx = -0x1800;		//-6 << 10

					if (flip == 1){
						vx = 0x1800;
					}
					vy = -0x3000;		//-12 << 10
				}
				if (fExist == 1)
					enter = -1;
				return;
			} else if (enter == 2) {
				if (state == 2) {
					state = 3;
					vx = -0x2000;		//-8 << 10

					if (flip == 1)
						vx = 0x2000;
				}
				// Walks in at 8 px per frame until bit 1 of hitMapResult is set.
				if ((hitMapResult & 1) != 0) {
					vx = 0;
					vy = 0;
					enter = -1;
				}
				return;
			} else if (enter==3){
				if (fExist == 1) {
					enter = -1;
				}
				return;
			} else if (enter == 4) {
				// Moves for 12 frames, then jumps with 2 << 10 of gravity.
				if (state == 2) {
					vx = -0x1000;
					state = 1;
					param = 12;
					return;
				}
				if (state == 1) {
					param--;
					if (param <= 0) {
						gravity = 0x800;		//2 << 10
						state = 5;
						param = 0;
						enter = -1;
						vy = -0x3000;		//-12 << 10
						count = 0;
						anime = 0;
					}
					return;
				}
			}
		}

		//
		//	シールド処理
		//
		if (parts_flg != 0 && parts[0] != null && parts[0].state == 1 &&
				parts[0].attribute == 1) {
			// The shield falls with 2 << 10 of gravity per frame. It is removed once count passes
			// 8.
			parts[0].vy += 0x800;		//2 << 10
			parts[0].y += parts[0].vy;
			parts[0].count++;
			parts[0].anime = (parts[0].anime + 1) % 4;
			if (parts[0].count > 8) {
				parts[0].attribute = 0;
				parts[0].fExist = -1;
				parts[0].state = 0;
			}
		}

		//
		//	状態別処理
		//
		if (pose_change == 2) {
			if (state == 7) {
				vx = 0;
				if (parts_flg != 0 && parts[0] != null && parts[0].state == 0)
					initShieldFly();
				if (shotCount > 0)
					return;
				escape = 1;
			}

			//退却中の処理
			if (state == 6) {
				// While retreating, a set bit 4 reverses the direction.
				if ((hitMapResult & 4) != 0)
					if (flip == 0) {
						vx = 0x1800;
						flip = 1;
					} else {
						vx = -0x1800;
						flip = 0;
					}
			} else {

				//退却開始
				if (escape > 0) {
					// escape counts down frames. Reaching 0 starts the retreat (state 6) and
					// releases the shield.
					escape--;
					if (escape <= 0) {
						state = 6;
						escape = 0;
						count = 0;
						anime = 0;
						if (parts_flg != 0 && parts[0] != null && parts[0].state == 0) {
							initShieldFly();
							parts[0].y = y;
						}
						// Action 3 retreats in the direction it already faces. The others turn
						// away from the target.
						if (action == 3) {
							if (flip == 0) {
								vx = -0x1800;
							} else {
								vx = 0x1800;
							}
							return;
						}
						if (target.x > x) {
							vx = -0x1800;
							flip = 0;
						} else {
							vx = 0x1800;
							flip = 1;
						}
						return;
					}
				}
				//ダメージを受けた(爆発した)
				if (state == 4) {
					if (flg_die) {
						// Toggling attribute each frame makes the dying enemy blink. param counts
						// the frames left, and a param of 0 deletes it at once.
						attribute ^= 1;

						if (param > 0) {
							param--;
						}
						if (param == 0) {
							flg_die = false;
							deleteEnemy();
						}
					}
					//通常時の処理
				} else {
					/* 	落下中の処理 */
					if (fExist == 1) {
						// When bit 1 of hitMapResult is clear, an enemy in any other state becomes
						// falling with zero velocity.
						if ((state != 5 && state != 0) && state != 7 && state != 4 &&
								(hitMapResult & 1) == 0) {
							state = 5;
							pose_change = 2;
							anime = 0;
							vx = 0;
							vy = 0;
							return;
						}
						if (state == 5 && (hitMapResult & 1) != 0) {
							vx = 0;
							// Landing with bit 4 set makes action 1 surprised instead of standing.
							if ((hitMapResult & 4) != 0 && action == 1) {
								initSurprised(7);
								return;
							}
							pose_ctrl(2);
							return;
						}
					}
					/* 	歩行中の処理　*/
					if (state == 1) {
						if (MainCanvas.human.hp <= 0) {
							pose_ctrl(3);
							vx = 0;
						} else if (action == 2) {
							vx = 0;
							pose_ctrl(2);
						} else {
							// range is in pixels, compared against the horizontal distance shifted
							// down by 10.
							if (CMath.abs((x - target.x) >> 10) <= range) {
								if (action != 3) {
									vx = 0;
									if (shotCount == 0 && fExist == 1) {
										pose_ctrl(0);
										if (action == 4) {
											bulletNo = 1;
										}
										return;
									} else {
										pose_ctrl(2);
										return;
									}
								} else {
									// Action 3 fires only if already facing the target. Otherwise
									// it keeps walking.
									if ((flip == 0 && x > target.x) || (flip == 1 && x < target.x)) {
										if (shotCount == 0 && fExist == 1) {
											vx = 0;
											pose_ctrl(0);
										}
										return;
									}
								}
							}

							if ((hitMapResult & 4) != 0) {
								if (action == 5) {
									pose_ctrl(5);
								} else if (action == 2 || action == 4) {
									pose_ctrl(3);
									vx = 0;
								} else if (action == 0 || action == 3) {
									initSurprised(7);
								}
							}
						}
					} else {
						// Only the pattern matching the current action is evaluated, and a true
						// result ends this frame's work. Actions 5 and 6 reuse patterns 01 and 02.
						if (((action == 0 || action == 5) && humanActPattern01())
								|| ((action == 1 || action == 6) && humanActPattern02())
								|| (action == 2 && humanActPattern03()) ||
								(action == 3 && humanActPattern04()) ||
								(action == 4 && humanActPattern05())
						) {
							//以上のActパターンに合致すれば即終了
						} else {
							if (state == 5) {
								// The jump frame follows vy: 1 while rising fast or falling, 2
								// while rising slower than 0x1000, and 3 at exactly zero.
								if (vy < -0x1000 || vy > 0) {
									anime = 1;
								}
								if (-0x1000 <= vy && vy < 0) {
									anime = 2;
								}
								if (vy == 0) {
									anime = 3;
								}
							}

							if (parts_flg != 0 && parts[0] != null) {
								parts[0].x = x;
								parts[0].y = y;
							}
							if (state == 0) {
								int _ang = 0;
								int _tx = 0;
								int _ty = 0;
								if (pose_img[0] == 10) {
									if (second == -1) {
										_ang = 704;
									} else {
										_ang = 724;
									}
									_tx = 9;
									_ty = -35;
									if (anime == 2 && (animeCount % 2) == 0) {
										if (flip == 1) {
											// A flipped shot uses 512 minus the unflipped angle,
											// modulo 1024. For example 512 − 704 = −192, which is
											// 832, and 512 − 724 gives 812.
											_tx *= -1;
											if (second == -1) {
												_ang = 832;
											} else {
												_ang = 812;
											}
										}
										MainCanvas.createBullet(null, 0x800, 0xE, (x >> 10) + _tx, (y >> 10) + _ty, _ang,
												0, 0, flip);
										shotCount = reload;
									}
								} else if (pose_img[0] == 11) {
									if (second == -1) {
										_ang = 704;
									} else {
										_ang = 724;
									}
									_tx = 14;
									_ty = -26;
									if (anime == 0 && (animeCount % 2) == 1) {
										if (flip == 1) {
											_tx *= -1;
											if (second == -1) {
												_ang = 832;
											} else {
												_ang = 812;
											}
										}
										MainCanvas.createBullet(null, 0x800, 0xE, (x >> 10) + _tx, (y >> 10) + _ty, _ang,
												0, 0, flip);
										shotCount = reload;
									}
								} else if (pose_img[0] == 12) {
									_tx = -18;
									_ty = -13;
									if (anime == 2) {
										if (flip == 1) {
											_tx = 18;
										}
										MainCanvas.createBullet(this, 0x800, 0x20, (x >> 10) + _tx, (y >> 10) + _ty,
												0, 0, 0, flip);
										shotCount = reload;
									}
									/* 地上では追ってくるだけ、ジャンプした後に攻撃する */
								} else if (pose_img[0] == 13) {
									// This pose runs a jump attack driven by param: 0 jumps, 1
									// rises until vy ≥ 0, 2 closes in the air, 3 fires, 4 lands
									// and recovers. On the ground, param 2 fires in place instead.
									if ((hitMapResult & 1) != 0) {
										if (param == 0) {
											param = 1;
											vy = -0x3000;

											vx = -0x1800;		//-6 << 10
											if (flip == 1) {
												vx = 0x1800;
											}
											return;
										}
										if (param == 2) {
											_tx = -13;
											_ty = -25;
											if (flip == 1) {
												_tx = 13;
											}
											vx = 0;
											anime++;
											if (anime == 2) {
												MainCanvas.createBullet(null, 0x800, 0x20, (x >> 10) + _tx, (y >> 10) + _ty,
														0, 0, 0, flip);
												shotCount = reload;
											}
											// The frame count of the current animation is the
											// limit. Past the last frame, the enemy goes back to
											// pose 2.
											if (anime >= Ani[type][pose_img[state]].length) {
												param = 0;
												pose_ctrl(2);
											}
											return;
										}
										if (param == 4) {
											vx = 0;
											if (anime == 4) {
												param = 0;
												pose_ctrl(2);
											} else {
												anime = 4;
											}
											return;
										}
									}
									if ((hitMapResult & 1) == 0) {
										if (param == 1) {
											if (vy >= 0) {
												anime = 1;
												param = 2;
											}
											return;
										}
										if (param == 2) {
											_tx = target.x - x;
											_ty = target.y - (y - 20);
											_tx >>= 10;
											_ty >>= 10;
											int _len = CMath.sqrt(_tx * _tx + _ty * _ty);
											// Distance is measured in whole pixels, so 15 here
											// means 15 px.
											if (_len <= 15) {
												param = 3;
											}
											return;
										}
									}
									if (param == 3) {
										_tx = -13;
										_ty = -25;
										if (flip == 1) {
											_tx = 13;
										}
										anime++;
										if (anime == 2) {
											MainCanvas.createBullet(this, 0x800, 0x20, (x >> 10) + _tx, (y >> 10) + _ty,
													0, 0, 0, flip);
											shotCount = reload;
										}
										if (anime == 3) {
											param = 4;
										}
									}
								} else {
									if (pose_img[0] == 14 && anime == 4 && (animeCount % 2) == 1) {
										_tx = 6;
										_ang = 640;
										if (flip != 0) {
											_tx *= -1;
											_ang += 256;
										}
										MainCanvas.createBullet(null, 0x800, 0x10, (x >> 10) + _tx, (y >> 10) - 19,
												_ang, 0x800, 0, flip);
										shotCount = reload;
									}
									if (pose_img[0] == 15) {
										_tx = -22;
										_ty = -19;
										if (flip == 1) {
											_tx *= -1;
										}
										if (anime >= 2) {
											MainCanvas.createBullet(this, 0x800, 0x21, (x >> 10) + _tx, (y >> 10) + _ty, 0,
													0, 0, flip);
											shotCount = reload;
										}
									} else if (pose_img[0] == 16) {
										_tx = -22;
										_ty = -28;
										_ang = 512;
										if (flip == 1) {
											_ang = 0;
											_tx *= -1;
										}
										// Fires a three-shot burst on frames 2, 5 and 8, only on
										// even animeCount. The reload starts only after the third
										// shot.
										if ((anime == 2 || anime == 5 || anime == 8) && (animeCount % 2) == 0) {
											MainCanvas.createBullet(null, 0x800, 0xF, (x >> 10) + _tx, (y >> 10) + _ty,
													_ang, 0, 0, flip);
											if (anime == 8) {
												shotCount = reload;
											}
										}
									} else if (pose_img[0] == 9) {
										initSurprised(7);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private void actBazooka() {
		// The detached part falls with 2 << 10 of gravity per frame. It blinks once count exceeds
		// 6 and is removed once count exceeds 10.
		if (parts[0] != null && parts[0].fExist != -1) {
			parts[0].count++;
			parts[0].vy += 0x800;
			parts[0].y += parts[0].vy;
			parts[0].anime = (parts[0].anime + 1) % 6;
			if (parts[0].count > 6) {
				parts[0].attribute ^= 1;
			}
			if (parts[0].count > 10) {
				parts[0].attribute = 0;
				parts[0].fExist = -1;
				parts[0].attribute = 0;
			}
		}

		if (enter != -1) {
			if (action == 3) {
				enter = -1;
				return;
			}
			if (action == 4) {
				if (count > 7)
				{
					// The extra hit-check bits are set only once count exceeds 7.
					fHitCheck |= 0x1400;
					enter = -1;
				}
				return;
			}
			if (enter == 0) {
				if (state == 2) {
					state = 1;
					vx = -0x1000;	//-4 << 10

					if (flip == 1) {
						vx = 0x1000;	//4 << 10
					}
					// Halves the walking speed, from 4 << 10 to 2 << 10.
					if (pose_img[1] == 1) {
						vx >>= 1;
					}
				}
				if (fExist == 1) {
					enter = -1;
				}
				return;
			} else if (enter == 1) {
				if (state == 2) {
					state = 5;
					vx = -0x1800;		//-6 << 10
					if (flip == 1) {
						vx = 0x1800;		//6 << 10
					}
					vy = -0x3000;		//-12 << 10
					anime = 0;
					pose_change = 2;
				}
				if (fExist == 1) {
					enter = -1;
				}
				return;
			} else if (enter == 2) {
				if (state == 2) {
					state = 3;
					vx = -0x1800;		//-6 << 10
					if (flip == 1) {
						vx = 0x1800;
					}
				}
				if (fExist == 1) {
					enter = -1;
				}
				return;
			}
		}
		if (pose_change == 2) {
			if (parts_flg == 1) {
				if (parts[1] != null && parts[1].fExist == 1) {
					// Blinks every frame and advances its frame every second frame. It is removed
					// once anime passes 2.
					parts[1].attribute ^= 1;
					parts[1].count++;
					if (parts[1].count % 2 == 0) {
						parts[1].anime++;
					}
					if (parts[1].anime > 2) {
						parts[1].attribute = 0;
						parts[1].fExist = -1;
						parts[1].anime = 0;
					}
				}
			}
			if (state == 4) {
				if (flg_die) {
					attribute ^= 1;

					if (param > 0) {
						param--;
					}
					if (param == 0) {
						flg_die = false;
						deleteEnemy();
					}
				}
			} else {
				if (fExist == 1) {
					if (action != 3) {
						if (action != 4) {
							if (state != 4) {
								if (state != 5) {
									if (state != 0 && (hitMapResult & 1) == 0) {
										state = 5;
										count = 0;
										anime = 0;
										vx = 0;
										return;
									}
								}
							}
						}
					}
					if (state == 5 && (hitMapResult & 1) != 0) {
						vx = 0;
						if (action == 0 || action == 1) {
							pose_ctrl(3);
							return;
						}
						pose_ctrl(2);
						return;
					}
				}
				boolean ret = false;
				if (action == 0 || action == 5) {
					ret = humanActPattern01();
				}
				if (action == 1) {
					ret = humanActPattern02();
				}
				if (action == 2) {
					ret = humanActPattern03();
				}
				if (action == 3) {
					int _tx;
					int _ty;
					if ((hitMapResult & 1) != 0) {
						// Action 3 relies on parts[1] existing.
						if (parts[1].fExist == 0) {
							parts[1].attribute = 1;
							parts[1].fExist = 1;
							parts[1].anime = 0;
							parts[1].count = 0;
							parts[1].x = x;
							parts[1].y = y;
						}
						// Landing turns action 3 into action 2 with new pose tables. Later frames
						// then use the ordinary action-2 handling.
						action = 2;
						pose_pat[0] = 5;
						pose_pat[1] = 4;
						pose_img[0] = 8;
						pose_img[1] = 1;
						pose_img[2] = pose_img[3] = 2;
						pose_img[4] = CMath.random(0, 1);
						pose_img[5] = 6;
						vx = 0;
						vy = 0;
						gravity = 0x800;	//2 << 10
						gravity_max = 0x2000;	//8 << 10
						shotCount = reload;
						pose_ctrl(2);
					}
					if (state == 2) {
						state = 3;
						// Gives a 30-frame delay before the first aimed shot.
						shotCount = 30;
						bulletNo = 0;
					}
					if (state == 3) {
						_tx = target.x - x;
						_ty = target.y - y;
						_tx >>= 10;
						_ty >>= 10;
						angle = CMath.atan(_tx, _ty);
						// Picks the turret frame (param 0 to 7) from the angle to the target in
						// 128-unit sectors. Angles in (704, 832] match no branch and keep the
						// previous param.
						if (angle <= 960 && angle > 64) {
							if (angle <= 192) {
								param = 5;
								flip = 1;
							} else if (angle <= 320) {
								param = 3;
								flip = 0;
							} else if (angle <= 448) {
								param = 2;
								flip = 0;
							} else if (angle <= 576) {
								param = 1;
								flip = 0;
							} else if (angle <= 704) {
								param = 0;
								flip = 0;
							} else if (angle > 832 && angle <= 960) {
								param = 7;
								flip = 1;
							}
						} else {
							param = 6;
							flip = 1;
						}
						// The turret moves at most one frame toward param per update. Inside (704,
						// 832] it does not move.
						if (angle <= 704 || angle > 832) {
							if (anime > param) {
								anime--;
							}
							if (anime < param) {
								anime++;
							}
						}
						// Fires only when the delay has run out and the turret frame has reached
						// the aimed frame.
						if (shotCount <= 0 && anime == param) {
							state = 0;
							anime = param;
							ret = true;
						}
					}
				}
				if (action == 4) {
					// Kept 28 px (0x7000) above the parent on every frame.
					y = parent.y - 0x7000;
					if (state == 2) {
						state = 3;
						shotCount = 30;
					}
					if (state == 3 && shotCount <= 0) {
						pose_ctrl(0);
						ret = true;
					}
				}
				if (!ret) {
					if (state == 1) {
						if (action == 4) {
							// 0x11800 is 70 << 10 and 0x4800 is 18 << 10. The enemy stops 70 px
							// left of the parent and is deleted when it comes back within 18 px.
							if (param == 0 && x < parent.x - 0x11800) {
								x = parent.x - 0x11800;
								vx = 0;
								pose_ctrl(2);
							}
							if (param == 1 && x > parent.x - 0x4800) {
								x = parent.x - 0x4800;
								deleteEnemy();
							}
						} else if (MainCanvas.human.hp <= 0) {
							pose_ctrl(3);
							vx = 0;
						} else if (CMath.abs((x - target.x) >> 10) <= range) {
							vx = 0;
							if (shotCount == 0 && fExist == 1) {
								pose_ctrl(0);
								if (pose_change == 2 && pose_img[0] == 8) {
									setBazookaAngle((target.x - x) >> 10, (target.y - y) >> 10);
								}
							} else {
								pose_ctrl(2);
							}
						} else if ((hitMapResult & 4) != 0) {
							if (action == 5) {
								pose_ctrl(5);
							} else if (action == 1 || action == 2) {
								pose_ctrl(3);
								vx = 0;
							}
						}
					} else {
						if (state == 5) {
							if (vy < -0x1000 || vy > 0) {
								anime = 0;
							}
							if (-0x1000 <= vy && vy < 0) {
								anime = 1;
							}
							if (vy == 0) {
								anime = 2;
							}
						}
						if (state == 0) {
							if (fExist == 2) {
								pose_ctrl(1);
							}
							if (pose_img[0] == 8) {
								// After five shots, an action-4 enemy walks back to the right with
								// param 1 until it is removed near its parent.
								if (bulletNo >= 5 && action == 4) {
									state = 1;
									anime = 0;
									count = 0;
									param = 1;
									vx = 0x1000;	//4 << 10
									flip = 1;
									return;
								}
								if (count == 1) {
									// BAZOOKA_SHOTPOS holds x,y pixel offsets in pairs per frame,
									// so anime must be under half the row length. Row 0 is used
									// for pose 8 and row 1 for pose 9.
									MainCanvas.createBullet(null, 0x800, 0x11, (x >> 10) + BAZOOKA_SHOTPOS[0][anime * 2],
											(y >> 10) + BAZOOKA_SHOTPOS[0][anime * 2 + 1],
											setBazookaAngle((target.x - x) >> 10, (target.y - y) >> 10), 0, 0, 0);
									// Setting count to 2 keeps this shot from repeating. The
									// 10-frame hold then runs out before the reload starts.
									count = 2;
									bulletNo++;
									shotCount = 10;
									return;
								}
								if (shotCount <= 0) {
									shotCount = reload;
									pose_ctrl(2);
								}
							}
							if (pose_img[0] == 9) {
								// No shot is fired while the screen-space y is below 260 px.
								if (((y + CMap.mapY) >> 10) > 260) {
									return;
								}
								MainCanvas.createBullet(null, 0x800, 0x11, (x >> 10) + BAZOOKA_SHOTPOS[1][anime * 2],
										(y >> 10) + BAZOOKA_SHOTPOS[1][anime * 2 + 1], angle, 0, 0, 0);
								state = 2;
								shotCount = reload;
							}
							if (pose_img[0] == 10) {
								// Fires on count 1 and counts shots in bulletNo, which is reset
								// when the pose ends.
								if (count == 1) {
									int _tx = -24;
									angle = 512;
									if (flip == 1) {
										_tx = 24;
										angle = 0;
									}
									MainCanvas.createBullet(null, 0x800, 0x11, (x >> 10) + _tx, (y >> 10) - 15, angle, 0,
											0, flip);
									bulletNo++;
									shotCount = 10;
								}
								if (shotCount <= 0) {
									bulletNo = 0;
									shotCount = reload;
									pose_ctrl(2);
								}
							}
						}
					}
				}
			}
		}
	}

	private void actTrench() {
		//塹壕に隠れている敵
		if (state == 4) {
			if (flg_die) {
				attribute ^= 1;

				if (param > 0) {
					param--;
				}
				if (param == 0) {
					flg_die = false;
					deleteEnemy();
				}
			}
		} else if (state == 3 && shotCount <= 0 && fExist == 1) {
			// Starts the attack only while the player is alive. Otherwise the enemy stays in state
			// 3.
			if (MainCanvas.human.hp > 0) {
				state = 0;
				animeCount = 0;
				anime = 0;
				count = 0;
			}
		} else if (state == 0 && anime == 6 && (animeCount % 6) == 1) {
			if (action == 0)
			{
				angle = 736;
			} else {
				angle = 728;
			}
			MainCanvas.createBullet(null, 0x800, 0x13, (x >> 10) - 15, (y >> 10) - 27, 0, 0, 0, flip);
			MainCanvas.createBullet(null, 0x800, 0x12, (x >> 10) - 15, (y >> 10) - 27, angle, 0x400, 0, flip);
		} else if (state == 2) {
			// The reload is loaded before the first attack, so the enemy waits before firing.
			shotCount = reload;
			state = 3;
		}
	}
}
