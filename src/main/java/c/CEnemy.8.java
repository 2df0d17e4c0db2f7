package c;

public class CEnemy extends CObject {

	
    //// ボス   ////
    public static int countUFO;
    public static int liveUFO;

    private static final int[] LASER6_POS;
//////////////////

    private static final int[][] BOSS_HP;
    
    
    //// ボス   ////
    public static int QuakeX;
    
    private static final int[][][][] Mot;

    private static final int[][][][] Ani;
/////////////////////////

    private boolean flg_die;
    private int palette_atb;
    
    private CObject target;
    private int action;
    private int second;
    private CObject[] parts;
    private int enter;
    private int child;
    private int param;
    private int pose;
    
	
	private void actBoss4() {
		if (enter != -1){
			int _flag = MainCanvas.getSecretMissionFlag();
			if (enter == 2){
				enter = 1;
				count = 0;
				vy = 1536;
				if (_flag == 0){
					parts[1].y = -114688;
				}
			}

			if (_flag == 2){
				if (enter == 1){
					if ((y>>10) > 82){
						CDraw.wipeStart(4);
						vy = 0;
						enter = 3;
					}
				}
			}
			else if (_flag == 1){
				if (enter == 4){
					parts[1].y -= 1024;
					if (parts[1].y <= -114688){
						parts[1].y = -114688;
						enter = 3;
					}
				}
				if (enter == 1){
					parts[1].y = -39936;
					enter = 0;
				}
				if (enter == 0){
					if (((y+CMap.mapY)>>10)> 128){
						y = 131072;
						vy = 0;
						enter = -1;
						parts[1].vy = 256;
						parts[1].count = 0;
						shotCount = 30;
					}
				}
			}
			else if (_flag <= 0){
				if (enter == 1){
					CSound.play(5, -1);
					CSound.switchFlag = true;
					if (((y+CMap.mapY)>>10)>132) {
						vy = 0;
						// Subtracts the map offset so y+mapY lands on exactly 132 px.
						y = 135168 - CMap.mapY;
						enter = 0;
						parts[1].state = 2;
						parts[1].vy = 1024;
					}
				}
				if (enter == 0){
					parts[1].y += parts[1].vy;
					if (parts[1].y >= -25600 ) {
						enter = -1;
						parts[1].y =-25600;
						parts[1].vy = 256;
						parts[1].count = 0;
						shotCount = 30;
					}
				}
			}
		}
		else if (state == 4){
			if (MainCanvas.getSecretMissionFlag() == -1){
				if (parts[1].state != 2){
					count = 0;
					parts[1].y += 256;
					parts[0].y -= 256;
					if (parts[1].y >= -35840){
						parts[1].type = 0;
						parts[1].state = 2;
						parts[1].y = -25600;
						parts[1].imgIndex = pose == 0? 7: 8;
						parts[1].anime = 0;
						parts[1].count = 0;
						parts[0].y = 0;
						parts[0].vy = 0;
						parts[0].attribute = 0;
					}
				}
				// MainCanvas.count is held at 70 once past 65 while this death sequence runs.
				if (MainCanvas.step >= 7){
					if (MainCanvas.count > 65){
						MainCanvas.count = 70;
					}
					if (count == 1){
					    MainCanvas.count = 0;
					    createUFO(5);
					}
					if (count == 62) {
					    MainCanvas.startExplosion(13, 160, 100);
					}
					if (count == 92){
						MainCanvas.startExplosion(8, CMath.random(120, 200), (y >> 10) - 42);
						parts[1].attribute = 0;
					}
					if (count == 124){
						vy = -1024;
					}
					if (count > 124){
						QuakeX = CMath.random(-1, 1);
						if (count % 20 == 0){
							MainCanvas.startExplosion(8, CMath.random(120, 200), (y >> 10) -54);
						}
					}
					if (((y+CMap.mapX)>>10) < -56){
						QuakeX = 0;
						deleteEnemy();
						MainCanvas.step = 8;
						MainCanvas.count = 0;
					}
				}
			}
			else {
				if (MainCanvas.step == 7){
					if (param == 0){
						int _x = (x+parts[1].x)>> 10;
						int _y = (y+parts[1].y+CMap.mapY)>> 10;
						MainCanvas.startExplosion(13, _x, _y);
						count = 0;
						param = 1;
					}
					if (param == 1){
						if (count == 30){
							MainCanvas.startExplosion(8, CMath.random(120, 200), (y >> 10) - 42);
							parts[1].attribute = 0;
							param = 2;
							count = 0;
						}
					}
					if (param == 2){
						if (count == 32){
							vy = -1024;
						}
						if (count > 32){
							QuakeX = CMath.random(-1, 1);
							if (count % 20 == 0){
								MainCanvas.startExplosion(8, CMath.random(120, 200), (y >> 10) -54);
							}
						}
						if (((y+CMap.mapX)>>10) < -56){
							QuakeX = 0;
							deleteEnemy();
							MainCanvas.step = 8;
							MainCanvas.count = 0;
						}
					}
				}
			}
		}
		else {
			if (MainCanvas.getSecretMissionFlag() == -1){
				if (countUFO > 0) {
				    countUFO--;
				}
				if ((state != 0 ||(action != 2 && action != 3)) && countUFO == 0 && liveUFO < 4){
					// Spawn a UFO every 75 frames while fewer than 4 are alive
				    createUFO(2);
				    countUFO = 75;
				}
			}
			
			if (parts[2].imgIndex == 1){ // turn part 2 toward the target
				// Each 64 px of target x lowers the goal frame by one, e.g. x=0..63 gives 4 and
				// 256..319 gives 0. Farther right goes negative and is clamped to 0 below. The
				// frame moves one step per call.
				int _ta = 4 - (target.x>>10) / 64;
				if (parts[2].anime > _ta){
					parts[2].anime--;
				}
				else if(parts[2].anime < _ta){
					parts[2].anime++;
				}
				if (parts[2].anime < 0){
					parts[2].anime = 0;
				}
				if (parts[2].anime > 4){
					parts[2].anime = 4;
				}
			}
			
			if (parts[1].state == 2){
				parts[1].y += parts[1].vy;
				// Part 1 bobs between -25 and -20 px, or -39 and -34 px under flag 1, and turns
				// around at each end.
				int _limit = (MainCanvas.getSecretMissionFlag() != 1? -25: -39) << 10;
				if (parts[1].y <= _limit){
					parts[1].vy = 256;
					parts[1].y = _limit;
				}
				_limit = (MainCanvas.getSecretMissionFlag() != 1? -20: -34) << 10;
				if (parts[1].y >= _limit){
					parts[1].vy = -256;
					parts[1].y = _limit;
				}
				// Under flag 1, param counts the rises finished at line 267. The fourth one sends
				// the boss out through the enter 4 branch, which pulls part 1 up 1 px per frame.
				if (param == 4){
					enter = 4;
					param = 0;
					parts[1].vy = -1024;
					MainCanvas.startRendering(2);
					CMap.fCountLeftTime = false;
					CSound.stopBGM();
				}
				// Integer division runs first, so the pose change triggers at 3/5 of the level's
				// boss HP rounded down; for example 1000 gives 600 and 7 gives 3.
				int _check = BOSS_HP[3][MainCanvas.level]/5*3;
				if (hp <= _check && pose == 0){
					pose = 1;
					parts[1].imgIndex = 6;
					parts[1].anime = 0;
					parts[1].count = 0;
					if (MainCanvas.getContinueCount() == 0 && MainCanvas.getSecretMissionFlag() == -1){
						createUFO(4);
					}
					// Returning ends the frame here; states 2 and 3 also return while pose is 1,
					// so attacks pause until the frame-3 animation moves pose to 2.
					return;
				}
				else if (pose == 1 && (parts[1].anime == 3)){
					pose = 2;
					parts[1].imgIndex = 8;
					parts[1].anime = 0;
					return;
				}
			}

			if (parts[1].state == 3){
				parts[1].y += parts[1].vy;
				parts[0].y += parts[0].vy;
				if (parts[1].type == 0){ //moving up
					int _limit = (MainCanvas.getSecretMissionFlag() != 1? -37: -51) << 10;
					if (parts[1].y <= _limit){
						if (MainCanvas.getSecretMissionFlag() == 1) {
						    param++;
						}
						parts[1].state = 0;
						parts[1].y = _limit;
						parts[1].vy = 0;
						parts[1].bulletNo = 0;
						parts[0].y = _limit + 14336;
						parts[0].vy = 0;
					}
				}
				if (parts[1].type == 1){ //moving back down
					int _limit = (MainCanvas.getSecretMissionFlag() != 1? -35: -49) << 10;
					if (parts[1].y >= _limit){
						parts[1].type = 0;
						parts[1].state = 2;
						// _limit plus 10 px puts part 1 back at the top of its bob range: -35+10 =
						// -25 px, or -49+10 = -39 px when the flag is 1.
						parts[1].y = _limit + 10240;
						parts[1].vy = 256;
						parts[1].imgIndex = pose == 0? 7: 8;
						parts[1].anime = 0;
						parts[1].count = 0;
						parts[0].y = 0;
						parts[0].vy = 0;
						parts[0].attribute = 0;
						state = 2;
						shotCount = action == 0? 25: 15;
					}
				}
			}

			if (parts[1].state == 0){
				if (parts[1].bulletNo == 0){
					parts[1].bulletNo ++;
					parts[1].shotCount = 1;
					MainCanvas.createBullet(this, 0x800, pose == 0? 47: 48, (x>>10), (y>>10) - (MainCanvas.getSecretMissionFlag() != 1? 37: 51), 0, 0, 0, 0);

					state = 0;
					// Burst size is 8 for action 0 and 2 for action 1; pose 2 raises it to 16 or
					// 6.
					bulletNo = action == 0? 8: 2;
					if (pose == 2){
						bulletNo *= action == 0? 2: 3;
					}
					shotCount = 6;
				}
				// parts[1].shotCount is cleared at line 440 when the burst ends, which starts part
				// 1 moving back down.
				if (parts[1].bulletNo == 1 && parts[1].shotCount == 0){
					parts[1].state = 3;
					parts[1].type = 1;
					parts[1].vy = 256;
					parts[0].vy = -256;
				}
			}

			if (state == 2){ //between attacks
				if (pose == 1){
					return;
				}
				if (shotCount == 0){
					if (MainCanvas.getSecretMissionFlag() >= 1){
						action = CMath.random(0, 1);
						state = 3;
					}
					else if (flg_die){
						// With the flag set, death skips the final action 4 attack.
						if (MainCanvas.getSecretMissionFlag() != -1){
							state = 4;
							count = 0;
							MainCanvas.bossDead();
							palette = 0;
							param = 0;
							return;
						}
						action = 4;
						state = 3;
					}
					else {
						int _ta = pose == 0? 4: 5;
						// Rerolls until the action differs from the previous one and two of the
						// laser actions 2, 3 and 5 never follow each other. The upper bound grows
						// from 4 to 5 once pose leaves 0.
						do {
							action = CMath.random(0, _ta);
						}
						while (((action == 2 || action == 3 || action == 5) &&
										(second == 2 || second == 3 || second == 5)) || action == second);
						second = action;

						state = 3;
						if (action == 2)
							bulletNo = 2;
						if (action == 3)
							bulletNo = 4;
					}
				}
			}

			if (state == 3){
				if (pose == 1){
					return;
				}

				if (action == 0 || action == 1) {
				    int _limit = (MainCanvas.getSecretMissionFlag() != 1? -25: -39) << 10;
				    // The attack only starts on the frame part 1 sits exactly at the top of its
				    // bob range, where lines 224-226 clamp it, so that limit and this one must
				    // stay equal.
				    if (parts[1].y == _limit){
				        parts[1].state = 3;
				        parts[1].imgIndex = pose == 0? 2: 4;
				        parts[1].anime = 0;
				        parts[1].count = 0;
				        parts[1].y = _limit - 10240;
				        parts[1].vy = -256;
				        parts[0].attribute = 1;
				        parts[0].imgIndex = pose == 0? 3: 5;
				        parts[0].anime = 0;
				        parts[0].count = 0;
				        parts[0].y = _limit;
				        parts[0].vy = 256;
				    }
				}
				else if (action == 2 || action == 3){
					if (bulletNo == 0){
						state = 2;
						shotCount = pose == 0? 60: 36;
						parts[2].bulletNo = 0;
						return;
					}
					if (shotCount == 0){
						// LASER6_POS holds x,y pairs, so index n reads entries 2n and 2n+1. Action
						// 3 starts with 4 shots and fires positions 0,1,2,3 in order. Action 2
						// starts with 2 and picks 0 or 1 first, then 2 or 3.
						parts[2].bulletNo = (action == 3)? 4 - bulletNo: CMath.random((2-bulletNo)*2, (2-bulletNo)*2+1);
						shotCount = 15;
						int baseX = (x >> 10);
						int laserX = baseX + LASER6_POS[parts[2].bulletNo*2];
						int baseY = (y >> 10);
						MainCanvas.createBullet(this, 0x1000, 50, laserX, baseY + LASER6_POS[parts[2].bulletNo*2+1], shotCount, 0, 0, 0);
						bulletNo --;
						state = 0;
					}
				}
				if (action == 5){ // fire from all four laser positions
					for (int i = 0; i < 4; i ++) {
					    shotCount = 30;
					    int baseX = (x >> 10);
					    int laserX = baseX + LASER6_POS[i*2];
					    int baseY = (y >> 10);
					    MainCanvas.createBullet(this, 0x1000, 50, laserX, baseY + LASER6_POS[i*2+1], shotCount, 0, 0, 0);
						bulletNo = 1;
						state = 0;
					}
				}
				if (action == 4){
					if (parts[2].imgIndex != 0){
						parts[2].imgIndex = 0;
						parts[2].anime = 0;
						parts[2].count = 0;
					}
					if (parts[2].imgIndex == 0 && parts[2].anime == 18){
						state = 0;
						bulletNo = 1;
						return;
					}
				}
			}
			if (state == 0){ //shoot, either shot or laser, and switch modes when they are all done
				if (action == 0 || action == 1) {
				    if (shotCount == 0){
				        int[] _dir = new int[4];
				        _dir[0] = 40;        _dir[1] = 472;
				        _dir[2] = 60;        _dir[3] = 452;
				        int _ang;
				
					    // Action 0 aims every fourth shot at the target; the other shots take a
					    // random angle between the pose's two _dir bounds.
					    if (action == 0 && bulletNo%4 != 0){
					        _ang = CMath.random(_dir[pose], _dir[pose+1]);
					    }
					    else {
					        int _ty = target.y + (target.hitObjRect[1] >> 1) - 97280;
					        // Subtraction binds tighter than the shift, so this is (target.x - x)
					        // >> 10. The aim point is half the target's hit height below its y,
					        // raised by 95 px.
					        _ang = CMath.atan(target.x - x >> 10, _ty >> 10);
					    }
					    bulletNo --;
					    MainCanvas.createBullet(this, 0x800, 49, x >> 10, (y >> 10) - 37, _ang, 0, action, 0);

					    if (bulletNo == 0){
					        state = 3;
					        parts[1].shotCount = 0;
					    }
					    else {
					        shotCount = action == 0? 3: 10;
					    }
					}
				}
				else if (action == 2 || action == 3){
					if (shotCount == 0){
						if (parts[2].bulletNo == - 1){
						    state = 3;
						    return;
						}
						int _flip;
						if (parts[2].bulletNo%2 == 0){
						    _flip = 0;
						}
						else {
						    _flip = 1;
						}
						MainCanvas.createBullet(this, 0x800, 51, (x >> 10)+LASER6_POS[parts[2].bulletNo*2], (y >> 10)+LASER6_POS[parts[2].bulletNo*2+1], 0, 0, 0, _flip);
						MainCanvas.createBullet(this, 0x800, 53, (x >> 10)+LASER6_POS[parts[2].bulletNo*2], (y >> 10)+LASER6_POS[parts[2].bulletNo*2+1], 0, 0, 0, 0);
						shotCount = 3;
						parts[2].bulletNo = - 1;
					}
				}
				if (action == 5){ // fire from all four laser positions
					if (shotCount == 0){
						if (bulletNo == 0){
						    state = 2;
						    shotCount = 20;
						    return;
						}
						// The first pass fires all four positions and waits 45 frames; the next
						// pass with bulletNo 0 returns to state 2.
						bulletNo = 0;
						shotCount = 45;
						for (int i = 0; i < 4; i ++){
						    int _flip = i%2 == 0? 0: 1;
						    MainCanvas.createBullet(this, 0x800, 51, (x >> 10)+LASER6_POS[i*2], (y >> 10)+LASER6_POS[i*2+1], 0, 0, 0, _flip);
						    MainCanvas.createBullet(this, 0x800, 53, (x >> 10)+LASER6_POS[i*2], (y >> 10)+LASER6_POS[i*2+1], 0, 0, 0, 0);
						}
					}
				}
				if (action == 4){
					if (shotCount == 0 && bulletNo == 0){
						if (flg_die){
							parts[2].imgIndex = 1;
							parts[2].anime = 0;
							parts[2].count = 0;
							MainCanvas.bossDead();
							palette = 0;
							state = 4;
							count = 0;
						}
						else {
							state = 2;
							parts[2].imgIndex = 1;
							parts[2].anime = 0;
							parts[2].count = 0;
							shotCount = pose == 0? 25: 15;
						}
					}
					else if (bulletNo == 1) {
						MainCanvas.createBullet(this, 0x2000, 52, 160, 8, 0, 0, 0, 0);
						bulletNo = 0;
						shotCount = 18;
					}
				}
			}
		}
	}
    
	// Draws the visible boss parts
	private void bossDraw(int i_x, int i_y) {
		int i, j;
		if ((attribute & 0x20) != 0){
			for (i = 0; i < parts.length; i++) {
				// An exception while drawing one part abandons only that part.
				try {
					if ((parts[i].attribute & 1) != 0 && parts[i].priority == 0) {
						int[] _ani = Ani[type][parts[i].imgIndex][parts[i].anime];
						int _mot_id = _ani[0];
						for (j = 0; j < Mot[type][_mot_id].length; j++) {
							int[] _mot = Mot[type][_mot_id][j];
							int _x = i_x+(parts[i].x>>10);
							int _rex = _mot[1] + _ani[1];
							int _y = i_y+(parts[i].y>>10);
							int _rey = _mot[2] + _ani[2];
							// Each motion piece has two images; the palette offset applies unless
							// its bit is set in palette_atb.
							int _index = (_mot[0] << 1) + (((palette_atb & (1<<(_mot[0]) )) != 0) ? 0: palette);
							int _flipx = CDraw.getImgWidth(parts[i].imgNo, _index) % 2;
							// A mirrored piece also shifts by the image width's low bit, so odd
							// widths line up.
							CDraw.drawImage(parts[i].imgNo, _index, (parts[i].flip == 0? _rex: -(_rex+_flipx)) + _x, _y + _rey, parts[i].flip);
						}
					}
				} catch(Exception e) {}
			}
		}
	}
	
	/**
	 * True whenever child is not -1.
	 */
	public  boolean getChild()   { boolean ret = false; if(child!=-1) ret = true; return ret;  }
	public void setChild(int i_flg) { child = i_flg; }
	
	public void setEnter(int i_enter) { enter = i_enter; }
}
