/*
 * Both GET forms and the POST end in execute, which opens one HttpURLConnection on the I/O pool
 * and reads the body. It judges the result by status code alone: 200 is success, and any other
 * code or an IOException is a failure carrying whatever body was read. The outcome reaches the
 * callback through a Handler bound to the main looper.
 */
package gn.oversea.onlinewallpaper.util;

import android.os.Handler;
import android.os.Looper;

import gn.oversea.onlinewallpaper.source.net.BaseRequestCallback;
import gn.oversea.onlinewallpaper.source.net.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's HTTP client: requests run on the I/O pool, callbacks come on the main thread.
 * request() sends a GET with the parameters in the query, sendRequest() a form POST.
 */
public class ClientHolder {
    private static final String TAG = "ClientHolder";
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;
    private static final ClientHolder CLIENT = new ClientHolder();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ClientHolder() {
    }

    public static ClientHolder getClient() {
        return CLIENT;
    }

    public void request(String url, BaseRequestCallback callback) {
        execute(url, null, callback);
    }

    public void request(String url, RequestParams params, BaseRequestCallback callback) {
        if (params != null) {
            // Joins with '&' when the URL already has a query: "a?x=1" plus p=2 gives "a?x=1&p=2".
            url = url + (url.indexOf('?') == -1 ? "?" : "&") + params.toQueryString();
        }
        execute(url, null, callback);
    }

    public void sendRequest(String url, RequestParams params, BaseRequestCallback callback) {
        // A non-null form, even an empty one, is what makes execute send a POST.
        execute(url, params == null ? "" : params.toQueryString(), callback);
    }

    private void execute(final String url, final String form, final BaseRequestCallback callback) {
        ThreadPools.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Throwable error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    if (form != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // Codes of 400 and up carry their body on the error stream, lower codes on the
                    // input stream.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? null : read(in);
                    connection.disconnect();
                    // A 204 or a 3xx still counts as a failure here, though its body is delivered.
                    if (code != HttpURLConnection.HTTP_OK) {
                        error = new IOException("HTTP " + code + " for " + url);
                    }
                } catch (IOException e) {
                    error = e;
                }
                Logger.d(TAG, url + " -> " + (error == null ? "ok" : error.toString()));
                // Runs after the catch, so a thrown IOException still reaches the callback, with a
                // null body.
                deliver(callback, body, error);
            }
        });
    }

    private void deliver(final BaseRequestCallback callback, final String body, final Throwable error) {
        // A null callback still sends the request; only the result is dropped.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(error, body);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decodes the whole body as UTF-8, whatever charset the response declares.
        return bytes.toString("UTF-8");
    }
}
