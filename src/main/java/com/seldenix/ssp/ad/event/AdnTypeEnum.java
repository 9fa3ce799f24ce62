package com.seldenix.ssp.ad.event;

public enum AdnTypeEnum {
    OTHER, OTHER_ADN, YT_NON_BIDDING, YT_BIDDING, DIRECT_ADVERTISER
}
