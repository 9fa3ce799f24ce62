package com.qy.sdk.common.api;

/** one ad of a server answer */
public interface AdItem {
    int getECPM();
}
