// Stand-in for TopOn/AnyThink's ATBannerView (com.anythink.banner.api): the app's banner. Loads the placement's
// adapter through the host (ATHost), puts the adapter's banner view in itself and forwards its events.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATHost;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private CustomBannerAdapter adapter;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATHost.load(getContext(), placementId, CustomBannerAdapter.class, null, new ATHost.Callback() {
            @Override
            public void onLoaded(ATBaseAdAdapter loaded, CustomNativeAd[] nativeAds, ATAdInfo info) {
                // the host asks for the banner view once the adapter's load callback has returned
                new Handler(Looper.getMainLooper()).post(() -> {
                    CustomBannerAdapter banner = (CustomBannerAdapter) loaded;
                    View view = banner.internalGetBannerView(new CustomBannerEventListener() {
                        @Override
                        public void onBannerAdClicked() {
                            ATHost.runOnMain(() -> {
                                if (listener != null) listener.onBannerClicked(info);
                            });
                        }

                        @Override
                        public void onBannerAdShow() {
                            ATHost.runOnMain(() -> {
                                if (listener != null) listener.onBannerShow(info);
                            });
                        }

                        @Override
                        public void onBannerAdClose() {
                            ATHost.runOnMain(() -> {
                                removeAllViews();
                                if (listener != null) listener.onBannerClose(info);
                            });
                        }
                    });
                    if (view == null) {
                        banner.destory();
                        if (listener != null) {
                            listener.onBannerFailed(ErrorCode.getErrorCode(ErrorCode.adShowError, "", "banner view is null"));
                        }
                        return;
                    }
                    destroy();
                    adapter = banner;
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    addView(view);
                    if (listener != null) listener.onBannerLoaded();
                });
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onBannerFailed(error);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        if (adapter != null) {
            adapter.destory();
            adapter = null;
        }
    }
}
