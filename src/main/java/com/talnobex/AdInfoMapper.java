package com.talnobex;

import com.ixvovo.openadsdk.common.IMonitorInfo;
import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.ixvovo.openadsdk.entity.insight.AdInfo;
import com.ixvovo.openadsdk.entity.insight.AdTmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps what NativeAdParser leaves: the playback monitors (tm) become the playing monitor list.
 */
public final class AdInfoMapper {
    public static void map(AdInfo adInfo, UnifyAdInfo unifyAdInfo) {
        List<AdTmInfo> tmList = adInfo.gettMonitorList();
        if (tmList == null) {
            return;
        }
        List<IMonitorInfo> playing = new ArrayList<>();
        for (final AdTmInfo tm : tmList) {
            playing.add(new IMonitorInfo() {
                @Override
                public int getTime() {
                    return tm.getTime();
                }

                @Override
                public String getUrl() {
                    return tm.getMonitorUrl();
                }
            });
        }
        unifyAdInfo.setPlayingMonitorList(playing);
    }
}
