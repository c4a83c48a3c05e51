package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*编辑器*/
public class InnerStatisticsInfo$Editor extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Editor";
    }

    public static final int TYPE_WORD = 0x0001;
    public static final int TYPE_CUT = 0x0002;

    /**
     * Action codes run from 0x01 to 0x19 with no gaps, so a new action should take 0x1a.
     */
    public static final int ACTION_CLICK_WORD = 0x0001;
    public static final int ACTION_DRAG_WORD = 0x0002;
    public static final int ACTION_MOVE_WORD = 0x0003;
    public static final int ACTION_LONG_CLICK_WORD = 0x0004;
    public static final int ACTION_DELETE_WORD = 0x0005;
    public static final int ACTION_FINISH_WORD = 0x0006;
    public static final int ACTION_CLICK_PICTURE = 0x0007;
    public static final int ACTION_REPLACE_PICTURE = 0x0008;
    public static final int ACTION_CUT = 0x0009;
    public static final int ACTION_SAVE = 0x000a;
    public static final int ACTION_SELECT_ESSAY_TAB = 0x000b;
    public static final int ACTION_SELECT_ESSAY_ITEM = 0x000c;
    public static final int ACTION_SELECT_FONT_TAB = 0x000d;
    public static final int ACTION_SELECT_FONT_ITEM = 0x000e;
    public static final int ACTION_DOWNLOAD_FONT = 0x000f;
    public static final int ACTION_SELECT_STYLE_TAB = 0x0010;
    public static final int ACTION_SELECT_STYLE_CHANGE_SIZE = 0x0011;
    public static final int ACTION_SELECT_STYLE_CHANGE_COLOR = 0x0012;
    public static final int ACTION_SELECT_STYLE_ADD_ALPHA = 0x0013;
    public static final int ACTION_SELECT_STYLE_REDUCE_ALPHA = 0x0014;
    public static final int ACTION_SELECT_STYLE_PADDING_LEFT = 0x0015;
    public static final int ACTION_SELECT_STYLE_PADDING_CENTER = 0x0016;
    public static final int ACTION_SELECT_STYLE_PADDING_RIGHT = 0x0017;
    public static final int ACTION_DOWNLOAD_FONT_DOWNLOAD = 0x0018;
    public static final int ACTION_MOVE_BORDER = 0x0019;

    /**
     * Picture replacement source, sent in a free field such as content or an extension column.
     */
    public static final String REPLACE_CAMERA = "camera";
    public static final String REPLACE_GALLERY = "gallery";

    public InnerStatisticsInfo$Editor(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
