package com.talnobex;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ConnectionStack {
    /**
     * Opens the HTTP connections of an HttpStack.
     */
    public static final class Factory {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        public HttpURLConnection open(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(false);
            return connection;
        }
    }
}
