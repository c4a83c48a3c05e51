/*
 * Result callback with two overloads, one taking a string and one taking any object.
 */
package gn.oversea.onlinewallpaper.activity.data;

public interface RequestCallback {
    /**
     * 请求的结果回调
     */
    void onResult(int what, String head);

    /**
     * 请求的结果回调
     */
    void onResult(int what, Object result);
}
