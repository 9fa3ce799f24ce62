/*
 * Cached text views for one slot history row, reused through the view tag.
 */
package com.zm.adxsdk.tools;

import android.widget.TextView;

public final class SlotHistoryHolder {
    public TextView idText;        // 广告位ID
    public TextView styleText;     // 广告位类型
    public TextView resultText;    // 结果
}
