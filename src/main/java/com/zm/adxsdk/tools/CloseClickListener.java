/*
 * Click handler that closes the slot detail screen it was built with by finishing that activity,
 * which it keeps referenced for as long as the listener lives.
 */
package com.zm.adxsdk.tools;

import android.view.View;

import com.zm.adxsdk.tools.defective.ui.SlotDetailActivity;

/**
 * 关闭按钮点击监听器
 */
public final class CloseClickListener implements View.OnClickListener {

    // 调试详情活动实例
    public final SlotDetailActivity activity;

    /**
     * 构造方法
     */
    public CloseClickListener(SlotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
