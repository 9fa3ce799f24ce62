package com.zenvero.advista.mob.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.self.SelfRenderAd;
import com.zenvero.advista.ut.Constant;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 已加载、尚未曝光的广告（按请求ID，带过期时间），最多 Constant.MAX_CACHE_SIZE 条，持久化保存。
 * 曝光或释放时移除；下次初始化时，上次运行留下的未过期条目上报为未展示后清空。
 */
public enum AdUnshownLruCache {
    INSTANCE;

    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    public SharedPreferences prefs;

    public static class TemplateAdEntry {
        public final String requestId;
        public final long expireAt;

        public TemplateAdEntry(TemplateAd ad) {
            this.requestId = ad.requestId;
            this.expireAt = System.currentTimeMillis() + Constant.CACHE_EXPIRE_TIME * 1000L;
        }
    }

    public synchronized void init(Context context) {
        prefs = context.getSharedPreferences("advista_unshown", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Long && (Long) entry.getValue() > now) {
                LogUtils.reportEvent(context, 9, 0, entry.getKey());
            }
        }
        prefs.edit().clear().apply();
        entries.clear();
    }

    public void add(TemplateAdEntry entry) {
        put(entry.requestId, entry.expireAt);
    }

    public void put(SelfRenderAd ad, long ttlMillis) {
        put(ad.requestId, System.currentTimeMillis() + ttlMillis);
    }

    public synchronized void remove(Object ad) {
        String key = ad instanceof TemplateAd ? ((TemplateAd) ad).requestId
                : ad instanceof SelfRenderAd ? ((SelfRenderAd) ad).requestId : String.valueOf(ad);
        entries.remove(key);
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    private synchronized void put(String key, long expireAt) {
        entries.put(key, expireAt);
        SharedPreferences.Editor editor = prefs != null ? prefs.edit().putLong(key, expireAt) : null;
        Iterator<String> eldest = entries.keySet().iterator();
        while (entries.size() > Constant.MAX_CACHE_SIZE && eldest.hasNext()) {
            String evicted = eldest.next();
            eldest.remove();
            if (editor != null) {
                editor.remove(evicted);
            }
        }
        if (editor != null) {
            editor.apply();
        }
    }
}
