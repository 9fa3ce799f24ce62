package com.qy.sdk.common.storage;

import com.qy.sdk.ads.compliance.QYComplianceController;

public class ComplianceManager {
    private static final ComplianceManager INSTANCE = new ComplianceManager();
    public QYComplianceController controller;

    public static ComplianceManager getInstance() {
        return INSTANCE;
    }

    public void setController(QYComplianceController controller) {
        this.controller = controller;
    }
}
