// Stand-in for the FL ADX SDK's rewarded video: requestRewardVideo answers onVideoPrepared (or
// onAdFailed for an empty key); show puts a TextView over the activity, a click on it is a click,
// and after 3 s the "video" completes, rewards and closes.
package com.fl.saas.adx.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewVideoListener;

public class FLVideo extends MediaExtraInfo {
    private final Activity activity;
    private String key;
    private AdViewVideoListener listener;
    private TextView view;

    private FLVideo(Activity activity) {
        this.activity = activity;
    }

    public static class Builder {
        private final FLVideo video;

        public Builder(Activity activity) { video = new FLVideo(activity); }
        public Builder setKey(String key) { video.key = key; return this; }
        public Builder setLinkId(String linkId) { return this; }
        public Builder setVideoListener(AdViewVideoListener listener) { video.listener = listener; return this; }
        public FLVideo build() { return video; }
    }

    public void requestRewardVideo() {
        if (TextUtils.isEmpty(key)) listener.onAdFailed(new FLError(-1, "key is empty"));
        else listener.onVideoPrepared();
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView shown = view = new TextView(activity);
        view.setText("FL reward ad " + key);
        view.setOnClickListener(v -> listener.onAdClick(key));
        content.addView(view);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (view == shown) {
                destroy();
                listener.onVideoCompleted();
                listener.onVideoReward(1);
                listener.onAdClose();
            }
        }, 3000);
    }

    public void biddingResultUpload(boolean isWin, int expectPrice, int winPrice) {
        Log.d("FLSDK", "bidding " + key + " win=" + isWin + " price=" + winPrice);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
