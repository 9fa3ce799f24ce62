// Stand-in for the FL ADX SDK (com.fl.saas.adx): a location the app hands the SDK.
package com.fl.saas.adx.base.bean;

public class CustomLocation {
    public final double lat, lng;

    public CustomLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
