package com.qy.sdk.common.api;

/** loads the ads of one slot (or group of slots) */
public interface AdController {
    void load();

    void destroy();
}
