/*
 * Adapts SDK feed ads to the aggregator's custom native contract, for normal loads and client-side
 * bidding, choosing between template-rendered and self-rendered ads from the unit_type server
 * extra. loadCustomNetworkAd reads the ids, type and width, schedules SDK init and hands off to
 * startAdLoad. On the thread pool, startAdLoad creates the SDK ad object into saAllianceAd and
 * dispatches to loadExpressAd or loadNativeAd. Express ads are wrapped in YtFeedExpressAd and
 * reported only after rendering succeeds, while native data is wrapped in YtFeedNativeAd and
 * reported at once. The wrapper lives in nativeAd, which is passed to the listener and later
 * released by destory; failures after the extras check go through callLoadError, keyed on
 * isBidding.
 */
package com.evlavio.main.yt;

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
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class YtCustomerFeed extends CustomNativeAdapter {

    private static final String TAG = "YtCustomerFeed";

    private String appId;
    private String slotId;
    /**
     * slotType must end up as "express" or "native" for startAdLoad to request anything; the empty
     * default falls into the error branch of its switch.
     */
    private String slotType = "";
    /**
     * width is kept as text from the width extra and parsed to an int only on the express path;
     * height is never set from the extras here.
     */
    private String width = "";
    private String height = "";

    /**
     * Holds the most recently created wrapper, which is what reaches the listeners and what
     * destory releases.
     */
    private CustomNativeAd nativeAd;

    private boolean isBidding = false;
    /**
     * Assigned on the pool thread in startAdLoad before either load method runs, since both load
     * methods call through it.
     */
    private SAAllianceAd saAllianceAd;

    public YtCustomerFeed() {
        appId = "";
        slotId = "";
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener atBiddingListener) {
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        if (serverExtras.containsKey("app_id") && serverExtras.containsKey("unit_id")) {
            appId = (String) serverExtras.get("app_id");
            YtCommon.initYouTuiADN(context, appId);

            // unit_type and width are optional at this point; their absence surfaces later as a
            // parameter error inside startAdLoad.
            if (serverExtras.containsKey("unit_type")) {
                slotType = serverExtras.get("unit_type").toString();
            }
            if (serverExtras.containsKey("width")) {
                // toString lets non-string extras through, so an Integer width of 640 becomes
                // "640".
                width = serverExtras.get("width").toString();
            }

            slotId = (String) serverExtras.get("unit_id");
            // 开始广告加载
            startAdLoad(context);
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "应用id或广告位id为空，请检查聚合后台下发配置!");
            }
        }
    }

    private void startAdLoad(Context context) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // 配置参数
                SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
                Log.i("Adapter", "----加载优推原生广告，slotId = " + slotId + ", 类型 = " + slotType + ", 宽度 = " + width + "----");

                saAllianceAdParams.setPosId(slotId);
                // 必须传递 Activity 类型的 context，否则无法展示
                if (context != null && context instanceof Activity) {
                    saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);

                    if (saAllianceAd == null) {
                        callLoadError(YtErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
                        return;
                    }

                    // Type names are matched exactly and case-sensitively, so "Express" goes to
                    // the default error.
                    switch (slotType) {
                        case "express": // 模板类型
                            if (width.isEmpty()) {
                                callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "width is empty");
                                return;
                            }

                            // A width of "640" sets an accepted width of 640 with height 0. A
                            // non-numeric width such as "abc" throws, is caught and logged, and
                            // the express load still goes ahead without a width.
                            try {
                                // 这里根据各个广告位您实际情况调整对应的宽高参数
                                saAllianceAdParams.setImageAcceptedWidth(Integer.valueOf(width));
                                saAllianceAdParams.setImageAcceptedHeight(0);
                            } catch (Exception e) {
                                Log.e(TAG, "set params error");
                                e.printStackTrace();
                            }

                            loadExpressAd(context, saAllianceAdParams);
                            break;
                        case "native":
                            loadNativeAd(context, saAllianceAdParams);
                            break;
                        default:
                            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "未监测到原生广告类型标识，请检查聚合后台下发配置");
                    }
                } else {
                    callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
                }
            }
        });
    }

    /**
     * Called from the pool thread after saAllianceAd is set; a null or empty list is treated as a
     * load error.
     */
    private void loadExpressAd(Context context, SAAllianceAdParams saAllianceAdParams) {
        saAllianceAd.loadSAExpressFeedAd(saAllianceAdParams, null, new SAExpressFeedAdLoadListener() {
            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> expressAdList) {
                if (expressAdList == null || expressAdList.isEmpty()) {
                    callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, ad list is null");
                    return;
                }

                // Every ad in the list gets its own wrapper and render listener, but all of them
                // write the same nativeAd field. With two ads the field ends up holding the second
                // wrapper, and each render callback reports whatever nativeAd holds when it runs.
                for (SAExpressFeedAd expressFeedAd : expressAdList) {
                    nativeAd = new YtFeedExpressAd(context, expressFeedAd, new YtFeedExpressAd.ExpressAdRenderListener() {
                        @Override
                        public void onRenderSuccess() {
                            Log.i("Adapter", "express render success");
                            // 渲染成功才可以调用广告返回给聚合
                            if (isBidding) {
                                double price = 0.0;
                                try {
                                    // The price is read from the SDK express ad itself; a parse
                                    // failure leaves 0.0, which becomes a bid failure.
                                    price = Double.parseDouble(expressFeedAd.getECPM());
                                } catch (Exception e) {
                                }

                                if (price <= 0) {
                                    callLoadError(0, "bid ecpm error!");
                                    return;
                                }

                                ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                                String uuid = UUID.randomUUID().toString();
                                if (mBiddingListener != null) {
                                    // The ECPM is divided by 100, so "1200" bids 12.0 in RMB, and
                                    // the wrapper is passed along as the cached ad.
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price / 100, uuid, null, currency), nativeAd);
                                }
                            } else {
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded(nativeAd);
                                }
                            }
                        }

                        @Override
                        public void onRenderFail(int errCode, String errMsg) {
                            // Render failures keep the SDK's own code and message.
                            callLoadError(errCode, errMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String msg) {
                Log.e(TAG, "onAdError, error code = " + i + ", error msg = " + msg);
                callLoadError(i, msg);
            }

            @Override
            public void onResourceLoad() {
            }
        });
    }

    private void loadNativeAd(Context context, SAAllianceAdParams saAllianceAdParams) {
        saAllianceAd.loadSANativeFeedAd(saAllianceAdParams, new SANativeFeedAdLoadListener() {
            @Override
            public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData nativeFeedAdData) {
                Log.i("Adapter", "onNativeFeedAdLoad");
                if (nativeFeedAdData == null) {
                    callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, ad list is null");
                    return;
                }

                // There is no render step here: the wrapper is reported as soon as the data
                // arrives, priced from nativeFeedAdData's ECPM in bid mode.
                nativeAd = new YtFeedNativeAd(context, nativeFeedAdData);
                // 广告类型创建后就可以视为创建完成
                if (isBidding) {
                    double price = 0.0;
                    try {
                        price = Double.parseDouble(nativeFeedAdData.getECPM());
                    } catch (Exception e) {
                    }

                    if (price <= 0) {
                        callLoadError(0, "bid ecpm error!");
                        return;
                    }

                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                    String uuid = UUID.randomUUID().toString();
                    if (mBiddingListener != null) {
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price / 100, uuid, null, currency), nativeAd);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded(nativeAd);
                    }
                }
            }

            @Override
            public void onError(int i, String msg) {
                Log.e(TAG, "onAdError, error code = " + i + ", error msg = " + msg);
                callLoadError(i, msg);
            }

            @Override
            public void onResourceLoad() {

            }
        });
    }

    /**
     * Consent values are not forwarded to the SDK, and false is returned.
     */
    @Override
    public boolean setUserDataConsent(Context context, boolean b, boolean b1) {
        return false;
    }

    @Override
    public void destory() {
        // Releases the wrapper on the UI thread; saAllianceAd stays referenced.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
            }
        });
    }

    @Override
    public String getNetworkName() {
        return YtCommon.getYouTuiName();
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YtCommon.getYouTuiSdkVersion();
    }

    /**
     * In bid mode only the message survives, as a failed bid with no cached ad. Otherwise the
     * numeric code is passed as text, so a render failure of (3, msg) arrives as "3" and msg.
     */
    private void callLoadError(int code, String msg) {
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), msg);
            }
        }
    }
}
