package c;

public class CEnemy extends CObject {
    private static final int[][] BOSS_HP;
    private static final int[][][][] Ani;

    private int action, pose;
    private CObject target;
    private CObject[] parts;

    private void actBoss3() {
        parts[0].palette = 0;
        if (state == 4) {
            if (MainCanvas.step < 6) {
                if (count == 4)
                    MainCanvas.startExplosion(9, x >> 10, y >> 10);
            }
        }
        else {
            // This happens only once, since pose never returns to 0. Pose 1 shortens most of the
            // waits below.
            if (pose == 0 && hp <= BOSS_HP[2][MainCanvas.level] / 2) {
                pose = 1;
                MainCanvas.createPrisoner(1, -1, target.x >> 10, 0);
            }
            if (state == 2) {
                if (shotCount != 0)
                    return;
                else if (parts[1].bulletNo != 0) {
                    bulletNo = 0;
                    parts[1].bulletNo = 0;
                    parts[1].imgIndex = 0;
                    parts[1].anime = 0;
                    parts[1].count = 0;
                    parts[2].attribute = 0;
                    shotCount = (pose == 0) ? 15 : 10;
                    return;
                }
                else if (flip == 0 && target.x > x
                    || flip == 1 && target.x < x)
                {
                    state = 5;
                    parts[1].imgIndex = 2;
                    parts[1].anime = 0;
                    parts[1].count = 0;
                    return;
                }
                // Subtraction binds tighter than the shift, so this is the pixel distance of the
                // fixed-point difference.
                int dist = CMath.abs(x - target.x >> 10);
                if (dist < 340) {
                    // Two walk steps in a row, counted in bulletNo, force an attack while the
                    // target is in range.
                    if (CMath.random(0, 1) == 1 || bulletNo == 2) {
                        int[][] actionPatterns = {
                            {0, 2},
                            {1, 3, 2},
                            {3, 2},
                        };
                        int[] slashDivisors = {6, 3, 2};
                        int patternIndex;
                        // Distances of 0-71 px and 144 px or more use divisor 3, and 72-143 px
                        // uses divisor 2. The edge check below can move each one step toward
                        // divisor 6, which narrows the choice toward the row's first action.
                        if (dist < 72 || dist >= 144)
                            patternIndex = 1;
                        else
                            patternIndex = 2;

                        // Moving toward a nearby edge drops the pattern one step.
                        if (flip == 0 && (x >> 10) <= 128
                            || flip == 1 && (x >> 10) >= 384)
                        {
                            --patternIndex;
                        }
                        bulletNo = 0;
                        state = 3;
                        parts[1].imgIndex = 4;
                        parts[1].anime = 0;
                        parts[1].type = 0;
                        parts[1].count = 0;
                        parts[2].attribute = 1;
                        parts[2].count = 0;
                        parts[2].bulletNo = 0;
                        parts[2].state = 3;
                        int actIndex = dist / 72;
                        if (actIndex > 2)
                            actIndex = 2;
                        // Each row's length sets which divisors are safe. Rows 0 and 2 hold two
                        // actions and only get divisors 6 or 3, while row 1 holds three and gets 2
                        // or 3. For a draw of 5, divisor 2 gives index 2, divisor 3 gives 1 and
                        // divisor 6 gives 0. Any change to the distance bands or the edge step
                        // must keep this pairing.
                        action = actionPatterns[actIndex]
                            [CMath.random(0, 5) / slashDivisors[patternIndex]];
                        return;
                    }
                }
                // The boss walks only if it is above 172 px while moving left (flip 0) or below
                // 328 px while moving right. Otherwise it jumps.
                if ((flip != 0 || (x >> 10) > 172)
                    && (flip != 1 || (x >> 10) < 328))
                {
                    state = 1;
                    shotCount = (pose == 0) ? 72 : 36;
                    ++bulletNo;
                    parts[1].imgIndex = (pose == 0) ? 1 : 8;
                    parts[1].anime = 0;
                    parts[1].count = 0;
                    return;
                }
                // too close to the edge: jump instead
                state = 5;
                vx = 0;
                parts[1].imgIndex = 2;
                parts[1].anime = 0;
                parts[1].count = 0;
            }
            if (state == 1) {
                // This array is rebuilt on every call, so the in-place negation below never
                // accumulates. It is indexed by the walk frame, so that animation may have at most
                // seven frames.
                int[] attackX = {0, -5, -8, -8, -12, -19, -22};
                int reverseOffset = 0;
                if (flip == 1) {
                    attackX[parts[1].anime] *= -1;
                    reverseOffset = -35;
                }
                anime = parts[1].anime;
                MainCanvas.createBullet(this, 2048, 45,
                    (x >> 10) + attackX[parts[1].anime] + reverseOffset,
                    y >> 10, 0, 0, 0, 0);
                // The body steps 26 px (26624 = 26 << 10) once per animation cycle. The walk ends
                // only at a cycle boundary after shotCount has run out.
                if (parts[1].count == 0 && parts[1].anime == 0) {
                    x += (flip == 0) ? -26624 : 26624;
                    if (shotCount == 0) {
                        state = 2;
                        shotCount = 10;
                        parts[1].anime = 0;
                        parts[1].imgIndex = 0;
                    }
                }
            }
            if (state == 5) {
                int[][] motion = Ani[type][parts[1].imgIndex];
                int frame = motion[parts[1].anime][3];
                if (parts[1].imgIndex == 2) {
                    if (parts[1].count > 0 && parts[1].count % frame == 0) {
                        ++parts[1].anime;
                        parts[1].count = 0;
                        if (parts[1].anime >= motion.length)
                            parts[1].anime = motion.length - 1;
                    }
                    // Takeoff happens on frame 4, at 48 px per tick upward, and only while
                    // grounded.
                    if (parts[1].anime == 4 && vy == 0 && y > 0) {
                        vy = -49152;
                        parts[0].attribute = 1;
                        // parts[0] tracks the height above the 186 px ground line (190464 = 186 <<
                        // 10).
                        parts[0].y = 190464 - (y + CMap.mapY);
                        return;
                    }
                    if (vy < 0) {
                        parts[0].y = 190464 - (y + CMap.mapY);
                        parts[0].attribute ^= 1;
                        if (y < -16384) {
                            int targetX = (flip == 0) ? 80 : 432;
                            shotCount = 20;
                            // This spreads the remaining distance over the 20-tick glide. For
                            // example, going from 300 px to 80 px gives (81920 - 307200) / 20 =
                            // -11264 per tick, about 11 px. Integer division can leave the end
                            // point a few units off.
                            vx = ((targetX << 10) - x) / shotCount;
                            y = -16384;
                            vy = 0;
                        }
                        return;
                    }
                    else if (vx != 0) {
                        parts[0].attribute ^= 1;
                        parts[0].y = 190464 - (y + CMap.mapY);
                    }
                    // After the 20-tick glide, the boss turns toward the arena middle (256 px) and
                    // starts falling.
                    if (y == -16384 && shotCount == 0) {
                        flip = (x >> 10 > 256) ? 0 : 1;
                        for (int i = 0; i < parts.length; ++i)
                            parts[i].flip = flip;
                        parts[0].attribute ^= 1;
                        parts[1].imgIndex = 3;
                        parts[1].anime = 0;
                        parts[1].count = 0;
                        vy = 2048;
                        vx = 0;
                        return;
                    }
                }
                if (parts[1].imgIndex == 3) {
                    // The landing frames wait until the landing pause in shotCount has run out.
                    if (vy == 0 && shotCount == 0 && parts[1].count > 0
                        && parts[1].count % frame == 0)
                    {
                        ++parts[1].anime;
                        parts[1].count = 0;
                        if (parts[1].anime >= motion.length) {
                            shotCount = 15;
                            parts[1].anime = 0;
                            parts[1].imgIndex = 0;
                            state = 2;
                            return;
                        }
                    }
                    if (vy > 0) {
                        MainCanvas.createBullet(this, 2048, 46,
                            (x >> 10) + ((flip == 0) ? 0 : -82),
                            y >> 10, 0, 0, 0, 0);
                        parts[0].y = 190464 - (y + CMap.mapY);
                        parts[0].attribute ^= 1;
                        // Speed rises by 2 px per tick up to exactly 32 px per tick, because steps
                        // of 2048 from 2048 land on 32768.
                        if (vy < 32768)
                            vy += 2048;
                        // The ground is at 186 px in map coordinates, and snapping keeps y from
                        // passing below it.
                        if (y + CMap.mapY > 190464) {
                            y = 190464 - CMap.mapY;
                            parts[0].attribute = 0;
                            vy = 0;
                            CSound.play(62, 1);
                            shotCount = (pose == 0) ? 15 : 5;
                        }
                    }
                }
            }
            // Each action is only set up here and then runs from state 0 on later calls, since
            // every branch returns.
            if (state == 3) {
                if (action == 0) {
                    state = 0;
                    parts[1].bulletNo = 0;
                    shotCount = 10;
                    return;
                }
                if (action == 1) {
                    state = 0;
                    int dir = (flip == 0) ? 1 : -1;
                    MainCanvas.createBullet(parts[2], 2048, 40,
                        (x >> 10) - dir * 3, (y >> 10) - 71, 0, 0, 0, flip);
                    return;
                }
                if (action == 2) {
                    state = 0;
                    parts[1].bulletNo = (pose == 0) ? 4 : 8;
                    shotCount = 15;
                    return;
                }
                if (action == 3) {
                    int dir = (flip == 0) ? 1 : -1;
                    state = 0;
                    parts[1].bulletNo = 0;
                    // Type 0 picks a random angle for each shot, while types 1 and 2 sweep three
                    // adjacent angles.
                    parts[1].type = CMath.random(0, 2);
                    parts[1].state = 3;
                    MainCanvas.createBullet(this, 2048, 44,
                        (x >> 10) - dir * 46, (y >> 10) - 102, 0, 0, 0, 0);
                    shotCount = (pose == 0) ? 30 : 10;
                    return;
                }
            }
            if (state == 0) {
                if (action == 0) {
                    if (shotCount == 0) {
                        int dir = 1, angIndex = 0;
                        int[] angles = {341, 421, 91, 171};
                        if (flip == 1) {
                            dir = -1;
                            angIndex = 2;
                        }
                        int bulletX = (x >> 10) - dir * 14;
                        int bulletY = (y >> 10) - 34;
                        int angle = CMath.random(angles[angIndex],
                            angles[angIndex + 1]);
                        MainCanvas.createBullet(this, 2048, 37,
                            bulletX, bulletY, angle, 0, 0, 0);
                        ++parts[1].bulletNo;
                        if (parts[1].bulletNo >= 6) {
                            state = 2;
                            shotCount = 15;
                            parts[1].anime = 0;
                            parts[1].imgIndex = 0;
                            parts[2].attribute = 0;
                            return;
                        }
                        shotCount = 2;
                    }
                }
                if (action == 1) {
                    if (parts[2].state == 3) {
                        if (parts[2].bulletNo < 12) {
                            // The part extends in steps of 5, 10, then is clamped to 12. Each step
                            // moves it 6 px in x and 5 px in y, mirrored when flipped.
                            parts[2].bulletNo += 5;
                            parts[2].x = parts[2].bulletNo * -6144;
                            if (flip == 1)
                                parts[2].x *= -1;
                            parts[2].y = parts[2].bulletNo * 5120;
                            if (parts[2].bulletNo >= 12) {
                                parts[2].bulletNo = 12;
                                parts[2].x = parts[2].bulletNo * -6144;
                                if (flip == 1)
                                    parts[2].x *= -1;
                                parts[2].y = parts[2].bulletNo * 5120;
                                shotCount = 10;
                                return;
                            }
                        }
                        else if (shotCount == 0) {
                            state = 0;
                            shotCount = 20;
                            parts[2].state = 0;
                            // This is cleared so that the projectile in the next phase is spawned
                            // only once.
                            bulletNo = 0;
                            return;
                        }
                    }
                    if (parts[2].state == 0) {
                        if (bulletNo == 0) {
                            int dir = (flip == 0) ? 1 : -1;
                            MainCanvas.createBullet(parts[2], 2048, 41,
                                (x >> 10) - dir * 92, 198, 0, 0, 0, flip);
                            ++bulletNo;
                            return;
                        }
                        if (shotCount == 0) {
                            parts[2].state = 1;
                            return;
                        }
                    }
                    if (parts[2].state == 1) {
                        // The part retracts one step per call, taking 12 calls from full
                        // extension.
                        --parts[2].bulletNo;
                        parts[2].x = parts[2].bulletNo * -6144;
                        if (flip == 1)
                            parts[2].x *= -1;
                        parts[2].y = parts[2].bulletNo * 5120;
                        if (parts[2].bulletNo == 0) {
                            state = 2;
                            shotCount = 15;
                            parts[1].anime = 0;
                            parts[1].imgIndex = 0;
                            parts[2].attribute = 0;
                            parts[2].state = 2;
                            return;
                        }
                    }
                }
                if (action == 2) {
                    if (shotCount == 0) {
                        int[] offsets = {23, -130, 39, -128, 35, -130,
                                         52, -128};
                        int dir = (flip == 0) ? 1 : -1;
                        int baseX = x >> 10;
                        // Counting down from 8 picks the offset pairs 0, 3, 2, 1, 0, 3, 2, 1, and
                        // counting down from 4 picks 0, 3, 2, 1.
                        int bulletX = dir * offsets[parts[1].bulletNo % 4 * 2]
                            + baseX;
                        int baseY = y >> 10;
                        int bulletY = offsets[parts[1].bulletNo % 4 * 2 + 1]
                            + baseY;
                        MainCanvas.createBullet(this, 2048, 42,
                            bulletX, bulletY, 768, 0, 8, 2);
                        --parts[1].bulletNo;
                        if (parts[1].bulletNo == 0) {
                            state = 2;
                            shotCount = (pose == 0) ? 45 : 20;
                            parts[1].anime = 0;
                            parts[1].imgIndex = 0;
                            parts[2].attribute = 0;
                            parts[2].state = 2;
                            return;
                        }
                        shotCount = 2;
                    }
                }
                if (action == 3) {
                    if (parts[1].state == 3) {
                        if (shotCount == 0) {
                            parts[1].state = 0;
                            shotCount = (pose == 0) ? 15 : 5;
                        }
                    }
                    else if (shotCount == 0) {
                        int angIndex;
                        if (parts[1].type == 0)
                            angIndex = CMath.random(0, 3);
                        else
                            angIndex = parts[1].type - 1 + parts[1].bulletNo;
                        int[] angles = {353, 388, 415, 439, 159, 124, 97, 73};
                        int dir = (flip == 0) ? 1 : -1;
                        MainCanvas.createBullet(this, 2048, 43,
                            (x >> 10) - dir * 46, (y >> 10) - 102,
                            angles[((flip == 0) ? 0 : 4) + angIndex],
                            0, angIndex, flip);
                        ++parts[1].bulletNo;
                        if (parts[1].bulletNo >= 3) {
                            parts[1].state = 2;
                            state = 2;
                            shotCount = 15;
                        }
                        else
                            shotCount = 6;
                    }
                }
            }
        }
    }
}
