package com.seldenix.ssp.ad.core.log;

import com.seldenix.ssp.ad.common.SDKDataReporter;
import com.seldenix.ssp.ad.utils.SDKLog;

public class LogManager {
    private static final LogManager instance = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return instance;
    }

    public void log(LogEntryFactory entry) {
        if (entry == null) {
            return;
        }
        SDKLog.log("LogManager", entry.stage.name());
        SDKDataReporter.getInstance().add(entry.toMap());
    }
}
