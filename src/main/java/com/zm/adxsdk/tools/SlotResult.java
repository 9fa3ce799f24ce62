/*
 * Outcome of one slot request: the slot, a message, a success flag.
 */
package com.zm.adxsdk.tools;

import com.zm.adxsdk.protocol.api.WfSlot;

public final class SlotResult {
    public WfSlot slot;      // 广告位
    public String message;
    public boolean success;      // 是否成功
}
