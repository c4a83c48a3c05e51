package gn.oversea.onlinewallpaper.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Json解析工具
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    private static Gson gson = new Gson();

    private JsonUtil() {
        throw new AssertionError();
    }

    /**
    * 把JSON字符串转换为对象
    * @param json JSON格式的字符串
    * @param type 结果类型
    * @return 解析结果，解析失败时为null
    */
    public static <X> X fromJson(String json, Type type) {
        X reuslt = null;
        try {
            // Returns null when parsing fails with JsonSyntaxException; any other exception thrown by the
            // parse call reaches the caller.
            reuslt = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Logger.d(TAG, "Gson parseJson: " + e.toString());
            e.printStackTrace();
        }

        return reuslt;
    }
}
