/*
 * Implements a prisoner that waits where it is, is freed when hit, walks back and forth, and, once
 * touched by a controllable object, hands over an item, salutes and escapes. State changes happen
 * in animation() whenever a frame sequence wraps to frame 0. hitCheck() and damage() start the
 * freeing and the rescue, and fHitCheck is narrowed at each step so each phase reacts only to the
 * intended objects. OFFSET, loaded after the base animation data, gives the parts drawn by draw().
 */
package c;

import Text.Text_2;

import java.io.DataInputStream;

public class CPrisoner extends CObject
{
    // ------------------------------------------------------------
    // ■定数	
    // 当たり判定の矩形
    private static final int[] HITRECT = {-12 * 1024, -24 * 1024, 12 * 1024, 0};

    // 位置関連
    public int[][] OFFSET;    // オフセット

    // 状態
    public final static int STATE_STAY    = 0;
    /**
     * Each state value also selects an ANIMATION row.
     */
    public final static int STATE_UNRAVEL = 1;
    public final static int STATE_TOANDFRO= 2;
    public final static int STATE_PRESENT = 3;
    public final static int STATE_PUTON   = 4;
    public final static int STATE_SALUTE  = 5;
    public final static int STATE_ESCAPE  = 6;


    // 名前
    private String name;

    // ランク
    private int rank;

    // アイテムNo
    private int item;

    // 動き
    private int move;

    // 階級名
    public static String[] ST_RANK;

    /**
     * Ignores the stream and takes the rank names from Text_2.
     */
    public static void loadRankData(DataInputStream in) throws Exception
    {
    	ST_RANK = Text_2.PRISONER_RANK;
    }

    public void create(	int priority, int state, String name, int rank, int item, int move, int x, int y, int gravity)
    {
        // HITRECT serves as both the map rectangle and the object rectangle.
        super.create(priority, CDraw.IMG_PRISONER, ATB_DRAW | ATB_HITMAP | ATB_HITPLAYER | ATB_HITKNIFE | ATB_HUMAN, x, y, gravity, HITRECT, HITRECT, null);
        this.name = name;
        this.rank = rank;
        this.item = item;
        this.move = move;
        this.setAnimeState(state);
        // 当たり判定
        fHitCheck = PRI_EFFECT | PRI_BULLET_P | PRI_MAPOBJ;  
    }

    public void proc()
    {
        // Animation runs before movement, so a state change set here affects this same frame's
        // motion.
        animation();
        super.proc();

        if((attribute & ATB_INSCREEN) == 0) 
        { 
            // Leaving inRect flags the prisoner -1.
            fExist = -1;						
        }
        else
        {
            // The prisoner hangs still until it first appears on screen, then starts to fall.
            if(gravity==0) gravity = GRAVITY;	 // 画面内に入ったら落下させる
        }
        if(state == STATE_ESCAPE)
        {
            if(count >= 16) 
            {
                // From count 16, visibility toggles every frame, giving a blink; at 32 the
                // prisoner is flagged -1.
                attribute ^= ATB_DRAW;
            }
            if(count >= 32) 
            {
                fExist = -1;	    	
            }
        }
    }

    public void animation()
    {
        // The fourth frame field is the frame's length in proc ticks.
        if(animeCount >= ANIMATION[this.state][this.anime][3])
        {
            anime = ((anime + 1) % ANIMATION[this.state].length);
            animeCount = 0;

            // Transitions happen only when a sequence wraps, and each one leads to a state already
            // checked above it, so at most one runs per wrap.
            if(anime == 0)
            {
                if(state == STATE_SALUTE)
                {
                    if(gravity > 0)
                    {
                        setAnimeState(STATE_ESCAPE);
                        // Escapes leftward at 6 pixels per frame; count restarts so the blink
                        // timing begins at 0.
                        vx = -0x1800;
                        count = 0;
                    }
                    else
                    {
                        // Without gravity, it holds the last salute frame.
                        anime = ANIMATION[this.state].length - 1;
                    }
                }
                if(state == STATE_PUTON)
                {
                    setAnimeState(STATE_SALUTE);
                }
                if(state == STATE_PRESENT)
                {
                    // The item appears 8 pixels right of and 8 pixels above the feet.
                    MainCanvas.createItem(item, (x >> 10) + 8, (y >> 10) - 8, CItem.CREATE_NORMAL);
                    setAnimeState(STATE_PUTON);
                }
                if(state == STATE_TOANDFRO)
                {
                    vx = -vx;
                    flip ^= 1;
                    // Flips both the image and the horizontal offsets used in drawing.
                    flipX *= -1; // オフセット値も考慮
                }
                if(state == STATE_UNRAVEL)
                {
                    setAnimeState(STATE_TOANDFRO);
                    // Starts the walk at frame 4, so that sequence needs at least five frames,
                    // moving right at 1 pixel per frame.
                    anime = 4;
                    vx = 0x0400;
                    fHitCheck = PRI_PLAYER | PRI_METALSLUG | PRI_MAPOBJ;
                }
            }
        }
    }

    public void draw()
    {
        if((attribute & ATB_DRAW) != 0)
        {
            super.draw(state, anime, OFFSET);
        }
    }

    public boolean hitCheck(CObject target)
    {
        // A bound prisoner reacts only to ATB_ATKENEMY attackers whose hit rectangle lies at least
        // partly between 0 and 240 pixels on screen.
        if(state == STATE_STAY && ((target.attribute & ATB_ATKENEMY) != 0) && super.hitCheck(target)
                && (x + this.hitObjRect[0] + CMap.mapX) < 240*1024 && (x + this.hitObjRect[2] + CMap.mapX) > 0)
        {
            damage(target, 0);
            // A non-penetrating attacker also takes its own damage call.
            if((target.attribute & ATB_PENETRATION) == 0)
            {
                target.damage(this, 0);
            }
            return true;		
        }
        else if (state == STATE_TOANDFRO && ((target.attribute & ATB_CONTROL) != 0) && super.hitCheck(target))
        {
            CSound.play(CSound.SE_THANKYOU, 1);
            setAnimeState(STATE_PRESENT);
            vx = 0;
            flip = 0;
            flipX = 1;
            MainCanvas.setPrisonerName(name, rank);
            // Narrowing the mask to map objects keeps the rescue from triggering twice.
            fHitCheck = PRI_MAPOBJ ;
            return true;
        }
        else if (target.priority == CObject.PRI_MAPOBJ && (target.attribute & CObject.ATB_HITHUMAN) != 0
                && super.hitCheck(target))
        {
            // A human-blocking map object resolves its own contact; the prisoner ignores the
            // result and returns false.
            target.hitMapCheck(this); // ⇒prisonerはダメージはきにしない
        }

        return false;
    }

    public void setAnimeState(int state)
    {
        this.state = state;
        anime = 0;
    }

    public void damage(CObject target, int damage)
    {
        // Only the first hit frees the prisoner and disables further knife hits.
        if(state == STATE_STAY)
        {
            setAnimeState(STATE_UNRAVEL);
            attribute &= ~ATB_HITKNIFE;
        }
        if(target.type == 0x0C) 
        {
            CSound.play(CSound.SE_KNIFE_ATT, 1);
        }
    }

    public void setInRect(int[] rect)
    {
        this.inRect = rect;
    }

    public void loadAnimation(DataInputStream in) throws Exception
    {
        // OFFSET is read right after the base tables: a count, then per row two shorts and two
        // unsigned bytes.
        super.loadAnimation(in);
        // オフセットデータ
        OFFSET = new int[in.readByte() & 0xFF][4];
        for(int i=0; i<OFFSET.length; i++)
        {
            OFFSET[i][0] = in.readShort();
            OFFSET[i][1] = in.readShort();
            OFFSET[i][2] = in.readByte() & 0xFF;
            OFFSET[i][3] = in.readByte() & 0xFF;
        }	
    }
}
