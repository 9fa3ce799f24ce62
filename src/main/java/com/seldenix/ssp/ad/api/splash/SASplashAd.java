package com.seldenix.ssp.ad.api.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.image.ImageLoader;
import com.seldenix.ssp.ad.template.SAAllianceContainerView;

// a splash ad: the image with a skip button counting down; the time over or the skip ends it
public class SASplashAd {
    public static final int SHOW_SECONDS = 5;
    private final SAAllianceAd owner;
    private final Material material;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SASplashAdInteractionListener listener;
    private View adView;

    public SASplashAd(SAAllianceAd owner, Material material) {
        this.owner = owner;
        this.material = material;
    }

    public String getECPM() {
        return material.ecpm == null ? "" : material.ecpm;
    }

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        SAAllianceContainerView root = new SAAllianceContainerView(container.getContext());
        root.setImpl(owner);
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (material.imgUrl != null && !material.imgUrl.isEmpty()) {
            image.setImageBitmap(ImageLoader.getInstance().get(material.imgUrl.get(0)));
        }
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
            owner.onAdClicked(material);
        });
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(container.getContext());
        root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        skip.setOnClickListener(v -> {
            end();
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = root;
        owner.onAdShown(material);
        if (listener != null) {
            listener.onAdShow();
        }
        int[] left = {SHOW_SECONDS};
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (left[0] > 0) {
                    skip.setText("Skip " + left[0]--);
                    handler.postDelayed(this, 1000);
                } else {
                    end();
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            }
        });
    }

    private void end() {
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public void destroy() {
        end();
        listener = null;
    }
}
