package c;

import org.caldetix.Main;

/**
 * Enemy Class
 */
public class CEnemy extends CObject {

	private int reload;

	private CObject target;

	int seTick = 0;

	private int action;

	private int[] pose_img;

	private CObject[] parts;

	// PRISONER
	private int prisoner;

	// PARAM
	private int param;

	// CHILD
	private int child;

	// Range
	private int range;

	public static int countUFO, liveUFO;

	private static final int[][][] Hit;

	private void actDiver() {
		int curState = state;
		final int jumpPose = 3;
		if ((state == 2) && (MainCanvas.human.hp > 0)) {
			if ((fExist == 1)
					&& (CMath.abs(target.x - x >> 10) <= range)) {
				anime = 0;
				MainCanvas.createEffect(12, x >> 10, y >> 10, true);
				state = 3;
				hitObjRect = Hit[1][4];
				vy = -18432;
				gravity = 1024;
				gravity_max = 8192;
				// SOUND_PLAY
				CSound.play(49, 1);
			}
		}

		if (curState == 3) {
			// At the top of the jump (vy no longer negative), the jump pose moves to its falling
			// stage.
			if (vy >= 0 && pose_img[jumpPose] == 1) {
				pose_img[jumpPose] = 2;
				anime = 0;
			}
			if (pose_img[jumpPose] == 2) {
				int targetY = target.y >> 10;
				int diverY = (y >> 10) - 40;
				// It lands once its y minus 40 px lies within 32 px above the target.
				if (diverY < targetY && diverY > targetY - 32) {
					state = 0;
					anime = 0;
				}
			}
		}
		if (curState == 0 && pose_img[0] == 3) {
			// Fires once when pose 0 reaches stage 3; setting stage 4 stops a repeat.
			MainCanvas.createBullet(null, 2048, 20, (x >> 10) - 24, (y >> 10) - 41, 512, 0, 0, 0);
			anime = 0;
			pose_img[0] = 4;
		}
	}

	private void actTank() {

		if (state != 4) {
			// sound tank loop
			if (state == 1 && (seTick % 3) == 0) {
				if (!Main.IS_EQUAL_RATIO) {
					CSound.play(54, 1);
				}

			}
			if (fExist == 2 && vx == 0) {
				if (state == 1) {
					// fExist becomes 1 only while the tank is inside -29..269 px on screen.
					if (((x + CMap.mapX >> 10) >= -29)
							&& ((x + CMap.mapX >> 10) <= 269)) {
						fExist = 1;
					}
					if (x > target.x) {
						vx = -2048;
					} else {
						vx = 2048;
					}
				}
			}
			if (state == 3) {
				angle = CMath.atan(target.x - x >> 10, target.y - (y - 16384) >> 10);
				// ROTATE
				if (shotCount > 0) {

					if (action < 3) {
						if (flip == 0) {
							if (angle <= 544) {
								param = 0;
							} else if (angle <= 608) {
								param = 1;
							} else if (angle <= 672) {
								param = 2;
							} else if (angle <= 736) {
								param = 3;
							} else if (angle > 736) {
								param = 4;
							}

						} else {

							if (angle >= 512 && angle <= 800) {
								param = 4;

							} else if (angle >= 512 && angle < 992) {
								if (angle <= 864) {
									param = 5;

								} else if (angle <= 928) {
									param = 6;

								} else if (angle <= 992) {
									param = 7;
								}
							} else {
								param = 8;
							}
						}
					} else {

						if (angle > 256 && angle <= 544) {
							param = 0;

						} else if (angle <= 992 && angle > 256) {
							if (angle <= 608) {
								param = 1;

							} else if (angle <= 672) {
								param = 2;

							} else if (angle <= 736) {
								param = 3;

							} else if (angle <= 800) {
								param = 4;

							} else if (angle <= 864) {
								param = 5;

							} else if (angle <= 928) {
								param = 6;

							} else if (angle <= 992) {
								param = 7;
							}
						} else {
							param = 8;
						}
					}
				}
				// The turret steps one pose every 3 ticks toward param, and poses above 4 are
				// drawn mirrored.
				if ((count % 3) == 0
						&& parts[0].anime != param) {
					if (parts[0].anime < param) {
						parts[0].anime++;
					} else if (parts[0].anime > param) {
						parts[0].anime--;
					}
					parts[0].flip = parts[0].anime <= 4 ? 0 : 1;
				}
				if (shotCount <= 0 && parts[0].anime == param) {
					state = 0;
					// This turns the reached turret pose back into a firing angle 64 units per
					// pose, e.g. pose 3 gives 704. Pose 0 (512) is raised to 544 and pose 8 (1024)
					// is lowered to 992.
					angle = parts[0].anime * 64 + 512;
					if (angle == 512) {
						angle = 544;
					}
					if (angle >= 1024) {
						angle = 992;
					}
				}
			} else if (state == 1) {
				if ((action == 0 || action == 3) && fExist == 1) {
					vx = 0;
				}
				if (vx != 0 && (hitChipNo == 8 || hitChipNo == 6) && ((x + CMap.mapX >> 10) >= -29)
						&& ((x + CMap.mapX >> 10) <= 269)) {
					vx = 0;
				}
				if (vx != 0) {

					int offsetX = 0;

					// RIGHT
					if (vx > 0) {
						offsetX = 2;
					}
					// LEFT
					if (vx < 0) {
						offsetX = -4;
					}
					MainCanvas.createBullet(this, 2048, 34, (x >> 10) + offsetX, y >> 10, 0, 0, 0, 0);
					if (vx < 0) {
						if (flip == 0) {
							// Wheel frames cycle 0..2 in either direction depending on travel and
							// facing.
							anime = (++anime) % 3;

						} else {
							if ((--anime) < 0) {
								anime = 2;
							}

						}
					} else if (flip == 1) {
						anime++;
						anime = anime % 3;

					} else {
						anime--;
						if (anime < 0) {
							anime = 2;
						}

					}
				}
				// Once shotCount runs out on screen, the tank stops and aims the turret for up to
				// 30 ticks.
				if (shotCount <= 0 && fExist == 1) {
					vx = 0;
					state = 3;
					count = 0;
					anime = 0;
					bulletNo = 0;
					param = 0;
					shotCount = 30;
				}
			} else if (state == 0) {
				if (shotCount == 0) {
					// muzzle offsets (x, y) per turret pose
					int[] muzzleOffset = { -32, -35, -29, -48, -28, -56, -8, -55, 0, -58, 8, -55, 28, -56, 29, -48, 32, -35

					};
					bulletNo++;
					MainCanvas.createBullet(this, 2048, 21, (x >> 10) + muzzleOffset[parts[0].anime * 2],
							(y >> 10) + muzzleOffset[parts[0].anime * 2 + 1], angle, 320, 0, 0);

					// bulletNo starts at 0, so this fires two shots 6 ticks apart, then waits 60
					// ticks in state 2.
					if (bulletNo < 2) {
						shotCount = 6;
					} else {
						bulletNo = 0;
						state = 2;
						count = 0;
						shotCount = 60;
					}
				}
			} else if (state == 2) {
				if (parts[0].anime > 0) {
					if ((count % 3) == 0) {
						parts[0].anime--;
						parts[0].flip = parts[0].anime <= 4 ? 0 : 1;
					}
				}
				if (action == 0 || action == 3) {
					vx = 0;
					CObject aim;
					aim = target;
					if (fExist == 1) {
						if ((action == 3 || (flip == 0 && aim.x < x)
								|| (flip == 1 && aim.x > x))
								&& shotCount <= 0) {
							state = 3;
							count = 0;
							anime = 0;
							bulletNo = 0;
							shotCount = 15;
						}
						return;
					} else {
						if (x > target.x) {
							vx = -2048;
						} else {
							vx = 2048;
						}
					}

				}
				if (action == 1 || action == 4) {
					if (x > target.x) {
						vx = -2048;
					} else {
						vx = 2048;
					}
				}
				if (action == 2 || action == 5) {
					if (CMath.abs(target.x - x >> 10) > 100) {
						vx = -2048;
					} else {
						vx = 2048;
					}
					if (flip == 1) {
						vx *= -1;
					}
				}
				state = 1;
				if ((hitChipNo == 8 || hitChipNo == 6) && ((x + CMap.mapX >> 10) >= -15)
						&& ((x + CMap.mapX >> 10) <= 255)) {
					vx = 0;
				}
				count = 0;
				anime = 0;
				bulletNo = 0;
				shotCount = 45;
			}
		} else {
			anime = 0;
			// The detached turret falls faster by 1024 each tick until deletion at count 16.
			parts[0].vy += 1024;
			parts[0].y += parts[0].vy;
			if (count >= 16) {
				deleteEnemy();
			}
		}
	}

	private void actTallTank() {
		if (state == 4) {
			if (count >= 15) {
				deleteEnemy();
				// No map object is created in mission 3, area 2. deleteEnemy has already run, so
				// returning is enough.
				if (CMap.mission == 3 && CMap.area == 2) {
					return;
				} else {
					MainCanvas.createMapObject(null, 6, -1, -1, 120, x >> 10, y >> 10);
				}
			}
		} else {
			if (state == 1 && (seTick % 3) == 0) {

				if (!Main.IS_EQUAL_RATIO) {
					CSound.play(56, 1);
				}
			}
			if (state != 0 && state != 4 && hitChipNo != 8 && hitChipNo != 6) {
				if (flip == 0) {
					if (((x + CMap.mapX) >> 10) > 220) {
						state = 1;
						// pose_img[1] == 2 doubles the approach speed.
						vx = (pose_img[1] == 2) ? -4096 : -2048;
					}
				} else if (((x + CMap.mapX) >> 10) < 20) {
					state = 1;
					vx = (pose_img[1] == 2) ? 4096 : 2048;
				}
			}
			if (state == 1) {
				if (hitChipNo == 8 || hitChipNo == 6) {
					vx = 0;
					anime = 0;
					state = 3;
					shotCount = reload;
				}
				if (flip == 0) {
					if (((x + CMap.mapX) >> 10) < 220) {
						// Snap to screen x 220 px (225280 = 220 << 10) so the tank stops exactly
						// at its firing spot.
						x = 225280 - CMap.mapX;
						vx = 0;
						anime = 0;
						state = 3;
						shotCount = reload;
					}
				} else if (((x + CMap.mapX) >> 10) > 20) {
					x = 20480 - CMap.mapX;
					vx = 0;
					anime = 0;
					state = 3;
					shotCount = reload;
				}
			}

			if (state == 2) {
				state = 3;
				anime = 0;
			} else if (state == 3) {
				if (shotCount <= 0) {
					state = 0;
				}
			} else if (state == 0) {
				if (shotCount == 0 && fExist == 1) {
					MainCanvas.createBullet(null, 2048, 22, (x >> 10) + ((flip == 0) ? -28 : 28), (y >> 10) - 70, 0, 2048, 0, flip);
					shotCount = reload;
				}
			}
		}
	}

	private void actArabTruck() {

		if (state == 4) {
			int posDate[] = { 120, 56 };
			MainCanvas.createMapObject(null, 9, -1, -1, posDate[0], x >> 10, y >> 10);
			MainCanvas.createMapObject(null, 10, -1, -1, posDate[1], x >> 10, y >> 10);
			CMap.STOP_LINE = -1;
			if (prisoner != -1) {
				MainCanvas.createPrisoner(2, prisoner, (x >> 10) - 18, (y >> 10) - 28);
				prisoner = -1;
			}
			deleteEnemy();

		} else {
			parts[0].palette = palette;
			parts[0].imgIndex = palette;
			if (state == 1) {
				parts[0].x = x + 1024;
				parts[0].y = y;
				if (anime == 1) {
					parts[0].y += 1024;
				}
				// The stop line trails the truck by 55 px (56320 = 55 << 10) and is cleared when
				// it is destroyed.
				CMap.STOP_LINE = x + CMap.mapX - 56320;
				if (((x + CMap.mapX) >> 10) < 198) {
					x = 202752 - CMap.mapX;
					vx = 0;
					anime = 0;
					child = -1;
					state = 3;
					shotCount = 15;
					int[] posDate = { x >> 10, y >> 10 };
					MainCanvas.createMapObject(this, 11, -1, -1, 32, posDate[0], posDate[1]);
					CMap.STOP_LINE = x + CMap.mapX - 56320;
				}
			}
			if (state == 2) {
				child = -1;
				state = 3;
			}

			if (state == 3) {
				// Another child is spawned only once child is back to -1, and bulletNo caps the
				// spawns at 10.
				if (child == -1 && shotCount <= 0 && bulletNo < 10) {
					state = 0;
				}
			}
			if (state == 0) {
				// This spawns a child enemy 26 px above the truck, with the truck as its owner.
				int posDate[] = { 0, 0, 0, 12, 0, 5, 0, -1, 4, x >> 10, (y >> 10) - 26, 1, 30, 15, -1, -1, -1 };
				MainCanvas.createEnemy(posDate, -1, this);
				bulletNo++;
				child = 1;
				shotCount = 15;
				state = 3;
				posDate = null;
			}
		}
	}

	private void actJHY() {
		if (state != 4) {
			// Fires its three bullets only while bulletNo is 0.
			if (state == 0 && fExist == 1 && bulletNo == 0) {
				MainCanvas.createBullet(this, 2048, 23, (x >> 10) + 34, (y >> 10) - 4, 0, 0, 0, flip);
				MainCanvas.createBullet(null, 2048, 24, (x >> 10) - 14, (y >> 10) - 14, 992, 0, 0, 0);
				MainCanvas.createBullet(null, 2048, 24, (x >> 10) - 2, (y >> 10) - 29, 992, 0, 0, 0);
				bulletNo++;
				state = 3;
				shotCount = reload;
			} else if (state == 2) {
				if (count > 45) {
					state = 0;
				}
			}
		} else {
			if (count >= 14) {
				deleteEnemy();
			}
		}
	}

	private void actBomber() {
		if (state == 4) {
			deleteEnemy();
		} else {

			if (seTick % 3 == 0) {
				if (!Main.IS_EQUAL_RATIO) {
					CSound.play(50, 1);
				}
			}
			if (vx == 0) {
				anime = 1;
			}
			if (vx > 0) {
				anime = 2;
				if (flip == 1) {
					anime = 0;
				}
			}
			if (vx < 0) {
				anime = 0;
				if (flip == 1) {
					anime = 2;
				}
			}
			if (action == 0) {
				// horizontal distance to the target
				int dist = target.x - x >> 10;
				// Between 6 and 12 px either side, param keeps its last value, which stops the
				// bomber flipping direction every tick near the target.
				if (dist < -12) {
					param = 0;
				}
				if (dist <= 6 && dist >= -6) {
					param = 1;
				}
				if (dist > 12) {
					param = 2;
				}
				if (param != 1) {
					if (param == 0 && vx > -4096) {
						vx -= 256;
					}
					if (param == 2 && vx < 4096) {
						vx += 256;
					}
				} else {
					// Inside the dead zone speed drops by 512 a tick but is left alone once within
					// ±512.
					if (vx > 512) {
						vx -= 512;
					}
					if (vx < -512) {
						vx += 512;
					}
				}
				if (state == 2) {
					if (y + CMap.mapY > 86016) {
						state = 1;
					}
				}
				if (state == 1) {
					if (dist > 12) {

						param = 2;
						if ((y >> 10) > 84) {
							vy = -1024;
						} else {
							vy = 0;
						}
						if (flip == 1) {
							vy = 1024;
						}
					}
					if (dist < -12) {
						param = 0;
						vy = 1024;
						if (flip == 1) {
							if ((y >> 10) > 84) {
								vy = -1024;
							} else {
								vy = 0;
							}
						}
					}
					if ((y >> 10) < 84) {
						vy = 1024;
					}
					if ((y >> 10) > 94) {
						// Positions are fixed point with 10 fraction bits: 96256 is 94 px.
						y = 96256;
						if (param == 1) {
							vy = -1024;
						}
					}
				}
				if (shotCount <= 0 && fExist == 1 && state != 2) {
					bulletNo++;
					MainCanvas.createBullet(this, 2048, 25, x >> 10, (y >> 10) - 10, 0, 1024, 0, 0);

					// Three shots 6 ticks apart, then a 45 tick pause.
					if (bulletNo < 3) {
						shotCount = 6;
					} else {
						shotCount = 45;
						bulletNo = 0;
					}

				}
			}
		}
	}

	private void actPropeller() {
		if (vy == 0) {
			param = 0;
		}
		if (vy > 0) {
			param = 1;
		}
		if (vy < 0) {
			param = 2;
		}
		// The frame moves one step a tick toward the pose for the current vertical direction.
		if (anime != param) {
			if (anime > param) {
				anime--;
			} else {
				anime++;
			}
		}

		if (state != 4) {
			if (seTick % 3 == 0) {
				if (!Main.IS_EQUAL_RATIO) {
					CSound.play(52, 1);
				}
			}
			if (action == 0) {
				if (state == 3 && count > 10) {
					int netX = CMath.random(10, 230) << 10;
					int netY = CMath.random(20, 140) << 10;
					range = CMath.random(8, 16);
					// Speed is chosen so the target is reached in range ticks, with range counting
					// down below. Example: 200 px away with range 10 gives 20 px a tick, which is
					// clamped to 10240 (10 px).
					vx = (netX - (x + CMap.mapX)) / range;
					if (CMath.abs(vx) > 10240) {
						vx = (vx > 0) ? 10240 : -10240;
					} // LIMIT_SPEED
					vy = (netY - (y + CMap.mapY)) / range;
					count = 0;
					state = 1;
				}
				if (state == 1) {
					range--;
					if (((x + CMap.mapX) >> 10) < 10 && vx < 0) {
						vx = 0;
					}
					if (((x + CMap.mapX) >> 10) > 240) {
						x = 245760 - CMap.mapX;
						if (vx > 0) {
							vx = 0;
						}
					}
					if (((y + CMap.mapY) >> 10) < 20) {
						y = 20480 - CMap.mapY;
						if (vy < 0) {
							vy = 0;
						}
					}
					if (((y + CMap.mapY) >> 10) > 140) {
						y = 143360 - CMap.mapY;
						if (vy > 0) {
							vy = 0;
						}
					}
					// Movement also ends early once both axes have been stopped at the screen
					// bounds.
					if (range <= 0 || (vx == 0 && vy == 0)) {
						vx = 0;
						vy = 0;
						count = 0;
						range = 0;
						state = 3;
					}
				}
				// Nothing in this method resets bulletNo, so at most two shots are fired here.
				if ((shotCount <= 0) && (fExist == 1) && (bulletNo < 2)) {
					MainCanvas.createBullet(this, 2048, 26, x >> 10, (y >> 10) + 8, CMath.atan(target.x - x >> 10, target.y - y >> 10), 0, 0, (flip != 0 ? 0 : 1));
					bulletNo++;
					shotCount = reload;
				}
			} else if (action == 1) {
				// No shot while the hit rectangle is past the screen edge it is heading toward.
				if (flip == 1 && (x + hitObjRect[2] + CMap.mapX) >> 10 > 240) {
					return;
				}
				if (flip == 0 && (x + hitObjRect[0] + CMap.mapX) >> 10 < 0) {
					return;
				}
				if (shotCount <= 0) {
					MainCanvas.createBullet(this, 2048, 27, x >> 10, (y >> 10) + 18, 0, 2048, 0, (flip != 0 ? 0 : 1));
					shotCount = 60;
				}
			}
		} else {
			deleteEnemy();
		}
	}

	private void actUFO() {
		if (state != 4) {
			if (action == 0) {
				if (state == 2) {
					if (fExist == 1) {
						state = 3;
					}
				} else {
					// Clamping happens only when moving outward, so the UFO can still move back in
					// from past the edge.
					if (vx < 0 && x + CMap.mapX < 16384) {
						x = 16384 - CMap.mapX;
					} else if (vx > 0 && x + CMap.mapX > 245760) {
						x = 245760 - CMap.mapX;
					}
					if (vy < 0 && y + CMap.mapY < 24576) {
						y = 24576 - CMap.mapY;
					} else if (vy > 0 && y + CMap.mapY > 249856) {
						y = 249856 - CMap.mapY;
					}
				}
				if (state != 0) {
					if (MainCanvas.human.hp <= 0) {
						state = 3;
						vx = 0;
						vy = 0;
						return;
					}
				}
			}
			if (action == 2) {
				if ((MainCanvas.boss.state == 4)) {
					vx = 0;
					vy = 0;
					return;
				}
				if (state == 2 && fExist == 1) {
					state = 3;
				}
			}
			if (action == 1) {
				if (state == 2) {
					vx = 12288;
					state = 1;
				}
			} else if (action == 3) {
				if (count == 6) {
					vx = 0;
					vy = 0;
				}
			} else if (action == 4) {
				if (state == 2) {
					MainCanvas.slug.x = x;
					if (x > 163840) {
						state = 1;
						vx = 4096;
						MainCanvas.slug.gravity = 2048;
					}
				}
			} else if (action == 5) {
				if (state == 2) {
					if (x > 96256) {
						x = 96256;
						vx = 0;
						vy = 0;
						count = 0;
						state = 3;
					}
				} else if (state == 3) {
					if (count >= 30) {
						state = 1;
						// Flies to (160, 102) px in 12 ticks. State 1 ends at count 11 and
						// switches to the state 4 animation.
						vx = (163840 - x) / 12;
						vy = (104448 - y) / 12;
						count = 0;
					}
				} else if (state == 1) {
					if (count >= 11) {
						state = 4;
						anime = 7;
						animeCount = 0;
						count = 0;
						vx = 0;
						vy = 0;
					}
				}

			} else if (state == 0) {

				if (shotCount == 5) {
					MainCanvas.createBullet(this, 2048, 28, x >> 10, y >> 10, 0, 0, ((action == 0) ? 0 : 3), 0);
				}

				if (shotCount == 0) {
					state = 3;
					shotCount = reload;
				}
			} else if (state == 3) {
				shotCount = reload;
				if (action == 0) {
					int TX = target.x >> 10;
					int TY = target.y >> 10;
					range = CMath.random(24, 72);
					if (CMath.random(0, 1) == 0) {
						if ((TX << 10) < x) {
							range *= -1;
						}
					} else {
						if ((TX << 10) > x) {
							range *= -1;
						}
					}
					int dx = range + TX - (x >> 10);
					// Velocity is split so the flight ends 8 ticks before shotCount (just set to
					// reload) runs out, e.g. dx 64 px with reload 40 gives (64<<10)/32 = 2048, or
					// 2 px a tick. reload must not be 8.
					vx = (dx << 10) / (shotCount - 8);
					// Under one pixel a tick the method returns with state still 3, so the next
					// tick rolls a new range and tries again.
					if ((vx >> 10) == 0) {
						return;
					}
					int dy = TY - CMath.random(64, 160) - (y >> 10);
					vy = (dy << 10) / shotCount;
				}
				if (action == 2) {
					range = CMath.random(24, 72);
					if (CMath.random(0, 1) == 0) {
						if (163840 < x) {
							range *= -1;
						}
					} else {
						if (163840 > x) {
							range *= -1;
						}
					}
					int d = range + 160 - (x >> 10);
					vx = (d << 10) / (shotCount - 8);
					if ((vx >> 10) == 0) {
						return;
					}
					int dy = (CMath.random(64, 160) + 32) - (y >> 10);
					vy = (dy << 10) / shotCount;
				}
				state = 1;
			} else if (state == 1) {
				boolean flyComplete = false;
				// For action 2, 160 px matches the 163840 centre used when the flight was planned.
				int TX = action != 0 ? 160 : target.x >> 10;
				if (vx < 0) {
					if ((x >> 10) < (TX + range)) {
						flyComplete = true;
					}
				} else {
					if ((x >> 10) > (TX + range)) {
						flyComplete = true;
					}
				}
				if (shotCount <= 0 || flyComplete) {
					vx = 0;
					vy = 0;
					state = 0;
					shotCount = 6;
				}
			}
		} else if ((anime == 2 || anime == 7)) {
			// Only odd counts act. liveUFO reaching 4 starts countUFO at 60 before it is
			// decremented.
			if ((count % 2) == 1) {
				CSound.play(16, 1);

				if ((action == 2 || action == 3)) {
					if (liveUFO == 4) {
						countUFO = 60;
					}
					if (liveUFO > 0) {
						liveUFO--;
					}
				}
			}
		}
	}

	private void actBat() {
		if (state != 4) {
			if (state != 1) {
				vx = (target.x < x) ? -2048 : 2048;
				// Flipping vy every 6 ticks gives a zigzag flight.
				if ((count % 6) == 0) {
					vy *= -1;
				}
			}
			if (state == 2) {
				// Within 4 px (4096) of the target horizontally.
				if (x > target.x - 4096 && x < target.x + 4096) {
					state = 3;
				}
			} else if (state == 3) {
				if (x > target.x - 4096 && x < target.x + 4096) {
					state = 0;
					vx = 0;
				} else {
					state = 2;
				}

			} else if (state == 0) {
				vx = -2048;
				vy = 0;
				state = 1;
			}
		}
	}

}
