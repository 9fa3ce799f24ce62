// Stand-in for TopOn/AnyThink's ErrorCode (com.anythink.core.api): builds the AdError for a code.
package com.anythink.core.api;

public class ErrorCode {
    /** the network (adapter) failed to load or show */
    public static final String networkError = "4001";
    /** the placement has no config or its adapter class is not there */
    public static final String placementAdapterError = "2002";
    /** the ad was not ready when shown */
    public static final String adShowError = "4006";

    public static AdError getErrorCode(String code, String platformCode, String platformMSG) {
        return new AdError(code, platformMSG, platformCode, platformMSG) {
        };
    }
}
