package com.dalrilor.fusion.model;

/** An ad space of the fusion config. */
public class AdSpacesBean {
    /** A buyer (ad network) of an ad space. */
    public static class BuyerBean {
    }
}
