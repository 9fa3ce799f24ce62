package com.qy.sdk.core.report;

import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.request.ReportRequest;

/** reports how a slot's load ended */
public class LoadReportTask {
    public AdSlot slot;
    public String data;

    public LoadReportTask(AdSlot slot, String data) {
        this.slot = slot;
        this.data = data;
    }

    public void send() {
        new ReportRequest("0", slot, data).send();
    }
}
