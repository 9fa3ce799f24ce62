package com.zm.adxsdk.protocol.api.interfaces;

/** Base of the plugin protocol's ads (IWfSplash, IWfInterstitial, IWfReward). */
public interface IWfAdvert {
}
