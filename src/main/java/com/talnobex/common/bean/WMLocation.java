package com.talnobex.common.bean;

/** A location the app hands to the SDK in place of the device's. */
public class WMLocation {
}
