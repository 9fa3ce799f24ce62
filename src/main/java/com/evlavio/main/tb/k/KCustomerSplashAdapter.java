/*
 * Bridges the WindMill mediation splash flow to a KsAdSDK splash ad. loadAd reads the placement id
 * and the appId from the server extras and asks KCommon to initialize the SDK. Only on that init's
 * success callback does startLoadAd request the ad. The loaded ad and the isReady flag are kept in
 * fields that showAd reads later. showAd posts the rendering to the container, where addView
 * replaces the container's children with the ad view and relays SDK events to the mediation
 * callbacks. destroyAd drops the ad reference, after which showAd shows nothing.
 */
package com.evlavio.main.tb.k;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.evlavio.main.TurboLog;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomSplashAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

import org.json.JSONObject;

public class KCustomerSplashAdapter extends WMCustomSplashAdapter {
    /**
     * The placement id is also parsed as the long id for KsScene; appId comes from the custom_info
     * JSON.
     */
    private String mUnitId, mAppId;
    /**
     * Cleared at the start of each load and set only when the SDK returns an ad; destroyAd does
     * not reset it.
     */
    private boolean isReady;
    private KsSplashScreenAd splashScreenAd;


    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            mUnitId = (String) serverExtras.get("placementId");
            String customInfo = (String) serverExtras.get("custom_info");
            JSONObject jsonOBJ = new JSONObject(customInfo);
            // getString throws when appId is absent, so that case reaches the catch below as a
            // params error rather than the empty check.
            mAppId = jsonOBJ.getString("appId");
            isReady = false;
            TurboLog.i("k_onSplash_loadad:" + mAppId + "     -----------    " + mUnitId);
            // Catches an empty appId or an absent or empty placementId before any SDK work,
            // reporting a params error.
            if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mUnitId)) {
                callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_PARAMS, "appId or placementId is empty"));
                return;
            }
            // Loading waits for SDK init; an init failure is reported with the params error type,
            // not the load type.
            KCommon.getInstance().initSDK(activity, mAppId, new KCommon.KInitCallback() {
                @Override
                public void onSuccess() {
                    startLoadAd();
                }

                @Override
                public void onFail(String errorMsg) {
                    callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_PARAMS, errorMsg));
                }
            });
        } catch (Throwable e) {
            // String.valueOf turns a null exception message into the text "null" instead of
            // passing null on.
            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_PARAMS, String.valueOf(e.getMessage())));
        }
    }


    public void startLoadAd() {
        try {
            // A non-numeric placement id makes Long.parseLong throw, and the catch reports it as a
            // load error.
            KsScene scene = new KsScene.Builder(Long.parseLong(mUnitId)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    callLoadFail(new WMAdapterError(errorCode, errorMsg));
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    TurboLog.i("k_onSplashAdLoad\u5f00\u5c4f\u5e7f\u544a\u6210\u529f\u52a0\u8f7d---");
                    isReady = true;
                    splashScreenAd = ksSplashScreenAd;
                    // When getBiddingType() returns 1, the eCPM is sent as a CNY bid price before
                    // load success; a non-positive value is sent as "0", so 0 gives "0" and 150
                    // gives "150.0".
                    if (getBiddingType() == 1) {
                        if (splashScreenAd != null) {
                            double ecpm = splashScreenAd.getECPM();
                            String ecpmString = "0";
                            if (ecpm > 0) {
                                ecpmString = String.valueOf(ecpm);
                            }
                            callLoadBiddingSuccess(new BidPrice(ecpmString, BidPrice.CNY));
                        } else {
                            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, "load fail"));
                        }
                    }
                    callLoadSuccess();

                }

                @Override
                public void onRequestResult(int i) {
                }
            });
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, String.valueOf(e.getMessage())));
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> map) {

        // A null container is reported as show error 4006, and nothing is posted.
        if (viewGroup == null) {
            callSplashAdShowError(new WMAdapterError(4006, "Container is null"));
            return;
        }

        // With no loaded ad, or after destroyAd, the call returns without any callback.
        if (isReady && splashScreenAd != null) {

            // The view work is deferred to the container's UI thread; the field is checked again
            // inside because destroyAd may clear it before the runnable runs.
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (splashScreenAd != null) {
                            addView(activity, splashScreenAd, viewGroup);
                        }
                    } catch (Throwable throwable) {
                        // Any exception while building or attaching the view becomes show error
                        // 4006.
                        callSplashAdShowError(new WMAdapterError(4006, "K Splash show with exception"));
                    }
                }
            });

        }
    }

    private void addView(Activity activity, KsSplashScreenAd splashScreenAd, ViewGroup viewGroup) {
        // The listener passed to getView maps SDK lifecycle events to mediation callbacks; the
        // three download-tips events are ignored.
        View view = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                callSplashAdClick();
            }

            @Override
            public void onAdShowError(int errorCode, String extraMsg) {
                // A show error is followed by a close, so the mediation side also sees the splash
                // as ended.
                callSplashAdShowError(new WMAdapterError(errorCode, extraMsg));
                callSplashAdClosed();
            }

            @Override
            public void onAdShowEnd() {
                callSplashAdClosed();
            }

            @Override
            public void onAdShowStart() {
                callSplashAdShow();
            }

            @Override
            public void onSkippedAd() {
                callSplashAdSkipped();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        });

        // Only a non-null view replaces the container's content; a null view leaves the container
        // unchanged.
        if (view != null) {
            viewGroup.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view);
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void destroyAd() {
        splashScreenAd = null;
    }

}
