/*
 * Turns an ad click into navigation: a deep link (interaction type 2) launches another app, and a
 * landing page (type 3) opens in WebActivity. After a deep link starts, pollAppState checks every
 * 500 ms whether this app has left the foreground. Leaving counts as success; staying through ten
 * checks, or no app handling the link, leads to openWebFallback, which opens the landing page.
 * Each outcome queues its tracking URLs, with the click coordinates filled in, into
 * TrackQueueProcessor and reports actions through LogUtils. The closed flag and handler link these
 * steps, and release stops any pending check.
 */
package com.zenvero.advista.mob.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zenvero.advista.entity.BidResponseEntity;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.util.AdHandler;
import com.zenvero.advista.util.Utils;
import com.zenvero.advista.web.TrampolineActivity;
import com.zenvero.advista.web.WebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad deal proxy that handles ad clicks: deep links, landing pages and deep link result tracking.
 */
public class AdDealProxy {
    /**
     * These four fields hold the coordinates of the latest deep-link click, so the tracking macros
     * filled later, after polling, can still use them.
     */
    public int downX = 0;
    public int downY = 0;
    public int upX = 0;
    public int upY = 0;
    /**
     * Weak, so this proxy does not keep the host Activity alive; getActivity unwraps it and checks
     * it.
     */
    public WeakReference activityRef;
    public AdDataProxy dataProxy;
    public AdDataModel dataModel;
    public LogDataProxy logProxy;
    public AdHandler handler;
    /**
     * Set once an outcome is decided or on release. While it is true, pollAppState returns at
     * once, which ends the chain of posted checks.
     */
    public boolean closed = false;
    /**
     * Counts the foreground checks since the deep link launched; reset to 0 on each click and each
     * launch.
     */
    public int retryCount = 0;

    public AdDealProxy(Activity activity, AdDataProxy dataProxy,
                       AdDataModel dataModel, LogDataProxy logProxy) {
        this.activityRef = new WeakReference<>(activity);
        this.dataProxy = dataProxy;
        this.dataModel = dataModel;
        this.logProxy = logProxy;
        this.handler = new AdHandler(activity);
    }

    /**
     * The first ad's interaction type chooses the path. A missing interaction counts as type 0,
     * and any type other than 2 or 3 does nothing.
     */
    public final void handleClick(int downX, int downY, int upX, int upY) {
        BidResponseEntity.AdsBean adsBean = AdDataUtil.getFirstAd(dataProxy.bidResponse);
        BidResponseEntity.AdsBean.BtnInteractionInfoBean btnInteraction = adsBean == null ? null :
                adsBean.btnInteraction;
        int actType = btnInteraction != null ? btnInteraction.type : 0;

        // Records the click and resets the polling state, so each deep link starts a fresh chain
        // of checks.
        if (actType == 2) {
            this.downX = downX;
            this.downY = downY;
            this.upX = upX;
            this.upY = upY;
            this.closed = false;
            this.retryCount = 0;

            BidResponseEntity.AdsBean deepLinkAd = AdDataUtil.getFirstAd(dataProxy.bidResponse);
            BidResponseEntity.AdsBean.BtnInteractionInfoBean deepLinkInteraction = deepLinkAd == null ?
                    null : deepLinkAd.btnInteraction;
            String deepLinkUrl = deepLinkInteraction != null ? deepLinkInteraction.deepLink : "";

            // Matches the manufacturer first, then the brand, each trimmed and lower-cased, so a
            // match on either field alone selects the trampoline path.
            boolean isXiaomiXmsf = false;
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            if (manufacturer != null) {
                manufacturer = manufacturer.trim().toLowerCase();
                if ("xiaomi".equals(manufacturer) || "redmi".equals(manufacturer)) {
                    isXiaomiXmsf = true;
                }
            }
            if (!isXiaomiXmsf && brand != null) {
                brand = brand.trim().toLowerCase();
                isXiaomiXmsf = "xiaomi".equals(brand) || "redmi".equals(brand);
            }

            // Xiaomi/Redmi devices launch the deep link behind a trampoline activity
            if (isXiaomiXmsf) {
                try {
                    Activity activity = getActivity();
                    if (activity == null) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    List<ResolveInfo> appCanHandle =
                            activity.getPackageManager().queryIntentActivities(intent, 0);
                    if (appCanHandle != null && !appCanHandle.isEmpty()) {
                        Intent trampolineIntent =
                                new Intent(activity, TrampolineActivity.class);
                        trampolineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Starts TrampolineActivity with the deep-link activity stacked on top of
                        // it, then polls from a zero count.
                        activity.startActivities(new Intent[]{trampolineIntent, intent});
                        this.retryCount = 0;
                        pollAppState();
                    } else {
                        // No app resolves the link, so polling is skipped and the landing page
                        // opens directly.
                        closed = true;
                        openWebFallback();
                    }
                } catch (Exception e) {
                    // Any launch error retries the raw URL with a plain VIEW intent. openUrl falls
                    // back to the landing page if that also throws.
                    openUrl(deepLinkUrl);
                    Activity activity = getActivity();
                    LogUtils.recordException("AdDealProxy", e);
                    LogUtils.reportEvent(activity, 4, -1, Utils.stackTraceToString(e));
                }
            } else {
                try {
                    Activity activity = getActivity();
                    if (activity == null) return;
                    // An empty deep link ends the click here, with no fallback and no report.
                    if (TextUtils.isEmpty(deepLinkUrl)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri deepLinkUri = Uri.parse(deepLinkUrl);
                    intent.setData(deepLinkUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_REFERRER, "");
                    intent.setPackage(null);
                    intent.setComponent(null);

                    // Resolution is checked on the plain intent, but it is the chooser wrapping
                    // that intent that gets started.
                    Intent chooserIntent = Intent.createChooser(intent, "");
                    List<ResolveInfo> appCanHandle =
                            activity.getPackageManager().queryIntentActivities(intent, 0);
                    if (!appCanHandle.isEmpty()) {
                        activity.startActivity(chooserIntent);
                        this.retryCount = 0;
                        pollAppState();
                    } else {
                        openWebFallback();
                    }
                } catch (Exception e) {
                    openUrl(deepLinkUrl);
                    Activity activity = getActivity();
                    LogUtils.recordException("AdDealProxy", e);
                    LogUtils.reportEvent(activity, 4, -1, Utils.stackTraceToString(e));
                }
            }
        } else if (actType == 3) {
            // Type 3 opens the landing page with no polling or tracking URLs. A missing
            // interaction passes an empty URL.
            BidResponseEntity.AdsBean landingPageAd = AdDataUtil.getFirstAd(dataProxy.bidResponse);
            String webUrl = "";
            BidResponseEntity.AdsBean.BtnInteractionInfoBean landingPageInteraction =
                    landingPageAd == null ? null : landingPageAd.btnInteraction;
            if (landingPageInteraction != null) {
                webUrl = landingPageInteraction.webUrl;
            }
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("loadUrl", webUrl);
                activity.startActivity(intent);
                LogUtils.reportEvent(activity, 4, 0, "");
            }
        }
    }

    /**
     * Returns either a live Activity or null; a cleared reference, a finishing Activity and a
     * destroyed Activity all give null.
     */
    public final Activity getActivity() {
        Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    /**
     * Does nothing when the Activity is gone or the URL is empty. A successful launch restarts
     * polling at zero.
     */
    public final void openUrl(String url) {
        try {
            Activity activity = getActivity();
            if (activity == null) return;
            if (TextUtils.isEmpty(url)) return;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            this.retryCount = 0;
            pollAppState();
        } catch (Exception e) {
            // Setting closed before the fallback stops any pending poll from reaching an outcome a
            // second time.
            closed = true;
            openWebFallback();
            Activity activity = getActivity();
            LogUtils.recordException("AdDealProxy", e);
            LogUtils.reportEvent(activity, 4, -1, Utils.stackTraceToString(e));
        }
    }

    /**
     * Checks whether the host app has left the foreground, which means the deep link opened
     * another app; retries every 500 ms and falls back to the landing page after 10 tries.
     */
    public final void pollAppState() {
        // Returns with no outcome when already closed or when the Activity is gone, which ends the
        // posted chain.
        if (closed) return;
        Activity activity = getActivity();
        if (activity == null) return;

        boolean isForeground = false;
        try {
            // The host counts as foreground only if its own process, matched by package name, has
            // foreground importance. Any error leaves it counted as not foreground, which is then
            // treated as success.
            activity = getActivity();
            if (activity != null) {
                ActivityManager activityManager =
                        (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses =
                        activityManager.getRunningAppProcesses();
                if (appProcesses != null) {
                    String packageName = activity.getPackageName();
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess.processName.equals(packageName) &&
                                appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            isForeground = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        activity = getActivity();
        // Still in the foreground means the other app has not taken over yet. A null handler posts
        // no further check.
        if (isForeground) {
            retryCount++;
            // The first check runs at launch and later ones every 500 ms, so the tenth foreground
            // result, about 4.5 s after launch, triggers the fallback.
            if (retryCount >= 10) {
                closed = true;
                openWebFallback();
                return;
            }
            if (handler != null) {
                handler.postDelayed(this::pollAppState, 500);
            }
        } else {
            closed = true;
            // The fourth reported value is 0 when the app left after at most three foreground
            // checks, and 1 when it left later.
            if (retryCount <= 3) {
                LogUtils.reportAction(logProxy.getLogKey(), 8, 5, 0, 0, activity);
            } else {
                LogUtils.reportAction(logProxy.getLogKey(), 8, 5, 1, 0, activity);
            }

            // Queue the deep link success tracking urls
            AdDataProxy trackDataProxy = dataModel.dataProxy;
            // Tracking reads the data model's proxy, not this.dataProxy.
            if (AdDataUtil.hasAds(trackDataProxy.bidResponse)) {
                BidResponseEntity response = trackDataProxy.bidResponse;
                ArrayList trackUrls = new ArrayList<>();
                BidResponseEntity.AdsBean adsBean = AdDataUtil.getFirstAd(response);
                BidResponseEntity.AdsBean.TracksBean tracks = adsBean != null ? adsBean.tracks : null;
                if (tracks != null) {
                    trackUrls = new ArrayList<>(tracks.deepLinkSuccessUrls);
                }
                if (!trackUrls.isEmpty()) {
                    // One groupId, built from the current time and the proxy's hash, links every
                    // URL queued for this outcome.
                    String groupId = "deep_success_" + System.currentTimeMillis() + "_" + trackDataProxy.hashCode();
                    for (String trackUrl : (ArrayList<String>) trackUrls) {
                        String url = ClickUtil.fillMacros(trackUrl, 0, 0, downX, downY, upX, upY, 0L, -1, System.currentTimeMillis());
                        TrackQueueProcessor.TrackData data = new TrackQueueProcessor.TrackData();
                        data.url = url;
                        data.duration = trackDataProxy.getSlotDuration();
                        data.type = 3;
                        data.createTime = System.currentTimeMillis();
                        data.groupId = groupId;
                        TrackQueueProcessor processor = TrackQueueProcessor.TrackQueueProcessorHolder.INSTANCE;
                        // add returns false when the same filled URL is already pending, so
                        // duplicates are not queued. Success URLs go to the primary queue.
                        if (processor.pendingUrls.add(data.url)) {
                            processor.primaryQueue.offer(data);
                        }
                    }
                }
            }

            activity = getActivity();
            LogUtils.reportAction(logProxy.getLogKey(), 8, 2, 1, 0, activity);
            LogUtils.reportEvent(activity, 4, 0, "");
        }
    }

    /**
     * Queues the first ad's failure tracking URLs into the secondary queue with the same dedup and
     * grouping, reports the failure action, then opens the first ad's web URL in WebActivity, or
     * an empty URL when there is none.
     */
    public final void openWebFallback() {
        // Queue the deep link failure tracking urls
        AdDataProxy trackDataProxy = dataModel.dataProxy;
        if (AdDataUtil.hasAds(trackDataProxy.bidResponse)) {
            BidResponseEntity response = trackDataProxy.bidResponse;
            ArrayList trackUrls = new ArrayList<>();
            BidResponseEntity.AdsBean trackAdsBean = AdDataUtil.getFirstAd(response);
            BidResponseEntity.AdsBean.TracksBean tracks = trackAdsBean != null ? trackAdsBean.tracks : null;
            if (tracks != null) {
                trackUrls = new ArrayList<>(tracks.deepLinkFailUrls);
            }
            if (!trackUrls.isEmpty()) {
                String groupId = "deep_fail_" + System.currentTimeMillis() + "_" + trackDataProxy.hashCode();
                for (String trackUrl : (ArrayList<String>) trackUrls) {
                    String url = ClickUtil.fillMacros(trackUrl, 0, 0, downX, downY, upX, upY, 0L, -1, System.currentTimeMillis());
                    TrackQueueProcessor.TrackData data = new TrackQueueProcessor.TrackData();
                    data.url = url;
                    data.duration = trackDataProxy.getSlotDuration();
                    data.type = 3;
                    data.createTime = System.currentTimeMillis();
                    data.groupId = groupId;
                    TrackQueueProcessor processor = TrackQueueProcessor.TrackQueueProcessorHolder.INSTANCE;
                    if (processor.pendingUrls.add(data.url)) {
                        processor.secondaryQueue.offer(data);
                    }
                }
            }
        }

        Activity activity = getActivity();
        LogUtils.reportAction(logProxy.getLogKey(), 8, 2, 2, 0, activity);

        BidResponseEntity.AdsBean adsBean = AdDataUtil.getFirstAd(dataProxy.bidResponse);
        BidResponseEntity.AdsBean.BtnInteractionInfoBean btnInteraction = adsBean == null ? null :
                adsBean.btnInteraction;
        String webUrl = btnInteraction != null ? btnInteraction.webUrl : "";

        // Reads the Activity again after tracking; if it is gone, no page opens even though the
        // failure was already reported.
        Activity hostActivity = getActivity();
        if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, WebActivity.class);
            intent.putExtra("loadUrl", webUrl);
            hostActivity.startActivity(intent);
            LogUtils.reportEvent(hostActivity, 4, 0, "");
        }
        LogUtils.reportEvent(activity, 4, 0, "");
    }

    /**
     * Marks closed and removes every queued handler callback, so no posted check runs, then clears
     * all references. dataProxy is null afterwards, so handleClick must not be called after
     * release.
     */
    public final void release() {
        closed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activityRef = null;
        dataProxy = null;
        dataModel = null;
        logProxy = null;
    }
}
