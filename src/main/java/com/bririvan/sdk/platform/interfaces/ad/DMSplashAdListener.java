package com.bririvan.sdk.platform.interfaces.ad;

public interface DMSplashAdListener {

    void onLoadSuccess(DMTemplateAd templateAd);

    void onRenderSuccess(DMTemplateAd templateAd);

    void onLoadFail(int code, String msg);

    void onRenderFail(int code, String msg);
}
