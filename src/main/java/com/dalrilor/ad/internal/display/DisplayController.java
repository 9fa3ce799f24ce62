package com.dalrilor.ad.internal.display;

/** Shows the ads of a mediation session; keeps the server's extra info for them. */
public class DisplayController {
    private String extraInfo;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
