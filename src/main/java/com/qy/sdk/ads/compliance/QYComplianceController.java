package com.qy.sdk.ads.compliance;

/** the host app's privacy choices handed to the SDK */
public class QYComplianceController {
}
