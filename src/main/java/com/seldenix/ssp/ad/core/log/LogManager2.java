package com.seldenix.ssp.ad.core.log;

// the same log manager under the name SDKManager uses
public class LogManager2 extends LogManager {
    private LogManager2() {
    }
}
