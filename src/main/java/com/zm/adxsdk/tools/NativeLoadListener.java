package com.zm.adxsdk.tools;

import com.zm.adxsdk.tools.defective.ui.SlotDetailActivity;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.List;

/**
 * 广告位测试请求的结果监听器：把结果写入日志并结束请求
 */
public final class NativeLoadListener implements IFissionLoadManager.NativeLoadListener {

    // 调试详情活动实例
    public final SlotDetailActivity activity;

    public NativeLoadListener(SlotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        activity.isRequesting = false;
        activity.appendLog("请求失败 code:" + code + " msg:" + msg);
    }

    @Override
    public void onLoad(List<IFissionNative> ads) {
        activity.isRequesting = false;
        int count = ads == null ? 0 : ads.size();
        activity.appendLog("请求成功，广告数量：" + count);
        if (count > 0) {
            activity.appendLog("标题：" + ads.get(0).getTitle());
        }
    }
}
