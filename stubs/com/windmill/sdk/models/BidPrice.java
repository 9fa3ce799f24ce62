// Stand-in for the WindMill (Sigmob ToBid) SDK: the price a custom adapter bids.
package com.windmill.sdk.models;

public class BidPrice {
    public static final String CNY = "CNY";

    private final String price;

    /** currency: CNY (the only one used here) */
    public BidPrice(String price, String currency) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
