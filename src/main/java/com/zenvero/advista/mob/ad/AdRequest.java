package com.zenvero.advista.mob.ad;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.sdk.AdvistaSdk;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 初始化与竞价请求的请求体
 */
public class AdRequest {

    public static JSONObject buildInitRequest(Context context, String appId) throws JSONException {
        JSONObject request = baseRequest(context);
        request.put("appid", appId);
        request.put("onetime", DeviceUtils.getOneTime());
        return request;
    }

    public static JSONObject buildBidRequest(Context context, String requestId, String sposId,
                                             BidRequestEntity.SpaceScene scene, int width, int height) throws JSONException {
        JSONObject request = baseRequest(context);
        request.put("request_id", requestId);
        request.put("spos_id", sposId);
        request.put("scene", scene.value);
        request.put("width", width);
        request.put("height", height);
        request.put("personal_recommend", Constant.IS_USE_PERSONAL_RECOMMEND);
        if (Constant.IS_CAN_GET_APP_LIST) {
            // 仅上报服务端允许的包名中已安装的应用
            JSONArray installed = new JSONArray();
            PackageManager pm = context.getPackageManager();
            for (String pkg : Constant.ALLOWED_PACKAGES) {
                try {
                    pm.getPackageInfo(pkg, 0);
                    installed.put(pkg);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            request.put("installed", installed);
        }
        return request;
    }

    private static JSONObject baseRequest(Context context) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("sdk_version", AdvistaSdk.geVersion());
        request.put("package", context.getPackageName());
        request.put("token", Constant.TOKEN);
        request.put("session_id", DeviceUtils.sessionId);
        request.put("device", DeviceUtils.getDeviceInfo(context));
        JSONObject params = new JSONObject();
        for (Map.Entry<String, String> entry : DeviceUtils.params.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        request.put("params", params);
        return request;
    }
}
