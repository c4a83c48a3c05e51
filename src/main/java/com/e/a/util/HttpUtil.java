/*
 * Wraps the Apache HTTP client. It builds a client with fixed timeouts and no redirects, runs one
 * request, and routes the response or any failure to an HttpCallback. After that it always aborts
 * the request and shuts the client down. Only status 200 counts as success, and getStatusCode2
 * maps a null response to -1 so that it fails this check. getResponseStream and readStream turn a
 * successful body into bytes, unzipping gzip-encoded entities along the way.
 */
package com.e.a.util;

import com.e.a.b.callback.HttpCallback;
import com.e.a.error.HttpStatusException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {

    /**
     * Lombok rethrows the checked IOException without a throws clause, so callers get an
     * IOException for any non-200 status or a missing entity.
     */
    @SneakyThrows
    public static InputStream getResponseStream(HttpResponse response) {

        InputStream ret = null;
        int httpStatusCode = getStatusCode2(response);

        if (isStatusOk(httpStatusCode)) {

            HttpEntity entity = response.getEntity();
            if (entity != null) {
                ret = entity.getContent();
                // The returned stream wraps the entity content, and the caller must close it, for
                // example by passing it to readStream.
                if (isGzipEncoded(entity)) {
                    ret = new BufferedInputStream(new GZIPInputStream(ret));
                }
            }
            else {
                throw new IOException("httpEntity is null");
            }
        }

        else {
            throw new IOException("error httpStatusCode = " + httpStatusCode);
        }

        return ret;
    }

    public static DefaultHttpClient createHttpClient() {

        String userAgent = CommonUtil.formatUserAgent(CommonUtil.getUserAgent());

        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams httpParams = new BasicHttpParams();

        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 2048);
        // Redirects are off, so a 3xx reply reaches callers as a non-200 status and is reported as
        // an error.
        HttpClientParams.setRedirecting(httpParams, false);
        HttpProtocolParams.setUserAgent(httpParams, userAgent);

        return new DefaultHttpClient(httpParams);
    }

    public static void abortRequest(HttpRequestBase request) {
        if (!CommonUtil.isNull(request) && !request.isAborted()) {
            request.abort();
        }
    }

    public static void executeRequest(HttpRequestBase request, HttpCallback callBack) {

        DefaultHttpClient httpClient = HttpUtil.createHttpClient();
        try {

            HttpResponse httpResponse = httpClient.execute(request);
            int statusCode = HttpUtil.getStatusCode2(httpResponse);

            if (isStatusOk(statusCode)) {
                // The response is usable only inside onResponse, because the finally block aborts
                // the request and shuts down the connection manager as soon as it returns.
                callBack.onResponse(httpResponse);
            }
            else {
                callBack.onError(new HttpStatusException("httpStatusCode is wrong " + statusCode));
            }

        } catch (Exception e) {

            // Also receives any exception thrown by onResponse itself, so a callback may see
            // onResponse followed by onError.
            callBack.onError(e);

        } finally {

            HttpUtil.abortRequest(request);
            HttpUtil.shutdownClient(httpClient);
        }
    }

    public static void shutdownClient(DefaultHttpClient httpClient) {

        if (!CommonUtil.isNull(httpClient)) {
            ClientConnectionManager manager = httpClient.getConnectionManager();
            manager.shutdown();
        }
    }

    public static boolean isStatusOk(int code) {
        return code == 200;
    }

    private static boolean isGzipEncoded(HttpEntity entity) {
        boolean result = false;
        Header contentEncodingHeader = entity.getContentEncoding();
        if (contentEncodingHeader != null) {
            // Case-insensitive substring test, so a value such as "x-gzip" or "GZIP" also counts
            // as gzip.
            result = contentEncodingHeader.getValue().toLowerCase(Locale.CHINESE)
                    .indexOf("gzip") != -1;
        }
        return result;
    }

    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            int ch;
            // Copies one byte at a time until the end of the stream, and both streams are closed
            // even when a read fails.
            while ((ch = inStream.read()) != -1) {
                bout.write(ch);
            }
            bout.flush();
            return bout.toByteArray();
        } finally {
            CommonUtil.closeQuietly(inStream, bout);
        }
    }

    public static int getStatusCode2(HttpResponse response) {

        int code = -1;
        if (response == null) {
            return code;
        }
        StatusLine statusLine = response.getStatusLine();
        code = statusLine.getStatusCode();

        return code;

    }

    public static String getStatusHeader(HttpResponse response) {
        // Unlike getStatusCode2, this requires a non-null response; it returns an empty string
        // when there is no "status" header.
        Header statusHeader = response.getFirstHeader("status");
        return statusHeader == null ? "" : statusHeader.getValue();
    }
}
