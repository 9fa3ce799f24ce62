// Stand-in for the dalrilor fusion SDK's rewarded video ad engine (its ad server and player are not
// in the tree): loadAd answers a plain ad for the space id (eCPM: system property "dalrilor.ecpm",
// default 100), or onRewardedVideoAdFailedToLoad for an empty one; showAd puts a TextView over the
// activity, a click on it is a click, and after 3 s the "video" completes, rewards and closes.
package com.dalrilor.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class RewardedVideoAd {
    private final String spaceId;
    private final RewardedVideoAdListener listener;
    private boolean loaded;
    private TextView view;

    public RewardedVideoAd(Context context, String spaceId, RewardedVideoAdListener listener, long timeout, int type) {
        this.spaceId = spaceId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
    }

    public void setExtra(String extra) {
    }

    public void loadAd() {
        if (TextUtils.isEmpty(spaceId)) {
            listener.onRewardedVideoAdFailedToLoad(-1);
            return;
        }
        loaded = true;
        listener.onRewardedVideoAdLoaded();
        listener.onRewardedVideoCacheSuccess();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getECPM() {
        return Integer.parseInt(System.getProperty("dalrilor.ecpm", "100"));
    }

    public void showAd(Activity activity) {
        loaded = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView shown = view = new TextView(activity);
        view.setText("dalrilor reward ad " + spaceId);
        view.setOnClickListener(v -> listener.onRewardedVideoClick());
        content.addView(view);
        listener.onRewardedVideoAdShown();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (view == shown) {
                destroy();
                listener.onRewardedVideoComplete();
                listener.onRewarded();
                listener.onRewardedVideoAdClosed();
            }
        }, 3000);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public void sendWinNotificationWithInfo(Map<String, String> info) {
        Log.d("dalrilor", "win " + spaceId + " " + info);
    }

    public void sendLossNotificationWithInfo(Map<String, String> info) {
        Log.d("dalrilor", "loss " + spaceId + " " + info);
    }
}
