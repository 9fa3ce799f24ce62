package com.ixvovo.openadsdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;

import java.util.Map;

public interface IExpressAd<T extends INativeAd, L extends ITemplateInteractionListener> extends INotConfused {
    void win(Double secondPrice);

    void loss(Double highPrice, FanTiBidLossCode lossCode);

    View getAdView(Context context);

    void setInteractionListener(L listener);

    void showAd(ViewGroup container, Context context);

    void startRender();

    Map<String, Object> getExtInfo();

    void destroy();
}
