package com.evlavio.main;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATHost;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Map;

/**
 * Test adapters that the TopOn stand-in's placement config can name for TurboAd's placements, until
 * TurboAd's own adapters are built: they load at once and show plainly.
 */
public class FakeAdapters {
    public static int interstitialShows;

    /** TurboAd's placements -> these adapters (working) or a class that is not there, through the host's config file */
    public static void install(boolean working) throws Exception {
        String splash = working ? Splash.class.getName() : "no.such.Adapter";
        String interstitial = working ? Interstitial.class.getName() : "no.such.Adapter";
        String reward = working ? Reward.class.getName() : "no.such.Adapter";
        File file = File.createTempFile("placements", ".json");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            out.write("{\"YOUR_SPLASH_PLACEMENT_ID\":{\"adapter\":\"" + splash + "\"},"
                    + "\"YOUR_INTERSTITIAL_PLACEMENT_ID\":{\"adapter\":\"" + interstitial + "\"},"
                    + "\"rule_pid\":{\"adapter\":\"" + interstitial + "\"},"
                    + "\"YOUR_REWARD_PLACEMENT_ID\":{\"adapter\":\"" + reward + "\"}}");
        }
        System.setProperty(ATHost.CONFIG_FILE_PROPERTY, file.getPath());
        interstitialShows = 0;
    }

    public static void uninstall() {
        System.clearProperty(ATHost.CONFIG_FILE_PROPERTY);
    }

    /** keeps X5 from posting device data (GUIDE): before the app's lazyLoad */
    public static void noX5Upload() {
        Map<String, Object> tbs = Collections.singletonMap(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
        QbSdk.initTbsSettings(new java.util.HashMap<>(tbs));
    }

    public static class Splash extends CustomSplashAdapter {
        @Override public void loadCustomNetworkAd(Context c, Map<String, Object> s, Map<String, Object> l) { mLoadListener.onAdCacheLoaded(); }
        @Override public boolean isAdReady() { return true; }
        @Override public String getNetworkName() { return "fake"; }
        @Override public String getNetworkPlacementId() { return "fake"; }
        @Override public String getNetworkSDKVersion() { return "0"; }

        /** a text in the container; a click on it skips the splash */
        @Override
        public void show(Activity activity, ViewGroup container) {
            TextView view = new TextView(activity);
            view.setText("fake splash");
            view.setOnClickListener(v -> mImpressionListener.onSplashAdDismiss());
            container.addView(view);
            mImpressionListener.onSplashAdShow();
        }
    }

    public static class Interstitial extends CustomInterstitialAdapter {
        @Override public void loadCustomNetworkAd(Context c, Map<String, Object> s, Map<String, Object> l) { mLoadListener.onAdCacheLoaded(); }
        @Override public boolean isAdReady() { return true; }
        @Override public String getNetworkName() { return "fake"; }
        @Override public String getNetworkPlacementId() { return "fake"; }
        @Override public String getNetworkSDKVersion() { return "0"; }

        @Override
        public void show(Activity activity) {
            interstitialShows++;
            mImpressListener.onInterstitialAdShow();
            mImpressListener.onInterstitialAdClose();
        }
    }

    /** a video that plays to its end at once */
    public static class Reward extends CustomRewardVideoAdapter {
        @Override public void loadCustomNetworkAd(Context c, Map<String, Object> s, Map<String, Object> l) { mLoadListener.onAdCacheLoaded(); }
        @Override public boolean isAdReady() { return true; }
        @Override public String getNetworkName() { return "fake"; }
        @Override public String getNetworkPlacementId() { return "fake"; }
        @Override public String getNetworkSDKVersion() { return "0"; }

        @Override
        public void show(Activity activity) {
            mImpressionListener.onRewardedVideoAdPlayStart();
            mImpressionListener.onRewardedVideoAdPlayEnd();
            mImpressionListener.onReward();
            mImpressionListener.onRewardedVideoAdClosed();
        }
    }
}
