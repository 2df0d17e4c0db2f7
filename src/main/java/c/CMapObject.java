/*
 * Lets static map objects such as crates, kegs, gates, clouds and parachutes sit on the stage,
 * animate, hold up other objects, take damage and break. loadData must run first: it fills the
 * static frame and hit-rectangle tables, and create indexes them by type ID. Each frame, proc
 * moves or animates the object, hitMapCheck lets other objects stand on or push against it, and
 * hitCheck and damage trade hit points with attackers. Destruction sets hp to 0, which makes proc
 * play the frame list once and then remove the object. The GATE flag, TOUCH and HITRECT are
 * static, so every instance shares them.
 */
package c;

import java.io.DataInputStream;

public class CMapObject extends CObject
{
    /**
     * Type IDs are row indexes into TOUCH, ATTRIBUTE and the loaded ANIME_PATTERN, HIT_MAPID and
     * HIT_OBJID tables, so their order must match the rows in the stream loadData reads.
     */
    public static final int OBJ_DUMMY =         0;
    public static final int OBJ_SANDBAG =       1;
    public static final int OBJ_PARACHUTE =     2;
    public static final int OBJ_CONTAINER0 =    3;
    public static final int OBJ_CONTAINER1 =    4;
    public static final int OBJ_POWDERKEG =     5;
    public static final int OBJ_TOOTHPICK =     6;
    public static final int OBJ_CACTUS_S =      7;
    public static final int OBJ_CACTUS_L =      8;
    public static final int OBJ_ARABTRUCK0 =    9;
    public static final int OBJ_ARABTRUCK1 = 10;
    public static final int OBJ_ARABTRUCK2 = 11;
    public static final int OBJ_CAIRCRAFT = 12;
    public static final int OBJ_STONEWALL = 13;
    public static final int OBJ_GATE      = 14;
    public static final int OBJ_ZOID      = 15;
    public static final int OBJ_STONEWALL2 = 16;
    public static final int OBJ_CLOUD_B   = 17;
    public static final int OBJ_CLOUD_S   = 18;
    
    /**
     * ANIME_PATTERN[type] lists the image index of each animation frame. HIT_OBJID[type][frame]
     * selects a rect in HITRECT[1], and HIT_MAPID[type] selects one in HITRECT[0].
     */
    private static int[][] ANIME_PATTERN, HIT_OBJID;
    private static int[] HIT_MAPID;
    // map-hit sides per object type (1 = top, 2 = bottom, 4 = wall)
    private static final int[] TOUCH = { 6, 7, 1, 1, 1, 7, 7, 0, 7, 7, 7, 1, 7, 0, 4, 4, 5, 0, 0 };
    /**
     * animation moves on one frame once animeCount reaches this value.
     */
    private static final int ANIME_TIME = 2;
    /**
     * Index 0 holds map-hit rects and index 1 object rects, four values each, shifted into fixed
     * point by loadData.
     */
    private static int HITRECT[][][];
    // attribute bits per object type
    private static final int[] ATTRIBUTE = {
        896, 4417, 65, 65, 4417, 4417, 321, 65, 4417, 4417, 4416, 64, 64, 1, 4993, 64, 128, 1, 1
    };
    public static final int[] CAIR_INRECT = { -164, -32, 404, 304 };
    /**
     * Set when a gate is created and cleared when a gate is destroyed.
     */
    public static boolean GATE = false;
    /**
     * Gate image per anime state: 0 while intact, 1 once hp drops below 25. proc adds palette, 0
     * or 1, to make the gate flash.
     */
    public static int[] GATE_IMG = { 15, 17 };
    /**
     * item is dropped once on destruction and then set to -1. firstPosY is the parachute's swing
     * centre in whole pixels, since proc compares it with y >> FIX. pendulumVY is plus or minus
     * one pixel per frame. dmgCnt counts the gate's flash frames.
     */
    private int item, firstPosY, pendulumVY, dmgCnt;
    
    /**
     * flag bits 0 and 1 set flip, bits 2 to 5 add hit attributes, and bit 6 turns on gravity.
     */
    public void create(int ID, int item, int hp, int flag, int x, int y) {
        // The stone wall passes PRI_FRONT as the first argument where every other type passes
        // PRI_MAPOBJ. The map-hit rect is the type's HIT_MAPID entry in table 0, the object rect
        // the first frame's entry in table 1.
        super.create(
        ID != OBJ_STONEWALL ? PRI_MAPOBJ : PRI_FRONT,
        CDraw.IMG_OBJECT, ATTRIBUTE[ID], x, y, 0, HITRECT[0][HIT_MAPID[ID]], HITRECT[1][HIT_OBJID[ID][0]], null);
        type = ID;
        this.item = item;
        this.hp = hp;
        fHitCheck = PRI_EFFECT;
        imgIndex = ANIME_PATTERN[type][anime];
        
        // Bit 1 is tested after bit 0, so flag 0x43 ends with flip 2 and gravity FIX_2.
        for(int i = 0; i < 8; i++) {
            if(((flag >> i) & 1) > 0) {
                if(i == 0) flip = 1;
                if(i == 1) flip = 2;
                if(i == 2) attribute |= ATB_OBJECT;
                if(i == 3) attribute |= ATB_HITPLAYER;
                if(i == 4) attribute |= ATB_HITENEMY;
                if(i == 5) attribute |= ATB_HITHUMAN;
                if(i == 6) gravity = CMath.FIX_2;
            }
        }
        if(type == OBJ_PARACHUTE) {
            firstPosY = y;
            // The swing starts moving upward.
            pendulumVY = -CMath.FIX_1;
        }
        
        if(type == OBJ_CAIRCRAFT || type == OBJ_ZOID) {
            fHitCheck = 0;
            inRect = CAIR_INRECT;
            // This writes into the shared HITRECT table, so every later object using that rect
            // entry gets a bottom edge of 0.
            if(type == OBJ_ZOID) HITRECT[1][HIT_OBJID[ID][0]][3] = 0;
        }
        if(type == OBJ_GATE) GATE = true;
        if(type == OBJ_CLOUD_B || type == OBJ_CLOUD_S) imgIndex += 2;
    }
    
    /**
     * Reads a type count, then for each type a frame count, signed image indexes, one unsigned
     * map-rect ID and one unsigned rect ID per frame. Then come two rect tables, each a count
     * followed by four shorts per rect, converted to fixed point.
     */
    public static void loadData(DataInputStream dis) throws Exception {
        ANIME_PATTERN = new int[dis.readByte() & 0xFF][];
        HIT_MAPID = new int[ANIME_PATTERN.length];
        HIT_OBJID = new int[ANIME_PATTERN.length][];
        for(int i = 0; i < ANIME_PATTERN.length; i++) {
            ANIME_PATTERN[i] = new int[dis.readByte() & 0xFF];
            for(int j = 0; j < ANIME_PATTERN[i].length; j++) ANIME_PATTERN[i][j] = dis.readByte();
            HIT_MAPID[i] = dis.readByte() & 0xFF;
            HIT_OBJID[i] = new int[ANIME_PATTERN[i].length];
            for(int j = 0; j < ANIME_PATTERN[i].length; j++) HIT_OBJID[i][j] = dis.readByte() & 0xFF;
        }
        
        HITRECT = new int[2][][];
        for(int i = 0; i < 2; i++) {
            HITRECT[i] = new int[dis.readByte() & 0xFF][4];
            for(int j = 0; j < HITRECT[i].length; j++) {
                HITRECT[i][j][0] = dis.readShort() << CMath.FIX;
                HITRECT[i][j][1] = dis.readShort() << CMath.FIX;
                HITRECT[i][j][2] = dis.readShort() << CMath.FIX;
                HITRECT[i][j][3] = dis.readShort() << CMath.FIX;
            }
        }
    }
    
    public void proc() {
        // hp reaches 0 only through damage, so only destroyed objects run their frame list.
        if(hp == 0) animation();
        if(type == OBJ_GATE) {
            // After a hit, dmgCnt is 2, so the palette toggles for two frames and then returns to
            // 0.
            if(dmgCnt == 0) palette = 0;
            if(dmgCnt > 0) {
                dmgCnt--;
                palette ^= 0x01;
            }
            imgIndex = GATE_IMG[anime] + palette;

            // Testing anime == 0 means the damaged image and the explosion 86 pixels above happen
            // only once.
            if(anime == 0 && hp < 25) {
                anime = 1;
                imgIndex = GATE_IMG[anime];
                MainCanvas.startExplosion(MainCanvas.EXPLOSION_EVENT1, x >> CMath.FIX, (y >> CMath.FIX) - 86);
            }
        }
        super.proc();
        // Runs after super.proc. Starting at firstPosY 100, y rises one pixel per frame until it
        // is 92 or less, then falls until it is 108 or more.
        if(type == OBJ_PARACHUTE) {
            if(pendulumVY < 0) {
                if(y >> CMath.FIX <= firstPosY - 8) pendulumVY = CMath.FIX_1;
            } else {
                if(y >> CMath.FIX >= firstPosY + 8) pendulumVY = -CMath.FIX_1;
            }
            y += pendulumVY;
        }
        if(type == OBJ_CAIRCRAFT) {
            // While the human is reviving only the bottom side is solid (2); otherwise all sides
            // are (7).
            if(MainCanvas.human.isRevive())TOUCH[OBJ_CAIRCRAFT] = 2;
            else TOUCH[OBJ_CAIRCRAFT] = 7;
            x = parent.x;
            y = parent.y;
            if(parent.state == 4) fExist = -1;
        }
        if(type == OBJ_ZOID) {
            // The array is rebuilt on each call, so the sign flip below never carries over. With
            // parent.anime 2 and flip 1, the offset is 8 - 33 = -25 pixels.
            int offx[] = { 0, -5, -8, -8, -12, -19, -22 };
            int add = 0;
            if(parent.flip == 1) {
                offx[parent.anime] *= -1;
                add = -33;
            }
            
            x = parent.x + ((offx[parent.anime] + add) << CMath.FIX);
            y = parent.y;
            if(parent.state == 4) fExist = -1;
            // Forcing ATB_INSCREEN keeps the check below from removing this object.
            attribute |= ATB_INSCREEN;
        }
        // Once it touches the map, the object stops falling.
        if(hitMapResult != 0) gravity = 0;
        // Any object whose ATB_INSCREEN bit is clear after super.proc is removed this frame.
        if((attribute & ATB_INSCREEN) == 0) fExist = -1;
    }
    
    /**
     * When the frame index wraps back to 0, the list has played once, so the object is removed.
     * With a three-frame list it shows frames 1 and 2, then the wrap removes it.
     */
    public void animation() {
        if(animeCount >= ANIME_TIME) {
            anime = (anime + 1) % ANIME_PATTERN[type].length;
            animeCount = 0;
            if(anime == 0) fExist = -1;
            imgIndex = ANIME_PATTERN[type][anime];
        }
    }
    
    public boolean hitCheck(CObject obj) {
        boolean result = false;
        // Only objects with ATB_ATKENEMY and without ATB_ATKKNIFE collide. Each side then takes
        // damage equal to the other's hp.
        if((obj.attribute & (ATB_ATKENEMY | ATB_ATKKNIFE)) == ATB_ATKENEMY &&
        super.hitCheck(obj)) {
            // This object takes damage first, so if it breaks its hp is already 0 and the other
            // object receives no damage.
            damage(obj, obj.hp);
            obj.damage(this, hp);
            result = true;
        }
        return result;
    }
    
    /**
     * The swing is added to obj's y and pastY before the test, for every object tested. The side
     * bits are ORed in, so the result is also true when a bit was set earlier by another surface.
     */
    public boolean hitMapCheck(CObject obj) {
        if(type == OBJ_PARACHUTE) {
            obj.y += pendulumVY;
            obj.pastY += pendulumVY;
        }
        obj.hitMapResult |= CMath.hitCheckObjectAndRect(TOUCH[type], obj, x + hitObjRect[0], y + hitObjRect[1], x + hitObjRect[2], y + hitObjRect[3]);
        return obj.hitMapResult != 0;
    }
    
    public void damage(CObject obj, int damage) {
        // Objects already at hp 0 ignore further hits.
        if(hp > 0) {
            hp -= damage;
            if(type == OBJ_GATE) {
                dmgCnt = 2;
                // Explodes only when hp lands exactly on a multiple of 10; 30 minus 10 does, 30
                // minus 3 does not.
                if(hp % 10 == 0) MainCanvas.startExplosion(MainCanvas.EXPLOSION_EVENT1, x >> CMath.FIX, (y >> CMath.FIX) - 86);
            }
            // Score is given for every damaging hit, not only for the one that destroys the
            // object.
            if(damage > 0) MainCanvas.addScore((obj.priority == PRI_BULLET_P && obj.type == 12) ? 500 : 100);
            if(hp <= 0) {
                if(type == OBJ_POWDERKEG) {
                    MainCanvas.startExplosion(MainCanvas.EXPLOSION_POWDERKEG, x >> CMath.FIX, (y + hitObjRect[1]) >> CMath.FIX);
                    MainCanvas.createEffect(CEffect.EFFECT_EXPPOWDER, x >> CMath.FIX, (y + hitObjRect[1]) >> CMath.FIX, true);
                } else if(type == OBJ_GATE) {
                    // Destroying the gate advances CMap.mapKey and sets STOP_LINE to -1.
                    CMap.mapKey++;
                    CMap.STOP_LINE = -1;
                    GATE = false;
                    MainCanvas.startExplosion(MainCanvas.EXPLOSION_EVENT2, x >> CMath.FIX, (y >> CMath.FIX) - 86);
                } else if(type != OBJ_DUMMY) {
                    if(type != OBJ_SANDBAG) MainCanvas.startExplosion(MainCanvas.EXPLOSION_OBJECT, x >> CMath.FIX, (y + hitObjRect[1]) >> CMath.FIX);
                    else CSound.play(17, 1);
                }
                if(item > 0) {
                    // The item appears 16 pixels right of x and 4 pixels above the object rect's
                    // top.
                    MainCanvas.createItem(item, (x >> CMath.FIX) + 16, ((y + hitObjRect[1]) >> CMath.FIX) - 4, CItem.CREATE_NORMAL);
                    item = -1;
                }
                // Setting hp to 0 makes proc play the break animation, while the hit check is
                // turned off and the human no longer collides.
                hp = 0;
                fHitCheck = 0;
                attribute &= ~ATB_HITHUMAN;
            }
        }
    }
}
