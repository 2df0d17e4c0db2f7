/*
 * Loads a tile-based stage from a resource file and draws its tile layers through a scrolling
 * camera. load reads the stage header, the tile images and a list of layer files. Each layer
 * loader fills a scratch field that load then stores in Layers, and layerType records at the same
 * index whether the slot holds tile, logic or sprite data. The camera methods clamp the map offset
 * to an area and record the step taken per call; draw uses that step for self-scrolling layers,
 * and drawMap clears it afterwards. Camera, view, screen and area values are static, so all
 * instances share them.
 */
package stage;

import com.calvotor.mobile.framework.device.MFDevice;
import com.calvotor.mobile.framework.device.MFGraphics;
import com.calvotor.mobile.framework.device.MFImage;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class GameStage {
	/**
	 * Number of header ints load can accept; the count in the file must not exceed it, or load's
	 * outer catch ends the load.
	 */
	private static final int DATA_SIZE 		= 5;

	private static final int DATA_CELLW 	= 0;
	private static final int DATA_CELLH 	= 1;
	private static final int DATA_MAPCW 	= 2;
	private static final int DATA_MAPCH 	= 3;
	private static final int DATA_BGCOLOR	= 4;

	/**
	 * Number of ints in a tile layer's info block. CNX is always recomputed after reading, and
	 * TMPLENX/TMPLENY accumulate drift during draw, starting from whatever the file gave or from
	 * zero.
	 */
	private static final int DATAMAPINFO_SIZE		= 17;

	// 地图格块所用图像序号
	private static final int DATAMAPINFO_IMAGEID	= 0;
	
	// 地图块格类型
	private static final int DATAMAPINFO_TYPE		= 1;		// 地图格块类型
	
	// 地图格块类型说明
	private static		 final int DATAMAPINFO_SPEEDX	= 2;		// 地图格块横向移动速度
	private static 		 final int DATAMAPINFO_SPEEDY	= 3;		// 地图格块纵向移动速度
	
	// 地图格块为循环类型时，格块数据的列数
	private static final int DATAMAPINFO_LENCW 		= 4;
	// 地图格块为循环类型时，格块数据的行数
	private static final int DATAMAPINFO_LENCH 		= 5;
	
	// 地图格块为循环类型，表示是否在X轴上循环替换
	private static final int DATAMAPINFO_CYCW 		= 6;
	// 地图格块为循环类型，表示是否在Y轴上循环替换
	private static final int DATAMAPINFO_CYCH 		= 7;
	// 地图格块为循环类型，表示是否在X轴上允许移动图块定格自动循环排列（即不许定格跳动）
	private static final int DATAMAPINFO_AUTOW 		= 8;
	// 地图格块为循环类型，表示是否在Y轴上允许移动图块定格自动循环排列（即不许定格跳动）
	private static final int DATAMAPINFO_AUTOH 		= 9;
	// 地图格块为循环类型，表示在X轴上移动时候是否，是否在移动矩阵前面加"-"
	private static final int DATAMAPINFO_DIRECTX 	= 10;
	// 地图格块为循环类型，表示在Y轴上移动时候是否，是否在移动矩阵前面加"-"
	private static final int DATAMAPINFO_DIRECTY 	= 11;
	// 地图格块为循环类型移动块格的偏移步长X轴
	private static final int DATAMAPINFO_ASSX 		= 12;
	// 地图格块为循环类型移动块格的偏移步长Y轴
	private static final int DATAMAPINFO_ASSY 		= 13;
	
	// 地图格块为循环类型移动块格时候采用的每行格块总个数
	private static final int DATAMAPINFO_CNX 		= 14;
	
	// 地图格块为循环类型移动块格时候实际偏移的X坐标
	private static final int DATAMAPINFO_TMPLENX 	= 15;
	// 地图格块为循环类型移动块格时候实际偏移的Y坐标
	private static final int DATAMAPINFO_TMPLENY 	= 16;

	// 层类型1。块图层（有外置块图）
	private static final byte LAYERTYPE_MAP = 1;
	// 层类型2。逻辑层（无外置逻辑属性）
	private static final byte LAYERTYPE_LOGIC = 2;
	// 层类型3。精灵层
	private static final byte LAYERTYPE_SPRITE = 3;

	// 动态格块的最大帧号
	private static final int DYNAMIC_MAXFRAME_B		= 0;
	/**
	 * Each dynamic entry packs disjoint bit fields. MAXFRAME is bits 0-2, FRAME 3-5, CURFRAME 6-8,
	 * MAXCOUNT 9-11, CURCOUNT 12-14, START 15, DISTANT 16-19 and CURMAXCOUNT 20-22.
	 */
	private static final int DYNAMIC_MAXFRAME		= 0x7<<DYNAMIC_MAXFRAME_B;
	
	private static final int DYNAMIC_FRAME_B		= 3;
	private static final int DYNAMIC_FRAME 	= 0x7<<DYNAMIC_FRAME_B;
	
	// 动态格块过度之间的时间帧数阀值
	private static final int DYNAMIC_MAXCOUNT_B		= 9;
	private static final int DYNAMIC_MAXCOUNT		= 0x7<<DYNAMIC_MAXCOUNT_B;
	
	// 动态格块表演切换时间帧数计数处理器
	private static final int DYNAMIC_CURCOUNT_B		= 12;
	private static final int DYNAMIC_CURCOUNT		= 0x7<<DYNAMIC_CURCOUNT_B;
	
	// 动态格块表演切换当前帧号
	private static final int DYNAMIC_CURFRAME_B	= 6;
	private static final int DYNAMIC_CURFRAME		= 0x7<<DYNAMIC_CURFRAME_B;
	
	private static final int DYNAMIC_CURMAXCOUNT_B	= 20;
	private static final int DYNAMIC_CURMAXCOUNT 	= 0x7<<DYNAMIC_CURMAXCOUNT_B;

	// 动态格块相邻帧之间的格块编号间距
	private static final int DYNAMIC_DISTANT_B		= 16;
	private static final int DYNAMIC_DISTANT 		= 0xf<<DYNAMIC_DISTANT_B;
	
	// 动态格块表演数据时候持续处理
	private static final int DYNAMIC_START_B		= 15;
	private static final int DYNAMIC_START 		= 0x1<<DYNAMIC_START_B;

	// 镜像，图像，地图图层打印以及图像打印处理
	private static final int FLIP_X    = 0x00000002;
	private static final int FLIP_Y    = 0x00000004;

	// Map数据
	private static final int MAPDATA_CELLID      = 0x000000ff;
	private static final int MAPDATA_CELLID_B    = 0;
	
	/**
	 * Bits 8-10 of a map cell hold a turn code 0-7 that indexes TRANMODIF; bits 0-7 hold the tile
	 * ID, so IDs range 0-255, with 0 meaning an empty cell.
	 */
	private static final int MAPDATA_TURN      = 0x700;
	private static final int MAPDATA_TURN_B    = 8;

	/**
	 * A logic cell keeps its type in the low byte and its property in the high byte, so 0x0305
	 * gives type 5 and property 3. Masking after the short widens to int keeps both results in
	 * 0-255 even when the sign bit is set.
	 */
	private static final int LOGICDATA_TYPE 	= 0xff;
	private static final int LOGICDATA_TYPE_B 	= 0;
	
	private static final int LOGICDATA_PROP 	= 0xff00;
	private static final int LOGICDATA_PROP_B 	= 8;
	
	/**
	 * Layer names read by load are dispatched on the GLM, GLL and GLS suffixes to loadMap,
	 * loadLogic and loadSprite; any other suffix leaves the slot null with type 0.
	 */
	public static final String EXT_GS = ".gms";
	public static final String EXT_GLM = ".glm";
	public static final String EXT_GLL = ".gll";
	public static final String EXT_GLS = ".gls";
	
	/**
	 * Separator searched for in layer names; only the text after its last occurrence is used, and
	 * that text is resolved against MAPRES_PATH.
	 */
	private static final String SYSTEM_PATH = "\\";
	/**
	 * Folder of the last loaded stage file, ending in a slash, prefixed to every image and layer
	 * file name; because it is static, loading another stage changes it for every instance.
	 */
	private static String MAPRES_PATH = "/";

	/**
	 * Camera area limits enforced by checkMap; init sets them to the whole map through setMaxArea,
	 * and setArea narrows them.
	 */
	private static 		int   m_iMinX=0;
	private static 		int   m_iMinY=0;
	private static 		int   m_iMaxX=0;
	private static 		int   m_iMaxY=0;
	
	// 屏宽屏高
    private static      int   SCREEN_W = 240, SCREEN_H = 320;
    
    // View宽高和位置
    private static      int	  VIEW_X=0, VIEW_Y=0, VIEW_W=0, VIEW_H=0;
    
    /**
     * One slot per layer listed in the stage file: Object[3] for tile layers, short[][] for logic
     * layers, int[][] for sprite layers, or null if the layer failed to load. layerType at the
     * same index tells which cast is valid.
     */
    private 			Vector Layers;
    private 			byte[] layerType;
    /**
     * Stage header: cell width and height in pixels, map width and height in cells, and the
     * background colour used by drawMap(g, true).
     */
    private 			int[]  DataInfo = new int[DATA_SIZE];
    /**
     * dataMap, dataType and Sprite only carry a loader's result back to load; init nulls them, so
     * afterwards layer data is reached through Layers.
     */
    private Object[] 	dataMap;
    private short[][] 	dataType;
    private int[][] 	Sprite;
    
    /**
     * Tile sheets indexed by a tile layer's IMAGEID; an entry that failed to load stays null.
     */
    private 			MFImage[] Images;
    
    private 			byte[] TRANMODIF;
    
    // 移动参数
	private static 		int   m_iMapX=0;
	/**
	 * Together with m_iMapX above, the camera's top-left corner in map pixels, which is drawn at
	 * VIEW_X, VIEW_Y on screen.
	 */
	private static 		int   m_iMapY=0;
	/**
	 * Pixels the camera actually moved since the last drawMap. It is set by camera calls made with
	 * the directness flag false and cleared by update; draw adds it to a self-scrolling layer's
	 * speed when ASS is set.
	 */
	private static 		int   m_iStepX=0;
	private static 		int   m_iStepY=0;
	/**
	 * Per-call movement limits in pixels, always stored non-negative.
	 */
	private static 		int   m_iSpeedMaxX=0;
	private static 		int   m_iSpeedMaxY=0;
	
	/**
	 * Map size in pixels, computed by init; pixel queries reject coordinates at or beyond it.
	 */
	private static 		int   m_iMapLenW=0;
	private static 		int   m_iMapLenH=0;
    
	public GameStage(){
		Layers = new Vector();

		// 地图数据中的翻转编号到绘图变换值的映射
		TRANMODIF = new byte[8];
		// Indexed by the 3-bit turn code from MAPDATA_TURN and passed to drawRegion as its
		// transform argument; all eight codes have an entry, so no turn value can index past the
		// array.
		TRANMODIF[0] = 0;
		TRANMODIF[1] = 6;
		TRANMODIF[2] = 2;
		TRANMODIF[3] = 4;
		TRANMODIF[4] = 1;
		TRANMODIF[5] = 7;
		TRANMODIF[6] = 3;
		TRANMODIF[7] = 5;
	}

	public int getCellWidth(){
		return DataInfo[DATA_CELLW];
	}
	
	public int getCellHeight(){
		return DataInfo[DATA_CELLH];
	}
	
	public int getMapLenWidth(){		
		return DataInfo[DATA_MAPCW];
		
	}
	
	public int getMapLenHeight(){
		return DataInfo[DATA_MAPCH];
	}
	
	public static void setScreenSize(int w, int h){
		SCREEN_W = w;
		SCREEN_H = h;
	}
	
	/**
	 * Returns the prefix up to and including the last "/", so "/maps/a.gms" gives "/maps/", and a
	 * path without a slash gives an empty prefix. Each search starts one past the previous match
	 * until indexOf reports none.
	 */
	public String getParentPath(String path){
		int i=0, j=0;
		do{
			i = path.indexOf("/", j);
			if(i<0) break;
			j=i+1;
		}
		while(true);
		return path.substring(0, j);		
	}
	
	/**
	 * Reads in a fixed order: header count and ints, image count and UTF names, layer count, then
	 * one UTF name per layer; each layer file is opened while the stage stream is still open. An
	 * exception from the stage stream abandons the rest and skips init, while a failed image or
	 * layer only leaves its own slot empty.
	 */
	public void load(String path){
		try{
			MAPRES_PATH = getParentPath(path);
			
            InputStream is = MFDevice.getResourceAsStream(path);
            DataInputStream dis = new DataInputStream(is);
            // Header ints beyond the file's count keep their previous values.
            for(int i=0, l = dis.readInt(); i<l; i++){
                DataInfo[i] = dis.readInt();
            }
            
            // Images must be loaded before any tile layer, since loadMap reads the sheet width to
            // get CNX.
            Images = new MFImage[dis.readInt()];
            for(int i=0; i<Images.length; i++){
                try{
                	Images[i] = MFImage.createImage(MAPRES_PATH+dis.readUTF());
                }
                catch(Exception ioe){
                	ioe.printStackTrace();
                }
            }

            if(Layers==null) Layers = new Vector();
            else Layers.removeAllElements();
            
            // setSize fills every slot with null, so a name with an unknown suffix leaves null
            // there, and the byte array's default 0 matches no layer type.
            layerType = new byte[dis.readInt()];
            Layers.setSize(layerType.length);
            
            String name;
            boolean bSucceed = false;
            for(int i=0; i<Layers.size(); i++){
            	name = dis.readUTF();
            	bSucceed = false;
            	if(name.endsWith(EXT_GLM)){
                    // Scans from the end for the last backslash, so "res\maps\bg.glm" loads
                    // "bg.glm". If the name has no backslash, the loop finds nothing, bSucceed
                    // stays false and the slot is marked failed.
                    for(int j=name.length()-1; j>=0; j--){
                    	if(name.indexOf(SYSTEM_PATH, j) == j){
                    		bSucceed = loadMap(name.substring(j+SYSTEM_PATH.length()));
                    		break;
                    	}
                    }
                    
                    // Reads the field loadMap just filled; this must happen before the next
                    // layer's loader overwrites it.
                    Layers.setElementAt(bSucceed?dataMap:null,i);
                    layerType[i] = bSucceed?LAYERTYPE_MAP:0;
            	}
            	else if(name.endsWith(EXT_GLL)){
                    for(int j=name.length()-1; j>=0; j--){
                    	if(name.indexOf(SYSTEM_PATH, j) == j){
                    		bSucceed = loadLogic(name.substring(j+SYSTEM_PATH.length()));
                    		break;
                    	}
                    }
                    
                    Layers.setElementAt(bSucceed?dataType:null,i);
                    layerType[i] = bSucceed?LAYERTYPE_LOGIC:0;
            	}
            	else if(name.endsWith(EXT_GLS)){
                    for(int j=name.length()-1; j>=0; j--){
                    	if(name.indexOf(SYSTEM_PATH, j) == j){
                    		bSucceed = loadSprite(name.substring(j+SYSTEM_PATH.length()));
                    		break;
                    	}
                    }
                    
                    Layers.setElementAt(bSucceed?Sprite:null,i);
                    layerType[i] = bSucceed?LAYERTYPE_SPRITE:0;
            	}
            }
            
            dis.close();
            
            // init then discards the scratch fields and resets view and area, so setView or
            // setArea must be called after load to take effect.
            init();
        }
        catch(Exception e){
            e.printStackTrace();
        }
	}
	
	// Set View View宽高和位置
	public void setView(int iX, int iY, int iW, int iH){
		VIEW_X=iX;
		VIEW_Y=iY;
		VIEW_W=iW;
		VIEW_H=iH;
	}
	
	/**
	 * Skips a leading block of isize ints, then reads a row count and, for each row, its own
	 * length and ints, giving a jagged array.
	 */
	private boolean loadSprite(String path){
		try{
            InputStream is = MFDevice.getResourceAsStream(MAPRES_PATH+path);
            DataInputStream dis = new DataInputStream(is);
            int isize = dis.readInt();
            for(int i=0; i<isize; i++){
            	dis.readInt();
            }
            
            Sprite = new int[dis.readInt()][];
            for(int i=0; i<Sprite.length; i++){
            	Sprite[i] = new int[dis.readInt()];
                for(int j=0; j<Sprite[i].length; j++){
                	Sprite[i][j] = dis.readInt();
                }
            }
            
            dis.close();
            return true;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}
	
	private boolean loadLogic(String path){
		try{
            InputStream is = MFDevice.getResourceAsStream(MAPRES_PATH+path);
            DataInputStream dis = new DataInputStream(is);
            // Logic layers always match the stage size and are read rows first: MAPCH rows of
            // MAPCW shorts each.
            dataType = new short[DataInfo[DATA_MAPCH]][DataInfo[DATA_MAPCW]];
            for(int j=0; j<DataInfo[DATA_MAPCH]; j++){
            	for(int i=0; i<DataInfo[DATA_MAPCW]; i++){
            		dataType[j][i] = dis.readShort();
            	}
            }
            
            dis.close();
            return true;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Converts pixels to cells by integer division, so x 50 with 16-pixel cells is column 3;
	 * callers check the range first.
	 */
	private int getCellTypeForXY(short[][] dataType, int iX, int iY){
		int iCellX = iX/DataInfo[DATA_CELLW];
		int iCellY = iY/DataInfo[DATA_CELLH];
		return getCellTypeForCellXY(dataType, iCellX, iCellY);
	}
	
	private int getCellTypeForCellXY(short[][] dataType, int iCellX, int iCellY){
		return (dataType[iCellY][iCellX]&LOGICDATA_TYPE)>>LOGICDATA_TYPE_B;
	}
	
	private int getCellPropForXY(short[][] dataType, int iX, int iY){
		int iCellX = iX/DataInfo[DATA_CELLW];
		int iCellY = iY/DataInfo[DATA_CELLH];
		return getCellPropForCellXY(dataType, iCellX, iCellY);
	}
	
	private int getCellPropForCellXY(short[][] dataType, int iCellX, int iCellY){
		return (dataType[iCellY][iCellX]&LOGICDATA_PROP)>>LOGICDATA_PROP_B;
	}
	
	/**
	 * Builds Object[3]: [0] the info block, [1] the cell grid and [2] the animation table or null.
	 * Type 0 reads a full-stage grid; any other type reads a LENCW by LENCH pattern that draw
	 * repeats. A single byte then says whether an animation table follows, with 0 meaning one
	 * does.
	 */
	private boolean loadMap(String path){
		try{
            InputStream is = MFDevice.getResourceAsStream(MAPRES_PATH+path);
            DataInputStream dis = new DataInputStream(is);

            dataMap = new Object[3];
            
            // 地图图层（图像数据文件）
            int[] DataMapInfo = new int[DATAMAPINFO_SIZE];
            
            // The count read must not exceed DATAMAPINFO_SIZE; entries the file does not supply
            // stay 0.
            for(int i=0, l = dis.readInt(); i<l; i++){
                DataMapInfo[i] = dis.readInt();
            }
            dataMap[0] = DataMapInfo;
            
            // 地图图层（图像数据）
            short[][] DataMap = null;
            
            if(DataMapInfo[DATAMAPINFO_TYPE]==0){ 
                DataMap = new short[DataInfo[DATA_MAPCH]][DataInfo[DATA_MAPCW]];
                for(int j=0; j<DataInfo[DATA_MAPCH]; j++){
                	for(int i=0; i<DataInfo[DATA_MAPCW]; i++){
                		DataMap[j][i] = dis.readShort();
                	}
                }
            }
            else{ 
                DataMap = new short[DataMapInfo[DATAMAPINFO_LENCH]][DataMapInfo[DATAMAPINFO_LENCW]];
                
                for(int j=0; j<DataMapInfo[DATAMAPINFO_LENCH]; j++){
                	for(int i=0; i<DataMapInfo[DATAMAPINFO_LENCW]; i++){
                		DataMap[j][i] = dis.readShort();
                	}
                }
            }
            
            dataMap[1] = DataMap;
            
            // 动态格块层（动态格块数据）
            if(dis.read()==0){
                int CellDynamic[] = new int[dis.readInt()];
                for(int i=0; i<CellDynamic.length; i++){
                	CellDynamic[i] = dis.readInt();
                }
                
                dataMap[2] = CellDynamic;
            }
            
            dis.close();
            
            // Tiles per sheet row, used to turn a tile ID into a sheet position; a 160-pixel sheet
            // with 16-pixel cells holds 10 per row. This runs after the stream closes, and an
            // out-of-range IMAGEID or a null image throws here, so the layer counts as failed.
            DataMapInfo[DATAMAPINFO_CNX] = Images[DataMapInfo[DATAMAPINFO_IMAGEID]].getWidth()/DataInfo[DATA_CELLW];
            return true;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}

	private int getCellIDForXY(short[][] DataMap, int iX, int iY){
		int iCellX = iX/DataInfo[DATA_CELLW];
		int iCellY = iY/DataInfo[DATA_CELLH];
		return getCellIDForCellXY(DataMap, iCellX, iCellY);
	}
	
	private int getCellIDForCellXY(short[][] DataMap, int iCellX, int iCellY){
		return (DataMap[iCellY][iCellX]&MAPDATA_CELLID)>>MAPDATA_CELLID_B;
	}

	/**
	 * The table is indexed by tile ID, so it must cover every ID used. The shown tile is shifted
	 * by (CURFRAME - FRAME) * (DISTANT + 1); for ID 5 with FRAME 0, CURFRAME 2 and DISTANT 1, the
	 * drawn ID is 5 + 2 * 2 = 9.
	 */
	private int getCellIDFromDynamic(int[] CellDynamic, int iCellID){
		if(CellDynamic!=null){
			int iOff = ((CellDynamic[iCellID]&DYNAMIC_CURFRAME)>>DYNAMIC_CURFRAME_B) - ((CellDynamic[iCellID]&DYNAMIC_FRAME)>>DYNAMIC_FRAME_B);
			iCellID += iOff * (((CellDynamic[iCellID]&DYNAMIC_DISTANT)>>DYNAMIC_DISTANT_B)+1);
			
		}
		return iCellID;
	}
	
	/**
	 * Advances every entry whose START bit is set by one tick, starting at index 1 because tile ID
	 * 0 is never drawn. Each draw call ticks a layer once, so animation speed follows how often
	 * the layer is drawn.
	 */
	private void dynamic(int[] CellDynamic){
		if(CellDynamic!=null){
			int curcount, curframe, maxframe, curmaxcount, dynamic;
			
			for(int i=1; i<CellDynamic.length; i++){
				if((CellDynamic[i]&DYNAMIC_START) >> DYNAMIC_START_B!=0){
					curcount		= (CellDynamic[i] & DYNAMIC_CURCOUNT) >> DYNAMIC_CURCOUNT_B; 
					curframe		= (CellDynamic[i] & DYNAMIC_CURFRAME) >> DYNAMIC_CURFRAME_B;
					curmaxcount		= (CellDynamic[i] & DYNAMIC_CURMAXCOUNT) >> DYNAMIC_CURMAXCOUNT_B;
					maxframe		= (CellDynamic[i] & DYNAMIC_MAXFRAME) >> DYNAMIC_MAXFRAME_B;
					
					// With CURMAXCOUNT 2, the counter goes 1, 2, 3 and then resets, so the frame
					// advances every third tick and wraps to 0 after MAXFRAME.
					if(++curcount > curmaxcount){
						curcount = 0;
						if(++curframe > maxframe){
							curframe = 0;
						}
					}
					
					dynamic = (CellDynamic[i] & ~DYNAMIC_CURFRAME) | (curframe<<DYNAMIC_CURFRAME_B);
					dynamic = (dynamic        & ~DYNAMIC_CURCOUNT) | (curcount<<DYNAMIC_CURCOUNT_B);
					CellDynamic[i] = dynamic;
					
					// Reloads the hold time from the MAXCOUNT of the entry for the frame now
					// shown, so each frame can hold for its own number of ticks. This must follow
					// the store above, since the lookup reads the new CURFRAME.
					curmaxcount	= (CellDynamic[getCellIDFromDynamic(CellDynamic, i)] & DYNAMIC_MAXCOUNT) >> DYNAMIC_MAXCOUNT_B;
					dynamic		= (dynamic & ~DYNAMIC_CURMAXCOUNT) | (curmaxcount<<DYNAMIC_CURMAXCOUNT_B);
					CellDynamic[i] = dynamic;
				}
			}
		}
	}
	
	/**
	 * Only types 0 and 1 draw anything, but the animation table advances for every tile layer
	 * passed in.
	 */
	private void draw(MFGraphics g, int[] DataMapInfo, int[] CellDynamic, short[][] DataMap){
		if(DataMapInfo[DATAMAPINFO_TYPE]==0){ 
			int iCellID;
			int iEY;
			int iEX;
			// Type 0 computes the visible cell range. With camera x 40, 16-pixel cells and a
			// 240-pixel view, columns 2 through 17 are drawn, with the end clamped to the last map
			// column. The start is not clamped, so the camera area must keep the camera inside the
			// map.
			int iSY = m_iMapY  / DataInfo[DATA_CELLH];
			int iSX = m_iMapX  / DataInfo[DATA_CELLW];

			iEY = Math.min((m_iMapY + VIEW_H - 1) / DataInfo[DATA_CELLH], DataInfo[DATA_MAPCH]-1);
			iEX = Math.min((m_iMapX + VIEW_W - 1) / DataInfo[DATA_CELLW], DataInfo[DATA_MAPCW]-1);

			for(int j=iSY; j<=iEY; j++){
				for(int i=iSX; i<=iEX; i++){
					// ID 0 is an empty cell. The sheet position is (ID % CNX, ID / CNX) in cells,
					// so ID 23 with CNX 10 is column 3, row 2. The screen position subtracts the
					// camera, so the cell at the camera's x lands at VIEW_X.
					iCellID = DataMap[j][i]&MAPDATA_CELLID;
					if(iCellID!=0){
						iCellID = getCellIDFromDynamic(CellDynamic, iCellID);
						g.drawRegion(
							Images[DataMapInfo[DATAMAPINFO_IMAGEID]],
							(iCellID%DataMapInfo[DATAMAPINFO_CNX])*DataInfo[DATA_CELLW],
							(iCellID/DataMapInfo[DATAMAPINFO_CNX])*DataInfo[DATA_CELLH],
							DataInfo[DATA_CELLW],
							DataInfo[DATA_CELLH],
							TRANMODIF[(DataMap[j][i]&MAPDATA_TURN)>>MAPDATA_TURN_B],
							VIEW_X+DataInfo[DATA_CELLW] * i - m_iMapX,
							VIEW_Y+DataInfo[DATA_CELLH] * j - m_iMapY,
							0);
					}
				}
			}
		}
		else if(DataMapInfo[DATAMAPINFO_TYPE]==1){ 
            // 循环类型：按速度百分比计算起始格块和像素偏移
			int m = 0;
			int n = 0;
            // SPEED is a percentage of camera movement: 100 follows the camera and 50 moves at
            // half rate. m and n collect the vertical and horizontal pixel offsets that are
            // subtracted when drawing.
            int iSpeedX = DataMapInfo[DATAMAPINFO_SPEEDX];
			int iSpeedY = DataMapInfo[DATAMAPINFO_SPEEDY];


			int iSY;
			int iSX;
			
			// A nonzero DIRECT negates the speed and starts the offset one cell further, so the
			// pattern moves the other way and start rows can become negative.
			if(DataMapInfo[DATAMAPINFO_DIRECTY]!=0){ 
				iSpeedY = DataMapInfo[DATAMAPINFO_SPEEDY]*-1;
				m += DataInfo[DATA_CELLH];
			}

			if(DataMapInfo[DATAMAPINFO_DIRECTX]!=0){ 
				iSpeedX = DataMapInfo[DATAMAPINFO_SPEEDX]*-1;
				n += DataInfo[DATA_CELLW];
			}
			
			if(DataMapInfo[DATAMAPINFO_AUTOH]==0){
				// Camera-driven case: with camera y 200, speed 50, 16-pixel cells and a 4-row
				// pattern, the layer has scrolled 100 pixels. That gives iSY = 100 / 16 % 4 = 2
				// and m = 100 % 64 = 36, so row 2 is drawn at VIEW_Y - 4.
				iSY = (m_iMapY * iSpeedY / 100/ DataInfo[DATA_CELLH])%DataMapInfo[DATAMAPINFO_LENCH];
				m += (m_iMapY * iSpeedY / 100) % (DataMapInfo[DATAMAPINFO_LENCH] * DataInfo[DATA_CELLH]);
			}
			else{
				// Self-scrolling case: TMPLENY accumulates the speed on every draw, plus the
				// camera's last step when ASSY is set, modulo the pattern height in pixels; the
				// value persists in the info block between draws.
				if(DataMapInfo[DATAMAPINFO_ASSY]!=0) iSpeedY += m_iStepY;
				DataMapInfo[DATAMAPINFO_TMPLENY] = (DataMapInfo[DATAMAPINFO_TMPLENY]+iSpeedY)%(DataMapInfo[DATAMAPINFO_LENCH] * DataInfo[DATA_CELLH]);
				iSY = DataMapInfo[DATAMAPINFO_TMPLENY]/DataInfo[DATA_CELLH];
				m += DataMapInfo[DATAMAPINFO_TMPLENY];
			}
			
			if(DataMapInfo[DATAMAPINFO_AUTOW]==0){
				iSX = (m_iMapX * iSpeedX / 100/ DataInfo[DATA_CELLW])%DataMapInfo[DATAMAPINFO_LENCW];
				n += (m_iMapX * iSpeedX / 100) % (DataMapInfo[DATAMAPINFO_LENCW] * DataInfo[DATA_CELLW]);
			}
			else{
				if(DataMapInfo[DATAMAPINFO_ASSX]!=0) iSpeedX += m_iStepX;
				DataMapInfo[DATAMAPINFO_TMPLENX] = (DataMapInfo[DATAMAPINFO_TMPLENX]+iSpeedX)%(DataMapInfo[DATAMAPINFO_LENCW] * DataInfo[DATA_CELLW]);
				iSX = DataMapInfo[DATAMAPINFO_TMPLENX]/DataInfo[DATA_CELLW];
				n += DataMapInfo[DATAMAPINFO_TMPLENX];
			}

            // 判断纵向上的次数，如果是循环超过大小边界，那么根据大小边界的-1或者+1次显现
			int iEY = iSY + VIEW_H / DataInfo[DATA_CELLH];
			// One extra row and column beyond the view cover a partly visible cell at the far
			// edge. When CYC is 0, the range stops at the pattern's last row or column; otherwise
			// indices run past it and are wrapped below.
			int iEX = iSX + VIEW_W / DataInfo[DATA_CELLW];
			
			if(DataMapInfo[DATAMAPINFO_CYCH]==0) iEY = Math.min((DataMapInfo[DATAMAPINFO_LENCH] - 1), iEY);
			if(DataMapInfo[DATAMAPINFO_CYCW]==0) iEX = Math.min((DataMapInfo[DATAMAPINFO_LENCW] - 1), iEX);
			
			int cj, ci;
            // Rows and columns are wrapped into the pattern with a remainder; for a negative index
            // the remainder is negative, so DIRECT times the pattern length is added.
            for(int j=iSY; j<=iEY; j++){
            	// 如果地图循环替换
            	cj = (j%DataMap.length) + (j<0?DataMapInfo[DATAMAPINFO_DIRECTY] * DataMap.length:0);
            	for(int i=iSX; i<=iEX; i++){
                	// 如果地图循环替换
            		ci = (i%DataMap[cj].length) + (i<0?DataMapInfo[DATAMAPINFO_DIRECTX] * DataMap[cj].length:0);

                	// 静态数据展现部分
            		int iCellID = DataMap[cj][ci]&MAPDATA_CELLID;
                    // 如果不为空，显现，否则过度
					if(iCellID!=0){
						iCellID = getCellIDFromDynamic(CellDynamic, iCellID);
						g.drawRegion(
							Images[DataMapInfo[DATAMAPINFO_IMAGEID]],
							(iCellID%DataMapInfo[DATAMAPINFO_CNX])*DataInfo[DATA_CELLW],
							(iCellID/DataMapInfo[DATAMAPINFO_CNX])*DataInfo[DATA_CELLH],
							DataInfo[DATA_CELLW],
							DataInfo[DATA_CELLH],
							TRANMODIF[(DataMap[cj][ci]&MAPDATA_TURN)>>MAPDATA_TURN_B],
							VIEW_X+DataInfo[DATA_CELLW] * i - n,
							VIEW_Y+DataInfo[DATA_CELLH] * j - m,
							0);
					}
            	}
            }
		}
        
        // Ticks the animation after drawing, so the frame shown in this call was computed on the
        // previous one.
        dynamic(CellDynamic);
	}

	/**
	 * Returns the loaded jagged array for a sprite layer, or null for other types; after
	 * clearSpriteData the type is still sprite, so null is returned. iLayer must be a valid index.
	 */
	public int[][] getSpriteData(int iLayer){
		return layerType[iLayer]==LAYERTYPE_SPRITE?((int[][])Layers.elementAt(iLayer)):null;
	}

	public void clearSpriteData(int iLayer){
		if(layerType[iLayer]==LAYERTYPE_SPRITE) Layers.setElementAt(null, iLayer);
	}

	/**
	 * Runs at the end of a successful load, once the header gives the map size.
	 */
	private void init(){
		dataType = null;
		Sprite = null;
		dataMap = null;

		m_iMapLenW = DataInfo[DATA_CELLW]*DataInfo[DATA_MAPCW];
		m_iMapLenH = DataInfo[DATA_CELLH]*DataInfo[DATA_MAPCH];
		
		setView(0, 0, SCREEN_W, SCREEN_H);
		
		setMaxArea();
	}
	
	/**
	 * Drops all references; load recreates Layers if needed, but the other public methods need a
	 * load first.
	 */
	public void close(){
		dataType = null;
		Sprite = null;
		dataMap = null;
		
		if(Images!=null)
		for(int i=0; i<Images.length; i++){
			Images[i] = null;
		}
		Images = null;
		
		if(Layers!=null){
		    for(int i=0; i<Layers.size(); i++){
		    	Layers.setElementAt(null, i);
		    }
		    Layers.removeAllElements();
		}
		Layers = null;
	    
		layerType = null;
	}
	
	// 计算在传入坐标上的逻辑属性，坐标是XY不一定对其GS数据块格，如果在范围内，直接计算，否则为-1
	public int getCellTypeForXY(int iX, int iY, int iLayer){
		// Bounds use the pixel map size from init; a non-logic layer also gives -1, so -1 cannot
		// tell a bad coordinate from a wrong layer.
		int iResult = -1;
		
		if(iX>=0&&iY>=0&&iX<m_iMapLenW&&iY<m_iMapLenH&&iLayer>=0&&iLayer<Layers.size()){
			if(layerType[iLayer]==LAYERTYPE_LOGIC){
				
				short[][] dataType = (short[][])Layers.elementAt(iLayer);
				iResult = getCellTypeForXY(dataType, iX, iY);
			}
		}
		return iResult;
	}
	
	// 计算在传入坐标上的逻辑属性，坐标是Cell数据块，如果在范围内，直接计算，否则为-1
	public int getCellTypeForCellXY(int iCellX, int iCellY, int iLayer){
		int iResult = -1;
		
		if(iCellX>=0&&iCellY>=0&&iCellX<DataInfo[DATA_MAPCW]&&iCellY<DataInfo[DATA_MAPCH]&&iLayer>=0&&iLayer<Layers.size()){
			if(layerType[iLayer]==LAYERTYPE_LOGIC){
				
				short[][] dataType = (short[][])Layers.elementAt(iLayer);
				iResult = getCellTypeForCellXY(dataType, iCellX, iCellY);
			}
		}
		return iResult;
	}
	
	// 计算在传入坐标上的逻辑属性，坐标是XY不一定对其GS数据块格，如果在范围内，直接计算，否则为-1
	public int getCellPropForXY(int iX, int iY, int iLayer){
		int iResult = -1;
		
		if(iX>=0&&iY>=0&&iX<m_iMapLenW&&iY<m_iMapLenH&&iLayer>=0&&iLayer<Layers.size()){
			if(layerType[iLayer]==LAYERTYPE_LOGIC){
				
				short[][] dataType = (short[][])Layers.elementAt(iLayer);
				iResult = getCellPropForXY(dataType, iX, iY);
			}
		}
		return iResult;
	}
	
	// 计算在传入坐标上的逻辑属性，坐标是Cell数据块，如果在范围内，直接计算，否则为-1
	public int getCellPropForCellXY(int iCellX, int iCellY, int iLayer){
		int iResult = -1;
		
		if(iCellX>=0&&iCellY>=0&&iCellX<DataInfo[DATA_MAPCW]&&iCellY<DataInfo[DATA_MAPCH]&&iLayer>=0&&iLayer<Layers.size()){
			if(layerType[iLayer]==LAYERTYPE_LOGIC){
				
				short[][] dataType = (short[][])Layers.elementAt(iLayer);
				iResult = getCellPropForCellXY(dataType, iCellX, iCellY);
			}
		}
		return iResult;
	}
	
	/**
	 * Writes dataMap2's top-left block into dataMap1 at (iCellX, iCellY), clipped to dataMap1's
	 * edge; a 20-column target, start column 18 and a 5-column source give 2 columns. With
	 * exChange, the two blocks swap contents instead.
	 */
	private void setCell(short[][] dataMap1, int iCellX, int iCellY, short[][] dataMap2, boolean exChange){
		int w, h;
		h = Math.min(dataMap1.length - iCellY, dataMap2.length);
		w = Math.min(dataMap1[0].length - iCellX, dataMap2[0].length);
		if(exChange){
			for(int j=0; j<h; j++){
				for(int i=0; i<w; i++){
					short temp = dataMap1[iCellY + j][iCellX + i];
					dataMap1[iCellY + j][iCellX + i] = dataMap2[j][i];
					dataMap2[j][i] = temp;
				}
			}
		}
		else{
			for(int j=0; j<h; j++){
				for(int i=0; i<w; i++){
					dataMap1[iCellY + j][iCellX + i] = dataMap2[j][i];
				}
			}
		}
	}
	
	// 同级或者不同级 Map同步赋值格块
	public void setCell(int iLayer1, int iCellX, int iCellY, int iLayer2, boolean exChange){
		// Checks only the start cell against the stage size, and both layers must be tile layers.
		// Their grids are entry [1], which for a type 1 layer is the smaller pattern.
		if(iCellX>=0&&iCellY>=0&&iCellX<DataInfo[DATA_MAPCW]&&iCellY<DataInfo[DATA_MAPCH]&&
				iLayer1>=0&&iLayer1<Layers.size()&&iLayer2>=0&&iLayer2<Layers.size()&&layerType[iLayer1]==LAYERTYPE_MAP&&layerType[iLayer2]==LAYERTYPE_MAP){

			Object[] dataMap1 = (Object[])Layers.elementAt(iLayer1);
			Object[] dataMap2 = (Object[])Layers.elementAt(iLayer2);
			
			setCell((short[][])dataMap1[1], iCellX, iCellY, (short[][])dataMap2[1], exChange);
		}
	}
	
	/**
	 * Swap mode exchanges the same cells in both layers; copy mode reads dataType2 from its own
	 * top-left corner and writes it into dataType1 at the offset.
	 */
	private void setCellLogic(short[][] dataType1, short[][] dataType2, int iCellX, int iCellY, int iCellW, int iCellH, boolean exChange){
		if(exChange){
			for(int j=0; j<iCellH; j++){
				for(int i=0; i<iCellW; i++){
					short temp = dataType1[iCellY + j][iCellX + i];
					dataType1[iCellY + j][iCellX + i] = dataType2[iCellY + j][iCellX + i];
					dataType2[iCellY + j][iCellX + i] = temp;
				}
			}
		}
		else{
			for(int j=0; j<iCellH; j++){
				for(int i=0; i<iCellW; i++){
					dataType1[iCellY + j][iCellX + i] = dataType2[j][i];
				}
			}
		}
	}
	
	// 同级或者不同级 Logic同步赋值格块
	public void setCellLogic(int iLayer1, int iLayer2, int iCellX, int iCellY, int iCellW, int iCellH, boolean exChange){
		// Here the whole rectangle must fit inside the stage, unlike setCell, which clips.
		if(iCellX>=0&&iCellY>=0&&iCellX+iCellW<=DataInfo[DATA_MAPCW]&&iCellY+iCellH<=DataInfo[DATA_MAPCH]&&
				iLayer1>=0&&iLayer1<Layers.size()&&iLayer2>=0&&iLayer2<Layers.size()&&layerType[iLayer1]==LAYERTYPE_LOGIC&&layerType[iLayer2]==LAYERTYPE_LOGIC){
			
			short[][] dataType1 = (short[][])Layers.elementAt(iLayer1);
			short[][] dataType2 = (short[][])Layers.elementAt(iLayer2);
			
			setCellLogic(dataType1, dataType2, iCellX, iCellY, iCellW, iCellH, exChange);
		}
	}
	
	// 计算在传入坐标上的外图索引，坐标是XY不一定对其GS数据块格，如果在范围内，直接计算，否则为-1
	public int getCellIDForXY(int iX, int iY, int iLayer){
		int iResult = -1;
		
		if(iX>=0&&iY>=0&&iX<m_iMapLenW&&iY<m_iMapLenH&&iLayer>=0&&iLayer<Layers.size()){
			if(layerType[iLayer]==LAYERTYPE_MAP){
				Object[] dataMap = (Object[])Layers.elementAt(iLayer);
				iResult = getCellIDForXY(((short[][])dataMap[1]), iX, iY);
			}
		}
		return iResult;
	}
	
	// 计算在传入坐标上的外图索引，坐标是Cell数据块，如果在范围内，直接计算，否则为-1
	public int getCellIDForCellXY(int iCellX, int iCellY, int iLayer){
		int iResult = -1;
		
		if(iCellX>=0&&iCellY>=0&&iCellX<DataInfo[DATA_MAPCW]&&iCellY<DataInfo[DATA_MAPCH]&&iLayer>=0&&iLayer<Layers.size()){
			if(layerType[iLayer]==LAYERTYPE_MAP){
				Object[] dataMap = (Object[])Layers.elementAt(iLayer);
				iResult = getCellIDForCellXY(((short[][])dataMap[1]), iCellX, iCellY);
			}
		}
		return iResult;
	}
	
	/**
	 * Counts only tile layers that loaded, since failed layers have type 0.
	 */
	public int getMapLayerTotal(){
		int num = 0;
		
        for(int i=0; i<Layers.size(); i++){
        	if(layerType[i] == LAYERTYPE_MAP){
        		num++;
        	}
        }
        return num;
	}
	
	/**
	 * Returns the layer index of the floor-th logic layer, counting from 0, or -1 if there are
	 * fewer; getSpriteLayer does the same for sprite layers.
	 */
	public int getLogicLayer(int floor){
		int count = 0;
		
        for(int i=0; i<Layers.size(); i++){
        	if(layerType[i] == LAYERTYPE_LOGIC){
        		if(count == floor) return i;
        		count++;
        	}
        }
        return -1;
	}
	
	public int getSpriteLayer(int sprite){
		int count = 0;
		
        for(int i=0; i<Layers.size(); i++){
        	if(layerType[i] == LAYERTYPE_SPRITE){
        		if(count == sprite) return i;
        		count++;
        	}
        }
        return -1;
	}
	
	// 设置移动区域：地图显示部分移动镜头不应该越过硬点边界
	public void setMaxArea(){
		// Lets the camera roam the whole map; init calls it after computing the map size.
		m_iMinX=0;
		m_iMinY=0;
		m_iMaxX=m_iMapLenW;
		m_iMaxY=m_iMapLenH;
	}
	
	// 设置移动区域：地图显示部分移动镜头不应该越过硬点边界
	public void setArea(int iMinX, int iMinY, int iMaxX, int iMaxY){
		m_iMinX=iMinX;
		m_iMinY=iMinY;
		m_iMaxX=iMaxX;
		m_iMaxY=iMaxY;
	}
	
	// 计算移动后是否超过越界或者硬点 - 其目的控制地图移动范围
	private void checkMap(){
		// Max is tested before min, so if the area is narrower than the view, the minimum wins.
		// With max 300 and a 240-pixel view, x is held at 60 or less.
		if(m_iMapX>m_iMaxX-VIEW_W) m_iMapX=m_iMaxX-VIEW_W;
		if(m_iMapX<m_iMinX) m_iMapX=m_iMinX;
		if(m_iMapY>m_iMaxY-VIEW_H) m_iMapY=m_iMaxY-VIEW_H;
		if(m_iMapY<m_iMinY) m_iMapY=m_iMinY;
	}
	
	/**
	 * maxMoveMapSpeed and moveCameraMaxSpeed set the same two limits; negative inputs become
	 * positive.
	 */
	public void maxMoveMapSpeed(int iSpeedX, int iSpeedY){
		m_iSpeedMaxX=Math.abs(iSpeedX);
		m_iSpeedMaxY=Math.abs(iSpeedY);
	}
	
	public void moveCameraMaxSpeed(int iSpeedX, int iSpeedY){
		m_iSpeedMaxX=Math.abs(iSpeedX);
		m_iSpeedMaxY=Math.abs(iSpeedY);
	}
	
	// 取当前地图打印X坐标
	public int getViewX(){
		return VIEW_X;
	}
	
	// 取当前地图打印Y坐标
	public int getViewY(){
		return VIEW_Y;
	}
	
	// 取当前打印宽度
	public int getViewW(){
		return VIEW_W;
	}
	
	// 取当前打印高度
	public int getViewH(){
		return VIEW_H;
	}
	
	// 取当前地图X坐标
	public int getCameraX(){
		return m_iMapX;
	}
	
	// 取当前地图Y坐标
	public int getCameraY(){
		return m_iMapY;
	}
	
	// 设置地图位置 镜头移动非修正模式
	public void setCamera(int iX, int iY, boolean bDirectnessX, boolean bDirectnessY){

		// When not direct, the target is pulled to at most the speed limit from the current
		// position, so camera 100, limit 8 and target 150 give 108. The old position is kept so
		// the real step after clamping can be stored. In direct mode that axis jumps, and its step
		// keeps its previous value.
		if(!bDirectnessX){
			if(iX<m_iMapX && iX<m_iMapX-m_iSpeedMaxX) iX=m_iMapX-m_iSpeedMaxX;
			if(iX>m_iMapX && iX>m_iMapX+m_iSpeedMaxX) iX=m_iMapX+m_iSpeedMaxX;
			m_iStepX=m_iMapX;
		}

		if(!bDirectnessY){
			if(iY<m_iMapY && iY<m_iMapY-m_iSpeedMaxY) iY=m_iMapY-m_iSpeedMaxY;
			if(iY>m_iMapY && iY>m_iMapY+m_iSpeedMaxY) iY=m_iMapY+m_iSpeedMaxY;
			m_iStepY=m_iMapY;
		}
		
		m_iMapX=iX;
		m_iMapY=iY;
		
		checkMap();
		
		if(!bDirectnessX) m_iStepX=m_iMapX-m_iStepX;
		if(!bDirectnessY) m_iStepY=m_iMapY-m_iStepY;
	}

	// 移动地图位置 镜头移动非修正模式
	public void moveCamera(int iX, int iY, boolean bDirectnessX, boolean bDirectnessY){
		// Relative move; the delta is clamped to plus or minus the limit only when not direct.
		if(!bDirectnessX){
			if(iX<-m_iSpeedMaxX) iX=-m_iSpeedMaxX;
			if(iX>m_iSpeedMaxX) iX=m_iSpeedMaxX;
			m_iStepX=m_iMapX;
		}

		if(!bDirectnessY){
			if(iY<-m_iSpeedMaxY) iY=-m_iSpeedMaxY;
			if(iY>m_iSpeedMaxY) iY=m_iSpeedMaxY;
			m_iStepY=m_iMapY;
		}
		
		m_iMapX+=iX;
		m_iMapY+=iY;
		
		checkMap();
		
		if(!bDirectnessX) m_iStepX=m_iMapX-m_iStepX;
		if(!bDirectnessY) m_iStepY=m_iMapY-m_iStepY;
	}
	
	// 设置地图位置 地图移动非修正模式
	public void positionMap(int iX, int iY, boolean bDirectness){

		// Works like setCamera, but one flag covers both axes.
		if(!bDirectness){
			if(iX<m_iMapX && iX<m_iMapX-m_iSpeedMaxX) iX=m_iMapX-m_iSpeedMaxX;
			if(iX>m_iMapX && iX>m_iMapX+m_iSpeedMaxX) iX=m_iMapX+m_iSpeedMaxX;
			if(iY<m_iMapY && iY<m_iMapY-m_iSpeedMaxY) iY=m_iMapY-m_iSpeedMaxY;
			if(iY>m_iMapY && iY>m_iMapY+m_iSpeedMaxY) iY=m_iMapY+m_iSpeedMaxY;
			m_iStepX=m_iMapX;
			m_iStepY=m_iMapY;
		}
		
		m_iMapX=iX;
		m_iMapY=iY;
		
		checkMap();
		
		if(!bDirectness){
			m_iStepX=m_iMapX-m_iStepX;
			m_iStepY=m_iMapY-m_iStepY;
		}
	}

	// 移动地图位置 地图移动非修正模式
	public void moveMap(int iX, int iY, boolean bDirectness){
		if(!bDirectness){
			if(iX<-m_iSpeedMaxX) iX=-m_iSpeedMaxX;
			if(iX>m_iSpeedMaxX) iX=m_iSpeedMaxX;
			if(iY<-m_iSpeedMaxY) iY=-m_iSpeedMaxY;
			if(iY>m_iSpeedMaxY) iY=m_iSpeedMaxY;
			m_iStepX=m_iMapX;
			m_iStepY=m_iMapY;
		}
		
		m_iMapX+=iX;
		m_iMapY+=iY;
		
		checkMap();
		
		if(!bDirectness){
			m_iStepX=m_iMapX-m_iStepX;
			m_iStepY=m_iMapY-m_iStepY;
		}
	}
	
	// 方向步长清除
	private void update(){
		// Called at the end of each drawMap, so the steps cover camera movement since the previous
		// drawMap.
		m_iStepX=0;
		m_iStepY=0;
	}
	
	// 绘制四周
	private void fillMapAround(MFGraphics g){
		// Paints four black bands outside the view (above, left, below and right), each spanning
		// the full screen, so the corners are painted twice.
		g.setColor(0,0,0);
		g.fillRect(0,0,SCREEN_W,VIEW_Y);
		g.fillRect(0,0,VIEW_X,SCREEN_H);
		g.fillRect(0,VIEW_Y+VIEW_H,SCREEN_W,SCREEN_H-VIEW_Y-VIEW_H);
		g.fillRect(VIEW_X+VIEW_W,0,SCREEN_W-VIEW_X-VIEW_W,SCREEN_H);
	}
	
	/**
	 * Draws one layer if it is a tile layer, then resets the clip, clears the camera steps and
	 * paints the border. Drawing several layers this way means only the first one drawn sees the
	 * camera step.
	 */
	public void drawMap(MFGraphics g, int iLayer){
        if(layerType[iLayer]==LAYERTYPE_MAP){
            Object[] dataMap = (Object[])Layers.elementAt(iLayer);
            draw(g, (int[])dataMap[0], (int[])dataMap[2], (short[][])dataMap[1]);
        }
        
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		
		update();
		
		fillMapAround(g);
	}
	
	public void drawMap(MFGraphics g, boolean bFlag){
		if(bFlag){
			// Fills the view with the header's background colour before any layer is drawn.
			g.setColor(DataInfo[DATA_BGCOLOR]);
            g.fillRect(VIEW_X, VIEW_Y, VIEW_W, VIEW_H);
		}
		
        // Layers are drawn in index order, so later layers paint over earlier ones; logic and
        // sprite layers are skipped.
        for(int i=0; i<Layers.size(); i++){
            if(layerType[i] == LAYERTYPE_MAP){
                Object[] dataMap = (Object[])Layers.elementAt(i);
                draw(g, (int[])dataMap[0], (int[])dataMap[2], (short[][])dataMap[1]);
            }
        }
        
		update();

		fillMapAround(g);
	}
}
