package gn.oversea.onlinewallpaper.source.request;

import gn.oversea.onlinewallpaper.source.net.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request callback that reads the response body as a JSON object; a body that is not one is a
 * failure.
 */
public class JsonRequestCallback extends BaseRequestCallback {

    @Override
    public void onSuccess(String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            // The cast picks the JSONObject overload; a bare null would match both onFailure
            // methods and not compile.
            onFailure(e, (JSONObject) null);
            return;
        }
        onSuccess(json);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        JSONObject json = null;
        try {
            // A body that is not JSON still reaches onFailure with the error, and json is null.
            json = content == null ? null : new JSONObject(content);
        } catch (JSONException e) {
            // not a JSON body
        }
        onFailure(error, json);
    }

    /**
     * Subclasses override these two JSON callbacks, not the String ones.
     */
    public void onSuccess(JSONObject json) {
    }

    public void onFailure(Throwable error, JSONObject json) {
    }
}
