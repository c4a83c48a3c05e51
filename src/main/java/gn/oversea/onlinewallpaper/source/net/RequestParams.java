package gn.oversea.onlinewallpaper.source.net;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a request, kept in the order they were put (the response cache is keyed by
 * the URL they make).
 */
public class RequestParams {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            params.putAll(source);
        }
    }

    /**
     * A null key or value is dropped without notice.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /**
     * "key=value&key=value", each part URL-encoded.
     */
    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        // Insertion order is kept, so the same puts always build the same URL.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // For example, "a b&c" is encoded as "a%20b%26c".
            query.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return query.toString();
    }

    @Override
    public String toString() {
        return toQueryString();
    }
}
