/*
 * Declares SDK startup, which takes a context and config and reports its outcome through a
 * callback.
 */
package com.zm.adxsdk.protocol.variant;

import android.content.Context;

import com.zm.adxsdk.protocol.api.WfConfig;

public interface IWfSdk {

    void init(Context context, WfConfig config, InitCallback callback);

}
