package com.evlavio.main.tn;

import com.evlavio.main.BaseFunction;
import com.evlavio.main.DeviceUtils;
import com.evlavio.main.TurboLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad errors to the backend.
 */
class Functions {

    /** adType: 1 splash, 2 interstitial, 3 reward, 4 native */
    static void collectError(MKError mkError, String placementId, String event, int adType) {
        Map<String, Object> params = errorParams(mkError, placementId, event);
        params.put("ad_type", adType);
        BaseFunction.post(DeviceUtils.getErrorCollect(), params);
    }

    static void collectRewardError(MKError mkError, String placementId, String event, String userId, String customData) {
        Map<String, Object> params = errorParams(mkError, placementId, event);
        params.put("ad_type", 3);
        params.put("user_id", userId);
        params.put("user_custom_data", customData);
        BaseFunction.post(DeviceUtils.getErrorCollect(), params);
    }

    private static Map<String, Object> errorParams(MKError mkError, String placementId, String event) {
        TurboLog.e(event + " " + placementId + " code:" + mkError.getErrorCode() + " desc:" + mkError.getDesc());
        Map<String, Object> params = new HashMap<>();
        params.put("placement_id", placementId);
        params.put("event", event);
        params.put("code", mkError.getErrorCode());
        params.put("desc", mkError.getDesc());
        return params;
    }
}
