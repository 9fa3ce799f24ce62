/*
 * Holds the ad configuration received from the server: ad slot options, an app package list,
 * dislike reasons, general target options and a market list. Every field is static, so all
 * AdConfig instances share one copy, and the instance setters overwrite that shared state. Getters
 * replace a null with an empty collection. getAppList and getDislikeMap also refill an empty
 * collection with built-in defaults, which changes the shared collection itself. setAppList can
 * also start a reload of installed apps through SdkHelper.
 */
package com.bririvan.sdk.config;

import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.sync.SdkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfig {
    /**
     * Static, so a write through any instance is seen by every other instance.
     */
    public static List<Config.MediaOption> mediaOptions = new ArrayList<>(); //广告位配置
    public static List<String> appList = new ArrayList<>();// app列表
    public static Map<Integer, String> dislikeMap = new HashMap<>(); //dislike选项集合
    public static List<Config.NewTargetOption> newTargetOptions = new ArrayList<>(); //新通用配置
    public static List<String> marketList = new ArrayList<>();

    public List<Config.MediaOption> getMediaOptions() {
        if (mediaOptions == null) {
            mediaOptions = new ArrayList<>();
        }
        return mediaOptions;
    }

    public void setMediaOptions(List<Config.MediaOption> mediaOptions) {
        this.mediaOptions = mediaOptions;
    }

    /**
     * If the stored list is empty, eleven default package names are added into that same shared
     * list, so an empty list set from the server is filled with defaults on the next read.
     */
    public List<String> getAppList() {
        if (appList == null) {
            appList = new ArrayList<>();
        }

        if (appList.isEmpty()) {
            appList.add("com.taobao.taobao");
            appList.add("com.jingdong.app.mall");
            appList.add("com.sankuai.meituan");
            appList.add("com.sankuai.meituan.takeoutnew");
            appList.add("com.sdu.didi.psnger");
            appList.add("com.smile.gifmaker");
            appList.add("com.kuaishou.nebula");
            appList.add("com.baidu.searchbox");
            appList.add("com.eg.android.AlipayGphone");
            appList.add("com.taobao.litetao");
            appList.add("com.taobao.live");
        }
        return appList;
    }

    /**
     * Replaces the shared list first; only when needUpdateList is true does it then ask the device
     * utilities to reload installed apps, passing a label that is used for logging.
     */
    public void setAppList(List<String> appList, boolean needUpdateList) {
        this.appList = appList;
        if (needUpdateList) {
            SdkHelper.getDeviceUtils().loadInstalledApps("服务器配置请求成功后");
        }
    }

    /**
     * Same fill-on-empty rule as getAppList: an empty map receives the four default reasons keyed
     * 101 to 104.
     */
    public Map<Integer, String> getDislikeMap() {
        if (dislikeMap == null) {
            dislikeMap = new HashMap<>();
        }
        if (dislikeMap.isEmpty()) {
            dislikeMap.put(101, "不感兴趣");
            dislikeMap.put(102, "已经看过了");
            dislikeMap.put(103, "广告质量差");
            dislikeMap.put(104, "屏蔽此类广告");
        }
        return dislikeMap;
    }

    public void setDislikeMap(Map<Integer, String> dislikeMap) {
        this.dislikeMap = dislikeMap;
    }

    /**
     * Unlike the app list and the dislike map, an empty list here is returned empty, with no
     * defaults added.
     */
    public List<Config.NewTargetOption> getNewTargetOptions() {
        if(newTargetOptions == null ){ newTargetOptions = new ArrayList<>(); }
        return newTargetOptions;
    }

    public void setNewTargetOptions(List<Config.NewTargetOption> newTargetOptions) {
        this.newTargetOptions = newTargetOptions;
    }

    public List<String> getMarketList() {
        if(marketList == null ){ marketList = new ArrayList<>(); }
        return marketList;
    }

    public void setMarketList(List<String> marketList) {
        this.marketList = marketList;
    }

    @Override
    public String toString() {
        // Reads the static fields directly, so collections that are null or unfilled print as they
        // are, without the defaults the getters would add.
        return "AdConfig{" +
               "广告位配置= " + mediaOptions +
               ", appList= " + appList +
               ", dislikeMap= " + dislikeMap +
               ", 新通用配置= " + newTargetOptions +
               ", MarketList= " + marketList +
               '}';
    }
}
