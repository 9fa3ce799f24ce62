/*
 * Process-wide singleton that starts the Fission SDK and keeps per-format references to ads.
 * initSDK builds a FissionConfig from the server extras and calls FissionSdk.init until a success
 * has been recorded; after that, calls answer the callback at once. The config's runtime reads the
 * OAID field each time the SDK asks, so whatever setOAId stored last is what the SDK sees; the
 * interstitial adapter sets it before calling initSDK. Adapters store the interstitial or reward
 * video being shown here, one of each at a time, while native ads are kept as weak references that
 * are pruned on each initSDK call.
 */
package com.anythink.network.fission;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.MediationInitCallback;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSensitivityController;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionRuntime;
import com.zm.fissionsdk.api.interfaces.IFissionWxMiniProgramListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FsInitManager extends ATInitMediation {

    public final static String TAG = FsInitManager.class.getSimpleName();
    /**
     * volatile makes the finished instance visible to other threads before they read it outside
     * the lock in getInstance.
     */
    private volatile static FsInitManager sInstance;

    private FsInitManager() {
    }

    /**
     * Copied from ATSDK.getPersionalizedAdStatus at the start of each initSDK call; it keeps its
     * old value, 0 at first, if that call throws.
     */
    int persionalizedAdStatus = 0;
    /**
     * Native ads are held weakly so this map does not keep them alive. clearEmptyObject removes
     * entries whose referent has been collected.
     */
    private Map<String, WeakReference> nativeAdReference = new ConcurrentHashMap<>();
    /**
     * Both this map and the interstitial map hold at most one entry, because putRVReference and
     * putIVReference clear their map before inserting.
     */
    private Map<String, IFissionRewardVideo> rewardAdReference = new ConcurrentHashMap<>();
    private Map<String, IFissionInterstitial> interAdReference = new ConcurrentHashMap<>();
    /**
     * Written only by the SDK init callbacks: true after onSuccess and false after onFailed, so a
     * failed init is tried again on the next initSDK call. It stays false until onSuccess arrives.
     */
    private boolean hasCallInit;
    private String mLocalInitAppId;
    /**
     * Returned by the runtime's getOAid; null until setOAId is called.
     */
    private String mOAId;

    public void setOAId(String mOAId) {
        this.mOAId = mOAId;
    }

    /**
     * Same as the three-argument form with no callback, so the caller learns nothing of success or
     * failure.
     */
    public synchronized void initSDK(final Context context, Map<String, Object> serviceExtras) {
        initSDK(context, serviceExtras, null);
    }

    /**
     * synchronized on the singleton, so concurrent callers run the status copy, the prune, the
     * config build and the hasCallInit check one at a time.
     */
    @Override
    public synchronized void initSDK(final Context context, Map<String, Object> serviceExtras, final MediationInitCallback callback) {
        Log.d("fission", "FsInitManager initSDK");

        try {
            persionalizedAdStatus = ATSDK.getPersionalizedAdStatus();
        } catch (Throwable e) {
        }

        // Prunes collected native entries on every call, whether or not the SDK has already
        // started.
        clearEmptyObject();
        // The config is built on every call, even when hasCallInit is true and it goes unused.
        FissionConfig config = getFissionConfig(serviceExtras);

        // Example: a first call that succeeds sets hasCallInit, and a second call skips
        // FissionSdk.init and calls callback.onSuccess directly.
        if (!hasCallInit) {
            FissionSdk.init(context, config, new FissionSdk.InitCallback() {
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    hasCallInit = false;
                    Log.d("fission", "FsInitManager SDK  init fail,callback!");
                    if (null != callback) {
                        callback.onFail("Fs initSDK failed.");
                    }
                }

                @Override
                public void onSuccess() {
                    Log.d("fission", "FsInitManager SDK  init success,callback!");
                    hasCallInit = true;
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            // With no callback, an SDK that has already started leads to no action here.
            if (null != callback) {
                Log.d("fission", "FsInitManager SDK has init,do success callback!");
                callback.onSuccess();
            }
        }
    }

    /**
     * Each config gets a fresh runtime whose device identifiers and location are fixed empty or
     * zero values. Only getOAid reads live state: it returns mOAId at the moment it is called, so
     * a setOAId made after the config is built is still seen.
     */
    private IFissionRuntime getFissionRuntime() {
        return new IFissionRuntime() {
            @Override
            public String getImei() {
                return "";
            }

            @Override
            public String getAndroidId() {
                return "";
            }

            @Override
            public String getUid() {
                return "";
            }

            @Override
            public String getOAid() {
                return mOAId;
            }

            @Override
            public boolean isLogin() {
                return false;
            }

            @Override
            public String getMac() {
                return "";
            }

            @Override
            public int getNetworkType() {
                return 3;
            }

            @Override
            public int getCarrier() {
                return 0;
            }

            @Override
            public double getLongitude() {
                return 0;
            }

            @Override
            public double getLatitude() {
                return 0;
            }

            @Override
            public int getDeviceType() {
                return 1;
            }
        };
    }

    /**
     * Double-checked locking. The second null check inside the lock stops two threads that both
     * passed the first check from creating two instances.
     */
    public static FsInitManager getInstance() {
        if (sInstance == null) {
            synchronized (FsInitManager.class) {
                if (sInstance == null) {
                    sInstance = new FsInitManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Grants the SDK every listed permission: Android ID, OAID, location, phone state, network
     * state and app list.
     */
    private FissionSensitivityController getSensitivityController() {
        return new FissionSensitivityController.Builder()
                .setCanGetAndroidId(true)
                .setCanGetOaid(true)
                .setCanGetLocation(true)
                .setCanReadPhoneState(true)
                .setCanGetNetworkState(true)
                .setCanGetAppList(true)
                .build();
    }

    /**
     * Mini program and business view launch requests are only logged at error level; nothing is
     * opened here.
     */
    private IFissionWxMiniProgramListener getWechatMiniProgramListener() {
        return new IFissionWxMiniProgramListener() {
            @Override
            public void onLaunchWechatMinProgram(String userName, String path, String extraData) {
                Log.e(TAG, "onLaunchWechatMinProgram userName:" + userName + " path:" + path + " path:" + extraData);
            }

            @Override
            public void onLaunchWxOpenBusinessView(String type, String extraData) {
                Log.e(TAG, "onLaunchWxOpenBusinessView businessType:" + type + " extInfo:" + extraData);
            }
        };
    }

    @Override
    public String getNetworkName() {
        return "fission";
    }

    @Override
    public String getNetworkVersion() {
        // Reports the version of the linked SDK, the same value the interstitial adapter returns
        // from getNetworkSDKVersion.
        return FissionSdk.getSdkVersionName();
    }

    protected void clearEmptyObject() {
        try {
            // ConcurrentHashMap iterators are weakly consistent, so removing during iteration does
            // not throw ConcurrentModificationException. The map also forbids null values, so
            // getValue is never null.
            for (Map.Entry<String, WeakReference> entry : nativeAdReference.entrySet()) {
                if (entry.getValue().get() == null) {
                    nativeAdReference.remove(entry.getKey());
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * The interstitial adapter calls this when the ad closes or its video fails, dropping the
     * stored interstitial.
     */
    protected void clearIVReference() {
        interAdReference.clear();
    }

    protected void clearRVReference() {
        rewardAdReference.clear();
    }

    /**
     * Reads app_id, app_token, app_name and channel_id from the server extras. The config turns
     * debug off and turns notifications and download toasts on.
     */
    protected FissionConfig getFissionConfig(Map<String, Object> serviceExtras) {
        String appId = ATInitMediation.getStringFromMap(serviceExtras, "app_id");
        String token = ATInitMediation.getStringFromMap(serviceExtras, "app_token");
        String appName = ATInitMediation.getStringFromMap(serviceExtras, "app_name");
        String channel = ATInitMediation.getStringFromMap(serviceExtras, "channel_id");
        FissionConfig config = new FissionConfig.Builder()
                .setToken(token)
                .setAppId(appId)
                .setAppName(appName)
                .setChannel(channel)
                .setDebug(false)
                .setAllowShowNotification(true)
                .setShowDownloadToast(true)
                .setFissionRuntime(getFissionRuntime())
                .setWxMiniProgramListener(getWechatMiniProgramListener())
                .setSensitivityController(getSensitivityController())
                .build();

        return config;
    }

    /**
     * Keeps a weak reference to a native ad.
     */
    protected void put(String adId, WeakReference reference) {
        // ConcurrentHashMap rejects null keys and values, so a null adId or reference throws. The
        // catch swallows it and leaves the map unchanged.
        try {
            nativeAdReference.put(adId, reference);
        } catch (Throwable e) {
        }

    }

    protected void putRVReference(String adId, IFissionRewardVideo requestWrapper) {
        // Clearing first keeps a single entry: putting "a" and then "b" leaves only "b", and
        // putting the same id again replaces its ad.
        rewardAdReference.clear();
        rewardAdReference.put(adId, requestWrapper);
    }

    protected void putIVReference(String adId, IFissionInterstitial requestWrapper) {
        interAdReference.clear();
        interAdReference.put(adId, requestWrapper);
    }


}
