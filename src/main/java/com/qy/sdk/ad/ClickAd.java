package com.qy.sdk.ad;

import com.qy.sdk.config.AdSlot2;

/** an ad whose click opens its landing page */
public class ClickAd extends AdData {
    public ClickAd(AdData ad, AdSlot2 slot) {
        super(ad, slot);
    }
}
