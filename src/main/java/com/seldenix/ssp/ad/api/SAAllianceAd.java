package com.seldenix.ssp.ad.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.banner.SABannerAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.callback.RequestCallback;
import com.seldenix.ssp.ad.callback.ResultCallback;
import com.seldenix.ssp.ad.core.base.type.AdType;
import com.seldenix.ssp.ad.core.internal.SDKManager;
import com.seldenix.ssp.ad.core.log.LogEntryFactory;
import com.seldenix.ssp.ad.core.log.LogManager;
import com.seldenix.ssp.ad.core.log.SDKLogStage;
import com.seldenix.ssp.ad.dialog.DownloadDialog;
import com.seldenix.ssp.ad.download.DownloadDbHelper;
import com.seldenix.ssp.ad.download.DownloadRecord;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;
import com.seldenix.ssp.ad.http.HttpManager;
import com.seldenix.ssp.ad.http.action.AdLoadAction;
import com.seldenix.ssp.ad.image.ImageLoader;
import com.seldenix.ssp.ad.misc.AppReturnUtils;
import com.seldenix.ssp.ad.model.AdInfo;
import com.seldenix.ssp.ad.net.NetClient;
import com.seldenix.ssp.ad.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

// one ad placement of an Activity: loads ads of each format from the ad server and shows them
public class SAAllianceAd {
    public final Activity activity;
    public final AdInfo adInfo = new AdInfo();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String posId;
    private Material material;
    private SASplashAd splashAd;
    private SABannerAd bannerAd;
    private SAInterstitialAd interstitialAd;
    private SARewardVideoAd rewardVideoAd;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    public void loadSASplashAd(SAAllianceAdParams params, ViewGroup container, int timeoutMs, SASplashAdLoadListener listener) {
        AtomicBoolean answered = new AtomicBoolean(false);
        mainHandler.postDelayed(() -> {
            if (answered.compareAndSet(false, true)) {
                listener.onTimeOut();
            }
        }, timeoutMs);
        request(params, AdType.Splash, (code, msg) -> {
            if (answered.compareAndSet(false, true)) {
                listener.onError(code, msg);
            }
        }, data -> {
            if (!answered.compareAndSet(false, true)) {
                return;
            }
            splashAd = new SASplashAd(this, material);
            listener.onSplashAdLoad(splashAd);
            preload(material, ok -> listener.onResourceLoad());
            if (container != null) {
                showSplash(container);
            }
        });
    }

    public void loadSABannerAd(SAAllianceAdParams params, ViewGroup container, SABannerAdLoadListener listener) {
        request(params, AdType.Banner, listener::onError, data -> {
            bannerAd = new SABannerAd(this, material);
            preload(material, ok -> {
                listener.onResourceLoad();
                listener.onBannerAdLoad(bannerAd, container);
                if (container != null) {
                    showBanner(container);
                }
            });
        });
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        request(params, AdType.Interstitial, listener::onError, data -> {
            interstitialAd = new SAInterstitialAd(this, material);
            listener.onInterstitialAdLoad(interstitialAd);
            interstitialAd.impl.loadMaterial(listener);
        });
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        request(params, AdType.Reward, listener::onError, data -> {
            rewardVideoAd = new SARewardVideoAd(this, material);
            listener.onRewardVideoAdLoad(rewardVideoAd);
            preload(material, ok -> listener.onResourceLoad());
        });
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, ViewGroup container, SAExpressFeedAdLoadListener listener) {
        request(params, AdType.ExpressFeed, listener::onError, data -> {
            List<SAExpressFeedAd> ads = new ArrayList<>();
            int[] left = {data.data.size()};
            for (Material item : data.data) {
                ads.add(new SAExpressFeedAd(this, item));
                preload(item, ok -> {
                    if (--left[0] == 0) {
                        listener.onResourceLoad();
                        listener.onExpressFeedAdLoad(ads);
                    }
                });
            }
        });
    }

    public void loadSANativeFeedAd(SAAllianceAdParams params, SANativeFeedAdLoadListener listener) {
        request(params, AdType.NativeFeed, listener::onError, data -> {
            SAAllianceNativeFeedAdData ad = new SAAllianceNativeFeedAdData(this, material);
            listener.onNativeFeedAdLoad(ad);
            preload(material, ok -> listener.onResourceLoad());
        });
    }

    public void showSplash(ViewGroup container) {
        if (splashAd != null && container != null) {
            splashAd.show(container);
        }
    }

    public void showBanner(ViewGroup container) {
        if (bannerAd != null && container != null) {
            bannerAd.show(container);
        }
    }

    public void showInterstitial(Activity activity) {
        if (interstitialAd != null && activity != null) {
            interstitialAd.impl.show(activity);
        }
    }

    public void showRewardAd(Activity activity) {
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.show(activity);
        }
    }

    public void notifyBiddingWin(float price, CurrencyEnum currency, AdnTypeEnum adnType, HashMap<String, Object> info) {
        logBidding(SDKLogStage.YTAdBiddingWinStage, price, currency, adnType, null, info);
    }

    public void notifyBiddingLose(float price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum reason, HashMap<String, Object> info) {
        logBidding(SDKLogStage.YTAdBiddingLoseStage, price, currency, adnType, reason, info);
    }

    private void logBidding(SDKLogStage stage, float price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum reason, Map<String, Object> info) {
        Map<String, Object> ad = new HashMap<>();
        ad.put("posId", posId);
        ad.put("ecpm", material == null ? null : material.ecpm);
        ad.put("price", price);
        ad.put("currency", currency == null ? null : currency.name());
        ad.put("adnType", adnType == null ? null : adnType.name());
        ad.put("reason", reason == null ? null : reason.name());
        ad.put("info", info);
        LogManager.getInstance().log(new LogEntryFactory(stage, ad, null, null, null));
    }

    private interface ErrorListener {
        void onError(int code, String msg);
    }

    // the ad server's answer to a request of this placement, after init and the device facts
    private void request(SAAllianceAdParams params, AdType type, ErrorListener error, ResultCallback<SAAllianceAdData> load) {
        if (params == null || TextUtils.isEmpty(params.getPosId())) {
            mainHandler.post(() -> error.onError(100001, "posId is empty"));
            return;
        }
        posId = params.getPosId();
        SDKManager.getInstance().setAdType(type);
        AdLoadAction.Callback keep = new AdLoadAction.Callback() {
            @Override
            public void onLoad(SAAllianceAdData data) {
                material = data.data.get(0);
                load.accept(data);
            }

            @Override
            public void onError(int code, String msg) {
                error.onError(code, msg);
            }
        };
        SDKManager.getInstance().addTaskWhenInitFinish(() -> SDKManager.getInstance().beginLoadAdConfig(ready ->
                new AdLoadAction(posId, type, params.getImageAcceptedWidth(), params.getImageAcceptedHeight(), keep).execute()));
    }

    // the ad's images into the cache; done runs on the main thread
    private void preload(Material m, ResultCallback<Boolean> done) {
        String image = m.imgUrl == null || m.imgUrl.isEmpty() ? null : m.imgUrl.get(0);
        int[] left = {3};
        ResultCallback<android.graphics.Bitmap> one = bitmap -> {
            synchronized (left) {
                if (--left[0] != 0) {
                    return;
                }
            }
            mainHandler.post(() -> done.accept(true));
        };
        ImageLoader.getInstance().load(image, one);
        ImageLoader.getInstance().load(m.iconUrl, one);
        ImageLoader.getInstance().load(m.logoUrl, one);
    }

    public void onAdShown(Material m) {
        track(m.impUrls);
    }

    // the click report (with where the user touched), then the ad's deeplink or landing page
    public void onAdClicked(Material m) {
        List<String> urls = new ArrayList<>();
        if (m.clickUrls != null) {
            for (String url : m.clickUrls) {
                urls.add(adInfo.fill(url));
            }
        }
        track(urls);
        if (!TextUtils.isEmpty(m.deeplink) && open(m.deeplink)) {
            Map<String, Object> ad = new HashMap<>();
            ad.put("posId", posId);
            ad.put("deeplink", m.deeplink);
            AppReturnUtils.onDeeplinkOpened(ad);
        } else if (!TextUtils.isEmpty(m.landingUrl) && m.landingUrl.contains(".apk")) {
            DownloadDialog dialog = new DownloadDialog(activity);
            dialog.fileName = StringUtils.getApkName(m.landingUrl);
            dialog.okListener = v -> downloadApk(m.landingUrl, dialog.fileName);
            dialog.show();
        } else if (!TextUtils.isEmpty(m.landingUrl)) {
            open(m.landingUrl);
        }
    }

    // the app of a download ad, recorded in the SDK's download table once complete
    private void downloadApk(String url, String fileName) {
        HttpManager.getInstance().download(url, fileName, new RequestCallback<File>() {
            @Override
            public void onSuccess(File file) {
                DownloadDbHelper dbHelper = new DownloadDbHelper(activity);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                DownloadRecord record = dbHelper.queryRecord(db, url);
                record.fileName = file.getName();
                record.downloadedSize = file.length();
                record.totalSize = file.length();
                dbHelper.updateRecord(db, record);
                dbHelper.close();
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }, null);
    }

    private boolean open(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private void track(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            NetClient.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }
}
