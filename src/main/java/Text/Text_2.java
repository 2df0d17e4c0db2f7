/*
 * Gathers the game's fixed Chinese display text and text colors as interface constants, with no
 * methods and no changing state. The byte ITEM_ constants are positions in TEXT_MENU, and the int
 * SOFT_ constants are positions in CONTENT_SOFT_LABEL, so each constant and its array must be
 * edited together. Help and control pages are arrays of pre-wrapped lines, padded at the end with
 * empty strings. ModeInfo and SLUG_INTRO are chosen from Main's flags once, when the interface is
 * initialized. SLUG_INTRO takes the G6 page if Main.isPhoneG6 is set, otherwise the shorter page
 * on low resolution, otherwise the default page, and HELP_STR_ANDROID reuses that choice as its
 * fourth page, matching the fourth HELP_TITLE entry.
 */
package Text;

import org.caldetix.Main;

// 游戏内显示文字
public interface Text_2 {

    /**
     * Each ITEM_ value is an index into TEXT_MENU, so ITEM_STARTGAME picks TEXT_MENU[0], "游戏开始".
     * Renumbering a constant without moving its string shows the wrong label.
     */
    public static final byte ITEM_STARTGAME            = 0;
    public static final byte ITEM_MOREGAME_AYS         = 1;
    /**
     * Index 2 is the options menu entry "选项", although the constant is named CONFIG.
     */
    public static final byte ITEM_CONFIG               = 2;
    public static final byte ITEM_RANK                 = 3;
    public static final byte ITEM_HELP                 = 4;
    public static final byte ITEM_ABOUT                = 5;
    public static final byte ITEM_EXIT                 = 6;
    /**
     * Index 7 is "页数", a page label rather than a menu choice.
     */
    public static final byte ITEM_PAGE                 = 7;
    /**
     * Indices 8 and 9 form the yes/no answer pair used beside prompts such as ITEM_EXIT.
     */
    public static final byte ITEM_YES                  = 8;
    public static final byte ITEM_NO                   = 9;
    public static final byte ITEM_CHARA_SELECT         = 10;
    /**
     * Index 11 is the first character name in the menu list. The second name sits at index 12,
     * which has no constant of its own, so the numbering skips from 11 to 13.
     */
    public static final byte ITEM_CHARANAME            = 11;
    /**
     * 13 rather than 12, because slot 12 holds the second character name.
     */
    public static final byte ITEM_GAMEPAUSE            = 13;
    public static final byte ITEM_GAMEPAUSE_RESUME     = 14;
    public static final byte ITEM_GAMEPAUSE_BACK       = 15;
    public static final byte ITEM_IF_CONTINUE          = 16;
    /**
     * Indices 17 and 18 hold the on/off pair "开" and "关" for the settings rows that follow at 19
     * to 22.
     */
    public static final byte ITEM_FLAG_OPEN            = 17;
    public static final byte ITEM_FLAG_SHUT            = 18;
    public static final byte ITEM_VOLUMN               = 19;
    public static final byte ITEM_SOUND                = 20;
    public static final byte ITEM_SFX                  = 21;
    public static final byte ITEM_VIB                  = 22;
    /**
     * Index 23 is the text for rescuing no prisoners, and index 26 is the text for a large rescue
     * count.
     */
    public static final byte ITEM_NO_PRI               = 23;
    public static final byte ITEM_ANYKEY               = 24;
    public static final byte ITEM_RECAPTURED_PRISONER  = 25;
    public static final byte ITEM_GREAT                = 26;
    public static final byte ITEM_DIFF_SEL             = 27;
    /**
     * Indices 28 and 29 repeat the words of ITEM_GAMEPAUSE_BACK (15) and ITEM_MOREGAME_AYS (1)
     * with a question mark added, so confirmation prompts have their own text. In the same way,
     * ITEM_TITLE_RANK (35) repeats ITEM_RANK (3).
     */
    public static final byte ITEM_TITLE_GAMEPAUSE_BACK = 28;
    public static final byte ITEM_TITLE_MOREGAME_AYS   = 29;
    /**
     * Indices 30 to 33 are the results-screen headings: the summary title, then continues used,
     * prisoners rescued and final score.
     */
    public static final byte ITEM_CALC                 = 30;
    public static final byte ITEM_CONTINUES            = 31;
    public static final byte ITEM_RESCUES              = 32;
    public static final byte ITEM_SCORES               = 33;
    public static final byte ITEM_PEACE_EVER           = 34;
    public static final byte ITEM_TITLE_RANK           = 35;
    public static final byte ITEM_FAIL                 = 36;
    public static final byte ITEM_FINISH               = 37;
    /**
     * 38 is the last slot of TEXT_MENU, which has 39 entries. A new menu string has to be appended
     * there and given index 39.
     */
    public static final byte ITEM_CONTINUE_LFEF        = 38;
    
    /**
     * SOFT_ values index CONTENT_SOFT_LABEL. SOFT_NONE maps to the empty string, which leaves a
     * soft-key label blank.
     */
    public static final int SOFT_NONE                 = 0;
    public static final int SOFT_OK                   = 1;
    public static final int SOFT_EXIT                 = 2;
    public static final int SOFT_BACK                 = 3;
    public static final int SOFT_SWITCH               = 4;
    /**
     * Index 5 holds "单射" (single shot). The next slot, 6, holds "连射" (rapid fire) and has no
     * constant, so SOFT_SHOTSTATE and SOFT_SHOTSTATE + 1 cover both shot-mode labels.
     */
    public static final int SOFT_SHOTSTATE            = 5;
    /**
     * 7 rather than 6, because slot 6 is the second shot-mode label.
     */
    public static final int SOFT_PAUSE                = 7;
    
    //存档名
    public static final String RS_NAME_SETTING = "ms3rd_s";
    
    //加载中
    public static final String LOADING = "加载中...";
    
    
    //  关闭游戏|并访问网页显示内容
    public static final String INFO_VIEWURL      = "关闭游戏并访问网页";
    /**
     * Same words as INFO_VIEWURL, but the '|' marks a split point. Splitting on '|' gives two
     * lines, "关闭游戏" and "并访问网页".
     */
    public static final String INFO_VIEWURL_DIV  = "关闭游戏|并访问网页";
    
    //黄色字描边
    public static final int YELLOW_STR_COLOR_BG = 0x472816;
    //蓝色字描边
    public static final int BULE_STR_COLOR_BG   = 0x1F2D8B;
    
    
    //关于
    public static final String[] ABOUT_STR_FULL_WIDE_LAYOUT = {
    /* 0 */"万能战车合金弹头", "凯旋", "", "版本：1.0", "", "©SAMPLE WORKS",
    /* 6 */"© EXAMPLE GAMES", "", " 代理商为：", "示例代理公司", "",
    /* 11 */"示例游戏为万能战车合金弹头凯旋", "游戏的软件著作权人。", "", "示例游戏分公司",
    /* 15 */"授权示例代理", "公司在中国大陆", "从事本游戏的商业运营。", "",
    /* 19 */"示例代理公司", "同时负责处理本游戏运营的", "相关客户服务及技术支持。", "",
    /* 23 */"开发商：", "示例游戏总公司", "", "客服电话：", "000-00000000-000", "",
    /* 29 */"客服邮箱：", "service@support.example", "", "感谢您的支持！", "",
    /* 34 */"本软件使用DynaFont。", "DynaFont是", "DynaComware Taiwan Inc.", "的注册商标。", "",
    /* 39 */"", "" };
    
    /**
     * 不能购买的提示
     */
    public static final String[] ITEM_DISABLE_NOTE = {
        "已经死亡,过关,", "或者坦克即将爆炸", "不能购买!"
    };
    
    
    /**
     * 操作说明
     */
    public static final String ModeInfo = Main.IS_EQUAL_RATIO ? " " : "固定模式：";
    /**
     * Nine pages of control hints. Rows 0 and 1 begin with ModeInfo, which becomes a single space
     * when Main.IS_EQUAL_RATIO is set, so that first line stays present but blank. Rows 2 and 3
     * cover the free mode, and rows 4 to 8 describe the buttons. Row 7 is padded with four empty
     * lines.
     */
    public static final String[][] CONTROL_N97_ENABLE_DROP = {
        { ModeInfo, "触摸左边的", "控制框来控制", "角色移动和瞄准" },
        { ModeInfo,  "连续按两次下", "方向键，角色", "可以从上一层", "平台跳到下一", "层平台。" },
        { "自由模式：", "触摸屏幕左半边", "非按钮区域做为", "摇杆的中心点来", "控制角色移动", "和瞄准" },
        { "自由模式：", "按住斜下45度", "方向然后拖动", "到正下方，角", "色可以从上一", "层平台跳到下", "一层平台。" },
        { "跳跃/", "合金弹头损坏时脱离" },
        { "投掷手榴弹/", "发射加农炮（合金弹头）" },
        { "手动射击", "（仅单发状态下有效）" },
        { "使用扳手攻击（艾莉莎）", "", "", "", "" },
        { "发动“合金弹头攻击”！", "（驾乘合金弹头时）" }
    };
    /**
     * Keyboard version with six pages. Most lines are cut to about four characters, so the narrow
     * layout they were wrapped for has to be kept in mind when the text is edited.
     */
    public static final String[][] CONTROL_KEYBOARD = {
        { "使用键盘", "上的十字", "方向键控", "制角色的", "移动和射", "击方向。" },
        { "", "SELECT键:", "切换【连发】和【单发】", "", "START键:", "暂停游戏" },
        { "按×键跳", "跃。合金", "弹头损坏", "时按×键", "离开合金", "弹头。" },
        { "武器射击", "设定为单", "发状态下", "按〇键进", "行手动射", "击" },
        { "按□键投", "掷手榴弹。", "驾驶合金", "弹头时按", "□键发射", "加农炮弹。" },
        { "驾驶合金", "弹头时，", "按△键发", "动合金弹", "头攻击。" }
    };
    /**
     * Touch version with six pages. The free mode comes first and the fixed mode second, the
     * reverse of CONTROL_N97_ENABLE_DROP. The fixed-mode label here is literal, so it ignores
     * Main.IS_EQUAL_RATIO.
     */
    public static final String[][] CONTROL_N97 = {
        { "自由模式：", "触摸屏幕左半边", "非按钮区域做为", "摇杆的中心点来", "控制角色移动", "和瞄准"},
        { "固定模式：", "触摸左边的", "控制框来控制", "角色移动和瞄准" },
        { "点击此按钮跳跃。", "合金弹头损坏时点击此", "按钮，离开合金弹头。" },
        { "开枪射击。" },
        { "点击此按钮投掷手榴弹。" },
        { "乘坐合金弹头时点击此按钮，", "发动合金弹头攻击。" }
    };
    /**
     * 虚拟键提示
     */
    public static final String[] CONTENT_SOFT_LABEL = {
        "", "确定", "退出", "返回", "切换", "单射", "连射", "暂停"
    };

    /**
     * 帮助标题
     */

    public static final String[] HELP_TITLE = {      
        "操作说明 ", "游戏介绍", "角色说明", "合金弹头", "技巧说明"
    };

    /**
     * 标题菜单文字 《万能战车合金弹头凯旋》
     */
    
    public static final String[] TEXT_MENU = {
        "游戏开始", "更多游戏", "选项", "排行榜", "帮助", "关于", 
        "退出游戏？", "页数", "是", "否", 
        "选择角色", "娜塔莉", "拉尔夫", "暂停", 
        "继续游戏", "返回标题", "是否接关？", "开",
        "关", "音量", "音乐", "音效", "振动", "零救出", "请按确认键",
        "救出情况一览", "多数救出", "选择难度", "返回标题？", "更多游戏？",
        "统计", "接关次数", "救出人数", "最终得分", "永远和平", "排行榜",
        "游戏失败", "使命达成", "剩余接关"
    };
    
    
    /**
     * Two entries, in the same order as the two rows of CHARA_MESSAGE. They are written as Unicode
     * escapes, which Java reads exactly as the literal characters.
     */
    public static final String[] CHARA_NAME = {
        "\u5a1c\u5854\u8389", "\u62c9\u5c14\u592b"
    };
    
    //难度
    public static final String[] TEXT_LEVEL = {
        "简单", "普通", "困难"
    };

    //角色特点
    public static final String[][] CHARA_MESSAGE = {
        { "能获得更多数 ", "量的强力弹药 "},
        { "能用超级机炮", "拳粉碎敌人"}
    };
    
    /**
     * Colors in 0xRRGGBB form with no alpha byte. FULL has seven bands that go out from orange to
     * bright yellow and back, while SIMPLE and LOW give four-band and one-band lists.
     * YELLOW_STR_COLOR_BG is the matching outline color.
     */
    public static final int[] YELLOW_STR_COLOR_FULL = {
        0xFFA400, 0xFF8000, 0xFFA400, 0xFFC800, 0xFFEC00, 0xFFC800, 0xFFEC00
    };
    
    /**
     * A four-band version of the yellow gradient that drops the repeated entries of the full list.
     */
    public static final int[] YELLOW_STR_COLOR_SIMPLE = {
        0xFFA400, 0xFF8000, 0xFFC800, 0xFFEC00
    };
    
    /**
     * A single entry, so this yellow variant is one flat color.
     */
    public static final int[] YELLOW_STR_COLOR_LOW = {
        0xFF8000
    };
    
    /**
     * Eleven blue bands. The first entry is set apart by its own comment, and the rest rise from
     * 0x95A3F2 to white and fall back again. BULE_STR_COLOR_BG holds the outline color.
     */
    public static final int[] BULE_STR_COLOR_FULL = {
        0xB8C1F6, //\u8fb9\u6846
        0x95A3F2, 0xB8C1F6, 0xDBE0FA, 0xFFFFFF,
        0xDBE0FA, 0xFFFFFF, 0xDBE0FA, 0xFFFFFF, 0xB8C1F6, 0x95A3F2
    };
    
    /**
     * A single entry, so this blue variant is one flat color.
     */
    public static final int[] BULE_STR_COLOR_LOW = {
        0x95A3F2
    };
    
    /**
     * A four-band blue list, which ends on 0xB8C1F6, the same color that opens the full list.
     */
    public static final int[] BULE_STR_COLOR_SIMPLE = {
        0x95A3F2, 0xDBE0FA, 0xFFFFFF,
        0xB8C1F6
    };  
    
    // 救出俘虏排名
    public static final String PRISONER_RANK[] = {
        "新兵", "二等兵", "一等兵", "伍长", "军曹", "曹长", "准尉", "准尉长",
        "少尉", "中尉", "大尉", "少佐", "中佐", "大佐", "准将", "少将", "中将",
        "大将", "元帅", "大魔王", "errorX20", "errorX21", "errorX22", "errorX23" 
    };
        
    
    //救出俘虏名 - 大关 - 小关 - 救出人名
    public static final String[][][] PRISONER_NAME_FULL = {
        //type0
        { },
        //type1
        { 
            { "伊尼亚斯","达古拉斯","凯文","诺亚" },
            { "艾古巴特","松田","希里路","基鲁巴特","弗朗西斯","里克"},
            { }
        },
        //type2
        { 
            { "奥兹瓦尔德","克拉克","查德","尼古拉斯","老魏","奥基德"},
            { "拉伊奥内尔","司汤礼","哥顿"},
            {"奥吉诺"}
        },
        //type3
        { 
            { "古里安","瓦尔丝","居里安","弗里克斯","梅尔比","罗伊德","伊藤 "},
            { "米尔顿","塞拉斯","鲁卡"},
            {"路法斯"}
        },
        //type4
        { 
            {"泽诺比亚","杰拉斯","戴维德","巴特拉姆","拉尔夫"},
        },
        //type5
        { 
            { }
        }
    };
    //所有大关的俘虏名
    public static final String[][][] PRISONER_NAME_ALL = PRISONER_NAME_FULL;
    
    /**
     * Nested by type and stage like PRISONER_NAME_FULL, with type 0 empty in both. Numbering
     * restarts at 0 for each type and runs on across its stage rows. For example, type 2 runs 0–5,
     * 6–11 and 12–13, giving 14 slots in all.
     */
    public static final byte[][][] NAME_PRISONS_INDEX = {
        //type0
        { },
        //type1
        { 
            {0,1,2,3},
            {4,5,6,7,8,9,10,11},
            {12}
        },
        //type2
        { 
            {0,1,2,3,4,5},
            {6,7,8,9,10,11},
            {12,13}
        },
        //type3
        { 
            {0,1,2,3,4,5},
            {6,7,8,9,10,11,12},
            {13,14}
        },
        //type4
        { 
            {0,1,2,3,4,5,6,7},
        },
        //type5
        { 
            {0,1,2,3,4,5,6,7,8,9,10,11,12},
        }
    };

    // 帮助文本
    
    //合金弹头技能说明（低分辨率版）
    public static final String[] SLUG_INTRO_SINGLE = {
        "== 关于合金弹头 ==",
        
        "",
        "合金弹头一般会在关卡中期登",
        "场，要驾乘合金弹头可以通过",
        "跳跃进入。",
        
        "",
        "此外，在驾乘合金弹头时可以",
        "按画面上的红色虚拟按钮发动",
        "合金弹头攻击。但是使用后就",
        "会失去合金弹头，所以请注意",
        "务必把握住使用的时机！",
        "", "", "",
        "", "", ""
    };
    
    //合金弹头技能说明（G6版）  
    public static final String[] SLUG_INTRO_G6 = {
        "== 关于合金弹头 ==",
        
        "",
        "合金弹头一般会在关卡中期登",
        "场，要驾乘合金弹头可以通过",
        "跳跃进入（脱离合金弹头需要",
        "按住方向键下同时按跳跃键）",
        
        "",
        "此外，在驾乘合金弹头时可以",
        "按画面上的红色虚拟按钮发动",
        "合金弹头攻击。但是使用后就",
        "会失去合金弹头，所以请注意",
        "务必把握住使用的时机！",
        "", "", "",
        "", "", ""
    };
    
    //合金弹头技能说明（默认版）
    
    public static final String[] SLUG_INTRO_DEFAULT = {
        "== 关于合金弹头 ==",
        
        "",
        "合金弹头一般会在关卡中期登",
        "场，要驾乘合金弹头可以通过",
        "跳跃进入（脱离合金弹头需要",
        "按住方向键下同时按跳跃键）",
        
        "在驾乘合金弹头时按方向键下",
        "同时按榴弹键，可密集地掷出",
        "榴弹（前提是必须持有榴弹）",
        
        "",
        "此外，在驾乘合金弹头时可以",
        "按画面上的红色虚拟按钮发动",
        "合金弹头攻击。但是使用后就",
        "会失去合金弹头，所以请注意",
        "务必把握住使用的时机！",
        "", "", "",
        "", "", ""
    };
    
    //按机型选择合金弹头技能说明
    public static final String[] SLUG_INTRO = Main.isPhoneG6 ? SLUG_INTRO_G6
            : Main.IS_LOW_RESOLUTION ? SLUG_INTRO_SINGLE : SLUG_INTRO_DEFAULT;
    
    /**
     * 帮助说明 
     */
    public static final String[][] HELP_STR_ANDROID = {
        {},     //操作说明
        {       //游戏介绍
            "== 游戏开始 ==",
            
            "", 
            "为了使从普通用户到游戏高手",
            "各个层次的玩家都能获得愉快",
            "的游戏体验，游戏共设置了",
            "三个难度模式。可以在主菜单",
            "【开始游戏】之后的难度选择",
            "界面上下滑动屏幕进行选择。",
            
            "",
            "< 简单模式 >", "",
            "敌人的体力值设定得很少。就",
            "算是第一次玩也能轻松体验到",
            "游戏的乐趣，适合初级玩家。",
            "（建议使用连发的射击模式）",
            
            "",
            "< 普通模式 >", "",
            "敌人的体力值相对于简单模式",
            "要多一些，该难度是面向普通",
            "玩家设计的。",
            
            "", 
            "< 困难模式 >", "",
            "敌人的体力值设定得很高。此",
            "难度下无法轻易通关，是专门",
            "面向高端玩家的设计的。",
            
            "",
            "注：一次接关可以获得三条命",
            "", "", "",
            "", "", ""
        },      
        //角色说明
        {       
            "== 角色说明 ==",
            
            "", 
            "本作主角是特种部队军械技师",
            "艾莉莎。使用扳手近身攻击，",
            "擅长使用超级榴弹枪（G弹）。",
            "通过穿甲弹改造包道具（A.P.）",
            "能驾驶合金弹头发射穿甲弹。",
            
            "", 
            "< 角色特点 >", "",
            "个子虽小却拥有卓越的行动力",
            "在跳跃中再次按跳跃键能够在",
            "空中张开降落伞。在缓慢下落",
            "的过程中仍然可以自由移动和",
            "做出各种攻击动作。",
            
            "", "", "",
            "", "", ""
        },
        SLUG_INTRO,
        {       //游戏技巧
            "== 关于游戏技巧 ==",
            
            "",
            "< 获得高分的方法 1 >", "", 
            "攻击到敌人一次可以获得100点",
            "加分。若使用扳手近距离攻击",
            "到敌人会有500点的加分哟！虽",
            "然用枪击倒敌人更容易，但想",
            "要获得高分的话就要尽量多的",
            "采用近身肉搏的方式打倒敌人。",
            
            "", 
            "< 获得高分的方法 2 >", "", 
            "驾乘合金弹头过关能获得10万",
            "点额外奖励。这虽然很难，但",
            "一旦成功能获得很高的分数。",
            
            "",
            "< 获得高分的方法 3 >","", 
            "还有些其他能获得高分的方法",
            "您可以与其他玩家交流经验心",
            "得，慢慢地到游戏中去探索。",
            "能否找到这些隐藏的技巧获得",
            "高分呢？就看你的了哦！",
            
            "", "", "",
            "", "", ""
        }
    };
    
}
