package com.qy.sdk.core.report;

import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.request.ReportRequest;

/** reports a slot's result: price, error or click */
public class ResultReportTask {
    public AdSlot slot;
    public String data;

    public ResultReportTask(AdSlot slot, String data) {
        this.slot = slot;
        this.data = data;
    }

    public void send() {
        new ReportRequest("3", slot, data).send();
    }
}
