/*
 * Wraps two private SharedPreferences files: share_data, used by clear, remove, saveValue,
 * getValue, getAll2 and contains2, and bi_static_share_data, used only by saveStaticValue and
 * getStaticValue. Writers pick the typed put method from the runtime class of the value and fall
 * back to storing toString() for any other type; readers pick the typed get method from the
 * runtime class of the default. Every write uses commit(), which writes synchronously, and its
 * boolean result is ignored. The class holds only key names and static methods; the constructor
 * throws, so it is never instantiated.
 */
package gn.oversea.onlinewallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

/**
 * SharePreference操作帮助类
 */
public class SharePrefUtil {
    /**
     * Stored data is matched by these string values, not by the constant names, so changing any
     * string stops reading data saved under the old one.
     */
    public final static String STARTUP_URL_IMG = "startup_url_img";
    public final static String STARTUP_URL_LINK = "startup_url_link";
    public final static String STARTUP_URL_TITLE = "startup_url_title";
    public final static String STARTUP_URL_ID = "startup_url_id";
    public final static String INFO_WP_LIKE_COUNT = "info_wp_like_count";
    public final static String INFO_TAB_ENABLE_FLAG = "info_tab_enable_flag";
    public final static String INFO_FINGER_ANIMAL_SHOW_TIMES = "info_finger_animal_show_times";
    /**
     * This and the next constant are preference file names passed to getSharedPreferences, not
     * keys inside a file.
     */
    public final static String SHARE_DATA_PREF_NAME = "share_data";
    public final static String BI_STATIC_SHARE_DATA_PREF_NAME = "bi_static_share_data";
    public final static String LAST_UPDATE_TIME = "last_update_time";
    public final static String E_EXPIRE_TIME = "e_expire_time";
    public final static String M_EXPIRE_TIME = "m_expire_time";
    public final static String C_EXPIRE_TIME = "c_expire_time";
    public final static String ESSAY_EXPIRE_TIME = "essay_expire_time";
    public final static String ESSAY_SAVE_TIME = "essay_save_time";
    public final static String TELNETIA_SAVE_TIME = "telnetia_save_time";
    public final static String FEEDBACK_LAST_UPDATE_TIME = "feedback_last_update_time";
    public final static String FEEDBACK_HAS_REPLY = "feedback_has_reply";
    public final static String SERVER_CONTROL_DATA_SAVE_TIME = "server_control_data_save_time";
    public final static String SERVER_CONTROL_DATA_EXPIRE_TIME = "server_control_data_expire_time"; //服务端控制数据过期时间
    public final static String KEYI_FONT_ENABLE_FLAG = "keyi_font_enable_flag";
    public final static String KEYI_FONT_BEFORE_ENABLE_FLAG = "keyi_font_before_enable_flag";

    public final static String UPDATE_LAST_REQUEST_SUCCESS_TIME = "update_last_request_sucuess_time";
    public final static String UPDATE_DIALOG_SHOW_FLAG_PREFIX = "update_dialog_showflag_";

    public final static String OTA_IMG_URL = "ota_img_url";

    public final static String OTA_IMG_RESOLUTION = "ota_img_resolution";

    public final static String APP_ENTER_TIMESTAMP = "app_enter_timestamp";

    public final static String NEED_SHOW_SHARE_AGREEMENT = "need_show_share_agrement"; //是否需要显示分享协议的标志
    public final static String UPGRADE_LAST_REQUEST_TIME = "upgrade_last_request_time";
    public final static String UPGRADE_EXPIRE_TIME = "upgrade_expire_time";

    public final static String DOWNLOADS_SAVE_TIME_PREFIX = "downloads_save_time_";

    public final static String STARTUP_SUPPORT_TYPE = "startup_support_type";
    public final static String STARTUP_FORWARD = "startup_forward";

    /**
     * Public but always throws AssertionError, so the class can only be used through its static
     * members.
     */
    public SharePrefUtil() {
        throw new AssertionError();
    }

    /** 清除sp缓存*/
    public static void clear(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Only share_data is emptied; bi_static_share_data keeps
        // its entries.
        Editor editor = context.getSharedPreferences(SHARE_DATA_PREF_NAME, 0).edit();
        editor.clear();
        editor.commit();
    }

    /** 清除sp记录*/
    public static void remove(Context context, String key) {
        Editor editor = context.getSharedPreferences(SHARE_DATA_PREF_NAME, 0).edit();
        editor.remove(key);
        editor.commit();
    }

    /** 保存sp值*/
    public static void saveValue(Context context, String key, Object value) {
        // A null value is skipped without touching the file, so saveValue cannot be used to delete
        // a key; use remove for that.
        if (null == value) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_DATA_PREF_NAME, 0);
        Editor editor = sp.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            // A boxed Integer goes to putInt; a Short or Byte is not an Integer and falls through
            // to the toString branch.
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, e.g. a Double 2.5, is stored as the String "2.5", so it must be read
            // back with a String default.
            editor.putString(key, value.toString());
        }

        editor.commit();
    }

    /** sp读取缓存值*/
    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_DATA_PREF_NAME, 0);

        // Stays null when defaultValue is null or of a type not listed below, so the file is not
        // read at all in that case.
        Object object = null;

        // 获取值
        if (defaultValue instanceof String) {
            // SharedPreferences throws ClassCastException if the stored value's type differs from
            // the default's, e.g. an int stored under the key but a String default passed.
            object = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            object = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            object = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            object = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            object = sp.getLong(key, (Long) defaultValue);
        }

        return object;
    }

    /** 获取所有缓存*/
    public static Map<String, ?> getAll2(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_DATA_PREF_NAME, Context.MODE_PRIVATE);
        // SharedPreferences.getAll documents that the returned map must not be modified.
        Map<String, ?> values = sp.getAll();
        return values;
    }

    /** 是否包含对应缓存value*/
    public static boolean contains2(Context context, String key) {
        boolean flag = false;
        SharedPreferences sp = context.getSharedPreferences(SHARE_DATA_PREF_NAME, Context.MODE_PRIVATE);
        // True for a key present with any stored type.
        flag = sp.contains(key);
        return flag;
    }

    /** 保存本地缓存*/
    public static void saveStaticValue(Context context, String key, Object value) {
        // Same type dispatch as saveValue, but against bi_static_share_data, which clear does not
        // empty.
        SharedPreferences sp = context.getSharedPreferences(BI_STATIC_SHARE_DATA_PREF_NAME, 0);
        Editor editor = sp.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        editor.commit();
    }

    /** 获取本地缓存*/
    public static Object getStaticValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(BI_STATIC_SHARE_DATA_PREF_NAME, 0);

        // Returns null without reading when defaultValue is null or of an unlisted type, as in
        // getValue.
        Object object = null;

        // 获取值
        if (defaultValue instanceof String) {
            object = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            object = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            object = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            object = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            object = sp.getLong(key, (Long) defaultValue);
        }

        return object;
    }
}
