package com.bririvan.sdk.platform.interfaces.ad;

public interface DMRewardAdListener {

    void onLoadSuccess(DMTemplateAd templateAd);

    void onRenderSuccess(DMTemplateAd templateAd);

    void onLoadFail(int code, String msg);

    void onRenderFail(int code, String msg);
}
