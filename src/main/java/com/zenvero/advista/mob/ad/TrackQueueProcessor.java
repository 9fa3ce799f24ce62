package com.zenvero.advista.mob.ad;

import com.zenvero.advista.log.ALog;
import com.zenvero.advista.net.HttpUtil;
import com.zenvero.advista.sdk.AdvistaSdk;
import com.zenvero.advista.ut.Constant;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 监测链接的发送队列：入队即在后台发送，primaryQueue 先于 secondaryQueue；
 * 失败的链接隔 Constant.S2S_RETRY_INTERVAL 毫秒重发，最多 Constant.S2S_RETRY_COUNT 次。
 * pendingUrls 为在途链接，同一链接不重复入队。
 */
class TrackQueueProcessor {
    final Set<String> pendingUrls = ConcurrentHashMap.newKeySet();
    final TrackQueue primaryQueue = new TrackQueue();
    final TrackQueue secondaryQueue = new TrackQueue();
    private final AtomicBoolean draining = new AtomicBoolean();

    /** type：1 曝光，2 点击，3 深度链接结果 */
    static class TrackData {
        String url;
        long duration;
        int type;
        long createTime;
        String groupId;
        int retries;
    }

    static class TrackQueueProcessorHolder {
        static final TrackQueueProcessor INSTANCE = new TrackQueueProcessor();
    }

    final class TrackQueue extends ConcurrentLinkedQueue<TrackData> {
        @Override
        public boolean offer(TrackData data) {
            boolean added = super.offer(data);
            schedule();
            return added;
        }
    }

    void enqueue(TrackData data, boolean primary) {
        if (pendingUrls.add(data.url)) {
            (primary ? primaryQueue : secondaryQueue).offer(data);
        }
    }

    private void schedule() {
        if (draining.compareAndSet(false, true)) {
            AdvistaSdk.executor.execute(this::drain);
        }
    }

    private void drain() {
        TrackData data;
        while ((data = primaryQueue.poll()) != null || (data = secondaryQueue.poll()) != null) {
            send(data);
        }
        draining.set(false);
        if (!primaryQueue.isEmpty() || !secondaryQueue.isEmpty()) {
            schedule();
        }
    }

    private void send(TrackData data) {
        boolean ok = HttpUtil.get(data.url) != null;
        ALog.debug("ADVISTA", "track type=" + data.type + " group=" + data.groupId + " duration=" + data.duration
                + " ok=" + ok + " " + data.url);
        if (!ok && data.retries < Constant.S2S_RETRY_COUNT) {
            data.retries++;
            AdvistaSdk.mainHandler.postDelayed(() -> secondaryQueue.offer(data), Constant.S2S_RETRY_INTERVAL);
            return;
        }
        pendingUrls.remove(data.url);
    }
}
