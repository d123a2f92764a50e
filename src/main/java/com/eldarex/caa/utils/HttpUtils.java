/*
 * Builds HttpURLConnections for requests, but only while NetworkUtils reports a connected network.
 * createConnection adds the params to the URI's query, then sets the method, the headers and an
 * optional If-Modified-Since. When a payload is given, it writes the payload as the body before
 * returning. isHttpSuccessful treats only 2xx codes as success.
 */
package com.eldarex.caa.utils;

import android.net.Uri;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;

public class HttpUtils {
    private final NetworkUtils _networkUtils;

    @Inject
    public HttpUtils(NetworkUtils networkUtils) {
        _networkUtils = networkUtils;
    }

    /**
     * Returns null while offline. Otherwise the connection carries the params in the query, the
     * method, the headers and, when given, the payload as its body; ifModifiedSince 0 sends no
     * If-Modified-Since.
     */
    public HttpURLConnection createConnection(String uri, List<NameValuePair> params, String payload, List<Header> headers,
            String contentType, String method, long ifModifiedSince) throws IOException {
        if (!_networkUtils.isOnline()) {
            // A null return means offline, and callers must check for it before using the
            // connection.
            return null;
        }
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        if (params != null) {
            for (NameValuePair param : params) {
                builder.appendQueryParameter(param.getName(), param.getValue());
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        connection.setRequestMethod(method);
        if (headers != null) {
            for (Header header : headers) {
                // setRequestProperty replaces an earlier value for the same name, so when header
                // names repeat, the last one wins.
                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }
        if (ifModifiedSince != 0) {
            connection.setIfModifiedSince(ifModifiedSince);
        }
        if (payload != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // The body must be written before the caller reads the response, and
            // try-with-resources closes the stream once the UTF-8 bytes are written.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    public static boolean isHttpSuccessful(int responseCode) {
        // Half-open range: 200 and 299 pass, while 199 and 300 fail. A 304 answer to
        // If-Modified-Since therefore counts as unsuccessful.
        return responseCode >= 200 && responseCode < 300;
    }
}
