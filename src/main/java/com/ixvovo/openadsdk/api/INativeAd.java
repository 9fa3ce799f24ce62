package com.ixvovo.openadsdk.api;

import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.listener.INativeInteractionListener;

import java.util.List;
import java.util.Map;

public interface INativeAd extends ICreativeAd {
    int getImageMode();

    String getTitle();

    String getSubtitle();

    String getSource();

    Map<String, Object> getExtraInfo();

    int getInteractionType();

    String getAdLogoUrl();

    IImageInfo getImageInfo();

    List<IImageInfo> getImageList();

    IVideoInfo getVideoInfo();

    void registerViewForInteraction(ViewGroup container, List<View> clickableViews, INativeInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> creativeViews, INativeInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> varView, View closeView, INativeInteractionListener listener);

    void win(Double secondPrice);

    void loss(Double highPrice, FanTiBidLossCode lossCode);

    void destroy();
}
