/*
 * Groups one TaskManager request with its ListType callback and LoadStateCallback source; only the
 * request field is final.
 */
package gn.oversea.onlinewallpaper.activity.data;

class RequestBundle {
    final TaskManager request;                   //一次请求
    ListType callback;               //结果的回调
    LoadStateCallback dataSource;               //数据来源

    public RequestBundle(TaskManager request,
                         ListType listener, LoadStateCallback source) {
        this.request = request;
        this.callback = listener;
        this.dataSource = source;
    }
}
