package com.bririvan.sdk.common.interfaces;

public interface ConfigInterface {

    String getSdkVersion();

    int getModeCode();
}
