/*
 * Caches an installed-app list together with the time it was stored and how long it stays valid.
 * isExpired compares these with the clock, and with a day-change check, to decide whether the list
 * must be rebuilt.
 */
package com.talnobex.common.utils;

import com.talnobex.StringDecoder;

import java.util.List;

/**
 * @title: 设备已安装的App列表及缓存相关信息
 */
public class InstalledInfo {
    public long cacheTime;  //缓存时间

    public int effectiveDuration;  //有效时长

    public List<String> InstalledInfoList; //已安装的App列表


    public long getCacheTime() {
        return cacheTime;
    }

    public int getEffectiveDuration() {
        return effectiveDuration;
    }

    public List<String> getInstalledInfoList() {
        return InstalledInfoList;
    }

    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        // effectiveDuration is in minutes. For example, with 30 the limit is 30*60*1000 =
        // 1,800,000 ms, so a cache stored at 10:00 is expired at 10:31 (1,860,000 ms later). An
        // unset cacheTime of 0 is always expired.
        if  (currentTime - cacheTime > effectiveDuration*60*1000) {
            DebugLog.common_weak(StringDecoder.decode("jotubmmfe!fyqjsfe"));
            return true;
        }
        // Within the duration, the result depends only on Utils.isNextDay for cacheTime.
        return Utils.isNextDay(cacheTime, StringDecoder.decode("jotubmmfe"));
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setEffectiveDuration(int effectiveDuration) {
        this.effectiveDuration = effectiveDuration;
    }

    public void setInstalledInfoList(List<String> installedInfoList) {
        InstalledInfoList = installedInfoList;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("JotubmmfeJogp|dbdifUjnf>") + cacheTime +
                StringDecoder.decode("-!fggfdujwfEvsbujpo>") + effectiveDuration +
                StringDecoder.decode("-!JotubmmfeJogpMjtu>") + InstalledInfoList +"}";
    }
}
