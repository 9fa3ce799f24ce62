package com.zm.adxsdk.protocol.api;

/** The plugin protocol's SDK config, handed to IWfSdk.init. */
public class WfConfig {
}
