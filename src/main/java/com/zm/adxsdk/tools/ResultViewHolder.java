/*
 * Cached references to one result row's icon and its three text views, saving repeated view
 * lookups.
 */
package com.zm.adxsdk.tools;

import android.widget.ImageView;
import android.widget.TextView;

public final class ResultViewHolder {
    public ImageView iconView;   // 图标
    public TextView primaryText;  // 主要文本
    public TextView secondaryText; // 次要文本
    public TextView valueText;   // 值文本
}
