package com.zenvero.advista.mob.ad.self;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 不支持 Lifecycle 的 Activity：用应用的 Activity 生命周期回调把暂停、恢复、销毁转给自渲染广告
 */
class SelfRenderLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final SelfRenderAd ad;

    SelfRenderLifecycleCallbacks(SelfRenderAd ad) {
        this.ad = ad;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == ad.activity) {
            ad.onActivityResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == ad.activity) {
            ad.onActivityPause();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == ad.activity) {
            ad.onActivityDestroy();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
