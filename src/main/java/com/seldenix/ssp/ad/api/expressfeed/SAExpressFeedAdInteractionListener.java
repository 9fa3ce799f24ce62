package com.seldenix.ssp.ad.api.expressfeed;

import android.view.View;

public interface SAExpressFeedAdInteractionListener {
    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRenderFail(int code, String msg);

    void onRenderSuccess(View adView);
}
