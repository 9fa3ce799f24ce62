/*
 * Single callback that receives a user interaction coded as an int.
 */
package com.zm.adxsdk.protocol.api.interfaces;

/**
 * 广告行为观察者 Interface
 * 以便通知插件用户行为，如关闭广告
 */

public interface IWfInteractionObserver {

    void onInteraction(int interaction);

}
