package com.seldenix.ssp.ad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.image.ImageLoader;
import com.seldenix.ssp.ad.util.TouchTracker;

import java.util.ArrayList;
import java.util.List;

// a native ad: its elements for the app's own layout; registerPACAViews makes the app's views the ad
public class SAAllianceNativeFeedAdData {
    private final SAAllianceAd owner;
    private final Material material;
    private boolean exposed;

    public SAAllianceNativeFeedAdData(SAAllianceAd owner, Material material) {
        this.owner = owner;
        this.material = material;
    }

    public void registerPACAViews(Activity activity, ViewGroup container, List<View> clickViews, NMNativeADEventListener listener) {
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (exposed) {
                    return;
                }
                exposed = true;
                owner.onAdShown(material);
                if (listener != null) {
                    listener.onAdExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        container.addOnAttachStateChangeListener(attachListener);
        if (container.getWindowToken() != null) {
            attachListener.onViewAttachedToWindow(container);
        }
        if (clickViews == null) {
            return;
        }
        // where the user touches the click views goes with the click report, as SAAllianceContainerView records it
        GestureDetector detector = new GestureDetector(container.getContext(), new TouchTracker(owner.adInfo));
        for (View view : clickViews) {
            view.setOnTouchListener((v, event) -> {
                detector.onTouchEvent(event);
                return false;
            });
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
                owner.onAdClicked(material);
            });
        }
    }

    public Bitmap getLogoBitmap(Context context) {
        return ImageLoader.getInstance().get(material.logoUrl);
    }

    public NMPlayerView getNmApAdVideo(Context context) {
        if (material.videoUrl == null || material.videoUrl.isEmpty()) {
            return null;
        }
        return new NMPlayerView(context, material.videoUrl);
    }

    public List<String> getImgUrl() {
        return material.imgUrl == null ? new ArrayList<>() : material.imgUrl;
    }

    public String getTitle() {
        return material.title;
    }

    public String getDesc() {
        return material.desc;
    }

    public String getECPM() {
        return material.ecpm == null ? "" : material.ecpm;
    }

    public String getIconUrl() {
        return material.iconUrl;
    }

    public String getAppPublisher() {
        return material.appPublisher;
    }

    public String getVersionName() {
        return material.versionName;
    }

    public String getPrivacyUrl() {
        return material.privacyUrl;
    }

    public String getPermissionUrl() {
        return material.permissionUrl;
    }

    public String getApkName() {
        return material.apkName;
    }

    public void destroy() {
        // holds nothing to release: the views are the app's
    }
}
