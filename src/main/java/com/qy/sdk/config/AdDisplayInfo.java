package com.qy.sdk.config;

import com.qy.sdk.core.common.UrlTransformer;

/** callback of AdConfig: fills an ad's tracking urls with what the display reports */
public interface AdDisplayInfo extends UrlTransformer {
    default String buildReportBody(String landingUrl, String reportUrl) {
        return landingUrl;
    }

    default void onScaleChanged(float value) {
    }

    default void onIndexChanged(int value) {
    }

    default void onDurationChanged(float value) {
    }

    default void onCountChanged(int value) {
    }

    default void onDeepUrlChanged(String url) {
    }

    default void onRatioChanged(float value) {
    }

    default void onSpeedChanged(float value) {
    }
}
