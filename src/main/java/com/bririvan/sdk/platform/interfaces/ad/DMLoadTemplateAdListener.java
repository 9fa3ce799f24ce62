package com.bririvan.sdk.platform.interfaces.ad;

public interface DMLoadTemplateAdListener {

    void onSuccess(DMTemplateAd templateAd);

    void onFailed(int code, String msg);
}
