package com.seldenix.ssp.ad.bean;

import java.util.List;

// one ad of the ad server's answer
public class Material {
    public String title;
    public String desc;
    public String iconUrl;
    public String logoUrl;
    public List<String> imgUrl;
    public String gifUrl;
    public String videoUrl;
    public String landingUrl;
    public String deeplink;
    public String ecpm;
    // interstitial: "1" full screen, "2" dialog; renderType 1: six-element template
    public String showStyle;
    public int renderType;
    // 0 portrait, 1 landscape material
    public int materialOrientation;
    public int closeCountdown;
    public boolean shake;
    public String appName;
    public String appPublisher;
    public String versionName;
    public String privacyUrl;
    public String permissionUrl;
    public String apkName;
    public List<String> impUrls;
    public List<String> clickUrls;

    public String getDeeplink() {
        return deeplink;
    }
}
