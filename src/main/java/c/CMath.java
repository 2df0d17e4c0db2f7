/*
 * Fixed-point math helpers for the game: lookup-table trigonometry, integer square root, a
 * pseudo-random generator, an in-place sort, a quadratic curve, gauge scaling and rectangle
 * collision. Values carry FIX (10) fractional bits, and angles use 1024 units per turn. loadData
 * must run before sin, cos or atan, because it fills the tables they read. hitCheckObjectAndRect
 * and hitCheckSubdivision resolve collisions by moving the CObject passed in and clearing its
 * velocity.
 */
package c;

import java.io.DataInputStream;

public final class CMath
{
    /**
     * Half a turn in the 1024-unit angle scale.
     */
    public static final int PI       =           512;
    public static final int SET_NONE =            -1;
    public static final int INFINITY =            -1;
    
    /**
     * Number of fraction bits, so FIX_1 (1024) is one unit and FIX_05 (512) is one half.
     */
    public static final int FIX      =            10;
    public static final int FIX_001  =            10;
    public static final int FIX_002  =            20;
    public static final int FIX_003  =            30;
    public static final int FIX_004  =            41;
    public static final int FIX_005  =            51;
    public static final int FIX_006  =            61;
    public static final int FIX_007  =            72;
    public static final int FIX_008  =            82;
    public static final int FIX_009  =            92;
    public static final int FIX_01   =           102;
    public static final int FIX_02   =           205;
    public static final int FIX_03   =           307;
    public static final int FIX_04   =           410;
    public static final int FIX_05   =           512;
    public static final int FIX_06   =           614;
    public static final int FIX_07   =           717;
    public static final int FIX_08   =           819;
    public static final int FIX_09   =           922;
    public static final int FIX_1    =          1024;
    public static final int FIX_2    =          2048;
    public static final int FIX_3    =          3072;
    public static final int FIX_4    =          4096;
    public static final int FIX_5    =          5120;
    public static final int FIX_6    =          6144;
    public static final int FIX_7    =          7168;
    public static final int FIX_8    =          8192;
    public static final int FIX_9    =          9216;
    
    public static final int INT_MAX = 2147483647;
    public static final int INT_MIN = -2147483648;
    
    /**
     * SIN_T and ATAN_T come from the stream. sinTable and cosTable cache every angle from 0 to
     * 1023.
     */
    private static int[] SIN_T, ATAN_T;
    private static int[] sinTable = new int[ 1024 ];
    private static int[] cosTable = new int[ 1024 ];
    /**
     * ORing in 1 makes the starting seed odd.
     */
    private static int randSeed = (int) System.currentTimeMillis() | 1;
    
    private CMath() {
    }
    
    /**
     * sinTable must be filled before the cos loop, because each cos value is the sin a quarter
     * turn (256) later, wrapped by controlAngle.
     */
    public static void loadData(DataInputStream dis) throws Exception {
        SIN_T = new int[dis.readInt()];
        for(int i = 0; i < SIN_T.length; i++) SIN_T[i] = dis.readInt();
        
        ATAN_T = new int[dis.readInt()];
        for(int i = 0; i < ATAN_T.length; i++) ATAN_T[i] = dis.readInt();
        
        for(int i = 1023; i >= 0; i--) sinTable[i] = mysin(i);
        for(int i = 1023; i >= 0; i--) cosTable[i] = sinTable[controlAngle(i + 256)];
    }
    
    /**
     * For negative min the range is shifted to start at 0 and shifted back afterwards. random(-3,
     * 3) makes max 6 and returns (r % 7) - 3, a value from -3 to 3. Masking the seed keeps r, and
     * so the remainder, non-negative.
     */
    public static int random(int min, int max) {
        int min_val = 0;
        
        if(min < 0) {
            max -= min;
            min_val = min;
            min = 0;
        }
        
        randSeed = (randSeed * 48828125) + 19;
        randSeed &= 0x7FFFFFFF;
        return ((randSeed >> 10) % (max - min + 1)) + min + min_val;
    }
    
    /**
     * Starts from a power-of-two guess near the root, then runs Newton steps until they stop
     * shrinking. For 10 the guess is 4, the next step gives 3, the one after also 3, so it returns
     * 3, the floor of the root. Zero and negatives give 0.
     */
    public static int sqrt(int num) {
        if(num > 0) {
            int x = 1;
            
            int n = num;
            for(; x < n; x <<= 1, n >>= 1);
            
            do {
                n = x;
                x = ((num / x) + x) >> 1;
            } while(x < n);
            
            return n;
        } else return 0;
    }
    
    public static int abs(int x) {
        return x < 0 ? -x : x;
    }
    
    /**
     * Folds the vector into the first eighth of a turn by adding a half turn for negative y and a
     * quarter turn for negative x. atan(-5, -5) gives 512 + 128 = 640.
     */
    public static int atan(int x, int y) {
        if((x | y) == 0) return 0;
        return y < 0 ? controlAngle(256 + 256 + atan0(-x, -y)) : controlAngle(atan0(x, y));
    }
    
    private static int atan0(int x, int y) {
        return x < 0 ? 256 + atan1(y, -x) : atan1(x, y);
    }
    
    private static int atan1(int x, int y) {
        return x == y ? 128 : x < y ? (256 - atan2(y, x)) : atan2(x, y);
    }
    
    /**
     * The caller always passes the larger value as x, so the index (y << 9) / x is below 512.
     */
    private static int atan2(int x, int y) {
        return x == 0 ? 0 : ATAN_T[(y << (FIX - 1)) / x];
    }
    
    /**
     * Masking wraps any int into 0 to 1023; -1 becomes 1023.
     */
    public static int controlAngle(int angle) {
        return angle & 1023;
    }
    
    /**
     * Corrects only one turn of overflow, then uses quarter-turn symmetry so SIN_T needs entries
     * only up to 256; angle 300 reads SIN_T[212].
     */
    public static int mysin(int angle) {
        if(angle < 0) angle += 1024;
        if(angle > 1024) angle -= 1024;
        return angle > 768 ? -SIN_T[1024 - angle] : angle > 512 ? -SIN_T[angle - 512] : angle > 256 ? SIN_T[512 - angle] : SIN_T[angle];
    }
    
    /**
     * No wrapping is done, so angle must already be between 0 and 1023.
     */
    public static int sin(int angle) {
        return sinTable[angle];
    }
    
    public static int cos(int angle) {
        return cosTable[angle];
    }
    
    /**
     * Hoare-partition quicksort over value[p..r] inclusive. The scans keep larger values on the
     * left, so the result is in descending order.
     */
    public static void sort(int[] value, int p, int r){
        if(p < r) {
            int x = value[(p + r) >> 1], i = p - 1, j = r + 1, tmp;
            while(true) {
                while(value[++i] > x);
                while(value[--j] < x);
                if(i >= j) break;
                tmp = value[i];
                value[i] = value[j];
                value[j] = tmp;
            }
            sort(value, p, i - 1);
            sort(value, j + 1, r);
        }
    }
    
    /**
     * Quadratic Bezier curve with endpoints (x0, y0) and (x2, y2) and control point (x, y), at
     * value from 0 to FIX_1. The weights add up to 2^20, so value 512 gives (x0 + 2x + x2) / 4.
     * The products fit an int only while coordinates stay below 2048 in magnitude.
     */
    public static void splineCurve(int[] result, int x0, int y0, int x2, int y2, int x, int y, int value) {
        final int MAX = FIX_1;
        int x1 = ((MAX - value) * (MAX - value)) * x0; //fix
        int x3 = ((value << 1) * (MAX - value)) * x; //fix
        int x5 = (value * value) * x2; //fix
        
        int y1 = ((MAX - value) * (MAX - value)) * y0; //fix
        int y3 = ((value << 1) * (MAX - value)) * y; //fix
        int y5 = (value * value) * y2; //fix
        
        result[0] = (x1 + x3 + x5) >> (FIX << 1);
        result[1] = (y1 + y3 + y5) >> (FIX << 1);
    }
    
    /**
     * Scales now/total onto 0..MAX, with now capped at total. gauge(50, 30, 60) gives (30720 / 60)
     * = 512, and 50 * 512 >> 10 = 25. A total of 0 gives 0.
     */
    public static int gauge(int MAX, int now, int total) {
        return total != 0 ? (MAX * (((now > total ? total : now) << FIX) / total)) >> FIX : 0;
    }
    
    public static boolean hitCheckRectAndRect(
    int left0, int top0, int right0, int bottom0,
    int left1, int top1, int right1, int bottom1) {
        // Edges are inclusive, so rects that only touch count as a hit.
        return left0 <= right1 &&
        left1 <= right0 &&
        top0 <= bottom1 &&
        top1 <= bottom0;
    }
    
    /**
     * touch bits: 1 lands a falling object on top1, if it crossed that line this frame and was not
     * already below it under gravity. 2 stops a rising object under bottom1. 4 pushes it out
     * sideways, by direction of travel. The else-if chain means side pushes apply only when no top
     * or bottom branch matched, and the result is always 0, 1, 2 or 4.
     */
    public static int hitCheckObjectAndRect(int touch, CObject obj, int left1, int top1, int right1, int bottom1) {
        int result = 0;
        
        if((touch & 1) != 0 && obj.vy > 0 && obj.y + obj.hitMapRect[3] - top1 <= obj.vy) {
            if(!(obj.gravity > 0 && obj.pastY > top1 && obj.y > top1)) {
                obj.y = top1 - obj.hitMapRect[3];
                obj.vy = 0;
                result = 1;
            }
        } else if((touch & 2) != 0 && obj.vy < 0 && obj.y + obj.hitMapRect[1] - bottom1 >= obj.vy) {
            obj.y = bottom1 - obj.hitMapRect[1];
            obj.vy = 0;
            result = 2;
        } else if((touch & 4) != 0) {
            if(obj.vx >= 0 && obj.x < right1) {
                obj.x = left1 - obj.hitMapRect[2];
                result = 4;
            } else if(obj.vx <= 0 && obj.x > left1) {
                obj.x = right1 - obj.hitMapRect[0];
                result = 4;
            }
        }
        
        return result;
    }
    
    /**
     * chip is an 8 by 8 grid of cells, each 2 pixels wide; bit i is column i & 7 and row i >> 3,
     * so bit 10 is the cell 4 pixels right and 2 down. The lowest overlapping cell decides the
     * result. 0 means the object had already passed below the cell top on a map check. 8 means it
     * is rising or still and did not land this frame. 9 means it lands on the cell top.
     */
    public static int hitCheckSubdivision(boolean fMap, CObject obj, long chip, int mapOffX, int mapOffY) {
        for(int i = 0; i < 64; i++) {
            if(((chip >> i) & 1) != 0) {
                int mx = mapOffX + (((i & 7) << 1) << FIX);
                int my = mapOffY + (((i >> 3) << 1) << FIX);
                if(hitCheckRectAndRect(obj.x + obj.hitMapRect[0],
                                       obj.y + obj.hitMapRect[1],
                                       obj.x + obj.hitMapRect[2],
                                       obj.y + obj.hitMapRect[3],
                                       mx, my, mx + FIX_2, my + FIX_2)) {
                    if(fMap && obj.pastY <= obj.y && obj.pastY > my && obj.y >= my) return 0;
                    else if(obj.vy <= 0 && (obj.hitMapResult & 1) == 0) return 8;
                    else {
                        obj.y = my - obj.hitMapRect[3];
                        obj.vy = 0;
                        return 9;
                    }
                }
            }
        }
        return 0;
    }
    
    /**
     * Edges are inclusive; rect is left, top, right, bottom.
     */
    public static boolean hitCheckPosInRect(int[] rect, int x, int y) {
        return rect[0] <= x && rect[2] >= x && rect[1] <= y && rect[3] >= y;
    }
}
