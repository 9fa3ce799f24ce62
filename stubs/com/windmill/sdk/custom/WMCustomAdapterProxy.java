// Stand-in for the WindMill (Sigmob ToBid) SDK: the base of a custom network's init proxy, which
// WMCustomAdapterHost instantiates by the class name in its placement config and runs once
// (initializeADN with "custom_info") before the network's first load.
package com.windmill.sdk.custom;

import android.content.Context;

import com.windmill.sdk.WindMillError;

import java.util.Map;
import java.util.function.Consumer;

public abstract class WMCustomAdapterProxy {
    /** Set by the host: gets null on success, else the error. */
    Consumer<WindMillError> initResult;

    public abstract void initializeADN(Context context, Map<String, Object> serverExtras);

    public abstract void notifyPrivacyStatusChange();

    public abstract String getNetworkSdkVersion();

    public abstract int baseOnToBidCustomAdapterVersion();

    public void callInitSuccess() {
        if (initResult != null) initResult.accept(null);
    }

    public void callInitFail(int code, String msg) {
        if (initResult != null) initResult.accept(new WindMillError(code, msg));
    }
}
