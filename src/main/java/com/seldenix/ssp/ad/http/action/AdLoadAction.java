package com.seldenix.ssp.ad.http.action;

import com.google.gson.Gson;
import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.core.base.type.AdType;
import com.seldenix.ssp.ad.core.internal.SDKDeviceInfoManager;
import com.seldenix.ssp.ad.core.internal.SDKManager;
import com.seldenix.ssp.ad.core.internal.SDKSensitiveInfoManager;
import com.seldenix.ssp.ad.http.HttpException;
import com.seldenix.ssp.ad.net.NetClient;

import java.util.HashMap;
import java.util.Map;

// asks the ad server for ads of a slot; answers on the main thread
public class AdLoadAction extends BaseNetAction<SAAllianceAdData> {
    public interface Callback {
        void onLoad(SAAllianceAdData data);

        void onError(int code, String msg);
    }

    private final Callback callback;

    public AdLoadAction(String posId, AdType adType, int width, int height, Callback callback) {
        super(NetClient.AD_URL, body -> new Gson().fromJson(body, SAAllianceAdData.class));
        this.callback = callback;
        requestParams.putAll(SDKManager.getInstance().getBasicInfo());
        requestParams.put("posId", posId);
        requestParams.put("adType", adType.value);
        requestParams.put("width", width);
        requestParams.put("height", height);
        // a plain copy: Gson writes the manager's anonymous map subclass as null
        Map<String, String> customInfo = SDKSensitiveInfoManager.getInstance().getCustomInfo();
        requestParams.put("customInfo", customInfo == null ? null : new HashMap<>(customInfo));
        requestParams.put("applist", SDKDeviceInfoManager.getInstance().getInstalledApps(SDKManager.getInstance().getAppId()));
    }

    @Override
    public void onSuccess(SAAllianceAdData data) {
        if (data == null) {
            callback.onError(100002, "empty response");
        } else if (data.code != 0) {
            callback.onError(data.code, data.msg);
        } else if (data.data == null || data.data.isEmpty()) {
            callback.onError(100003, "no ad");
        } else {
            callback.onLoad(data);
        }
    }

    @Override
    public void onError(HttpException exception) {
        callback.onError(exception.code, exception.getMessage());
    }
}
