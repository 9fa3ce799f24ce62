// Stand-in for the FL SaaS mediation core's constants.
package com.fl.saas.common.util;

public class CommConstant {
    public static String getClassTag(String network, Class<?> cls) {
        return "YdSDK-" + network + "-" + cls.getSimpleName();
    }
}
