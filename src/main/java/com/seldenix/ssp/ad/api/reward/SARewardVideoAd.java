package com.seldenix.ssp.ad.api.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.bean.RewardInfo;
import com.seldenix.ssp.ad.dialog.RewardVerifyDialog;
import com.seldenix.ssp.ad.image.ImageLoader;
import com.seldenix.ssp.ad.template.SAAllianceContainerView;
import com.seldenix.ssp.ad.video.VideoController;

// a rewarded ad, full screen: the reward is earned once the video ends (an image ad: once its
// seconds are over); closing before asks first, and then gives no reward
public class SARewardVideoAd {
    public static final int IMAGE_SECONDS = 15;
    private final SAAllianceAd owner;
    private final Material material;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SARewardVideoAdInteractionListener listener;
    private Dialog dialog;
    private VideoController video;
    private boolean rewarded;

    public SARewardVideoAd(SAAllianceAd owner, Material material) {
        this.owner = owner;
        this.material = material;
    }

    public String getECPM() {
        return material.ecpm == null ? "" : material.ecpm;
    }

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        SAAllianceContainerView root = new SAAllianceContainerView(activity);
        root.setImpl(owner);
        root.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
            owner.onAdClicked(material);
        });
        if (material.videoUrl != null && !material.videoUrl.isEmpty()) {
            video = new VideoController(activity, material.videoUrl, new VideoController.Listener() {
                @Override
                public void onComplete() {
                    reward();
                }

                @Override
                public void onError(int code) {
                    if (listener != null) {
                        listener.onVideoError();
                    }
                }
            });
            root.addView(video.videoLayout);
            video.play();
        } else {
            ImageView image = new ImageView(activity);
            if (material.imgUrl != null && !material.imgUrl.isEmpty()) {
                image.setImageBitmap(ImageLoader.getInstance().get(material.imgUrl.get(0)));
            }
            root.addView(image);
            handler.postDelayed(this::reward, IMAGE_SECONDS * 1000L);
        }
        root.addCloseButton(v -> close(activity));
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> {
            release();
            if (listener != null) {
                listener.onAdClose();
            }
        });
        dialog.show();
        owner.onAdShown(material);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    private void reward() {
        if (rewarded) {
            return;
        }
        rewarded = true;
        if (listener != null) {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardInfo());
        }
    }

    private void close(Activity activity) {
        if (rewarded) {
            dialog.dismiss();
            return;
        }
        if (video != null) {
            video.pause();
        }
        RewardVerifyDialog confirm = new RewardVerifyDialog(activity);
        confirm.tip = "Watch to the end to get the reward. Close anyway?";
        confirm.okText = "Close";
        confirm.cancelText = "Keep watching";
        confirm.okListener = v -> dialog.dismiss();
        confirm.cancelListener = v -> {
            if (video != null) {
                video.play();
            }
        };
        confirm.show();
    }

    private void release() {
        handler.removeCallbacksAndMessages(null);
        if (video != null) {
            video.release();
            video = null;
        }
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        release();
        listener = null;
    }
}
