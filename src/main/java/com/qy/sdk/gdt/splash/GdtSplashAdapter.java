/*
 * Adapts the com.qq.e SDK's splash ad to the AbstractAdView contract: loadAd or fetchAd builds a
 * SplashAD with this object as its listener and requests an ad, and the SDK's callbacks are turned
 * into AdEvent codes sent to the AdListener. splashAd is the shared state that showing, bidding,
 * ECPM and validity calls act on, and destroy clears it. A reflective download-confirm hook
 * captures a URL that fetchDownloadInfo needs, so fetchDownloadInfo only does work after that hook
 * has fired.
 */
package com.qy.sdk.gdt.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.core.base.AbstractAdView;
import com.qy.sdk.core.api.AdDownloadInfo;
import com.qy.sdk.core.log.Logger;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.gdt.GdtBidUtils;
import com.qy.sdk.gdt.download.DownloadConfirmHelper;
import com.qy.sdk.gdt.download.DownloadInfoUtils;
import com.qy.sdk.net.HttpClient;
import com.qy.sdk.net.ResponseCallback;
import com.qy.sdk.util.CommonUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtSplashAdapter extends AbstractAdView implements SplashADListener {

    /**
     * Null until loadSplashAd succeeds, and null again after destroy. The methods that use it
     * either check for null or catch the failure.
     */
    public SplashAD splashAd;

    public DownloadConfirmHelper downloadHelper;
    /**
     * Set by the download-confirm callback from its third argument. It stays empty until then,
     * which makes fetchDownloadInfo return early.
     */
    public String fetchUrl;
    public AdListener downloadConfirmListener;
    public AdDownloadInfo downloadListener;
    /**
     * Holds the last body returned by the apk info request, and stays an empty string until a
     * request succeeds.
     */
    public String apkInfo = "";


    /**
     * Sets the SDK's multi-process flag from QYAdUtils.multiProcess on every construction, before
     * any SplashAD is created.
     */
    public GdtSplashAdapter(Activity activity, AdSlot adSlot, ViewGroup adContainer, View skip, boolean showOnLoad, AdListener listener) {
        super(activity, adSlot, adContainer, skip, showOnLoad, listener);
        Logger.debug("#1 splash ----aid >>>" + adConfig.appId + " pid >>>" + adConfig.posId);
        MultiProcessFlag.setMultiProcess(QYAdUtils.multiProcess);
    }

    /**
     * getDeclaredMethod only sees members declared on one class, so this walks from the runtime
     * class up through its superclasses, stopping before Object. It returns the first match or
     * null. A null target throws from getClass.
     */
    private Method findDeclaredMethod(Object target, String name, Class[] args) {
        Class clazz = target.getClass();
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(name, args);
            } catch (Throwable e) {
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * Creates the SplashAD through three constructor shapes, moving on while the result is null.
     * Above "4.253" it tries a Context form with appId, then a Context form without appId.
     * Finally, for any version, it tries an Activity form with appId. Exceptions from the first
     * attempt are caught here and lead to the second.
     */
    private void loadSplashAd() {
        if (activity == null) {
            return;
        }
        if (SDKStatus.getSDKVersion().compareTo("4.253") > 0) {
            try {
                splashAd = (SplashAD) CommonUtils.newInstance("com.qq.e.ads.splash.SplashAD", new Class[]{Context.class, String.class, String.class, SplashADListener.class, int.class}, new Object[]{activity, adConfig.appId, adConfig.posId, this, adConfig.fetchDelay});
            } catch (Exception | Error error) {
            }
            if (splashAd == null) {
                splashAd = (SplashAD) CommonUtils.newInstance("com.qq.e.ads.splash.SplashAD", new Class[]{Context.class, String.class, SplashADListener.class, int.class}, new Object[]{activity, adConfig.posId, this, adConfig.fetchDelay});
            }
        }
        if (splashAd == null) {
            splashAd = (SplashAD) CommonUtils.newInstance("com.qq.e.ads.splash.SplashAD", new Class[]{Activity.class, String.class, String.class, SplashADListener.class, int.class}, new Object[]{activity, adConfig.appId, adConfig.posId, this, adConfig.fetchDelay});
        }

        // A new helper is made on each load. Its callback reads the third argument as a string and
        // turns it into the apk info URL used by fetchDownloadInfo. It then forwards the prompt to
        // downloadConfirmListener only if one was set.
        downloadHelper = new DownloadConfirmHelper(new DownloadConfirmHelper.Callback() {
            @Override
            public void onInvoke(Method m, Object[] args) {
                GdtSplashAdapter.this.fetchUrl = DownloadInfoUtils.getApkInfoUrl((String) args[2]);
                if (GdtSplashAdapter.this.downloadHelper != null
                        && GdtSplashAdapter.this.downloadConfirmListener != null) {
                    GdtSplashAdapter.this.downloadHelper.notifyConfirm(GdtSplashAdapter.this.downloadConfirmListener, args);
                }
            }
        });
        if (splashAd != null) {
            // Hooks the SDK's setDownloadConfirmListener on the new ad. With no ad, the helper
            // exists but is never attached.
            downloadHelper.attach(splashAd, "setDownloadConfirmListener");
        }
    }

    /**
     * isValid is found reflectively on the ad's class chain and called with no arguments. Each of
     * these yields false: a null ad, a missing method (the null Method throws a
     * NullPointerException), a call that throws, or a null result.
     */
    private boolean isSplashValid() {
        Boolean valid = false;
        try {
            valid = (Boolean) findDeclaredMethod(splashAd, "isValid", null).invoke(splashAd);
            if (valid == null) {
                valid = false;
            }
        } catch (Throwable e) {
        }
        return valid;
    }

    @Override
    public void sendWinNotification(int winnerEcpm, int secondEcpm) {
        if (splashAd != null) {
            GdtBidUtils.sendWinNotification(splashAd, winnerEcpm, secondEcpm);
        }
    }

    @Override
    public void sendLossNotification(int winnerEcpm, int adnType, String rid) {
        if (splashAd != null) {
            GdtBidUtils.sendLossNotification(splashAd, winnerEcpm, adnType, rid);
        }
    }

    /**
     * The listener is stored before the URL check, so it is kept even on an early return. On
     * success the body is cached in apkInfo and passed on. On failure the listener gets a JSON
     * string with ret 1 and a message, so either way it receives a string.
     */
    @Override
    public void fetchDownloadInfo(AdDownloadInfo downloadListener) {
        this.downloadListener = downloadListener;
        if (TextUtils.isEmpty(fetchUrl)) {
            Logger.info("Please call the 'fetchDownloadInfo' interface after the 'LxAppDownloadListener' callback!");
            return;
        }
        new HttpClient().request(fetchUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                apkInfo = response;
                if (GdtSplashAdapter.this.downloadListener != null) {
                    GdtSplashAdapter.this.downloadListener.downloadApkInfo(apkInfo);
                }
            }

            @Override
            public void onFailure(Throwable error, int code, String msg) {
                super.onFailure(error, code, msg);
                JSONObject json = new JSONObject();
                try {
                    json.put("ret", 1);
                    json.put("msg", "no download apk info");
                } catch (JSONException e) {
                }
                if (GdtSplashAdapter.this.downloadListener != null) {
                    GdtSplashAdapter.this.downloadListener.downloadApkInfo(json.toString());
                }
            }
        });
    }

    /**
     * After the base cleanup the ad reference is dropped. From then on getECPM returns 0,
     * isAdValid returns false and showAd does nothing beyond the base call.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd = null;
        }
    }

    @Override
    public int getECPM() {
        if (splashAd != null) {
            return GdtBidUtils.getEcpm(splashAd);
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return isSplashValid();
    }

    /**
     * Showing needs both a built ad and a container; otherwise only the base showAd runs.
     */
    @Override
    public void showAd() {
        super.showAd();
        if (splashAd != null && adContainer != null) {
            splashAd.showAd(adContainer);
        }
    }

    @Override
    public void loadAd() {
        super.loadAd();
        loadSplashAd();
        if (splashAd == null) {
            return;
        }
        splashAd.fetchAdOnly();
        if (listener != null) {
            listener.onEvent(new AdEvent.Builder(100).build());
        }
    }

    @Override
    public void fetchAd() {
        super.fetchAd();
        loadSplashAd();
        if (splashAd == null) {
            return;
        }
        splashAd.fetchAdOnly();
        if (listener != null) {
            listener.onEvent(new AdEvent.Builder(100).build());
        }
    }

    @Override
    public void onADClicked() {
        Logger.info("#1 splash click---->");
        if (listener != null) {
            listener.onEvent(new AdEvent.Builder(105).setConfig(adConfig).build());
        }
    }

    @Override
    public void onADDismissed() {
        Logger.info("#1 splash dismiss---->");
        if (listener != null) {
            listener.onEvent(new AdEvent.Builder(114).setConfig(adConfig).build());
        }
    }

    @Override
    public void onADExposure() {
        Logger.info("#1 splash expose---->");
        if (listener != null) {
            listener.onEvent(new AdEvent.Builder(104).setConfig(adConfig).build());
        }
    }

    @Override
    public void onADLoaded(long fetchT) {
        if (!GdtBidUtils.isBidding(adConfig)) {
            Logger.info("#1 splash loaded----> " + fetchT);
        } else {
            Logger.debug("#1 splash loaded----> " + fetchT);
        }
        if (listener != null) {
            listener.onEvent(new AdEvent.Builder(101).setConfig(adConfig).build());
        }
        if (showOnLoad && splashAd != null && adContainer != null) {
            splashAd.showAd(adContainer);
        }
    }

    @Override
    public void onADPresent() {
        Logger.info("#1 splash present---->");
        if (listener != null) {
            listener.onEvent(new AdEvent.Builder(103).setConfig(adConfig).build());
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Logger.info("#1 splash tick---->" + millisUntilFinished);
        if (listener != null) {
            listener.onEvent(new AdEvent.Builder(112).setTick(millisUntilFinished).setConfig(adConfig).build());
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        int code = adError.getErrorCode();
        Logger.info("#1 splash error---->c:" + code + " m:" + adError.getErrorMsg());
        if (adError.getErrorMsg() != null && adError.getErrorMsg().contains("109511")) {
            code = 109511;
        }
        if (listener != null) {
            listener.onEvent(new AdEvent.Builder(102).setConfig(adConfig).setError(code, adError.getErrorMsg()).build());
        }
    }

    @Override
    public void setBidECPM(int price) {
        if (splashAd != null) {
            GdtBidUtils.setBidEcpm(splashAd, price);
        }
    }

    /**
     * Read by the download-confirm callback when it fires, so a listener set after that moment
     * misses the earlier prompt.
     */
    @Override
    public void setDownloadConfirmListener(AdListener l) {
        downloadConfirmListener = l;
    }

}
