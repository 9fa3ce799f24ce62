/*
 * Wraps an FL `NativeAd` as the shared `BaseNativeAd`. The constructor records whether the ad is
 * an express template, and `init` attaches a listener that turns the SDK's impression, click,
 * close, video and failure callbacks into base events. `render` fills a new `NativeAdView` either
 * as an express template or around the caller's own view, passing on the click targets.
 * `createNativeMaterial` exposes the ad's content through the common `NativeMaterial` interface.
 * For bidding, the price is read from the ad and win or loss results are uploaded back to it.
 */
package com.fl.saas.fl.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.fl.saas.adx.api.MediaExtraInfo;
import com.fl.saas.adx.api.mixNative.NativeAd;
import com.fl.saas.adx.api.mixNative.NativeAdView;
import com.fl.saas.adx.api.mixNative.NativeEventListener;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.api.mixNative.NativeAdAppInfo;
import com.fl.saas.api.mixNative.NativeMaterial;
import com.fl.saas.api.mixNative.NativePrepareInfo;
import com.fl.saas.base.bidding.BiddingResult;
import com.fl.saas.base.bidding.C2SBiddingECPM;
import com.fl.saas.base.innterNative.AdAppInfo;
import com.fl.saas.base.innterNative.BaseNativeAd;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.common.util.feature.Optional;
import com.fl.saas.common.util.feature.Size;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;

import java.util.List;

public class FlNative extends BaseNativeAd<NativeAd> implements C2SBiddingECPM, BiddingResult {
    private final static String TAG = CommConstant.getClassTag("FL", FlNative.class);
    /**
     * Read once from the ad in the constructor; it selects which branch `render` takes.
     */
    private final boolean isExpress;

    public FlNative(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
        isExpress = nativeAd.isNativeExpress();
    }

    @Override
    public boolean isNativeExpress() {
        return isExpress;
    }

    @Override
    public void biddingResult(boolean isWin, int expectPrice, int winPrice, int reason) {
        // `reason` is dropped; nothing is uploaded when no ad is held.
        Optional.ofNullable(getNativeAd())
            .ifPresent(ad -> ad.biddingResultUpload(isWin, expectPrice, winPrice));
    }

    @Override
    protected void init(NativeAd nativeAd) {
        nativeAd.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdImpressed(NativeAdView adView) {
                LogcatUtil.d(TAG, "onAdImpressed");
                onAdImpressedEvent();
            }

            @Override
            public void onAdClicked(NativeAdView adView) {
                LogcatUtil.d(TAG, "onAdClicked");
                onAdClickedEvent();
            }

            @Override
            public void onAdClose(NativeAdView adView) {
                LogcatUtil.d(TAG, "onAdClose");
                onAdCloseEvent();
            }

            @Override
            public void onAdVideoStart(NativeAdView adView) {
                LogcatUtil.d(TAG, "onAdVideoStart");
                onAdVideoStartEvent();
            }

            @Override
            public void onAdVideoEnd(NativeAdView adView) {
                LogcatUtil.d(TAG, "onAdVideoEnd");
                onAdVideoEndEvent();
            }

            @Override
            public void onAdVideoProgress(NativeAdView adView, long millisUntilFinished) {
                // Progress is only logged; no base event is fired for it.
                LogcatUtil.d(TAG, "onAdVideoProgress");
            }

            @Override
            public void onAdFailed(NativeAdView adView, FLError error) {
                LogcatUtil.d(TAG, "onAdFailed");
                onAdFailedEvent(YdError.create(error.getCode(), error.getMsg()));
            }
        });
    }

    @Override
    public int getC2SBiddingECPM() {
        // Reports 0 when no ad is held, otherwise the ad's own ECPM.
        return getNativeAdOpt()
            .map(MediaExtraInfo::getECPM)
            .orElse(0);
    }

    @Override
    protected void render(NativeAd nativeAd, NativePrepareInfo nativePrepareInfo) {
        // A fresh container is created on every render call.
        NativeAdView nativeAdView = new NativeAdView(getContext());
        if (isExpress) {
            // Express path: the SDK lays out its own template, so no custom view is given and only
            // the activity is forwarded.
            nativeAd.renderAdContainer(nativeAdView, null);
            // Fully qualified because the SDK's prepare-info class has the same simple name as the
            // common one used in the signature.
            com.fl.saas.adx.api.mixNative.NativePrepareInfo nativePrepareInfo_ = new com.fl.saas.adx.api.mixNative.NativePrepareInfo();
            nativePrepareInfo_.setActivity(nativePrepareInfo.getActivity());
            nativeAd.prepare(nativePrepareInfo_);
        } else {
            // Self-render path: the SDK binds the ad into the caller's view, and the close, CTA
            // and click views are passed along.
            nativeAd.renderAdContainer(nativeAdView, getNativeAdView());
            com.fl.saas.adx.api.mixNative.NativePrepareInfo nativePrepareInfo_ = new com.fl.saas.adx.api.mixNative.NativePrepareInfo();
            nativePrepareInfo_.setActivity(nativePrepareInfo.getActivity());
            nativePrepareInfo_.setCloseView(nativePrepareInfo.getCloseView());

            List<View> ctaList = nativePrepareInfo.getCtaViewList();
            List<View> clickList = nativePrepareInfo.getClickViewList();

            // The lists are copied into arrays because the SDK setters take arrays; a null list
            // from the caller would throw here.
            nativePrepareInfo_.setCtaView(ctaList.toArray(new View[]{}));
            nativePrepareInfo_.setClickView(clickList.toArray(new View[]{}));
            nativeAd.prepare(nativePrepareInfo_);
        }
    }

    @Override
    protected NativeMaterial createNativeMaterial(NativeAd nativeAd) {
        return new NativeMaterial() {
            // Both are cached per material object so repeated getter calls return the same
            // instance.
            private NativeAdAppInfo mAdAppInfo;
            private View mediaView;

            @Override
            public int getAdType() {
                // Types 1 to 3 pass through unchanged and any other value becomes 0; for example 5
                // maps to 0.
                switch (nativeAd.getAdMaterial().getAdType()) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                }
                return 0;
            }

            @Override
            public boolean isNativeAppAd() {
                return nativeAd.getAdMaterial().isNativeAppAd();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeAd.getAdMaterial().getImageUrlList();
            }

            @Override
            public String getTitle() {
                return nativeAd.getAdMaterial().getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getAdMaterial().getDescription();
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getAdMaterial().getIconUrl();
            }

            @Override
            public String getMainImageUrl() {
                // Always null; images are exposed only through `getImageUrlList`.
                return null;
            }

            @Override
            public View getAdMediaView() {
                // The media view is fetched once, so every caller gets the same `View` instance.
                if (mediaView == null) {
                    mediaView = nativeAd.getAdMaterial().getAdMediaView();
                }
                return mediaView;
            }

            @Override
            public String getVideoUrl() {
                return nativeAd.getAdMaterial().getVideoUrl();
            }

            @Override
            public Bitmap getAdLogo() {
                return nativeAd.getAdMaterial().getAdLogo();
            }

            // Returns the same bitmap as `getAdLogo`.
            @Override
            public Bitmap getAdLogoBitmap() {
                return nativeAd.getAdMaterial().getAdLogo();
            }

            @Override
            public String getAdLogoUrl() {
                return nativeAd.getAdMaterial().getAdLogoUrl();
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getAdMaterial().getCallToAction();
            }

            @Override
            public double getVideoDuration() {
                return nativeAd.getAdMaterial().getVideoDuration();
            }

            @Override
            public Size getSize() {
                // The size is always reported as 0 by 0.
                return new Size(0,0);
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                com.fl.saas.adx.api.mixNative.NativeAdAppInfo appInfo = nativeAd.getAdMaterial().getAdAppInfo();
                // Checked on every call before the cache, so a material without app info always
                // yields null.
                if (appInfo == null) return null;

                // The wrapper is built on the first non-null call and captures that `appInfo`.
                // Later calls return the same wrapper even if the material hands back a different
                // object.
                if (mAdAppInfo == null) {
                    mAdAppInfo = new AdAppInfo() {
                        @Override
                        public String getAppName() {
                            return appInfo.getAppName();
                        }

                        @Override
                        public String getPublisher() {
                            return appInfo.getPublisher();
                        }

                        @Override
                        public String getAppVersion() {
                            return appInfo.getAppVersion();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return appInfo.getAppPrivacyUrl();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return appInfo.getAppPermissionUrl();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return appInfo.getFunctionUrl();
                        }
                    };
                }
                return mAdAppInfo;
            }
        };
    }
}
