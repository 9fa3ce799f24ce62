// Stand-in for the Fission SDK's ad engine (see FissionSdk): a load answers plain ads named after the
// slot (price: system property "fission.price", default 100), or onError for an empty slot id; show
// puts a TextView in the container, a click on it is a click, and it goes away after 3 s (close).
package com.zm.fissionsdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FissionLoadManager implements IFissionLoadManager {

    private interface Factory<T> {
        T create(FissionSlot slot);
    }

    private static <T> List<T> build(FissionSlot slot, Factory<T> factory) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.count); i++) {
            ads.add(factory.create(slot));
        }
        return ads;
    }

    private static <T> void load(FissionSlot slot, CachedLoadListener<T> listener, Factory<T> factory) {
        if (slot == null || TextUtils.isEmpty(slot.slotId)) {
            listener.onError(-1, "slot id is empty");
            return;
        }
        listener.onLoad(build(slot, factory));
        listener.onMaterialCached();
    }

    @Override
    public void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener) {
        load(slot, listener, Splash::new);
    }

    @Override
    public void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener) {
        load(slot, listener, Interstitial::new);
    }

    @Override
    public void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener) {
        load(slot, listener, Reward::new);
    }

    @Override
    public void loadNative(FissionSlot slot, NativeLoadListener listener) {
        if (slot == null || TextUtils.isEmpty(slot.slotId)) {
            listener.onError(-1, "slot id is empty");
            return;
        }
        listener.onLoad(build(slot, Native::new));
    }

    abstract static class Ad implements IFission {
        final String slotId;
        AppDownloadListener downloadListener;
        VideoListener videoListener;
        TextView view;

        Ad(FissionSlot slot) {
            slotId = slot.slotId;
        }

        @Override
        public double getECpm() {
            return Double.parseDouble(System.getProperty("fission.price", "100"));
        }

        @Override
        public void onBidSuccess(String price) {
            Log.d("FissionSdk", "onBidSuccess " + slotId + " " + price);
        }

        @Override
        public void onBidFail(String price, String reason) {
            Log.d("FissionSdk", "onBidFail " + slotId + " " + price);
        }

        @Override
        public void setDownloadListener(AppDownloadListener listener) {
            downloadListener = listener;
        }

        public void setVideoListener(VideoListener listener) {
            videoListener = listener;
        }

        @Override
        public boolean isReady() {
            return view == null;
        }

        @Override
        public void destroy() {
            dismiss();
        }

        /** Shows the ad's view in the container; onClick runs on a click, onEnd after 3 s. */
        void show(ViewGroup container, View.OnClickListener onClick, Runnable onEnd) {
            view = new TextView(container.getContext());
            view.setText("Fission ad " + slotId);
            view.setOnClickListener(onClick);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (videoListener != null) {
                videoListener.onVideoPlay();
            }
            TextView shown = view;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (view == shown) {
                    if (videoListener != null) {
                        videoListener.onVideoComplete();
                    }
                    dismiss();
                    onEnd.run();
                }
            }, 3000);
        }

        void dismiss() {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }

        static ViewGroup content(Activity activity) {
            return activity.findViewById(android.R.id.content);
        }
    }

    static final class Splash extends Ad implements IFissionSplash {
        SplashInteractionListener listener;

        Splash(FissionSlot slot) {
            super(slot);
        }

        @Override
        public void setSplashInteractionListener(SplashInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showSplash(ViewGroup container) {
            show(container, v -> listener.onClick(v), () -> listener.onClose());
            listener.onShow();
            listener.onPresent();
        }
    }

    static final class Interstitial extends Ad implements IFissionInterstitial {
        InterstitialInteractionListener listener;

        Interstitial(FissionSlot slot) {
            super(slot);
        }

        @Override
        public void setInterstitialInteractionListener(InterstitialInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitial(Activity activity) {
            show(content(activity), v -> listener.onClick(v), () -> listener.onClose());
            listener.onShow();
        }
    }

    static final class Reward extends Ad implements IFissionRewardVideo {
        RewardVideoInteractionListener listener;

        Reward(FissionSlot slot) {
            super(slot);
        }

        @Override
        public void setRewardInteractionListener(RewardVideoInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showReward(Activity activity) {
            show(content(activity), v -> listener.onClick(v), () -> {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, new Bundle());
                listener.onClose();
            });
            listener.onShow();
        }
    }

    static final class Native extends Ad implements IFissionNative {

        Native(FissionSlot slot) {
            super(slot);
        }

        @Override public String getTitle() { return "Fission ad " + slotId; }
        @Override public String getDesc() { return "Fission stand-in ad"; }
        @Override public String getAppIcon() { return ""; }
        @Override public String getBtnText() { return "Open"; }
        @Override public String getAppName() { return ""; }
        @Override public String getPackageName() { return ""; }
        @Override public String getAppVersion() { return ""; }
        @Override public String getPrivacyUrl() { return ""; }
        @Override public String getPermissionUrl() { return ""; }
        @Override public List<String> getImageList() { return Collections.emptyList(); }
        @Override public int getMaterialWidth() { return 0; }
        @Override public int getMaterialHeight() { return 0; }
        @Override public int getInteractionType() { return 0; }
        @Override public int getMaterialType() { return 2; }
        @Override public void setVideoMute(boolean mute) { }
        @Override public void resume() { }

        @Override
        public View getVideoView(Context context, FissionVideoOption option) {
            TextView video = new TextView(context);
            video.setText(getTitle());
            return video;
        }

        @Override
        public void setNativeInteractionListener(ViewGroup container, List<View> clickViews, List<View> directDownloadViews,
                                                 List<View> creativeViews, View dislikeView, NativeInteractionListener listener) {
            for (View v : clickViews) {
                v.setOnClickListener(listener::onClick);
            }
            for (View v : creativeViews) {
                v.setOnClickListener(listener::onCreativeClick);
            }
            listener.onShow();
        }
    }
}
