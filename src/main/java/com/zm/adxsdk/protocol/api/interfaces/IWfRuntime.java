package com.zm.adxsdk.protocol.api.interfaces;

/** The host's device-data provider of the plugin protocol. */
public interface IWfRuntime {
}
