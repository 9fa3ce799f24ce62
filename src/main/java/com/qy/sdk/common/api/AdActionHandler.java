package com.qy.sdk.common.api;

import com.qy.sdk.widget.QYContainer;

/** checks and reports an ad's exposure and clicks */
public interface AdActionHandler {
    void setDisplayMode(boolean scrolling);

    void attach(QYContainer container);

    void onExposed();

    void onLoaded();

    void onClosed();

    String buildClickUrl(Object clickData, int adEcpm, int adEcpm2, int bidEcpm);

    boolean handleClick(String clickReport);

    String buildTrackUrl(AdItem item);

    boolean handleTrack(String trackReport);

    void destroy();
}
