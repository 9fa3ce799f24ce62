// Stand-in for TopOn/AnyThink's MediationInitCallback (com.anythink.core.api): a network init's answer.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
