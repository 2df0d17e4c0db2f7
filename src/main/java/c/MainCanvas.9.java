package c;

import Text.Text_2;

import com.calvotor.mobile.framework.MFGameState;
import java.io.DataInputStream;

import org.caldetix.Main;

public class MainCanvas  implements MFGameState,Text_2,Def{
    //{初期数, 加算数, 初期数超過時の加算数, 上限}
    private static final int[][] BULLET_NO = {
            {200,150,100,999},
            {30,20,15,100},
            {30,20,15,100},
            {30,20,15,100},
            {200,150,100,999},
            {20,15,10,99}
    };
  private static final int[][][] EXPLOSION_PATTERN;
    private static final int[][] BOSS_EXPLOSION_AREA;
  public static int playerNo;//プレイヤー残基
  private static int continueNo;//残コンテニュー回数
  public static int bulletType;//弾の種類
  public static int bulletNo;//弾残量
  public static int bombType;
  public static int[] bombNo;//爆弾残量
  public static String stBulletNo;
  public static boolean fBossAlive;//true:ボスは生きています
  public static int [] bombThrowNo;
  public static int count;
  public static int step;
  private static int score;//スコア
  private static int[] prisonerRank;
  public static int credit;//クレジット
  private static int prisonerCount;//捕虜数
  private static String[] prisonerName;
  private static String[] PRISONER_NAME;
  private static String stPrisoner;
  private static int prisonerNo;//捕虜の数
  private static int prisonerTotal;//捕虜の数
  private static int point[];
  private static int overStep;
  private static int move;
  private static int fFade;
  private static int fadeAlpha;
  private static int fResult;
  private static int resultScore;
  private static int drawResult;
  public static int fRendering;
  public static int renderingCount;
  public static int renderingStep;

public static CObject activeTask;
public static int numFreeTask;
public static int maxNumTask;
public static CObject player;
public static CPlayer human;
public static CSlug slug;
public static CBoat boat;
public static CBullet[] bullet;
public static CEffect[] effect;
public static CEffect inout;
public static CEnemy[] enemy;
public static CItem[] item;
public static CMapObject[] mapobj;
public static CPrisoner[] prisoner;
public static int[] expCreateType;
public static int[] expCreateX;
public static int[] expCreateY;
public static int[] expCreateCount;
public static int expNo;
public static int expCount;
public static int fContinue;
private static  int debug_line;
private static int[] OBJ_NO;
public static int[][][] OBJ_DATA;
private static int[] objIndex;

  public static void missionInit(){

    fBossAlive = true;

    removeTask(16383);

    human.create();
    human.startControl(0,0,0);
    player = (CObject)human;
    initPrisonerData();
    bulletType = 1;
    bulletNo = -1;
    stBulletNo = "hij";
    bombType = 0;
    for( int i = 1; i >= 0; i-- ){
      bombNo[i] = 10;
      bombThrowNo[i] = 0;
    }
    fResult = 0;
    drawResult = 0;
    resultScore = 0;
    drawResult = 0;
    for( int i = point.length-1; i >= 0; i-- )point[i] = 0;
    prisonerCount = 0;
    move = 0;
    overStep = 0;
    fFade = 0;
    fadeAlpha = 0;
    fRendering = 0;
    renderingCount = 0;
    renderingStep = 0;

  }
  public static void addScore(int add){
    score +=add;
    // Clamps to seven digits. Only overflow upward is checked.
    if(score>9999999)score=9999999;
  }

  public static void areaChangeInit(){
    player.attribute |=8;
    player.count = 0;
    player.shotCount = 0;
    player.bulletNo = 0;
    bombThrowNo[0] = 0;
    bombThrowNo[1] = 0;
    if( player == (CObject)slug )slug.inRect = CSlug.INRECT_SLUG[0];
  }

  public static void playerDataInit(){

      //残基
      playerNo--;
      getBulletItem(1);
      // Only the currently selected bomb type is refilled.
      bombNo[bombType] = 10;
      initPrisonerData();
    //コンテニュー
      if( playerNo < 0 ){
        CSound.stopBGM();
        playerNo = 0;
        if( credit != 0 ){
          fContinue = 1;
          CInput.clearAutoKey();
        }

        if( credit == 0 )setNextScene( 102 );

      }else{
        if( player == (CObject)human )human.revival();

      }

  }

  public static void setPlayerFirstPos(){
    player.vx = 0;
    player.vy = 0;
    player.hitMapResult |= 1;
    if( player != (CObject)slug ){
      if( CMap.mission==1 && CMap.area ==2 )slug.create(0,97,1264,180);
      if( CMap.mission==3 && CMap.area ==2 )slug.create(0,97,170,190);
      if( CMap.mission==2 && CMap.area ==1 ){
        boat.playerCreate(2399,224);
        createINOUT((CObject)boat,15,2423,224);
      }
      if( (CMap.mission==1) && (CMap.area ==1) ){
        // Positions here are fixed-point values shifted by 10 bits. For example, -32768 is
        // -32<<10.
        player.x = 32768-CMap.mapX;
        player.y = -32768-CMap.mapY;
        player.attribute &= ~2;
        human.createParachute();
      }else if( CMap.shootingArea ){
        human.closeParachute();
        boat.playerCreate(-64,224);
        boat.setState(1);
        player.attribute |= 0x30000000;
        player.x = -32768;
        player.y = 163840;
        CMap.MOVE_LINE_X = 24576;
      }
      else if( (CMap.mission == 4) && (CMap.area ==2) ){
        player.changePriority(16384);
        player.x = 122880 - CMap.mapX;
        player.y = 294912;
        player.attribute &= ~2;
        player.state = 0;
        human.jump(20480);
      }else{
        player.x = -32768 - CMap.mapX;
        player.y = CMap.PLAYER_Y - CMap.mapY;
      }
    }else{
      player.x = -40960-CMap.mapX;
      player.y = CMap.PLAYER_Y - CMap.mapY;
    }
    player.pastX = player.x;
    player.pastY = player.y;
    // A start left of the screen presses an automatic key, so the player enters on its own.
    if( player.x<0 ) CInput.setAutoKey(4128);
    
  }

  public static void playerDead(){
    if( player == (CObject)human )human.damage(slug,1);
    if( player == (CObject)slug ){
        slug.attribute &= ~8;
        slug.damage(slug,3);
    }
  }

  public static void bossDead(){
    fBossAlive = false;
    count = 0;
    step = 0;
  }

  public static void getBulletItem( int type ){
    if( type != 1 ){
        // Item types 2 to 7 map to BULLET_NO rows 0 to 5. Type 1 is the default gun with bulletNo
        // -1 and never reads the table.
        final int[] BULLET_TYPE = BULLET_NO[type-2];
        if( bulletType != type ){
          bulletNo = BULLET_TYPE[0];
          human.mRBulCount = 0;
        }else{
          //弾数累積
          if( bulletNo > BULLET_TYPE[0] ){
            bulletNo += BULLET_TYPE[2];
          }else{
            bulletNo += BULLET_TYPE[1];
          }
          if( bulletNo > BULLET_TYPE[3] )bulletNo = BULLET_TYPE[3];
        }
        stBulletNo = String.valueOf( bulletNo );
    }

    bulletType = type;
    if( bulletType == 1 ){
      bulletNo = -1;
      stBulletNo = "hij";
    }

    if( player == (CObject)human ){
      human.setPartsState(0,player.state+1);
      human.setPartsState(1,player.state+28);
      human.bulletNo = 0;
    }

  }
  public static void getBombItem(){
    bombNo[bombType] +=10;
    // Each pickup adds 10, capped at 99.
    if( bombNo[bombType] > 99 )bombNo[bombType] = 99;
  }

  public static int getContinueCount(){
    return continueNo;
  }

  public static void setPrisonerName( String name, int rank ){
    for( int i = 0; i < prisonerName.length; i++ ){
      // Fills the first empty slot. When every slot is taken, the name is ignored and the counters
      // do not change.
      if( prisonerName[i] != null )continue;
      prisonerName[i] = name;
      prisonerRank[i] = rank;
      prisonerNo++;
      stPrisoner += "k";
      prisonerTotal++;
      break;
    }
  }

  public static void initExplosion(){
    expNo = 0;
    for( int i = 63; i >= 0; i-- )expCreateType[i] = -1;
  }

  public static void startExplosion( int type, int x, int y ){
    int i,j,k,p=0;
    // A slug explosion throws the human out at the slug's position and damages it.
    if( type == 2 && player == (CObject)slug ){
      human.startControl(slug.x,slug.y,0);
      human.damage(human,1);
    }
    if( type == 9 ) count = 0;
    int typeMax = EXPLOSION_PATTERN[type].length;
    final int[][] exp_pattern = EXPLOSION_PATTERN[type];
    for( i = 0; i < typeMax; i++ ){
      final int[] pattern = exp_pattern[i];
      int createNo = CMath.random( pattern[1], pattern[2] );
      for( j = 0; j < createNo; j++ ){
        k=p;
        // Searches from the last slot filled in this call. When all 64 slots are taken, that piece
        // is dropped and the loop keeps going.
        for(; k< 64; k++ ) if( expCreateType[k] < 0 )break;
        if( k == 64 )continue;//空きなし
        expCreateType[k] = pattern[0];
        if( type == 3 && i == 0 ){
      	// Type 3's first pattern lays pieces in rings. j&3 selects one of four angles
      	// ((j&3)<<8)+128, and j>>2 sets both the radius (32 per ring) and a one-tick delay per
      	// ring. For example, j=5 gives angle 384, radius 32 and delay 1.
      	expCreateX[k] = x + ((CMath.cos((((j&3)<<8)+128))*((j>>2)<<5)) >>10);
  		expCreateY[k] = y + ((CMath.sin((((j&3)<<8)+128))*((j>>2)<<5)) >>10);
  		expCreateCount[k] = expCount + (j>>2);
        }else if (type != 8 && type != 9 && type != 10) {
  			expCreateX[k] = CMath.random(x + pattern[3], x + pattern[5]);
  			expCreateY[k] = CMath.random(y + pattern[4], y + pattern[6]);
  			expCreateCount[k] = expCount + CMath.random(pattern[7], pattern[8]);
        } else {//8,9,10:ボス爆発範囲
  			// Boss explosion types index BOSS_EXPLOSION_AREA by mission-1, so CMap.mission must be
  			// at least 1.
  			expCreateX[k] = CMath.random(x + BOSS_EXPLOSION_AREA[CMap.mission-1][0], x + BOSS_EXPLOSION_AREA[CMap.mission-1][2]);
  			expCreateY[k] = CMath.random(y + BOSS_EXPLOSION_AREA[CMap.mission-1][1], y + BOSS_EXPLOSION_AREA[CMap.mission-1][3]);
  			expCreateCount[k] = expCount + CMath.random(pattern[7], pattern[8]);
  		}
  		p=k;
      	expNo++;
      }
    }
  }


  public static void procExplosion(){
    int i;
    boolean expFlag = true;
    expCount++;
    for( i = 63; i >= 0 ; i-- ){
      if( expCreateType[i] < 0 )continue;
      if( expCount == expCreateCount[i] ){
        // With IS_EQUAL_RATIO set, only the first effect fired in a tick plays its sound. Scanning
        // from 63 down, that is the highest slot.
        createEffect( expCreateType[i], expCreateX[i], expCreateY[i] ,(Main.IS_EQUAL_RATIO && !expFlag )?false:true);
        expCreateType[i] = -1;
        // Schedules are offsets from expCount, so the clock restarts only after the last pending
        // explosion has fired.
        if( (--expNo) == 0 )expCount = 0;
        expFlag = false;
      }
    }
  }

  public static void createItem( int i_id, int i_x, int i_y, int i_flg ){
    int i;
    for( i = 7; i >= 0 ; i-- ){
  	  if( item[i].fExist == 0 ) break ;
	}
	if( i >= 0 ) item[i].create( i_id, i_x, i_y, i_flg );
  }

  public static int createBullet( CObject parent,int priority, int type, int x, int y, int angle, int G ,int anime,int flip){
    int i;
    for( i = 31; i >= 0 ; i-- ){
      if( bullet[i].fExist == 0 ) {
			bullet[i].setParent( parent );
			bullet[i].create( priority,type, x, y, angle, G ,anime,flip);
			CSound.playBulletSE(type,bullet[i]);
  			break ;
		}
	}
	// Returns the slot used, or -1 when all 32 bullets exist.
	return i;
  }

  public static int createEffect( int type, int x, int y,boolean soundEffect ){
    int i;
    for( i = 31; i >= 0 ; i-- ){
  	  if( effect[i].fExist == 0 ){
			effect[i].create( type, x, y,soundEffect);
  			break ;
		}
	}
	if( i < 0 ) i = -1;
	return i;
  }

  public static void createINOUT( CObject parent ,int type, int x, int y ){
		inout.create( type, x, y ,true) ;
		inout.setParent( parent );
  }

  public static void createMapObject( CObject parent ,int ID, int item, int hp, int flag, int x, int y ){
    int i;
    for( i = 7; i >= 0; i-- ){
      if( mapobj[i].fExist == 0 ){
        mapobj[i].create( ID, item, hp, flag, x, y );
        if( parent != null ) mapobj[i].setParent( parent );
        break;
      }
    }
  }

  public static void createEnemy( int[] i_post, int i_id, CEnemy i_parent ){
    int i;
    for( i = 15; i >= 0; i-- ){
      if( enemy[i].fExist == 0 ){
        enemy[i].create( 2, i_id, i_post, -1 );
        if( i_parent != null )enemy[i].setParent( i_parent );
        break;
      }
    }
  }


  public static void initPrisonerData(){
    // Prisoner data is kept while a result is showing.
    if( fResult == 0 ){
      prisonerNo = 0;
      stPrisoner = "";
      for( int i = prisonerName.length-1; i >= 0; i-- ){
        prisonerName[i] = null;
        prisonerRank[i] = 0;
      }
    }
  }


  public static void loadPrisonerData( DataInputStream dis ) throws Exception{
    int i;
    if( PRISONER_NAME != null ){
      for( i = PRISONER_NAME.length-1; i >= 0; i-- ){
        PRISONER_NAME[i] = null;
        OBJ_DATA[1][i] = null;
      }
      PRISONER_NAME = null;
      OBJ_DATA[1] = null;
    }
    objIndex[1] = 0;
    // Stream layout: unsigned count, then per prisoner a length-prefixed name, four unsigned bytes
    // (fields 2-5), and signed shorts x and y. The name bytes are only consumed, and names come
    // from PRISONER_NAME_ALL.
    OBJ_NO[1] = (dis.readByte()&0xff);
    PRISONER_NAME = new String[OBJ_NO[1]];
    OBJ_DATA[1] = new int[OBJ_NO[1]][7];
    for( i = 0; i < OBJ_NO[1]; i++ ){
      byte[] buffer = new byte[dis.readByte()&0xff];
      dis.read( buffer );
      OBJ_DATA[1][i][2] = (dis.readByte()&0xff);
      OBJ_DATA[1][i][3] = (dis.readByte()&0xff);
      OBJ_DATA[1][i][4] = (dis.readByte()&0xff);
      OBJ_DATA[1][i][5] = (dis.readByte()&0xff);
      OBJ_DATA[1][i][0] = dis.readShort();
      OBJ_DATA[1][i][1] = dis.readShort();
      OBJ_DATA[1][i][6] = 0;               //flag
    }
    for( int z = 0; z < PRISONER_NAME.length ;z++ ){
    		   PRISONER_NAME[z] = null;
    	 PRISONER_NAME[z] = PRISONER_NAME_ALL[CMap.mission][CMap.area-1][z];
    }
    createObject( 1, CMap.mapX>>10, CMap.mapX>>10 );
  }


  public static void loadItemData( DataInputStream dis ) throws Exception{
    int i;
    if( OBJ_DATA[2] != null )
    {
      for( i = OBJ_DATA[2].length-1; i >= 0; i-- ){
        OBJ_DATA[2][i] = null;
      }
      OBJ_DATA[2] = null;
    }
    objIndex[2] = 0;
    // Layout: unsigned count, then per item an unsigned id byte and signed shorts x and y.
    OBJ_NO[2] = (dis.readByte()&0xff);
    OBJ_DATA[2] = new int[OBJ_NO[2]][3];
    for( i = 0; i < OBJ_NO[2]; i++ ){
      OBJ_DATA[2][i][2] = (dis.readByte()&0xff);
      OBJ_DATA[2][i][0] = dis.readShort();
      OBJ_DATA[2][i][1] = dis.readShort();
    }
    createObject( 2, CMap.mapX>>10, CMap.mapX>>10 );
  }


  public static void loadObjectData( DataInputStream dis ) throws Exception{
    int i;
    if( OBJ_DATA[0] != null ){
      for( i = OBJ_DATA[0].length-1; i >= 0; i-- ){
        OBJ_DATA[0][i] = null;
      }
      OBJ_DATA[0] = null;
    }
    objIndex[0] = 0;
    // This count is read signed, and only a positive count allocates data. With zero, OBJ_DATA[0]
    // stays null.
    OBJ_NO[0] = dis.readByte();
    if( OBJ_NO[0] > 0 ){
      OBJ_DATA[0] = new int[OBJ_NO[0]][9];
      for( i = 0; i < OBJ_NO[0]; i++ ){
        // Stream order differs from index order: 2, 3, 6, 4 (short), 5, 0, 1 (shorts), 7, 8.
        OBJ_DATA[0][i][2] = dis.readByte()&0xff;
        OBJ_DATA[0][i][3] = dis.readByte();
        OBJ_DATA[0][i][6] = dis.readByte();
        OBJ_DATA[0][i][4] = (dis.readShort());
        OBJ_DATA[0][i][5] = dis.readByte()&0xff;
        OBJ_DATA[0][i][0] = dis.readShort();
        OBJ_DATA[0][i][1] = dis.readShort();
        OBJ_DATA[0][i][7] = (dis.readByte());
        OBJ_DATA[0][i][8] = dis.readByte();
      }
    }
  }


  public static void createObject( int type, int mapX,int mapY ){
    int i,j;
    if( OBJ_NO[type] > 0 ){
      // Only the entry at objIndex is ever tested. Each spawn advances objIndex and shrinks
      // OBJ_NO, so the loop bound stays fixed and consecutive in-rect entries spawn in one call.
      // The first entry outside INRECT stops all later ones, so the data must be ordered along the
      // scroll.
      for( i = objIndex[type]; i < objIndex[type]+OBJ_NO[type] ; i++ ){
        if( i == objIndex[type] ){
          if( CMath.hitCheckPosInRect( CMap.INRECT, (OBJ_DATA[type][i][0]+mapX), (OBJ_DATA[type][i][1]+mapY) ) ){
              final int[] status = OBJ_DATA[type][i];
          	if( type == 0 )createMapObject( null, status[2], status[3], status[4], status[5], status[0],status[1] );
              if( type == 1 ){
  				for( j = 3; j >= 0 ; j-- ){
  					if ( prisoner[j].fExist == 0 ){
  						if (status[4] == 0 && status[6] == 0){
  							status[6] = 1; //生成済みフラグ
  							prisoner[j].create( 8, 0,PRISONER_NAME[i], status[2], status[3], status[5],status[0], status[1],2048 );
  							break;
  						}
  					}
  				}
    		  }
              if( type == 2 ) createItem( status[2] ,status[0], status[1], 0 );
              // Advances even when a prisoner was not created (no free slot, or flag 4 or 6 set),
              // so that entry is never offered here again.
              objIndex[type]++;
              OBJ_NO[type]--;
          }
        }
      }
    }
  }

  public static void createPrisoner( int i_flg, int i_id, int i_x, int i_y ){
     int j,grav = 2048;
     // With -1, it spawns the first unspawned record whose field 4 equals i_flg (only when i_flg
     // is 1), offset by i_x,i_y. Exactly one spawns per call, and it has no gravity if its x is
     // negative.
     if( i_id == -1)
     {
    for(	int i = 0;		i< OBJ_DATA[1].length;	i++	)
    {
    	final int[] status = OBJ_DATA[1][i];
  		for( j = 3; j >= 0 ; j-- ){
  			     if( ( prisoner[j].fExist == 0 ) && (status[6] == 0) && (status[4] == i_flg)&&(i_flg == 1)){
  					if( status[0] < 0 )grav=0;
  					prisoner[j].create( 8, 0,PRISONER_NAME[i], status[2], status[3], status[5],status[0]+i_x , status[1]+i_y,grav );
  					prisoner[j].setInRect(new int[]{0,0,CMap.MAP_WIDTH*16,240});
  					status[6] = 1; //生成済みフラグ
  					return;
  	  			}
  			}
    }
    return;
   	 }
    // Any other id spawns that record at absolute i_x,i_y. If all four prisoner slots are busy,
    // nothing spawns and the record stays unmarked.
    final int[] status = OBJ_DATA[1][i_id];
  		for( j = 3; j >= 0 ; j-- ){
  			     if( ( prisoner[j].fExist == 0 ) ){
  					prisoner[j].create( 8, 0,PRISONER_NAME[i_id], status[2], status[3], status[5],i_x , i_y,grav );
  					status[6] = 1; //生成済みフラグ
  					break;
  	  			}
  			}
  }

  public static void removeChildBullet( CObject i_parent ){
    int i;
    for( i = 31; i >= 0 ; i-- ){
  	  // The slot is not freed here. A value of -1 differs from the 0 that create* looks for.
  	  if( ( bullet[i].fExist > 0 ) ) if( bullet[i].parent == i_parent ) bullet[i].fExist = -1;
	}
  }


  public static void initTaskList( int maxNum ) {
	maxNumTask = maxNum;
	numFreeTask = maxNum;
	activeTask = new CObject() ;
	// The sentinel links to itself, so an empty list has activeTask.next == activeTask.
	activeTask.prev = activeTask.next = activeTask;
  }

  /**
   * Walks the circular list from the sentinel. Any task whose priority shares a bit with the mask
   * is removed, so 16383 clears every task using one of the low 14 bits.
   */
  public static void removeTask( int priority ){
    for( CObject p = activeTask.next; p != activeTask; p = p.next ) {
  		if( ( p.priority & priority ) != 0 ){
  			// 一つ前に戻ってから削除し、走査を続ける
  			p = p.prev;
  			p.next.remove();
  		}
  	}
  }

  private static String[] DivString( String buff, final char divAnc ){
  	String[] divStr = null;
  	int	index = 0, pos = 0, tmp  = 0, cnt = 0;
  	divStr = new String[surchAncNum(buff,divAnc)];
  	pos = index;
  	while (true)  {
  		if( ( tmp = surchAnc( buff, index, divAnc) ) < 0 ) break;
  		index = tmp;
  		// Each piece stops one character before the separator. With ',', "ab;,cd;," yields "ab"
  		// and "cd", and text after the last separator is not returned.
  		divStr[ cnt++ ] = buff.substring( pos, index-1 );
  		pos = index+1;
  		index++;
  	}
  	return divStr;
  }

  private static int surchAncNum( String buff,final char divAnc ){
  	int		index = 0, tmp  = 0, cnt = 0 ;
  	while (true)  {
  		if( ( tmp = surchAnc( buff, index, divAnc ) ) < 0 ) break;
  		index = tmp+1;
  		cnt++;
  	}
  	return cnt;
  }

  private static int surchAnc( String buff, int Index,final char divAnc ){
    try{
      while( buff.charAt( Index ) != divAnc )Index++;
    }catch( Exception e ) { Index = -1; }
    return Index;
  }

  public static int getSecretMissionFlag(){
    return secretMission;
  }

  public static void setSecretMissionFlag( int i_flg ){
    secretMission = i_flg;
  }

  private static CObject[] cloud;
  private static int secretMission;

  public static void initCloud( int i_mission ){
    int i;
    if( secretMission == 1 ){
      cloud = new CObject[5];
      for( i = 0; i < cloud.length; i++ ){
        cloud[i] = new CObject();
        cloud[i].create( 1, 15, 1, CMath.random(0,240), 240+CMath.random(16,120), 0 ,null,null, null);
        // Clouds 0-2 use image 19, and clouds 3-4 use image 20.
        cloud[i].imgIndex = i/3+19;
        cloud[i].vy = - ( CMath.random(8,10)<<10 );
      }
    }
  }


  public static void procCloud( int i_mission, int i_x ){
    int i;
    // Requires initCloud to have run while secretMission was 1, otherwise cloud is null.
    if( secretMission == 1 ){
      for( i = 0; i < cloud.length; i++ ){
        // Clouds that leave the top by 64 are moved back below 240, at a random x relative to i_x.
        if( cloud[i].y < -65536 ){
          cloud[i].x = 0+( CMath.random(0,240)<<10 )-i_x;
          cloud[i].y = 245760+( CMath.random(0,120)<<10 );
          cloud[i].vy = -( CMath.random(6,8)<<10 );
        }
      }
    }
  }

	public static void debugStart(){
		debug_line	= 0;
		CDraw.setColor(0, 0, 0);
		CDraw.fillRect( 0, 0, 240, 240 );
	}

}
