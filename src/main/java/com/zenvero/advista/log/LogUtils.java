package com.zenvero.advista.log;

import android.content.Context;

import com.zenvero.advista.util.DeviceUtils;
import com.zenvero.advista.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 事件日志。事件以 "类型" 或 "类型_动作" 匹配规则：reportRules 决定哪些事件上报（LogManager），
 * logRules 决定哪些事件打印；规则为空时全部上报、全部打印。规则由初始化接口下发。
 */
public class LogUtils {
    public static final Object rulesLock = new Object();
    public static final Set<String> reportRules = new HashSet<>();
    public static final Set<String> logRules = new HashSet<>();

    public static void parseRules(JSONArray array, Set<String> rules) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            String rule = array.optString(i, "").trim();
            if (!rule.isEmpty()) {
                rules.add(rule);
            }
        }
    }

    public static boolean matches(Set<String> rules, int type, int action) {
        synchronized (rulesLock) {
            return rules.isEmpty() || rules.contains(String.valueOf(type)) || rules.contains(type + "_" + action);
        }
    }

    public static void report(Context context, Map<String, String> params, int type, int action, int result, int code, String msg) {
        try {
            JSONObject event = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    event.put(entry.getKey(), entry.getValue());
                }
            }
            event.put("type", type);
            event.put("action", action);
            event.put("result", result);
            event.put("code", code);
            event.put("msg", msg == null ? "" : msg);
            event.put("session_id", DeviceUtils.sessionId);
            event.put("appid", DeviceUtils.params.get("appid"));
            event.put("package", context != null ? context.getPackageName() : "");
            event.put("ts", System.currentTimeMillis());
            if (matches(reportRules, type, action)) {
                LogManager.getInstance().add(event);
            }
            if (matches(logRules, type, action)) {
                ALog.debug("ADVISTA", event.toString());
            }
        } catch (Exception e) {
            ALog.error("ADVISTA", "report log failed", e);
        }
    }

    public static void trackStartup(Context context) {
        report(context, null, 1, 0, 0, 0, "");
    }

    public static void trackInit(Context context, int action, int result, String msg) {
        report(context, null, 1, action, result, 0, msg);
    }

    public static void trackInitFailure(Context context, String msg) {
        report(context, null, 1, 2, -1, 0, msg);
    }

    public static void trackInitDuration(Context context, long duration) {
        report(context, null, 1, 3, 0, 0, String.valueOf(duration));
    }

    public static void recordException(String tag, Throwable throwable) {
        ALog.error(tag, "exception", throwable);
        report(LogManager.getInstance().context, null, 99, 0, -1, 0, tag + ": " + Utils.stackTraceToString(throwable));
    }

    public static void reportEvent(Context context, int type, int result, String msg) {
        report(context, null, type, 0, result, 0, msg);
    }

    public static void reportEvent(Map<String, String> params, int type, int action, int result, int code, Context context) {
        report(context, params, type, action, result, code, "");
    }

    public static void reportAction(String logKey, int type, int action, int result, int code, Context context) {
        report(context, Collections.singletonMap("c_request_id", logKey), type, action, result, code, "");
    }

    public static void reportStatus(Context context, int type, int action, int result, String msg) {
        report(context, null, type, action, result, 0, msg);
    }

    public static void reportError(Context context, Map<String, String> params, int code) {
        report(context, params, 7, 0, -1, code, "");
    }
}
