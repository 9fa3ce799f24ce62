package com.bririvan.sdk.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.net.RequestCallback;
import com.bririvan.sdk.sync.SdkHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频的服务端激励回调: 向广告位配置的回调地址(award_cb_url)请求激励结果
 */
public class RewardRequester {

    public interface RewardListener {
        void onResult(boolean rewardValid, String rewardInfo);
    }

    public void requestReward(Context context, DMAdConfig adConfig, RewardListener listener) {
        String url = getAwardCallbackUrl(adConfig != null ? adConfig.getCodeId() : "");
        if (TextUtils.isEmpty(url)) {
            Logger.error("激励回调地址为空,激励无效");
            deliver(listener, false, "");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ad_slot_id", adConfig.getCodeId());
        params.put("user_id", adConfig.getUserId());
        params.put("extra", adConfig.getExtra());
        params.put("request_id", adConfig.getRequestId());
        SdkHelper.getUploader().post(url, params, new RequestCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                deliver(listener, true, new String(bytes, StandardCharsets.UTF_8));
            }

            @Override
            public void onFailed(int httpCode, String failedMessage) {
                Logger.error("激励回调请求失败 : " + httpCode + " " + failedMessage);
                deliver(listener, false, "");
            }
        });
    }

    public static String getAwardCallbackUrl(String codeId) {
        AdConfig adConfig = SdkHelper.getAdManager();
        if (adConfig != null) {
            List<Config.MediaOption> options = adConfig.getMediaOptions();
            for (Config.MediaOption option : options) {
                if (option != null && option.getAdpId().equals(codeId) && !TextUtils.isEmpty(option.getAwardCbUrl())) {
                    return option.getAwardCbUrl();
                }
            }
        }
        return "";
    }

    public static void deliver(RewardListener listener, boolean valid, String info) {
        if (listener != null) {
            SdkHelper.getMainHandler().post(() -> listener.onResult(valid, info));
        }
    }
}
