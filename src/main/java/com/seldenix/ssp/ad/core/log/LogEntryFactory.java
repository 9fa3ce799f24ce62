package com.seldenix.ssp.ad.core.log;

import java.util.HashMap;
import java.util.Map;

// one log record of the SDK, sent to the log server by LogManager
public class LogEntryFactory {
    public final SDKLogStage stage;
    public final Map<String, Object> adInfo;
    public final Map<String, String> basicInfo;
    public final Map<String, Object> customInfo;
    public final Map<String, Object> errorInfo;
    public final long time = System.currentTimeMillis();
    private long cost;
    private int delaySeconds;

    public LogEntryFactory(SDKLogStage stage, Map<String, Object> adInfo, Map<String, String> basicInfo,
                           Map<String, Object> customInfo, Map<String, Object> errorInfo) {
        this.stage = stage;
        this.adInfo = adInfo;
        this.basicInfo = basicInfo;
        this.customInfo = customInfo;
        this.errorInfo = errorInfo;
    }

    public static LogEntryFactory fromException(Exception e, String code, String message) {
        Map<String, Object> errorInfo = new HashMap<>();
        errorInfo.put("code", code);
        errorInfo.put("errmsg", message + (e == null ? "" : e));
        return new LogEntryFactory(SDKLogStage.YTAdSDKErrorStage, null, null, null, errorInfo);
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("stage", stage.name());
        map.put("time", time);
        map.put("cost", cost);
        map.put("delaySeconds", delaySeconds);
        map.put("adInfo", adInfo);
        map.put("basicInfo", basicInfo);
        map.put("customInfo", customInfo);
        map.put("errorInfo", errorInfo);
        return map;
    }
}
