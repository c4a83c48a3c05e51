/*
 * Defines the catalogue of in-app statistics events. Each subclass of InnerInfo stands for one
 * screen or feature and presets the shared modular tag in an instance initializer. Each also
 * declares the type codes, action codes and position or path strings that callers put into the
 * inherited fields. InnerInfo holds the fields every event carries, and the subclasses add only
 * constants, so an event is described by modular plus a type code and an action code. Every class
 * here is a non-static inner class, so creating one needs an enclosing InnerStatisticsInfo, as in
 * outer.new Like().
 */
package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

public class InnerStatisticsInfo extends StatisticsInfo {
    /**
     * Fields left unset keep Java defaults: null for the strings and 0 for type and action. No
     * code declared in this file is 0, so a 0 there means no code was set.
     */
    public class InnerInfo extends Info {
        /**
         * Each subclass assigns this in an instance initializer. That block runs after the
         * InnerInfo constructor and before any subclass constructor body, so a caller can still
         * overwrite the tag after construction.
         */
        public String modular;
        /**
         * Type and action codes start again at 0x0001 inside every module, so a code has meaning
         * only together with modular. For example, action 0x0001 is a visit in ADLINK but an
         * edit-word action in ARCMENU.
         */
        public int type;
        public int action;
        public String clickPos;
        public String path;
        public String wallpaper_id;
        public String content;
        public String extColumn1;
        public String extColumn2;
        public String extColumn3;
    }

    /*广告链接*/
    public class ADLINK extends InnerInfo {
        {
            // This tag is lower case, like arcmenu, bannerbutton and pulldownrefresh, while most
            // modules use capitalised names such as "Active". Anything matching on modular must
            // use the exact spelling.
            modular = "adlink";
        }

        /**
         * Static fields are allowed in this non-static inner class only because each one is a
         * compile-time constant. A static field that is not a constant would not compile here
         * before Java 16.
         */
        public static final int TYPE_AD_LINK = 0x0001;

        public static final int ACTION_VISIT = 0x0001;
        public static final int ACTION_CLICK = 0x0002;
        public static final int ACTION_SKIP = 0x0003;

        public static final String POS_MITO_BANNER = "mito_banner";
        public static final String POS_INFO_BANNER = "info_banner";
        public static final String POS_WELCOME = "welcome";
    }

    /*转盘*/
    public class ARCMENU extends InnerInfo {
        {
            modular = "arcmenu";
        }

        public static final int TYPE_ARCMENU = 0x0001;

        public static final int ACTION_EDITWORD = 0x0001;
        public static final int ACTION_EDITPAPER = 0x0002;
        public static final int ACTION_SHOW_WALLPAPERINFO = 0x0003;
        public static final int ACTION_SHOW_NEWSPIC = 0x0004;
    }

    /*启动*/
    public class Active extends InnerInfo {
        {
            modular = "Active";
        }

        /**
         * Active uses type and action in parallel: enter is type 1 with action 1, and exit is type
         * 2 with action 2.
         */
        public static final int TYPE_ENTER_TIME = 0x0001;
        public static final int TYPE_EXIT_TIME = 0x0002;

        public static final int ACTION_ENTER = 0x0001;
        public static final int ACTION_EXIT = 0x0002;
    }

    /*区域点击*/
    public class Area extends InnerInfo {
        {
            modular = "Area";
        }


        /**
         * Area has four target types but a single action, so the type code alone tells which area
         * was clicked.
         */
        public static final int TYPE_AREA_MITO_AD = 0x0001;
        public static final int TYPE_AREA_MITO_DETAIL = 0x0002;
        public static final int TYPE_AREA_CATEGORY = 0x0003;
        public static final int TYPE_AREA_CATEOGRY_FILTER = 0x0004;

        public static final int ACTION_AREA = 0x0001;

        public static final String POS_FILTER_ALL = "filter-all";
        public static final String POS_FILTER_INFO = "filter-info";
        public static final String POS_FILTER_MITO = "filter-mito";
        public static final String POS_FILTER_EMOTION = "filter-emotion";
    }

    /*横幅按钮*/
    public class BANNERBUTTON extends InnerInfo {
        {
            modular = "bannerbutton";
        }

        public static final int TYPE_BANNERBUTTON = 0x0001;

        public static final int ACTION_CLICK = 0x0001;

        public static final String POS_MITO_HISTORY = "mito_history";
        public static final String POS_INFO_HISTORY = "info_history";
        public static final String POS_MITO_HOT = "mito_hot";
        public static final String POS_INFO_HOT = "info_hot";
    }

    /*详情页*/
    public class Detail extends InnerInfo {
        {
            modular = "Detail";
        }

        public static final int TYPE_DETAIL = 0x0001;

        public static final int ACTION_DETAIL = 0x0001;

        public static final String PATH_MITO_HOME = "mito-home";
        public static final String PATH_EMOTION_VER = "emotion-ver";
        public static final String PATH_EMOTION_HOR = "emotion-hor";
        public static final String PATH_LIKE = "like";
        public static final String PATH_LOCAL = "local";
        /**
         * PATH_INFO_HOME is defined as PATH_MITO_HOME, so both yield "mito-home" and an event
         * cannot tell the two apart by path. Changing that one literal changes both constants.
         */
        public static final String PATH_INFO_HOME = PATH_MITO_HOME;
    }

    /*下载*/
    public class Download extends InnerInfo {
        {
            modular = "Download";
        }

        public static final int TYPE_DOWNLOAD = 0x0001;

        public static final int ACTION_DOWNLOAD = 0x0001;
        public static final int ACTION_SAVE = 0x0002;
        /**
         * ACTION_DOWNLOAD_SUCC is a separate code from ACTION_DOWNLOAD, so a started download and
         * a finished one are two distinct events under the same TYPE_DOWNLOAD.
         */
        public static final int ACTION_DOWNLOAD_SUCC = 0x0003;
    }

    /*编辑器*/
    public class Editor extends InnerInfo {
        {
            modular = "Editor";
        }

        public static final int TYPE_WORD = 0x0001;
        public static final int TYPE_CUT = 0x0002;

        /**
         * Editor actions run consecutively from 0x0001 to 0x0019, which is 25 codes shared by the
         * word and cut types. After 9 the hex digits continue as 0x000a to 0x000f, so the next
         * free action would be 0x001a.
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

        public static final String REPLACE_CAMERA = "camera";
        public static final String REPLACE_GALLERY = "gallery";
    }

    /*反映*/
    public class Feedback extends InnerInfo {
        {
            modular = "Feedback";
        }

        public static final int TYPE_FEEDBACK = 0x0001;

        public static final int ACTION_INPUT_WORD = 0x0001;
        public static final int ACTION_SUBMIT = 0x0002;
    }

    /*开机引导*/
    public class Guide extends InnerInfo {
        {
            modular = "Guide";
        }

        public static final int TYPE_GUIDE = 0x0001;
        public static final int ACTION_GUIDE = 0x0001;
    }

    /*主界面*/
    public class Home extends InnerInfo {
        {
            modular = "Home";
        }

        public static final int TYPE_EMOTION = 0x0001;
        public static final int TYPE_MITO = 0x0002;
        public static final int TYPE_CATEGORY = 0x0003;
        public static final int TYPE_MINE = 0x0004;
        public static final int TYPE_MORE = 0x0005;
        public static final int TYPE_INFO = 0x0006;
        public static final int TYPE_EMOTION_SWITCH = 0x0006;
        public static final int TYPE_EMOTION_HOR_SWITCH = 0x0007;

        public static final int ACTION_HOME = 0x0001;

        public static final String POS_INFO = "info";
        public static final String POS_EMOTION_HOR = "emotion-hor";
        public static final String POS_EMOTION_VER = "emotion-ver";
        public static final String POS_MITO = "mito";
        public static final String POS_CATEGORY = "category";
        public static final String POS_EMOTION = "emotion";
        public static final String POS_EMOTION_TODAY = "emotion-today";
        public static final String POS_EMOTION_HOR_DOWN = "emotion-hor-down";
        public static final String POS_EMOTION_HOR_UP = "emotion-hor-up";
        public static final String POS_MINE = "mine";
        public static final String POS_MORE = "more";
    }

    /*喜欢*/
    public class Like extends InnerInfo {
        {
            modular = "Like";
        }

        public static final int TYPE_LIKE = 0x0001;

        public static final int ACTION_LIKE = 0x0001;
        public static final int ACTION_UNLIKE = 0x0002;
    }

    /*我的*/
    public class Mine extends InnerInfo {
        {
            modular = "Mine";
        }


        public static final int TYPE_MINE = 0x0001;
        public static final int TYPE_DELETE = 0x0002;

        public static final int ACTION_CLICK = 0x0001;
        /**
         * ACTION_CLICK and ACTION_DELETE share the value 0x0001. They are told apart only by being
         * paired with TYPE_MINE or TYPE_DELETE, so the action must always be read together with
         * the type.
         */
        public static final int ACTION_DELETE = 0x0001;
        public static final int ACTION_DELETE_SUCCESS = 0x0002;


        public static final String POS_LIKE = "like";
        public static final String POS_LOCAL = "local";
        public static final String POS_DELETE = "delete";
    }

    /*更多*/
    public class More extends InnerInfo {
        {
            modular = "More";
        }

        public static final int TYPE_MORE = 0x0001;

        public static final int ACTION_CLICK_UPDATE = 0x0001;
        public static final int ACTION_CLICK_FEEDBACK = 0x0002;
        public static final int ACTION_CLICK_ABOUT = 0x0003;
        public static final int ACTION_CLICK_CLEARCACHE = 0x0004;

        public static final String POS_UPDATE = "update";
        public static final String POS_FEEDBACK = "feedback";
        public static final String POS_ABOUT = "about";
        public static final String POS_CLEARCEACHE = "clearcache";
    }

    /*下拉刷新*/
    public class PULLDOWNREFRESH extends InnerInfo {
        {
            modular = "pulldownrefresh";
        }

        public static final int TYPE_PULLDOWNREFRESH = 0x0001;

        public static final int ACTION_PULLDOWNREFRESH = 0x0001;

        public static final String POS_MITO = "mito";
        public static final String POS_INFO = "info";
        public static final String POS_MOOD = "mood";
    }

    /*设置*/
    public class Set extends InnerInfo {
        {
            // Set and Settings have the same shape but different tags, "Set" and "Settings", so
            // their events are kept apart only by modular.
            modular = "Set";
        }

        public static final int TYPE_SET = 0x0001;

        public static final int ACTION_SET = 0x0001;
    }

    /*设置*/
    public class Settings extends InnerInfo {
        {
            modular = "Settings";
        }


        public static final int TYPE_SETTINGS = 0x0001;

        public static final int ACTION_SETTINGS = 0x0001;
    }

    /*分享*/
    public class Share extends InnerInfo {
        {
            modular = "Share";
        }

        public static final int TYPE_SHARE = 0x0001;

        public static final int ACTION_SHARE = 0x0001;
        public static final int ACTION_SHARE_TOOL = 0x0002;
        public static final int ACTION_SHARE_TEMPLATE = 0x0003;
    }

    /*滑动*/
    public class Slide extends InnerInfo {
        {
            modular = "Slide";
        }

        public static final int TYPE_SLIDE = 0x0001;

        public static final int ACTION_SLIDE = 0x0001;
        public static final int ACTION_CLICK = 0x0002;
    }

    /*update版本更新*/
    public class Update extends InnerInfo {
        {
            modular = "Update";
        }


        public static final int TYPE_UPDATE = 0x0001;

        /**
         * The update check result, the package download and its result, and the install step each
         * take their own action under the single TYPE_UPDATE, numbered 1 to 6 in that order.
         */
        public static final int ACTION_UPDATE_RESULT_SUCC = 0x0001;
        public static final int ACTION_UPDATE_RESULT_FAIL = 0x0002;
        public static final int ACTION_DOWNLOAD = 0x0003;
        public static final int ACTION_DOWNLOAD_RESULT_SUCC = 0x0004;
        public static final int ACTION_DOWNLOAD_RESULT_FAIL = 0x0005;
        public static final int ACTION_INSTALL = 0x0006;
    }

    /*壁纸链接*/
    public class WallpaperUrlLink extends InnerInfo {
        {
            modular = "WallpaperUrlLink";
        }

        public static final int TYPE_WALLPAPER_URLLINK = 0x0001;

        /**
         * These actions cover the same ideas as Like, Share and Download but use different
         * numbers. For example, like is 0x0002 here and 0x0001 in Like, so codes must not be
         * copied from one module to another.
         */
        public static final int ACTION_VISIT = 0x0001;
        public static final int ACTION_LIKE = 0x0002;
        public static final int ACTION_UNLIKE = 0x0003;
        public static final int ACTION_SHARE = 0x0004;
        public static final int ACTION_DOWNLOAD = 0x0005;
    }

    /*欢迎*/
    public class Welcome extends InnerInfo {
        {
            modular = "Welcome";
        }


        /**
         * Like several modules here, Welcome has one type and one action, both 0x0001, so the
         * event is identified by modular alone.
         */
        public static final int TYPE_WELCOME = 0x0001;

        public static final int ACTION_WELCOME = 0x0001;
    }
}
