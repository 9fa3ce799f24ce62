package com.evlavio.main;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseFunction {

    /** posts the placement id to url, in the background */
    public static void post(String url, String placementId) {
        Map<String, Object> params = new HashMap<>();
        params.put("placement_id", placementId);
        post(url, params);
    }

    /** posts params as JSON to url, in the background; failures are only logged */
    public static void post(String url, Map<String, Object> params) {
        final String body = new JSONObject(params).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connect = (HttpURLConnection) new URL(url).openConnection();
                    connect.setRequestMethod("POST");
                    connect.setConnectTimeout(3000);
                    connect.setReadTimeout(3000);
                    connect.setDoOutput(true);
                    connect.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connect.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    TurboLog.i("post " + url + " -> " + connect.getResponseCode());
                    connect.disconnect();
                } catch (Exception e) {
                    TurboLog.e("post " + url + " failed: " + e);
                }
            }
        }).start();
    }

    public static String getStringByInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        inputStream.close();
        return out.toString("UTF-8");
    }
}
