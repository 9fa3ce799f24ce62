/*
 * Serves splash ads from the Ks ad SDK through the AnyThink custom splash contract.
 * loadCustomNetworkAd reads app_id and unit_id, has KCommon start the SDK, and requests one splash
 * ad for the unit. The result goes to mBiddingListener as an eCPM bid when startBiddingRequest
 * began the load, and to mLoadListener otherwise. show() posts to the container's queue, asks the
 * SDK for the ad's view and adds it to the container at full size. When an impression listener is
 * present, a failure during show is reported as a show failure followed by a dismiss.
 */
package com.evlavio.main.k;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.Map;

public class KAdSplashAdapter extends CustomSplashAdapter {
    /**
     * Ad from the last successful load. destory() clears it, and the posted show task checks it
     * again before use.
     */
    private KsSplashScreenAd splashScreenAd;
    private boolean isReady;
    private boolean isC2SBidding = false;

    private String mAppId;
    private String mUnitId;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Bidding reuses the normal load; the flag only redirects how success is reported.
        isC2SBidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // A null container cannot hold the ad, so the framework gets a show failure and then a
        // dismiss, after mDismissType is set to 99.
        if (container == null) {
            if (mImpressionListener != null) {
                mDismissType = 99;
                mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "", "Container is null"));
                mImpressionListener.onSplashAdDismiss();
            }
            return;
        }
        // If nothing is loaded, show() returns without any callback.
        if (isReady && splashScreenAd != null) {
            // Posting defers the view work to the container's message queue on the UI thread. The
            // ad field is read again inside the task because destory() may have cleared it in the
            // meantime.
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (splashScreenAd != null) {
                            addView(activity, splashScreenAd, container);
                        }
                    } catch (Throwable e) {
                        if (mImpressionListener != null) {
                            mDismissType = 99;
                            mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "", "K Splash show with exception"));
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }
                }
            });
        }
    }

    private void addView(Activity activity, KsSplashScreenAd ksSplashScreenAd, ViewGroup container) {
        // Skip, natural end and show error each end with onSplashAdDismiss, so the splash closes
        // on each of these three paths. A click only reports the click.
        View splashView = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onSkippedAd() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdShowEnd() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode(String.valueOf(code), "", msg));
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdShowStart() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        });
        // A null view leaves the container untouched and produces no callback.
        if (splashView != null) {
            // Clearing first leaves the splash view as the only child, stretched to the
            // container's full width and height.
            container.removeAllViews();
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(splashView);
        }
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // getStringFromMap combined with TextUtils.isEmpty means a missing key and an empty value
        // are both rejected before the SDK is touched.
        mAppId = ATInitMediation.getStringFromMap(serviceExtras, "app_id");
        mUnitId = ATInitMediation.getStringFromMap(serviceExtras, "unit_id");
        isReady = false;
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mUnitId)) {
            // The raw context is passed here; KCommon converts it to the application context
            // itself.
            KCommon.getInstance().initSDK(context, serviceExtras, new KCommon.KInitCallback() {
                @Override
                public void onSuccess() {
                    startLoadAd();
                }

                @Override
                public void onFail(String errorMsg) {
                    KAdSplashAdapter.this.notifyATLoadFail("", errorMsg);
                }
            });
        } else {
            notifyATLoadFail("", "KAd appid or unitId is empty.");
        }
    }

    // 加载开屏
    public void startLoadAd() {
        // mUnitId must parse as a long; otherwise Long.parseLong throws NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.parseLong(mUnitId)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                KAdSplashAdapter.this.notifyATLoadFail(String.valueOf(code), msg);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // The SDK delivers a single ad here, not a list. It is stored and marked ready
                // before the bidding branch checks it for null.
                isReady = true;
                splashScreenAd = ksSplashScreenAd;
                if (isC2SBidding) {
                    if (mBiddingListener != null) {
                        if (splashScreenAd != null) {
                            // The eCPM is reported as is, in RMB cents, so an eCPM of 800 bids
                            // 800. The current time in milliseconds, as a string, is the second
                            // argument.
                            double price = splashScreenAd.getECPM();
                            mBiddingListener.onC2SBiddingResultWithCache(
                                    ATBiddingResult.success(
                                            price,
                                            "" + System.currentTimeMillis(),
                                            null,
                                            ATAdConst.CURRENCY.RMB_CENT),
                                    null);
                        } else {
                            KAdSplashAdapter.this.notifyATLoadFail("", "KAd: SplashAD had been destroy.");
                        }
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
    }

    @Override
    public void destory() {
        // Only the reference is dropped; a show task that is already posted sees null and does
        // nothing.
        splashScreenAd = null;
    }

    @Override
    public boolean isAdReady() {
        // Reflects the last load only; neither show() nor destory() clears it.
        return isReady;
    }

    @Override
    public String getNetworkPlacementId() {
        return mUnitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return KCommon.getInstance().getKSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return KCommon.getInstance().getKNetworkName();
    }
}
