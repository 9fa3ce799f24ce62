package com.talnobex;

import com.ixvovo.openadsdk.net.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Performs a Request over HttpURLConnection.
 */
public final class HttpStack {
    public final ConnectionStack.Factory factory;

    public HttpStack(ConnectionStack.Factory factory, byte flags) {
        this.factory = factory;
    }

    public NetworkResponse perform(Request request, BufferPool pool) throws IOException {
        HttpURLConnection connection = factory.open(request.url);
        try {
            if (request.headers != null) {
                for (Object entry : request.headers.entrySet()) {
                    Map.Entry header = (Map.Entry) entry;
                    connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            if (request.method == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    if (request.body != null) {
                        out.write(request.body.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = pool != null ? pool.get() : new byte[BufferPool.SIZE];
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    if (pool != null) {
                        pool.put(buffer);
                    }
                }
            }
            return new NetworkResponse(code, body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
