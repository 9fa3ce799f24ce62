package com.qy.sdk.ad;

import com.qy.sdk.config.AdSlot;

/** an ad whose click opens its landing page */
public class ClickAd extends AdData {
    public ClickAd(AdData ad, AdSlot slot) {
        super(ad, slot);
    }
}
