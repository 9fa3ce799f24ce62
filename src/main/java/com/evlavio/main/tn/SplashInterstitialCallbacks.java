package com.evlavio.main.tn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evlavio.main.CacheUtil;

/**
 * Acts on the splash-interstitial rule: the first time the rule's activity is shown after a splash, every
 * gap-th splash (gap 0: every one) brings an interstitial of pid there.
 */
public class SplashInterstitialCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        if (SplashInterstitialParams.splashMark
                && activity.getClass().getName().equals(SplashInterstitialParams.activityName)) {
            SplashInterstitialParams.splashMark = false;
            checkInterstitialRule(activity);
        }
    }

    private void checkInterstitialRule(Activity activity) {
        if (SplashInterstitialParams.init == 1) {//rule switch on
            Integer splashNumber = CacheUtil.getInt(SplashInterstitialParams.splashTimes, 0);
            if (SplashInterstitialParams.gap == 0 || splashNumber % SplashInterstitialParams.gap == 0) {
                MKInterstitialAd interstitial = new MKInterstitialAd(activity, SplashInterstitialParams.pid);
                interstitial.setAdListener(new InterstitialAdListener(interstitial, activity));
                interstitial.load();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
