package com.seldenix.ssp.ad.core.base.type;

public enum AdType {
    Splash(1), Banner(2), Interstitial(3), Reward(4), ExpressFeed(5), NativeFeed(6);

    public final int value;

    AdType(int value) {
        this.value = value;
    }
}
