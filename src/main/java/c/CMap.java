/*
 * Loads and runs a tile map that scrolls one mission area at a time. Each map file supplies the
 * chip source coordinates, the slope masks, two tile layers with flip and hit bits, and a list of
 * stop points. A 240x240 off-screen image works as a ring buffer, and it is patched one 16-pixel
 * strip at a time as the view scrolls. Positions are fixed point with 10 fractional bits, so 1024
 * units make one pixel. Loading happens in two steps: loadMission or loadArea starts an image
 * load, and then loadAreaTick is polled until it returns false, reading the map file in a fixed
 * order. proc drives the timer, the mission banner, the "go" prompt, scrolling and the stop logic,
 * and hitCheck tests objects against the hit layer.
 */
package c;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFImage;

import java.io.DataInputStream;

import org.caldetix.Main;

import platform.ChargeManager;

public final class CMap {

	/**
	 * Screen-space lines in fixed point, pixels times 1024. proc compares them with player.x +
	 * mapX; for example LINE_MOVERIGHT is 88 pixels, and the view scrolls right once the player's
	 * screen x passes it.
	 */
	public static final int LINE_STG_CTRL = 24 * 1024;
	public static final int LINE_MOVERIGHT = 88 * 1024;
	public static final int LINE_MOVEUP = 120 * 1024;
	public static final int LINE_DROWNING = 208 * 1024;
	public static final int LINE_AREACHANGE = 272 * 1024;
	public static final int LINE_AREABRANCH = 2432 * 1024;
	public static final int LINE_DEAD = 280 * 1024;
	/**
	 * Indexed by mission number 1 to 4, with entry 0 left unused. An area whose number equals the
	 * entry counts as the boss area in initData, loadAreaTick, setLeftTime, proc and procContinue.
	 */
	public static final int BOSS_AREA[] = {
		0,
		3,
		3,
		3,
		2
	};
	/**
	 * Indexed by mission. Every entry is a power of two, and loadArea shifts it left by an
	 * area-dependent amount before passing it to CDraw.loadImage, so each area gets its own
	 * single-bit key; mission 2 area 1 gives 64, area 3 gives 512.
	 */
	public static final int MISSION_ATBFLAG_POS[] = {
		0,
		4,
		64,
		2048,
		32768
	};
	public static final int MAPCHIP_SIZE = 16;
	/**
	 * 16 << 10 = 16384, which is one chip in fixed point. Dividing a fixed-point coordinate by it
	 * gives a chip index, and hitCheck uses the literal 16384 for the same purpose.
	 */
	public static final int MAPCHIP_SIZE_FIX = 16 << 10;
	public static final int IMG_VIEW = 0;
	public static final int IMG_CHIP = 1;
	public static final int LEFTTIME_NORMAL = 60;
	public static final int LEFTTIME_BOSS = 99;
	public static final int LEFTTIME_ADD = 20;
	/**
	 * leftTime counts ticks of procLeftTime, and 32 ticks make one displayed unit. A normal area
	 * therefore starts at 60 * 32 = 1920 ticks.
	 */
	public static final int LEFTTIME_COUNT = 32;
	public static final int CHIP_SURFACE0 = 32;
	public static final int CHIP_SURFACE1 = 33;
	/**
	 * Chip numbers that make the human jump in hitCheck while areaChange is AREACHANGE_FINAL_WAIT.
	 * hitCheck tests them on both tile layers.
	 */
	public static final int CHIP_JUMP[] = {
		74, 75, 76, 77, 78
	};
	public static final int INRECT[] = {
		-64, -32, 304, 304
	};
	public static final int AREACHANGE_NORMAL = 1;
	public static final int AREACHANGE_BRANCH = 2;
	public static final int AREACHANGE_FINAL_WAIT = 3;
	public static final int AREACHANGE_FINAL_JUMP = 4;
	public static final int FALLDEAD_NORMAL = 0;
	public static final int FALLDEAD_SECRET = 1;
	public static final int CHIP_TANKSTOP0 = 8;
	public static final int CHIP_TANKSTOP1 = 6;
	public static final int SOAK_DOT = 7;
	public static final int MISSION_FINAL = 4;
	public static final int MISSION_START = 1;
	public static final int MISSION_COMPLETE = 3;
	public static final int MISSION_START_FINAL = 2;
	public static final int MISSION_COMPLETE_FINAL = 4;
	public static final boolean NO_MISSION_2 = false;
	public static final boolean NO_MISSION_3 = false;
	/**
	 * Rows are indexed by mission - 1. For area a (zero based), entry 2a is the view image id and
	 * entry 2a+1 is the chip image id, both indices into MISSION_IMG; -1 leaves that image null.
	 * For example, mission 3 area 2 reads entries 2 and 3 of row 2, giving no view image and
	 * "gfx/chip_03". The last row has only four entries, so mission 4 has images for areas 1 and 2
	 * only.
	 */
	private static final int FEALD_IMGID[][] = {
		{
			0, 5, 0, 5, 0, 5
		}, {
			1, 6, 1, 6, 1, 6
		}, {
			2, 7, -1, 8, -1, 8
		}, {
			3, 9, 4, 9
		}
	};
	private static final String MISSION_IMG[] = {
		"gfx/view_00", "gfx/view_01", "gfx/view_02", "gfx/view_03", "gfx/view_04", "gfx/chip_00", "gfx/chip_01", "gfx/chip_02", "gfx/chip_03", "gfx/chip_04"
	};
	private static final int CHIP_MISSION_1_1 = 5;
	private static final int CHIP_MISSION_2_1 = 6;
	private static final int CHIP_MISSION_3_1 = 7;
	private static final int CHIP_MISSION_3_2 = 8;
	private static final int CHIP_MISSION_FINAL_1 = 9;
	private static final int VIEW_MISSION_1_1 = 0;
	private static final int VIEW_MISSION_2_1 = 1;
	private static final int VIEW_MISSION_3_1 = 2;
	private static final int VIEW_MISSION_FINAL_1 = 3;
	private static final int VIEW_MISSION_FINAL_2 = 4;
	/**
	 * Indexed by mission - 1. This is the fill colour drawn under the view image and the tiles in
	 * every strip and full redraw.
	 */
	private static final int BACK_COLOR[] = {
		0x1B88AF, 0, 0x2010, 0xD67441
	};
	private static final int SCROLL_UP = 0;
	private static final int SCROLL_DOWN = 1;
	/**
	 * Indices into imgScroll. For horizontal maps they are the columns left and right of the view.
	 * For vertical maps draw places slot SCROLL_LEFT above the view and slot SCROLL_RIGHT below
	 * it.
	 */
	private static final int SCROLL_LEFT = 0;
	private static final int SCROLL_RIGHT = 1;
	private static final int GO_IMAGE_INDEX = 49;
	private static boolean secretAirStage = false;
    public static final int LINE_FALLDEAD[] ={
    		270 * 1024,
            280 * 1024
    };
	/**
	 * Index of the current stop into MAP_STOP, MOVE_TIME, EXISTENT_POINT and KEY_NO.
	 */
	public static int stopIndex;
	public static int mission;
	public static int area;
	/**
	 * mapX and mapY are the view offset in fixed point and are zero or negative. A world position
	 * becomes a screen position by adding them, as in player.x + mapX.
	 */
	public static int mapX;
	public static int mapY;
    /**
     * Player start height read from the map header, given as a chip row times 16 pixels times
     * 1024.
     */
    public static int PLAYER_Y;

	private static int viewOffY;
	/**
	 * Countdown for the "go" prompt. It is set to 32 when a stop is cleared, and procGo decrements
	 * it once per call.
	 */
	private static int fDrawGo;
	/**
	 * Y positions for up to two "go" prompts. drawGo skips any entry that is zero or below.
	 */
	private static int drawGoPosY[] = {
		0, 0
	};
	/**
	 * Stop timer. It is -1 while idle, scroll sets it to 0 when the view reaches a stop column or
	 * row, and procMapTime increments it.
	 */
	private static int mapTime;
	/**
	 * Index of the next enemy group to appear at the current stop.
	 */
	public static int existIndex;
	/**
	 * Resets the scroll position, the stop state and the per-area lines. It must run after
	 * loadMapChipData, because the start position for vertical maps and chipNo come from MAP_DIR,
	 * MAP_WIDTH and MAP_HEIGHT.
	 */
	public static void initData()
	{
		fDrawGo     = 0;
	    drawGoPosY[0] = 32;
	    drawGoPosY[1] = 0;
		mapTime     = -1;

	    if( mission == MISSION_FINAL )
	    {
	        // backSize is the number of 16-pixel columns after which the view background repeats,
	        // used as chipNo % backSize in createChip.
	        backSize = ( area == 1 ) ? 5 : 15;
	    }
		mapX        =  0;
		mapY        =  0;

	    if( mission == MISSION_FINAL && area == BOSS_AREA[ mission ] )
	    {
	        // The final boss area starts 32 pixels into the map, so chipNo below becomes 32768 /
	        // 16384 = 2.
	        mapX    = -( 32 << 10 );
	    }
		loopX       =  0;
		loopY       =  0;
		mapDrawX    =  0;
		mapDrawY    =  0;
		mYFBGOffset =  0;
		mXFBGOffset =  0;
		// chipNo holds the leftmost visible column for horizontal maps. For vertical maps it is
		// reset below to a cell index.
		chipNo      = -( mapX / MAPCHIP_SIZE_FIX );

	    // Vertical maps start at the bottom so that the last 15 rows fill the 240-pixel view. With
	    // MAP_HEIGHT 40 and MAP_WIDTH 15, mapY is -25 * 16384 and chipNo is 25 * 15 = 375, the
	    // first cell of the top visible row.
	    if( MAP_DIR == 8 )
	    {
	        mapY    = -( MAP_HEIGHT - 15 ) * MAPCHIP_SIZE_FIX;
			chipNo  = -( mapY / MAPCHIP_SIZE_FIX ) * MAP_WIDTH;
	    }
	    viewOffY = 8;
	    STOP_LINE = -1;
	    MOVE_LINE_X = LINE_MOVERIGHT;
	    // The boss areas of missions 3 and 4 use the 120-pixel line as their horizontal scroll
	    // trigger instead of 88.
	    if( area == BOSS_AREA[ mission ] && ( mission == MISSION_FINAL || mission == MISSION_COMPLETE ) )
	    {
	        MOVE_LINE_X = LINE_MOVEUP;
	    }
	    // Shooting sections are mission 2's branch route in area 2 and its boss area. They move
	    // the background up by 40 pixels, from viewOffY 8 to -32, and drown 16 pixels lower.
	    shootingArea = mission == 2 && ( ( area == 2 && branch == AREACHANGE_BRANCH ) || ( area == BOSS_AREA[ mission ] ) );
	    DROWNING_LINE = LINE_DROWNING;
	    if( shootingArea )
	    {
	        DROWNING_LINE = 224 * 1024;
	    }
	    scrollMap   = false;
	    areaChange  = 0;
	    if( shootingArea )
	    {
	        viewOffY = -32;
	    }
	    stopIndex = 0;
		mapKey    = 0;
		missionType  = 0;
		missionCount = 0;
		MainCanvas.initLoadArea();
	}
	/**
	 * Slope bit masks, one long each. hitCheck selects an entry by flip + hit * 4.
	 */
	private static long  SKEW_HIT[];
	/**
	 * The count is an unsigned byte (0 to 255), followed by that many big-endian longs.
	 */
	public static void loadSkewData( DataInputStream dis ) throws Exception
	{
		SKEW_HIT    = new long[ dis.readByte() & 0xFF ];
		for ( int i = 0; i < SKEW_HIT.length; i++ )
		{
			SKEW_HIT[ i ] = dis.readLong();
		}
	}
	/**
	 * Indexed by chip number. CHIP_X and CHIP_Y are the source coordinates of the chip in the chip
	 * image, and CHIP_FLAG bit 1 marks chips that stop bullets.
	 */
	private static int CHIP_X[], CHIP_Y[], CHIP_FLAG[];
	public static void loadChipData( DataInputStream dis ) throws Exception
	{
		// The old arrays are dropped and collected before the new ones are allocated, so the two
		// sets never have to fit in memory together.
		CHIP_X      = CHIP_Y = CHIP_FLAG = null;
		System.gc();
		// At most 255 chips. Every nonzero chip number stored in MAP_CHIP must be below this count
		// for the draw and hit code to index these arrays.
		int chipMax = dis.readByte() & 0xFF;
		CHIP_X      = new int[ chipMax ];
		CHIP_Y      = new int[ chipMax ];
		CHIP_FLAG   = new int[ chipMax ];
		for ( int i = 0; i < chipMax; i++ )
		{
			CHIP_X[ i ]    = dis.readByte() & 0xFF;
			CHIP_Y[ i ]    = dis.readByte() & 0xFF;
			CHIP_FLAG[ i ] = dis.readByte() & 0xFF;
		}
	}
	/**
	 * MAP_DIR bits as proc uses them: 1 scrolls right, 4 scrolls left and 8 scrolls up. initData
	 * and createMapOffImage treat the exact value 8 as a vertical map.
	 */
	public static int MAP_DIR, MAP_WIDTH;
	private static int MAP_HEIGHT;
	/**
	 * Two layers, indexed by IMG_VIEW and IMG_CHIP, of MAP_WIDTH * MAP_HEIGHT chip numbers stored
	 * row by row. Both layers are drawn from the chip image.
	 */
	private static int MAP_CHIP[][] = {
		null, null
	};
	private static byte MAP_FLIP[][] = {
		null, null
	};
	/**
	 * Per cell: 0 means no hit, 1 means a solid 16x16 box, and 2 or more selects a slope mask.
	 * Negative values from the byte cast are ignored by hitCheck.
	 */
	public static byte MAP_HIT[];
	private static byte MAP_FLIPHIT[];
	private static int stopNo;
	/**
	 * For each stop, MAP_STOP holds the column where right or up scrolling halts, followed by the
	 * left limit; MOVE_TIME holds the frames to wait, EXISTENT_POINT the number of enemy groups,
	 * and KEY_NO the mapKey threshold for each group.
	 */
	private static int MAP_STOP[][];
	private static int MOVE_TIME[];
	private static int EXISTENT_POINT[];
	private static int KEY_NO[][];
	
	/**
	 * Reads the map body in file order: player row byte, one skipped byte, direction byte, width
	 * and height ints, one packed int per cell, the loop flag, the stop count and then the stop
	 * records. It also registers enemy post data with CEnemy while reading.
	 */
	public static void loadMapChipData( DataInputStream dis ) throws Exception
	{

		MAP_CHIP[IMG_VIEW]    = null;
		MAP_CHIP[IMG_CHIP] = null;
		MAP_FLIP[IMG_VIEW] = null;
		MAP_FLIP[IMG_CHIP] = null;
		MAP_HIT = null;
		MAP_FLIPHIT = null;
		System.gc();
        // Multiplication binds tighter than the shift, so the value is (row * 16) << 10. Row 10,
        // for example, gives 163840.
        PLAYER_Y = ( dis.readByte() & 0xFF ) * MAPCHIP_SIZE << 10;
        dis.readByte();
		MAP_DIR    = dis.readByte() & 0xFF;
	    // The boss areas of missions 3 and 4 add the left-scroll bit to whatever direction the
	    // file gives.
	    if( ( mission == MISSION_FINAL || mission == MISSION_COMPLETE ) && area == BOSS_AREA[ mission ] )
	    {
	        MAP_DIR |= 4;
	    }
		MAP_WIDTH  = dis.readInt();
		MAP_HEIGHT = dis.readInt();
		int _max_chip  = MAP_WIDTH * MAP_HEIGHT;
		MAP_CHIP[IMG_VIEW]  = new int[_max_chip];
		MAP_CHIP[IMG_CHIP]  = new int[_max_chip];
		MAP_FLIP[IMG_VIEW]  = new byte[_max_chip];
		MAP_FLIP[IMG_CHIP]  = new byte[_max_chip];
		MAP_HIT    = new byte[_max_chip];
		MAP_FLIPHIT  = new byte[_max_chip];
		int i;
		for ( i = 0; i < _max_chip; i++ )
		{
			// The packed cell layout is: bits 0-7 view chip, 8-15 chip layer, 16-17 view flip,
			// 18-19 chip flip, 20-21 hit flip and 24-31 hit. For example, 0x02150A03 yields view
			// chip 3, chip 10, all three flips 1 and hit 2.
			int chip = dis.readInt();
			MAP_CHIP[IMG_VIEW][i]  = chip & 0xFF;
			MAP_CHIP[IMG_CHIP][i]  = ( chip >> 8 ) & 0xFF;
			MAP_FLIP[IMG_VIEW][i]  = (byte) ( ( chip >> 16 ) & 0x00000003 );
			MAP_FLIP[IMG_CHIP][i]  = (byte) ( ( chip >> 18 ) & 0x00000003 );
			MAP_FLIPHIT[i] = (byte) ( ( chip >> 20 ) & 0x00000003 );
			MAP_HIT[i]     = (byte) ( ( chip >> 24 ) & 0x000000FF );
		}
		// A positive loopFlag makes the map endless. proc then scrolls 8 pixels per call, and
		// columns wrap modulo MAP_WIDTH.
		loopFlag = dis.readByte();
		// Signed byte. When it is zero or negative the stop arrays are not reallocated, and procGo
		// treats stopNo == 0 as a map with no stops.
		stopNo   = dis.readByte();
		if ( stopNo > 0 )
		{
			MAP_STOP      = new int[stopNo][2];
			MOVE_TIME     = new int[stopNo];
			EXISTENT_POINT   = new int[stopNo];
			KEY_NO        = new int[stopNo][];
			CEnemy.SetExistentPostArray( stopNo );
			for ( i = 0; i < stopNo; i++ )
			{
				MAP_STOP[i][0]  = dis.readByte() & 0xFF;
				MAP_STOP[i][1]  = dis.readByte() & 0xFF;
				MOVE_TIME[i]    = dis.readShort();
				EXISTENT_POINT[i] = dis.readByte() & 0xFF;
				// In vertical maps stop rows become cell indices (row * width) so they can be
				// compared with chipNo, which holds a cell index there.
				if ( MAP_DIR == 8 )
				{
					MAP_STOP[i][0] *= MAP_WIDTH;
					MAP_STOP[i][1] *= MAP_WIDTH;
				}
				else if ( i == MAP_STOP.length - 1 ) {
					// In horizontal maps the last stop halts one column before the stored value.
					MAP_STOP[i][0] -= 1;
				}
				if ( EXISTENT_POINT[i] > 0 )
				{
			        CEnemy.SetExistentPostArray( i, EXISTENT_POINT[i] );
					KEY_NO[i] = new int[EXISTENT_POINT[i]];
					for ( int j = 0; j < EXISTENT_POINT[i]; j++ )
					{
						// Each group's threshold byte is followed directly by that group's post
						// data, so the two are interleaved in the file and must be read in this
						// order.
						KEY_NO[i][j] = dis.readByte();
						CEnemy.SetExistentPostData( i, j, dis );
					}
				}
				else
				{
					// A single zero entry keeps KEY_NO[stopIndex][existIndex] in range for stops
					// without groups, and mapKey >= 0 holds at once.
					KEY_NO[i]    = new int[1];
					KEY_NO[i][0] = 0;
				}
			}
		}
	}

	private static MFImage imgMap[] = {
		null, null
	};
	/**
	 * Takes zero-based mission and area indices and loads the view and chip images chosen by
	 * FEALD_IMGID. Any exception is swallowed, so the slots not yet loaded stay null; every draw
	 * path tests imgMap entries for null before use.
	 */
	public static void loadMapImage( int i_mission, int i_area )
	{
		if ( imgMap != null )
		{
			for ( int i = imgMap.length - 1; i >= 0; i-- )
			{
				if ( imgMap[i] != null )
				{
					imgMap[i] = null;
				}
			}
			// Dropping the array itself, not just its entries, lets System.gc reclaim both images
			// before the new ones load.
			imgMap = null;
		}
		System.gc();
		try
		{
			imgMap = new MFImage[2];
			for ( int i = IMG_VIEW; i <= IMG_CHIP; i++ )
			{
				int _id = FEALD_IMGID[i_mission][i_area * 2 + i];
				if ( _id == -1 )
				{
					imgMap[i] = null;
				}
				else
				{
					imgMap[i] = CDraw.loadImage( MISSION_IMG[_id] );
				}
			}
		}
		catch ( Exception e )
		{
		}
	}
	private static MFImage imgOffMap   = null;
	private static MFImage imgScroll[] = {
		null, null
	};
	private static int mapDrawX, mapDrawY;
	static int mapOffX, mapOffY;
	static int mYFBGOffset  =  0;
	static int mXFBGOffset  =  0;
	/**
	 * Creates the 240x240 ring image and two 16-pixel strips. Maps with bit 1 or 4 get 16x240
	 * columns, the value 8 gets 240x16 rows, and any other MAP_DIR leaves both strips null.
	 */
	public static void createMapOffImage()
	{
		if ( imgOffMap != null )
		{
			imgOffMap = null;
		}
		imgOffMap   = CDraw.Gr_createImage( 240, 240 );
		imgScroll[SCROLL_LEFT] = null;
		imgScroll[SCROLL_RIGHT] = null;
		if ( ( MAP_DIR & 5 ) != 0 )
		{
			imgScroll[SCROLL_LEFT]  = CDraw.Gr_createImage( 16, 240 );
			imgScroll[SCROLL_RIGHT] = CDraw.Gr_createImage( 16, 240 );
		}
		else if ( MAP_DIR == 8 )
		{
			imgScroll[SCROLL_LEFT]  = CDraw.Gr_createImage( 240, 16 );
			imgScroll[SCROLL_RIGHT] = CDraw.Gr_createImage( 240, 16 );
		}
	}
	/**
	 * Sets the mission palette and background repeat width, starts the banner and begins loading
	 * area 1. The mission number indexes BACK_COLOR at mission - 1, so it must be 1 to 4.
	 */
	public static void loadMission( int missionNo )
	{
		mission  = missionNo;
		backColor  = BACK_COLOR[mission - 1];
		backSize   = 15;
		if ( mission == 3 )
		{
			backSize = 7;
		}
		MainCanvas.missionInit();
	    // This local shadows the field area, so the final-mission test below always sees 1.
	    int area    = 1;
	    // When ChargeManager reports the app as unpaid, mission 1 starts a 3 * 60 * 1000 = 180000
	    // ms count.
	    if ( !ChargeManager.isAppPaid() && missionNo == 1 ){
	    	ChargeManager.startTimeCount( 3 * 60 * 1000L );
	    }
		if ( mission == MISSION_FINAL && area == 1 )
		{
			MainCanvas.reSetCheck();
		}
		setMissionSt( mission == MISSION_FINAL ? MISSION_START_FINAL : MISSION_START );
		loadArea( area );
	}
	public static int missionSE = -1;
	private static int fMission, missionCount;
	private static int missionType, missionSt[][];
	private static int missionPoint[][][];
	private static int missionStart[][][];
	private static int missionEnd[][][];
	private static int missionMove[][];
	/**
	 * Records the area, decides the branch and the image key, and starts the image load. The map
	 * file itself is read later by loadAreaTick.
	 */
	public static void loadArea( int no )
	{
		areaNo = no;
		area = areaNo;
		useFallDeadLine = 0;
		branch = 0;
	    // Mission 2 area 2 takes the branch route when the player has attribute bit ATB_BOAT_CTRL.
	    // The map file then becomes area + branch = 4.
	    if( mission == 2 && area == 2 && ( MainCanvas.player.attribute & CObject.ATB_BOAT_CTRL ) != 0 )
	    {
	        branch = AREACHANGE_BRANCH;
	    }
		// The shift is area - 1, except in mission 2 for the branch and area 3, where it is area.
		// That gives 64, 128, 256 (branch) and 512 (area 3), so the branch and area 3 get
		// different keys.
		int _shift = area - 1;
	    if( mission == 2 && ( ( branch == AREACHANGE_BRANCH ) || ( area == 3 ) ) )
	    {
	        _shift = area;
	    }
	    // The eight UFO frames are loaded only for mission 1 area 2, and frames already present
	    // are reused. In every other area the array is released.
	    if( mission == 1 && area == 2 )
	    {
	    	if(CEnemy.ufo_ani == null)
	    	    CEnemy.ufo_ani = new MFImage[8];
	    	for(int i=0;i < CEnemy.ufo_ani.length; i++)
	    	{
	    		if(CEnemy.ufo_ani[i] == null){
	    			CEnemy.ufo_ani[i] = MFImage.createImage("/gfx/031_enm_11/"+i+".png");
	    		}
	    	}
	    }else
	    {
	    	if(CEnemy.ufo_ani !=null)
                  CEnemy.ufo_ani = null;
	    }
	    
		CDraw.loadImage( MISSION_ATBFLAG_POS[mission] << _shift );
	}
	public static int areaChange;
	public static int branch;
	private static int backColor;
	private static int backSize;
	public static int mapKey;
	private static boolean fDrawLeftTime;
	private static int leftTime;
	private static String leftTimeSt;
	public static boolean shootingArea;
	private static int areaNo;
	/**
	 * Returns true while CDraw is still loading. When loading finishes it reads the whole area,
	 * builds the images, starts the timer and music, and returns false; it also returns false if
	 * reading fails.
	 */
	public static boolean loadAreaTick()
	{
		if ( CDraw.loadImageTick() )
		{
			return true;
		}
		loadMapImage( mission - 1, area - 1 );
		System.gc();
		if (Main.IS_EQUAL_RATIO ) {
		    MainCanvas.newArealoaded(mission, area, branch == AREACHANGE_BRANCH);
		}
	    DataInputStream dis = null;
		try
		{
			// The file is /map/<mission>/<area + branch>.dat, so mission 2's branch route in area
			// 2 reads /map/2/4.dat.
			dis = new DataInputStream( MFDevice.getResourceAsStream( "/map/" + mission + "/" + ( area + branch ) + ".dat" ) );
			// The order follows the file layout: chip data, then map data, then initData (which
			// needs the new size and direction), then objects, items, prisoners and enemy posts.
			// The off-screen images can only be built after all of that.
			loadChipData( dis );
			loadMapChipData( dis );
			initData();
			MainCanvas.loadObjectData( dis );
			MainCanvas.loadItemData( dis );
            MainCanvas.loadPrisonerData( dis );
			CEnemy.ReadPostData( dis );
			createMapOffImage();
			drawMapOffImage();
			MainCanvas.setPlayerFirstPos();
            CEnemy.Create( MainCanvas.enemy, mapX >> 10, mapY >> 10 );
            
			createObject( mapX, mapY );
			setLeftTime();
	        secretAirStage = false;
		    // Regular areas run the countdown and the mission music. Boss areas stop the
		    // countdown, and the final mission's boss area switches to the secret fall line
		    // instead of creating a boss.
		    if( area != BOSS_AREA[ mission ] )
		    {
	            fCountLeftTime = true;
		    	CSound.play( CSound.BGM_MISSION + (mission-1), -1 ); 
		    }
		    else
		    {
	            fCountLeftTime = false;
	            if( mission != MISSION_FINAL )
	            {
	            	MainCanvas.boss.create_boss();
	            	CSound.play(CSound.BGM_BOSS,-1);
	            }
	            else
	            {
	    	        secretAirStage = false;
	    	        useFallDeadLine = FALLDEAD_SECRET;
	    	        // The secret mission flag depends on whether any continue has been used.
	    	        if( MainCanvas.getContinueCount() == 0 )
	    	        {
	    		        MainCanvas.setSecretMissionFlag( 2 );
	    	        }
	    	        else
	    	        {
	    		        MainCanvas.setSecretMissionFlag( -1 );
	    	        }
	            }
		    }
        	CInput.setSoftKey("MENU", MainCanvas.ST_AUTO[MainCanvas.fAuto]);
			return false;
		}
		catch ( Exception e )
		{
		}
		finally
		{
		    if( dis != null )
		    {
		        try
		        {
			        dis.close();
	    	    	System.gc();
				}
				catch ( Exception e2 )
				{
				}
		    }
		}
		return false;
	}
	
	/**
	 * Sets the timer to 60 * 32 = 1920 ticks, or 99 * 32 = 3168 in a boss area. The text is "60"
	 * or "99", two characters as drawLeftTime needs.
	 */
	public static void setLeftTime()
	{
		leftTime    = ( area != BOSS_AREA[ mission ] ? LEFTTIME_NORMAL : LEFTTIME_BOSS ) * LEFTTIME_COUNT;
		leftTimeSt  = String.valueOf( leftTime / LEFTTIME_COUNT );
		fDrawLeftTime    = true;
	}
	/**
	 * The stop timer runs only after scroll has set mapTime to 0 at a stop.
	 */
	public static boolean isMapTimeGoOn()
	{
		return mapTime >= 0;
	}
	/**
	 * Runs the current stop while its timer is active. It spawns the current enemy group, ends the
	 * stop when it is finished, and otherwise moves to the next group once mapKey reaches that
	 * group's KEY_NO threshold.
	 */
	public static void procMapTime()
	{
	    mapTime++;
	    // At the last stop of mission 3 area 1, mapKey rises by one per call while CMapObject.GATE
	    // is false, so the groups there advance by time.
	    if( mission == 3 && area == 1 && stopIndex == EXISTENT_POINT.length - 1 && !CMapObject.GATE )
	    {
	        mapKey++;
	    }
	    if( EXISTENT_POINT[ stopIndex ] > 0 )
	    {
	        if( existIndex < EXISTENT_POINT[ stopIndex ] )
	        {
	        	CEnemy.Create( MainCanvas.enemy, mapX >> 10, mapY >> 10, stopIndex, existIndex );
	        }
	    }
	    // the current stop is finished: time ran out, all enemy groups appeared, or nothing to wait for
	    if(
	    	( MOVE_TIME[ stopIndex ] > 0  && (mapTime) >= MOVE_TIME[ stopIndex ] ) ||
	        ( EXISTENT_POINT[ stopIndex] > 0 && existIndex >= EXISTENT_POINT[stopIndex] ) ||
	        ( MOVE_TIME[ stopIndex ] <= 0 && EXISTENT_POINT[ stopIndex ] <= 0 ) )
	    {

	        // At mission 4's last stop, area 1 switches to the final wait and sets MAP_DIR to 0,
	        // which stops all scrolling. Every other finished stop clears the left-scroll bit so
	        // the view only moves forward again.
	        if( mission == 4 && stopIndex == stopNo - 1 )
	        {
	            if( mission == 4 && area == 1 )
	            {
	                areaChange = AREACHANGE_FINAL_WAIT;
	                MAP_DIR    = 0;
	            }
	        }
	        else
	        {
	        	MAP_DIR &= ~( 4 );
	        }
	        fDrawGo = 32;
	        // Finishing the last stop launches the UFO in mission 1 area 2. In mission 2 area 1 it
	        // sets a second go prompt and the branch area change.
	        if( stopIndex == MAP_STOP.length - 1 )
	        {
	            if( mission == 1 && area == 2 )
	            {
	                CEnemy.createUFO( 1 );
	            }
	            if( mission == 2 && area == 1 )
	            {
	            	if(!Main.IS_EQUAL_RATIO)
	                drawGoPosY[1] = 120 + 24;
	            	if(Main.IS_EQUAL_RATIO){
	            		 drawGoPosY[1] = 120 + 4;
	            		drawGoPosY[0]+=20;
	            	}
	                areaChange = AREACHANGE_BRANCH;
	            }
	        }
	        // Resetting to -1 parks procMapTime until scroll reaches the next stop.
	        mapTime   = -1;
	        existIndex   = 0;
	    }
	    else if( mapKey >= KEY_NO[ stopIndex ][ existIndex ] )
	    {
	    	existIndex++;
	        // The clamp keeps existIndex at most the group count. When existIndex equals the
	        // count, the completion test fires on the next call before KEY_NO is indexed again.
	        if (existIndex > EXISTENT_POINT[stopIndex]){
	        	existIndex = EXISTENT_POINT[stopIndex];
	        }
	        mapKey   = 0;
	    }
	}
	/**
	 * Each call removes one tick. On every multiple of 32 it refreshes the zero-padded two-digit
	 * text, and at zero it kills the player and stops counting. Below 10 displayed the digits
	 * blink, flipping every 8 ticks; for example, 320 ticks shows 10 steadily, and 319 shows 9 and
	 * blinks.
	 */
	public static void procLeftTime(){
        if( !fCountLeftTime )
        {
            return;
        }
        leftTime--;
        int drawTime = leftTime / LEFTTIME_COUNT;
        if( leftTime % LEFTTIME_COUNT == 0 )
        {
        	// Padding turns 5 into "05", because drawLeftTime always reads two characters.
        	leftTimeSt = String.valueOf( ( drawTime < 10 ? "0" : "" )  + Integer.toString(drawTime) );
            if( leftTime == 0  )
            {
                MainCanvas.playerDead();
                fCountLeftTime = false;
            }
        }
        if( drawTime < 10 )
        {
            if( ( leftTime % 8 ) == 0 )
            {
                fDrawLeftTime = !fDrawLeftTime;
            }
        }
        else
        {
            fDrawLeftTime = true;
        }
	}



	/**
	 * Plays the go sound on the first of the 32 frames. Outside an area change, reaching zero adds
	 * 20 * 32 ticks to the timer, capped at 1920 (1500 + 640 = 2140 is cut to 1920), and then
	 * either starts the area change or moves to the next stop. During an area change it loops the
	 * prompt and watches for the branch line or the final jump.
	 */
	public static void procGo()
	{
		if( fDrawGo  == 32 ){
			CSound.play( CSound.SE_GO, 1);
        	}
	    fDrawGo--;
	    if( areaChange == 0)
	    {
	        if( fDrawGo == 0 )
	        {
	            leftTime += 20 * 32;
	            if( leftTime > 60 * 32 )
	            {
	                leftTime  = 60 * 32;
	            }
	            leftTimeSt = String.valueOf( leftTime / LEFTTIME_COUNT );
			
	            scrollMap  = false;
	            // Maps without stops, or a finished last stop, hold the right key and start the
	            // area change. Setting stopIndex to 1 makes proc take the LINE_AREACHANGE path
	            // instead of the arrival path used at stop 0.
	            if( stopNo   == 0 )
	            {
	                CInput.setAutoKey( CInput.KEY_RIGHT );
	                MainCanvas.areaChangeInit();
	                stopIndex  = 1;
	                areaChange = 1;
	            }
	            else if( stopIndex == MAP_STOP.length - 1 ) {
	                CInput.setAutoKey( CInput.KEY_RIGHT );
	            	MainCanvas.areaChangeInit();
	            	stopIndex  = 1;
	            	areaChange = 1;
	            }
	            else
	            {
	                   stopIndex++;
	                   mapKey    = 0;
	            }
	        }
	    }
	    else
	    {
	        // While an area change is in progress the prompt restarts every 32 frames, so it keeps
	        // blinking.
	        if( fDrawGo == 0 )
	        {
	            fDrawGo = 32;
	        }

	        // The branch line is compared with the player's world x, without mapX, so it fires
	        // 2432 pixels into the map.
	        if( areaChange == AREACHANGE_BRANCH
	            &&
	            MainCanvas.player.x
        		> LINE_AREABRANCH                                    )
	        {
	            CInput.setAutoKey( CInput.KEY_RIGHT );
	            MainCanvas.areaChangeInit();
	            stopIndex  = 1;
	            areaChange = 1;
	        }
	        // The final jump ends once the human reaches y <= 0. The wipe then starts and the
	        // prompt stops.
	        if( areaChange == AREACHANGE_FINAL_JUMP  && MainCanvas.human.y <= 0 )
	        {
	            MainCanvas.areaChangeInit();
	            CDraw.wipeStart(1);
	            areaChange = 0;
	            fDrawGo  = 0;
	        }
	    }
	}
	/**
	 * Restarts the music after a continue: boss areas choose between two tracks by the secret air
	 * flag, and other areas replay the mission track.
	 */
	public static void procContinue()
	{
        if( area == BOSS_AREA[ mission ] )
        {
            CSound.play( ( mission == MISSION_FINAL && !secretAirStage ) ? 5 : 4, -1 ); 
        }
        else
        {
        	 CSound.play( CSound.BGM_MISSION + (mission-1), -1 ); 
        }
	}

	static long  scrollTime, chipTime;
	/**
	 * Per call, in this order: timer, banner, loop scroll, clouds, scripted walking, then one of
	 * the go prompt, loop-map enemy groups, or scrolling with the stop logic. scrollTime and
	 * chipTime are cleared here and accumulated by repaint and createChip.
	 */
	public static void proc()
	{
		scrollTime = 0L;
		chipTime = 0L;
	    procLeftTime();
	    procMissionSt();
	    if( loopFlag > 0 )
	    {
	        // Endless maps move 8192 units, or 8 pixels, per call whatever the player does.
	        scroll( 8192, 0 );
	    }
	    MainCanvas.procCloud( mission, mapX );
	    // While the right key is held automatically, the player is invincible. At stop 0 (arriving
	    // in an area) the walk ends at MOVE_LINE_X. Otherwise the player is leaving, and the wipe
	    // starts once the screen x reaches 272 pixels, past the 240-pixel view.
	    if( ( CInput.getAutoKey() & CInput.KEY_RIGHT ) != 0 )
	    {
	        MainCanvas.player.attribute |= CObject.ATB_INVINCIBLE;
	        if( stopIndex == 0 )
	        {
	            if( MainCanvas.player.x + mapX >= MOVE_LINE_X )
	            {
	                CInput.clearAutoKey();
	                if( shootingArea )
	                {
	                    MOVE_LINE_X = LINE_MOVERIGHT;
	                }
	                areaChange = 0;
	                if( MainCanvas.player == MainCanvas.slug )
	                {
	                    MainCanvas.slug.inRect = CSlug.INRECT_SLUG[1];
	                }
	            }
	        }
	        else if( MainCanvas.player.x + mapX >= LINE_AREACHANGE )
	        {
	            CDraw.wipeStart( 1 );
	        }
	        // Outside boss areas the rest of the frame is skipped during the scripted walk.
	        if( area != BOSS_AREA[ mission ] )
	        {
	            return;
	        }
	    }
	    if( fDrawGo > 0 )
	    {
	        procGo();
	    }
	    else if( ( loopFlag > 0 ) && ( area != BOSS_AREA[ mission ] ) )
	    {
	        if( EXISTENT_POINT[stopIndex] > 0 )
	        {
	        	if( existIndex < EXISTENT_POINT[stopIndex])
	        	{
	        		CEnemy.Create( MainCanvas.enemy, mapX >> 10, mapY >> 10, stopIndex, existIndex );
	        	}
	        }
	        if( mapKey >= KEY_NO[stopIndex][existIndex] )
	        {
	        	existIndex++;
	            if (existIndex > EXISTENT_POINT[stopIndex] ){
	            	existIndex = EXISTENT_POINT[stopIndex];
	            }
	            mapKey = 0;
	        }
	        if( EXISTENT_POINT[stopIndex] > 0 )
	        {
	            if( existIndex >= EXISTENT_POINT[stopIndex])
	            {
	                    existIndex = 0;
	                    fDrawGo = 32;
	            }
	        }
	    }
	    else
	    {
	        // A negative stop column disables scrolling at this stop.
	        if( MAP_STOP[stopIndex][0] >= 0 )
	        {
	            if( ( MAP_DIR & 1 ) != 0 )
	            {
	                if( MainCanvas.player.x + mapX > MOVE_LINE_X )
	                {
	                    scroll( 8192, 0 );
	                }
	            }
	            if( ( MAP_DIR & 4 ) != 0 )
	            {
	                if( MainCanvas.player.x + mapX < MOVE_LINE_X )
	                {
	                    scroll( -8192, 0 );
	                }
	            }
	            if( ( MAP_DIR & 8 ) != 0 )
	            {
	                if( MainCanvas.player.y + mapY < LINE_MOVEUP )
	                {
	                    // Scrolls by the player's distance above the 120-pixel line, capped at 4
	                    // pixels per call. A player 10 pixels above gives -10240, which is cut to
	                    // -4096.
	                    int scroll = MainCanvas.player.y + mapY - LINE_MOVEUP;
	                    scroll( 0, ( ( scroll < -4096 ) ? -4096 : scroll ) );
	                }
	                else if( scrollMap )
	                {
	                    scroll( 0, -4096 );
	                }
	                // Once the player stands on ground (bit 1 of hitMapResult) above the stop row
	                // plus 240 pixels, scrollMap latches. The view then keeps climbing 4 pixels
	                // per call until the stop row is reached.
	                if( !scrollMap
	                    &&
	                    MainCanvas.player.y
	                    <
	                    ( MAP_STOP[stopIndex][0] / MAP_WIDTH ) * MAPCHIP_SIZE_FIX + 240 * 1024
	                    &&
	                    ( MainCanvas.player.hitMapResult & 1 ) != 0 )
	                {
	                    scrollMap = true;
	                }
	            }
	        }

	        // Boss areas hand control to MainCanvas. Elsewhere the stop logic runs only while the
	        // stop timer is active.
	        if( area == BOSS_AREA[mission] )
	        {
	            MainCanvas.procBossArea();
	        }
	        else if (isMapTimeGoOn()){
				procMapTime();
			}
	    }
	}
	private static boolean scrollMap;

	/**
	 * Moves the view by fixed-point steps; a positive vx moves it right, which makes mapX smaller.
	 * Each branch updates the map offset and the sub-chip draw offset. When a new column or row
	 * comes into view, it repaints a strip and spawns the objects there.
	 */
	public static void scroll( int vx, int vy )
	{
	    // Left scrolling runs only while the view is above its left limit and chipNo is positive.
	    // mapX is clamped so the player's screen x never passes MOVE_LINE_X, and it is reset to 0
	    // at the map's left edge.
	    if( vx < 0 && chipNo != MAP_STOP[stopIndex][1] && chipNo > 0 )
	    {
            int _mov = mapX;
            mapX -= vx;
            if ( mapX > MOVE_LINE_X - MainCanvas.player.x ) {
                mapX = MOVE_LINE_X - MainCanvas.player.x;
            }
            _mov = mapX - _mov;
            // Moves the ring's draw offset by the same distance in whole pixels. For example,
            // mapDrawX -5 with a step of +8192 gives (-5120 + 8192) >> 10 = 3.
            mapDrawX = ( ( mapDrawX << 10 ) + _mov ) >> 10;
            if ( ( mapX >> 10 ) > 0 )
            {
                mapX     = 0;
                mapDrawX = 16;
            }
            // A repaint is needed only when the previous left column lies past the new left edge
            // column.
            int i = ( chipNo == 0 ) ? 0 : ( chipNo - 1 );
            int edgeChip = -( mapX >> 10 ) / MAPCHIP_SIZE;
            if ( i > edgeChip )
            {
            	if ( mapDrawX >= 16 )
                {
                    mapDrawX -= 16;
                }
                chipNo = ( edgeChip + 1 );
                repaint( 4 );
                createObject( mapX, mapY );
            }
	    }
	    if( vx > 0 )
	    {
	        if( loopFlag == 0 )
	        {
	            // Scrolls right until chipNo reaches the stop column. The clamp keeps the player
	            // at or right of MOVE_LINE_X: with the line at 88 pixels and the player at 100,
	            // mapX cannot go below -12288.
	            if( chipNo != MAP_STOP[stopIndex][0] )
	            {
				int _mov = mapX;
	                mapX -= vx;
	                if( mapX < MOVE_LINE_X - MainCanvas.player.x )
	                {
	                    mapX = MOVE_LINE_X - MainCanvas.player.x;
	                }
	                _mov = mapX - _mov;
	                mapDrawX = ( ( mapDrawX << 10 ) + _mov ) >> 10;
	                // edgeChip is the leftmost visible column. mapX = -50 pixels gives 50 / 16 =
	                // 3; when it moves past chipNo, mapDrawX wraps by 16 and the right strip is
	                // rebuilt.
	                int edgeChip = -( mapX >> 10 ) / MAPCHIP_SIZE;
	                if( chipNo < edgeChip )
	                {
	                    if( mapDrawX <= -MAPCHIP_SIZE )
	                    {
	                        mapDrawX += MAPCHIP_SIZE;
	                    }
	                    chipNo = edgeChip;
	                    repaint( 1 );
	                    createObject( mapX, mapY );
	                }
	            }
	            else if( !isMapTimeGoOn() )
	            {
					mapTime=0;
					mapKey=0;
	            	if( MAP_STOP[stopIndex][0] > MAP_STOP[stopIndex][1] )
	            	{
	                	MAP_DIR |= 4;
	            	}
	            }

	        }
	        else
	        {
	            // Loop maps move only loopX, and columns wrap modulo MAP_WIDTH. loopX of -100
	            // pixels gives mapDrawX = -4, because Java's remainder keeps the sign, and
	            // edgeChip = 6 % MAP_WIDTH.
	            loopX -= vx;
	            mapDrawX = ( loopX >> 10 ) % MAPCHIP_SIZE;
	            int edgeChip = -( ( loopX >> 10 ) / MAPCHIP_SIZE ) % MAP_WIDTH;
	            if( chipNo != edgeChip )
	            {
	                chipNo = edgeChip;
	                repaint( 1 );
	                createObject( loopX, loopY );
	            }
	        }
	    }
	    if( vy < 0 )
	    {
	        // Upward scrolling raises mapY toward 0 until chipNo reaches the stop cell index.
	        if( chipNo != MAP_STOP[stopIndex][0] )
	        {
	            mapY -= vy;

	            if (mission == 4 && area == 1)
	            {
		        MainCanvas.updateScorll(vy >> 10);
		    }
	            // mapY >> 10 is zero or negative, so its remainder is -15 to 0 and mapDrawY falls
	            // in 1 to 16. For example, -37 pixels gives -5 + 16 = 11.
	            mapDrawY = ( mapY >> 10 ) % MAPCHIP_SIZE + MAPCHIP_SIZE;
	            if( ( mapY >> 10 ) > 0 )
	            {
	                mapY     = 0;
	                mapDrawY = 16;
                    mapTime    = 0;
	            }
	            // edgeChip is the first cell of the top visible row. chipNo is kept 15 cells past
	            // it, and the row strip is rebuilt whenever the top row moves up.
	            int edgeChip = -( mapY >> 10 ) / MAPCHIP_SIZE * MAP_WIDTH;
	            if( ( chipNo == 0 ? 0 : chipNo - 15 ) > edgeChip )
	            {
	                if( mapDrawY >= 16 )
	                {
	                    mapDrawY -= 16;
	                }
	                chipNo = edgeChip + 15;
	                repaint( 8 );
	                createObject( mapX, mapY );
	            }
	        }
	        else if( !isMapTimeGoOn() )
	        {
                mapTime    = 0;
	        }
	    }

	}

	/**
	 * Advances the ring buffer by one 16-pixel strip in the direction bits given. For a right move
	 * it saves the ring's leftmost column into the left strip, advances mapOffX, copies the
	 * waiting right strip into the freed column and builds the next right strip. Left and up moves
	 * mirror this. Mission 3 area 3 and mission 4 area 2 redraw the whole ring instead.
	 */
	public static void repaint( int i_dir )
	{
		long scrollStrat = System.currentTimeMillis();
	    if( ( mission == 3 && area == 3 ) || ( mission == 4 && area == 2 ) )
	    {
	        drawMapOffImage( 0, true, 1 );
	    }
	    else
	    {
	        if( ( i_dir & 1 ) != 0 )
	        {
	            CDraw.changeGraphics( imgScroll[SCROLL_LEFT] );
	            drawToOffImgMap( imgOffMap, 0, 0, CDraw.ANC_LT );
	            CDraw.returnGraphics();
	            mapOffX += 16;
	            // Adding 240 before the remainder keeps the origin in 0 to 239 when it steps down;
	            // 0 - 16 becomes 224.
	            mapOffX = ( mapOffX + 240 ) % 240;
	            CDraw.changeGraphics( imgOffMap );
	            drawToOffImgMap( imgScroll[SCROLL_RIGHT], 240 - 16, 0, CDraw.ANC_LT );
	            CDraw.returnGraphics();
	            createChip( 1, SCROLL_RIGHT );
	        }
	        if( ( i_dir & 4 ) != 0 )
	        {
	            CDraw.changeGraphics( imgScroll[SCROLL_RIGHT] );
	            drawToOffImgMap( imgOffMap, -( 240 - 16 ), 0, CDraw.ANC_LT );
	            CDraw.returnGraphics();
	            mapOffX -= 16;
	            mapOffX = ( mapOffX + 240 ) % 240;
	            CDraw.changeGraphics( imgOffMap );
	            drawToOffImgMap( imgScroll[SCROLL_LEFT], 0, 0, CDraw.ANC_LT );
	            CDraw.returnGraphics();
	            createChip( 4, SCROLL_LEFT );
	        }
	        if( ( i_dir & 8 ) != 0 )
	        {
	            CDraw.changeGraphics( imgOffMap );
	            mapOffY -= 16;
	            mapOffY = ( mapOffY + 240 ) % 240;
	            drawToOffImgMap( imgScroll[SCROLL_LEFT], 0, 0, CDraw.ANC_LT );
	            CDraw.returnGraphics();
	            createChip( 8, SCROLL_LEFT );
	        }
	        scrollTime += System.currentTimeMillis() - scrollStrat;
	    }
	}

	/**
	 * Builds one 16-pixel strip for the column or row next to the view. It fills the back colour,
	 * draws the matching slice of the view background, and draws both tile layers. Exceptions stop
	 * the drawing, but the graphics target is always restored.
	 */
	public static void createChip( int i_dir, int i_id )
	{
		long scrollStrat = System.currentTimeMillis();
	    CDraw.changeGraphics( imgScroll[i_id] );
	    try
	    {
	        if( ( i_dir & 1 ) != 0 )
	        {
                CDraw.setColor( backColor );
                CDraw.Gr_fillRect( 0, 0, 16, 240 );
	            if( imgMap[IMG_VIEW] != null )
	            {
	                // The offset simplifies to -(chipNo % backSize) * 16, which shifts the
	                // background so the matching column falls in the strip. chipNo 17 with
	                // backSize 15 gives -32.
	                CDraw.Gr_drawImage( imgMap[IMG_VIEW], 240 - ( chipNo % backSize ) * 16 - 240, viewOffY, CDraw.ANC_LT );
	            }
                if( imgMap[IMG_CHIP] != null )
                {
                    for ( int i = MAP_HEIGHT - 1; i >= 0; i-- )
                    {
                        // The right strip draws column chipNo + 15, just past the 15 visible
                        // columns. Loop maps wrap it modulo MAP_WIDTH.
                        int _no = ( loopFlag == 0 ? chipNo + 15 : ( chipNo + 15 ) % MAP_WIDTH )
                        + ( MAP_WIDTH * i );
                        int _y = i * MAPCHIP_SIZE;
                        for ( int j = IMG_VIEW; j <= IMG_CHIP; j++ )
                        {
                            int _chip = MAP_CHIP[j][_no];
                            if ( _chip > 0 )
                            {
                                CDraw.Gr_drawImage(  imgMap[IMG_CHIP],
                                		0, _y, CHIP_X[_chip], CHIP_Y[_chip],
                                		MAPCHIP_SIZE, MAPCHIP_SIZE,
                                		MAP_FLIP[j][_no] );
                            }
                        }
                    }
                }
	        }
	        if( ( i_dir & 4 ) != 0 )
	        {
                CDraw.setColor( backColor );
                CDraw.Gr_fillRect( 0, 0, 16, 240 );
	            if( imgMap[IMG_VIEW] != null )
	            {
	                CDraw.Gr_drawImage( imgMap[IMG_VIEW], ( ( stopNo > 0 ) ? -( chipNo % backSize ) * 16 :
	                	( chipNo % backSize ) * 16 - 240 ), viewOffY, CDraw.ANC_LT );
	            }
                if( imgMap[IMG_CHIP] != null )
                {
                    for ( int i = MAP_HEIGHT - 1; i >= 0; i-- )
                    {
                        if ( chipNo > 0 )
                        {
                            // With stops, the left strip draws column chipNo - 1, the one just
                            // left of the view. Without stops it uses 14 - chipNo.
                            int _no = ( stopNo > 0 ) ? ( chipNo - 1 + ( MAP_WIDTH * i ) ) :
                            ( 14 - chipNo + ( MAP_WIDTH * i ) );
                            int _y = i * MAPCHIP_SIZE;
                            for ( int j = IMG_VIEW; j <= IMG_CHIP; j++ )
                            {
                                int _chip = MAP_CHIP[j][_no];
                                if ( _chip > 0 )
                                {
                                    CDraw.Gr_drawImage(  imgMap[IMG_CHIP],
                                    		0, _y, CHIP_X[_chip], CHIP_Y[_chip],
                                    		MAPCHIP_SIZE, MAPCHIP_SIZE,
                                    		MAP_FLIP[j][_no] );
                                }
                            }
                        }
                    }
                }
	        }
	        if( ( i_dir & 8 ) != 0 )
	        {
                CDraw.setColor( backColor );
                CDraw.Gr_fillRect( 0, 0, 240, 16 );
	            if( imgMap[IMG_VIEW] != null )
	            {
	                // mapY / 16384 is the view's row offset in chips, taken modulo backSize to
	                // pick the background row.
	                CDraw.Gr_drawImage( imgMap[IMG_VIEW], 0, ( ( mapY / 16384 ) % backSize ) * MAPCHIP_SIZE, CDraw.ANC_LT );
	            }
                if( imgMap[IMG_CHIP] != null )
                {
                    for ( int i = MAP_WIDTH - 1; i >= 0; i-- )
                    {
                        // chipNo - 15 is the first cell of the top row, so a negative value falls
                        // back to row 0.
                        int _no = chipNo + i - 15;
                        if ( _no < 0 )
                        {
                            _no = i;
                        }
                        int _x = i * MAPCHIP_SIZE;
                        for ( int j = IMG_VIEW; j <= IMG_CHIP; j++ )
                        {
                            int _chip = MAP_CHIP[j][_no];
                            if ( _chip > 0 )
                            {
                                CDraw.Gr_drawImage(  imgMap[IMG_CHIP],
                                		_x, 0,
                                		CHIP_X[_chip], CHIP_Y[_chip],
                                		MAPCHIP_SIZE, MAPCHIP_SIZE,
                                		MAP_FLIP[j][_no] );
                            }
                        }
                    }
                }
	        }
	    }
	    catch ( Exception e )
	    {
	    }
	    CDraw.returnGraphics();
	    chipTime += System.currentTimeMillis() - scrollStrat;
	}

	/**
	 * Spawns the three object layers (2 down to 0) and then the enemies for a view origin,
	 * converting it from fixed point to pixels.
	 */
	public static void createObject( int x, int y )
	{
		for ( int i = 2; i >= 0; i-- )
		{
		    MainCanvas.createObject( i, x >> 10, y >> 10 );
		}
		CEnemy.Create( MainCanvas.enemy, x >> 10, y >> 10 );
	}



	/**
	 * Scroll position of endless maps. mapX stays fixed there while loopX moves.
	 */
	private static int loopX, loopY;
	private static int chipNo;

	/**
	 * Tests an object against the hit layer and stores the combined bits in hitMapResult; bit 1
	 * means ground, as proc reads it. Collision is skipped entirely while secretAirStage is set.
	 * Falling objects test every cell under their hit rectangle. Moving objects test the column at
	 * their leading edge, with the bottom 1024 units (one pixel) left out so a floor does not
	 * count as a wall.
	 */
	public static void hitCheck( CObject target )
	{
	    if ( secretAirStage )
	    {
	        return;
	    }
	    // -1 means no chip recorded for this call.
	    target.hitChipNo = -1;
	    if (target.hitMapRect == null) {
			return;
		}
    	// Chip columns covered by the hit rectangle. x = 100 pixels with a rectangle starting at 2
    	// gives 104448 / 16384 = 6.
    	int minX = ( target.x + target.hitMapRect[0] ) / 16384;
    	int maxX = ( target.x + target.hitMapRect[2] ) / 16384;
	    	
    	int result = 0;
    	
		// falling: test every chip under the hit rectangle
		if ( target.vy > 0 ) {
	    	int minY = ( target.y + target.hitMapRect[1] ) / 16384;
	    	int maxY = ( target.y + target.hitMapRect[3] ) / 16384;
	    	for ( int x = minX; x <= maxX; x++ ) {
	    		for ( int y = minY; y <= maxY; y++ ) {
	    				result |= hitCheck(target, 1, x, y );
	 	    	}
	    	}
		}
    	
		// moving sideways: test the column at the leading edge
    	if (target.vx != 0) {
			int x = target.vx > 0 ? maxX : minX;
			int minY = ( target.y + target.hitMapRect[1] ) / 16384;
	    	int maxY = ( target.y + target.hitMapRect[3] - MAPCHIP_SIZE_FIX / 16 ) / 16384;
	    	for ( int y = minY; y <= maxY; y++ ) {
	    			result |= hitCheck(target, 4, x, y );
 	    	}
		}
    	
		target.hitMapResult = result;
	}

	/**
	 * Tests one cell. A negative column is clamped to column 0, while cells past the right, top or
	 * bottom edge never hit. Any exception returns the bits gathered so far.
	 */
	public static int hitCheck( CObject target, int touch, int x, int y )
	{
		if (x < 0 ) {
			x = 0;
		}
		if (x >= MAP_WIDTH) {
			return 0;
		}
		if (y < 0 || y >= MAP_HEIGHT) {
			return 0;
		}
	    int result = 0;
        try
        {
    	    int no = MAP_WIDTH * y + x;
	    	int _chip = MAP_CHIP[IMG_VIEW][no];
	    	// chips without flag bit 1 do not stop bullets
	    	boolean bullet = ( CHIP_FLAG[_chip] & 1 ) == 0;
    	    int hit = MAP_HIT[no];
    	    if( hit > 0 )
    	    {
			    // Objects with priority PRI_BULLET_P or PRI_BULLET_E and no gravity pass through
			    // chips that lack flag bit 1.
			    if (bullet && ( target.priority == CObject.PRI_BULLET_P || target.priority == CObject.PRI_BULLET_E ) && target.gravity == 0) {
			    	return 0;
				}
    	    	// Top-left corner of the cell in fixed point.
    	    	int chipX = no % MAP_WIDTH * MAPCHIP_SIZE_FIX;
    	    	int chipY = no / MAP_WIDTH * MAPCHIP_SIZE_FIX;
    	        if( hit >= 2 )
    	        {
                    // slope chip
                    boolean cross = target.gravity > 0 && ( target.hitMapResult & 1 ) == 0;
                    if ( ( target.gravity == 0 || target.vy >= 0 ) ) {
                        if ( ( !cross || ( x == target.x / 16384 ) || ( y >= target.pastY / 16384 ) ) )
                        {
                            result |= CMath.hitCheckSubdivision( cross, target,
                                SKEW_HIT[MAP_FLIPHIT[no] + ( hit << 2 )], chipX, chipY );
                            if ( ( target.type == 5 || target.type == 6 ) && ( result & 1 ) != 0 )
                            {
                                target.hitChipNo = MAP_CHIP[IMG_VIEW][no];
                            }
                        }
                    }
    	        }
    	        else
    	        {
    	            // Chips without the bullet flag are also ignored by sideways tests for every
    	            // object, so they act as floors only.
    	            if( bullet && touch == 4 )
    	            {
    	    	    	return 0;
    	            }
    	            result |= CMath.hitCheckObjectAndRect( touch, target,
    	            		chipX, chipY,
    	            		chipX + MAPCHIP_SIZE_FIX, chipY + MAPCHIP_SIZE_FIX );
    	            // In area 1 of missions 3 and 4, a landing records the chip number so the
    	            // surface and jump checks can use it.
    	            if( ( mission == 3 || mission == 4 ) && area == 1 )
    	            {
    	                if( ( result & 1 ) != 0 )
    	                {
                            target.hitChipNo = MAP_CHIP[IMG_VIEW][no];
    	                    // water surface: clip the object and show a splash
    	                    if( target.hitChipNo == CHIP_SURFACE0
    	                        ||
    	                        target.hitChipNo == CHIP_SURFACE1 )
    	                    {
    	                        if( target.splashNo < 0 )
    	                        {
    	                            target.clipRect = new int[]
    	                            {
    	                                0, 0, 240, ( target.y >> 10 ) - SOAK_DOT
                                    };

    	                            target.splashNo = MainCanvas.createEffect( CEffect.EFFECT_SURFACE, target.x >> 10, target.clipRect[3], true );
    	                            if( target.splashNo >= 0 )
    	                            {
    	                                MainCanvas.effect[target.splashNo].setParent( target );
    	                            }
    	                        }
    	                        else
    	                        {
    	                            MainCanvas.effect[target.splashNo].x = target.x;
    	                            MainCanvas.effect[target.splashNo].y = target.y - 7 * 1024;
    	                            target.clipRect = new int[]
    	                            {
    	                                0, 0, 240, ( target.y >> 10 ) - SOAK_DOT
    	                            };
    	                        }
    	                    }
    	                    // During the final wait, the human landing on any jump chip in either
    	                    // layer loses control, jumps, and moves the area change on to the
    	                    // stage procGo watches.
    	                    if( areaChange == AREACHANGE_FINAL_WAIT
                                &&
                                target == MainCanvas.human )
                            {
                                for ( int i = CMap.CHIP_JUMP.length - 1; i >= 0; i-- )
                                {
                                    if ( MAP_CHIP[IMG_VIEW][no] == CHIP_JUMP[i]
                                        ||
                                        MAP_CHIP[IMG_CHIP][no] == CHIP_JUMP[i] )
                                    {
                                        MainCanvas.human.attribute &= ~( CObject.ATB_CONTROL );
                                        MainCanvas.human.state = 0;
                                        MainCanvas.human.jump( 4 * 4096 );
                                        areaChange = AREACHANGE_FINAL_JUMP;
                                        break;
                                    }
                                }
                            }
	                    }
    	            }
    	        }
    	    }
        }
        catch ( Exception e )
        {
        }
        return result;
	}

	/**
	 * Drops all banner arrays. missionPoint and the other arrays have the same outer length as
	 * missionSt, because setMissionSt builds them together.
	 */
	public static void initMissionSt()
	{
		if ( missionSt != null )
		{
			for ( int i = missionSt.length - 1; i >= 0; i-- )
			{
				missionSt[i] = null;
				missionPoint[i] = null;
				missionStart[i] = null;
				missionEnd[i] = null;
				missionMove[i] = null;
			}
			missionSt = null;
		}
		System.gc();
	}

	/**
	 * Builds the banner as three rows of image numbers, with -1 entries skipped when drawing.
	 * Every tile starts at (-32, -32) and ends centred on a 24-pixel grid. Start delays fall by
	 * 128 per tile, so the tiles fly in one after another. type must be one of the four start or
	 * complete constants, otherwise missionSt is still null when the arrays are sized.
	 */
	public static void setMissionSt( int type )
	{
		missionType = type;
		fMission = 1;
		initMissionSt();
	    if( type == MISSION_START )
	    {
	        missionSt = new int[3][];
	        missionSt[0] = new int[]
	        {
	            0, 1, mission + 12 - 1
	        };
	        missionSt[1] = new int[]
	        {
	            -1
	        };
	        missionSt[2] = new int[]
	        {
	            2, 3, 4, 5, 6
	        };
	        // Sound played once when the first tile is halfway in, as procMissionSt checks.
	        missionSE  =  33;
	    }
	    if( type == MISSION_START_FINAL )
	    {
	        missionSt    = new int[3][];
	        missionSt[0] = new int[]{ 10, 11, 0, 1 };
	        missionSt[1] = new int[]{ -1, };
	        missionSt[2] = new int[]{  2,3,4,5,6 };
	        missionSE  = 34;
	    }

        if( type == MISSION_COMPLETE )
        {
            missionSt = new int[3][];
            missionSt[0] = new int[]
            {
                -1
            };
            missionSt[1] = new int[]
            {
                0, 1, 8, 9, 6
            };
            missionSt[2] = new int[]
            {
                -1
            };
			// Completion banners stop the music and play the completion sounds at once, rather
			// than waiting for a tile.
			CSound.stopBGM();
            CSound.play(CSound.BGM_COMPLETE,1);
			CSound.play( CSound.SE_MISSION_COM, 1 );
        }
	    if( type == MISSION_COMPLETE_FINAL )
	    {
	        missionSt = new int[3][];
	        missionSt[0] = new int[]
	        {
	            -1
	        };
	        missionSt[1] = new int[]
	        {
	            0, 1, 8, 9, 6
	        };
	        missionSt[2] = new int[]
	        {
	            -1
	        };
            CSound.stopBGM();
            CSound.play(CSound.BGM_COMPLETE,1);
			CSound.play( CSound.SE_MISSION_COM, 1 );
	    }

        int length = missionSt.length;
        missionPoint = new int[length][][];
        missionPoint = new int[length][][];
        missionStart = new int[length][][];
        missionEnd   = new int[length][][];
        missionMove  = new int[length][];
        int move = 0;
        for ( int i = 0; i < length; i++ )
        {
            int length2      = missionSt[i].length;
            missionPoint[i]  = new int[length2][2];
            missionStart[i]  = new int[length2][2];
            missionEnd[i]    = new int[length2][2];
            missionMove[i]   = new int[length2];
            for ( int j = 0; j < length2; j++ )
            {
                missionPoint[i][j][0] = -32;
                missionPoint[i][j][1] = -32;
                missionStart[i][j][0] = missionPoint[i][j][0];
                missionStart[i][j][1] = missionPoint[i][j][1];
                // i < SCROLL_LEFT + 2 means rows 0 and 1, offset by 4, while row 2 is offset by
                // 12. Five tiles in row 0 land at x = 64, 88, 112, 136 and 160, and the three rows
                // at y = 78, 106 and 134.
                missionEnd[i][j][0] = ( i < SCROLL_LEFT + 2 ) ?
                    120 - ( ( length2 * 24 ) >> 1 ) + j * 24 + 4 :
                    120 - ( ( length2 * 24 ) >> 1 ) + j * 24 + 12;
                missionEnd[i][j][1] = 120 - ( ( length * 28 ) >> 1 ) + i * 28;
                missionMove[i][j]   = move;
                // Progress starts at 0, -128, -256 and so on across all tiles, row by row. At +96
                // per call, tile k starts moving after about 128k / 96 calls.
                move -= 128;
            }
        }
	}

	/**
	 * Animates the banner in phases. With fMission 1 the tiles fly in, and once the last one
	 * settles they hold for 64 calls. With fMission 2 they fly out, and when the last settles the
	 * banner is cleared and completion starts the ending or a wipe. Progress 0 to 1024 drives the
	 * spline position, and 1024 to 1088 is the settle stage at 8 per call.
	 */
	public static void procMissionSt()
	{
		if ( missionCount > 0 )
		{
			missionCount--;
			if ( missionCount == 0 )
			{
				fMission = 2;
				for ( int i = 0; i < missionSt.length; i++ )
				{
					for ( int j = 0; j < missionSt[i].length; j++ )
					{
						missionStart[i][j][0] = missionPoint[i][j][0];
						missionStart[i][j][1] = missionPoint[i][j][1];
						missionMove[i][j] = 0;
						// Exit targets are 64 pixels apart. Rows 0 and 1 leave upward to y = -64
						// and -32, and row 2 leaves downward to 272, below the 240-pixel view.
						missionEnd[i][j][0] = 120 - ( ( missionSt[i].length * 64 ) >> 1 ) + j * 64;
						missionEnd[i][j][1] = ( i < SCROLL_LEFT + 2 ) ? ( i << 5 ) - 64 : 272;
					}
				}
			}
		}
		else if ( fMission > 0 )
		{
			for ( int i = 0; i < missionMove.length; i++ )
			{
				for ( int j = 0; j < missionMove[i].length; j++ )
				{
					if ( missionMove[i][j] >= 512 && missionSE != -1 )
					{
						CSound.play( missionSE, 1 );
						missionSE = -1;
					}
					if ( missionMove[i][j] >= 1024 )
					{
						missionMove[i][j] += 8;
						if ( missionMove[i][j] >= 1024 + 64 )
						{
							missionMove[i][j] = 1024 + 64;
							// Tiles start 128 apart and all move at the same rate, so the last
							// tile is the last to settle, and its settling ends the phase.
							if ( i == missionMove.length - 1 && j == missionMove[i].length - 1 )
							{
								if ( fMission == 1 )
								{
									missionCount = 32 << 1;
								}
								if ( fMission == 2 )
								{
									fMission = 0;
									initMissionSt();
									if ( missionType == MISSION_COMPLETE
										|| missionType == MISSION_COMPLETE_FINAL )
									{
										if ( mission == MISSION_FINAL )
										{
											MainCanvas.startPeaceForver( 1 );
										}
										else
										{
											CDraw.wipeStart( mission == MISSION_FINAL ? 3 : 2 );
										}
									}
									break;
								}
							}
						}
					}
					else
					{
						// At 96 per call a tile covers 0 to 1024 in 11 calls.
						missionMove[i][j] += 96;
						if ( missionMove[i][j] > 1024 )
						{
							missionMove[i][j] = 1024;
						}
						if ( missionMove[i][j] >= 0 )
						{
							CMath.splineCurve( missionPoint[i][j],
								missionStart[i][j][0], missionStart[i][j][1],
								missionEnd[i][j][0], missionEnd[i][j][1],
								missionEnd[i][j][0], missionEnd[i][j][1],
								missionMove[i][j] );
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the ring image so that its logical origin (mapOffX, mapOffY) appears at (x, y), using
	 * up to four wrapped pieces. With mapOffX 64 and mapOffY 0, physical columns 64 to 239 are
	 * drawn at x and columns 0 to 63 at x + 176; the lower pieces are skipped.
	 */
	public static void drawOffImgMap( int x, int y, int anchor )
	{
		if ( mapOffX != 240 && mapOffY != 240 )
		{
			CDraw.Gr_drawRegion( imgOffMap, mapOffX, mapOffY,
				240 - mapOffX, 240 - mapOffY, 0, x, y, anchor );
		}
		if ( mapOffX != 0 && mapOffY != 240 )
		{
			CDraw.Gr_drawRegion( imgOffMap, 0, mapOffY,
				mapOffX, 240 - mapOffY, 0, x + 240 - mapOffX, y, anchor );
		}
		if ( mapOffX != 240 && mapOffY != 0 )
		{
			CDraw.Gr_drawRegion( imgOffMap, mapOffX, 0,
				240 - mapOffX, mapOffY, 0, x, y + 240
				- mapOffY, anchor );
		}
		if ( mapOffX != 0 && mapOffY != 0 )
		{
			CDraw.Gr_drawRegion( imgOffMap, 0, 0, mapOffX, mapOffY,
				0, x + 240 - mapOffX, y + 240 - mapOffY,
				anchor );
		}
	}

	/**
	 * Draws an image into the current target at a logical ring position, repeated with 240-pixel
	 * wraps so the part that crosses the ring seam also lands. repaint uses it both to copy out of
	 * the ring and to write into it.
	 */
	public static void drawToOffImgMap( MFImage img, int x, int y, int anchor )
	{
		if ( mapOffX != 240 && mapOffY != 240 )
		{
			CDraw.Gr_drawImage( img, mapOffX + x,
				mapOffY + y, anchor );
		}
		if ( mapOffX != 0 && mapOffY != 240 )
		{
			CDraw.Gr_drawImage( img, mapOffX + x
				- 240, mapOffY + y, anchor );
		}
		if ( mapOffX != 240 && mapOffY != 0 )
		{
			CDraw.Gr_drawImage( img, mapOffX + x,
				mapOffY + y - 240, anchor );
		}
		if ( mapOffX != 0 && mapOffY != 0 )
		{
			CDraw.Gr_drawImage( img, mapOffX + x
				- 240, mapOffY + y - 240, anchor );
		}
	}

	/**
	 * Draws the ring at the sub-chip offset and fills the uncovered edge with the strip on that
	 * side. A negative mapDrawX exposes the right edge; a positive one exposes the left edge or,
	 * for vertical maps, the top.
	 */
	public static void draw()
	{
		drawOffImgMap( mapDrawX, mapDrawY, CDraw.ANC_LT );
		if ( mapDrawX < 0 )
		{
			CDraw.Gr_drawImage( imgScroll[SCROLL_RIGHT], mapDrawX + 240,
				mapDrawY, CDraw.ANC_LT );
		}
		if ( mapDrawX > 0 )
		{
			CDraw.Gr_drawImage( imgScroll[SCROLL_LEFT], mapDrawX
				- MAPCHIP_SIZE, mapDrawY, CDraw.ANC_LT );
		}
		if ( mapDrawY > 0 )
		{
			CDraw.Gr_drawImage( imgScroll[SCROLL_LEFT], mapDrawX,
				mapDrawY - MAPCHIP_SIZE, CDraw.ANC_LT );
		}
		if ( mapDrawY < 0 )
		{
			CDraw.Gr_drawImage( imgScroll[SCROLL_RIGHT], mapDrawX,
				mapDrawY + 240, CDraw.ANC_LT );
		}
	}


	/**
	 * Redraws the whole ring for repaint in the areas that cannot scroll strip by strip. The
	 * background offsets mXFBGOffset and mYFBGOffset advance 16 pixels per move and wrap by the
	 * background size. Tiles come either from the 15x15 window at chipNo (left moves) or from the
	 * window at mapX and mapY.
	 */
	public static void drawMapOffImage( int i_y, boolean isMove,
		int i_dir_temp )
	{
		CDraw.changeGraphics( imgOffMap );
		CDraw.setColor( backColor );

		CDraw.Gr_fillRect( 0, 0, 240, 240 );
		try
		{
			if ( imgMap[IMG_VIEW] != null )
			{
			    int wii = CDraw.deScale(imgMap[0].getWidth() );
			    int hii = CDraw.deScale(imgMap[0].getHeight() );
				if ( ( MAP_DIR & 5 ) != 0 )
				{
				    if( isMove && ( i_dir_temp & 4 ) != 0 && mission == 1 && area == 3 )
				    {
					if ( stopNo > 0 )
					{
					    int i = -( ( chipNo + 1 ) % backSize ) * 16;
					}
					else {
					    int i = chipNo % backSize * 16 - 240;
					}
				    }
				    if( isMove )
				    {
                        if ( ( i_dir_temp & 1 ) != 0 )
                        {
                        	mXFBGOffset -= 16;
                            // Keeps the horizontal background offset in (-width, 0], so the tiling
                            // loop below always starts at or left of x = 0.
                            if ( mXFBGOffset <= -wii )
                            {
                            	mXFBGOffset += wii;
                            }
                        }
                        else if ( ( i_dir_temp & 4 ) != 0 )
                        {
                        	mXFBGOffset += 16;
                            if ( mXFBGOffset >= wii )
                            {
                            	mXFBGOffset -= wii;
                            }
                            while ( mXFBGOffset > 0 )
                            {
                            	mXFBGOffset -= wii;
                            }
                        }
                    }

				    for ( int i = mXFBGOffset; i < 240; i += wii )
				    {
				        if( i + wii >= 0 )
				        {
				        	CDraw.Gr_drawImage( imgMap[0],
						i, viewOffY, CDraw.ANC_LT );
				        }
				    }
				}
				else if( ( MAP_DIR & 8 ) != 0 )
				{
					int i = 0;
					if ( isMove )
					{
						mYFBGOffset += 16;
					   if (mYFBGOffset >= hii ){
						   mYFBGOffset =  -hii + mYFBGOffset ;
					   	}
					   // This loop has an empty body. It only lowers i until the first background
					   // tile starts at or above the top edge.
					   for ( i = mYFBGOffset - hii; i > 0; i-=hii );
					}
					for ( ; i < 240; i+=hii )
				    {
						CDraw.Gr_drawImage( imgMap[0], 0,  i, CDraw.ANC_LT );
					    if( wii < 240 )
					    {
					        CDraw.Gr_drawImage( imgMap[0], wii, i, CDraw.ANC_LT );
	                    }
				    }
				}
			}
			int _chipX = ( -( mapX ) ) / MAPCHIP_SIZE_FIX;
			int _chipY = ( -mapY ) / MAPCHIP_SIZE_FIX;
			if ( isMove && ( i_dir_temp & 4 ) != 0 )
			{

	        // Here chipNo is read as a cell index: row chipNo / MAP_WIDTH and column chipNo %
	        // MAP_WIDTH. Columns wrap modulo the width, and cells past the map's end are skipped.
	        int startHeng = chipNo / MAP_WIDTH;
	        int startZhone = chipNo % MAP_WIDTH;
	        int allTiles = MAP_WIDTH * MAP_HEIGHT;
	        for ( int z = 0; z<15; z++ )
	        {
	            int xtemp = ( startZhone + z ) % MAP_WIDTH;
		        for ( int jk = startHeng; jk<startHeng+15; jk++ )
	            {
		            int _no = xtemp + MAP_WIDTH * jk;
		            if ( _no >= allTiles ){
		            	continue;
		        }
		        int _y = ( jk - startHeng ) * MAPCHIP_SIZE;
	            for ( int j = 0; j < 2; j++ )
	            {
	            	int _chip = MAP_CHIP[j][_no];
	            	if ( _chip > 0 )
	            	{
	            		CDraw.Gr_drawImage( imgMap[1],
				           z  * MAPCHIP_SIZE, _y + i_y,
	            				CHIP_X[_chip], CHIP_Y[_chip],
				           MAPCHIP_SIZE, MAPCHIP_SIZE,
	            				MAP_FLIP[j][_no] );
	            	}
	        }
	    }
				}

			}else{
				if ( imgMap[IMG_CHIP] != null )
				{
				    if( ( MAP_DIR & 8 ) != 0 && isMove )
				    {
				        _chipY = chipNo / MAP_WIDTH;
				    }
				    
					for ( int i = _chipY; i < _chipY + 16; i++ )
					{
					    if( i > MAP_HEIGHT - 1 )
					    {
					        continue;
					    }
					    int _y = ( i * MAPCHIP_SIZE ) + ( ( MAP_DIR & 8 ) != 0 ? ( mapY >> 10 ) : 0 );
					    if( ( MAP_DIR & 8 ) != 0 && isMove )
					    {
					        _y = ( i - _chipY ) * MAPCHIP_SIZE;
					    }

					        for ( int j = _chipX; j < _chipX + 16; j++ )
					        {
						        if( j > MAP_WIDTH - 1  && loopFlag == 0 )
						        {
						            continue;
						        } 
	                            int _x = ( j * MAPCHIP_SIZE ) + ( mapX >> 10 );
	                            int _no = ( MAP_WIDTH * i ) + ( j % MAP_WIDTH );
	                            for ( int k = IMG_VIEW; k <= IMG_CHIP; k++ )
					            {
	                                int _chip = MAP_CHIP[k][_no];
					                if ( _chip > 0 )
					                {
					                    CDraw.Gr_drawImage( imgMap[IMG_CHIP], _x - mapDrawX,
					                    		_y  + i_y , 
					                    		CHIP_X[_chip], CHIP_Y[_chip],
						                    MAPCHIP_SIZE, MAPCHIP_SIZE, MAP_FLIP[k][_no] );
					                }
					            }
					        }
				    }
				}
			}

			CDraw.returnGraphics();
		    int _chipY1 = MAP_HEIGHT;
		    // Strips are built only when the map is larger than the 15x15 view in either
		    // direction.
		    if( _chipY1 > 15 || MAP_WIDTH > 15 )
		    {
		    	if( ( MAP_DIR & 8 ) != 0 )
		        {
		            createChip( 8, SCROLL_LEFT );
	        }
		        else
		      {
		            createChip( 4, SCROLL_LEFT );
		            createChip( 1, SCROLL_RIGHT );
		      }
		    }
		}
		catch ( Exception e )
		{
		}
	}

	/**
	 * Builds the ring from scratch for a newly loaded map. Resetting mapOffX and mapOffY makes the
	 * logical and physical ring positions equal before it draws the background and the 16x16 chip
	 * window at mapX and mapY.
	 */
	public static void drawMapOffImage()
	{
		mapOffX = mapOffY = 0;
		CDraw.changeGraphics( imgOffMap );
		CDraw.setColor( backColor );

		CDraw.Gr_fillRect( 0, 0, 240, 240 );

		try
		{

			if ( imgMap[IMG_VIEW] != null )
			{
				if ( ( MAP_DIR & 5 ) != 0 )
				{
					//背景滚动底图
					for ( int i = mapX >> 10; i < CDraw.scale( 240 ); i += imgMap[IMG_VIEW]
						.getWidth() )
					{
						CDraw.drawImage( imgMap[IMG_VIEW], i,
								CDraw.scale( viewOffY ), CDraw.ANC_LT);
					}
				}
				if ( ( MAP_DIR & 8 ) != 0 )
				{
					for ( int i = 0; i < CDraw.scale( 240 ); i += imgMap[IMG_VIEW]
						.getHeight() )
					{
						CDraw.drawImage( imgMap[IMG_VIEW], 0, i, 20 );
					}
				}
			}

			int _chipX = -( mapX ) / MAPCHIP_SIZE_FIX;
			int _chipY = -( mapY ) / MAPCHIP_SIZE_FIX;

			if ( imgMap[IMG_CHIP] != null )
			{
				for ( int i = _chipY; i < _chipY + 16; i++ )
				{
					if ( i > MAP_HEIGHT - 1 )
					{
						continue;
					}
					int _y = ( i * MAPCHIP_SIZE ) + ( ( MAP_DIR & 8 ) != 0 ? ( mapY >> 10 ) : 0 );
					// Sixteen columns cover the 15 visible ones plus a partly visible one. Endless
					// maps wrap the column modulo MAP_WIDTH instead of skipping it.
					for ( int j = _chipX; j <  _chipX + 16; j++ )
					{
						if ( j > MAP_WIDTH - 1 && loopFlag == 0 )
						{
							continue;
						}
						int _x = ( j * MAPCHIP_SIZE ) + ( mapX >> 10 );
						int _no = ( MAP_WIDTH * i ) + ( j % MAP_WIDTH );
						for ( int k = IMG_VIEW; k <= IMG_CHIP; k++ )
						{
							int _chip = MAP_CHIP[k][_no];
							if ( _chip > 0 )
							{
								CDraw.Gr_drawImage( imgMap[IMG_CHIP], _x - mapDrawX,
								_y, CHIP_X[_chip], CHIP_Y[_chip],
									MAPCHIP_SIZE, MAPCHIP_SIZE, MAP_FLIP[k][_no] );
							}
						}
					}
				}
			}



			CDraw.returnGraphics();

			// In mission 2's shooting sections the right strip is seeded from the ring's last
			// column, and only the left strip is built.
			if ( mission == 2
				&&
				( ( area == BOSS_AREA[mission] || ( area == 2 && branch == AREACHANGE_BRANCH ) ) ) )
			{
				CDraw.changeGraphics( imgScroll[SCROLL_RIGHT] );
				CDraw.Gr_drawImage( imgOffMap, -( 240 - 16 ), 0, CDraw.ANC_LT );
				CDraw.returnGraphics();
				createChip( 4, SCROLL_LEFT );
			}
		    else
		      if( MAP_HEIGHT > 15 || MAP_WIDTH > 15 )
		      {
		    	  if( ( MAP_DIR & 8 ) != 0 )
		    	  {
		    		  createChip( 8, SCROLL_LEFT );
		    	  }
		    	  else
		    	  {
		    		  createChip( 4, SCROLL_LEFT );
		    		  createChip( 1, SCROLL_RIGHT );
		    	  }
		      }
		}
		catch ( Exception e )
		{
		}
	}

    /**
     * The prompt blinks four frames on and four off, because (fDrawGo & 7) >= 4. The image is
     * index 49 when MAP_DIR has bit 1 and 50 otherwise.
     */
    public static void drawGo()
	{
	    if( fDrawGo > 0  && ( fDrawGo & 7 ) >= 4 )
        {
        	int index = ( ( MAP_DIR & 1 ) != 0 ? 0 : 1 ) + GO_IMAGE_INDEX;
        	for ( int i = 0; i < drawGoPosY.length; i++ )
        	{
        		if ( drawGoPosY[i] > 0 )
        		{
        			CDraw.Gr_drawImage( CDraw.IMG_EFFECT, index, 192, drawGoPosY[i]
        				+ 35, 0, 0 );

        		}
        	}
        }
	}



	/**
	 * Draws the timer frame and then two digits from a strip of 10 equal-width glyphs. Each
	 * character of leftTimeSt is parsed to a digit that selects the source x, so the text must
	 * hold two decimal characters.
	 */
	public static void drawLeftTime( int x, int y, int anchor )
	{
		MFImage imgTemp = CDraw.getImage( Main.IS_EQUAL_RATIO?37:36);
		int tw = imgTemp.getWidth() / 10;
		int th = imgTemp.getHeight();
		CDraw.drawImage( CDraw.getImage(35), x + CDraw.offsetX, y - 16, 0, 0 );
		if ( fDrawLeftTime )
		{
			for ( int i = 1; i >= 0; i-- )
			{
				CDraw.drawRegion(
					imgTemp, Integer.valueOf(String.valueOf( leftTimeSt.charAt( i ) )).intValue()*tw, 0, tw, th, 0, i * tw + x - 1 + CDraw.offsetX, y + 1, anchor );
			}
		}
	}

	/**
	 * Draws the banner tiles, hidden during the hold phase when (missionCount & 7) > 4. Tiles in
	 * the settle stage are squeezed horizontally: the move value (progress - 1024) >> 1 runs 0 to
	 * 32, folds back past 16 and switches palette, and the width is min(25, 32 - 2 * move).
	 * Progress 1040 gives move 8 and width 16. Source cells are 26x25 with 8 per row, so image 11
	 * is at (78, 25).
	 */
	public static void drawMission()
	{
	    if( fMission > 0 )
	    {
	        if( ( missionCount & 7 ) > 4 )
	        {
	            return;
	        }
	    }
	    else
	    {
	        return;
	    }

	    int i = 0;
	    try
	    {
	        for ( i = 0; i < missionSt.length; i++ )
	        {
	            for ( int j = 0; j < missionSt[i].length; j++ )
	            {
	                if ( missionSt[i][j] < 0 )
	                {
	                    continue;
	                }
	                int imgNo = missionSt[i][j];
	                if ( missionMove[i][j] >= 1024 )
	                {
	                    int move = ( missionMove[i][j] - 1024 ) >> 1;
	                    int palette = 1;
	                    if ( move >= 16 )
	                    {
	                        move = 32 - move;
	                        palette = 0;
	                    }
	                    int w = move;
	                    w = ( 32 - ( w << 1 ) < 25 ) ? ( 32 - ( w << 1 ) ) : 25;
	                    CDraw.Gr_drawScaledImage( CDraw.IMG_MISSION, palette, missionPoint[i][j][0] + move,
	                        missionPoint[i][j][1], w, 25,
	                        ( imgNo % 8 ) * 26, ( imgNo / 8 ) * 25,
	                        CDraw.scale(26), CDraw.scale( 25 ),
	                        move < 16 ? 0 : 1 );
	                }
	                else
	                {
	                    CDraw.Gr_drawImage( CDraw.IMG_MISSION, 2 - fMission, missionPoint[i][j][0],
	                        missionPoint[i][j][1], ( imgNo % 8 ) * 26,
	                        ( imgNo / 8 ) * 25, 26, 25,
	                        fMission == 2 ? 0 : 1, 0 );
	                }
	            }
	        }
	    }
	    catch ( Exception e )
	    {
	    }
	}

    /**
     * Replaces the current map with /map/4/3.dat and the mission-1 chip image. It reads the same
     * sequence as loadAreaTick but without initData, then places the view 32 pixels in and
     * rebuilds the ring. On an exception it only closes the stream.
     */
    public static void loadSecretFinalArea()
    {
	    DataInputStream _dis = null;
	    try
	    {
	    	imgMap[IMG_CHIP] = null;
	        imgMap[IMG_CHIP] = CDraw.loadImage( MISSION_IMG[CHIP_MISSION_1_1] );
	        _dis = new DataInputStream( MFDevice.getResourceAsStream(  "/map/" + MISSION_FINAL + "/" + ( 2 + 1 ) + ".dat" ) );
	        loadChipData( _dis );
	        loadMapChipData( _dis );
	        MainCanvas.loadObjectData( _dis );
	        MainCanvas.loadItemData( _dis );
	        MainCanvas.loadPrisonerData(_dis);
            CEnemy.ReadPostData( _dis );
	        _dis.close();
	        _dis  = null;
	        mapX  = -( 32 << 10 );
	        mapY  = 0;
	        mapDrawX = 0;
	        mapDrawY = 0;
	        chipNo   = -( mapX / MAPCHIP_SIZE_FIX );
	        drawMapOffImage();
	    }
	    catch ( Exception e )
	    {
	        if ( _dis != null )
	        {
	            try
	            {
	                _dis.close();
	            }
	            catch ( Exception e1 )
	            {
	            }
	        }
	    }
    }

    public static void setSecretFinalAir( boolean i_flg )
    {
	    secretAirStage = i_flg;
    }

    public static boolean getSecretFinalAir()
    {
	    return secretAirStage;
    }

    public static int STOP_LINE = -1;
    public static int MOVE_LINE_X;
    public static int DROWNING_LINE;
	public static int loopFlag;
	public static boolean fCountLeftTime;

    private static int useFallDeadLine;
    public static void setFallDeadLine( int i_id )
    {
	    // Values above FALLDEAD_SECRET are capped to it, and smaller values are stored unchanged.
	    useFallDeadLine = i_id > FALLDEAD_SECRET ? FALLDEAD_SECRET : i_id;
    }
    
    public static int getFallDeadLine()
    {
	    return useFallDeadLine;
    }

    /**
     * Sub-chip pixel offset of the ring image, needed by code that draws in step with the map.
     */
    public static int getDrawMapX() {
    	return mapDrawX;
    }
    
    public static int getDrawMapY() {
    	return mapDrawY;
    }
}
