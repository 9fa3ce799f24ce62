package com.seldenix.ssp.ad.api.banner;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.image.ImageLoader;
import com.seldenix.ssp.ad.template.SAAllianceContainerView;

// a banner ad: the image with a close button
public class SABannerAd {
    private final SAAllianceAd owner;
    private final Material material;
    private SABannerAdInteractionListener listener;
    private SAAllianceContainerView adView;

    public SABannerAd(SAAllianceAd owner, Material material) {
        this.owner = owner;
        this.material = material;
    }

    public String getECPM() {
        return material.ecpm == null ? "" : material.ecpm;
    }

    public void setBannerAdInteractionListener(SABannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        if (material.imgUrl == null || material.imgUrl.isEmpty() || ImageLoader.getInstance().get(material.imgUrl.get(0)) == null) {
            if (listener != null) {
                listener.onAdError(100006, "banner image not loaded");
            }
            return;
        }
        adView = new SAAllianceContainerView(container.getContext());
        adView.setImpl(owner);
        ImageView image = new ImageView(container.getContext());
        image.setImageBitmap(ImageLoader.getInstance().get(material.imgUrl.get(0)));
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
            owner.onAdClicked(material);
        });
        adView.addView(image);
        adView.addCloseButton(v -> {
            destroy();
            if (listener != null) {
                listener.onAdClose();
            }
        });
        // shown (exposed) once it is on screen
        adView.onFirstAttach(() -> {
            owner.onAdShown(material);
            if (listener != null) {
                listener.onAdShow();
            }
        });
        container.removeAllViews();
        container.addView(adView);
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
