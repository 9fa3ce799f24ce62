package com.seldenix.ssp.ad.common;

import com.google.gson.Gson;
import com.seldenix.ssp.ad.net.NetClient;
import com.seldenix.ssp.ad.utils.SDKLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// sends the SDK's log records to the log server; records made before init succeeds wait for flush()
public class SDKDataReporter {
    private static final String TAG = "SDKDataReporter";
    private static final SDKDataReporter instance = new SDKDataReporter();
    private final List<Map<String, Object>> pending = new ArrayList<>();
    private boolean started = false;

    public static SDKDataReporter getInstance() {
        return instance;
    }

    public void add(Map<String, Object> record) {
        synchronized (this) {
            pending.add(record);
            if (!started) {
                return;
            }
        }
        flush();
    }

    public void flush() {
        List<Map<String, Object>> records;
        synchronized (this) {
            started = true;
            if (pending.isEmpty()) {
                return;
            }
            records = new ArrayList<>(pending);
            pending.clear();
        }
        Request request = new Request.Builder().url(NetClient.LOG_URL)
                .post(RequestBody.create(new Gson().toJson(records), NetClient.mediaType)).build();
        NetClient.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SDKLog.error(TAG, "report failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
