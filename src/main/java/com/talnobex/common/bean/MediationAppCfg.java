/*
 * Holds the two integer settings for checking the device's installed-app list. Gson fills them
 * from the short JSON keys a1 and a2, and the accessors only read and write those public fields.
 */
package com.talnobex.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @title: App配置信息
 */
public class MediationAppCfg {

    /**
     * This is an int, not a boolean, so the JSON carries a number. Which values mean on is up to
     * callers.
     */
    @SerializedName("a1")
    public int checkInstalledAppOnOff;  //是否检查设备已安装的App列表开关

    @SerializedName("a2")
    public int checkInstalledAppDuration;  //检查设备已安装的App列表的时长配置


    public int getCheckInstalledAppDuration() {
        return checkInstalledAppDuration;
    }

    public int getCheckInstalledAppOnOff() {
        return checkInstalledAppOnOff;
    }

    public void setCheckInstalledAppDuration(int checkInstalledAppDuration) {
        this.checkInstalledAppDuration = checkInstalledAppDuration;
    }

    public void setCheckInstalledAppOnOff(int checkInstalledAppOnOff) {
        this.checkInstalledAppOnOff = checkInstalledAppOnOff;
    }
}
