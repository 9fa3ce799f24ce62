/*
 * Click handler that starts one native ad load for the activity's slot ID, tagged with a fresh
 * random request ID, and passes the outcome to a NativeLoadListener bound to the same activity.
 * The activity's isRequesting flag blocks overlapping loads; this listener only sets it, so until
 * something clears it, each click just logs a wait message.
 */
package com.zm.adxsdk.tools;

import android.view.View;

import com.zm.adxsdk.tools.defective.ui.SlotDetailActivity;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;

import java.util.UUID;

/**
 * 请求按钮点击监听器
 * 负责处理广告加载请求
 */
public final class RequestClickListener implements View.OnClickListener {

    // 调试详情活动实例
    public final SlotDetailActivity activity;

    /**
     * 构造方法
     */
    public RequestClickListener(SlotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 清空日志缓冲区
        activity.logBuilder = new StringBuilder();
        // Logged after the buffer reset, so even a rejected click wipes the earlier log text.
        activity.appendLog("发起请求");

        // 检查是否正在请求中
        if (activity.isRequesting) {
            activity.appendLog("正在请求中，请等待...");
            return;
        }

        // 标记正在请求
        activity.isRequesting = true;
        
        // 构建广告请求参数
        FissionSlot request = new FissionSlot.Builder()
                .setContext(activity)
                .setRequestId(UUID.randomUUID().toString()) // 请求ID
                .setClickAreaType(4)  // 点击区域
                .setSlotType(1)       // 广告位类型
                .setSlotId(activity.slotId) // 广告位ID
                .setCount(1)          // 请求数量
                .build();

        // 发起广告加载请求
        FissionSdk.getLoadManager().loadNative(request,
                new NativeLoadListener(activity));
    }
}
