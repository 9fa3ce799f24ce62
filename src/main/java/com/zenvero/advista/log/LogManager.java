package com.zenvero.advista.log;

import android.content.Context;

import com.zenvero.advista.net.HttpUtil;
import com.zenvero.advista.sdk.AdvistaSdk;
import com.zenvero.advista.ut.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 日志上报：事件先入队，每 Constant.REPORT_INTERVAL 秒批量发往日志接口
 */
public class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    public final ConcurrentLinkedQueue<JSONObject> events = new ConcurrentLinkedQueue<>();
    public volatile Context context;
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flush();
            AdvistaSdk.mainHandler.postDelayed(this, Math.max(Constant.REPORT_INTERVAL, 1) * 1000L);
        }
    };

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        boolean first = this.context == null;
        this.context = context;
        if (first) {
            AdvistaSdk.mainHandler.postDelayed(flushTask, Math.max(Constant.REPORT_INTERVAL, 1) * 1000L);
        }
    }

    public void add(JSONObject event) {
        events.offer(event);
    }

    public void flush() {
        JSONArray batch = new JSONArray();
        JSONObject event;
        while ((event = events.poll()) != null) {
            batch.put(event);
        }
        if (batch.length() > 0) {
            HttpUtil.PostRequestBuilder builder = new HttpUtil.PostRequestBuilder(Constant.LOG_URL);
            builder.postData = batch.toString();
            builder.execute();
        }
    }
}
