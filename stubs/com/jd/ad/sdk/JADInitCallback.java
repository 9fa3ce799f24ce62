// Stand-in for the JD ad SDK's JADInitCallback (com.jd.ad.sdk): init result.
package com.jd.ad.sdk;

public interface JADInitCallback {
    void onInitSuccess();

    void onInitFailure(int code, String msg);
}
