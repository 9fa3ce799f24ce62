package com.zenvero.advista.mob.ad;

import android.content.Context;
import android.text.TextUtils;

import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.entity.BidResponseEntity;
import com.zenvero.advista.entity.ErrorMsg;
import com.zenvero.advista.log.LogParams;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.net.HttpUtil;
import com.zenvero.advista.sdk.AdvistaSdk;
import com.zenvero.advista.ut.Constant;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 一次广告请求的数据：竞价请求与应答，曝光与点击的监测上报
 */
public class AdDataModel {
    public Context activity;
    public final String requestId;
    public final String sposId;
    public final BidRequestEntity.SpaceScene scene;
    public final int width;
    public final int height;
    public LogDataProxy logDataProxy;
    public final int timeout;
    public WeakReference<AdListener> adListenerRef;
    public LoadListener loadListener;
    public AdDataProxy dataProxy;
    public boolean exposed;
    public int exposeWidth;
    public int exposeHeight;

    public interface LoadListener {
        void onLoadSuccess(AdDataProxy adProxy);

        void onLoadFailed(int code, String message);
    }

    public AdDataModel(Context activity, String requestId, String sposId, BidRequestEntity.SpaceScene scene,
                       int width, int height, LogDataProxy logDataProxy, int timeout, AdListener adListener) {
        this.activity = activity;
        this.requestId = requestId;
        this.sposId = sposId;
        this.scene = scene;
        this.width = width;
        this.height = height;
        this.logDataProxy = logDataProxy;
        this.timeout = timeout;
        this.adListenerRef = adListener == null ? null : new WeakReference<>(adListener);
    }

    /** 请求广告；结果在主线程回调 */
    public void load(LoadListener listener) {
        this.loadListener = listener;
        if (TextUtils.isEmpty(sposId)) {
            fail(60003, ErrorMsg.getErrorMsg(60003));
            return;
        }
        LogUtils.reportEvent(logDataProxy.getParams(), 6, 1, 0, 0, activity);
        try {
            HttpUtil.PostRequestBuilder builder = new HttpUtil.PostRequestBuilder(Constant.BID_URL);
            builder.postData = AdRequest.buildBidRequest(activity, requestId, sposId, scene, width, height).toString();
            builder.timeoutMillis = timeout;
            builder.onSuccess = this::onResponse;
            builder.onError = (code, msg) -> fail(60002, ErrorMsg.getErrorMsg(60002) + ": " + code + " " + msg);
            builder.execute();
        } catch (Exception e) {
            LogUtils.recordException("AdDataModel", e);
            fail(60010, ErrorMsg.getErrorMsg(60010));
        }
    }

    public final void onResponse(String result) {
        BidResponseEntity response;
        try {
            response = AdResponse.parseBidResponse(result);
        } catch (Exception e) {
            LogUtils.recordException("AdDataModel", e);
            fail(60010, ErrorMsg.getErrorMsg(60010));
            return;
        }
        if (response.code != 0) {
            fail(ErrorMsg.getErrorCode(response.code), ErrorMsg.getErrorMsg(response.code));
            return;
        }
        if (!AdDataUtil.isValidResponse(response)) {
            fail(60001, ErrorMsg.getErrorMsg(60001));
            return;
        }
        AdDataProxy proxy = new AdDataProxy(activity, response);
        this.dataProxy = proxy;
        LogUtils.reportEvent(logDataProxy.getParams(), 6, 2, 0, 0, activity);
        AdvistaSdk.runOnMainThread(() -> {
            LoadListener l = loadListener;
            if (l != null) {
                l.onLoadSuccess(proxy);
            }
        });
    }

    public final void fail(int code, String message) {
        LogDataProxy log = logDataProxy;
        LogUtils.reportEvent(log != null ? log.getParams() : null, 6, 3, -1, code, activity);
        AdvistaSdk.runOnMainThread(() -> {
            LoadListener l = loadListener;
            if (l != null) {
                l.onLoadFailed(code, message);
            }
        });
    }

    /** 曝光：发送曝光监测，回调 onAdExposure；每次请求只曝光一次 */
    public void reportExposure(int width, int height) {
        if (exposed || dataProxy == null) {
            return;
        }
        exposed = true;
        exposeWidth = width;
        exposeHeight = height;
        AdUnshownLruCache.INSTANCE.remove(requestId);
        BidResponseEntity.AdsBean ad = AdDataUtil.getFirstAd(dataProxy.bidResponse);
        if (ad != null && ad.tracks != null) {
            track(ad.tracks.showUrls, 1, 0, 0, 0, 0, -1);
        }
        LogUtils.reportEvent(logDataProxy.getParams(), 7, 1, 0, 0, activity);
        AdListener listener = adListenerRef != null ? adListenerRef.get() : null;
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    /**
     * 点击：按下与抬起的位移超出 Constant.CLICK_THRESHOLD_X/Y 时不计为点击，返回 false；
     * 否则发送点击监测，回调 onAdClick，返回 true
     */
    public boolean handleClick(int downX, int downY, int upX, int upY) {
        if (dataProxy == null) {
            return false;
        }
        if ((Constant.CLICK_THRESHOLD_X > 0 && Math.abs(upX - downX) > Constant.CLICK_THRESHOLD_X)
                || (Constant.CLICK_THRESHOLD_Y > 0 && Math.abs(upY - downY) > Constant.CLICK_THRESHOLD_Y)) {
            LogUtils.reportEvent(logDataProxy.getParams(), 8, 4, -1, 0, activity);
            return false;
        }
        String scene = logDataProxy.getParams().get("click_scene");
        int clickScene = scene != null ? Integer.parseInt(scene) : LogParams.ClickScene.USER_CLICK.value;
        BidResponseEntity.AdsBean ad = AdDataUtil.getFirstAd(dataProxy.bidResponse);
        if (ad != null && ad.tracks != null) {
            track(ad.tracks.clickUrls, 2, downX, downY, upX, upY, clickScene);
        }
        AdListener listener = adListenerRef != null ? adListenerRef.get() : null;
        if (listener != null) {
            listener.onAdClick();
        }
        return true;
    }

    private void track(List<String> urls, int type, int downX, int downY, int upX, int upY, int clickScene) {
        if (urls == null) {
            return;
        }
        String groupId = requestId + "_" + type + "_" + System.currentTimeMillis();
        for (String trackUrl : urls) {
            TrackQueueProcessor.TrackData data = new TrackQueueProcessor.TrackData();
            data.url = ClickUtil.fillMacros(trackUrl, exposeWidth, exposeHeight, downX, downY, upX, upY, 0L,
                    clickScene, System.currentTimeMillis());
            data.duration = dataProxy.getSlotDuration();
            data.type = type;
            data.createTime = System.currentTimeMillis();
            data.groupId = groupId;
            TrackQueueProcessor.TrackQueueProcessorHolder.INSTANCE.enqueue(data, true);
        }
    }
}
