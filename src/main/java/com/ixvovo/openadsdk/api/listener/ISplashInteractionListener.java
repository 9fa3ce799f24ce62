package com.ixvovo.openadsdk.api.listener;

import android.view.View;

import com.ixvovo.openadsdk.common.AdError;

public interface ISplashInteractionListener extends ITemplateInteractionListener {
    void onAdFinished();

    void onAdShow(View view);

    void onAdClosed();

    void onAdShake();

    void onAdClicked(View view);

    void onAdRenderFail(AdError error);

    void onAdRenderSuccess(View view);
}
