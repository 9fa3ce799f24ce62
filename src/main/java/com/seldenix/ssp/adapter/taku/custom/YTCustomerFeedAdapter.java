/*
 * Loads one feed ad through the SAAlliance SDK and reports it to the AnyThink native mediation
 * listeners, either as a normal load or as a client-side bid. loadCustomNetworkAd reads the app
 * and slot ids from the server extras and asks YTSDKManager to initialize the SDK. From the init
 * callback it reads the slot type and width, then hands off to startAdLoad, which runs on a worker
 * thread. startAdLoad creates the SAAllianceAd for the Activity and branches to loadNativeAd or
 * loadExpressAd, whose callbacks wrap the result in a CustomNativeAd and report it. The isBidding
 * flag, set by startBiddingRequest, decides whether results go to the bidding listener or the load
 * listener.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.adapter.taku.common.YTErrorType;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.seldenix.ssp.adapter.taku.utils.YTThreadUtils;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class YTCustomerFeedAdapter extends CustomNativeAdapter {

    private static final String TAG = "YtCustomerFeed";

    // 用于管理原生广告对象
    private SAAllianceAd saAllianceAd;

    // 应用id
    private String appId = "";
    // 广告位id
    private String slotId = "";
    // 广告位类型：express、native
    private String slotType = "";
    // 宽度
    private String width = "";
    // 高度
    private String height = "";

    /**
     * Set to true only by startBiddingRequest and never reset in this class. Once set,
     * callLoadError and both success paths send their results to mBiddingListener instead of
     * mLoadListener.
     */
    private boolean isBidding = false;

    /**
     * Wrapper handed to the mediation layer on success and released by destory. In the express
     * path it holds the wrapper created last, and the render callbacks read the field at the
     * moment they fire.
     */
    private CustomNativeAd nativeAd;
    /**
     * Created for each load from that load's SAAllianceAd and passed into ATBiddingResult.success
     * with every successful bid from either load path.
     */
    private YtCustomerBiddingNotice ytCustomerBiddingNotice;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener bidListener) {
        // The flag must be set before loading starts, because callLoadError and the success
        // callbacks read it to choose a listener. The outcome is reported later through
        // mBiddingListener.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        // Returns false and passes no consent setting to the SDK.
        return false;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        // The presence of app_id gates the whole load; without it the else branch reports an error
        // and nothing is requested.
        if (serverExtras.containsKey("app_id")) {
            appId = (String) serverExtras.get("app_id");
            slotId = (String) serverExtras.get("slot_id");
            // slot_id wins, and unit_id is read only when slot_id is null or empty. For example,
            // slot_id "" with unit_id "123" gives slotId "123"; if both are missing, the load
            // fails before the SDK is touched.
            if (slotId == null || slotId.isEmpty()) {
                if (serverExtras.containsKey("unit_id")) {
                    slotId = (String) serverExtras.get("unit_id");
                }
            }
            if (slotId == null || slotId.isEmpty()) {
                callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "广告位id为空，请检查聚合后台下发配置!");
                return;
            }
            // Loading waits for the SDK init callback. The slot type and width are read inside
            // that callback, after which startAdLoad runs.
            YTSDKManager.initYouTuiADN(context, appId, new YTSDKManager.YtAdInitCallBack() {
                @Override
                public void callBack(boolean isInitSuccess) {
                    try {
                        // Server extras take precedence over local extras for both unit_type and
                        // width. If neither map has a key, the field keeps its previous value,
                        // which starts out empty.
                        if (serverExtras.containsKey("unit_type")) {
                            slotType = serverExtras.get("unit_type").toString();
                        } else if (localExtras != null && localExtras.containsKey("unit_type")) {
                            slotType = localExtras.get("unit_type").toString();
                        }
                        if (serverExtras.containsKey("width")) {
                            width = serverExtras.get("width").toString();
                        } else if (localExtras != null && localExtras.containsKey("width")) {
                            width = localExtras.get("width").toString();
                        }
                    } catch (Exception e) {
                        // A key mapped to null makes toString throw. The exception is only logged,
                        // and loading still goes on with whatever values were already set.
                        Log.e(TAG, "loadAdParams error :" + e.getMessage());
                    }
                    startAdLoad(context);
                }
            });
        } else {
            if (mLoadListener != null) {
                // Reports through mLoadListener with an empty error code.
                mLoadListener.onAdLoadError("", "应用id或广告位id为空，请检查聚合后台下发配置!");
            }
        }
    }

    private void startAdLoad(final Context context) {

        // The rest of the load runs on a pool thread via YTThreadUtils, so the init callback
        // returns before any ad is requested.
        YTThreadUtils.runOnThreadPool(new Runnable() {

            @Override
            public void run() {
                // 创建广告请求参数AdParams
                SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();

                Log.i("Adapter", "----加载优推原生广告，slotId = " + slotId + ", 类型 = " + slotType
                        + ", 宽度 = " + width + "----");

                /** 广告位id */
                saAllianceAdParams.setPosId(slotId);

                // createSAAllianceAd takes an Activity, so a non-Activity Context fails here
                // before any SDK object is created.
                if (context == null || !(context instanceof Activity)) {
                    callLoadError(YTErrorType.ERROR_TYPE_PARAMS,
                            "context is null or context not instanceof Activity");
                    return;
                }
                /** 创建SAAllianceAd */
                saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);

                if (saAllianceAd == null) {
                    callLoadError(YTErrorType.ERROR_TYPE_LOAD,
                            "create SAAllianceAd fail");
                    return;
                }
                // The notice object is bound to this load's SAAllianceAd and is shared by both
                // load paths below.
                ytCustomerBiddingNotice = new YtCustomerBiddingNotice(saAllianceAd);
                // 加载原生广告
                switch (slotType) {
                    case "native":
                        loadNativeAd(context, saAllianceAdParams);
                        break;
                    case "express":
                        if (width.isEmpty()) {
                            callLoadError(YTErrorType.ERROR_TYPE_PARAMS,
                                    "width is empty");
                            return;
                        } else {
                            try {
                                // Width must parse as an integer; for example "360" sets 360. A
                                // non-numeric value throws, is logged, and the request still goes
                                // out with no accepted width set. Height is fixed at 0.
                                saAllianceAdParams.setImageAcceptedWidth(Integer.valueOf(width));
                                saAllianceAdParams.setImageAcceptedHeight(0);
                            } catch (Exception e) {
                                Log.e(TAG, "set params error");
                                e.printStackTrace();
                            }
                        }
                        loadExpressAd(context, saAllianceAdParams);
                        break;
                    default:
                        callLoadError(YTErrorType.ERROR_TYPE_PARAMS,
                                "未监测到原生广告类型标识，请检查聚合后台下发配置");
                        break;
                }
            }
        });
    }

    private void loadExpressAd(final Context context, SAAllianceAdParams saAllianceAdParams) {
        saAllianceAd.loadSAExpressFeedAd(saAllianceAdParams, null, new SAExpressFeedAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + msg);
                callLoadError(code, msg);
            }

            @Override
            public void onResourceLoad() {
            }

            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
                // An empty or null list counts as a load failure, not as zero ads.
                if (list == null || list.isEmpty()) {
                    callLoadError(YTErrorType.ERROR_TYPE_LOAD,
                            "load fail, ad list is null");
                    return;
                }
                // Each ad gets its own YTFeedExpressAd with a render listener. Success is reported
                // only when rendering succeeds, not when the list arrives.
                for (final SAExpressFeedAd expressFeedAd : list) {
                    nativeAd = new YTFeedExpressAd(context, expressFeedAd, new YTFeedExpressAd.ExpressAdRenderListener() {
                        @Override
                        public void onRenderSuccess() {
                            Log.i("Adapter", "express render success");
                            if (isBidding) {
                                double ecpm = 0;
                                try {
                                    // getECPM returns a string. An unparsable value leaves ecpm at
                                    // 0, and the next check then reports the bid as failed.
                                    ecpm = Double.parseDouble(expressFeedAd.getECPM());
                                } catch (Exception e) {
                                }
                                if (ecpm <= 0) {
                                    callLoadError(0, "bid ecpm error!");
                                    return;
                                }
                                ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                                String requestId = UUID.randomUUID().toString();
                                if (mBiddingListener != null) {
                                    // The bid price is ecpm divided by 100 in RMB; for example,
                                    // getECPM "250" gives 2.5. A fresh random UUID is the request
                                    // id, and the wrapper is passed as the cached ad.
                                    mBiddingListener.onC2SBiddingResultWithCache(
                                            ATBiddingResult.success(ecpm / 100, requestId, ytCustomerBiddingNotice, currency), nativeAd);
                                }
                            } else {
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded(nativeAd);
                                }
                            }
                        }

                        @Override
                        public void onRenderFail(int type, String errMsg) {
                            // A render failure goes through callLoadError, with the renderer's
                            // type used as the error code.
                            callLoadError(type, errMsg);
                        }
                    });
                }
            }
        });
    }

    private void loadNativeAd(final Context context, SAAllianceAdParams saAllianceAdParams) {
        saAllianceAd.loadSANativeFeedAd(saAllianceAdParams, new SANativeFeedAdLoadListener() {
            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onError(int errorCode, String msg) {
                Log.e(TAG, "onAdError, error code = " + errorCode + ", error msg = " + msg);
                callLoadError(errorCode, msg);
            }

            @Override
            public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData data) {
                Log.i("Adapter", "onNativeFeedAdLoad");
                if (data == null) {
                    callLoadError(YTErrorType.ERROR_TYPE_LOAD,
                            "load fail, ad list is null");
                    return;
                }
                // Native data needs no render step, so the wrapper is built and reported as soon
                // as the data arrives.
                nativeAd = new YTFeedNativeAd(context, data);
                if (isBidding) {
                    double ecpm = 0;
                    try {
                        // Uses the same bid rule as the express path: an unparsable or
                        // non-positive eCPM fails the bid, otherwise the price is eCPM divided by
                        // 100.
                        ecpm = Double.parseDouble(data.getECPM());
                    } catch (Exception e) {
                    }
                    if (ecpm <= 0) {
                        callLoadError(0, "bid ecpm error!");
                        return;
                    }
                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                    String requestId = UUID.randomUUID().toString();
                    if (mBiddingListener != null) {
                        mBiddingListener.onC2SBiddingResultWithCache(
                                ATBiddingResult.success(ecpm / 100, requestId, ytCustomerBiddingNotice, currency), nativeAd);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded(nativeAd);
                    }
                }
            }
        });
    }

    @Override
    public void destory() {
        // Runs on the UI thread. nativeAd is set to null after destroy, so a second call does
        // nothing.
        YTThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // 销毁和释放资源
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
            }
        });
    }

    @Override
    public String getNetworkName() {
        return YTSDKManager.getYouTuiName();
    }

    @Override
    public String getNetworkPlacementId() {
        // Empty until loadCustomNetworkAd has read slot_id or unit_id.
        return slotId;
    }

    /**
     * 获取优推SDK版本号
     */
    @Override
    public String getNetworkSDKVersion() {
        return YTSDKManager.getYouTuiSdkVersion();
    }

    /**
     * 回调加载失败
     */
    private void callLoadError(int adErrorCode, String error) {
        // In bidding mode only the message reaches ATBiddingResult.fail, and the numeric code is
        // not passed on. Otherwise the code is sent as a decimal string; for example, 0 becomes
        // "0".
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(adErrorCode + "", error);
            }
        }
    }
}
